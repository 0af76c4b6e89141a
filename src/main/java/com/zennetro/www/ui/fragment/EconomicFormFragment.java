/*
 * Renders a JSON array of statistics records as a scrollable table inside EconmicActivity.
 * loadData parses the JSON with Gson into a list of string-keyed maps and reads the location and
 * property text from the host activity's two TextViews. It then fills OrderTableAdapter with three
 * parts: one row header per record, taken from its time field; column headers from getHeaderInfos;
 * and a grid of cell strings looked up by the keys from getColumnKeys. The header list and the key
 * list are both chosen by the same location and property pair, so that pair must be read before
 * the adapter is filled. onCreateView must run first because it creates the adapter and binds it
 * to the panel, and reload repeats the last load with the stored JSON.
 */
package com.zennetro.www.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.model.bean.DateInfo;
import com.zennetro.www.model.bean.OrderInfo;
import com.zennetro.www.model.bean.RoomInfo;
import com.zennetro.www.ui.activity.EconmicActivity;
import com.zennetro.www.ui.adapter.OrderTableAdapter;
import com.zennetro.www.ui.view.ScrollablePanel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EconomicFormFragment extends Fragment {

    /**
     * Assigned in onCreateView, and loadData calls notifyDataSetChanged on it, so it stays null
     * until the view has been created.
     */
    public ScrollablePanel scrollablePanel;
    public TextView emptyView;
    /**
     * Created once per view in onCreateView and refilled in place by populateAdapter on every
     * load, so the panel keeps the same adapter instance across reloads.
     */
    private OrderTableAdapter adapter;

    /**
     * Text of the host activity's tvLocation at the last load. It is compared with a fixed literal
     * to pick the branch in both getHeaderInfos and getColumnKeys.
     */
    private String location;
    /**
     * Text of tvProperty at the last load. It selects the switch case in both list builders, and a
     * value that matches no case gives empty header and key lists.
     */
    private String property;

    /**
     * Parsed records in JSON array order; row i of the table, both its header and its cells, comes
     * from records.get(i).
     */
    private ArrayList<Map<String, Object>> records;
    private Map<String, Object> firstRecord;

    /**
     * Last JSON passed to loadData, kept so reload can repeat the load; it is null until the first
     * call.
     */
    private String json;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the container argument is not used here and the fragment
        // framework attaches the returned view itself.
        View view = View.inflate(getContext(), R.layout.fragment_form, null);
        scrollablePanel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        emptyView = (TextView) view.findViewById(R.id.tv_errmsg);

        // The adapter must exist before loadData runs, because populateAdapter writes its row
        // headers, column headers and cells into it.
        adapter = new OrderTableAdapter();
        scrollablePanel.setPanelAdapter(adapter);

        return view;

    }

    /**
     * Re-parses the stored JSON and rebuilds the table with whatever location and property text
     * the activity shows now, so a changed selection applies to the same data. It has data to work
     * with only after loadData has stored a string.
     */
    public void reload() {
        loadData(json);
    }

    /**
     * Precondition: json must be a JSON array of objects with at least one element, since its
     * first element is read right after parsing, and onCreateView must already have created the
     * panel and adapter.
     */
    public void loadData(String json) {

        // Skips all work once the host activity is finishing. getActivity() must still return the attached
        // activity here. It is cast to EconmicActivity, so this fragment only works inside that
        // activity.
        if (!getActivity().isFinishing()) {
            // Stored before parsing so that reload later reuses exactly this string.
            this.json = json;

            // Read on every load and before populateAdapter, because the header and key lists both
            // depend on the current selection in the activity.
            location = ((EconmicActivity) getActivity()).tvLocation.getText().toString();
            property = ((EconmicActivity) getActivity()).tvProperty.getText().toString();

            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic list-of-maps type that Gson
            // needs in order to build ArrayList and Map objects.
            Type type = new TypeToken<ArrayList<Map<String, Object>>>() {
            }.getType();
            // With Object as the map value type, Gson turns JSON numbers into Double and JSON
            // strings into String, which the cell and time formatting below rely on.
            records = gson.fromJson(json, type);
            firstRecord = records.get(0);
            populateAdapter(adapter);
            // Redraws the panel only after all three adapter lists have been replaced.
            scrollablePanel.notifyDataSetChanged();
        }
    }

    /**
     * 注入数据
     */
    private void populateAdapter(OrderTableAdapter tableAdapter) {

        // 注入年份列表
        List<RoomInfo> rooms = new ArrayList<>();
        RoomInfo info;

        // First pass: one row header per record, in record order, so row headers line up with the
        // cell rows built in the second pass.
        int size = records.size();
        for (int i = 0; i < size; ++i) {
            info = new RoomInfo();
            String date;
            try {
                // A numeric time arrives as a Double, for example 2017.0, which Math.round turns
                // into the text 2017. A string time makes the cast throw, and a missing time fails
                // when unboxed; in both cases the catch uses the raw value, giving the string
                // itself or the text null.
                date = "" + Math.round((Double) records.get(i).get("time"));
            } catch (Exception e) {
                date = "" + records.get(i).get("time");
            }
            info.setRoomType(date);
            rooms.add(info);
        }
        // setRoomType carries the row header text for the adapter.
        tableAdapter.setRooms(rooms);

        // 注入表头
        tableAdapter.setDates(getHeaderInfos());

        // 注入列表内容
        List<List<OrderInfo>> orders = new ArrayList<>();
        List<OrderInfo> oneInfos;
        // Column order here must line up, position by position, with the header list from
        // getHeaderInfos, since both are indexed by the same j.
        ArrayList<String> columnKeys = getColumnKeys();

        // Second pass builds a grid of records.size() rows by columnKeys.size() columns;
        // orders.get(i).get(j) is the cell for record i and key j.
        for (int i = 0; i < records.size(); i++) {

            oneInfos = new ArrayList<>();

            for (int j = 0; j < columnKeys.size(); j++) {

                Map<String, Object> record = records.get(i);
                String columnKey = columnKeys.get(j);
                // Every record must hold a non-null value for every column key. A Double prints in
                // Java's form, so 12 shows as 12.0 unless a branch below reformats it.
                String value = record.get(columnKey).toString();
                OrderInfo enity = new OrderInfo();
                // A dash or an empty value is shown unchanged. Any other value entering either
                // branch below must parse as a number.
                if (!"-".equals(value) && value.length() > 0) {
                    if ("completion_area".equals(columnKey)
                            || "construction_area".equals(columnKey)
                            || "sale_area".equals(columnKey)
                            || "sale_area_qf".equals(columnKey)
                            || "sale_area_xf".equals(columnKey)
                            || "new_area".equals(columnKey)                    ) {
                        // Divides by 10000 and keeps two decimals, with rounding. For example,
                        // 123456 becomes 1234.56, rounds to 1235, and then becomes 12.35.
                        double v = Math.round(Double.parseDouble(value) / 100) / 100.0;
                        value = "" + v;
                    }
                    if ("rent_link_relative_ratio".equals(columnKey)
                            || "rent_year_basis".equals(columnKey)
                            || "sale_year_basis".equals(columnKey)
                            || "sale_link_relative_ratio".equals(columnKey)
                            || "annual_rate".equals(columnKey)
                    ) {
                        // Turns a fraction into a percentage with two decimals by cutting digits
                        // off rather than rounding. For example, 0.12345 times 10000 is 1234.5,
                        // the int cast gives 1234, and dividing by 100.0 gives 12.34, shown as
                        // 12.34%.
                        double v = (int)(Double.parseDouble(value) * 10000) / 100.0;
                        value = v + "%";
                    }
                }
                // setGuestName carries the cell text for the adapter; a reformatted value replaces
                // the raw one here.
                enity.setGuestName(value);
                oneInfos.add(enity);
            }
            orders.add(oneInfos);
        }

        tableAdapter.setOrders(orders);

    }

    /**
     * Builds the column header labels for the current location and property, each case adding
     * fixed labels in display order. Any location other than the literal tested first falls into
     * the second switch, and a property matching no case returns an empty list.
     */
    public List<DateInfo> getHeaderInfos() {

        List<DateInfo> dateInfos = new ArrayList<>();

        // Literal equality test on the location text. Any other text, including an empty string,
        // uses the second switch.
        if ("全国".equals(location)) {
            // property cannot be null here because it comes from toString on view text; a switch
            // on a null String would throw.
            switch (property) {
                case "房地产":
                    DateInfo date = new DateInfo();
                    date.setDate("施工面积(万平方米)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("竣工面积(万平方米)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("住宅(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("办公楼(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("商业营业用房(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("其他(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("当月值（亿元）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("当月值（亿元）");
                    dateInfos.add(date);
                    break;
                case "财政、指数":
                    date = new DateInfo();
                    date.setDate("国家财政预算收入(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("国家财政预算支出（亿元）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("工业品出厂价格指数");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("国房景气指数");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("国房景气指数");
                    dateInfos.add(date);
                    break;
                case "金融保险":
                    date = new DateInfo();
                    date.setDate("来源方项目－各项存款");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("资金来源总计(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("资金来源总计－金融债券(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("资金来源总计－流通中现金(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("资金来源总计－企业存款(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("资金来源总计－财政存款(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("资金来源总计－各项存款(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("资金来源总计－对国际金融机构负债(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("国房景气指数");
                    dateInfos.add(date);
                    break;
                case "金融机构信贷":
                    date = new DateInfo();
                    date.setDate("流通中现金(M0)(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("货币和准货币(M1)(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("货币和准货币(M2)(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("美元折合人民币元（平均数）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("美元折合人民币元（期末数）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("国家外汇储备（亿美元）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("黄金储备（万盎司）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("当月新增贷款（亿元）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("当月同比多增（亿元）");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("有效实际汇率");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("有效名义汇率");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("同业拆借月加权");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("同业拆借月加权");
                    dateInfos.add(date);
                    break;
            }
        } else {
            // Each case in this branch starts with a label for the city key, which getColumnKeys
            // puts first in the matching case.
            switch (property) {
                case "经济、民生数据":
                    DateInfo date = new DateInfo();
                    date.setDate("省份");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("国内生产总值");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("收入法生产总值");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("支出法生产总值");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("社会消费品零售总额");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("城镇居民家庭人均消费支出");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("城镇居民人均可支配收入");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("农民家庭人均总支出");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("农民家庭人均纯收入");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("年底总人口数");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("年底总人口数");
                    dateInfos.add(date);
                    break;
                case "房地产":
                    date = new DateInfo();
                    date.setDate("省份");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会竣工房屋建筑面积");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会竣工房屋建筑面积-商品住宅");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会竣工房屋建筑面积-住宅");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会竣工房屋价值");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会竣工房屋价值-商品住宅");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会竣工房屋价值-住宅");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会施工房屋建筑面积");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会施工房屋建筑面积-商品住宅");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会施工房屋建筑面积-住宅");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("全社会住宅投资合计");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("房地产住宅投资");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("城镇住宅投资");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("农村住宅投资");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("农村住宅投资");
                    dateInfos.add(date);
                    break;
                case "财政、指数、金融":
                    date = new DateInfo();
                    date.setDate("省份");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("地方财政预算支出");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("地方财政支出");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("地方财政收入");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("居民消费价格指数");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("固定资产价格指数");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("工业品出厂价格指数");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("商品零售价格指数");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("金融机构各项存款余额");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("金融机构各项贷款余额(亿元)");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("赔付支出");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("原保险保费收入小计");
                    dateInfos.add(date);

                    date = new DateInfo();
                    date.setDate("地方财政预算支出");
                    dateInfos.add(date);
                    break;
            }
        }

        return dateInfos;

    }

    /**
     * Returns the record keys for the columns, in display order, chosen by the same location and
     * property pair as getHeaderInfos. Key j feeds column j of every row in populateAdapter.
     */
    public ArrayList<String> getColumnKeys() {

        ArrayList<String> keys = new ArrayList<>();

        // Uses the same test as getHeaderInfos, so that the headers and the keys come from
        // matching branches.
        if ("全国".equals(location)) {
            switch (property) {
                case "财政、指数":

                    // Each key added here is looked up in every record, so every record must
                    // contain it.
                    keys.add("month_value");
                    keys.add("Value_of_the_month");
                    keys.add("combined_index");
                    keys.add("country_house_index");
                    break;
                case "房地产":
                    keys.add("Construction_Area");
                    keys.add("Finished_footage");
                    keys.add("house");
                    keys.add("office");
                    keys.add("shop");
                    keys.add("other");
                    keys.add("Value_month");
                    break;
                case "金融保险":
                    keys.add("Funds_Sources");
                    keys.add("Total_Funds_Sources");
                    keys.add("Bank_debenture");
                    keys.add("Cash_in_circulation");
                    keys.add("Enterprise_Deposits");
                    keys.add("Fiscal_Deposits");
                    keys.add("Total_Deposits");
                    keys.add("incur_debts");
                    break;
                case "金融机构信贷":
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
            switch (property) {
                case "经济、民生数据":
                    // populateAdapter reads these keys from each record in this order; city comes
                    // first, under the matching first header.
                    keys.add("city");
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
                case "房地产":
                    keys.add("city");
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
                case "财政、指数、金融":
                    keys.add("city");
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

        // A property matching no case returns an empty list, which leaves every row without cells
        // while row headers are still set.
        return keys;
    }

}
