// Stand-in for the chart library: a bar chart's data, with the bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /** Width of one bar in x units. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Places the i-th bar of every set side by side: group i starts at fromX + i * groupWidth,
     * where groupWidth = sets * (barWidth + barSpace) + groupSpace, and each bar sits at its
     * centre after half the group space and its share of bar space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Any number of sets is accepted here; the library throws unless at least two sets are
        // grouped.
        float groupWidth = mDataSets.size() * (barWidth + barSpace) + groupSpace;
        for (int s = 0; s < mDataSets.size(); s++) {
            IBarDataSet set = mDataSets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2f
                        + s * (barWidth + barSpace) + (barWidth + barSpace) / 2f);
            }
        }
    }
}
