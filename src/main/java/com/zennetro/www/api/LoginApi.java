/*
 * Logs in with a phone number and password, and routes the result to whichever activity was
 * supplied. From a LoginActivity, the boolean result is always reported, and on success the user
 * id parsed from the response is stored in the application. From a HomeActivity, only a failed
 * login is acted on, by showing a re-login dialog. Network errors affect only a LoginActivity,
 * which gets its progress dialog dismissed and a toast.
 */
package com.zennetro.www.api;

import android.app.Activity;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.model.bean.ResponseInfo;
import com.zennetro.www.ui.activity.HomeActivity;
import com.zennetro.www.ui.activity.LoginActivity;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zennetro.www.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {

    public Activity activity;

    public LoginApi() {
    }

    public LoginApi(Activity activity) {
        this.activity = activity;
    }

    public void login(String pwd, String telString) {
        String encodePwd = Md5Util.md5(pwd);
        // Only the MD5 of the password is sent, and the signature covers that hash rather than the
        // plain text. For password p and phone 5, the hashed text is md5(p)|5| plus the key.
        String signature = Md5Util.md5(encodePwd + "|" + telString + "|" + "sign.pricing.example");
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/logintest")
                .addParams("password", encodePwd)
                .addParams("username", telString)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleLoginResponse(response, id);

                    }

                    public void handleLoginResponse(String response, int id) {
                        LogUtil.logError("登录", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean statu = jsonObject.getBoolean("code");
                            // The body is parsed with org.json to read code. Only on a successful
                            // LoginActivity login is it parsed again with Gson into ResponseInfo,
                            // to extract the user id.
                            if (activity instanceof LoginActivity) {
                                ((LoginActivity) activity).onLoginResult(statu);
                                if (statu) {
                                    // This runs after onLoginResult, so the activity learns of
                                    // success before the application's user id is updated.
                                    ResponseInfo responseInfo = new Gson().fromJson(response, ResponseInfo.class);
                                    ((MyApplication) activity.getApplication()).setUserId(responseInfo.getData().getUserId());
                                }
                            } else if (activity instanceof HomeActivity) {
                                // A true result from a HomeActivity does nothing, and only a
                                // failure opens the dialog.
                                if (!statu) {
                                    ((HomeActivity) activity).showReloginDialog(statu);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure counts as a failed login for LoginActivity, while a
                            // HomeActivity sees no change.
                            if (activity instanceof LoginActivity) {
                                ((LoginActivity) activity).onLoginResult(false);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("登录错误", e.toString());
                        // Only a LoginActivity gets feedback, and any other activity ignores the
                        // network error.
                        if (activity instanceof LoginActivity) {
                            ((LoginActivity) activity).progressDialog.dismiss();
                            ToastUtil.showToast(activity, "网络异常,请稍后重试");
                        }
                    }
                });
    }
}
