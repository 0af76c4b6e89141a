// Stand-in for the chart library: a bar chart, each entry a rectangle of the data's bar width from 0 to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pads the x range by half a bar each side, as the library does only after setFitBars(true);
     * by default it leaves edge bars half cut.
     */
    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = toPixelY(Math.max(getAxisLeft().getAxisMinimum(), Math.min(0f, getAxisLeft().getAxisMaximum())));
        for (IBarDataSet set : mData.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) continue;
                float y = toPixelY(e.getY());
                canvas.drawRect(toPixelX(e.getX() - half), Math.min(y, base), toPixelX(e.getX() + half), Math.max(y, base), paint);
            }
        }
    }
}
