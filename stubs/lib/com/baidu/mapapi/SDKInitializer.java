// Stand-in for the Baidu map SDK (a renderer, not rebuilt here): only the members the app calls.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static boolean agreed;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    /** Refuses, as the SDK does, until the privacy terms are agreed. */
    public static void initialize(Context context) {
        if (!agreed) {
            throw new BaiduMapSDKException("privacy terms not agreed");
        }
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
