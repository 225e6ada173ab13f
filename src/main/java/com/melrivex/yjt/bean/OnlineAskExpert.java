/*
 * Carries the summary fields for one expert as plain getter and setter pairs, with no derived
 * values. Expert_UserID is a long and Expert_Sort an int, so both read 0 when never set; the
 * remaining fields are Strings that stay null until set.
 */
package com.melrivex.yjt.bean;

public class OnlineAskExpert {

	private String CE_CategoryName;
	
	private String Expert_CompanyName;

	private String Expert_ID;

	private String Expert_ImageUrl;

	private String Expert_ModifyTime;
	
	private String Expert_Name;

	/**
	 * The value is only stored; nothing in this class orders experts by it.
	 */
	private int Expert_Sort;

	/**
	 * Expert_Type and Expert_TypeName are independent fields, so a code and its display text can
	 * disagree if only one of them is set.
	 */
	private String Expert_Type;

	private String Expert_TypeName;

	private long Expert_UserID;

	public String getCE_CategoryName() {
		return CE_CategoryName;
	}

	public String getExpert_CompanyName() {
		return Expert_CompanyName;
	}

	public String getExpert_ID() {
		return Expert_ID;
	}

	public String getExpert_ImageUrl() {
		return Expert_ImageUrl;
	}

	public String getExpert_ModifyTime() {
		return Expert_ModifyTime;
	}

	public String getExpert_Name() {
		return Expert_Name;
	}

	public int getExpert_Sort() {
		return Expert_Sort;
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

	public void setCE_CategoryName(String cE_CategoryName) {
		CE_CategoryName = cE_CategoryName;
	}

	public void setExpert_CompanyName(String expert_CompanyName) {
		Expert_CompanyName = expert_CompanyName;
	}

	public void setExpert_ID(String expert_ID) {
		Expert_ID = expert_ID;
	}

	public void setExpert_ImageUrl(String expert_ImageUrl) {
		Expert_ImageUrl = expert_ImageUrl;
	}

	public void setExpert_ModifyTime(String expert_ModifyTime) {
		Expert_ModifyTime = expert_ModifyTime;
	}

	public void setExpert_Name(String expert_Name) {
		Expert_Name = expert_Name;
	}

	public void setExpert_Sort(int expert_Sort) {
		Expert_Sort = expert_Sort;
	}

	public void setExpert_Type(String expert_Type) {
		Expert_Type = expert_Type;
	}

	public void setExpert_TypeName(String expert_TypeName) {
		Expert_TypeName = expert_TypeName;
	}

	/**
	 * Takes a long, while Expert_ID is a String; the two identifiers are separate values, and
	 * neither is derived from the other.
	 */
	public void setExpert_UserID(long expert_UserID) {
		Expert_UserID = expert_UserID;
	}

}
