/*
 * Same shape as MessageEvent, holding one JsonToListBean that is set at construction and
 * replaceable, but a distinct type.
 */
package com.example.androidxtbdcargoowner.event;

import com.example.androidxtbdcargoowner.bean.JsonToListBean;

public class MessageEvent2 {
    private JsonToListBean message;

    public MessageEvent2(JsonToListBean message) {
        this.message = message;
    }

    public JsonToListBean getMessage() {
        return message;
    }

    public void setMessage(JsonToListBean message) {
        this.message = message;
    }
}
