/*
 * Shows a grid of trending items fetched as JSON and opens the tapped item after an interstitial
 * ad. onCreateView inflates the layout, shows the spinner and starts loadVideos, whose async
 * callback fills videoItems and builds the adapter. A tap stores the item's fields in
 * PreferenceStore, shows LoadingDialog and loads an ad. The ad listener then dismisses the dialog
 * and either shows the ad or, if loading fails, navigates at once. Navigation also follows the
 * ad's close.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveVideosFragment2 extends Fragment {

    String logTag;
    ChannelListAdapter videoAdapter;
    ProgressBar progressBar;
    GridView videoList;
    Context appContext;
    PreferenceStore videoPrefs;
    /**
     * Backing list for both the adapter and the click handler; grid positions index straight into
     * it.
     */
    ArrayList<VideoItem> videoItems;
    InterstitialAd interstitialAd;
    AdRequest adRequest;


    public LiveVideosFragment2() {
        logTag = "LiveVideos";
        videoItems = new ArrayList<>();
    }

    /**
     * Closes the static dialog opened by LoadingDialog.show, skipping it when there is none or it
     * is already hidden.
     */
    private void dismissDialog() {
        if (LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing()) {
            LoadingDialog.dialog.dismiss();
        }
    }



    /**
     * Sends an asynchronous GET with empty parameters; results arrive on the handler callbacks
     * below, not as a return value.
     */
    private void loadVideos() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        Log.e(logTag, "URL:http://cricket-feed.example/android_app/cric/app.php?" + requestParams);

        client.get(getActivity(), "http://cricket-feed.example/android_app/cric/app.php", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Cleared first so a repeated load replaces the items instead of appending to
                    // them.
                    videoItems.clear();
                    Log.e(logTag, "onSuccess--====>" + response);
                    JSONObject responseDetails = new JSONObject("" + response);
                    // Expects an object whose "Trending" key holds an array; a missing key or
                    // field throws into the catch below, which only logs, so the grid is not
                    // rebuilt.
                    JSONArray videoArray = responseDetails.getJSONArray("Trending");

                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject captionObject = videoArray.getJSONObject(i);

                        // Each entry needs title, icon, id, detail, vid and type as strings; type
                        // later decides which screen a tap opens.
                        VideoItem videoItem = new VideoItem(
                                captionObject.getString("title"),
                                captionObject.getString("icon"),
                                captionObject.getString("id"),
                                captionObject.getString("detail"),
                                captionObject.getString("vid"),
                                captionObject.getString("type")

                        );
                        videoItems.add(videoItem);
                    }

                    // A new adapter is built on every success, wrapping the same list instance.
                    videoAdapter = new ChannelListAdapter(getActivity(), videoItems);
                    videoList.setAdapter(videoAdapter);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                Log.e(logTag, "" + throwable.getMessage());

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the spinner is hidden even when
                // the request fails.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.live_videos, container, false);
        appContext = getActivity();
        videoPrefs = new PreferenceStore(getActivity());

        videoList = (GridView) rootView.findViewById(R.id.list_videos);
        progressBar = (ProgressBar) rootView.findViewById(R.id.spin_kit);

        // The spinner stays visible until the request's onFinish hides it.
        progressBar.setVisibility(View.VISIBLE);

        loadVideos();

        //interstitial ads
        MobileAds.initialize(getActivity(), getResources().getString(R.string.app_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (view != null) {
                    // The selected item's id, icon, title and detail go to PreferenceStore, not
                    // the intent; only the video id is passed as an extra below.
                    videoPrefs.setId(videoItems.get(position).getId());
                    videoPrefs.setProfileImage(videoItems.get(position).getIcon());
                    videoPrefs.setTitle(videoItems.get(position).getTitle());
                    videoPrefs.setDescription(videoItems.get(position).getDetail());

                    // The selected item is opened once the interstitial is closed or fails to load
                    LoadingDialog.show(appContext);
                    // Each tap loads a new ad and replaces the listener, so the ad callbacks act
                    // on the position of the latest tap.
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Type "url" opens SingleLinkDetailsActivity with no extras; "video"
                            // opens VideoPlayerActivity with the item's vid as "video_id"; any
                            // other type opens nothing.
                            if(videoItems.get(position).type.equals("url"))
                            {
                                Intent intent = new Intent(getActivity(), SingleLinkDetailsActivity.class);
                                startActivity(intent);
                            }
                            if(videoItems.get(position).type.equals("video"))
                            {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("video_id", videoItems.get(position).getVid());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // If the ad fails to load, the dialog is closed and the item opens at
                            // once, so a tap still leads somewhere without an ad.
                            dismissDialog();

                            if(videoItems.get(position).type.equals("url"))
                            {
                                Intent intent = new Intent(getActivity(), SingleLinkDetailsActivity.class);
                                startActivity(intent);
                            }
                            if(videoItems.get(position).type.equals("video"))
                            {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("video_id", videoItems.get(position).getVid());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Only a successful load shows the ad; navigation then waits for
                            // onAdClosed.
                            dismissDialog();
                            interstitialAd.show();
                        }
                    });
                }
            }
        });
        return rootView;
    }
}
