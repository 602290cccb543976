/*
 * Single-string holder: the constructor sets mSheng, and the getter and setter read or replace it.
 */
package com.example.androidxtbdcargoowner.event;

public class LocationData1 {
    private String mSheng;

    public LocationData1(String mSheng) {
        this.mSheng = mSheng;
    }

    public String getmSheng() {
        return mSheng;
    }

    public void setmSheng(String mSheng) {
        this.mSheng = mSheng;
    }
}
