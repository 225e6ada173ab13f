/*
 * A themed dialog for editing one text value, with a title, one edit box and two buttons. The
 * constructor only stores the title resource and the listener. The views are looked up in
 * onCreate, which Dialog runs during the first show. The left button closes the dialog and hands
 * the typed text to the listener; the right button only closes it.
 */
package com.melrivex.yjt.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivex.yjt.R;

/**
 * 修改信息的dialog
 */
public class ChangeInfoDialog extends Dialog {
    private int titleResId;

    private EditText contentEt;//编辑框

    private TextView titleTv;//标题

    private Button leftBtn;//确认按钮
    private Button rightBtn;//取消按钮

    private ChangeInfoDialogListener changeInfoDialogListener;

    public ChangeInfoDialog(Context context, int titleResId, ChangeInfoDialogListener changeInfoDialogListener) {
        super(context, R.style.CustomDialog);
        this.titleResId = titleResId;
        this.changeInfoDialogListener = changeInfoDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_info_dialog_layout);

        titleTv = (TextView) findViewById(R.id.dialog_title);
        // titleResId is a string resource id, so this resolves the text through resources rather
        // than showing the number.
        titleTv.setText(titleResId);
        contentEt = (EditText) findViewById(R.id.dialog_content);

        leftBtn = (Button) findViewById(R.id.dialog_left_btn);
        leftBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback fires. Reading contentEt afterwards still
                // works because dismiss hides the window but leaves the field reference and its
                // text in place.
                dismiss();
                if (changeInfoDialogListener != null) {
                    changeInfoDialogListener.onLeftButtonClick(contentEt.getText().toString());
                }
            }
        });

        rightBtn = (Button) findViewById(R.id.dialog_right_btn);
        rightBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Puts focus on the title instead of the edit box. show(String) repeats this after filling
        // the box.
        titleTv.requestFocus();
    }

    /**
     * show() must come first, because onCreate (which assigns contentEt) runs during the first
     * show. Calling setText earlier would hit a null field. Each call overwrites whatever the user
     * typed the last time.
     */
    public void show(String value) {
        show();
        contentEt.setText(value);
        titleTv.requestFocus();
    }

    /**
     * 修改信息的监听器
     */
    public interface ChangeInfoDialogListener {
        /**
         * 点击左边按钮
         */
        void onLeftButtonClick(String content);
    }
}
