/*
 * Stand-in for MPAndroidChart's Legend (not served by a registry): the chart's colour key, which
 * the app only switches off; LineChart draws none.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
