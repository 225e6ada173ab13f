/*
 * Runs the first step of password recovery: it requests an SMS code for a mobile number, verifies
 * number and code, then opens ChangePasswordActivity in mode 1 with that number and finishes. The
 * get-code label is guarded by canGetCode; a successful send starts a 60-step countdown in
 * CountdownHandler, which reports back through this class's ProgressCallback methods onProgress
 * and onComplete. Submit disables the inputs during verification and re-enables them on every
 * failure path.
 */
package com.melrivex.yjt;

import android.os.Bundle;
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

import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity implements ProgressCallback {
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private Button nextButton;
    private ImageButton closeButton;
    private String mobileNo;

    /**
     * Built with this activity as its ProgressCallback.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);
    /**
     * Cleared when a code is requested and set again only in onComplete, so repeated taps during a
     * request or countdown do nothing.
     */
    private boolean canGetCode = true;

    private void handleVerifyResult(JSONObject json) {
        // This API reports success through "Successed" and errors through "ErrorMsg", not a status
        // code.
        if (json.optBoolean("Successed")) {
            Bundle args = new Bundle();
            args.putInt("mode", 1);
            args.putString("no", mobileNo);
            IntentUtils.startActivity(FindPasswordActivity.this, ChangePasswordActivity.class, args);
            // Finished after starting the next screen, so going back from there skips this one.
            IntentUtils.finishActivity(FindPasswordActivity.this);
        } else {
            ToastUtils.showToast(json.optString("ErrorMsg"));
            enableInputs();
        }
    }

    private void requestCode(String mobileNo) {
        // This number is remembered until submit replaces it with the number it verifies, which
        // handleVerifyResult forwards. Submit verifies whatever the field holds at the time it is pressed.
        this.mobileNo = mobileNo;
        UserApi.sendPhoneCode(mobileNo, "e", new JsonCallback() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(R.string.network_error);
                // On failure message 0 goes to the handler instead of a countdown starting.
                countdownHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(JSONObject json) {
                if(json.optBoolean("Successed")) {
                    // The countdown length of 60 is handed to the handler, which feeds each
                    // remaining value to onProgress.
                    countdownHandler.startCountdown(60);
                } else {
                    ToastUtils.showToast(json.optString("ErrorMsg"));
                    countdownHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.mobile_et);
        codeEdit = (EditText) findViewById(R.id.code_et);
        getCodeText = (TextView) findViewById(R.id.get_code_tv);
        nextButton = (Button) findViewById(R.id.next_btn);
        closeButton = (ImageButton) findViewById(R.id.close_btn);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetCodeClick();
            }
        });
    }

    private void enableInputs() {
        nextButton.setEnabled(true);
        nextButton.setText(R.string.next);
        mobileEdit.setEnabled(true);
        codeEdit.setEnabled(true);
    }

    private void disableInputs() {
        nextButton.setEnabled(false);
        nextButton.setText(R.string.processing);
        mobileEdit.setEnabled(false);
        codeEdit.setEnabled(false);
    }

    @Override
    protected void goBack() {
        // Back uses close so it gets the same exit animation as the close button.
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_pwd);
        this.initViews();
        this.bindListeners();
    }

    @Override
    public void onProgress(int current) {
        // The remaining count is formatted into the retry label, for example 42 into
        // login_code_retry.
        getCodeText.setText(String.format(getString(R.string.login_code_retry), current));
    }

    @Override
    public void onComplete() {
        canGetCode = true;
        getCodeText.setText(R.string.login_get_code);
    }

    public void submit() {
        // Disabled first, so each early return below must re-enable the inputs, as both empty
        // checks do.
        disableInputs();
        String mobileNo = mobileEdit.getText().toString();
        // requestCode does no emptiness check; only submit rejects an empty number.
        if (StringUtils.isEmpty(mobileNo)) {
            ToastUtils.showToast(R.string.login_mobile_empty);
            enableInputs();
            return;
        }
        String phoneCode = codeEdit.getText().toString();
        if (StringUtils.isEmpty(phoneCode)) {
            ToastUtils.showToast(R.string.login_code_empty);
            enableInputs();
            return;
        }
        this.mobileNo = mobileNo;
        UserApi.verifyPhone(mobileNo, phoneCode, "e", new JsonCallback() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(R.string.network_error);
                enableInputs();
            }

            @Override
            public void onSuccess(JSONObject json) {
                handleVerifyResult(json);
            }
        });
    }

    public void close() {
        finish();
        // No enter animation for the screen below; this one leaves with activity_dialog_exit.
        overridePendingTransition(0, R.anim.activity_dialog_exit);
    }

    public void onGetCodeClick() {
        if (canGetCode) {
            canGetCode = false;
            String mobileNo = mobileEdit.getText().toString();
            requestCode(mobileNo);
        }
    }
}
