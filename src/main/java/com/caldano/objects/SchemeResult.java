/*
 * Parcels a ContactInfo as eight strings and rebuilds a new ContactInfo from them, with the
 * constructor and writeToParcel sharing one order. Type comes first, ahead of Title and Status,
 * unlike the Title-first order used by the other result classes here.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SchemeResult implements Parcelable {

    public static final Creator<SchemeResult> CREATOR = new Creator<SchemeResult>() {
        @Override
        public SchemeResult createFromParcel(Parcel in) {
            return new SchemeResult(in);
        }

        @Override
        public SchemeResult[] newArray(int size) {
            return new SchemeResult[size];
        }
    };
    private ContactInfo scheme;

    /**
     * Slot order is Type, Title, Status, Region, Owner, Label, Code, Email. Any change has to be
     * made in writeToParcel at the same position.
     */
    public SchemeResult(Parcel in) {
        scheme = new ContactInfo();
        scheme.setType(in.readString());
        scheme.setTitle(in.readString());
        scheme.setStatus(in.readString());
        scheme.setRegion(in.readString());
        scheme.setOwner(in.readString());
        scheme.setLabel(in.readString());
        scheme.setCode(in.readString());
        scheme.setEmail(in.readString());
    }

    /**
     * Stores the caller's ContactInfo as is.
     */
    public SchemeResult(ContactInfo scheme) {
        this.scheme = scheme;
    }

    public ContactInfo getScheme() {
        return scheme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheme.getType());
        dest.writeString(scheme.getTitle());
        dest.writeString(scheme.getStatus());
        dest.writeString(scheme.getRegion());
        dest.writeString(scheme.getOwner());
        dest.writeString(scheme.getLabel());
        dest.writeString(scheme.getCode());
        dest.writeString(scheme.getEmail());
    }
}
