package com.evmeren.scanner.objects;

import z4.a_2;
import z4.c_2;

/**
 * Setter-only: nothing here reads the values back. Mobile, email and pan are stored without format
 * checks, and null clears a field.
 */
public final class ScanAadhaarModel {

    @a_2
    @c_2("flag")
    private String flag;

    @a_2
    @c_2("application_name")
    private String applicationName;

    @a_2
    @c_2("aadhar_scan_qrcode")
    private String aadhaarScanQrcode;

    @a_2
    @c_2("mobile")
    private String mobile;

    @a_2
    @c_2("email")
    private String email;

    @a_2
    @c_2("pan")
    private String pan;

    /**
     * The device and OS identifiers are plain strings. Any value, including empty, is accepted.
     */
    @a_2
    @c_2("device_id")
    private String deviceId;

    @a_2
    @c_2("os_id")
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
