/*
 * Draws a line chart of economic indicators with one line per city, plus a vertical list for
 * choosing which indicator to plot. setData parses a JSON array of records, groups them by their
 * "city" field and calls refreshData. refreshData reads the region and category text from the host
 * activity, builds the parallel key and label lists, takes x-axis labels from the first city's
 * "time" values and draws. drawChart turns the selected key's values into one LineDataSet per
 * city, and tapping a list row changes selectedIndex and redraws. onCreateView must run first,
 * since it finds the chart and list and configures the axes the later calls use.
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
import com.zennetro.www.ui.activity.EconmicActivity;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The grouped records, key list and selected index are shared state across setData, refreshData
 * and drawChart. The host must be EconmicActivity, because several methods cast getActivity() to
 * it.
 */
public class EconmicLineFragment extends BaseFragment {

    /**
     * Position in fieldKeys, and in the label list shown by the adapter, of the indicator being
     * plotted; refreshData resets it to 0 and list taps set it.
     */
    private int selectedIndex = 0;
    /**
     * 多选items
     */
    private ArrayList<String> kindNames;
    public RecyclerView kindsList;
    private KindsAdapter kindsAdapter;//项目列表Adapter
    private String location;//地区
    private String property;//属性
    public LineChart chart;//画折线的图表
    private YAxis leftAxis;//Y轴
    private XAxis xAxis;//X轴
    private ArrayList<String> timeLabels;//X轴对应的日期
    private Map<String, Object> firstRecord; //记录第一条年份对应的item
    private ArrayList<Map<String, Object>> rawRecords; //解析得到的原始数据
    /**
     * Records of the first city in recordsByCity; its size fixes how many x positions every line
     * gets in drawChart.
     */
    private ArrayList<Map<String, Object>> cityRecords;//第一个城市的记录
    /**
     * Keeps insertion order, so the city that appears first in the JSON is the one whose records
     * set the x positions and labels, and cities take the fixed colors in this same order.
     */
    private LinkedHashMap<String, ArrayList<Map<String, Object>>> recordsByCity; //按城市分组的记录
    private ArrayList<String> fieldKeys;//键
    /**
     * Colors for the first four lines in city order; the fifth and later lines get random colors
     * in drawChart.
     */
    private int[] lineColors = new int[]{Color.parseColor("#FF0000"),
            Color.parseColor("#ffb452"), Color.parseColor("#8c5cc0"), Color.parseColor("#31c3d8")};
    /**
     * Counts the datasets built in the current drawChart pass and indexes lineColors while it is 0
     * to 3.
     */
    private int colorIndex = 0;
    public TextView emptyView;
    /**
     * Rebuilt on every drawChart call and wrapped in a new LineData, so the previous indicator's
     * lines are replaced rather than added to.
     */
    private ArrayList<ILineDataSet> dataSets;//保存数据集的总集合
    private String oneLevelTitle;

