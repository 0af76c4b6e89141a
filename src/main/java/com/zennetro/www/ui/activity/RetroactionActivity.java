/*
 * Lets the user send feedback with two taps of one button, whose label doubles as its state. With
 * the submit label "提交", a tap checks the text, sends it under the stored user name, and switches
 * to a thank-you view with the confirm label "确定". With the confirm label, a tap closes the
 * screen.
 */
package com.zennetro.www.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.FeedbackSubmitter;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.util.UserInfoStore;
import com.zennetro.www.model.bean.UserInfo;

/**
 * 反馈
 */
public class RetroactionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retroaction);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_retroaction_back, R.id.bet_retroaction_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_retroaction_back:
                finish();
                break;
            case R.id.bet_retroaction_submit:
                // The label is the only state, so the texts compared below must exactly match the
                // button's initial text and the text set further down.
                String buttonText = butRetroactionSubmit.getText().toString().trim();
                if("提交".equals(buttonText)){
                    String feedback = etRetroaction.getText().toString().trim();
                    if(!TextUtils.isEmpty(feedback)&&feedback.length()>0){
                        // Accepts at most 499 characters after trimming; 500 or more is refused
                        // with a toast.
                        if(feedback.length()<500){
                            // The name sent with the feedback is the user name held by
                            // UserInfoStore.
                            UserInfo userInfo = UserInfoStore.getInstance().getUserInfo(getApplicationContext());
                            FeedbackSubmitter submitter = new FeedbackSubmitter();
                            String name = userInfo.getUserName();
                            // No result is awaited; the thank-you text and confirm label appear
                            // right after the call.
                            submitter.submit(name, feedback);
                            // INVISIBLE hides the field but keeps its space in the layout.
                            etRetroaction.setVisibility(View.INVISIBLE);
                            tvThanks.setVisibility(View.VISIBLE);
                            butRetroactionSubmit.setText("确定");
                        }else{
                            ToastUtil.showToast(getApplicationContext(), "字数超过500,请合理控制字数");
                        }
                    }else{
                        ToastUtil.showToast(getApplicationContext(), "请输入您的反馈信息");//反馈信息 为空
                    }
                }else if("确定".equals(buttonText)){
                    finish();
                }
                break;
        }
    }

    @BindView(R.id.iv_retroaction_back)
    ImageView ivRetroactionBack;
    @BindView(R.id.et_retroaction)
    EditText etRetroaction;
    @BindView(R.id.bet_retroaction_submit)
    Button butRetroactionSubmit;
    @BindView(R.id.tv_thanks)
    TextView tvThanks;
}
