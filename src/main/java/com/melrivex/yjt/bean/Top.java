/*
 * Plain data holder for one item with an id, title, image, add and update times kept as Strings,
 * and an integer content type; each getter and setter stores or returns the value unchanged.
 */
package com.melrivex.yjt.bean;

import com.melrivex.yjt.dao.Id;

public class Top {
	/**
	 * ID is the only field carrying the dao package's Id annotation.
	 */
	@Id
	private String ID;
	private String Title;
	private String Image;
	private String UpdateTime;
	private String AddTime;
	private int ContentType;
	public String getAddTime() {
		return AddTime;
	}
	public int getContentType() {
		return ContentType;
	}
	public String getID() {
		return ID;
	}
	public String getImage() {
		return Image;
	}
	public String getTitle() {
		return Title;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public void setContentType(int contentType) {
		ContentType = contentType;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setImage(String image) {
		Image = image;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	
}
