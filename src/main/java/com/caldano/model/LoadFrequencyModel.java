/*
 * Pairs a periodicity code with its description as two immutable, non-null Strings, with value
 * equality and hashing over both fields.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class LoadFrequencyModel {
    private final String periodicity;
    private final String periodicityDesc;

    /**
     * If either argument is null, the constructor throws before any assignment. Empty strings are
     * stored unchanged.
     */
    public LoadFrequencyModel(String periodicity, String periodicityDesc) {
        // The names handed to Intrinsics.checkParameterIsNotNull are "Perodocity" and
        // "PerodocityDesc", not the parameter names.
        Intrinsics.checkParameterIsNotNull(periodicity, "Perodocity");
        Intrinsics.checkParameterIsNotNull(periodicityDesc, "PerodocityDesc");
        this.periodicity = periodicity;
        this.periodicityDesc = periodicityDesc;
    }

    public final String getPeriodicity() {
        return this.periodicity;
    }

    public final String getPeriodicityDesc() {
        return this.periodicityDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LoadFrequencyModel) {
                LoadFrequencyModel other = (LoadFrequencyModel) o;
                if (Intrinsics.areEqual(this.periodicity, other.periodicity) && Intrinsics.areEqual(this.periodicityDesc, other.periodicityDesc)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns periodicity's hash times 31 plus periodicityDesc's hash. For example, "a" (hash 97)
     * and "b" (hash 98) give 97 * 31 + 98 = 3105. Swapping them gives 98 * 31 + 97 = 3135, so the
     * order matters.
     */
    @Override
    public int hashCode() {
        String periodicity = this.periodicity;
        int periodicityDescHash = 0;
        int result = (periodicity != null ? periodicity.hashCode() : 0) * 31;
        String periodicityDesc = this.periodicityDesc;
        
        if (periodicityDesc != null) {
            periodicityDescHash = periodicityDesc.hashCode();
        }
        return result + periodicityDescHash;
    }

    /**
     * The printed labels are Perodocity and PerodocityDesc, the same spellings used in the
     * constructor's null checks, not the field names.
     */
    public String toString() {
        return "LoadFrequencyModel(Perodocity=" + this.periodicity + ", PerodocityDesc=" + this.periodicityDesc + ")";
    }
}
