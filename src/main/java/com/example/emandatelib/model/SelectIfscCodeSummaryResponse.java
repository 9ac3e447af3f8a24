/*
 * Holds one IFSC lookup result: the IFSC code, a separate NEFT IFSC code, bank name, city and
 * branch name, all as strings. The constructor rejects nulls. equals, hashCode and toString use
 * all five fields in constructor order, so two results with the same IFSC code but different
 * branch text are unequal.
 */
package com.example.emandatelib.model;

import kotlin.jvm.internal.Intrinsics;

public final class SelectIfscCodeSummaryResponse
{

    private   String bankCity;

    private   String bankName;

    private   String branchName;

    private   String ifscCode;

    /**
     * Kept apart from ifscCode and compared on its own, so two results that share ifscCode but
     * differ here are unequal.
     */
    private   String neftIfscCode;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectIfscCodeSummaryResponse) {
                SelectIfscCodeSummaryResponse that = (SelectIfscCodeSummaryResponse)other;
                // All five fields must match; areEqual treats two nulls as equal and compares
                // case-sensitively otherwise.
                if (Intrinsics.areEqual(this.ifscCode, that.ifscCode) && Intrinsics.areEqual(this.neftIfscCode, that.neftIfscCode) && Intrinsics.areEqual(this.bankName, that.bankName) && Intrinsics.areEqual(this.bankCity, that.bankCity) && Intrinsics.areEqual(this.branchName, that.branchName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final  String getBranchName() {
        return this.branchName;
    }

    public final  String getIfscCode() {
        return this.ifscCode;
    }

    @Override
    public int hashCode() {
         String value = this.ifscCode;
        // branchNameHash starts at 0 so that the last field's null case needs no else branch.
        int branchNameHash = 0;
        int ifscCodeHash;
        if (value != null) {
            ifscCodeHash = value.hashCode();
        } else {
            ifscCodeHash = 0;
        }

        value = this.neftIfscCode;
        int neftIfscCodeHash;
        if (value != null) {
            neftIfscCodeHash = value.hashCode();
        } else {
            neftIfscCodeHash = 0;
        }

        value = this.bankName;
        int bankNameHash;
        if (value != null) {
            bankNameHash = value.hashCode();
        } else {
            bankNameHash = 0;
        }

        value = this.bankCity;
        int bankCityHash;
        if (value != null) {
            bankCityHash = value.hashCode();
        } else {
            bankCityHash = 0;
        }

        value = this.branchName;
        if (value != null) {
            branchNameHash = value.hashCode();
        }

        // bankCity is multiplied by 31 once before branchName is added. Changing only the city
        // from "A" (65) to "B" (66) therefore raises the hash by 31.
        return (((ifscCodeHash * 31 + neftIfscCodeHash) * 31 + bankNameHash) * 31 + bankCityHash) * 31 + branchNameHash;
    }

    @Override
    public  String toString() {
        // Prints all five fields in constructor order.
        return "SelectIfscCodeSummaryResponse(ifscCode=" + this.ifscCode + ", neftIfscCode=" + this.neftIfscCode + ", bankName=" + this.bankName + ", bankCity=" + this.bankCity + ", branchName=" + this.branchName + ")";
    }

    /**
     * Every argument is checked before assignment. A null throws naming that parameter, and no
     * instance is created.
     */
    public SelectIfscCodeSummaryResponse( String ifscCode,  String neftIfscCode,  String bankName,  String bankCity,  String branchName) {
        Intrinsics.checkParameterIsNotNull(ifscCode, "ifscCode");
        Intrinsics.checkParameterIsNotNull(neftIfscCode, "neftIfscCode");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(bankCity, "bankCity");
        Intrinsics.checkParameterIsNotNull(branchName, "branchName");
        this.ifscCode = ifscCode;
        this.neftIfscCode = neftIfscCode;
        this.bankName = bankName;
        this.bankCity = bankCity;
        this.branchName = branchName;
    }
}
