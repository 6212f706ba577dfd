package com.elrotia.seller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares photos for upload: decode, shrink to a size limit, write as JPEG.
 */
public class ImageUtils {

    /**
     * A new .jpg path in the uploading folder, which is created when missing.
     */
    public static String generatePath(String prefix) {
        File dir = new File(Constant.CACHE_DIR_IMG_UPLOADING);
        if (!dir.exists())
            dir.mkdirs();
        String name = prefix + "_" + System.currentTimeMillis() + ".jpg";
        return new File(dir, name).getPath();
    }

    /**
     * Null when the file cannot be decoded.
     */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Lowers the JPEG quality from 100 in steps of 10 until the bytes fit maxKb or quality 10 is
     * reached, then writes them to outPath.
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int maxKb) throws IOException {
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
