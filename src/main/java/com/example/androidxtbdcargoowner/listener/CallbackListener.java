/*
 * Generic callback pair: onSuccess receives a T value, onError a message.
 */
package com.example.androidxtbdcargoowner.listener;

public interface CallbackListener<T> {
    void onSuccess(T data);
    void onError(String msg);
}
