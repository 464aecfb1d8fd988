/*
 * Shows one web page in a WebView, with its URL and heading read from PreferenceStore's
 * description and title, plus a banner ad and back and rate buttons. Going back, by key or by
 * button, first walks the WebView's history. Once none is left, it shows the shared LoadingDialog,
 * loads an interstitial ad and starts MainActivity after the ad closes or fails to load.
 * DetailWebViewClient hides the page and shows the dialog whenever a page starts, and reverses
 * both when it finishes.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

@SuppressWarnings("deprecation")
public class SingleLinkDetailsActivity extends Activity{
    WebView webView;
    PreferenceStore prefs;
    ImageView backButton,rateButton;
    AdView adView;
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    TextView titleView;
    /**
     * Set to this activity in onCreate and used wherever LoadingDialog.show or the rate button
     * needs a context; being static, it holds the most recently created instance.
     */
    static Context appContext;
    String logTag = "SingleLinkDetail";

    /**
     * Dismisses the shared dialog only when it exists and is showing, so calling it with nothing
     * on screen does nothing.
     */
    private void hideProgress() {
        if (LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing()) {
            LoadingDialog.dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack())
            webView.goBack();
        else {
            LoadingDialog.show(appContext);

            // Each press reloads the interstitial and installs a fresh listener; in this branch
            // MainActivity is started only from onAdClosed or onAdFailedToLoad.
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Intent intent = new Intent(SingleLinkDetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load still dismisses the dialog before moving on to MainActivity.
                    hideProgress();

                    Intent intent = new Intent(SingleLinkDetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    hideProgress();

                    // The dialog is already dismissed, so only the ad shows; closing it leads to
                    // onAdClosed.
                    interstitialAd.show();
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_link_detail_activity);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        appContext = this;

        prefs = new PreferenceStore(this);

        titleView = (TextView) findViewById(R.id.txt_title);
        // Shows "" when no title was stored.
        titleView.setText(prefs.getTitle());

        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // INVISIBLE hides the banner but keeps its space in the layout; a later successful
                // load makes it visible again.
                adView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        // Only configured here; the interstitial is first loaded when the user backs out past the
        // page history.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id_2));

        webView = (WebView) findViewById(R.id.webView);
        backButton = (ImageView) findViewById(R.id.img_back);
        rateButton = (ImageView) findViewById(R.id.img_rate);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSupportMultipleWindows(false);
        // The stored description is used as the URL; it is "" when nothing was saved.
        webView.loadUrl(prefs.getDescription());
        webView.setWebViewClient(new DetailWebViewClient());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behavior as onBackPressed, repeated for the on-screen back button.
                if(webView.canGoBack())
                    webView.goBack();
                else {
                    LoadingDialog.show(appContext);

                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            Intent intent = new Intent(SingleLinkDetailsActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            hideProgress();

                            Intent intent = new Intent(SingleLinkDetailsActivity.this, MainActivity.class);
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
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's Play Store web listing, built from the package name, through a
                // plain ACTION_VIEW intent.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + appContext.getPackageName()));
                appContext.startActivity(goToMarket);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner ad view along with the activity.
        adView.destroy();
    }

    private class DetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Same check as hideProgress, then the page is made visible again.
            if (LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing()) {
                LoadingDialog.dialog.dismiss();
            }
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // GONE removes the WebView from the layout while loading; this runs for every page
            // start, so each navigation shows the dialog again.
            webView.setVisibility(View.GONE);
            LoadingDialog.show(appContext);
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Both overloads only log and return the default result, letting the WebView fetch
            // resources itself; the WebResourceRequest form is the one newer platforms call, hence
            // the NewApi suppression.
            Log.e(logTag,"shouldInterceptRequest");
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.e(logTag,"shouldInterceptRequest url");
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is logged and loaded into this same WebView, so followed links stay
            // inside the activity.
            Log.e(logTag,"shouldOverrideUrlLoading url : "+url);
            webView.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
