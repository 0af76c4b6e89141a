/*
 * Checks the phone and the password locally and checks connectivity, then shows a progress dialog
 * and hands both values to LoginApi. LoginApi answers through onLoginResult, which either stores
 * the user and opens HomeActivity or shows an error toast. Two links open registration and the
 * forgotten-password screen.
 */
package com.zennetro.www.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zennetro.www.R;
import com.zennetro.www.api.LoginApi;
import com.zennetro.www.util.InputValidator;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.util.UserInfoStore;

/**
 * Log in with phone and password; the way to registration and to the forgotten password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown while LoginApi runs; LoginApi dismisses it on a network error.
     */
    public ProgressDialog progressDialog;
    /**
     * phone and password are captured when the button is tapped, so onLoginResult stores exactly
     * what was sent.
     */
    private EditText etPhone;
    private EditText etPwd;
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        etPwd = (EditText) findViewById(R.id.et_login_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forgetpwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed, so surrounding spaces are neither checked nor sent.
                phone = etPhone.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                // The checks run in order and the first failure only shows its toast; with a valid
                // phone and an empty password, 用户密码为空 appears before the format check runs.
                if (!InputValidator.isValid(phone)) {
                    ToastUtil.showToast(getApplicationContext(), "手机号不正确,请重新输入");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(getApplicationContext(), "用户密码为空", Toast.LENGTH_LONG);
                } else if (!InputValidator.isValidPassword(password)) {
                    ToastUtil.showToast(getApplicationContext(), "密码格式不正确", Toast.LENGTH_LONG);
                } else if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(this, "无网络连接,请检查网络", Toast.LENGTH_LONG);
                } else {
                    // A new dialog is made for each attempt; onLoginResult dismisses it.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在登录.......");
                    progressDialog.show();
                    // LoginApi takes the password first and the phone second.
                    new LoginApi(this).login(password, phone);
                }
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterPhoneActivity.class));
                break;
            case R.id.tv_login_forgetpwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    /**
     * On success the user is stored with the password as typed (HomeActivity logs in again with
     * it) and the home screen replaces this one.
     */
    public void onLoginResult(boolean success) {
        // This assumes the dialog above exists, so the method must only follow a login started by
        // the button.
        progressDialog.dismiss();
        if (success) {
            UserInfoStore.getInstance().saveUserInfo(this, phone, password);
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing removes the login screen, so going back does not return to it.
            finish();
        } else {
            ToastUtil.showToast(this, "用户名或密码错误", Toast.LENGTH_LONG);
        }
    }
}
