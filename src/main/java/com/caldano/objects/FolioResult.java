/*
 * Carries one SettingsEntry across an Android Parcel as eight strings. writeToParcel writes the
 * values first to eighth, and CREATOR rebuilds an instance through the parcel constructor, which
 * reads them back in the same order into a fresh SettingsEntry.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that carries a SettingsEntry as eight strings.
 */
public class FolioResult implements Parcelable {

    /**
     * Keeps the given entry by reference, so any change made to it before writeToParcel runs is
     * what gets written.
     */
    public FolioResult(SettingsEntry folio) {
        this.folio = folio;
    }


    private SettingsEntry folio;

    /**
     * The eight reads must match the eight writes in writeToParcel in number and order, or values
     * land in the wrong fields.
     */
    public FolioResult(Parcel in) {
        folio = new SettingsEntry();
        folio.setFirstValue(in.readString());
        folio.setSecondValue(in.readString());
        folio.setThirdValue(in.readString());
        folio.setFourthValue(in.readString());
        folio.setFifthValue(in.readString());
        folio.setSixthValue(in.readString());
        folio.setSeventhValue(in.readString());
        folio.setEighthValue(in.readString());
    }

    public SettingsEntry getFolio() {
        return folio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null folio makes this first call throw NullPointerException. Each getter result, null
        // included, is written as it is.
        parcel.writeString(folio.getFirstValue());
        parcel.writeString(folio.getSecondValue());
        parcel.writeString(folio.getThirdValue());
        parcel.writeString(folio.getFourthValue());
        parcel.writeString(folio.getFifthValue());
        parcel.writeString(folio.getSixthValue());
        parcel.writeString(folio.getSeventhValue());
        parcel.writeString(folio.getEighthValue());
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild instances when unparceling.
     */
    public static final Creator<FolioResult> CREATOR = new Creator<FolioResult>() {
        @Override
        public FolioResult createFromParcel(Parcel in) {
            return new FolioResult(in);
        }

        @Override
        public FolioResult[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new FolioResult[size];
        }
    };

    /**
     * Returns the same object as getFolio.
     */
    public SettingsEntry getDetails() {
        return folio;
    }
}
