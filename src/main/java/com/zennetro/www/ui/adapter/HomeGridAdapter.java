/*
 * Fills a grid with eight fixed entries, each an icon paired with a label. The icons and labels
 * arrays are matched by index, and getView reuses cells through a holder stored as the view tag.
 */
package com.zennetro.www.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.www.R;

public class HomeGridAdapter extends BaseAdapter {

    private Context context;

    public HomeGridAdapter(Context context) {
        this.context = context;
    }

    //初始化网格
    private int[] icons = {R.drawable.newhouse, R.drawable.oldhouse, R.drawable.land,
            R.drawable.estate, R.drawable.index, R.drawable.enconmic, R.drawable.policy, R.drawable.moreother};
    /**
     * Must match icons in order, and it must have at least as many entries, because getCount uses
     * icons.length to index both arrays.
     */
    private String[] labels = {"新房", "二手房", "土地", "小区", "指数", "经济指标", "政策", "其它"};


    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Only new cells are inflated; a recycled cell brings its holder along in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepager_gridview, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (GridViewHolder) convertView.getTag();
        holder.iconView.setImageResource(icons[position]);//设置图标
        holder.labelView.setText(labels[position]);//设置标签
        return convertView;
    }

    static class GridViewHolder {
        ImageView iconView;
        TextView labelView;

        public GridViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.iv_item_homepage);
            labelView = (TextView) view.findViewById(R.id.tv_item_homepage);

        }
    }
}
