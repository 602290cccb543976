package com.example.androidxtbdcargoowner.application;

import android.app.Application;
import android.util.Log;

import androidx.multidex.MultiDex;

public class App extends Application {

    private final static String TAG = "App";
    private static volatile App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: 初始化组件...");
        // MultiDex is installed here in onCreate rather than attachBaseContext.
        MultiDex.install(this);

    }

    /**
     * Builds an App with new inside a double-checked lock after a 300 ms pause; this is not the
     * instance the system created.
     */
    public static App getInstance() {

        try {
            if (instance == null) {
                Thread.sleep(300);
                synchronized (App.class) {
                    if (instance == null) {
                        instance = new App();
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return instance;
    }
}
