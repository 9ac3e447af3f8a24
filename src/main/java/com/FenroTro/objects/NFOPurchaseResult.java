/*
 * Moves one NfoPurchase through an Android Parcel as 20 strings. writeToParcel emits getField1 to
 * getField20 in order, and the Parcel constructor, reached from CREATOR, reads them back into
 * setField1 to setField20 on a new NfoPurchase. Values are paired only by position, so both lists
 * must keep the same order and length.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NFOPurchaseResult implements Parcelable {
    private NfoPurchase mNfoPurchase;

    /**
     * Keeps the caller's reference without copying or checking it. A null here makes writeToParcel
     * throw on its first getter call.
     */
    public NFOPurchaseResult(NfoPurchase nfoPurchase){
        this.mNfoPurchase=nfoPurchase;
    }

    public NfoPurchase getNfoPurchase() {
        return mNfoPurchase;
    }

    /**
     * Protected, so outside this package and its subclasses, instances can be rebuilt from a
     * parcel only through CREATOR. Every call creates a fresh NfoPurchase rather than reusing one.
     */
    protected NFOPurchaseResult(Parcel in) {
        mNfoPurchase = new NfoPurchase();
        mNfoPurchase.setField1((in.readString()));
        mNfoPurchase.setField2((in.readString()));
        mNfoPurchase.setField3((in.readString()));
        mNfoPurchase.setField4((in.readString()));
        mNfoPurchase.setField5((in.readString()));
        mNfoPurchase.setField6((in.readString()));
        mNfoPurchase.setField7((in.readString()));
        mNfoPurchase.setField8((in.readString()));
        mNfoPurchase.setField9((in.readString()));
        mNfoPurchase.setField10((in.readString()));
        mNfoPurchase.setField11((in.readString()));
        mNfoPurchase.setField12((in.readString()));
        mNfoPurchase.setField13((in.readString()));
        mNfoPurchase.setField14((in.readString()));
        mNfoPurchase.setField15((in.readString()));
        mNfoPurchase.setField16((in.readString()));
        mNfoPurchase.setField17((in.readString()));
        mNfoPurchase.setField18((in.readString()));
        mNfoPurchase.setField19((in.readString()));
        mNfoPurchase.setField20((in.readString()));
    }




    public static final Creator<NFOPurchaseResult> CREATOR = new Creator<NFOPurchaseResult>() {
        @Override
        public NFOPurchaseResult createFromParcel(Parcel in) {
            return new NFOPurchaseResult(in);
        }

        @Override
        public NFOPurchaseResult[] newArray(int size) {
            return new NFOPurchaseResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mNfoPurchase.getField1());
        parcel.writeString(mNfoPurchase.getField2());
        parcel.writeString(mNfoPurchase.getField3());
        parcel.writeString(mNfoPurchase.getField4());
        parcel.writeString(mNfoPurchase.getField5());
        parcel.writeString(mNfoPurchase.getField6());
        parcel.writeString(mNfoPurchase.getField7());
        parcel.writeString(mNfoPurchase.getField8());
        parcel.writeString(mNfoPurchase.getField9());
        parcel.writeString(mNfoPurchase.getField10());
        parcel.writeString(mNfoPurchase.getField11());
        parcel.writeString(mNfoPurchase.getField12());
        parcel.writeString(mNfoPurchase.getField13());
        parcel.writeString(mNfoPurchase.getField14());
        parcel.writeString(mNfoPurchase.getField15());
        parcel.writeString(mNfoPurchase.getField16());
        parcel.writeString(mNfoPurchase.getField17());
        parcel.writeString(mNfoPurchase.getField18());
        parcel.writeString(mNfoPurchase.getField19());
        parcel.writeString(mNfoPurchase.getField20());
    }
}
