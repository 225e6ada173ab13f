/*
 * Groups three sub-buttons, built in the order TZGGButton, ChatButton, MyTaskButton, and keeps one
 * flag per kind of news. Each setter stores its flag and pushes it onto the matching sub-button's
 * update state. updateState then folds all three flags into this button's own hasUpdate.
 */
package com.melrivex.yjt.button;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.button.sub.ChatButton;
import com.melrivex.yjt.button.sub.MyTaskButton;
import com.melrivex.yjt.button.sub.TZGGButton;

import java.util.ArrayList;

public class KJRHButton extends AbstractButton {
	// 是否有新任务的标志
	private boolean hasNewTask;
	// 是否有新通知的标志
	private boolean hasNewNotification;
	// 是否有未读消息的标志
	private boolean hasNewChatMessage;
	// 子按钮
	private ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>();

	public KJRHButton(Context context) {
		super(context);
		buttonTitle = R.string.kjrh_title;
		buttonBackground = R.drawable.kjrh_btn_bg_selector;
		buttons.add(new TZGGButton(context));
		buttons.add(new ChatButton(context));
		buttons.add(new MyTaskButton(context));
	}
	
	@Override
	public ArrayList<AbstractButton> getSubButtons() {
		// Returns the live list, not a copy.
		return buttons;
	}

	/**
	 * 是否有新任务
	 * 
	 * @return
	 */
	public boolean hasNewTask() {
		return hasNewTask;
	}

	/**
	 * 设置是否有新任务
	 * 
	 * @param hasNewTask
	 */
	public void setHasNewTask(boolean hasNewTask) {
		this.hasNewTask = hasNewTask;
		// Only the sub-button changes here; this button's own hasUpdate waits for updateState.
		buttons.get(2).setHasUpdate(hasNewTask);
	}

	/**
	 * 是否有新通知
	 * 
	 * @return
	 */
	public boolean hasNewNotification() {
		return hasNewNotification;
	}

	/**
	 * 设置是否有新通知
	 * 
	 * @param hasNewNotification
	 */
	public void setHasNewNotification(boolean hasNewNotification) {
		this.hasNewNotification = hasNewNotification;
		buttons.get(0).setHasUpdate(hasNewNotification);
	}

	/**
	 * 是否有新消息
	 * 
	 * @return
	 */
	public boolean hasNewChatMessage() {
		return hasNewChatMessage;
	}
	

	/**
	 * 设置是否有未读消息
	 * 
	 * @param hasNewChatMessage
	 */
	public void setHasNewChatMessage(boolean hasNewChatMessage) {
		this.hasNewChatMessage = hasNewChatMessage;
		buttons.get(1).setHasUpdate(hasNewChatMessage);
	}

	/**
	 * 更新按钮状态（任务、通知、消息的每个方面有了新时间后都应该调用）
	 */
	public void updateState() {
		// Example: task false, notification true, chat false gives true; all three false gives
		// false. No setter calls this, so call it after changing any flag.
		setHasUpdate(hasNewTask || hasNewNotification || hasNewChatMessage);
	}
}
