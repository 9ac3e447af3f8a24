/*
 * Carries 25 string fields between Android components as a Parcelable value. The constructor
 * rejects null for every field. writeToParcel writes all 25 in declaration order, and
 * Creator.createFromParcel reads them back in that same order straight into the constructor, so
 * the field list, constructor parameters, writes and reads must all change together. equals and
 * hashCode cover every field in the same order, and toString prints them all, including minValue,
 * upiDisabledMessage and allowedDate, which have no getters.
 */
package com.caldano.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class InvestMoreObject implements Parcelable {

    /**
     * Every field is a String; none is parsed or format-checked here, so values such as minValue,
     * upiMaxAmount or the date fields reach callers exactly as supplied.
     */
    private final String amcCode;
    private final String amcName;
    private final String folioNo;
    private final String schemeCode;
    private final String schemeName;
    private final String planType;
    private final String otherRTAFlag;
    /**
     * Declared without final, unlike its neighbours, but nothing in this class assigns it after
     * the constructor, so it stays fixed once the object exists.
     */
    private String reInvest;
    private final String schemeReinvest;
    private final String schemeType;
    private final String minValue;
    private final String iopEnabled;
    private final String allowMobileTransaction;
    private final String alterMessage;
    private final String nbDisabledSchemeType;
    private final String cmDisabledSchemeType;
    private final String amDisabledSchemeType;
    private final String nbRemarks;
    private final String cmRemarks;
    private final String amRemarks;
    private final String upiMaxAmount;
    private final String upiDisabledMessage;
    private final String minGapdDate;
    private final String maxGapDate;
    private final String allowedDate;

    /**
     * Parameter order is the parcel layout: Creator passes readString results positionally, so
     * moving or inserting a parameter without changing writeToParcel would load each value into a
     * neighbouring field when the object is rebuilt.
     */
    public InvestMoreObject(
            String amcCode,
            String amcName,
            String folioNo,
            String schemeCode,
            String schemeName,
            String planType,
            String otherRTAFlag,
            String reInvest,
            String schemeReinvest,
            String schemeType,
            String minValue,
            String iopEnabled,
            String allowMobileTransaction,
            String alterMessage,
            String nbDisabledSchemeType,
            String cmDisabledSchemeType,
            String amDisabledSchemeType,
            String nbRemarks,
            String cmRemarks,
            String amRemarks,
            String upiMaxAmount,
            String upiDisabledMessage,
            String minGapdDate,
            String maxGapDate,
            String allowedDate) {
        // All 25 checks run before any assignment, so construction either fully succeeds or
        // throws; this also holds on unparcelling, where any null read back from the parcel makes
        // the Creator's constructor call throw instead of producing an object with a null field.
        Intrinsics.checkNotNullParameter(amcCode, "amcCode");
        Intrinsics.checkNotNullParameter(amcName, "amcName");
        Intrinsics.checkNotNullParameter(folioNo, "folioNo");
        Intrinsics.checkNotNullParameter(schemeCode, "schemeCode");
        Intrinsics.checkNotNullParameter(schemeName, "schemeName");
        Intrinsics.checkNotNullParameter(planType, "planType");
        Intrinsics.checkNotNullParameter(otherRTAFlag, "otherRTAFlag");
        Intrinsics.checkNotNullParameter(reInvest, "reInvest");
        Intrinsics.checkNotNullParameter(schemeReinvest, "schemeReinvest");
        Intrinsics.checkNotNullParameter(schemeType, "schemeType");
        Intrinsics.checkNotNullParameter(minValue, "minValue");
        Intrinsics.checkNotNullParameter(iopEnabled, "iopEnabled");
        Intrinsics.checkNotNullParameter(allowMobileTransaction, "allowMobileTransaction");
        Intrinsics.checkNotNullParameter(alterMessage, "alterMessage");
        Intrinsics.checkNotNullParameter(nbDisabledSchemeType, "nbDisabledSchemeType");
        Intrinsics.checkNotNullParameter(cmDisabledSchemeType, "cmDisabledSchemeType");
        Intrinsics.checkNotNullParameter(amDisabledSchemeType, "amDisabledSchemeType");
        Intrinsics.checkNotNullParameter(nbRemarks, "nbRemarks");
        Intrinsics.checkNotNullParameter(cmRemarks, "cmRemarks");
        Intrinsics.checkNotNullParameter(amRemarks, "amRemarks");
        Intrinsics.checkNotNullParameter(upiMaxAmount, "upiMaxAmount");
        Intrinsics.checkNotNullParameter(upiDisabledMessage, "upiDisabledMessage");
        Intrinsics.checkNotNullParameter(minGapdDate, "minGapdDate");
        Intrinsics.checkNotNullParameter(maxGapDate, "maxGapDate");
        Intrinsics.checkNotNullParameter(allowedDate, "allowedDate");

        // References are stored as given; String is immutable, so later actions by the caller
        // cannot alter these fields.
        this.amcCode = amcCode;
        this.amcName = amcName;
        this.folioNo = folioNo;
        this.schemeCode = schemeCode;
        this.schemeName = schemeName;
        this.planType = planType;
        this.otherRTAFlag = otherRTAFlag;
        this.reInvest = reInvest;
        this.schemeReinvest = schemeReinvest;
        this.schemeType = schemeType;
        this.minValue = minValue;
        this.iopEnabled = iopEnabled;
        this.allowMobileTransaction = allowMobileTransaction;
        this.alterMessage = alterMessage;
        this.nbDisabledSchemeType = nbDisabledSchemeType;
        this.cmDisabledSchemeType = cmDisabledSchemeType;
        this.amDisabledSchemeType = amDisabledSchemeType;
        this.nbRemarks = nbRemarks;
        this.cmRemarks = cmRemarks;
        this.amRemarks = amRemarks;
        this.upiMaxAmount = upiMaxAmount;
        this.upiDisabledMessage = upiDisabledMessage;
        this.minGapdDate = minGapdDate;
        this.maxGapDate = maxGapDate;
        this.allowedDate = allowedDate;
    }

    /**
     * Writes each field once, in declaration order, and does not consult flags. Because the
     * Creator reads the same 25 values in the same order, writing then reading back yields an
     * object that equals the original under equals below.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(amcCode);
        parcel.writeString(amcName);
        parcel.writeString(folioNo);
        parcel.writeString(schemeCode);
        parcel.writeString(schemeName);
        parcel.writeString(planType);
        parcel.writeString(otherRTAFlag);
        // reInvest goes eighth, between otherRTAFlag and schemeReinvest, matching its eighth
        // constructor parameter; this slot must stay aligned even though the field is not final.
        parcel.writeString(reInvest);
        parcel.writeString(schemeReinvest);
        parcel.writeString(schemeType);
        parcel.writeString(minValue);
        parcel.writeString(iopEnabled);
        parcel.writeString(allowMobileTransaction);
        parcel.writeString(alterMessage);
        parcel.writeString(nbDisabledSchemeType);
        parcel.writeString(cmDisabledSchemeType);
        parcel.writeString(amDisabledSchemeType);
        parcel.writeString(nbRemarks);
        parcel.writeString(cmRemarks);
        parcel.writeString(amRemarks);
        parcel.writeString(upiMaxAmount);
        parcel.writeString(upiDisabledMessage);
        parcel.writeString(minGapdDate);
        parcel.writeString(maxGapDate);
        // allowedDate is written last; adding a field means one more write here, one readString at
        // the same position in the Creator, and one constructor parameter in the same place.
        parcel.writeString(allowedDate);
    }

    /**
     * Android locates the unparcelling factory through a public static field with exactly this
     * name; it is declared with the raw Creator type, so createFromParcel returns Object and
     * callers must cast to InvestMoreObject.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    /**
     * Getters exist for 22 of the 25 fields; each returns the stored reference, and since String
     * is immutable callers cannot change this object through them.
     */
    public final String getAmcCode() {
        return this.amcCode;
    }

    public final String getAmcName() {
        return this.amcName;
    }

    public final String getFolioNo() {
        return this.folioNo;
    }

    public final String getSchemeCode() {
        return this.schemeCode;
    }

    public final String getSchemeName() {
        return this.schemeName;
    }

    public final String getPlanType() {
        return this.planType;
    }

    public final String getOtherRTAFlag() {
        return this.otherRTAFlag;
    }

    public final String getReInvest() {
        return this.reInvest;
    }

    public final String getSchemeReinvest() {
        return this.schemeReinvest;
    }

    public final String getSchemeType() {
        return this.schemeType;
    }

    public final String getAllowMobileTransaction() {
        return this.allowMobileTransaction;
    }

    public final String getAlterMessage() {
        return this.alterMessage;
    }

    public final String getNbDisabledSchemeType() {
        return this.nbDisabledSchemeType;
    }

    public final String getCmDisabledSchemeType() {
        return this.cmDisabledSchemeType;
    }

    public final String getAmDisabledSchemeType() {
        return this.amDisabledSchemeType;
    }

    public final String getNbRemarks() {
        return this.nbRemarks;
    }

    public final String getCmRemarks() {
        return this.cmRemarks;
    }

    public final String getAmRemarks() {
        return this.amRemarks;
    }

    public final String getUpiMaxAmount() {
        return this.upiMaxAmount;
    }

    public final String getMinGapdDate() {
        return this.minGapdDate;
    }

    public final String getMaxGapDate() {
        return this.maxGapDate;
    }

    public final String getIopEnabled() {
        return this.iopEnabled;
    }

    /**
     * Prints all 25 fields in declaration order as name=value pairs, giving the only readable view
     * of minValue, upiDisabledMessage and allowedDate outside the parcel.
     */
    public String toString() {
        return "InvestMoreObject(amcCode=" + this.amcCode + ", amcName=" + this.amcName + ", folioNo=" + this.folioNo +
                ", schemeCode=" + this.schemeCode + ", schemeName=" + this.schemeName + ", planType=" + this.planType +
                ", otherRTAFlag=" + this.otherRTAFlag + ", reInvest=" + this.reInvest + ", schemeReinvest=" +
                this.schemeReinvest + ", schemeType=" + this.schemeType + ", minValue=" + this.minValue +
                ", iopEnabled=" + this.iopEnabled + ", allowMobileTransaction=" + this.allowMobileTransaction +
                ", alterMessage=" + this.alterMessage + ", nbDisabledSchemeType=" + this.nbDisabledSchemeType +
                ", cmDisabledSchemeType=" + this.cmDisabledSchemeType + ", amDisabledSchemeType=" + this.amDisabledSchemeType +
                ", nbRemarks=" + this.nbRemarks + ", cmRemarks=" + this.cmRemarks + ", amRemarks=" + this.amRemarks +
                ", upiMaxAmount=" + this.upiMaxAmount + ", upiDisabledMessage=" + this.upiDisabledMessage +
                ", minGapdDate=" + this.minGapdDate + ", maxGapDate=" + this.maxGapDate + ", allowedDate=" +
                this.allowedDate + ")";
    }

    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, so the
        // first field ends up scaled by 31^24 and the int wraps many times; order matters, e.g.
        // two fields hashing to 1 and 2 give 1*31 + 2 = 33, but swapped they give 2*31 + 1 = 63.
        int result = this.amcCode != null ? this.amcCode.hashCode() : 0;
        result = result * 31 + (this.amcName != null ? this.amcName.hashCode() : 0);
        result = result * 31 + (this.folioNo != null ? this.folioNo.hashCode() : 0);
        result = result * 31 + (this.schemeCode != null ? this.schemeCode.hashCode() : 0);
        result = result * 31 + (this.schemeName != null ? this.schemeName.hashCode() : 0);
        result = result * 31 + (this.planType != null ? this.planType.hashCode() : 0);
        result = result * 31 + (this.otherRTAFlag != null ? this.otherRTAFlag.hashCode() : 0);
        result = result * 31 + (this.reInvest != null ? this.reInvest.hashCode() : 0);
        result = result * 31 + (this.schemeReinvest != null ? this.schemeReinvest.hashCode() : 0);
        result = result * 31 + (this.schemeType != null ? this.schemeType.hashCode() : 0);
        result = result * 31 + (this.minValue != null ? this.minValue.hashCode() : 0);
        result = result * 31 + (this.iopEnabled != null ? this.iopEnabled.hashCode() : 0);
        result = result * 31 + (this.allowMobileTransaction != null ? this.allowMobileTransaction.hashCode() : 0);
        result = result * 31 + (this.alterMessage != null ? this.alterMessage.hashCode() : 0);
        result = result * 31 + (this.nbDisabledSchemeType != null ? this.nbDisabledSchemeType.hashCode() : 0);
        result = result * 31 + (this.cmDisabledSchemeType != null ? this.cmDisabledSchemeType.hashCode() : 0);
        result = result * 31 + (this.amDisabledSchemeType != null ? this.amDisabledSchemeType.hashCode() : 0);
        result = result * 31 + (this.nbRemarks != null ? this.nbRemarks.hashCode() : 0);
        result = result * 31 + (this.cmRemarks != null ? this.cmRemarks.hashCode() : 0);
        result = result * 31 + (this.amRemarks != null ? this.amRemarks.hashCode() : 0);
        result = result * 31 + (this.upiMaxAmount != null ? this.upiMaxAmount.hashCode() : 0);
        result = result * 31 + (this.upiDisabledMessage != null ? this.upiDisabledMessage.hashCode() : 0);
        result = result * 31 + (this.minGapdDate != null ? this.minGapdDate.hashCode() : 0);
        result = result * 31 + (this.maxGapDate != null ? this.maxGapDate.hashCode() : 0);
        result = result * 31 + (this.allowedDate != null ? this.allowedDate.hashCode() : 0);
        return result;
    }

    public boolean equals(Object other) {
        // The identity check lets an object compared with itself skip all 25 field comparisons.
        if (this == other) {
            return true;
        }
        // Also returns false for null, since instanceof is false for null; the class is final, so
        // only exact InvestMoreObject instances pass.
        if (!(other instanceof InvestMoreObject)) {
            return false;
        }
        InvestMoreObject that = (InvestMoreObject) other;
        // Compares all 25 fields with Intrinsics.areEqual, which calls equals and treats two nulls
        // as equal, and stops at the first mismatch; this field set must match the one in hashCode
        // so that equal objects keep equal hashes.
        return Intrinsics.areEqual(this.amcCode, that.amcCode) &&
                Intrinsics.areEqual(this.amcName, that.amcName) &&
                Intrinsics.areEqual(this.folioNo, that.folioNo) &&
                Intrinsics.areEqual(this.schemeCode, that.schemeCode) &&
                Intrinsics.areEqual(this.schemeName, that.schemeName) &&
                Intrinsics.areEqual(this.planType, that.planType) &&
                Intrinsics.areEqual(this.otherRTAFlag, that.otherRTAFlag) &&
                Intrinsics.areEqual(this.reInvest, that.reInvest) &&
                Intrinsics.areEqual(this.schemeReinvest, that.schemeReinvest) &&
                Intrinsics.areEqual(this.schemeType, that.schemeType) &&
                Intrinsics.areEqual(this.minValue, that.minValue) &&
                Intrinsics.areEqual(this.iopEnabled, that.iopEnabled) &&
                Intrinsics.areEqual(this.allowMobileTransaction, that.allowMobileTransaction) &&
                Intrinsics.areEqual(this.alterMessage, that.alterMessage) &&
                Intrinsics.areEqual(this.nbDisabledSchemeType, that.nbDisabledSchemeType) &&
                Intrinsics.areEqual(this.cmDisabledSchemeType, that.cmDisabledSchemeType) &&
                Intrinsics.areEqual(this.amDisabledSchemeType, that.amDisabledSchemeType) &&
                Intrinsics.areEqual(this.nbRemarks, that.nbRemarks) &&
                Intrinsics.areEqual(this.cmRemarks, that.cmRemarks) &&
                Intrinsics.areEqual(this.amRemarks, that.amRemarks) &&
                Intrinsics.areEqual(this.upiMaxAmount, that.upiMaxAmount) &&
                Intrinsics.areEqual(this.upiDisabledMessage, that.upiDisabledMessage) &&
                Intrinsics.areEqual(this.minGapdDate, that.minGapdDate) &&
                Intrinsics.areEqual(this.maxGapDate, that.maxGapDate) &&
                Intrinsics.areEqual(this.allowedDate, that.allowedDate);
    }

    /**
     * Stateless factory shared through CREATOR; it holds no fields, so one instance serves every
     * unparcel call.
     */
    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates these arguments left to right, so the first readString fills amcCode
            // and the twenty-fifth fills allowedDate, mirroring the write order in writeToParcel;
            // a parcel written with fields in another order would shift values into the wrong
            // fields.
            return new InvestMoreObject(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns a typed InvestMoreObject array whose slots all start as null, for Parcel to
            // fill when reading arrays of this type; the return type is Object[] only because the
            // Creator is raw.
            return new InvestMoreObject[size];
        }
    }
}
