/*
 * Carries the full profile of one expert: the summary fields plus contact details, intro, category
 * and a reply count. It is plain storage, and each getter and setter passes its value straight
 * through. OnlineAskExpertDetailWrap holds these objects in a list next to a list of Question
 * replies, and nothing here ties ReplyCount to the size of that list.
 */
package com.melrivex.yjt.bean;

public class OnlineAskExpertDetail {

	private String Category_ID;

	private String Category_Name;

	private String Expert_Address;

	private String Expert_CompanyName;

	private String Expert_Email;

	private String Expert_Field;

	private String Expert_ID;

	private String Expert_ImageUrl;

	private String Expert_Intro;

	private String Expert_Name;

	private String Expert_Phone;

	private String Expert_Position;

	/**
	 * Expert_Sex and Expert_SexName are set separately; the class never derives one from the
	 * other.
	 */
	private String Expert_Sex;

	private String Expert_SexName;

	private String Expert_Type;

	private String Expert_TypeName;

	/**
	 * As a primitive long, an unset user ID reads 0; Expert_ID and uid are separate String
	 * identifiers.
	 */
	private long Expert_UserID;

	/**
	 * As a primitive int, the count defaults to 0, so zero replies and an unset count look the
	 * same.
	 */
	private int ReplyCount;

	/**
	 * Unlike every other field here, this name is lowercase; a mapping that matches field names
	 * exactly sees it as uid.
	 */
	private String uid;

    public String getCategory_ID() {
        return Category_ID;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public String getExpert_Address() {
        return Expert_Address;
    }

    public String getExpert_CompanyName() {
        return Expert_CompanyName;
    }

    public String getExpert_Email() {
        return Expert_Email;
    }

    public String getExpert_Field() {
        return Expert_Field;
    }

    public String getExpert_ID() {
        return Expert_ID;
    }

    public String getExpert_ImageUrl() {
        return Expert_ImageUrl;
    }

    public String getExpert_Intro() {
        return Expert_Intro;
    }

    public String getExpert_Name() {
        return Expert_Name;
    }

    /**
     * Phone and email are stored as raw text with no format check.
     */
    public String getExpert_Phone() {
        return Expert_Phone;
    }

    public String getExpert_Position() {
        return Expert_Position;
    }

    public String getExpert_Sex() {
        return Expert_Sex;
    }

    public String getExpert_SexName() {
        return Expert_SexName;
    }

    public String getExpert_Type() {
        return Expert_Type;
    }

    public String getExpert_TypeName() {
        return Expert_TypeName;
    }

    public long getExpert_UserID() {
        return Expert_UserID;
    }

    /**
     * Returned as stored; no reply counting happens here.
     */
    public int getReplyCount() {
        return ReplyCount;
    }

    public String getUid() {
        return uid;
    }

    public void setCategory_ID(String category_ID) {
        Category_ID = category_ID;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public void setExpert_Address(String expert_Address) {
        Expert_Address = expert_Address;
    }

    public void setExpert_CompanyName(String expert_CompanyName) {
        Expert_CompanyName = expert_CompanyName;
    }

    public void setExpert_Email(String expert_Email) {
        Expert_Email = expert_Email;
    }

    public void setExpert_Field(String expert_Field) {
        Expert_Field = expert_Field;
    }

    public void setExpert_ID(String expert_ID) {
        Expert_ID = expert_ID;
    }

    public void setExpert_ImageUrl(String expert_ImageUrl) {
        Expert_ImageUrl = expert_ImageUrl;
    }

    public void setExpert_Intro(String expert_Intro) {
        Expert_Intro = expert_Intro;
    }

    public void setExpert_Name(String expert_Name) {
        Expert_Name = expert_Name;
    }

    public void setExpert_Phone(String expert_Phone) {
        Expert_Phone = expert_Phone;
    }

    public void setExpert_Position(String expert_Position) {
        Expert_Position = expert_Position;
    }

    public void setExpert_Sex(String expert_Sex) {
        Expert_Sex = expert_Sex;
    }

    public void setExpert_SexName(String expert_SexName) {
        Expert_SexName = expert_SexName;
    }

    /**
     * Like the sex pair, Expert_Type and Expert_TypeName are stored independently and can disagree
     * if only one is updated.
     */
    public void setExpert_Type(String expert_Type) {
        Expert_Type = expert_Type;
    }

    public void setExpert_TypeName(String expert_TypeName) {
        Expert_TypeName = expert_TypeName;
    }

    public void setExpert_UserID(long expert_UserID) {
        Expert_UserID = expert_UserID;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    /**
     * Accepts null, like every setter in this class.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
