/*
 * Opens TechServiceActivity on click, passing this button's title resource id and the type code
 * "0202" in a bundle.
 */
package com.melrivex.yjt.button;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.R;
import com.melrivex.yjt.TechServiceActivity;
import com.melrivex.yjt.util.IntentUtils;

public class NewTechButton extends AbstractButton {

	public NewTechButton(Context context) {
		super(context);
		buttonTitle = R.string.kjrh_new_tech_title;
		buttonBackground = R.drawable.main_new_tech_btn_bg_selector;
	}
	
	@Override
	public void performClick() {
		Bundle bundle = new Bundle();
		bundle.putInt("title", buttonTitle);
		bundle.putString("type", "0202");
		// The stored context is cast to Activity, so this button must be created with an Activity.
		IntentUtils.startActivityInNewTask((Activity) mContext.get(),
				TechServiceActivity.class, bundle);
	}

}
