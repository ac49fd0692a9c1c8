/*
 * Delegates to SystemUtils.getScreenWidth and returns the display width in pixels.
 */
package com.dranodor.kuaiche.util;

import android.app.Activity;

public class DensityUtils {
    public static int getWindowWidth(Activity activity) {
        return SystemUtils.getScreenWidth(activity);
    }
}
