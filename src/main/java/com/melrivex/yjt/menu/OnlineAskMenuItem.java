/*
 * Menu item that opens OnlineAskCatActivity with no extras.
 */
package com.melrivex.yjt.menu;

import android.app.Activity;
import android.content.Context;

import com.melrivex.yjt.OnlineAskCatActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.IntentUtils;

public class OnlineAskMenuItem extends MenuItem {

	public OnlineAskMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_online_question_title;
		this.iconRes = R.drawable.main_qa_btn_bg_selector;
	}

	@Override
	public void onClick() {
		// The cast requires an Activity context; once the weak reference is cleared, null is
		// passed on.
		IntentUtils.startActivity((Activity) contextRef.get(), OnlineAskCatActivity.class);
	}

}
