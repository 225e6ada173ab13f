package com.melrivex.yjt.bean;

/**
 * A row of PushMassageList. messageParam is a JSON string whose "action" is started on a tap.
 */
public class SystemMessage {
	private long messageId;
	private String messageTitle;
	private String messageSentDate;
	private String messageParam;
	public String getMessageTitle() {
		return messageTitle;
	}
	public String getMessageSentDate() {
		return messageSentDate;
	}
	public String getMessageParam() {
		return messageParam;
	}
}
