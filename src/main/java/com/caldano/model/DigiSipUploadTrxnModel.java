package com.caldano.model;

/**
 * model class for an uploaded DigiSIP transaction
 */

public final class DigiSipUploadTrxnModel {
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
        // Each argument goes to g.t.c.f_2.b together with its own parameter name, before any field
        // is assigned.
        g.t.c.f_2.b(status, "status");
        g.t.c.f_2.b(message, "message");
        g.t.c.f_2.b(tradeDate, "tradeDate");
        g.t.c.f_2.b(entryDate, "entryDate");
        g.t.c.f_2.b(investorName, "investorName");
        g.t.c.f_2.b(mobileNo, "mobileNo");
        g.t.c.f_2.b(contactEmail, "contactEmail");
        g.t.c.f_2.b(amcName, "amcName");
        g.t.c.f_2.b(schemeName, "schemeName");
        g.t.c.f_2.b(amcEmail, "amcEmail");
        g.t.c.f_2.b(taxNo, "taxNo");
        g.t.c.f_2.b(sysDate, "sysDate");
        g.t.c.f_2.b(schemeCode, "schemeCode");
        g.t.c.f_2.b(autoTrxnNumber, "autoTrxnNumber");
        g.t.c.f_2.b(folioNumber, "folioNumber");
        g.t.c.f_2.b(fromDate, "fromDate");
        g.t.c.f_2.b(toDate, "toDate");
        g.t.c.f_2.b(periodicity, "periodicity");
        g.t.c.f_2.b(bankName, "bankName");
        g.t.c.f_2.b(requestReferenceNo, "requestReferenceNo");
        g.t.c.f_2.b(amount, "amount");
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
                // All 21 field pairs must pass g.t.c.f_2.a for a match. The && chain stops at the
                // first pair that fails.
                if (g.t.c.f_2.a(this.status, other.status) && g.t.c.f_2.a(this.message, other.message) && g.t.c.f_2.a(this.tradeDate, other.tradeDate) && g.t.c.f_2.a(this.entryDate, other.entryDate) && g.t.c.f_2.a(this.investorName, other.investorName) && g.t.c.f_2.a(this.mobileNo, other.mobileNo) && g.t.c.f_2.a(this.contactEmail, other.contactEmail) && g.t.c.f_2.a(this.amcName, other.amcName) && g.t.c.f_2.a(this.schemeName, other.schemeName) && g.t.c.f_2.a(this.amcEmail, other.amcEmail) && g.t.c.f_2.a(this.taxNo, other.taxNo) && g.t.c.f_2.a(this.sysDate, other.sysDate) && g.t.c.f_2.a(this.schemeCode, other.schemeCode) && g.t.c.f_2.a(this.autoTrxnNumber, other.autoTrxnNumber) && g.t.c.f_2.a(this.folioNumber, other.folioNumber) && g.t.c.f_2.a(this.fromDate, other.fromDate) && g.t.c.f_2.a(this.toDate, other.toDate) && g.t.c.f_2.a(this.periodicity, other.periodicity) && g.t.c.f_2.a(this.bankName, other.bankName) && g.t.c.f_2.a(this.requestReferenceNo, other.requestReferenceNo) && g.t.c.f_2.a(this.amount, other.amount)) {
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
}
