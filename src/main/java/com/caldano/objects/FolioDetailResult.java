/*
 * Holds thirteen strings, filled from the constructor or a Parcel, and exposes them through
 * getters named for the screens that use them. The constructor parameters, the Parcel reads and
 * the writes in writeToParcel all follow the same field order, so a change to one must be made to
 * all three. Nothing can change after construction, and presetEnableMessage is parcelled but has
 * no getter.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The restrictions of the chosen folio (GetFolioNo / BankDetails VALUE 2 row): status, the scheme
 * types disabled for net banking, cheque and AMC mandate with their remarks, whether scheduled
 * (preset) transactions and favourites are allowed, and the UPI limit.
 */
public class FolioDetailResult implements Parcelable {
    private String status;
    private String nbDisabledSchemeTypes;
    private String nbRemarks;
    private String ccmDisabledSchemeTypes;
    private String ccmRemarks;
    private String amDisabledSchemeTypes;
    private String amRemarks;
    private String presetEnable;
    private String presetEnableMessage;
    private String presetDisableMessage;
    private String favouriteEnable;
    private String upiDisableMessage;
    private String upiMaxAmount;

    /**
     * Takes values in parcel order and stores them as given, so null or empty strings pass through
     * unchanged.
     */
    public FolioDetailResult(String status, String nbDisabledSchemeTypes, String nbRemarks,
            String ccmDisabledSchemeTypes, String ccmRemarks, String amDisabledSchemeTypes,
            String amRemarks, String presetEnable, String presetEnableMessage,
            String presetDisableMessage, String favouriteEnable, String upiDisableMessage,
            String upiMaxAmount) {
        this.status = status;
        this.nbDisabledSchemeTypes = nbDisabledSchemeTypes;
        this.nbRemarks = nbRemarks;
        this.ccmDisabledSchemeTypes = ccmDisabledSchemeTypes;
        this.ccmRemarks = ccmRemarks;
        this.amDisabledSchemeTypes = amDisabledSchemeTypes;
        this.amRemarks = amRemarks;
        this.presetEnable = presetEnable;
        this.presetEnableMessage = presetEnableMessage;
        this.presetDisableMessage = presetDisableMessage;
        this.favouriteEnable = favouriteEnable;
        this.upiDisableMessage = upiDisableMessage;
        this.upiMaxAmount = upiMaxAmount;
    }

    /**
     * Reads positionally in field order; for example, the eighth string becomes presetEnable, the
     * flag getScheduleFlag returns.
     */
    protected FolioDetailResult(Parcel in) {
        status = in.readString();
        nbDisabledSchemeTypes = in.readString();
        nbRemarks = in.readString();
        ccmDisabledSchemeTypes = in.readString();
        ccmRemarks = in.readString();
        amDisabledSchemeTypes = in.readString();
        amRemarks = in.readString();
        presetEnable = in.readString();
        presetEnableMessage = in.readString();
        presetDisableMessage = in.readString();
        favouriteEnable = in.readString();
        upiDisableMessage = in.readString();
        upiMaxAmount = in.readString();
    }

    public static final Creator<FolioDetailResult> CREATOR = new Creator<FolioDetailResult>() {
        @Override
        public FolioDetailResult createFromParcel(Parcel in) {
            return new FolioDetailResult(in);
        }

        @Override
        public FolioDetailResult[] newArray(int size) {
            return new FolioDetailResult[size];
        }
    };

    /**
     * getFolioDetailStatus, getPanValidationFlag and getFolioFlag all return the same status
     * value.
     */
    public String getFolioDetailStatus() {
        return status;
    }

    public String getPanValidationFlag() {
        return status;
    }

    public String getFolioFlag() {
        return status;
    }

    /**
     * The nb pair is read as the online restricted types and the online restriction message.
     */
    public String getOnlineRestrictedTypes() {
        return nbDisabledSchemeTypes;
    }

    public String getOnlineRestrictionMessage() {
        return nbRemarks;
    }

    /**
     * The ccm pair is read through the Cm getters and the am pair through the Am getters.
     */
    public String getCmRestrictedTypes() {
        return ccmDisabledSchemeTypes;
    }

    public String getCmRestrictionMessage() {
        return ccmRemarks;
    }

    public String getAmRestrictedTypes() {
        return amDisabledSchemeTypes;
    }

    public String getAmRestrictionMessage() {
        return amRemarks;
    }

    /**
     * getScheduleFlag reads presetEnable, and getScheduleMessage reads the disable message; the
     * enable message is not exposed.
     */
    public String getScheduleFlag() {
        return presetEnable;
    }

    public String getScheduleMessage() {
        return presetDisableMessage;
    }

    public String getFavouriteFlag() {
        return favouriteEnable;
    }

    public String getUpiRestrictionMessage() {
        return upiDisableMessage;
    }

    /**
     * The UPI limit stays a string, so any numeric comparison is left to the caller, which gets
     * back exactly the text that was stored.
     */
    public String getUpiMaxAmount() {
        return upiMaxAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads, from status to upiMaxAmount.
        dest.writeString(status);
        dest.writeString(nbDisabledSchemeTypes);
        dest.writeString(nbRemarks);
        dest.writeString(ccmDisabledSchemeTypes);
        dest.writeString(ccmRemarks);
        dest.writeString(amDisabledSchemeTypes);
        dest.writeString(amRemarks);
        dest.writeString(presetEnable);
        dest.writeString(presetEnableMessage);
        dest.writeString(presetDisableMessage);
        dest.writeString(favouriteEnable);
        dest.writeString(upiDisableMessage);
        dest.writeString(upiMaxAmount);
    }
}
