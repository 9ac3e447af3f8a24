/*
 * Sends one NavDividend through an Android Parcel as 10 strings. They are written from getField1
 * to getField10 and read back in the same order into setField1 to setField10 of a newly created
 * NavDividend. Position is the only link between a written value and its setter.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NavDividendResult implements Parcelable {
    private NavDividend mNavDividend;

    public NavDividendResult(NavDividend navDividend){
        this.mNavDividend=navDividend;
    }

    public NavDividend getNavDividend() {
        return mNavDividend;
    }


    /**
     * Example: the fourth readString returns what getField4 wrote. Swapping two reads here would
     * put each value into the other's setter with no error raised.
     */
    public NavDividendResult(Parcel in) {
        mNavDividend = new NavDividend();
        mNavDividend.setField1((in.readString()));
        mNavDividend.setField2((in.readString()));
        mNavDividend.setField3((in.readString()));
        mNavDividend.setField4((in.readString()));
        mNavDividend.setField5((in.readString()));
        mNavDividend.setField6((in.readString()));
        mNavDividend.setField7((in.readString()));
        mNavDividend.setField8((in.readString()));
        mNavDividend.setField9((in.readString()));
        mNavDividend.setField10((in.readString()));
    }

    public static final Creator<NavDividendResult> CREATOR = new Creator<NavDividendResult>() {
        @Override
        public NavDividendResult createFromParcel(Parcel in) {
            return new NavDividendResult(in);
        }

        @Override
        public NavDividendResult[] newArray(int size) {
            return new NavDividendResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null mNavDividend fails at the first getter, before any string is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mNavDividend.getField1());
        parcel.writeString(mNavDividend.getField2());
        parcel.writeString(mNavDividend.getField3());
        parcel.writeString(mNavDividend.getField4());
        parcel.writeString(mNavDividend.getField5());
        parcel.writeString(mNavDividend.getField6());
        parcel.writeString(mNavDividend.getField7());
        parcel.writeString(mNavDividend.getField8());
        parcel.writeString(mNavDividend.getField9());
        parcel.writeString(mNavDividend.getField10());
    }
}
