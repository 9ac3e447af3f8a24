/*
 * Sends one ProfileDetails through a Parcel as twenty-one strings, name first and signature last.
 * It rebuilds a new ProfileDetails from them through CREATOR and the Parcel constructor. The
 * wrapped object is set only by the two constructors.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonMandateResult implements Parcelable {

    private ProfileDetails commonMandate;

    /**
     * Written as Parcelable.Creator, which is the same nested type the other classes here refer to
     * as Creator.
     */
    public static final Parcelable.Creator<CommonMandateResult> CREATOR = new Parcelable.Creator<CommonMandateResult>() {
        @Override
        public CommonMandateResult createFromParcel(Parcel in) {

            return new CommonMandateResult(in);
        }

        @Override
        public CommonMandateResult[] newArray(int size) {
            return new CommonMandateResult[size];
        }
    };

    /**
     * The twenty-one reads mirror writeToParcel one for one. A new field must be added at the same
     * position in both, because a read in the wrong position silently takes another field's
     * string. For instance, reading pan before income would store the income string as the pan.
     */
    public CommonMandateResult(Parcel in) {
        commonMandate = new ProfileDetails();

        commonMandate.setName(in.readString());
        commonMandate.setDob(in.readString());
        commonMandate.setGender(in.readString());
        commonMandate.setMaritalStatus(in.readString());
        commonMandate.setOccupation(in.readString());
        commonMandate.setIncome(in.readString());
        commonMandate.setPan(in.readString());
        commonMandate.setNationality(in.readString());
        commonMandate.setAddress(in.readString());
        commonMandate.setMobile(in.readString());
        commonMandate.setCity(in.readString());
        commonMandate.setState(in.readString());
        commonMandate.setPincode(in.readString());
        commonMandate.setCountry(in.readString());
        commonMandate.setResidence(in.readString());
        commonMandate.setTaxStatus(in.readString());
        commonMandate.setPanStatus(in.readString());
        commonMandate.setKycStatus(in.readString());
        commonMandate.setKycId(in.readString());
        commonMandate.setPhoto(in.readString());
        commonMandate.setSignature(in.readString());
    }

    /**
     * Stores the caller's ProfileDetails by reference without copying it.
     */
    public CommonMandateResult(ProfileDetails commonMandate) {
        this.commonMandate = commonMandate;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any field that is null is carried across and read back as
        // null.
        dest.writeString(commonMandate.getName());
        dest.writeString(commonMandate.getDob());
        dest.writeString(commonMandate.getGender());
        dest.writeString(commonMandate.getMaritalStatus());
        dest.writeString(commonMandate.getOccupation());
        dest.writeString(commonMandate.getIncome());
        dest.writeString(commonMandate.getPan());
        dest.writeString(commonMandate.getNationality());
        dest.writeString(commonMandate.getAddress());
        dest.writeString(commonMandate.getMobile());
        dest.writeString(commonMandate.getCity());
        dest.writeString(commonMandate.getState());
        dest.writeString(commonMandate.getPincode());
        dest.writeString(commonMandate.getCountry());
        dest.writeString(commonMandate.getResidence());
        dest.writeString(commonMandate.getTaxStatus());
        dest.writeString(commonMandate.getPanStatus());
        dest.writeString(commonMandate.getKycStatus());
        dest.writeString(commonMandate.getKycId());
        dest.writeString(commonMandate.getPhoto());
        dest.writeString(commonMandate.getSignature());
    }

}
