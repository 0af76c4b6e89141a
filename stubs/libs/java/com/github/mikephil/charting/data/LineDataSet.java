// Stand-in for the chart library: a line's entries, drawn as a polyline with dots.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private int circleColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** One colour for every dot of the line. */
    @Override
    public int getCircleColor(int index) {
        return circleColor;
    }

    /** Dots are drawn solid, the area under the line is never filled. */
    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawFilled(boolean filled) {
    }
}
