package com.melrivex.yjt.bean;

/**
 * A row of the message centre: title, icon, the action a tap starts (null for chat), and the
 * newest message with its time.
 */
public class MessageItem {
	private String title;
	private int icon;
	private String action;
	private boolean hasNewMessage;
	private String lastMessage;
	private String lastMessageTime;
	public MessageItem(String title, int icon, String action) {
		this.title = title;
		this.icon = icon;
		this.action = action;
	}
	public String getTitle() {
		return title;
	}
	public int getIcon() {
		return icon;
	}
	public String getAction() {
		return action;
	}
	public boolean hasNewMessage() {
		return hasNewMessage;
	}
	public void setHasNewMessage(boolean hasNewMessage) {
		this.hasNewMessage = hasNewMessage;
	}
	public String getLastMessage() {
		return lastMessage;
	}
	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}
	public String getLastMessageTime() {
		return lastMessageTime;
	}
	public void setLastMessageTime(String lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}
}
