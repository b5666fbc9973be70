/*
 * Classifies the device from its manufacturer and model strings. It also gives activities an
 * immersive full-screen window with the screen kept on.
 */
package com.torvotec.quicktouch.myapplication.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设备类型与窗口设置
 */
public class ActivityUtil {

    /**
     * 设备类型
     *
     * @return 1 商米桌面机，2 商米手持机（型号以 V 开头），0 其他设备
     */
    public static int getDeviceType() {
        // Compared ignoring case; any other manufacturer returns 0 before the model is looked at.
        if (!"SUNMI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 0;
        }
        // Any model starting with "V" counts as handheld, so "V2" gives 2 and "T2" gives 1.
        return Build.MODEL.startsWith("V") ? 2 : 1;
    }

    /**
     * 打印纸宽
     *
     * @return 1 为 80mm（桌面机），2 为 58mm（手持机），0 无内置打印
     */
    public static int getPrintMode() {
        // Paper width reuses the device type codes directly, so no separate check is made.
        return getDeviceType();
    }

    /**
     * 沉浸式全屏，隐藏状态栏和导航栏
     */
    public static void hideSystemUi(Activity activity) {
        // Sticky immersive mode lets a swipe show the bars briefly, after which they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 全屏并保持屏幕常亮；标志已设置时不再改动窗口，避免布局回调里反复重新布局
     */
    public static void adjustWindow(Activity activity) {
        Window window = activity.getWindow();
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Both bits are tested together: if either is missing, both are added.
        if ((window.getAttributes().flags & flags) != flags) {
            window.addFlags(flags);
        }
        // System UI hiding runs on every call, even when the window flags were already present.
        hideSystemUi(activity);
    }

    /**
     * 登录界面的窗口设置
     */
    public static void init(Activity activity) {
        // The login screen gets exactly the adjustWindow setup, with nothing added.
        adjustWindow(activity);
    }
}
