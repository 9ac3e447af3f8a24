/*
 * Carries five strings, set once by the public constructor, between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the fields in the same order (status,
 * pan, url, name, dob), and the platform calls CREATOR to rebuild an instance from that stream.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The FATCA or Aadhaar-link status of one PAN (CHECK_FATCA_STATUS, link/seeding rows): status,
 * PAN, the URL to complete it and the investor's name and date of birth.
 */
public class CheckFATCAStatusResult implements Parcelable {
    private String status;
    private String pan;
    private String url;
    private String name;
    private String dob;

    public CheckFATCAStatusResult(String status, String pan, String url, String name, String dob) {
        this.status = status;
        this.pan = pan;
        this.url = url;
        this.name = name;
        this.dob = dob;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value into the wrong field.
     */
    protected CheckFATCAStatusResult(Parcel in) {
        status = in.readString();
        pan = in.readString();
        url = in.readString();
        name = in.readString();
        dob = in.readString();
    }

    public static final Creator<CheckFATCAStatusResult> CREATOR = new Creator<CheckFATCAStatusResult>() {
        @Override
        public CheckFATCAStatusResult createFromParcel(Parcel in) {
            return new CheckFATCAStatusResult(in);
        }

        @Override
        public CheckFATCAStatusResult[] newArray(int size) {
            return new CheckFATCAStatusResult[size];
        }
    };

    public String getStatus() {
        return status;
    }

    /**
     * Returns status, the same value as getStatus.
     */
    public String getInvestorCategory() {
        return status;
    }

    public String getPan() {
        return pan;
    }

    public String getPanNumber() {
        return pan;
    }

    public String getFatcaUrl() {
        return url;
    }

    /**
     * Returns url, the same value as getFatcaUrl.
     */
    public String getFatcaStatus() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(pan);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(dob);
    }
}
