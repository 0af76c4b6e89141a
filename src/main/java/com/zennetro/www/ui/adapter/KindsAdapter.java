/*
 * Shows report kinds in a RecyclerView and colours the entry at selectedPosition blue and the
 * others black. Each bind stores the row's position as its tag. The adapter is the click listener
 * for all rows and passes that position to an OnItemClickListener, which can then call
 * setSelectedPosition to move the highlight and refresh every row.
 */
package com.zennetro.www.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.R;

import java.util.List;

public class KindsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<String> kinds;//报告类型列表
    /**
     * Starts at 0; a value of -1 leaves the text colours as they were.
     */
    private int selectedPosition = 0;//选择的位置，主要是存筛选窗口的位置
    private Context context;//需要上下文

    public KindsAdapter(Context context, List<String> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @Override
    public int getItemCount() {
        return kinds.size();
    }

    public KindsViewHolder createKindsViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_recycler_kinds, null);
        KindsViewHolder holder = new KindsViewHolder(view);
        // A single adapter instance handles clicks for all rows, which are told apart by tag.
        view.setOnClickListener(this);
        return holder;
    }

    //数据绑定
    public void bindKinds(KindsViewHolder holder, int position) {
        //将文字加入标签中
        holder.nameView.setText(kinds.get(position));
        // onClick reads this tag back, and it is rewritten on each recycle.
        holder.itemView.setTag(position);
        //设置后面的标签，当你的主菜单筛选点击的时候，看是否选中了其中一个
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                // For example, after setSelectedPosition(2) the rebind paints row 2 blue and every
                // other row black.
                holder.nameView.setTextColor(Color.parseColor("#2577e3"));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindKinds((KindsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createKindsViewHolder(parent, viewType);
    }

    //当新建viewholder的时候，初始化显示的内容
    public class KindsViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public KindsViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_item_kinds);
        }
    }

    //更改选中的位置并刷新
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old and the new selected rows must be
        // restyled.
        notifyDataSetChanged();
    }

    //设置每个标签的监听接口
    private OnItemClickListener listener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //暴露接口，在外界判断
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The cast relies on the Integer tag that bindKinds set.
            listener.onItemClick(view, (int) view.getTag());
        }
    }
}
