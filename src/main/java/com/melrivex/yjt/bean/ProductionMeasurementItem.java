/*
 * Holds one per-breed row of a ProductionMeasurement, linked to it by FillId and identified by
 * BreedId. Every quantity here is a String, so any arithmetic on them needs parsing first, and no
 * field is computed from another.
 */
package com.melrivex.yjt.bean;

public class ProductionMeasurementItem {

	private String BreedId;

	private String FillId;

	private String MuOutput_Detail;

	private String MuPutQuantity;

	/**
	 * PutBreed and PutBreedName are separate values, set independently.
	 */
	private String PutBreed;

	private String PutBreedName;

	/**
	 * These share their names with the Double totals in ProductionMeasurement but are typed
	 * String; neither class converts one into the other.
	 */
	private String TotalMuOutput;

	private String TotalMuPutQuantity;

	private String TotalOutputTotal;

	private String TotalOutput_Detail;

	/**
	 * Because the type is boxed, the value can be null, and unboxing a null throws.
	 */
	private Integer State;

	public String getBreedId() {
		return BreedId;
	}

	public String getFillId() {
		return FillId;
	}

	public String getMuOutput_Detail() {
		return MuOutput_Detail;
	}

	public String getMuPutQuantity() {
		return MuPutQuantity;
	}

	public String getPutBreed() {
		return PutBreed;
	}

	public String getPutBreedName() {
		return PutBreedName;
	}

	/**
	 * Returns null when the state was never set.
	 */
	public Integer getState() {
		return State;
	}

	public String getTotalMuOutput() {
		return TotalMuOutput;
	}

	public String getTotalMuPutQuantity() {
		return TotalMuPutQuantity;
	}

	public String getTotalOutputTotal() {
		return TotalOutputTotal;
	}

	public String getTotalOutput_Detail() {
		return TotalOutput_Detail;
	}

	public void setBreedId(String breedId) {
		BreedId = breedId;
	}

	public void setFillId(String fillId) {
		FillId = fillId;
	}

	public void setMuOutput_Detail(String muOutput_Detail) {
		MuOutput_Detail = muOutput_Detail;
	}

	public void setMuPutQuantity(String muPutQuantity) {
		MuPutQuantity = muPutQuantity;
	}

	public void setPutBreed(String putBreed) {
		PutBreed = putBreed;
	}

	public void setPutBreedName(String putBreedName) {
		PutBreedName = putBreedName;
	}

	public void setState(Integer state) {
		State = state;
	}

	public void setTotalMuOutput(String totalMuOutput) {
		TotalMuOutput = totalMuOutput;
	}

	public void setTotalMuPutQuantity(String totalMuPutQuantity) {
		TotalMuPutQuantity = totalMuPutQuantity;
	}

	public void setTotalOutputTotal(String totalOutputTotal) {
		TotalOutputTotal = totalOutputTotal;
	}

	/**
	 * Stores the text as given, null included.
	 */
	public void setTotalOutput_Detail(String totalOutput_Detail) {
		TotalOutput_Detail = totalOutput_Detail;
	}

}
