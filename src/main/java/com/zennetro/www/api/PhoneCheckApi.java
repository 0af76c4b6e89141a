/*
 * Asks the server whether a phone number is free for registration and reports a boolean plus a
 * message to a RegisterPhoneActivity. The request is a generic key/value check, with the key fixed
 * to tel and the signature covering both key and value. A parse failure reports false with a
 * server message, and a network failure reports false with a network message, so each path shown
 * ends in one activity call.
 */
package com.zennetro.www.api;

import android.app.Activity;

import com.zennetro.www.ui.activity.RegisterPhoneActivity;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCheckApi {
    public Activity activity;

    public PhoneCheckApi() {
    }

    public PhoneCheckApi(Activity activity) {
        this.activity = activity;
    }

    public void checkPhoneAvailable(String phone) {
        // The field name is posted as data in its own right, so it is part of the hashed text. For
        // phone 123 that text is tel|123| plus the key.
        String key = "tel";
        String value = phone;
        String signature = Md5Util.md5(key + "|" + value + "|" + "sign.pricing.example");
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/checkoutinfo")
                .addParams("key", key)
                .addParams("value", value)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handlePhoneCheckResponse(response, id);
                    }

                    public void handlePhoneCheckResponse(String response, int id) {
                        LogUtil.logError("验证手机号是否可用的接口", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-boolean code, or a missing data field, goes to the
                            // catch and reports false.
                            boolean statu = jsonObject.getBoolean("code");
                            String data = jsonObject.getString("data");
                            ((RegisterPhoneActivity) activity).handleCheckPhoneResult(statu, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((RegisterPhoneActivity) activity).handleCheckPhoneResult(false, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ((RegisterPhoneActivity) activity).handleCheckPhoneResult(false, "网络异常,请检查您的网络");
                    }
                });
    }
}
