/*
 * Matches a lowercase brand name against both Build.MANUFACTURER and Build.BRAND, ignoring case.
 */
package com.design.decorate.utils;

import android.os.Build;

/**
 * The phone maker, which decides the vendor push service.
 */
public class BrandUtil {

    public static boolean isBrandHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    private static boolean is(String brand) {
        // Calling equalsIgnoreCase on the literal copes with a null field and returns false.
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
