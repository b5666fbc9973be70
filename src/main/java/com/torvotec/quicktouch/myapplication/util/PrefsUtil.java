/*
 * Reads and writes typed values in private SharedPreferences files named by the caller, reached
 * through the application instance. Missing keys read as "", false or 0.
 */
package com.torvotec.quicktouch.myapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvotec.quicktouch.myapplication.MyApplication;

/**
 * 按文件名读写应用的 SharedPreferences
 */
public class PrefsUtil {

    private static SharedPreferences prefs(String name) {
        return MyApplication.sMyApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key) {
        return prefs(name).getString(key, "");
    }

    public static void putString(String name, String key, String value) {
        // apply updates memory at once and disk in the background, so a read straight after sees
        // the new value.
        prefs(name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String name, String key) {
        return prefs(name).getBoolean(key, false);
    }

    public static int get(String name, String key) {
        return prefs(name).getInt(key, 0);
    }

    /**
     * The String overload forwards to putString. Java picks the String, int or boolean version
     * from the value's static type.
     */
    public static void put(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void put(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static void put(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    /**
     * 结束保存的登录：保留登录过的账户和手机号
     */
    public static void clear() {
        // A single edit both sets isLogin to false and removes userdata, applied together.
        prefs("userinfo").edit().putBoolean("isLogin", false).remove("userdata").apply();
    }
}
