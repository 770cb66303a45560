package com.brinetec.android.plugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinetec.android.plugin.crypto.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    /**
     * Decodes the photo scaled down so its longer side is at most 1024 pixels and writes it as a
     * JPEG to targetPath.
     */
    public static File compressToFile(String targetPath, File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }

        File target = new File(targetPath);
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /** The bitmap as JPEG in Base64 without line breaks, for a data: URI. */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return Base64Codec.encode(out.toByteArray());
    }
}
