package com.caldano.objects;

/**
 * Plain holder for one transaction row. Every field, dates and amount included, is kept as the
 * String it was set with. Nothing is parsed or checked, and an unset field reads as null, so
 * callers parse and null-check themselves.
 */
public class TransactionDetails {
    private String folioNumber;
    private String investorName;
    private String transactionDate;
    /**
     * amount stays text, so parse it before comparing or summing; string order differs from number
     * order ("9" sorts after "10").
     */
    private String amount;
    private String fundName;
    private String status;
    private String startDate;
    private String endDate;
    private String frequency;
    private String schemeCode;

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getInvestorName() {
        return investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNavDate() {
        return folioNumber;
    }

    public String getDate() {
        return folioNumber;
    }

    public String getNav() {
        return investorName;
    }

    public String getPreviousNav() {
        return amount;
    }

    public String getNavChange() {
        return fundName;
    }

    public String getMinNav() {
        return status;
    }

    public String getMaxNav() {
        return startDate;
    }

    public String getRetailDividend() {
        return frequency;
    }

    public String getCorporateDividend() {
        return schemeCode;
    }
}
