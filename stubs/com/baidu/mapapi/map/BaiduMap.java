// Stands in for Baidu Map's BaiduMap: keeps the map status (centre, zoom) and reports each change on the main
// thread to the status listener, as the map does once it has moved; markers are not drawn.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapStatusChangeListener listener;

    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus s = new MapStatus(update.target != null ? update.target : status.target,
                Float.isNaN(update.zoom) ? status.zoom : update.zoom);
        status = s;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onMapStatusChangeStart(s);
            listener.onMapStatusChange(s);
            listener.onMapStatusChangeFinish(s);
        });
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setCompassPosition(Point point) {
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
