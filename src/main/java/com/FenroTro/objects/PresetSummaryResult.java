/*
 * Wraps a PresetSummary so it can cross Android component or process boundaries as a Parcelable.
 * writeToParcel flattens the summary's twenty-four string values into the parcel, first to
 * twenty-fourth. CREATOR hands an incoming parcel to the private constructor, which builds a fresh
 * PresetSummary by reading the same twenty-four strings in the same order.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PresetSummaryResult implements Parcelable {
    /**
     * Set by either constructor. writeToParcel calls its getters, so it must not be null when the
     * object is parcelled.
     */
    private PresetSummary summary;

    /**
     * Android finds this field by name when unparcelling. createFromParcel delegates to the
     * private constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<PresetSummaryResult> CREATOR = new Parcelable.Creator<PresetSummaryResult>() {
        @Override
        public PresetSummaryResult createFromParcel(Parcel in) {
            return new PresetSummaryResult(in);
        }
        @Override
        public PresetSummaryResult[] newArray(int size) {
            return new PresetSummaryResult[size];
        }
    };

    /**
     * Reachable only through CREATOR. Each readString takes the next string from the parcel, so
     * this setter sequence must match writeToParcel exactly. Inserting or reordering one call
     * shifts every later value into the wrong field.
     */
    private PresetSummaryResult(Parcel in) {
        summary = new PresetSummary();
        summary.setFirstValue(in.readString());
        summary.setSecondValue(in.readString());
        summary.setThirdValue(in.readString());
        summary.setFourthValue(in.readString());
        summary.setFifthValue(in.readString());
        summary.setSixthValue(in.readString());
        summary.setSeventhValue(in.readString());
        summary.setEighthValue(in.readString());
        summary.setNinthValue(in.readString());
        summary.setTenthValue(in.readString());
        summary.setEleventhValue(in.readString());
        summary.setTwelfthValue(in.readString());
        summary.setThirteenthValue(in.readString());
        summary.setFourteenthValue(in.readString());
        summary.setFifteenthValue(in.readString());
        summary.setSixteenthValue(in.readString());
        summary.setSeventeenthValue(in.readString());
        summary.setEighteenthValue(in.readString());
        summary.setNineteenthValue(in.readString());
        summary.setTwentiethValue(in.readString());
        summary.setTwentyFirstValue(in.readString());
        summary.setTwentySecondValue(in.readString());
        summary.setTwentyThirdValue(in.readString());
        summary.setTwentyFourthValue(in.readString());
    }


    /**
     * Keeps the caller's summary itself, not a copy, so later changes to that object show up when
     * this wrapper is parcelled.
     */
    public  PresetSummaryResult(PresetSummary summary){
        this.summary = summary;
    }

    public PresetSummary getSummary() {
        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty-four values in the order the parcel constructor reads them. A null value
     * is written as a null string and comes back as null. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(summary.getFirstValue());
        parcel.writeString(summary.getSecondValue());
        parcel.writeString(summary.getThirdValue());
        parcel.writeString(summary.getFourthValue());
        parcel.writeString(summary.getFifthValue());
        parcel.writeString(summary.getSixthValue());
        parcel.writeString(summary.getSeventhValue());
        parcel.writeString(summary.getEighthValue());
        parcel.writeString(summary.getNinthValue());
        parcel.writeString(summary.getTenthValue());
        parcel.writeString(summary.getEleventhValue());
        parcel.writeString(summary.getTwelfthValue());
        parcel.writeString(summary.getThirteenthValue());
        parcel.writeString(summary.getFourteenthValue());
        parcel.writeString(summary.getFifteenthValue());
        parcel.writeString(summary.getSixteenthValue());
        parcel.writeString(summary.getSeventeenthValue());
        parcel.writeString(summary.getEighteenthValue());
        parcel.writeString(summary.getNineteenthValue());
        parcel.writeString(summary.getTwentiethValue());
        parcel.writeString(summary.getTwentyFirstValue());
        parcel.writeString(summary.getTwentySecondValue());
        parcel.writeString(summary.getTwentyThirdValue());
        parcel.writeString(summary.getTwentyFourthValue());
    }
}
