package com.melrivex.yjt.bean;

/**
 * One home slide: picture key, caption and an optional link.
 */
public class SlideImg {
	private String Photo;
	private String Title;
	private String Link;
	public String getPhoto() {
		return Photo;
	}
	public String getTitle() {
		return Title;
	}
	public String getLink() {
		return Link;
	}
}
