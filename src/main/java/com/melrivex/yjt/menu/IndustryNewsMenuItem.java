/*
 * Menu item that opens NewsListActivity, passing newsType "4" and its own title resource id as
 * extras.
 */
package com.melrivex.yjt.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.NewsListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.IntentUtils;

public class IndustryNewsMenuItem extends MenuItem {

	public IndustryNewsMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_yyxw_title;
		this.iconRes = R.drawable.main_yyxw_btn_bg_selector;
	}

	@Override
	public void onClick() {
		// 行业新闻
		Bundle extras = new Bundle();
		extras.putString("newsType", "4");
		extras.putInt("title", titleRes);
		// The cast requires an Activity context; once the weak reference is cleared, null is
		// passed on.
		IntentUtils.startActivity((Activity) contextRef.get(), NewsListActivity.class, extras);
	}

}
