/**
 * Stand-in for blankj utilcode (com.blankj.utilcode.util.LogUtils): android.util.Log with the calling class as tag
 * and the arguments joined by spaces.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    public static void v(Object... contents) {
        Log.v(callerTag(), join(contents));
    }

    public static void d(Object... contents) {
        Log.d(callerTag(), join(contents));
    }

    public static void dTag(String tag, Object... contents) {
        Log.d(tag, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(callerTag(), join(contents));
    }

    public static void e(Object... contents) {
        Log.e(callerTag(), join(contents));
    }

    private static String callerTag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String join(Object[] contents) {
        if (contents == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(sb.length() == 0 ? "" : " ").append(o);
        return sb.toString();
    }
}
