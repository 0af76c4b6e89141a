// Stand-in for the chart library: an axis: its range, label count, step, grid colour and label formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int gridColor = Color.GRAY;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean customMin;
    private boolean customMax;
    private float axisMinimum;
    private float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter set, or one writing the number with up to two decimals. */
    public IAxisValueFormatter getValueFormatter() {
        // The library's default formatter uses a decimal count worked out from the label step, not
        // this fixed pattern.
        if (valueFormatter == null) {
            valueFormatter = new IAxisValueFormatter() {
                private final DecimalFormat format = new DecimalFormat("0.##");

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return valueFormatter;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /** Labels are always spread evenly over the range, so {@code force} changes nothing here. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    /** Sets the range from the data, except the ends the app fixed; an empty range is widened by 1 each way. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin;
        float max = customMax ? axisMaximum : dataMax;
        if (max == min) {
            max += 1f;
            min -= 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
