package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a TransactionDetails through a Parcel as 10 positional strings, starting with the NAV
 * date and ending with the corporate dividend.
 */
public class NavDividendResult implements Parcelable {
    private TransactionDetails navDividend;

    public NavDividendResult(TransactionDetails navDividend) {
        this.navDividend = navDividend;
    }

    /**
     * The read order must equal the write order in writeToParcel. For example, swapping the
     * min-NAV and max-NAV reads here would silently exchange the two values after a round trip.
     */
    public NavDividendResult(Parcel in) {
        navDividend = new TransactionDetails();
        navDividend.setNavDate(in.readString());
        navDividend.setNav(in.readString());
        navDividend.setNavSerial(in.readString());
        navDividend.setPreviousNav(in.readString());
        navDividend.setNavChange(in.readString());
        navDividend.setMinNav(in.readString());
        navDividend.setMaxNav(in.readString());
        navDividend.setSchemeCode(in.readString());
        navDividend.setRetailDividend(in.readString());
        navDividend.setCorporateDividend(in.readString());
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
        dest.writeString(navDividend.getNavDate());
        dest.writeString(navDividend.getNav());
        dest.writeString(navDividend.getNavSerial());
        dest.writeString(navDividend.getPreviousNav());
        dest.writeString(navDividend.getNavChange());
        dest.writeString(navDividend.getMinNav());
        dest.writeString(navDividend.getMaxNav());
        dest.writeString(navDividend.getSchemeCode());
        dest.writeString(navDividend.getRetailDividend());
        dest.writeString(navDividend.getCorporateDividend());
    }
}
