/*
 * Stand-in for makeramen's SegmentedRadioGroup (not served by a registry). Written from
 * MyTaskActivity: a RadioGroup whose RadioButtons are drawn as one segmented control, each button
 * without its radio circle, the checked segment filled and the others outlined.
 */
package com.makeramen.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SegmentedRadioGroup extends RadioGroup {

    private static final int TINT = Color.rgb(0x46, 0x82, 0xB4);

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        float r = 5 * getResources().getDisplayMetrics().density;
        int stroke = Math.max(1, (int) getResources().getDisplayMetrics().density);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton button = (RadioButton) getChildAt(i);
            // outer corners round, inner ones square: top-left, top-right, bottom-right, bottom-left
            float left = i == 0 ? r : 0, right = i == count - 1 ? r : 0;
            float[] radii = {left, left, right, right, right, right, left, left};
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_checked}, segment(radii, TINT, stroke));
            bg.addState(new int[0], segment(radii, Color.WHITE, stroke));
            button.setBackground(bg);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{Color.WHITE, TINT}));
        }
    }

    private static GradientDrawable segment(float[] radii, int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(fill);
        d.setStroke(stroke, TINT);
        return d;
    }
}
