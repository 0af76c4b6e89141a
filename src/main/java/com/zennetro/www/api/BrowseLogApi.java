/*
 * Reports a browse event for the current user by posting the user id and a signature to a logging
 * endpoint. It then hands the raw response text, or the error text, to the DataCallback supplied
 * at construction.
 */
package com.zennetro.www.api;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.ui.callback.DataCallback;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BrowseLogApi {
    /**
     * Receives the outcome of logBrowse, and both the success and the error callbacks call it. The
     * no-argument constructor leaves it unset, so assign it before calling logBrowse.
     */
    public DataCallback callback;

    public BrowseLogApi() {
    }

    public BrowseLogApi(DataCallback callback) {
        this.callback = callback;
    }

    public void logBrowse() {

        String userId = MyApplication.userId;
        // The signature is the MD5 of the user id, a pipe and a fixed key. For user id 42 the
        // hashed text is 42| followed by that key.
        String signature = Md5Util.md5(userId+ "|"+ "sign.pricing.example");
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/logShow")
                .addParams("userId", userId)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResult(response, id);
                    }

                    public void handleResult(String response, int id) {
                        LogUtil.logError("浏览记录成功", response);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("浏览记录失败", e.toString());
                        callback.onFailure(e.toString());
                    }
                });
    }
}
