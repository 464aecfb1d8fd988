/*
 * Feeds a list view with channel rows, each showing a VideoItem's title and an icon fetched from
 * the URL that its getIcon returns. Icons are kept in an in-memory LRU cache keyed by that URL. On
 * a hit, getView sets the cached bitmap at once. On a miss it starts an AsyncTask that downloads
 * and decodes the image off the UI thread, stores it in the cache and sets it on that row's
 * ImageView. The cache budget is counted in bytes and derived from the device's per-app memory
 * class.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ChannelListAdapter extends BaseAdapter{

    Context context;
    ArrayList<VideoItem> channels;
    LayoutInflater inflater;
    /**
     * Holds the cache lookup for the row getView is building right now; the download task declares
     * its own local variable instead of writing here.
     */
    Bitmap currentBitmap = null;

    private LruCache<String, Bitmap> bitmapCache;

    public ChannelListAdapter(Context context, ArrayList<VideoItem> channels) {
        this.context = context;
        this.channels = channels;
        this.inflater = LayoutInflater.from(context);

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = activityManager.getMemoryClass();
        // One eighth of the app's memory class, in bytes: a memory class of 64 gives 1024 * 1024 *
        // 64 / 8 = 8,388,608 bytes, about 8 MB of icons.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Weighs each entry by its pixel byte count, so least recently used icons are
                // evicted once the total bytes exceed cacheSize.
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    public void cacheBitmap(String key, Bitmap bitmap) {
        // The first bitmap stored for a URL is kept, and null results from failed decodes are
        // never stored, since LruCache rejects null values.
        if (getCachedBitmap(key) == null) {
            if (bitmap != null) {
                bitmapCache.put(key, bitmap);
            }
        }
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(final int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so each row owns the ImageView that its own
        // download writes into.
        View gridCellLay = inflater.inflate(R.layout.channel_list_item, null);

        TextView textView = (TextView) gridCellLay.findViewById(R.id.txt_title);
        final ImageView imageView = (ImageView) gridCellLay.findViewById(R.id.img_channel);
        textView.setText(channels.get(position).getTitle());

        // A cache hit is shown straight away in the else branch; null means a miss and starts a
        // download.
        currentBitmap = getCachedBitmap(channels.get(position).getIcon());

        if (currentBitmap == null) {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    return loadInBackground(voids);
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    applyBitmap(result);
                }

                protected Bitmap loadInBackground(Void... voids) {//background
                    Bitmap currentBitmap = null; // each download keeps its own bitmap
                    try {
                        URL url = new URL(channels.get(position).getIcon());
                        URLConnection connection = url.openConnection();
                        InputStream inputStream = connection.getInputStream();
                        // decodeStream returns null when the bytes are not an image, and
                        // cacheBitmap then skips storing it.
                        currentBitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        currentBitmap = LoadingDialog.processBitmap(currentBitmap);

                        cacheBitmap(channels.get(position).getIcon(), currentBitmap);
                    } catch (IOException e) {
                        // Log exception
                        System.out.println(e);
                    }
                    currentBitmap = LoadingDialog.processBitmap(currentBitmap);
                    return currentBitmap;
                }

                protected void applyBitmap(Bitmap bitmap){//ui
                    super.onPostExecute(bitmap);
                    // Runs on the UI thread; the bitmap is null when the download failed, which
                    // clears the image.
                    imageView.setImageBitmap(bitmap);
                }

            }.execute();
        }
        else {
            imageView.setImageBitmap(currentBitmap);
        }

        return gridCellLay;
    }
}
