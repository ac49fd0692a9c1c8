/*
 * Logs under one fixed tag. String.valueOf turns a null message into the text null instead of
 * failing.
 */
package com.dranodor.kuaiche.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "kuaiche";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
