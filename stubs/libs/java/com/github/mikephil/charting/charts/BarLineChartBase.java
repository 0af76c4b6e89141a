// Stand-in for the chart library: what the line and bar charts share: data, axes, legend, marker, drawing frame, tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * This axis is kept but never drawn, unlike the library, which draws a right y axis by
     * default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * The description is kept but never drawn, unlike the library, which writes its text in a
     * corner by default.
     */
    private final Description description = new Description();
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightEntry;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    // plot area in pixels, set by prepare()
    private float left, top, right, bottom;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        highlightEntry = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarkerView(MarkerView v) {
        marker = v;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** No animation here: the chart is drawn at once. */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    // The whole x range is always shown, unzoomed, with no grid background or border, and nothing
    // is logged: these change nothing.
    public void fitScreen() {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    /** Half the room the data takes either side of an x position (half a bar for bar charts). */
    protected abstract float xPadding();

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * (right - left);
    }

    protected float toPixelY(float y) {
        return bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * (bottom - top);
    }

    /** Axis ranges from the data and the plot area from the view size; false without data. */
    private boolean prepare() {
        // Without data the view stays blank, unlike the library, which writes a no-data message.
        if (mData == null) return false;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                if (Float.isNaN(e.getY())) continue;
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return false;
        if (yMin > yMax) {
            yMin = 0f;
            yMax = 0f;
        }
        xAxis.calculate(xMin - xPadding(), xMax + xPadding());
        // The y range is exactly the data's smallest and largest value, unlike the library, which
        // by default adds ten percent of the range above and below.
        axisLeft.calculate(yMin, yMax);
        paint.setTextSize(axisLeft.getTextSize() * density);
        float labelWidth = 0f;
        for (int i = 0; axisLeft.isEnabled() && i < Math.max(axisLeft.getLabelCount(), 2); i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(yLabel(i)));
        }
        left = labelWidth + 6 * density;
        right = getWidth() - 12 * density;
        top = 8 * density;
        bottom = getHeight() - (xAxis.isEnabled() ? xAxis.getTextSize() * density * 1.6f : 0f) - drawLegend(null, 0f);
        return right > left && bottom > top;
    }

    private float yValue(int i) {
        int n = Math.max(axisLeft.getLabelCount(), 2);
        return axisLeft.getAxisMinimum() + i * (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) / (n - 1);
    }

    private String yLabel(int i) {
        return axisLeft.getValueFormatter().getFormattedValue(yValue(i), axisLeft);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        if (axisLeft.isEnabled()) {
            paint.setTextSize(axisLeft.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < Math.max(axisLeft.getLabelCount(), 2); i++) {
                float y = toPixelY(yValue(i));
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(yLabel(i), left - 3 * density, y + paint.getTextSize() / 3f, paint);
            }
        }
        // The x labels always go below the plot, unlike the library, whose default position is
        // above it.
        if (xAxis.isEnabled()) drawXLabels(canvas);
        paint.setTextAlign(Paint.Align.LEFT);
        drawLegend(canvas, getHeight() - drawLegend(null, 0f));
        drawData(canvas);
        if (marker != null && highlightEntry != null) {
            marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            float x = Math.max(0f, Math.min(toPixelX(highlightEntry.getX()), getWidth() - marker.getWidth()));
            float y = toPixelY(highlightEntry.getY()) - marker.getHeight();
            canvas.save();
            canvas.translate(x, y < 0 ? y + marker.getHeight() : y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** A label at every granularity step of the x range, through the x axis formatter; one that would overlap the previous is left out. */
    private void drawXLabels(Canvas canvas) {
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float lastEnd = -Float.MAX_VALUE;
        for (int k = (int) Math.ceil(xAxis.getAxisMinimum() / step); k * step <= xAxis.getAxisMaximum(); k++) {
            float x = toPixelX(k * step);
            paint.setColor(xAxis.getGridColor());
            canvas.drawLine(x, top, x, bottom, paint);
            String label = xAxis.getValueFormatter().getFormattedValue(k * step, xAxis);
            float w = paint.measureText(label);
            if (x - w / 2f < lastEnd + 4 * density) continue;
            lastEnd = x + w / 2f;
            paint.setColor(Color.BLACK);
            canvas.drawText(label, Math.max(w / 2f, Math.min(getWidth() - w / 2f, x)), bottom + paint.getTextSize() * 1.2f, paint);
        }
    }

    /** Lays the legend (a form in the set's colour, then its label) out in rows from {@code y}; draws it when a canvas is given; returns its height. */
    private float drawLegend(Canvas canvas, float y) {
        if (!legend.isEnabled() || mData == null || mData.getDataSets().isEmpty()) return 0f;
        paint.setTextSize(legend.getTextSize() * density);
        float size = paint.getTextSize(), row = size * 1.5f, x = 8 * density;
        float height = row;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float w = size * 1.3f + paint.measureText(label) + size;
            if (x + w > getWidth() && x > 8 * density) {
                x = 8 * density;
                y += row;
                height += row;
            }
            if (canvas != null) {
                paint.setColor(set.getColor());
                float mid = y + row / 2f;
                if (legend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, mid - density, x + size, mid + density, paint);
                } else {
                    canvas.drawRect(x, mid - size / 2f, x + size, mid + size / 2f, paint);
                }
                paint.setColor(Color.BLACK);
                canvas.drawText(label, x + size * 1.3f, mid + size / 3f, paint);
            }
            x += w;
        }
        return height;
    }

    /** A tap highlights the entry nearest to it (of the sets with highlighting on) and shows it in the marker. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger counts, so a drag also ends in a highlight, and tapping the
        // highlighted entry again keeps it, unlike the library, which pans on a drag and clears a
        // repeated tap.
        if (event.getAction() != MotionEvent.ACTION_UP || !prepare()) return true;
        float best = Float.MAX_VALUE;
        int index = 0;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; set.isHighlightEnabled() && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) continue;
                float dx = toPixelX(e.getX()) - event.getX(), dy = toPixelY(e.getY()) - event.getY();
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    highlightEntry = e;
                    highlight = new Highlight(e.getX(), e.getY(), index);
                }
            }
            index++;
        }
        if (highlightEntry != null && marker != null) marker.refreshContent(highlightEntry, highlight);
        invalidate();
        return true;
    }
}
