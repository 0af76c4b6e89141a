/*
 * Drives a list of filter options as text rows and marks the row at selectedPosition with the
 * drop_down_selected colour on check_bg, while the other rows get drop_down_unselected on white.
 * Row views are recycled through a ViewHolder stored as the view tag. setSelectedPosition stores
 * the new index and triggers a full redraw, so bindView restyles every visible row.
 */
package com.zennetro.www.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.www.R;

import java.util.List;

public class DropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Defaults to 0, so the first option is marked until the caller picks another.
     */
    private int selectedPosition = 0;//选中的位置

    public DropDownAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag set at inflation holds this row's ViewHolder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(position, holder);
        return convertView;
    }

    public void bindView(int position, ViewHolder holder) {
        holder.textView.setText(items.get(position));//设置筛选的内容
        // Because nothing is reset at -1, a recycled row keeps whatever colours it last had.
        if (selectedPosition != -1) {//-1时不标记选中项
            if (selectedPosition == position) {//选中的颜色发生变化
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.textView.setBackgroundResource(R.color.check_bg);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.textView.setBackgroundResource(R.color.white);
            }
        }
    }

    static class ViewHolder {
        TextView textView;

        ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.text);
        }
    }
}
