/*
 * Callback that receives a MyWayBillTyBean on success or an error message on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.MyWayBillTyBean;

public interface WayBillTyTyCountView {

    void onSuccess(MyWayBillTyBean bean);

    void onError(String msg);
}
