/*
 * Opens NewsListActivity on click with a bundle holding newsType "1" and this button's title
 * resource id.
 */
package com.melrivex.yjt.button;

import android.content.Context;
import android.os.Bundle;

import com.melrivex.yjt.NewsListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.IntentUtils;

public class ZCFGButton extends AbstractButton {

	public ZCFGButton(Context context) {
		super(context);
		buttonTitle = R.string.kjrh_zcfg_title;
		buttonBackground = R.drawable.main_zcfg_btn_bg_selector;
	}
	
	@Override
	public void performClick() {
		Bundle bundle = new Bundle();
    	bundle.putString("newsType", "1");
    	bundle.putInt("title", buttonTitle);
        // The context is passed without an Activity cast, unlike several sibling news buttons.
        IntentUtils.startActivityInNewTask(mContext.get(), NewsListActivity.class,
                bundle);
	}

}
