/*
 * Shows a JSON array of records as a scrollable table, or hides the table and shows a toast when
 * there is nothing to show. onCreateView must run first, because it creates the panel and adapter
 * that the other methods use. setData parses the JSON into rows and keeps the first row, then
 * calls fillAdapter. fillAdapter builds row labels from each row's time field, column headers from
 * the first row's keys and formatted cells from each row's values, and the panel is then
 * refreshed.
 */
package com.zennetro.www.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zennetro.www.R;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.model.bean.DateInfo;
import com.zennetro.www.model.bean.OrderInfo;
import com.zennetro.www.model.bean.RoomInfo;
import com.zennetro.www.ui.activity.MainActivity;
import com.zennetro.www.ui.adapter.OrderTableAdapter;
import com.zennetro.www.ui.view.ScrollablePanel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Row labels, headers and cells are rebuilt from the current rows each time setData runs.
 */
public class FormFragment extends BaseFragment {

    /**
     * Created in onCreateView and attached to panel, so filling it and calling
     * panel.notifyDataSetChanged updates what is on screen.
     */
    private OrderTableAdapter adapter;

    private ScrollablePanel panel;

    /**
     * Parsed records from the last setData call, one map per table row; fillAdapter reads these.
     */
    private ArrayList<Map<String,Object>> rows;
    /**
     * The first parsed record, whose key order decides the column headers for the whole table.
     */
    private Map<String,Object> firstRow;

    /**
     * Builds the adapter's three lists from rows and firstRow. Headers come from the first row's
     * keys, but cells come from each row's own keys, so columns line up only when every row has
     * the same keys in the same order.
     */
    private void fillAdapter(OrderTableAdapter adapter) {
        List<RoomInfo> rooms = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            RoomInfo roomInfo = new RoomInfo();
            // Each row must have a non-null time entry, or toString throws.
            String time=rows.get(i).get("time").toString();
            // The quarter checkbox is read from the hosting activity for every row, so this
            // fragment must be attached to MainActivity.
            boolean isQuarter=((MainActivity)getActivity()).beginQuarterCheck.isChecked();
            String     timebuld ;
            if (time.contains("-")){//季度
                String[] str =time.split("-");
                if (isQuarter){
                    // For example, time "2019-3" with the box checked becomes "2019年第3季度";
                    // unchecked, "2019-3" is shown unchanged.
                    timebuld=str[0]+"年第"+str[1]+"季度";
                }else{
                    timebuld=time;
                }
            }else{    //年  去除月
                // A time without a dash keeps only its first four characters plus "年", so
                // "2019-..." forms never reach here and "2019" becomes "2019年"; a time shorter
                // than four characters makes substring throw.
                timebuld =time.substring(0,4)+"年";
            }
            roomInfo.setRoomType(timebuld);
            rooms.add(roomInfo);
        }
        adapter.setRooms(rooms);

        List<DateInfo> dates = new ArrayList<>();

