package com.caldano.helpers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Finds the device's position for the branch locator. It asks for the location permission with
 * request code 1, whose answer the host activity passes back to onLocationPermissionResult, and
 * hands the newest last known position (or null) to its callback.
 */
public class DataLoader {

    public interface Callback {
        void onLocationLoaded(Location location);
    }

    private final Activity activity;
    private final Callback callback;

    public DataLoader(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionResult(true);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @SuppressLint("MissingPermission")
    public void onLocationPermissionResult(boolean granted) {
        Location newest = null;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (granted && manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        }
        callback.onLocationLoaded(newest);
    }
}
