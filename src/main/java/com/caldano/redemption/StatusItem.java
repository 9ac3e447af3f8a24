/*
 * Holds one immutable result row; all five values are fixed by the constructor and only read
 * afterwards.
 */
package com.caldano.redemption;

/**
 * One row of the redemption upload result: folio, AMC, scheme, amount and whether it succeeded.
 */
public class StatusItem {

    private final String folioNumber, amcName, schemeName, amount;
    private final boolean success;

    public StatusItem(String folioNumber, String amcName, String schemeName, String amount, boolean success) {
        this.folioNumber = folioNumber;
        this.amcName = amcName;
        this.schemeName = schemeName;
        this.amount = amount;
        this.success = success;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getAmcName() {
        return amcName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * True when this row's upload succeeded, as passed to the constructor.
     */
    public boolean isSuccess() {
        return success;
    }
}
