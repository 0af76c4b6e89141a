/*
 * Shows a help screen: it inflates activity_help, binds its three views, fills the text view with
 * a fixed description and closes when either the back icon or the confirm button is pressed.
 */
package com.zennetro.www.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;

/**
 * 帮助中心
 */

public class HelpActivity extends BaseActivity {

    @BindView(R.id.iv_help_back)
    ImageView ivHelpBack;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.btn_help_sure)
    Button btnHelpSure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        // The text is assigned in code, so this value replaces whatever activity_help gives
        // tv_help.
        tvHelp.setText("    该系统包含近二十年全国二百八十二个城市的新房、二手房、土地、指数、经济指标等一级指标数据。新房下设五个二级指标；二手房下设八个二级指标；土地下设三个二级指标；指数下设四个指标；经济指标下设六十个地区指标，一百二十个全国指标。系统可支持单个城市、" +
                " 城市组合、区域及全国四种方式进行查询。且客户在看到数据的同时，还可以查看其图表， 方便使用及对比分析。");
    }

    @OnClick({R.id.iv_help_back, R.id.btn_help_sure})
    public void onViewClicked(View view) {
        // Both ids fall through to the same finish call, so the back icon and the confirm button
        // behave the same.
        switch (view.getId()) {
            case R.id.iv_help_back:
            case R.id.btn_help_sure:
                this.finish();
                break;
        }
    }

}
