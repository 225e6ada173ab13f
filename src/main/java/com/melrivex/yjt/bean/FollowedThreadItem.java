package com.melrivex.yjt.bean;

/**
 * A follow-up to a thread (YJTPostAdd/saveFollows).
 */
public class FollowedThreadItem extends AbstractThreadItem {
	private long mainThreadId;
	public void setMainThreadId(long mainThreadId) {
		this.mainThreadId = mainThreadId;
	}
}
