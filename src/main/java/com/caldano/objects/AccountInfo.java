package com.caldano.objects;

/**
 * One scheme found by a scheme search (name, type or NAV search), carried by SchemeSearchResult,
 * which parcels it as name, code, type, status, region, owner, title, label, email, phone,
 * address, city, zone, note, url.
 */
public class AccountInfo {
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

    public String getName() {
        return schemeName;
    }

    public void setName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getCode() {
        return schemeCode;
    }

    public void setCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setReinvest(String reinvest) {
        this.reinvest = reinvest;
    }

    public String getSchemeReinvest() {
        return reinvest;
    }

    public String getType() {
        return reinvest;
    }

    public void setType(String reinvest) {
        this.reinvest = reinvest;
    }

    public void setReinvestLabel(String reinvestLabel) {
        this.reinvestLabel = reinvestLabel;
    }

    public String getSchemeInvest() {
        return reinvestLabel;
    }

    public String getStatus() {
        return reinvestLabel;
    }

    public void setStatus(String reinvestLabel) {
        this.reinvestLabel = reinvestLabel;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getSchemePlanType() {
        return planType;
    }

    public String getRegion() {
        return planType;
    }

    public void setRegion(String planType) {
        this.planType = planType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public String getOwner() {
        return schemeType;
    }

    public void setOwner(String schemeType) {
        this.schemeType = schemeType;
    }

    public void setMinPurchaseValue(String minPurchaseValue) {
        this.minPurchaseValue = minPurchaseValue;
    }

    public String getFpMinAmount() {
        return minPurchaseValue;
    }

    public String getMinPurchaseAmount() {
        return minPurchaseValue;
    }

    public String getTitle() {
        return minPurchaseValue;
    }

    public void setTitle(String minPurchaseValue) {
        this.minPurchaseValue = minPurchaseValue;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCashLimitAmount() {
        return amount;
    }

    public String getLabel() {
        return amount;
    }

    public void setLabel(String amount) {
        this.amount = amount;
    }

    public void setAlterMessage(String alterMessage) {
        this.alterMessage = alterMessage;
    }

    public String getCashAltMessage() {
        return alterMessage;
    }

    public String getEmail() {
        return alterMessage;
    }

    public void setEmail(String alterMessage) {
        this.alterMessage = alterMessage;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getNavDate() {
        return navDate;
    }

    public String getPhone() {
        return navDate;
    }

    public void setPhone(String navDate) {
        this.navDate = navDate;
    }

    public void setNavValue(String navValue) {
        this.navValue = navValue;
    }

    public String getNavValue() {
        return navValue;
    }

    public String getAddress() {
        return navValue;
    }

    public void setAddress(String navValue) {
        this.navValue = navValue;
    }

    public void setSchemeOption(String schemeOption) {
        this.schemeOption = schemeOption;
    }

    public String getSchemeOption() {
        return schemeOption;
    }

    public String getCity() {
        return schemeOption;
    }

    public void setCity(String schemeOption) {
        this.schemeOption = schemeOption;
    }

    public void setNavChange(String navChange) {
        this.navChange = navChange;
    }

    public String getNavChange() {
        return navChange;
    }

    public String getZone() {
        return navChange;
    }

    public void setZone(String navChange) {
        this.navChange = navChange;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMinAmount() {
        return minValue;
    }

    public String getSaleMinAmount() {
        return minValue;
    }

    public String getNote() {
        return minValue;
    }

    public void setNote(String minValue) {
        this.minValue = minValue;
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

    public String getUrl() {
        return minUnits;
    }

    public void setUrl(String minUnits) {
        this.minUnits = minUnits;
    }
}
