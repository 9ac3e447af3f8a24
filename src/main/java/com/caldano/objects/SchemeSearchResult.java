package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps one AccountInfo for a Parcel as fifteen strings.
 */
public class SchemeSearchResult implements Parcelable {

    public static final Creator<SchemeSearchResult> CREATOR = new Creator<SchemeSearchResult>() {
        @Override
        public SchemeSearchResult createFromParcel(Parcel in) {
            return new SchemeSearchResult(in);
        }

        @Override
        public SchemeSearchResult[] newArray(int size) {
            return new SchemeSearchResult[size];
        }
    };
    private AccountInfo schemeSearch;

    /**
     * Name and Code lead and Title comes seventh. writeToParcel must keep the same 15-slot order,
     * because mismatched string slots give swapped values without any error.
     */
    public SchemeSearchResult(Parcel in) {

        schemeSearch = new AccountInfo();
        schemeSearch.setName(in.readString());
        schemeSearch.setCode(in.readString());
        schemeSearch.setType(in.readString());
        schemeSearch.setStatus(in.readString());
        schemeSearch.setRegion(in.readString());
        schemeSearch.setOwner(in.readString());
        schemeSearch.setTitle(in.readString());
        schemeSearch.setLabel(in.readString());
        schemeSearch.setEmail(in.readString());
        schemeSearch.setPhone(in.readString());
        schemeSearch.setAddress(in.readString());
        schemeSearch.setCity(in.readString());
        schemeSearch.setZone(in.readString());
        schemeSearch.setNote(in.readString());
        schemeSearch.setUrl(in.readString());
    }

    /**
     * Holds the passed object itself, not a copy.
     */
    public SchemeSearchResult(AccountInfo schemeSearch) {
        this.schemeSearch = schemeSearch;
    }

    public AccountInfo getSchemeSearch() {
        return schemeSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeSearch.getName());
        dest.writeString(schemeSearch.getCode());
        dest.writeString(schemeSearch.getType());
        dest.writeString(schemeSearch.getStatus());
        dest.writeString(schemeSearch.getRegion());
        dest.writeString(schemeSearch.getOwner());
        dest.writeString(schemeSearch.getTitle());
        dest.writeString(schemeSearch.getLabel());
        dest.writeString(schemeSearch.getEmail());
        dest.writeString(schemeSearch.getPhone());
        dest.writeString(schemeSearch.getAddress());
        dest.writeString(schemeSearch.getCity());
        dest.writeString(schemeSearch.getZone());
        dest.writeString(schemeSearch.getNote());
        dest.writeString(schemeSearch.getUrl());

    }
}
