/*
 * Base for YouTube player screens that reacts to a failed player start-up. For an error the user
 * can recover from, it shows the library's recovery dialog. For any other error, it shows a long
 * toast. When that dialog returns with request code 1, it asks the subclass for its player
 * provider and initializes it again, with this activity as listener.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class BaseYouTubePlayerActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // Request code 1 ties this dialog to the retry check in onActivityResult.
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = String.format(
                    getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Subclasses return the provider to re-initialize after recovery.
     */
    protected abstract YouTubePlayer.Provider getPlayerProvider();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retry initialization after the user returns from the recovery dialog
        if (requestCode == 1) {
            YouTubePlayer.Provider provider = getPlayerProvider();
            provider.initialize(LoadingDialog.DEVELOPER_KEY, this);
        }
    }

}
