/*
 * Carries a SchemeSearch across a Parcel as eleven strings. writeToParcel reads the getters from
 * first to eleventh and writes each in turn. CREATOR passes the receiving parcel to the
 * constructor, which creates a new SchemeSearch and calls the matching setters in the same order,
 * so sender and receiver agree only while the two sequences stay aligned.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SchemeSearchResult implements Parcelable {
    /**
     * Held by reference from whichever constructor ran. getSchemeSearch returns this same object,
     * so changes made through it are seen on the next parcel write.
     */
    private SchemeSearch schemeSearch;

    public static final Parcelable.Creator<SchemeSearchResult> CREATOR = new Parcelable.Creator<SchemeSearchResult>() {
        @Override
        public SchemeSearchResult createFromParcel(Parcel in) {
            return new SchemeSearchResult(in);
        }
        @Override
        public SchemeSearchResult[] newArray(int size) {
            return new SchemeSearchResult[size];
        }
    };

    /**
     * Reading starts at the parcel's current position, so callers other than CREATOR must position
     * it at the first written value.
     */
    public SchemeSearchResult(Parcel in){
        schemeSearch = new SchemeSearch();
        schemeSearch.setFirstValue(in.readString());
        schemeSearch.setSecondValue(in.readString());
        schemeSearch.setThirdValue(in.readString());
        schemeSearch.setFourthValue(in.readString());
        schemeSearch.setFifthValue(in.readString());
        schemeSearch.setSixthValue(in.readString());
        schemeSearch.setSeventhValue(in.readString());
        schemeSearch.setEighthValue(in.readString());
        schemeSearch.setNinthValue(in.readString());
        schemeSearch.setTenthValue(in.readString());
        schemeSearch.setEleventhValue(in.readString());
    }

    public  SchemeSearchResult(SchemeSearch schemeSearch){
        this.schemeSearch = schemeSearch;
    }

    public SchemeSearch getSchemeSearch() {
        return schemeSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(schemeSearch.getFirstValue());
        parcel.writeString(schemeSearch.getSecondValue());
        parcel.writeString(schemeSearch.getThirdValue());
        parcel.writeString(schemeSearch.getFourthValue());
        parcel.writeString(schemeSearch.getFifthValue());
        parcel.writeString(schemeSearch.getSixthValue());
        parcel.writeString(schemeSearch.getSeventhValue());
        parcel.writeString(schemeSearch.getEighthValue());
        parcel.writeString(schemeSearch.getNinthValue());
        parcel.writeString(schemeSearch.getTenthValue());
        parcel.writeString(schemeSearch.getEleventhValue());
    }
}
