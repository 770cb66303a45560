/*
 * Tests ImageLoader against a local HTTP server that answers every path with the same 40 by 40
 * single-colour PNG and counts requests. Views are laid out to a fixed size before loading, so the
 * loader has a target size to scale to. await pumps the paused main looper until a bitmap or the
 * default background appears, and fails after five seconds. The request counter tells a cached
 * image from a fetched one. The last test checks how the disk cache's journal is parsed.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowPausedLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    /**
     * The server's handler thread increments this, hence the atomic type.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xffff0000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The content length is set to the body size, so the client reads exactly the PNG.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private ImageView view(int size) {
        ImageView view = new ImageView(context);
        // layout gives the view a real width and height without a parent, and the loader decodes
        // to that size.
        view.layout(0, 0, size, size);
        return view;
    }

    /** Runs the main looper until the view shows a bitmap or its default background. */
    private Bitmap await(ImageView view) {
        // Loads finish on other threads and post results to the main looper, so the loop
        // alternates idle, which runs posted work, with a short poll that waits for new work.
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            looper.idle();
            // A drawable means the load succeeded; a background with no drawable means the default
            // image was set after a failure.
            if (view.getDrawable() != null) {
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            }
            if (view.getBackground() != null) {
                return null;
            }
            looper.poll(100);
        }
        throw new AssertionError("nothing landed in the view");
    }

    private static String description(Bitmap bitmap) {
        // Robolectric's legacy bitmaps carry a text description of how they were made, which tells
        // a decoded bitmap from one drawn on a canvas.
        return ((ShadowLegacyBitmap) Shadow.extract(bitmap)).getDescription();
    }

    @Test
    public void plainRoundAndCircleImagesLand() {
        ImageView plain = view(20);
        ImageLoader.getInstance().from(context, url("/plain.png")).setImgView(plain).load();
        Bitmap bitmap = await(plain);
        // the 40x40 image is decoded down to the view's size
        assertEquals(20, bitmap.getWidth());
        // A decoded bitmap's description starts with "Bitmap for ".
        assertTrue(description(bitmap).startsWith("Bitmap for "));

        ImageView round = view(20);
        ImageLoader.getInstance().from(context, url("/round.png")).setImgView(round)
                .setTransformation(new ImgTransRound(6)).load();
        bitmap = await(round);
        // drawn anew by the transformation
        assertTrue(description(bitmap).startsWith("Bitmap (20 x 20)"));

        ImageView circle = view(20);
        ImageLoader.getInstance().from(context, url("/circle.png")).setImgView(circle)
                .setTransformation(new ImgTransCircle()).load();
        bitmap = await(circle);
        assertTrue(description(bitmap).startsWith("Bitmap (20 x 20)"));
        // Three different URLs meant three fetches, so nothing here was served from the cache.
        assertEquals(3, requests.get());
    }

    @Test
    public void aCachedImageComesWithoutTheNetworkEvenToAViewNotLaidOut() {
        ImageView first = view(20);
        ImageLoader.getInstance().from(context, url("/cached.png")).setImgView(first).load();
        // The first load fetches /cached.png and stores it.
        assertNotNull(await(first));

        // This view was never laid out, so its size is zero; the cached 20-pixel bitmap is still
        // expected, and the request count stays at 1.
        ImageView notLaidOut = new ImageView(context);
        ImageLoader.getInstance().from(context, url("/cached.png")).setImgView(notLaidOut)
                .setTransformation(new ImgTransCircle()).load();
        Bitmap bitmap = await(notLaidOut);
        assertEquals(20, bitmap.getWidth());
        assertEquals(1, requests.get());
    }

    @Test
    public void anUnreachableImageShowsTheDefault() {
        String unreachable = url("/gone.png");
        // The URL is built before stopping because url() reads the live server's port; the load
        // then fails to connect.
        server.stop(0);
        ImageView view = view(20);
        ImageLoader.getInstance().from(context, unreachable).setImgView(view)
                .setDefaultImg(android.R.drawable.ic_delete).load();
        assertNull(await(view));
        assertNotNull(view.getBackground());
    }

    @Test
    public void aJournalLineCutShortWhenTheAppWasKilledIsSkipped() throws Exception {
        // The journal sits beside the cached files in Image_Cache under the app's external files
        // folder.
        File dir = new File(context.getExternalFilesDir(null), "Image_Cache");
        dir.mkdirs();
        // "aW1n" is the cache name of "img"
        new File(dir, "aW1n").createNewFile();
        try (FileWriter journal = new FileWriter(new File(dir, "journal"))) {
            // The first line is a complete entry. The second has only a name, with no separator,
            // no value and no newline, like a write cut off midway. init must skip it and still
            // report the file as cached.
            journal.write("aW1n & 1700000000000\naW1n");
        }
        ImgCacheManager.getInstance().init(context, new Handler(Looper.getMainLooper()));
        assertEquals(ImgCacheManager.HAS_CACHE, ImgCacheManager.getInstance().hasImgInCache("img"));
    }
}
