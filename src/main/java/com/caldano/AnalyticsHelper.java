/*
 * Keeps one static analytics tracker: initAnalytics must run before trackScreen, which sends an
 * event with the activity's simple class name as category and the label as action. Both methods
 * catch and print every exception, so calling trackScreen before initialisation only prints the
 * NullPointerException from the unset tracker.
 */
package com.caldano;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

public class AnalyticsHelper {

    private static Tracker tracker;

    public static void initAnalytics(Activity activity) {
        try {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
            // The dispatch period is in seconds, so queued hits are sent in batches every 30
            // minutes.
            analytics.setLocalDispatchPeriod(1800);
            tracker = analytics.newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackScreen(Activity activity,String label)
    {
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory(activity.getClass().getSimpleName());
            builder.setAction(label);
            tracker.send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
