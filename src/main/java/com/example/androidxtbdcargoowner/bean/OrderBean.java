/*
 * Wraps one fastjson JSONObject item together with a selection flag in a Serializable bean.
 */
package com.example.androidxtbdcargoowner.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;


public class OrderBean implements Serializable {


    /**
     * Primitive boolean, so it starts false and can never be null.
     */
    private boolean isSelect;
    private JSONObject itemObject;

    public JSONObject getItemObject() {
        return itemObject;
    }

    public void setItemObject(JSONObject itemObject) {
        this.itemObject = itemObject;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
