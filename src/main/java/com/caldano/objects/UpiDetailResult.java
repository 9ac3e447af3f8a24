/*
 * Parcels a NameValuePair as two strings, merchant name then handle name, and rebuilds a new
 * NameValuePair from them in the same order.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class UpiDetailResult implements Parcelable {

    public static final Creator<UpiDetailResult> CREATOR = new Creator<UpiDetailResult>() {
        @Override
        public UpiDetailResult createFromParcel(Parcel in) {
            return new UpiDetailResult(in);
        }

        @Override
        public UpiDetailResult[] newArray(int size) {
            return new UpiDetailResult[size];
        }
    };
    private NameValuePair upiDetail;

    /**
     * Both slots are strings, so swapping these two reads would not fail. It would exchange
     * merchant and handle.
     */
    public UpiDetailResult(Parcel in) {
        upiDetail = new NameValuePair();
        upiDetail.setMerchantName(in.readString());
        upiDetail.setHandleName(in.readString());
    }

    /**
     * Stores the caller's object without copying it.
     */
    public UpiDetailResult(NameValuePair upiDetail) {
        this.upiDetail = upiDetail;
    }

    public NameValuePair getUpiDetail() {
        return upiDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(upiDetail.getMerchantName());
        dest.writeString(upiDetail.getHandleName());
    }
}
