/*
 * Carries eight strings about an amount and units: their decimal-point settings, minimums, a
 * whitelist flag and a validation message, all fixed at construction. Nothing is parsed here,
 * because numbers stay as the strings passed in, so callers must convert and validate them. equals
 * and hashCode both cover all eight fields in constructor order, which keeps them consistent for
 * hash-based collections.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class AvlDetails {
    private final String amount;
    private final String amountDecPoint;
    private final String minAmount;
    private final String minUnits;
    private final String minorBankWhiteListFlag;
    private final String minorValidationMsg;
    private final String units;
    private final String unitsDecPoint;

    /**
     * All eight parameters are String, so swapping two arguments compiles and silently stores
     * values in the wrong fields. This parameter order is the one equals, hashCode and toString
     * follow.
     */
    public AvlDetails(String amount, String amountDecPoint, String minAmount, String minUnits, String minorBankWhiteListFlag, String minorValidationMsg, String units, String unitsDecPoint) {
        this.amount = amount;
        this.amountDecPoint = amountDecPoint;
        this.minAmount = minAmount;
        this.minUnits = minUnits;
        this.minorBankWhiteListFlag = minorBankWhiteListFlag;
        this.minorValidationMsg = minorValidationMsg;
        this.units = units;
        this.unitsDecPoint = unitsDecPoint;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getAmountDecPoint() {
        return this.amountDecPoint;
    }

    public final String getMinAmount() {
        return this.minAmount;
    }

    public final String getMinUnits() {
        return this.minUnits;
    }

    public final String getMinorBankWhiteListFlag() {
        return this.minorBankWhiteListFlag;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AvlDetails) {
                AvlDetails that = (AvlDetails) other;
                // Checks stop at the first differing field. Each check is null-safe, so two
                // instances with the same fields null are equal.
                if (!Intrinsics.areEqual(this.amount, that.amount) || !Intrinsics.areEqual(this.amountDecPoint, that.amountDecPoint) || !Intrinsics.areEqual(this.minAmount, that.minAmount) || !Intrinsics.areEqual(this.minUnits, that.minUnits) || !Intrinsics.areEqual(this.minorBankWhiteListFlag, that.minorBankWhiteListFlag) || !Intrinsics.areEqual(this.minorValidationMsg, that.minorValidationMsg) || !Intrinsics.areEqual(this.units, that.units) || !Intrinsics.areEqual(this.unitsDecPoint, that.unitsDecPoint)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final String getMinorValidationMsg() {
        return this.minorValidationMsg;
    }

    public final String getUnits() {
        return this.units;
    }

    public final String getUnitsDecPoint() {
        return this.unitsDecPoint;
    }

    @Override
    public int hashCode() {
        int amountHash;
        String amount = this.amount;
        int unitsDecPointHash = 0;
        if (amount != null) {
            amountHash = amount.hashCode();
        } else {
            amountHash = 0;
        }
        // The eight field hashes are folded left to right as running*31 + h(field), with null
        // counting as 0. With only amount = "a" (97) set, the result is 97*31^7, which wraps on
        // int overflow.
        int hash = amountHash * 31;
        String amountDecPoint = this.amountDecPoint;
        int hashWithAmountDecPoint = (hash + (amountDecPoint != null ? amountDecPoint.hashCode() : 0)) * 31;
        String minAmount = this.minAmount;
        int hashWithMinAmount = (hashWithAmountDecPoint + (minAmount != null ? minAmount.hashCode() : 0)) * 31;
        String minUnits = this.minUnits;
        int hashWithMinUnits = (hashWithMinAmount + (minUnits != null ? minUnits.hashCode() : 0)) * 31;
        String minorBankWhiteListFlag = this.minorBankWhiteListFlag;
        int hashWithWhiteListFlag = (hashWithMinUnits + (minorBankWhiteListFlag != null ? minorBankWhiteListFlag.hashCode() : 0)) * 31;
        String minorValidationMsg = this.minorValidationMsg;
        int hashWithValidationMsg = (hashWithWhiteListFlag + (minorValidationMsg != null ? minorValidationMsg.hashCode() : 0)) * 31;
        String units = this.units;
        int hashWithUnits = (hashWithValidationMsg + (units != null ? units.hashCode() : 0)) * 31;
        String unitsDecPoint = this.unitsDecPoint;
        if (unitsDecPoint != null) {
            unitsDecPointHash = unitsDecPoint.hashCode();
        }
        // unitsDecPoint is added after the last multiply, so it contributes its raw hash.
        return hashWithUnits + unitsDecPointHash;
    }

    @Override
    public String toString() {
        // The printed label is AvlDetailsModel, not the class name.
        return "AvlDetailsModel(amount=" + this.amount + ", amountDecPoint=" + this.amountDecPoint + ", minAmount=" + this.minAmount + ", minUnits=" + this.minUnits + ", minorBankWhiteListFlag=" + this.minorBankWhiteListFlag + ", minorValidationMsg=" + this.minorValidationMsg + ", units=" + this.units + ", unitsDecPoint=" + this.unitsDecPoint + ")";
    }
}
