/*
 * Shortcut item that opens MyTaskActivity when UserAccount reports a login, and LoginActivity
 * otherwise.
 */
package com.melrivex.yjt.menu.shortcut;

import android.app.Activity;
import android.content.Context;

import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.MyTaskActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.menu.MenuItem;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.UserAccount;

public class MyTaskMenuItem extends MenuItem {

	public MyTaskMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_my_task_title;
		this.iconRes = R.drawable.kjrh_my_task_btn_bg_selector;
	}
	
	@Override
	public void onClick() {
		// open if logged in, otherwise login.
		if (UserAccount.isLoggedIn()) {
			// 我的任务
			IntentUtils.startActivity((Activity) contextRef.get(), MyTaskActivity.class);
		} else {
			// Both branches cast the weakly held Context to Activity, so this item must be built
			// with an Activity.
			IntentUtils.startActivity((Activity) contextRef.get(), LoginActivity.class);
		}
	}

}
