/*
 * Implements OkHttp's Interceptor, so an OkHttpClient can place it in a call's chain.
 */
package com.example.androidxtbdcargoowner.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLogging implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
    return null;
    }
}
