/*
 * Formats chart value labels with exactly two decimal places, so 3.5 shows as "3.50" and 2 shows
 * as "2.00".
 */
package com.melrivex.yjt.adapter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {
    private DecimalFormat formatter=new DecimalFormat("0.00");
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        return formatter.format(value);
    }
}
