/*
 * Wraps one JsonToListBean, given to the constructor and replaceable by setMessage; it adds no
 * other state.
 */
package com.example.androidxtbdcargoowner.event;

import com.example.androidxtbdcargoowner.bean.JsonToListBean;

public class MessageEvent {
    private JsonToListBean message;

    public MessageEvent(JsonToListBean message) {
        this.message = message;
    }

    public JsonToListBean getMessage() {
        return message;
    }

    public void setMessage(JsonToListBean message) {
        this.message = message;
    }
}
