/*
 * Group menu item that owns three shortcut children and keeps their badge counts. Each setter
 * stores its count and forwards it to the child at a fixed position: 0 notice, 1 chat, 2 task,
 * following the constructor's add order. refresh sums the stored counts into the group's own
 * observable count.
 */
package com.melrivex.yjt.menu;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.menu.shortcut.ChatMenuItem;
import com.melrivex.yjt.menu.shortcut.MyTaskMenuItem;
import com.melrivex.yjt.menu.shortcut.NoticeMenuItem;

import java.util.ArrayList;

/**
 * Group header item holding the shortcut items; has no click action of its own
 */
public class HomeMenuGroup extends MenuItem {
	
	private ArrayList<MenuItem> children = new ArrayList<MenuItem>();

	private int chatCount;
	private int taskCount;
	private int noticeCount;
	
	public HomeMenuGroup(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_title;
		this.iconRes = R.drawable.kjrh_btn_bg_selector;
		children.add(new NoticeMenuItem(context));
		children.add(new ChatMenuItem(context));
		children.add(new MyTaskMenuItem(context));
	}

	@Override
	public ArrayList<MenuItem> getChildren() {
		return children;
	}
	
	
	/**
	 * Set number of unfinished tasks
	 */
	public void setTaskCount(int count) {
		this.taskCount = count;
		// Index 2 is MyTaskMenuItem only because of the constructor's add order; reordering the
		// adds would send counts to the wrong child.
		children.get(2).setCount(count);
	}

	/**
	 * Set number of unread notices
	 */
	public void setNoticeCount(int count) {
		this.noticeCount = count;
		children.get(0).setCount(count);
	}
	
	public void refresh() {
		// The setters leave the group total alone, so refresh must be called afterwards; tasks 2,
		// notices 3 and chats 1 give a count of 6.
		setCount(taskCount + noticeCount + chatCount);
	}

	public void setChatCount(int unreadMessageCount) {
		this.chatCount = unreadMessageCount;
		children.get(1).setCount(unreadMessageCount);
	}

}
