/*
 * Backs a drop-down list of strings with one row per string and highlights the row at
 * selectedPosition. getView reuses row views through a holder kept in the view's tag and styles
 * every row in bindView. The selected row gets accent text on the check_bg background, and the
 * other rows get the unselected colour on white. setSelectedPosition changes the highlight and
 * redraws every row.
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

public class DefaultDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Starts at 0, so the first item is highlighted before any choice is made; -1 turns styling
     * off.
     */
    private int selectedPosition = 0;//初始化选择项目的位置

    public DefaultDropDownAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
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
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefaultDropDownViewHolder holder;
        // A reused row already carries the holder stored when it was first inflated, so no lookup
        // is repeated.
        if (convertView != null) {
            holder = (DefaultDropDownViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new DefaultDropDownViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, DefaultDropDownViewHolder holder) {
        holder.textView.setText(items.get(position));
        // At -1 the colours are left alone, so a reused row keeps the style from its last bind.
        if (selectedPosition != -1) {//当你选择了的时候
            if (selectedPosition == position) {//选择其中一项进行改变
                holder.textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.textView.setBackgroundResource(R.color.check_bg);
            } else {//未选中的项使用默认样式
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.textView.setBackgroundResource(R.color.white);
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is redrawn so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    static class DefaultDropDownViewHolder {
        TextView textView;

        DefaultDropDownViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.text);
        }
    }
}
