/*
 * Stores forty strings for one registered plan. There is no constructor but the default, so every
 * field starts null. Each field except branchCode is written through a generic-named setter and
 * read through that setter's matching getter, and most are also read through one or more
 * domain-named getters that return the same field. Nothing is validated, parsed or derived; dates,
 * amounts and counts are kept as the text that was set.
 */
package com.caldano.objects;

/**
 * One registered SIP/STP/SWP of the enquiry list (GET_NID_DATA_N row), carried by
 * SIPEnquiryResult, which parcels its 39 fields from title to mode.
 */
public class FullRecord {
    /**
     * Each field below pairs with one generic setter, in declaration order from setTitle for
     * amcCode to setMode for nextActiveInstDate; trace any getter to the field it returns before
     * relying on it.
     */
    private String amcCode;
    private String amcName;
    private String folioInvestorName;
    private String investorName;
    private String schemeCode;
    private String schemeName;
    private String autoTrxnNo;
    private String requestRefNo;
    private String autoAmount;
    private String fromDate;
    private String toDate;
    private String maxDateOfExec;
    private String periodicity;
    private String periodicityDesc;
    private String periodDay;
    /**
     * This status field is separate from what getStatus returns; it is reached only through getUrl
     * and setUrl.
     */
    private String status;
    private String paymentDesc;
    private String completedInstallments;
    private String pendingInstallments;
    private String totalInstallments;
    private String completedAmount;
    private String pendingAmount;
    private String nextInstalmentDate;
    private String bank;
    private String toSchemeName;
    private String enquiryEnable;
    private String onlineCancelEnabled;
    private String cancellationDisabledMessage;
    private String topupRenewal;
    /**
     * A second execution-date field, distinct from maxDateOfExec; it is read and written only
     * through getCaption and setCaption.
     */
    private String maxDateOfExecution;
    private String toScheme;
    private String totalAmount;
    private String pauseFromDate;
    private String allowSysPause;
    private String sysPauseInstCount;
    private String sipPauseMessage;
    /**
     * pauseFromDate1 is kept apart from pauseFromDate and is reached only through getKind and
     * setKind, so setting one never changes the other.
     */
    private String pauseFromDate1;
    private String pauseToDate;
    private String nextActiveInstDate;
    private String branchCode;

    /**
     * getTitle and getAmcCode both return amcCode, which only setTitle writes.
     */
    public String getTitle() {
        return amcCode;
    }

