package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennetro.www.AppTest;

import org.junit.Test;

public class SplashActivityTest extends AppTest {
    @Test
    public void countdownLeadsToLoginWithoutStoredUser() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        idleFor(3100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
