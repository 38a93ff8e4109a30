/*
 * Looks up strings and colors through the context from ContextUtils. getColor passes a null theme,
 * so it needs API 23.
 */
package com.design.decorate.utils;

import com.design.decorate.global.ContextUtils;

/**
 * Resource look-ups through the application context.
 */
public class ResUtils {

    public static String getString(int id) {
        return ContextUtils.getContext().getString(id);
    }

    public static int getColor(int id) {
        return ContextUtils.getContext().getResources().getColor(id, null);
    }
}
