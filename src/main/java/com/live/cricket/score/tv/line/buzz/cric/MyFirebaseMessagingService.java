/*
 * Turns each incoming push message into either a notification or a direct launch.
 * onMessageReceived logs the payload and reads title, message, image URL and the optional b_t,
 * b_link and o keys from the data map. It then downloads the image and schedules showNotification
 * five seconds later on a Timer thread. showNotification picks a layout based on whether a banner
 * title and a downloaded image exist. The o value then decides whether to post that notification,
 * open MainActivity, or open b_link right away.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // title, message and image are read as they are and are null when missing; the optional
        // keys fall back to "" so the equals checks in showNotification never see null.
        final String title = remoteMessage.getData().get("title");
        final String message = remoteMessage.getData().get("message");
        final String image = remoteMessage.getData().get("image");
        final String bannerTitle = remoteMessage.getData().containsKey("b_t") ? remoteMessage.getData().get("b_t") : "";
        final String bannerLink = remoteMessage.getData().containsKey("b_link") ? remoteMessage.getData().get("b_link") : "";
        final String openType = remoteMessage.getData().containsKey("o") ? remoteMessage.getData().get("o") : "";

        // The image is fetched on the thread delivering the message, before the delay starts; a
        // null result sends showNotification to its plain, picture-less branch.
        final Bitmap pendingBitmap = downloadBitmap(image);
        // Runs once after the 5000 ms delay below; each message creates its own Timer, so the
        // notification is built on that timer's background thread.
        TimerTask timer = new TimerTask() {
            @Override
            public void run() {
                showNotification(title, message, pendingBitmap,bannerTitle,bannerLink,openType);
            }
        };

        //schedule timer task
        new java.util.Timer().schedule(timer, 5000);
    }

    /**
     * Fetches and decodes an image over an HTTP connection. Any exception, including one from a
     * null or malformed link or a non-HTTP scheme failing the HttpURLConnection cast, is printed
     * and yields null.
     */
    public Bitmap downloadBitmap(String link) {
        Bitmap bm = null;
        try {
            URL url = new URL(link);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // decodeStream can also return null without throwing when the response is not a
            // decodable image.
            bm = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bm;
    }

    private void showNotification(final String title, final String message, final Bitmap image, final String bannerTitle, final String link, final String openType) {
        Intent intent = null;

        if (!bannerTitle.equals("") && image!=null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // link is the b_link value, or "" when that key was absent.
            intent.setData(Uri.parse(link));
            // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
            PendingIntent launchIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_layout);
            NotificationCompat.Builder notifiBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(launchIntent)
                    .setContent(notificationView);

            // The same downloaded bitmap fills both the icon and the large image slot; all four
            // views are set before build() is called.
            notificationView.setImageViewBitmap(R.id.img_icon,image);
            notificationView.setImageViewBitmap(R.id.img_large,image);
            notificationView.setTextViewText(R.id.txt_title,title);
            notificationView.setTextViewText(R.id.txt_decs,message);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (!openType.equals("") && openType.equals("0")) {
                // Every post uses id 0, so a new notification replaces one from this service that
                // is still on screen.
                notificationManager.notify(0, notifiBuilder.build());
            }
            else if (!openType.equals("") && openType.equals("1")) {
                // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; no
                // notification is posted in this case.
                Intent oreoIntent = new Intent(getApplicationContext(), MainActivity.class);
                oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(oreoIntent);
            }
            else
            if (!openType.equals("") && openType.equals("2")) {
                try {
                    // links starting with "http" are opened in Chrome
                    String httpStr = link.substring(0, Math.min(link.length(), 4));

                    if(httpStr.equals("http")) {
                        Intent browserIntent = new Intent(Intent.ACTION_MAIN);
                        // Targets Chrome's launcher activity explicitly; when it can't be found,
                        // startActivity throws ActivityNotFoundException and the catch below
                        // retries with a plain ACTION_VIEW intent resolved by the system.
                        browserIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                        browserIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        browserIntent.setData(Uri.parse(link));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browserIntent);
                    }
                    else {
                        Intent oreoIntent = new Intent(Intent.ACTION_VIEW);
                        oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        oreoIntent.setData(Uri.parse(link));
                        startActivity(oreoIntent);
                    }
                }
                catch (ActivityNotFoundException e) {
                    Intent oreoIntent = new Intent(Intent.ACTION_VIEW);
                    oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    oreoIntent.setData(Uri.parse(link));
                    startActivity(oreoIntent);
                }
            }
            else
                notificationManager.notify(0, notifiBuilder.build());

        }
        else if (bannerTitle.equals("") && image!=null) {
            intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in its
            // task when the notification is tapped.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent launchIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The downloaded image is shown expanded with message as its summary, while the
            // launcher icon fills the large-icon slot.
            NotificationCompat.Builder notifiBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigPictureStyle().setSummaryText(message).bigPicture(image))
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(launchIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Same openType dispatch as the banner branch, here posting the big-picture
            // notification for "0" or unknown values.
            if (!openType.equals("") && openType.equals("0")) {
                notificationManager.notify(0, notifiBuilder.build());
            }
            else if (!openType.equals("") && openType.equals("1")) {
                Intent oreoIntent = new Intent(getApplicationContext(), MainActivity.class);
                oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(oreoIntent);
            }
            else
            if (!openType.equals("") && openType.equals("2")) {
                try {
                    // links starting with "http" are opened in Chrome
                    String httpStr = link.substring(0, Math.min(link.length(), 4));

                    if(httpStr.equals("http")) {
                        Intent browserIntent = new Intent(Intent.ACTION_MAIN);
                        browserIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                        browserIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        browserIntent.setData(Uri.parse(link));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browserIntent);
                    }
                    else {
                        Intent oreoIntent = new Intent(Intent.ACTION_VIEW);
                        oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        oreoIntent.setData(Uri.parse(link));
                        startActivity(oreoIntent);
                    }
                }
                catch (ActivityNotFoundException e) {
                    Intent oreoIntent = new Intent(Intent.ACTION_VIEW);
                    oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    oreoIntent.setData(Uri.parse(link));
                    startActivity(oreoIntent);
                }
            }
            else
                notificationManager.notify(0, notifiBuilder.build());
        }
        else {
            // Reached whenever image is null, whatever bannerTitle holds, so a failed download
            // always ends up here.
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent launchIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notifiBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(launchIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Same openType dispatch again, posting the plain notification for "0" or unknown
            // values.
            if (!openType.equals("") && openType.equals("0")) {
                notificationManager.notify(0, notifiBuilder.build());
            }
            else if (!openType.equals("") && openType.equals("1")) {
                Intent oreoIntent = new Intent(getApplicationContext(), MainActivity.class);
                oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(oreoIntent);
            }
            else
            if (!openType.equals("") && openType.equals("2")) {
                try {
                    // links starting with "http" are opened in Chrome
                    String httpStr = link.substring(0, Math.min(link.length(), 4));

                    if(httpStr.equals("http")) {
                        Intent browserIntent = new Intent(Intent.ACTION_MAIN);
                        browserIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                        browserIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        browserIntent.setData(Uri.parse(link));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browserIntent);
                    }
                    else {
                        Intent oreoIntent = new Intent(Intent.ACTION_VIEW);
                        oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        oreoIntent.setData(Uri.parse(link));
                        startActivity(oreoIntent);
                    }
                }
                catch (ActivityNotFoundException e) {
                    Intent oreoIntent = new Intent(Intent.ACTION_VIEW);
                    oreoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    oreoIntent.setData(Uri.parse(link));
                    startActivity(oreoIntent);
                }
            }
            else
                notificationManager.notify(0, notifiBuilder.build());
        }
    }
}
