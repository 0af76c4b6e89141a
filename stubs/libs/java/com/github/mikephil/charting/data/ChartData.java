// Stand-in for the chart library: the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        this.mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }
}
