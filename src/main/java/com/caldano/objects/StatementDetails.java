/*
 * Plain mutable holder of 24 strings. For 23 of them, a named setter and an ordinal setter write
 * the same field, and a named or ordinal getter reads it back, so the two families act as one. The
 * ordinal follows declaration order, from amc as the first value to acNo as the twenty-third. No
 * value is parsed or checked, and a field that has not been set is null.
 */
package com.caldano.objects;

/**
 * One saved favourite transaction (FAV_DETAILS row), carried by FavouriteListResult, which parcels
 * its 23 fields in order as first to twenty-third value.
 */
public class StatementDetails {
    /**
     * Amounts, NAVs and dates are all Strings exactly as set, so any comparison or arithmetic
     * needs parsing by the caller.
     */
    private String amc;
    private String amcName;
    private String folioNo;
    private String investorFirstName;
    private String schemeType;
    private String schemeCode;
    private String schemeName;
    private String reinvest;
    private String paymentMode;
    private String paymentCode;
    private String bank;
    private String bankCode;
    private String amount;
    private String nav;
    private String navDate;
    private String preNav;
    private String prevNavDate;
    private String change;
    private String userTrxnNo;
    private String instrmNo;
    private String otpEnable;
    private String acType;
    private String acNo;
    private String sipAllowed;

    public void setAmc(String amc) {
        this.amc = amc;
    }

    /**
     * The AMC code is the amc field, the first value.
     */
    public String getAmcCode() {
        return amc;
    }

    public String getFirstValue() {
        return amc;
    }

    /**
     * Writes the same field as setAmc, so whichever of the two is called last wins.
     */
    public void setFirstValue(String amc) {
        this.amc = amc;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getAmcName() {
        return amcName;
    }

    public String getSecondValue() {
        return amcName;
    }

    public void setSecondValue(String amcName) {
        this.amcName = amcName;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getFolioNumber() {
        return folioNo;
    }

    public String getThirdValue() {
        return folioNo;
    }

    public void setThirdValue(String folioNo) {
        this.folioNo = folioNo;
    }

    public void setInvestorFirstName(String investorFirstName) {
        this.investorFirstName = investorFirstName;
    }

    /**
     * investorFirstName has no named getter; it is read only as the fourth value.
     */
    public String getFourthValue() {
        return investorFirstName;
    }

    public void setFourthValue(String investorFirstName) {
        this.investorFirstName = investorFirstName;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    /**
     * The scheme category is schemeType.
     */
    public String getSchemeCategory() {
        return schemeType;
    }

    public String getFifthValue() {
        return schemeType;
    }

    public void setFifthValue(String schemeType) {
        this.schemeType = schemeType;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getSixthValue() {
        return schemeCode;
    }

    public void setSixthValue(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    /**
     * One write here feeds getSchemeName, getFundName and getSeventhValue alike.
     */
    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    /**
     * Same field as getSchemeName and getSeventhValue.
     */
    public String getFundName() {
        return schemeName;
    }

    public String getSeventhValue() {
        return schemeName;
    }

    public void setSeventhValue(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setReinvest(String reinvest) {
        this.reinvest = reinvest;
    }

    public String getReinvest() {
        return reinvest;
    }

    public String getEighthValue() {
        return reinvest;
    }

    public void setEighthValue(String reinvest) {
        this.reinvest = reinvest;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * paymentMode (ninth) and paymentCode (tenth) are separate fields. getPaymentType and
     * getMandateType read paymentCode, not this field.
     */
    public String getPaymentMode() {
        return paymentMode;
    }

    public String getNinthValue() {
        return paymentMode;
    }

    public void setNinthValue(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentType() {
        return paymentCode;
    }

    /**
     * Same field as getPaymentType.
     */
    public String getMandateType() {
        return paymentCode;
    }

    public String getTenthValue() {
        return paymentCode;
    }

    public void setTenthValue(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * The payment bank is the bank field; its code is kept apart in bankCode.
     */
    public String getPaymentBank() {
        return bank;
    }

    public String getEleventhValue() {
        return bank;
    }

    public void setEleventhValue(String bank) {
        this.bank = bank;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getTwelfthValue() {
        return bankCode;
    }

    public void setTwelfthValue(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The amount is returned as the String that was set, not as a number.
     */
    public String getAmount() {
        return amount;
    }

    public String getThirteenthValue() {
        return amount;
    }

    public void setThirteenthValue(String amount) {
        this.amount = amount;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getNav() {
        return nav;
    }

    public String getFourteenthValue() {
        return nav;
    }

    public void setFourteenthValue(String nav) {
        this.nav = nav;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getNavDate() {
        return navDate;
    }

    public String getFifteenthValue() {
        return navDate;
    }

    public void setFifteenthValue(String navDate) {
        this.navDate = navDate;
    }

    public void setPreNav(String preNav) {
        this.preNav = preNav;
    }

    /**
     * preNav and prevNavDate are read only through their ordinal getters, as the sixteenth and
     * seventeenth values.
     */
    public String getSixteenthValue() {
        return preNav;
    }

    public void setSixteenthValue(String preNav) {
        this.preNav = preNav;
    }

    public void setPrevNavDate(String prevNavDate) {
        this.prevNavDate = prevNavDate;
    }

    public String getSeventeenthValue() {
        return prevNavDate;
    }

    public void setSeventeenthValue(String prevNavDate) {
        this.prevNavDate = prevNavDate;
    }

    public void setChange(String change) {
        this.change = change;
    }

    /**
     * The NAV change is the change field as set. It is not computed from nav and preNav here.
     */
    public String getNavChange() {
        return change;
    }

    public String getEighteenthValue() {
        return change;
    }

    public void setEighteenthValue(String change) {
        this.change = change;
    }

    public void setUserTrxnNo(String userTrxnNo) {
        this.userTrxnNo = userTrxnNo;
    }

    /**
     * userTrxnNo is read only as the nineteenth value.
     */
    public String getNineteenthValue() {
        return userTrxnNo;
    }

    public void setNineteenthValue(String userTrxnNo) {
        this.userTrxnNo = userTrxnNo;
    }

    public void setInstrmNo(String instrmNo) {
        this.instrmNo = instrmNo;
    }

    /**
     * The OTM reference is instrmNo.
     */
    public String getOtmReference() {
        return instrmNo;
    }

    public String getTwentiethValue() {
        return instrmNo;
    }

    public void setTwentiethValue(String instrmNo) {
        this.instrmNo = instrmNo;
    }

    public void setOtpEnable(String otpEnable) {
        this.otpEnable = otpEnable;
    }

    /**
     * otpEnable is read only as the twenty-first value, and it is a String, not a boolean.
     */
    public String getTwentyFirstValue() {
        return otpEnable;
    }

    public void setTwentyFirstValue(String otpEnable) {
        this.otpEnable = otpEnable;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    /**
     * The account type is acType.
     */
    public String getAccountType() {
        return acType;
    }

    public String getTwentySecondValue() {
        return acType;
    }

    public void setTwentySecondValue(String acType) {
        this.acType = acType;
    }

    public void setAcNo(String acNo) {
        this.acNo = acNo;
    }

    public String getAccountNumber() {
        return acNo;
    }

    /**
     * Same field as getAccountNumber and getTwentyThirdValue.
     */
    public String getBankAccountNumber() {
        return acNo;
    }

    public String getTwentyThirdValue() {
        return acNo;
    }

    public void setTwentyThirdValue(String acNo) {
        this.acNo = acNo;
    }

    public String getSipAllowed() {
        return sipAllowed;
    }
}
