/*
 * Tests the link page. Before each test a title and a URL are saved through PreferenceStore, then
 * SingleLinkDetailsActivity is set up and the main looper drained so the page has read them. One
 * test checks the title, the loaded URL, the hidden banner and the back and rate buttons; the
 * other checks that back with web history steps back in the WebView and starts nothing.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkPageTest {

    private SingleLinkDetailsActivity activity;

    @Before
    public void openSavedLink() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        prefs.setTitle("Match Report");
        // The URL is stored as the description, and that is what the page is expected to load.
        prefs.setDescription("https://www.example.com/report");
        activity = Robolectric.setupActivity(SingleLinkDetailsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSavedLinkAndGoesBackHome() {
        assertEquals("Match Report", activity.titleView.getText().toString());
        assertEquals("https://www.example.com/report", shadowOf(activity.webView).getLastLoadedUrl());
        // The stub AdView always answers with no fill, so the banner is expected to stay
        // INVISIBLE.
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());

        activity.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.rateButton.performClick();
        // getNextStartedActivity takes each intent off the queue, so this one is the rate intent,
        // not the earlier home intent.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.live.cricket.score.tv.line.buzz.cric",
                rate.getDataString());
    }

    @Test
    public void backWithHistoryGoesBackInThePage() {
        // Only Robolectric's shadow is told there is history; no page is really navigated.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
