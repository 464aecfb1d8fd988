/*
 * Tests the YouTube player screen. Each test opens VideoPlayerActivity with video_id nets0000001
 * through setup(), drains the main looper so player initialization has run, and reads the private
 * player field by reflection. The cases cover playback and back, back before a player exists,
 * layout on rotation and fullscreen, and the initialization failure and recovery paths.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity activity;

    @Before
    public void openVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_id", "nets0000001");
        // setup() runs create, start, post-create and resume, so the view has asked for the player
        // by then.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private YouTubePlayer player() {
        // The field is private and read by name, so renaming it in the activity breaks these tests
        // only at run time.
        return ReflectionHelpers.getField(activity, "player");
    }

    @Test
    public void playsTheCuedVideoAndBackPausesAndGoesHome() {
        // The player view's content description is expected to carry the cued video id.
        assertEquals("nets0000001", activity.playerView.getContentDescription());
        assertTrue(player().isPlaying());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player().isPlaying());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backBeforeThePlayerIsReadyStillGoesHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_id", "nets0000002");
        // Only create() runs, so the player need not exist yet when back is pressed.
        VideoPlayerActivity early = Robolectric.buildActivity(VideoPlayerActivity.class, intent).create().get();

        early.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(),
                shadowOf(early).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotationAndFullscreenLayOutThePlayerAgain() {
        // The same params object is checked after each change, so the activity must change it in
        // place rather than set new params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.playerView.getLayoutParams();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The check on the old params holds only if the activity handles the change itself instead
        // of being recreated.
        controller.configurationChange(landscape);
        assertEquals(1f, params.weight, 0f);

        activity.onFullscreen(true);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, params.height);
    }

    @Test
    public void initializationFailuresAreToldAndRecoveryInitializesAgain() {
        activity.onInitializationFailure(activity.playerView, YouTubeInitializationResult.NETWORK_ERROR);
        // The expected text is error_player formatted with the result's enum name.
        assertEquals(String.format(activity.getString(R.string.error_player), "NETWORK_ERROR"),
                ShadowToast.getTextOfLatestToast());

        activity.onInitializationFailure(activity.playerView, YouTubeInitializationResult.SERVICE_MISSING);
        // SERVICE_MISSING is a user-recoverable result, so a dialog is expected rather than a
        // toast.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        YouTubePlayer first = player();
        // Request code 1 with RESULT_OK stands for returning from the recovery dialog, which must
        // start a new player.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, player());
        assertTrue(player().isPlaying());
    }
}
