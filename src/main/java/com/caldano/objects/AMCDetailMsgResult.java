/*
 * Carries one DeviceDetails object across a Parcel as thirteen strings. writeToParcel writes them
 * in a fixed order. The Parcel constructor, reached through CREATOR, reads them back by position
 * into a new DeviceDetails. The two lists must stay aligned entry for entry, because a parcel
 * holds values by position and not by name. Only these thirteen values cross the parcel; anything
 * else in DeviceDetails keeps whatever a new instance starts with.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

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
     * Each readString takes the next string in the parcel. The first read therefore gives
     * setActive whatever writeToParcel wrote first, and so on down to setRedSurveyUrl as the
     * thirteenth.
     */
    protected AMCDetailMsgResult(Parcel in) {
        detailMsg = new DeviceDetails();

        detailMsg.setActive(in.readString());
        detailMsg.setCans(in.readString());
        detailMsg.setCams(in.readString());
        detailMsg.setCas(in.readString());
        detailMsg.setPortfolio(in.readString());

        detailMsg.setPayinPayout(in.readString());
        detailMsg.setRealisedGain(in.readString());
        detailMsg.setTransactionDetails(in.readString());
        detailMsg.setSingleFolio(in.readString());
        detailMsg.setCapitalGain(in.readString());
        detailMsg.setElss(in.readString());
        detailMsg.setRedSurveyEnable(in.readString());
        detailMsg.setRedSurveyUrl(in.readString());
    }

    /**
     * Keeps the given reference without copying it, so later changes to that DeviceDetails show
     * through this wrapper and through what it writes.
     */
    public AMCDetailMsgResult(DeviceDetails detailMsg) {
        this.detailMsg = detailMsg;
    }

    public DeviceDetails getDetailMsg() {
        return detailMsg;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Field order is the declaration order of DeviceDetails, active message first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so a null field arrives as
        // null rather than as an empty string.
        dest.writeString(detailMsg.getMessage());
        dest.writeString(detailMsg.getCans());
        dest.writeString(detailMsg.getCams());
        dest.writeString(detailMsg.getCas());
        dest.writeString(detailMsg.getPortfolio());

        dest.writeString(detailMsg.getPayinPayout());
        dest.writeString(detailMsg.getRealisedGain());
        dest.writeString(detailMsg.getTransactionDetails());
        dest.writeString(detailMsg.getSingleFolio());
        dest.writeString(detailMsg.getCapitalGain());
        dest.writeString(detailMsg.getElss());
        dest.writeString(detailMsg.getRedSurveyEnable());
        dest.writeString(detailMsg.getRedSurveyUrl());
    }

    /**
     * Returns the same object as getDetailMsg.
     */
    public DeviceDetails getDetail() {
        return detailMsg;
    }
}
