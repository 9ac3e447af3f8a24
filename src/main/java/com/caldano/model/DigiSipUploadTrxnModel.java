package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * model class for an uploaded DigiSIP transaction
 */

public class DigiSipUploadTrxnModel {
    /**
     * Every field is a String and the class never parses or checks format, so dates and amount
     * stay raw text. message, tradeDate, entryDate, mobileNo, contactEmail, amcEmail, taxNo,
     * schemeCode and requestReferenceNo have no getter here. They appear only through equals,
     * hashCode and toString.
     */
    private final String status;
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
     * The 21 parameters are all String and taken by position. Swapping two arguments at a call
     * site still compiles and silently stores values under the wrong fields.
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
     * The same 21 fields appear in equals, hashCode and toString. A field added to one must be
     * added to the other two, or equal objects could hash differently.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so an object equals itself without any field comparison.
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

    @Override
    public int hashCode() {
        // The hash folds fields in declaration order: result = ((h1*31 + h2)*31 + ...)*31 + h21. A
        // null field counts as 0, and int overflow wraps silently. Reordering the fields changes
        // every hash value.
        String str = this.status;
        int i = 0;
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.message;
        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.tradeDate;
        result = (result + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.entryDate;
        result = (result + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.investorName;
        result = (result + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.mobileNo;
        result = (result + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.contactEmail;
        result = (result + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.amcName;
        result = (result + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.schemeName;
        result = (result + (str9 != null ? str9.hashCode() : 0)) * 31;
        String str10 = this.amcEmail;
        result = (result + (str10 != null ? str10.hashCode() : 0)) * 31;
        String str11 = this.taxNo;
        result = (result + (str11 != null ? str11.hashCode() : 0)) * 31;
        String str12 = this.sysDate;
        result = (result + (str12 != null ? str12.hashCode() : 0)) * 31;
        String str13 = this.schemeCode;
        result = (result + (str13 != null ? str13.hashCode() : 0)) * 31;
        String str14 = this.autoTrxnNumber;
        result = (result + (str14 != null ? str14.hashCode() : 0)) * 31;
        String str15 = this.folioNumber;
        result = (result + (str15 != null ? str15.hashCode() : 0)) * 31;
        String str16 = this.fromDate;
        result = (result + (str16 != null ? str16.hashCode() : 0)) * 31;
        String str17 = this.toDate;
        result = (result + (str17 != null ? str17.hashCode() : 0)) * 31;
        String str18 = this.periodicity;
        result = (result + (str18 != null ? str18.hashCode() : 0)) * 31;
        String str19 = this.bankName;
        result = (result + (str19 != null ? str19.hashCode() : 0)) * 31;
        String str20 = this.requestReferenceNo;
        result = (result + (str20 != null ? str20.hashCode() : 0)) * 31;
        String str21 = this.amount;
        
        // The last field is added without a final *31, so it is never multiplied.
        if (str21 != null) {
            i = str21.hashCode();
        }
        return result + i;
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

    public String toString() {
        // Every field is written out in full, including investorName, mobileNo, contactEmail and
        // taxNo. Any log of this string carries them.
        return "DigiSipUploadTrxnModel(status=" + this.status + ", message=" + this.message + ", tradeDate=" + this.tradeDate + ", entryDate=" + this.entryDate + ", investorName=" + this.investorName + ", mobileNo=" + this.mobileNo + ", contactEmail=" + this.contactEmail + ", amcName=" + this.amcName + ", schemeName=" + this.schemeName + ", amcEmail=" + this.amcEmail + ", taxNo=" + this.taxNo + ", sysDate=" + this.sysDate + ", schemeCode=" + this.schemeCode + ", autoTrxnNumber=" + this.autoTrxnNumber + ", folioNumber=" + this.folioNumber + ", fromDate=" + this.fromDate + ", toDate=" + this.toDate + ", periodicity=" + this.periodicity + ", bankName=" + this.bankName + ", requestReferenceNo=" + this.requestReferenceNo + ", amount=" + this.amount + ")";
    }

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
