/*
 * Carries a MemberContact's name, id, contact number and contact email through an Android Parcel
 * as four strings. writeToParcel writes them, and the Parcel constructor, reached through CREATOR,
 * reads them into a new MemberContact in the same order.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NomineeDetailApiResult implements Parcelable {
    private MemberContact nominee;

    public NomineeDetailApiResult(Parcel in) {
        nominee = new MemberContact();
        nominee.setMemberName(in.readString());
        nominee.setMemberId(in.readString());
        nominee.setContactNumber(in.readString());
        nominee.setContactEmail(in.readString());
    }

    public static final Parcelable.Creator<NomineeDetailApiResult> CREATOR =
            new Parcelable.Creator<NomineeDetailApiResult>() {
        @Override
        public NomineeDetailApiResult createFromParcel(Parcel in) {
            return new NomineeDetailApiResult(in);
        }

        @Override
        public NomineeDetailApiResult[] newArray(int size) {
            return new NomineeDetailApiResult[size];
        }
    };

    public NomineeDetailApiResult(MemberContact nominee) {
        this.nominee = nominee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // nominee must be non-null here. Either constructor sets it, and the one taking a
        // MemberContact accepts null without a check.
        dest.writeString(nominee.getMemberName());
        dest.writeString(nominee.getMemberId());
        dest.writeString(nominee.getContactNumber());
        dest.writeString(nominee.getContactEmail());
    }
}
