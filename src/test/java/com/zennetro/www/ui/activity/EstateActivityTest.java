/*
 * Covers the estate search screen and the detail screen it opens. The tests choose a city through
 * the picker, search by name against the backend's replies, check the month range rules on the
 * detail screen, and rebuild the detail screen after recreation. Replies arrive asynchronously, so
 * the tests wait on visible state, such as the list filling or the progress circle hiding, before
 * asserting. The helpers set the month wheels to absolute positions, find fragments by type, and
 * gather every TextView text under a view so that list and table contents compare as plain string
 * lists.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.zaaach.citypicker.CityPickerActivity;
import com.zennetro.www.AppTest;
import com.zennetro.www.R;
import com.zennetro.www.ui.fragment.EstateFormFragment;
import com.zennetro.www.ui.fragment.EstateLineFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class EstateActivityTest extends AppTest {
    /**
     * Text of the single row the list shows when a search finds nothing.
     */
    private static final String NONE_FOUND = "没有搜到相关小区,请重新输入";

    @Test
    public void searchEstateInPickedCityThenShowItsPrices() {
        signIn();
        EstateActivity estate = open(EstateActivity.class, new Intent());
        tap(estate, R.id.tv_city);
        Intent pick = shadowOf(estate).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result carries the chosen city in the picked_city extra, and that value
        // becomes the city label.
        shadowOf(estate).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海"));
        assertEquals("上海", text(estate, R.id.tv_city));

        type(estate, R.id.et_input, "花园");
        tap(estate, R.id.btn_search);
        RecyclerView list = estate.findViewById(R.id.recyclerview_estate);
        // The search reply is asynchronous, so the test waits for rows before reading them.
        waitFor(() -> !texts(list).isEmpty());
        assertEquals(Arrays.asList("世纪花园", "阳光花园"), texts(list));

        list.getChildAt(0).performClick();
        EstateDetailActivity detail = next(estate, EstateDetailActivity.class);
        assertEquals("世纪花园", text(detail, R.id.tv_estatemsg));
        Calendar now = Calendar.getInstance();
        // The default range runs from the same month two years back to the current month, e.g.
        // 2023-05 to 2025-05, which gives the 25 chart entries checked below.
        String begin = String.format("%d-%02d", now.get(Calendar.YEAR) - 2, now.get(Calendar.MONTH) + 1);
        String end = String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals(begin, text(detail, R.id.tv_begintime));
        EstateFormFragment form = fragment(detail, EstateFormFragment.class);
        // The table fills only after the detail request completes, so the test waits until the
        // begin month appears in it.
        waitFor(() -> texts(form.panel).contains(begin));
        List<String> table = texts(form.panel);
        assertTrue(table.containsAll(Arrays.asList(end, "销售价格(元/平)", "出售-样本量", "投资收益率")));
        LineData chart = fragment(detail, EstateLineFragment.class).lineChart.getData();
        assertEquals("世纪花园", chart.getDataSets().get(0).getLabel());
        assertEquals(25, chart.getDataSets().get(0).getEntryCount());
    }

    @Test
    public void estateSearchErrors() {
        signIn();
        EstateActivity estate = open(EstateActivity.class, new Intent());
        RecyclerView list = estate.findViewById(R.id.recyclerview_estate);
        tap(estate, R.id.tv_city);
        // A cancelled pick with no data keeps the default city.
        shadowOf(estate).receiveResult(shadowOf(estate).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("北京", text(estate, R.id.tv_city));

        type(estate, R.id.et_input, "   ");
        tap(estate, R.id.btn_search);
        assertEquals("请输入要查找的小区", ShadowToast.getTextOfLatestToast());
        // Blank input is refused before any request, so no adapter is ever attached.
        assertNull(list.getAdapter());

        type(estate, R.id.et_input, "浦江");
        tap(estate, R.id.btn_search);
        waitFor(() -> !texts(list).isEmpty());
        assertEquals(Arrays.asList(NONE_FOUND), texts(list));
        // Tapping the placeholder row must not open the detail screen.
        list.getChildAt(0).performClick();
        assertNull(shadowOf(estate).getNextStartedActivity());

        type(estate, R.id.et_input, " 锦 绣 ");
        tap(estate, R.id.btn_search);
        // The previous placeholder row stays on screen until the new reply arrives, so the wait
        // also excludes it; the expected match shows that spaces inside the input are ignored.
        waitFor(() -> !texts(list).isEmpty() && !texts(list).contains(NONE_FOUND));
        assertEquals(Arrays.asList("锦绣家园"), texts(list));
    }

    @Test
    public void estateMonthRangeChecks() {
        signIn();
        Intent intent = new Intent().putExtra("estatedetail", "翠湖苑").putExtra("estatecity", "北京");
        EstateDetailActivity detail = open(EstateDetailActivity.class, intent);
        EstateFormFragment form = fragment(detail, EstateFormFragment.class);
        View progress = detail.findViewById(R.id.circleProgress);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // End picker: year item year - 1979 is the current year, and month item 6 reads as 06.
        pick(detail, 1, year - 1979, 6);
        assertEquals(year + "-06", text(detail, R.id.tv_endtime));
        waitFor(() -> progress.getVisibility() != View.VISIBLE);

        // A begin month not before the end month of the same year is refused; no request starts,
        // so the progress circle stays hidden.
        pick(detail, 0, year - 1979, 5);
        assertEquals("同年开始月份不能大于或等于结束月份", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        pick(detail, 1, 1, 9);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // Year item 1 with begin month item 7 reads as 1980-08; an accepted range shows the
        // progress circle until the new table arrives.
        pick(detail, 0, 1, 7);
        assertEquals("1980-08", text(detail, R.id.tv_begintime));
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, form.panel.getVisibility());
        assertEquals("1980-08", FormAndLineActivityTest.cell(form.panel, 0, 1));
    }

    @Test
    public void estateDetailRecreatedAndRecordsWithoutAValue() {
        signIn();
        Intent intent = new Intent().putExtra("estatedetail", "翠湖苑").putExtra("estatecity", "北京");
        ActivityController<EstateDetailActivity> c = Robolectric.buildActivity(EstateDetailActivity.class, intent).setup();
        // recreate rebuilds the activity as a configuration change would; the container must still
        // hold exactly two children, so restored fragments are not added a second time.
        EstateDetailActivity detail = c.recreate().get(); // as on turning the phone
        View progress = detail.findViewById(R.id.circleProgress);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.fragment_contain)).getChildCount());
        EstateFormFragment form = fragment(detail, EstateFormFragment.class);
        assertTrue(texts(form.panel).contains("销售价格(元/平)"));

        // A null value is rendered as "-" and 3.0 as "3", as rows 1 and 2 of the only data column
        // show.
        form.loadFormData("[{\"time\":\"2024-01\",\"sale_price\":null,\"sale_num\":3.0}]");
        assertEquals("-|3", FormAndLineActivityTest.cell(form.panel, 1, 1) + "|" + FormAndLineActivityTest.cell(form.panel, 2, 1));
    }

    /** Opens the begin (0) or end (1) month picker, turns its wheels to the given items and confirms, leaving replies queued. */
    private static void pick(EstateDetailActivity detail, int which, int yearItem, int monthItem) {
        tap(detail, which == 0 ? R.id.tv_begintime : R.id.tv_endtime);
        View panel = ((ViewGroup) detail.findViewById(R.id.ll_containchild)).getChildAt(which);
        turn(panel.findViewById(R.id.loopview_year), yearItem);
        turn(panel.findViewById(R.id.loopview_month), monthItem);
        panel.findViewById(R.id.ok).performClick();
    }

    private static void turn(View wheel, int item) {
        // One wheel row is taken as twice 16sp in pixels, e.g. 32 px at density 1.
        float h = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        // A huge downward drag first pins the wheel to its first item, so the second drag of item
        // rows lands on the same index whatever was selected before.
        drag(wheel, -100000);
        drag(wheel, item * h);
    }

    private static void drag(View wheel, float up) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // Down at y 0 and up at y -up, so a positive value drags upward by that many pixels and a
        // negative value drags downward.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -up, 0));
    }

    /**
     * Returns the first attached fragment of the type; throwing an AssertionError that names the
     * type turns a missing fragment into a test failure.
     */
    private static <T extends Fragment> T fragment(EstateDetailActivity detail, Class<T> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Walks the tree depth-first in child order; any TextView subclass, such as a button or edit
     * field, adds its text, and views of other kinds add nothing.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
