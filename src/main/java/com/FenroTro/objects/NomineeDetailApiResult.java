/*
 * Moves one NomineeDetailApi through an Android Parcel as four strings, written from getField1 to
 * getField4 and read back in that order into a newly created instance by the CREATOR path.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NomineeDetailApiResult implements Parcelable {

    /**
     * In this class the field is read only by writeToParcel, which requires it to be non-null.
     */
    private NomineeDetailApi mNomineeDetailApi;

    public NomineeDetailApiResult(NomineeDetailApi nomineeDetailApi){
        this.mNomineeDetailApi=nomineeDetailApi;
    }

    /**
     * The four reads must match the four writes one for one, since values are matched only by
     * position.
     */
    public NomineeDetailApiResult(Parcel in) {
        mNomineeDetailApi=new NomineeDetailApi();
        mNomineeDetailApi.setField1((in.readString()));
        mNomineeDetailApi.setField2((in.readString()));
        mNomineeDetailApi.setField3((in.readString()));
        mNomineeDetailApi.setField4((in.readString()));
    }

    public static final Creator<NomineeDetailApiResult> CREATOR = new Creator<NomineeDetailApiResult>() {
        @Override
        public NomineeDetailApiResult createFromParcel(Parcel in) {
            return new NomineeDetailApiResult(in);
        }

        @Override
        public NomineeDetailApiResult[] newArray(int size) {
            return new NomineeDetailApiResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mNomineeDetailApi.getField1());
        parcel.writeString(mNomineeDetailApi.getField2());
        parcel.writeString(mNomineeDetailApi.getField3());
        parcel.writeString(mNomineeDetailApi.getField4());
    }
}
