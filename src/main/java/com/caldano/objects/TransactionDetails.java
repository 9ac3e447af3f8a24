package com.caldano.objects;

/**
 * Plain holder for one NAV or dividend row. Every field, dates and NAVs included, is kept as the
 * String it was set with. Nothing is parsed or checked, and an unset field reads as null, so
 * callers parse and null-check themselves.
 */
public class TransactionDetails {
    private String navDate;
    private String nav;
    private String navSerial;
    /**
     * previousNav is text: parse it before comparing or summing; string order differs from number
     * order ("9" sorts after "10").
     */
    private String previousNav;
    private String navChange;
    private String minNav;
    private String maxNav;
    private String schemeCode;
    private String retailDividend;
    private String corporateDividend;

    public void setNavChange(String navChange) {
        this.navChange = navChange;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setMaxNav(String maxNav) {
        this.maxNav = maxNav;
    }

    public void setMinNav(String minNav) {
        this.minNav = minNav;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getNavSerial() {
        return navSerial;
    }

    public void setNavSerial(String navSerial) {
        this.navSerial = navSerial;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setPreviousNav(String previousNav) {
        this.previousNav = previousNav;
    }

    public void setRetailDividend(String retailDividend) {
        this.retailDividend = retailDividend;
    }

    public String getNavDate() {
        return navDate;
    }

    public String getNav() {
        return nav;
    }

    public String getPreviousNav() {
        return previousNav;
    }

    public String getNavChange() {
        return navChange;
    }

    public String getMinNav() {
        return minNav;
    }

    public String getMaxNav() {
        return maxNav;
    }

    public String getRetailDividend() {
        return retailDividend;
    }

    public String getCorporateDividend() {
        return corporateDividend;
    }

    public void setCorporateDividend(String corporateDividend) {
        this.corporateDividend = corporateDividend;
    }
}
