/*
 * Holds five strings, each required to be non-null when the object is built and never changed
 * afterwards. Only two are readable through getters, but all five feed toString, hashCode and
 * equals, which walk the fields in the same declaration order so that equal instances always
 * produce equal hashes.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class AllowedDateDetailsModel {

    private final String sipAllowedDates;
    private final String minInstallments;
    private final String nextPurchaseAllowableDate;
    private final String minAmount;
    private final String maxAmount;

    public AllowedDateDetailsModel(String sipAllowedDates, String minInstallments,
                                   String nextPurchaseAllowableDate, String minAmount,
                                   String maxAmount) {
        // Each check throws before any field is assigned, so no instance with a null field can be
        // created; the string argument is only the name reported in the exception.
        Intrinsics.checkNotNullParameter(sipAllowedDates, "sipAllowedDates");
        Intrinsics.checkNotNullParameter(minInstallments, "minInstallments");
        Intrinsics.checkNotNullParameter(nextPurchaseAllowableDate, "nextPurchaseAllowableDate");
        Intrinsics.checkNotNullParameter(minAmount, "minAmount");
        Intrinsics.checkNotNullParameter(maxAmount, "maxAmount");

        this.sipAllowedDates = sipAllowedDates;
        this.minInstallments = minInstallments;
        this.nextPurchaseAllowableDate = nextPurchaseAllowableDate;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    public final String getMinInstallments() {
        return minInstallments;
    }

    public final String getSipAllowedDates() {
        return sipAllowedDates;
    }

    public String toString() {
        return "AllowedDateDetailsModel(sipAllowedDates=" + sipAllowedDates +
                ", minInstallments=" + minInstallments +
                ", nextPurchaseAllowableDate=" + nextPurchaseAllowableDate +
                ", minAmount=" + minAmount +
                ", maxAmount=" + maxAmount + ")";
    }

    public int hashCode() {
        // Folds the field hashes in declaration order with multiplier 31: if every field hashed to
        // 1 the result would be 31^4 + 31^3 + 31^2 + 31 + 1 = 954305, and larger hashes simply
        // wrap around on int overflow.
        int result = sipAllowedDates != null ? sipAllowedDates.hashCode() : 0;
        result = result * 31 + (minInstallments != null ? minInstallments.hashCode() : 0);
        result = result * 31 + (nextPurchaseAllowableDate != null ? nextPurchaseAllowableDate.hashCode() : 0);
        result = result * 31 + (minAmount != null ? minAmount.hashCode() : 0);
        result = result * 31 + (maxAmount != null ? maxAmount.hashCode() : 0);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so instanceof accepts only AllowedDateDetailsModel itself;
        // Intrinsics.areEqual compares each pair with equals and treats two nulls as equal,
        // stopping at the first mismatch.
        if (other instanceof AllowedDateDetailsModel) {
            AllowedDateDetailsModel that = (AllowedDateDetailsModel) other;
            return Intrinsics.areEqual(sipAllowedDates, that.sipAllowedDates) &&
                    Intrinsics.areEqual(minInstallments, that.minInstallments) &&
                    Intrinsics.areEqual(nextPurchaseAllowableDate, that.nextPurchaseAllowableDate) &&
                    Intrinsics.areEqual(minAmount, that.minAmount) &&
                    Intrinsics.areEqual(maxAmount, that.maxAmount);
        }

        // Any other type, and null, is never equal, since instanceof is false for null.
        return false;
    }
}
