/*
 * Success delivers a BaseBannerBean; error delivers a message string instead.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BaseBannerBean;

public interface BannerUrlView2 {
    void onSuccess(BaseBannerBean mJsonList);

    void onError(String msg);
}
