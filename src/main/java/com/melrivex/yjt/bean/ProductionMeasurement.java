/*
 * Holds one production record tied to Household_ID: cost fields, output and profit figures, a
 * record-level state, and a list of per-breed ProductionMeasurementItem rows that share its
 * FillId. The class is storage only. It does not add the fee fields into TotalInvestment or
 * compute profit, so each figure is whatever its setter or the data source supplied. Numbers use
 * boxed Double and Integer, so null stands for an absent value, and unboxing a null getter result
 * into a primitive throws NullPointerException.
 */
package com.melrivex.yjt.bean;

import java.util.List;

public class ProductionMeasurement {

	/**
	 * This ID also appears in each ProductionMeasurementItem; neither class checks that an item's
	 * FillId matches this one.
	 */
	private String FillId;

	/**
	 * Not initialized, so getDetaillist returns null until the list is set; callers must check
	 * before iterating.
	 */
	private List<ProductionMeasurementItem> detaillist;

	private Integer State;

	/**
	 * Fee and cost inputs are kept as given and may be null; their sum is never checked against
	 * TotalInvestment.
	 */
	private Double MuPutInto;
	private Double FisheryDrugsfee;
	private Double Foragefee;
	private Double Fertilizerfee;
	private Double PondRentfee;
	private Double WaterAndElectricity;
	private Double CostOfLaborUsed;
	private Double Other;
	private Double TotalInvestment;
	private Double MuIncreaseIncome;
	private Double OffspringSeedfee;

	/**
	 * These totals are Double here, while ProductionMeasurementItem stores fields with the same
	 * names as String, so moving values between the two needs parsing.
	 */
	private Double TotalOutputTotal;
	private Double TotalMuOutput;
	private Double TotalMuPutQuantity;

	/**
	 * TotalProfit and MuProfit are not derived from income and investment anywhere in this class.
	 */
	private Double TotalProfit;

	private Double MuProfit;

	/**
	 * The lowercase prefix differs from the neighbouring fields, and the exact spelling matters to
	 * any name-based mapping.
	 */
	private String cctb_TaskID;
	private String Household_ID;

	private String Household_Name;

	/**
	 * The Service_ metadata, times included, is plain text with no parsing.
	 */
	private String Service_AddTime;

	private String Service_AddUserCompanyID;

	private String Service_AddUserID;

	private String Service_AddUserName;

	private String Service_ModifyTime;

	/**
	 * The output figures in this group are Strings, unlike the Double totals above, so text and
	 * numeric forms of output exist side by side.
	 */
	private String MainBreedTotalOutput;// 主养品种总产量

	private String MainBreedMuOutput;// 主养品种亩产量

	private String MixBreedTotalOutput;// 混养品种总产量

	private String MixBreedMuOutput;// 混养品种亩产量

	private String TotalOutput;// 总产量

	private String MuOutput;// 亩产量

	private String ProductionName;// 生产名称

	private String ProductionDate;// 记录日期

	/**
	 * Stored as text, like the output fields.
	 */
	private String MuSynergism;

	/**
	 * The only price field; because the type is boxed, the price can be null.
	 */
	private Double MainBreedPrice;// 主养单价

	public String getCctb_TaskID() {
		return cctb_TaskID;
	}

