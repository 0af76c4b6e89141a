/*
 * Runs the first step of resetting a password by phone: the user asks for a code and types it in,
 * and a correct code opens InputForgetPwdActivity with the phone number. Requests go through
 * ForgetPwdApi built with this activity, and the replies arrive through onCodeRequested and
 * onVerifyResult. After a successful code request, a Handler counts down once a second from 60 and
 * keeps the request button disabled until the count runs out. The phone number saved when the user
 * submits is the one handed to the next screen.
 */
package com.zennetro.www.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.ForgetPwdApi;
import com.zennetro.www.util.InputValidator;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.iv_forgetpwd_back)
    ImageView ivForgetpwdBack;
    @BindView(R.id.et_forgetpwd_phone)
    EditText etForgetpwdPhone;
    @BindView(R.id.tv_forgetpwd_request_code)
    TextView tvForgetpwdRequestCode;
    @BindView(R.id.et_forgetpwd_get_code)
    EditText etForgetpwdGetCode;
    @BindView(R.id.btn_forgetpwd_enter)
    Button btnForgetpwdEnter;
    private String phoneNumber;
    private ForgetPwdApi verifyRequester;//验证码请求器

    /**
     * The message code the countdown handler posts to itself; other codes are ignored.
     */
    public final int countdownMessage = 2;
    /**
     * Each message takes one second off and, while the count is zero or more, posts the next
     * message. Starting at 60, the label reads 59秒 after one second and 0秒 after sixty; the next
     * message brings the count to -1 and re-enables the button with its resend text.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownMessage:
                    countdownSeconds--;
                    if (countdownSeconds >= 0) {
                        countdownHandler.sendEmptyMessageDelayed(countdownMessage, 1000);

                        tvForgetpwdRequestCode.setEnabled(false);
                        tvForgetpwdRequestCode.setText(countdownSeconds + "秒");
                    } else {
                        tvForgetpwdRequestCode.setEnabled(true);
                        tvForgetpwdRequestCode.setText("重新发送");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private boolean canRequestCode = true;//当前是否能请求验证码
    /**
     * Set to 60 by onCodeRequested and counted down by the handler.
     */
    private int countdownSeconds;//验证码倒计时
    /**
     * A new dialog is made for each verify request and dismissed in onVerifyResult.
     */
    private ProgressDialog progressDialog;//进度提示者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown runs on while the screen is away, and ends with it.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    //-------------------------网络请求监听者实现--------------------------//
    public void onCodeRequested(boolean success, String msg) {
        // Nothing is updated once the activity is finishing.
        if (!isFinishing()) {
            canRequestCode = false;
            if (success) {
                ToastUtil.showToast(this, "验证码请求成功,请稍后", Toast.LENGTH_LONG);
                countdownSeconds = 60;
                // The first tick comes one second later, so until then the label keeps its waiting
                // text.
                countdownHandler.sendEmptyMessageDelayed(countdownMessage, 1000);
            } else {
                // On failure the button is given back at once, with a retry label and no
                // countdown.
                ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
                tvForgetpwdRequestCode.setText("再次请求");
                tvForgetpwdRequestCode.setEnabled(true);
            }
        }
    }

    /**
     * On success the next screen gets the phone number saved when the submit button was pressed;
     * this screen is not finished and stays below it.
     */
    public void onVerifyResult(boolean success, String msg) {
        if (!isFinishing()) {
            progressDialog.dismiss();
            if (success) {
                ToastUtil.showToast(this, "验证码正确", Toast.LENGTH_LONG);

                Intent intent = new Intent(this, InputForgetPwdActivity.class);
                intent.putExtra("phone",phoneNumber);
                startActivity(intent);
            } else {
                ToastUtil.showToast(this, msg, Toast.LENGTH_LONG);
            }
        }
    }

    @OnClick({R.id.iv_forgetpwd_back, R.id.tv_forgetpwd_request_code, R.id.btn_forgetpwd_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_forgetpwd_back:
                finish();
                break;
            case R.id.tv_forgetpwd_request_code:
                String phone = etForgetpwdPhone.getText().toString().trim();
                if (InputValidator.isValid(phone)) {
                    tvForgetpwdRequestCode.setText("请稍后...");
                    // The button is disabled before the network check. With no connection it is given
                    // back at once, so the user can ask again.
                    tvForgetpwdRequestCode.setEnabled(false);
                    if (!NetworkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast(this, "无网络连接,请检查网络", Toast.LENGTH_LONG);
                        tvForgetpwdRequestCode.setText("获取验证码");
                        tvForgetpwdRequestCode.setEnabled(true);
                    } else {
                        // The button stays disabled until onCodeRequested replies or the countdown
                        // ends. Each request builds a new ForgetPwdApi and stores it, and the
                        // submit branch reuses it.
                        verifyRequester = new ForgetPwdApi(this);
                        verifyRequester.checkTel(phone);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "手机号不正确", Toast.LENGTH_LONG);
                }
                break;
            case R.id.btn_forgetpwd_enter:

                // Saved before validation; onVerifyResult reads this field, not the text box.
                phoneNumber = etForgetpwdPhone.getText().toString().trim();
                if (InputValidator.isValid(phoneNumber)) {
                    String code = etForgetpwdGetCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast(getApplicationContext(), "请求码不能为空", Toast.LENGTH_LONG);
                    } else {
                        // Created here when no code has been requested in this activity.
                        if (verifyRequester == null) {
                            verifyRequester = new ForgetPwdApi(this);
                        }
                        if (!NetworkUtil.isNetworkConnected(this)) {
                            ToastUtil.showToast(this, "无网络连接,请检查网络", Toast.LENGTH_LONG);
                            // Only the request button's label is reset; its enabled state is left
                            // as it was.
                            tvForgetpwdRequestCode.setText("获取验证码");
                        } else {
                            verifyRequester.verifyCode(phoneNumber,code);
                            // The dialog is shown after the request has been sent.
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage("判断验证码....");
                            progressDialog.show();
                        }
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "手机号不正确", Toast.LENGTH_LONG);
                }
                break;
        }
    }
}
