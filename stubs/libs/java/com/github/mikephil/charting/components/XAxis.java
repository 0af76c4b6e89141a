// Stand-in for the chart library: the x axis, always drawn below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * Ignored here, where the axis is always at the bottom; the library's default position is the
     * top.
     */
    public void setPosition(XAxisPosition position) {
    }
}
