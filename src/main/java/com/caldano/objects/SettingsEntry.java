/*
 * Plain mutable holder of eight strings. Each field is reachable through a named accessor pair and
 * through an ordinal pair, first to eighth, that reads and writes the same field, so either setter
 * overwrites what the other stored. No field is checked or given a default.
 */
package com.caldano.objects;

/**
 * One folio of an AMC with its values (GetFolioDetails row), carried by FolioResult, which parcels
 * its eight fields in order as first to eighth value.
 */
public class SettingsEntry {
    /**
     * All fields stay null until a setter runs, since no constructor fills them.
     */
    private String amcCode;
    private String amcName;
    private String netInvested;
    private String currentMarketValue;
    private String folio;
    private String appreciation;
    private String xirr;
    private String weightDays;

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getAmcCode() {
        return amcCode;
    }

    /**
     * Ordinal alias of getAmcCode. The ordinal follows declaration order, from amcCode as the
     * first value to weightDays as the eighth.
     */
    public String getFirstValue() {
        return amcCode;
    }

    public void setFirstValue(String amcCode) {
        this.amcCode = amcCode;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    /**
     * The fund name is the amcName field, which getSecondValue also returns.
     */
    public String getFundName() {
        return amcName;
    }

    public String getSecondValue() {
        return amcName;
    }

    public void setSecondValue(String amcName) {
        this.amcName = amcName;
    }

    public void setNetInvested(String netInvested) {
        this.netInvested = netInvested;
    }

    /**
     * The cost value is netInvested.
     */
    public String getCostValue() {
        return netInvested;
    }

    public String getThirdValue() {
        return netInvested;
    }

    public void setThirdValue(String netInvested) {
        this.netInvested = netInvested;
    }

    public void setCurrentMarketValue(String currentMarketValue) {
        this.currentMarketValue = currentMarketValue;
    }

    /**
     * The market value is currentMarketValue.
     */
    public String getMarketValue() {
        return currentMarketValue;
    }

    public String getFourthValue() {
        return currentMarketValue;
    }

    public void setFourthValue(String currentMarketValue) {
        this.currentMarketValue = currentMarketValue;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    /**
     * Returns folio, the fifth value.
     */
    public String getFolioNumber() {
        return folio;
    }

    public String getFifthValue() {
        return folio;
    }

    public void setFifthValue(String folio) {
        this.folio = folio;
    }

    public void setAppreciation(String appreciation) {
        this.appreciation = appreciation;
    }

    public String getAppreciation() {
        return appreciation;
    }

    public String getSixthValue() {
        return appreciation;
    }

    public void setSixthValue(String appreciation) {
        this.appreciation = appreciation;
    }

    public void setXirr(String xirr) {
        this.xirr = xirr;
    }

    public String getXirr() {
        return xirr;
    }

    public String getSeventhValue() {
        return xirr;
    }

    public void setSeventhValue(String xirr) {
        this.xirr = xirr;
    }

    public void setWeightDays(String weightDays) {
        this.weightDays = weightDays;
    }

    public String getWeightDays() {
        return weightDays;
    }

    public String getEighthValue() {
        return weightDays;
    }

    public void setEighthValue(String weightDays) {
        this.weightDays = weightDays;
    }
}
