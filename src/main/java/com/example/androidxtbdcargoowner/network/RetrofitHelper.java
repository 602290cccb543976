/*
 * Builds one shared Retrofit service on Constants.BASE_URL and hands it out through a lazily
 * created singleton. Every request goes through an OkHttp client with 30-second connect and read
 * timeouts and two interceptors, the token one added first. Converters are tried in the order
 * added: Scalars first, so String bodies are sent and read as plain text, and Gson for every other
 * type. Calls come back as RxJava Observables. The constructor stores only the application context
 * it is given.
 */
package com.example.androidxtbdcargoowner.network;

import android.content.Context;

import com.example.androidxtbdcargoowner.base.RetrofitService;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit of the app, on Constants.BASE_URL: String bodies go as given, everything else
 * as JSON, calls as RxJava Observables, each request with the token and the token check.
 */
public class RetrofitHelper {
    /**
     * Null until the first getInstance call; set once and never replaced.
     */
    private static RetrofitHelper instance;
    private final RetrofitService mServer;

    private RetrofitHelper(Context context) {
        // OkHttp runs application interceptors in the order they are added, so the token
        // interceptor handles each request before the token-invalid interceptor sees it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new AddTokenInterceptor())
                .addInterceptor(new TokenInvalidInterceptor(context))
                .build();
        mServer = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    /**
     * Synchronized so two threads calling first at once build only one instance; later calls
     * ignore their context argument.
     */
    public static synchronized RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so no Activity outlives
            // its screen through this singleton.
            instance = new RetrofitHelper(context.getApplicationContext());
        }
        return instance;
    }

    public RetrofitService getServer() {
        return mServer;
    }
}
