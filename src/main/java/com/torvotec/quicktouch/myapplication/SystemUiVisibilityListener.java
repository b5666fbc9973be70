/*
 * Keeps MainActivity full screen. When a system UI visibility change arrives without
 * SYSTEM_UI_FLAG_FULLSCREEN set, it hides the system bars again through ActivityUtil; changes that
 * keep the flag set are ignored.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import com.torvotec.quicktouch.myapplication.util.ActivityUtil;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity mainActivity;

    SystemUiVisibilityListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        // Hide the system bars again once they become visible.
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            ActivityUtil.hideSystemUi(mainActivity);
        }
    }
}
