/*
 * Uploads one local file per call as a multipart request through UploadManager and reports the
 * UploadResponse or error message to a single UploadView on the Android main thread. onCreate
 * builds the manager and the CompositeSubscription and must come before upload and onStop; onStop
 * cancels uploads still running.
 */
package com.example.androidxtbdcargoowner.precenter;

import android.content.Context;

import com.example.androidxtbdcargoowner.base.UploadManager;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.network.BaseObserver;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Has the same onCreate and onStop lifecycle as the Presenter classes but does not implement that
 * interface, so it must be driven directly.
 */
public class UploadPresenter  {

    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private UploadManager uploadManager;
    private UploadView uploadView;

    public UploadPresenter(Context context){
        this.mContext = context;
    }

    public void onCreate() {
        uploadManager = new UploadManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    public void attachGetUpLoadFileView(UploadView uploadView) {
        this.uploadView = uploadView;
    }

    public void onStop() {
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void upload(String path) {
        File file = new File(path);
        // Only wraps the path here; OkHttp reads the file's bytes when the body is written on the
        // IO thread.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named "file" and the part's filename is the last path segment, e.g.
        // "/tmp/x/photo.jpg" gives "photo.jpg".
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        final Subscription subscription = uploadManager.upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadResponse>() {

                    @Override
                    protected void onSuccess(UploadResponse response) {
                        if (uploadView != null) {
                            uploadView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (uploadView != null) {
                            uploadView.onError(errorMsg);
                        }
                    }
                });
        // Kept in the composite so onStop can cancel an upload still in progress.
        mCompositeSubscription.add(subscription);
    }




}
