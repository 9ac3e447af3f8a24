/*
 * Holds the full registration details of one mandate as 21 strings. They are set once through the
 * constructor and read back through getters. The constructor checks every argument for null before
 * storing anything, so an instance built this way has no null field. equals, hashCode and toString
 * all walk the fields in the constructor's parameter order rather than their declaration order, so
 * equal objects produce equal hashes. Values are stored exactly as passed: amounts, dates and
 * codes are never parsed, trimmed or checked for format.
 */
package com.example.emandatelib.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * The class is final, so the instanceof test in equals cannot be satisfied by a subclass that
 * compares differently, and equality stays symmetric.
 */
public final class RegisterMandateDetailsResponse {

    /**
     * Every field is final and assigned only in the constructor, so an instance never changes
     * after it is built. Its hashCode therefore stays stable while it sits in a HashMap or
     * HashSet.
     */
    private final String accHolderName;

    private final String accNo;

    private final String accType;

    private final String bankName;

    private final String branchName;

    private final String camsOtmNO;

    /**
     * Both dates are compared as raw text, so two spellings of the same day make two instances
     * unequal.
     */
    private final String endDate;

    private final String frequency;

    private final String ifscCode;

    private final String investorName;

    /**
     * The amount is kept as text, and equals compares it character by character, so "100" and
     * "100.00" count as different amounts.
     */
    private final String mandateAmount;

    private final String mandateType;

    private final String mobileNo;

    private final String pan;

    private final String startDate;

    private final String mandateId;

    private final String emailId;

    private final String bankCode;

    private final String micrCode;

    private final String umrnNo;

    private final String status;

