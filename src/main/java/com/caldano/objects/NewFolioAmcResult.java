package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels a SipDetails as 22 positional strings, from the AMC code to the UPI maximum amount.
 */
public class NewFolioAmcResult implements Parcelable {
    private SipDetails folioAmc;

    public NewFolioAmcResult(SipDetails folioAmc) {
        this.folioAmc = folioAmc;
    }

    /**
     * Private, so CREATOR, nested in this class, is the only way to build an instance from a
     * parcel. The order must match writeToParcel exactly. Every value is a string, so the type
     * system cannot catch a wrong pairing. For example, reading the AMC name before the AMC code
     * would store each in the other's field.
     */
    private NewFolioAmcResult(Parcel in) {
        folioAmc = new SipDetails();
        folioAmc.setAmcCode(in.readString());
        folioAmc.setAmcName(in.readString());
        folioAmc.setEndDate(in.readString());
        folioAmc.setMinPurchaseDate(in.readString());
        folioAmc.setMaxPurchaseDate(in.readString());
        folioAmc.setSipDates(in.readString());
        folioAmc.setNbOtpEnabled(in.readString());
        folioAmc.setSchemeName(in.readString());
        folioAmc.setCcmOtpEnabled(in.readString());
        folioAmc.setMandateId(in.readString());
        folioAmc.setInstalmentsPaid(in.readString());
        folioAmc.setStatus(in.readString());
        folioAmc.setPurchaseType(in.readString());
        folioAmc.setBankAccount(in.readString());
        folioAmc.setCcmRemarks(in.readString());
        folioAmc.setAmcRemarks(in.readString());
        folioAmc.setIop1Enabled(in.readString());
        folioAmc.setDigiSipCmOtpEnable(in.readString());
        folioAmc.setDigiSipNbOtpEnable(in.readString());
        folioAmc.setDigiSipAmOtpEnable(in.readString());
        folioAmc.setUpiDisableMessage(in.readString());
        folioAmc.setUpiMaxAmount(in.readString());
    }

    public static final Creator<NewFolioAmcResult> CREATOR = new Creator<NewFolioAmcResult>() {
        @Override
        public NewFolioAmcResult createFromParcel(Parcel in) {
            return new NewFolioAmcResult(in);
        }

        @Override
        public NewFolioAmcResult[] newArray(int size) {
            return new NewFolioAmcResult[size];
        }
    };

    public SipDetails getFolioAmc() {
        return folioAmc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // folioAmc must be non-null here; the flag is not consulted.
        dest.writeString(folioAmc.getAmcCode());
        dest.writeString(folioAmc.getAmcName());
        dest.writeString(folioAmc.getEndDate());
        dest.writeString(folioAmc.getMinPurchaseDate());
        dest.writeString(folioAmc.getMaxPurchaseDate());
        dest.writeString(folioAmc.getSipDates());
        dest.writeString(folioAmc.getNetBankingFlag());
        dest.writeString(folioAmc.getSchemeName());
        dest.writeString(folioAmc.getCommonMandateFlag());
        dest.writeString(folioAmc.getMandateId());
        dest.writeString(folioAmc.getInstalmentsPaid());
        dest.writeString(folioAmc.getStatus());
        dest.writeString(folioAmc.getPurchaseType());
        dest.writeString(folioAmc.getBankAccount());
        dest.writeString(folioAmc.getCcmRemarks());
        dest.writeString(folioAmc.getAmcRemarks());
        dest.writeString(folioAmc.getIop1Enabled());
        dest.writeString(folioAmc.getDigiCommonMandateFlag());
        dest.writeString(folioAmc.getDigiNetBankingFlag());
        dest.writeString(folioAmc.getDigiAmcMandateFlag());
        dest.writeString(folioAmc.getUpiDisableMessage());
        dest.writeString(folioAmc.getUpiMaxAmount());
    }
}
