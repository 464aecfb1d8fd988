// Stand-in for the Google Mobile Ads SDK's banner, which can't be had here: it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request, which the SDK would send to fetch an ad.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.postNoFill(null, this);
    }

    public void destroy() {
        adListener = null;
    }
}
