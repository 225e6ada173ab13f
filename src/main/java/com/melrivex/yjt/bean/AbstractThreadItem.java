package com.melrivex.yjt.bean;

/**
 * What a new thread and a follow-up share when they are sent.
 */
public abstract class AbstractThreadItem {
	private long userId;
	private String threadContent;
	private String imgUrlList;
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setThreadContent(String threadContent) {
		this.threadContent = threadContent;
	}
	public void setImgUrlList(String imgUrlList) {
		this.imgUrlList = imgUrlList;
	}
}
