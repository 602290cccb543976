/*
 * Two-method callback that receives a JsonDataBean result or an error text when a request fails.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdatePersonInvoiceInfoView {
    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
