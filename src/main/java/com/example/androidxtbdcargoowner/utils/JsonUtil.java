package com.example.androidxtbdcargoowner.utils;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.List;

/**
 * Small JSON helpers over fastjson.
 */
public class JsonUtil {

    /**
     * The value as text; a missing value reads as "".
     */
    public static String strCheckNull(Object value) {
        // Only null becomes ""; anything else, an empty string included, passes through as its
        // text.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * A number as the text of its double, so 10 reads as "10.0"; a missing number reads as "".
     */
    public static String doubleCheckNull(BigDecimal value) {
        // Goes through double, so precision beyond a double is lost, and 12345678 reads as
        // "1.2345678E7".
        return value == null ? "" : String.valueOf(value.doubleValue());
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
