/*
 * Callbacks: onSuccess receives a ShipperLoginBean, onError receives a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.ShipperLoginBean;

public interface LoginView {
    void onSuccess(ShipperLoginBean jsonDataBean);

    void onError(String msg);
}
