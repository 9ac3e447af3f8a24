/*
 * Holds one row of eight strings: a name and a code, then a count and an amount for each of
 * purchase, switch and redeem. The Parcel constructor, the eight-argument constructor and
 * writeToParcel all use this same order. Because every slot is a string, a positional mistake
 * gives swapped values rather than an error. Counts and amounts stay as text, so any arithmetic
 * must parse them first, and a null written is read back as null.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionSummaryList implements Parcelable {

    /**
     * Unparceling goes through the public Parcel constructor.
     */
    public static final Creator<TransactionSummaryList> CREATOR = new Creator<TransactionSummaryList>() {
        @Override
        public TransactionSummaryList createFromParcel(Parcel in) {
            return new TransactionSummaryList(in);
        }

        @Override
        public TransactionSummaryList[] newArray(int size) {
            return new TransactionSummaryList[size];
        }
    };
    /**
     * The fields are protected, so subclasses and same-package classes can change them directly
     * even though this class itself offers only getters.
     */
    protected String amcName;
    protected String amcCode;
    protected String purchaseCount;
    protected String purchaseAmount;
    protected String switchCount;
    protected String switchAmount;
    protected String redeemCount;
    protected String redeemAmount;

    /**
     * Eight reads in the writeToParcel order: name, code, purchase, switch, redeem.
     */
    public TransactionSummaryList(Parcel in) {
        amcName = in.readString();
        amcCode = in.readString();
        purchaseCount = in.readString();
        purchaseAmount = in.readString();
        switchCount = in.readString();
        switchAmount = in.readString();
        redeemCount = in.readString();
        redeemAmount = in.readString();
    }

    /**
     * The argument order matches the parcel order, so a row can be rebuilt by passing the getters'
     * values in that sequence.
     */
    public TransactionSummaryList(String amcName, String amcCode, String purchaseCount, String purchaseAmount, String switchCount, String switchAmount, String redeemCount, String redeemAmount) {
        this.amcName = amcName;
        this.amcCode = amcCode;
        this.purchaseCount = purchaseCount;
        this.purchaseAmount = purchaseAmount;
        this.switchCount = switchCount;
        this.switchAmount = switchAmount;
        this.redeemCount = redeemCount;
        this.redeemAmount = redeemAmount;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public String getAmcName() {
        return amcName;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    /**
     * No file descriptors are written, so the content flags stay 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getPurchaseCount() {
        return purchaseCount;
    }

    public String getRedeemAmount() {
        return redeemAmount;
    }

    public String getRedeemCount() {
        return redeemCount;
    }

    public String getSwitchAmount() {
        return switchAmount;
    }

    public String getSwitchCount() {
        return switchCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amcName);
        dest.writeString(amcCode);
        dest.writeString(purchaseCount);
        dest.writeString(purchaseAmount);
        dest.writeString(switchCount);
        dest.writeString(switchAmount);
        dest.writeString(redeemCount);
        dest.writeString(redeemAmount);
    }
}
