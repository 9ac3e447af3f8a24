package com.caldano.objects;

import java.util.ArrayList;

/**
 * One scheme of the redemption guide (RG_GET_EXIT_LOAD_DETAILS row) with its payout banks and the
 * choices made on the screen, carried by RedemptionGuideResult.
 */
public class BankProfile {
    private String amcCode;
    private String amcName;
    private String folioNo;
    private String schemeCode;
    private String schemeName;
    private String availAmount;
    private String suggestedRedemption;
    private String redemptionValue;
    private String exitLoadPerc;
    private String exitLoadUnit;
    private String exitLoadAmount;
    private String taxAmount;
    private String totalCost;
    private String taxExitLoadPerc;
    private ArrayList<NetBankDetailResult> bankDetails;
    private String url;
    private String date;
    private int count;
    private String token;
    private String appreciationAmount;
    private String xirr;
    private String wtgAvgDays;
    private String shortTermGain;
    private String shortTermTax;
    private String longTermGain;
    private String longTermTax;
    private String version;
    private String iop1Enabled;
    private boolean enabled;
    private boolean selected;

    public String getTitle() {
        return amcCode;
    }

    public void setTitle(String amcCode) {
        this.amcCode = amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getStatus() {
        return amcName;
    }

    public void setStatus(String amcName) {
        this.amcName = amcName;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getAmcName() {
        return amcName;
    }

    public String getType() {
        return folioNo;
    }

    public void setType(String folioNo) {
        this.folioNo = folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public String getRegion() {
        return schemeCode;
    }

    public void setRegion(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getOwner() {
        return schemeName;
    }

    public void setOwner(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getLabel() {
        return availAmount;
    }

    public void setLabel(String availAmount) {
        this.availAmount = availAmount;
    }

    public void setAvailAmount(String availAmount) {
        this.availAmount = availAmount;
    }

    public String getAvailableAmount() {
        return availAmount;
    }

    public String getCode() {
        return suggestedRedemption;
    }

    public void setCode(String suggestedRedemption) {
        this.suggestedRedemption = suggestedRedemption;
    }

    public void setSuggestedRedemption(String suggestedRedemption) {
        this.suggestedRedemption = suggestedRedemption;
    }

    public String getSuggestedRedemption() {
        return suggestedRedemption;
    }

    public String getEmail() {
        return redemptionValue;
    }

    public void setEmail(String redemptionValue) {
        this.redemptionValue = redemptionValue;
    }

    public void setRedemptionValue(String redemptionValue) {
        this.redemptionValue = redemptionValue;
    }

    public String getRedeemLabel() {
        return redemptionValue;
    }

    public String getPhone() {
        return exitLoadPerc;
    }

    public void setPhone(String exitLoadPerc) {
        this.exitLoadPerc = exitLoadPerc;
    }

    public void setExitLoadPerc(String exitLoadPerc) {
        this.exitLoadPerc = exitLoadPerc;
    }

    public String getAddress() {
        return exitLoadUnit;
    }

    public void setAddress(String exitLoadUnit) {
        this.exitLoadUnit = exitLoadUnit;
    }

    public void setExitLoadUnit(String exitLoadUnit) {
        this.exitLoadUnit = exitLoadUnit;
    }

    public String getCity() {
        return exitLoadAmount;
    }

    public void setCity(String exitLoadAmount) {
        this.exitLoadAmount = exitLoadAmount;
    }

    public void setExitLoadAmount(String exitLoadAmount) {
        this.exitLoadAmount = exitLoadAmount;
    }

    public String getZone() {
        return taxAmount;
    }

    public void setZone(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxText() {
        return taxAmount;
    }

    public String getNote() {
        return totalCost;
    }

    public void setNote(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalCostValue() {
        return totalCost;
    }

    public String getNickname() {
        return taxExitLoadPerc;
    }

    public void setNickname(String taxExitLoadPerc) {
        this.taxExitLoadPerc = taxExitLoadPerc;
    }

    public void setTaxExitLoadPerc(String taxExitLoadPerc) {
        this.taxExitLoadPerc = taxExitLoadPerc;
    }

    public ArrayList<NetBankDetailResult> getBankDetails() {
        return bankDetails;
    }

    public void setBankDetails(ArrayList<NetBankDetailResult> bankDetails) {
        this.bankDetails = bankDetails;
    }

    public ArrayList<NetBankDetailResult> getNetBankDetails() {
        return bankDetails;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBankName() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSelectedBankIndex() {
        return count;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAmount() {
        return token;
    }

    public String getSize() {
        return appreciationAmount;
    }

    public void setSize(String appreciationAmount) {
        this.appreciationAmount = appreciationAmount;
    }

    public void setAppreciationAmount(String appreciationAmount) {
        this.appreciationAmount = appreciationAmount;
    }

    public String getTimestamp() {
        return xirr;
    }

    public void setTimestamp(String xirr) {
        this.xirr = xirr;
    }

    public void setXirr(String xirr) {
        this.xirr = xirr;
    }

    public String getUser() {
        return wtgAvgDays;
    }

    public void setUser(String wtgAvgDays) {
        this.wtgAvgDays = wtgAvgDays;
    }

    public void setWtgAvgDays(String wtgAvgDays) {
        this.wtgAvgDays = wtgAvgDays;
    }

    public String getValue() {
        return shortTermGain;
    }

    public void setValue(String shortTermGain) {
        this.shortTermGain = shortTermGain;
    }

    public void setShortTermGain(String shortTermGain) {
        this.shortTermGain = shortTermGain;
    }

    public String getWidth() {
        return shortTermTax;
    }

    public void setWidth(String shortTermTax) {
        this.shortTermTax = shortTermTax;
    }

    public void setShortTermTax(String shortTermTax) {
        this.shortTermTax = shortTermTax;
    }

    public String getHost() {
        return longTermGain;
    }

    public void setHost(String longTermGain) {
        this.longTermGain = longTermGain;
    }

    public void setLongTermGain(String longTermGain) {
        this.longTermGain = longTermGain;
    }

    public String getYear() {
        return longTermTax;
    }

    public void setYear(String longTermTax) {
        this.longTermTax = longTermTax;
    }

    public void setLongTermTax(String longTermTax) {
        this.longTermTax = longTermTax;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExitLoadTitle() {
        return version;
    }

    public String getAlias() {
        return iop1Enabled;
    }

    public void setAlias(String iop1Enabled) {
        this.iop1Enabled = iop1Enabled;
    }

    public void setIop1Enabled(String iop1Enabled) {
        this.iop1Enabled = iop1Enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
