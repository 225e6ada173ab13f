/*
 * Base for the app's activities. Each one registers with the application in onCreate and
 * unregisters in finish, and gets a loading dialog, a retryable network error view and a Handler
 * whose pending work is dropped in onDestroy. The back key, from the activity or from the loading
 * dialog while it shows, is routed to goBack, which by default hands the page to
 * IntentUtils.finishActivity. contentContainer defaults to the window's content view and holds the
 * error view.
 */
package com.melrivex.yjt.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.util.ActivityUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StatusBarUtils;
import com.melrivex.yjt.widget.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {
	protected Handler handler = new Handler();
	/** 容纳各个 content view 的容器 */
	protected ViewGroup contentContainer;
	protected Context context;
	protected Toolbar toolbar;

	/** 返回上一页的统一方法, 默认为关闭当前页面 */
	protected void goBack() {
		IntentUtils.finishActivity(this);
	}

	public void initLayout(@LayoutRes int id, @IdRes int toolbarId) {
		initLayoutWithStatusBar(id, toolbarId, true);
	}

	public void initLayoutWithStatusBar(@LayoutRes int id, @IdRes int
			toolbarId, boolean tint) {
		super.setContentView(id);
		initToolbar(toolbarId, tint);
	}

	/**
	 * A toolbarId of 0 or less skips toolbar setup. The status bar mode is only changed below API
	 * 23 (M).
	 */
	public void initToolbar(int toolbarId, boolean tint) {
		if (toolbarId > 0) {
			toolbar = (Toolbar) findViewById(toolbarId);
			setSupportActionBar(toolbar);
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			StatusBarUtils.setStatusBarDarkMode(this, tint);
		}
	}

	@Override
	public void setTitle(@StringRes int resId) {
		TextView view = (TextView) findViewById(R.id.actionbar_text);
		view.setText(resId);
	}

	public void setActionBarTitle(String title) {
		TextView view = (TextView) findViewById(R.id.actionbar_text);
		view.setText(title);
	}

	/** 重载此方法以响应重试回调 */
	protected void onRetry() {
	}

	/** 设置容纳子类的 content view 的容器（View） */
	public void bindContentContainer(
			@IdRes int contentContainerId) {
		contentContainer = (ViewGroup)
				findViewById(contentContainerId);
	}

	public void initLayoutDefault(@LayoutRes int id,
	                              @IdRes int toolbarId) {
		initLayoutWithStatusBar(id, toolbarId, true);
	}

	@Override
	public void finish() {
		// Unregisters before the real finish, so the application's list drops the page as it
		// closes.
		_Application.getInstance().removeActivity
				(this);
		super.finish();
	}

	public ImageButton getLeftButton() {
		return (ImageButton) findViewById
				(R.id.actionbar_left_btn);
	}

	public ImageButton getRightButton() {
		return (ImageButton) findViewById
				(R.id.actionbar_right_btn);
	}

	private LoadingDialog loadingDialog;

	/**
	 * loadingDialog is created in onCreate, so this and hideLoadingDialog require onCreate to have run.
	 */
	protected void showLoadingDialog() {
		loadingDialog.show();
	}

	protected void hideLoadingDialog() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private View errorView;

	protected void showNetworkError() {
		hideLoadingDialog();
		// The view is inflated once with attachToRoot false and added only when it has no parent,
		// so repeated errors never add it twice.
		if (errorView == null) {
			errorView = LayoutInflater
					.from
					(this).inflate(R.layout
					.network_error_view,
					contentContainer,
					false);
			errorView.setOnClickListener
					(new View.OnClickListener
						 () {

						@Override
						public void onClick
								(View v) {
							// A tap removes the error view, shows the loading dialog and calls
							// onRetry 500 ms later through the activity's Handler.
							contentContainer
									.removeView(errorView);
							showLoadingDialog();
							handler.postDelayed
									(new
										 Runnable() {

										 @Override
										 public
										 void
										 run() {
											 onRetry();
										 }
									 }, 500);
						}
					});
		}
		if (errorView.getParent() == null)
			contentContainer.addView(errorView);
	}

	@Override
	protected void onCreate(Bundle
	                            savedInstanceState) {
		super.onCreate
				(savedInstanceState);
		_Application.getInstance()
				.addActivity(this);
		this.context = this;
		loadingDialog = new
				LoadingDialog(this, new
				DialogInterface
						.OnKeyListener() {

					@Override
					public boolean onKey
							(DialogInterface dialog, int
									 keyCode, KeyEvent
									 event) {
						// Only a back key-down, while the page is not finishing and the dialog
						// shows, leads to goBack. Returning false leaves the key unconsumed, so
						// the dialog's own handling still runs.
						if (keyCode == KeyEvent
								.KEYCODE_BACK
								&& event
								.getAction() ==
								KeyEvent
										.ACTION_DOWN
								&& !
								isFinishing
										()) {
							if
									(loadingDialog
											.isShowing
													()) {
								goBack();
							}
						}
						return false;
					}
				});
		// Defaults the container to the window content view. Subclasses may rebind it.
		bindContentContainer
				(android.R.id.content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoadingDialog();
		// Drops any pending retry or other posted work so none of it runs after the page is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	public boolean onKeyDown(int keyCode,
	                         KeyEvent event) {
		if (keyCode ==
				KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the default back handling never runs and
			// goBack alone decides.
			hideLoadingDialog();
			goBack();
			return true;
		}
		return super.onKeyDown
				(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches no view consumed. An up event while some view holds focus hides
		// the keyboard and returns the helper's result instead of the default handling.
		if ((getCurrentFocus() != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
			return ActivityUtils.hideKeyboard(this);
		}
		return super.onTouchEvent(event);
	}
}
