/*
 * Shows a titled dialog with one text field for editing a single value. The title resource and
 * confirm callback come in through the constructor, and onCreate builds the views. The left button
 * dismisses the dialog and passes the field's text to the listener, while the right button only
 * dismisses. show() is routed through showWithText, which sets any text only after super.show(),
 * because the views exist only once onCreate has run.
 */
package com.melrivex.yjt.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.util.StringUtils;

/**
 * 更改用户个人资料对话框
 */
public class EditInfoDialog extends Dialog {

    @StringRes
    private int titleResId;
    private OnConfirmListener listener;
    private TextView titleView;
    private EditText contentEdit;
    private Button leftBtn, rightBtn;

    public interface OnConfirmListener {

        /**
         * 确认更改监听器
         *
         * @param dialog  Dialog
         * @param content 用户编辑后的内容
         */
        void onConfirm(EditInfoDialog dialog, String content);
    }

    public EditInfoDialog(Context context, @StringRes int titleResId, OnConfirmListener listener) {
        super(context, R.style.CustomDialog);
        this.titleResId = titleResId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_info_dialog_layout);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(titleResId);
        contentEdit = (EditText) findViewById(R.id.dialog_content);
        leftBtn = (Button) findViewById(R.id.dialog_left_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then hands over the text exactly as typed, including an empty
                // string; with a null listener the edit is dropped.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(EditInfoDialog.this, contentEdit.getText().toString());
                }
            }
        });
        rightBtn = (Button) findViewById(R.id.dialog_right_btn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        showWithText(null);
    }

    public void showWithText(String content) {
        // Must come first: on the first show it triggers onCreate, which is what assigns
        // contentEdit.
        super.show();
        if (!StringUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // Pre-filled text is fully selected on focus, so typing replaces it outright; with
            // null or empty content the field is left as it was.
            contentEdit.setSelectAllOnFocus(true);
        }
        // The 200 ms delay gives the dialog window time to take focus before the soft keyboard is
        // requested; SHOW_IMPLICIT asks for the keyboard without forcing it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.requestFocus();
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
