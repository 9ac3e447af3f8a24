/*
 * Carries one FundValueData between Android components by flattening it into a Parcel as ten
 * strings and rebuilding it on the other side. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. CREATOR is the entry point the platform calls to run that
 * constructor.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldano.model.FundValueData;

public class MutualFundValueResult implements Parcelable {
    /**
     * Parcelable requires this public static field named CREATOR. newArray only allocates the
     * typed array, whose slots start as null.
     */
    public static final Parcelable.Creator<MutualFundValueResult> CREATOR = new Parcelable.Creator<MutualFundValueResult>() {
        @Override
        public MutualFundValueResult createFromParcel(Parcel parcel) {
            return new MutualFundValueResult(parcel);
        }

        @Override
        public MutualFundValueResult[] newArray(int size) {
            return new MutualFundValueResult[size];
        }
    };
    /**
     * This field is set once. The Parcel constructor fills a fresh FundValueData, while the other
     * constructor keeps the caller's instance by reference, so changes made through getFundValues
     * reach the caller's object too.
     */
    private final FundValueData fundValues;

    // Reads the values in the same order writeToParcel writes them
    public MutualFundValueResult(Parcel parcel) {
        FundValueData fundValueData = new FundValueData();
        this.fundValues = fundValueData;
        fundValueData.setAmcName(parcel.readString());
        fundValueData.setSchemeName(parcel.readString());
        fundValueData.setNav(parcel.readString());
        fundValueData.setUnits(parcel.readString());
        fundValueData.setFolioNumber(parcel.readString());
        fundValueData.setAbsoluteReturn(parcel.readString());
        fundValueData.setGainLoss(parcel.readString());
        fundValueData.setCostValue(parcel.readString());
        fundValueData.setNavDate(parcel.readString());
        fundValueData.setMarketValue(parcel.readString());
    }

    public MutualFundValueResult(FundValueData fundValueData) {
        this.fundValues = fundValueData;
    }

    public FundValueData getFundValues() {
        return this.fundValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here fixes the Parcel layout. Swapping two lines without the matching change
        // in the constructor would, for example, read the NAV back as the scheme name. A null
        // fundValues throws NullPointerException on the first call.
        parcel.writeString(this.fundValues.getAmcName());
        parcel.writeString(this.fundValues.getSchemeName());
        parcel.writeString(this.fundValues.getNav());
        parcel.writeString(this.fundValues.getUnits());
        parcel.writeString(this.fundValues.getFolioNumber());
        parcel.writeString(this.fundValues.getAbsoluteReturn());
        parcel.writeString(this.fundValues.getGainLoss());
        parcel.writeString(this.fundValues.getCostValue());
        parcel.writeString(this.fundValues.getNavDate());
        parcel.writeString(this.fundValues.getMarketValue());
    }
}
