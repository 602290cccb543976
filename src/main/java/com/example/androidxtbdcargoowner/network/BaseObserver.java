/*
 * Base RxJava 1 observer that forwards each emitted item to onSuccess and turns any error into a
 * single onFailure call. The message passed to onFailure is a short user-facing category chosen by
 * the exception's type.
 */
package com.example.androidxtbdcargoowner.network;

import android.accounts.NetworkErrorException;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import rx.Observer;

public abstract class BaseObserver<T> implements Observer<T> {
    protected abstract void onSuccess(T data);

    protected abstract void onFailure(Throwable e, String message);

    @Override
    public void onError(Throwable e) {
        // An exception thrown by a subclass's onFailure is caught and printed, so it does not
        // propagate out of onError.
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure(e, "网络异常");
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof JsonSerializer
                    || e instanceof NotSerializableException
                    || e instanceof ParseException) {
                onFailure(e, "数据解析失败");
            } else {
                onFailure(e, "请求失败");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
