/*
 * Button with a fixed title and background for the notice list. A logged-in user opens
 * NoticeListActivity; otherwise the login activity starts with animation.
 */
package com.melrivex.yjt.button.sub;

import android.content.Context;

import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.NoticeListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.IntentUtils;

public class TZGGButton extends AbstractButton {

	public TZGGButton(Context context) {
		super(context);

		buttonTitle = R.string.kjrh_tzgg_title;
		buttonBackground = R.drawable.kjrh_tzgg_btn_bg_selector;
	}

	@Override
	public void performClick() {
		if (AccountUtils.hasLoggedIn()) {
			// Unlike the sibling buttons, the held context is passed on without an Activity cast.
			IntentUtils.startActivity(mContext.get(), NoticeListActivity.class);
		} else {
			IntentUtils.startActivityWithAnim(mContext.get(),
					LoginActivity.class);
		}
	}

}
