/*
 * Checks how screens report failed requests. With the stub backend stopped, each screen must show
 * its own error toast or text, or stop refreshing. A refusal from a running backend must reach the
 * news screen as the backend's own answer. The server is restarted in finally because later tests
 * rely on it.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

public class FailedRequestTest extends AppTest {

    /**
     * Extras come as name and value pairs; an odd count throws on the missing value.
     */
    private static <T extends Activity> T openWith(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(type, intent);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedRequestsShowTheNetworkError() {
        signIn();
        server.stop();
        try {
            MainActivity main = MainActivityTest.openMain();
            waitForToast("网络异常,请检查您的网络");
            assertEquals(View.INVISIBLE, main.formFragment.getView().findViewById(R.id.scrollable_panel).getVisibility());
            openWith(FormAndLineActivity.class, "homeconstant", "新房");
            waitForToast("服务器异常,请稍后重试");
            openWith(EconmicActivity.class, "homeconstant", "经济指标");
            waitForToast("网络异常,请稍后重试");

            LoginActivity login = openWith(LoginActivity.class);
            // Clears earlier toasts with the same text, so the wait below passes only on the login
            // reply.
            ShadowToast.reset();
            type(login, R.id.et_login_phone, PHONE);
            type(login, R.id.et_login_pwd, PASSWORD);
            tap(login, R.id.btn_login);
            waitForToast("网络异常,请稍后重试");

            NewsActivity news = openWith(NewsActivity.class, "newsdats", "2025-01-01", "newstitle", "标题");
            waitFor(() -> "网络异常,请稍后重试".equals(text(news, R.id.tv_news_content)));
            BrowsHistoryActivity history = openWith(BrowsHistoryActivity.class);
            waitFor(() -> !((SwipeRefreshLayout) history.findViewById(R.id.swipRefresh)).isRefreshing());
        } finally {
            // Restarts the server and reinstalls the proxy even when an assertion failed, so the
            // shared server field works for later tests.
            server = BackendServer.start();
            server.useAsProxy();
        }
    }

    @Test
    public void refusedRequestsShowTheBackendsAnswer() {
        signIn();
        NewsActivity news = openWith(NewsActivity.class, "newsdats", "2025-01-01", "newstitle", "没有这篇文章");
        waitFor(() -> "没有数据".equals(text(news, R.id.tv_news_content)));
    }
}
