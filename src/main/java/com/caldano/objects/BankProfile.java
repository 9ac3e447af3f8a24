/*
 * Holds one scheme's redemption figures as Strings, a list of NetBankDetailResult bank rows, and
 * screen state (selected bank position, selection flag, enabled and selected booleans) that other
 * code sets while the user works. Getters mostly match their setters by name. The exceptions are
 * getAvailableAmount for availAmount, and getNetBankDetails, which returns the same list as
 * getBankDetails. Nothing is computed here: totals, taxes and gains are stored as given.
 */
package com.caldano.objects;

import java.util.ArrayList;

/**
 * One scheme of the redemption guide (RG_GET_EXIT_LOAD_DETAILS row) with its payout banks and the
 * choices made on the screen, carried by RedemptionGuideResult.
 */
public class BankProfile {
    /**
     * All String fields are null until set and are never parsed here, so any arithmetic on
     * amounts, percentages or days must parse them and handle null.
     */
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
    /**
     * Null until setBankDetails runs, which keeps the caller's list itself. The getters hand back
     * this same list object, so adding to or removing from the returned list changes the one held
     * here.
     */
    private ArrayList<NetBankDetailResult> bankDetails;
    private String bankLabel;
    private String selectionFlag;
    /**
     * An int that starts at 0 before any setter call; no range check is made, including against
     * the size of bankDetails.
     */
    private int selectedBankIndex;
    private String redemptionAmount;
    private String appreciationAmount;
    private String xirr;
    private String wtgAvgDays;
    private String shortTermGain;
    private String shortTermTax;
    private String longTermGain;
    private String longTermTax;
    private String redemptionCost;
    private String iop1Enabled;
    /**
     * Both booleans start false and are independent, so a row can be selected while not enabled
     * unless callers prevent it.
     */
    private boolean enabled;
    private boolean selected;

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public void setAmcName(String amcName) {
        this.amcName = amcName;
    }

    public String getAmcName() {
        return amcName;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setAvailAmount(String availAmount) {
        this.availAmount = availAmount;
    }

    /**
     * Returns the value from setAvailAmount; the getter spells the word out, while the field and
     * setter use avail.
     */
    public String getAvailableAmount() {
        return availAmount;
    }

    public void setSuggestedRedemption(String suggestedRedemption) {
        this.suggestedRedemption = suggestedRedemption;
    }

    public String getSuggestedRedemption() {
        return suggestedRedemption;
    }

    public void setRedemptionValue(String redemptionValue) {
        this.redemptionValue = redemptionValue;
    }

    public String getRedemptionValue() {
        return redemptionValue;
    }

    public String getExitLoadPerc() {
        return exitLoadPerc;
    }

    public void setExitLoadPerc(String exitLoadPerc) {
        this.exitLoadPerc = exitLoadPerc;
    }

    public String getExitLoadUnit() {
        return exitLoadUnit;
    }

    public void setExitLoadUnit(String exitLoadUnit) {
        this.exitLoadUnit = exitLoadUnit;
    }

    public String getExitLoadAmount() {
        return exitLoadAmount;
    }

    public void setExitLoadAmount(String exitLoadAmount) {
        this.exitLoadAmount = exitLoadAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * totalCost is stored as given; it is not recomputed from exitLoadAmount and taxAmount.
     */
    public String getTotalCost() {
        return totalCost;
    }

    /**
     * taxExitLoadPerc is its own field, separate from exitLoadPerc, so setting one leaves the
     * other unchanged.
     */
    public String getTaxExitLoadPerc() {
        return taxExitLoadPerc;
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

    /**
     * Same list as getBankDetails; both return the bankDetails reference, so they can never
     * disagree.
     */
    public ArrayList<NetBankDetailResult> getNetBankDetails() {
        return bankDetails;
    }

    public String getBankLabel() {
        return bankLabel;
    }

    public void setBankLabel(String bankLabel) {
        this.bankLabel = bankLabel;
    }

    /**
     * selectionFlag is a String kept apart from the boolean selected, so the two can hold
     * differing states.
     */
    public String getSelectionFlag() {
        return selectionFlag;
    }

    public void setSelectionFlag(String selectionFlag) {
        this.selectionFlag = selectionFlag;
    }

    /**
     * Stores any int, including a negative one or one past the end of a list, so callers reading
     * it as a position must check bounds.
     */
    public void setSelectedBankIndex(int selectedBankIndex) {
        this.selectedBankIndex = selectedBankIndex;
    }

    public int getSelectedBankIndex() {
        return selectedBankIndex;
    }

    public String getRedemptionAmount() {
        return redemptionAmount;
    }

    public void setRedemptionAmount(String redemptionAmount) {
        this.redemptionAmount = redemptionAmount;
    }

    public String getAppreciationAmount() {
        return appreciationAmount;
    }

    public void setAppreciationAmount(String appreciationAmount) {
        this.appreciationAmount = appreciationAmount;
    }

    /**
     * xirr and wtgAvgDays are text; the shortTermGain, shortTermTax, longTermGain and longTermTax
     * fields that follow are likewise set and read with no link between gain and tax.
     */
    public String getXirr() {
        return xirr;
    }

    public void setXirr(String xirr) {
        this.xirr = xirr;
    }

    public String getWtgAvgDays() {
        return wtgAvgDays;
    }

    public void setWtgAvgDays(String wtgAvgDays) {
        this.wtgAvgDays = wtgAvgDays;
    }

    public String getShortTermGain() {
        return shortTermGain;
    }

    public void setShortTermGain(String shortTermGain) {
        this.shortTermGain = shortTermGain;
    }

    public String getShortTermTax() {
        return shortTermTax;
    }

    public void setShortTermTax(String shortTermTax) {
        this.shortTermTax = shortTermTax;
    }

    public String getLongTermGain() {
        return longTermGain;
    }

    public void setLongTermGain(String longTermGain) {
        this.longTermGain = longTermGain;
    }

    public String getLongTermTax() {
        return longTermTax;
    }

    public void setLongTermTax(String longTermTax) {
        this.longTermTax = longTermTax;
    }

    /**
     * redemptionCost is held separately from totalCost; nothing here links the two.
     */
    public String getRedemptionCost() {
        return redemptionCost;
    }

    public void setRedemptionCost(String redemptionCost) {
        this.redemptionCost = redemptionCost;
    }

    public String getIop1Enabled() {
        return iop1Enabled;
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
