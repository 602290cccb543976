// Stand-in for the Baidu location SDK (a device, not rebuilt here): on start it reports, on the
// main thread, the position that the settings "cargo.location.latitude" and
// "cargo.location.longitude" give.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreed;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    /** Refuses, as the SDK does, until the privacy terms are agreed. */
    public LocationClient(Context context) throws Exception {
        if (!agreed) {
            throw new IllegalStateException("privacy terms not agreed");
        }
    }

    public static void setAgreePrivacy(boolean agree) {
        agreed = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("cargo.location.latitude", "31.8206")),
                Double.parseDouble(System.getProperty("cargo.location.longitude", "117.2272")));
        handler.post(() -> {
            if (started) {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
