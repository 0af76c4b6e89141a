/*
 * Parses a JSON array of records into one chart line per city in an MPAndroidChart LineChart, with
 * a RecyclerView listing the indicators the user can switch between. setData groups records by
 * their "city" field in arrival order and uses the first city's records for the time labels and
 * the candidate indicator keys. It then calls updateChart, which builds one LineDataSet per city
 * for the key at selectedIndex; a click in the list changes selectedIndex and rebuilds the chart.
 * onCreateView must run before setData, since both data methods use the chart, axes and list view
 * it assigns, and both read the hosting MainActivity's quarter check box.
 */
package com.zennetro.www.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zennetro.www.R;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.model.bean.DateInfo;
import com.zennetro.www.model.bean.MyCustomXAxisValueFormatter;
import com.zennetro.www.ui.activity.MainActivity;
import com.zennetro.www.ui.adapter.KindsAdapter;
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

public class LineFragment extends BaseFragment {

	private RecyclerView kindsRecyclerView;
	/**
	 * Index into both indicatorKeys and kindNames, which are filled side by side, so list position
	 * pos names the same key that is charted.
	 */
	private int selectedIndex = 0;
	private KindsAdapter kindsAdapter;
	private LineChart lineChart;
	private XAxis xAxis;
	private YAxis leftAxis;
	/**
	 * One label per record of the first city; the formatter shows label i under x position i.
	 */
	private ArrayList<String> timeLabels;
	/**
	 * Records of the first city in recordsByCity; their count sets the number of x positions for
	 * every city.
	 */
	private ArrayList<Map<String, Object>> cityRecords;
	/**
	 * A LinkedHashMap keeps cities in order of first appearance, so the first key is the first
	 * city in the JSON and lines are added in input order.
	 */
	private LinkedHashMap<String, ArrayList<Map<String, Object>>> recordsByCity;
	private ArrayList<String> indicatorKeys;
	private ArrayList<String> kindNames;
	/**
	 * First record of the first city; only its keys decide which indicators are offered.
	 */
	private Map<String, Object> firstRecord;
	private ArrayList<ILineDataSet> dataSets;
	private ArrayList<Map<String, Object>> allRecords;

