/*
 * Wraps an asynchronous result callback so that it stops delivering results once its lifecycle
 * owner is destroyed. Callers invoke onSuccessPre or onFailedPre, and these forward to the
 * abstract handlers only while the destroy flag is unset.
 */
package com.example.androidxtbdcargoowner.action;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract  class LocationObserver<T> implements LifecycleObserver {
    private Boolean isDestroy = false;

    /**
     * Built this way, the observer is never registered, so the flag stays false and every result
     * is forwarded.
     */
    public LocationObserver() {
    }

    protected LocationObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        isDestroy = true;
    }

    public void onSuccessPre(T t) {
        if (Boolean.TRUE.equals(isDestroy)) return;
        onSuccess(t);
    }

    public void onFailedPre(String errorMsg) {
        if (Boolean.TRUE.equals(isDestroy)) return;
        onFailed(errorMsg);
    }

    public abstract void onSuccess(T result);

    public abstract void onFailed(String errorMsg);
}
