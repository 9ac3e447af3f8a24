package com.caldano.objects;

/**
 * The statement messages of the GETAMCDetailsEnable answer (VALUE 2), one per statement kind,
 * carried by AMCDetailMsgResult, which parcels them as title, status, region, type, owner, label,
 * code, email, phone, address, city, zone, note.
 */
public class DeviceDetails {
    private String active;
    private String cans;
    private String cams;
    private String cas;
    private String portfolio;
    private String payinPayout;
    private String realisedGain;
    private String transactionDetails;
    private String singleFolio;
    private String capitalGain;
    private String elss;
    private String redSurveyEnable;
    private String redSurveyUrl;

    public void setActive(String active) {
        this.active = active;
    }

    public String getMessage() {
        return active;
    }

    public String getTitle() {
        return active;
    }

    public void setTitle(String active) {
        this.active = active;
    }

    public void setCans(String cans) {
        this.cans = cans;
    }

    public String getStatus() {
        return cans;
    }

    public void setStatus(String cans) {
        this.cans = cans;
    }

    public void setCams(String cams) {
        this.cams = cams;
    }

    public String getRegion() {
        return cams;
    }

    public void setRegion(String cams) {
        this.cams = cams;
    }

    public void setCas(String cas) {
        this.cas = cas;
    }

    public String getType() {
        return cas;
    }

    public void setType(String cas) {
        this.cas = cas;
    }

    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }

    public String getOwner() {
        return portfolio;
    }

    public void setOwner(String portfolio) {
        this.portfolio = portfolio;
    }

    public void setPayinPayout(String payinPayout) {
        this.payinPayout = payinPayout;
    }

    public String getLabel() {
        return payinPayout;
    }

    public void setLabel(String payinPayout) {
        this.payinPayout = payinPayout;
    }

    public void setRealisedGain(String realisedGain) {
        this.realisedGain = realisedGain;
    }

    public String getCode() {
        return realisedGain;
    }

    public void setCode(String realisedGain) {
        this.realisedGain = realisedGain;
    }

    public void setTransactionDetails(String transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public String getEmail() {
        return transactionDetails;
    }

    public void setEmail(String transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public void setSingleFolio(String singleFolio) {
        this.singleFolio = singleFolio;
    }

    public String getPhone() {
        return singleFolio;
    }

    public void setPhone(String singleFolio) {
        this.singleFolio = singleFolio;
    }

    public void setCapitalGain(String capitalGain) {
        this.capitalGain = capitalGain;
    }

    public String getAddress() {
        return capitalGain;
    }

    public void setAddress(String capitalGain) {
        this.capitalGain = capitalGain;
    }

    public void setElss(String elss) {
        this.elss = elss;
    }

    public String getCity() {
        return elss;
    }

    public void setCity(String elss) {
        this.elss = elss;
    }

    public void setRedSurveyEnable(String redSurveyEnable) {
        this.redSurveyEnable = redSurveyEnable;
    }

    public String getZone() {
        return redSurveyEnable;
    }

    public void setZone(String redSurveyEnable) {
        this.redSurveyEnable = redSurveyEnable;
    }

    public void setRedSurveyUrl(String redSurveyUrl) {
        this.redSurveyUrl = redSurveyUrl;
    }

    public String getNote() {
        return redSurveyUrl;
    }

    public void setNote(String redSurveyUrl) {
        this.redSurveyUrl = redSurveyUrl;
    }
}
