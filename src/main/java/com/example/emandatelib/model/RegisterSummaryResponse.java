/*
 * Carries a short summary of one registered mandate: status texts, ids, bank and account details,
 * an error message and one boolean flag. The constructor rejects a null for any of the eight
 * string arguments; the boolean cannot be null. equals, hashCode and toString cover all nine
 * fields in constructor order. The flag is compared with == and hashed as 1 or 0.
 */
package com.example.emandatelib.model;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterSummaryResponse {

    private String accNo;

    private String bankName;

    private String errorMessage;

    private String mandateId;

    private String mandateStatusFlag;

    private String otmStatus;

    private String pan;

    /**
     * A primitive boolean, so it has no null case; the constructor stores whatever value is
     * passed.
     */
    private boolean isPhysicalCopyReceived;

    private String status;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RegisterSummaryResponse) {
                RegisterSummaryResponse that = (RegisterSummaryResponse)other;
                // The strings go through areEqual, which treats two nulls as equal, while the flag
                // is compared directly with ==. The chain stops at the first field that differs.
                if (Intrinsics.areEqual(this.status, that.status) && Intrinsics.areEqual(this.mandateId, that.mandateId) && Intrinsics.areEqual(this.bankName, that.bankName) && Intrinsics.areEqual(this.mandateStatusFlag, that.mandateStatusFlag) && Intrinsics.areEqual(this.accNo, that.accNo) && Intrinsics.areEqual(this.pan, that.pan) && Intrinsics.areEqual(this.otmStatus, that.otmStatus) && this.isPhysicalCopyReceived == that.isPhysicalCopyReceived && Intrinsics.areEqual(this.errorMessage, that.errorMessage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getAccNo() {
        return this.accNo;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getMandateId() {
        return this.mandateId;
    }

    public final String getMandateStatusFlag() {
        return this.mandateStatusFlag;
    }

    /**
     * Uses the is prefix, like the field itself, rather than a get prefix.
     */
    public final boolean isPhysicalCopyReceived() {
        return this.isPhysicalCopyReceived;
    }

    @Override
    public int hashCode() {
        String value = this.status;
        int errorMessageHash = 0;
        int statusHash;
        if (value != null) {
            statusHash = value.hashCode();
        } else {
            statusHash = 0;
        }

        value = this.mandateId;
        int mandateIdHash;
        if (value != null) {
            mandateIdHash = value.hashCode();
        } else {
            mandateIdHash = 0;
        }

        value = this.bankName;
        int bankNameHash;
        if (value != null) {
            bankNameHash = value.hashCode();
        } else {
            bankNameHash = 0;
        }

        value = this.mandateStatusFlag;
        int mandateStatusFlagHash;
        if (value != null) {
            mandateStatusFlagHash = value.hashCode();
        } else {
            mandateStatusFlagHash = 0;
        }

        value = this.accNo;
        int accNoHash;
        if (value != null) {
            accNoHash = value.hashCode();
        } else {
            accNoHash = 0;
        }

        value = this.pan;
        int panHash;
        if (value != null) {
            panHash = value.hashCode();
        } else {
            panHash = 0;
        }

        value = this.otmStatus;
        int otmStatusHash;
        if (value != null) {
            otmStatusHash = value.hashCode();
        } else {
            otmStatusHash = 0;
        }

        // true hashes to 1 and false to 0, not to Boolean.hashCode's 1231 and 1237. Either works,
        // because equal flags still give equal values.
        boolean physicalCopyReceived = this.isPhysicalCopyReceived;
        int physicalCopyHash = 0;
        if (physicalCopyReceived) {
            physicalCopyHash = 1;
        }

        value = this.errorMessage;
        if (value != null) {
            errorMessageHash = value.hashCode();
        }

        // Folds the nine hashes by multiplying by 31 and adding, with int overflow wrapping. The
        // flag is multiplied by 31 exactly once before errorMessage is added, so flipping only the
        // flag changes the hash by exactly 31 (modulo 2^32).
        return (((((((statusHash * 31 + mandateIdHash) * 31 + bankNameHash) * 31 + mandateStatusFlagHash) * 31 + accNoHash) * 31 + panHash) * 31 + otmStatusHash) * 31 + physicalCopyHash) * 31 + errorMessageHash;
    }

    @Override
    public String toString() {
        // The output includes pan and accNo unmasked, so printing or logging it exposes them.
        return "RegisterSummaryResponse(status=" + this.status + ", mandateId=" + this.mandateId + ", bankName=" + this.bankName + ", mandateStatusFlag=" + this.mandateStatusFlag + ", accNo=" + this.accNo + ", pan=" + this.pan + ", otmStatus=" + this.otmStatus + ", isPhysicalCopyReceived=" + this.isPhysicalCopyReceived + ", errorMessage=" + this.errorMessage + ")";
    }

    /**
     * Every string argument is checked before any field is set. A null throws naming that
     * parameter, and no instance is returned.
     */
    public RegisterSummaryResponse(String status, String mandateId, String bankName, String mandateStatusFlag, String accNo, String pan, String otmStatus, boolean isPhysicalCopyReceived, String errorMessage) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(mandateId, "mandateId");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(mandateStatusFlag, "mandateStatusFlag");
        Intrinsics.checkParameterIsNotNull(accNo, "accNo");
        Intrinsics.checkParameterIsNotNull(pan, "pan");
        Intrinsics.checkParameterIsNotNull(otmStatus, "otmStatus");
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        this.status = status;
        this.mandateId = mandateId;
        this.bankName = bankName;
        this.mandateStatusFlag = mandateStatusFlag;
        this.accNo = accNo;
        this.pan = pan;
        this.otmStatus = otmStatus;
        this.isPhysicalCopyReceived = isPhysicalCopyReceived;
        this.errorMessage = errorMessage;
    }
}
