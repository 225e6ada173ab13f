/*
 * Base type for the app's buttons: subclasses set background and title resource ids and override
 * performClick or getSubButtons. The hasUpdate flag is pushed to java.util.Observable observers
 * each time it is set.
 */
package com.melrivex.yjt.button;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;

public abstract class AbstractButton extends Observable {
	// 引用的上下文
	protected WeakReference<Context> mContext;
	
	public AbstractButton(Context context) {
		// Held weakly, so get() returns null once the context is collected and subclasses have to
		// expect that.
		this.mContext = new WeakReference<Context>(context);
	}
	
	// 按钮的背景
	public Integer buttonBackground;
	// 按钮的标题
	public Integer buttonTitle;
	// 是否需要登录
	public boolean needLogin = false;
	// 是否有更新
	private boolean hasUpdate;

	// 单击事件
	public void performClick() {}
	
	// 获取子按钮
	public ArrayList<AbstractButton> getSubButtons() {
		// Null by default, meaning the button has no sub-buttons.
		return null;
	}

	/**
	 * Leaves mContext null; used by buttons that need no context.
	 */
	public AbstractButton() {
	}

	/**
	 * 检查是否有更新
	 * 
	 * @return
	 */
	public boolean hasUpdate() {
		return hasUpdate;
	}

	/**
	 * 设置是否有更新
	 * 
	 * @param hasUpdate
	 */
	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
		// notifyObservers does nothing unless setChanged was called first, so observers are
		// notified on every set, even when the value is the same.
		setChanged();
		notifyObservers();
	}
}
