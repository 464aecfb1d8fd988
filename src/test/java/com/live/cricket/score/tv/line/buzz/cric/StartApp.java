/*
 * For each tab it selects the page, waits up to 3 s for the grid's adapter, then builds every tile
 * through the adapter and waits up to 3 s more for all thumbnails, before printing each title,
 * type and whether its image arrived. It asserts nothing, so slow or failed loads show only as
 * "(no videos)" or "missing" in the output.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.view.View;
import android.widget.GridView;

import example.feed.FeedServer;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: starts the feed stand-in on port 80 serving stubs/feed (or -Dfeed=DIR), launches
 * MainActivity and prints each tab with its tiles. Run as: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static boolean hasImage(View tile) {
        return Feed.thumbnail(tile) != null;
    }

    @Test
    public void start() throws Exception {
        // The path from the feed property, or the default, is taken relative to the working
        // directory.
        FeedServer server = new FeedServer(new File(System.getProperty("feed", "stubs/feed")), 80);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            for (int tab = 0; tab < activity.viewPager.getAdapter().getCount(); tab++) {
                activity.viewPager.setCurrentItem(tab);
                // The result is ignored; the null checks below decide between printing tiles and
                // "(no videos)".
                Feed.runUntil(3, Feed.filled(activity, tab));
                System.out.println("== " + activity.viewPager.getAdapter().getPageTitle(tab));
                GridView grid = Feed.grid(activity, tab);
                if (grid == null || grid.getAdapter() == null) {
                    System.out.println("   (no videos)");
                    continue;
                }
                View[] tiles = new View[grid.getAdapter().getCount()];
                for (int i = 0; i < tiles.length; i++) {
                    // The same tile views are kept so they can be polled for images and then
                    // reported.
                    tiles[i] = grid.getAdapter().getView(i, null, grid);
                }
                // Stops early once every tile has a bitmap; at the 3 s limit it goes on, and
                // unfinished tiles print as missing.
                Feed.runUntil(3, () -> Arrays.stream(tiles).allMatch(StartApp::hasImage));
                for (int i = 0; i < tiles.length; i++) {
                    VideoItem item = (VideoItem) grid.getAdapter().getItem(i);
                    System.out.println("   " + item.getTitle() + " [" + item.type + "] thumbnail: "
                            + (hasImage(tiles[i]) ? "shown" : "missing"));
                }
            }
        } finally {
            server.stop();
        }
    }
}
