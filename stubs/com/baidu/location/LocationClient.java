// Stands in for Baidu's LocationClient: start() reports, on the main thread, the location set by the system
// properties kuaiche.lat, kuaiche.lng, kuaiche.city and kuaiche.district (default: 东城区, 北京市); an empty
// kuaiche.city gives a fix without address data.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            boolean address = option != null && option.needAddress && !System.getProperty("kuaiche.city", "北京市").isEmpty();
            BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("kuaiche.lat", "39.915")),
                    Double.parseDouble(System.getProperty("kuaiche.lng", "116.404")),
                    address ? System.getProperty("kuaiche.city", "北京市") : null,
                    address ? System.getProperty("kuaiche.district", "东城区") : null);
            for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
