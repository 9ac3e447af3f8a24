/*
 * Holds ten strings for one scheme row: net invested, market value, scheme name and code,
 * appreciation, XIRR, closing balance, weight days, reinvest and plan type. Most fields have two
 * setters, a generic one (setTitle, setStatus and so on) and one named after the value, and both
 * write the same field. Two getters read it back. No value is parsed or checked.
 */
package com.caldano.objects;

/**
 * One scheme of a folio with its values (GetSchemeDetails row), carried by SchemeResult.
 */
public class ContactInfo {
    private String netInvested;
    private String marketValue;
    private String schemeName;
    private String schemeCode;
    private String appreciation;
    private String xirr;
    private String closingBalance;
    private String weightDays;
    private String reinvest;
    private String planType;

    /**
     * getTitle and getCostValue both return netInvested, which setTitle or setNetInvested writes.
     */
    public String getTitle() {
        return netInvested;
    }

    public void setTitle(String netInvested) {
        this.netInvested = netInvested;
    }

    public void setNetInvested(String netInvested) {
        this.netInvested = netInvested;
    }

    public String getCostValue() {
        return netInvested;
    }

    public String getStatus() {
        return marketValue;
    }

    public void setStatus(String marketValue) {
        this.marketValue = marketValue;
    }

    /**
     * Has the same effect as setStatus; both write marketValue, which getStatus and getMarketValue
     * read.
     */
    public void setCurrentMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getType() {
        return schemeName;
    }

    public void setType(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getRegion() {
        return schemeCode;
    }

    public void setRegion(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    /**
     * appreciation is written by setOwner or setAppreciation and read by getOwner or
     * getAppreciation.
     */
    public String getOwner() {
        return appreciation;
    }

    public void setOwner(String appreciation) {
        this.appreciation = appreciation;
    }

    public void setAppreciation(String appreciation) {
        this.appreciation = appreciation;
    }

    public String getAppreciation() {
        return appreciation;
    }

    public String getLabel() {
        return xirr;
    }

    public void setLabel(String xirr) {
        this.xirr = xirr;
    }

    public void setXirr(String xirr) {
        this.xirr = xirr;
    }

    public String getXirr() {
        return xirr;
    }

    /**
     * closingBalance is read through getCode or getUnitBalance and written by setCode or
     * setClosingBalance.
     */
    public String getCode() {
        return closingBalance;
    }

    public void setCode(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public String getUnitBalance() {
        return closingBalance;
    }

    /**
     * weightDays is written by setEmail or setWeightDays and read by getEmail or getWeightDays.
     */
    public String getEmail() {
        return weightDays;
    }

    public void setEmail(String weightDays) {
        this.weightDays = weightDays;
    }

    public void setWeightDays(String weightDays) {
        this.weightDays = weightDays;
    }

    public String getWeightDays() {
        return weightDays;
    }

    /**
     * reinvest is written only through setPhone; both getPhone and getReinvest return it.
     */
    public String getPhone() {
        return reinvest;
    }

    public void setPhone(String reinvest) {
        this.reinvest = reinvest;
    }

    public String getReinvest() {
        return reinvest;
    }

    /**
     * planType is reached only through getAddress and setAddress.
     */
    public String getAddress() {
        return planType;
    }

    public void setAddress(String planType) {
        this.planType = planType;
    }
}
