/*
 * Shortcut item that opens NoticeListActivity when UserAccount reports a login, and LoginActivity
 * otherwise.
 */
package com.melrivex.yjt.menu.shortcut;

import android.content.Context;

import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.NoticeListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.menu.MenuItem;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.UserAccount;

public class NoticeMenuItem extends MenuItem {

	public NoticeMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_tzgg_title;
		this.iconRes = R.drawable.kjrh_tzgg_btn_bg_selector;
	}

	@Override
	public void onClick() {
		// open if logged in, otherwise login.
		if (UserAccount.isLoggedIn()) {
			// 通知公告
			IntentUtils.startActivity(contextRef.get(), NoticeListActivity.class);
		} else {
			// Neither branch casts the Context, so any Context type is accepted here.
			IntentUtils.startActivity(contextRef.get(), LoginActivity.class);
		}
	}

}
