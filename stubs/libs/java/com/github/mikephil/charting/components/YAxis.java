// Stand-in for the chart library: a y axis (the left one is drawn, the right one never).
package com.github.mikephil.charting.components;

/**
 * The library's y axis pads its data range by 10% above and below by default; none is added here.
 */
public class YAxis extends AxisBase {
}
