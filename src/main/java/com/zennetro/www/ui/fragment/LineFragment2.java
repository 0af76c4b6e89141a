/*
 * Draws a line chart of one chosen indicator over time, with one line per city, next to a vertical
 * list of indicator buttons. onCreateView finds the chart and the list, styles the chart and reads
 * the category from the host activity's title. setData later parses a JSON array of rows, groups
 * them by their "city" value, builds the x-axis time labels from the first city and calls
 * refreshChart. Each button tap sets selectedIndex and calls refreshChart again. The key list and
 * the label list are parallel, so a tapped position indexes both.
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
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.model.bean.MyCustomXAxisValueFormatter;
import com.zennetro.www.ui.activity.BaseActivity;
import com.zennetro.www.ui.activity.FormAndLineActivity;
import com.zennetro.www.ui.adapter.KindsAdapter;
import com.zennetro.www.ui.view.CustomMarkerView;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 折线图
 */

public class LineFragment2 extends BaseFragment {
    /**
     * Found in onCreateView. It is drawn again by every refreshChart call.
     */
    public LineChart chart;


    private YAxis leftAxis;
    private XAxis xAxis;
    public RecyclerView kindsRecyclerView;//折现图选项
    /**
     * Position in both indicatorKeys and indicatorLabels. setData resets it to 0, and a button tap
     * changes it.
     */
    private int selectedIndex = 0;//折线图按钮选择的index
    private KindsAdapter kindsAdapter;
    private ArrayList<String> indicatorLabels;//按钮label集合
    private Map<String, Object> firstCityRow;//某个城市描述的第一个时间数据
    private ArrayList<Map<String, Object>> selectedCityRows;//某个城市选中的时间段内的全部数据（更新数据时用来重新渲染数据）

    /**
     * Every parsed row, in the order the JSON gives them, before grouping.
     */
    private ArrayList<Map<String, Object>> cityRows;
    /**
     * Rows grouped per city in order of first appearance. This order decides the order of data
     * sets, legend entries and colours.
     */
    private LinkedHashMap<String, ArrayList<Map<String, Object>>> cityGroups;
    private ArrayList<ILineDataSet> dataSets;
    public TextView emptyView;
    private String category;
    private ArrayList<String> indicatorKeys;
    /**
     * One x-axis label per row of the first city. The formatter looks labels up by x position.
     */
    private ArrayList<String> timeLabels;

    /**
     * Counts the data sets built so far in the current refresh. Values 0 to 3 pick from
     * lineColors, and any later data set gets a random colour.
     */
    private int colorIndex = 0;

    private int[] lineColors = new int[]{Color.parseColor("#d52032"), Color.parseColor("#ffb452"), Color.parseColor("#8c5cc0"), Color.parseColor("#31c3d8")};

