package com.caldano;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.d_2;

public class AnalyticsHelper {

    private static Tracker tracker;

    public static void initAnalytics(Activity activity) {
        try {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
            analytics.a(1800);
            tracker = analytics.newTracker("UA-00000000-0");
            tracker.c(true);
            tracker.a(true);
            tracker.b(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackScreen(Activity activity,String label)
    {
        try {
            d_2 builder = new d_2();
            builder.b(activity.getClass().getSimpleName());
            builder.a(label);
            tracker.a(builder.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
