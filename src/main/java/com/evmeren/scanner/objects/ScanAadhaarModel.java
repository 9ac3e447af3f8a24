/*
 * Write-only request body for a QR scan: callers set the scanned QR text plus mobile, email, pan
 * and the device and OS ids, and Gson serializes the private fields under snake_case keys. There
 * are no getters, and unset fields stay null and are left out of Gson output by default.
 */
package com.evmeren.scanner.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScanAadhaarModel {

    @Expose
    @SerializedName("flag")
    private String flag;

    @Expose
    @SerializedName("application_name")
    private String applicationName;

    /**
     * The JSON key is spelled differently from the field name; the key string, not the field name,
     * is what goes into the JSON, so it must stay as written.
     */
    @Expose
    @SerializedName("aadhar_scan_qrcode")
    private String aadhaarScanQrcode;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("pan")
    private String pan;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("os_id")
    private String osId;


    public final void setAadhaarScanQrcode(String aadhaarScanQrcode) {
        this.aadhaarScanQrcode = aadhaarScanQrcode;
    }

    public final void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setOsId(String osId) {
        this.osId = osId;
    }

    public final void setPan(String pan) {
        this.pan = pan;
    }
}
