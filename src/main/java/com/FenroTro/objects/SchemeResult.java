/*
 * Wraps a Scheme as a Parcelable. writeToParcel emits its eight string values in order, and the
 * parcel constructor, reached through CREATOR, reads the same eight back into a new Scheme.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SchemeResult implements Parcelable {
    private Scheme scheme;

    public static final Parcelable.Creator<SchemeResult> CREATOR = new Parcelable.Creator<SchemeResult>() {
        @Override
        public SchemeResult createFromParcel(Parcel in) {
            return new SchemeResult(in);
        }
        @Override
        public SchemeResult[] newArray(int size) {
            return new SchemeResult[size];
        }
    };

    /**
     * Assumes the parcel holds exactly the eight strings written by writeToParcel, in the same
     * order. Reading any other layout assigns values to the wrong fields.
     */
    public SchemeResult(Parcel in) {
        scheme = new Scheme();
        scheme.setFirstValue(in.readString());
        scheme.setSecondValue(in.readString());
        scheme.setThirdValue(in.readString());
        scheme.setFourthValue(in.readString());
        scheme.setFifthValue(in.readString());
        scheme.setSixthValue(in.readString());
        scheme.setSeventhValue(in.readString());
        scheme.setEighthValue(in.readString());
    }

    /**
     * Stores the given scheme by reference. It must be non-null before writeToParcel is called.
     */
    public SchemeResult(Scheme summary){
        this.scheme = summary;
    }

    public Scheme getScheme() {
        return scheme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(scheme.getFirstValue());
        parcel.writeString(scheme.getSecondValue());
        parcel.writeString(scheme.getThirdValue());
        parcel.writeString(scheme.getFourthValue());
        parcel.writeString(scheme.getFifthValue());
        parcel.writeString(scheme.getSixthValue());
        parcel.writeString(scheme.getSeventhValue());
        parcel.writeString(scheme.getEighthValue());
    }
}
