/*
 * Callback that receives a WallteSelectPankAccountBean when the request succeeds or an error
 * message when it fails.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.WallteSelectPankAccountBean;

public interface WallteSelectPankAccountView {

    void onSuccess(WallteSelectPankAccountBean bean);

    void onError(String msg);
}
