/*
 * Opens UserActivity from the stored context when clicked.
 */
package com.melrivex.yjt.button;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.UserActivity;
import com.melrivex.yjt.util.IntentUtils;

public class MyButton extends AbstractButton {

	public MyButton(Context context) {
		super(context);
		buttonTitle = R.string.kjrh_my_title;
		buttonBackground = R.drawable.main_my_btn_bg_selector;
	}
	
	@Override
	public void performClick() {
		// The context is passed without an Activity cast, so any Context kind works here.
		IntentUtils.startActivity(mContext.get(), UserActivity.class);
	}

}
