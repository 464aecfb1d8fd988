/*
 * Plays one YouTube video whose id comes from the "video_id" intent extra. onCreate sets the
 * layout and calls initComponents, which starts player initialization, sizes the player view and
 * prepares an interstitial ad. Once the player is ready, it cues the video and plays it on load.
 * Fullscreen toggles and configuration changes re-run updateLayout. Back pauses playback, shows
 * the shared LoadingDialog and loads the interstitial, then moves to MainActivity after the ad
 * closes or fails to load.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayerActivity extends BaseYouTubePlayerActivity implements YouTubePlayer.OnFullscreenListener {

    YouTubePlayerView playerView;
    /**
     * Replaced in initComponents by the "video_id" extra, which is null if the launching intent
     * lacks it.
     */
    String videoId = "";
    InterstitialAd interstitialAd;
    Context context;
    PreferenceStore prefs;

    AdRequest adRequest;

    /**
     * Set by onFullscreen and read by updateLayout to choose between full-size and normal sizing.
     */
    private boolean fullscreen;

    /**
     * Null until onInitializationSuccess runs, which is why onBackPressed checks it first.
     */
    private YouTubePlayer player;

    private void initComponents() {
        this.context = this;

        prefs = new PreferenceStore(this);

        videoId = getIntent().getStringExtra("video_id");

        // The YouTubePlayerView that displays the YouTube Player.
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        // Player setup completes later; success arrives in onInitializationSuccess on this
        // activity.
        playerView.initialize(LoadingDialog.DEVELOPER_KEY, this);

        updateLayout();

        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id_2));
    }

    private void updateLayout() {
        // The cast requires the player view to sit in a LinearLayout. Fullscreen makes it fill its
        // parent. Otherwise height wraps content, with weight 1 in landscape so it takes leftover
        // space and 0 in portrait. Width is only set in the fullscreen case, so it stays
        // MATCH_PARENT after leaving fullscreen.
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        if (fullscreen) {
            playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                playerParams.weight = 1;
            } else {
                playerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                playerParams.weight = 0;
            }
        }
    }

    private void hideProgress() {
        if (LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing()) {
            LoadingDialog.dialog.dismiss();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {

        this.player = youTubePlayer;
        // FULLSCREEN_FLAG_CUSTOM_LAYOUT leaves fullscreen sizing to the app, which handles it
        // through onFullscreen and updateLayout.
        youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        youTubePlayer.setOnFullscreenListener(this);
        youTubePlayer.setFullscreenControlFlags(youTubePlayer.getFullscreenControlFlags());

        if (!wasRestored) {
            // A fresh player only cues the video without playing it; onLoaded below then calls
            // play(), so playback starts automatically. A restored player keeps its previous
            // state.
            youTubePlayer.cueVideo(videoId);
        }

        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoEnded() {
            }

            @Override
            public void onLoaded(String name) {
                youTubePlayer.play();
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
        updateLayout();
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        return playerView;
    }

    @Override
    public void onBackPressed() {

        // Playback is paused so the video doesn't keep running behind the interstitial.
        if (this.player != null && this.player.isPlaying())
            this.player.pause();

        // context was set to this activity in initComponents.
        LoadingDialog.show(context);

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Intent intent = new Intent(VideoPlayerActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                hideProgress();

                Intent intent = new Intent(VideoPlayerActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideProgress();

                interstitialAd.show();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs sizing so the landscape or portrait weight matches the new orientation.
        updateLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player_activity);

        // Must follow setContentView, since initComponents looks up the player view in that
        // layout.
        initComponents();
    }
}
