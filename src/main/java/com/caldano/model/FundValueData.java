/*
 * A plain holder for one holding's figures: every value, numeric ones included, is kept as the
 * String it was set with, and nothing is parsed, checked or defaulted, so each field reads null
 * until its setter runs.
 */
package com.caldano.model;

/**
 * The value of one holding: AMC and scheme, NAV and its date, units, folio, absolute return, gain
 * or loss, cost and market value; carried by MutualFundValueResult.
 */
public class FundValueData {
    /**
     * All ten fields are independent, and no setter derives or updates another, so market value,
     * cost and gain/loss stay exactly as set even if they disagree.
     */
    private String amcName;
    private String schemeName;
    private String nav;
    private String units;
    private String folioNumber;
    private String absoluteReturn;
    private String gainLoss;
    private String costValue;
    private String navDate;
    private String marketValue;

    public String getAmcName() {
        return amcName;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    /**
     * Returns the NAV as text; a caller doing arithmetic must parse it and handle null or a
     * non-numeric string itself.
     */
    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getAbsoluteReturn() {
        return absoluteReturn;
    }

    public void setAbsoluteReturn(String absoluteReturn) {
        this.absoluteReturn = absoluteReturn;
    }

    public String getGainLoss() {
        return gainLoss;
    }

    public void setGainLoss(String gainLoss) {
        this.gainLoss = gainLoss;
    }

    public String getCostValue() {
        return costValue;
    }

    public void setCostValue(String costValue) {
        this.costValue = costValue;
    }

    /**
     * The date is stored as given with no format enforced, so any comparison or sorting must parse
     * it first.
     */
    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }
}
