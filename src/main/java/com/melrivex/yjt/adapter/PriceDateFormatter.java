/*
 * Labels the chart's x-axis: each axis value is cast to an int index into the price list and shown
 * as that item's date, so 2.7 labels item 2.
 */
package com.melrivex.yjt.adapter;

import com.melrivex.yjt.bean.PriceItem;

import java.util.List;

public class PriceDateFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter{
    private List<PriceItem> priceItems;
    public PriceDateFormatter(List<PriceItem> priceItems){
        this.priceItems=priceItems;
    }
    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        return priceItems.get((int)value).getDate();
    }
}
