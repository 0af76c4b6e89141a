/*
 * Opens the user screen from the data screen's user icon. It checks that the screen shows the
 * signed-in phone, that its help, feedback and quit buttons start their screens, and that back
 * finishes it.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;

public class UserInfoActivityTest extends AppTest {
    @Test
    public void userIconShowsTheUserAndItsActions() {
        signIn();
        MainActivity main = MainActivityTest.openMain();
        MainActivityTest.waitForReply();
        tap(main, R.id.iv_userInfo);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertEquals("用户名:" + PHONE, text(info, R.id.tv_uerphone));
        tap(info, R.id.btn_help);
        next(info, HelpActivity.class);
        tap(info, R.id.btn_retroaction);
        next(info, RetroactionActivity.class);
        tap(info, R.id.btn_quit);
        next(info, LoginActivity.class);
        tap(info, R.id.iv_back);
        assertTrue(info.isFinishing());
    }
}
