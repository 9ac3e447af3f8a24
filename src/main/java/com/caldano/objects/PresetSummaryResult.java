/*
 * Flattens a UserProfile into twenty-four string slots and rebuilds it from them, so the profile
 * can be written to and read from an Android Parcel. The Parcel constructor is private, so a
 * parceled instance can only be rebuilt through CREATOR, while other code wraps an existing
 * profile with the public constructor. Both directions share one fixed order. In that order Code
 * sits in the twentieth slot, after Size, so copying the field order from another result class
 * would misalign it.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PresetSummaryResult implements Parcelable {

    /**
     * CREATOR is the only outside route to the private Parcel constructor.
     */
    public static final Creator<PresetSummaryResult> CREATOR = new Creator<PresetSummaryResult>() {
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
     * The wrapped profile. It is created fresh when unparceled, or it is the caller's own object
     * when passed to the public constructor.
     */
    private UserProfile presetSummary;

    /**
     * Every slot here is a string, Nickname and Url included. All 24 reads must match the 24
     * writes in writeToParcel one for one, and a readString that meets a written null returns
     * null.
     */
    private PresetSummaryResult(Parcel in) {
        presetSummary = new UserProfile();
        presetSummary.setTitle(in.readString());
        presetSummary.setStatus(in.readString());
        presetSummary.setType(in.readString());
        presetSummary.setRegion(in.readString());
        presetSummary.setOwner(in.readString());
        presetSummary.setLabel(in.readString());
        presetSummary.setEmail(in.readString());
        presetSummary.setPhone(in.readString());
        presetSummary.setAddress(in.readString());
        presetSummary.setCity(in.readString());
        presetSummary.setZone(in.readString());
        presetSummary.setNote(in.readString());
        presetSummary.setNickname(in.readString());
        presetSummary.setUser(in.readString());
        presetSummary.setUrl(in.readString());
        presetSummary.setDate(in.readString());
        presetSummary.setTimestamp(in.readString());
        presetSummary.setCount(in.readString());
        presetSummary.setSize(in.readString());
        presetSummary.setCode(in.readString());
        presetSummary.setToken(in.readString());
        presetSummary.setValue(in.readString());
        presetSummary.setWidth(in.readString());
        presetSummary.setHost(in.readString());
    }

    /**
     * Keeps the caller's UserProfile reference, so later changes to that profile are what
     * writeToParcel writes.
     */
    public PresetSummaryResult(UserProfile presetSummary) {
        this.presetSummary = presetSummary;
    }

    public UserProfile getPresetSummary() {
        return presetSummary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(presetSummary.getTitle());
        dest.writeString(presetSummary.getStatus());
        dest.writeString(presetSummary.getType());
        dest.writeString(presetSummary.getRegion());
        dest.writeString(presetSummary.getOwner());
        dest.writeString(presetSummary.getLabel());
        dest.writeString(presetSummary.getEmail());
        dest.writeString(presetSummary.getPhone());
        dest.writeString(presetSummary.getAddress());
        dest.writeString(presetSummary.getCity());
        dest.writeString(presetSummary.getZone());
        dest.writeString(presetSummary.getNote());
        dest.writeString(presetSummary.getNickname());
        dest.writeString(presetSummary.getUser());
        dest.writeString(presetSummary.getUrl());
        dest.writeString(presetSummary.getDate());
        dest.writeString(presetSummary.getTimestamp());
        dest.writeString(presetSummary.getCount());
        dest.writeString(presetSummary.getSize());
        dest.writeString(presetSummary.getCode());
        dest.writeString(presetSummary.getToken());
        dest.writeString(presetSummary.getValue());
        dest.writeString(presetSummary.getWidth());
        dest.writeString(presetSummary.getHost());

    }
}
