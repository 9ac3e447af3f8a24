/*
 * Wraps a FullRecord so it can cross a Parcel as thirty-nine strings, written from the record's
 * getters and read back into a new FullRecord. The public constructor and writeToParcel list the
 * fields in one shared order. No per-field tag or count is stored, so adding, removing or
 * reordering a field on one side only silently shifts every later value. getSipEnquiry and
 * getDetails are two accessors for the same wrapped object.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SIPEnquiryResult implements Parcelable {

    /**
     * Unparceling always goes through the Parcel constructor. newArray just sizes an empty array.
     */
    public static final Creator<SIPEnquiryResult> CREATOR = new Creator<SIPEnquiryResult>() {
        @Override
        public SIPEnquiryResult createFromParcel(Parcel in) {
            return new SIPEnquiryResult(in);
        }

        @Override
        public SIPEnquiryResult[] newArray(int size) {
            return new SIPEnquiryResult[size];
        }
    };
    /**
     * Assigned only in the constructors. Both getters return this same reference, so a change made
     * through one is visible through the other.
     */
    private FullRecord sipEnquiry;

    /**
     * Keeps the caller's record without copying it, so edits made to it after wrapping are what
     * writeToParcel later writes.
     */
    public SIPEnquiryResult(FullRecord sipEnquiry) {
        this.sipEnquiry = sipEnquiry;
    }

    /**
     * Reads the 39 slots in order. Index is the thirteenth, between Zone and Note, and slots
     * eighteen to twenty-one run Count, Token, Size, Timestamp. That differs from the UserProfile
     * order in PresetSummaryResult, so the two lists cannot be copied across.
     */
    public SIPEnquiryResult(Parcel in) {
        sipEnquiry = new FullRecord();
        sipEnquiry.setTitle(in.readString());
        sipEnquiry.setStatus(in.readString());
        sipEnquiry.setType(in.readString());
        sipEnquiry.setRegion(in.readString());
        sipEnquiry.setOwner(in.readString());
        sipEnquiry.setLabel(in.readString());
        sipEnquiry.setCode(in.readString());
        sipEnquiry.setEmail(in.readString());
        sipEnquiry.setPhone(in.readString());
        sipEnquiry.setAddress(in.readString());
        sipEnquiry.setCity(in.readString());
        sipEnquiry.setZone(in.readString());
        sipEnquiry.setIndex(in.readString());
        sipEnquiry.setNote(in.readString());
        sipEnquiry.setNickname(in.readString());
        sipEnquiry.setUrl(in.readString());
        sipEnquiry.setDate(in.readString());
        sipEnquiry.setCount(in.readString());
        sipEnquiry.setToken(in.readString());
        sipEnquiry.setSize(in.readString());
        sipEnquiry.setTimestamp(in.readString());
        sipEnquiry.setUser(in.readString());
        sipEnquiry.setValue(in.readString());
        sipEnquiry.setWidth(in.readString());
        sipEnquiry.setHost(in.readString());
        // Slots twenty-six to thirty-nine, Year through Mode, come after Host and have to stay in
        // this order in writeToParcel as well.
        sipEnquiry.setYear(in.readString());
        sipEnquiry.setVersion(in.readString());
        sipEnquiry.setAlias(in.readString());
        sipEnquiry.setBadge(in.readString());
        sipEnquiry.setCaption(in.readString());
        sipEnquiry.setDetail(in.readString());
        sipEnquiry.setEdition(in.readString());
        sipEnquiry.setFlag(in.readString());
        sipEnquiry.setGroup(in.readString());
        sipEnquiry.setHeader(in.readString());
        sipEnquiry.setJournal(in.readString());
        sipEnquiry.setKind(in.readString());
        sipEnquiry.setLayout(in.readString());
        sipEnquiry.setMode(in.readString());

    }

    public FullRecord getSipEnquiry() {
        return sipEnquiry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(sipEnquiry.getTitle());
        dest.writeString(sipEnquiry.getStatus());
        dest.writeString(sipEnquiry.getType());
        dest.writeString(sipEnquiry.getRegion());
        dest.writeString(sipEnquiry.getOwner());
        dest.writeString(sipEnquiry.getLabel());
        dest.writeString(sipEnquiry.getCode());
        dest.writeString(sipEnquiry.getEmail());
        dest.writeString(sipEnquiry.getPhone());
        dest.writeString(sipEnquiry.getAddress());
        dest.writeString(sipEnquiry.getCity());
        dest.writeString(sipEnquiry.getZone());
        dest.writeString(sipEnquiry.getIndex());
        dest.writeString(sipEnquiry.getNote());
        dest.writeString(sipEnquiry.getNickname());
        dest.writeString(sipEnquiry.getUrl());
        dest.writeString(sipEnquiry.getDate());
        dest.writeString(sipEnquiry.getCount());
        dest.writeString(sipEnquiry.getToken());
        dest.writeString(sipEnquiry.getSize());
        dest.writeString(sipEnquiry.getTimestamp());
        dest.writeString(sipEnquiry.getUser());
        dest.writeString(sipEnquiry.getValue());
        dest.writeString(sipEnquiry.getWidth());
        dest.writeString(sipEnquiry.getHost());
        dest.writeString(sipEnquiry.getYear());
        dest.writeString(sipEnquiry.getVersion());
        dest.writeString(sipEnquiry.getAlias());
        dest.writeString(sipEnquiry.getBadge());
        dest.writeString(sipEnquiry.getCaption());
        dest.writeString(sipEnquiry.getDetail());
        dest.writeString(sipEnquiry.getEdition());
        dest.writeString(sipEnquiry.getFlag());
        dest.writeString(sipEnquiry.getGroup());
        dest.writeString(sipEnquiry.getHeader());
        dest.writeString(sipEnquiry.getJournal());
        dest.writeString(sipEnquiry.getKind());
        dest.writeString(sipEnquiry.getLayout());
        dest.writeString(sipEnquiry.getMode());

    }

    /**
     * Returns the same object as getSipEnquiry. The two can be used in place of each other.
     */
    public FullRecord getDetails() {
        return sipEnquiry;
    }
}
