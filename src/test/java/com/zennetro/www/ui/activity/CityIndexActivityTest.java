/*
 * Drives the city report screen under Robolectric through its embedded WebView. It checks the
 * first page the screen loads and the settings it applies. It then feeds the installed clients
 * directly through the shadow, rather than loading real pages, to show that followed links stay
 * inside the view and that progress drives the bar. Last, it checks that the back key first steps
 * back through the page history and only then closes the screen.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class CityIndexActivityTest extends AppTest {
    @Test
    public void reportPageLoadsFollowsLinksAndGoesBack() {
        CityIndexActivity report = open(CityIndexActivity.class, new Intent());
        WebView web = report.findViewById(R.id.webView_consult);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://reports.example/report/city.html", shadow.getLastLoadedUrl());
        WebSettings s = web.getSettings();
        assertTrue(s.getJavaScriptEnabled() && s.supportZoom() && s.getBuiltInZoomControls()
                && s.getUseWideViewPort() && s.getLoadWithOverviewMode());
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, s.getLayoutAlgorithm());

        // Returning true means the activity handled the link itself, and the next assertion shows
        // it did so by loading it into the same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://reports.example/report/2.html"));
        assertEquals("http://reports.example/report/2.html", shadow.getLastLoadedUrl());
        ProgressBar bar = report.findViewById(R.id.myProgressBar);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        // Joining visibility and progress into one string checks both values in a single
        // assertion, e.g. "0 40" for visible at forty percent.
        assertEquals(View.VISIBLE + " 40", bar.getVisibility() + " " + bar.getProgress());

        shadow.setCanGoBack(true);
        pressBack(report);
        // With history available, the back press is spent on exactly one goBack call and the
        // screen stays open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(report.isFinishing());
        shadow.setCanGoBack(false);
        pressBack(report);
        assertTrue(report.isFinishing());
        // A fresh instance is needed because the previous one is already finishing.
        report = open(CityIndexActivity.class, new Intent());
        tap(report, R.id.tv_onelevel);
        assertTrue(report.isFinishing());
    }

    private static void pressBack(CityIndexActivity report) {
        // A full press, down then up, is dispatched as a device would deliver it, so the check
        // holds whichever edge the activity reacts to.
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
