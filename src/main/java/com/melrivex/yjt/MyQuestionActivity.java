/*
 * Shows two OnlineAskFragment tabs, type 0 for sent questions and type 1 for received, in one
 * container, switching by hiding one and showing the other. currentTab records the visible tab (0
 * or 1), and each button acts only when the other tab is current. On recreation, the fragments are
 * found again by the tags "main" and "followed", and the tab is recovered from which one is
 * hidden.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.UserAccount;

public class MyQuestionActivity extends BaseActivity {
	
	private Button sentButton,receivedButton;
	private OnlineAskFragment sentQuestionsFragment, receivedQuestionsFragment;
	private ImageButton backButton;
	/**
	 * Starts at 0, which matches the first layout, where the received fragment is added hidden.
	 */
	private int currentTab;
	private FragmentManager fragmentManager;
	
    @Override public void goBack() {
    	// Back behaves exactly like the action-bar back button, which finishes the screen.
    	backButton.performClick();
    }

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_my_question,R.id.toolbar);
		setTitle(R.string.kjrh_my_question_title);

		fragmentManager=getSupportFragmentManager();
		
		backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				IntentUtils.finishActivity(MyQuestionActivity.this);
			}
		});
		
		sentButton=(Button) findViewById(R.id.sent_question_btn);
		sentButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clicking the tab that is already current does nothing, so no extra transaction
				// is committed.
				if(currentTab==1){
					fragmentManager.beginTransaction()
						.hide(receivedQuestionsFragment)
						.show(sentQuestionsFragment)
						.commit();
					currentTab = 0;
					sentButton.setBackgroundResource(R.color.lightblue);
					receivedButton.setBackgroundResource(R.color.transparent);
				}
			}
			
		});
		
		
		receivedButton=(Button) findViewById(R.id.received_question_btn);
		receivedButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(currentTab==0){
					fragmentManager.beginTransaction()
						.hide(sentQuestionsFragment)
						.show(receivedQuestionsFragment)
						.commit();
					currentTab = 1;
					receivedButton.setBackgroundResource(R.color.lightblue);
					sentButton.setBackgroundResource(R.color.transparent);
				}
			}
			
		});
		
		// After recreation, the fragment manager has already restored both fragments. The early
		// return avoids adding a second pair on top of them.
		if (savedInstanceState != null) {
			sentQuestionsFragment = (OnlineAskFragment) fragmentManager.findFragmentByTag("main");
			receivedQuestionsFragment = (OnlineAskFragment) fragmentManager.findFragmentByTag("followed");
			// The sent tab is the default, so only a visible received fragment needs its button
			// colours and currentTab restored.
			if (!receivedQuestionsFragment.isHidden()) {
				currentTab = 1;
				receivedButton.setBackgroundResource(R.color.lightblue);
				sentButton.setBackgroundResource(R.color.transparent);
			}
			return;
		}
		sentQuestionsFragment = OnlineAskFragment.getInstance(0, UserAccount.getUserId());
		receivedQuestionsFragment = OnlineAskFragment.getInstance(1, UserAccount.getUserId());
		// The received fragment is added and hidden before the sent one is added, so the sent tab
		// is what shows first; the tags match the lookups used on recreation.
		fragmentManager.beginTransaction()
			.add(R.id.container, receivedQuestionsFragment, "followed")
			.hide(receivedQuestionsFragment)
			.add(R.id.container, sentQuestionsFragment, "main")
			.commit();
	}
}
