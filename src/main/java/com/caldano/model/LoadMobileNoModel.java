/*
 * Holds mobileNo and maskedMobileNo as non-null Strings fixed at construction. The class derives
 * neither value from the other; both are stored exactly as passed. equals and hashCode compare
 * both fields.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMobileNoModel {
    private final String mobileNo;
    private final String maskedMobileNo;

    public LoadMobileNoModel(String mobileNo, String maskedMobileNo) {
        Intrinsics.checkParameterIsNotNull(mobileNo, "mobileNo");
        Intrinsics.checkParameterIsNotNull(maskedMobileNo, "maskedMobileNo");
        this.mobileNo = mobileNo;
        this.maskedMobileNo = maskedMobileNo;
    }

    public final String getMaskedMobileNo() {
        return this.maskedMobileNo;
    }

    public final String getMobileNo() {
        return this.mobileNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LoadMobileNoModel) {
                LoadMobileNoModel other = (LoadMobileNoModel) o;
                if (Intrinsics.areEqual(this.mobileNo, other.mobileNo) && Intrinsics.areEqual(this.maskedMobileNo, other.maskedMobileNo)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Computes mobileNo's hash * 31 + maskedMobileNo's hash. Two instances that share mobileNo but
     * differ in maskedMobileNo therefore hash differently, in line with equals.
     */
    @Override
    public int hashCode() {
        String mobileNo = this.mobileNo;
        int maskedMobileNoHash = 0;
        int result = (mobileNo != null ? mobileNo.hashCode() : 0) * 31;
        String maskedMobileNo = this.maskedMobileNo;
        
        if (maskedMobileNo != null) {
            maskedMobileNoHash = maskedMobileNo.hashCode();
        }
        return result + maskedMobileNoHash;
    }

    /**
     * Prints both fields, including the unmasked mobileNo.
     */
    public String toString() {
        return "LoadMobileNoModel(mobileNo=" + this.mobileNo + ", maskedMobileNo=" + this.maskedMobileNo + ")";
    }
}