	private void setupLayoutManager() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		kindsRecyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * The list gets an adapter only when at least one key survived filtering in
	 * buildIndicatorList.
	 */
	private void setupAdapter() {
		if (indicatorKeys != null && indicatorKeys.size() > 0) {
			kindsAdapter = new KindsAdapter(getContext(), kindNames);
			kindsAdapter.setOnItemClickListener(new KindsAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int pos) {
					// The chart is rebuilt for the new key before the adapter is told which row is
					// selected.
					selectedIndex = pos;
					updateChart();
					kindsAdapter.setSelectedPosition(selectedIndex);
				}
			});
			kindsRecyclerView.setAdapter(kindsAdapter);
		}
	}

	private void initAxes() {
		// Both axes are captured before configureChart, which configures them.
		leftAxis = lineChart.getAxisLeft();// 需要一轴显示数据
		xAxis = lineChart.getXAxis();
		configureChart();
	}

	/**
	 * For every city, reads the selected key from each of its records, converts the text to a
	 * float, pairs values with x positions by index and adds one coloured line, then sizes the
	 * left axis from the extremes seen.
	 */
	private void updateChart() {
		lineChart.setVisibility(View.VISIBLE);
		kindsRecyclerView.setVisibility(View.VISIBLE);
		lineChart.fitScreen(); //重置所有偏移和缩放

		xAxis.setValueFormatter(new MyCustomXAxisValueFormatter(timeLabels));

		// One x position per first-city record, e.g. 5 records give 0, 1, 2, 3, 4.
		ArrayList<Float> xPositions = new ArrayList<>();
		for (int i = 0; i < cityRecords.size(); i++) {
			xPositions.add(0.0f + i);
		}


		dataSets = new ArrayList<>();

		// Both bounds start at 0, so max stays 0 when no value is above 0 and min stays 0 when
		// none is below. NaN fails every comparison, so it never changes them.
		float min = 0.0f;
		float max = 0.0f;
		for (String city : recordsByCity.keySet()) {

			ArrayList<Map<String, Object>> records = recordsByCity.get(city);
			List<Float> values = new ArrayList<>();

			for (int i = 0; i < records.size(); i++) {
				String key = indicatorKeys.get(selectedIndex);
				// Concatenating with "" turns a Gson number such as 12.0 into "12.0" and a missing
				// key into "null"; Float.parseFloat throws NumberFormatException on "null" or any
				// other non-numeric text.
				String value = records.get(i).get(key) + "";
				float value_derived;
				if ("completion_area".equals(key) || "construction_area".equals(key) ||
						"sale_area".equals(key) || "sale_area_qf".equals(key) ||
						"sale_area_xf".equals(key) || "new_area".equals(key)) {
					// Area keys are divided by 100, rounded to a whole number, then divided by 100
					// again, which divides the raw value by 10000 and keeps two decimals. Example:
					// 1234567 becomes 12345.67, rounded to 12346, then 123.46. "暂无数据" and "-"
					// become NaN, as below.
					value_derived = "暂无数据".equals(value) || "-".equals(value) ? Float.NaN
							: Math.round((Float.parseFloat(value) / 100.0f)) / 100.0f;
				} else {
					// The two placeholder strings become NaN entries instead of numbers.
					if ("暂无数据".equals(value) || "-".equals(value)) {
						value_derived = Float.NaN;
					} else {
						value_derived = Float.parseFloat(records.get(i).get(key) + "");
					}
				}
				if (value_derived > max) max = value_derived;
				if (value_derived < min) min = value_derived;
				values.add(value_derived);
			}

			//填充x轴的数据(时间轴)
			ArrayList<Entry> entries = new ArrayList<>();
			// Records are matched to x positions by index, not by time. A city with fewer records
			// than the first city gets NaN for the remaining positions, and records beyond that
			// count are dropped.
			for (int i = 0; i < xPositions.size(); i++) {
				if (i < values.size()) {
					entries.add(new Entry(xPositions.get(i), values.get(i)));
				} else {
					entries.add(new Entry(xPositions.get(i), Float.NaN));
				}
			}

			LineDataSet dataSet;
			dataSet = new LineDataSet(entries, city);

			// random line color per city
			Random random = new Random();
			String R, G, B;
			R = Integer.toHexString(random.nextInt(256)).toUpperCase();
			G = Integer.toHexString(random.nextInt(256)).toUpperCase();
			B = Integer.toHexString(random.nextInt(256)).toUpperCase();
			// Each component is 0–255 in hex and is padded to two digits, e.g. 10 gives "A", then
			// "0A", so the string is always "#RRGGBB" for Color.parseColor.
			R = R.length() == 1 ? "0" + R : R;
			G = G.length() == 1 ? "0" + G : G;
			B = B.length() == 1 ? "0" + B : B;

			int result = Color.parseColor("#" + R + G + B);
			dataSet.setColor(result);
			dataSet.setCircleColor(result);
			dataSet.setLineWidth(1f);
			dataSet.setCircleRadius(3f);
			dataSet.setDrawCircleHole(false);
			dataSet.setValueTextSize(9f);
			dataSet.setDrawFilled(false);
			// The legend is set up on every pass through the loop with the same values; one pass
			// would give the same result.
			Legend l = lineChart.getLegend();
			l.setForm(Legend.LegendForm.LINE);
			l.setTextSize(11f);
			l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
			l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
			l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
			l.setDrawInside(false);
			dataSets.add(dataSet);
		}
		LineData data = new LineData(dataSets);
		lineChart.setData(data);

		// A max of 0 means all values were zero, negative or NaN, and the top is then fixed at 1.
		// Otherwise 10% headroom is added, e.g. max 200 gives 220.
		if (max == 0.0f) {
			leftAxis.setAxisMaximum(1.0f);
		} else {
			leftAxis.setAxisMaximum(max + 0.1f * max);
		}

		// The bottom is never above 0: min -5 gives -5, while all-positive data starts at 0.
		if (min < 0.0f) {
			leftAxis.setAxisMinimum(min);
		} else {
			leftAxis.setAxisMinimum(0.0f);
		}

		// Forces exactly 7 evenly spaced labels between the axis minimum and maximum.
		leftAxis.setLabelCount(7, true);

		// With more than 6 points, at most 12 x units are visible at once and the rest are reached
		// by dragging. The quarter check box leads to the same window of 12 either way.
		if (xPositions.size() > 6) {
			if (((MainActivity)getActivity()).beginQuarterCheck.isChecked()) {
				lineChart.setVisibleXRangeMaximum(12);
			} else {
				lineChart.setVisibleXRangeMaximum(12);
			}
		}
		// The chart recomputes from the new data before it is redrawn.
		lineChart.notifyDataSetChanged();
		lineChart.invalidate();
	}

	/**
	 * 配置基础信息
	 */
	private void configureChart() {
		// Dragging is on and zoom is allowed only along X.
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(false);
		lineChart.setScaleXEnabled(true);
		// A transparent grid colour hides the vertical grid lines of the x axis.
		lineChart.getXAxis().setGridColor(getResources().getColor(R.color.transparent));
		lineChart.getAxisRight().setEnabled(false);
		lineChart.setDrawGridBackground(false);// 是否展示网格线
		lineChart.setDrawBorders(false);// 是否显示边界
		lineChart.animateY(1000, Easing.EasingOption.Linear);// 垂直方向动画
		lineChart.animateX(1000, Easing.EasingOption.Linear);// 水平方向动画
		lineChart.getLegend().setEnabled(true);
		lineChart.getDescription().setEnabled(false);// 描述

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularity(1.0f); // only intervals of 1
		lineChart.setLogEnabled(false);// 打印情况
		// This starting minimum is replaced by updateChart once data arrives.
		leftAxis.setAxisMinimum(0.0f);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Assigns the chart and list used by every other method; the list's adapter is set later
		// by setData.
		View view = View.inflate(getContext(), R.layout.fragment_line, null);

		lineChart = (LineChart) view.findViewById(R.id.line_chart);
		kindsRecyclerView = (RecyclerView) view.findViewById(R.id.rv_kinds_item);

		initAxes();
		setupLayoutManager();

		return view;
	}

	/**
	 * This adds to indicatorKeys and kindNames and never clears them. setData must create both
	 * lists first. Only the keys of the first record of the first city are examined.
	 */
	public void buildIndicatorList() {

		// Keys in this group are treated as non-chart fields and never offered.
		for (String key : firstRecord.keySet()) {
			if ("time".equals(key) || "property_type".equals(key) || "project_type".equals(key)
					|| "type".equals(key) || "id".equals(key) || "type".equals(key) || "uni_id".equals(key)
					|| "province".equals(key) || "Bank_debenture".equals(key) || "Cash_in_circulation".equals(key)
					|| "Construction_Area".equals(key) || "Enterprise_Deposits".equals(key) ||
					"Finished_footage".equals(key) || "Fiscal_Deposits".equals(key) ||
					"Total_Deposits".equals(key) || "Value_month".equals(key) ||
					"Value_of_the_month".equals(key) || "combined_index".equals(key) || "dollar_RMB_avg".equals(key) ||
					"dollar_RMB_qimo".equals(key) || "honest".equals(key) || "house".equals(key) ||
					"incur_debts".equals(key) || "month_value".equals(key) || "name".equals(key) ||
					"office".equals(key) || "other".equals(key) || "plus_month_loan".equals(key) || "shop".equals(key)) {
				continue;
			} else if ("Funds_Sources".equals(key)) {
				continue;
			} else if ("complete_the_housing_construction_area_commodity_housing".equals(key) || "complete_the_housing_construction_area_residential".equals(key) ||
					"construction_housing_construction_area_residential".equals(key) || "consumption_expenditure".equals(key) || "disposable_income".equals(key) ||
					"gross_domestic_product".equals(key) || "industrial_products_factory".equals(key) || "local_fiscal_budget_expenditure".equals(key) ||
					"merchandise_retail".equals(key) || "pay_off_expenses".equals(key) || "per_capita_expenditure".equals(key) ||
					"per_capita_income".equals(key) || "premium_income".equals(key) || "real_estate_residential_investment".equals(key) ||
					"residents_consumption".equals(key) || "rural_residential_investment".equals(key) || "total_population".equals(key) ||
					"urban_residential_investment".equals(key) || "whole_society_residential_investment".equals(key)
					|| "city".equals(key) || "province".equals(key)) {
				continue;
			} else {
				// Maps a known key to its Chinese display label; any other key is shown under its
				// raw name through the default branch.
				DateInfo date = new DateInfo();
				switch (key) {
					case "city":
						date.setDate("城市");
						break;
					case "province":
						date.setDate("省份");
						break;
					case "completion_area":
						date.setDate("竣工面积(万平方米)");
						break;
					case "construction_area":
						date.setDate("施工面积(万平方米)");
						break;
					case "sale_area":
						date.setDate("销售面积(万平方米)");
						break;
					case "sale_area_qf":
						date.setDate("销售面积_期房(万平方米)");
						break;
					case "sale_area_xf":
						date.setDate("销售面积_现房(万平方米)");
						break;
					case "rent_link_relative_ratio":
						date.setDate("租金-环比");
						break;
					case "deal_link_relative_ratio":
						date.setDate("成交环比");
						break;
					case "deal_num":
						date.setDate("成交样本量");
						break;
					case "deal_price":
						date.setDate("成交价格");
						break;
					case "deal_year_basis":
						date.setDate("成交同比");
						break;
					case "rent_num":
						date.setDate("租金-样本量");
						break;
					case "rent_price":
						date.setDate("租金");
						break;
					case "rent_year_basis":
						date.setDate("租金-同比");
						break;
					case "sale_link_relative_ratio":
						date.setDate("售价-环比");
						break;
					case "sale_num":
						date.setDate("售价-样本量");
						break;
					case "sale_price":
						date.setDate("售价");
						break;
					case "sale_year_basis":
						date.setDate("售价-同比");
						break;
					case "buy_price":
						date.setDate("土地购置费(亿元)");
						break;
					case "dealed_price":
						date.setDate("土地成交价(亿元)");
						break;
					case "sum_area":
						date.setDate("土地购置面积(万平方米)");
						break;
					case "investment_income_index":
						date.setDate("投资收益指数");
						break;
					case "house_price_index":
						date.setDate("房价指数");
						break;
					case "rent_index":
						date.setDate("房租指数");
						break;
					case "annual_rate":
						date.setDate("近一年投资年收益率");
						break;
					case "complete_the_housing_construction_area":
						date.setDate("竣工房屋建筑面积");
						break;
					case "completed_housing_value":
						date.setDate("竣工房屋价值");
						break;
					case "completed_housing_value_commodity_housing":
						date.setDate("竣工房屋价值(商品房)");
						break;
					case "completed_housing_value_residential":
						date.setDate("竣工房屋价值(住宅)");
						break;
					case "construction_housing_construction_area":
						date.setDate("施工房屋建筑面积");
						break;
					case "construction_housing_construction_area_commodity_housing":
						date.setDate("施工房屋建筑面积(商品房)");
						break;
					case "expenditure_method_of_gdp":
						date.setDate("支出法生产总值");
						break;
					case "fixed_assets":
						date.setDate("固定资产价格指数");
						break;
					case "gdp":
						date.setDate("国内生产总值(亿元)");
						break;
					case "total_retail_sales":
						date.setDate("社会消费品零售总额(亿元)");
						break;
					case "deposits":
						date.setDate("金融机构各项存款余额(亿元)");
						break;
					case "loan_balance":
						date.setDate("金融机构各项贷款余额(亿元)");
						break;
					case "local_fiscal_revenue":
						date.setDate("地方财政收入(亿元)");
						break;
					case "local_fiscal_expenditure":
						date.setDate("地方财政支出(亿元)");
						break;
					case "country_house_index":
						date.setDate("国房景气指数(%)");
						break;
					case "M0":
						date.setDate("流通中现金(M0)(亿元)");
						break;
					case "M1":
						date.setDate("货币(M1)(亿元)");
						break;
					case "M2":
						date.setDate("货币和准货币(M2)(亿元)");
						break;
					case "Total_Funds_Sources":
						date.setDate("资金来源总计(亿元)");
						break;
					case "local_month_loan":
						date.setDate("当月新增贷款(亿元)");
						break;
					case "weight":
						date.setDate("同业拆借月加权(%)");
						break;
					case "gold_reverse":
						date.setDate("黄金储备(万盎司)");
						break;
					case "foreign_exchange_reserve":
						date.setDate("国家外汇储备(亿美元)");
						break;
					case "investment_amount":
						date.setDate("房地产开发投资(亿元)");
						break;
					case "sales":
						date.setDate("商品房销售额(亿元)");
						break;
					case "new_area":
						date.setDate("房屋新开工面积(万平方米)");
						break;
					default:
						date.setDate(key);
						break;
				}
				// Key and label are appended together so that their indices stay aligned.
				indicatorKeys.add(key);
				kindNames.add(date.getDate());
			}
		}
	}

	/**
	 * 加载数据
	 */
	public void setData(String inputDatas) {
		// Gson reads each JSON object as a map, with JSON numbers as Double and text as String.
		allRecords = new Gson().fromJson(inputDatas, new TypeToken<ArrayList<Map<String, Object>>>() {
		}.getType());
		recordsByCity = new LinkedHashMap<>();
		for (int i = 0; i < allRecords.size(); i++) {
			Map<String, Object> record = allRecords.get(i);
			// The cast needs "city" to be text; a record without it is grouped under a null key.
			String cityName = (String) record.get("city");

			if (recordsByCity.keySet().contains(cityName)) {
				ArrayList<Map<String, Object>> records = recordsByCity.get(cityName);
				records.add(record);
				recordsByCity.put(cityName, records);
			} else {
				ArrayList<Map<String, Object>> records = new ArrayList<>();
				records.add(record);
				recordsByCity.put(cityName, records);
			}
		}

		LogUtil.logError("allCitymsghashMap", recordsByCity.size() + "");
		// Only the first key is used, i.e. the first city in input order.
		for (String s : recordsByCity.keySet()) {
			cityRecords = recordsByCity.get(s);
			break;
		}
		// get(0) needs the first city to have at least one record.
		firstRecord = cityRecords.get(0);

		// Fresh lists on every call, because buildIndicatorList only appends.
		indicatorKeys = new ArrayList<>();
		kindNames = new ArrayList<>();
		buildIndicatorList();

		timeLabels = new ArrayList<>();
		// "2019-3" becomes "2019年第3季度" when the quarter box is checked and stays "2019-3" when it
		// is not. Text without a dash keeps its first four characters plus "年", e.g. a Gson number
		// 2019.0 gives "2019.0" and then "2019年". substring throws on text shorter than 4
		// characters.
		for (int i = 0; i < cityRecords.size(); i++) {
			String time = cityRecords.get(i).get("time") + "";
			String exactTime;
			boolean isQuarter = ((MainActivity)getActivity()).beginQuarterCheck.isChecked();
			if (time.contains("-")) {
				String[] times = time.split("-");
				exactTime = isQuarter ? times[0] + "年" + "第" + times[1] + "季度" : time;
			} else {
				exactTime = time.substring(0, 4) + "年";
			}
			timeLabels.add(exactTime);
		}

		//内容至少3个
		selectedIndex = 0;
		LogUtil.logError("给折线图设置数据", "++++++++++++++++++++++++++");
		// The first city needs at least 3 records; only its count is checked, not that of other
		// cities.
		if (cityRecords.size() >= 3) {
			// Like the adapter below, the chart is drawn only when an indicator key survived
			// filtering.
			if (indicatorKeys.size() > 0) {
				updateChart();
			}
			lineChart.setVisibility(View.VISIBLE);
			kindsRecyclerView.setVisibility(View.VISIBLE);
			// The adapter is attached after the chart so that the first list row matches the line
			// already drawn.
			setupAdapter();
		} else {
			// With fewer than 3 records, both views are hidden and only a long toast is shown.
			ToastUtil.showToast(getContext(), "内容太少,不足以绘制折线图", Toast.LENGTH_LONG);
			lineChart.setVisibility(View.INVISIBLE);
			kindsRecyclerView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示异常提示信息
	 *
	 * @param value 传入的内容
	 */
	public void showError(String value) {
		// Both views are hidden before the message so no stale chart stays on screen.
		lineChart.setVisibility(View.INVISIBLE);
		kindsRecyclerView.setVisibility(View.INVISIBLE);
		// "没有数据" and the text "null" get a fixed message asking for other filter conditions; any
		// other text is shown as given.
		if ("没有数据".equals(value) || "null".equals(value)) {
			ToastUtil.showToast(getContext(), "没有数据,请重新选择过滤条件", Toast.LENGTH_LONG);
		} else {
			ToastUtil.showToast(getContext(), value, Toast.LENGTH_LONG);
		}
	}
}
