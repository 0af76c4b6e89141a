/*
 * Shows a list of BrowsInfo entries in a RecyclerView as one line of text each, taken from
 * getContent. When a row is bound, its position is stored as the row view's tag. The adapter is
 * the click listener for every row, and it reads that tag to report the tapped position to an
 * OnItemClickListener.
 */
package com.zennetro.www.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.model.bean.BrowsInfo;

import java.util.ArrayList;
import java.util.List;

public class BrowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, so the caller's list is what getItemCount and onBindViewHolder read.
     */
    private List<BrowsInfo> browses;//浏览信息列表
    private Context context;//上下文参数

    public BrowsAdapter(Context context, ArrayList<BrowsInfo> browses) {
        this.browses = browses;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return browses.size();
    }

    /**
     * While this is null, taps on rows do nothing.
     */
    private OnItemClickListener listener = null;//监听器

    //暴露接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BrowsViewHolder) holder).titleView.setText(browses.get(position).getContent());//contentview上的文字
        // Rebound on every recycle, so the tag always matches the row's current position; onClick
        // depends on it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, which is why onBindViewHolder can cast every holder to
        // BrowsViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BrowsViewHolder holder;

            View view = LayoutInflater.from(context).inflate(R.layout.item_browsrecycler, null);
            holder = new BrowsViewHolder(view);
            // A single adapter instance handles clicks for all rows; the row is identified through
            // the tag, not through the listener.
            view.setOnClickListener(this);


        return holder;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The cast relies on onBindViewHolder having stored an Integer tag on this view.
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    //浏览条目的viewholder
    class BrowsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;//浏览的内容

        public BrowsViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_brows);
        }
    }
}
