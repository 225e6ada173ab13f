/*
 * Holds one disease diagnosis record as a mutable bean of many private fields, read and written
 * through plain getters and setters that copy nothing and check nothing. Values stay in their
 * declared types: timestamps as java.util.Date, several measures as double, flags as int apart
 * from the boolean Gsended, and most readings and codes as String. Parsing and unit handling are
 * therefore left to callers. The class declares no constructor, equals or hashCode, so instances
 * compare by reference even when KeyID matches, and a fresh instance holds 0, false or null in
 * every field.
 */
package com.melrivex.yjt.bean;

import com.melrivex.yjt.dao.Id;

/**
 * 鱼病确诊
 */

public class FishDiagnosisEntity {
    /**
     * The dao Id annotation sits on this String, so the key is text rather than a number; nothing
     * here generates it or checks it.
     */
    @Id
    private String KeyID;
    /**
     * OrgID and, further down, Checkperson are longs, while CompanyID and UserCode are Strings, so
     * these ids cannot be swapped for one another without conversion.
     */
    private long OrgID;
    private String UserCode;
    /**
     * IsExpert, IsModel, IsSended and IState are ints with no range check; this class defines no
     * named values for them.
     */
    private int IsExpert;
    private int IsModel;
    /**
     * IllnessToday and DeathNum are doubles, so their setters accept fractional or negative values
     * unchanged.
     */
    private double IllnessToday;
    private double DeathNum;
    /**
     * Date fields are fully qualified because the class imports only the dao Id annotation.
     */
    private java.util.Date ApplyDate;
    private String CompanyID;
    private java.util.Date TimeLine;
    /**
     * A String field that shares its name with the Contact class in this package; getContact
     * returns this text, not a Contact bean.
     */
    private String Contact;
    private String OtherTel;
    private String ApplyAddress;
    private String LegalPerson;
    /**
     * Sits beside BreedAreaUnit, an int, and BreedArea, a double; the three are set separately,
     * and nothing here keeps them consistent.
     */
    private String BreedAreaUnitCode;
    private String DiagNosePerson;
    private java.util.Date ReportDate;
    private String BreedType;
    private int IsSended;
    private String CaptureFrom;
    private String IllnessDeal;
    /**
     * The only Water field held as a double; the other Water fields and Salinity are Strings.
     */
    private double WaterDeep;
    private String DiagNoseName;
    private int IState;
    private String WaterState;
    /**
     * Name and code pairs (DiseaseType and DiseaseTypeCode, DiseaseName and DiseaseNameCode,
     * DiagNoseBreed and DiagNoseBreedCode) are stored side by side with no check that they agree.
     */
    private String DiseaseTypeCode;
    private String WebDealName;
    /**
     * A long, while DiagNosePerson and ApplyPerson are Strings.
     */
    private long Checkperson;
    private java.util.Date AddDateTime;
    private String MobileTel;
    private String Other;
    private int BreedAreaUnit;
    private String DiseaseName;
    private String UnitySize;
    private java.util.Date IllnessDate;
    private String DiseaseNameCode;
    private String WaterOxygen;
    private String DiseaseType;
    private String WebDealPerson;
    private String CheckResult;
    /**
     * Stored as text, so a value such as "7.5" is neither parsed nor range-checked; comparing
     * readings numerically means parsing them first.
     */
    private String WaterPH;
    private String EnviromentDesc;
    private String PolycultureSituation;
    private String WaterNitrite;
    private String ChooseSpecial;
    private String DiagNoseID;
    private String IllnessProcess;
    private String DealIdea;
    private String EnviromentDetail;
    private String Specifications;
    private String WaterHydrogenSulphide;
    /**
     * A double with no lower bound, like BreedArea below.
     */
    private double PoolAmount;
    private String IllnessState;
    private java.util.Date WebDealDate;
    private double BreedArea;
    private String DiagNoseBreedCode;
    private String Salinity;
    private String WaterColor;
    private String ApplyPerson;
    private String WaterAmmonia;
    private String WaterTransparence;
    private String WaterSaltDegree;
    private String SpecialIdea;
    private String WaterMicrobe;
    /**
     * Nothing here fills LastDateTime or AddDateTime automatically; both stay null until their
     * setters run.
     */
    private java.util.Date LastDateTime;
    private String DiagNoseBreed;
    private String DiagNoseResult;
    private String ApplyUnit;
    /**
     * The only boolean field, next to the int IsSended; the two are set separately.
     */
    private boolean Gsended;
    private String WaterTemperature;

