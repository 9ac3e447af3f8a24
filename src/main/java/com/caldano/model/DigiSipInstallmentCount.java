/*
 * Holds an installment count as a string, with equality and hashing based on that string alone.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class DigiSipInstallmentCount {
    /**
     * The count is kept as text and never parsed, so "3" and "03" are different values under
     * equals.
     */
    private final String installmentCount;

    public DigiSipInstallmentCount(String installmentCount) {
        this.installmentCount = installmentCount;
    }

    public final String getInstallmentCount() {
        return this.installmentCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DigiSipInstallmentCount) {
                DigiSipInstallmentCount that = (DigiSipInstallmentCount) other;
                if (!Intrinsics.areEqual(this.installmentCount, that.installmentCount)) {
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
        // The hash is the string's own hash, or 0 when it is null, consistent with equals.
        String installmentCount = this.installmentCount;
        if (installmentCount != null) {
            return installmentCount.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "DigiSipInstallmentCountModel(installmentCount=" + this.installmentCount + ")";
    }
}
