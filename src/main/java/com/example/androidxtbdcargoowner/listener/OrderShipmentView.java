/*
 * Result callbacks: a JsonDataBean through onSuccess, a message through onError.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface OrderShipmentView {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
