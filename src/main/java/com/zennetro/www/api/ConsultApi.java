/*
 * Loads the consultation news items of a given type for the current user and feeds the result
 * straight into a ConsultFragment. When the response's code field is true, its data string goes to
 * setNews. When code is false, the body cannot be parsed, or the network fails, the fragment's
 * refresh spinner is stopped and its empty-state text is shown. Every branch casts the stored
 * fragment to ConsultFragment.
 */
package com.zennetro.www.api;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.ui.fragment.ConsultFragment;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultApi {

    /**
     * Must be a ConsultFragment, because every callback casts it.
     */
    private Fragment fragment;

    public ConsultApi() {
    }

    public ConsultApi(Fragment fragment) {
        this.fragment = fragment;
    }

    public void queryConsult(String types) {
        String userId = MyApplication.userId;
        // The hashed text is user id, types and key joined by pipes. For user 7 and types 2 it is
        // 7|2| plus the key.
        String signature = Md5Util.md5(userId+ "|"+types+"|"+"sign.pricing.example");
        LogUtil.logError("验证咨询签名的md5", signature+"------"+types);
        OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/information")
                .addParams("userId", userId)
                .addParams("types", types)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleConsultResponse(response, id);
                    }

                    public void handleConsultResponse(String response, int id) {
                        LogUtil.logError("咨询正确", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean accepts a JSON boolean or the string true or false. A
                            // missing or different code throws JSONException and lands in the
                            // fallback branch.
                            boolean statu = jsonObject.getBoolean("code");
                            if (statu) {
                                // data is read with getString, so an array or object here reaches
                                // the fragment as its JSON text, for the fragment to parse.
                                String dataString = jsonObject.getString("data");
                                ((ConsultFragment)fragment).setNews(dataString);
                            } else {
                                ((ConsultFragment)fragment).refreshLayout.setRefreshing(false);
                                ((ConsultFragment)fragment).emptyText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A parse failure is handled like a false code, so the spinner is
                            // stopped on every path.
                            e.printStackTrace();
                            ((ConsultFragment)fragment).refreshLayout.setRefreshing(false);
                            ((ConsultFragment)fragment).emptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.logError("请求咨询的错误", e.toString());
                        ((ConsultFragment)fragment).refreshLayout.setRefreshing(false);
                        ((ConsultFragment)fragment).emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }
}
