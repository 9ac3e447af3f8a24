/*
 * Bundles the results of several validations as message/status string pairs (IFSC, EUIN,
 * subbroker, mBroker, mRia, mDpid) plus mInvestorPan, thirteen strings in all. Getters are
 * provided here for the IFSC pair. equals, hashCode and toString all follow constructor order.
 * That order places mInvestorPan between euinMsg and euinStatus, and puts subbrokerMsg before
 * subBrokerStatus. The constructor rejects any null argument.
 */
package com.example.emandatelib.model;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAddBankValidationSummaryResponse {

    private String euinMsg;

    private String euinStatus;

    /**
     * Each check keeps its message and its status in separate strings. Nothing here ties the two
     * together beyond their names, so both must be read to interpret one check.
     */
    private String ifscCodeMsg;

    private String ifscstatus;

    private String mBrokerMsg;

    private String mBrokerStatus;

    private String mDpidMsg;

    private String mDpidStatus;

    /**
     * In the constructor, mInvestorPan comes between euinMsg and euinStatus. A positional caller
     * that passes the EUIN pair side by side would shift the PAN and the EUIN status into each
     * other's fields without any error.
     */
    private String mInvestorPan;

    private String mRiaMsg;

    private String mRiaStatus;

    /**
     * subBrokerStatus and subbrokerMsg differ in capitalisation, and the message comes first in
     * the constructor even though the status is declared first.
     */
    private String subBrokerStatus;

    private String subbrokerMsg;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectAddBankValidationSummaryResponse) {
                SelectAddBankValidationSummaryResponse that = (SelectAddBankValidationSummaryResponse)other;
                // All 13 fields must match; areEqual treats two nulls as equal and is
                // case-sensitive otherwise. The chain stops at the first difference.
                if (Intrinsics.areEqual(this.ifscCodeMsg, that.ifscCodeMsg) && Intrinsics.areEqual(this.ifscstatus, that.ifscstatus) && Intrinsics.areEqual(this.euinMsg, that.euinMsg) && Intrinsics.areEqual(this.mInvestorPan, that.mInvestorPan) && Intrinsics.areEqual(this.euinStatus, that.euinStatus) && Intrinsics.areEqual(this.subbrokerMsg, that.subbrokerMsg) && Intrinsics.areEqual(this.subBrokerStatus, that.subBrokerStatus) && Intrinsics.areEqual(this.mBrokerMsg, that.mBrokerMsg) && Intrinsics.areEqual(this.mBrokerStatus, that.mBrokerStatus) && Intrinsics.areEqual(this.mRiaMsg, that.mRiaMsg) && Intrinsics.areEqual(this.mRiaStatus, that.mRiaStatus) && Intrinsics.areEqual(this.mDpidMsg, that.mDpidMsg) && Intrinsics.areEqual(this.mDpidStatus, that.mDpidStatus)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getIfscCodeMsg() {
        return this.ifscCodeMsg;
    }

    public final String getIfscstatus() {
        return this.ifscstatus;
    }

    @Override
    public int hashCode() {
        String value = this.ifscCodeMsg;
        // mDpidStatusHash starts at 0 so that the last field's null case needs no else branch.
        int mDpidStatusHash = 0;
        int ifscCodeMsgHash;
        // A null field contributes 0 rather than throwing.
        if (value != null) {
            ifscCodeMsgHash = value.hashCode();
        } else {
            ifscCodeMsgHash = 0;
        }

        value = this.ifscstatus;
        int ifscstatusHash;
        if (value != null) {
            ifscstatusHash = value.hashCode();
        } else {
            ifscstatusHash = 0;
        }

        value = this.euinMsg;
        int euinMsgHash;
        if (value != null) {
            euinMsgHash = value.hashCode();
        } else {
            euinMsgHash = 0;
        }

        value = this.mInvestorPan;
        int mInvestorPanHash;
        if (value != null) {
            mInvestorPanHash = value.hashCode();
        } else {
            mInvestorPanHash = 0;
        }

        value = this.euinStatus;
        int euinStatusHash;
        if (value != null) {
            euinStatusHash = value.hashCode();
        } else {
            euinStatusHash = 0;
        }

        value = this.subbrokerMsg;
        int subbrokerMsgHash;
        if (value != null) {
            subbrokerMsgHash = value.hashCode();
        } else {
            subbrokerMsgHash = 0;
        }

        value = this.subBrokerStatus;
        int subBrokerStatusHash;
        if (value != null) {
            subBrokerStatusHash = value.hashCode();
        } else {
            subBrokerStatusHash = 0;
        }

        value = this.mBrokerMsg;
        int mBrokerMsgHash;
        if (value != null) {
            mBrokerMsgHash = value.hashCode();
        } else {
            mBrokerMsgHash = 0;
        }

        value = this.mBrokerStatus;
        int mBrokerStatusHash;
        if (value != null) {
            mBrokerStatusHash = value.hashCode();
        } else {
            mBrokerStatusHash = 0;
        }

        value = this.mRiaMsg;
        int mRiaMsgHash;
        if (value != null) {
            mRiaMsgHash = value.hashCode();
        } else {
            mRiaMsgHash = 0;
        }

        value = this.mRiaStatus;
        int mRiaStatusHash;
        if (value != null) {
            mRiaStatusHash = value.hashCode();
        } else {
            mRiaStatusHash = 0;
        }

        value = this.mDpidMsg;
        int mDpidMsgHash;
        if (value != null) {
            mDpidMsgHash = value.hashCode();
        } else {
            mDpidMsgHash = 0;
        }

        value = this.mDpidStatus;
        if (value != null) {
            mDpidStatusHash = value.hashCode();
        }

        // Twelve multiply-by-31 steps fold the 13 hashes, with int overflow wrapping. The last
        // field is added without any multiplier. If only mDpidStatus changes from "N" (78) to "Y"
        // (89), the hash rises by exactly 11, while the same change in ifscCodeMsg is scaled by 31
        // twelve times.
        return (((((((((((ifscCodeMsgHash * 31 + ifscstatusHash) * 31 + euinMsgHash) * 31 + mInvestorPanHash) * 31 + euinStatusHash) * 31 + subbrokerMsgHash) * 31 + subBrokerStatusHash) * 31 + mBrokerMsgHash) * 31 + mBrokerStatusHash) * 31 + mRiaMsgHash) * 31 + mRiaStatusHash) * 31 + mDpidMsgHash) * 31 + mDpidStatusHash;
    }

    @Override
    public String toString() {
        // Prints every field by name, including mInvestorPan in full.
        return "SelectAddBankValidationSummaryResponse(ifscCodeMsg=" + this.ifscCodeMsg + ", ifscstatus=" + this.ifscstatus + ", euinMsg=" + this.euinMsg + ", mInvestorPan=" + this.mInvestorPan + ", euinStatus=" + this.euinStatus + ", subbrokerMsg=" + this.subbrokerMsg + ", subBrokerStatus=" + this.subBrokerStatus + ", mBrokerMsg=" + this.mBrokerMsg + ", mBrokerStatus=" + this.mBrokerStatus + ", mRiaMsg=" + this.mRiaMsg + ", mRiaStatus=" + this.mRiaStatus + ", mDpidMsg=" + this.mDpidMsg + ", mDpidStatus=" + this.mDpidStatus + ")";
    }

    /**
     * All thirteen parameters are strings. A swapped pair compiles and is not detected, so callers
     * must follow this exact order.
     */
    public SelectAddBankValidationSummaryResponse(String ifscCodeMsg, String ifscstatus, String euinMsg, String mInvestorPan, String euinStatus, String subbrokerMsg, String subBrokerStatus, String mBrokerMsg, String mBrokerStatus, String mRiaMsg, String mRiaStatus, String mDpidMsg, String mDpidStatus) {
        // Every argument is checked before any field is assigned. A null throws with that
        // parameter's name, and no instance is returned.
        Intrinsics.checkParameterIsNotNull(ifscCodeMsg, "ifscCodeMsg");
        Intrinsics.checkParameterIsNotNull(ifscstatus, "ifscstatus");
        Intrinsics.checkParameterIsNotNull(euinMsg, "euinMsg");
        Intrinsics.checkParameterIsNotNull(mInvestorPan, "mInvestorPan");
        Intrinsics.checkParameterIsNotNull(euinStatus, "euinStatus");
        Intrinsics.checkParameterIsNotNull(subbrokerMsg, "subbrokerMsg");
        Intrinsics.checkParameterIsNotNull(subBrokerStatus, "subBrokerStatus");
        Intrinsics.checkParameterIsNotNull(mBrokerMsg, "mBrokerMsg");
        Intrinsics.checkParameterIsNotNull(mBrokerStatus, "mBrokerStatus");
        Intrinsics.checkParameterIsNotNull(mRiaMsg, "mRiaMsg");
        Intrinsics.checkParameterIsNotNull(mRiaStatus, "mRiaStatus");
        Intrinsics.checkParameterIsNotNull(mDpidMsg, "mDpidMsg");
        Intrinsics.checkParameterIsNotNull(mDpidStatus, "mDpidStatus");
        this.ifscCodeMsg = ifscCodeMsg;
        this.ifscstatus = ifscstatus;
        this.euinMsg = euinMsg;
        this.mInvestorPan = mInvestorPan;
        this.euinStatus = euinStatus;
        this.subbrokerMsg = subbrokerMsg;
        this.subBrokerStatus = subBrokerStatus;
        this.mBrokerMsg = mBrokerMsg;
        this.mBrokerStatus = mBrokerStatus;
        this.mRiaMsg = mRiaMsg;
        this.mRiaStatus = mRiaStatus;
        this.mDpidMsg = mDpidMsg;
        this.mDpidStatus = mDpidStatus;
    }
}
