/*
 * Posts four kinds of notifications through NotificationManager. Each show method fetches the
 * manager, takes a new id from the current time, and builds a notification with the app name as
 * title, the small icon, auto-cancel and default sound, vibration and lights. showNotification and
 * showTextNotification use an expandable big-text style above Jelly Bean; only showNotification
 * adds a tap action, which returns to the app's running task or starts the splash screen. The
 * picture and HTML variants open promoUrl on tap, and the picture variant first downloads its
 * image on the calling thread.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.FenroTro.R;
import com.caldano.SplashScreenActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class NotificationHelper {

    /**
     * Each show method overwrites its field with the id it just used; showNotification and
     * showTextNotification share notificationId.
     */
    protected int notificationId, pictureNotificationId, htmlNotificationId;
    Context context;
    /**
     * Reassigned in every show method, so no setup call is needed first.
     */
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public void showNotification(String message) {

        // The cast keeps the low 32 bits of the time, so calls in different milliseconds get
        // different ids, while two in the same millisecond share one and the second replaces the
        // first.
        notificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notif = null;
        // Both branches are the same except that the newer one adds BigTextStyle, so long messages
        // can expand.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(context.getResources().getString(
                    R.string.app_name));
            NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();
            bigtext.bigText(message);
            mBuilder.setStyle(bigtext);
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setContentText(message);

            // reopen the running task if it belongs to this app, else start from the splash screen
            PendingIntent pi;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // On newer platform versions, getRunningTasks is limited to the caller's own tasks, so
            // cn is usually this app's task or null.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).baseActivity;
            // Matches by package-name substring; a null or foreign base activity falls through to
            // the splash screen.
            if (cn != null && cn.getPackageName().contains("com.FenroTro")) {
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and
                // refreshes it, FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE stops other
                // apps from changing it.
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                Intent intent = new Intent(context, SplashScreenActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(pi);
            notif = mBuilder.build();
        } else {
            // Older-platform branch: plain content text only, with the same tap routing as above.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(context.getResources().getString(
                    R.string.app_name));
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setContentText(message);

            PendingIntent pi;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).baseActivity;
            if (cn != null && cn.getPackageName().contains("com.FenroTro")) {
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                Intent intent = new Intent(context, SplashScreenActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(pi);
            notif = mBuilder.build();
        }
        // Posting under a fresh id adds a new notification instead of replacing an earlier one.
        notificationManager.notify(notificationId, notif);
    }


    @SuppressLint("WrongConstant")
    public void showPictureNotification(String message, String promoUrl) {

        pictureNotificationId = (int) System.currentTimeMillis();


        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
        s.setBigContentTitle(context.getResources().getString(R.string.app_name));

        Bitmap remote_picture = null;

        // permitAll lifts StrictMode checks so the network read below can run on the current
        // thread; the policy stays set on that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            // The message string is used as the image URL and is also shown as the content text.
            URL url = new URL(message);
            // try-with-resources closes the stream; an IOException, including a malformed URL,
            // leaves remote_picture null and the notification is still posted.
            try (InputStream in = (InputStream) url.getContent()) {
                remote_picture = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        s.bigPicture(remote_picture);


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(promoUrl));
        // PendingIntents match on action and data, so a different promoUrl gets its own
        // PendingIntent rather than updating an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentIntent(contentIntent);
        builder.setContentText(message);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setStyle(s);
        Notification notif = builder.build();

        notificationManager.notify(pictureNotificationId, notif);

    }


    @SuppressLint("WrongConstant")
    public void showTextNotification(String message) {
        // Shares notificationId with showNotification; the notification has no content intent, so
        // tapping it only dismisses it.
        notificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Notification notif = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(context.getResources().getString(
                    R.string.app_name));
            NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();
            bigtext.bigText(message);
            mBuilder.setStyle(bigtext);
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setContentText(message);
            notif = mBuilder.build();
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(context.getResources().getString(
                    R.string.app_name));
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setContentText(message);
            notif = mBuilder.build();
        }
        notificationManager.notify(notificationId, notif);

    }

    @SuppressLint("WrongConstant")
    public void showHtmlNotification(String promoUrl, String message) {
        htmlNotificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is wrapped in a bold anchor with an empty href, so fromHtml gives bold,
        // link-styled text; the tap action comes from the content intent, not the anchor.
        String notificationMessage = "<html>\n<b> <a href=\"\">\n" + message + "</a> </b>\n</html>";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentText(Html.fromHtml(notificationMessage));
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(promoUrl));

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        notificationManager.notify(htmlNotificationId, builder.build());
    }
}
