/*
 * Tests the screen that shows one home category as a table with a line or bar chart: default
 * ranges, property choices, cities, month, quarter and year ranges, value formatting, and the
 * empty state. Every change is followed by loaded, which waits for the progress circle to hide, so
 * assertions read the settled table. The static helpers read cells straight from the
 * ScrollablePanel view tree, set time wheels by dragging, and answer the city request.
 * EconmicActivityTest shares these helpers. The controller field holds the activity built by
 * screen for chooseCities and lifecycle calls.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.weigan.loopview.LoopView;
import com.zennetro.www.AppTest;
import com.zennetro.www.R;
import com.zennetro.www.ui.view.ScrollablePanel;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FormAndLineActivityTest extends AppTest {
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * First month of the default range, the current month two years back, e.g. 2023-05 in May
     * 2025.
     */
    static final String BEGIN = String.format("%d-%02d", YEAR - 2, Calendar.getInstance().get(Calendar.MONTH) + 1);
    private ActivityController<FormAndLineActivity> controller;

    @Test
    public void newHouseTableAndBarChartForDefaultRange() {
        FormAndLineActivity a = screen("新房");
        assertEquals(BEGIN, cell(a, 0, 1));
        // One label column plus 25 months, so the bar chart below has 25 entries.
        assertEquals(26, columns(a.formFragment.panel));
        assertEquals("全国", cell(a, 1, 1));
        assertEquals("房地产开发投资\n(亿元)", cell(a, 2, 0));

        assertEquals("柱状图", text(a, R.id.tv_line_or_column));
        tap(a, R.id.tv_line_or_column);
        assertFalse(a.columnFragment.isHidden());
        IDataSet<?> set = a.columnFragment.chart.getData().getDataSets().get(0);
        assertEquals("全国", set.getLabel());
        assertEquals(25, set.getEntryCount());
        // The first bar must match the first numeric table cell of the same row.
        assertEquals(Float.parseFloat(cell(a, 2, 1)), set.getEntryForIndex(0).getY(), 0.02);
        assertEquals(8, a.columnFragment.kindList.getAdapter().getItemCount());
    }

    @Test
    public void landSaleTypeAndCitiesChangeTheQuery() {
        FormAndLineActivity a = screen("土地");
        assertEquals("协议出让", text(a, R.id.tv_property));
        assertEquals(View.INVISIBLE, a.beginQuarterCheck.getVisibility());
        String agreed = cell(a, 2, 1);
        tap(a, R.id.tv_property);
        ((ListView) a.findViewById(R.id.citylistview)).performItemClick(null, 3, 3);
        loaded(a);
        assertEquals("拍卖出让", text(a, R.id.tv_property));
        assertNotEquals(agreed, cell(a, 2, 1));

        chooseCities(controller, "北京,上海");
        assertEquals("北京", cell(a, 1, 1));
        assertEquals("上海", cell(a, 1, 50));
        assertEquals("上海", a.lineFragment.chart.getData().getDataSets().get(1).getLabel());
    }

    @Test
    public void timePanelSetsMonthQuarterOrYearRange() {
        FormAndLineActivity a = screen("二手房");
        when(a, 1, R.id.cb_quarter, 2024, 1);
        assertEquals("2024-第1季度", text(a, R.id.tv_begintime));
        assertEquals(YEAR + "-第3季度", text(a, R.id.tv_endtime));
        assertEquals("2024年第1季度", cell(a, 0, 1));
        // From 2024 Q1 to the current year's Q3, plus one label column: in 2025 that is 4 + 3 + 1
        // = 8.
        assertEquals((YEAR - 2024) * 4 + 3 + 1, columns(a.formFragment.panel));

        when(a, 2, R.id.cb_year, 2025, 0);
        assertEquals("2025年", cell(a, 0, 2));
        // Year mode from 2024 to 2025 gives two year columns plus the label column.
        assertEquals(3, columns(a.formFragment.panel));

        when(a, 1, R.id.cb_month, 2025, 6);
        assertEquals("2025-09", text(a, R.id.tv_endtime));
        assertEquals("2025-06", cell(a, 0, 1));
        // 2025-06 to 2025-09 gives four month columns plus the label column.
        assertEquals(5, columns(a.formFragment.panel));
    }

    @Test
    public void timeRangeChecks() {
        FormAndLineActivity a = screen("二手房");
        String first = cell(a, 0, 1);
        when(a, 1, R.id.cb_month, YEAR, 10);
        refused("同年开始月份不能大于或等于结束月份");
        when(a, 2, R.id.cb_month, YEAR - 1, 9);
        refused("开始时间不能大于结束时间");
        when(a, 2, R.id.cb_quarter, YEAR, 3);
        assertEquals(YEAR + "-第3季度", text(a, R.id.tv_begintime));
        refused("同年开始月份不能大于或等于结束月份");
        when(a, 1, R.id.cb_year, YEAR, 0);
        refused("开始时间不能大于结束时间");
        // None of the refused choices may change the first table column.
        assertEquals(first, cell(a, 0, 1));

        when(a, 1, R.id.cb_month, YEAR, 8);
        assertEquals(YEAR + "-08", cell(a, 0, 1));
        assertEquals(3, columns(a.formFragment.panel));

        tap(a, R.id.tv_begintime); // the year box ticked and the panel closed without ok
        ((ViewGroup) a.findViewById(R.id.ll_containchild)).getChildAt(1).findViewById(R.id.cb_year).performClick();
        tap(a, R.id.tv_begintime);
        // Pausing and resuming must not apply a ticked box that was never confirmed, so the range
        // stays monthly.
        controller.pause().resume();
        loaded(a);
        assertEquals(YEAR + "-08", cell(a, 0, 1));
    }

    @Test
    public void tableValueFormatting() {
        FormAndLineActivity a = screen("二手房");
        // The end is set first so that the begin month chosen next falls inside the range.
        when(a, 2, R.id.cb_month, 1980, 3);
        when(a, 1, R.id.cb_month, 1980, 1);
        // sale_price "44807", sale_link_relative_ratio "-" / "-0.0185", rent_num "153256"
        assertEquals("44807", cell(a, 2, 2));
        assertEquals("-", cell(a, 3, 1));
        assertEquals("-1.85%", cell(a, 3, 2));
        assertEquals("-1.34%", cell(a, 3, 3));
        assertEquals("153256", cell(a, 9, 1));

        a = screen("新房");
        when(a, 2, R.id.cb_month, 1980, 3);
        when(a, 1, R.id.cb_month, 1980, 1);
        // investment_amount "186821143", sales "19561.45", construction_area "5798794991"
        assertEquals("18682.11", cell(a, 2, 1));
        assertEquals("19561.45", cell(a, 3, 1));
        assertEquals("579879.5", cell(a, 4, 1));
    }

    @Test
    public void noDataShownWhenBackendHasNothing() {
        FormAndLineActivity a = screen("新房");
        chooseCities(controller, "广州"); // a city outside the backend's figures
        assertEquals(View.VISIBLE, a.formFragment.emptyView.getVisibility());
        assertEquals("没有数据,请重新选择过滤条件", a.formFragment.emptyView.getText().toString());
        assertEquals(View.GONE, a.columnFragment.chart.getVisibility());
    }

    private FormAndLineActivity screen(String category) {
        signIn();
        controller = Robolectric.buildActivity(FormAndLineActivity.class, new Intent().putExtra("homeconstant", category)).setup();
        loaded(controller.get());
        return controller.get();
    }

    /**
     * Waits until the progress circle is invisible or gone, which marks the end of a load.
     */
    static void loaded(Activity a) {
        View progress = a.findViewById(R.id.circleProgress);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
    }

    /** Taps the location; CityActivity answers with the cities. */
    static void chooseCities(ActivityController<? extends Activity> c, String cities) {
        Activity a = c.get();
        tap(a, R.id.rl_location);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CityActivity.class.getName(), request.getComponent().getClassName());
        // The activity is paused while the result is delivered and resumed after it, the order a
        // device uses, so the result is handled before the screen resumes.
        c.pause();
        // Result code 5 and the citymsg extra carry the chosen cities as one comma-separated
        // string.
        shadowOf(a).receiveResult(request, 5, new Intent().putExtra("citymsg", cities));
        c.resume();
        loaded(a);
        assertEquals(cities, text(a, R.id.tv_location));
    }

    private static void refused(String message) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Resets toasts so the next check cannot pass on a stale one.
        ShadowToast.reset();
    }

    /** Begin (1) or end (2) time panel: tick the box, turn the wheels to year and month / quarter, ok. */
    private static void when(FormAndLineActivity a, int panel, int box, int year, int part) {
        tap(a, panel == 1 ? R.id.tv_begintime : R.id.tv_endtime);
        View p = ((ViewGroup) a.findViewById(R.id.ll_containchild)).getChildAt(panel);
        // Clicks only when the box is unticked, because clicking a ticked box could untick it.
        if (!((CheckBox) p.findViewById(box)).isChecked()) {
            p.findViewById(box).performClick();
        }
        // Year item is year - 1979, e.g. 2024 gives item 45.
        spin(p.findViewById(R.id.loopview_year), year - 1979);
        if (box == R.id.cb_month) {
            // The end panel's month wheel is one item ahead: end month 3 is item 3, while begin
            // month 1 is item 0.
            spin(p.findViewById(R.id.loopview_month), part - 1 + (panel == 2 ? 1 : 0));
        } else if (box == R.id.cb_quarter) {
            spin(p.findViewById(R.id.loopview_quarter), part - 1);
        }
        p.findViewById(R.id.ok).performClick();
        loaded(a);
    }

    /** Drags the wheel by as many rows as take it to the item. */
    static void spin(LoopView wheel, int index) {
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        // Target y for the release. With item 0 selected, index 3 and rows of 32 px, it is 400 -
        // 96 = 304, a drag of three rows upward.
        float to = 400 - (index - wheel.getSelectedItem()) * row;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static ViewGroup row(ScrollablePanel p, int row) {
        // The table is the first child three levels below the panel, and each of its children is
        // one row.
        ViewGroup table = (ViewGroup) ((ViewGroup) ((ViewGroup) p.getChildAt(0)).getChildAt(0)).getChildAt(0);
        return (ViewGroup) table.getChildAt(row);
    }

    private static String cell(FormAndLineActivity a, int row, int column) {
        return cell(a.formFragment.panel, row, column);
    }

    static int columns(ScrollablePanel p) {
        return row(p, 0).getChildCount();
    }

    static String cell(ScrollablePanel p, int row, int column) {
        View v = row(p, row).getChildAt(column);
        // Steps through first children until a TextView is reached, for cells that wrap their text
        // in layouts.
        while (!(v instanceof TextView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return ((TextView) v).getText().toString();
    }
}
