// Stand-in for UGCKit's DownloadUtil (Tencent short-video kit): downloads a URL into external storage with OkHttp.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadUtil get(Context context) {
        return INSTANCE;
    }

    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Saves url under the external storage folder saveDir, reporting on the main thread. */
    public void download(final String url, String saveDir, final DownloadListener listener) {
        final File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            main.post(listener::onDownloadFailed);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, getNameFromUrl(url));
                try (Response r = response; InputStream in = r.body().byteStream()) {
                    if (!r.isSuccessful() || !(dir.isDirectory() || dir.mkdirs())) {
                        throw new IOException("download failed: " + r.code());
                    }
                    long total = r.body().contentLength(), done = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                main.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    main.post(() -> listener.onDownloadSuccess(file.getAbsolutePath()));
                } catch (IOException e) {
                    file.delete();
                    main.post(listener::onDownloadFailed);
                }
            }
        });
    }

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
