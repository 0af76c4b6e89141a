/*
 * Lists estate names through CommonAdapter, one row of text per string. Tapping a row opens
 * EstateDetailActivity with the tapped name and the city given at construction, except when the
 * row holds the fixed no-results message.
 */
package com.zennetro.www.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zennetro.www.R;
import com.zennetro.www.ui.activity.EstateDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EstateAdapter extends CommonAdapter<String>{
    private Context context;//上下文
    /**
     * The city is passed unchanged to every detail screen opened from this list.
     */
    private String city;//城市

    public EstateAdapter(Context context, int layoutId, List<String> datas,String city) {
        super(context, layoutId, datas);
        this.context = context;
        this.city = city;
    }

    @Override
    protected void convert(ViewHolder holder, final String item, int position) {
        holder.setText(R.id.tv_item_estate, item);
        holder.setOnClickListener(R.id.ll_item_estate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose text equals exactly this message opens nothing when tapped.
                if (!"没有搜到相关小区,请重新输入".equals(item)){
                    Intent intent = new Intent(context, EstateDetailActivity.class);
                    // The item text and the city travel as String extras under these two keys.
                    intent.putExtra("estatedetail",item);
                    intent.putExtra("estatecity",city);
                    context.startActivity(intent);
                }
            }
        });
    }
}
