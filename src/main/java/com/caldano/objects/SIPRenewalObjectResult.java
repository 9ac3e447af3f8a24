/*
 * Carries one renewable SIP as 51 strings that Android can pass between components inside a
 * Parcel. The public constructor fills the fields in parameter order. writeToParcel writes them in
 * that same order, and CREATOR hands a Parcel to the protected constructor, which reads them back
 * in that order. A Parcel keeps no field names, so these three lists must stay aligned. Getters
 * expose part of the fields, some under two names for one field, and setSelected is the only way
 * to change a value after construction.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One SIP of a folio that can be renewed (SIP_DATA_FOLIO / SIP_RENEWAL row, 51 values) with its
 * scheme, schedule, broker, payment and bank details, and whether the screen has it selected.
 */
public class SIPRenewalObjectResult implements Parcelable {
    /**
     * Every value is kept as a String, amounts, dates and counts included, so callers must parse
     * them. Nothing here checks or converts a value, and a null passed in stays null through the
     * parcel.
     */
    private String folioNo;
    private String schemeCode;
    private String fromDate;
    private String toDate;
    private String periodicity;
    private String periodDay;
    private String brokerCode;
    private String periodicityDesc;
    private String totalInstallments;
    private String toScheme;
    private String planType;
    private String reinvest;
    private String schemeType;
    private String schemeReinvest;
    private String nextExecutedDate;
    private String topupEnabled;
    private String days;
    /**
     * autoAmount is read by both getAmount and getSipAmount, so the two always return the same
     * value.
     */
    private String autoAmount;
    private String autoTrxnNo;
    private String subBrokerArn;
    private String euinOpted;
    private String arnEmpCode;
    /**
     * selected is the only field with a setter, and writeToParcel sends whatever it holds at that
     * moment, so a change made through setSelected before parcelling carries into the rebuilt
     * object.
     */
    private String selected;
    private String executedFromDate;
    private String executedToDate;
    private String schemeName;
    private String requestRefNo;
    private String paymentType;
    private String paymentDesc;
    private String bankName;
    private String branchName;
    private String bankAddress1;
    private String bankAddress2;
    private String bankAddress3;
    private String bankCity;
    private String bankPincode;
    private String bankCountry;
    private String accountNo;
    private String rtgsCode;
    private String ifscCode;
    private String accountType;
    private String accountTypeCode;
    private String bankCode;
    private String minGap;
    private String maxGap;
    private String cashLimit;
    private String alterMessage;
    private String minAmount;
    private String umrn;
    private String applicationNo;
    private String maxAmount;

    /**
     * All 51 parameters are Strings in field-declaration order, so swapping two arguments at a
     * call site still compiles and silently stores each value in the other's field.
     */
    public SIPRenewalObjectResult(String folioNo, String schemeCode, String fromDate,
            String toDate, String periodicity, String periodDay, String brokerCode,
            String periodicityDesc, String totalInstallments, String toScheme, String planType,
            String reinvest, String schemeType, String schemeReinvest, String nextExecutedDate,
            String topupEnabled, String days, String autoAmount, String autoTrxnNo,
            String subBrokerArn, String euinOpted, String arnEmpCode, String selected,
            String executedFromDate, String executedToDate, String schemeName, String requestRefNo,
            String paymentType, String paymentDesc, String bankName, String branchName,
            String bankAddress1, String bankAddress2, String bankAddress3, String bankCity,
            String bankPincode, String bankCountry, String accountNo, String rtgsCode,
            String ifscCode, String accountType, String accountTypeCode, String bankCode,
            String minGap, String maxGap, String cashLimit, String alterMessage, String minAmount,
            String umrn, String applicationNo, String maxAmount) {
        this.folioNo = folioNo;
        this.schemeCode = schemeCode;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.periodicity = periodicity;
        this.periodDay = periodDay;
        this.brokerCode = brokerCode;
        this.periodicityDesc = periodicityDesc;
        this.totalInstallments = totalInstallments;
        this.toScheme = toScheme;
        this.planType = planType;
        this.reinvest = reinvest;
        this.schemeType = schemeType;
        this.schemeReinvest = schemeReinvest;
        this.nextExecutedDate = nextExecutedDate;
        this.topupEnabled = topupEnabled;
        this.days = days;
        this.autoAmount = autoAmount;
        this.autoTrxnNo = autoTrxnNo;
        this.subBrokerArn = subBrokerArn;
        this.euinOpted = euinOpted;
        this.arnEmpCode = arnEmpCode;
        this.selected = selected;
        this.executedFromDate = executedFromDate;
        this.executedToDate = executedToDate;
        this.schemeName = schemeName;
        this.requestRefNo = requestRefNo;
        this.paymentType = paymentType;
        this.paymentDesc = paymentDesc;
        this.bankName = bankName;
        this.branchName = branchName;
        this.bankAddress1 = bankAddress1;
        this.bankAddress2 = bankAddress2;
        this.bankAddress3 = bankAddress3;
        this.bankCity = bankCity;
        this.bankPincode = bankPincode;
        this.bankCountry = bankCountry;
        this.accountNo = accountNo;
        this.rtgsCode = rtgsCode;
        this.ifscCode = ifscCode;
        this.accountType = accountType;
        this.accountTypeCode = accountTypeCode;
        this.bankCode = bankCode;
        this.minGap = minGap;
        this.maxGap = maxGap;
        this.cashLimit = cashLimit;
        this.alterMessage = alterMessage;
        this.minAmount = minAmount;
        this.umrn = umrn;
        this.applicationNo = applicationNo;
        this.maxAmount = maxAmount;
    }

