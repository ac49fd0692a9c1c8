/*
 * Wraps Glide to load files, resource ids and URLs into ImageViews, with a fallback image on error
 * and optional rounded corners, plus helpers to build a resource Uri and to pause, resume or clear
 * Glide's caches. Each loader takes its Glide request manager from the ImageView's own context, so
 * loads follow that context's lifecycle. getContext is a separate path that picks the Glide entry
 * point from an Activity, a fragment or a plain Context.
 */
package com.dranodor.kuaiche.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dranodor.kuaiche.R;

import java.io.File;

public abstract class GlideUtils {

    public final static String ANDROID_RESOURCE = "android.resource://";
    public final static String SEPARATOR = "/";

    /**
     * 将资源ID转为Uri
     *
     * @param context 上下文
     * @param resId   资源ID
     * @return 资源ID转换的Uri
     */
    public static Uri resourceIdToUri(Context context, int resId) {
        StringBuilder sb = new StringBuilder(ANDROID_RESOURCE)
                .append(context.getPackageName())
                .append(SEPARATOR)
                .append(resId);
        return Uri.parse(sb.toString());
    }

    /**
     * 获取上下文
     *
     * @param activityOrFragment Activity 或者 Fragment
     * @return Glide RequestBuilder
     */
    private static <T, K> RequestBuilder<Drawable> getContext(T activityOrFragment, K model) {

        // Stays null when the argument is null, is a fragment not attached to an activity, or is
        // of no handled type, and when Glide throws; callers must check for null.
        RequestBuilder<Drawable> requestBuilder = null;
        try {
            if (activityOrFragment != null) {

                if (activityOrFragment instanceof Fragment && ((Fragment) activityOrFragment).getActivity() != null) {
                    requestBuilder = Glide.with((Fragment) activityOrFragment).load(model);
                } else if (activityOrFragment instanceof android.app.Fragment && ((android.app.Fragment) activityOrFragment).getActivity() != null) {
                    requestBuilder = Glide.with((android.app.Fragment) activityOrFragment).load(model);
                } else if (activityOrFragment instanceof Activity && !((Activity) activityOrFragment).isDestroyed()) {
                    requestBuilder = Glide.with((Activity) activityOrFragment).load(model);
                } else if (activityOrFragment instanceof Context) {
                    // A destroyed Activity is still a Context, so it skips the Activity branch and
                    // reaches this one.
                    requestBuilder = Glide.with((Context) activityOrFragment).load(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBuilder;
    }

    /**
     * 加载图片
     *
     * @param file      图片文件
     */
    public static void loadImage(File file, ImageView imageView) {
        final Context context = imageView.getContext();
        // Loads only when the view's context is a live Activity; otherwise the call does nothing.
        if (context != null && context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
            // Both caches are skipped, so a file rewritten at the same path shows its new content.
            Glide.with(context)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * 加载资源ID图片
     */
    public static void loadImage(int resourceId, ImageView ivImageview) {
        Glide.with(ivImageview.getContext()).load(resourceId).into(ivImageview);
    }

    /**
     * 加载网络图片
     */
    public static void loadImage(String url, ImageView ivImageview) {
        // R.mipmap.logo is shown if the URL fails to load.
        Glide.with(ivImageview.getContext())
                .load(url)
                .error(R.mipmap.logo)
                .into(ivImageview);
    }

    /**
     * 加载网络图片
     *
     * @param loadingImage 加载失败图片
     */
    public static void loadImage(String url, ImageView ivImageview, int loadingImage) {
        // loadingImage is passed to error(), so it shows only on failure, not while the image
        // loads.
        Glide.with(ivImageview.getContext())
                .load(url)
                .error(loadingImage)
                .into(ivImageview);
    }

    /**
     * 加载网络图片带有圆角
     *
     * @param radius      圆角半径尺寸
     */
    public static void loadRoundImage(String url, ImageView ivImageview, int radius) {
        RequestOptions options = new RequestOptions().error(R.mipmap.logo);
        // RoundedCorners takes the radius in pixels.
        RequestOptions rounded = options.transform(new RoundedCorners(radius));
        Glide.with(ivImageview.getContext()).load(url).apply(rounded).into(ivImageview);
    }

    /**
     * 加载资源ID图片带有圆角
     *
     * @param radius      圆角半径尺寸
     */
    public static void loadRoundImage(int resourceId, ImageView ivImageview, int radius) {
        RequestOptions options = new RequestOptions().error(R.mipmap.logo);
        RequestOptions rounded = options.transform(new RoundedCorners(radius));
        Glide.with(ivImageview.getContext()).load(resourceId).apply(rounded).into(ivImageview);
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemory(Context context) {
        // Glide expects memory clearing on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 暂停所有任务
     */
    public static void cancelAllTasks(Context context) {
        // Pauses rather than cancels: pending requests for this context wait until resumeAllTasks.
        Glide.with(context).pauseRequests();
    }


    /**
     * 恢复所有任务
     */
    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 删除磁盘缓存
     */
    public static void clearDiskCache(final Context context) {
        // Glide requires disk-cache clearing off the main thread, hence the worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 删除所有缓存
     */
    public static void cleanAll(Context context) {
        // The disk clear runs asynchronously and may still be running when this returns.
        clearDiskCache(context);
        clearMemory(context);
    }

}
