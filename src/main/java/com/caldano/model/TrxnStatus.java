/*
 * Carries a transaction's success message, number, status code and error message as strings; no
 * equals or hashCode is declared, so instances compare by reference.
 */
package com.caldano.model;

public final class TrxnStatus {
    private final String errorMsg;
    private final String statusCode;
    private final String successMsg;
    private final String trxnNo;

    /**
     * All four parameters are String, so swapped arguments compile unnoticed.
     */
    public TrxnStatus(String successMsg, String trxnNo, String statusCode, String errorMsg) {
        this.successMsg = successMsg;
        this.trxnNo = trxnNo;
        this.statusCode = statusCode;
        this.errorMsg = errorMsg;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }

    public final String getSuccessMsg() {
        return this.successMsg;
    }

    public final String getTrxnNo() {
        return this.trxnNo;
    }
}
