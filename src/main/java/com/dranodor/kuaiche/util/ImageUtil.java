/*
 * Saves a bitmap as JPEG at quality 80 into a qrcode folder at the external storage root, then
 * asks the media scanner to index it so gallery apps list it; returns false on I/O failure,
 * otherwise whether compression succeeded.
 */
package com.dranodor.kuaiche.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 保存图片到相册
     *
     * @param context     上下文
     * @param bitmap      图片bitmap
     * @param newFileName 新图片名称
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String newFileName) {
        // 首先获取目录
        String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        File dir = new File(saveDir);
        if (!dir.exists()) {  // 创建目录
            // mkdir creates only the last path level.
            dir.mkdir();
        }

        FileOutputStream stream;
        boolean isSave = false;
        // An existing file with the same name is overwritten; the caller supplies the extension.
        File file = new File(dir, newFileName);
        try {
            stream = new FileOutputStream(file);
            isSave = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
            stream.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return isSave ? true : false;
    }

}