	public Double getCostOfLaborUsed() {
		return CostOfLaborUsed;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller affect this
	 * record.
	 */
	public List<ProductionMeasurementItem> getDetaillist() {
		return detaillist;
	}

	public Double getFertilizerfee() {
		return Fertilizerfee;
	}

	public String getFillId() {
		return FillId;
	}

	public Double getFisheryDrugsfee() {
		return FisheryDrugsfee;
	}

	public Double getForagefee() {
		return Foragefee;
	}

	public String getHousehold_ID() {
		return Household_ID;
	}

	public String getHousehold_Name() {
		return Household_Name;
	}

	public String getMainBreedMuOutput() {
		return MainBreedMuOutput;
	}

	public Double getMainBreedPrice() {
		return MainBreedPrice;
	}

	public String getMainBreedTotalOutput() {
		return MainBreedTotalOutput;
	}

	public String getMixBreedMuOutput() {
		return MixBreedMuOutput;
	}

	public String getMixBreedTotalOutput() {
		return MixBreedTotalOutput;
	}

	public Double getMuIncreaseIncome() {
		return MuIncreaseIncome;
	}

	public String getMuOutput() {
		return MuOutput;
	}

	public Double getMuProfit() {
		return MuProfit;
	}

	public Double getMuPutInto() {
		return MuPutInto;
	}

	public String getMuSynergism() {
		return MuSynergism;
	}

	public Double getOffspringSeedfee() {
		return OffspringSeedfee;
	}

	public Double getOther() {
		return Other;
	}

	public Double getPondRentfee() {
		return PondRentfee;
	}

	public String getProductionDate() {
		return ProductionDate;
	}

	public String getProductionName() {
		return ProductionName;
	}

	public String getService_AddTime() {
		return Service_AddTime;
	}

	public String getService_AddUserCompanyID() {
		return Service_AddUserCompanyID;
	}

	public String getService_AddUserID() {
		return Service_AddUserID;
	}

	public String getService_AddUserName() {
		return Service_AddUserName;
	}

	public String getService_ModifyTime() {
		return Service_ModifyTime;
	}

	/**
	 * As a boxed Integer, null means no state, which is distinct from 0.
	 */
	public Integer getState() {
		return State;
	}

	public Double getTotalInvestment() {
		return TotalInvestment;
	}

	public Double getTotalMuOutput() {
		return TotalMuOutput;
	}

	public Double getTotalMuPutQuantity() {
		return TotalMuPutQuantity;
	}

	public String getTotalOutput() {
		return TotalOutput;
	}

	public Double getTotalOutputTotal() {
		return TotalOutputTotal;
	}

	public Double getTotalProfit() {
		return TotalProfit;
	}

	public Double getWaterAndElectricity() {
		return WaterAndElectricity;
	}

	public void setCctb_TaskID(String cctb_TaskID) {
		this.cctb_TaskID = cctb_TaskID;
	}

	public void setCostOfLaborUsed(Double costOfLaborUsed) {
		CostOfLaborUsed = costOfLaborUsed;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up here.
	 */
	public void setDetaillist(List<ProductionMeasurementItem> detaillist) {
		this.detaillist = detaillist;
	}

	public void setFertilizerfee(Double fertilizerfee) {
		Fertilizerfee = fertilizerfee;
	}

	public void setFillId(String fillId) {
		FillId = fillId;
	}

	public void setFisheryDrugsfee(Double fisheryDrugsfee) {
		FisheryDrugsfee = fisheryDrugsfee;
	}

	public void setForagefee(Double foragefee) {
		Foragefee = foragefee;
	}

	public void setHousehold_ID(String household_ID) {
		Household_ID = household_ID;
	}

	public void setHousehold_Name(String household_Name) {
		Household_Name = household_Name;
	}

	public void setMainBreedMuOutput(String mainBreedMuOutput) {
		MainBreedMuOutput = mainBreedMuOutput;
	}

	public void setMainBreedPrice(Double mainBreedPrice) {
		MainBreedPrice = mainBreedPrice;
	}

	public void setMainBreedTotalOutput(String mainBreedTotalOutput) {
		MainBreedTotalOutput = mainBreedTotalOutput;
	}

	public void setMixBreedMuOutput(String mixBreedMuOutput) {
		MixBreedMuOutput = mixBreedMuOutput;
	}

	public void setMixBreedTotalOutput(String mixBreedTotalOutput) {
		MixBreedTotalOutput = mixBreedTotalOutput;
	}

	public void setMuIncreaseIncome(Double muIncreaseIncome) {
		MuIncreaseIncome = muIncreaseIncome;
	}

	public void setMuOutput(String muOutput) {
		MuOutput = muOutput;
	}

	public void setMuProfit(Double muProfit) {
		MuProfit = muProfit;
	}

	public void setMuPutInto(Double muPutInto) {
		MuPutInto = muPutInto;
	}

	public void setMuSynergism(String muSynergism) {
		MuSynergism = muSynergism;
	}

	public void setOffspringSeedfee(Double offspringSeedfee) {
		OffspringSeedfee = offspringSeedfee;
	}

	public void setOther(Double other) {
		Other = other;
	}

	public void setPondRentfee(Double pondRentfee) {
		PondRentfee = pondRentfee;
	}

	public void setProductionDate(String productionDate) {
		ProductionDate = productionDate;
	}

	public void setProductionName(String productionName) {
		ProductionName = productionName;
	}

	public void setService_AddTime(String service_AddTime) {
		Service_AddTime = service_AddTime;
	}

	public void setService_AddUserCompanyID(String service_AddUserCompanyID) {
		Service_AddUserCompanyID = service_AddUserCompanyID;
	}

	public void setService_AddUserID(String service_AddUserID) {
		Service_AddUserID = service_AddUserID;
	}

	public void setService_AddUserName(String service_AddUserName) {
		Service_AddUserName = service_AddUserName;
	}

	public void setService_ModifyTime(String service_ModifyTime) {
		Service_ModifyTime = service_ModifyTime;
	}

	/**
	 * Accepts any Integer, null included.
	 */
	public void setState(Integer state) {
		State = state;
	}

	public void setTotalInvestment(Double totalInvestment) {
		TotalInvestment = totalInvestment;
	}

	public void setTotalMuOutput(Double totalMuOutput) {
		TotalMuOutput = totalMuOutput;
	}

	public void setTotalMuPutQuantity(Double totalMuPutQuantity) {
		TotalMuPutQuantity = totalMuPutQuantity;
	}

	public void setTotalOutput(String totalOutput) {
		TotalOutput = totalOutput;
	}

	public void setTotalOutputTotal(Double totalOutputTotal) {
		TotalOutputTotal = totalOutputTotal;
	}

	public void setTotalProfit(Double totalProfit) {
		TotalProfit = totalProfit;
	}

	/**
	 * Like every setter here, it assigns without range checks, so negative or NaN amounts are
	 * kept.
	 */
	public void setWaterAndElectricity(Double waterAndElectricity) {
		WaterAndElectricity = waterAndElectricity;
	}

}
