/*
 * Menu item that opens NewsListActivity, passing newsType "1" and its own title resource id as
 * extras.
 */
package com.melrivex.yjt.menu;

import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.NewsListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.IntentUtils;

public class PolicyMenuItem extends MenuItem {

	public PolicyMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_zcfg_title;
		this.iconRes = R.drawable.main_zcfg_btn_bg_selector;
	}

	@Override
	public void onClick() {
		// 政策法规
		Bundle extras = new Bundle();
		extras.putString("newsType", "1");
		extras.putInt("title", titleRes);
		// The Context is passed without an Activity cast, unlike the other news items.
		IntentUtils.startActivity(contextRef.get(), NewsListActivity.class, extras);
	}

}
