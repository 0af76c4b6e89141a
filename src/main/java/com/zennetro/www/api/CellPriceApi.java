/*
 * Fetches the average price of one residential cell, named by city, cell name and time, for the
 * current user, using a signed POST. The raw response string or the failing exception goes to the
 * ResultListener given at construction. The listener is called before the result is logged.
 */
package com.zennetro.www.api;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CellPriceApi {

    /**
     * Set once in the constructor, and every call to queryCellAvgPrice reports to this same
     * listener.
     */
    private ResultListener listener;

    public CellPriceApi(ResultListener listener) {
        this.listener = listener;
    }


    public void queryCellAvgPrice(String cityName, String cellName, String time) {
        String userId = MyApplication.userId;
        // Values are hashed in the order user id, city, cell name, time, then the key, each
        // separated by a pipe. For user 7, city A, cell B and time T the hashed text is 7|A|B|T|
        // plus the key.
        String signature = Md5Util.md5(userId+ "|"+cityName+ "|"+cellName+ "|"+time+ "|"+"sign.pricing.example");
        LogUtil.logError("小区详情的参数", userId + "...." + cityName + "......" + cellName + "....." + time);
        OkHttpUtils.post()
                .url("http://api.pricing.example/Api/MobileApi/get_xiaoqu_avg_price")
                .addParams("userId", userId)
                .addParams("city", cityName)
                .addParams("xiaoqu", cellName)
                .addParams("time", time)
                .addParams("signature", signature)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleAvgPrice(response, id);
                    }

                    public void handleAvgPrice(String response, int id) {
                        listener.onSuccess(response);
                        LogUtil.logError("小区详情", response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                        LogUtil.logError("小区详情", e.toString());
                    }
                });
    }
}
