/*
 * Carries a BankDetail across a Parcel as sixteen strings. writeToParcel writes the first to
 * sixteenth values in order, and the public Parcel constructor, used by CREATOR, reads them back
 * in the same order into a new BankDetail. A value's place in both lists, not any name, ties it to
 * its field.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class BankDetailResult implements Parcelable {

    public BankDetailResult(BankDetail bankDetail) {
        this.bankDetail = bankDetail;
    }


    /**
     * Set by either constructor and never replaced afterwards.
     */
    private BankDetail bankDetail;

    /**
     * Sixteen reads pair with sixteen writes. With the fifteenth read dropped, setFifteenthValue
     * would get the sixteenth string and setSixteenthValue the first string of whatever follows in
     * the parcel.
     */
    public BankDetailResult(Parcel in) {
        bankDetail = new BankDetail();
        bankDetail.setFirstValue(in.readString());
        bankDetail.setSecondValue(in.readString());
        bankDetail.setThirdValue(in.readString());
        bankDetail.setFourthValue(in.readString());
        bankDetail.setFifthValue(in.readString());
        bankDetail.setSixthValue(in.readString());
        bankDetail.setSeventhValue(in.readString());
        bankDetail.setEighthValue(in.readString());
        bankDetail.setNinthValue(in.readString());
        bankDetail.setTenthValue(in.readString());
        bankDetail.setEleventhValue(in.readString());
        bankDetail.setTwelfthValue(in.readString());
        bankDetail.setThirteenthValue(in.readString());
        bankDetail.setFourteenthValue(in.readString());
        bankDetail.setFifteenthValue(in.readString());
        bankDetail.setSixteenthValue(in.readString());
    }

    /**
     * Returns the held instance; changes made through it show in later writes.
     */
    public BankDetail getBankDetail() {
        return bankDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are unused; null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bankDetail.getFirstValue());
        parcel.writeString(bankDetail.getSecondValue());
        parcel.writeString(bankDetail.getThirdValue());
        parcel.writeString(bankDetail.getFourthValue());
        parcel.writeString(bankDetail.getFifthValue());
        parcel.writeString(bankDetail.getSixthValue());
        parcel.writeString(bankDetail.getSeventhValue());
        parcel.writeString(bankDetail.getEighthValue());
        parcel.writeString(bankDetail.getNinthValue());
        parcel.writeString(bankDetail.getTenthValue());
        parcel.writeString(bankDetail.getEleventhValue());
        parcel.writeString(bankDetail.getTwelfthValue());
        parcel.writeString(bankDetail.getThirteenthValue());
        parcel.writeString(bankDetail.getFourteenthValue());
        parcel.writeString(bankDetail.getFifteenthValue());
        parcel.writeString(bankDetail.getSixteenthValue());
    }

    /**
     * newArray only allocates; it returns an array of nulls of the given size.
     */
    public static final Creator<BankDetailResult> CREATOR = new Creator<BankDetailResult>() {
        @Override
        public BankDetailResult createFromParcel(Parcel in) {
            return new BankDetailResult(in);
        }

        @Override
        public BankDetailResult[] newArray(int size) {
            return new BankDetailResult[size];
        }
    };
}
