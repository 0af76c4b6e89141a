/*
 * Handles the two registration requests for a RegisterActivity. sendVerifyCode asks for a
 * verification SMS, and register submits the phone, password and code. sendVerifyCode is given its
 * signature by the caller, while register builds its own. register sends the password as given,
 * unlike LoginApi, which sends an MD5 of it. Only register reports back to the activity, as a
 * boolean and message, with fixed texts for parse and network failures.
 */
package com.zennetro.www.api;

import android.app.Activity;

import com.zennetro.www.ui.activity.RegisterActivity;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zennetro.www.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterApi {

    private Activity activity;

    public RegisterApi() {
    }

    public RegisterApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * The signature comes from the caller and is posted unchanged, so the caller must build it in
     * whatever form this endpoint expects.
     */
    public void sendVerifyCode(String phone, String signature) {
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/sendVerifySMS")
                .addParams("tel", phone)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleSendResponse(response, id);
                    }

                    // A successful send is only logged, and the activity is not notified.
                    public void handleSendResponse(String response, int id) {
                        LogUtil.logError("获取请求码结果++++++++++++++", response);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("获取请求码结果++++++++++++++", e.toString());
                        // A network failure is the only outcome of this request the user sees, as
                        // a toast.
                        ToastUtil.showToast(activity, "验证码发送失败,请检查您的网络");

                    }
                });
    }

    public void register(String phone, String pwd, String code) {
        // The plain password is both signed and posted. For phone 5, password pw and code 1234,
        // the hashed text is 5|pw|1234| plus the key.
        String signature = Md5Util.md5(phone + "|" + pwd + "|" + code + "|" +"sign.pricing.example");
        LogUtil.logError("signature", signature);
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/register")
                .addParams("tel", phone)
                .addParams("password", pwd)
                .addParams("verCode", code)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleRegisterResponse(response, id);

                    }

                    public void handleRegisterResponse(String response, int id) {
                        LogUtil.logError("获取注册页面的结果", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing code or data field falls to the catch, which reports false
                            // with the server message.
                            boolean statu = jsonObject.getBoolean("code");
                            String data = jsonObject.getString("data");
                            ((RegisterActivity) activity).handleRegisterResult(statu, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((RegisterActivity) activity).handleRegisterResult(false, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a fixed text is logged here, not the exception.
                        LogUtil.logError("获取注册页面的结果", "注册页面网络请求失败");
                        ((RegisterActivity) activity).handleRegisterResult(false, "网络异常,请检查您的网路");
                    }
                });
    }
}
