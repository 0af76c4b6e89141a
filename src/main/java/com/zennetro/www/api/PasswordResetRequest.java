/*
 * Posts a phone number and a new password, signed as the MD5 of both joined by "|" with a fixed
 * suffix, and reports the outcome to the activity given at construction through handleResetResult.
 * A parsed reply passes its "code" and "data" on unchanged. A reply that cannot be parsed, or a
 * failed request, passes false with a fixed message instead.
 */
package com.zennetro.www.api;

import android.app.Activity;

import com.zennetro.www.ui.activity.InputForgetPwdActivity;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password (already an MD5) for a phone number and answers InputForgetPwdActivity.
 */
public class PasswordResetRequest {

    /**
     * Each callback casts this to InputForgetPwdActivity, so the constructor must be given one.
     */
    private Activity activity;

    public PasswordResetRequest(Activity activity) {
        this.activity = activity;
    }

    public void resetPassword(String phone, String password) {
        // If tel or password changes, this signature must change with it, because it covers
        // exactly those two values in this order.
        String signature = Md5Util.md5(phone + "|" + password + "|" + "sign.pricing.example");
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/resetPassword")
                .addParams("tel", phone)
                .addParams("password", password)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.logError("重置密码结果", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "code" or "data" key, or a "code" that is not a boolean,
                            // throws JSONException and ends in the server-error branch below.
                            boolean statu = jsonObject.getBoolean("code");
                            String data = jsonObject.getString("data");
                            ((InputForgetPwdActivity) activity).handleResetResult(statu, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((InputForgetPwdActivity) activity).handleResetResult(false, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("重置密码失败", e.toString());
                        ((InputForgetPwdActivity) activity).handleResetResult(false, "网络异常,请检查您的网络");
                    }
                });
    }
}
