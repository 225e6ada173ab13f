/*
 * Opens NewsListActivity on click with a bundle holding newsType "2" and this button's title
 * resource id.
 */
package com.melrivex.yjt.button;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.NewsListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.IntentUtils;

public class SCXXButton extends AbstractButton {
	
	public SCXXButton(Context context) {
		super(context);
		buttonTitle = R.string.kjrh_scxx_title;
		buttonBackground = R.drawable.main_scxx_btn_bg_selector;
	}
	
	@Override
	public void performClick() {
		Bundle bundle = new Bundle();
		bundle.putString("newsType", "2");
		bundle.putInt("title", buttonTitle);
		// The stored context is cast to Activity, so this button must be created with an Activity.
		IntentUtils.startActivityInNewTask((Activity) mContext.get(),
				NewsListActivity.class, bundle);
	}

}
