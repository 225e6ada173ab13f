/*
 * Home screen that hosts HomeFragment, a search popup and an unread system-message badge. The
 * search popup opens when the search field gains focus and closes through the close button. goBack
 * first closes the search, then asks the fragment whether leaving is allowed. The badge is
 * reloaded on each resume for a logged-in user, and push-notification extras are handled both at
 * creation and when a new intent arrives.
 */
package com.melrivex.yjt;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.AnimatedOverlay;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	private ImageButton rightButton, searchCloseButton;
	private View actionbarRightLayout;
	private EditText searchText;
	private SearchPopup searchBar;
	private HomeFragment homeFragment;
	private TextView unreadBadge;
	
	/**
	 * showSearch and hideSearch swap the action-bar right buttons with the search close button
	 * while the popup is open.
	 */
	private void showSearch() {
		searchBar.show();
		actionbarRightLayout.setVisibility(View.GONE);
		searchCloseButton.setVisibility(View.VISIBLE);
	}
	
	private void hideSearch() {
		searchBar.dismiss();
		searchCloseButton.setVisibility(View.GONE);
		actionbarRightLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * Reads data.newSysMessageCount only when status is 200. For example, 0 hides the badge, 5
	 * shows "5" and 150 shows "99+". A network failure shows a toast and leaves the badge as it
	 * was.
	 */
	private void loadUnreadCount() {
		MessageApi.hasNewMessages(new JsonCallback() {
			
			@Override public void onFailure(String error) {
				ToastUtils.showToast(R.string.network_error);
			}
			
			@Override public void onSuccess(JSONObject json) {
				if (json.optInt("status") == 200) {
					JSONObject obj = json.optJSONObject("data");
					if (obj != null) {
						int count = obj.optInt("newSysMessageCount");
						unreadBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
						unreadBadge.setText(count > 99 ? "99+" : (count + ""));
					}
				}
			}
		});
	}
	
    @Override public void goBack() {
    	// An open search is closed through its close button, which also restores the action-bar
    	// buttons.
    	if (searchBar != null && searchBar.isShowing()) {
    		searchCloseButton.performClick();
    	} else if (homeFragment.isBackAllowed()) {
			DialogUtils.showResDialogNoNegative(this, R.string.confirm_exit, false, new DialogInterface.OnClickListener() {
		    	@Override public void onClick(DialogInterface dialog, int which) {
		    		// Confirming exit finishes every activity the application tracks, not just
		    		// this one.
		    		_Application.getInstance().finishAllActivities();
		    	}
			});
    	}
    }
	
    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initLayout(R.layout.activity_kjrh_main, R.id.toolbar);
		actionbarRightLayout = findViewById(R.id.actionbar_right_btn_layout);
		rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
		unreadBadge = (TextView) findViewById(R.id.has_update_tv);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The message list needs a logged-in user; otherwise the login screen opens
				// instead.
				if (UserAccount.isLoggedIn()) {
					IntentUtils.startActivity(MainActivity.this, SystemMessageListActivity.class);
				} else {
					IntentUtils.startActivity(MainActivity.this, LoginActivity.class);
				}
			}
		});
		searchText = (EditText) findViewById(R.id.search_txt);
		searchCloseButton = (ImageButton) findViewById(R.id.search_close_btn);
		searchCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				hideSearch();
			}
		});
		searchBar = new SearchPopup(this, (ViewGroup) findViewById(R.id.container), searchText);
		// searchText is disabled from onBeforeDismiss to onDismissed, so it cannot take focus and
		// call showSearch while the popup is closing.
		searchBar.setListener(new AnimatedOverlay.Listener() {
			@Override public void onAfterShow() { }
			@Override public void onBeforeShow() { }
			@Override public void onBeforeDismiss() {
				searchText.setEnabled(false);
			}
			@Override public void onDismissed() {
				searchText.setEnabled(true);
			}
		});
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !searchBar.isShowing()) {
					showSearch();
				}
			}
		});
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores it and the field is taken from it.
		if (savedInstanceState == null) {
			homeFragment = new HomeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment).commit();
		} else {
			homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		if (UserAccount.isLoggedIn()) {
			// After the user info refreshes, the chat connection is opened and the listener reset,
			// the same steps LoginActivity.setUpSession ends with.
			UserAccount.refreshUserInfo(new Runnable() {
				
				@Override
				public void run() {
					// connect to rong cloud
					RongCloudManager.connect();
					UserAccount.resetListener();
				}
			});
		}
		// Extras from the launching intent may carry a push notification to act on; onNewIntent
		// does the same for later intents.
		IntentUtils.handlePushNotification(this, getIntent().getExtras());

    }
    
    @Override protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
		IntentUtils.handlePushNotification(this, intent.getExtras());
    }
    
    @Override protected void onResume() {
    	super.onResume();
		if (UserAccount.isLoggedIn()) {
    		loadUnreadCount();
    	} else {
			// A logged-out user never sees a leftover count.
			unreadBadge.setVisibility(View.GONE);
		}
    }
}
