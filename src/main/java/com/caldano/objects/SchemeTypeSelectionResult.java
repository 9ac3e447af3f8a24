package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder for a scheme's code, name and type, passed through a Parcel.
 */
public class SchemeTypeSelectionResult implements Parcelable {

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
    private String schemeCode;
    private String schemeName;
    private String schemeType;

    /**
     * Order is code, name, type, the same as the constructor arguments and writeToParcel.
     */
    public SchemeTypeSelectionResult(Parcel in) {
        schemeCode = in.readString();
        schemeName = in.readString();
        schemeType = in.readString();
    }

    public SchemeTypeSelectionResult(String schemeCode, String schemeName, String schemeType) {
        this.schemeCode = schemeCode;
        this.schemeName = schemeName;
        this.schemeType = schemeType;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSchemeName() {
        return schemeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeCode);
        dest.writeString(schemeName);
        dest.writeString(schemeType);
    }
}
