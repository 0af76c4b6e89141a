/*
 * Shows tabular data for one category as a scrollable grid. onCreateView reads the category from
 * the host activity's title and binds an OrderTableAdapter to the panel. Later, loadData parses a
 * JSON array of row maps into dataRows and calls fillPanel. fillPanel gives the adapter one row
 * label per row from its "time" value, header cells from getHeaderInfos, and a cell grid whose
 * columns follow getFieldKeys. The host must be a BaseActivity, and a FormAndLineActivity once
 * rows are filled, since both casts are unchecked.
 */
package com.zennetro.www.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.model.bean.DateInfo;
import com.zennetro.www.model.bean.OrderInfo;
import com.zennetro.www.model.bean.RoomInfo;
import com.zennetro.www.ui.activity.BaseActivity;
import com.zennetro.www.ui.activity.FormAndLineActivity;
import com.zennetro.www.ui.adapter.OrderTableAdapter;
import com.zennetro.www.ui.view.ScrollablePanel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormFragment2 extends BaseFragment{

    /**
     * Found in onCreateView from the fragment_form layout; loadData asks the panel to redraw after
     * the adapter is refilled.
     */
    public ScrollablePanel panel;
    /**
     * Created once in onCreateView and refilled in place by fillPanel on each load, so the panel
     * keeps the same adapter instance.
     */
    private OrderTableAdapter panelAdapter;
    public TextView emptyView;
    /**
     * Category text taken from the activity title in onCreateView; getFieldKeys and getHeaderInfos
     * both switch on it, so it must be set before either runs.
     */
    private String formType;
    /**
     * Re-read from the activity's action view on each 二手房 call of getFieldKeys or getHeaderInfos;
     * only the value 商品住宅 adds the four deal columns.
     */
    private String houseType;
    private Map<String, Object> firstRow;
    /**
     * Rows decoded by loadData, each holding a "time" entry plus one entry per field key. Gson
     * decodes JSON numbers in such maps as Double, so numeric values reach fillPanel as text like
     * "123456.0".
     */
    private ArrayList<Map<String, Object>> dataRows;

    /**
     * Gate checked by loadData. It is set true by onResume() and false by onStop(), so a result that arrives
     * outside that window is dropped without touching the panel.
     */
    public boolean readyToLoad=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_form, null);
        // The title is read only here, so a title change after the view is built does not change
        // formType.
        formType = ((BaseActivity)getActivity()).titleView.getText().toString();
        panel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        emptyView = (TextView) view.findViewById(R.id.tv_errmsg);
        panelAdapter = new OrderTableAdapter();
        panel.setPanelAdapter(panelAdapter);
        return view;
    }

    /**
     * Lists the row keys read for each cell, in column order, for the current formType. 经济指标 and
     * unknown types give an empty list, so fillPanel then builds rows with no cells.
     */
    public ArrayList<String> getFieldKeys(){

        ArrayList<String> fieldKeys = new ArrayList<>();
        switch (formType) {
            case "新房":
                fieldKeys.add("city");
                fieldKeys.add("investment_amount");
                fieldKeys.add("sales");
                fieldKeys.add("construction_area");
                fieldKeys.add("new_area");
                fieldKeys.add("completion_area");
                fieldKeys.add("sale_area");
                fieldKeys.add("sale_area_qf");
                fieldKeys.add("sale_area_xf");
                break;
            case "二手房":
                fieldKeys.add("city");
                fieldKeys.add("sale_price");
                fieldKeys.add("sale_link_relative_ratio");
                fieldKeys.add("sale_year_basis");
                fieldKeys.add("sale_num");
                fieldKeys.add("rent_price");
                fieldKeys.add("rent_link_relative_ratio");
                fieldKeys.add("rent_year_basis");
                fieldKeys.add("rent_num");
                houseType = ((BaseActivity)getActivity()).actionView.getText().toString();
                if("商品住宅".equals(houseType)){
                    fieldKeys.add("deal_price");
                    fieldKeys.add("deal_link_relative_ratio");
                    fieldKeys.add("deal_year_basis");
                    fieldKeys.add("deal_num");
                }
                break;
            case "土地":
                fieldKeys.add("city");
                fieldKeys.add("buy_price");
                fieldKeys.add("sum_area");
                fieldKeys.add("dealed_price");
                break;
            case "指数":
                fieldKeys.add("city");
                fieldKeys.add("investment_income_index");
                fieldKeys.add("house_price_index");
                fieldKeys.add("rent_index");
                fieldKeys.add("annual_rate");
                break;
            case "经济指标":
                break;
            default:
        }
        return fieldKeys;
    }

    /**
     * Builds the three adapter inputs from dataRows: row labels, header cells, and one cell list
     * per row, where cell j of row i comes from row i under field key j. Each value is reformatted
     * by its key before it is stored as the cell's text.
     */
    private void fillPanel(OrderTableAdapter panelAdapter) {
        List<RoomInfo> infos = new ArrayList<>();
        for (int i = 0; i < dataRows.size(); i++) {
            RoomInfo roomInfo = new RoomInfo();
            String time = dataRows.get(i).get("time").toString();
            // Read from the host activity's checkbox once per row; the cast requires the host to
            // be a FormAndLineActivity.
            boolean checked = ((FormAndLineActivity) getActivity()).beginQuarterCheck.isChecked();
            // With the box checked, "2017-3" becomes "2017年第3季度"; unchecked, the dashed text is
            // kept as is.
            if (time.contains("-")) {//季度
                String[] times = time.split("-");
                if (checked){
                    time = times[0] + "年第" + times[1] +"季度";
                }
            } else { //年
                // Without a dash the first four characters are the year, so "2017" becomes
                // "2017年"; text shorter than four characters makes substring throw.
                time = time.substring(0, 4) + "年";
            }
            roomInfo.setRoomType(time);
            infos.add(roomInfo);
        }
        panelAdapter.setRooms(infos);

        List<DateInfo> dateInfos = getHeaderInfos();
        panelAdapter.setDates(dateInfos);

        List<List<OrderInfo>> orders = new ArrayList<>();

        ArrayList<String> fieldKeys = getFieldKeys();
        for(int i =0; i< dataRows.size(); i++) {
            List<OrderInfo> cells = new ArrayList<>();
            for (int j=0;j<fieldKeys.size();j++) {
                Map<String, Object> dataRow = dataRows.get(i);
                String key = fieldKeys.get(j);
                // Every row must hold every field key with a non-null value, otherwise toString
                // throws and the panel is not filled.
                String value = dataRow.get(key).toString();
                OrderInfo orderInfo = new OrderInfo();
                // A "-" value or an empty string skips both conversions and is shown unchanged.
                if (!"-".equals(value)) {
                    if (value.length() > 0) {
                        if ("completion_area".equals(key) || "construction_area".equals(key) || "sale_area".equals(key) ||
                                "sale_area_qf".equals(key) || "sale_area_xf".equals(key) || "new_area".equals(key) || "investment_amount".equals(key)) {
                            // Divides by 10000 and rounds to two decimals: 123456.0 becomes
                            // round(1234.56) = 1235, then 1235 / 100.0 = 12.35.
                            value = Math.round(Double.parseDouble(value) / 100) / 100.0 +"";
                        }
                        if ("rent_link_relative_ratio".equals(key) || "rent_year_basis".equals(key) ||
                                "sale_year_basis".equals(key) || "sale_link_relative_ratio".equals(key) || "annual_rate".equals(key) ||
                                "deal_year_basis".equals(key) || "deal_link_relative_ratio".equals(key)) {
                            // Turns the fraction into a percentage with two decimals, truncating
                            // rather than rounding: 0.05 gives 500, then 5.0 and "5.0%".
                            // Non-numeric text here throws out of fillPanel.
                            value = (int) (Double.parseDouble(value) * 10000) / 100.00 + "%";
                        }
                    }
                }
                // Runs after conversion, so a numeric 0 (text "0.0") or an area that rounds to 0.0
                // shows as "-". A zero ratio has already become "0.0%" and is kept.
                if("0.00".equals(value) || "0.0".equals(value)){
                    value = "-";
                }
                if("rent_num".equals(key) || "deal_num".equals(key)){
                    try {
                        // Strips the ".0" Gson adds to counts, so 35.0 becomes "35"; for "-" or
                        // other text the parse fails and the empty catch leaves the value
                        // unchanged.
                        value = Math.round(Double.valueOf(value)) + "";
                    }catch (Exception e){

                    }
                }
                orderInfo.setGuestName(value);
                cells.add(orderInfo);
            }
            orders.add(cells);
        }
        panelAdapter.setOrders(orders);
    }

    /**
     * Builds one DateInfo header per label for formType, with the unit on a second line after the
     * newline. As in getFieldKeys, 二手房 re-reads the house type and adds four deal headers only for
     * 商品住宅. 经济指标 or an unknown type returns an empty list.
     */
    public List<DateInfo> getHeaderInfos() {
        List<DateInfo> headers = new ArrayList<>();
        switch (formType) {
            case "新房":
                DateInfo dateInfo1 = new DateInfo();
                dateInfo1.setDate("城市");
                headers.add(dateInfo1);

                DateInfo dateInfo2 = new DateInfo();
                dateInfo2.setDate("房地产开发投资\n(亿元)");
                headers.add(dateInfo2);

                DateInfo dateInfo3 = new DateInfo();
                dateInfo3.setDate("商品房销售额\n（亿元）");
                headers.add(dateInfo3);

                DateInfo dateInfo4 = new DateInfo();
                dateInfo4.setDate("施工面积\n(万平方米)");
                headers.add(dateInfo4);

                DateInfo dateInfo5 = new DateInfo();
                dateInfo5.setDate("房屋新开工面积\n（万平方米）");
                headers.add(dateInfo5);

                DateInfo dateInfo6 = new DateInfo();
                dateInfo6.setDate("竣工面积\n(万平方米)");
                headers.add(dateInfo6);

                DateInfo dateInfo7 = new DateInfo();
                dateInfo7.setDate("销售面积\n(万平方米)");
                headers.add(dateInfo7);

                DateInfo dateInfo8 = new DateInfo();
                dateInfo8.setDate("销售面积-期房\n(万平方米)");
                headers.add(dateInfo8);

                DateInfo dateInfo9 = new DateInfo();
                dateInfo9.setDate("销售面积-现房\n(万平方米)");
                headers.add(dateInfo9);

                DateInfo dateInfo10 = new DateInfo();
                dateInfo10.setDate("销售面积-现房\n(万平方米)");
                headers.add(dateInfo10);
                break;
            case "二手房":
                DateInfo dateInfo11 = new DateInfo();
                dateInfo11.setDate("城市");
                headers.add(dateInfo11);

                DateInfo dateInfo12 = new DateInfo();
                dateInfo12.setDate("售价");
                headers.add(dateInfo12);

                DateInfo dateInfo13 = new DateInfo();
                dateInfo13.setDate("售价-环比");
                headers.add(dateInfo13);

                DateInfo dateInfo14 = new DateInfo();
                dateInfo14.setDate("售价-同比");
                headers.add(dateInfo14);

                DateInfo dateInfo15 = new DateInfo();
                dateInfo15.setDate("售价-样本量");
                headers.add(dateInfo15);

                DateInfo dateInfo16 = new DateInfo();
                dateInfo16.setDate("租金");
                headers.add(dateInfo16);

                DateInfo dateInfo17 = new DateInfo();
                dateInfo17.setDate("租金-环比");
                headers.add(dateInfo17);
                DateInfo dateInfo18 = new DateInfo();
                dateInfo18.setDate("租金-同比");
                headers.add(dateInfo18);
                DateInfo dateInfo19 = new DateInfo();
                dateInfo19.setDate("租金-样本量");
                headers.add(dateInfo19);

                houseType = ((BaseActivity)getActivity()).actionView.getText().toString();
                if("商品住宅".equals(houseType)) {
                    DateInfo dateInfo20 = new DateInfo();
                    dateInfo20.setDate("成交价格");
                    headers.add(dateInfo20);
                    DateInfo dateInfo21 = new DateInfo();
                    dateInfo21.setDate("成交-环比");
                    headers.add(dateInfo21);
                    DateInfo dateInfo22 = new DateInfo();
                    dateInfo22.setDate("成交-同比");
                    headers.add(dateInfo22);
                    DateInfo dateInfo23 = new DateInfo();
                    dateInfo23.setDate("成交-样本量");
                    headers.add(dateInfo23);
                }

                DateInfo dateInfo24 = new DateInfo();
                dateInfo24.setDate("销售面积-现房\n(万平方米)");
                headers.add(dateInfo24);
                break;
            case "土地":
                DateInfo dateInfo25 = new DateInfo();
                dateInfo25.setDate("城市");
                headers.add(dateInfo25);

                DateInfo dateInfo26 = new DateInfo();
                dateInfo26.setDate("土地购置费\n(亿元)");
                headers.add(dateInfo26);

                DateInfo dateInfo27 = new DateInfo();
                dateInfo27.setDate("土地购置面积\n(万平方米)");
                headers.add(dateInfo27);

                DateInfo dateInfo28 = new DateInfo();
                dateInfo28.setDate("土地成交价\n(亿元)");
                headers.add(dateInfo28);

                DateInfo dateInfo29 = new DateInfo();
                dateInfo29.setDate("销售面积-现房\n(万平方米)");
                headers.add(dateInfo29);
                break;
            case "指数":
                DateInfo dateInfo30 = new DateInfo();
                dateInfo30.setDate("城市");
                headers.add(dateInfo30);

                DateInfo dateInfo31 = new DateInfo();
                dateInfo31.setDate("投资收益指数");
                headers.add(dateInfo31);

                DateInfo dateInfo32 = new DateInfo();
                dateInfo32.setDate("房价指数");
                headers.add(dateInfo32);

                DateInfo dateInfo33 = new DateInfo();
                dateInfo33.setDate("房租指数");
                headers.add(dateInfo33);

                DateInfo dateInfo34 = new DateInfo();
                dateInfo34.setDate("近一年投资年收益率");
                headers.add(dateInfo34);

                DateInfo dateInfo35 = new DateInfo();
                dateInfo35.setDate("销售面积-现房\n(万平方米)");
                headers.add(dateInfo35);
                break;
            case "经济指标":
                break;
            default:
        }
        return headers;
    }

    /**
     * Expects result to be a non-empty JSON array of objects. The array is decoded into dataRows,
     * the adapter data is rebuilt, and the panel is told to redraw. While readyToLoad is false the
     * call does nothing and the old content stays.
     */
    public void loadData(String result){
        if (readyToLoad){
            dataRows = new Gson().fromJson(result, new TypeToken<ArrayList<Map<String, Object>>>(){}.getType());
            // Keeps the first decoded row; get(0) throws when the array is empty.
            firstRow = dataRows.get(0);
            fillPanel(panelAdapter);
            panel.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is allowed again from onResume() onward.
        readyToLoad = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // After onStop(), incoming results are ignored until onResume() runs again.
        readyToLoad = false;
    }
}
