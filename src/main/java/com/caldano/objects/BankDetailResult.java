/*
 * Sends one AddressBookEntry through a Parcel as twenty-seven strings and rebuilds a new
 * AddressBookEntry from them. writeToParcel and the Parcel constructor list the same fields in the
 * same order, title through alias, and CREATOR routes unparcelling to that constructor.
 * getBankDetail and getApiParameter both return the wrapped object.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class BankDetailResult implements Parcelable {

    /**
     * Either passed in by the caller or created fresh in the Parcel constructor.
     */
    private AddressBookEntry bankDetail;

    public static final Creator<BankDetailResult> CREATOR = new Creator<BankDetailResult>() {
        @Override
        public BankDetailResult createFromParcel(Parcel in) {
            return new BankDetailResult(in);
        }

        @Override
        public BankDetailResult[] newArray(int size) {
            return new BankDetailResult[size];
        }
    };

    /**
     * The order is positional. If one write were dropped, say zone, the reader would put the note
     * string into zone and the nickname string into note, shifting every later field by one. The
     * alias read would then fall past the written data.
     */
    public BankDetailResult(Parcel in) {
        bankDetail = new AddressBookEntry();

        bankDetail.setTitle(in.readString());
        bankDetail.setStatus(in.readString());
        bankDetail.setRegion(in.readString());
        bankDetail.setType(in.readString());
        bankDetail.setOwner(in.readString());
        bankDetail.setLabel(in.readString());
        bankDetail.setCode(in.readString());
        bankDetail.setEmail(in.readString());
        bankDetail.setPhone(in.readString());
        bankDetail.setAddress(in.readString());
        bankDetail.setCity(in.readString());
        bankDetail.setZone(in.readString());
        bankDetail.setNote(in.readString());
        bankDetail.setNickname(in.readString());
        bankDetail.setUrl(in.readString());
        bankDetail.setDate(in.readString());
        bankDetail.setCount(in.readString());
        bankDetail.setToken(in.readString());
        bankDetail.setSize(in.readString());
        bankDetail.setTimestamp(in.readString());
        bankDetail.setUser(in.readString());
        bankDetail.setValue(in.readString());
        bankDetail.setWidth(in.readString());
        bankDetail.setHost(in.readString());
        bankDetail.setYear(in.readString());
        bankDetail.setVersion(in.readString());
        bankDetail.setAlias(in.readString());
    }

    /**
     * Stores the caller's object by reference.
     */
    public BankDetailResult(AddressBookEntry bankDetail) {
        this.bankDetail = bankDetail;
    }

    public AddressBookEntry getBankDetail() {
        return bankDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A getter that returns null writes a null string, which reads back as null.
        dest.writeString(bankDetail.getTitle());
        dest.writeString(bankDetail.getStatus());
        dest.writeString(bankDetail.getRegion());
        dest.writeString(bankDetail.getType());
        dest.writeString(bankDetail.getOwner());
        dest.writeString(bankDetail.getLabel());
        dest.writeString(bankDetail.getCode());
        dest.writeString(bankDetail.getEmail());
        dest.writeString(bankDetail.getPhone());
        dest.writeString(bankDetail.getAddress());
        dest.writeString(bankDetail.getCity());
        dest.writeString(bankDetail.getZone());
        dest.writeString(bankDetail.getNote());
        dest.writeString(bankDetail.getNickname());
        dest.writeString(bankDetail.getUrl());
        dest.writeString(bankDetail.getDate());
        dest.writeString(bankDetail.getCount());
        dest.writeString(bankDetail.getToken());
        dest.writeString(bankDetail.getSize());
        dest.writeString(bankDetail.getTimestamp());
        dest.writeString(bankDetail.getUser());
        dest.writeString(bankDetail.getValue());
        dest.writeString(bankDetail.getWidth());
        dest.writeString(bankDetail.getHost());
        dest.writeString(bankDetail.getYear());
        dest.writeString(bankDetail.getVersion());
        dest.writeString(bankDetail.getAlias());
    }

    /**
     * Returns the same object as getBankDetail.
     */
    public AddressBookEntry getApiParameter() {
        return bankDetail;
    }
}
