/*
 * Holds one investor's bank, nominee, tax and contact details as Strings kept exactly as set, with
 * no parsing, validation or defaults, so an unset field reads as null. Besides the accessors named
 * after the fields, a second set of setters and getters under other names reads and writes the
 * same fourteen fields. A value set through one name is therefore visible through every name that
 * maps to that field, and the last write wins.
 */
package com.caldano.objects;

public class InvestorProfile {
    private String bankName;
    private String branchName;
    private String accountNumber;
    private String ifscCode;
    private String micrCode;
    private String nomineeName;
    private String holderName;
    private String taxStatus;
    private String mobileNumber;
    private String emailAddress;
    private String address;
    private String pincode;
    private String panNumber;
    private String city;

    public String getMicrCode() {
        return micrCode;
    }

    public void setMicrCode(String micrCode) {
        this.micrCode = micrCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getTaxStatus() {
        return taxStatus;
    }

    public void setTaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * setFolioNo and getFolioNo go through nomineeName, so setting a folio number replaces the
     * nominee name and getNomineeName then returns it.
     */
    public void setFolioNo(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getFolioNo() {
        return nomineeName;
    }

    /**
     * setBankCode and getBankCode share taxStatus with setTaxStatus and getTaxStatus; e.g. after
     * setBankCode("X"), getTaxStatus() returns "X".
     */
    public void setBankCode(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public String getBankCode() {
        return taxStatus;
    }

    /**
     * Writes the same accountNumber as setAccountNumber; read it back with getAccountNumber.
     */
    public void setAccountNo(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * The account type lives in pincode: setAccountTypeCode and getAccountType share it with
     * setPincode and getPincode.
     */
    public void setAccountTypeCode(String pincode) {
        this.pincode = pincode;
    }

    public String getAccountType() {
        return pincode;
    }

    /**
     * setNeftIfscCode overwrites ifscCode, and setRtgsCode below overwrites micrCode; both values
     * are read through the older getters.
     */
    public void setNeftIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setRtgsCode(String micrCode) {
        this.micrCode = micrCode;
    }

    /**
     * The payout values reuse contact fields: the minor whitelist flag is kept in mobileNumber and
     * read by getPayoutAllowed, and the validation message is kept in emailAddress and read by
     * getPayoutMessage.
     */
    public void setMinorWhitelistFlag(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPayoutAllowed() {
        return mobileNumber;
    }

    public void setMinorValidationMsg(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPayoutMessage() {
        return emailAddress;
    }

    /**
     * getAccountHolderName returns holderName, and getBankReference below returns panNumber, so
     * each shows whatever setHolderName or setPanNumber last stored.
     */
    public String getAccountHolderName() {
        return holderName;
    }

    public String getBankReference() {
        return panNumber;
    }
}
