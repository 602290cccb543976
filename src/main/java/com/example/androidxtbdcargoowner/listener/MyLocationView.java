/*
 * Callback pair: onSuccess receives a MyLocationDataBean, onError an error message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.MyLocationDataBean;

public interface MyLocationView {
    void onSuccess(MyLocationDataBean mJsonList);

    void onError(String msg);
}
