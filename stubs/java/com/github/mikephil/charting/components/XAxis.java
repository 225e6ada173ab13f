/*
 * Stand-in for MPAndroidChart's XAxis (not served by a registry): the horizontal axis, whose
 * labels LineChart draws below the plot, where the app puts them.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** BOTTOM, the only position, is where LineChart draws the labels. */
    public void setPosition(XAxisPosition pos) {
    }
}
