/*
 * Stand-in for Android-PickerView's TimePickerView (not served by a registry). Written from the
 * app's callers (util/DateUtil, util/DateExtendUtils): a dialog around Android's DatePicker,
 * limited to the range given to the Builder and starting on setDate(); "确定" reports the chosen
 * day to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar startDate;
        private Calendar endDate;
        private int contentSize = 18;
        private int titleSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** YEAR_MONTH_DAY, the only type, is the day picker this stand-in shows. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Text size (sp) of the picker's own texts. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** Text size (sp) of the title. */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final DatePicker datePicker;
    private AlertDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        datePicker = new DatePicker(builder.context);
        // build() needs setRangDate first: a null start or end throws here, while the library's
        // picker falls back to its default year range when no range is set.
        datePicker.setMinDate(builder.startDate.getTimeInMillis());
        datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        setTextSize(datePicker, builder.contentSize);
    }

    private static void setTextSize(View view, int size) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), size);
            }
        }
    }

    /** The day the picker starts on (kept inside the range). */
    public void setDate(Calendar date) {
        long millis = Math.max(date.getTimeInMillis(), builder.startDate.getTimeInMillis());
        millis = Math.min(millis, builder.endDate.getTimeInMillis());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        if (dialog == null) {
            TextView title = new TextView(builder.context);
            title.setText("选择日期");
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    builder.context.getResources().getDisplayMetrics());
            title.setPadding(pad, pad, pad, pad);
            dialog = new AlertDialog.Builder(builder.context)
                    .setCustomTitle(title)
                    .setView(datePicker)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            datePicker.clearFocus();
                            Calendar c = Calendar.getInstance();
                            c.clear();
                            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            builder.listener.onTimeSelect(c.getTime(), datePicker);
                        }
                    })
                    .create();
        }
        dialog.show();
    }
}
