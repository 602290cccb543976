package com.example.androidxtbdcargoowner.listener;

/**
 * Lifecycle of a presenter: onCreate before the first request, onStop to cancel the pending ones.
 */
public interface Presenter {
    /**
     * Must run before the first request is made.
     */
    void onCreate();

    void onStop();
}
