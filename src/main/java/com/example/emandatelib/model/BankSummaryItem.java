package com.example.emandatelib.model;

/**
 * One row of the /UploadOTMTrxn answer (OtmSummaryTask): the new mandate's id (the user
 * transaction number), the message, the server date, the bank page to open for an internet-banking
 * mandate and the mandate type (CM or IEN).
 */
public final class BankSummaryItem {
    private final String mandateId;
    private final String message;
    private final String serverDate;
    private final String redirectUrl;
    private final String mandateType;

    public BankSummaryItem(String mandateId, String message, String serverDate, String redirectUrl, String mandateType) {
        this.mandateId = mandateId;
        this.message = message;
        this.serverDate = serverDate;
        this.redirectUrl = redirectUrl;
        this.mandateType = mandateType;
    }

    public final String getMandateId() {
        return this.mandateId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getServerDate() {
        return this.serverDate;
    }

    public final String getRedirectUrl() {
        return this.redirectUrl;
    }

    public final String getMandateType() {
        return this.mandateType;
    }
}
