/*
 * Keeps a message and an amount as two immutable, non-null Strings. amount stays text and is never
 * parsed.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class OTMValidationModel {
    private final String message;
    private final String amount;

    public OTMValidationModel(String message, String amount) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        this.message = message;
        this.amount = amount;
    }

    /**
     * Only message has a getter. amount is readable only through toString, yet it still takes part
     * in equals and hashCode.
     */
    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OTMValidationModel) {
                OTMValidationModel other = (OTMValidationModel) o;
                if (Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.amount, other.amount)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns message's hash * 31 + amount's hash. An amount of "100" and one of "100.00" give
     * different hashes, just as equals treats them as different.
     */
    @Override
    public int hashCode() {
        String message = this.message;
        int amountHash = 0;
        int result = (message != null ? message.hashCode() : 0) * 31;
        String amount = this.amount;
        
        if (amount != null) {
            amountHash = amount.hashCode();
        }
        return result + amountHash;
    }

    public String toString() {
        return "OTMValidationModel(message=" + this.message + ", amount=" + this.amount + ")";
    }
}
