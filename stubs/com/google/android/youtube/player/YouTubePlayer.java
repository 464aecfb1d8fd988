// Stand-in for the YouTube Android Player API, which no reachable registry serves; its names are the app's.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Cues a video. */
    void a(String videoId);

    /** Plays. */
    void a();

    /** Pauses. */
    void b();

    /** Whether it is playing. */
    boolean c();

    /** Adds a fullscreen control flag. */
    void b(int flag);

    /** The fullscreen control flags. */
    int d();

    /** Sets the fullscreen control flags. */
    void a(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlayerStateChangeListener {
        void a();

        void b();

        void c();

        void d();

        void onLoaded(String videoId);

        void onError(ErrorReason errorReason);
    }

    enum ErrorReason {
        NOT_PLAYABLE,
        NETWORK_ERROR
    }
}
