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

import com.FenroTro.R;
import com.caldano.SplashScreenActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NotificationHelper {

    protected int notificationId, pictureNotificationId, htmlNotificationId;
    Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public void showNotification(String message) {

        notificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notif = null;
        if (Build.VERSION.SDK_INT > 16) {
            androidx.core.app.j.e_2 mBuilder = new androidx.core.app.j.e_2(context);
            mBuilder.e(R.drawable.notification_icon);
            mBuilder.b(context.getResources().getString(
                    R.string.app_name));
            androidx.core.app.j.c_2 bigtext = new androidx.core.app.j.c_2();
            bigtext.a(message);
            mBuilder.a(bigtext);
            mBuilder.a(true);
            mBuilder.b(-1);
            mBuilder.a((CharSequence) message);

            // reopen the running task if it belongs to this app, else start from the splash screen
            PendingIntent pi;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = (activityManager.getRunningTasks(1).get(0)).baseActivity;
            if (cn.getPackageName().contains("com.FenroTro")) {
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent intent = new Intent(context, SplashScreenActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.a(pi);
            notif = mBuilder.a();
        } else {
            androidx.core.app.j.e_2 mBuilder = new androidx.core.app.j.e_2(context);
            mBuilder.e(R.drawable.notification_icon);
            mBuilder.b(context.getResources().getString(
                    R.string.app_name));
            mBuilder.a(true);
            mBuilder.b(-1);
            mBuilder.a((CharSequence) message);

            PendingIntent pi;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = (activityManager.getRunningTasks(1).get(0)).baseActivity;
            if (cn.getPackageName().contains("com.FenroTro")) {
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent intent = new Intent(context, SplashScreenActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.a(pi);
            notif = mBuilder.a();
        }
        notificationManager.notify(notificationId, notif);
    }


    @SuppressLint("WrongConstant")
    public void showPictureNotification(String message, String promoUrl) {

        pictureNotificationId = (int) System.currentTimeMillis();


        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        androidx.core.app.j.b_2 s = new androidx.core.app.j.b_2();
        s.a(context.getResources().getString(R.string.app_name));

        Bitmap remote_picture = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            URL url = new URL(message);
            remote_picture = BitmapFactory.decodeStream((InputStream) url.getContent());
        } catch (IOException e) {
            e.printStackTrace();
        }
        s.b(remote_picture);


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(promoUrl));
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        androidx.core.app.j.e_2 builder = new androidx.core.app.j.e_2(context);
        builder.e(R.drawable.notification_icon);
        builder.a(contentIntent);
        builder.a((CharSequence) message);
        builder.b(context.getResources().getString(R.string.app_name));
        builder.a(true);
        builder.b(-1);
        builder.a(s);
        Notification notif = builder.a();

        notificationManager.notify(pictureNotificationId, notif);

    }


    @SuppressLint("WrongConstant")
    public void showTextNotification(String message) {
        notificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Notification notif = null;
        if (Build.VERSION.SDK_INT > 16) {
            androidx.core.app.j.e_2 mBuilder = new androidx.core.app.j.e_2(context);
            mBuilder.e(R.drawable.notification_icon);
            mBuilder.b(context.getResources().getString(
                    R.string.app_name));
            androidx.core.app.j.c_2 bigtext = new androidx.core.app.j.c_2();
            bigtext.a(message);
            mBuilder.a(bigtext);
            mBuilder.a(true);
            mBuilder.b(-1);
            mBuilder.a((CharSequence) message);
            notif = mBuilder.a();
        } else {
            androidx.core.app.j.e_2 mBuilder = new androidx.core.app.j.e_2(context);
            mBuilder.e(R.drawable.notification_icon);
            mBuilder.b(context.getResources().getString(
                    R.string.app_name));
            mBuilder.a(true);
            mBuilder.b(-1);
            mBuilder.a((CharSequence) message);
            notif = mBuilder.a();
        }
        notificationManager.notify(notificationId, notif);

    }

    @SuppressLint("WrongConstant")
    public void showHtmlNotification(String promoUrl, String message) {
        htmlNotificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationMessage = "<html>\n<b> <a href=\"\">\n" + message + "</a> </b>\n</html>";
        androidx.core.app.j.e_2 builder = new androidx.core.app.j.e_2(context);

        builder.a(true);
        builder.e(R.drawable.notification_icon);
        builder.a(Html.fromHtml(notificationMessage));
        builder.b(-1);
        builder.b(context.getResources().getString(R.string.app_name));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(promoUrl));

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(contentIntent);
        notificationManager.notify(htmlNotificationId, builder.a());
    }
}