    /**
     * Two instances are equal only when all 21 fields match. Passing the same reference returns
     * true at once, without comparing any field.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // instanceof is false for null and for any other type, so both cases fall through to
            // return false.
            if (other instanceof RegisterMandateDetailsResponse) {
                RegisterMandateDetailsResponse that = (RegisterMandateDetailsResponse)other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise uses String.equals,
                // so the match is case-sensitive: a pan of "abc" does not equal "ABC". The &&
                // chain stops at the first field that differs, starting with mandateId.
                if (Intrinsics.areEqual(this.mandateId, that.mandateId) && Intrinsics.areEqual(this.pan, that.pan) && Intrinsics.areEqual(this.investorName, that.investorName) && Intrinsics.areEqual(this.camsOtmNO, that.camsOtmNO) && Intrinsics.areEqual(this.mobileNo, that.mobileNo) && Intrinsics.areEqual(this.emailId, that.emailId) && Intrinsics.areEqual(this.accNo, that.accNo) && Intrinsics.areEqual(this.accHolderName, that.accHolderName) && Intrinsics.areEqual(this.accType, that.accType) && Intrinsics.areEqual(this.bankCode, that.bankCode) && Intrinsics.areEqual(this.bankName, that.bankName) && Intrinsics.areEqual(this.micrCode, that.micrCode) && Intrinsics.areEqual(this.ifscCode, that.ifscCode) && Intrinsics.areEqual(this.branchName, that.branchName) && Intrinsics.areEqual(this.mandateAmount, that.mandateAmount) && Intrinsics.areEqual(this.mandateType, that.mandateType) && Intrinsics.areEqual(this.startDate, that.startDate) && Intrinsics.areEqual(this.endDate, that.endDate) && Intrinsics.areEqual(this.umrnNo, that.umrnNo) && Intrinsics.areEqual(this.status, that.status) && Intrinsics.areEqual(this.frequency, that.frequency)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getAccHolderName() {
        return this.accHolderName;
    }

    public final String getAccNo() {
        return this.accNo;
    }

    public final String getAccType() {
        return this.accType;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final String getCamsOtmNO() {
        return this.camsOtmNO;
    }

    public final String getEmailId() {
        return this.emailId;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getFrequency() {
        return this.frequency;
    }

    public final String getIfscCode() {
        return this.ifscCode;
    }

    public final String getInvestorName() {
        return this.investorName;
    }

    public final String getMandateAmount() {
        return this.mandateAmount;
    }

    public final String getMandateId() {
        return this.mandateId;
    }

    public final String getMobileNo() {
        return this.mobileNo;
    }

    public final String getPan() {
        return this.pan;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    /**
     * The hash uses the same 21 fields, in the same order, as equals, so objects that equals
     * accepts get the same value.
     */
    @Override
    public int hashCode() {
        String value = this.mandateId;
        // frequencyHash starts at 0 so that the last field's null case needs no else branch; the
        // other fields set their 0 explicitly.
        int frequencyHash = 0;
        int mandateIdHash;
        // A null field contributes 0 instead of throwing, in line with areEqual treating two nulls
        // as equal.
        if (value != null) {
            mandateIdHash = value.hashCode();
        } else {
            mandateIdHash = 0;
        }

        value = this.pan;
        int panHash;
        if (value != null) {
            panHash = value.hashCode();
        } else {
            panHash = 0;
        }

        value = this.investorName;
        int investorNameHash;
        if (value != null) {
            investorNameHash = value.hashCode();
        } else {
            investorNameHash = 0;
        }

        value = this.camsOtmNO;
        int camsOtmNOHash;
        if (value != null) {
            camsOtmNOHash = value.hashCode();
        } else {
            camsOtmNOHash = 0;
        }

        value = this.mobileNo;
        int mobileNoHash;
        if (value != null) {
            mobileNoHash = value.hashCode();
        } else {
            mobileNoHash = 0;
        }

        value = this.emailId;
        int emailIdHash;
        if (value != null) {
            emailIdHash = value.hashCode();
        } else {
            emailIdHash = 0;
        }

        value = this.accNo;
        int accNoHash;
        if (value != null) {
            accNoHash = value.hashCode();
        } else {
            accNoHash = 0;
        }

        value = this.accHolderName;
        int accHolderNameHash;
        if (value != null) {
            accHolderNameHash = value.hashCode();
        } else {
            accHolderNameHash = 0;
        }

        value = this.accType;
        int accTypeHash;
        if (value != null) {
            accTypeHash = value.hashCode();
        } else {
            accTypeHash = 0;
        }

        value = this.bankCode;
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

        value = this.micrCode;
        int micrCodeHash;
        if (value != null) {
            micrCodeHash = value.hashCode();
        } else {
            micrCodeHash = 0;
        }

        value = this.ifscCode;
        int ifscCodeHash;
        if (value != null) {
            ifscCodeHash = value.hashCode();
        } else {
            ifscCodeHash = 0;
        }

        value = this.branchName;
        int branchNameHash;
        if (value != null) {
            branchNameHash = value.hashCode();
        } else {
            branchNameHash = 0;
        }

        value = this.mandateAmount;
        int mandateAmountHash;
        if (value != null) {
            mandateAmountHash = value.hashCode();
        } else {
            mandateAmountHash = 0;
        }

        value = this.mandateType;
        int mandateTypeHash;
        if (value != null) {
            mandateTypeHash = value.hashCode();
        } else {
            mandateTypeHash = 0;
        }

        value = this.startDate;
        int startDateHash;
        if (value != null) {
            startDateHash = value.hashCode();
        } else {
            startDateHash = 0;
        }

        value = this.endDate;
        int endDateHash;
        if (value != null) {
            endDateHash = value.hashCode();
        } else {
            endDateHash = 0;
        }

        value = this.umrnNo;
        int umrnNoHash;
        if (value != null) {
            umrnNoHash = value.hashCode();
        } else {
            umrnNoHash = 0;
        }

        value = this.status;
        int statusHash;
        if (value != null) {
            statusHash = value.hashCode();
        } else {
            statusHash = 0;
        }

        value = this.frequency;
        if (value != null) {
            frequencyHash = value.hashCode();
        }

        // Each step multiplies the running total by 31 and adds the next field's hash, in int
        // arithmetic that wraps silently on overflow. For example, mandateId "A" (hash 65)
        // followed by pan "B" (hash 66) gives 65*31+66 = 2081 after the first step. Because
        // position changes the multiplier, swapping the values of two fields usually changes the
        // result.
        return (((((((((((((((((((mandateIdHash * 31 + panHash) * 31 + investorNameHash) * 31 + camsOtmNOHash) * 31 + mobileNoHash) * 31 + emailIdHash) * 31 + accNoHash) * 31 + accHolderNameHash) * 31 + accTypeHash) * 31 + bankCodeHash) * 31 + bankNameHash) * 31 + micrCodeHash) * 31 + ifscCodeHash) * 31 + branchNameHash) * 31 + mandateAmountHash) * 31 + mandateTypeHash) * 31 + startDateHash) * 31 + endDateHash) * 31 + umrnNoHash) * 31 + statusHash) * 31 + frequencyHash;
    }

