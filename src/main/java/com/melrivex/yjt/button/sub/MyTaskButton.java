/*
 * Button with a fixed title and background that leads to the user's task list. A logged-in user
 * goes straight to MyTaskActivity; anyone else is sent to the login activity with animation.
 */
package com.melrivex.yjt.button.sub;

import android.app.Activity;
import android.content.Context;

import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.MyTaskActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.IntentUtils;

public class MyTaskButton extends AbstractButton {

	public MyTaskButton(Context context) {
		super(context);

		buttonTitle = R.string.kjrh_my_task_title;
		buttonBackground = R.drawable.kjrh_my_task_btn_bg_selector;
	}

	@Override
	public void performClick() {
		if (AccountUtils.hasLoggedIn()) {
			// This route starts the activity without the animated helper used for login.
			IntentUtils.startActivity((Activity) mContext.get(),
					MyTaskActivity.class);
		} else {
			IntentUtils.startActivityWithAnim((Activity) mContext.get(),
					LoginActivity.class);
		}
	}

}
