/*
 * Sends an InvestorProfile's bank and contact strings through an Android Parcel and rebuilds a new
 * InvestorProfile from them. writeToParcel and the Parcel constructor handle the same fourteen
 * strings, from bank name to city, in one fixed order, with nothing stored to identify each value.
 * CREATOR lets the framework call that constructor.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class NetBankDetailResult implements Parcelable{

    private InvestorProfile netBankDetail;

    /**
     * Stores the given reference without a copy; getNetBankDetail returns it unchanged, and
     * writeToParcel needs it to be non-null.
     */
    public NetBankDetailResult(InvestorProfile netBankDetail) {
        this.netBankDetail = netBankDetail;
    }

    /**
     * Every value is a String, so a wrong order still compiles and runs. Swapping the IFSC and
     * MICR reads, for example, would leave each code in the other's field after a round trip.
     */
    public NetBankDetailResult(Parcel in) {
        netBankDetail = new InvestorProfile();
        netBankDetail.setBankName(in.readString());
        netBankDetail.setIfscCode(in.readString());
        netBankDetail.setMicrCode(in.readString());
        netBankDetail.setNomineeName(in.readString());
        netBankDetail.setBranchName(in.readString());
        netBankDetail.setAccountNumber(in.readString());
        netBankDetail.setHolderName(in.readString());
        netBankDetail.setTaxStatus(in.readString());
        netBankDetail.setMobileNumber(in.readString());
        netBankDetail.setEmailAddress(in.readString());
        netBankDetail.setAddress(in.readString());
        netBankDetail.setPincode(in.readString());
        netBankDetail.setPanNumber(in.readString());
        netBankDetail.setCity(in.readString());
    }

    public static final Creator<NetBankDetailResult> CREATOR = new Creator<NetBankDetailResult>() {
        @Override
        public NetBankDetailResult createFromParcel(Parcel in) {
            return new NetBankDetailResult(in);
        }

        @Override
        public NetBankDetailResult[] newArray(int size) {
            return new NetBankDetailResult[size];
        }
    };

    public InvestorProfile getNetBankDetail() {
        return netBankDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The flag argument is not used. A null field value is written so that the reader gets
        // null back.
        dest.writeString(netBankDetail.getBankName());
        dest.writeString(netBankDetail.getIfscCode());
        dest.writeString(netBankDetail.getMicrCode());
        dest.writeString(netBankDetail.getNomineeName());
        dest.writeString(netBankDetail.getBranchName());
        dest.writeString(netBankDetail.getAccountNumber());
        dest.writeString(netBankDetail.getHolderName());
        dest.writeString(netBankDetail.getTaxStatus());
        dest.writeString(netBankDetail.getMobileNumber());
        dest.writeString(netBankDetail.getEmailAddress());
        dest.writeString(netBankDetail.getAddress());
        dest.writeString(netBankDetail.getPincode());
        dest.writeString(netBankDetail.getPanNumber());
        dest.writeString(netBankDetail.getCity());
    }
}
