/*
 * Shows a loading indicator dialog that cannot be cancelled and does not dim the screen. A
 * caller-supplied key listener, if given, is attached in onCreate.
 */
package com.melrivex.yjt.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melrivex.yjt.R;

/**
 * 自定义进度框
 * 加载提示框
 */
public class LoadingDialog extends Dialog {
    private OnKeyListener keyListener;

    public LoadingDialog(Context context, int theme, OnKeyListener onKeyListener) {
        super(context, theme);
        this.keyListener = onKeyListener;
    }

    public LoadingDialog(Context context, OnKeyListener onKeyListener) {
        this(context, R.style.CustomProgressDialog, onKeyListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        // Back presses and outside touches can't close it, so the optional key listener is the
        // caller's only hook on keys.
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        if (keyListener != null) {
            this.setOnKeyListener(keyListener);
        }
    }
}
