/*
 * Carries an AddressInfo across a Parcel. writeToParcel writes its values first to twelfth, and
 * CREATOR passes the parcel to the Parcel constructor, which fills a new AddressInfo in the same
 * order. getFinancialTransaction, getDetails and getTransactionDetails all return the one held
 * instance.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that carries an AddressInfo as twelve strings.
 */
public class FinancialTransactionResult implements Parcelable {

    /**
     * Stores the given AddressInfo without copying, so the caller and this wrapper share it.
     */
    public FinancialTransactionResult(AddressInfo financialTransaction) {
        this.financialTransaction = financialTransaction;
    }

    /**
     * Assigned only in the constructors and never reassigned.
     */
    private AddressInfo financialTransaction;

    /**
     * Reads the twelve strings back in write order into a new AddressInfo. If one read is
     * dropped, e.g. the fifth, the fifth setter receives the sixth value. Each later setter then
     * receives the value meant for the next field.
     */
    public FinancialTransactionResult(Parcel in) {
        financialTransaction = new AddressInfo();
        financialTransaction.setFirstValue(in.readString());
        financialTransaction.setSecondValue(in.readString());
        financialTransaction.setThirdValue(in.readString());
        financialTransaction.setFourthValue(in.readString());
        financialTransaction.setFifthValue(in.readString());
        financialTransaction.setSixthValue(in.readString());
        financialTransaction.setSeventhValue(in.readString());
        financialTransaction.setEighthValue(in.readString());
        financialTransaction.setNinthValue(in.readString());
        financialTransaction.setTenthValue(in.readString());
        financialTransaction.setEleventhValue(in.readString());
        financialTransaction.setTwelfthValue(in.readString());
    }

    /**
     * Returns the held instance; getDetails and getTransactionDetails return the same one.
     */
    public AddressInfo getFinancialTransaction() {
        return financialTransaction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in exactly the order the Parcel constructor reads; flags are ignored, and null
     * values round-trip as null. The held AddressInfo is dereferenced, so it must be set before
     * parcelling.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(financialTransaction.getFirstValue());
        parcel.writeString(financialTransaction.getSecondValue());
        parcel.writeString(financialTransaction.getThirdValue());
        parcel.writeString(financialTransaction.getFourthValue());
        parcel.writeString(financialTransaction.getFifthValue());
        parcel.writeString(financialTransaction.getSixthValue());
        parcel.writeString(financialTransaction.getSeventhValue());
        parcel.writeString(financialTransaction.getEighthValue());
        parcel.writeString(financialTransaction.getNinthValue());
        parcel.writeString(financialTransaction.getTenthValue());
        parcel.writeString(financialTransaction.getEleventhValue());
        parcel.writeString(financialTransaction.getTwelfthValue());
    }

    /**
     * Parcel uses this static field to rebuild the type; createFromParcel simply delegates to the
     * Parcel constructor.
     */
    public static final Creator<FinancialTransactionResult> CREATOR = new Creator<FinancialTransactionResult>() {
        @Override
        public FinancialTransactionResult createFromParcel(Parcel in) {
            return new FinancialTransactionResult(in);
        }

        // Returns an array of nulls of the given size for Parcel to fill.
        @Override
        public FinancialTransactionResult[] newArray(int size) {
            return new FinancialTransactionResult[size];
        }
    };

    /**
     * Same instance as getFinancialTransaction.
     */
    public AddressInfo getDetails() {
        return financialTransaction;
    }

    /**
     * Same instance again, under a third name.
     */
    public AddressInfo getTransactionDetails() {
        return financialTransaction;
    }
}
