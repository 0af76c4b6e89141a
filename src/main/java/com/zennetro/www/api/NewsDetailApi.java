/*
 * Fetches the full text of one news item, identified by date and title, for the current user, and
 * shows it in a NewsActivity. The raw response is passed unparsed to onNewsLoaded. On a network
 * error the activity's circular progress is stopped and hidden, and the content view shows a fixed
 * network-error message.
 */
package com.zennetro.www.api;

import android.app.Activity;
import android.view.View;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.ui.activity.NewsActivity;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NewsDetailApi {

    /**
     * Must be a NewsActivity, because both callbacks cast it.
     */
    private Activity activity;

    public NewsDetailApi() {
    }

    public NewsDetailApi(Activity activity) {
        this.activity = activity;
    }


    public void queryNewsDetail(String date, String title) {
        String userId = MyApplication.userId;
        // The hashed text is user id, date, title and key joined by pipes, in the same order as
        // the posted fields.
        String signature = Md5Util.md5(userId+ "|"+date+ "|"+ title+ "|"+"sign.pricing.example");
        LogUtil.logError("验证咨询签名的md5", signature);
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/infodetails")
                .addParams("userId", userId)
                .addParams("date", date)
                .addParams("title", title)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleDetailResponse(response, id);
                    }

                    public void handleDetailResponse(String response, int id) {

                        // The body is passed on as-is, without reading a code field, so the
                        // activity must handle server-side failure replies itself.
                        LogUtil.logError("详情正确", response);
                        ((NewsActivity) activity).onNewsLoaded(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("请求详情错误", e.toString());
                        ((NewsActivity) activity).circleProgress.stopProgress();
                        ((NewsActivity) activity).circleProgress.setVisibility(View.GONE);
                        ((NewsActivity) activity).tvNewsContent.setText("网络异常,请稍后重试");

                    }
                });
    }
}
