/*
 * Taps tiles on the home grid and checks what starts. Each test serves the stock feed and sets up
 * MainActivity; tap selects a tab, waits for its grid, clicks a freshly built tile, drains the
 * looper and returns the next started intent, or null. A url tile is expected to open the link
 * page with its title and link stored once the interstitial fails to load, and a video tile the
 * player with its id.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import example.feed.FeedServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenItemTest {

    private FeedServer server;
    private MainActivity activity;

    @Before
    public void startHome() throws Exception {
        // Started before the activity so the first feed request has an answer.
        server = new FeedServer(new File("stubs/feed"), 80);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stopFeed() {
        server.stop();
    }

    /** Taps a tile of a tab, once its grid is filled, and returns what it started. */
    private Intent tap(int tab, int position) throws Exception {
        activity.viewPager.setCurrentItem(tab);
        assertTrue(Feed.runUntil(Feed.filled(activity, tab)));
        GridView grid = Feed.grid(activity, tab);
        // Calls the grid's item-click listener directly, with a tile built by the adapter as the
        // view and the position also used as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Runs posted work, such as the ad stub's no-fill answer, before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aUrlTileOpensItsLinkPageOnceTheInterstitialFails() throws Exception {
        Intent started = tap(0, 0);

        assertEquals(SingleLinkDetailsActivity.class.getName(), started.getComponent().getClassName());
        PreferenceStore prefs = new PreferenceStore(activity);
        assertEquals("Live: Final Day", prefs.getTitle());
        assertEquals("https://www.example.com/live/final-day", prefs.getDescription());
        // The tap must have set the shared loading dialog, and it must no longer be showing; if it
        // was never shown, dialog is null and this throws.
        assertFalse(LoadingDialog.dialog.isShowing());
    }

    @Test
    public void aVideoTileOpensThePlayerAndOtherTypesOpenNothing() throws Exception {
        Intent started = tap(1, 0);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lastover001", started.getStringExtra("video_id"));

        // Tile 1 of the Funny tab has a type that opens nothing, so no intent is started.
        assertNull(tap(3, 1));
    }
}
