/**
 * Stand-in for blankj utilcode (com.blankj.utilcode.util.BarUtils): status and navigation bar colours and the
 * light status bar flag on the activity's window.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class BarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = drawsBars(activity);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setNavBarColor(Activity activity, int color) {
        drawsBars(activity).setNavigationBarColor(color);
    }

    private static Window drawsBars(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }
}
