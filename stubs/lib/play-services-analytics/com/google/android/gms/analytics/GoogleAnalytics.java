// Stand-in for Google Analytics (com.google.android.gms.analytics), whose implementation Maven Central does not serve: only the members the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One instance per process; makes trackers and holds the dispatch period.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private int localDispatchPeriod = 1800;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Seconds between dispatches of the hits the trackers collect.
     */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
