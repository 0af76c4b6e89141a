/*
 * Covers the two-step sign-up. A phone check screen passes an unregistered number to the password
 * and code screen. That screen asks the server for an SMS code and, on success, returns to login.
 * enter fills both passwords and the code and taps confirm. The happy path reads the real code
 * from server.lastSmsCode and reuses assertLogsIn, while the checks test walks through each
 * rejection in order.
 */
package com.zennetro.www.ui.activity;

import static com.zennetro.www.ui.activity.LoginActivityTest.assertLogsIn;
import static com.zennetro.www.ui.activity.LoginActivityTest.assertToast;
import static com.zennetro.www.ui.activity.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennetro.www.AppTest;
import com.zennetro.www.R;

import org.junit.Test;

public class RegisterTest extends AppTest {
    private static void enter(RegisterActivity register, String pwd, String pwdTwo, String code) {
        type(register, R.id.et_register_pwd, pwd);
        type(register, R.id.et_register_pwd_two, pwdTwo);
        type(register, R.id.et_register_get_code, code);
        tap(register, R.id.btn_enter);
    }

    @Test
    public void registerWithSmsCodeThenLogin() {
        // A number other than PHONE, which the checks test shows is already registered.
        String phone = "13900139000";
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.tv_login_register);
        RegisterPhoneActivity check = next(login, RegisterPhoneActivity.class);
        type(check, R.id.et_phone_register_phone, phone);
        tap(check, R.id.btn_enter_register);
        // The check screen starts the next screen only after its reply, so the test waits for that
        // start before calling next.
        started(check);
        RegisterActivity register = next(check, RegisterActivity.class);
        tap(register, R.id.tv_register_request_code);
        // The code is read on the server side instead of being guessed.
        waitFor(() -> server.lastSmsCode(phone) != null);
        enter(register, "pass123", "pass123", server.lastSmsCode(phone));
        started(register);
        next(register, LoginActivity.class);
        assertToast("注册成功");
        assertLogsIn(phone, "pass123");
    }

    @Test
    public void phonePasswordAndCodeChecks() {
        RegisterPhoneActivity check = open(RegisterPhoneActivity.class, new Intent());
        // Ten digits fail the format check. PHONE passes it but is refused as already registered,
        // and no screen is started.
        type(check, R.id.et_phone_register_phone, "1380013800");
        tap(check, R.id.btn_enter_register);
        assertToast("手机号不正确,请重新输入");
        type(check, R.id.et_phone_register_phone, PHONE);
        tap(check, R.id.btn_enter_register);
        assertToast("该手机号已注册");
        assertNull(shadowOf(check).getNextStartedActivity());

        // Opened directly with the phone extra that the check screen would otherwise pass on.
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("register_phone", "13700137000"));
        // Rejections are checked in order: empty first password, five-character password, empty
        // second password, badly formed second password, mismatch, and finally an empty code.
        enter(register, "", "pass123", "123456");
        assertToast("用户密码为空");
        enter(register, "pass1", "pass1", "123456");
        assertToast("密码格式不正确");
        enter(register, "pass123", "", "123456");
        assertToast("第二次输入密码为空");
        enter(register, "pass123", "pass1", "123456");
        assertToast("第二次输入密码不正确");
        enter(register, "pass123", "pass124", "123456");
        assertToast("两次输入密码不一致");
        enter(register, "pass123", "pass123", "");
        assertToast("您还没有输入验证码");
        tap(register, R.id.tv_register_request_code);
        // The request button is disabled as soon as a code is asked for.
        assertFalse(register.findViewById(R.id.tv_register_request_code).isEnabled());
        waitFor(() -> server.lastSmsCode("13700137000") != null);
        // Picks a six-digit code that differs from the one sent, whatever that code is.
        String wrong = server.lastSmsCode("13700137000").equals("000000") ? "111111" : "000000";
        enter(register, "pass123", "pass123", wrong);
        assertToast("验证码错误");
        // A wrong code must not start any screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
