/*
 * Checks the data screen that shows one category's query as a table, a line chart and a bar chart.
 * Each test opens it with a category extra and waits for the loading dialog to close before
 * reading views. texts flattens a view tree into pipe-separated text for contains checks, and
 * entries and first read data set 0 of a chart. The tests cover the bottom tabs, placeholder
 * values, the city returned by CityActivity, the category and property menus, and the begin and
 * end time panels.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /** Nothing starts it: opened with a category name as the home grid opens the data screens. */
    static MainActivity openMain() {
        return open(MainActivity.class, new Intent().putExtra("homeconstant", "新房"));
    }

    static void waitForReply() {
        // Requires that some dialog has already been shown; it then waits until the newest one is
        // no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first walk. A TextView, including subclasses such as Button, yields its text plus a
     * pipe, and a ViewGroup yields its children's results in order. Any other view yields an empty
     * string. Example: cells 2024-01 and 12.5 give 2024-01|12.5|, so |12.5| matches but |2024-01|
     * would need a cell before it.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static int entries(View fragment, int chart) {
        // Reads data set 0 only, so the chart must already hold data when this is called.
        return ((BarLineChartBase<?>) fragment.findViewById(chart)).getData().getDataSets().get(0).getEntryCount();
    }

    private static float first(View fragment, int chart) {
        // The y value of entry 0 in data set 0. The placeholder test expects NaN here for the line
        // chart and 0 for the bar chart.
        return ((BarLineChartBase<?>) fragment.findViewById(chart)).getData().getDataSets().get(0).getEntryForIndex(0).getY();
    }

    private static View child(MainActivity main, int parent, int index) {
        return ((ViewGroup) main.findViewById(parent)).getChildAt(index);
    }

    @Test
    public void mainScreenShowsDefaultQueryInTableAndCharts() {
        MainActivity main = openMain();
        waitForReply();
        // Once the reply has been handled, the newest toast is the category name.
        assertEquals("新房", ShadowToast.getTextOfLatestToast());
        String table = texts(main.formFragment.getView());
        // Passing the flattened table as the message prints it if the check fails.
        assertTrue(table, table.contains("|2024-01|") && table.contains("|2025-12|") && table.contains("|房地产开发投资(亿元)|"));
        // 24 entries match the months from 2024-01 through 2025-12, which is 12 plus 12.
        assertEquals(24, entries(main.lineFragment.getView(), R.id.line_chart));
        assertEquals(24, entries(main.coluFragment.getView(), R.id.bar_chart));

        child(main, R.id.main_bottome_switcher_container, 1).performClick();
        // Idles briefly so the fragment switch is applied before the hidden states are read.
        idleFor(10);
        // Tab 1 shows only the line chart, and tab 2 shows only the bar chart.
        assertTrue(main.formFragment.isHidden() && !main.lineFragment.isHidden() && main.coluFragment.isHidden());
        child(main, R.id.main_bottome_switcher_container, 2).performClick();
        idleFor(10);
        assertTrue(main.lineFragment.isHidden() && !main.coluFragment.isHidden());
    }

    @Test
    public void chartsTakePlaceholdersAsGapsAndRecordsWithoutIndicators() {
        MainActivity main = openMain();
        waitForReply();
        String rows = "";
        for (int month = 1; month <= 3; month++) {
            // Month 1 gets the placeholder - in both fields and months 2 and 3 get 55000, giving
            // three records.
            String value = month == 1 ? "-" : "55000";
            rows += ",{'time':'2024-0" + month + "','city':'全国','completion_area':'" + value + "','investment_amount':'" + value + "'}";
        }
        // substring(1) drops the comma in front of the first record so the array parses.
        main.lineFragment.setData("[" + rows.substring(1) + "]");
        main.coluFragment.setData("[" + rows.substring(1) + "]");
        // The placeholder becomes a gap (NaN) in the line chart but a zero bar in the bar chart.
        assertTrue(Float.isNaN(first(main.lineFragment.getView(), R.id.line_chart)));
        assertEquals(0, first(main.coluFragment.getView(), R.id.bar_chart), 0);
        main.lineFragment.setData("[{'time':'2024-01','city':'全国','house':'1'},{'time':'2024-02','city':'全国','house':'1'},"
                + "{'time':'2024-03','city':'全国','house':'1'}]"); // no key that the chart draws
        // Records holding none of the charted keys must still leave the line chart visible.
        assertEquals(View.VISIBLE, main.lineFragment.getView().findViewById(R.id.line_chart).getVisibility());
    }

    @Test
    public void mainScreenTakesTheCityChosenInCityActivity() {
        // Built through a controller so the screen can be paused and resumed around the delivered
        // result.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("homeconstant", "新房")).setup();
        MainActivity main = c.get();
        waitForReply();
        tap(main, R.id.rl_location);
        // The location row starts CityActivity for a result, and its request intent is needed to
        // deliver the reply.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityActivity.class.getName(), request.getComponent().getClassName());
        // The result arrives while the screen is paused and is handled after resume, as when the
        // user comes back from the city screen.
        c.pause();
        shadowOf(main).receiveResult(request, 5, new Intent().putExtra("citymsg", "北京"));
        c.resume();
        waitForReply();
        assertEquals("北京", text(main, R.id.tv_location));
        String table = texts(main.formFragment.getView());
        // Every city cell must now show the chosen city, so any cell still holding the default
        // city fails the check.
        assertTrue(table, table.contains("|北京|") && !table.contains("|全国|"));
    }

    @Test
    public void mainScreenMenusRequeryAndShowTheRefusal() {
        MainActivity main = openMain();
        waitForReply();
        tap(main, R.id.tv_city);
        ListView types = main.findViewById(R.id.citylistview);
        // Item 0 is refused with a toast and changes nothing. Item 3 then switches category, and
        // its default property and time range are asserted next.
        types.performItemClick(null, 0, 0);
        assertEquals("不能选此选项", ShadowToast.getTextOfLatestToast());
        types.performItemClick(null, 3, 0);
        assertEquals("土地|全部|2016-08|2017-07", text(main, R.id.tv_city) + "|" + text(main, R.id.tv_property)
                + "|" + text(main, R.id.tv_begintime) + "|" + text(main, R.id.tv_endtime));
        // The begin panel is the third child of ll_containchild, and its quarter box is hidden for
        // this category.
        assertEquals(View.INVISIBLE, child(main, R.id.ll_containchild, 2).findViewById(R.id.cb_quarter).getVisibility());
        waitForReply();
        String table = texts(main.formFragment.getView());
        assertTrue(table, table.contains("|2016-08|") && table.contains("|2017-07|") && table.contains("|土地购置费(亿元)|"));
        assertEquals(View.INVISIBLE, main.coluFragment.chart.getVisibility()); // the bar chart is 新房's only

        tap(main, R.id.tv_city);
        // Item 5 has no property choices, so the property field shows the no-options text and is
        // disabled.
        types.performItemClick(null, 5, 0);
        assertEquals("无选项", text(main, R.id.tv_property));
        assertFalse(main.findViewById(R.id.tv_property).isEnabled());
        waitForReply();
        tap(main, R.id.tv_city);
        // Item 1 enables the property field again. The property list is the second child of
        // ll_containchild, and its item 2 is picked.
        types.performItemClick(null, 1, 0);
        tap(main, R.id.tv_property);
        ((ListView) child(main, R.id.ll_containchild, 1)).performItemClick(null, 2, 0);
        assertEquals("办公楼", text(main, R.id.tv_property));
        waitForReply();
    }

    @Test
    public void mainScreenTimeRangeChecks() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("homeconstant", "新房")).setup();
        MainActivity main = c.get();
        waitForReply();
        // Children 2 and 3 of ll_containchild are the begin and end panels. Each has a year wheel,
        // quarter and year boxes, and an ok button.
        View begin = child(main, R.id.ll_containchild, 2);
        View end = child(main, R.id.ll_containchild, 3);
        // One year forward turns a begin of 2016-08 into 2017-08 against an end of 2017-07. The
        // texts are still applied, and the same-year month toast is shown.
        spin(begin, 1);
        begin.findViewById(R.id.ok).performClick();
        assertEquals("2017-08 2017-07", text(main, R.id.tv_begintime) + " " + text(main, R.id.tv_endtime));
        assertTrue(ShadowToast.showedToast("同年开始月份不能大于或等于结束月份"));
        ShadowToast.reset();
        // In quarter mode both August and July fall in quarter 3. Two years back gives 2015 Q3 to
        // 2017 Q3, a valid range, so no same-year toast appears.
        begin.findViewById(R.id.cb_quarter).performClick();
        spin(begin, -2);
        begin.findViewById(R.id.ok).performClick();
        assertEquals("2015-第3季度 2017-第3季度", text(main, R.id.tv_begintime) + " " + text(main, R.id.tv_endtime));
        waitForReply();
        assertFalse(ShadowToast.showedToast("同年开始月份不能大于或等于结束月份"));
        // Three years back moves the end from 2017 to 2014, before the 2015 begin, so the order
        // toast appears.
        spin(end, -3);
        end.findViewById(R.id.ok).performClick();
        assertTrue(ShadowToast.showedToast("开始时间不能大于结束时间"));
        ShadowToast.reset();
        begin.findViewById(R.id.cb_year).performClick(); // ticked, no ok: the next load reads the texts
        c.pause().resume();
        waitForReply();
        assertTrue(ShadowToast.showedToast("开始时间不能大于结束时间"));
    }

    /** Drags the panel's year wheel by the given number of items, as a finger does. */
    private static void spin(View panel, int items) {
        View wheel = panel.findViewById(R.id.loopview_year);
        // One wheel item is taken as twice 16sp in pixels. The finger then moves from y 0 to
        // -items times that, so positive counts drag upward and move the year forward.
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -items * item, 0));
    }
}
