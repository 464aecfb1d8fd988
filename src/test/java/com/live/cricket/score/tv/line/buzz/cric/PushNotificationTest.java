/*
 * Tests the push handler: a MyFirebaseMessagingService made for each test receives a RemoteMessage
 * built from a Bundle, and the test polls until a notification is posted or an activity started,
 * then reads it through Robolectric's ShadowNotificationManager. Images come from the stub feed
 * server. Key o picks the action: 0 posts a notification, 1 starts home and 2 opens b_link in
 * Chrome; a non-empty b_t with a working image gives the custom banner layout.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import example.feed.FeedServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static final String IMAGE = "http://videofeed.example/red.png";
    private static final String LINK = "https://www.example.com/final";

    private FeedServer server;
    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void startService() throws Exception {
        server = new FeedServer(new File("stubs/feed"), 80);
        // create() runs the service's onCreate before any message arrives, as the system would.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void stopFeed() {
        server.stop();
    }

    /** Sends a push message and waits out the service's 5 s delay; returns what it posted, or null. */
    private Notification push(String image, String bannerTitle, String openType) throws Exception {
        return push(image, bannerTitle, openType, LINK);
    }

    /** As above with the given link; a null value leaves its key out. */
    private Notification push(String image, String bannerTitle, String openType, String link) throws Exception {
        Bundle data = new Bundle();
        data.putString("title", "Final Over");
        data.putString("message", "Six needed off the last ball");
        data.putString("image", image);
        data.putString("b_t", bannerTitle);
        data.putString("b_link", link);
        data.putString("o", openType);
        service.onMessageReceived(new RemoteMessage(data));
        // Stops at the first sign of either outcome; the false result of a timeout is ignored, so
        // cases that post nothing still return.
        Feed.runUntil(() -> notifications.size() > 0 || shadowOf(service).peekNextStartedActivity() != null);
        // Gives other threads 200 ms more after the condition holds before the notification is
        // read.
        Thread.sleep(200);
        // getNotification looks up by notification id, not by position, so this expects the
        // service to post under id 0 and gives null when nothing was posted.
        return notifications.getNotification(0);
    }

    private static Intent opened(Notification notification) {
        // Robolectric keeps the intent a PendingIntent was made from; this is what a tap on the
        // notification would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageWithAnImagePostsABigPictureThatOpensHome() throws Exception {
        Notification notification = push(IMAGE, "", "0");

        assertNotNull(notification);
        assertEquals("Final Over", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Six needed off the last ball", notification.extras.getString(Notification.EXTRA_TEXT));
        // EXTRA_PICTURE is set by BigPictureStyle, so its presence shows the downloaded image was
        // used.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(MainActivity.class.getName(), opened(notification).getComponent().getClassName());
    }

    @Test
    public void aBannerUsesItsLayoutAndOpensItsLink() throws Exception {
        Notification notification = push(IMAGE, "Final", "0");

        // contentView holds the RemoteViews of a custom layout; its layout id identifies the
        // banner.
        assertEquals(R.layout.notification_layout, notification.contentView.getLayoutId());
        assertEquals(LINK, opened(notification).getDataString());
    }

    @Test
    public void aBrokenImageGivesThePlainNotification() throws Exception {
        Notification notification = push("http://videofeed.example/missing.png", "Final", "0");

        assertFalse(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        // No custom view or some other one is accepted; only the banner layout is ruled out.
        assertTrue(notification.contentView == null
                || notification.contentView.getLayoutId() != R.layout.notification_layout);
        assertEquals(MainActivity.class.getName(), opened(notification).getComponent().getClassName());
    }

    @Test
    public void openTypesOneAndTwoStartHomeOrTheLinkInChrome() throws Exception {
        // Types 1 and 2 post nothing, so the started activity is read from the service's shadow
        // instead.
        assertNull(push(IMAGE, "", "1"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        assertNull(push(IMAGE, "", "2"));
        Intent chrome = shadowOf(service).getNextStartedActivity();
        // The intent must name the Chrome package explicitly for this to pass.
        assertEquals("com.android.chrome", chrome.getComponent().getPackageName());
        assertEquals(LINK, chrome.getDataString());
    }

    @Test
    public void aShortLinkOrMissingKeysAreTakenAsEmpty() throws Exception {
        // A two-character link is still passed on unchanged.
        assertNull(push(null, "", "2", "ab"));
        assertEquals("ab", shadowOf(service).getNextStartedActivity().getDataString());

        // The notification must still carry the title and open home when all optional values are
        // null.
        Notification notification = push(null, null, null, null);
        assertEquals("Final Over", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), opened(notification).getComponent().getClassName());
    }
}
