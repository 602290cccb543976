/*
 * Callback pair: onSuccess gets a BannerUrlBean, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BannerUrlBean;

public interface BannerUrlView {
    void onSuccess(BannerUrlBean mJsonList);

    void onError(String msg);
}
