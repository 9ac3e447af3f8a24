/*
 * Holds a date range and an amount range as four strings fixed at construction, with value
 * equality over all four. Dates and amounts are not parsed here, so their format and any ordering,
 * such as fromDate falling before toDate, are left to callers. equals, hashCode and toString
 * follow constructor order: fromDate, toDate, minAmount, maxAmount.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class StartEndDate {
    private final String fromDate;
    private final String maxAmount;
    private final String minAmount;
    private final String toDate;

    /**
     * The parameter order differs from the declaration order: toDate comes second here, while
     * maxAmount is declared second. All four are String, so a swap is not caught at compile time.
     */
    public StartEndDate(String fromDate, String toDate, String minAmount, String maxAmount) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    public final String getFromDate() {
        return this.fromDate;
    }

    public final String getMaxAmount() {
        return this.maxAmount;
    }

    public final String getMinAmount() {
        return this.minAmount;
    }

    public final String getToDate() {
        return this.toDate;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StartEndDate) {
                StartEndDate that = (StartEndDate) other;
                if (!Intrinsics.areEqual(this.fromDate, that.fromDate) || !Intrinsics.areEqual(this.toDate, that.toDate) || !Intrinsics.areEqual(this.minAmount, that.minAmount) || !Intrinsics.areEqual(this.maxAmount, that.maxAmount)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int fromDateHash;
        int toDateHash;
        String fromDate = this.fromDate;
        int maxAmountHash = 0;
        if (fromDate != null) {
            fromDateHash = fromDate.hashCode();
        } else {
            fromDateHash = 0;
        }
        // The result is 29791*h(fromDate) + 961*h(toDate) + 31*h(minAmount) + h(maxAmount), with
        // null as 0; with only minAmount = "a" set, this is 31*97 = 3007.
        int hash = fromDateHash * 31;
        String toDate = this.toDate;
        if (toDate != null) {
            toDateHash = toDate.hashCode();
        } else {
            toDateHash = 0;
        }
        int hashWithToDate = (toDateHash + hash) * 31;
        String minAmount = this.minAmount;
        int hashWithMinAmount = (hashWithToDate + (minAmount != null ? minAmount.hashCode() : 0)) * 31;
        String maxAmount = this.maxAmount;
        if (maxAmount != null) {
            maxAmountHash = maxAmount.hashCode();
        }
        return hashWithMinAmount + maxAmountHash;
    }

    @Override
    public String toString() {
        return "StartEndDateModel(fromDate=" + this.fromDate + ", toDate=" + this.toDate + ", minAmount=" + this.minAmount + ", maxAmount=" + this.maxAmount + ")";
    }
}
