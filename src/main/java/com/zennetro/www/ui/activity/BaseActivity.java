/*
 * Gives each activity that extends it a network check on resume and MobclickAgent session calls on
 * resume and pause, plus three public view fields that subclasses may fill.
 */
package com.zennetro.www.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/***
 *所有Activity的父类
 */

public class BaseActivity extends FragmentActivity{

    public TextView titleView;
    public TextView actionView;
    public CheckBox beginQuarterCheck;

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Only shows a long toast; resuming carries on whether or not a network is available.
        if(!NetworkUtil.isNetworkAvailable(BaseActivity.this))
            ToastUtil.showToast(this, "无网络连接,请检查网络", Toast.LENGTH_LONG);

        MobclickAgent.onResume(this);//友盟统计
    }

}
