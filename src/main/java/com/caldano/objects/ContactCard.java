/*
 * Holds eleven strings for one scheme: available units and amount, minimum units and amount,
 * decimal places for each, a minor-whitelist flag with its message, IMPS minimum and maximum, and
 * a clear amount. Each field is set through a generic setter (setTitle, setStatus, setRegion and
 * so on). It is read through the matching generic getter or through one or two getters named after
 * the value. Nothing is parsed or checked, so numbers stay text and callers convert them.
 */
package com.caldano.objects;

/**
 * The available units and amounts of one scheme (AVL_DETAILS), carried by AVLSchemeDetailResult.
 */
public class ContactCard {
    private String availableUnits;
    private String availableAmount;
    private String minUnits;
    private String minAmount;
    /**
     * getOwner, getUnitDecimals and getUnitDigits all return unitDecimals, which setOwner writes;
     * in the same way getLabel, getAmountDecimals and getAmountDigits share amountDecimals, which
     * setLabel writes.
     */
    private String unitDecimals;
    private String amountDecimals;
    private String minorWhitelistFlag;
    private String minorValidationMessage;
    private String minImpsAmount;
    private String maxImpsAmount;
    private String clearAmount;

    public String getTitle() {
        return availableUnits;
    }

    public void setTitle(String availableUnits) {
        this.availableUnits = availableUnits;
    }

    public String getAvailableUnits() {
        return availableUnits;
    }

    public String getStatus() {
        return availableAmount;
    }

    public void setStatus(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getRegion() {
        return minUnits;
    }

    public void setRegion(String minUnits) {
        this.minUnits = minUnits;
    }

    public String getMinUnits() {
        return minUnits;
    }

    public String getType() {
        return minAmount;
    }

    public void setType(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getOwner() {
        return unitDecimals;
    }

    public void setOwner(String unitDecimals) {
        this.unitDecimals = unitDecimals;
    }

    public String getUnitDecimals() {
        return unitDecimals;
    }

    public String getUnitDigits() {
        return unitDecimals;
    }

    public String getLabel() {
        return amountDecimals;
    }

    public void setLabel(String amountDecimals) {
        this.amountDecimals = amountDecimals;
    }

    public String getAmountDecimals() {
        return amountDecimals;
    }

    public String getAmountDigits() {
        return amountDecimals;
    }

    /**
     * The minor-whitelist flag is also exposed as getRedeemAllowed, so the redeem check and this
     * flag are one string written by setAddress.
     */
    public String getAddress() {
        return minorWhitelistFlag;
    }

    public void setAddress(String minorWhitelistFlag) {
        this.minorWhitelistFlag = minorWhitelistFlag;
    }

    public String getRedeemAllowed() {
        return minorWhitelistFlag;
    }

    /**
     * getCity returns the minor validation message, the same text as getRedeemMessage.
     */
    public String getCity() {
        return minorValidationMessage;
    }

    public void setCity(String minorValidationMessage) {
        this.minorValidationMessage = minorValidationMessage;
    }

    public String getRedeemMessage() {
        return minorValidationMessage;
    }

    public String getCode() {
        return minImpsAmount;
    }

    public void setCode(String minImpsAmount) {
        this.minImpsAmount = minImpsAmount;
    }

    public String getMinImpsAmount() {
        return minImpsAmount;
    }

    public String getEmail() {
        return maxImpsAmount;
    }

    public void setEmail(String maxImpsAmount) {
        this.maxImpsAmount = maxImpsAmount;
    }

    public String getMaxImpsAmount() {
        return maxImpsAmount;
    }

    /**
     * getPhone and getClearAmount both return clearAmount, and setPhone is its only writer.
     */
    public String getPhone() {
        return clearAmount;
    }

    public void setPhone(String clearAmount) {
        this.clearAmount = clearAmount;
    }

    public String getClearAmount() {
        return clearAmount;
    }
}
