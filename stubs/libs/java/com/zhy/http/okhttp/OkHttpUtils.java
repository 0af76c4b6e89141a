// Stand-in for okhttputils (com.zhy.http.okhttp): the entry point of its request builders, backed by
// one OkHttp 3 client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder(CLIENT);
    }
}