    /**
     * Returns the stored Date itself, so changing it through Date's setters changes this entity
     * too; every Date getter here behaves the same way.
     */
    public java.util.Date getAddDateTime() {
        return AddDateTime;
    }

    public String getApplyAddress() {
        return ApplyAddress;
    }

    public java.util.Date getApplyDate() {
        return ApplyDate;
    }

    public String getApplyPerson() {
        return ApplyPerson;
    }

    public String getApplyUnit() {
        return ApplyUnit;
    }

    public double getBreedArea() {
        return BreedArea;
    }

    public int getBreedAreaUnit() {
        return BreedAreaUnit;
    }

    public String getBreedAreaUnitCode() {
        return BreedAreaUnitCode;
    }

    public String getBreedType() {
        return BreedType;
    }

    public String getCaptureFrom() {
        return CaptureFrom;
    }

    public String getCheckResult() {
        return CheckResult;
    }

    public long getCheckperson() {
        return Checkperson;
    }

    public String getChooseSpecial() {
        return ChooseSpecial;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    /**
     * Returns the String field, not an instance of the Contact class.
     */
    public String getContact() {
        return Contact;
    }

    public String getDealIdea() {
        return DealIdea;
    }

    /**
     * Returns a double, so String.valueOf on 3 gives "3.0"; callers that want a whole number must
     * convert it.
     */
    public double getDeathNum() {
        return DeathNum;
    }

    public String getDiagNoseBreed() {
        return DiagNoseBreed;
    }

    public String getDiagNoseBreedCode() {
        return DiagNoseBreedCode;
    }

    public String getDiagNoseID() {
        return DiagNoseID;
    }

    public String getDiagNoseName() {
        return DiagNoseName;
    }

    public String getDiagNosePerson() {
        return DiagNosePerson;
    }

    public String getDiagNoseResult() {
        return DiagNoseResult;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public String getDiseaseNameCode() {
        return DiseaseNameCode;
    }

    public String getDiseaseType() {
        return DiseaseType;
    }

    public String getDiseaseTypeCode() {
        return DiseaseTypeCode;
    }

    public String getEnviromentDesc() {
        return EnviromentDesc;
    }

    public String getEnviromentDetail() {
        return EnviromentDetail;
    }

    /**
     * Returns false on a fresh instance until setGsended(true) is called.
     */
    public boolean getGsended() {
        return Gsended;
    }

    public int getIState() {
        return IState;
    }

    public java.util.Date getIllnessDate() {
        return IllnessDate;
    }

    public String getIllnessDeal() {
        return IllnessDeal;
    }

    public String getIllnessProcess() {
        return IllnessProcess;
    }

    public String getIllnessState() {
        return IllnessState;
    }

    public double getIllnessToday() {
        return IllnessToday;
    }

    public int getIsExpert() {
        return IsExpert;
    }

    public int getIsModel() {
        return IsModel;
    }

    public int getIsSended() {
        return IsSended;
    }

    /**
     * Null unless setKeyID has been called, since nothing else assigns KeyID.
     */
    public String getKeyID() {
        return KeyID;
    }

    public java.util.Date getLastDateTime() {
        return LastDateTime;
    }

    public String getLegalPerson() {
        return LegalPerson;
    }

    public String getMobileTel() {
        return MobileTel;
    }

    public long getOrgID() {
        return OrgID;
    }

    public String getOther() {
        return Other;
    }

    public String getOtherTel() {
        return OtherTel;
    }

    public String getPolycultureSituation() {
        return PolycultureSituation;
    }

    public double getPoolAmount() {
        return PoolAmount;
    }

    public java.util.Date getReportDate() {
        return ReportDate;
    }

    public String getSalinity() {
        return Salinity;
    }

    public String getSpecialIdea() {
        return SpecialIdea;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public java.util.Date getTimeLine() {
        return TimeLine;
    }

    public String getUnitySize() {
        return UnitySize;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getWaterAmmonia() {
        return WaterAmmonia;
    }

    public String getWaterColor() {
        return WaterColor;
    }

    public double getWaterDeep() {
        return WaterDeep;
    }

    public String getWaterHydrogenSulphide() {
        return WaterHydrogenSulphide;
    }

    public String getWaterMicrobe() {
        return WaterMicrobe;
    }

    public String getWaterNitrite() {
        return WaterNitrite;
    }

    public String getWaterOxygen() {
        return WaterOxygen;
    }

    public String getWaterPH() {
        return WaterPH;
    }

    public String getWaterSaltDegree() {
        return WaterSaltDegree;
    }

    public String getWaterState() {
        return WaterState;
    }

    public String getWaterTemperature() {
        return WaterTemperature;
    }

    public String getWaterTransparence() {
        return WaterTransparence;
    }

    public java.util.Date getWebDealDate() {
        return WebDealDate;
    }

    public String getWebDealName() {
        return WebDealName;
    }

    public String getWebDealPerson() {
        return WebDealPerson;
    }

    /**
     * Stores the caller's Date reference, so later changes to that object show up here; the other
     * Date setters work the same way.
     */
    public void setAddDateTime(java.util.Date value) {
        this.AddDateTime = value;
    }

    public void setApplyAddress(String value) {
        this.ApplyAddress = value;
    }

    public void setApplyDate(java.util.Date value) {
        this.ApplyDate = value;
    }

    public void setApplyPerson(String value) {
        this.ApplyPerson = value;
    }

    public void setApplyUnit(String value) {
        this.ApplyUnit = value;
    }

    /**
     * Accepts any double, including 0 and negative values, and leaves BreedAreaUnit and
     * BreedAreaUnitCode untouched.
     */
    public void setBreedArea(double value) {
        this.BreedArea = value;
    }

    public void setBreedAreaUnit(int value) {
        this.BreedAreaUnit = value;
    }

    public void setBreedAreaUnitCode(String value) {
        this.BreedAreaUnitCode = value;
    }

    public void setBreedType(String value) {
        this.BreedType = value;
    }

    public void setCaptureFrom(String value) {
        this.CaptureFrom = value;
    }

    public void setCheckResult(String value) {
        this.CheckResult = value;
    }

    public void setCheckperson(long value) {
        this.Checkperson = value;
    }

    public void setChooseSpecial(String value) {
        this.ChooseSpecial = value;
    }

    public void setCompanyID(String value) {
        this.CompanyID = value;
    }

    /**
     * Sets the String field named Contact; it neither creates nor links a Contact bean.
     */
    public void setContact(String value) {
        this.Contact = value;
    }

    public void setDealIdea(String value) {
        this.DealIdea = value;
    }

    public void setDeathNum(double value) {
        this.DeathNum = value;
    }

    public void setDiagNoseBreed(String value) {
        this.DiagNoseBreed = value;
    }

    public void setDiagNoseBreedCode(String value) {
        this.DiagNoseBreedCode = value;
    }

    public void setDiagNoseID(String value) {
        this.DiagNoseID = value;
    }

    public void setDiagNoseName(String value) {
        this.DiagNoseName = value;
    }

    public void setDiagNosePerson(String value) {
        this.DiagNosePerson = value;
    }

    public void setDiagNoseResult(String value) {
        this.DiagNoseResult = value;
    }

    public void setDiseaseName(String value) {
        this.DiseaseName = value;
    }

    public void setDiseaseNameCode(String value) {
        this.DiseaseNameCode = value;
    }

    public void setDiseaseType(String value) {
        this.DiseaseType = value;
    }

    public void setDiseaseTypeCode(String value) {
        this.DiseaseTypeCode = value;
    }

    public void setEnviromentDesc(String value) {
        this.EnviromentDesc = value;
    }

    public void setEnviromentDetail(String value) {
        this.EnviromentDetail = value;
    }

    public void setGsended(boolean value) {
        this.Gsended = value;
    }

    public void setIState(int value) {
        this.IState = value;
    }

    public void setIllnessDate(java.util.Date value) {
        this.IllnessDate = value;
    }

    public void setIllnessDeal(String value) {
        this.IllnessDeal = value;
    }

    public void setIllnessProcess(String value) {
        this.IllnessProcess = value;
    }

    public void setIllnessState(String value) {
        this.IllnessState = value;
    }

    public void setIllnessToday(double value) {
        this.IllnessToday = value;
    }

    public void setIsExpert(int value) {
        this.IsExpert = value;
    }

    public void setIsModel(int value) {
        this.IsModel = value;
    }

    public void setIsSended(int value) {
        this.IsSended = value;
    }

    /**
     * Replaces the Id-annotated key; with no equals override, two entities with the same KeyID are
     * still different objects to collections.
     */
    public void setKeyID(String value) {
        this.KeyID = value;
    }

    public void setLastDateTime(java.util.Date value) {
        this.LastDateTime = value;
    }

    public void setLegalPerson(String value) {
        this.LegalPerson = value;
    }

    public void setMobileTel(String value) {
        this.MobileTel = value;
    }

    public void setOrgID(long value) {
        this.OrgID = value;
    }

    public void setOther(String value) {
        this.Other = value;
    }

    public void setOtherTel(String value) {
        this.OtherTel = value;
    }

    public void setPolycultureSituation(String value) {
        this.PolycultureSituation = value;
    }

    public void setPoolAmount(double value) {
        this.PoolAmount = value;
    }

    public void setReportDate(java.util.Date value) {
        this.ReportDate = value;
    }

    public void setSalinity(String value) {
        this.Salinity = value;
    }

    public void setSpecialIdea(String value) {
        this.SpecialIdea = value;
    }

    public void setSpecifications(String value) {
        this.Specifications = value;
    }

    public void setTimeLine(java.util.Date value) {
        this.TimeLine = value;
    }

    public void setUnitySize(String value) {
        this.UnitySize = value;
    }

    public void setUserCode(String value) {
        this.UserCode = value;
    }

    public void setWaterAmmonia(String value) {
        this.WaterAmmonia = value;
    }

    public void setWaterColor(String value) {
        this.WaterColor = value;
    }

    public void setWaterDeep(double value) {
        this.WaterDeep = value;
    }

    public void setWaterHydrogenSulphide(String value) {
        this.WaterHydrogenSulphide = value;
    }

    public void setWaterMicrobe(String value) {
        this.WaterMicrobe = value;
    }

    public void setWaterNitrite(String value) {
        this.WaterNitrite = value;
    }

    public void setWaterOxygen(String value) {
        this.WaterOxygen = value;
    }

    /**
     * Keeps the text exactly as given, without trimming or parsing.
     */
    public void setWaterPH(String value) {
        this.WaterPH = value;
    }

    public void setWaterSaltDegree(String value) {
        this.WaterSaltDegree = value;
    }

    public void setWaterState(String value) {
        this.WaterState = value;
    }

    public void setWaterTemperature(String value) {
        this.WaterTemperature = value;
    }

    public void setWaterTransparence(String value) {
        this.WaterTransparence = value;
    }

    public void setWebDealDate(java.util.Date value) {
        this.WebDealDate = value;
    }

    public void setWebDealName(String value) {
        this.WebDealName = value;
    }

    public void setWebDealPerson(String value) {
        // WebDealPerson, WebDealName and WebDealDate each need their own setter call; nothing here
        // updates them together.
        this.WebDealPerson = value;
    }
}