   /**
    * The adapter is attached later by setupAdapter, once setData knows the category's indicators.
    */
   private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kindsRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds the buttons only when the category has indicator keys, so "经济指标" and unknown
     * categories get no adapter.
     */
    private void setupAdapter() {
        if (indicatorKeys != null && indicatorKeys.size() > 0) {
            kindsAdapter = new KindsAdapter(getContext(), indicatorLabels);
            kindsAdapter.setOnItemClickListener(new KindsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // selectedIndex must change before refreshChart, because refreshChart reads
                    // the key at this index.
                    selectedIndex = position;
                    refreshChart();
                    kindsAdapter.setSelectedPosition(selectedIndex);
                }
            });
            kindsRecyclerView.setAdapter(kindsAdapter);
        }
    }

   /**
    * Must run after chart is found. It caches the two axes that configureChart and refreshChart
    * both use.
    */
   private void setupAxes() {
        leftAxis = chart.getAxisLeft();
        xAxis = chart.getXAxis();
        configureChart();
    }

    /**
     * Needs setData to have filled cityGroups, selectedCityRows, indicatorKeys and timeLabels
     * first.
     */
    private void refreshChart() {
        // Skips drawing while the host activity is finishing.
        if (getActivity().isFinishing()) return;
        // Resets the colour counter so each redraw gives the same cities the same fixed colours.
        colorIndex = 0;
        chart.setVisibility(View.VISIBLE);
        kindsRecyclerView.setVisibility(View.VISIBLE);
        // Clears any zoom or drag left from the previous indicator.
        chart.fitScreen();
        xAxis.setValueFormatter(new MyCustomXAxisValueFormatter(timeLabels));

        // x positions 0 to n-1, where n is the row count of the first city. Every city's line uses
        // these positions.
        ArrayList<Float> xData = new ArrayList<>();
        for (int i = 0; i < selectedCityRows.size(); i++) {
            xData.add(i + 0f);
        }

        dataSets = new ArrayList<>();
        // Both bounds start at 0, so the axis range always includes 0. NaN values fail both
        // comparisons below and never move a bound.
        float lowestLeftAxis = 0f;
        float highestLeftAxis = 0f;
        Iterator<String> iterator = cityGroups.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ArrayList<Map<String, Object>> cityRows = cityGroups.get(key);
            List<Float> yData = new ArrayList<>();
            for (int i = 0; i < cityRows.size(); i++) {
                float value;
                // Same key for every row in this pass, taken from the button that is currently
                // selected.
                String indicatorKey = indicatorKeys.get(selectedIndex);
                // A missing or null field becomes the text "null". Gson reads JSON numbers as
                // Double, so 12345 becomes "12345.0", which still parses below.
                String indicatorValue = "" + cityRows.get(i).get(indicatorKey);
                if ("completion_area".equals(indicatorKey)
                        || "construction_area".equals(indicatorKey)
                        || "sale_area".equals(indicatorKey)
                        || "sale_area_qf".equals(indicatorKey)
                        || "sale_area_xf".equals(indicatorKey)
                        || "new_area".equals(indicatorKey)) {
                    // Area indicators are scaled down by 10,000 and kept to two decimals, e.g.
                    // 123456 → 1234.56 → 1235 → 12.35. Placeholders become NaN, as below.
                    value = "暂无数据".equals(indicatorValue) || "-".equals(indicatorValue) || "null".equals(indicatorValue)
                            ? Float.NaN : ((float) Math.round(Float.parseFloat(indicatorValue) / 100)) / 100;
                } else {
                    // Placeholder texts become NaN, which leaves a gap in the line.
                    if ("暂无数据".equals(indicatorValue) || "-".equals(indicatorValue) || "null".equals(indicatorValue)) {
                        value = Float.NaN;
                    } else {
                        // Any other non-numeric text makes parseFloat throw NumberFormatException.
                        value = Float.parseFloat("" + cityRows.get(i).get(indicatorKey));
                    }
                }
                if (value > highestLeftAxis) {
                    highestLeftAxis = value;
                }
                if (value < lowestLeftAxis) {
                    lowestLeftAxis = value;
                }
                yData.add(value);
            }

            ArrayList<Entry> yVals = new ArrayList<>();
            // Pads or cuts each city to the first city's length. If the first city has 8 rows and
            // this one has 5, entries 5 to 7 are NaN. Rows past 8 are dropped.
            for (int j = 0; j < xData.size(); j++) {
                if (j < yData.size()) {
                    yVals.add(new Entry(xData.get(j), yData.get(j)));
                } else {
                    yVals.add(new Entry(xData.get(j), Float.NaN));
                }
            }

            // The city name becomes this line's legend label.
            LineDataSet dataSet = new LineDataSet(yVals, key);


            // 显示颜色
            if (colorIndex > 3) {
                // Random colour for the fifth city onward. Each channel is padded to two hex
                // digits, for example 10 gives "A" and then "0A".
                Random random = new Random();
                String r = Integer.toHexString(random.nextInt(256)).toUpperCase();
                String g = Integer.toHexString(random.nextInt(256)).toUpperCase();
                String b = Integer.toHexString(random.nextInt(256)).toUpperCase();

                r = r.length() == 1 ? "0" + r : r;
                g = g.length() == 1 ? "0" + g : g;
                b = b.length() == 1 ? "0" + b : b;

                dataSet.setColor(Color.parseColor("#" + r + g + b));
                dataSet.setCircleColor(Color.parseColor("#" + r + g + b));

            } else {
                dataSet.setColor(lineColors[colorIndex]);
                dataSet.setCircleColor(lineColors[colorIndex]);
            }
            // 不显示数值
            dataSet.setDrawValues(false);
            // 突出显示选中值的线
            dataSet.setHighlightEnabled(true);
            // 线宽
            dataSet.setLineWidth(1f);
            // 关键值圆圈大小
            dataSet.setCircleRadius(3f);
            // set this to true to allow drawing a hole in each data circle
            dataSet.setDrawCircleHole(false);
            // line表中字体的大小
            dataSet.setValueTextSize(9f);
            // 绘制填充颜色
            dataSet.setDrawFilled(false);

            // The legend belongs to the whole chart, so each pass of the loop sets the same values
            // again.
            Legend l = chart.getLegend();
            l.setForm(Legend.LegendForm.LINE);// 线条
            l.setTextSize(11f);// 文字滴大小
            // 显示位置
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            // 是否绘制在图表里面
            l.setDrawInside(false);

            dataSets.add(dataSet);
            colorIndex++;
        }

        // add the datasets
        LineData data = new LineData(dataSets);

        // Replaces the previous data sets entirely.
        chart.setData(data);

        // Adds 10% headroom, for example 50 gives a maximum of 55. If no value is above 0, the
        // maximum falls back to 1 so the axis still has a range.
        if (highestLeftAxis == 0) {
            leftAxis.setAxisMaximum(1f);
        } else {
            leftAxis.setAxisMaximum(highestLeftAxis + highestLeftAxis * 0.1f);
        } // 最高值加点余量
        if (lowestLeftAxis < 0) {
            leftAxis.setAxisMinimum(lowestLeftAxis);
        } else {
            leftAxis.setAxisMinimum(0f);
        }// 有负值时从最小值开始，否则从 0 开始

        // Forces exactly 7 evenly spaced labels between the minimum and the maximum.
        leftAxis.setLabelCount(7, true);

        // With more than 6 points, at most 12 x units are shown at once, and the rest is reached
        // by dragging. Either state of the quarter checkbox gives the same 12.
        if (xData.size() > 6) {
            if (((FormAndLineActivity) getActivity()).beginQuarterCheck.isChecked()) {
                chart.setVisibleXRangeMaximum(12);
            } else {
                chart.setVisibleXRangeMaximum(12);
            }
        }


        // Makes the chart recompute its ranges after the axis limits above changed.
        chart.notifyDataSetChanged(); // let the chart know it's data has changed
        //重绘表格
        chart.invalidate();
    }

    /**
     * Runs once from setupAxes. setScaleEnabled(false) turns off pinch zoom on both axes, and
     * setScaleXEnabled(true) turns the x axis back on, so zoom is horizontal only. The right axis
     * and the grid are hidden, and the x axis sits at the bottom with one label per whole unit.
     */
    private void configureChart() {

       /*
         设置是否可以拖拽
         */
        chart.setDragEnabled(true);

        /*
         设置时候可以伸缩(捏合放大缩小)
         */
        chart.setScaleEnabled(false);


        /*
         设置x轴时候可以伸缩(捏合放大缩小)
         */
        chart.setScaleXEnabled(true);

        /*
        设置x轴，网格背景线条颜色
         */
        chart.getXAxis().setGridColor(getResources().getColor(R.color.transparent));
        /*
        是否显示右边的Y轴
         */
        chart.getAxisRight().setEnabled(false);
        /*
          设置网格背景是否显示，true代表显示
         */
        chart.setDrawGridBackground(false);
        /*
         设置图表的边框，false代表不显示
         */
        chart.setDrawBorders(false);

        /*
         设置图表动画效果
         */
        chart.animateY(1000, Easing.EasingOption.Linear);
        // Both axes animate over 1000 ms with linear easing.
        chart.animateX(1000, Easing.EasingOption.Linear);

        /*
         获取图表的图例（标签）
         */
        chart.getLegend().setEnabled(true);

        /*
         设置屏幕左下角显示图表Description，false代表不显示
         */
        chart.getDescription().setEnabled(false);


       /*
         设置x轴坐标在底部
         */
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        /*
         chart禁用logging，true代表启用
         */
        chart.setLogEnabled(false);

        /*
          y轴坐标最小显示从 0开始
         */
        leftAxis.setAxisMinimum(0f);

        /*
         设置x坐标的间隔值
         */
        xAxis.setGranularity(1f);


        // 自定义标记视图
        CustomMarkerView mv = new CustomMarkerView(getContext(),  R.layout.item_chart);
        // The marker view appears over a value when it is highlighted, which refreshChart enables
        // on every data set.
        chart.setMarkerView(mv);
    }

    /**
     * 后台返回数据模板，与数据无关
     */
    public ArrayList<String> getIndicatorKeys() {
        // The field names plotted, in button order. Entry i matches entry i of getIndicatorLabels.
        // "经济指标" or any unmatched category gives an empty list, so setData draws no chart and
        // builds no buttons.
        ArrayList<String> indicatorKeys = new ArrayList<>();
        // category is read in onCreateView, so this must run after the view exists.
        switch (category) {
            case "新房":
                indicatorKeys.add("investment_amount");
                indicatorKeys.add("sales");
                indicatorKeys.add("construction_area");
                indicatorKeys.add("new_area");
                indicatorKeys.add("completion_area");
                indicatorKeys.add("sale_area");
                indicatorKeys.add("sale_area_qf");
                indicatorKeys.add("sale_area_xf");
                break;
            case "二手房":
                indicatorKeys.add("sale_price");
                indicatorKeys.add("sale_link_relative_ratio");
                indicatorKeys.add("sale_year_basis");
                indicatorKeys.add("sale_num");
                indicatorKeys.add("rent_price");
                indicatorKeys.add("rent_link_relative_ratio");
                indicatorKeys.add("rent_year_basis");
                indicatorKeys.add("rent_num");
                indicatorKeys.add("deal_price");
                indicatorKeys.add("deal_link_relative_ratio");
                indicatorKeys.add("deal_year_basis");
                indicatorKeys.add("deal_num");
                break;
            case "土地":
                indicatorKeys.add("buy_price");
                indicatorKeys.add("sum_area");
                indicatorKeys.add("dealed_price");
                break;
            case "指数":
                indicatorKeys.add("investment_income_index");
                indicatorKeys.add("house_price_index");
                indicatorKeys.add("rent_index");
                indicatorKeys.add("annual_rate");
                break;
            case "经济指标":
                break;
        }
        return indicatorKeys;
    }


    /**
     * Inflates the layout and finds the views. setupAxes must follow the chart lookup because it
     * reads the chart's axes. The category is read here, so setData must come afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(),  R.layout.fragment_line, null);
        emptyView = (TextView) view.findViewById(R.id.tv_errmsg);
        // The title text chooses which indicator set applies. The host must be a BaseActivity.
        category = ((BaseActivity) getActivity()).titleView.getText().toString();
        chart = (LineChart) view.findViewById(R.id.line_chart);
        kindsRecyclerView = (RecyclerView) view.findViewById(R.id.rv_kinds_item);
        setupAxes();
        setupRecyclerView();
        return view;
    }

    /**
     * 后台返回数据模板，与数据无关
     */
    public ArrayList<String> getIndicatorLabels() {
        // Same order and length as getIndicatorKeys. The area labels are in 万平方米, which matches
        // refreshChart dividing those keys by 10,000.
        ArrayList<String> indicatorLabels = new ArrayList<>();
        switch (category) {
            case "新房":
                indicatorLabels.add("房地产开发投资(亿元)");
                indicatorLabels.add("商品房销售额（亿元）");//sales
                indicatorLabels.add("房屋施工面积（万平方米）");
                indicatorLabels.add("房屋新开工面积（万平方米）");
                indicatorLabels.add("房屋竣工面积（万平方米）");
                indicatorLabels.add("商品房销售面积（万平方米）");//sale_area
                indicatorLabels.add("销售期房面积（万平方米）");//sale_area_qf
                indicatorLabels.add("销售现房面积（万平方米）");//sale_area_xf
                break;
            case "二手房":
                indicatorLabels.add("售价");
                indicatorLabels.add("售价环比");
                indicatorLabels.add("售价同比");
                indicatorLabels.add("售价样本量");
                indicatorLabels.add("租金");
                indicatorLabels.add("租金环比");
                indicatorLabels.add("租金同比");
                indicatorLabels.add("租金样本量");
                indicatorLabels.add("成交");
                indicatorLabels.add("成交环比");
                indicatorLabels.add("成交同比");
                indicatorLabels.add("成交样本量");
                break;
            case "土地":
                indicatorLabels.add("土地购置费(亿元)");
                indicatorLabels.add("土地购置面积(万平方米)");
                indicatorLabels.add("土地成交价(亿元)");
                break;
            case "指数":
                indicatorLabels.add("投资收益指数");
                indicatorLabels.add("房价指数");
                indicatorLabels.add("房租指数");
                indicatorLabels.add("投资年收益率");
                break;
            case "经济指标":
                break;
        }
        return indicatorLabels;
    }


    /**
     * 更新数据
     */
    public void setData(String result) {
        // Parses, groups and labels the rows, then draws the chart and builds the buttons. The
        // host activity must be a FormAndLineActivity.
        if (getActivity().isFinishing()) return;
        // Gson gives each row as a map, with numbers as Double and JSON null as null.
        cityRows = new Gson().fromJson(result, new TypeToken<ArrayList<Map<String, Object>>>() {
        }.getType());

        cityGroups = new LinkedHashMap<>();
        for (int i = 0; i < cityRows.size(); i++) {
            Map<String, Object> cityRow = cityRows.get(i);
            String city = (String) cityRow.get("city");
            // Groups rows by city and keeps first-appearance order. A row with no "city" field is
            // grouped under the null key.
            if (cityGroups.keySet().contains(city)) {
                ArrayList<Map<String, Object>> cityArr = cityGroups.get(city);
                cityArr.add(cityRow);
                cityGroups.put(city, cityArr);
            } else {
                ArrayList<Map<String, Object>> cityArr = new ArrayList<>();
                cityArr.add(cityRow);
                cityGroups.put(city, cityArr);
            }
        }

        LogUtil.logError("allCitymsghashMap", "" + cityGroups.size());
        for (String key : cityGroups.keySet()) {
            // Takes only the first city. Its rows set the x-axis length and labels for every line.
            // An empty result leaves selectedCityRows unassigned in this call.
            selectedCityRows = cityGroups.get(key);//默认显示集合中的第一个城市
            break;
        }
        // Requires the first city to have at least one row. get(0) throws otherwise.
        firstCityRow = selectedCityRows.get(0);//时间段内的第一个数据

        indicatorKeys = getIndicatorKeys();
        indicatorLabels = getIndicatorLabels();
        timeLabels = new ArrayList<>();  //x轴的时间坐标值
        // A dashed time such as "2017-2" becomes "2017年第2季度" when the quarter box is checked, and
        // otherwise stays as it is. A time without a dash keeps its first four characters plus 年.
        // For example, a numeric 2017 read as "2017.0" gives "2017年".
        for (int j = 0; j < selectedCityRows.size(); j++) {
            String dateStr = ""+ selectedCityRows.get(j).get("time");//x轴的时间坐标值
            boolean isQuarter = ((FormAndLineActivity) getActivity()).beginQuarterCheck.isChecked();
            if (dateStr.contains("-")) {
                String[] split = dateStr.split("-");
                if (isQuarter) {
                    dateStr = split[0] + "年第" + split[1] + "季度";
                }
            } else {
                dateStr = dateStr.substring(0, 4) + "年";
            }
            timeLabels.add(dateStr);
        }
        // A new data load always starts on the first indicator.
        selectedIndex = 0;//默认选中第一个按钮
        LogUtil.logError("给折线图设置数据", "++++++++++++++++++++++++++");
        // Like the adapter below, the chart is drawn only when the category has indicator keys.
        if (indicatorKeys.size() > 0) {
            refreshChart();
        }
        chart.setVisibility(View.VISIBLE);
        kindsRecyclerView.setVisibility(View.VISIBLE);
        // Built after the chart is drawn. A tap then redraws with the tapped index.
        setupAdapter();
    }
}
