/*
 * Shows two choices and reports the pick as an integer. Tapping male closes the dialog and sends
 * 1; tapping female closes it and sends 0. The listener may be null, in which case a tap only
 * closes the dialog. The listener is called after dismiss, so it runs with the dialog already
 * closed.
 */
package com.melrivex.yjt.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivex.yjt.R;

/**
 * 修改性别的dialog
 */
public class ChooseGenderDialog extends Dialog {
    private ChangeGenderDialogListener changeGenderDialogListener;

    public ChooseGenderDialog(Context context, ChangeGenderDialogListener changeGenderDialogListener) {
        super(context, R.style.CustomDialog);
        this.changeGenderDialogListener = changeGenderDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_gender_dialog_layout);

        TextView male = (TextView) findViewById(R.id.male);
        male.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (changeGenderDialogListener != null) {
                    // 1 for male and 0 for female, as the listener interface documents. Changing
                    // either value breaks every listener relying on that mapping.
                    changeGenderDialogListener.onGenderChange(1);
                }
            }
        });

        TextView female = (TextView) findViewById(R.id.female);
        female.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (changeGenderDialogListener != null) {
                    changeGenderDialogListener.onGenderChange(0);
                }
            }
        });
    }


    /**
     * 修改性别的监听器，男为1，女为0
     */
    public interface ChangeGenderDialogListener {
        void onGenderChange(int gender);
    }
}
