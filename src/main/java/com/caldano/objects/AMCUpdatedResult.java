package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around ItemSummary, written as 5 strings.
 */
public class AMCUpdatedResult implements Parcelable {

    private ItemSummary updatedInfo;

    public static final Creator<AMCUpdatedResult> CREATOR = new Creator<AMCUpdatedResult>() {
        @Override
        public AMCUpdatedResult createFromParcel(Parcel in) {
            return new AMCUpdatedResult(in);
        }

        @Override
        public AMCUpdatedResult[] newArray(int size) {
            return new AMCUpdatedResult[size];
        }
    };

    /**
     * Here type comes before region, unlike the sibling result classes. Keep this order in step
     * with writeToParcel.
     */
    public AMCUpdatedResult(Parcel in) {
        updatedInfo = new ItemSummary();

        updatedInfo.setTitle(in.readString());
        updatedInfo.setStatus(in.readString());
        updatedInfo.setType(in.readString());
        updatedInfo.setRegion(in.readString());
        updatedInfo.setOwner(in.readString());
    }

    /**
     * updatedInfo must be non-null before writeToParcel is called.
     */
    public AMCUpdatedResult(ItemSummary updatedInfo) {
        this.updatedInfo = updatedInfo;
    }

    public ItemSummary getUpdatedInfo() {
        return updatedInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order is title, status, type, region, owner.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updatedInfo.getTitle());
        dest.writeString(updatedInfo.getStatus());
        dest.writeString(updatedInfo.getType());
        dest.writeString(updatedInfo.getRegion());
        dest.writeString(updatedInfo.getOwner());
    }

    public ItemSummary getAmcDetail() {
        return updatedInfo;
    }

    public ItemSummary getAmc() {
        return updatedInfo;
    }
}
