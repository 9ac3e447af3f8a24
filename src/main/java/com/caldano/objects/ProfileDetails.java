/*
 * Holds 21 mandate values as plain strings with no checks, but exposes most of them through
 * accessors named for profile fields. Every field except pan and signature has two setters, one
 * named for the mandate value and one for a profile field, and a single getter with the profile
 * name; pan and signature each have one matching getter and setter. A value set under its mandate
 * name is therefore read under the profile name: setMaxAmount("5000") is returned by getDob(), and
 * setUmrnNo(...) by getNationality().
 */
package com.caldano.objects;

/**
 * One common mandate (OTM) of the investor with its payee bank, carried by CommonMandateResult,
 * which parcels its 21 fields from name to signature.
 */
public class ProfileDetails {
    /**
     * Read by getName; written by both setName and setInvestorName.
     */
    private String investorName;
    /**
     * The mandate's amount, dates and status are read through getDob (maxAmount), getGender
     * (startDate), getMaritalStatus (toDate) and getOccupation (mandateStatus).
     */
    private String maxAmount;
    private String startDate;
    private String toDate;
    private String mandateStatus;
    /**
     * urn is read by getIncome and umrnNo by getNationality; pan is the one field here whose
     * accessors keep its own name.
     */
    private String urn;
    private String pan;
    private String umrnNo;
    /**
     * The payee bank fields come back through address-style getters: getAddress gives the bank
     * name, getMobile the branch, getCity the account type, getState the account number,
     * getPincode the bank code, getCountry the MICR code and getResidence the IFSC code.
     */
    private String payeeBankName;
    private String payeeBranchName;
    private String payeeAccountType;
    private String payeeAccountNo;
    private String payeeBankCode;
    private String payeeMicrCode;
    private String payeeIfscCode;
    /**
     * The remaining values read through getTaxStatus (status), getPanStatus (phoneNo),
     * getKycStatus (emailId), getKycId (accountHolderName) and getPhoto (camsOmNo).
     */
    private String status;
    private String phoneNo;
    private String emailId;
    private String accountHolderName;
    private String camsOmNo;
    private String signature;

    public String getName() {
        return investorName;
    }

    public void setName(String investorName) {
        this.investorName = investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    /**
     * Because two setters share each field, the later call wins: setDob("1000") followed by
     * setMaxAmount("2000") leaves getDob() returning "2000".
     */
    public String getDob() {
        return maxAmount;
    }

    public void setDob(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getGender() {
        return startDate;
    }

    public void setGender(String startDate) {
        this.startDate = startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getMaritalStatus() {
        return toDate;
    }

    public void setMaritalStatus(String toDate) {
        this.toDate = toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getOccupation() {
        return mandateStatus;
    }

    public void setOccupation(String mandateStatus) {
        this.mandateStatus = mandateStatus;
    }

    public void setMandateStatus(String mandateStatus) {
        this.mandateStatus = mandateStatus;
    }

    public String getIncome() {
        return urn;
    }

    public void setIncome(String urn) {
        this.urn = urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getNationality() {
        return umrnNo;
    }

    public void setNationality(String umrnNo) {
        this.umrnNo = umrnNo;
    }

    public void setUmrnNo(String umrnNo) {
        this.umrnNo = umrnNo;
    }

    public String getAddress() {
        return payeeBankName;
    }

    public void setAddress(String payeeBankName) {
        this.payeeBankName = payeeBankName;
    }

    public void setPayeeBankName(String payeeBankName) {
        this.payeeBankName = payeeBankName;
    }

    public String getMobile() {
        return payeeBranchName;
    }

    public void setMobile(String payeeBranchName) {
        this.payeeBranchName = payeeBranchName;
    }

    public void setPayeeBranchName(String payeeBranchName) {
        this.payeeBranchName = payeeBranchName;
    }

    public String getCity() {
        return payeeAccountType;
    }

    public void setCity(String payeeAccountType) {
        this.payeeAccountType = payeeAccountType;
    }

    public void setPayeeAccountType(String payeeAccountType) {
        this.payeeAccountType = payeeAccountType;
    }

    public String getState() {
        return payeeAccountNo;
    }

    public void setState(String payeeAccountNo) {
        this.payeeAccountNo = payeeAccountNo;
    }

    public void setPayeeAccountNo(String payeeAccountNo) {
        this.payeeAccountNo = payeeAccountNo;
    }

    public String getPincode() {
        return payeeBankCode;
    }

    public void setPincode(String payeeBankCode) {
        this.payeeBankCode = payeeBankCode;
    }

    public void setPayeeBankCode(String payeeBankCode) {
        this.payeeBankCode = payeeBankCode;
    }

    public String getCountry() {
        return payeeMicrCode;
    }

    public void setCountry(String payeeMicrCode) {
        this.payeeMicrCode = payeeMicrCode;
    }

    public void setPayeeMicrCode(String payeeMicrCode) {
        this.payeeMicrCode = payeeMicrCode;
    }

    public String getResidence() {
        return payeeIfscCode;
    }

    public void setResidence(String payeeIfscCode) {
        this.payeeIfscCode = payeeIfscCode;
    }

    public void setPayeeIfscCode(String payeeIfscCode) {
        this.payeeIfscCode = payeeIfscCode;
    }

    public String getTaxStatus() {
        return status;
    }

    public void setTaxStatus(String status) {
        this.status = status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPanStatus() {
        return phoneNo;
    }

    public void setPanStatus(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getKycStatus() {
        return emailId;
    }

    public void setKycStatus(String emailId) {
        this.emailId = emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getKycId() {
        return accountHolderName;
    }

    public void setKycId(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getPhoto() {
        return camsOmNo;
    }

    public void setPhoto(String camsOmNo) {
        this.camsOmNo = camsOmNo;
    }

    public void setCamsOmNo(String camsOmNo) {
        this.camsOmNo = camsOmNo;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
