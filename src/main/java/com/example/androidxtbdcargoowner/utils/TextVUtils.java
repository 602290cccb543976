package com.example.androidxtbdcargoowner.utils;

import java.util.Locale;

/**
 * Text helpers for the date pickers.
 */
public class TextVUtils {

    /**
     * A date as yyyy-MM-dd, month and day padded with a leading zero.
     */
    public static String frontCompWithZore(int year, int month, int day) {
        // The month is printed as given, so a 0-based month must already have 1 added: month 3,
        // day 5 give "-03-05". Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }
}
