/*
 * Shows a two-choice dialog for picking a gender and reports the choice to the listener given at
 * construction. Each of the two text views dismisses the dialog first, then passes its numeric
 * code to the listener if one was set.
 */
package com.melrivex.yjt.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivex.yjt.R;

public class GenderDialog extends Dialog {

    public interface OnGenderSelectedListener {
        /**
         * Receives 1 when the male view is tapped and 0 when the female view is tapped, as
         * hard-coded in onCreate.
         */
        void onGenderSelected(int gender);
    }

    private OnGenderSelectedListener listener;

    public GenderDialog(Context context, OnGenderSelectedListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_gender_dialog_layout);
        TextView male = (TextView) findViewById(R.id.male);
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onGenderSelected(1);
                }
            }
        });
        TextView female = (TextView) findViewById(R.id.female);
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onGenderSelected(0);
                }
            }
        });
    }
}
