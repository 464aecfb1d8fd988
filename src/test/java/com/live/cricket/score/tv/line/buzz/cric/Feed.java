/*
 * grid finds a tab's fragment by the tag FragmentPagerAdapter gives it, filled and thumbnail check
 * what the views hold, and runUntil polls such checks. None of the view helpers wait, so callers
 * wrap them in runUntil before reading views, and they give null or false while nothing is ready.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.concurrent.Callable;

/** Test helpers: the main looper is paused, so it is run while the network threads answer. */
final class Feed {

    /** Runs the main looper until done, for at most about ten seconds. */
    static boolean runUntil(Callable<Boolean> done) throws Exception {
        return runUntil(10, done);
    }

    static boolean runUntil(int seconds, Callable<Boolean> done) throws Exception {
        // Forty rounds per second: 10 seconds allows up to 400 idles with 25 ms of sleep each,
        // plus the time each check takes.
        for (int i = 0; i < seconds * 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The grid of a tab of MainActivity, once its fragment has a view. */
    static GridView grid(MainActivity activity, int tab) {
        // Null until the pager has created that tab's fragment; grid is also null while the
        // fragment has no view.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        return fragment == null || fragment.getView() == null ? null
                : (GridView) fragment.getView().findViewById(R.id.list_videos);
    }

    /** The bitmap a tile shows, or null. */
    static Bitmap thumbnail(View tile) {
        ImageView image = (ImageView) tile.findViewById(R.id.img_channel);
        // The drawable must be a BitmapDrawable; another kind would throw ClassCastException.
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Whether a tab's grid holds the feed's list. */
    static Callable<Boolean> filled(MainActivity activity, int tab) {
        // Only checks that an adapter is set; the number of items is not looked at.
        return () -> grid(activity, tab) != null && grid(activity, tab).getAdapter() != null;
    }

    private Feed() {
    }
}
