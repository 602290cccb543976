/*
 * Wraps the shared Retrofit service so callers can send one multipart file part and get back an
 * Observable of UploadResponse.
 */
package com.example.androidxtbdcargoowner.base;

import android.content.Context;

import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.network.RetrofitHelper;

import okhttp3.MultipartBody;

import rx.Observable;

public class UploadManager {
    private RetrofitService mRetrofitService;

    public UploadManager(Context context) {
        // The service is fetched once, at construction, from the RetrofitHelper instance for this
        // context.
        mRetrofitService = RetrofitHelper.getInstance(context).getServer();
    }

    public Observable<UploadResponse> upload(MultipartBody.Part partFile) {
        // Returns the service's Observable unchanged; no threading or error handling is added
        // here.
        return mRetrofitService.upload(partFile);
    }
}
