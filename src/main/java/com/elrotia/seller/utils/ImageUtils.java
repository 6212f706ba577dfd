package com.elrotia.seller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Prepares photos for upload: decode, shrink to a size limit, write as JPEG.
 */
public class ImageUtils {
    // Longest side a decoded image is brought near (by powers of two).
    private static final int MAX_SIDE = 1280;
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * A new .jpg path in the uploading folder, which is created when missing.
     */
    public static String generatePath(String prefix) {
        File dir = new File(Constant.CACHE_DIR_IMG_UPLOADING);
        if (!dir.exists())
            dir.mkdirs();
        String name = prefix + "_" + System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".jpg";
        return new File(dir, name).getPath();
    }

    /**
     * Null when the file cannot be decoded.
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Lowers the JPEG quality from 100 in steps of 10 until the bytes fit maxKb or quality 10 is
     * reached, then writes them to outPath.
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int maxKb) throws IOException {
        if (image == null)
            throw new IOException("No image to compress");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        while (os.size() > maxKb * 1024 && quality > 10) {
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            os.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
