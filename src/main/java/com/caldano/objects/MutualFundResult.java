/*
 * Moves three strings (scheme code, scheme name and fund type) through an Android Parcel; the
 * constructor reads them back in the same order that writeToParcel writes them.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class MutualFundResult implements Parcelable {

    protected String schemeCode;
    protected String schemeName;
    protected String fundType;

    /**
     * This is the only constructor, so every instance, a subclass's included, starts by reading
     * three strings from a parcel.
     */
    public MutualFundResult(Parcel in) {
        this.schemeCode = in.readString();
        this.schemeName = in.readString();
        this.fundType = in.readString();
    }

    public static final Creator<MutualFundResult> CREATOR = new Creator<MutualFundResult>() {
        @Override
        public MutualFundResult createFromParcel(Parcel in) {
            return new MutualFundResult(in);
        }

        @Override
        public MutualFundResult[] newArray(int size) {
            return new MutualFundResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(schemeCode);
        dest.writeString(schemeName);
        dest.writeString(fundType);
    }
}
