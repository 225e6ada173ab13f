/*
 * Login screen with two modes that share the same two input fields: account and password, or
 * mobile number and SMS code. toggleLoginMode reconfigures the fields and flips isPhoneMode.
 * submitLogin checks that both fields are filled, then calls UserApi.login or UserApi.phoneLogin,
 * and every result goes through handleLoginResponse. On success, handleLoginResponse saves the
 * user, runs setUpSession, broadcasts a logged-in intent and closes the screen; on any failure it
 * re-enables the form. Code requests are gated by canRequestCode, which is cleared on click and
 * set again only in onComplete.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.melrivex.yjt.api.UserApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.contract.ProgressCallback;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.util.DebouncedClickListener;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements ProgressCallback {
	
	/**
	 * Length caps applied through InputFilter.LengthFilter in toggleLoginMode: 20 characters for
	 * the account, 11 digits for the phone number and 6 digits for the code; a password gets no
	 * cap.
	 */
	private static final int MAX_ACCOUNT_LEN = 20,
			MAX_PHONE_LEN = 11, MAX_CODE_LEN = 6;
	/**
	 * Built with this activity, which is a ProgressCallback; sendVerificationCode either starts it
	 * with 60 or sends it an empty message 0.
	 */
	private CountdownHandler countdownHandler = new CountdownHandler(this);
	
	TextView registerTv;
	ImageView accountIcon;
	TextView countryCodeTv;
	EditText accountEdit;
	ImageView passwordIcon;
	EditText passwordEdit;
	TextView getCodeTv;
	TextView forgotPwdTv;
	Button loginButton;
	TextView switchLoginTv;
	
	private ImageButton closeButton;
	
	/**
	 * isPhoneMode chooses the API call, the empty-field messages and the field setup.
	 * canRequestCode is false from a code click until onComplete runs.
	 */
	private boolean isPhoneMode = false,
			canRequestCode = true; // countdown state
	
	/**
	 * Success needs both "Successed" true and saveUserInfo returning true; if the save fails, the
	 * error branch runs and shows ErrorMsg. setUpSession runs after the save because it reads the
	 * saved user id.
	 */
	private void handleLoginResponse(JSONObject json) {
		if (json.optBoolean("Successed") && UserAccount.saveUserInfo(json.optJSONObject("Object"))) {
			setUpSession();
			ToastUtils.showToast(R.string.login_succeeded);
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.melrivex.yjt.loggedIn"));
			closeLogin();
		} else {
			// error
			ToastUtils.showToast(json.optString("ErrorMsg"));
			// Re-enables the fields that submitLogin disabled, so the user can retry.
			enableForm();
		}
	}

	/**
	 * Sets up the session of the account just saved (login and register): contact table, push
	 * binding, chat connection and contact sync.
	 */
	static void setUpSession() {
		// Creates the contact table keyed by the saved user id, so this must follow
		// UserAccount.saveUserInfo; login and registration both call it after saving.
		SqliteDAO.getInstance().createUserTable(UserAccount.getUserId());
		// bind account for push
		PushServiceFactory.getCloudPushService().bindAccount(String.valueOf(UserAccount.getUserId()), new CommonCallback() {
			@Override public void onSuccess(String arg0) {
				Logger.debug("LOGIN", "account bind success");
			}
			
			@Override public void onFailed(String arg0, String arg1) {
				Logger.warning("LOGIN", "account bind failed");
			}
		});
		RongCloudManager.connect();
		UserAccount.resetListener();
	}
	
	private void sendVerificationCode(String mobile) {
		UserApi.sendPhoneCode(mobile, "l", new JsonCallback() {
			@Override public void onFailure(String error) {
				ToastUtils.showToast(R.string.network_error);
				// A network failure sends message 0 to the handler instead of starting the
				// countdown.
				countdownHandler.sendEmptyMessage(0);
			}
			
			@Override public void onSuccess(JSONObject json) {
				if (json.optBoolean("Successed")) {
					// The server accepted the request, so a 60-step countdown starts and drives
					// onProgress and onComplete.
					countdownHandler.startCountdown(60);
				} else {
					ToastUtils.showToast(json.optString("ErrorMsg"));
					countdownHandler.sendEmptyMessage(0);
				}
			}
		});
	}
	
	private void bindViews() {
	    registerTv = (TextView) findViewById(R.id.register_tv);
	    accountIcon = (ImageView) findViewById(R.id.acc_icon);
	    countryCodeTv = (TextView) findViewById(R.id.mobile_country_code_tv);
	    accountEdit = (EditText) findViewById(R.id.acc_et);
	    passwordIcon = (ImageView) findViewById(R.id.pwd_icon);
	    passwordEdit = (EditText) findViewById(R.id.pwd_et);
	    getCodeTv = (TextView) findViewById(R.id.mobile_login_get_code_tv);
	    forgotPwdTv = (TextView) findViewById(R.id.forgot_pwd_tv);
	    loginButton = (Button) findViewById(R.id.login_btn);
	    switchLoginTv = (TextView) findViewById(R.id.switch_login_tv);
	    closeButton = (ImageButton) findViewById(R.id.login_close_btn);
	}
	
	private void bindListeners() {
		// Only this listener is debounced; it finishes the login screen before starting
		// registration.
		registerTv.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				finish();
				IntentUtils.startActivity(LoginActivity.this, RegisterActivity.class);

			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeLogin();
			}
		});
		switchLoginTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleLoginMode();
			}
		});
		getCodeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onGetCodeClicked();
			}
		});
		forgotPwdTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts password recovery first, then finishes this screen.
				IntentUtils.startActivity(LoginActivity.this, FindPasswordActivity.class);
				IntentUtils.finishActivity(LoginActivity.this);
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitLogin();
			}
		});
	}
	
	
	//恢复
	private void enableForm() {
		// Each path of submitLogin that does not succeed ends here; on success the screen closes
		// instead, so the form stays disabled.
		loginButton.setEnabled(true);
		loginButton.setText(R.string.login);
		accountEdit.setEnabled(true);
		passwordEdit.setEnabled(true);
	}
	
	//正在登陆
	private void disableForm() {
		// Called at the start of submitLogin so a second tap cannot send another request while one
		// is pending.
		loginButton.setEnabled(false);
		loginButton.setText(R.string.logging_in);
		accountEdit.setEnabled(false);
		passwordEdit.setEnabled(false);
	}

	@Override protected void goBack() {
		closeLogin();
	}
	
	@Override public void onProgress(int progress) {
		// Fills login_code_retry with the current progress value, e.g. 42 gives the retry text
		// with 42 in it.
		getCodeTv.setText(String.format(getString(R.string.login_code_retry), progress));
	}
	
	@Override public void onComplete() {
		// Lets onGetCodeClicked send another request.
		canRequestCode = true;
		getCodeTv.setText(R.string.login_get_code);
	}
	
	/**
	 * Validation picks a message id by mode. For example, phone mode with an empty number shows
	 * login_mobile_empty; account mode with an empty password shows login_pwd_empty. Both cases
	 * fall through to the toast and re-enable the form.
	 */
	public void submitLogin() {
		disableForm();
		String inputAcc = accountEdit.getText().toString();
		String inputPwd = passwordEdit.getText().toString();
		int msgId;
		if (StringUtils.isEmpty(inputAcc)) {
			// required
			msgId = isPhoneMode ? R.string.login_mobile_empty : R.string.login_acc_empty;
		} else if (StringUtils.isEmpty(inputPwd)) {
			// required
			msgId = isPhoneMode ? R.string.login_code_empty : R.string.login_pwd_empty;
		} else {
			// request to server
			if (isPhoneMode) {
				UserApi.phoneLogin(inputAcc, inputPwd, new JsonCallback() {
					@Override public void onFailure(String error) {
						ToastUtils.showToast(R.string.network_error);
						enableForm();
					}
					
					@Override public void onSuccess(JSONObject json) {
						handleLoginResponse(json);
					}
				});
			} else {
				UserApi.login(inputAcc, inputPwd, new JsonCallback() {
					@Override public void onFailure(String error) {
						ToastUtils.showToast(R.string.network_error);
						enableForm();
					}
					
					@Override public void onSuccess(JSONObject json) {
						handleLoginResponse(json);
					}
				});
			}
			// Skips the toast and re-enable below; the form stays disabled until a callback
			// reports the result.
			return;
		}
		ToastUtils.showToast(msgId);
		enableForm();
	}
	
	public void closeLogin() {
		finish();
		overridePendingTransition(0, R.anim.activity_dialog_exit);
	}
	
	/**
	 * Each switch clears both fields and replaces their filters and input types, so text typed in
	 * one mode is never submitted in the other.
	 */
	public void toggleLoginMode() {
		if (isPhoneMode) {
			// switch to account mode
			InputFilter[] filter = new InputFilter[] {
				new InputFilter.LengthFilter(MAX_ACCOUNT_LEN)
			};
			accountIcon.setImageResource(R.mipmap.user_dark_gray);
			countryCodeTv.setVisibility(View.GONE);
			accountEdit.setText("");
			accountEdit.setHint(R.string.login_acc_hint);
			accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			accountEdit.setFilters(filter);
			passwordIcon.setImageResource(R.mipmap.lock_dark_gray);
			passwordEdit.setText("");
			passwordEdit.setHint(R.string.login_pwd_hint);
			// password input type
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// An empty filter array removes the 6-digit code limit left over from phone mode.
			passwordEdit.setFilters(new InputFilter[0]);
			getCodeTv.setVisibility(View.GONE);
			switchLoginTv.setText(R.string.login_mobile_login);
			isPhoneMode = false;
		} else {
			// switch to phone number mode
			accountIcon.setImageResource(R.mipmap.phone);
			accountEdit.setText("");
			accountEdit.setHint(R.string.login_mobile_hint);
			accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			InputFilter[] filter = new InputFilter[] {
				new InputFilter.LengthFilter(MAX_PHONE_LEN)
			};
			accountEdit.setFilters(filter);
			countryCodeTv.setVisibility(View.VISIBLE);
			passwordIcon.setImageResource(R.mipmap.message);
			passwordEdit.setText("");
			passwordEdit.setHint(R.string.login_code_hint);
			filter = new InputFilter[] {
				new InputFilter.LengthFilter(MAX_CODE_LEN)
			};
			passwordEdit.setFilters(filter);
			passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			getCodeTv.setVisibility(View.VISIBLE);
			switchLoginTv.setText(R.string.login_normal);
			isPhoneMode = true;
		}
	}
	
	/**
	 * Sends the account field's current text as the mobile number and moves focus to the code
	 * field. Clicks are ignored while canRequestCode is false.
	 */
	public void onGetCodeClicked() {
		if (canRequestCode) {
			canRequestCode = false;
			sendVerificationCode(accountEdit.getText().toString());
			passwordEdit.requestFocus();
		}
	}
	
    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Views must be bound before bindListeners attaches listeners to them.
		bindViews();
		bindListeners();
	}
}
