/*
 * Tests the forgotten password flow: requesting an SMS code, verifying the phone with it, setting
 * a new password, and logging in with that password. It also covers the checks on each field. The
 * code is read back from the stub server. The request button's countdown is checked across a stop
 * and restart, and again while offline. The helpers verify and newPassword fill both fields and
 * press the screen's confirm button.
 */
package com.zennetro.www.ui.activity;

import static com.zennetro.www.ui.activity.LoginActivityTest.assertLogsIn;
import static com.zennetro.www.ui.activity.LoginActivityTest.assertToast;
import static com.zennetro.www.ui.activity.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ForgetPwdTest extends AppTest {
    private static void verify(ForgetPwdActivity forget, String phone, String code) {
        type(forget, R.id.et_forgetpwd_phone, phone);
        type(forget, R.id.et_forgetpwd_get_code, code);
        tap(forget, R.id.btn_forgetpwd_enter);
    }

    private static void newPassword(InputForgetPwdActivity input, String pwd, String pwdTwo) {
        type(input, R.id.et_register_pwd, pwd);
        type(input, R.id.et_register_pwd_two, pwdTwo);
        tap(input, R.id.btn_enter);
    }

    @Test
    public void forgottenPasswordResetThenLogin() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tv_login_forgetpwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.et_forgetpwd_phone, PHONE);
        tap(forget, R.id.tv_forgetpwd_request_code);
        assertToast("验证码请求成功,请稍后");
        // The code the stub actually sent is read back, so verification succeeds.
        verify(forget, PHONE, server.lastSmsCode(PHONE));
        started(forget);
        InputForgetPwdActivity input = next(forget, InputForgetPwdActivity.class);
        newPassword(input, "newpw456", "newpw456");
        started(input);
        next(input, LoginActivity.class);
        assertLogsIn(PHONE, "newpw456");
    }

    @Test
    public void requestCodeButtonComesBackAfterCountdownAwayOrOffline() {
        ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class, new Intent()).setup();
        ForgetPwdActivity forget = c.get();
        TextView button = forget.findViewById(R.id.tv_forgetpwd_request_code);
        type(forget, R.id.et_forgetpwd_phone, PHONE);
        tap(forget, R.id.tv_forgetpwd_request_code);
        assertToast("验证码请求成功,请稍后");
        // Stopping the activity and idling 61 s moves the clock past the countdown while the
        // screen is away; on return the button must read "resend" and be enabled.
        c.pause().stop();
        idleFor(61000);
        c.restart().start().resume();
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isEnabled());

        ConnectivityManager network = (ConnectivityManager) forget.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request fails locally with a toast and the button stays
        // usable.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(forget, R.id.tv_forgetpwd_request_code);
        assertToast("无网络连接,请检查网络");
        assertTrue(button.isEnabled());
    }

    @Test
    public void forgottenPasswordChecks() {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, new Intent());
        // Ten digits, which the screen rejects as a malformed number before any request.
        type(forget, R.id.et_forgetpwd_phone, "2380013800");
        tap(forget, R.id.tv_forgetpwd_request_code);
        assertToast("手机号不正确");
        type(forget, R.id.et_forgetpwd_phone, "13600136000");
        tap(forget, R.id.tv_forgetpwd_request_code);
        assertToast("该手机号未注册");
        // After an unregistered number, the button text changes so the user can ask again.
        assertEquals("再次请求", text(forget, R.id.tv_forgetpwd_request_code));
        verify(forget, PHONE, "");
        assertToast("请求码不能为空");
        tap(forget, R.id.tv_forgetpwd_request_code);
        assertToast("验证码请求成功,请稍后");
        // Chooses a six-digit code that is sure to differ from the one sent, so the wrong-code
        // path runs.
        verify(forget, PHONE, server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        assertToast("验证码错误");
        assertNull(shadowOf(forget).getNextStartedActivity());

        // Opening the input screen directly skips phone verification, so even valid, matching
        // passwords end in the verify-first toast.
        InputForgetPwdActivity input = open(InputForgetPwdActivity.class, new Intent().putExtra("phone", PHONE));
        newPassword(input, "", "newpw456");
        assertToast("用户密码为空");
        // "newpw" fails the format check while "newpw456" passes it; each later call fixes one
        // more field to reach the next check in order.
        newPassword(input, "newpw", "newpw");
        assertToast("密码格式不正确");
        newPassword(input, "newpw456", "");
        assertToast("第二次输入密码为空");
        newPassword(input, "newpw456", "newpw");
        assertToast("第二次输入密码不正确");
        newPassword(input, "newpw456", "newpw457");
        assertToast("两次输入密码不一致");
        newPassword(input, "newpw456", "newpw456");
        assertToast("请先验证手机号");
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
