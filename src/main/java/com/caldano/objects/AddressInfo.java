/*
 * Holds one transaction row as fourteen String fields. Twelve of them can be read through an
 * ordinal accessor pair (FirstValue to TwelfthValue) that follows declaration order from amcName
 * to nfoMessage, and also through a named getter whose name may differ from the setter's. An
 * ordinal setter and its named setter write the same field, so the last one called wins. No value
 * is parsed, validated or defaulted.
 */
package com.caldano.objects;

/**
 * One transaction of the recent/pending/service-request lists (NotificationMsg rows), carried by
 * FinancialTransactionResult, which parcels the twelve fields the lists show as first to twelfth
 * value.
 */
public class AddressInfo {
    /**
     * Ordinal positions follow this declaration order: amcName 1st, folio 2nd, schemeCode 3rd,
     * schemeName 4th, amount 5th, units 6th, tradeDate 7th, nav 8th, transactionDescription 9th,
     * checkDigit 10th, nfoFlag 11th, nfoMessage 12th.
     */
    private String amcName;
    private String folio;
    private String schemeCode;
    private String schemeName;
    private String amount;
    private String units;
    private String tradeDate;
    private String nav;
    private String transactionDescription;
    private String checkDigit;
    private String nfoFlag;
    private String nfoMessage;
    private String debitCredit;
    private String amcCode;

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getAmcName() {
        return amcName;
    }

    public String getFirstValue() {
        return amcName;
    }

    public void setFirstValue(String amcName) {
        this.amcName = amcName;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    /**
     * Returns the value from setFolio or setSecondValue.
     */
    public String getFolioNumber() {
        return folio;
    }

    public String getSecondValue() {
        return folio;
    }

    public void setSecondValue(String folio) {
        this.folio = folio;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getThirdValue() {
        return schemeCode;
    }

    public void setThirdValue(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    /**
     * schemeName is the fourth value; schemeCode, the third, is a separate field, so setting one
     * never fills the other.
     */
    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getFourthValue() {
        return schemeName;
    }

    public void setFourthValue(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getFifthValue() {
        return amount;
    }

    public void setFifthValue(String amount) {
        this.amount = amount;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getUnits() {
        return units;
    }

    public String getSixthValue() {
        return units;
    }

    public void setSixthValue(String units) {
        this.units = units;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    /**
     * Named getter for tradeDate, fed by setTradeDate or setSeventhValue.
     */
    public String getDate() {
        return tradeDate;
    }

    public String getSeventhValue() {
        return tradeDate;
    }

    public void setSeventhValue(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    /**
     * Returns nav, the value from setNav or setEighthValue.
     */
    public String getPrice() {
        return nav;
    }

    public String getEighthValue() {
        return nav;
    }

    public void setEighthValue(String nav) {
        this.nav = nav;
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    /**
     * getTransactionDescription and getTransactionDesc return the same field as getNinthValue.
     */
    public String getTransactionDescription() {
        return transactionDescription;
    }

    public String getTransactionDesc() {
        return transactionDescription;
    }

    public String getNinthValue() {
        return transactionDescription;
    }

    public void setNinthValue(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    public void setCheckDigit(String checkDigit) {
        this.checkDigit = checkDigit;
    }

    /**
     * checkDigit is read by getSubFolioNumber, getInvestorFolioNumber and getTenthValue; all three
     * return the same string, which is distinct from the folio field.
     */
    public String getSubFolioNumber() {
        return checkDigit;
    }

    public String getInvestorFolioNumber() {
        return checkDigit;
    }

    public String getTenthValue() {
        return checkDigit;
    }

    public void setTenthValue(String checkDigit) {
        this.checkDigit = checkDigit;
    }

    public void setNfoFlag(String nfoFlag) {
        this.nfoFlag = nfoFlag;
    }

    /**
     * Returns nfoFlag, the value written by setNfoFlag or setEleventhValue.
     */
    public String getTransactionType() {
        return nfoFlag;
    }

    public String getEleventhValue() {
        return nfoFlag;
    }

    public void setEleventhValue(String nfoFlag) {
        this.nfoFlag = nfoFlag;
    }

    public void setNfoMessage(String nfoMessage) {
        this.nfoMessage = nfoMessage;
    }

    /**
     * Returns nfoMessage, written by setNfoMessage or setTwelfthValue.
     */
    public String getRemarks() {
        return nfoMessage;
    }

    public String getTwelfthValue() {
        return nfoMessage;
    }

    public void setTwelfthValue(String nfoMessage) {
        this.nfoMessage = nfoMessage;
    }

    public void setDebitCredit(String debitCredit) {
        this.debitCredit = debitCredit;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }
}
