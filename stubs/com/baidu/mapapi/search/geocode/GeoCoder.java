// Stands in for Baidu Map's GeoCoder: a reverse look-up answers, on the main thread, with a few places close to
// the point, named from the city and district settings (system properties kuaiche.city, kuaiche.district).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option.location;
        String city = System.getProperty("kuaiche.city", "北京市"), district = System.getProperty("kuaiche.district", "东城区");
        for (int i = 0; i < 5; i++) {
            PoiInfo poi = new PoiInfo();
            poi.location = new LatLng(point.latitude + i * 0.001, point.longitude + i * 0.001);
            poi.name = district + "兴趣点" + (i + 1);
            poi.address = city + district + String.format(Locale.US, "(%.5f,%.5f)", poi.location.latitude, poi.location.longitude);
            poi.city = city;
            result.poiList.add(poi);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
    }
}