    /**
     * Reads the 51 strings in exactly the order writeToParcel writes them. Suppose a write were
     * added after folioNo without a matching read: schemeCode would receive the new value, every
     * later field would take its predecessor's value, and maxAmount would end up holding
     * applicationNo.
     */
    protected SIPRenewalObjectResult(Parcel in) {
        folioNo = in.readString();
        schemeCode = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        periodicity = in.readString();
        periodDay = in.readString();
        brokerCode = in.readString();
        periodicityDesc = in.readString();
        totalInstallments = in.readString();
        toScheme = in.readString();
        planType = in.readString();
        reinvest = in.readString();
        schemeType = in.readString();
        schemeReinvest = in.readString();
        nextExecutedDate = in.readString();
        topupEnabled = in.readString();
        days = in.readString();
        autoAmount = in.readString();
        autoTrxnNo = in.readString();
        subBrokerArn = in.readString();
        euinOpted = in.readString();
        arnEmpCode = in.readString();
        selected = in.readString();
        executedFromDate = in.readString();
        executedToDate = in.readString();
        schemeName = in.readString();
        requestRefNo = in.readString();
        paymentType = in.readString();
        paymentDesc = in.readString();
        bankName = in.readString();
        branchName = in.readString();
        bankAddress1 = in.readString();
        bankAddress2 = in.readString();
        bankAddress3 = in.readString();
        bankCity = in.readString();
        bankPincode = in.readString();
        bankCountry = in.readString();
        accountNo = in.readString();
        rtgsCode = in.readString();
        ifscCode = in.readString();
        accountType = in.readString();
        accountTypeCode = in.readString();
        bankCode = in.readString();
        minGap = in.readString();
        maxGap = in.readString();
        cashLimit = in.readString();
        alterMessage = in.readString();
        minAmount = in.readString();
        umrn = in.readString();
        applicationNo = in.readString();
        maxAmount = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this public static final field by the name CREATOR
     * when it rebuilds the object from a Parcel. Renaming it or making it non-static breaks
     * unparcelling.
     */
    public static final Creator<SIPRenewalObjectResult> CREATOR = new Creator<SIPRenewalObjectResult>() {
        @Override
        public SIPRenewalObjectResult createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which owns the read order.
            return new SIPRenewalObjectResult(in);
        }

        @Override
        public SIPRenewalObjectResult[] newArray(int size) {
            // Every slot of the returned array is null until the framework fills it while
            // unparcelling a typed array.
            return new SIPRenewalObjectResult[size];
        }
    };

    public String getSchemeCode() {
        return schemeCode;
    }

    /**
     * The start date is fromDate, returned as received with no date parsing.
     */
    public String getStartDate() {
        return fromDate;
    }

    public String getEndDate() {
        return toDate;
    }

    /**
     * Returns toDate, the same field as getEndDate, so the expiry date and the end date can never
     * differ.
     */
    public String getSipExpiryDate() {
        return toDate;
    }

    /**
     * periodicity holds the code, while getFrequencyName returns periodicityDesc, a separate text
     * field. Neither is derived from the other.
     */
    public String getFrequencyCode() {
        return periodicity;
    }

