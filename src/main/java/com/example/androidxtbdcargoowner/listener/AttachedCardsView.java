/*
 * onSuccess delivers a JsonDataBean result; onError delivers a message string instead.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface AttachedCardsView {
    void onSuccess(JsonDataBean jsonToListBean);
    void onError(String msg);
}
