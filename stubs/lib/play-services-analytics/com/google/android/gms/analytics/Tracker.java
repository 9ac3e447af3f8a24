// Stand-in for Google Analytics (com.google.android.gms.analytics), whose implementation Maven Central does not serve: only the members the app calls.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Sends hits for one tracking id. There is no collection server here, so each hit is written to
 * the log with its tracking id.
 */
public class Tracker {

    private final String trackingId;
    private boolean exceptionReporting, advertisingIdCollection, autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public void send(Map<String, String> hit) {
        Log.i("GAv4", trackingId + " " + hit);
    }
}
