/*
 * Carries an AssetValues across a Parcel as eight strings, first to eighth, written by
 * writeToParcel and read back in the same order by the Parcel constructor that CREATOR calls.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetValuesResult implements Parcelable {

    private AssetValues assetValues;

    public AssetValuesResult(AssetValues assetValues) {
        this.assetValues = assetValues;
    }

    /**
     * Starts from a fresh AssetValues and fills its eight values purely by position; the read
     * count must equal the write count so that a parcel holding several of these, such as an
     * array, stays aligned.
     */
    public AssetValuesResult(Parcel in) {
        assetValues = new AssetValues();
        assetValues.setFirstValue(in.readString());
        assetValues.setSecondValue(in.readString());
        assetValues.setThirdValue(in.readString());
        assetValues.setFourthValue(in.readString());
        assetValues.setFifthValue(in.readString());
        assetValues.setSixthValue(in.readString());
        assetValues.setSeventhValue(in.readString());
        assetValues.setEighthValue(in.readString());
    }

    public static final Creator<AssetValuesResult> CREATOR = new Creator<AssetValuesResult>() {
        @Override
        public AssetValuesResult createFromParcel(Parcel in) {
            return new AssetValuesResult(in);
        }

        @Override
        public AssetValuesResult[] newArray(int size) {
            return new AssetValuesResult[size];
        }
    };

    /**
     * Returns the wrapped instance, not a copy.
     */
    public AssetValues getAssetValues() {
        return assetValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the wrapped object's getters, so it must be set before the wrapper is parcelled.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(assetValues.getFirstValue());
        parcel.writeString(assetValues.getSecondValue());
        parcel.writeString(assetValues.getThirdValue());
        parcel.writeString(assetValues.getFourthValue());
        parcel.writeString(assetValues.getFifthValue());
        parcel.writeString(assetValues.getSixthValue());
        parcel.writeString(assetValues.getSeventhValue());
        parcel.writeString(assetValues.getEighthValue());
    }
}
