// Stands in for the Tencent UGC SDK's TXVideoInfoReader: reads a local video file's length, first frame and size.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public TXVideoInfo getVideoFileInfo(String path) {
        TXVideoInfo info = new TXVideoInfo();
        info.fileSize = new File(path).length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) info.duration = Long.parseLong(duration);
            info.coverImage = retriever.getFrameAtTime();
            retriever.release();
        } catch (Exception e) {
            // Not a readable video: the length stays 0.
        }
        if (info.coverImage == null) info.coverImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return info;
    }

    public static class TXVideoInfo {
        public long duration;
        public long fileSize;
        public Bitmap coverImage;
    }
}
