/*
 * Stores one AMC's code, name and three flags as strings and exposes each under more than one
 * name: getCode and getAmcCode return the code, getName and getAmcName the name, getOtherRtaFlag
 * the CAMS flag. setEnable and setOnlineFlag both write the enable flag.
 */
package com.caldano.objects;

/**
 * One AMC row of the GETAMCDetailsEnable answer (VALUE 1), carried by AMCUpdatedResult, which
 * parcels its five fields in the order they are declared here.
 */
public class ItemSummary {
    private String amcCode;
    private String amcName;
    private String enable;
    private String camsFlag;
    private String dematFlag;

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getCode() {
        return amcCode;
    }

    public String getAmcName() {
        return amcName;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getName() {
        return amcName;
    }

    /**
     * getEnable, getOnlineFlag, getTransactFlag and getTransactionFlag all return this one value,
     * so setOnlineFlag("Y") shows "Y" through all four.
     */
    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setOnlineFlag(String enable) {
        this.enable = enable;
    }

    public String getOnlineFlag() {
        return enable;
    }

    public String getTransactFlag() {
        return enable;
    }

    public String getTransactionFlag() {
        return enable;
    }

    public String getCamsFlag() {
        return camsFlag;
    }

    public void setCamsFlag(String camsFlag) {
        this.camsFlag = camsFlag;
    }

    public String getOtherRtaFlag() {
        return camsFlag;
    }

    public String getDematFlag() {
        return dematFlag;
    }

    public void setDematFlag(String dematFlag) {
        this.dematFlag = dematFlag;
    }
}
