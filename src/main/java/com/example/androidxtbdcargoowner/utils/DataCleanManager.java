/*
 * Measures and empties the app's cache directory by walking its tree recursively. getCacheSize
 * adds up file lengths and formats the total. cleanInternalCache deletes every entry under the
 * cache directory but keeps the directory itself.
 */
package com.example.androidxtbdcargoowner.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal cache.
 */
public class DataCleanManager {

    public static String getCacheSize(Context context) {
        return formatSize(folderSize(context.getCacheDir()));
    }

    public static void cleanInternalCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory; a failed delete is
        // ignored.
        file.delete();
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or reaches GB. So 1536 bytes become 1.5
        // at index 1, shown as "1.50KB", while 512 stays at index 0 and shows as "512B" with no
        // decimals.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
