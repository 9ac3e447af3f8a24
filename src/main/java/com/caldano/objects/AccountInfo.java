/*
 * Holds one scheme's details as Strings set one by one. Several fields are read through more than
 * one getter, and getter names often differ from the setter that feeds them, so pair a setter with
 * a getter by the field each touches, not by name.
 */
package com.caldano.objects;

/**
 * One scheme found by a scheme search (name, type or NAV search), carried by SchemeSearchResult,
 * which parcels its fifteen fields in the order they are declared here.
 */
public class AccountInfo {
    /**
     * Each field is null until its setter runs; none is parsed or checked, so amounts, NAV and
     * units stay text.
     */
    private String schemeName;
    private String schemeCode;
    private String reinvest;
    private String reinvestLabel;
    private String planType;
    private String schemeType;
    private String minPurchaseValue;
    private String amount;
    private String alterMessage;
    private String navDate;
    private String navValue;
    private String schemeOption;
    private String navChange;
    private String minValue;
    private String minUnits;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setReinvest(String reinvest) {
        this.reinvest = reinvest;
    }

    /**
     * Reads the value stored by setReinvest.
     */
    public String getSchemeReinvest() {
        return reinvest;
    }

    public void setReinvestLabel(String reinvestLabel) {
        this.reinvestLabel = reinvestLabel;
    }

    /**
     * Reads reinvestLabel, the value from setReinvestLabel, not the one from setReinvest.
     */
    public String getSchemeInvest() {
        return reinvestLabel;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * Pairs with setPlanType; the getter carries a Scheme prefix the setter lacks.
     */
    public String getSchemePlanType() {
        return planType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setMinPurchaseValue(String minPurchaseValue) {
        this.minPurchaseValue = minPurchaseValue;
    }

    /**
     * getFpMinAmount and getMinPurchaseAmount both return minPurchaseValue, so a change through
     * setMinPurchaseValue shows in both.
     */
    public String getFpMinAmount() {
        return minPurchaseValue;
    }

    public String getMinPurchaseAmount() {
        return minPurchaseValue;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the value set by setAmount; getCashAltMessage likewise returns what setAlterMessage
     * stored.
     */
    public String getCashLimitAmount() {
        return amount;
    }

    public void setAlterMessage(String alterMessage) {
        this.alterMessage = alterMessage;
    }

    public String getCashAltMessage() {
        return alterMessage;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavValue(String navValue) {
        this.navValue = navValue;
    }

    public String getNavValue() {
        return navValue;
    }

    public void setSchemeOption(String schemeOption) {
        this.schemeOption = schemeOption;
    }

    public String getSchemeOption() {
        return schemeOption;
    }

    public void setNavChange(String navChange) {
        this.navChange = navChange;
    }

    public String getNavChange() {
        return navChange;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    /**
     * getMinAmount and getSaleMinAmount both read minValue from setMinValue, just as getMinUnits
     * and getSaleMinUnits both read minUnits.
     */
    public String getMinAmount() {
        return minValue;
    }

    public String getSaleMinAmount() {
        return minValue;
    }

    public void setMinUnits(String minUnits) {
        this.minUnits = minUnits;
    }

    public String getMinUnits() {
        return minUnits;
    }

    public String getSaleMinUnits() {
        return minUnits;
    }
}
