/*
 * Describes a folio's investor profile as eight immutable Strings, among them investorName,
 * taxStatus, pan, lastTransactedBroker, lastTransactedEuin and lastTrxnRiaCode. The constructor
 * checks every argument non-null before assignment. equals, hashCode and toString all work over
 * the same eight fields in constructor order. The class is final, so equality only compares two
 * FolioProfileModel instances and no subclass can change it.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * model class for FolioProfile
 */

public final class FolioProfileModel {
    private final String investorName;
    private final String taxStatus;
    private final String lastTransactedBroker;
    private final String mobileAllowedTransaction;
    private final String message;
    private final String lastTransactedEuin;
    private final String lastTrxnRiaCode;
    private final String pan;

    /**
     * The parameters are positional Strings in this order: investorName, taxStatus,
     * lastTransactedBroker, mobileAllowedTransaction, message, lastTransactedEuin,
     * lastTrxnRiaCode, pan. message sits in the middle, so code that builds this object from a
     * response must not shift the last four values by one place. Empty strings are stored as
     * given.
     */
    public FolioProfileModel(String investorName, String taxStatus, String lastTransactedBroker, String mobileAllowedTransaction, String message, String lastTransactedEuin, String lastTrxnRiaCode, String pan) {
        Intrinsics.checkParameterIsNotNull(investorName, "investorName");
        Intrinsics.checkParameterIsNotNull(taxStatus, "taxStatus");
        Intrinsics.checkParameterIsNotNull(lastTransactedBroker, "lastTransactedBroker");
        Intrinsics.checkParameterIsNotNull(mobileAllowedTransaction, "mobileAllowedTransaction");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(lastTransactedEuin, "lastTransactedEuin");
        Intrinsics.checkParameterIsNotNull(lastTrxnRiaCode, "lastTrxnRiaCode");
        Intrinsics.checkParameterIsNotNull(pan, "pan");
        this.investorName = investorName;
        this.taxStatus = taxStatus;
        this.lastTransactedBroker = lastTransactedBroker;
        this.mobileAllowedTransaction = mobileAllowedTransaction;
        this.message = message;
        this.lastTransactedEuin = lastTransactedEuin;
        this.lastTrxnRiaCode = lastTrxnRiaCode;
        this.pan = pan;
    }

    /**
     * Each getter returns its final field directly. There are no setters, so a profile never
     * changes once built.
     */
    public final String getInvestorName() {
        return this.investorName;
    }

    public final String getLastTransactedBroker() {
        return this.lastTransactedBroker;
    }

    public final String getLastTransactedEuin() {
        return this.lastTransactedEuin;
    }

    public final String getLastTrxnRiaCode() {
        return this.lastTrxnRiaCode;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FolioProfileModel) {
                FolioProfileModel other = (FolioProfileModel) o;
                // Equality needs all eight fields to pass Intrinsics.areEqual, including message. Two
                // profiles with the same data but different message texts differ.
                if (Intrinsics.areEqual(this.investorName, other.investorName) && Intrinsics.areEqual(this.taxStatus, other.taxStatus) && Intrinsics.areEqual(this.lastTransactedBroker, other.lastTransactedBroker) && Intrinsics.areEqual(this.mobileAllowedTransaction, other.mobileAllowedTransaction) && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.lastTransactedEuin, other.lastTransactedEuin) && Intrinsics.areEqual(this.lastTrxnRiaCode, other.lastTrxnRiaCode) && Intrinsics.areEqual(this.pan, other.pan)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * mobileAllowedTransaction is returned as a raw String. This class never turns it into a
     * boolean or tests its value.
     */
    public final String getMobileAllowedTransaction() {
        return this.mobileAllowedTransaction;
    }

    public final String getPan() {
        return this.pan;
    }

    public final String getTaxStatus() {
        return this.taxStatus;
    }

    /**
     * Folds the eight hashes as ((investorName * 31 + taxStatus) * 31 + ...) and adds pan last
     * without a multiply. It covers the same fields that equals checks, so two equal profiles
     * always get the same hash. The int arithmetic may wrap on overflow.
     */
    @Override
    public int hashCode() {
        String investorName = this.investorName;
        int panHash = 0;
        int result = (investorName != null ? investorName.hashCode() : 0) * 31;
        String taxStatus = this.taxStatus;
        result = (result + (taxStatus != null ? taxStatus.hashCode() : 0)) * 31;
        String lastTransactedBroker = this.lastTransactedBroker;
        result = (result + (lastTransactedBroker != null ? lastTransactedBroker.hashCode() : 0)) * 31;
        String mobileAllowedTransaction = this.mobileAllowedTransaction;
        result = (result + (mobileAllowedTransaction != null ? mobileAllowedTransaction.hashCode() : 0)) * 31;
        String message = this.message;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        String lastTransactedEuin = this.lastTransactedEuin;
        result = (result + (lastTransactedEuin != null ? lastTransactedEuin.hashCode() : 0)) * 31;
        String lastTrxnRiaCode = this.lastTrxnRiaCode;
        result = (result + (lastTrxnRiaCode != null ? lastTrxnRiaCode.hashCode() : 0)) * 31;
        String pan = this.pan;
        
        // pan is the final term and is added to the running total after the last * 31.
        if (pan != null) {
            panHash = pan.hashCode();
        }
        return result + panHash;
    }

    /**
     * Prints all eight fields as name=value in constructor order inside FolioProfileModel(...),
     * including pan and investorName.
     */
    public String toString() {
        return "FolioProfileModel(investorName=" + this.investorName + ", taxStatus=" + this.taxStatus + ", lastTransactedBroker=" + this.lastTransactedBroker + ", mobileAllowedTransaction=" + this.mobileAllowedTransaction + ", message=" + this.message + ", lastTransactedEuin=" + this.lastTransactedEuin + ", lastTrxnRiaCode=" + this.lastTrxnRiaCode + ", pan=" + this.pan + ")";
    }
}