    /**
     * Only the vertical layout is set here; setupAdapter attaches the adapter later, once keys
     * have been computed.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        /** 设置纵向 */
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kindsList.setLayoutManager(layoutManager);
    }

    /**
     * Builds a new adapter on each refreshData, but only when fieldKeys is non-empty, so an
     * unmatched property leaves the list without an adapter.
     */
    private void setupAdapter() {
        if (fieldKeys != null && fieldKeys.size() > 0) {
            kindsAdapter = new KindsAdapter(getContext(), kindNames);
            kindsAdapter.setOnItemClickListener(new KindsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedIndex = position;
                    drawChart();
                    kindsAdapter.setSelectedPosition(selectedIndex);
                }
            });
            kindsList.setAdapter(kindsAdapter);
        }
    }

    /**
     * 设置y轴和x轴
     */
    private void setupChart() {
        // Both axes must be fetched before configureChart, which sets properties through the
        // leftAxis and xAxis fields.
        leftAxis = chart.getAxisLeft();
        xAxis = chart.getXAxis();
        configureChart();
    }

    /**
     * Plots fieldKeys[selectedIndex] for every city. The x positions are 0 to n-1, where n is the
     * first city's record count. Each city's values are read in record order, converted to float
     * and tracked for the Y bounds. Returns without drawing when the activity is finishing.
     */
    private void drawChart() {
        if (getActivity().isFinishing()) return;
        colorIndex = 0;//每切换一个属性，需要将颜色数组索引恢复为0
        chart.setVisibility(View.VISIBLE);
        kindsList.setVisibility(View.VISIBLE);
        // Resets any zoom or drag left from the previous indicator before the new data is set.
        chart.fitScreen();
        xAxis.setValueFormatter(new MyCustomXAxisValueFormatter(timeLabels));
        // One x index per record of the first city, e.g. 5 records give 0,1,2,3,4; the same
        // indices select entries of timeLabels.
        ArrayList<Float> timeIndexs = new ArrayList<>();
        for (int i = 0; i < cityRecords.size(); i++) {
            timeIndexs.add(i + 0f);
        }
        dataSets = new ArrayList<ILineDataSet>();//保存数据集的总集合
        // Both bounds start at 0, so the Y range always includes zero: an all-positive series
        // still gets minimum 0.
        float maxYvalue = 0f, minYvalue = 0f;
        for (String cityName : recordsByCity.keySet()) {
            ArrayList<Map<String, Object>> valuesBycity = recordsByCity.get(cityName);
            List<Float> yValues = new ArrayList<>();
            for (int i = 0; i < valuesBycity.size(); i++) {
                String key = fieldKeys.get(selectedIndex);
                // Concatenation turns a missing key into the text "null" and a Gson number (a
                // Double) into text like "12.0", which parseFloat accepts.
                String fieldValueStr = "" + valuesBycity.get(i).get(key);
                float fieldValue;
                //当属性是上述属性时，要将数值处理成以万为单位
                if ("completion_area".equals(key) || "construction_area".equals(key)
                        || "sale_area".equals(key) || "sale_area_qf".equals(key) || "sale_area_xf".equals(key)
                        || "new_area".equals(key)) {
                    // Divides by 10000 and rounds to two decimals: 123456 becomes 1234.56, rounds
                    // to 1235, then becomes 12.35.
                    fieldValue = Math.round(Float.parseFloat(fieldValueStr) / 100) / 100f;
                } else {
                    // Placeholder texts become NaN; NaN fails both bound comparisons below, so it
                    // leaves the axis range alone and is not plotted as a value.
                    if ("暂无数据".equals(fieldValueStr) || "-".equals(fieldValueStr) || "null".equals(fieldValueStr)) {
                        fieldValue = Float.NaN;
                    } else {
                        fieldValue = Float.parseFloat("" + valuesBycity.get(i).get(key));
                    }
                }
                // The bounds cover every value of every city, including values past the first
                // city's length that get no entry below.
                if (fieldValue > maxYvalue) {
                    maxYvalue = fieldValue;
                }
                if (fieldValue < minYvalue) {
                    minYvalue = fieldValue;
                }
                yValues.add(fieldValue);
            }
            ArrayList<Entry> values = new ArrayList<>();
            // A city with fewer records than the first city is padded with NaN entries at the
            // trailing x positions; a city with more records contributes only its first n values
            // as points.
            for (int i = 0; i < timeIndexs.size(); i++) {
                if (i < yValues.size()) {
                    values.add(new Entry(timeIndexs.get(i), yValues.get(i)));
                } else {
                    values.add(new Entry(timeIndexs.get(i), Float.NaN));
                }
            }
            LineDataSet dataSet = new LineDataSet(values, cityName); // add entries to dataset
            // Once the four fixed colors are used, each component comes from nextInt(256) as hex
            // padded to two digits (10 gives "A", then "0A"), forming a valid #RRGGBB string that
            // differs on each redraw.
            if (colorIndex > 3) {
                Random random = new Random();
                String R = Integer.toHexString(random.nextInt(256)).toUpperCase();
                String G = Integer.toHexString(random.nextInt(256)).toUpperCase();
                String B = Integer.toHexString(random.nextInt(256)).toUpperCase();
                R = R.length() == 1 ? "0" + R : R;
                G = G.length() == 1 ? "0" + G : G;
                B = B.length() == 1 ? "0" + B : B;
                dataSet.setColor(Color.parseColor("#" + R + G + B));
                dataSet.setCircleColor(Color.parseColor("#" + R + G + B));
            } else {
                dataSet.setColor(lineColors[colorIndex]);
                dataSet.setCircleColor(lineColors[colorIndex]);
            }
            // Value text is hidden, but highlighting stays on so a tap shows the CustomMarkerView
            // set in configureChart.
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(true);
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(3f);
            dataSet.setDrawCircleHole(false);
            dataSet.setValueTextSize(9f);
            dataSet.setDrawFilled(false);
            // The legend settings are identical on every pass, so repeating them per dataset
            // leaves the same result as setting them once.
            Legend l = chart.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setTextSize(11f);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            dataSets.add(dataSet);
            colorIndex = colorIndex + 1;
        }
        LineData data = new LineData(dataSets);
        chart.setData(data);
        // A maximum still at 0 means no positive value was seen, so a fixed top of 1 keeps the
        // axis span nonzero; otherwise 10% headroom is added, e.g. 50 gives 55.
        if (maxYvalue == 0) {
            leftAxis.setAxisMaximum(1f);//设置Y轴最大值
        } else {
            leftAxis.setAxisMaximum(0.1f * maxYvalue + maxYvalue);//设置Y轴最大值
        }
        // A negative minimum is used as is, with no margin below it.
        if (minYvalue < 0) {
            leftAxis.setAxisMinimum(minYvalue);//设置Y轴最小值
        } else {
            leftAxis.setAxisMinimum(0f);//设置Y轴最小值
        }
        // Forces exactly 7 labels spaced evenly between the bounds set above, e.g. 0 to 55 gives
        // steps of about 9.17.
        leftAxis.setLabelCount(7, true);

        // With more than 6 x positions, at most 12 are in view at once and the rest is reached by
        // dragging, which configureChart enables.
        if (timeIndexs.size() > 6) {
            chart.setVisibleXRangeMaximum(12f);//一屏最多显示十二条
        }
        // notifyDataSetChanged makes the chart recompute from the new LineData before invalidate
        // redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * One-time chart setup, called through setupChart from onCreateView; drawChart later overrides
     * the left-axis bounds and the x formatter on each draw.
     */
    private void configureChart() {
        //是否启动拖动
        chart.setDragEnabled(true);
        //是否启动缩放
        chart.setScaleEnabled(false);//不可以水平和垂直同时缩放
        // With scaling on both axes turned off and X scaling turned on, pinch zoom works
        // horizontally only.
        chart.setScaleXEnabled(true);// 设置X轴缩放
        //X轴网格线设为透明
        chart.getXAxis().setGridColor(getResources().getColor(R.color.transparent));
        chart.getAxisRight().setEnabled(false);//不显示右侧Y轴
        chart.setDrawGridBackground(false); //是否显示表格颜色
        chart.setDrawBorders(false); //是否在折线图上添加边框
        // Both 1000 ms linear animations are started here, when the view is created.
        chart.animateY(1000, Easing.EasingOption.Linear);
        chart.animateX(1000, Easing.EasingOption.Linear);
        chart.getLegend().setEnabled(true);
        chart.getDescription().setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels at whole-number positions, which are the record indices
        // used to build timeLabels.
        xAxis.setGranularity(1f); // 刻度间隔为1

        chart.setLogEnabled(false);
        // Initial minimum only; drawChart sets the real bounds from the data.
        leftAxis.setAxisMinimum(0f);//设置Y轴的数据最小值

        //显示markerView
        CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.item_chart);
        chart.setMarkerView(mv);

    }

    /**
     * Returns the record keys for the current location and property. "全国" selects the national
     * sets and any other location the regional sets, so the same property text can give different
     * lists, e.g. "房地产" yields 7 national keys but 13 regional ones. An unmatched property leaves
     * category at -1 and returns an empty list. The order must stay aligned with getFieldLabels.
     */
    public ArrayList<String> getFieldKeys() {
        ArrayList<String> keys = new ArrayList<>();
        if ("全国".equals(location)) {
            int category = -1;
            // property must be non-null here, since a switch on a null String throws
            // NullPointerException; refreshData reads it from the activity's TextView before
            // calling this.
            switch (property) {
                case "房地产":
                    category = 0;
                    break;
                case "财政、指数":
                    category = 1;
                    break;
                case "金融保险":
                    category = 2;
                    break;
                case "金融机构信贷":
                    category = 3;
                    break;
            }
            //地区：全国 数据：房地产、财政指数、金融保险、金融机构
            switch (category) {
                case 0:
                    keys.add("Construction_Area");
                    keys.add("Finished_footage");
                    keys.add("house");
                    keys.add("office");
                    keys.add("shop");
                    keys.add("other");
                    keys.add("Value_month");
                    break;
                case 1:
                    keys.add("month_value");
                    keys.add("Value_of_the_month");
                    keys.add("combined_index");
                    keys.add("country_house_index");
                    break;
                case 2:
                    keys.add("Funds_Sources");
                    keys.add("Total_Funds_Sources");
                    keys.add("Bank_debenture");
                    keys.add("Cash_in_circulation");
                    keys.add("Enterprise_Deposits");
                    keys.add("Fiscal_Deposits");
                    keys.add("Total_Deposits");
                    keys.add("incur_debts");
                    break;
                case 3:
                    keys.add("M0");
                    keys.add("M1");
                    keys.add("M2");
                    keys.add("dollar_RMB_avg");
                    keys.add("dollar_RMB_qimo");
                    keys.add("foreign_exchange_reserve");
                    keys.add("gold_reverse");
                    keys.add("local_month_loan");
                    keys.add("plus_month_loan");
                    keys.add("honest");
                    keys.add("name");
                    keys.add("weight");
                    break;
            }
        } else {
            //地区：某个片区 数据： 经济、民生数据、财政、指数、金融、房地产
            int category = -1;
            switch (property) {
                case "经济、民生数据":
                    category = 1;
                    break;
                case "财政、指数、金融":
                    category = 2;
                    break;
                case "房地产":
                    category = 0;
                    break;
            }
            switch (category) {
                case 0:
                    keys.add("complete_the_housing_construction_area");
                    keys.add("complete_the_housing_construction_area_commodity_housing");
                    keys.add("complete_the_housing_construction_area_residential");
                    keys.add("completed_housing_value");
                    keys.add("completed_housing_value_commodity_housing");
                    keys.add("completed_housing_value_residential");
                    keys.add("construction_housing_construction_area");
                    keys.add("construction_housing_construction_area_commodity_housing");
                    keys.add("construction_housing_construction_area_residential");
                    keys.add("whole_society_residential_investment");
                    keys.add("real_estate_residential_investment");
                    keys.add("urban_residential_investment");
                    keys.add("rural_residential_investment");
                    break;
                case 1:
                    keys.add("gdp");
                    keys.add("gross_domestic_product");
                    keys.add("expenditure_method_of_gdp");
                    keys.add("total_retail_sales");
                    keys.add("consumption_expenditure");
                    keys.add("disposable_income");
                    keys.add("per_capita_expenditure");
                    keys.add("per_capita_income");
                    keys.add("total_population");

                    break;
                case 2:
                    keys.add("local_fiscal_budget_expenditure");
                    keys.add("local_fiscal_expenditure");
                    keys.add("local_fiscal_revenue");
                    keys.add("residents_consumption");
                    keys.add("fixed_assets");
                    keys.add("industrial_products_factory");
                    keys.add("merchandise_retail");
                    keys.add("deposits");
                    keys.add("loan_balance");
                    keys.add("pay_off_expenses");
                    keys.add("premium_income");
                    break;
            }
        }
        return keys;
    }

    /**
     * Display names for the same branches in the same order as getFieldKeys. Every category yields
     * the same count as its key list (7, 4, 8 and 12 nationally; 13, 9 and 11 regionally), so
     * label i names key i.
     */
    public ArrayList<String> getFieldLabels() {
        ArrayList<String> labels = new ArrayList<>();
        if ("全国".equals(location)) {
            int category = -1;
            switch (property) {
                case "房地产":
                    category = 0;
                    break;
                case "财政、指数":
                    category = 1;
                    break;
                case "金融保险":
                    category = 2;
                    break;
                case "金融机构信贷":
                    category = 3;
                    break;
            }
            //地区：全国 数据：房地产、财政指数、金融保险、金融机构
            switch (category) {
                case 0:
                    labels.add("施工面积(万平方米)");
                    labels.add("竣工面积(万平方米)");
                    labels.add("住宅(亿元)");
                    labels.add("办公楼(亿元)");
                    labels.add("商业营业用房(亿元)");
                    labels.add("其他(亿元)");
                    labels.add("当月值（亿元）");
                    break;
                case 1:
                    labels.add("国家财政预算收入(亿元)");
                    labels.add("国家财政预算支出（亿元）");
                    labels.add("工业品出厂价格指数");
                    labels.add("国房景气指数");
                    break;
                case 2:
                    labels.add("来源方项目－各项存款");
                    labels.add("资金来源总计(亿元)");
                    labels.add("资金来源总计－金融债券(亿元)");
                    labels.add("资金来源总计－流通中现金(亿元)");
                    labels.add("资金来源总计－企业存款(亿元)");
                    labels.add("资金来源总计－财政存款(亿元)");
                    labels.add("资金来源总计－各项存款(亿元)");
                    labels.add("资金来源总计－对国际金融机构负债(亿元)");
                    break;
                case 3:
                    labels.add("流通中现金(M0)(亿元)");
                    labels.add("货币和准货币(M1)(亿元)");
                    labels.add("货币和准货币(M2)(亿元)");
                    labels.add("美元折合人民币元（平均数）");
                    labels.add("美元折合人民币元（期末数）");
                    labels.add("国家外汇储备（亿美元）");
                    labels.add("黄金储备（万盎司）");
                    labels.add("当月新增贷款（亿元）");
                    labels.add("当月同比多增（亿元）");
                    labels.add("有效实际汇率");
                    labels.add("有效名义汇率");
                    labels.add("同业拆借月加权");
                    break;
            }
        } else {
            //地区：某个片区 数据： 经济、民生数据、财政、指数、金融、房地产
            int category = -1;
            switch (property) {
                case "经济、民生数据":
                    category = 1;
                    break;
                case "财政、指数、金融":
                    category = 2;
                    break;
                case "房地产":
                    category = 0;
                    break;
            }
            switch (category) {
                case 0:
                    labels.add("全社会竣工房屋建筑面积");
                    labels.add("全社会竣工房屋建筑面积-商品住宅");
                    labels.add("全社会竣工房屋建筑面积-住宅");
                    labels.add("全社会竣工房屋价值");
                    labels.add("全社会竣工房屋价值-商品住宅");
                    labels.add("全社会竣工房屋价值-住宅");
                    labels.add("全社会施工房屋建筑面积");
                    labels.add("全社会施工房屋建筑面积-商品住宅");
                    labels.add("全社会施工房屋建筑面积-住宅");
                    labels.add("全社会住宅投资合计");
                    labels.add("房地产住宅投资");
                    labels.add("城镇住宅投资");
                    labels.add("农村住宅投资");
                    break;
                case 1:
                    labels.add("国内生产总值");
                    labels.add("收入法生产总值");
                    labels.add("支出法生产总值");
                    labels.add("社会消费品零售总额");
                    labels.add("城镇居民家庭人均消费支出");
                    labels.add("城镇居民人均可支配收入");
                    labels.add("农民家庭人均总支出");
                    labels.add("农民家庭人均纯收入");
                    labels.add("年底总人口数");
                    break;
                case 2:
                    labels.add("地方财政预算支出");
                    labels.add("地方财政支出");
                    labels.add("地方财政收入");
                    labels.add("居民消费价格指数");
                    labels.add("固定资产价格指数");
                    labels.add("工业品出厂价格指数");
                    labels.add("商品零售价格指数");
                    labels.add("金融机构各项存款余额");
                    labels.add("金融机构各项贷款余额(亿元)");
                    labels.add("赔付支出");
                    labels.add("原保险保费收入小计");
                    break;
            }
        }
        return labels;
    }

    /**
     * Re-reads location and property and redraws from the already grouped records, so setData must
     * have run first to fill recordsByCity.
     */
    public void refresh() {
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_line, null);
        // Read once when the view is created; the cast fails if the host activity is not
        // EconmicActivity.
        oneLevelTitle = ((EconmicActivity) getActivity()).tvOnelevel.getText().toString();
        emptyView = (TextView) view.findViewById(R.id.tv_errmsg);
        chart = (LineChart) view.findViewById(R.id.line_chart);
        kindsList = (RecyclerView) view.findViewById(R.id.rv_kinds_item);
        // Must follow the findViewById calls, since setupChart works on chart.
        setupChart();
        setupRecyclerView();
        return view;
    }

    /**
     * Needs setData to have filled recordsByCity. Reads location and property from the activity,
     * rebuilds keys, labels and time labels, resets the selection to the first indicator, draws,
     * then builds the list adapter.
     */
    public void refreshData() {
        location = ((EconmicActivity) getActivity()).tvLocation.getText().toString();
        property = ((EconmicActivity) getActivity()).tvProperty.getText().toString();
        LogUtil.logError("allCitymsghashMap", "" + recordsByCity.size());
        // The loop breaks after one pass, so it takes the first key in insertion order, the first
        // city in the JSON; if the map is empty, cityRecords keeps whatever it held before.
        for (String cityName : recordsByCity.keySet()) {
            cityRecords = recordsByCity.get(cityName);
            break;
        }
        //记录第一条属性对应的item
        firstRecord = cityRecords.get(0);
        fieldKeys = getFieldKeys();
        kindNames = getFieldLabels();
        timeLabels = new ArrayList<String>();
        // Labels come only from the first city's "time" values in record order, and every city's
        // line shares them by index.
        for (int i = 0; i < cityRecords.size(); i++) {
            timeLabels.add("" + cityRecords.get(i).get("time"));
        }
        selectedIndex = 0;//从指定下标开始
        LogUtil.logError("给折线图设置数据", "++++++++++++++++++++++++++");
        drawChart();
        chart.setVisibility(View.VISIBLE);
        kindsList.setVisibility(View.VISIBLE);
        // The adapter is built after drawing, from the kindNames computed above.
        setupAdapter();
    }

    /**
     * 设置区域的数据
     *
     * @param timesKindsData
     */
    public void setData(String timesKindsData) {
        // Ignored when the activity is finishing; otherwise each call replaces all grouped data
        // and redraws.
        if (getActivity().isFinishing()) return;
        // Gson maps each JSON object to Map<String, Object>, turning JSON numbers into Double and
        // strings into String.
        rawRecords = new Gson().fromJson(timesKindsData, new TypeToken<ArrayList<Map<String, Object>>>() {
        }.getType());
        recordsByCity = new LinkedHashMap<String, ArrayList<Map<String, Object>>>();
        //按照不同的区域对数据进行分组
        for (int i = 0; i < rawRecords.size(); i++) {
            Map<String, Object> item = rawRecords.get(i);
            // Records with no "city" field group under a null key, which LinkedHashMap permits.
            String cityName = (String) (item.get("city"));
            // Records of one city keep their JSON order inside their list, and drawChart uses that
            // order as the x order.
            if (recordsByCity.keySet().contains(cityName)) {
                ArrayList<Map<String, Object>> citydatas = recordsByCity.get(cityName);
                citydatas.add(item);
                recordsByCity.put(cityName, citydatas);
            } else {
                ArrayList<Map<String, Object>> citydatas = new ArrayList<>();
                citydatas.add(item);
                recordsByCity.put(cityName, citydatas);
            }
        }
        // Redraws at once with the first indicator selected, using the newly grouped records.
        refreshData();

    }

}
