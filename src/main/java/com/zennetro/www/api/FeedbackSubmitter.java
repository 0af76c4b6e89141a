/*
 * Sends the user name and the feedback text as a signed form POST, then only logs the reply or the
 * failure, so the caller gets no result back.
 */
package com.zennetro.www.api;

import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Posts a user's feedback. RetroactionActivity thanks the user at once, so the reply is only logged.
 */
public class FeedbackSubmitter {

    public void submit(String name, String feedback) {
        // The signature is the MD5 of the name and the feedback joined by "|" with a fixed suffix,
        // so it must be rebuilt whenever either posted field changes.
        String signature = Md5Util.md5(name + "|" + feedback + "|" + "sign.pricing.example");
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/feedback")
                .addParams("username", name)
                .addParams("content", feedback)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.logError("提交反馈结果", response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("提交反馈失败", e.toString());
                    }
                });
    }
}
