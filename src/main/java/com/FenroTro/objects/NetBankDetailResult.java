/*
 * Carries one NetBankDetail through an Android Parcel as 12 strings. writeToParcel writes
 * getField1 to getField12 in order, and the Parcel constructor, called from CREATOR, reads them
 * back into setField1 to setField12 of a fresh NetBankDetail. The two methods must keep the same
 * order and count.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NetBankDetailResult implements Parcelable {
    private NetBankDetail mNetBankDetail;

    /**
     * Stores the given reference directly. getNetBankDetail returns that same object, so edits
     * made through either reference are what writeToParcel later sends.
     */
    public NetBankDetailResult(NetBankDetail NetDetail){
        this.mNetBankDetail=NetDetail;
    }

    public NetBankDetail getNetBankDetail(){
        return mNetBankDetail;
    }

    /**
     * Builds a new NetBankDetail and fills it from 12 consecutive strings. A null written for any
     * field comes back as null.
     */
    public NetBankDetailResult(Parcel in) {
        mNetBankDetail = new NetBankDetail();
        mNetBankDetail.setField1((in.readString()));
        mNetBankDetail.setField2((in.readString()));
        mNetBankDetail.setField3((in.readString()));
        mNetBankDetail.setField4((in.readString()));
        mNetBankDetail.setField5((in.readString()));
        mNetBankDetail.setField6((in.readString()));
        mNetBankDetail.setField7((in.readString()));
        mNetBankDetail.setField8((in.readString()));
        mNetBankDetail.setField9((in.readString()));
        mNetBankDetail.setField10((in.readString()));
        mNetBankDetail.setField11((in.readString()));
        mNetBankDetail.setField12((in.readString()));
    }

    public static final Creator<NetBankDetailResult> CREATOR = new Creator<NetBankDetailResult>() {
        @Override
        public NetBankDetailResult createFromParcel(Parcel in) {
            return new NetBankDetailResult(in);
        }

        @Override
        public NetBankDetailResult[] newArray(int size) {
            return new NetBankDetailResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly the 12 strings the Parcel constructor reads. A new field has to be added at
     * the same position in both lists.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString((mNetBankDetail.getField1()));
        parcel.writeString((mNetBankDetail.getField2()));
        parcel.writeString((mNetBankDetail.getField3()));
        parcel.writeString((mNetBankDetail.getField4()));
        parcel.writeString((mNetBankDetail.getField5()));
        parcel.writeString((mNetBankDetail.getField6()));
        parcel.writeString((mNetBankDetail.getField7()));
        parcel.writeString((mNetBankDetail.getField8()));
        parcel.writeString((mNetBankDetail.getField9()));
        parcel.writeString((mNetBankDetail.getField10()));
        parcel.writeString((mNetBankDetail.getField11()));
        parcel.writeString((mNetBankDetail.getField12()));
    }
}
