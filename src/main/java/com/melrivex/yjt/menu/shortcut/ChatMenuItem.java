/*
 * Shortcut item that opens the chat conversation list when UserAccount reports a login, and
 * LoginActivity otherwise.
 */
package com.melrivex.yjt.menu.shortcut;

import android.app.Activity;
import android.content.Context;

import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.menu.MenuItem;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.UserAccount;

public class ChatMenuItem extends MenuItem {

	public ChatMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.message_chat;
		this.iconRes = R.drawable.kjrh_chat_btn_bg_selector;
	}

	@Override
	public void onClick() {
		// open the conversation list if logged in, otherwise login.
		if (UserAccount.isLoggedIn()) {
			// The Context goes uncast to RongCloudManager here, while the login branch below
			// requires an Activity.
			RongCloudManager.openConversationList(contextRef.get());
		} else {
			// This branch casts to Activity, so a non-Activity context would fail only when the
			// user is logged out.
			IntentUtils.startActivity((Activity) contextRef.get(), LoginActivity.class);
		}
	}
	
}
