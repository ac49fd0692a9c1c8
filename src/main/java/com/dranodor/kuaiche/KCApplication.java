/*
 * Sets up process-wide services when the app process starts: a WeChat API client registered with
 * the configured app id, a Qiniu upload manager aimed at the app's own server host, and RongIM.
 * They sit in static fields so any code can reach them once onCreate has run; before that they are
 * null.
 */
package com.dranodor.kuaiche;

import android.app.Application;

import com.dranodor.kuaiche.api.HttpUrl;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import io.rong.imkit.RongIM;

public class KCApplication extends Application {
    public static KCApplication instanse;
    public static IWXAPI mWxApi;
    public static UploadManager uploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instanse = this;
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WXPAY_APP_ID, false);
        mWxApi.registerApp(Constant.WXPAY_APP_ID);
        String upHost = HttpUrl.Host.replaceFirst("^https?://", "");
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{upHost}))
                .useHttps(HttpUrl.Host.startsWith("https"))
                .build());
        RongIM.init(this);
    }

    /**
     * onCreate does not call this, so it must be called before files are written to these folders;
     * mkdirs also creates DIR_ROOT, and its result is ignored.
     */
    public void createRootFile() {
        new File(Constant.DIR_CACHE).mkdirs();
        new File(Constant.DIR_IMAGES).mkdirs();
    }
}
