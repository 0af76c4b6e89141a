/*
 * Runs the first registration step. The user enters a phone number, which InputValidator checks
 * locally; if the network is up, the number is sent to PhoneCheckApi while a progress dialog is
 * shown. handleCheckPhoneResult receives the outcome, closes the dialog, and either opens
 * RegisterActivity with the number under "register_phone" or shows the reason. The phone field
 * carries the number from the click to that result.
 */
package com.zennetro.www.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.PhoneCheckApi;
import com.zennetro.www.util.InputValidator;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;

public class RegisterPhoneActivity extends BaseActivity {
    private ProgressDialog progressDialog;
    private boolean canRegister = true;

    /**
     * Dismisses the dialog first, so it closes on both outcomes. On success, the number stored at
     * the last click is passed on, and this activity stays in the back stack.
     */
    public void handleCheckPhoneResult(boolean available, String info) {
        progressDialog.dismiss();
        if (available) {
            Intent intent = new Intent(getApplication(), RegisterActivity
                    .class);
            intent.putExtra("register_phone", phone);
            startActivity(intent);
        } else {
            ToastUtil.showToast(getApplicationContext(), info,Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back_register_phone, R.id.btn_enter_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_register_phone:
                finish();
                break;
            case R.id.btn_enter_register:
                // Saved in the field instead of a local, because handleCheckPhoneResult needs it
                // later.
                phone = etPhoneRegisterPhone.getText().toString().trim();
                // Invalid numbers stop here with a toast and never reach the network check.
                if(InputValidator.isValid(phone)){
                    if(NetworkUtil.isNetworkAvailable(this)){
                        PhoneCheckApi phoneTask = new PhoneCheckApi(this);
                        phoneTask.checkPhoneAvailable(phone);//发送手机信息进行验证手机有效性
                        // The dialog opens after the request is issued and stays up until
                        // handleCheckPhoneResult dismisses it.
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("正在验证手机号可用.......");
                        progressDialog.show();
                    }else{
                        ToastUtil.showToast(this,"无网络连接,请检查网络",Toast.LENGTH_LONG);
                    }
                }else{
                    ToastUtil.showToast(getApplicationContext(),"手机号不正确,请重新输入");
                }
                break;
        }
    }

    /**
     *手机号
     */
    private String phone;

    @BindView(R.id.iv_back_register_phone)
    ImageView ivBackRegisterPhone;
    @BindView(R.id.et_phone_register_phone)
    EditText etPhoneRegisterPhone;
    @BindView(R.id.btn_enter_register)
    Button btnEnterRegister;
}
