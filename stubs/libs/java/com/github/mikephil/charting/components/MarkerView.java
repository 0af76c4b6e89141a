// Stand-in for the chart library: the view a chart shows over the touched entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called by the chart with the touched entry before the marker is drawn; subclasses fill their views. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
