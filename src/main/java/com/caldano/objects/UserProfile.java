/*
 * Holds one scheduled transaction's 29 text fields. They are set only through the generic-named
 * setters and read through those generic getters or through domain-named getters that return the
 * same fields. Most fields have two or more getters: getAddress, getAmount, getPayAmount and
 * getSwitchAmount all read amount, so one setAddress call changes what all four return.
 * optionValue, altAmount, arnCode, dividendOption and planType have getters but no setter in this
 * class.
 */
package com.caldano.objects;

/**
 * One scheduled (event-based) transaction (GET_EVENT_BASED row), carried by PresetSummaryResult,
 * which parcels its 24 fields from title to host.
 */
public class UserProfile {
    private String amcCode;
    private String amcName;
    private String transactionType;
    private String eventNo;
    private String folioNumber;
    private String schemeCode;
    private String specDate;
    private String dayCount;
    private String amount;
    private String units;
    private String bankCode;
    private String bankName;
    private String accountNumber;
    private String accountType;
    private String schemeName;
    private String userTrxnNo;
    private String payType;
    private String paymentMechanism;
    private String investorName;
    private String toScheme;
    private String toSchemeName;
    private String paymentType;
    private String paymentEnable;
    private String payCancelEnable;
    private String optionValue;
    private String altAmount;
    private String arnCode;
    private String dividendOption;
    private String planType;

    /**
     * getTitle and setTitle read and write amcCode, which getAmcCode also returns.
     */
    public String getTitle() {
        return amcCode;
    }

    public void setTitle(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getAmcCode() {
        return amcCode;
    }

    /**
     * getStatus, setStatus and getFundName all work on amcName.
     */
    public String getStatus() {
        return amcName;
    }

    public void setStatus(String amcName) {
        this.amcName = amcName;
    }

    public String getFundName() {
        return amcName;
    }

    /**
     * getType, setType and getTransactionType share transactionType.
     */
    public String getType() {
        return transactionType;
    }

    public void setType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    /**
     * getRegion and setRegion are the only accessors of eventNo.
     */
    public String getRegion() {
        return eventNo;
    }

    public void setRegion(String eventNo) {
        this.eventNo = eventNo;
    }

    /**
     * getOwner, setOwner and getFolioNumber share folioNumber.
     */
    public String getOwner() {
        return folioNumber;
    }

    public void setOwner(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    /**
     * getLabel, getSchemeCode and getSourceSchemeCode all return schemeCode, which setLabel
     * writes.
     */
    public String getLabel() {
        return schemeCode;
    }

    public void setLabel(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getSourceSchemeCode() {
        return schemeCode;
    }

    /**
     * getEmail, setEmail and getDueDate share specDate.
     */
    public String getEmail() {
        return specDate;
    }

    public void setEmail(String specDate) {
        this.specDate = specDate;
    }

    public String getDueDate() {
        return specDate;
    }

    /**
     * getPhone, setPhone and getDaysLeft share dayCount.
     */
    public String getPhone() {
        return dayCount;
    }

    public void setPhone(String dayCount) {
        this.dayCount = dayCount;
    }

    public String getDaysLeft() {
        return dayCount;
    }

    public String getAddress() {
        return amount;
    }

    public void setAddress(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayAmount() {
        return amount;
    }

    public String getSwitchAmount() {
        return amount;
    }

    /**
     * getCity, getUnits and getSwitchUnits all return units, written by setCity.
     */
    public String getCity() {
        return units;
    }

    public void setCity(String units) {
        this.units = units;
    }

    public String getUnits() {
        return units;
    }

    public String getSwitchUnits() {
        return units;
    }

    /**
     * getZone, setZone and getBankCode share bankCode.
     */
    public String getZone() {
        return bankCode;
    }

    public void setZone(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    /**
     * getNote, setNote and getBankName share bankName.
     */
    public String getNote() {
        return bankName;
    }

    public void setNote(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * getNickname, setNickname and getAccountNumber share accountNumber.
     */
    public String getNickname() {
        return accountNumber;
    }

    public void setNickname(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * getUser, setUser and getAccType share accountType.
     */
    public String getUser() {
        return accountType;
    }

    public void setUser(String accountType) {
        this.accountType = accountType;
    }

    public String getAccType() {
        return accountType;
    }

    /**
     * getUrl, setUrl and getSourceSchemeName share schemeName.
     */
    public String getUrl() {
        return schemeName;
    }

    public void setUrl(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSourceSchemeName() {
        return schemeName;
    }

    /**
     * getDate, setDate and getRefNo share userTrxnNo.
     */
    public String getDate() {
        return userTrxnNo;
    }

    public void setDate(String userTrxnNo) {
        this.userTrxnNo = userTrxnNo;
    }

    public String getRefNo() {
        return userTrxnNo;
    }

    /**
     * getTimestamp, setTimestamp and getPaymentMode share payType.
     */
    public String getTimestamp() {
        return payType;
    }

    public void setTimestamp(String payType) {
        this.payType = payType;
    }

    public String getPaymentMode() {
        return payType;
    }

    /**
     * setCount writes paymentMechanism, which four getters return: getCount, getPaymentModeCode,
     * getBankMode and getOptionType.
     */
    public String getCount() {
        return paymentMechanism;
    }

    public void setCount(String paymentMechanism) {
        this.paymentMechanism = paymentMechanism;
    }

    public String getPaymentModeCode() {
        return paymentMechanism;
    }

    public String getBankMode() {
        return paymentMechanism;
    }

    public String getOptionType() {
        return paymentMechanism;
    }

    /**
     * getSize and setSize are the only accessors of investorName.
     */
    public String getSize() {
        return investorName;
    }

    public void setSize(String investorName) {
        this.investorName = investorName;
    }

    /**
     * getCode, setCode and getTargetSchemeCode share toScheme.
     */
    public String getCode() {
        return toScheme;
    }

    public void setCode(String toScheme) {
        this.toScheme = toScheme;
    }

    public String getTargetSchemeCode() {
        return toScheme;
    }

    /**
     * getToken, setToken and getTargetSchemeName share toSchemeName.
     */
    public String getToken() {
        return toSchemeName;
    }

    public void setToken(String toSchemeName) {
        this.toSchemeName = toSchemeName;
    }

    public String getTargetSchemeName() {
        return toSchemeName;
    }

    /**
     * getValue, setValue and getProcessedFlag share paymentType.
     */
    public String getValue() {
        return paymentType;
    }

    public void setValue(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getProcessedFlag() {
        return paymentType;
    }

    /**
     * getWidth, setWidth and getPayAllowedFlag share paymentEnable.
     */
    public String getWidth() {
        return paymentEnable;
    }

    public void setWidth(String paymentEnable) {
        this.paymentEnable = paymentEnable;
    }

    public String getPayAllowedFlag() {
        return paymentEnable;
    }

    /**
     * getHost, setHost and getCancelAllowedFlag share payCancelEnable.
     */
    public String getHost() {
        return payCancelEnable;
    }

    public void setHost(String payCancelEnable) {
        this.payCancelEnable = payCancelEnable;
    }

    public String getCancelAllowedFlag() {
        return payCancelEnable;
    }

    /**
     * From here on, getters have no matching setter in this class, so these fields are not among
     * the values the setters fill.
     */
    public String getOptionValue() {
        return optionValue;
    }

    public String getAltAmount() {
        return altAmount;
    }

    public String getArnCode() {
        return arnCode;
    }

    public String getDividendOption() {
        return dividendOption;
    }

    public String getPlanType() {
        return planType;
    }
}
