/*
 * Callback that receives an UpdateOrderDriverBean on success or an error message on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.UpdateOrderDriverBean;

public interface UpdateOrderDriverNewView {

    void onSuccess(UpdateOrderDriverBean bean);

    void onError(String msg);
}
