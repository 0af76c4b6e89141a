/*
 * Fills a booking grid through the SectionAdapter contract. Row 0 holds room types, column 0 holds
 * dates, the corner holds a title cell, and each other cell shows the guest name of the order for
 * that room and date. Callers supply the rooms, dates and orders lists through setters before
 * display; the lists are held by reference, and getItemType's result chooses both the layout and
 * the bind method.
 */
package com.zennetro.www.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.model.bean.DateInfo;
import com.zennetro.www.model.bean.OrderInfo;
import com.zennetro.www.model.bean.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderTableAdapter extends SectionAdapter {

    //定义房间信息日期信息和定单信息
    private List<RoomInfo> rooms = new ArrayList<>();
    private List<DateInfo> dates = new ArrayList<>();
    /**
     * The outer list is indexed by room (column - 1) and the inner list by date (row - 1); a null
     * entry marks a cell with no order.
     */
    private List<List<OrderInfo>> orders = new ArrayList<>();

    //数据绑定
    private void bindOrder(int column, int row, OrderViewHolder holder) {//连续表单订单信息
        // For example, column 2 and row 3 read orders.get(1).get(2).
        OrderInfo order = orders.get(column - 1).get(row - 1);
        // With a null order the text is not set, so a recycled cell keeps its previous guest name.
        if (order != null) {
            holder.guestNameView.setText(order.getGuestName());
        }
    }

    //两个绑定，表单根据行，订单根据列，头不变
    private void bindDate(int row, DateViewHolder holder) {
        DateInfo dateInfo = dates.get(row - 1);
        if (dateInfo != null && row > 0) {
            holder.textView.setText(dateInfo.getDate());
        }
    }

    /**
     * Column 0 is the date column, so room column c maps to rooms.get(c - 1).
     */
    private void bindRoom(int column, RoomViewHolder holder) {
        RoomInfo roomInfo = rooms.get(column - 1);
        if (roomInfo != null && column > 0) {
            holder.roomTypeView.setText(roomInfo.getRoomType());
        }
    }

    @Override
    public int getColumnCount() {
        // Adds one column for the date column; for example, three rooms give four columns.
        return rooms.size() + 1;
    }

    @Override
    public int getItemType(int column, int row) {
        // Traced: (0,0) gives 4, the corner title; (c,0) with c > 0 gives 0, a room header; (0,r)
        // with r > 0 gives 1, a date; any other cell gives 2, an order.
        return row == 0 && column == 0 ? 4 : row == 0 ? 0 : column == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_room_info, parent, false));
                break;
            case 1:
                holder = new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_date_info, parent, false));
                break;
            case 2:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_order_info, parent, false));
                break;
            // Type 4, the corner, gets the title layout.
            case 4:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title, parent, false));
                break;
            // getItemType never returns 3; it and any unknown type fall back to the order layout.
            case 3:
            default:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_order_info, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int column, int row) {
        switch (getItemType(column, row)) {
            case 0:
                bindRoom(column, (RoomViewHolder) holder);
                break;
            case 1:
                bindDate(row, (DateViewHolder) holder);
                break;
            case 2:
                bindOrder(column, row, (OrderViewHolder) holder);
                break;
            default:
                bindOrder(column, row, (OrderViewHolder) holder);
                break;
            // The corner cell is not bound, so it shows whatever its layout defines.
            case 4:
                break;
        }
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getRowCount() {
        return dates.size();
    }

    public void setDates(List<DateInfo> dates) {
        this.dates = dates;
    }

    /**
     * Must be shaped rooms by dates to match the indexing in bindOrder.
     */
    public void setOrders(List<List<OrderInfo>> orders) {
        this.orders = orders;
    }

    private static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomTypeView;

        public RoomViewHolder(View view) {
            super(view);
            roomTypeView = (TextView) view.findViewById(R.id.room_type);
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public DateViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.date);
        }
    }

    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView guestNameView;
        public View rootView;

        public OrderViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            guestNameView = (TextView) rootView.findViewById(R.id.guest_name);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TitleViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.title);
        }
    }
}
