/*
 * Unrelated helpers for the window, screen and files. They cover a navigation bar guess from
 * hardware keys, status bar translucency and height, and screen width. They also create a new
 * image file in the public pictures folder and turn a uri into a path through the content
 * resolver.
 */
package com.dranodor.kuaiche.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

public class SystemUtils {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Reports a navigation bar only when the device has neither a permanent menu key nor a
        // back key, so a device with either key reads as having none.
        return !hasMenuKey && !hasBackKey;
    }

    public static void setTranslucentStatus(Activity activity) {
        setTranslucentStatus(activity, true);
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        if (on) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name. When it is not found the id is 0, and 0 is returned
        // as the height.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static File createImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            // The result of mkdirs is ignored. If the folder cannot be made, createTempFile throws
            // and the method returns null.
            dir.mkdirs();
            // createTempFile adds its own characters between the prefix and .jpg, so a new name
            // never collides with an existing file.
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme or with the file scheme already holds a path, so its path is
        // returned without querying anything.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any other uri is resolved by asking the content resolver for the DATA column. A null
        // cursor or an empty result leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
