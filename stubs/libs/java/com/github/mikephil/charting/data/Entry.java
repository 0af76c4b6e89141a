// Stand-in for the chart library: one point of a data set (x position, y value).
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    /**
     * The y value is fixed here; the library's Entry also has setY.
     */
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** BarData.groupBars moves the bars of a group side by side. */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
