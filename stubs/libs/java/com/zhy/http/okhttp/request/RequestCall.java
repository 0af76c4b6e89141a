// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall): runs a built request on
// OkHttp 3 and hands the result to the callback on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /**
     * Every callback gets id 0 here, where the library passes the id set on the builder.
     */
    private static final int ID = 0;

    private final OkHttpClient client;
    private final Request request;

    public RequestCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Unlike the library, a null callback is not replaced by a default one here, and no onBefore
     * or onAfter runs around the request.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(main, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(main, callback, call,
                                new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    sendError(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(Handler main, final Callback<?> callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
