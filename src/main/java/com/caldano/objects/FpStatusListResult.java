/*
 * Wraps a ChannelInfo so it can travel in a Parcel: writeToParcel writes its values in order, and
 * CREATOR rebuilds a new ChannelInfo through the Parcel constructor. getFpStatusList, getDetails
 * and getChannelInfo all return the same held instance.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that carries a ChannelInfo as nine strings, first to ninth.
 */
public class FpStatusListResult implements Parcelable {

    /**
     * Keeps the passed ChannelInfo as is, without copying.
     */
    public FpStatusListResult(ChannelInfo fpStatusList) {
        this.fpStatusList = fpStatusList;
    }


    /**
     * Set only by a constructor; never replaced.
     */
    private ChannelInfo fpStatusList;

    /**
     * Builds a new ChannelInfo from nine strings read in the order writeToParcel writes them. A
     * value's position, not a name, decides which setter it reaches, so both lists must change
     * together.
     */
    public FpStatusListResult(Parcel in) {
        fpStatusList = new ChannelInfo();
        fpStatusList.setFirstValue(in.readString());
        fpStatusList.setSecondValue(in.readString());
        fpStatusList.setThirdValue(in.readString());
        fpStatusList.setFourthValue(in.readString());
        fpStatusList.setFifthValue(in.readString());
        fpStatusList.setSixthValue(in.readString());
        fpStatusList.setSeventhValue(in.readString());
        fpStatusList.setEighthValue(in.readString());
        fpStatusList.setNinthValue(in.readString());
    }

    /**
     * Returns the held instance, not a copy.
     */
    public ChannelInfo getFpStatusList() {
        return fpStatusList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine string slots, first to ninth; flags are unused. fpStatusList is dereferenced
     * here, so it must be set before parcelling.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fpStatusList.getFirstValue());
        parcel.writeString(fpStatusList.getSecondValue());
        parcel.writeString(fpStatusList.getThirdValue());
        parcel.writeString(fpStatusList.getFourthValue());
        parcel.writeString(fpStatusList.getFifthValue());
        parcel.writeString(fpStatusList.getSixthValue());
        parcel.writeString(fpStatusList.getSeventhValue());
        parcel.writeString(fpStatusList.getEighthValue());
        parcel.writeString(fpStatusList.getNinthValue());
    }

    /**
     * Parcel looks up this static field to rebuild the type; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<FpStatusListResult> CREATOR = new Creator<FpStatusListResult>() {
        @Override
        public FpStatusListResult createFromParcel(Parcel in) {
            return new FpStatusListResult(in);
        }

        @Override
        public FpStatusListResult[] newArray(int size) {
            return new FpStatusListResult[size];
        }
    };

    /**
     * Returns the same instance as getFpStatusList.
     */
    public ChannelInfo getDetails() {
        return fpStatusList;
    }

    /**
     * Also returns that same instance.
     */
    public ChannelInfo getChannelInfo() {
        return fpStatusList;
    }
}
