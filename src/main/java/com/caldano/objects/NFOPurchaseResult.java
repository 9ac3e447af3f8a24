/*
 * Moves a ConfigRecord through an Android Parcel. writeToParcel emits the record's strings in
 * value order, and the protected Parcel constructor, reached through CREATOR, reads them back into
 * a new ConfigRecord in that same order. Both directions use the purchase field, which getPurchase
 * and getNfoDetail each return as the same reference.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels a ConfigRecord as its 20 string fields, value1 to value20, identified only by position.
 */
public class NFOPurchaseResult implements Parcelable {
    private ConfigRecord purchase;

    /**
     * Keeps the caller's reference without copying. If the reference is null, writeToParcel throws
     * a NullPointerException at its first getter call.
     */
    public NFOPurchaseResult(ConfigRecord purchase) {
        this.purchase = purchase;
    }

    /**
     * Protected, so apart from CREATOR only subclasses and code in this package can call it. Its
     * twenty reads must line up one-for-one with the twenty writes below; reading value2 before
     * value1, for instance, would swap those two fields.
     */
    protected NFOPurchaseResult(Parcel in) {
        purchase = new ConfigRecord();

        purchase.setValue1(in.readString());
        purchase.setValue2(in.readString());
        purchase.setValue3(in.readString());
        purchase.setValue4(in.readString());
        purchase.setValue5(in.readString());
        purchase.setValue6(in.readString());
        purchase.setValue7(in.readString());
        purchase.setValue8(in.readString());
        purchase.setValue9(in.readString());
        purchase.setValue10(in.readString());
        purchase.setValue11(in.readString());
        purchase.setValue12(in.readString());
        purchase.setValue13(in.readString());
        purchase.setValue14(in.readString());
        purchase.setValue15(in.readString());
        purchase.setValue16(in.readString());
        purchase.setValue17(in.readString());
        purchase.setValue18(in.readString());
        purchase.setValue19(in.readString());
        purchase.setValue20(in.readString());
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

    public ConfigRecord getPurchase() {
        return purchase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The flag argument is ignored, and the same twenty strings are written whatever its
        // value. A null value is written as null and read back as null.
        dest.writeString(purchase.getValue1());
        dest.writeString(purchase.getValue2());
        dest.writeString(purchase.getValue3());
        dest.writeString(purchase.getValue4());
        dest.writeString(purchase.getValue5());
        dest.writeString(purchase.getValue6());
        dest.writeString(purchase.getValue7());
        dest.writeString(purchase.getValue8());
        dest.writeString(purchase.getValue9());
        dest.writeString(purchase.getValue10());
        dest.writeString(purchase.getValue11());
        dest.writeString(purchase.getValue12());
        dest.writeString(purchase.getValue13());
        dest.writeString(purchase.getValue14());
        dest.writeString(purchase.getValue15());
        dest.writeString(purchase.getValue16());
        dest.writeString(purchase.getValue17());
        dest.writeString(purchase.getValue18());
        dest.writeString(purchase.getValue19());
        dest.writeString(purchase.getValue20());
    }

    /**
     * Returns the same object as getPurchase.
     */
    public ConfigRecord getNfoDetail() {
        return purchase;
    }
}
