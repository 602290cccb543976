/*
 * Two-way result: a JsonDataBean through onSuccess, or a message through onError.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface ApplyForInvoicingByTyQalListener {
    void onSuccess(JsonDataBean jsonToListBean);
    void onError(String msg);
}
