/**
 * Stand-in for blankj utilcode (com.blankj.utilcode.util.ToastUtils): framework toasts, shown on the main thread.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(Utils.getApp().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        CharSequence shown = text == null ? "null" : text;
        Utils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), shown, duration).show());
    }
}
