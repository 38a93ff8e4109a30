/*
 * Static wrappers over one private preferences file. sp() opens the file on first use, so reads
 * and writes work before initSP as long as ContextUtils already has a context.
 */
package com.design.decorate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.design.decorate.global.ContextUtils;

/**
 * The app's key-value store (login token, user id, phone, privacy consent).
 */
public class SPUtils {

    private static final String SP_NAME = "decorate_sp";
    private static SharedPreferences sp;

    public static void initSP() {
        sp = ContextUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // Calling initSP up front, or a second time, only opens the same file again.
        if (sp == null) {
            initSP();
        }
        return sp;
    }

    /**
     * An absent key reads as "".
     */
    public static String getString(String key) {
        // ParamsInterceptor treats this empty default as "no token".
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, while reads in this process see the new value
        // at once.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
