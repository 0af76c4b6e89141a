/*
 * Shows property records as a scrollable table: each parsed record becomes a row headed by its
 * time value, and each column holds one metric read by key. onCreateView builds the panel and its
 * adapter. loadFormData must come after it, since it parses the JSON array into records, fills
 * that same adapter through fillAdapter and then refreshes the panel. Header labels come from
 * buildDateInfos and cell keys come from getFormKeys, and the two are matched by position.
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
import com.zennetro.www.ui.adapter.OrderTableAdapter;
import com.zennetro.www.ui.view.ScrollablePanel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以表格形式展示各时间段的价格、样本量和投资收益率
 */
public class EstateFormFragment extends Fragment {
    /**
     * Created once in onCreateView and refilled on each load, so the panel keeps one adapter
     * instance across loads.
     */
    private OrderTableAdapter panelAdapter;
    public ScrollablePanel panel;
    public TextView errorView;
    private String finaldata;
    /**
     * Parsed rows of the latest load; Gson turns JSON numbers into Double inside these maps, which
     * the rounding in fillAdapter relies on.
     */
    private ArrayList<Map<String, Object>> records;
    private Map<String, Object> firstRecord;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_form, null);
        panel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        errorView = (TextView) view.findViewById(R.id.tv_errmsg);
        panelAdapter = new OrderTableAdapter();
        panel.setPanelAdapter(panelAdapter);

        return view;
    }

    /**
     * @param adapter the adapter refers to panel
     */
    private void fillAdapter(OrderTableAdapter adapter) {
        // Row headers, one per record, kept in the order of the JSON array.
        List<RoomInfo> mRooms = new ArrayList<RoomInfo>();
        for (int j = 0; j < records.size(); j++) {
            RoomInfo mRoom = new RoomInfo();
            String timevalue = null;
            try {
                // Gson yields Double for numbers, so 2016.0 becomes "2016"; a string time makes
                // the cast throw and the raw text is used instead, and a missing time ends up as
                // "null".
                timevalue = "" + Math.round((Double) records.get(j).get("time"));
            } catch (Exception w) {
                timevalue = "" + records.get(j).get("time");
            }

            mRoom.setRoomType(timevalue);
            mRooms.add(mRoom);
        }
        adapter.setRooms(mRooms);
        adapter.setDates(buildDateInfos());
        List<List<OrderInfo>> mOrders = new ArrayList<>();
        // Cells follow this key order, which lines up position by position with the header labels,
        // so both lists must be changed together.
        ArrayList<String> formkey = getFormKeys();
        for (int i = 0; i < records.size(); i++) {
            List<OrderInfo> temp = new ArrayList<OrderInfo>();
            for (int j = 0; j < formkey.size(); j++) {
                Map<String, Object> record = records.get(i);
                String currentkey = formkey.get(j);
                // A missing key or a null value is shown as "-", the placeholder of the other tables.
                Object value = record.get(currentkey);
                String currentvalue = value == null ? "-" : value.toString();
                OrderInfo Orderinfo = new OrderInfo();
                //格式化成整数，去掉小数点位数
                if ("sale_num".equals(currentkey) || "rent_num".equals(currentkey)) {
                    // Counts arrive as doubles such as 35.0 and are shown as "35"; text such as
                    // "-" fails to parse, and the exception leaves it unchanged.
                    try {
                        currentvalue = "" + Math.round(Double.valueOf(currentvalue));
                    } catch (Exception e) {
                    }
                }

                Orderinfo.setGuestName(currentvalue);
                temp.add(Orderinfo);
            }
            mOrders.add(temp);
        }
        adapter.setOrders(mOrders);
    }

    /**
     * Column headers in display order; the first five label the keys of getFormKeys in the same
     * sequence.
     */
    public List<DateInfo> buildDateInfos() {
        List<DateInfo> mDates = new ArrayList<DateInfo>();
        DateInfo dateInfo;
        dateInfo = new DateInfo();
        dateInfo.setDate("销售价格(元/平)");
        mDates.add(dateInfo);

        dateInfo = new DateInfo();
        dateInfo.setDate("出售-样本量");
        mDates.add(dateInfo);

        dateInfo = new DateInfo();
        dateInfo.setDate("租金(元/平)");
        mDates.add(dateInfo);

        dateInfo = new DateInfo();
        dateInfo.setDate("租金-样本量");
        mDates.add(dateInfo);

        dateInfo = new DateInfo();
        dateInfo.setDate("投资收益率");
        mDates.add(dateInfo);

        dateInfo = new DateInfo();
        dateInfo.setDate("bugbug");
        mDates.add(dateInfo);
        return mDates;
    }

    public ArrayList<String> getFormKeys() {
        ArrayList<String> mFormKeys = new ArrayList<String>();
        mFormKeys.add("sale_price");
        mFormKeys.add("sale_num");
        mFormKeys.add("rent_price");
        mFormKeys.add("rent_num");
        mFormKeys.add("index");
        return mFormKeys;
    }

    //解析数据并刷新表格
    public void loadFormData(String data) {
        // Nothing is parsed while the host activity is finishing, so a late response leaves a
        // closing screen untouched.
        if (!getActivity().isFinishing()) {
            this.finaldata = data;
            Gson gson = new Gson();
            records = gson.fromJson(data,
                    new TypeToken<ArrayList<Map<String, Object>>>() {
                    }.getType());

            // The input must be a non-empty JSON array; an empty one makes this get throw before
            // the table is filled.
            firstRecord = records.get(0);
            fillAdapter(panelAdapter);
            // The adapter's lists are replaced first and only then is the panel told to redraw;
            // without this call the old rows stay on screen.
            panel.notifyDataSetChanged();
        }
    }

}
