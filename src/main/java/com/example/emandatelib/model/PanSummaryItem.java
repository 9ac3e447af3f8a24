package com.example.emandatelib.model;

/**
 * One PAN row of GET_FH_PAN (RegMandatePanTask): the PAN, the investor's name and mobile, and the
 * AMC code the mandate is registered with.
 */
public final class PanSummaryItem {
    private final String pan;
    private final String name;
    private final String mobileNo;
    private final String amcCode;

    public PanSummaryItem(String pan, String name, String mobileNo, String amcCode) {
        this.pan = pan;
        this.name = name;
        this.mobileNo = mobileNo;
        this.amcCode = amcCode;
    }

    public final String getPan() {
        return this.pan;
    }

    public final String getName() {
        return this.name;
    }

    public final String getMobileNo() {
        return this.mobileNo;
    }

    public final String getAmcCode() {
        return this.amcCode;
    }
}
