/*
 * Lists provinces, each with its areas shown as selectable tags in a TagFlowLayout, and tracks
 * which areas are selected across all provinces. Every holder writes its tag selection into the
 * shared selectedAreas map, keyed by the position the holder was last bound to. After each change
 * it rebuilds a comma-separated list of every selected area name and puts it in the hosting
 * CityActivity's tvContent. Rebinding restores each row's selection from the map, and
 * clearSelection resets the map and that text.
 */
package com.zennetro.www.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.model.bean.City;
import com.zennetro.www.ui.activity.CityActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityAdapter extends RecyclerView.Adapter {
    private Activity activity;//紧跟的activity
    private List<City> cities;//城市列表
    /**
     * Key is a province's position in cities; value is a set of indexes into that province's
     * getArea list. All holders share this map, and bindCity and updateSelectedText read it.
     */
    HashMap<Integer, Set<Integer>> selectedAreas = new HashMap<>();//每个省份下选中的地区位置
    private boolean autoSelect = true;

    public CityAdapter(Activity activity, List<City> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_city, null);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCity((CityViewHolder) holder, position);
    }


    //当滑动的时候加载模块  加载界面
    public void bindCity(CityViewHolder holder, final int position) {
        City city = cities.get(position);
        // The holder's select listener reads this field when it fires, so a recycled holder stores
        // its selection under the province it now shows.
        holder.setPosition(position);
        //   设置界面上省份的名字

        holder.provinceView.setText(cities.get(position).getProvince());
        // A fresh TagAdapter is built on each bind, over the current city's area list.
        TagAdapter<String> adapter = new TagAdapter<String>(city.getArea()) {
            @Override
            public View getView(FlowLayout parent, int position, String area) {
                TextView tv = (TextView) View.inflate(activity, R.layout.item_city_tv, null);
                tv.setText(area);
                tv.setEnabled(false);
                return tv;
            }
        };
        holder.areaTags.setAdapter(adapter);//把地区放到每一个一级的项目上面
        // Restores earlier choices for this province; for example, if the map holds 2 -> {0, 3},
        // rebinding row 2 marks areas 0 and 3 as selected.
        adapter.setSelectedList(selectedAreas.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCityViewHolder(parent, viewType);
    }


    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView provinceView;//省份名称
        TagFlowLayout areaTags;//地区标签
        private int position;

        public CityViewHolder(View view) {
            super(view);
            provinceView = (TextView) view.findViewById(R.id.id_provicen);
            areaTags = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            // Registered once per holder in its constructor; the current province comes from the
            // position field, not from a captured value.
            areaTags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Replaces any earlier set for this province; an empty set stays in the map
                    // but adds no names to the text.
                    selectedAreas.put(position, selectPosSet);//哈希表放了每个一级上面城市的位置
                    updateSelectedText();//刷新一下

                }

            });
        }

        public void setPosition(int position) {
            this.position = position;
        }

        // 选择修改
        public void updateSelectedText() {
            // Walks every province in the map's iteration order. For example, with province 0
            // areas [A, B], province 2 areas [X, Y, Z, W] and selections {0: {1}, 2: {0, 3}}, the
            // result is "B,X,W".
            Iterator<Map.Entry<Integer, Set<Integer>>> iterator = selectedAreas.entrySet().iterator();
            StringBuffer sb = new StringBuffer();
            boolean isFirst = true;
            while (iterator.hasNext()) {
                Map.Entry<Integer, Set<Integer>> entry = iterator.next();

                int provincePos = entry.getKey();//获得键值
                for (int areaPos : entry.getValue()) {
                    String area = cities.get(provincePos).getArea().get(areaPos);
                    // The comma goes before every name except the first, so the text has no
                    // leading or trailing separator.
                    if (isFirst) {
                        sb.append("" + area);
                        isFirst = false;//把城市获得，用逗号隔开
                    } else {
                        sb.append("," + area);
                    }

                }
            }
            ((CityActivity) activity).tvContent.setText(sb.toString());
        }
    }

    public void clearSelection() {
        // A new empty map is used, and notifyDataSetChanged rebinds every row against it.
        selectedAreas = new HashMap<>();
        notifyDataSetChanged();//重新刷新

        ((CityActivity) activity).tvContent.setText("");
    }


}
