/*
 * Holds one notice record as plain fields, with one getter and one setter per field and no other
 * logic. Every value except Notice_State is a String, so times, IDs and flag-like values are kept
 * as received, without parsing or validation. Fields stay null, and Notice_State stays 0, until a
 * setter or another writer fills them.
 */
package com.melrivex.yjt.bean;

public class Notice {

	/**
	 * Field names keep their exact capitalization and underscores. Any mapping keyed on field
	 * names depends on that spelling, so renaming a field changes which input value lands in it.
	 */
	private String Notice_ID;
	private String CompanyName;
	private String IsReply;
	/**
	 * Times are kept as text with no enforced format, so comparing or sorting them needs parsing
	 * elsewhere.
	 */
	private String Notice_AddTime;
	private String Notice_AddUserCompanyID;
	private String Notice_AddUserID;
	private String Notice_Content;
	private String Notice_FilesName;
	private String Notice_FilesUrl;
	private String Notice_LaterDay;
	private String Notice_ModifyTime;
	/**
	 * Notice_NeedReply and Notice_NeedReplyName are separate fields; setting one does not update
	 * the other.
	 */
	private String Notice_NeedReply;
	private String Notice_NeedReplyName;
	private String Notice_SendPersonID;
	private String Notice_SendPersonName;
	private String Notice_SendType;
	private String Notice_Title;
	private String UserName;
	/**
	 * This is the only primitive field, so an unset state reads as 0 rather than null, and 0
	 * cannot be told apart from a missing value.
	 */
	private int Notice_State;

	public String getCompanyName() {
		return CompanyName;
	}

	public String getIsReply() {
		return IsReply;
	}

	public String getNotice_AddTime() {
		return Notice_AddTime;
	}

	public String getNotice_AddUserCompanyID() {
		return Notice_AddUserCompanyID;
	}

	public String getNotice_AddUserID() {
		return Notice_AddUserID;
	}

	public String getNotice_Content() {
		return Notice_Content;
	}

	public String getNotice_FilesName() {
		return Notice_FilesName;
	}

	public String getNotice_FilesUrl() {
		return Notice_FilesUrl;
	}

	public String getNotice_ID() {
		return Notice_ID;
	}

	public String getNotice_LaterDay() {
		return Notice_LaterDay;
	}

	public String getNotice_ModifyTime() {
		return Notice_ModifyTime;
	}

	public String getNotice_NeedReply() {
		return Notice_NeedReply;
	}

	public String getNotice_NeedReplyName() {
		return Notice_NeedReplyName;
	}

	public String getNotice_SendPersonID() {
		return Notice_SendPersonID;
	}

	public String getNotice_SendPersonName() {
		return Notice_SendPersonName;
	}

	public String getNotice_SendType() {
		return Notice_SendType;
	}

	public int getNotice_State() {
		return Notice_State;
	}

	public String getNotice_Title() {
		return Notice_Title;
	}

	public String getUserName() {
		return UserName;
	}

	/**
	 * Setters assign the argument directly, null included, with no trimming or checks.
	 */
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setIsReply(String isReply) {
		IsReply = isReply;
	}

	public void setNotice_AddTime(String notice_AddTime) {
		Notice_AddTime = notice_AddTime;
	}

	public void setNotice_AddUserCompanyID(String notice_AddUserCompanyID) {
		Notice_AddUserCompanyID = notice_AddUserCompanyID;
	}

	public void setNotice_AddUserID(String notice_AddUserID) {
		Notice_AddUserID = notice_AddUserID;
	}

	public void setNotice_Content(String notice_Content) {
		Notice_Content = notice_Content;
	}

	public void setNotice_FilesName(String notice_FilesName) {
		Notice_FilesName = notice_FilesName;
	}

	public void setNotice_FilesUrl(String notice_FilesUrl) {
		Notice_FilesUrl = notice_FilesUrl;
	}

	public void setNotice_ID(String notice_ID) {
		Notice_ID = notice_ID;
	}

	public void setNotice_LaterDay(String notice_LaterDay) {
		Notice_LaterDay = notice_LaterDay;
	}

	public void setNotice_ModifyTime(String notice_ModifyTime) {
		Notice_ModifyTime = notice_ModifyTime;
	}

	public void setNotice_NeedReply(String notice_NeedReply) {
		Notice_NeedReply = notice_NeedReply;
	}

	public void setNotice_NeedReplyName(String notice_NeedReplyName) {
		Notice_NeedReplyName = notice_NeedReplyName;
	}

	public void setNotice_SendPersonID(String notice_SendPersonID) {
		Notice_SendPersonID = notice_SendPersonID;
	}

	public void setNotice_SendPersonName(String notice_SendPersonName) {
		Notice_SendPersonName = notice_SendPersonName;
	}

	public void setNotice_SendType(String notice_SendType) {
		Notice_SendType = notice_SendType;
	}

	/**
	 * Accepts any int; no range of states is enforced.
	 */
	public void setNotice_State(int notice_State) {
		Notice_State = notice_State;
	}

	public void setNotice_Title(String notice_Title) {
		Notice_Title = notice_Title;
	}

	/**
	 * No equals or hashCode is defined, so two notices with the same Notice_ID are still distinct
	 * objects in collections.
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}



}
