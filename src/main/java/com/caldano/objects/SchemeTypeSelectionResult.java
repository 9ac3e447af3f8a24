/*
 * Holds three strings, set once from the three-argument constructor or from a Parcel. They are
 * exposed only through getters, so an instance does not change after creation.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder for a scheme type, its Y/N selection flag and its available amount, passed through a
 * Parcel.
 */
public class SchemeTypeSelectionResult implements Parcelable {

    /**
     * Each unparcel builds a new instance through the Parcel constructor.
     */
    public static final Creator<SchemeTypeSelectionResult> CREATOR = new Creator<SchemeTypeSelectionResult>() {
        @Override
        public SchemeTypeSelectionResult createFromParcel(Parcel in) {
            return new SchemeTypeSelectionResult(in);
        }

        @Override
        public SchemeTypeSelectionResult[] newArray(int size) {
            return new SchemeTypeSelectionResult[size];
        }
    };
    /**
     * Nothing in this class checks or parses these values. They are carried exactly as given, null
     * included.
     */
    private String schemeType;
    private String selectedFlag;
    private String availableAmount;

    /**
     * Order is type, flag, amount, the same as the constructor arguments and writeToParcel.
     */
    public SchemeTypeSelectionResult(Parcel in) {
        schemeType = in.readString();
        selectedFlag = in.readString();
        availableAmount = in.readString();
    }

    /**
     * Accepts any strings, including null, which writeString writes and readString gives back as
     * null.
     */
    public SchemeTypeSelectionResult(String schemeType, String selectedFlag, String availableAmount) {
        this.schemeType = schemeType;
        this.selectedFlag = selectedFlag;
        this.availableAmount = availableAmount;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getSchemeType() {
        return schemeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSelectedFlag() {
        return selectedFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeType);
        dest.writeString(selectedFlag);
        dest.writeString(availableAmount);
    }
}
