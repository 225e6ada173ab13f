package com.melrivex.yjt.bean;

/**
 * Body of User/Put. Fields left null are not serialised, so only what is set is sent.
 */
public class User {
	private Long UserID;
	private String TokenID;
	private String UserName;
	private Integer UserSex;
	public void setUserID(long userID) {
		UserID = userID;
	}
	public void setTokenID(String tokenID) {
		TokenID = tokenID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public Integer getUserSex() {
		return UserSex;
	}
	public void setUserSex(Integer userSex) {
		UserSex = userSex;
	}
}
