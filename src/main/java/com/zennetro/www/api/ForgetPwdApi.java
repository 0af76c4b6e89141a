/*
 * Runs the two server steps of password recovery for a ForgetPwdActivity. checkTel submits the
 * phone number, and its result arrives through onCodeRequested. verifyCode then checks a code the
 * user typed against that number, and its result arrives through onVerifyResult. Neither request
 * uses the stored user id, because each signs only its own inputs. Each step reports a boolean
 * plus a message, and parse errors and network errors both become false with the same fixed
 * message.
 */
package com.zennetro.www.api;

import android.app.Activity;

import com.zennetro.www.ui.activity.ForgetPwdActivity;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdApi {

    /**
     * Must be a ForgetPwdActivity, because every callback casts it.
     */
    private Activity activity;

    public ForgetPwdApi() {
    }

    public ForgetPwdApi(Activity activity) {
        this.activity = activity;
    }

    public void checkTel(String telString) {
        // The hashed text is the phone number, a pipe and the key. For tel 123 it is 123| plus the
        // key.
        String signature = Md5Util.md5(telString + "|" + "sign.pricing.example");
        LogUtil.logError("验证签名的md5", signature);
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/checkouttel")
                .addParams("tel", telString)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleTelResponse(response, id);
                    }

                    public void handleTelResponse(String response, int id) {
                        LogUtil.logError("onResponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both code and data must be present. If data is missing, the
                            // JSONException path reports false even when code was true.
                            boolean statu = jsonObject.getBoolean("code");
                            String data = jsonObject.getString("data");
                            ((ForgetPwdActivity) activity).onCodeRequested(statu, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((ForgetPwdActivity) activity).onCodeRequested(false, "服务器异常,请稍后重试");
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("onResponseerr", e.toString());
                        ((ForgetPwdActivity) activity).onCodeRequested(false, "服务器异常,请稍后重试");
                    }
                });
    }

    public void verifyCode(String telString, String code) {
        // The hashed text is phone, code and key joined by pipes, for example 123|4567| plus the
        // key. The posted fields verTel and verCode carry the same two values.
        String signature = Md5Util.md5(telString + "|" + code + "|" + "sign.pricing.example");
        LogUtil.logError("加密后的串", signature);
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/telVercode")
                .addParams("verTel", telString)
                .addParams("verCode", code)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleVerifyResponse(response, id);
                    }

                    public void handleVerifyResponse(String response, int id) {
                        LogUtil.logError("判断手机号收到的验证码和服务器是否一致成功", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // As in checkTel, a missing code or data field turns the whole result
                            // into false with the fixed server message.
                            boolean statu = jsonObject.getBoolean("code");
                            String data = jsonObject.getString("data");
                            ((ForgetPwdActivity) activity).onVerifyResult(statu, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((ForgetPwdActivity) activity).onVerifyResult(false, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reports the same message as a parse failure, so the
                        // activity's arguments are identical in both cases.
                        LogUtil.logError("判断手机号收到的验证码和服务器是否一致失败的接口", e.toString());
                        ((ForgetPwdActivity) activity).onVerifyResult(false, "服务器异常,请稍后重试");
                    }
                });
    }
}
