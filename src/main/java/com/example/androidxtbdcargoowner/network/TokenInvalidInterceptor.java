/*
 * OkHttp interceptor that reads a copy of each response body after it arrives and checks, through
 * BaseResponse, whether the server reports an expired token. The response is then returned
 * unchanged to the next stage.
 */
package com.example.androidxtbdcargoowner.network;

import android.content.Context;
import android.text.TextUtils;

import com.example.androidxtbdcargoowner.bean.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenInvalidInterceptor implements Interceptor {

    /**
     * Static, so constructing a new interceptor overwrites the context that every instance sees.
     */
    public static Context mCntexts;

    public TokenInvalidInterceptor(Context mCntext) {
        TokenInvalidInterceptor.mCntexts = mCntext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String responseBody = RefreshTokenResponse.getResponseBody(response.body());
        isTokenExpired(responseBody);
        return response;
    }

    /**
     * Token是否失效
     *
     * @return true 失效，false 未失效
     */
    private boolean isTokenExpired(String responseBody) {
        // An empty body, malformed JSON and a null parse result all count as not expired.
        if (TextUtils.isEmpty(responseBody)) {
            return false;
        }
        BaseResponse baseResponse;
        try {
            baseResponse = new Gson().fromJson(responseBody, BaseResponse.class);
        } catch (JsonParseException e) {
            return false;
        }
        return baseResponse != null && baseResponse.isTokenExpired();
    }

}
