/*
 * Reports whether the active network is connected and, as a side effect of each check, stores a
 * device IP address in CamsApplication. saveIpAddress scans every network: if Wi-Fi is connected
 * it takes the Wi-Fi address from WifiManager, otherwise if mobile data is connected it takes the
 * first non-loopback interface address. If neither is connected, or no address is found, the
 * stored value is a fixed not-found text.
 */
package com.caldano.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.caldano.CamsApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * Returns the first non-loopback address across all interfaces, in whatever order the platform
     * lists them, so it may be IPv6 or come from any interface.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().trim();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "IP Address Not Found";
    }

    private static void saveIpAddress(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiAvailable = false;
        boolean isMobileAvailable = false;
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        // Both flags are set independently; when both are true, Wi-Fi wins below.
        for (NetworkInfo anInfo : info) {
            if (anInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (anInfo.isConnected()) {
                    isWifiAvailable = true;
                }
            if (anInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (anInfo.isConnected()) {
                    isMobileAvailable = true;
                }
        }
        String ipAddress = "IP Address Not Found";
        if (isWifiAvailable) {
            ipAddress = getWifiIpAddress(context);
        } else if (isMobileAvailable) {
            ipAddress = getLocalIpAddress();
        }
        CamsApplication.setIpAddress(ipAddress);
    }

    public static boolean isNetworkConnected(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The IP is saved before the result is returned, whether or not a network is connected.
        saveIpAddress(context);
        return (networkInfo != null && networkInfo.isConnected());
    }

    private static String getWifiIpAddress(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = manager.getConnectionInfo();
        return Formatter.formatIpAddress(wInfo.getIpAddress());
    }
}
