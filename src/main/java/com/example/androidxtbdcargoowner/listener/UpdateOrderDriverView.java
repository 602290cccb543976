/*
 * Callback that receives a WaybillInfoPageBean on success or an error message on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.WaybillInfoPageBean;

public interface UpdateOrderDriverView {

    void onSuccess(WaybillInfoPageBean bean);

    void onError(String msg);
}
