/*
 * Holds nine String fields of one transaction, each written and read through several names: an
 * ordinal pair (FirstValue to NinthValue) in declaration order, plus named accessors, some of
 * which use unrelated names such as Email, Mobile, Eun, Pan or Arn. Pair a setter with a getter by
 * the field each touches, not by name, since a value stored through one alias is what every other
 * alias returns.
 */
package com.caldano.objects;

/**
 * One pending fresh-purchase transaction (FP_PENDING_STATUS row), carried by FpStatusListResult,
 * which parcels its nine fields in order as first to ninth value.
 */
public class ChannelInfo {
    /**
     * Nothing is parsed, validated or defaulted; each field is null until one of its setters runs.
     */
    private String amcCode;
    private String amcName;
    private String schemeCode;
    private String longName;
    private String transactionType;
    private String amount;
    private String units;
    private String status;
    private String tradeDate;

    /**
     * setAmc and setAmcCode both store amcCode, which getAmcCode and getFirstValue read.
     */
    public void setAmc(String amcCode) {
        this.amcCode = amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public String getFirstValue() {
        return amcCode;
    }

    public void setFirstValue(String amcCode) {
        this.amcCode = amcCode;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getAmcName() {
        return amcName;
    }

    /**
     * setFpName writes amcName, the same field as setAmcName and setSecondValue.
     */
    public void setFpName(String amcName) {
        this.amcName = amcName;
    }

    public String getFpName() {
        return amcName;
    }

    public String getSecondValue() {
        return amcName;
    }

    public void setSecondValue(String amcName) {
        this.amcName = amcName;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    /**
     * schemeCode has no getSchemeCode; after setSchemeCode, read it with getEmail or
     * getThirdValue.
     */
    public void setEmail(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getEmail() {
        return schemeCode;
    }

    public String getThirdValue() {
        return schemeCode;
    }

    public void setThirdValue(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    /**
     * Returns longName, written by setLongName, setChannelCode or setFourthValue.
     */
    public String getFolioNumber() {
        return longName;
    }

    public void setChannelCode(String longName) {
        this.longName = longName;
    }

    public String getChannelCode() {
        return longName;
    }

    public String getFourthValue() {
        return longName;
    }

    public void setFourthValue(String longName) {
        this.longName = longName;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * transactionType is read only through getMobile and getFifthValue.
     */
    public void setMobile(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getMobile() {
        return transactionType;
    }

    public String getFifthValue() {
        return transactionType;
    }

    public void setFifthValue(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * amount backs the Eun, Amount and SixthValue accessors.
     */
    public void setEun(String amount) {
        this.amount = amount;
    }

    public String getEun() {
        return amount;
    }

    public String getSixthValue() {
        return amount;
    }

    public void setSixthValue(String amount) {
        this.amount = amount;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    /**
     * units has no getUnits; getPan and getSeventhValue return it.
     */
    public void setPan(String units) {
        this.units = units;
    }

    public String getPan() {
        return units;
    }

    public String getSeventhValue() {
        return units;
    }

    public void setSeventhValue(String units) {
        this.units = units;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status backs the Arn, Status and EighthValue accessors, so setArn overwrites the status.
     */
    public void setArn(String status) {
        this.status = status;
    }

    public String getArn() {
        return status;
    }

    public String getEighthValue() {
        return status;
    }

    public void setEighthValue(String status) {
        this.status = status;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    /**
     * tradeDate is read by getDate, getChannelOrder and getNinthValue, so setChannelOrder
     * overwrites the trade date.
     */
    public String getDate() {
        return tradeDate;
    }

    public void setChannelOrder(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getChannelOrder() {
        return tradeDate;
    }

    public String getNinthValue() {
        return tradeDate;
    }

    public void setNinthValue(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
