/*
 * Holds one bank account's details as plain strings, written through setters and read through
 * getters, with no parsing or checks. Several values have two setters, one named for the bank
 * value and one for a holder-style slot, and the holder-style getter is their only reader.
 * setBankCity and setHolderName both write the value getHolderName returns, setOtmMinGap and
 * setNomineeName feed getNomineeName, setEcsNo and setNomineeRelation feed getNomineeRelation, and
 * setBankUrl and setRemarks feed getRemarks.
 */
package com.caldano.objects;

import java.util.ArrayList;

/**
 * One bank account for the mandate and default-bank screens (GET_MANDATE_BANKS,
 * GET_MANDATE_DEFAULT_BANK, GET_CIM_BANK_MANDATE rows), carried by CartBankDetailResult; bank
 * code, city, URL, payout identifier, OTM gap and ECS number travel in the holder, nominee, fund-
 * house, mode and remarks slots of the parcel.
 */
public class FundDetails {
    /**
     * The list is stored by reference as passed, and getFundList returns that same list, so
     * changes made by either holder show up for the other.
     */
    private ArrayList<MutualFundResult> fundList;
    private String folioNumber;
    private String accountNumber;
    private String bankName;
    private String branchName;
    private String ifscCode;
    private String micrCode;
    private String accountType;
    private String bankCity;
    private String otmMinGap;
    private String ecsNo;
    /**
     * bankCode is written by setBankCode, setFundHouse and setPayoutIdentifier and is read by both
     * getFundHouse and getBankCode, so whichever of those setters runs last decides the value:
     * setPayoutIdentifier("X") then setBankCode("Y") leaves getMode() at "X" and getBankCode() at
     * "Y".
     */
    private String bankCode;
    /**
     * Read back only through getMode; setMode and setPayoutIdentifier both write it, but only
     * setPayoutIdentifier also overwrites bankCode.
     */
    private String payoutIdentifier;
    private String status;
    private String bankUrl;

    public ArrayList<MutualFundResult> getFundList() {
        return fundList;
    }

    public void setFundList(ArrayList<MutualFundResult> fundList) {
        this.fundList = fundList;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Second name for setAccountNumber; both store into the same account number that
     * getAccountNumber returns.
     */
    public void setAccountNo(String accountNumber) {
        this.accountNumber = accountNumber;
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

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getMicrCode() {
        return micrCode;
    }

    public void setMicrCode(String micrCode) {
        this.micrCode = micrCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getHolderName() {
        return bankCity;
    }

    public void setHolderName(String bankCity) {
        this.bankCity = bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getNomineeName() {
        return otmMinGap;
    }

    public void setNomineeName(String otmMinGap) {
        this.otmMinGap = otmMinGap;
    }

    public void setOtmMinGap(String otmMinGap) {
        this.otmMinGap = otmMinGap;
    }

    public String getNomineeRelation() {
        return ecsNo;
    }

    public void setNomineeRelation(String ecsNo) {
        this.ecsNo = ecsNo;
    }

    public void setEcsNo(String ecsNo) {
        this.ecsNo = ecsNo;
    }

    public String getFundHouse() {
        return bankCode;
    }

    public void setFundHouse(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getMode() {
        return payoutIdentifier;
    }

    public void setMode(String payoutIdentifier) {
        this.payoutIdentifier = payoutIdentifier;
    }

    /** The mandate banks' row names its bank by its payout identifier: getBankCode() reads it. */
    public void setPayoutIdentifier(String payoutIdentifier) {
        this.payoutIdentifier = payoutIdentifier;
        this.bankCode = payoutIdentifier;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return bankUrl;
    }

    public void setRemarks(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }
}
