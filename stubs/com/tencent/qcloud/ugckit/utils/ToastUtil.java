// Stand-in for UGCKit's ToastUtil (Tencent short-video kit): a short Toast on the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortMessage(final String message) {
        // The running application, as the kit keeps no context of its own here.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show());
    }
}
