/*
 * Shows the account screen. On creation, it registers itself with MyApplication through
 * addActivity, binds its views and shows the stored user name. Its buttons go back, open the help
 * or feedback screen, or open the login screen to quit.
 */
package com.zennetro.www.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.application.MyApplication;
import com.zennetro.www.util.UserInfoStore;
import com.zennetro.www.model.bean.UserInfo;

public class UserInfoActivity extends BaseActivity{

    /**
     * Loaded from UserInfoStore each time showUserInfo runs.
     */
    private UserInfo userInfo;

    /**
     * The label shows a fixed prefix followed by the stored user name, which the local variable
     * names a phone number.
     */
    public void showUserInfo(){
        userInfo = UserInfoStore.getInstance().getUserInfo(this);
        String phoneNumber = userInfo.getUserName();
        tvUerphone.setText("用户名:"+phoneNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ((MyApplication) getApplication()).addActivity(this);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because showUserInfo writes to tvUerphone.
        showUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.btn_help, R.id.btn_retroaction,R.id.btn_quit})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_help:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_retroaction:
                intent = new Intent(this, RetroactionActivity.class);
                startActivity(intent);
                break;
            // Quit only starts the login screen; this activity is not finished here, so it stays
            // in the back stack.
            case R.id.btn_quit:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_help)
    Button btnHelp;
    @BindView(R.id.btn_retroaction)
    Button btnRetroaction;
    @BindView(R.id.btn_quit)
    Button btnQuit;
    @BindView(R.id.tv_uerphone)
    TextView tvUerphone;

}
