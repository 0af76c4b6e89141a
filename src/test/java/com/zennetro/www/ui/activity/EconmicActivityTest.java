/*
 * Exercises the economic indicator screen opened with the "经济指标" category for a signed-in user. It
 * covers the national table and its line chart, switching indicator groups from the property list,
 * picking provinces through the city screen, and moving the begin and end months. It reuses the
 * table, wheel and city helpers of FormAndLineActivityTest and waits for the progress circle after
 * every change, so each assertion reads a settled table. The controller field holds the activity
 * built by screen, so chooseCities can pause and resume it.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zennetro.www.ui.activity.FormAndLineActivityTest.cell;
import static com.zennetro.www.ui.activity.FormAndLineActivityTest.chooseCities;
import static com.zennetro.www.ui.activity.FormAndLineActivityTest.columns;
import static com.zennetro.www.ui.activity.FormAndLineActivityTest.loaded;
import static com.zennetro.www.ui.activity.FormAndLineActivityTest.spin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.zennetro.www.AppTest;
import com.zennetro.www.R;
import com.zennetro.www.ui.view.ScrollablePanel;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class EconmicActivityTest extends AppTest {
    /**
     * Read once when the class loads; the expected year headers below are counted back from it.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private ActivityController<EconmicActivity> controller;

    @Test
    public void nationalTableChartGroupAndTimeRange() {
        EconmicActivity a = screen();
        ScrollablePanel t = a.formFragment.scrollablePanel;
        assertEquals("房地产", text(a, R.id.tv_property));
        assertEquals(FormAndLineActivityTest.BEGIN, cell(t, 0, 1));
        // Twenty-six columns are one label column plus 25 months, the default two-year range
        // counted inclusively, which matches the 25 chart entries checked below.
        assertEquals(26, columns(t));
        assertEquals("施工面积(万平方米)", cell(t, 1, 0));
        tap(a, R.id.tv_line_or_column);
        assertFalse(a.lineFragment.isHidden());
        IDataSet<?> set = a.lineFragment.chart.getData().getDataSets().get(0);
        assertEquals("全国", set.getLabel());
        assertEquals(25, set.getEntryCount());
        // The first chart point must equal the first numeric cell of the same table row, so both
        // views show the same figures.
        assertEquals(Float.parseFloat(cell(t, 1, 1)), set.getEntryForIndex(0).getY(), 0.01);

        tap(a, R.id.tv_property);
        ((ListView) a.findViewById(R.id.citylistview)).performItemClick(null, 3, 3);
        assertEquals("金融机构信贷", text(a, R.id.tv_property));
        assertEquals("流通中现金(M0)(亿元)", cell(t, 1, 0));
        assertEquals(12, a.lineFragment.kindsList.getAdapter().getItemCount());

        // With the begin month set to January 2025, the first data column starts there and the
        // last column matches the end label.
        when(a, 1, 2025, 1);
        assertEquals("2025-01", cell(t, 0, 1));
        assertEquals(text(a, R.id.tv_endtime), cell(t, 0, columns(t) - 1));
    }

    @Test
    public void citiesGiveProvincesByYearNoDataOrTheNation() {
        EconmicActivity a = screen();
        ScrollablePanel t = a.formFragment.scrollablePanel;
        tap(a, R.id.tv_property);
        ((ListView) a.findViewById(R.id.citylistview)).performItemClick(null, 2, 2);
        chooseCities(controller, "北京,上海");
        assertEquals("经济、民生数据", text(a, R.id.tv_property));
        // For provinces the columns are years starting two years back, e.g. 2023 when the current
        // year is 2025.
        assertEquals("" + (YEAR - 2), cell(t, 0, 1));
        // Seven columns are the label column plus three year columns for each of the two
        // provinces, which is why the second province starts at column 4 and its chart set has
        // three entries.
        assertEquals(7, columns(t));
        assertEquals("省份", cell(t, 1, 0));
        assertEquals("国内生产总值", cell(t, 2, 0));
        assertEquals("北京", cell(t, 1, 1));
        assertEquals("上海", cell(t, 1, 4));
        IDataSet<?> set = a.lineFragment.chart.getData().getDataSets().get(1);
        assertEquals("上海", set.getLabel());
        assertEquals(3, set.getEntryCount());
        tap(a, R.id.tv_property);
        ((ListView) a.findViewById(R.id.citylistview)).performItemClick(null, 1, 1);
        loaded(a);
        assertEquals("房地产", text(a, R.id.tv_property));
        String labels = "全社会竣工房屋建筑面积-商品住宅|全社会竣工房屋建筑面积-住宅|全社会竣工房屋价值-商品住宅";
        // Table rows 3, 4 and 6 and items 1, 2 and 4 of the chart's field list must carry the same
        // labels, so table and chart keep their indicators aligned.
        assertEquals(labels, cell(t, 3, 0) + "|" + cell(t, 4, 0) + "|" + cell(t, 6, 0));
        List<String> kinds = a.lineFragment.getFieldLabels();
        assertEquals(labels, kinds.get(1) + "|" + kinds.get(2) + "|" + kinds.get(4));

        chooseCities(controller, "广州");
        // A city without figures swaps both the table and the chart for their empty views.
        assertEquals(View.VISIBLE, a.formFragment.emptyView.getVisibility());
        assertEquals(View.GONE, t.getVisibility());
        assertEquals(View.VISIBLE, a.lineFragment.emptyView.getVisibility());
        assertEquals(View.GONE, a.lineFragment.chart.getVisibility());

        // Going back to the nation restores the default property group, the default range and the
        // table.
        chooseCities(controller, "全国");
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals("房地产", text(a, R.id.tv_property));
        assertEquals(FormAndLineActivityTest.BEGIN, cell(t, 0, 1));
        assertEquals("施工面积(万平方米)", cell(t, 1, 0));
    }

    @Test
    public void timeRangeChecks() {
        EconmicActivity a = screen();
        ScrollablePanel t = a.formFragment.scrollablePanel;
        when(a, 2, YEAR, 6);
        assertEquals(YEAR + "-06", text(a, R.id.tv_endtime));
        String first = cell(t, 0, 1);
        // A begin month equal to the end month just set, in the same year, is refused with a
        // toast.
        when(a, 1, YEAR, 6);
        assertTrue(ShadowToast.showedToast("同年开始月份不能大于或等于结束月份"));
        when(a, 2, YEAR - 1, 12);
        assertTrue(ShadowToast.showedToast("开始时间不能大于结束时间"));
        // Both refused ranges leave the first table column as it was.
        assertEquals(first, cell(t, 0, 1));
    }

    /**
     * Signing in must come first because the screen requests its data during setup; the controller
     * is kept for chooseCities.
     */
    private EconmicActivity screen() {
        signIn();
        controller = Robolectric.buildActivity(EconmicActivity.class, new Intent().putExtra("homeconstant", "经济指标")).setup();
        loaded(controller.get());
        return controller.get();
    }

    /** Opens the begin (1) or end (2) month panel, turns its wheels to year and month, taps ok. */
    private static void when(EconmicActivity a, int panel, int year, int month) {
        tap(a, panel == 1 ? R.id.tv_begintime : R.id.tv_endtime);
        View p = ((ViewGroup) a.findViewById(R.id.ll_containchild)).getChildAt(panel);
        // Year wheel item is year - 1980 and month item is month - 1, e.g. 2025-01 turns the
        // wheels to items 45 and 0; panel is the child index inside ll_containchild.
        spin(p.findViewById(R.id.loopview_year), year - 1980);
        spin(p.findViewById(R.id.loopview_month), month - 1);
        p.findViewById(R.id.ok).performClick();
        loaded(a);
    }
}
