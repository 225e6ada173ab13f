/*
 * Menu item that opens UserActivity with no extras, passing its weakly held Context uncast.
 */
package com.melrivex.yjt.menu;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.UserActivity;
import com.melrivex.yjt.util.IntentUtils;

public class UserMenuItem extends MenuItem {
	
	public UserMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_my_title;
		this.iconRes = R.drawable.main_my_btn_bg_selector;
	}

	@Override
	public void onClick() {
		IntentUtils.startActivity(contextRef.get(), UserActivity.class);
	}

}
