/*
 * Same single-string holder as LocationData1, but a separate type: mSheng is set at construction
 * and replaceable.
 */
package com.example.androidxtbdcargoowner.event;

public class LocationData2 {
    private String mSheng;

    public String getmSheng() {
        return mSheng;
    }

    public void setmSheng(String mSheng) {
        this.mSheng = mSheng;
    }

    public LocationData2(String mSheng) {
        this.mSheng = mSheng;
    }
}
