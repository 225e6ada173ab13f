/*
 * Registers a user with a mobile number and a phone verification code, then signs the user in.
 * Tapping the get-code text sends a code request, guarded by codeSendable. A successful request
 * starts countdownHandler, which was built with this activity as its ProgressCallback; onProgress
 * and onComplete update the label and allow a new request. Submitting disables the form, checks
 * both fields and calls the register API. handleRegisterResult then saves the user, sets up the
 * session and broadcasts the login, or shows the server error and enables the form again.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.api.UserApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.contract.ProgressCallback;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements ProgressCallback {
    private TextView loginTv;
    private EditText mobileEt;
    private EditText codeEt;
    private TextView getCodeTv;
    private Button registerBtn;
    private ImageButton closeButton;
    /**
     * Built with this activity so that the countdown can report through onProgress and onComplete.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);
    /**
     * Cleared when a code is requested and set again only in onComplete, so taps during a pending
     * request or a running countdown send nothing.
     */
    private boolean codeSendable = true;

    private void handleRegisterResult(JSONObject json) {
        // Both parts must succeed: the server must set "Successed" and UserAccount must store the
        // "Object" payload, or the error path runs.
        if (json.optBoolean("Successed") && UserAccount.saveUserInfo(json.optJSONObject("Object"))) {
            LoginActivity.setUpSession();
            ToastUtils.showToast(R.string.register_succeeded);
            // Other screens registered with the local broadcast manager learn that a user has
            // logged in.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.melrivex.yjt.loggedIn"));
            closeRegister();
        } else {
            ToastUtils.showToast(json.optString("ErrorMsg"));
            // Re-enables the fields and the button that submitRegister disabled.
            resetForm();
        }
    }

    private void requestCode(String mobile) {
        // "r" is passed as the code type to sendPhoneCode.
        UserApi.sendPhoneCode(mobile, "r", new JsonCallback() {
            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(R.string.network_error);
                // Posts message 0 to countdownHandler when no countdown is started, on network
                // failure and on server rejection alike.
                countdownHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json.optBoolean("Successed")) {
                    // Starts the retry countdown at 60, with each step shown through onProgress.
                    countdownHandler.startCountdown(60);
                } else {
                    ToastUtils.showToast(json.optString("ErrorMsg"));
                    countdownHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void bindViews() {
        this.mobileEt = (EditText) this.findViewById(R.id.mobile_et);
        this.codeEt = (EditText) this.findViewById(R.id.code_et);
        this.getCodeTv = (TextView) this.findViewById(R.id.register_get_code_tv);
        this.loginTv = (TextView) this.findViewById(R.id.login_tv);
        this.registerBtn = (Button) this.findViewById(R.id.register_btn);
        this.closeButton = (ImageButton) this.findViewById(R.id.register_close_btn);
    }

    private void bindListeners() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRegister();
            }
        });
        this.registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
        this.loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
        this.getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
    }

    private void resetForm() {
        this.registerBtn.setEnabled(true);
        this.registerBtn.setText(R.string.register);
        this.mobileEt.setEnabled(true);
        this.codeEt.setEnabled(true);
    }

    private void disableForm() {
        this.registerBtn.setEnabled(false);
        this.registerBtn.setText(R.string.registering);
        this.mobileEt.setEnabled(false);
        this.codeEt.setEnabled(false);
    }

    @Override
    protected void goBack() {
        closeRegister();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        this.bindViews();
        this.bindListeners();
    }

    @Override
    public void onProgress(int remained) {
        // Fills the retry label with the remaining count, such as 59 after the first step.
        getCodeTv.setText(String.format(getString(R.string.login_code_retry), remained));
    }

    @Override
    public void onComplete() {
        // Allows requestVerifyCode to send again.
        codeSendable = true;
        getCodeTv.setText(R.string.login_get_code);
    }

    public void submitRegister() {
        // The form is disabled first, and each path that sends no request or fails enables it
        // again through resetForm.
        this.disableForm();
        String mobile = this.mobileEt.getText().toString();
        String code = this.codeEt.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.login_mobile_empty);
            this.resetForm();
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.login_code_empty);
            this.resetForm();
        } else {
            UserApi.register(mobile, code, new JsonCallback() {
                @Override
                public void onFailure(String error) {
                    ToastUtils.showToast(R.string.network_error);
                    resetForm();
                }

                @Override
                public void onSuccess(JSONObject json) {
                    handleRegisterResult(json);
                }
            });
        }
    }

    public void goToLogin() {
        // Finishes this screen before opening login, so back from login does not return here.
        this.finish();
        IntentUtils.startActivity(this, LoginActivity.class);
    }

    public void requestVerifyCode() {
        if (codeSendable) {
            codeSendable = false;
            // Sends whatever the mobile field holds.
            this.requestCode(this.mobileEt.getText().toString());
        }
    }

    public void closeRegister() {
        this.finish();
        // Plays no enter animation for the screen beneath and the dialog exit animation for this
        // one; goBack uses the same path.
        this.overridePendingTransition(0, R.anim.dialog_exit);
    }
}
