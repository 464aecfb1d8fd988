/*
 * Checks thumbnail loading in ChannelListAdapter against the stub feed server, with a bare
 * Activity as context so no home screen or feed list is involved: tiles made with getView download
 * their icon URL, and loaded bitmaps are kept in a cache read through getCachedBitmap. A second
 * test checks LoadingDialog.processBitmap on bitmaps it creates itself.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import example.feed.FeedServer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest {

    private static final String RED = "http://videofeed.example/red.png";

    /**
     * The image is read again each time runUntil calls the check.
     */
    private static Callable<Boolean> shown(View tile) {
        return () -> Feed.thumbnail(tile) != null;
    }

    @Test
    public void tilesShowDownloadedIconsAndReuseTheCache() throws Exception {
        FeedServer server = new FeedServer(new File("stubs/feed"), 80);
        try {
            // A plain Activity is enough as the adapter's context.
            Activity activity = Robolectric.setupActivity(Activity.class);
            ArrayList<VideoItem> items = new ArrayList<>();
            items.add(new VideoItem("Red", RED, "1", "", "v1", "video"));
            items.add(new VideoItem("Blue", "http://videofeed.example/blue.png", "2", "", "v2", "video"));
            // missing.png is expected to fail to download, so this tile should stay without an
            // image.
            items.add(new VideoItem("Broken", "http://videofeed.example/missing.png", "3", "", "v3", "video"));
            items.add(new VideoItem("Green", "http://videofeed.example/green.png", "4", "", "v4", "video"));
            ChannelListAdapter adapter = new ChannelListAdapter(activity, items);

            View red = adapter.getView(0, null, null);
            assertEquals("Red", ((TextView) red.findViewById(R.id.txt_title)).getText().toString());
            assertTrue(Feed.runUntil(shown(red)));
            // The cache is keyed by the icon URL string.
            assertNotNull(adapter.getCachedBitmap(RED));

            // downloads run one after another: once Green is in, Broken has ended without an image
            View blue = adapter.getView(1, null, null);
            View broken = adapter.getView(2, null, null);
            View green = adapter.getView(3, null, null);
            assertTrue(Feed.runUntil(shown(green)));
            // Blue was queued before Green, so it must already show without more waiting.
            assertNotNull(Feed.thumbnail(blue));
            assertNull(Feed.thumbnail(broken));

            // a cached icon is shown at once, with no download
            assertSame(adapter.getCachedBitmap(RED), Feed.thumbnail(adapter.getView(0, null, null)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void processBitmapScalesDownOnlyWhatIsTooLarge() {
        assertNull(LoadingDialog.processBitmap(null));

        // 1024x512 gives min(256/1024, 256/512) = 0.25, so the result is 256x128.
        Bitmap large = Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888);
        Bitmap scaled = LoadingDialog.processBitmap(large);
        assertEquals(LoadingDialog.THUMBNAIL_SIZE, scaled.getWidth());
        assertEquals(LoadingDialog.THUMBNAIL_SIZE / 2, scaled.getHeight());

        Bitmap small = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Both sides within the limit give back the very same object, not a copy.
        assertSame(small, LoadingDialog.processBitmap(small));
        // A result already at the limit, 256x128, is not scaled again.
        assertSame(scaled, LoadingDialog.processBitmap(scaled));
    }
}
