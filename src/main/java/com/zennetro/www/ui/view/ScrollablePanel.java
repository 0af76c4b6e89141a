/*
 * Builds a table that scrolls both ways from a SectionAdapter. The constructor nests a TableLayout
 * in a horizontal scroller, which sits in a vertical one. setPanelAdapter stores the adapter and
 * builds every cell at once. Each rebuild throws away all rows and asks the adapter for one view
 * holder per cell, bound by column and row, so cells are never recycled.
 */
package com.zennetro.www.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.zennetro.www.ui.adapter.SectionAdapter;

/**
 * 可上下左右滚动的表格: the adapter's rows of cells in a table (so each column takes its widest
 * cell), inside a horizontal scroller inside a vertical one.
 */
public class ScrollablePanel extends FrameLayout {

    private SectionAdapter panelAdapter;
    private TableLayout table;

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView verticalScroll = new ScrollView(context);
        HorizontalScrollView horizontalScroll = new HorizontalScrollView(context);
        table = new TableLayout(context);
        horizontalScroll.addView(table);
        verticalScroll.addView(horizontalScroll);
        addView(verticalScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(SectionAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    /**
     * Makes every cell again from the adapter, row by row.
     */
    public void notifyDataSetChanged() {
        // Clearing first lets the method run again after the data changes without leaving the old
        // rows in place.
        table.removeAllViews();
        // panelAdapter is null until setPanelAdapter has run, so this method needs that call to
        // come first.
        int columnCount = panelAdapter.getColumnCount();
        int rowCount = panelAdapter.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow(getContext());
            for (int column = 0; column < columnCount; column++) {
                // The view type is asked for each (column, row) pair, so cells of one table can
                // use different views. Three rows of four columns create and bind 12 holders.
                RecyclerView.ViewHolder holder = panelAdapter.createViewHolder(tableRow, panelAdapter.getItemType(column, row));
                panelAdapter.bindViewHolder(holder, column, row);
                tableRow.addView(holder.itemView);
            }
            table.addView(tableRow);
        }
    }
}
