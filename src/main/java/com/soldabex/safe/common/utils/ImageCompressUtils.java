// Compresses a picture into a JPEG file of at most a given size (the avatar upload uses 128 KB).
package com.soldabex.safe.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageCompressUtils {

    private ImageCompressUtils() {
    }

    /**
     * Writes src to dest as JPEG, lowering the quality and then halving the size until the bytes
     * fit in maxBytes. Throws IOException when src is no picture or cannot fit.
     */
    public static void compress(File src, File dest, long maxBytes) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("not a picture: " + src);
        }
        byte[] bytes;
        while (true) {
            bytes = encode(bitmap, maxBytes);
            if (bytes.length <= maxBytes) {
                break;
            }
            if (bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                throw new IOException("cannot fit " + src + " in " + maxBytes + " bytes");
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            out.write(bytes);
        }
    }

    private static byte[] encode(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes || quality <= 10) {
                return out.toByteArray();
            }
        }
    }
}
