package com.caldano.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored PAN, first-login flag and device type that AppUtils keeps for the signed-in user,
 * held as JSON fields (setting one can throw JSONException).
 */
public class KeyValueHolder extends JSONObject {

    public void setPan(String pan) throws JSONException {
        put("pan", pan);
    }

    public String getFirstLogin() {
        return optString("firstLogin", null);
    }

    public void setFirstLogin(String firstLogin) throws JSONException {
        put("firstLogin", firstLogin);
    }

    public String getDeviceType() {
        return optString("deviceType", null);
    }

    public void setDeviceType(String deviceType) throws JSONException {
        put("deviceType", deviceType);
    }
}
