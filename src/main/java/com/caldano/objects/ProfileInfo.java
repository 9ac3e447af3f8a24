/*
 * Stores one scheme's eight asset values as strings, each written by exactly one setter with a
 * generic name and read through two to four getters. setTitle holds net invested, setStatus market
 * value, setType scheme name, setRegion scheme code, setOwner appreciation, setLabel XIRR, setCode
 * weight days and setEmail the CAMS flag. Nothing is parsed or formatted, so amounts and
 * percentages come back as the exact text stored.
 */
package com.caldano.objects;

/**
 * One scheme row of the asset-value answer (Value 3: Net_invested, Current_mkt_Value, Scheme,
 * SchemeCode, APPRECIATION_AMC, XIRR_AMC, WeightDays, CamsFlag), carried by AssetValuesResult.
 */
public class ProfileInfo {
    private String netInvested;
    private String marketValue;
    private String schemeName;
    private String schemeCode;
    private String appreciation;
    private String xirr;
    private String weightDays;
    private String camsFlag;

    public String getTitle() {
        return netInvested;
    }

    public void setTitle(String netInvested) {
        this.netInvested = netInvested;
    }

    public String getCostValue() {
        return netInvested;
    }

    public String getAmountInvested() {
        return netInvested;
    }

    public String getStatus() {
        return marketValue;
    }

    public void setStatus(String marketValue) {
        this.marketValue = marketValue;
    }

    /**
     * getStatus, getMarketValue, getAmount and getCoilAmount all read this one field, so after
     * setStatus("1250.50") all four return "1250.50".
     */
    public String getMarketValue() {
        return marketValue;
    }

    public String getAmount() {
        return marketValue;
    }

    public String getCoilAmount() {
        return marketValue;
    }

    public String getType() {
        return schemeName;
    }

    public void setType(String schemeName) {
        this.schemeName = schemeName;
    }

    /**
     * getType, getFundName, getAssetName and getName all return the scheme name stored by setType.
     */
    public String getFundName() {
        return schemeName;
    }

    public String getAssetName() {
        return schemeName;
    }

    public String getName() {
        return schemeName;
    }

    public String getRegion() {
        return schemeCode;
    }

    public void setRegion(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getOwner() {
        return appreciation;
    }

    public void setOwner(String appreciation) {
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

    public String getXirr() {
        return xirr;
    }

    public String getCode() {
        return weightDays;
    }

    public void setCode(String weightDays) {
        this.weightDays = weightDays;
    }

    public String getWeightedAvgDays() {
        return weightDays;
    }

    public String getEmail() {
        return camsFlag;
    }

    public void setEmail(String camsFlag) {
        this.camsFlag = camsFlag;
    }

    public String getRtaFlag() {
        return camsFlag;
    }
}
