/*
 * Checks whether device location is on. From KitKat on, it reads the secure LOCATION_MODE setting,
 * treats any mode other than off as enabled, and returns false if the setting is missing. On older
 * releases, any non-empty list of allowed providers counts as enabled.
 */
package com.caldano.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class LocationUtil {
    
    public static boolean isLocationEnabled(Context context) {
        int locationMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
