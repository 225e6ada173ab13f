/*
 * Carries one news entry. The capitalised field names serve both as the server's JSON keys and,
 * through the @Table mapping, as the View_NewsList columns, with NewsID as the @Id key. Renaming a
 * field therefore changes both the JSON key it reads and the column it maps to.
 */
package com.melrivex.yjt.bean;

import com.melrivex.yjt.dao.Id;
import com.melrivex.yjt.dao.Table;

import java.util.Date;

/**
 * A news row as the server sends it and as table View_NewsList caches it (column = field name).
 */
@Table(name = "View_NewsList")
public class News {
	@Id
	private long NewsID;
	private String Title;
	private String Image;
	private String NewsType;
	private Date AddTime;
	private Date UpdateTime;
	public long getNewsID() {
		return NewsID;
	}
	public void setNewsID(long newsID) {
		NewsID = newsID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getNewsType() {
		return NewsType;
	}
	public void setNewsType(String newsType) {
		NewsType = newsType;
	}
	public Date getAddTime() {
		return AddTime;
	}
	public void setAddTime(Date addTime) {
		AddTime = addTime;
	}
	public Date getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(Date updateTime) {
		UpdateTime = updateTime;
	}
}
