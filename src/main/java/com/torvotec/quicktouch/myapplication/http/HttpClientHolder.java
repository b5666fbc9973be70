/*
 * One OkHttpClient for the app, so all requests share its connection pool, which the tests evict
 * when they change proxy ports.
 */
package com.torvotec.quicktouch.myapplication.http;

import okhttp3.OkHttpClient;

/**
 * 全应用共用一个 OkHttp 客户端
 */
public class HttpClientHolder {
    private static final HttpClientHolder INSTANCE = new HttpClientHolder();

    public final OkHttpClient okHttpClient = new OkHttpClient();

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }
}
