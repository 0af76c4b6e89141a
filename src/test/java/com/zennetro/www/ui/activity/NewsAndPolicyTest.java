/*
 * Follows the news tab and the policy list from list to article. Both tests wait for at least two
 * rows, read a row's texts with the helper imported from EstateActivityTest, tap a row, and check
 * the heading, title and content of the NewsActivity that opens. The news test also triggers a
 * pull-to-refresh and checks that the spinner stops with a no-new-data toast.
 */
package com.zennetro.www.ui.activity;

import static com.zennetro.www.ui.activity.EstateActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsAndPolicyTest extends AppTest {

    @Test
    public void newsTabListPullAndArticle() {
        signIn();
        HomeActivity home = open(HomeActivity.class, new Intent());
        ((ViewGroup) home.findViewById(R.id.home_bottome_switcher_container)).getChildAt(1).performClick();
        assertEquals("资讯", text(home, R.id.tv_title));
        RecyclerView list = home.findViewById(R.id.rv_news);
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipRefresh);
        // Waiting for two rows lets both row 0 and row 1 be read safely.
        waitFor(() -> list.getChildCount() > 1);
        assertFalse(refresh.isRefreshing());
        assertEquals("三季度住宅市场成交回稳", texts(list.getChildAt(0)).get(0));
        assertTrue(texts(list.getChildAt(1)).contains("多城优化住房公积金使用政策"));

        pull(refresh);
        // Calling the listener alone must turn the spinner on. Within 1500 ms of idle time it must
        // turn off again and report that there is no newer data.
        assertTrue(refresh.isRefreshing());
        idleFor(1500);
        assertFalse(refresh.isRefreshing());
        assertEquals("无最新数据", ShadowToast.getTextOfLatestToast());

        list.getChildAt(0).performClick();
        NewsActivity news = next(home, NewsActivity.class);
        assertEquals("资讯详情", text(news, R.id.tv_news_head));
        assertEquals("三季度住宅市场成交回稳", text(news, R.id.tv_news_title));
        assertEquals("市场研究部  2026-10-18", text(news, R.id.tv_news_author));
        // The content is matched only by its opening words, and it is polled until it appears.
        waitFor(() -> text(news, R.id.tv_news_content).startsWith("三季度重点城市住宅成交回稳。"));
    }

    @Test
    public void policyListThenPolicyArticle() {
        signIn();
        HomeActivity home = open(HomeActivity.class, new Intent());
        GridView grid = home.findViewById(R.id.gv_homepager);
        // Grid item 6 opens the policy list. The click passes the child view, its position, and an
        // id equal to the position.
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        PolicyActivity policy = next(home, PolicyActivity.class);
        assertEquals("政策", text(policy, R.id.tv_policy_title));
        RecyclerView list = policy.findViewById(R.id.rv_news);
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("关于进一步优化商品住房交易管理的通知", texts(list.getChildAt(0)).get(0));

        // Row 1 rather than row 0 is opened, so the title check shows that the tapped row's item
        // is the one passed on.
        list.getChildAt(1).performClick();
        NewsActivity news = next(policy, NewsActivity.class);
        assertEquals("政策详情", text(news, R.id.tv_news_head));
        assertEquals("关于调整个人住房贷款首付比例的通知", text(news, R.id.tv_news_title));
        waitFor(() -> text(news, R.id.tv_news_content).startsWith("经研究决定"));
    }

    /** A pull as the library reports it (Robolectric never ends the spinner's view animation that would). */
    private static void pull(SwipeRefreshLayout view) {
        try {
            // mListener is a private field of the support SwipeRefreshLayout. If the lookup or
            // read fails, the test fails with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
