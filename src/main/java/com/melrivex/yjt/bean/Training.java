/*
 * Plain data holder of eight String fields, all prefixed Jzpx_, each with a getter and setter that
 * store or return the value unchanged. Nothing is validated, defaulted or derived, so every field
 * stays null until its setter runs.
 */
package com.melrivex.yjt.bean;

public class Training {
	/**
	 * The ID, OrgID and TaskID fields are independent; setting one never changes another.
	 */
	private String Jzpx_ID;		
	private String Jzpx_OrgID;	
	private String Jzpx_OrgName;	
	/**
	 * Pictures is a single String, not a collection, so this class never splits it into several
	 * entries.
	 */
	private String Jzpx_Pictures;	
	private String Jzpx_TaskID;	
	private String Jzpx_Title;	
	private String Jzpx_Remark;
	private String Jzpx_Voice;
	public String getJzpx_ID() {
		return Jzpx_ID;
	}
	public String getJzpx_OrgID() {
		return Jzpx_OrgID;
	}
	public String getJzpx_OrgName() {
		return Jzpx_OrgName;
	}
	public String getJzpx_Pictures() {
		return Jzpx_Pictures;
	}
	public String getJzpx_Remark() {
		return Jzpx_Remark;
	}
	public String getJzpx_TaskID() {
		return Jzpx_TaskID;
	}
	public String getJzpx_Title() {
		return Jzpx_Title;
	}
	public String getJzpx_Voice() {
		return Jzpx_Voice;
	}
	public void setJzpx_ID(String jzpx_ID) {
		Jzpx_ID = jzpx_ID;
	}
	public void setJzpx_OrgID(String jzpx_OrgID) {
		Jzpx_OrgID = jzpx_OrgID;
	}
	public void setJzpx_OrgName(String jzpx_OrgName) {
		Jzpx_OrgName = jzpx_OrgName;
	}
	public void setJzpx_Pictures(String jzpx_Pictures) {
		Jzpx_Pictures = jzpx_Pictures;
	}
	public void setJzpx_Remark(String jzpx_Remark) {
		Jzpx_Remark = jzpx_Remark;
	}
	public void setJzpx_TaskID(String jzpx_TaskID) {
		Jzpx_TaskID = jzpx_TaskID;
	}
	public void setJzpx_Title(String jzpx_Title) {
		Jzpx_Title = jzpx_Title;
	}
	public void setJzpx_Voice(String jzpx_Voice) {
		Jzpx_Voice = jzpx_Voice;
	}
}
