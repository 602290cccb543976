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
        instance = this;
        Log.d(TAG, "onCreate: 初始化组件...");
        // MultiDex is installed here in onCreate rather than attachBaseContext.
        MultiDex.install(this);

    }

    /**
     * The instance the system created, once its onCreate has run; before that, an App built with
     * new inside a double-checked lock after a 300 ms pause.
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
