/*
 * Runnable that switches MainActivity.topLL from GONE to VISIBLE and from any other state,
 * INVISIBLE included, to GONE. It changes a view, so it has to run on the UI thread.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

class TopLayoutToggleTask implements Runnable {
    final MainActivity.JsBridge host;

    TopLayoutToggleTask(MainActivity.JsBridge jsBridge) {
        this.host = jsBridge;
    }

    @Override
    public void run() {
        if (this.host.mainActivity.topLL.getVisibility() == View.GONE) {
            this.host.mainActivity.topLL.setVisibility(View.VISIBLE);
        } else {
            this.host.mainActivity.topLL.setVisibility(View.GONE);
        }
    }
}
