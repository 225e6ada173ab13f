/*
 * Stand-in for suke's SwitchButton (not served by a registry). Written from
 * GroupChatDetailActivity: Android's own Switch, reporting changes of its checked state to the
 * SwitchButton.OnCheckedChangeListener with the button itself.
 */
package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener l) {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                l.onCheckedChanged(SwitchButton.this, isChecked);
            }
        });
    }
}
