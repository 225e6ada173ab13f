/*
 * Opens TechServiceActivity on click, passing this button's title resource id and the type code
 * "0203" in a bundle.
 */
package com.melrivex.yjt.button;

import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.R;
import com.melrivex.yjt.TechServiceActivity;
import com.melrivex.yjt.util.IntentUtils;

public class DQYSButton extends AbstractButton {

	public DQYSButton(Context context) {
		super(context);
		buttonTitle = R.string.kjrh_dqys_title;
		buttonBackground = R.drawable.main_dqys_btn_bg_selector;
	}
	
	@Override
	public void performClick() {
		Bundle bundle = new Bundle();
		// The opened screen receives the same string resource id the button shows as its title.
		bundle.putInt("title", buttonTitle);
		bundle.putString("type", "0203");
		IntentUtils.startActivityInNewTask(mContext.get(), TechServiceActivity.class,
				bundle);
	}

}
