/*
 * Shows a grid of videos read from the "Funny" array of a JSON feed, and opens the tapped one
 * after an interstitial ad. onCreateView finds the grid and spinner, starts the asynchronous
 * download in loadVideos, and builds one ad request that every tap reuses. On success, each entry
 * becomes a VideoItem in items, and the grid's adapter is built from that list, so a grid position
 * indexes items directly. A tap stores the item's details in a PreferenceStore, shows the shared
 * LoadingDialog and loads the ad. The item's screen opens when the ad is closed or fails to load.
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

public class FunnyVideosFragment extends Fragment{
    GridView gridView;
    Context context;
    ChannelListAdapter adapter;
    /**
     * Filled only by the success callback and read by the click handler; its indices match grid
     * positions because the adapter is built from this same list.
     */
    ArrayList<VideoItem> items = new ArrayList<>();
    String logTag = "LiveVideos";
    /**
     * Receives the id, icon, title and detail of the last tapped item.
     */
    PreferenceStore selectedVideo;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    ProgressBar progressBar;

    public FunnyVideosFragment() {}

    /**
     * Returns at once; the callbacks run later, after onCreateView has returned, and rely on
     * gridView and progressBar already being set.
     */
    private void loadVideos(){
        AsyncHttpClient client = new AsyncHttpClient();
        // No parameters are added, so the request carries no query string.
        RequestParams parameters = new RequestParams();

        Log.e(logTag,"URL:http://videofeed.example/android_app/cric/app.php?"+parameters);
        client.get(getActivity(), "http://videofeed.example/android_app/cric/app.php", parameters, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag,""+throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Parsing json object response
                    items.clear();
                    // items has just been emptied, so if parsing fails below it keeps only the
                    // entries read before the error, and the adapter is not rebuilt.
                    Log.e(logTag,"onSuccess--====>"+response);
                    JSONObject jsonObject = new JSONObject("" + response);
                    // getJSONArray and getString throw when a key is missing, which jumps to the
                    // catch; for example, an entry without "vid" stops parsing at that entry.
                    JSONArray parentArray = jsonObject.getJSONArray("Funny");
                    for (int i = 0; i < parentArray.length(); i++) {
                        JSONObject childObject = parentArray.getJSONObject(i);

                        // Every entry needs all six keys; "type" later decides which screen a tap
                        // opens.
                        VideoItem item =  new VideoItem(
                                childObject.getString("title"),
                                childObject.getString("icon"),
                                childObject.getString("id"),
                                childObject.getString("detail"),
                                childObject.getString("vid"),
                                childObject.getString("type")
                        );
                        items.add(item);
                    }
                    // A fresh adapter is set on every successful response instead of updating an
                    // existing one.
                    adapter = new ChannelListAdapter(getActivity(), items);
                    gridView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag,"Exception error : "+e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the spinner is hidden even when
                // the request fails.
                progressBar.setVisibility(View.GONE);
            }
        });

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_videos, container, false);
        context = getActivity();
        selectedVideo = new PreferenceStore(getActivity());
        gridView = (GridView)view.findViewById(R.id.list_videos);
        progressBar = (ProgressBar)view.findViewById(R.id.spin_kit);
        progressBar.setVisibility(View.VISIBLE);
        loadVideos();
        // The SDK is initialised each time the view is created; the single AdRequest built next is
        // reused for every tap.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.app_id));
        adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The details are stored before the ad loads, so they are in place whichever
                // callback opens the item.
                if (view != null) {
                    selectedVideo.setId(items.get(position).getId());
                    selectedVideo.setProfileImage(items.get(position).getIcon());
                    selectedVideo.setTitle(items.get(position).getTitle());
                    selectedVideo.setDescription(items.get(position).getDetail());
                    LoadingDialog.show(context);
                    // Each tap reloads the ad and replaces the listener, so only the latest tapped
                    // position is acted on.
                    interstitialAd.loadAd(adRequest);
                    // The item is opened once the interstitial is closed or fails to load
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The tap's dialog is removed before the ad covers the screen;
                            // onAdClosed then opens the item.
                            dismissLoading();
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // A failed ad does not hold the item back; it opens straight away.
                            dismissLoading();
                            Intent intent ;
                            // "url" opens SingleLinkDetailsActivity with no extras, "video" opens
                            // VideoPlayerActivity with the item's vid as "video_id", and any other
                            // type opens nothing.
                            if(items.get(position).type.equals("url")){
                                intent =new Intent(getActivity(), SingleLinkDetailsActivity.class);

                            }
                            else if(items.get(position).type.equals("video")){
                                intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("video_id", items.get(position).getVid());
                            }
                            else{
                                return;
                            }
                            startActivity(intent);
                        }

                        @Override
                        public void onAdClosed() {

                            super.onAdClosed();
                            // Same routing as onAdFailedToLoad; the dialog was already dismissed
                            // in onAdLoaded.
                            Intent intent ;
                            if(items.get(position).type.equals("url")){
                                intent =new Intent(getActivity(), SingleLinkDetailsActivity.class);

                            }
                            else if(items.get(position).type.equals("video")){
                                intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("video_id", items.get(position).getVid());
                            }
                            else{
                                return;
                            }
                            startActivity(intent);

                        }
                    });
                }
            }
        });
        return view;
    }
    private void dismissLoading() {
        // The dialog is a static field, so it may be null or already dismissed by the time this
        // runs.
        if (LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing()) {
            LoadingDialog.dialog.dismiss();
        }
    }
}
