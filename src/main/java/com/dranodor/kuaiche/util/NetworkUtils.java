/*
 * Both checks read the active network from the connectivity service. They report false when the
 * service or the active network is missing.
 */
package com.dranodor.kuaiche.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnectedByState(Context context) {
        NetworkInfo info = activeInfo(context);
        // Requires the CONNECTED state, whereas isNetAvailable checks only isAvailable. A network
        // that is available but still connecting passes that check but fails this one.
        return info != null && info.getState() == NetworkInfo.State.CONNECTED;
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isAvailable();
    }
}
