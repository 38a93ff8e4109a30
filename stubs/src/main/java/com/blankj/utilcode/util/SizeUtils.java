/**
 * Stand-in for blankj utilcode (com.blankj.utilcode.util.SizeUtils): dp to px with the screen density.
 */
package com.blankj.utilcode.util;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
