/*
 * Robolectric tests of CityActivity's city picker, built on AppTest's helpers. The first test taps
 * city tags with real touch events and searches so that the list scrolls. It then checks that the
 * picks survive scrolling and are returned on confirm. The second test checks the selection text,
 * clearing, the toasts for an empty pick and an unknown search, and the all-cities button. tag
 * finds a tag by province row and position within the row, and touch taps it at its centre once it
 * shows whole.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CityActivityTest extends AppTest {

    @Test
    public void pickCitiesSearchScrollAndConfirm() {
        CityActivity city = open(CityActivity.class, new Intent());
        RecyclerView list = city.findViewById(R.id.recyclerview_city);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // touch sends real touch events, unlike the performClick calls in the other test. The tag
        // at index 1 is picked before index 0, yet the expected text is fixed by the assertion
        // below.
        touch(tag(city, 0, 1));
        touch(tag(city, 0, 0));
        assertEquals("北京,上海", text(city, R.id.tv_content));

        type(city, R.id.et_search, "苏州");
        tap(city, R.id.btn_search);
        // The search has to scroll the list until position 9 or later shows and the scroll has
        // settled. waitFor keeps idling the looper, so a smooth scroll has time to finish.
        waitFor(() -> layout.findLastVisibleItemPosition() >= 9 && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        tap(city, R.id.btn_scrolltop);
        // After scrolling back to row 0, the earlier pick must still show as checked and an
        // unpicked tag as unchecked, even though the row left the screen.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
        assertTrue(((Checkable) tag(city, 0, 0)).isChecked());
        assertFalse(((Checkable) tag(city, 0, 2)).isChecked());

        tap(city, R.id.btn_sure);
        assertTrue(city.isFinishing());
        // Confirming finishes the activity with result code 5 and puts the picked names under
        // "citymsg".
        assertEquals(5, shadowOf(city).getResultCode());
        assertEquals("北京,上海", shadowOf(city).getResultIntent().getStringExtra("citymsg"));
    }

    @Test
    public void citySelectionText() {
        CityActivity city = open(CityActivity.class, new Intent());
        // performClick skips touch's checks on size and visibility. Clicking tag (0,0) again
        // removes it from the text, as the next assertion shows.
        tag(city, 1, 0).performClick();
        tag(city, 0, 3).performClick();
        tag(city, 0, 0).performClick();
        assertEquals("北京,广州,天津", text(city, R.id.tv_content));
        tag(city, 0, 0).performClick();
        assertEquals("广州,天津", text(city, R.id.tv_content));

        // Clearing empties the text and unchecks the tags. Confirming with nothing picked then
        // shows a toast and leaves the activity open.
        tap(city, R.id.btn_clearall);
        assertEquals("", text(city, R.id.tv_content));
        assertFalse(((Checkable) tag(city, 0, 3)).isChecked());
        tap(city, R.id.btn_sure);
        assertEquals("请至少选择一个城市", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());

        type(city, R.id.et_search, "纽约");
        tap(city, R.id.btn_search);
        assertEquals("没有搜到您输入城市", ShadowToast.getTextOfLatestToast());

        // Even with a tag picked, btn_all_city returns "全国" rather than the picked names.
        tag(city, 1, 0).performClick();
        tap(city, R.id.btn_all_city);
        assertTrue(city.isFinishing());
        assertEquals(5, shadowOf(city).getResultCode());
        assertEquals("全国", shadowOf(city).getResultIntent().getStringExtra("citymsg"));
    }

    /** Taps the tag as a finger does, at its centre, once it shows whole with all its text. */
    private static void touch(View tag) {
        TextView text = (TextView) ((ViewGroup) tag).getChildAt(0);
        // The tag's first child must be a TextView at least as wide as its text measures, so the
        // name is not cut.
        assertTrue(text.getWidth() >= text.getPaint().measureText(text.getText().toString()));
        Rect shown = new Rect();
        // The tag must be partly on screen, and its visible rectangle must be as tall as the tag,
        // so it is not clipped at the top or bottom.
        assertTrue(tag.getGlobalVisibleRect(shown));
        assertEquals(tag.getHeight(), shown.height());
        View root = tag.getRootView();
        int[] xy = new int[2];
        tag.getLocationInWindow(xy);
        float x = xy[0] + tag.getWidth() / 2f, y = xy[1] + tag.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go through the root, so the whole dispatch path down to the tag takes part.
        // Idling the looper afterwards runs anything the click posted.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tappable container of a city tag (the tag's text view is disabled) in a province row on screen. */
    private static View tag(CityActivity city, int province, int index) {
        RecyclerView list = city.findViewById(R.id.recyclerview_city);
        // findViewByPosition returns null for a row that is not laid out, so tag works only for
        // rows on screen.
        View row = list.getLayoutManager().findViewByPosition(province);
        return ((ViewGroup) row.findViewById(R.id.id_flowlayout)).getChildAt(index);
    }
}
