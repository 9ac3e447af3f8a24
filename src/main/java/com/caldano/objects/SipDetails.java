/*
 * Several getters are named after a channel rather than a field: getNetBankingFlag reads
 * nbOtpEnabled, getCommonMandateFlag reads ccmOtpEnabled, and getDigiNetBankingFlag,
 * getDigiCommonMandateFlag and getDigiAmcMandateFlag read the three digiSip OTP fields. Because
 * some setters write fields that other names also use, the order in which a caller sets values
 * decides what is read back.
 */
package com.caldano.objects;

/**
 * Holds one AMC's purchase settings as NewFolioAmcTask, ServiceCallTask2 and NfoListTask read
 * them: AMC code and name, SIP purchase date limits and dates, OTP flags, remarks and UPI limits.
 * endDate, schemeName, mandateId, instalmentsPaid, status, bankAccount and remarks are shared
 * slots: the tasks store different settings in them, through the setters named after those
 * settings or directly. All 23 fields are Strings stored as given, with no parsing, validation or
 * defaults, and unset fields read as null. Getters and setters are interleaved rather than
 * paired, so search by name when changing a field.
 */
public class SipDetails {
    private String amcCode;
    private String amcName;
    /**
     * Also receives the net-banking remarks through setNbRemarks, so a later setEndDate replaces
     * them, and the reverse.
     */
    private String endDate;
    /**
     * The purchase date limits are text in whatever format the caller supplied; parse them before
     * comparing, since string order need not match date order.
     */
    private String minPurchaseDate;
    private String maxPurchaseDate;
    private String sipDates;
    private String nbOtpEnabled;
    private String schemeName;
    private String ccmOtpEnabled;
    private String mandateId;
    private String instalmentsPaid;
    private String status;
    private String bankAccount;
    private String ccmRemarks;
    private String amcRemarks;
    private String purchaseType;
    private String iop1Enabled;
    private String digiSipNbOtpEnable;
    private String digiSipCmOtpEnable;
    private String digiSipAmOtpEnable;
    private String remarks;
    private String upiDisableMessage;
    /**
     * Kept as text; parse it before comparing with an amount, since "9" sorts after "10" as a
     * string.
     */
    private String upiMaxAmount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmcRemarks() {
        return amcRemarks;
    }

    public void setInstalmentsPaid(String instalmentsPaid) {
        this.instalmentsPaid = instalmentsPaid;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcRemarks(String amcRemarks) {
        this.amcRemarks = amcRemarks;
    }

    public String getAmcName() {
        return amcName;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getMandateId() {
        return mandateId;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getCcmRemarks() {
        return ccmRemarks;
    }

    public void setMandateId(String mandateId) {
        this.mandateId = mandateId;
    }

    public String getDigiAmcMandateFlag() {
        return digiSipAmOtpEnable;
    }

    public void setCcmOtpEnabled(String ccmOtpEnabled) {
        this.ccmOtpEnabled = ccmOtpEnabled;
    }

    public String getDigiCommonMandateFlag() {
        return digiSipCmOtpEnable;
    }

    public void setCcmRemarks(String ccmRemarks) {
        this.ccmRemarks = ccmRemarks;
    }

    public String getDigiNetBankingFlag() {
        return digiSipNbOtpEnable;
    }

    public void setDigiSipAmOtpEnable(String digiSipAmOtpEnable) {
        this.digiSipAmOtpEnable = digiSipAmOtpEnable;
    }

    public String getSipDates() {
        return sipDates;
    }

    public void setDigiSipCmOtpEnable(String digiSipCmOtpEnable) {
        this.digiSipCmOtpEnable = digiSipCmOtpEnable;
    }

    public String getMaxPurchaseDate() {
        return maxPurchaseDate;
    }

    public void setDigiSipNbOtpEnable(String digiSipNbOtpEnable) {
        this.digiSipNbOtpEnable = digiSipNbOtpEnable;
    }

    public String getMinPurchaseDate() {
        return minPurchaseDate;
    }

    public void setSipDates(String sipDates) {
        this.sipDates = sipDates;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setMaxPurchaseDate(String maxPurchaseDate) {
        this.maxPurchaseDate = maxPurchaseDate;
    }

    public String getIop1Enabled() {
        return iop1Enabled;
    }

    public void setMinPurchaseDate(String minPurchaseDate) {
        this.minPurchaseDate = minPurchaseDate;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setIop1Enabled(String iop1Enabled) {
        this.iop1Enabled = iop1Enabled;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getUpiDisableMessage() {
        return upiDisableMessage;
    }

    public void setNbOtpEnabled(String nbOtpEnabled) {
        this.nbOtpEnabled = nbOtpEnabled;
    }

    public String getUpiMaxAmount() {
        return upiMaxAmount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getInstalmentsPaid() {
        return instalmentsPaid;
    }

    public void setUpiDisableMessage(String upiDisableMessage) {
        this.upiDisableMessage = upiDisableMessage;
    }

    public String getCommonMandateFlag() {
        return ccmOtpEnabled;
    }

    public void setUpiMaxAmount(String upiMaxAmount) {
        this.upiMaxAmount = upiMaxAmount;
    }

    public String getNetBankingFlag() {
        return nbOtpEnabled;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * setChequeUploadEnable, getChequeUploadEnable and getExistingSipFlag all reach schemeName
     * alongside setSchemeName and getSchemeName, so the cheque-upload flag and the existing-SIP
     * flag cannot hold different values.
     */
    public void setChequeUploadEnable(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getChequeUploadEnable() {
        return schemeName;
    }

    public String getExistingSipFlag() {
        return schemeName;
    }

    /**
     * The net-banking disabled scheme type goes into remarks and the common-mandate one into
     * bankAccount, read back with getRemarks and getBankAccount.
     */
    public void setNbDisabledSchemeType(String remarks) {
        this.remarks = remarks;
    }

    public void setCcmDisabledSchemeType(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * The AMC mandate OTP flag lives in status: setAmOtpEnabled writes it, and both
     * getAmcMandateFlag and getStatus read it.
     */
    public void setAmOtpEnabled(String status) {
        this.status = status;
    }

    public String getAmcMandateFlag() {
        return status;
    }

    /**
     * Stores into mandateId, so the value comes back from getMandateId and is replaced by
     * setMandateId.
     */
    public void setAmDisabledSchemeType(String mandateId) {
        this.mandateId = mandateId;
    }

    /**
     * Writes instalmentsPaid, so getUpiFlag and getInstalmentsPaid return the same value, and a
     * later setInstalmentsPaid replaces the UPI flag.
     */
    public void setUpiOtpEnable(String instalmentsPaid) {
        this.instalmentsPaid = instalmentsPaid;
    }

    public String getUpiFlag() {
        return instalmentsPaid;
    }

    /**
     * The net-banking remarks go into endDate and come back from getEndDate.
     */
    public void setNbRemarks(String endDate) {
        this.endDate = endDate;
    }
}
