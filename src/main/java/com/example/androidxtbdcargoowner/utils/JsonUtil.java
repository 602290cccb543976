package com.example.androidxtbdcargoowner.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Small JSON helpers over fastjson.
 */
public class JsonUtil {

    /**
     * The value as text; a missing value reads as "".
     */
    public static String strCheckNull(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
