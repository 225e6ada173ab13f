/*
 * Menu item that opens NewsListActivity, passing newsType "2" and its own title resource id as
 * extras.
 */
package com.melrivex.yjt.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.NewsListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.IntentUtils;

public class MarketNewsMenuItem extends MenuItem {

	public MarketNewsMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_scxx_title;
		this.iconRes = R.drawable.main_scxx_btn_bg_selector;
	}

	@Override
	public void onClick() {
		// 市场信息
		Bundle extras = new Bundle();
		extras.putString("newsType", "2");
		extras.putInt("title", titleRes);
		// The cast requires an Activity context; once the weak reference is cleared, null is
		// passed on.
		IntentUtils.startActivity((Activity) contextRef.get(), NewsListActivity.class, extras);
	}

}
