/*
 * Callback pair whose success case delivers a BaseDataBean; failure delivers a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BaseDataBean;

public interface AddVehicleLicenseView  {
    void onSuccess(BaseDataBean mJsonList);

    void onError(String msg);
}
