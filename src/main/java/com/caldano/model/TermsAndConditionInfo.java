/*
 * Pairs a status string with a RegMandateTermsInfo object, and compares and hashes instances by
 * both. The getter's name is spelled differently from the field, and toString prints the field's
 * spelling. Equality and hashing of the info part rest on RegMandateTermsInfo's own equals and
 * hashCode.
 */
package com.caldano.model;

import com.example.emandatelib.model.RegMandateTermsInfo;

import kotlin.jvm.internal.Intrinsics;

public final class TermsAndConditionInfo {
    private final RegMandateTermsInfo regMandateTermsandCondtionInfo;
    private String status;

    public TermsAndConditionInfo(String status, RegMandateTermsInfo regMandateTermsandCondtionInfo) {
        this.status = status;
        this.regMandateTermsandCondtionInfo = regMandateTermsandCondtionInfo;
    }

    public final RegMandateTermsInfo getRegMandateTermsAndConditionInfo() {
        return this.regMandateTermsandCondtionInfo;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TermsAndConditionInfo) {
                TermsAndConditionInfo that = (TermsAndConditionInfo) other;
                // status is checked before the info object, and Intrinsics.areEqual handles a null
                // on either side.
                if (!Intrinsics.areEqual(this.status, that.status) || !Intrinsics.areEqual(this.regMandateTermsandCondtionInfo, that.regMandateTermsandCondtionInfo)) {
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
        int statusHash;
        String status = this.status;
        int infoHash = 0;
        if (status != null) {
            statusHash = status.hashCode();
        } else {
            statusHash = 0;
        }
        // The result is 31*h(status) + h(info), each null counting 0; two instances with both
        // fields null hash to 0 and are equal.
        int hash = statusHash * 31;
        RegMandateTermsInfo regMandateTermsInfo = this.regMandateTermsandCondtionInfo;
        if (regMandateTermsInfo != null) {
            infoHash = regMandateTermsInfo.hashCode();
        }
        return hash + infoHash;
    }

    @Override
    public String toString() {
        return "TermsAndConditionInfoModel(status=" + this.status + ", regMandateTermsandCondtionInfo=" + this.regMandateTermsandCondtionInfo + ")";
    }
}
