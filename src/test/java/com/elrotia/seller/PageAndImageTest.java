/*
 * Starts single activities straight from intents with Robolectric, without logging in: the web
 * page screen, the zoom screen with no image, and the photo compressor in ImageUtils. Each test
 * checks one outcome: the title and loaded URL, the toast and finish, or the compressed file's
 * size against a limit.
 */
package com.elrotia.seller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrotia.seller.activity.ScaleImageViewActivity;
import com.elrotia.seller.activity.WebViewActivity;
import com.elrotia.seller.utils.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PageAndImageTest extends AppTestBase {

    @Test
    public void webPageWithoutTitleUsesDefaultAndExtendsQuery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.market.example/kenya/help?id=3");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(web.getString(R.string.text_detail), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The URL already has a query, so client and source are appended with & after id=3.
        assertEquals("https://m.market.example/kenya/help?id=3&client=android&source=seller",
                shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
    }

    @Test
    public void zoomWithoutImageToastsAndCloses() {
        ScaleImageViewActivity zoom = Robolectric.buildActivity(ScaleImageViewActivity.class).setup().get();
        settle();
        assertEquals("Photo Not Exist.", ShadowToast.getTextOfLatestToast());
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void compressedPhotoFitsTheLimit() throws Exception {
        int side = 300;
        int[] pixels = new int[side * side];
        Random random = new Random(7);
        // Seeded random opaque pixels make an image that JPEG cannot shrink much, so the limit
        // below is hard to meet; the fixed seed keeps it the same on every run.
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = random.nextInt() | 0xFF000000;
        Bitmap noisy = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream best = new ByteArrayOutputStream();
        noisy.compress(Bitmap.CompressFormat.JPEG, 100, best);
        // The limit is half the quality-100 size in whole kilobytes, e.g. 180,000 bytes gives 175
        // KB and then 87 KB.
        int maxKb = best.size() / 1024 / 2;
        String out = ImageUtils.generatePath("test");
        ImageUtils.compressAndGenImage(noisy, out, maxKb);
        long length = new File(out).length();
        // The file must exist with some bytes and stay within maxKb * 1024 bytes.
        assertTrue(length + " > " + maxKb + " KB", length > 0 && length <= maxKb * 1024);
    }
}
