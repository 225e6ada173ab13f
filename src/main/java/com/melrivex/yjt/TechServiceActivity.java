/*
 * Hosts a TechServiceFragment under a toolbar: the left button closes the screen and the right
 * button makes the fragment refresh. The container is checked for a fragment first, so a fragment
 * the FragmentManager restored after recreation is reused rather than a second one being added. A
 * new fragment is built from the "type" extra.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;

public class TechServiceActivity extends BaseActivity {

	private ImageButton leftButton, rightButton;
	private TextView titleText;
	private TechServiceFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_tech_service, R.id.toolbar);

		String type = getIntent().getStringExtra("type");
		fragment = (TechServiceFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		boolean isNewFragment = fragment == null;
		if (isNewFragment) {
			fragment = TechServiceFragment.getInstance(type);
		}

		leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
		rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
		titleText = (TextView) findViewById(R.id.actionbar_text);
		// The title is a string resource id; with no extra the default 0 leaves the layout's text
		// in place.
		int res = getIntent().getIntExtra("title", 0);
		if (res > 0) {
			titleText.setText(res);
		}
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).commit();
        }

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.finishActivity(TechServiceActivity.this);
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.setRefreshing(true);
			}
		});
	}

	@Override
	public void goBack() {
		// Back navigation goes through the left button, so both paths finish the screen the same
		// way.
		leftButton.performClick();
	}
}
