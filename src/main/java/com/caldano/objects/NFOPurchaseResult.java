package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels a ConfigRecord as its 20 string fields, Field1 to Field20, identified only by position.
 */
public class NFOPurchaseResult implements Parcelable {
    private ConfigRecord purchase;

    public NFOPurchaseResult(ConfigRecord purchase) {
        this.purchase = purchase;
    }

    /**
     * Protected, yet CREATOR can still call it because it is nested in this class. Reads must
     * match writeToParcel one-for-one. A missing read shifts every later value into the next
     * field, and the field types give no warning since all are strings.
     */
    protected NFOPurchaseResult(Parcel in) {
        purchase = new ConfigRecord();

        purchase.setField1(in.readString());
        purchase.setField2(in.readString());
        purchase.setField3(in.readString());
        purchase.setField4(in.readString());
        purchase.setField5(in.readString());
        purchase.setField6(in.readString());
        purchase.setField7(in.readString());
        purchase.setField8(in.readString());
        purchase.setField9(in.readString());
        purchase.setField10(in.readString());
        purchase.setField11(in.readString());
        purchase.setField12(in.readString());
        purchase.setField13(in.readString());
        purchase.setField14(in.readString());
        purchase.setField15(in.readString());
        purchase.setField16(in.readString());
        purchase.setField17(in.readString());
        purchase.setField18(in.readString());
        purchase.setField19(in.readString());
        purchase.setField20(in.readString());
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
        // Needs a non-null purchase; the flag has no effect on the output.
        dest.writeString(purchase.getField1());
        dest.writeString(purchase.getField2());
        dest.writeString(purchase.getField3());
        dest.writeString(purchase.getField4());
        dest.writeString(purchase.getField5());
        dest.writeString(purchase.getField6());
        dest.writeString(purchase.getField7());
        dest.writeString(purchase.getField8());
        dest.writeString(purchase.getField9());
        dest.writeString(purchase.getField10());
        dest.writeString(purchase.getField11());
        dest.writeString(purchase.getField12());
        dest.writeString(purchase.getField13());
        dest.writeString(purchase.getField14());
        dest.writeString(purchase.getField15());
        dest.writeString(purchase.getField16());
        dest.writeString(purchase.getField17());
        dest.writeString(purchase.getField18());
        dest.writeString(purchase.getField19());
        dest.writeString(purchase.getField20());
    }
}
