// Stand-in for the chart library: a line chart, each data set a polyline with dots, broken where a value is NaN.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return 0f;
    }

    /**
     * No highlight lines are drawn for the tapped entry here; the library draws highlight lines
     * through it by default.
     */
    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            boolean open = false;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) {
                    open = false;
                } else if (open) {
                    path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
                } else {
                    path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                    open = true;
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) continue;
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), set.getCircleRadius() * density, paint);
            }
        }
    }
}
