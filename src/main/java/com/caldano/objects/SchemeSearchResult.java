/*
 * Sends an AccountInfo through a Parcel as fifteen strings, read into a new AccountInfo by setters
 * and written from the wrapped object by getters. Several setter and getter names on the two sides
 * do not match by name. Position alone links them: the k-th getter in writeToParcel feeds the k-th
 * setter in the constructor. Renaming or reordering one side therefore needs a check against the
 * other by position, not by name.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SchemeSearchResult implements Parcelable {

    public static final Creator<SchemeSearchResult> CREATOR = new Creator<SchemeSearchResult>() {
        @Override
        public SchemeSearchResult createFromParcel(Parcel in) {
            return new SchemeSearchResult(in);
        }

        @Override
        public SchemeSearchResult[] newArray(int size) {
            return new SchemeSearchResult[size];
        }
    };
    private AccountInfo schemeSearch;

    /**
     * Reads the AccountInfo fields in their declaration order. writeToParcel must keep the same
     * 15-slot order, because mismatched string slots give swapped values without any error.
     */
    public SchemeSearchResult(Parcel in) {

        // A new AccountInfo is built for each unparcel, so the result shares nothing with the
        // writer's object.
        schemeSearch = new AccountInfo();
        schemeSearch.setSchemeName(in.readString());
        schemeSearch.setSchemeCode(in.readString());
        schemeSearch.setReinvest(in.readString());
        schemeSearch.setReinvestLabel(in.readString());
        schemeSearch.setPlanType(in.readString());
        schemeSearch.setSchemeType(in.readString());
        schemeSearch.setMinPurchaseValue(in.readString());
        schemeSearch.setAmount(in.readString());
        schemeSearch.setAlterMessage(in.readString());
        schemeSearch.setNavDate(in.readString());
        schemeSearch.setNavValue(in.readString());
        schemeSearch.setSchemeOption(in.readString());
        schemeSearch.setNavChange(in.readString());
        schemeSearch.setMinValue(in.readString());
        schemeSearch.setMinUnits(in.readString());
    }

    /**
     * Stores the caller's AccountInfo without copying it.
     */
    public SchemeSearchResult(AccountInfo schemeSearch) {
        this.schemeSearch = schemeSearch;
    }

    public AccountInfo getSchemeSearch() {
        return schemeSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeSearch.getSchemeName());
        dest.writeString(schemeSearch.getSchemeCode());
        dest.writeString(schemeSearch.getSchemeReinvest());
        dest.writeString(schemeSearch.getSchemeInvest());
        dest.writeString(schemeSearch.getSchemePlanType());
        dest.writeString(schemeSearch.getSchemeType());
        dest.writeString(schemeSearch.getMinPurchaseAmount());
        dest.writeString(schemeSearch.getCashLimitAmount());
        dest.writeString(schemeSearch.getCashAltMessage());
        dest.writeString(schemeSearch.getNavDate());
        dest.writeString(schemeSearch.getNavValue());
        dest.writeString(schemeSearch.getSchemeOption());
        dest.writeString(schemeSearch.getNavChange());
        // The fourteenth slot, from getMinAmount, is read back through setMinValue.
        dest.writeString(schemeSearch.getMinAmount());
        dest.writeString(schemeSearch.getMinUnits());

    }
}
