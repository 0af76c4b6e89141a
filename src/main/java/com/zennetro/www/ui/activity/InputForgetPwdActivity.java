/*
 * Second step of resetting a password: it takes the phone number passed in the "phone" extra,
 * reuses the register layout with its code-request row hidden, and checks the two password
 * entries. Once both pass, it sends the MD5 of the password with the phone through
 * PasswordResetRequest, or shows a no-network toast. handleResetResult handles the outcome: it
 * opens the login screen on success or shows the message on failure, unless this screen is already
 * finishing.
 */
package com.zennetro.www.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.PasswordResetRequest;
import com.zennetro.www.util.InputValidator;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;

public class InputForgetPwdActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.et_register_pwd_two)
    EditText etRegisterPwdTwo;
    @BindView(R.id.ll_getrequestcode)
    LinearLayout llGetrequestcode;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    /**
     * Read once in onCreate; it is null if the caller put no "phone" extra, and it is passed on
     * unchanged either way.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the register layout; only the parts this step needs are used.
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);
        // The code-request row is hidden because this step only sets the new password.
        llGetrequestcode.setVisibility(View.GONE);
        phone = getIntent().getStringExtra("phone");
        LogUtil.logError("上一个页面传过来的手机", phone);
    }

    @OnClick({R.id.iv_back, R.id.btn_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_enter:
                // Trimmed before any check, so " abc123 " is validated and hashed as "abc123".
                String pwd = etRegisterPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(getApplicationContext(), "用户密码为空", Toast.LENGTH_LONG);
                    return;
                }
                // Checks run in order (first entry empty, first entry format, second entry empty,
                // second entry format, then equality), and the first one to fail shows its toast
                // and returns.
                if (!InputValidator.isValidPassword(pwd)) {
                    ToastUtil.showToast(getApplicationContext(), "密码格式不正确", Toast.LENGTH_LONG);
                    return;
                }
                String pwdTwo = etRegisterPwdTwo.getText().toString().trim();
                if (TextUtils.isEmpty(pwdTwo)) {
                    ToastUtil.showToast(getApplicationContext(), "第二次输入密码为空", Toast.LENGTH_LONG);
                    return;
                }
                if (!InputValidator.isValidPassword(pwdTwo)) {
                    ToastUtil.showToast(getApplicationContext(), "第二次输入密码不正确", Toast.LENGTH_LONG);
                    return;
                }
                // Reached only when both entries passed the format check, so this catches two
                // valid but different passwords.
                if (!pwdTwo.equals(pwd)) {
                    ToastUtil.showToast(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_LONG);
                    return;
                }
                // Only the hash of the first entry is sent; the two entries are equal at this
                // point.
                String passwordMd5 = Md5Util.md5(pwd);
                // Without a network the hash is discarded and nothing is sent, so the user has to
                // press the button again.
                if (NetworkUtil.isNetworkConnected(this)) {
                    PasswordResetRequest passwordResetRequest = new PasswordResetRequest(this);
                    passwordResetRequest.resetPassword(phone, passwordMd5);
                }else {
                    ToastUtil.showToast(this, "无网络连接,请检查网络", Toast.LENGTH_LONG);
                }

                break;
        }
    }

    /**
     * The isFinishing guard skips both starting an activity and showing a toast once this screen
     * is closing; on success LoginActivity is started but this screen is not finished.
     */
    public void handleResetResult(boolean isResetSuccess, String message) {
        if (!this.isFinishing()) {
            if (isResetSuccess) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                ToastUtil.showToast(this, message, Toast.LENGTH_LONG);
            }
        }
    }
}
