package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Wraps one BankProfile, including its list of NetBankDetailResult entries, for a Parcel.
 */
public class RedemptionGuideResult implements Parcelable {

    public static final Creator<RedemptionGuideResult> CREATOR = new Creator<RedemptionGuideResult>() {
        @Override
        public RedemptionGuideResult createFromParcel(Parcel in) {
            return new RedemptionGuideResult(in);
        }

        @Override
        public RedemptionGuideResult[] newArray(int size) {
            return new RedemptionGuideResult[size];
        }
    };
    private BankProfile redemptionGuide;

    /**
     * Reads in the order writeToParcel writes: strings, then a typed list, then more strings with
     * one int slot.
     */
    protected RedemptionGuideResult(Parcel in) {
        ArrayList<NetBankDetailResult> bankDetails = new ArrayList<>();
        redemptionGuide = new BankProfile();
        redemptionGuide.setTitle(in.readString());
        redemptionGuide.setStatus(in.readString());
        redemptionGuide.setType(in.readString());
        redemptionGuide.setRegion(in.readString());
        redemptionGuide.setOwner(in.readString());
        redemptionGuide.setLabel(in.readString());
        redemptionGuide.setCode(in.readString());
        redemptionGuide.setEmail(in.readString());
        redemptionGuide.setPhone(in.readString());
        redemptionGuide.setAddress(in.readString());
        redemptionGuide.setCity(in.readString());
        redemptionGuide.setZone(in.readString());
        redemptionGuide.setNote(in.readString());
        redemptionGuide.setNickname(in.readString());
        // The list must be consumed here, between Nickname and Url, so every later read starts
        // after its entries. NetBankDetailResult.CREATOR rebuilds each element.
        in.readTypedList(bankDetails, NetBankDetailResult.CREATOR);
        redemptionGuide.setBankDetails(bankDetails);
        redemptionGuide.setUrl(in.readString());
        redemptionGuide.setDate(in.readString());
        // Count is the only int slot. It pairs with writeInt in writeToParcel.
        redemptionGuide.setCount(in.readInt());
        redemptionGuide.setToken(in.readString());
        redemptionGuide.setSize(in.readString());
        redemptionGuide.setTimestamp(in.readString());
        redemptionGuide.setUser(in.readString());
        redemptionGuide.setValue(in.readString());
        redemptionGuide.setWidth(in.readString());
        redemptionGuide.setHost(in.readString());
        redemptionGuide.setYear(in.readString());
        redemptionGuide.setVersion(in.readString());
        redemptionGuide.setAlias(in.readString());
    }

    /**
     * Holds the given object itself, not a copy.
     */
    public RedemptionGuideResult(BankProfile redemptionGuide) {
        this.redemptionGuide = redemptionGuide;
    }

    public BankProfile getRedemptionGuide() {
        return redemptionGuide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redemptionGuide.getTitle());
        dest.writeString(redemptionGuide.getStatus());
        dest.writeString(redemptionGuide.getType());
        dest.writeString(redemptionGuide.getRegion());
        dest.writeString(redemptionGuide.getOwner());
        dest.writeString(redemptionGuide.getLabel());
        dest.writeString(redemptionGuide.getCode());
        dest.writeString(redemptionGuide.getEmail());
        dest.writeString(redemptionGuide.getPhone());
        dest.writeString(redemptionGuide.getAddress());
        dest.writeString(redemptionGuide.getCity());
        dest.writeString(redemptionGuide.getZone());
        dest.writeString(redemptionGuide.getNote());
        dest.writeString(redemptionGuide.getNickname());
        // writeTypedList writes the element count first, or -1 for a null list, then each element
        // through its own writeToParcel.
        dest.writeTypedList(redemptionGuide.getBankDetails());
        dest.writeString(redemptionGuide.getUrl());
        dest.writeString(redemptionGuide.getDate());
        dest.writeInt(redemptionGuide.getCount());
        dest.writeString(redemptionGuide.getToken());
        dest.writeString(redemptionGuide.getSize());
        dest.writeString(redemptionGuide.getTimestamp());
        dest.writeString(redemptionGuide.getUser());
        dest.writeString(redemptionGuide.getValue());
        dest.writeString(redemptionGuide.getWidth());
        dest.writeString(redemptionGuide.getHost());
        dest.writeString(redemptionGuide.getYear());
        dest.writeString(redemptionGuide.getVersion());
        dest.writeString(redemptionGuide.getAlias());
    }
}
