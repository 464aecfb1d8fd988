/*
 * Checks the home screen against a local feed: FeedServer serves files from a folder on port 80,
 * MainActivity is set up, and each tab is selected in turn and polled until its grid has an
 * adapter before its titles are read. One test runs the stock feed through all four tabs. The
 * other writes a feed holding only the Live array and checks that tab 0 still fills while tab 1
 * keeps no adapter.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import example.feed.FeedServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Titles in adapter order; each item is cast to VideoItem, so the adapter must hold those.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((VideoItem) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void eachTabShowsItsOwnArrayOfTheFeed() throws Exception {
        // Started before the activity so its first request finds a server, and stopped in finally
        // so a failing test still stops it.
        FeedServer server = new FeedServer(new File("stubs/feed"), 80);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            List<List<String>> expected = Arrays.asList(
                    Arrays.asList("Live: Final Day", "Live: Nets Session"),
                    Arrays.asList("Last Over Finish", "Match Report"),
                    Arrays.asList("Top Ten Catches", "Record Innings"),
                    Arrays.asList("Bloopers", "Coming Soon"));
            List<String> tabs = Arrays.asList("Live", "Trending", "Popular", "Funny");
            for (int tab = 0; tab < 4; tab++) {
                // Selecting a tab makes the pager create that page's fragment if it does not exist
                // yet.
                activity.viewPager.setCurrentItem(tab);
                assertEquals(tabs.get(tab), activity.viewPager.getAdapter().getPageTitle(tab));
                assertTrue(Feed.runUntil(Feed.filled(activity, tab)));
                assertEquals(expected.get(tab), titles(Feed.grid(activity, tab)));
                // The spinner is looked up from the grid's parent; GONE means the tab has finished
                // loading.
                View spinner = ((View) Feed.grid(activity, tab).getParent()).findViewById(R.id.spin_kit);
                assertEquals(View.GONE, spinner.getVisibility());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMissingArrayLeavesOnlyItsTabEmpty() throws Exception {
        // The server is pointed at the temporary folder, so the file must sit at the same relative
        // path as in stubs/feed.
        File feed = new File(folder.getRoot(), "android_app/cric/app.php");
        feed.getParentFile().mkdirs();
        // Only the Live key is present; the arrays for the other tabs are missing.
        Files.write(feed.toPath(), ("{\"Live\": [{\"title\": \"Only\", \"icon\": \"\", \"id\": \"1\","
                + " \"detail\": \"\", \"vid\": \"v1\", \"type\": \"video\"}]}").getBytes("UTF-8"));
        FeedServer server = new FeedServer(folder.getRoot(), 80);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            assertTrue(Feed.runUntil(Feed.filled(activity, 0)));
            // Waits until a message starting with Exception error is logged under LiveVideos, so
            // the failed parse has happened before tab 1 is checked.
            assertTrue(Feed.runUntil(() -> ShadowLog.getLogsForTag("LiveVideos").stream()
                    .anyMatch(item -> item.msg.startsWith("Exception error"))));
            assertEquals(Arrays.asList("Only"), titles(Feed.grid(activity, 0)));
            // ViewPager keeps the page next to the current one built, so tab 1's grid exists here
            // but was never given an adapter.
            assertNull(Feed.grid(activity, 1).getAdapter());
        } finally {
            server.stop();
        }
    }
}