    @Override
    public String toString() {
        // Prints every field by name in constructor order, including account number, PAN, mobile
        // number and email without masking, so any log line built from it carries those values in
        // full.
        return "RegisterMandateDetailsResponse(mandateId=" + this.mandateId + ", pan=" + this.pan + ", investorName=" + this.investorName + ", camsOtmNO=" + this.camsOtmNO + ", mobileNo=" + this.mobileNo + ", emailId=" + this.emailId + ", accNo=" + this.accNo + ", accHolderName=" + this.accHolderName + ", accType=" + this.accType + ", bankCode=" + this.bankCode + ", bankName=" + this.bankName + ", micrCode=" + this.micrCode + ", ifscCode=" + this.ifscCode + ", branchName=" + this.branchName + ", mandateAmount=" + this.mandateAmount + ", mandateType=" + this.mandateType + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", umrnNo=" + this.umrnNo + ", status=" + this.status + ", frequency=" + this.frequency + ")";
    }

    /**
     * Arguments come in the order that equals, hashCode and toString use, not the declaration
     * order. All 21 are strings, so passing two of them in swapped positions compiles and is not
     * caught.
     */
    public RegisterMandateDetailsResponse(String mandateId, String pan, String investorName, String camsOtmNO, String mobileNo, String emailId, String accNo, String accHolderName, String accType, String bankCode, String bankName, String micrCode, String ifscCode, String branchName, String mandateAmount, String mandateType, String startDate, String endDate, String umrnNo, String status, String frequency) {
        // Every argument is checked before any field is assigned. A null anywhere throws with that
        // parameter's name in the message, and no instance is returned.
        Intrinsics.checkParameterIsNotNull(mandateId, "mandateId");
        Intrinsics.checkParameterIsNotNull(pan, "pan");
        Intrinsics.checkParameterIsNotNull(investorName, "investorName");
        Intrinsics.checkParameterIsNotNull(camsOtmNO, "camsOtmNO");
        Intrinsics.checkParameterIsNotNull(mobileNo, "mobileNo");
        Intrinsics.checkParameterIsNotNull(emailId, "emailId");
        Intrinsics.checkParameterIsNotNull(accNo, "accNo");
        Intrinsics.checkParameterIsNotNull(accHolderName, "accHolderName");
        Intrinsics.checkParameterIsNotNull(accType, "accType");
        Intrinsics.checkParameterIsNotNull(bankCode, "bankCode");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(micrCode, "micrCode");
        Intrinsics.checkParameterIsNotNull(ifscCode, "ifscCode");
        Intrinsics.checkParameterIsNotNull(branchName, "branchName");
        Intrinsics.checkParameterIsNotNull(mandateAmount, "mandateAmount");
        Intrinsics.checkParameterIsNotNull(mandateType, "mandateType");
        Intrinsics.checkParameterIsNotNull(startDate, "startDate");
        Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        Intrinsics.checkParameterIsNotNull(umrnNo, "umrnNo");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(frequency, "frequency");
        this.mandateId = mandateId;
        this.pan = pan;
        this.investorName = investorName;
        this.camsOtmNO = camsOtmNO;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.accNo = accNo;
        this.accHolderName = accHolderName;
        this.accType = accType;
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.micrCode = micrCode;
        this.ifscCode = ifscCode;
        this.branchName = branchName;
        this.mandateAmount = mandateAmount;
        this.mandateType = mandateType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.umrnNo = umrnNo;
        this.status = status;
        this.frequency = frequency;
    }
}
