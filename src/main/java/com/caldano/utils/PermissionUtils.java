package com.caldano.utils;

import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * True when the request returned at least one result and every permission was granted.
     */
    public static boolean arePermissionsGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
