/*
 * Tells whether the device model name starts with "V2".
 */
package com.torvotec.quicktouch.myapplication.common;

import android.os.Build;

public class VersionUtil {

    /**
     * 是否商米 V2 机型
     */
    public static boolean isV2() {
        return Build.MODEL.startsWith("V2");
    }
}
