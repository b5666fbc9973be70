/*
 * Adapts the update library's HttpManager to the app's HttpHelper. Each GET runs on the shared
 * client using the application context, and its outcome is forwarded to the library's callback.
 */
package com.torvotec.quicktouch.myapplication.common;

import com.torvotec.quicktouch.myapplication.MyApplication;
import com.torvotec.quicktouch.myapplication.http.HttpCallback;
import com.torvotec.quicktouch.myapplication.net.HttpHelper;
import com.vector.update_app.HttpManager;

import java.util.Map;

/**
 * 版本更新使用应用自己的网络请求
 */
public class UpdateCallback implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callback) {
        HttpHelper.getWithContext(MyApplication.sMyApplication, url, params, new HttpCallback.StringCallback() {
            @Override
            public void onSuccess(String s) {
                // HttpHelper posts results to the main looper, so the library callback also runs
                // on the main thread.
                callback.onResponse(s);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }
}
