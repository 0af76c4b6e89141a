/*
 * Exercises the login form. logIn fills phone and password and taps the button without waiting.
 * assertLogsIn adds the success checks and is reused by the registration tests. The two tests
 * cover one good login and each rejected input in turn.
 */
package com.zennetro.www.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;
import com.zennetro.www.application.MyApplication;
import com.zennetro.www.model.bean.UserInfo;
import com.zennetro.www.util.UserInfoStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {
    /**
     * Returns at once, so each caller chooses which outcome to wait for.
     */
    static LoginActivity logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, password);
        tap(login, R.id.btn_login);
        return login;
    }

    static void assertLogsIn(String phone, String password) {
        LoginActivity login = logIn(phone, password);
        // Success finishes the login screen, and only after that are the started activity and the
        // stored user read.
        waitFor(login::isFinishing);
        next(login, HomeActivity.class);
        UserInfo stored = UserInfoStore.getInstance().getUserInfo(login);
        assertEquals(phone, stored.getUserName());
        assertEquals(password, stored.getPassword());
    }

    static void started(Activity activity) {
        // peek leaves the intent in place, so a later next call can still take and check it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    static void assertToast(String expected) {
        // Only the newest toast is compared, so an earlier toast with the same text does not
        // satisfy a later check.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginOpensHomeAndStoresUser() {
        assertLogsIn(PHONE, PASSWORD);
        assertEquals("1", MyApplication.userId);
    }

    @Test
    public void loginInputChecks() {
        // Each attempt opens a fresh login screen. Five characters such as abc12 fail the format
        // check, while six such as abc124 pass it and reach the credential check.
        logIn("12800138000", PASSWORD);
        assertToast("手机号不正确,请重新输入");
        logIn(PHONE, "");
        assertToast("用户密码为空");
        logIn(PHONE, "abc12");
        assertToast("密码格式不正确");
        LoginActivity login = logIn(PHONE, "abc124");
        assertToast("用户名或密码错误");
        // A wrong password must keep the screen open and leave nobody stored as logged in.
        assertFalse(login.isFinishing());
        assertFalse(UserInfoStore.getInstance().isLoggedIn(login));
    }
}
