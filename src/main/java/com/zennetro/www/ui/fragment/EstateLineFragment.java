/*
 * Draws one line per city for a selected housing metric and lets the user switch metrics from a
 * side list. onCreateView binds the views and configures the chart. loadChartData then parses a
 * JSON array, groups the records by their "city" value in first-seen order and calls
 * prepareCityData. That method takes x-axis labels from the first city's "time" values, draws with
 * renderChart and builds the metric list. Tapping a list item stores its position in selectedKind
 * and redraws, so cityData, cityRecords, fieldKeys and xLableList must all be set by a load before
 * any redraw.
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

import com.zennetro.www.R;
import com.zennetro.www.model.bean.MyCustomXAxisValueFormatter;
import com.zennetro.www.ui.adapter.KindsAdapter;
import com.zennetro.www.ui.view.CustomMarkerView;
import com.zennetro.www.util.LogUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EstateLineFragment extends BaseFragment {
    private ArrayList<ILineDataSet> dataSets;
    public LineChart lineChart;
    private XAxis xAxis;
    private YAxis leftAxis;
    public TextView errorView;
    /**
     * Maps each city name to its records, kept in the order cities first appear in the input; that
     * order also sets line order and color assignment.
     */
    private LinkedHashMap<String, ArrayList<Map<String, Object>>> cityData;
    private ArrayList<Map<String, Object>> allRecords;
    /**
     * Records of the first city; their count fixes how many x positions every line gets.
     */
    private ArrayList<Map<String, Object>> cityRecords;
    private Map<String, Object> firstData;

    private KindsAdapter kindAdapter;
    public RecyclerView kindList;
    private ArrayList<String> fieldKeys;
    /**
     * Index into fieldKeys of the metric being drawn; reset to 0 on each load.
     */
    private int selectedKind = 0;
    private ArrayList<String> fieldNames;
    private ArrayList<String> xLableList;
    /**
     * Counts the lines drawn in the current render; the first four take the fixed colors below, in
     * order.
     */
    private int colorIndex = 0;
    private int[] LineChartColor = {Color.parseColor("#d52032"), Color.parseColor("#008000"), Color.parseColor("#FFFF00"), Color.parseColor("#A24E87")};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_line, null);
        errorView = (TextView) view.findViewById(R.id.tv_errmsg);
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        kindList = (RecyclerView) view.findViewById(R.id.rv_kinds_item);
        initAxes();
        initRecyclerView();
        return view;

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kindList.setLayoutManager(linearLayoutManager);
    }

    /**
     * The list shows fieldNames while clicks index fieldKeys, so getLineLabels and getLineKeys
     * must keep the same order.
     */
    private void setupKindAdapter() {
        if (fieldKeys == null || fieldKeys.size() <= 0)
            return;
        kindAdapter = new KindsAdapter(getContext(), fieldNames);
        kindAdapter.setOnItemClickListener(new KindsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedKind = position;
                // The chart is redrawn for the new metric before the list marks the tapped item as
                // selected.
                renderChart();
                kindAdapter.setSelectedPosition(selectedKind);
            }
        });
        kindList.setAdapter(kindAdapter);
    }

    private void initAxes() {
        // The axes are fetched before configureChart runs, because it sets options on both of
        // them.
        leftAxis = lineChart.getAxisLeft();
        xAxis = lineChart.getXAxis();
        configureChart();
    }

    private void renderChart() {
        if (!getActivity().isFinishing()) {
            float maxValue = 0;
            float minValue = 0;
            colorIndex = 0;
            lineChart.setVisibility(View.VISIBLE);
            kindList.setVisibility(View.VISIBLE);
            // Zoom and scroll are reset so that a newly chosen metric does not open at the
            // previous viewport.
            lineChart.fitScreen();//重置图表
            xAxis.setValueFormatter(new MyCustomXAxisValueFormatter(xLableList));
            ArrayList<Float> xValList = new ArrayList<Float>();
            // X positions are simply 0, 1, 2 and so on over the first city's records; the
            // formatter maps each position to its label in xLableList.
            for (int n = 0; n < cityRecords.size(); n++) {
                xValList.add(0.00f + n);
            }
            dataSets = new ArrayList<ILineDataSet>();
            // 遍历每个city
            for (String keyCity : cityData.keySet()) {
                ArrayList<Map<String, Object>> currentCityData = cityData.get(keyCity);
                List<Float> yValList = new ArrayList<Float>();
                // 对每个城市获取纵坐标值
                for (int j = 0; j < currentCityData.size(); j++) {
                    String rightmenuCurrentKey = fieldKeys.get(selectedKind);
                    float yValue;
                    String currenttVal = "" + currentCityData.get(j).get(rightmenuCurrentKey);
                    //面积类数据换算成万并保留两位小数，无数据时取NaN
                    if ("completion_area".equals(rightmenuCurrentKey) || "construction_area".equals(rightmenuCurrentKey) || "sale_area".equals(rightmenuCurrentKey)
                            || "sale_area_qf".equals(rightmenuCurrentKey) || "sale_area_xf".equals(rightmenuCurrentKey) || "new_area".equals(rightmenuCurrentKey)) {
                        // Area values are scaled to ten-thousands with two decimals: 123456 / 100
                        // = 1234.56, which rounds to 1235, and 1235 / 100 gives 12.35.
                        yValue = (float) (Math.round(Float.parseFloat(currenttVal) / 100)) / 100;
                    } else {
                        // A null value becomes "null" through the string join above; these
                        // placeholders become NaN, which leaves a gap in the line.
                        if ("暂无数据".equals(currenttVal) || "-".equals(currenttVal) || "null".equals(currenttVal)) {
                            yValue = Float.NaN;
                        } else {
                            yValue = Float.parseFloat("" + currentCityData.get(j).get(rightmenuCurrentKey));
                        }
                    }
                    // Comparisons with NaN are false, so gaps never move the bounds; both bounds
                    // start at 0, so the axis range always includes zero.
                    if (maxValue < yValue)
                        maxValue = yValue;
                    if (minValue > yValue) minValue = yValue;
                    yValList.add(yValue);
                }
                ArrayList<Entry> yVals = new ArrayList<Entry>();
                // Points pair with x by index, not by time: a city with fewer records than the
                // first city is padded with NaN, and records past that count are dropped.
                for (int i = 0; i < xValList.size(); i++) {
                    if (i < yValList.size()) {
                        yVals.add(new Entry(xValList.get(i), yValList.get(i)));
                    } else {
                        yVals.add(new Entry(xValList.get(i), Float.NaN));
                    }
                }

                LineDataSet CityDataSet = new LineDataSet(yVals, keyCity);
                // From the fifth city on, a random color is built; each channel is padded to two
                // hex digits, so 10 gives "A" and then "0A", which keeps a valid #RRGGBB string.
                // These colors can change on every redraw.
                if (colorIndex > 3) {
                    //设置线的颜色取随机值
                    Random r = new Random();
                    String colorR = Integer.toHexString(r.nextInt(256)).toUpperCase();
                    String colorG = Integer.toHexString(r.nextInt(256)).toUpperCase();
                    String colorB = Integer.toHexString(r.nextInt(256)).toUpperCase();

                    if (colorR.length() == 1) colorR = "0" + colorR;
                    if (colorG.length() == 1) colorG = "0" + colorG;
                    if (colorB.length() == 1) colorB = "0" + colorB;
                    CityDataSet.setColor(Color.parseColor("#" + colorR + colorG + colorB));
                    CityDataSet.setCircleColor(Color.parseColor("#" + colorR + colorG + colorB));
                } else {
                    //设置线的颜色固定的前四个
                    CityDataSet.setColor(LineChartColor[colorIndex]);
                    CityDataSet.setCircleColor(LineChartColor[colorIndex]);
                }
                CityDataSet.setDrawValues(false);
                CityDataSet.setHighlightEnabled(true);
                CityDataSet.setLineWidth(1.0f);
                CityDataSet.setCircleRadius(3.0f);
                CityDataSet.setDrawCircleHole(false);
                CityDataSet.setValueTextSize(9.0f);
                CityDataSet.setDrawFilled(false);
                // The legend settings are the same for every city, and they are applied inside the
                // loop to the chart's single legend.
                Legend legend = lineChart.getLegend();
                // 设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm  即可
                legend.setForm(Legend.LegendForm.LINE);
                legend.setTextSize(11f);
                // 显示位置 左下方
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                // 横向排列
                legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                // 是否绘制在图表里面
                legend.setDrawInside(false);
                dataSets.add(CityDataSet);
                colorIndex++;
            }


            LineData lineData;
            lineData = new LineData(dataSets);
            lineChart.setData(lineData);
            // A maximum of 0 (all values zero, negative or missing) would give an empty range, so
            // 1 is used instead; otherwise 10% headroom is added, so 200 becomes 220.
            if (maxValue == 0) {
                leftAxis.setAxisMaximum(1);
            } else {
                leftAxis.setAxisMaximum(maxValue + maxValue * 0.1f);
            }
            if (minValue < 0) {
                leftAxis.setAxisMinimum(minValue);
            } else {
                leftAxis.setAxisMinimum(0);
            }

            // Forces exactly seven evenly spaced labels between the bounds set above.
            leftAxis.setLabelCount(7, true);
            //设置可见范围
            if (xValList.size() > 6) {
                lineChart.setVisibleXRangeMaximum(12f);
            }
            lineChart.notifyDataSetChanged();
            lineChart.invalidate(); // refresh
        }
    }


    private void configureChart() {
        lineChart.setDragEnabled(true);// 是否可以拖动
        // Scaling on both axes is turned off and x scaling is then turned back on, which leaves
        // horizontal zoom only.
        lineChart.setScaleEnabled(false);// 是否可以缩放 x和y轴
        lineChart.setScaleXEnabled(true); //是否可以缩放 仅x轴
        lineChart.getXAxis().setGridColor(getResources().getColor(R.color.transparent));// 设置X轴竖线的颜色
        //关闭右侧坐标
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.animateY(1000, Easing.EasingOption.Linear);
        lineChart.animateX(1000, Easing.EasingOption.Linear);
        lineChart.getLegend().setEnabled(true);
        lineChart.getDescription().setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        lineChart.setLogEnabled(false);
        leftAxis.setAxisMinimum(0f);

        // The marker appears on highlighted points; renderChart enables highlighting on each data
        // set.
        CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.item_chart);
        lineChart.setMarkerView(mv);
    }

    public void loadChartData(String data) {

        if (!getActivity().isFinishing()) {

            Gson gson = new Gson();
            allRecords = gson.fromJson(data,
                    new TypeToken<ArrayList<Map<String, Object>>>() {
                    }.getType());
            //按照城市分组
            cityData = new LinkedHashMap<>();
            for (int i = 0; i < allRecords.size(); i++) {
                Map<String, Object> vauleditem = allRecords.get(i);
                // A record without a city is grouped under a null key, which LinkedHashMap
                // accepts; a city value that is not a string makes this cast throw.
                String citychinaname = (String) vauleditem.get("city");
                if (cityData.keySet().contains(citychinaname)) {
                    ArrayList<Map<String, Object>> vauleditems = cityData.get(citychinaname);
                    vauleditems.add(vauleditem);
                    cityData.put(citychinaname, vauleditems);
                } else {
                    ArrayList<Map<String, Object>> records = new ArrayList<>();
                    records.add(vauleditem);
                    cityData.put(citychinaname, records);
                }
            }
            // Called only after grouping completes, since it reads cityData.
            prepareCityData();
        }
    }

    public ArrayList<String> getLineKeys() {
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("sale_price");
        keys.add("rent_price");
        keys.add("index");
        return keys;
    }

    public ArrayList<String> getLineLabels() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("销售价格(元/平)");
        labels.add("租金(元/平)");
        labels.add("投资收益率");
        return labels;
    }

    public void prepareCityData() {
        LogUtil.logError("allCitymsghashMap", cityData.size() + "");
        // 以第一个城市的数据作为横坐标来源
        for (String cityname : cityData.keySet()) {
            cityRecords = cityData.get(cityname);
            break;
        }
        // Expects at least one record; empty input leaves cityRecords unset and this throws.
        firstData = cityRecords.get(0);
        fieldKeys = getLineKeys();
        fieldNames = getLineLabels();
        xLableList = new ArrayList<String>();
        // Labels keep the raw text of each time value, so a Gson number such as 2016.0 is shown as
        // "2016.0".
        for (int i = 0; i < cityRecords.size(); i++) {
            String timeval = "" + cityRecords.get(i).get("time");
            xLableList.add(timeval);
        }
        // Each load starts on the first metric, and the metric list is rebuilt after the chart is
        // drawn.
        selectedKind = 0;
        renderChart();
        lineChart.setVisibility(View.VISIBLE);

        kindList.setVisibility(View.VISIBLE);
        setupKindAdapter();
    }
}
