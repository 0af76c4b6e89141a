/*
 * Shows property indicators as grouped bar charts, with one bar set per city and a list of
 * indicator titles for switching between them. setData parses a JSON array of records, groups them
 * by their "city" field, builds x labels from the first city's "time" values and calls
 * refreshChart. refreshChart reads the selected indicator's key from every record and rebuilds the
 * chart data and axis ranges. onCreateView must run first, because it binds the chart, its axes
 * and the list that later calls use. Tapping a title changes selectedKind and redraws, and
 * showError hides the chart and list and shows a toast instead.
 */
package com.zennetro.www.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.www.R;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.model.bean.MyCustomXAxisValueFormatter;
import com.zennetro.www.ui.activity.BaseActivity;
import com.zennetro.www.ui.adapter.KindsAdapter;
import com.zennetro.www.ui.view.CustomMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ColuFragment extends BaseFragment {
    public RecyclerView kindList;
    public BarChart chart;
    public TextView emptyView;
    private YAxis leftAxis;
    private XAxis xAxis;
    private KindsAdapter kindAdapter;
    /**
     * Rebuilt on every refresh, holding one BarDataSet per city in the order of recordsByCity.
     */
    private ArrayList<IBarDataSet> dataSets;
    private ArrayList<Map<String, Object>>allRecords ;
    /**
     * Records keyed by their "city" value in first-seen order, which fixes the order of bars
     * within a group and of legend entries.
     */
    private LinkedHashMap<String, ArrayList<Map<String, Object>>> recordsByCity;
    /**
     * The first city's records: their count sets how many x positions the chart has and their
     * "time" values give the labels, so record i of every city is drawn at x position i.
     */
    private ArrayList<Map<String, Object>> cityRecords;
    private Map<String, Object> firstRecord;
    private ArrayList<String> xLabels;
    private ArrayList<String> dataKeys;
    private ArrayList<String> kindTitles;
    private int[] colors;
    /**
     * Index into both getDataKeys and getKindTitles; setData resets it to 0.
     */
    private int selectedKind = 0;
    /**
     * Counts the data sets built in the current refresh; the first four use it to index colors.
     */
    private int colorIndex = 0;

    private void setupLayoutManager() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        kindList.setLayoutManager(lm);
    }

    /**
     * Called by setData after refreshChart, so the list gets an adapter only once data is shown;
     * each call replaces the previous adapter.
     */
    private void setupAdapter() {
        if (dataKeys != null && dataKeys.size() > 0) {
            kindAdapter = new KindsAdapter(getContext(), kindTitles);
            kindAdapter.setOnItemClickListener(new KindsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The chart is redrawn for the new kind first, then the list moves its
                    // highlight to the tapped row.
                    selectedKind = position;
                    refreshChart();
                    kindAdapter.setSelectedPosition(selectedKind);
                }
            });
            kindList.setAdapter(kindAdapter);
        }
    }

    /**
     * configureChart and refreshChart both use the cached axes, so this has to run in onCreateView
     * before any data arrives.
     */
    private void bindAxes() {
        leftAxis = chart.getAxisLeft();
        xAxis = chart.getXAxis();
        configureChart();
    }

    /**
     * Needs setData to have filled cityRecords, recordsByCity, xLabels and dataKeys. It rebuilds
     * everything on each call, and colorIndex restarts at 0, so the first four cities keep the
     * same colors when the indicator changes.
     */
    private void refreshChart() {

        // Returns without touching any views once the host activity is finishing.
        if (getActivity().isFinishing()){
            return;
        }
        colorIndex=0;

        chart.setVisibility(View.VISIBLE);
        kindList.setVisibility(View.VISIBLE);
        // Clears any horizontal zoom left from earlier data before the new data is set.
        chart.fitScreen();
        xAxis.setValueFormatter(new MyCustomXAxisValueFormatter(xLabels));

        ArrayList<Float> xPositions = new ArrayList<>();

        // Both start at 0, so the y range always includes zero; minValue drops below it only for
        // negative values.
        float maxValue = 0f;
        float minValue = 0f;
        // 设置分组项数

        for (int i = 0; i < cityRecords.size(); i++) {
            // One x position per record of the first city, at 0, 1, 2 and so on.
            xPositions.add(i + 0f);
        }
        //构造柱状集合
        dataSets = new ArrayList<>();
        //获取map集合 循环赋值
        Iterator<String> iterator = recordsByCity.keySet().iterator();
        int cityCount = recordsByCity.size();
        String key = "";
        while (iterator.hasNext()){
            key=iterator.next();
            ArrayList<Map<String, Object>> list = recordsByCity.get(key);
            List<Float> value = new ArrayList<>();
            for (int i =0;i<list.size();i++){
                float fValue=0;
                //拿到数值
                String stringValue = ""+list.get(i).get(dataKeys.get(selectedKind));
                //以下字段数值除以10000并保留两位小数
                if ("completion_area".equals(dataKeys.get(selectedKind))||
                        "construction_area".equals(dataKeys.get(selectedKind))||
                        "sale_area".equals(dataKeys.get(selectedKind))||
                        "sale_area_qf".equals(dataKeys.get(selectedKind))||
                        "sale_area_xf".equals(dataKeys.get(selectedKind))||
                        "investment_amount".equals(dataKeys.get(selectedKind))||
                        "new_area".equals(dataKeys.get(selectedKind))) {
                    // Example: "123456" / 100 = 1234.56, rounded to 1235, / 100 gives 12.35, so
                    // the raw figure is shown in units of ten thousand with two decimals. Placeholders
                    // and a missing field are 0, as below.
                    fValue = "暂无数据".equals(stringValue) || "-".equals(stringValue) || "null".equals(stringValue)
                            ? 0 : (float) Math.round(Float.parseFloat(stringValue) / 100) / 100;
                    if (fValue > maxValue) {
                        maxValue = fValue;
                    }
                    if (fValue < minValue) {
                        minValue = fValue;
                    }
                    value.add(fValue);
                } else {
                    // The "暂无数据" and "-" placeholders and a missing field count as 0.
                    if ("暂无数据".equals(stringValue)||"-".equals(stringValue)||"null".equals(stringValue)){
                        fValue = 0;
                    }else {
                        fValue=Float.parseFloat(""+list.get(i).get(dataKeys.get(selectedKind)));
                    }

                    if (fValue>maxValue){
                        maxValue=fValue;
                    }
                    if (fValue<minValue){
                        minValue=fValue;
                    }

                    value.add(fValue);
                }



            }


            //通过数值的获取将数据显示
            ArrayList<BarEntry> entry = new ArrayList<>();

            for (int i = 0; i < xPositions.size(); i++) {
                // A city with fewer records than the first city gets NaN entries for the missing
                // positions, and records beyond the first city's count are not drawn.
                if (i < value.size()) {
                    entry.add(new BarEntry(xPositions.get(i), value.get(i)));
                } else {
                    entry.add(new BarEntry(xPositions.get(i), Float.NaN));
                }
            }
            // The city name labels the set in the legend.
            BarDataSet dataSet = new BarDataSet(entry, key);
            // colors has four entries, so the fifth city onward gets a random color. Each of r, g
            // and b is 0 to 255 written as two uppercase hex digits (10 becomes "0A"), which makes
            // "#RRGGBB". A new Random on each refresh means these colors change whenever the chart
            // is rebuilt.
            if (colorIndex>3){
                Random rand = new Random();
                String r = Integer.toHexString(rand.nextInt(256)).toUpperCase();
                String g = Integer.toHexString(rand.nextInt(256)).toUpperCase();
                String b = Integer.toHexString(rand.nextInt(256)).toUpperCase();
                if(r.length()==1)
                    r = "0" + r;
                if(g.length() == 1)
                    g = "0" + g;
                if(b.length() == 1)
                    b = "0" + b;
                String color = "#" + r + g + b;
                dataSet.setColor(Color.parseColor(color));
            }else{
            dataSet.setColor(colors[colorIndex]);
            }
            //设定不显示顶部数值
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(true);
            dataSet.setValueTextSize(9f);
            Legend legend = chart.getLegend();
            legend.setForm(Legend.LegendForm.SQUARE); /// 设置窗体样式
            legend.setTextSize(11f);  //// 设置文字大小
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);  // 显示位置 左下方
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);  //// 横向显示
            legend.setDrawInside(false);
            dataSets.add(dataSet);

            colorIndex = colorIndex+1;
        }
        BarData barData = new BarData(dataSets);

        //用于分组的参数值计算
        float groupSpace = 0.12f;
        // With 2 cities, barWidth is 0.044 and barSpace is 0.396. The barSpace value becomes each
        // bar's width and barWidth the gap passed to groupBars, so (0.396 + 0.044) × 2 + 0.12 =
        // 1.0 and each group fills exactly one x unit.
        float barWidth = (float)(0.88/ cityCount/ 10.0);
        float barSpace = (float)(0.88/ cityCount/ 10.0* 9.0);
        // Asks for one label fewer than there are x positions, without forcing them.
        xAxis.setLabelCount(xPositions.size()-1, false);
        barData.setBarWidth(barSpace);
        //size>1 执行groupBars 方法
        if (recordsByCity.size()>1) {
            // Starting at -0.5 puts group i between i-0.5 and i+0.5, centred on its x position and
            // label. With a single city no grouping happens, and its bars stay centred on each
            // position at the width set above.
            barData.groupBars(-0.5f, groupSpace, barWidth);
        }

        chart.setData(barData);

        //设置上边的最大值
        if (maxValue == 0f){
            // When every value is 0 the axis still spans 0 to 1.
            leftAxis.setAxisMaximum(1+maxValue);
        }else {
            // Adds 10% headroom, so for example a maximum of 50 gives an axis top of 55.
            leftAxis.setAxisMaximum(maxValue+0.1F*maxValue);
        }
        //设置下边间最小值
        if (minValue < 0f){
            // A negative minimum is used as it is, with no margin below it.
            leftAxis.setAxisMinimum(minValue);
        }else {
            leftAxis.setAxisMinimum(0);
        }
        // Forces seven evenly spaced labels between the minimum and maximum.
        leftAxis.setLabelCount(7,true);
        // With more than six positions the viewport shows at most eight x units, whichever state
        // the quarter check is in, and the rest is reached by dragging.
        if (xPositions.size()>6){
            if (((BaseActivity) getActivity()).beginQuarterCheck.isChecked()){
                chart.setVisibleXRangeMaximum(8f);
            }else {
                chart.setVisibleXRangeMaximum(8f);
            }
        }
        chart.notifyDataSetChanged();
        chart.invalidate(); // 刷新
    }



    /**
     * Only horizontal zoom is allowed, x gridlines use the transparent color, and granularity 1
     * keeps labels on whole positions, which match xLabels indexes. The leftAxis minimum set here
     * is overwritten by every refreshChart.
     */
    private void configureChart() {
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(true);
        chart.getXAxis().setGridColor(getResources().getColor(R.color.transparent));
        chart.getAxisRight().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.animateY(1000, Easing.EasingOption.Linear);
        chart.animateX(1000, Easing.EasingOption.Linear);
        chart.getLegend().setEnabled(true);
        chart.getDescription().setEnabled(false);
        // 设置XAxis坐标显示值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        chart.setLogEnabled(false);

        leftAxis.setAxisMinimum(0f);
        // Tapping a bar shows a marker inflated from the item_chart layout.
        CustomMarkerView mMarker = new CustomMarkerView (getContext(), R.layout.item_chart);
        chart.setMarkerView(mMarker);
    }

    //指标名称，与getDataKeys一一对应
    public ArrayList<String> getKindTitles() {
        ArrayList<String> kindTitles = new ArrayList<>();
        kindTitles.add("房地产开发投资(亿元)");
        kindTitles.add("商品房销售额（亿元）");
        kindTitles.add("房屋施工面积（万平方米）");
        kindTitles.add("房屋新开工面积（万平方米）");
        kindTitles.add("房屋竣工面积（万平方米）");
        kindTitles.add("商品房销售面积（万平方米）");
        kindTitles.add("销售期房面积（万平方米）");
        kindTitles.add("销售现房面积（万平方米）");
        return kindTitles;
    }



    //图表显示/设置样式
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be found before bindAxes, which reads the chart; the list gets no adapter
        // until setData runs.
        View view = View.inflate(getContext(), R.layout.fragment_colu, null);
        // Colors for the first four cities, in their order in recordsByCity.
        colors  = new int[] { Color.parseColor("#2577e3"), Color.parseColor("#ffb452"),Color.parseColor("#8c5cc0"),Color.parseColor("#31c3d8")};
        emptyView = (TextView) view.findViewById(R.id.tv_errmsg);
        chart = (BarChart) view.findViewById(R.id.bar_chart);
        kindList = (RecyclerView) view.findViewById(R.id.rv_colu_kinds_item);
        bindAxes();
        setupLayoutManager();
        return view;
    }




    //解析查询结果并显示图表
    public void setData(String result) {

        if (getActivity().isFinishing()){
            return;
        }
        // Expects a JSON array of objects. Gson turns numbers into Double here, so values read
        // later as text look like "123456.0", which Float.parseFloat accepts.
        allRecords = new Gson().fromJson(result, new TypeToken<ArrayList<Map<String, Object>>>(){}.getType());
        recordsByCity = new LinkedHashMap<>();
        for (int i = 0; i < allRecords.size(); i++) {
            Map<String, Object> record = allRecords.get(i);
            String cityName = (String) record.get("city");
            // Appends to the city's existing list or starts a new one, so records keep their input
            // order within each city.
            if (recordsByCity.keySet().contains(cityName)){
                ArrayList<Map<String, Object>> maps = recordsByCity.get(cityName);
                maps.add(record);
                recordsByCity.put(cityName,maps);
            }else {
                ArrayList<Map<String, Object>> maps = new ArrayList<>();
                maps.add(record);
                recordsByCity.put(cityName,maps);
            }
        }
        LogUtil.logError("allCitymsghashMap", "" + recordsByCity.size());
        Iterator<String> iterator = recordsByCity.keySet().iterator();
        // The first key in insertion order is the first city seen in the input.
        if (iterator.hasNext()){
            String key = iterator.next();
            cityRecords = recordsByCity.get(key);
        }
        // The first record's keys decide whether this indicator set applies to the data.
        firstRecord = cityRecords.get(0);
        dataKeys = getDataKeys();
        // Only 新房's records hold the bar chart's keys: MainActivity hands it every type's records.
        if (!firstRecord.containsKey(dataKeys.get(0))) {
            this.chart.setVisibility(View.INVISIBLE);
            this.kindList.setVisibility(View.INVISIBLE);
            return;
        }
        kindTitles = getKindTitles();
        xLabels = new ArrayList<>();

        //x轴显示
        for (int i = 0; i < cityRecords.size(); i++) {
            // With the quarter box checked, "2018-3" becomes "2018年第3季度"; unchecked, it stays
            // "2018-3". A value without "-" keeps its first four characters plus 年, so "2018"
            // becomes "2018年".
            String value =  cityRecords.get(i).get("time")+"";
            // The cast means the host has to be a BaseActivity.
            boolean isBeginQuarter = ((BaseActivity) getActivity()).beginQuarterCheck.isChecked();
            if (value.contains("-")) {
                String[] vs = value.split("-");
                if (isBeginQuarter){
                    value = vs[0] + "年第" + vs[1] + "季度";
                }

            } else {
                value = value.substring(0, 4) + "年";
            }
            xLabels.add(value);
        }
        // New data always opens on the first indicator.
        selectedKind = 0;
        LogUtil.logError("给折线图设置数据", "++++++++++++++++++++++++++");
        this.refreshChart();
        this.chart.setVisibility(View.VISIBLE);
        this.kindList.setVisibility(View.VISIBLE);
        this.setupAdapter();

    }

    /**
     * Hides the chart and the kind list, then shows a long toast.
     */
    public void showError(String msg) {
        if (getActivity().isFinishing()){
            return;
        }
        this.chart.setVisibility(View.INVISIBLE);
        this.kindList.setVisibility(View.INVISIBLE);
        // The "没有数据" message and "null" are replaced by a prompt to change the filters; any other
        // text is shown as it is.
        if ("没有数据".equals(msg)||"null".equals(msg)) {
            ToastUtil.showToast(getContext(), "没有数据,请重新选择过滤条件", Toast.LENGTH_LONG);
        } else {
            ToastUtil.showToast(getContext(), msg, Toast.LENGTH_LONG);
        }
    }

//    key与bar集合需要的数值名字一一对应
    public ArrayList<String> getDataKeys() {
        ArrayList<String> dataKey = new ArrayList<>();
        dataKey.add("investment_amount");//房地产开发投资(亿元)
        dataKey.add("sales");//  商品房销售额（亿元）
        dataKey.add("construction_area");//房屋施工面积（万平方米）
        dataKey.add("new_area");//房屋新开工面积（万平方米）
        dataKey.add("completion_area");//房屋竣工面积（万平方米）
        dataKey.add("sale_area");//商品房销售面积（万平方米）
        dataKey.add("sale_area_qf");//销售期房面积（万平方米）
        dataKey.add("sale_area_xf");//销售现房面积（万平方米）
        return dataKey;
    }

}
