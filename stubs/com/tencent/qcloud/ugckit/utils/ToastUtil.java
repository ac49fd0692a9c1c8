// Stand-in for UGCKit's ToastUtil (Tencent short-video kit): a short Toast on the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext(), message, Toast.LENGTH_SHORT).show());
    }

    /** The running application, as the kit keeps no context of its own here. */
    static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
