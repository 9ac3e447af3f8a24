/*
 * Sends one ProfileInfo through a Parcel as eight strings and rebuilds a new ProfileInfo from
 * them. Status comes before title here, while AVLSchemeDetailResult puts title first. Each class
 * only has to agree with itself, and here writeToParcel and the Parcel constructor follow the same
 * order.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetValuesResult implements Parcelable {

    private ProfileInfo assetValues;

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
     * The constructor is public, so code holding a Parcel positioned at this data can call it
     * directly as well as through CREATOR.
     */
    public AssetValuesResult(Parcel in) {
        assetValues = new ProfileInfo();

        assetValues.setStatus(in.readString());
        assetValues.setTitle(in.readString());
        assetValues.setType(in.readString());
        assetValues.setRegion(in.readString());
        assetValues.setOwner(in.readString());

        assetValues.setLabel(in.readString());
        assetValues.setCode(in.readString());
        assetValues.setEmail(in.readString());
    }

    /**
     * Keeps the caller's ProfileInfo by reference without copying it.
     */
    public AssetValuesResult(ProfileInfo assetValues) {
        this.assetValues = assetValues;
    }

    public ProfileInfo getAssetValues() {
        return assetValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetValues.getStatus());
        dest.writeString(assetValues.getTitle());
        dest.writeString(assetValues.getType());
        dest.writeString(assetValues.getRegion());
        dest.writeString(assetValues.getOwner());

        dest.writeString(assetValues.getLabel());
        dest.writeString(assetValues.getCode());
        dest.writeString(assetValues.getEmail());
    }

}
