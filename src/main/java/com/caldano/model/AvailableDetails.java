/*
 * Holds three strings (a minimum value, cash limits and an alert message) set once in the
 * constructor and never reassigned here. Only minValue and cashLimits have getters, but
 * alertMessage still takes part in equals, hashCode and toString. Equality and hashing cover all
 * three fields, so instances behave as values in hash-based collections.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class AvailableDetails {
    private String minValue;
    private String cashLimits;
    private String alertMessage;

    public AvailableDetails(String minValue, String cashLimits, String alertMessage) {
        this.minValue = minValue;
        this.cashLimits = cashLimits;
        this.alertMessage = alertMessage;
    }

    public final String getCashLimits() {
        return this.cashLimits;
    }

    public final String getMinValue() {
        return this.minValue;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Null or another type fails instanceof and
        // returns false. Fields are compared with Intrinsics.areEqual, which counts two nulls as
        // equal.
        if (this != other) {
            if (other instanceof AvailableDetails) {
                AvailableDetails that = (AvailableDetails) other;
                if (!Intrinsics.areEqual(this.minValue, that.minValue) || !Intrinsics.areEqual(this.cashLimits, that.cashLimits) || !Intrinsics.areEqual(this.alertMessage, that.alertMessage)) {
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
        int cashLimitsHash;
        int alertMessageHash = 0;
        String minValue = this.minValue;
        // The result is 961*h(minValue) + 31*h(cashLimits) + h(alertMessage) in wrapping int
        // arithmetic, with a null field counting as 0; minValue "a" (hash 97) with the others null
        // gives 93217.
        int hash = (minValue != null ? minValue.hashCode() : 0) * 31;
        String cashLimits = this.cashLimits;
        if (cashLimits != null) {
            cashLimitsHash = cashLimits.hashCode();
        } else {
            cashLimitsHash = 0;
        }
        int hashWithCashLimits = (cashLimitsHash + hash) * 31;
        String alertMessage = this.alertMessage;
        if (alertMessage != null) {
            alertMessageHash = alertMessage.hashCode();
        }
        return hashWithCashLimits + alertMessageHash;
    }

    @Override
    public String toString() {
        // The printed label is AvailableDetailsModel rather than the class name, so log searches
        // must use that label.
        return "AvailableDetailsModel(minValue=" + this.minValue + ", cashLimits=" + this.cashLimits + ", alertMessage=" + this.alertMessage + ")";
    }
}
