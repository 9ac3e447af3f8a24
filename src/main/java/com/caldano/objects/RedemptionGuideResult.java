/*
 * Moves a BankProfile through a Parcel as a fixed sequence: fourteen strings, a typed list of
 * NetBankDetailResult entries, two strings, one int and then ten more strings. The read side
 * creates a new BankProfile and a new ArrayList and fills both. The write side calls the wrapped
 * profile's getters in the same sequence. Each list element is written by its own writeToParcel
 * and rebuilt by NetBankDetailResult.CREATOR, so that class's slot order has to stay in step as
 * well.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RedemptionGuideResult implements Parcelable {

    public static final Creator<RedemptionGuideResult> CREATOR = new Creator<RedemptionGuideResult>() {
        @Override
        public RedemptionGuideResult createFromParcel(Parcel in) {
            return new RedemptionGuideResult(in);
        }

        @Override
        public RedemptionGuideResult[] newArray(int size) {
            return new RedemptionGuideResult[size];
        }
    };
    /**
     * Created in the Parcel constructor or supplied by the caller. No other method reassigns it.
     */
    private BankProfile redemptionGuide;

    /**
     * Protected, so this is called by CREATOR, subclasses or same-package code. The first fourteen
     * reads fill the amount, load and tax strings that come before the bank list.
     */
    protected RedemptionGuideResult(Parcel in) {
        // The list is created before any read and filled in place by readTypedList, so
        // setBankDetails always receives a non-null list.
        ArrayList<NetBankDetailResult> bankDetails = new ArrayList<>();
        redemptionGuide = new BankProfile();
        redemptionGuide.setAmcCode(in.readString());
        redemptionGuide.setAmcName(in.readString());
        redemptionGuide.setFolioNo(in.readString());
        redemptionGuide.setSchemeCode(in.readString());
        redemptionGuide.setSchemeName(in.readString());
        redemptionGuide.setAvailAmount(in.readString());
        redemptionGuide.setSuggestedRedemption(in.readString());
        redemptionGuide.setRedemptionValue(in.readString());
        redemptionGuide.setExitLoadPerc(in.readString());
        redemptionGuide.setExitLoadUnit(in.readString());
        redemptionGuide.setExitLoadAmount(in.readString());
        redemptionGuide.setTaxAmount(in.readString());
        redemptionGuide.setTotalCost(in.readString());
        redemptionGuide.setTaxExitLoadPerc(in.readString());
        // The list must be consumed here, between TaxExitLoadPerc and BankLabel, so every later
        // read starts after its entries. NetBankDetailResult.CREATOR rebuilds each element.
        in.readTypedList(bankDetails, NetBankDetailResult.CREATOR);
        redemptionGuide.setBankDetails(bankDetails);
        redemptionGuide.setBankLabel(in.readString());
        redemptionGuide.setSelectionFlag(in.readString());
        // SelectedBankIndex is the only int slot. It pairs with writeInt in writeToParcel.
        redemptionGuide.setSelectedBankIndex(in.readInt());
        redemptionGuide.setRedemptionAmount(in.readString());
        redemptionGuide.setAppreciationAmount(in.readString());
        redemptionGuide.setXirr(in.readString());
        redemptionGuide.setWtgAvgDays(in.readString());
        redemptionGuide.setShortTermGain(in.readString());
        redemptionGuide.setShortTermTax(in.readString());
        redemptionGuide.setLongTermGain(in.readString());
        redemptionGuide.setLongTermTax(in.readString());
        redemptionGuide.setRedemptionCost(in.readString());
        redemptionGuide.setIop1Enabled(in.readString());
    }

    /**
     * Stores the caller's profile without copying it. writeToParcel reads from that same object.
     */
    public RedemptionGuideResult(BankProfile redemptionGuide) {
        this.redemptionGuide = redemptionGuide;
    }

    public BankProfile getRedemptionGuide() {
        return redemptionGuide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redemptionGuide.getAmcCode());
        dest.writeString(redemptionGuide.getAmcName());
        dest.writeString(redemptionGuide.getFolioNo());
        dest.writeString(redemptionGuide.getSchemeCode());
        dest.writeString(redemptionGuide.getSchemeName());
        // The sixth slot is written from getAvailableAmount, and the constructor passes that same
        // slot to setAvailAmount.
        dest.writeString(redemptionGuide.getAvailableAmount());
        dest.writeString(redemptionGuide.getSuggestedRedemption());
        dest.writeString(redemptionGuide.getRedemptionValue());
        dest.writeString(redemptionGuide.getExitLoadPerc());
        dest.writeString(redemptionGuide.getExitLoadUnit());
        dest.writeString(redemptionGuide.getExitLoadAmount());
        dest.writeString(redemptionGuide.getTaxAmount());
        dest.writeString(redemptionGuide.getTotalCost());
        dest.writeString(redemptionGuide.getTaxExitLoadPerc());
        // Writes the element count, then each element. A null list is written as a count of -1, so
        // the unparceled profile gets an empty list rather than null.
        dest.writeTypedList(redemptionGuide.getBankDetails());
        dest.writeString(redemptionGuide.getBankLabel());
        dest.writeString(redemptionGuide.getSelectionFlag());
        dest.writeInt(redemptionGuide.getSelectedBankIndex());
        dest.writeString(redemptionGuide.getRedemptionAmount());
        dest.writeString(redemptionGuide.getAppreciationAmount());
        dest.writeString(redemptionGuide.getXirr());
        dest.writeString(redemptionGuide.getWtgAvgDays());
        dest.writeString(redemptionGuide.getShortTermGain());
        dest.writeString(redemptionGuide.getShortTermTax());
        dest.writeString(redemptionGuide.getLongTermGain());
        dest.writeString(redemptionGuide.getLongTermTax());
        dest.writeString(redemptionGuide.getRedemptionCost());
        // The last slot. A field added after Iop1Enabled here has to be read after it in the
        // constructor too.
        dest.writeString(redemptionGuide.getIop1Enabled());
    }
}
