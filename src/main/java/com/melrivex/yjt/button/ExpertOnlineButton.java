/*
 * Opens OnlineAskCatActivity on click from the context the button was built with.
 */
package com.melrivex.yjt.button;

import android.app.Activity;
import android.content.Context;

import com.melrivex.yjt.OnlineAskCatActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.IntentUtils;

public class ExpertOnlineButton extends AbstractButton {

	public ExpertOnlineButton(Context context) {
		super(context);
		buttonTitle = R.string.kjrh_online_question_title;
		buttonBackground = R.drawable.main_qa_btn_bg_selector;
	}
	
	@Override
	public void performClick() {
		// The stored context is cast to Activity, so this button must be built with an Activity; a
		// collected reference passes null on.
		IntentUtils.startActivity((Activity) mContext.get(), OnlineAskCatActivity.class);
	}

}
