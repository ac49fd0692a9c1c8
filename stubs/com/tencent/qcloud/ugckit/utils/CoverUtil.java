// Stand-in for UGCKit's CoverUtil (Tencent short-video kit): saves a video's first frame as its cover.
package com.tencent.qcloud.ugckit.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CoverUtil {
    private static final CoverUtil INSTANCE = new CoverUtil();
    private String inputPath;

    public static CoverUtil getInstance() {
        return INSTANCE;
    }

    public void setInputPath(String path) {
        inputPath = path;
    }

    /** Calls back on the main thread with the cover's path; not at all when no frame can be read. */
    public void createThumbFile(final ICoverListener listener) {
        final String path = inputPath;
        new Thread(() -> {
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(path);
                Bitmap frame = retriever.getFrameAtTime();
                if (frame == null) {
                    return;
                }
                final File cover = File.createTempFile("cover", ".jpg");
                try (OutputStream out = new FileOutputStream(cover)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onCoverPath(cover.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public interface ICoverListener {
        void onCoverPath(String path);
    }
}
