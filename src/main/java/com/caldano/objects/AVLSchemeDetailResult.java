/*
 * Sends one ContactCard through a Parcel as eleven strings, title first and city last, and
 * rebuilds a new ContactCard from them on the other side. The Parcel constructor is private, so
 * outside code can only unparcel through CREATOR. writeToParcel and that constructor must keep the
 * same eleven positions.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class AVLSchemeDetailResult implements Parcelable {

    /**
     * Set either by the public constructor or by unparcelling.
     */
    private ContactCard schemeDetail;

    public static final Creator<AVLSchemeDetailResult> CREATOR = new Creator<AVLSchemeDetailResult>() {
        @Override
        public AVLSchemeDetailResult createFromParcel(Parcel in) {
            return new AVLSchemeDetailResult(in);
        }

        @Override
        public AVLSchemeDetailResult[] newArray(int size) {
            return new AVLSchemeDetailResult[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes. Swapping two reads, for instance region
     * and type, would store each value in the other's field with no error, since every entry is a
     * plain string.
     */
    private AVLSchemeDetailResult(Parcel in) {
        schemeDetail = new ContactCard();

        schemeDetail.setTitle(in.readString());
        schemeDetail.setStatus(in.readString());
        schemeDetail.setRegion(in.readString());
        schemeDetail.setType(in.readString());
        schemeDetail.setOwner(in.readString());

        schemeDetail.setLabel(in.readString());
        schemeDetail.setCode(in.readString());
        schemeDetail.setEmail(in.readString());
        schemeDetail.setPhone(in.readString());
        schemeDetail.setAddress(in.readString());
        schemeDetail.setCity(in.readString());
    }


    /**
     * Keeps the caller's ContactCard by reference.
     */
    public AVLSchemeDetailResult(ContactCard schemeDetail) {
        this.schemeDetail = schemeDetail;
    }

    public ContactCard getSchemeDetail() {
        return schemeDetail;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeDetail.getTitle());
        dest.writeString(schemeDetail.getStatus());
        dest.writeString(schemeDetail.getRegion());
        dest.writeString(schemeDetail.getType());
        dest.writeString(schemeDetail.getOwner());

        dest.writeString(schemeDetail.getLabel());
        dest.writeString(schemeDetail.getCode());
        dest.writeString(schemeDetail.getEmail());
        dest.writeString(schemeDetail.getPhone());
        dest.writeString(schemeDetail.getAddress());
        dest.writeString(schemeDetail.getCity());
    }

}
