/*
 * Menu item that opens TechServiceActivity, passing type "0202" and its own title resource id as
 * extras.
 */
package com.melrivex.yjt.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.R;
import com.melrivex.yjt.TechServiceActivity;
import com.melrivex.yjt.util.IntentUtils;

public class NewTechMenuItem extends MenuItem {

	public NewTechMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_new_tech_title;
		this.iconRes = R.drawable.main_new_tech_btn_bg_selector;
	}

	@Override
	public void onClick() {
		// 新技术推广
		Bundle extras = new Bundle();
		extras.putInt("title", titleRes);
		extras.putString("type", "0202");
		// The cast requires an Activity context; once the weak reference is cleared, null is
		// passed on.
		IntentUtils.startActivity((Activity) contextRef.get(), TechServiceActivity.class, extras);
	}

}
