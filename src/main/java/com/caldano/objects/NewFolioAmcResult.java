package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels a SipDetails as 22 positional strings, from the instalment amount to the last executed
 * date.
 */
public class NewFolioAmcResult implements Parcelable {
    private SipDetails folioAmc;

    public NewFolioAmcResult(SipDetails folioAmc) {
        this.folioAmc = folioAmc;
    }

    /**
     * Private, so CREATOR, nested in this class, is the only way to build an instance from a
     * parcel. The order must match writeToParcel exactly. Every value is a string, so the type
     * system cannot catch a wrong pairing. For example, reading the end date before the start date
     * would store each in the other's field.
     */
    private NewFolioAmcResult(Parcel in) {
        folioAmc = new SipDetails();
        folioAmc.setInstallmentAmount(in.readString());
        folioAmc.setStartDate(in.readString());
        folioAmc.setEndDate(in.readString());
        folioAmc.setTenure(in.readString());
        folioAmc.setFrequency(in.readString());
        folioAmc.setNextDueDate(in.readString());
        folioAmc.setFolioNumber(in.readString());
        folioAmc.setSchemeName(in.readString());
        folioAmc.setSipDate(in.readString());
        folioAmc.setMandateId(in.readString());
        folioAmc.setInstalmentsPaid(in.readString());
        folioAmc.setStatus(in.readString());
        folioAmc.setCancelDate(in.readString());
        folioAmc.setBankAccount(in.readString());
        folioAmc.setNominee(in.readString());
        folioAmc.setPauseDate(in.readString());
        folioAmc.setTransactionCount(in.readString());
        folioAmc.setRate(in.readString());
        folioAmc.setRegistrationNumber(in.readString());
        folioAmc.setInvestorId(in.readString());
        folioAmc.setDividendOption(in.readString());
        folioAmc.setLastExecutedDate(in.readString());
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
        dest.writeString(folioAmc.getInstallmentAmount());
        dest.writeString(folioAmc.getStartDate());
        dest.writeString(folioAmc.getEndDate());
        dest.writeString(folioAmc.getTenure());
        dest.writeString(folioAmc.getFrequency());
        dest.writeString(folioAmc.getNextDueDate());
        dest.writeString(folioAmc.getFolioNumber());
        dest.writeString(folioAmc.getSchemeName());
        dest.writeString(folioAmc.getSipDate());
        dest.writeString(folioAmc.getMandateId());
        dest.writeString(folioAmc.getInstalmentsPaid());
        dest.writeString(folioAmc.getStatus());
        dest.writeString(folioAmc.getCancelDate());
        dest.writeString(folioAmc.getBankAccount());
        dest.writeString(folioAmc.getNominee());
        dest.writeString(folioAmc.getPauseDate());
        dest.writeString(folioAmc.getTransactionCount());
        dest.writeString(folioAmc.getRate());
        dest.writeString(folioAmc.getRegistrationNumber());
        dest.writeString(folioAmc.getInvestorId());
        dest.writeString(folioAmc.getDividendOption());
        dest.writeString(folioAmc.getLastExecutedDate());
    }
}
