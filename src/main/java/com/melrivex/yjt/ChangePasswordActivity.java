/*
 * Lets a user set a new password in one of two modes read from the launching intent. Mode 0
 * changes the signed-in user's password and needs the old one; any other mode resets the password
 * for the account number passed as "no". A tap on finish disables all inputs and validates
 * locally. It then either re-enables them on a validation failure or sends one request. A
 * successful request shows a toast and closes the screen half a second later; a failed or rejected
 * one re-enables the inputs for another try.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melrivex.yjt.api.UserApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
	private ImageButton closeButton;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button finishButton;

	/**
	 * Defaults to 0 when the intent carries no "mode" extra.
	 */
	private int mode;
	private String userNo;

	private void bindViews() {
		// The old-password row is shown only in mode 0, since the reset path never reads it.
		findViewById(R.id.old_pwd_layout).setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_et);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_et);
		closeButton = (ImageButton) findViewById(R.id.close_btn);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_new_pwd_et);
		finishButton = (Button) findViewById(R.id.finish_btn);
	}

	private void setupListeners() {
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnimation();
			}
		});
		finishButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled first so a second tap cannot start another request; every path below
				// either re-enables the inputs or finishes the screen.
				disableInputs();
				String newPwdStr = newPwdEdit.getText().toString();
				String confirmPwdStr = confirmPwdEdit.getText().toString();
				if (StringUtils.isEmpty(newPwdStr) || StringUtils.isEmpty(confirmPwdStr)) {
					DialogUtils.showMessageDialog(ChangePasswordActivity.this, R.string.pwd_empty);
				} else if (!newPwdStr.equals(confirmPwdStr)) {
					DialogUtils.showMessageDialog(ChangePasswordActivity.this, R.string.pwd_not_identical);
				} else if (newPwdStr.length() < 6) {
					DialogUtils.showMessageDialog(ChangePasswordActivity.this, R.string.pwd_min_length);
				} else if (mode != 0) {
					UserApi.resetPassword(userNo, newPwdStr, new JsonCallback() {
						@Override
						public void onFailure(String errMsg) {
							ToastUtils.showToast(R.string.network_error);
							enableInputs();
						}

						@Override
						public void onSuccess(JSONObject response) {
							// The server reports success through the "Successed" flag; when it is
							// false, the message under "ErrorMsg" is shown.
							if (response.optBoolean("Successed")) {
								ToastUtils.showToast(R.string.edit_succeeded);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										IntentUtils.finishActivity(ChangePasswordActivity.this);
									}
								}, 500);
							} else {
								ToastUtils.showToast(response.optString("ErrorMsg"));
								enableInputs();
							}
						}
					});
					// Returns so the trailing enableInputs is skipped while the request is
					// pending; the callbacks decide when the inputs come back.
					return;
				} else {
					final String oldPwdStr = oldPwdEdit.getText().toString();
					if (StringUtils.isEmpty(oldPwdStr)) {
						DialogUtils.showMessageDialog(ChangePasswordActivity.this, R.string.pwd_empty);
					} else if (oldPwdStr.equals(newPwdStr)) {
						DialogUtils.showMessageDialog(ChangePasswordActivity.this,
								R.string.new_pwd_identical_to_old_pwd);
					} else {
						// 修改用户密码
						UserApi.changePassword(UserAccount.getUserId(), oldPwdStr, newPwdStr, new JsonCallback() {
							@Override
							public void onFailure(String errMsg) {
								ToastUtils.showToast(R.string.network_error);
								enableInputs();
							}

							@Override
							public void onSuccess(JSONObject response) {
								if (response.optBoolean("Successed")) {
									ToastUtils.showToast(R.string.edit_succeeded);
									// After a change in mode 0, the stored session is ended as
									// well as the screen closed.
									UserAccount.logout();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											IntentUtils.finishActivity(ChangePasswordActivity.this);
										}
									}, 500);
								} else {
									ToastUtils.showToast(response.optString("ErrorMsg"));
									enableInputs();
								}
							}
						});
						return;
					}
				}
				// Reached only by the validation failures, which have shown a dialog and now hand
				// the inputs back.
				enableInputs();
			}
		});
	}

	private void enableInputs() {
		finishButton.setEnabled(true);
		oldPwdEdit.setEnabled(true);
		newPwdEdit.setEnabled(true);
		confirmPwdEdit.setEnabled(true);
	}

	private void disableInputs() {
		finishButton.setEnabled(false);
		oldPwdEdit.setEnabled(false);
		newPwdEdit.setEnabled(false);
		confirmPwdEdit.setEnabled(false);
	}

	@Override
	protected void goBack() {
		finishWithAnimation();
	}

	/**
	 * Calls super.finish directly and swaps in the dialog exit animation; the close button and
	 * goBack both end here.
	 */
	public void finishWithAnimation() {
		super.finish();
		this.overridePendingTransition(0, R.anim.activity_dialog_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", 0);
		userNo = intent.getStringExtra("no");
		// mode must be read before bindViews, which uses it to show or hide the old-password row.
		// Views must also be bound before the listeners reference them.
		bindViews();
		setupListeners();
	}

}
