/*
 * Stand-in for MPAndroidChart's YAxis (not served by a registry): a vertical value axis of the
 * chart (left or right); LineChart draws it when enabled.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
