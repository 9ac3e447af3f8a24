/*
 * Holds one account-type entry as three strings: an id, a type label and otnMinGap. Equality and
 * hashing cover all three. The constructor rejects nulls, and otnMinGap stays text, so "5" and
 * "05" are not equal.
 */
package com.example.emandatelib.model;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAccTypeSummaryResponse {

    private String accType;

    private String accTypeId;

    private String otnMinGap;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectAccTypeSummaryResponse) {
                SelectAccTypeSummaryResponse that = (SelectAccTypeSummaryResponse)other;
                // Fields are compared in constructor order (id, type, gap), with areEqual treating
                // two nulls as equal.
                if (Intrinsics.areEqual(this.accTypeId, that.accTypeId) && Intrinsics.areEqual(this.accType, that.accType) && Intrinsics.areEqual(this.otnMinGap, that.otnMinGap)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getAccType() {
        return this.accType;
    }

    public final String getAccTypeId() {
        return this.accTypeId;
    }

    public final String getOtnMinGap() {
        return this.otnMinGap;
    }

    @Override
    public int hashCode() {
        String value = this.accTypeId;
        int otnMinGapHash = 0;
        int accTypeIdHash;
        if (value != null) {
            accTypeIdHash = value.hashCode();
        } else {
            accTypeIdHash = 0;
        }

        value = this.accType;
        int accTypeHash;
        if (value != null) {
            accTypeHash = value.hashCode();
        } else {
            accTypeHash = 0;
        }

        value = this.otnMinGap;
        if (value != null) {
            otnMinGapHash = value.hashCode();
        }

        // Example: accTypeId "1" (49), accType "S" (83) and otnMinGap "2" (50) give
        // (49*31+83)*31+50 = 1602*31+50 = 49712.
        return (accTypeIdHash * 31 + accTypeHash) * 31 + otnMinGapHash;
    }

    @Override
    public String toString() {
        return "SelectAccTypeSummaryResponse(accTypeId=" + this.accTypeId + ", accType=" + this.accType + ", otnMinGap=" + this.otnMinGap + ")";
    }

    public SelectAccTypeSummaryResponse(String accTypeId, String accType, String otnMinGap) {
        // All three arguments are checked before assignment, so a null throws naming the parameter
        // and no instance is created.
        Intrinsics.checkParameterIsNotNull(accTypeId, "accTypeId");
        Intrinsics.checkParameterIsNotNull(accType, "accType");
        Intrinsics.checkParameterIsNotNull(otnMinGap, "otnMinGap");
        this.accTypeId = accTypeId;
        this.accType = accType;
        this.otnMinGap = otnMinGap;
    }
}
