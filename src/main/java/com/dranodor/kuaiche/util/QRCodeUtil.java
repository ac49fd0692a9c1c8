/*
 * Renders text as a QR code bitmap in four steps. ZXing encodes the text into a module matrix of
 * the requested size, and each cell is then mapped to one of two colours in a pixel array. The
 * array is copied into an ARGB bitmap, and finally an optional logo is drawn centred on top.
 * Encoding failures return null before any bitmap is made.
 */
package com.dranodor.kuaiche.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * A QR code of the given size in colorDark on colorLight; a logo, if any, covers logoPercent of the width and height
     * in the centre. Null when the content cannot be encoded. darkBitmap is not read.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset, String errorCorrection,
                                            String margin, int colorLight, int colorDark, Bitmap logo, float logoPercent,
                                            Bitmap darkBitmap) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // One int is allocated per pixel, so a 1000 by 1000 code needs a million entries, about 4
        // MB, before the bitmap itself.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rows are laid out one after another, so pixel (x, y) sits at y * width + x. With
                // width 200, pixel (3, 2) is at index 403.
                pixels[y * width + x] = matrix.get(x, y) ? colorDark : colorLight;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // With width 200 and logoPercent 0.2, w is 40 and the logo's rect runs from 80 to 120,
            // which keeps it centred. Odd differences lose a pixel to integer division.
            int w = (int) (width * logoPercent), h = (int) (height * logoPercent);
            // A null source rect draws the whole logo, scaled to fit the destination rect.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
        }
        return bitmap;
    }
}
