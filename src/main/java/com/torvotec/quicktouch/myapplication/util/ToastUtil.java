/*
 * Shows a short toast from any thread by posting to the main looper. The toast appears only once
 * the main thread runs that post.
 */
package com.torvotec.quicktouch.myapplication.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 在主线程显示，页面 JS 接口和打印线程也可调用
     */
    public static void show(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
