/*
 * Menu item that opens TechServiceActivity, passing type "0203" and its own title resource id as
 * extras.
 */
package com.melrivex.yjt.menu;

import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.R;
import com.melrivex.yjt.TechServiceActivity;
import com.melrivex.yjt.util.IntentUtils;

public class TechServiceMenuItem extends MenuItem {

	public TechServiceMenuItem(Context context) {
		super(context);
		this.titleRes = R.string.kjrh_dqys_title;
		this.iconRes = R.drawable.main_dqys_btn_bg_selector;
	}

	@Override
	public void onClick() {
		Bundle bundle = new Bundle();
		bundle.putInt("title", titleRes);
		bundle.putString("type", "0203");
		// The Context is passed uncast, so a cleared weak reference hands null to IntentUtils.
		IntentUtils.startActivity(contextRef.get(), TechServiceActivity.class, bundle);
	}

}
