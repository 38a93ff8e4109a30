/*
 * Measures and empties the internal cache directory and, when external storage is mounted, the
 * external one. getFolderSize sums file lengths recursively, and getTotalCacheSize passes the sum
 * to getFormatSize. clearAllCache deletes the contents through deleteDir but keeps both
 * directories themselves.
 */
package com.design.decorate.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still be null here, and getFolderSize turns that into 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the directory holds; the directory itself stays.
     */
    private static void deleteDir(File dir) {
        // A null directory, a plain file and an unreadable directory all give null children, so
        // nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are removed first because File.delete fails on a directory that is not
                // empty; failed deletes are ignored.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * "0 K" under one kilobyte, otherwise KB, MB or GB with two decimals.
     */
    private static String getFormatSize(double size) {
        // Example: 3145728 bytes is 3072 KB, and one more division gives 3.0, so the result is
        // "3.00 MB". 900 bytes gives "0 K".
        double kb = size / 1024;
        if (kb < 1) {
            return "0 K";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // GB is the largest unit, so 2 TB shows as "2048.00 GB".
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + units[unit];
    }
}
