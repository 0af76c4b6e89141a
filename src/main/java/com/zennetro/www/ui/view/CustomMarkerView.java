/*
 * Marks a chart entry: when the user highlights an entry, its y value is written as text into the
 * layout's tvContent view before the base class refreshes the marker.
 */
package com.zennetro.www.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.zennetro.www.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 图表的标记: shows the value of the entry the user touched.
 */
public class CustomMarkerView extends MarkerView {

    private TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Concatenating with the empty string turns the float into text, so 12.5 shows as "12.5"
        // and 3 shows as "3.0".
        tvContent.setText("" + e.getY());
        super.refreshContent(e, highlight);
    }
}
