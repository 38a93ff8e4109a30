/**
 * Stand-in for blankj utilcode (com.blankj.utilcode.util.TimeUtils): dates formatted by pattern.
 */
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public static SimpleDateFormat getSafeDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String date2String(Date date, String pattern) {
        return getSafeDateFormat(pattern).format(date);
    }
}
