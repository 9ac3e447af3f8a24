/*
 * Carries an AmcUpdated across a Parcel as five strings: writeToParcel writes first to fifth, and
 * the Parcel constructor, used by CREATOR, reads them back in that order into a new AmcUpdated.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AMCUpdatedResult implements Parcelable {

    private AmcUpdated amcUpdated;

    public AMCUpdatedResult(AmcUpdated amcUpdated) {
        this.amcUpdated = amcUpdated;
    }

    /**
     * Takes exactly five string slots; a sixth read would consume the first string of whatever
     * follows in the parcel.
     */
    public AMCUpdatedResult(Parcel in) {
        amcUpdated = new AmcUpdated();
        amcUpdated.setFirstValue(in.readString());
        amcUpdated.setSecondValue(in.readString());
        amcUpdated.setThirdValue(in.readString());
        amcUpdated.setFourthValue(in.readString());
        amcUpdated.setFifthValue(in.readString());

    }

    /**
     * newArray returns an array of nulls of the requested size for Parcel to fill when reading
     * arrays.
     */
    public static final Creator<AMCUpdatedResult> CREATOR = new Creator<AMCUpdatedResult>() {
        @Override
        public AMCUpdatedResult createFromParcel(Parcel in) {
            return new AMCUpdatedResult(in);
        }

        @Override
        public AMCUpdatedResult[] newArray(int size) {
            return new AMCUpdatedResult[size];
        }
    };

    /**
     * Returns the held object, not a copy.
     */
    public AmcUpdated getAmcUpdated() {
        return amcUpdated;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(amcUpdated.getFirstValue());
        parcel.writeString(amcUpdated.getSecondValue());
        parcel.writeString(amcUpdated.getThirdValue());
        parcel.writeString(amcUpdated.getFourthValue());
        parcel.writeString(amcUpdated.getFifthValue());
    }

}
