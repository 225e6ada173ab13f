/*
 * Stand-in for MPAndroidChart's Legend (not served by a registry): the colour key under the chart,
 * one entry per data set; LineChart draws it when enabled.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
