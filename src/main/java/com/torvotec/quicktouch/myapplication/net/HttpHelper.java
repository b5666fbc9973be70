/*
 * Runs GET requests asynchronously on the shared OkHttp client. Each outcome is delivered to a
 * StringCallback through the given context's main looper.
 */
package com.torvotec.quicktouch.myapplication.net;

import android.content.Context;
import android.os.Handler;

import com.torvotec.quicktouch.myapplication.http.HttpCallback;
import com.torvotec.quicktouch.myapplication.http.HttpClientHolder;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    /**
     * GET 请求，参数编码后拼在地址后；HTTP 200 时把返回内容交给 onSuccess，否则 onError
     */
    public static void getWithContext(Context context, String url, Map<String, String> params, HttpCallback.StringCallback callback) {
        // HttpUrl.get throws on a malformed URL before any request is made. params must not be
        // null.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Names and values are percent-encoded, so "a b" goes out as "a%20b".
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        // OkHttp calls back on its own threads, so each result is posted through this handler to
        // run on the main thread.
        Handler handler = new Handler(context.getMainLooper());
        HttpClientHolder.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception message reaches onError as is, and it may be null.
                handler.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed either way. Any code
                // but 200, even 204, goes to onError, for example "请求失败：404".
                String body = response.body().string();
                if (response.code() == 200) {
                    handler.post(() -> callback.onSuccess(body));
                } else {
                    handler.post(() -> callback.onError("请求失败：" + response.code()));
                }
            }
        });
    }
}
