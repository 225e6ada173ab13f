/*
 * Adds a title, the target bar id and tags to the author, content and images that a new thread
 * shares with follow-ups.
 */
package com.melrivex.yjt.bean;

/**
 * A new thread (YJTPostAdd/savePost).
 */
public class MainThreadItem extends AbstractThreadItem {
	private String title;
	private long barId;
	private String tags;
	public void setTitle(String title) {
		this.title = title;
	}
	public void setBarId(long barId) {
		this.barId = barId;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
}
