/*
 * Carries thirteen investor strings (city, PAN, name, address lines, state, country, pin code, two
 * dates of birth, KYC status, mobile) from one Android component to another as a Parcelable. The
 * public constructor fills every field at once. After that the values only travel through
 * writeToParcel and are restored by the Parcel constructor via CREATOR, and both walk the fields
 * in the same fixed order.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The investor details offered for a new DigiSIP folio (GET_CIM_DETAILS investor row).
 */
public class CommonNewFolioApiParameter implements Parcelable {
    private String city;
    private String pan;
    private String investorName;
    private String address1;
    private String address2;
    private String address3;
    private String state;
    private String country;
    private String pinCode;
    private String dateOfBirth;
    private String guardianDateOfBirth;
    private String kycStatus;
    private String mobileNo;

    /**
     * Every parameter is a String, so two swapped arguments still compile and land in the wrong
     * fields; callers must keep this exact order, which starts with city before pan.
     */
    public CommonNewFolioApiParameter(String city, String pan, String investorName,
            String address1, String address2, String address3, String state, String country,
            String pinCode, String dateOfBirth, String guardianDateOfBirth, String kycStatus,
            String mobileNo) {
        this.city = city;
        this.pan = pan;
        this.investorName = investorName;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.state = state;
        this.country = country;
        this.pinCode = pinCode;
        this.dateOfBirth = dateOfBirth;
        this.guardianDateOfBirth = guardianDateOfBirth;
        this.kycStatus = kycStatus;
        this.mobileNo = mobileNo;
    }

    /**
     * Reads in the same thirteen-step order that writeToParcel writes, city first and mobileNo
     * last; a new field has to go at the same position on both sides or every later value shifts.
     */
    protected CommonNewFolioApiParameter(Parcel in) {
        city = in.readString();
        pan = in.readString();
        investorName = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        state = in.readString();
        country = in.readString();
        pinCode = in.readString();
        dateOfBirth = in.readString();
        guardianDateOfBirth = in.readString();
        kycStatus = in.readString();
        mobileNo = in.readString();
    }

    public static final Creator<CommonNewFolioApiParameter> CREATOR = new Creator<CommonNewFolioApiParameter>() {
        @Override
        public CommonNewFolioApiParameter createFromParcel(Parcel in) {
            return new CommonNewFolioApiParameter(in);
        }

        @Override
        public CommonNewFolioApiParameter[] newArray(int size) {
            return new CommonNewFolioApiParameter[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(pan);
        dest.writeString(investorName);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(pinCode);
        dest.writeString(dateOfBirth);
        dest.writeString(guardianDateOfBirth);
        dest.writeString(kycStatus);
        dest.writeString(mobileNo);
    }
}
