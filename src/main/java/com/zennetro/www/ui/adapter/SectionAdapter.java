/*
 * Defines the contract for a two-dimensional grid adapter: column and row counts, a per-cell view
 * type, view holder creation by type, and binding by column and row.
 */
package com.zennetro.www.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionAdapter {
    public abstract int getColumnCount();

    public abstract int getRowCount();

    //viewtype
    public int getItemType(int column, int row) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int column, int row);
}