    public String getSipDay() {
        return periodDay;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public String getFrequencyName() {
        return periodicityDesc;
    }

    public String getInstalments() {
        return totalInstallments;
    }

    /**
     * The investment option is the toScheme value and the dividend option below is planType; no
     * mapping is applied to either.
     */
    public String getInvestmentOption() {
        return toScheme;
    }

    public String getDividendOption() {
        return planType;
    }

    /**
     * getDividendFlagCode returns reinvest and getDivReinvest returns schemeReinvest. These are
     * two separate fields, filled and parcelled independently.
     */
    public String getDividendFlagCode() {
        return reinvest;
    }

    /**
     * Returns schemeType under the name of a transaction type.
     */
    public String getTransactionType() {
        return schemeType;
    }

    public String getDivReinvest() {
        return schemeReinvest;
    }

    public String getAmount() {
        return autoAmount;
    }

    /**
     * Same field as getAmount.
     */
    public String getSipAmount() {
        return autoAmount;
    }

    /**
     * The declaration comes from euinOpted, and getEuin below returns arnEmpCode.
     */
    public String getEuinDeclaration() {
        return euinOpted;
    }

    public String getEuin() {
        return arnEmpCode;
    }

    public String getSelectedFlag() {
        return selected;
    }

    /**
     * Stores the given string with no check, null included.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSchemeName() {
        return schemeName;
    }

    /**
     * The renewal reference is requestRefNo.
     */
    public String getRenewalReference() {
        return requestRefNo;
    }

    public String getPaymentModeCode() {
        return paymentType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNo;
    }

    public String getIfsc() {
        return ifscCode;
    }

    /**
     * accountType and accountTypeCode are separate fields. This method returns the first, while
     * getAccountTypeCode and getBankAccountType both return the second.
     */
    public String getAccountType() {
        return accountType;
    }

    public String getAccountTypeCode() {
        return accountTypeCode;
    }

    public String getBankAccountType() {
        return accountTypeCode;
    }

    /**
     * The limit comes from cashLimit.
     */
    public String getBankAccountLimit() {
        return cashLimit;
    }

    public String getMinAmount() {
        return minAmount;
    }

    /**
     * Returns the umrn field.
     */
    public String getNomineeFlag() {
        return umrn;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    /**
     * Same field as getMaxAmount. The amount is never checked against minAmount or maxAmount in
     * this class.
     */
    public String getMaxInstalmentAmount() {
        return maxAmount;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folioNo);
        dest.writeString(schemeCode);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeString(periodicity);
        dest.writeString(periodDay);
        dest.writeString(brokerCode);
        dest.writeString(periodicityDesc);
        dest.writeString(totalInstallments);
        dest.writeString(toScheme);
        dest.writeString(planType);
        dest.writeString(reinvest);
        dest.writeString(schemeType);
        dest.writeString(schemeReinvest);
        dest.writeString(nextExecutedDate);
        dest.writeString(topupEnabled);
        dest.writeString(days);
        dest.writeString(autoAmount);
        dest.writeString(autoTrxnNo);
        dest.writeString(subBrokerArn);
        dest.writeString(euinOpted);
        dest.writeString(arnEmpCode);
        dest.writeString(selected);
        dest.writeString(executedFromDate);
        dest.writeString(executedToDate);
        dest.writeString(schemeName);
        dest.writeString(requestRefNo);
        dest.writeString(paymentType);
        dest.writeString(paymentDesc);
        dest.writeString(bankName);
        dest.writeString(branchName);
        dest.writeString(bankAddress1);
        dest.writeString(bankAddress2);
        dest.writeString(bankAddress3);
        dest.writeString(bankCity);
        dest.writeString(bankPincode);
        dest.writeString(bankCountry);
        dest.writeString(accountNo);
        dest.writeString(rtgsCode);
        dest.writeString(ifscCode);
        dest.writeString(accountType);
        dest.writeString(accountTypeCode);
        dest.writeString(bankCode);
        dest.writeString(minGap);
        dest.writeString(maxGap);
        dest.writeString(cashLimit);
        dest.writeString(alterMessage);
        dest.writeString(minAmount);
        dest.writeString(umrn);
        dest.writeString(applicationNo);
        dest.writeString(maxAmount);
    }
}
