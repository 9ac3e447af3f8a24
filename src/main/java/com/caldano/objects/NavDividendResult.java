package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a TransactionDetails through a Parcel as 10 positional strings, starting with the folio
 * number and ending with the scheme code.
 */
public class NavDividendResult implements Parcelable {
    private TransactionDetails navDividend;

    public NavDividendResult(TransactionDetails navDividend) {
        this.navDividend = navDividend;
    }

    /**
     * The read order must equal the write order in writeToParcel. For example, swapping the
     * start-date and end-date reads here would silently exchange the two dates after a round trip.
     */
    public NavDividendResult(Parcel in) {
        navDividend = new TransactionDetails();
        navDividend.setFolioNumber(in.readString());
        navDividend.setInvestorName(in.readString());
        navDividend.setTransactionDate(in.readString());
        navDividend.setAmount(in.readString());
        navDividend.setFundName(in.readString());
        navDividend.setStatus(in.readString());
        navDividend.setStartDate(in.readString());
        navDividend.setEndDate(in.readString());
        navDividend.setFrequency(in.readString());
        navDividend.setSchemeCode(in.readString());
    }

    public static final Creator<NavDividendResult> CREATOR = new Creator<NavDividendResult>() {
        @Override
        public NavDividendResult createFromParcel(Parcel in) {
            return new NavDividendResult(in);
        }

        @Override
        public NavDividendResult[] newArray(int size) {
            return new NavDividendResult[size];
        }
    };

    public TransactionDetails getNavDividend() {
        return navDividend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // navDividend must be non-null here; null field values pass through as null.
        dest.writeString(navDividend.getFolioNumber());
        dest.writeString(navDividend.getInvestorName());
        dest.writeString(navDividend.getTransactionDate());
        dest.writeString(navDividend.getAmount());
        dest.writeString(navDividend.getFundName());
        dest.writeString(navDividend.getStatus());
        dest.writeString(navDividend.getStartDate());
        dest.writeString(navDividend.getEndDate());
        dest.writeString(navDividend.getFrequency());
        dest.writeString(navDividend.getSchemeCode());
    }
}
