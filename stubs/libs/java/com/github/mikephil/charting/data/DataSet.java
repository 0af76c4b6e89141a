// Stand-in for the chart library: a labelled list of entries with its colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean highlightEnabled = true;

    public DataSet(List<T> values, String label) {
        // A null list is kept as given here, so getEntryCount then throws, unlike the library,
        // which replaces it with an empty list.
        this.mValues = values;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /** Values are never written on the chart here. */
    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }
}
