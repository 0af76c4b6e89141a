/*
 * Searches the cells of a city by keyword for the current user, using a signed POST. The raw
 * response or the exception is returned through a ResultListener. The listener is passed on each
 * call and stored in a field. The callbacks read that field when they fire, so they reach
 * whichever listener the latest searchCells call stored.
 */
package com.zennetro.www.api;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CellSearchApi {

    /**
     * Overwritten by every searchCells call, and read by the callbacks at response time rather
     * than captured from the argument.
     */
    private ResultListener listener;

    public void searchCells(ResultListener listener, String cityName, String cellKeyword) {
        this.listener = listener;
        // A null listener skips the request entirely, so nothing is sent.
        if (listener != null) {
            String userId = MyApplication.userId;
            // The hashed text is user id, city, keyword and key joined by pipes. For user 7, city
            // A and keyword ab it is 7|A|ab| plus the key.
            String signature = Md5Util.md5(userId+ "|"+cityName+ "|"+cellKeyword+ "|"+"sign.pricing.example");
            LogUtil.logError("查询小区的接口", userId + "");
            OkHttpUtils.post()
                    .url("http://api.pricing.example/Api/MobileApi/getCellsByKeywords")
                    .addParams("userId", userId)
                    .addParams("city", cityName)
                    .addParams("keyword", cellKeyword)
                    .addParams("signature", signature)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleSearchResult(response, id);
                        }

                        public void handleSearchResult(String response, int id) {
                            CellSearchApi.this.listener.onSuccess(response);
                            LogUtil.logError("小区模糊匹配", response);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CellSearchApi.this.listener.onFailure(e);
                            LogUtil.logError("小区模糊匹配异常", e.toString());
                        }
                    });
        }
    }
}
