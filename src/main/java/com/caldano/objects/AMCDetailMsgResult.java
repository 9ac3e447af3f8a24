package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around DeviceDetails. It is written as 13 strings, and the constructor reads
 * them back in exactly the write order.
 */
public class AMCDetailMsgResult implements Parcelable {

    private DeviceDetails detailMsg;

    public static final Creator<AMCDetailMsgResult> CREATOR = new Creator<AMCDetailMsgResult>() {
        @Override
        public AMCDetailMsgResult createFromParcel(Parcel in) {
            return new AMCDetailMsgResult(in);
        }

        @Override
        public AMCDetailMsgResult[] newArray(int size) {
            return new AMCDetailMsgResult[size];
        }
    };

    /**
     * The order must match writeToParcel field for field. Any swap silently moves values into the
     * wrong setters.
     */
    protected AMCDetailMsgResult(Parcel in) {
        detailMsg = new DeviceDetails();

        detailMsg.setTitle(in.readString());
        detailMsg.setStatus(in.readString());
        detailMsg.setRegion(in.readString());
        detailMsg.setType(in.readString());
        detailMsg.setOwner(in.readString());

        detailMsg.setLabel(in.readString());
        detailMsg.setCode(in.readString());
        detailMsg.setEmail(in.readString());
        detailMsg.setPhone(in.readString());
        detailMsg.setAddress(in.readString());
        detailMsg.setCity(in.readString());
        detailMsg.setZone(in.readString());
        detailMsg.setNote(in.readString());
    }

    /**
     * detailMsg must be non-null before writeToParcel is called.
     */
    public AMCDetailMsgResult(DeviceDetails detailMsg) {
        this.detailMsg = detailMsg;
    }

    public DeviceDetails getDetailMsg() {
        return detailMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order is title, status, region, type, owner, label, code, email, phone, address, city,
     * zone, note.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailMsg.getTitle());
        dest.writeString(detailMsg.getStatus());
        dest.writeString(detailMsg.getRegion());
        dest.writeString(detailMsg.getType());
        dest.writeString(detailMsg.getOwner());

        dest.writeString(detailMsg.getLabel());
        dest.writeString(detailMsg.getCode());
        dest.writeString(detailMsg.getEmail());
        dest.writeString(detailMsg.getPhone());
        dest.writeString(detailMsg.getAddress());
        dest.writeString(detailMsg.getCity());
        dest.writeString(detailMsg.getZone());
        dest.writeString(detailMsg.getNote());
    }

    public DeviceDetails getDetail() {
        return detailMsg;
    }
}
