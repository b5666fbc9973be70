/*
 * WebView subclass from the imported SDK, with only the two-argument constructor that layout
 * inflation calls.
 */
package com.torvotec.quicktouch.myapplication.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * activity_main 中的点餐页面
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
