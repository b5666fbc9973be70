/*
 * Tracks page loading in the web view. MainActivity.configLoaded is true only when the reported
 * progress is exactly 100, and false for every lower value.
 */
package com.torvotec.quicktouch.myapplication;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final MainActivity mainActivity;

    ProgressWebChromeClient(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (newProgress == 100) {
            mainActivity.configLoaded = true;
        } else {
            mainActivity.configLoaded = false;
        }
    }
}
