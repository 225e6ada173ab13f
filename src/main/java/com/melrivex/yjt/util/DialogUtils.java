/*
 * Builds and shows alert dialogs with a confirm button and an optional cancel button, plus one
 * reflection helper for a dialog's showing flag. Every show variant funnels into
 * buildDialogWithButtons. That method gets a base builder from buildDialog, which sets the message
 * and custom view only when they are given, and then adds the buttons. Resource-id variants
 * resolve the string through the context first and then take the same path. The shortcut methods
 * fix the cancelable flag and the extra listeners, so a caller picks a variant by which of these
 * it needs.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melrivex.yjt.R;

import java.lang.reflect.Field;

public class DialogUtils {
    private static final String TAG = DialogUtils.class.getSimpleName();

    /**
     * Returns null when there is no context. Otherwise an empty message and a null view are simply
     * not set, so the dialog can hold either one of them, both, or neither.
     */
    public static AlertDialog.Builder buildDialog(Context context, String msg, View view, boolean cancelable) {
        if (context != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context).setCancelable(cancelable);
            if (!StringUtils.isEmpty(msg)) {
                dialog.setMessage(msg);
            }
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        } else {
            return null;
        }
    }

    public static AlertDialog.Builder buildDialogByResId(Context context, int resId, View contentView, boolean hideNegative, boolean cancelable, DialogInterface.OnClickListener positiveListener){
        return buildDialogWithButtons(context,context.getString(resId),contentView,hideNegative,cancelable,positiveListener,null);
    }


    /**
     * The confirm button always gets the caller's listener, even a null one. When the negative
     * button is shown without a listener, a default one dismisses the dialog, so cancel always
     * closes it. With hideNegative true, negativeListener is ignored.
     */
    public static AlertDialog.Builder buildDialogWithButtons(Context context, String msg, View view, boolean hideNegative, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder dialog = buildDialog(context, msg, view, cancelable);
        dialog.setPositiveButton(R.string.confirm, positiveListener);
        if (!hideNegative) {
            if (negativeListener == null) {
                negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }
            dialog.setNegativeButton(R.string.cancel, negativeListener);
        }
        return dialog;
    }

    /**
     * Shows nothing when the context is null. The builder is created and shown in one step, so the
     * caller never receives the dialog object.
     */
    public static void showDialog(Context context, String msg, View view, boolean hideNegative, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (context != null) {
            buildDialogWithButtons(context, msg, view, hideNegative, cancelable, positiveListener, negativeListener).show();
        }
    }

    public static void showResDialog(Context context, @StringRes int resId, View view, boolean hideNegative, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (context != null) {
            showDialog(context, context.getString(resId), view, hideNegative, cancelable, positiveListener, negativeListener);
        }
    }

    /**
     * The dialog is cancelable, the negative button follows hideNegative, and cancel uses the
     * default dismissing listener. showResDialogNoNegative differs only in making the dialog not
     * cancelable; its negative button still follows hideNegative.
     */
    public static void showResDialogWithListener(Context context, int resId, boolean hideNegative, DialogInterface.OnClickListener positiveListener) {
        showResDialog(context, resId, null, hideNegative, true, positiveListener, null);
    }

    public static void showResDialogNoNegative(Context context, int resId, boolean hideNegative, DialogInterface.OnClickListener positiveListener) {
        showResDialog(context, resId, null, hideNegative, false, positiveListener, null);
    }

    public static void showDialogWithListener(Context context, String msg, boolean hideNegative, DialogInterface.OnClickListener positiveListener) {
        showDialog(context, msg, null, hideNegative, true, positiveListener, null);
    }

    /**
     * Single-button information dialog: the negative button is hidden and confirm only dismisses.
     * The String overload below does the same for a literal message.
     */
    public static void showMessageDialog(Context context, int resId) {
        showResDialogWithListener(context, resId, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public static void showMessageDialog(Context context, String msg) {
        showDialogWithListener(context, msg, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public static void setDialogShowing(DialogInterface dialog, boolean shown) {
        try {
            // getDeclaredField only sees fields declared on that exact class, so the lookup climbs
            // two levels above the runtime class. If the field is not declared there, the
            // exception is only logged and the dialog is left unchanged.
            Field field = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // Overwrite the dialog's private mShowing flag; dismiss when it is set to true
            field.set(dialog, shown);
            if (shown) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

}
