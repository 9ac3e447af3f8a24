/*
 * Holds thirteen statement message strings, filled one at a time through setters after the default
 * constructor and read back through getters. Nothing is validated or derived, so an unset value
 * stays null and an empty answer passes through unchanged.
 */
package com.caldano.objects;

/**
 * The statement messages of the GETAMCDetailsEnable answer (VALUE 2), one per statement kind,
 * carried by AMCDetailMsgResult, which parcels them in the order they are declared here.
 */
public class DeviceDetails {
    /**
     * Written by setActive but read back through getMessage; the class has no getActive.
     */
    private String active;
    private String cans;
    private String cams;
    private String cas;
    /**
     * Moving or inserting a field here means matching the order AMCDetailMsgResult uses to parcel
     * and unparcel these values, or values land in the wrong slots.
     */
    private String portfolio;
    private String payinPayout;
    private String realisedGain;
    private String transactionDetails;
    private String singleFolio;
    private String capitalGain;
    private String elss;
    /**
     * redSurveyEnable and redSurveyUrl are independent strings; nothing here requires the link to
     * be set when the flag is.
     */
    private String redSurveyEnable;
    private String redSurveyUrl;

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * The only getter whose name differs from its field, so callers wanting the active value must
     * use this name.
     */
    public String getMessage() {
        return active;
    }

    public void setCans(String cans) {
        this.cans = cans;
    }

    public String getCans() {
        return cans;
    }

    public void setCams(String cams) {
        this.cams = cams;
    }

    public String getCams() {
        return cams;
    }

    public void setCas(String cas) {
        this.cas = cas;
    }

    public String getCas() {
        return cas;
    }

    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }

    public String getPortfolio() {
        return portfolio;
    }

    public void setPayinPayout(String payinPayout) {
        this.payinPayout = payinPayout;
    }

    public String getPayinPayout() {
        return payinPayout;
    }

    public void setRealisedGain(String realisedGain) {
        this.realisedGain = realisedGain;
    }

    public String getRealisedGain() {
        return realisedGain;
    }

    public void setTransactionDetails(String transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    public void setSingleFolio(String singleFolio) {
        this.singleFolio = singleFolio;
    }

    public String getSingleFolio() {
        return singleFolio;
    }

    public void setCapitalGain(String capitalGain) {
        this.capitalGain = capitalGain;
    }

    public String getCapitalGain() {
        return capitalGain;
    }

    public void setElss(String elss) {
        this.elss = elss;
    }

    public String getElss() {
        return elss;
    }

    public void setRedSurveyEnable(String redSurveyEnable) {
        this.redSurveyEnable = redSurveyEnable;
    }

    public String getRedSurveyEnable() {
        return redSurveyEnable;
    }

    public void setRedSurveyUrl(String redSurveyUrl) {
        this.redSurveyUrl = redSurveyUrl;
    }

    public String getRedSurveyUrl() {
        return redSurveyUrl;
    }
}
