// Stand-in for the YouTube Android Player API, which no reachable registry serves: a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Manages no players.
 */
public class YouTubeBaseActivity extends Activity {
}
