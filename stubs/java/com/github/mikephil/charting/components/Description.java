/*
 * Stand-in for MPAndroidChart's Description (not served by a registry): the type of the chart's
 * description text, which the app only switches off (setDescription(null)).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
