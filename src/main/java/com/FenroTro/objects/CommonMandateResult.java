/*
 * Carries a CommonMandate across a Parcel as twenty-one strings, first to twenty-first.
 * writeToParcel writes them in that order, and the Parcel constructor reached through CREATOR
 * reads them back in the same order into a fresh CommonMandate. Nothing in the parcel names a
 * field, so position alone links each value to its setter, and the two lists must keep the same
 * length and order.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonMandateResult implements Parcelable {

    /**
     * Assigned once by a constructor; no setter replaces it.
     */
    private CommonMandate commonMandate;

    public CommonMandateResult(CommonMandate commonMandate) {
        this.commonMandate = commonMandate;
    }

    /**
     * Consumes exactly twenty-one string slots. If the tenth write were removed but this read
     * kept, setTenthValue would get the eleventh value, setTwentiethValue the twenty-first, and
     * setTwentyFirstValue the first string of whatever the parcel holds next.
     */
    public CommonMandateResult(Parcel in) {
        commonMandate = new CommonMandate();
        commonMandate.setFirstValue(in.readString());
        commonMandate.setSecondValue(in.readString());
        commonMandate.setThirdValue(in.readString());
        commonMandate.setFourthValue(in.readString());
        commonMandate.setFifthValue(in.readString());
        commonMandate.setSixthValue(in.readString());
        commonMandate.setSeventhValue(in.readString());
        commonMandate.setEighthValue(in.readString());
        commonMandate.setNinthValue(in.readString());
        commonMandate.setTenthValue(in.readString());
        commonMandate.setEleventhValue(in.readString());
        commonMandate.setTwelfthValue(in.readString());
        commonMandate.setThirteenthValue(in.readString());
        commonMandate.setFourteenthValue(in.readString());
        commonMandate.setFifteenthValue(in.readString());
        commonMandate.setSixteenthValue(in.readString());
        commonMandate.setSeventeenthValue(in.readString());
        commonMandate.setEighteenthValue(in.readString());
        commonMandate.setNineteenthValue(in.readString());
        commonMandate.setTwentiethValue(in.readString());
        commonMandate.setTwentyFirstValue(in.readString());

    }

    /**
     * Returns the wrapped object itself, so callers and this wrapper share one instance.
     */
    public CommonMandate getCommonMandate() {
        return commonMandate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; each getter's value, null included, is written as one string slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(commonMandate.getFirstValue());
        parcel.writeString(commonMandate.getSecondValue());
        parcel.writeString(commonMandate.getThirdValue());
        parcel.writeString(commonMandate.getFourthValue());
        parcel.writeString(commonMandate.getFifthValue());
        parcel.writeString(commonMandate.getSixthValue());
        parcel.writeString(commonMandate.getSeventhValue());
        parcel.writeString(commonMandate.getEighthValue());
        parcel.writeString(commonMandate.getNinthValue());
        parcel.writeString(commonMandate.getTenthValue());
        parcel.writeString(commonMandate.getEleventhValue());
        parcel.writeString(commonMandate.getTwelfthValue());
        parcel.writeString(commonMandate.getThirteenthValue());
        parcel.writeString(commonMandate.getFourteenthValue());
        parcel.writeString(commonMandate.getFifteenthValue());
        parcel.writeString(commonMandate.getSixteenthValue());
        parcel.writeString(commonMandate.getSeventeenthValue());
        parcel.writeString(commonMandate.getEighteenthValue());
        parcel.writeString(commonMandate.getNineteenthValue());
        parcel.writeString(commonMandate.getTwentiethValue());
        parcel.writeString(commonMandate.getTwentyFirstValue());
    }

    /**
     * Parcel uses this static field to rebuild the type; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<CommonMandateResult> CREATOR = new Creator<CommonMandateResult>() {
        @Override
        public CommonMandateResult createFromParcel(Parcel in) {
            return new CommonMandateResult(in);
        }

        @Override
        public CommonMandateResult[] newArray(int size) {
            return new CommonMandateResult[size];
        }
    };
}
