/*
 * OkHttp interceptor that adds a Bearer Authorization header, built from Constants.TOKEN, to
 * outgoing requests except login and code-sending calls.
 */
package com.example.androidxtbdcargoowner.network;

import android.text.TextUtils;

import com.example.androidxtbdcargoowner.utils.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //登录和发送验证码不加token，其他请求只要token存在就加上
        if (!request.url().toString().contains("/app/login") || request.url().toString().contains("/app/loginout")) {
            // Code-sending requests go out unchanged even when a token exists.
            if (request.url().toString().contains("/sms/sendCode")){
                return chain.proceed(request);
            }
            String authToken = "";
            if (Constants.TOKEN != null && !TextUtils.isEmpty(Constants.TOKEN)) {
                authToken = String.format("Bearer %s", Constants.TOKEN);
            } else if (Constants.TOKEN != null && !TextUtils.isEmpty(Constants.TOKEN)) {
                authToken = String.format("Bearer %s", Constants.TOKEN);
            } else {
                // With a null or empty token the request is sent without the header.
                return chain.proceed(request);
            }
            // header() replaces any Authorization value the request already carried.
            return chain.proceed(request.newBuilder().header("Authorization", authToken).build());
        } else {
            //登录接口直接返回
            return chain.proceed(request);
        }
    }
}
