/*
 * Carries one ChannelSettings object across an Android Parcel as fifteen slots, thirteen strings
 * and two ints, and rebuilds a new ChannelSettings from those slots on the other side. A Parcel
 * stores no field names and is read purely by position, so writeToParcel and the Parcel
 * constructor must visit the fields in the same order. CREATOR is what the framework calls to
 * unparcel, and it hands straight to the Parcel constructor.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NomineeDetailResult implements Parcelable {

    /**
     * The framework looks up this public static field by name when unparceling. newArray only
     * allocates an empty typed array of the requested length.
     */
    public static final Creator<NomineeDetailResult> CREATOR = new Creator<NomineeDetailResult>() {
        @Override
        public NomineeDetailResult createFromParcel(Parcel in) {
            return new NomineeDetailResult(in);
        }

        @Override
        public NomineeDetailResult[] newArray(int size) {
            return new NomineeDetailResult[size];
        }
    };
    private ChannelSettings nomineeDetail;

    /**
     * The fifth slot (Nickname) and the thirteenth (Url) are read with readInt because
     * writeToParcel writes them with writeInt. Reading either one as a string would shift every
     * field after it.
     */
    public NomineeDetailResult(Parcel in) {
        nomineeDetail = new ChannelSettings();
        nomineeDetail.setTitle(in.readString());
        nomineeDetail.setStatus(in.readString());
        nomineeDetail.setType(in.readString());
        nomineeDetail.setRegion(in.readString());
        nomineeDetail.setNickname(in.readInt());
        nomineeDetail.setOwner(in.readString());
        nomineeDetail.setLabel(in.readString());
        nomineeDetail.setCode(in.readString());
        nomineeDetail.setEmail(in.readString());
        nomineeDetail.setPhone(in.readString());
        nomineeDetail.setAddress(in.readString());
        nomineeDetail.setCity(in.readString());
        nomineeDetail.setUrl(in.readInt());
        nomineeDetail.setZone(in.readString());
        nomineeDetail.setNote(in.readString());
    }

    /**
     * Stores the caller's reference as given. If it is null, writeToParcel throws
     * NullPointerException on its first getter call.
     */
    public NomineeDetailResult(ChannelSettings nomineeDetail) {
        this.nomineeDetail = nomineeDetail;
    }

    public ChannelSettings getNomineeDetail() {
        return nomineeDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nomineeDetail.getTitle());
        dest.writeString(nomineeDetail.getStatus());
        dest.writeString(nomineeDetail.getType());
        dest.writeString(nomineeDetail.getRegion());
        dest.writeInt(nomineeDetail.getNickname());
        dest.writeString(nomineeDetail.getOwner());
        dest.writeString(nomineeDetail.getLabel());
        dest.writeString(nomineeDetail.getCode());
        dest.writeString(nomineeDetail.getEmail());
        dest.writeString(nomineeDetail.getPhone());
        dest.writeString(nomineeDetail.getAddress());
        dest.writeString(nomineeDetail.getCity());
        dest.writeInt(nomineeDetail.getUrl());
        dest.writeString(nomineeDetail.getZone());
        dest.writeString(nomineeDetail.getNote());
    }
}
