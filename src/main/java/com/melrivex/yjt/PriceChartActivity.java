/*
 * Builds and shows a line chart of thirteen fixed daily prices for a single product name when the
 * activity is created. One list of price items feeds both the chart entries and the X-axis label
 * formatter, so entry index i lines up with item i's date. The toolbar's left button finishes the
 * activity, and goBack reaches the same exit by clicking that button. A gesture listener is
 * registered, but all of its callbacks are empty.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.melrivex.yjt.adapter.DecimalValueFormatter;
import com.melrivex.yjt.adapter.PriceDateFormatter;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.PriceItem;
import com.melrivex.yjt.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情-白鱼价格折线图
 */
public class PriceChartActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton leftButton;

    @Override
    protected void goBack() {
        // Both the system back path and the toolbar button end in the same
        // IntentUtils.finishActivity call, because this simulates a click on that button.
        leftButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and toolbar are set up here, before the findViewById lookups below depend on
        // them.
        initLayout(R.layout.activity_price_chart, R.id.toolbar);

        titleText = (TextView) findViewById(R.id.actionbar_text);
        titleText.setText("白鱼价格");

        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(PriceChartActivity.this);
            }
        });

        // The prices are hardcoded in date order. Each item's date string becomes an axis label
        // and its price becomes a Y value.
        List<PriceItem> priceItems = new ArrayList<>();

        priceItems.add(new PriceItem("白鱼", "06-16", 3.22f));
        priceItems.add(new PriceItem("白鱼", "06-17", 3.34f));
        priceItems.add(new PriceItem("白鱼", "06-18", 3.28f));
        priceItems.add(new PriceItem("白鱼", "06-19", 3.40f));
        priceItems.add(new PriceItem("白鱼", "06-20", 3.43f));
        priceItems.add(new PriceItem("白鱼", "06-21", 3.50f));
        priceItems.add(new PriceItem("白鱼", "06-22", 3.45f));
        priceItems.add(new PriceItem("白鱼", "06-23", 3.35f));
        priceItems.add(new PriceItem("白鱼", "06-24", 3.43f));
        priceItems.add(new PriceItem("白鱼", "06-25", 3.56f));
        priceItems.add(new PriceItem("白鱼", "06-26", 3.81f));
        priceItems.add(new PriceItem("白鱼", "06-27", 3.58f));
        priceItems.add(new PriceItem("白鱼", "06-28", 3.75f));

        LineChart chart = (LineChart) findViewById(R.id.price_chart);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable dragging
        chart.setDragEnabled(true);

        // enable horizontal scaling only
        chart.setScaleXEnabled(true);
        // Only horizontal pinch zoom is allowed, so the user can stretch the date range while the
        // price axis is left to auto-scaling.
        chart.setScaleYEnabled(false);

        chart.setDescription(null);
        // With auto min/max on, the Y range is recomputed from the visible entries, so zooming
        // into 06-20..06-22 fits the axis to roughly 3.43 to 3.50.
        chart.setAutoScaleMinMaxEnabled(true);
        chart.getLegend().setEnabled(false);

        //隐藏右边Y轴
        chart.getAxisRight().setEnabled(false);
        // Every callback is empty, so registering this listener changes no chart behaviour.
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me, MotionEvent last, float velocityX, float velocityY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.lightblack));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // The formatter gets the same list that the entries below are indexed by, which keeps
        // labels and points aligned.
        xAxis.setValueFormatter(new PriceDateFormatter(priceItems));

        List<Entry> entries = new ArrayList<>();

        // X is the list index, not a date. Item 0 (06-16, 3.22) becomes Entry(0, 3.22) and item 12
        // (06-28, 3.75) becomes Entry(12, 3.75).
        for (int i = 0; i < priceItems.size(); i++) {
            entries.add(new Entry(i, priceItems.get(i).getPrice()));
        }

        LineDataSet set = new LineDataSet(entries, "价格");
        set.setColor(getResources().getColor(R.color.steelblue));
        set.setValueTextColor(getResources().getColor(R.color.lightblack));
        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(set);
        // The value labels drawn on each point go through DecimalValueFormatter instead of the
        // chart's default formatting.
        data.setValueFormatter(new DecimalValueFormatter());

        chart.setData(data);
        // Redraws the chart so that the data set just attached is shown.
        chart.invalidate();
    }
}
