/*
 * Keeps the renewal screen's SIP values as 42 strings, written through setters and read through
 * getters, with no parsing, defaults or cross-field checks. Most getters share their field's name,
 * but some use a screen name: getSipDay reads days, getStartDate and getEndDate read the executed
 * from and to dates, getMinDate and getMaxDate read minGap and maxGap, getEuin reads euinOpted,
 * getCashLimit reads cashLimits, and getPaymentReference and getMandateId both read requestRefNo.
 * Fields stay null until set, so a getter called before its setter returns null.
 */
package com.caldano.objects;

/**
 * The SIP being renewed on the DigiSIP renewal screen (SIP_RENEWAL row) with the broker and RIA
 * details entered there.
 */
public class RecordFields {
    private String amcName;
    private String amcCode;
    private String investorName;
    private String taxNo;
    private String schemeName;
    private String folioNo;
    private String schemeCode;
    private String schemeType;
    private String planType;
    /**
     * Installment counts and amounts are kept as text and never compared, so setMinAmount("500")
     * with setAutoAmount("100") is stored exactly as given; nothing here checks the amount against
     * the minimum or against maxAmount.
     */
    private String minInstallments;
    private String totalInstallments;
    private String minAmount;
    private String schemeReinvest;
    private String autoAmount;
    private String paymentType;
    private String mobileNo;
    private String reinvest;
    private String reinvestOption;
    private String euinOpted;
    /**
     * Broker and sub-broker values are stored independently of one another and of euinOpted;
     * setting one never clears or fills another.
     */
    private String brokerCode;
    private String subBrokerArn;
    private String subBrokerCode;
    /**
     * Read back as getSipDay; because it is text, a day given as "05" keeps its leading zero.
     */
    private String days;
    /**
     * Read back through getStartDate and getEndDate in whatever format the setter received, with
     * no check that the from date comes before the to date.
     */
    private String executedFromDate;
    private String executedToDate;
    private String periodicity;
    private String periodicityDesc;
    private String requestRefNo;
    private String bankName;
    private String bankCode;
    private String accountNo;
    private String accountType;
    private String accountTypeCode;
    /**
     * Exposed as getMinDate and getMaxDate; they hold whatever text was set, not dates worked out
     * here.
     */
    private String minGap;
    private String maxGap;
    private String cashLimits;
    private String alterMessage;
    private String autoTrxnNo;
    private String applicationNo;
    /**
     * Kept apart from minAmount and autoAmount; the class ties none of the three amounts together.
     */
    private String maxAmount;
    /**
     * The RIA code and declaration are set separately; nothing here requires one when the other is
     * present.
     */
    private String riaCode;
    private String riaDeclaration;

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getAmcName() {
        return amcName;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public String getInvestorName() {
        return investorName;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getPlanType() {
        return planType;
    }

    public void setMinInstallments(String minInstallments) {
        this.minInstallments = minInstallments;
    }

    public String getMinInstallments() {
        return minInstallments;
    }

    public void setTotalInstallments(String totalInstallments) {
        this.totalInstallments = totalInstallments;
    }

    public String getTotalInstallments() {
        return totalInstallments;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setSchemeReinvest(String schemeReinvest) {
        this.schemeReinvest = schemeReinvest;
    }

    public String getSchemeReinvest() {
        return schemeReinvest;
    }

    public void setAutoAmount(String autoAmount) {
        this.autoAmount = autoAmount;
    }

    public String getAutoAmount() {
        return autoAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setReinvest(String reinvest) {
        this.reinvest = reinvest;
    }

    public String getReinvest() {
        return reinvest;
    }

    public void setReinvestOption(String reinvestOption) {
        this.reinvestOption = reinvestOption;
    }

    public void setEuinOpted(String euinOpted) {
        this.euinOpted = euinOpted;
    }

    public String getEuin() {
        return euinOpted;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setSubBrokerArn(String subBrokerArn) {
        this.subBrokerArn = subBrokerArn;
    }

    public String getSubBrokerArn() {
        return subBrokerArn;
    }

    public void setSubBrokerCode(String subBrokerCode) {
        this.subBrokerCode = subBrokerCode;
    }

    public String getSubBrokerCode() {
        return subBrokerCode;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSipDay() {
        return days;
    }

    public void setExecutedFromDate(String executedFromDate) {
        this.executedFromDate = executedFromDate;
    }

    public String getStartDate() {
        return executedFromDate;
    }

    public void setExecutedToDate(String executedToDate) {
        this.executedToDate = executedToDate;
    }

    public String getEndDate() {
        return executedToDate;
    }

    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public void setPeriodicityDesc(String periodicityDesc) {
        this.periodicityDesc = periodicityDesc;
    }

    public String getPeriodicityDesc() {
        return periodicityDesc;
    }

    public void setRequestRefNo(String requestRefNo) {
        this.requestRefNo = requestRefNo;
    }

    /**
     * Shares requestRefNo with getMandateId, so setRequestRefNo("R1") makes both return "R1" and
     * the two can never differ.
     */
    public String getPaymentReference() {
        return requestRefNo;
    }

    public String getMandateId() {
        return requestRefNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountTypeCode(String accountTypeCode) {
        this.accountTypeCode = accountTypeCode;
    }

    public void setMinGap(String minGap) {
        this.minGap = minGap;
    }

    public String getMinDate() {
        return minGap;
    }

    public void setMaxGap(String maxGap) {
        this.maxGap = maxGap;
    }

    public String getMaxDate() {
        return maxGap;
    }

    public void setCashLimits(String cashLimits) {
        this.cashLimits = cashLimits;
    }

    /**
     * Returns cashLimits exactly as set by setCashLimits, under the singular name.
     */
    public String getCashLimit() {
        return cashLimits;
    }

    public void setAlterMessage(String alterMessage) {
        this.alterMessage = alterMessage;
    }

    public String getAlterMessage() {
        return alterMessage;
    }

    public void setAutoTrxnNo(String autoTrxnNo) {
        this.autoTrxnNo = autoTrxnNo;
    }

    /**
     * The auto transaction number and application number are independent values; setting one
     * leaves the other untouched.
     */
    public String getAutoTrxnNo() {
        return autoTrxnNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setRiaCode(String riaCode) {
        this.riaCode = riaCode;
    }

    public void setRiaDeclaration(String riaDeclaration) {
        this.riaDeclaration = riaDeclaration;
    }

    /**
     * Returns the declaration text as set, with no link to the RIA code.
     */
    public String getRiaDeclaration() {
        return riaDeclaration;
    }
}
