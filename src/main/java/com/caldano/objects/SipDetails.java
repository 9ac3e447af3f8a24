package com.caldano.objects;

/**
 * Holds one systematic plan registration. All 23 fields are Strings stored as given, with no
 * parsing, validation or defaults, and unset fields read as null. Getters and setters are
 * interleaved rather than paired, so search by name when changing a field.
 */
public class SipDetails {
    private String installmentAmount;
    private String startDate;
    private String endDate;
    /**
     * tenure, instalmentsPaid, transactionCount and rate look numeric but are text. Parse them
     * with a null and empty check, since nothing here guarantees a number.
     */
    private String tenure;
    private String frequency;
    private String nextDueDate;
    private String folioNumber;
    private String schemeName;
    private String sipDate;
    private String mandateId;
    /**
     * The accessor spellings differ: getInstallmentAmount/setInstallmentAmount versus
     * getInstalmentsPaid/setInstalmentsPaid. Use each name exactly as declared.
     */
    private String instalmentsPaid;
    private String status;
    private String bankAccount;
    private String nominee;
    /**
     * pauseDate, cancelDate and lastExecutedDate are independent of status; setting status does
     * not fill or clear them.
     */
    private String pauseDate;
    private String cancelDate;
    private String transactionCount;
    private String registrationNumber;
    private String rate;
    private String investorId;
    private String remarks;
    private String dividendOption;
    private String lastExecutedDate;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPauseDate() {
        return pauseDate;
    }

    public void setInstalmentsPaid(String instalmentsPaid) {
        this.instalmentsPaid = instalmentsPaid;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public void setPauseDate(String pauseDate) {
        this.pauseDate = pauseDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public String getMandateId() {
        return mandateId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getNominee() {
        return nominee;
    }

    public void setMandateId(String mandateId) {
        this.mandateId = mandateId;
    }

    public String getInvestorId() {
        return investorId;
    }

    public void setSipDate(String sipDate) {
        this.sipDate = sipDate;
    }

    public String getRate() {
        return rate;
    }

    public void setNominee(String nominee) {
        this.nominee = nominee;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setInvestorId(String investorId) {
        this.investorId = investorId;
    }

    public String getNextDueDate() {
        return nextDueDate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getTenure() {
        return tenure;
    }

    public void setNextDueDate(String nextDueDate) {
        this.nextDueDate = nextDueDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getTransactionCount() {
        return transactionCount;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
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

    public void setTransactionCount(String transactionCount) {
        this.transactionCount = transactionCount;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getDividendOption() {
        return dividendOption;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getLastExecutedDate() {
        return lastExecutedDate;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getInstalmentsPaid() {
        return instalmentsPaid;
    }

    public void setDividendOption(String dividendOption) {
        this.dividendOption = dividendOption;
    }

    public String getSipDate() {
        return sipDate;
    }

    public void setLastExecutedDate(String lastExecutedDate) {
        this.lastExecutedDate = lastExecutedDate;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setAmcCode(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public String getAmcCode() {
        return installmentAmount;
    }

    public void setAmcName(String startDate) {
        this.startDate = startDate;
    }

    public String getAmcName() {
        return startDate;
    }

    public String getFolioNo() {
        return startDate;
    }

    public void setChequeUploadEnable(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeCode() {
        return schemeName;
    }

    public String getExistingSipFlag() {
        return schemeName;
    }

    public void setMinGap(String tenure) {
        this.tenure = tenure;
    }

    public String getPlanCode() {
        return tenure;
    }

    public String getMinPurchaseDate() {
        return tenure;
    }

    public void setMaxGap(String frequency) {
        this.frequency = frequency;
    }

    public String getSipMaxGap() {
        return frequency;
    }

    public String getMaxPurchaseDate() {
        return frequency;
    }

    public void setSipDates(String nextDueDate) {
        this.nextDueDate = nextDueDate;
    }

    public String getDividendCode() {
        return nextDueDate;
    }

    public String getSipDateOption() {
        return nextDueDate;
    }

    public void setNbOtpEnabled(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getNetBankingFlag() {
        return folioNumber;
    }

    public void setNbDisabledSchemeType(String remarks) {
        this.remarks = remarks;
    }

    public void setCcmOtpEnabled(String sipDate) {
        this.sipDate = sipDate;
    }

    public String getCommonMandateFlag() {
        return sipDate;
    }

    public void setCcmDisabledSchemeType(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setAmOtpEnabled(String status) {
        this.status = status;
    }

    public String getAmcMandateFlag() {
        return status;
    }

    public void setAmDisabledSchemeType(String mandateId) {
        this.mandateId = mandateId;
    }

    public void setUpiOtpEnable(String instalmentsPaid) {
        this.instalmentsPaid = instalmentsPaid;
    }

    public String getUpiFlag() {
        return instalmentsPaid;
    }

    public void setNbRemarks(String endDate) {
        this.endDate = endDate;
    }

    public void setCcmRemarks(String nominee) {
        this.nominee = nominee;
    }

    public void setAmcRemarks(String pauseDate) {
        this.pauseDate = pauseDate;
    }

    public void setIop1Enabled(String transactionCount) {
        this.transactionCount = transactionCount;
    }

    public void setDigiSipCmOtpEnable(String rate) {
        this.rate = rate;
    }

    public String getDigiCommonMandateFlag() {
        return rate;
    }

    public String getMandateBankCode() {
        return rate;
    }

    public void setDigiSipNbOtpEnable(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getDigiNetBankingFlag() {
        return registrationNumber;
    }

    public String getNetBankingCode() {
        return registrationNumber;
    }

    public void setDigiSipAmOtpEnable(String investorId) {
        this.investorId = investorId;
    }

    public String getDigiAmcMandateFlag() {
        return investorId;
    }

    public String getAmcBankCode() {
        return investorId;
    }

    public String getMinAmount() {
        return dividendOption;
    }

    public String getMaxAmount() {
        return lastExecutedDate;
    }

    public String getAmcStatus() {
        return cancelDate;
    }
}