    public void setTitle(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getAmcCode() {
        return amcCode;
    }

    /**
     * Returns amcName, the same value as getMfName, not the status field declared above.
     */
    public String getStatus() {
        return amcName;
    }

    public void setStatus(String amcName) {
        this.amcName = amcName;
    }

    public String getMfName() {
        return amcName;
    }

    public String getType() {
        return folioInvestorName;
    }

    public void setType(String folioInvestorName) {
        this.folioInvestorName = folioInvestorName;
    }

    public String getFolioInvestorName() {
        return folioInvestorName;
    }

    public String getFolioNumber() {
        return folioInvestorName;
    }

    public String getRegion() {
        return investorName;
    }

    public void setRegion(String investorName) {
        this.investorName = investorName;
    }

    public String getOwner() {
        return schemeCode;
    }

    public void setOwner(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getLabel() {
        return schemeName;
    }

    public void setLabel(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    /**
     * getCode, getTransactionId and getInvestorCode all return autoTrxnNo.
     */
    public String getCode() {
        return autoTrxnNo;
    }

    public void setCode(String autoTrxnNo) {
        this.autoTrxnNo = autoTrxnNo;
    }

    public String getTransactionId() {
        return autoTrxnNo;
    }

    public String getInvestorCode() {
        return autoTrxnNo;
    }

    /**
     * getEmail, getReferenceNumber and getSrnNo all return the request reference number stored by
     * setEmail.
     */
    public String getEmail() {
        return requestRefNo;
    }

    public void setEmail(String requestRefNo) {
        this.requestRefNo = requestRefNo;
    }

    public String getReferenceNumber() {
        return requestRefNo;
    }

    public String getSrnNo() {
        return requestRefNo;
    }

    /**
     * getPhone, getInstallmentAmount and getSipAmount all return autoAmount as stored text, so
     * callers parse it themselves.
     */
    public String getPhone() {
        return autoAmount;
    }

    public void setPhone(String autoAmount) {
        this.autoAmount = autoAmount;
    }

    public String getInstallmentAmount() {
        return autoAmount;
    }

    public String getSipAmount() {
        return autoAmount;
    }

    /**
     * fromDate is returned by getAddress, getFromDate and getRegDate.
     */
    public String getAddress() {
        return fromDate;
    }

    public void setAddress(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getRegDate() {
        return fromDate;
    }

    public String getCity() {
        return toDate;
    }

    public void setCity(String toDate) {
        this.toDate = toDate;
    }

    public String getToDate() {
        return toDate;
    }

    /**
     * maxDateOfExec, set through setZone, is read by getZone and getLastExecutedDate and is
     * unrelated to the caption field.
     */
    public String getZone() {
        return maxDateOfExec;
    }

    public void setZone(String maxDateOfExec) {
        this.maxDateOfExec = maxDateOfExec;
    }

    public String getLastExecutedDate() {
        return maxDateOfExec;
    }

    public String getIndex() {
        return periodicity;
    }

    public void setIndex(String periodicity) {
        this.periodicity = periodicity;
    }

    public String getTrxnCode() {
        return periodicity;
    }

    public String getNote() {
        return periodicityDesc;
    }

    public void setNote(String periodicityDesc) {
        this.periodicityDesc = periodicityDesc;
    }

    public String getFrequency() {
        return periodicityDesc;
    }

    /**
     * periodDay is returned by getNickname, getTransactionDates and getSipDate.
     */
    public String getNickname() {
        return periodDay;
    }

    public void setNickname(String periodDay) {
        this.periodDay = periodDay;
    }

    public String getTransactionDates() {
        return periodDay;
    }

    public String getSipDate() {
        return periodDay;
    }

    public String getUrl() {
        return status;
    }

    public void setUrl(String status) {
        this.status = status;
    }

    public String getDate() {
        return paymentDesc;
    }

    public void setDate(String paymentDesc) {
        this.paymentDesc = paymentDesc;
    }

    public String getPaymentMode() {
        return paymentDesc;
    }

    /**
     * The three instalment counts have separate setters (count, token and size), and nothing here
     * checks that completed plus pending equals the total.
     */
    public String getCount() {
        return completedInstallments;
    }

    public void setCount(String completedInstallments) {
        this.completedInstallments = completedInstallments;
    }

    public String getInstallmentsDone() {
        return completedInstallments;
    }

    public String getToken() {
        return pendingInstallments;
    }

    public void setToken(String pendingInstallments) {
        this.pendingInstallments = pendingInstallments;
    }

    public String getSize() {
        return totalInstallments;
    }

    public void setSize(String totalInstallments) {
        this.totalInstallments = totalInstallments;
    }

    public String getTotalInstallments() {
        return totalInstallments;
    }

    /**
     * completedAmount and pendingAmount are reachable only through the timestamp and user
     * accessors, and neither is compared with totalAmount.
     */
    public String getTimestamp() {
        return completedAmount;
    }

    public void setTimestamp(String completedAmount) {
        this.completedAmount = completedAmount;
    }

    public String getUser() {
        return pendingAmount;
    }

    public void setUser(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    /**
     * nextInstalmentDate is set through setValue and read through getValue or
     * getNextInstalmentDate.
     */
    public String getValue() {
        return nextInstalmentDate;
    }

    public void setValue(String nextInstalmentDate) {
        this.nextInstalmentDate = nextInstalmentDate;
    }

    public String getNextInstalmentDate() {
        return nextInstalmentDate;
    }

    public String getWidth() {
        return bank;
    }

    public void setWidth(String bank) {
        this.bank = bank;
    }

    public String getBankName() {
        return bank;
    }

    /**
     * toSchemeName has two setters, setHost and setToSchemeName, that write the same field, so
     * whichever is called last wins.
     */
    public String getHost() {
        return toSchemeName;
    }

    public void setHost(String toSchemeName) {
        this.toSchemeName = toSchemeName;
    }

    public void setToSchemeName(String toSchemeName) {
        this.toSchemeName = toSchemeName;
    }

    public String getTargetSchemeName() {
        return toSchemeName;
    }

    public String getYear() {
        return enquiryEnable;
    }

    public void setYear(String enquiryEnable) {
        this.enquiryEnable = enquiryEnable;
    }

    /**
     * enquiryEnable and onlineCancelEnabled are kept as text flags and returned unchanged; no
     * value is interpreted here.
     */
    public String getEnquiryEnableStatus() {
        return enquiryEnable;
    }

    public String getVersion() {
        return onlineCancelEnabled;
    }

    public void setVersion(String onlineCancelEnabled) {
        this.onlineCancelEnabled = onlineCancelEnabled;
    }

    public String getCancellationStatus() {
        return onlineCancelEnabled;
    }

    public String getAlias() {
        return cancellationDisabledMessage;
    }

    public void setAlias(String cancellationDisabledMessage) {
        this.cancellationDisabledMessage = cancellationDisabledMessage;
    }

    public String getErrorMessage() {
        return cancellationDisabledMessage;
    }

    public String getBadge() {
        return topupRenewal;
    }

    public void setBadge(String topupRenewal) {
        this.topupRenewal = topupRenewal;
    }

    public String getRenewalFlag() {
        return topupRenewal;
    }

    public String getCaption() {
        return maxDateOfExecution;
    }

    public void setCaption(String maxDateOfExecution) {
        this.maxDateOfExecution = maxDateOfExecution;
    }

    /**
     * toScheme is read through getDetail and getTargetSchemeCode and is independent of
     * toSchemeName.
     */
    public String getDetail() {
        return toScheme;
    }

    public void setDetail(String toScheme) {
        this.toScheme = toScheme;
    }

    public String getTargetSchemeCode() {
        return toScheme;
    }

    public String getEdition() {
        return totalAmount;
    }

    public void setEdition(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * pauseFromDate is set through setFlag, and getFlag, getPausedFrom and getSipStatus all return
     * it.
     */
    public String getFlag() {
        return pauseFromDate;
    }

    public void setFlag(String pauseFromDate) {
        this.pauseFromDate = pauseFromDate;
    }

    public String getPausedFrom() {
        return pauseFromDate;
    }

    public String getSipStatus() {
        return pauseFromDate;
    }

    /**
     * allowSysPause and sysPauseInstCount are set through setGroup and setHeader;
     * getSysPauseStatus returns the former.
     */
    public String getGroup() {
        return allowSysPause;
    }

    public void setGroup(String allowSysPause) {
        this.allowSysPause = allowSysPause;
    }

    public String getSysPauseStatus() {
        return allowSysPause;
    }

    public String getHeader() {
        return sysPauseInstCount;
    }

    public void setHeader(String sysPauseInstCount) {
        this.sysPauseInstCount = sysPauseInstCount;
    }

    public String getStartDate() {
        return sysPauseInstCount;
    }

    public String getJournal() {
        return sipPauseMessage;
    }

    public void setJournal(String sipPauseMessage) {
        this.sipPauseMessage = sipPauseMessage;
    }

    public String getPauseErrorMessage() {
        return sipPauseMessage;
    }

    public String getKind() {
        return pauseFromDate1;
    }

    public void setKind(String pauseFromDate1) {
        this.pauseFromDate1 = pauseFromDate1;
    }

    /**
     * pauseToDate is read by getLayout and getPausedTo, and nextActiveInstDate below is read by
     * getMode and getResumeDate.
     */
    public String getLayout() {
        return pauseToDate;
    }

    public void setLayout(String pauseToDate) {
        this.pauseToDate = pauseToDate;
    }

    public String getPausedTo() {
        return pauseToDate;
    }

    public String getMode() {
        return nextActiveInstDate;
    }

    public void setMode(String nextActiveInstDate) {
        this.nextActiveInstDate = nextActiveInstDate;
    }

    public String getResumeDate() {
        return nextActiveInstDate;
    }

    /**
     * branchCode is the one field with no setter in this class and the only one outside the
     * generic accessor pairs.
     */
    public String getBranchCode() {
        return branchCode;
    }
}
