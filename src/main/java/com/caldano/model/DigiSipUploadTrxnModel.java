/*
 * Holds one uploaded DigiSIP transaction record as 21 immutable String values that the constructor
 * sets once and the getters read back. The constructor rejects null for every argument through
 * Intrinsics.checkParameterIsNotNull before it assigns anything, so a built instance never holds a
 * null field. equals, hashCode and toString each work through the same 21 fields in the same order
 * as the constructor, so equal instances also hash alike. A field added to the class must be added
 * to all three methods and to the constructor to keep that true.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * model class for an uploaded DigiSIP transaction
 */

public class DigiSipUploadTrxnModel {
    /**
     * Every field is a String and the class never parses or checks format, so dates and amount
     * stay raw text.
     */
    private final String status;
    /**
     * status and message, like every field here, are private and final and have no setter. An
     * instance therefore cannot change after construction, and a different value needs a new
     * object.
     */
    private final String message;
    private final String tradeDate;
    private final String entryDate;
    private final String investorName;
    private final String mobileNo;
    private final String contactEmail;
    private final String amcName;
    private final String schemeName;
    private final String amcEmail;
    private final String taxNo;
    private final String sysDate;
    private final String schemeCode;
    private final String autoTrxnNumber;
    private final String folioNumber;
    private final String fromDate;
    private final String toDate;
    private final String periodicity;
    private final String bankName;
    private final String requestReferenceNo;
    private final String amount;

    /**
     * Arguments are positional and all of type String, so the compiler cannot catch two values
     * passed in swapped places, such as tradeDate and entryDate. Callers must follow this exact
     * order. An empty string passes the checks and is stored unchanged.
     */
    public DigiSipUploadTrxnModel(String status, String message, String tradeDate, String entryDate, String investorName, String mobileNo, String contactEmail, String amcName, String schemeName, String amcEmail, String taxNo, String sysDate, String schemeCode, String autoTrxnNumber, String folioNumber, String fromDate, String toDate, String periodicity, String bankName, String requestReferenceNo, String amount) {
        // Each argument goes to Intrinsics.checkParameterIsNotNull together with its own parameter
        // name, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(tradeDate, "tradeDate");
        Intrinsics.checkParameterIsNotNull(entryDate, "entryDate");
        Intrinsics.checkParameterIsNotNull(investorName, "investorName");
        Intrinsics.checkParameterIsNotNull(mobileNo, "mobileNo");
        Intrinsics.checkParameterIsNotNull(contactEmail, "contactEmail");
        Intrinsics.checkParameterIsNotNull(amcName, "amcName");
        Intrinsics.checkParameterIsNotNull(schemeName, "schemeName");
        Intrinsics.checkParameterIsNotNull(amcEmail, "amcEmail");
        Intrinsics.checkParameterIsNotNull(taxNo, "taxNo");
        Intrinsics.checkParameterIsNotNull(sysDate, "sysDate");
        Intrinsics.checkParameterIsNotNull(schemeCode, "schemeCode");
        Intrinsics.checkParameterIsNotNull(autoTrxnNumber, "autoTrxnNumber");
        Intrinsics.checkParameterIsNotNull(folioNumber, "folioNumber");
        Intrinsics.checkParameterIsNotNull(fromDate, "fromDate");
        Intrinsics.checkParameterIsNotNull(toDate, "toDate");
        Intrinsics.checkParameterIsNotNull(periodicity, "periodicity");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(requestReferenceNo, "requestReferenceNo");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        // Assignment starts only after all 21 checks have passed.
        this.status = status;
        this.message = message;
        this.tradeDate = tradeDate;
        this.entryDate = entryDate;
        this.investorName = investorName;
        this.mobileNo = mobileNo;
        this.contactEmail = contactEmail;
        this.amcName = amcName;
        this.schemeName = schemeName;
        this.amcEmail = amcEmail;
        this.taxNo = taxNo;
        this.sysDate = sysDate;
        this.schemeCode = schemeCode;
        this.autoTrxnNumber = autoTrxnNumber;
        this.folioNumber = folioNumber;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.periodicity = periodicity;
        this.bankName = bankName;
        this.requestReferenceNo = requestReferenceNo;
        this.amount = amount;
    }

