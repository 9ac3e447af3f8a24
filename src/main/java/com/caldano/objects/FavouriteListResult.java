/*
 * Moves a StatementDetails between components inside a Parcel. writeToParcel writes its values in
 * order, and CREATOR hands the parcel to the Parcel constructor, which reads them into a new
 * StatementDetails. Three getters return the same held instance, so callers may use any of them.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that carries a StatementDetails as twenty-three strings.
 */
public class FavouriteListResult implements Parcelable {

    /**
     * Keeps the caller's StatementDetails as is; later changes made through that reference show in
     * the next write.
     */
    public FavouriteListResult(StatementDetails favouriteList) {
        this.favouriteList = favouriteList;
    }


    /**
     * Set only by the constructors; every getter returns this same reference.
     */
    private StatementDetails favouriteList;

    /**
     * Rebuilds a new StatementDetails from twenty-three strings taken in write order. Nothing in the
     * parcel names a field, so position alone maps each value to its setter. The value at position
     * 23 reaches setTwentyThirdValue only while both lists hold exactly twenty-three entries in
     * the same order.
     */
    public FavouriteListResult(Parcel in) {
        favouriteList = new StatementDetails();
        favouriteList.setFirstValue(in.readString());
        favouriteList.setSecondValue(in.readString());
        favouriteList.setThirdValue(in.readString());
        favouriteList.setFourthValue(in.readString());
        favouriteList.setFifthValue(in.readString());
        favouriteList.setSixthValue(in.readString());
        favouriteList.setSeventhValue(in.readString());
        favouriteList.setEighthValue(in.readString());
        favouriteList.setNinthValue(in.readString());
        favouriteList.setTenthValue(in.readString());
        favouriteList.setEleventhValue(in.readString());
        favouriteList.setTwelfthValue(in.readString());
        favouriteList.setThirteenthValue(in.readString());
        favouriteList.setFourteenthValue(in.readString());
        favouriteList.setFifteenthValue(in.readString());
        favouriteList.setSixteenthValue(in.readString());
        favouriteList.setSeventeenthValue(in.readString());
        favouriteList.setEighteenthValue(in.readString());
        favouriteList.setNineteenthValue(in.readString());
        favouriteList.setTwentiethValue(in.readString());
        favouriteList.setTwentyFirstValue(in.readString());
        favouriteList.setTwentySecondValue(in.readString());
        favouriteList.setTwentyThirdValue(in.readString());
    }

    /**
     * Same object that getDetails and getDetail return; no copy is made.
     */
    public StatementDetails getFavouriteList() {
        return favouriteList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values first to twenty-third, matching the constructor's read order; flags are
     * not used. The held object is dereferenced, so it must not be null when parcelled, while a
     * null value becomes a null string slot and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(favouriteList.getFirstValue());
        parcel.writeString(favouriteList.getSecondValue());
        parcel.writeString(favouriteList.getThirdValue());
        parcel.writeString(favouriteList.getFourthValue());
        parcel.writeString(favouriteList.getFifthValue());
        parcel.writeString(favouriteList.getSixthValue());
        parcel.writeString(favouriteList.getSeventhValue());
        parcel.writeString(favouriteList.getEighthValue());
        parcel.writeString(favouriteList.getNinthValue());
        parcel.writeString(favouriteList.getTenthValue());
        parcel.writeString(favouriteList.getEleventhValue());
        parcel.writeString(favouriteList.getTwelfthValue());
        parcel.writeString(favouriteList.getThirteenthValue());
        parcel.writeString(favouriteList.getFourteenthValue());
        parcel.writeString(favouriteList.getFifteenthValue());
        parcel.writeString(favouriteList.getSixteenthValue());
        parcel.writeString(favouriteList.getSeventeenthValue());
        parcel.writeString(favouriteList.getEighteenthValue());
        parcel.writeString(favouriteList.getNineteenthValue());
        parcel.writeString(favouriteList.getTwentiethValue());
        parcel.writeString(favouriteList.getTwentyFirstValue());
        parcel.writeString(favouriteList.getTwentySecondValue());
        parcel.writeString(favouriteList.getTwentyThirdValue());
    }

    /**
     * Parcel uses this static field to rebuild the type; createFromParcel defers to the Parcel
     * constructor.
     */
    public static final Creator<FavouriteListResult> CREATOR = new Creator<FavouriteListResult>() {
        @Override
        public FavouriteListResult createFromParcel(Parcel in) {
            return new FavouriteListResult(in);
        }

        // Allocates an array of nulls of the requested size, which Parcel fills when reading
        // arrays of this type.
        @Override
        public FavouriteListResult[] newArray(int size) {
            return new FavouriteListResult[size];
        }
    };

    /**
     * Alias for getFavouriteList; returns the same instance.
     */
    public StatementDetails getDetails() {
        return favouriteList;
    }

    /**
     * Another alias returning the same instance as getFavouriteList and getDetails.
     */
    public StatementDetails getDetail() {
        return favouriteList;
    }
}
