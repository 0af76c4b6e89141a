package com.zennetro.www.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennetro.www.R;
import com.zennetro.www.api.NewsDetailApi;
import com.zennetro.www.ui.view.CircleProgressView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One article of the news or policy list: title, issuing authority and date, then its text.
 */
public class NewsActivity extends BaseActivity {

    /**
     * Both are read by NewsDetailApi when the request fails.
     */
    public CircleProgressView circleProgress;
    public TextView tvNewsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        circleProgress = (CircleProgressView) findViewById(R.id.circleProgress);
        tvNewsContent = (TextView) findViewById(R.id.tv_news_content);
        findViewById(R.id.tv_news_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // The extra keys, "newsdats" included, must match what the list screens put exactly.
        String date = intent.getStringExtra("newsdats");
        String title = intent.getStringExtra("newstitle");
        // PolicyActivity's list passes "政策详情"; the news tab passes nothing.
        String policy = intent.getStringExtra("policy");
        ((TextView) findViewById(R.id.tv_news_head)).setText(policy != null ? policy : "资讯详情");
        ((TextView) findViewById(R.id.tv_news_title)).setText(title);
        ((TextView) findViewById(R.id.tv_news_author)).setText(intent.getStringExtra("newsauthor") + "  " + date);

        circleProgress.startProgress();
        // The article is requested by its date and title only, the same values shown above.
        new NewsDetailApi(this).queryNewsDetail(date, title);
    }

    /**
     * Shows the reply's "data": the article text, or the refusal when "code" is false.
     */
    public void onNewsLoaded(String response) {
        // Stopped before parsing so the indicator goes away on both outcomes.
        circleProgress.stopProgress();
        circleProgress.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "data" or a reply that is not JSON falls into the catch and shows the
            // server message.
            tvNewsContent.setText(jsonObject.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            tvNewsContent.setText("服务器异常,请稍后重试");
        }
    }
}