    /**
     * Getters return the stored reference directly. Because String is immutable and the field is
     * final, a caller cannot alter the model through the returned value.
     */
    public final String getAmcName() {
        return this.amcName;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getAutoTrxnNumber() {
        return this.autoTrxnNumber;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getFolioNumber() {
        return this.folioNumber;
    }

    /**
     * Returns true at once for the same reference. Returns false for null or for any object that
     * is not a DigiSipUploadTrxnModel. Otherwise it compares the objects field by field. The class
     * is not final, so the instanceof test also accepts instances of a subclass.
     */
    @Override
    public boolean equals(Object o) {
        // The checks run cheapest first: reference identity, then type, then the field chain.
        if (this != o) {
            if (o instanceof DigiSipUploadTrxnModel) {
                DigiSipUploadTrxnModel other = (DigiSipUploadTrxnModel) o;
                // All 21 field pairs must pass Intrinsics.areEqual for a match. The && chain stops at the
                // first pair that fails.
                if (Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.tradeDate, other.tradeDate) && Intrinsics.areEqual(this.entryDate, other.entryDate) && Intrinsics.areEqual(this.investorName, other.investorName) && Intrinsics.areEqual(this.mobileNo, other.mobileNo) && Intrinsics.areEqual(this.contactEmail, other.contactEmail) && Intrinsics.areEqual(this.amcName, other.amcName) && Intrinsics.areEqual(this.schemeName, other.schemeName) && Intrinsics.areEqual(this.amcEmail, other.amcEmail) && Intrinsics.areEqual(this.taxNo, other.taxNo) && Intrinsics.areEqual(this.sysDate, other.sysDate) && Intrinsics.areEqual(this.schemeCode, other.schemeCode) && Intrinsics.areEqual(this.autoTrxnNumber, other.autoTrxnNumber) && Intrinsics.areEqual(this.folioNumber, other.folioNumber) && Intrinsics.areEqual(this.fromDate, other.fromDate) && Intrinsics.areEqual(this.toDate, other.toDate) && Intrinsics.areEqual(this.periodicity, other.periodicity) && Intrinsics.areEqual(this.bankName, other.bankName) && Intrinsics.areEqual(this.requestReferenceNo, other.requestReferenceNo) && Intrinsics.areEqual(this.amount, other.amount)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final String getFromDate() {
        return this.fromDate;
    }

    public final String getInvestorName() {
        return this.investorName;
    }

    public final String getPeriodicity() {
        return this.periodicity;
    }

    /**
     * Folds the 21 field hashes in the same order that equals uses, with the usual 31 multiplier.
     * Each step adds the next field's hash to the running result and multiplies the sum by 31. The
     * last field, amount, is added without a further multiply. The int arithmetic overflows and
     * wraps silently, so a negative result is normal for this hash.
     */
    @Override
    public int hashCode() {
        String status = this.status;
        int amountHash = 0;
        // The fold starts with status: its hash times 31, with null counted as 0. Every later step
        // uses the same null rule.
        int result = (status != null ? status.hashCode() : 0) * 31;
        String message = this.message;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        String tradeDate = this.tradeDate;
        result = (result + (tradeDate != null ? tradeDate.hashCode() : 0)) * 31;
        String entryDate = this.entryDate;
        result = (result + (entryDate != null ? entryDate.hashCode() : 0)) * 31;
        String investorName = this.investorName;
        result = (result + (investorName != null ? investorName.hashCode() : 0)) * 31;
        String mobileNo = this.mobileNo;
        result = (result + (mobileNo != null ? mobileNo.hashCode() : 0)) * 31;
        String contactEmail = this.contactEmail;
        result = (result + (contactEmail != null ? contactEmail.hashCode() : 0)) * 31;
        String amcName = this.amcName;
        result = (result + (amcName != null ? amcName.hashCode() : 0)) * 31;
        String schemeName = this.schemeName;
        result = (result + (schemeName != null ? schemeName.hashCode() : 0)) * 31;
        String amcEmail = this.amcEmail;
        result = (result + (amcEmail != null ? amcEmail.hashCode() : 0)) * 31;
        String taxNo = this.taxNo;
        result = (result + (taxNo != null ? taxNo.hashCode() : 0)) * 31;
        String sysDate = this.sysDate;
        result = (result + (sysDate != null ? sysDate.hashCode() : 0)) * 31;
        String schemeCode = this.schemeCode;
        result = (result + (schemeCode != null ? schemeCode.hashCode() : 0)) * 31;
        String autoTrxnNumber = this.autoTrxnNumber;
        result = (result + (autoTrxnNumber != null ? autoTrxnNumber.hashCode() : 0)) * 31;
        String folioNumber = this.folioNumber;
        result = (result + (folioNumber != null ? folioNumber.hashCode() : 0)) * 31;
        String fromDate = this.fromDate;
        result = (result + (fromDate != null ? fromDate.hashCode() : 0)) * 31;
        String toDate = this.toDate;
        result = (result + (toDate != null ? toDate.hashCode() : 0)) * 31;
        String periodicity = this.periodicity;
        result = (result + (periodicity != null ? periodicity.hashCode() : 0)) * 31;
        String bankName = this.bankName;
        result = (result + (bankName != null ? bankName.hashCode() : 0)) * 31;
        String requestReferenceNo = this.requestReferenceNo;
        result = (result + (requestReferenceNo != null ? requestReferenceNo.hashCode() : 0)) * 31;
        String amount = this.amount;
        
        // amount comes last, so it is added without the trailing * 31 that the other 20 fields
        // get.
        if (amount != null) {
            amountHash = amount.hashCode();
        }
        return result + amountHash;
    }

    public final String getSchemeName() {
        return this.schemeName;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSysDate() {
        return this.sysDate;
    }

    public final String getToDate() {
        return this.toDate;
    }

    /**
     * Prints every field as name=value in constructor order inside DigiSipUploadTrxnModel(...).
     * The output therefore includes mobileNo, contactEmail and taxNo as stored.
     */
    public String toString() {
        return "DigiSipUploadTrxnModel(status=" + this.status + ", message=" + this.message + ", tradeDate=" + this.tradeDate + ", entryDate=" + this.entryDate + ", investorName=" + this.investorName + ", mobileNo=" + this.mobileNo + ", contactEmail=" + this.contactEmail + ", amcName=" + this.amcName + ", schemeName=" + this.schemeName + ", amcEmail=" + this.amcEmail + ", taxNo=" + this.taxNo + ", sysDate=" + this.sysDate + ", schemeCode=" + this.schemeCode + ", autoTrxnNumber=" + this.autoTrxnNumber + ", folioNumber=" + this.folioNumber + ", fromDate=" + this.fromDate + ", toDate=" + this.toDate + ", periodicity=" + this.periodicity + ", bankName=" + this.bankName + ", requestReferenceNo=" + this.requestReferenceNo + ", amount=" + this.amount + ")";
    }

    /**
     * These later getters are not declared final, unlike the earlier ones, and the class is not
     * final either, so a subclass could override them.
     */
    public String getMessage() {
        return message;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getAmcEmail() {
        return amcEmail;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getRequestReferenceNo() {
        return requestReferenceNo;
    }
}
