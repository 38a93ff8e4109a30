/*
 * Tells callers whether a context still belongs to a live activity before they start work that
 * needs it.
 */
package com.design.decorate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 检查context对应的activity是否已销毁，防止出现activity异常
 */
public class ImageLoaderUtils {


    /**
     * Unwraps at most one ContextWrapper level; an application context, or a wrapper around a
     * non-activity, returns true, so only an activity known to be finishing or destroyed yields
     * false.
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed.
        return activity == null ? true
                : activity.isFinishing()
                || activity.isDestroyed();
    }
}
