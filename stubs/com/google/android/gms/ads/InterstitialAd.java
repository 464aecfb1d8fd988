// Stand-in for the Google Mobile Ads SDK, which can't be had here: it never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    AdListener adListener;
    String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad is fetched, unlike the real SDK, which requests one.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.postNoFill(this, null);
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
