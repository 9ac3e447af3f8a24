/*
 * Parcelable record of seven strings. The constructor rejects nulls, and with no setters the
 * fields, though not final, keep their constructor values. writeToParcel writes the seven fields
 * in declaration order, and Creator.createFromParcel reads them back in the same order into the
 * constructor, so the fields, parameters, writes and reads must change together. equals, hashCode
 * and toString cover the same seven fields.
 */
package com.caldano.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class SystematicPauseDet implements Parcelable {

    private String amcCode;
    private String folioNo;
    private String schemeCode;
    private String autoTrxnNo;
    private String pauseStartDate;
    private String pauseMaxCount;
    private String transactionType;

    /**
     * Parameter order doubles as the parcel layout, because the Creator passes readString results
     * in positionally.
     */
    public SystematicPauseDet(String amcCode, String folioNo, String schemeCode,
                               String autoTrxnNo, String pauseStartDate,
                               String pauseMaxCount, String transactionType) {
        // Checks run before any assignment; on unparcelling, a null read back from the parcel
        // makes construction throw rather than yield a null field.
        Intrinsics.checkNotNullParameter(amcCode, "amcCode");
        Intrinsics.checkNotNullParameter(folioNo, "folioNo");
        Intrinsics.checkNotNullParameter(schemeCode, "schemeCode");
        Intrinsics.checkNotNullParameter(autoTrxnNo, "autoTrxnNo");
        Intrinsics.checkNotNullParameter(pauseStartDate, "pauseStartDate");
        Intrinsics.checkNotNullParameter(pauseMaxCount, "pauseMaxCount");
        Intrinsics.checkNotNullParameter(transactionType, "transactionType");

        this.amcCode = amcCode;
        this.folioNo = folioNo;
        this.schemeCode = schemeCode;
        this.autoTrxnNo = autoTrxnNo;
        this.pauseStartDate = pauseStartDate;
        this.pauseMaxCount = pauseMaxCount;
        this.transactionType = transactionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The label passed is parcel, not the parameter name dest, so a failure message names
        // parcel.
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeString(amcCode);
        dest.writeString(folioNo);
        dest.writeString(schemeCode);
        dest.writeString(autoTrxnNo);
        dest.writeString(pauseStartDate);
        dest.writeString(pauseMaxCount);
        dest.writeString(transactionType);
    }

    /**
     * Android locates the unparcelling factory through this public static field named CREATOR; the
     * raw type makes createFromParcel return Object, so callers cast the result.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public final String getAmcCode() {
        return amcCode;
    }

    public final String getFolioNo() {
        return folioNo;
    }

    public final String getSchemeCode() {
        return schemeCode;
    }

    public final String getAutoTrxnNo() {
        return autoTrxnNo;
    }

    public final String getPauseStartDate() {
        return pauseStartDate;
    }

    public final String getPauseMaxCount() {
        return pauseMaxCount;
    }

    public final String getTransactionType() {
        return transactionType;
    }

    @Override
    public int hashCode() {
        // Folds seven field hashes with multiplier 31, so the first is scaled by 31^6 = 887503681;
        // an amcCode hash of 3 alone contributes 2662511043, which wraps to a negative int, and
        // such wrap-around is expected.
        int result = amcCode != null ? amcCode.hashCode() : 0;
        result = result * 31 + (folioNo != null ? folioNo.hashCode() : 0);
        result = result * 31 + (schemeCode != null ? schemeCode.hashCode() : 0);
        result = result * 31 + (autoTrxnNo != null ? autoTrxnNo.hashCode() : 0);
        result = result * 31 + (pauseStartDate != null ? pauseStartDate.hashCode() : 0);
        result = result * 31 + (pauseMaxCount != null ? pauseMaxCount.hashCode() : 0);
        result = result * 31 + (transactionType != null ? transactionType.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Rejects null and any other type; the class is final, so only exact SystematicPauseDet
        // instances reach the field comparison.
        if (!(other instanceof SystematicPauseDet)) {
            return false;
        }
        SystematicPauseDet that = (SystematicPauseDet) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals; the fields
        // compared must stay the same set as in hashCode.
        return Intrinsics.areEqual(amcCode, that.amcCode) &&
                Intrinsics.areEqual(folioNo, that.folioNo) &&
                Intrinsics.areEqual(schemeCode, that.schemeCode) &&
                Intrinsics.areEqual(autoTrxnNo, that.autoTrxnNo) &&
                Intrinsics.areEqual(pauseStartDate, that.pauseStartDate) &&
                Intrinsics.areEqual(pauseMaxCount, that.pauseMaxCount) &&
                Intrinsics.areEqual(transactionType, that.transactionType);
    }

    @Override
    public String toString() {
        return "SystematicPauseDet(" +
                "amcCode=" + amcCode + ", " +
                "folioNo=" + folioNo + ", " +
                "schemeCode=" + schemeCode + ", " +
                "autoTrxnNo=" + autoTrxnNo + ", " +
                "pauseStartDate=" + pauseStartDate + ", " +
                "pauseMaxCount=" + pauseMaxCount + ", " +
                "transactionType=" + transactionType +
                ")";
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are evaluated left to right, so the reads fill amcCode through
            // transactionType in the order writeToParcel wrote them.
            return new SystematicPauseDet(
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
            // Creates an array of the given size with every slot null, for Parcel to fill when
            // reading arrays of this type.
            return new SystematicPauseDet[size];
        }
    }
}
