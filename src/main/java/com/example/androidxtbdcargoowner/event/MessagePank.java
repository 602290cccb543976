/*
 * Carries one JsonToPfbankBean passed to the constructor, later readable or replaceable through
 * its getter and setter; nothing checks it for null.
 */
package com.example.androidxtbdcargoowner.event;

import com.example.androidxtbdcargoowner.bean.JsonToPfbankBean;

public class MessagePank {
    private JsonToPfbankBean pfbankBean;

    public MessagePank(JsonToPfbankBean pfbankBean) {
        this.pfbankBean = pfbankBean;
    }

    public JsonToPfbankBean getPfbankBean() {
        return pfbankBean;
    }

    public void setPfbankBean(JsonToPfbankBean pfbankBean) {
        this.pfbankBean = pfbankBean;
    }
}
