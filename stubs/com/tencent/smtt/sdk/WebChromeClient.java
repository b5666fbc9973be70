package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser engine's WebChromeClient: a system WebChromeClient whose page
 * progress reaches {@link #onProgressChanged(WebView, int)}.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
