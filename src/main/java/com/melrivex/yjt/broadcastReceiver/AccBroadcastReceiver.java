/*
 * Turns three local broadcast actions (login, logout, user info change) into calls on one
 * listener. register stores the listener and subscribes this receiver through
 * LocalBroadcastManager for those actions, and onReceive then maps each action to afterLogin,
 * afterLogout or userInfoChanged.
 */
package com.melrivex.yjt.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class AccBroadcastReceiver extends BroadcastReceiver {
	// 登录广播
	public static final String LOGIN_ACTION = "com.melrivex.yjt.loggedIn";
	// 注销广播
	public static final String LOGOUT_ACTION = "com.melrivex.yjt.loggedOut";
	// 个人资料更新广播
	public static final String USER_INFO_CHANGE_ACTION = "com.melrivex.yjt.userInfoChanged";
	// 用户状态改变监听器
	private OnUserStatusChangedListener onUserStatusChangedListener;

	/**
	 * 注册广播
	 * 
	 * @param context
	 *            注册广播的上下文
	 * @param listener
	 *            用户状态改变监听器
	 */
	public void register(Context context,
			OnUserStatusChangedListener listener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOGIN_ACTION);
		filter.addAction(LOGOUT_ACTION);
		filter.addAction(USER_INFO_CHANGE_ACTION);
		// Stored before registerReceiver so the listener is in place before any broadcast can
		// arrive; calling register again replaces the previous listener.
		onUserStatusChangedListener = listener;
		LocalBroadcastManager.getInstance(context).registerReceiver(this,
				filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Switches on the action string; any other action falls through to default and is ignored.
		switch (intent.getAction()) {
		case LOGIN_ACTION:
			// 登录完成
			onUserStatusChangedListener.afterLogin();
			break;
		case LOGOUT_ACTION:
			// 注销完成
			onUserStatusChangedListener.afterLogout();
			break;
		case USER_INFO_CHANGE_ACTION:
			// 用户资料修改完成
			onUserStatusChangedListener.userInfoChanged();
			break;
		default:
			break;
		}
	}

	// 用户状态改变回调接口
	public interface OnUserStatusChangedListener {
		// 成功登录后回调
		void afterLogin();

		// 成功注销后回调
		void afterLogout();

		// 用户资料修改完成
		void userInfoChanged();
	}
}
