/*
 * Debug-only logging helpers. Each level (i, e, v, w, d) has a message-only form that logs under
 * the fixed prefix, and a tagged form that builds a tag name from a string, a class or any other
 * object, then writes to android.util.Log with the prefix in front. All output is skipped when
 * isDebug is false; that flag is read from AppConfig once at class load and, being public and
 * non-final, can be changed at runtime.
 */
package com.design.decorate.utils;

import android.text.TextUtils;
import android.util.Log;

import com.design.decorate.global.AppConfig;

public class LogUtils {
    /**
     * 输出日志前缀标志
     */
    public static final String SELF_FLAG = "guige";

    /**
     * 输出日志标记
     */
    public static boolean isDebug = AppConfig.getDebugStatue();

    public static void i(String msg) {
        // The prefix doubles as the tag here, so the final Log tag is the prefix twice:
        // guigeguige.
        i(SELF_FLAG, msg);
    }

    public static void i(Object tag, String msg) {
        // Checked first, so with debug off no tag name is built.
        if (!isDebug) return;
        String tagName = "";
        if (tag instanceof String) {//String 值
            tagName = (String) tag;
        } else if (tag instanceof Class) {//Class
            tagName = ((Class) tag).getSimpleName();
        } else {//类 的 实例
            // For an instance, the last dot segment of the class name is cut at the first $ to get
            // the outer class: com.a.Outer$Inner gives Outer, and an anonymous Outer$1 also gives
            // Outer.
            String[] tempNames = tag.getClass().getName().split("\\.");
            tagName = tempNames[tempNames.length - 1].split("\\$")[0];
        }

        // A null or empty message is replaced with a fixed notice that the log text was empty.
        if (TextUtils.isEmpty(msg)) {
            msg = "该log输出信息为空";
        }

        // The tag is the prefix plus the name: passing MainActivity.class gives guigeMainActivity.
        Log.i(SELF_FLAG + tagName, msg);
    }

    public static void e(String msg) {
        e(SELF_FLAG, msg);
    }

    /**
     * Same tag and message rules as i, written at error level; v, w and d below repeat them at
     * their own levels.
     */
    public static void e(Object tag, String msg) {
        if (!isDebug) return;
        String tagName = "";
        if (tag instanceof String) {//String 值
            tagName = (String) tag;
        } else if (tag instanceof Class) {//Class
            tagName = ((Class) tag).getSimpleName();
        } else {//类 的 实例
            String[] tempNames = tag.getClass().getName().split("\\.");
            tagName = tempNames[tempNames.length - 1].split("\\$")[0];
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "该log输出信息为空";
        }

        Log.e(SELF_FLAG + tagName, msg);
    }

    public static void v(String msg) {
        v(SELF_FLAG, msg);
    }

    public static void v(Object tag, String msg) {
        if (!isDebug) return;
        String tagName = "";
        if (tag instanceof String) {//String 值
            tagName = (String) tag;
        } else if (tag instanceof Class) {//Class
            tagName = ((Class) tag).getSimpleName();
        } else {//类 的 实例
            String[] tempNames = tag.getClass().getName().split("\\.");
            tagName = tempNames[tempNames.length - 1].split("\\$")[0];
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "该log输出信息为空";
        }

        Log.v(SELF_FLAG + tagName, msg);
    }

    public static void w(String msg) {
        w(SELF_FLAG, msg);
    }

    /**
     * Same rules as i, so a change to tag building must be made in all five tagged methods.
     */
    public static void w(Object tag, String msg) {
        if (!isDebug) return;
        String tagName = "";
        if (tag instanceof String) {//String 值
            tagName = (String) tag;
        } else if (tag instanceof Class) {//Class
            tagName = ((Class) tag).getSimpleName();
        } else {//类 的 实例
            String[] tempNames = tag.getClass().getName().split("\\.");
            tagName = tempNames[tempNames.length - 1].split("\\$")[0];
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "该log输出信息为空";
        }

        Log.w(SELF_FLAG + tagName, msg);
    }

    public static void d(String msg) {
        d(SELF_FLAG, msg);
    }

    public static void d(Object tag, String msg) {
        if (!isDebug) return;
        String tagName = "";
        if (tag instanceof String) {//String 值
            tagName = (String) tag;
        } else if (tag instanceof Class) {//Class
            tagName = ((Class) tag).getSimpleName();
        } else {//类 的 实例
            String[] tempNames = tag.getClass().getName().split("\\.");
            tagName = tempNames[tempNames.length - 1].split("\\$")[0];
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "该log输出信息为空";
        }

        Log.d(SELF_FLAG + tagName, msg);
    }
}
