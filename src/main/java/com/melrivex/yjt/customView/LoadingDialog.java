/*
 * A progress dialog with the default progress theme unless a theme is passed. Both short
 * constructors delegate to the three-argument one. onCreate turns off cancelling and removes the
 * dimming behind the window, and attaches the optional key listener.
 */
package com.melrivex.yjt.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melrivex.yjt.R;

/**
 * 加载进度条
 */
public class LoadingDialog extends Dialog {

    private DialogInterface.OnKeyListener onKeyListener;

    public LoadingDialog(Context context) {
        this(context, R.style.CustomProgressDialog, null);
    }

    public LoadingDialog(Context context, DialogInterface.OnKeyListener onKeyListener) {
        this(context, R.style.CustomProgressDialog, onKeyListener);
    }

    public LoadingDialog(Context context, int theme, DialogInterface.OnKeyListener onKeyListener) {
        super(context, theme);
        this.onKeyListener = onKeyListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        // With cancelling off, back and outside taps never close it. The owner must call dismiss,
        // or react to keys through the key listener.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);
        if(onKeyListener != null) {
            setOnKeyListener(onKeyListener);
        }
    }
}
