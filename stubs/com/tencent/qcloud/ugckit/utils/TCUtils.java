// Stand-in for UGCKit's TCUtils (Tencent short-video kit).
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class TCUtils {
    public static String getLimitString(String source, int length) {
        return source != null && source.length() > length ? source.substring(0, length) + "..." : source;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Loads the picture blurred (scaled down and up again) into the view, with the default picture meanwhile and on error. */
    public static void blurBgPic(Context context, ImageView view, String url, int defaultResId) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
                return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            }

            @Override
            public void updateDiskCacheKey(MessageDigest digest) {
                digest.update("blur16".getBytes());
            }
        }).into(view);
    }
}
