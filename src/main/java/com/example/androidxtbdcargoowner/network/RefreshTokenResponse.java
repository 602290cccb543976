/*
 * Reads an entire OkHttp response body as a UTF-8 string while leaving the body readable for the
 * caller.
 */
package com.example.androidxtbdcargoowner.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * 读取响应体内容
 */
public class RefreshTokenResponse {
    /**
     * 获取ResponseBody字符串，不消耗原响应体
     */
    public static String getResponseBody(ResponseBody responseBody) throws IOException {
        if (responseBody == null) {
            return "";
        }
        BufferedSource source = responseBody.source();
        // Pulls the whole body into the source's buffer; reading from a clone of that buffer
        // leaves the original bytes in place.
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(StandardCharsets.UTF_8);
    }
}