        Set<String> set = firstRow.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Keys in this list get no column. The same list is repeated in the cell loop below,
            // and the two must stay identical or headers and cells shift against each other.
            if("time".equals(key)||"property_type".equals(key)||"project_type".equals(key)||"type".equals(key)||"id".equals(key)||"type".equals(key)||"uni_id".equals(key)||"province".equals(key)||"Bank_debenture".equals(key)||"Cash_in_circulation".equals(key)||"Construction_Area".equals(key)
                    ||"Enterprise_Deposits".equals(key)||"Finished_footage".equals(key)||"Fiscal_Deposits".equals(key)||"Total_Deposits".equals(key)||"Value_month".equals(key)||"Value_of_the_month".equals(key)||"combined_index".equals(key)
                    ||"dollar_RMB_avg".equals(key)||"dollar_RMB_qimo".equals(key)||"honest".equals(key)||"house".equals(key)||"incur_debts".equals(key)||"month_value".equals(key)||"name".equals(key)||"office".equals(key)
                    ||"other".equals(key)||"plus_month_loan".equals(key)||"shop".equals(key)||"Funds_Sources".equals(key)||"complete_the_housing_construction_area_commodity_housing".equals(key)||"complete_the_housing_construction_area_residential".equals(key)||"construction_housing_construction_area_residential".equals(key)
                    ||"consumption_expenditure".equals(key)||"disposable_income".equals(key)||"gross_domestic_product".equals(key)||"industrial_products_factory".equals(key)||"local_fiscal_budget_expenditure".equals(key)||"merchandise_retail".equals(key)||"pay_off_expenses".equals(key)||"per_capita_expenditure".equals(key)||"per_capita_income".equals(key)||"premium_income".equals(key)||"real_estate_residential_investment".equals(key)
                    ||"residents_consumption".equals(key)||"rural_residential_investment".equals(key)||"total_population".equals(key)||"urban_residential_investment".equals(key)||"whole_society_residential_investment".equals(key)){
                continue;
            }
            DateInfo dateInfo = new DateInfo();
            // Known keys map to fixed Chinese labels, several with their unit in brackets.
            switch (key){
                case "city":dateInfo.setDate("城市");break;
                case "province":dateInfo.setDate("省份");break;
                case "completion_area":dateInfo.setDate("竣工面积(万平方米)");break;
                case "construction_area":dateInfo.setDate("施工面积(万平方米)");break;
                case "sale_area":dateInfo.setDate("销售面积(万平方米)");break;
                case "sale_area_qf":dateInfo.setDate("销售面积_期房(万平方米)");break;
                case "sale_area_xf":dateInfo.setDate("销售面积_现房(万平方米)");break;

                case "rent_link_relative_ratio":dateInfo.setDate("租金-环比");break;
                case "deal_link_relative_ratio":dateInfo.setDate("成交环比");break;
                case "deal_num":dateInfo.setDate("成交样本量");break;
                case "deal_price":dateInfo.setDate("成交价格");break;
                case "deal_year_basis":dateInfo.setDate("成交同比");break;
                case "rent_num":dateInfo.setDate("租金-样本量");break;
                case "rent_price":dateInfo.setDate("租金");break;
                case "rent_year_basis":dateInfo.setDate("租金-同比");break;
                case "sale_link_relative_ratio":dateInfo.setDate("售价-环比");break;
                case "sale_num":dateInfo.setDate("售价-样本量");break;
                case "sale_price":dateInfo.setDate("售价");break;
                case "sale_year_basis":dateInfo.setDate("售价-同比");break;
                case "buy_price":dateInfo.setDate("土地购置费(亿元)");break;
                case "dealed_price":dateInfo.setDate("土地成交价(亿元)");break;
                case "sum_area":dateInfo.setDate("土地购置面积(万平方米)");break;

                case "investment_income_index":dateInfo.setDate("投资收益指数");break;
                case "house_price_index":dateInfo.setDate("房价指数");break;
                case "rent_index":dateInfo.setDate("房租指数");break;
                case "annual_rate":dateInfo.setDate("近一年投资年收益率");break;
                case "complete_the_housing_construction_area":dateInfo.setDate("竣工房屋建筑面积");break;
                case "completed_housing_value":dateInfo.setDate("竣工房屋价值");break;
                case "completed_housing_value_commodity_housing":dateInfo.setDate("竣工房屋价值(商品房)");break;
                case "completed_housing_value_residential":dateInfo.setDate("竣工房屋价值(住宅)");break;
                case "construction_housing_construction_area":dateInfo.setDate("施工房屋建筑面积");break;
                case "construction_housing_construction_area_commodity_housing":dateInfo.setDate("施工房屋建筑面积(商品房)");break;
                case "expenditure_method_of_gdp":dateInfo.setDate("支出法生产总值");break;
                case "fixed_assets":dateInfo.setDate("固定资产价格指数");break;
                case "gdp":dateInfo.setDate("国内生产总值(亿元)");break;
                case "total_retail_sales":dateInfo.setDate("社会消费品零售总额(亿元)");break;
                case "deposits":dateInfo.setDate("金融机构各项存款余额(亿元)");break;
                case "loan_balance":dateInfo.setDate("金融机构各项贷款余额(亿元)");break;
                case "local_fiscal_revenue":dateInfo.setDate("地方财政收入(亿元)");break;
                case "local_fiscal_expenditure":dateInfo.setDate("地方财政支出(亿元)");break;
                case "country_house_index":dateInfo.setDate("国房景气指数(%)");break;
                case "M0":dateInfo.setDate("流通中现金(M0)(亿元)");break;
                case "M1":dateInfo.setDate("货币(M1)(亿元)");break;
                case "M2":dateInfo.setDate("货币和准货币(M2)(亿元)");break;
                case "Total_Funds_Sources":dateInfo.setDate("资金来源总计(亿元)");break;
                case "local_month_loan":dateInfo.setDate("当月新增贷款(亿元)");break;
                case "weight":dateInfo.setDate("同业拆借月加权(%)");break;
                case "gold_reverse":dateInfo.setDate("黄金储备(万盎司)");break;
                case "foreign_exchange_reserve":dateInfo.setDate("国家外汇储备(亿美元)");break;
                case "investment_amount":dateInfo.setDate("房地产开发投资(亿元)");break;
                case "sales":dateInfo.setDate("商品房销售额(亿元)");break;
                case "new_area":dateInfo.setDate("房屋新开工面积(万平方米)");break;
                // Any key not listed shows its raw name as the header.
                default:dateInfo.setDate(key);
            }
            dates.add(dateInfo);
        }
        // One blank header is added after the mapped ones, so dates holds one more entry than the
        // kept keys of the first row.
        dates.add(new DateInfo());
        adapter.setDates(dates);

        List<List<OrderInfo>> orders = new ArrayList<>();
        List<OrderInfo> orderList;


        // One cell list per row, in the same order as the row labels built above.
        for (int i = 0; i < rows.size() ; i++) {

            orderList = new ArrayList<>();
            Map<String,Object> m=rows.get(i);
            Set<String> key_map = m.keySet();
            Iterator<String> it_map = key_map.iterator();
            while (it_map.hasNext()) {
                String key = it_map.next();
                if("time".equals(key)||"property_type".equals(key)||"project_type".equals(key)||"type".equals(key)||"id".equals(key)||"type".equals(key)||"uni_id".equals(key)||"province".equals(key)||"Bank_debenture".equals(key)||"Cash_in_circulation".equals(key)||"Construction_Area".equals(key)
                        ||"Enterprise_Deposits".equals(key)||"Finished_footage".equals(key)||"Fiscal_Deposits".equals(key)||"Total_Deposits".equals(key)||"Value_month".equals(key)||"Value_of_the_month".equals(key)||"combined_index".equals(key)
                        ||"dollar_RMB_avg".equals(key)||"dollar_RMB_qimo".equals(key)||"honest".equals(key)||"house".equals(key)||"incur_debts".equals(key)||"month_value".equals(key)||"name".equals(key)||"office".equals(key)
                        ||"other".equals(key)||"plus_month_loan".equals(key)||"shop".equals(key)||"Funds_Sources".equals(key)||"complete_the_housing_construction_area_commodity_housing".equals(key)||"complete_the_housing_construction_area_residential".equals(key)||"construction_housing_construction_area_residential".equals(key)
                        ||"consumption_expenditure".equals(key)||"disposable_income".equals(key)||"gross_domestic_product".equals(key)||"industrial_products_factory".equals(key)||"local_fiscal_budget_expenditure".equals(key)||"merchandise_retail".equals(key)||"pay_off_expenses".equals(key)||"per_capita_expenditure".equals(key)||"per_capita_income".equals(key)||"premium_income".equals(key)||"real_estate_residential_investment".equals(key)
                        ||"residents_consumption".equals(key)||"rural_residential_investment".equals(key)||"total_population".equals(key)||"urban_residential_investment".equals(key)||"whole_society_residential_investment".equals(key)){
                    continue;
                }
                OrderInfo orderInfo = new OrderInfo();
                // Each kept value must be non-null. Gson gives numbers as Double when the target
                // is Object, so whole numbers arrive as text such as "12.0" or "0.0".
                String  value =m.get(key).toString();

                if ("completion_area".equals(key)||"construction_area".equals(key)||"sale_area".equals(key)||"sale_area_qf".equals(key)||"sale_area_xf".equals(key)||"new_area".equals(key)){//面积换算成万平方米
                    // Divides by 10000 and rounds to two decimals: 123456 becomes 1234.56, rounds
                    // to 1235, then 12.35. A value below 50 rounds to 0.0 and is shown as "-" by
                    // the next check.
                    double newValue = Math.round((Double.parseDouble(value) / 100))/100.000;
                    value = newValue + "";
                }

                // A zero number arrives as "0.0" and is shown as a dash. Later steps skip the
                // dash, so no number parsing is done on it.
                if("0.0".equals(value)){
                    value="-";
                }

                if (("rent_num".equals(key)||"deal_num".equals(key))&&!"-".equals(value)&& value.length()>0){
                    // Sample counts drop the decimal part, for example "37.0" becomes "37". Any
                    // other text that does not parse as a number throws NumberFormatException
                    // here.
                    value=(int)Double.parseDouble(value)+"";
                }

                if (("rent_link_relative_ratio".equals(key)||"rent_year_basis".equals(key)||"sale_year_basis".equals(key)||"sale_link_relative_ratio".equals(key)||"annual_rate".equals(key))&&!"-".equals(value)&& value.length()>0){
                    // Ratios become percentages truncated to two decimals: 0.12345 times 10000 is
                    // 1234.5, cast to 1234, then 12.34%. Truncation is toward zero for negatives
                    // as well.
                    value=((int)(Double.parseDouble(value)*10000))/100.00+"%";
                }


                orderInfo.setGuestName(value);
                orderList.add(orderInfo);

            }

            orders.add(orderList);
        }
        // The adapter gets rooms, dates and orders each time, but the panel is only redrawn by the
        // caller's notifyDataSetChanged.
        adapter.setOrders(orders);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the panel and a new empty adapter. setData and showError use panel, so they must
        // not be called before this runs.
        View view = View.inflate(getContext(), R.layout.fragment_form, null);
        panel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        adapter = new OrderTableAdapter();
        panel.setPanelAdapter(adapter);
        return view;
    }

    /**
     * Expects a JSON array with at least one object: an empty array makes rows.get(0) throw, and
     * rows and firstRow are replaced on each call.
     */
    public void setData(String reslut) {
        // Makes the table visible again in case showError hid it earlier.
        panel.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        rows = gson.fromJson(reslut, new TypeToken<ArrayList<Map<String,Object>>>() {}.getType());
        firstRow=rows.get(0);
        fillAdapter(adapter);
        // Redraws the panel after fillAdapter has replaced the adapter's lists.
        panel.notifyDataSetChanged();
    }

    /**
     * Hides the table without clearing rows or the adapter, so a later setData makes it visible
     * again.
     */
    public void showError(String reslut) {
        panel.setVisibility(View.INVISIBLE);
        // The text "没有数据" ("no data") or the string "null" gets a fixed prompt asking the user to
        // choose other conditions. Any other text is shown as it is.
        if ("没有数据".equals(reslut)||"null".equals(reslut)){
            ToastUtil.showToast(getContext(), "没有数据,请重新选择条件", Toast.LENGTH_LONG);
        }else{
            ToastUtil.showToast(getContext(), reslut, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
