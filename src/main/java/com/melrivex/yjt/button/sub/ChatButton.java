/*
 * Button with a fixed title and background. A click opens the RongCloud conversation list when an
 * account is logged in, and otherwise starts the login activity with its animation.
 */
package com.melrivex.yjt.button.sub;

import android.app.Activity;
import android.content.Context;

import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.RongCloudManager;

public class ChatButton extends AbstractButton {

	public ChatButton(Context context) {
		super(context);
		buttonTitle = R.string.message_chat;
		buttonBackground = R.drawable.kjrh_chat_btn_bg_selector;
	}

	@Override
	public void performClick() {
		if (AccountUtils.hasLoggedIn()) {
			RongCloudManager.openConversationList(mContext.get());
		} else {
			// The cast requires the weakly held context to be an Activity.
			IntentUtils.startActivityWithAnim((Activity) mContext.get(),
					LoginActivity.class);
		}
	}

}
