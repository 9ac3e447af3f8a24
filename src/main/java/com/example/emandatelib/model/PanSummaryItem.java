package com.example.emandatelib.model;

/**
 * One PAN row of GET_FH_PAN (RegMandatePanTask): the PAN, the investor's name and mobile, and the
 * AMC code the mandate is registered with, which the registration screen keeps as the PAN's id.
 */
public final class PanSummaryItem {
    private final String pan;
    private final String name;
    private final String mobileNo;
    private final String panId;

    public PanSummaryItem(String pan, String name, String mobileNo, String panId) {
        this.pan = pan;
        this.name = name;
        this.mobileNo = mobileNo;
        this.panId = panId;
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

    public final String getPanId() {
        return this.panId;
    }
}
