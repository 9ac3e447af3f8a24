/*
 * Describes one bank choice: code, name, two separate mandate-type strings and a maximum amount
 * kept as text. The constructor rejects nulls. equals, hashCode and toString cover all five fields
 * in constructor order, so two entries differing only in emmandateType are distinct.
 */
package com.example.emandatelib.model;

import kotlin.jvm.internal.Intrinsics;

public final class SelectBankNameSummaryResponse {

    private String bankCode;

    private String bankName;

    /**
     * The maximum amount is stored and compared as text, so "50000" and "50,000" are unequal and
     * nothing checks that the value is numeric.
     */
    private String emMaxAmount;

    /**
     * emmandateType and mandateType are independent strings; the constructor does not compare them
     * or derive one from the other.
     */
    private String emmandateType;

    private String mandateType;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectBankNameSummaryResponse) {
                SelectBankNameSummaryResponse that = (SelectBankNameSummaryResponse)other;
                // Equality requires all five fields to match, compared case-sensitively, with two
                // nulls counting as equal.
                if (Intrinsics.areEqual(this.bankCode, that.bankCode) && Intrinsics.areEqual(this.bankName, that.bankName) && Intrinsics.areEqual(this.emmandateType, that.emmandateType) && Intrinsics.areEqual(this.mandateType, that.mandateType) && Intrinsics.areEqual(this.emMaxAmount, that.emMaxAmount)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getBankCode() {
        return this.bankCode;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getEmMaxAmount() {
        return this.emMaxAmount;
    }

    public final String getMandateType() {
        return this.mandateType;
    }

    @Override
    public int hashCode() {
        String value = this.bankCode;
        // emMaxAmountHash starts at 0 so that the last field's null case needs no else branch.
        int emMaxAmountHash = 0;
        int bankCodeHash;
        if (value != null) {
            bankCodeHash = value.hashCode();
        } else {
            bankCodeHash = 0;
        }

        value = this.bankName;
        int bankNameHash;
        if (value != null) {
            bankNameHash = value.hashCode();
        } else {
            bankNameHash = 0;
        }

        value = this.emmandateType;
        int emmandateTypeHash;
        if (value != null) {
            emmandateTypeHash = value.hashCode();
        } else {
            emmandateTypeHash = 0;
        }

        value = this.mandateType;
        int mandateTypeHash;
        if (value != null) {
            mandateTypeHash = value.hashCode();
        } else {
            mandateTypeHash = 0;
        }

        value = this.emMaxAmount;
        if (value != null) {
            emMaxAmountHash = value.hashCode();
        }

        // Folds the five hashes by multiplying by 31 and adding. emmandateType sits two steps from
        // the end, so changing only that field from "A" (65) to "B" (66) raises the hash by 31*31
        // = 961.
        return (((bankCodeHash * 31 + bankNameHash) * 31 + emmandateTypeHash) * 31 + mandateTypeHash) * 31 + emMaxAmountHash;
    }

    @Override
    public String toString() {
        return "SelectBankNameSummaryResponse(bankCode=" + this.bankCode + ", bankName=" + this.bankName + ", emmandateType=" + this.emmandateType + ", mandateType=" + this.mandateType + ", emMaxAmount=" + this.emMaxAmount + ")";
    }

    /**
     * Each argument is checked before assignment. A null throws naming the parameter, and nothing
     * is stored.
     */
    public SelectBankNameSummaryResponse(String bankCode, String bankName, String emmandateType, String mandateType, String emMaxAmount) {
        Intrinsics.checkParameterIsNotNull(bankCode, "bankCode");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(emmandateType, "emmandateType");
        Intrinsics.checkParameterIsNotNull(mandateType, "mandateType");
        Intrinsics.checkParameterIsNotNull(emMaxAmount, "emMaxAmount");
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.emmandateType = emmandateType;
        this.mandateType = mandateType;
        this.emMaxAmount = emMaxAmount;
    }
}
