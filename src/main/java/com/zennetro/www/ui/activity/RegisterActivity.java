/*
 * Runs the second registration step. The phone number arrives as the "register_phone" extra. A tap
 * on the request-code view sends a verification code and starts a countdown, and the enter button
 * checks both passwords and the typed code before sending the registration. onViewClicked seeds
 * countdownSeconds and posts the first message, and the handler ticks it once a second and
 * re-enables the view when it runs out. onDestroy clears pending messages so that no tick updates
 * views afterwards. handleRegisterResult takes the outcome of the registration, opens the login
 * screen on success and always shows the returned text.
 */
package com.zennetro.www.ui.activity;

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
import com.zennetro.www.api.RegisterApi;
import com.zennetro.www.util.InputValidator;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;

public class RegisterActivity extends BaseActivity {

    /**
     * Created on the first code request, or at submit if no code was requested in this activity.
     * Once it exists, both requests go through the same object.
     */
    private RegisterApi registerTask;

    /**
     * Opens the login screen only when registration succeeded, but shows the info text as a toast
     * in both cases, so a failure message reaches the user without leaving this screen.
     */
    public void handleRegisterResult (boolean registered, String info) {
        if (registered) {
            startActivity(new Intent(this,
                    LoginActivity.class));
        }
        ToastUtil.showToast(this, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending countdown message. The handler refers to this activity and would
        // otherwise keep ticking and updating tvRegisterRequestCode after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_register_request_code, R.id.btn_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_register_request_code:
                // Reread from the intent on each request, so the number is the one the previous
                // step stored under "register_phone".
                phone = getIntent().getStringExtra("register_phone");
                LogUtil.logError("phone",phone);
                registerTask = new RegisterApi(this);
                // The signature sent with the code request is the MD5 of the phone number joined
                // to a fixed suffix with a vertical bar.
                String signature = Md5Util.md5(phone + "|verify.app.example");
                if(NetworkUtil.isNetworkAvailable(this)){
                    registerTask.sendVerifyCode(phone, signature);//发送验证码
                    // The success toast appears as soon as the request is handed off, before any
                    // reply arrives.
                    ToastUtil.showToast(getApplicationContext(), "请求成功,请注意短信");
                    // Seeded at 60 with the first tick one second later, the ticks show 59 down to
                    // 0. The 61st tick brings the value to -1 and re-enables the view.
                    countdownSeconds = 60;
                    // Disabled at once, so a second tap starts no second request and countdown.
                    tvRegisterRequestCode.setEnabled(false);
                    handler.sendEmptyMessageDelayed(countdownMsg, 1000);
                }else{
                    ToastUtil.showToast(this,"无网络连接,请检查网络",Toast.LENGTH_LONG);
                }
                break;
            case R.id.btn_enter:
                // Checks run in a fixed order, and each failure shows its own toast and returns:
                // first password empty or malformed, second password empty or malformed, the two
                // differ, then the code is empty.
                String pwd = etRegisterPwd.getText().toString().trim();
                if(TextUtils.isEmpty(pwd)){
                    ToastUtil.showToast(getApplicationContext(),"用户密码为空",Toast.LENGTH_LONG);
                    return;
                }else if(!InputValidator.isValidPassword(pwd)){
                    ToastUtil.showToast(getApplicationContext(),"密码格式不正确",Toast.LENGTH_LONG);
                    return;
                }
                String pwdTwo = etRegisterPwdTwo.getText().toString().trim();
                if(TextUtils.isEmpty(pwdTwo)){
                    ToastUtil.showToast(getApplicationContext(),"第二次输入密码为空",Toast.LENGTH_LONG);
                    return;
                }else if(!InputValidator.isValidPassword(pwdTwo)){
                    ToastUtil.showToast(getApplicationContext(),"第二次输入密码不正确",Toast.LENGTH_LONG);
                    return;
                }
                if(!pwdTwo.equals(pwd)){
                    ToastUtil.showToast(getApplicationContext(),"两次输入密码不一致",Toast.LENGTH_LONG);
                    return;
                }
                String verifyCode = etRegisterGetCode.getText().toString().trim();
                if(TextUtils.isEmpty(verifyCode)){
                    ToastUtil.showToast(getApplicationContext(),"您还没有输入验证码",Toast.LENGTH_LONG);
                    return;
                }
                // Covers a submit without a code request in this activity instance, where
                // registerTask would still be null.
                if(registerTask == null){
                    registerTask = new RegisterApi(this);
                }
                // phone is otherwise only set by the code-request path, so it is loaded here from
                // the intent if that path never ran.
                if(TextUtils.isEmpty(phone)){
                    phone = getIntent().getStringExtra("register_phone");
                    LogUtil.logError("phone",phone);
                }
                // Only the MD5 of the password is passed to register; the verification code is
                // passed as typed.
                String passwordMd5 = Md5Util.md5(pwd);
                if(NetworkUtil.isNetworkAvailable(this)){
                    registerTask.register(phone, passwordMd5, verifyCode);//发送注册信息
                }else{
                    ToastUtil.showToast(this,"无网络连接,请检查网络",Toast.LENGTH_LONG);
                }
                break;

        }
    }

    /**
     * Seconds left before another code may be requested. It is written by onViewClicked and
     * counted down by the handler.
     */
    private int countdownSeconds;
    /**
     *手机号
     */
    private String phone;
    /**
     * Message id for a countdown tick. As a final field set from a constant, it can serve as the
     * case label in handleMessage.
     */
    private final int countdownMsg = 1;
    /**
     * Created on the thread that builds the activity, so messages are handled there. Each
     * countdown message lowers countdownSeconds once and, while the value is still at or above
     * zero, posts the next tick one second later.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownMsg: {
                    countdownSeconds--;
                    if (countdownSeconds >= 0) {
                        handler.sendEmptyMessageDelayed(countdownMsg, 1000);
                        tvRegisterRequestCode.setEnabled(false);
                        tvRegisterRequestCode.setText(countdownSeconds + "秒");
                    } else {
                        tvRegisterRequestCode.setEnabled(true);
                        tvRegisterRequestCode.setText("重新发送");
                    }
                    break;
                }
            }
        }
    };

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.et_register_pwd_two)
    EditText etRegisterPwdTwo;
    @BindView(R.id.tv_register_request_code)
    TextView tvRegisterRequestCode;
    @BindView(R.id.et_register_get_code)
    EditText etRegisterGetCode;
    @BindView(R.id.btn_enter)
    Button btnEnter;
}
