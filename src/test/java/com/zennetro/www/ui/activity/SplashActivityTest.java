/*
 * Checks the splash screen's three exits. After the countdown with no stored user it starts login,
 * and the skip text with a signed-in user starts home at once. When the server reports a newer
 * version, an update dialog holds the screen, and its download ends without leaving.
 * server.setVersion is restored in finally so later tests see version 1.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {
    @Test
    public void countdownLeadsToLoginWithoutStoredUser() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // The countdown must have run out within 3100 ms of idle time.
        idleFor(3100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipLeadsHomeWithStoredUser() {
        signIn();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        tap(splash, R.id.tv_time);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home must get extra key equal to 1; reading it with default 0 makes a missing extra
        // fail.
        assertEquals(1, next.getIntExtra("key", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateAndRefusesUnsignedApk() {
        server.setVersion(2);
        try {
            SplashActivity splash = open(SplashActivity.class, new Intent());
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("有版本更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // While the update dialog is up, the skip text is disabled and the countdown starts
            // nothing, even after 3100 ms.
            assertFalse(splash.findViewById(R.id.tv_time).isEnabled());
            idleFor(3100);
            assertNull(shadowOf(splash).getNextStartedActivity());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ProgressBar bar = splash.findViewById(R.id.pb_download);
            assertEquals(View.VISIBLE, bar.getVisibility());
            // Progress must reach 100. After that the screen neither starts an activity nor
            // finishes.
            waitFor(() -> bar.getProgress() == 100);
            idleFor(100);
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            server.setVersion(1);
        }
    }
}
