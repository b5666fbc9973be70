/*
 * Holds the callback type HTTP helpers use to report a response body or an error message.
 */
package com.torvotec.quicktouch.myapplication.http;

public class HttpCallback {

    /**
     * 请求结果，在主线程回调
     */
    public abstract static class StringCallback {
        public abstract void onSuccess(String s);

        public abstract void onError(String message);
    }
}
