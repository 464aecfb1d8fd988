/*
 * Holds one shared progress dialog and a thumbnail shrinker. show replaces any dialog still
 * showing with a new untitled, non-cancelable one wrapping a bare ProgressBar, and keeps it in the
 * static field so only one is up at a time. processBitmap scales a bitmap down to fit
 * THUMBNAIL_SIZE on both sides and keeps its aspect ratio.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog {

    // YouTube developer key: a placeholder, no real key ships
    public static final String DEVELOPER_KEY = "YOUTUBE_DEVELOPER_KEY";

    // Thumbnails are kept at most this many pixels wide and high
    static final int THUMBNAIL_SIZE = 256;

    public static Dialog dialog;

    public static void show(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static Bitmap processBitmap(Bitmap bitmap) {
        // Null and bitmaps already within bounds come back as the same object, not a copy.
        if (bitmap == null || (bitmap.getWidth() <= THUMBNAIL_SIZE && bitmap.getHeight() <= THUMBNAIL_SIZE)) {
            return bitmap;
        }
        // The smaller ratio makes both sides fit: for 300x600, min(0.853, 0.427) = 0.427 gives
        // 128x256.
        float scale = Math.min((float) THUMBNAIL_SIZE / bitmap.getWidth(), (float) THUMBNAIL_SIZE / bitmap.getHeight());
        // Math.max keeps a very thin image at least one pixel: 10000x1 rounds 0.0256 to 0, raised
        // to 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
