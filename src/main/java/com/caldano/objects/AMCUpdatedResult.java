/*
 * Moves one ItemSummary through a Parcel as five strings. writeToParcel writes the object, and the
 * Parcel constructor, which CREATOR calls, rebuilds it. Only those five values travel, and the
 * rebuilt ItemSummary is a new object, not the one that was written.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AMCUpdatedResult implements Parcelable {

    /**
     * Either the object passed in by the caller, or one built fresh while unparcelling.
     */
    private ItemSummary updatedInfo;

    /**
     * Android uses CREATOR to rebuild instances and arrays of this type. newArray returns an array
     * of the requested size filled with nulls.
     */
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
     * Reads the ItemSummary fields in declaration order. Keep this order in step
     * with writeToParcel.
     */
    public AMCUpdatedResult(Parcel in) {
        updatedInfo = new ItemSummary();

        updatedInfo.setAmcCode(in.readString());
        updatedInfo.setAmcName(in.readString());
        updatedInfo.setEnable(in.readString());
        updatedInfo.setCamsFlag(in.readString());
        updatedInfo.setDematFlag(in.readString());
    }

    /**
     * Stores the caller's ItemSummary without copying it.
     */
    public AMCUpdatedResult(ItemSummary updatedInfo) {
        this.updatedInfo = updatedInfo;
    }

    public ItemSummary getUpdatedInfo() {
        return updatedInfo;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    /**
     * Field order is amcCode, amcName, enable, camsFlag, dematFlag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updatedInfo.getAmcCode());
        dest.writeString(updatedInfo.getAmcName());
        dest.writeString(updatedInfo.getEnable());
        dest.writeString(updatedInfo.getCamsFlag());
        dest.writeString(updatedInfo.getDematFlag());
    }

    /**
     * getAmcDetail and getAmc both return the same object as getUpdatedInfo.
     */
    public ItemSummary getAmcDetail() {
        return updatedInfo;
    }

    public ItemSummary getAmc() {
        return updatedInfo;
    }
}
