/*
 * Stores 27 String fields of a bank account or mandate, each reachable through several accessors.
 * A generic name (getTitle, getStatus, getEmail and so on) and one or more bank-specific names all
 * read or write the same field. A value set through any alias is what every other alias for that
 * field returns, so setEmail("X") makes getIfsc and getIfscCode return "X". Nothing is validated,
 * derived or defaulted, and every field is null until some setter for it runs.
 */
package com.caldano.objects;

/**
 * One bank account or mandate of the investor (BankDetails, AM/CM bank and mandate rows, CIM bank
 * rows), carried by BankDetailResult, which parcels its 27 fields from title to alias.
 */
public class AddressBookEntry implements BankDetailsWith {
    private String bankName;
    private String bankCode;
    private String accountType;
    private String accountNumber;
    private String branchName;
    private String branchCity;
    private String rtgsCode;
    private String ifscCode;
    private String micrCode;
    private String umrn;
    private String mandateAmount;
    private String payoutMechanism;
    private String mandateId;
    private String payoutIdentifier;
    private String billDeskCode;
    private String expiryDate;
    private String bankUrl;
    private String mandateType;
    private String address1;
    private String address2;
    private String address3;
    private String state;
    private String pinCode;
    private String country;
    private String chequeNo;
    private String minorValidationMessage;
    private String minorWhitelistFlag;

    /**
     * getTitle/setTitle and getBankName/setBankName all read and write bankName.
     */
    public String getTitle() {
        return bankName;
    }

    public void setTitle(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * bankCode is shared by the Status, BankCode and BankId accessors, so setStatus overwrites the
     * bank code.
     */
    public String getStatus() {
        return bankCode;
    }

    public void setStatus(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankId(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankId() {
        return bankCode;
    }

    /**
     * accountType is reached through Region, getAccountType, getAmAccountType, getCmAccountType
     * and setAccountTypeCode; the AM and CM getters return the same value, not separate ones.
     */
    public String getRegion() {
        return accountType;
    }

    public void setRegion(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAmAccountType() {
        return accountType;
    }

    public String getCmAccountType() {
        return accountType;
    }

    public void setAccountTypeCode(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Three setters and four getters share accountNumber; getType returns the account number, not
     * the account type.
     */
    public String getType() {
        return accountNumber;
    }

    public void setType(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountNo() {
        return accountNumber;
    }

    public void setAccountNo(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankAccountNumber() {
        return accountNumber;
    }

    /**
     * branchName backs Owner, BranchName and getBankBranch, so setOwner changes the branch name
     * the other two return.
     */
    public String getOwner() {
        return branchName;
    }

    public void setOwner(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBankBranch() {
        return branchName;
    }

    /**
     * branchCity backs the Label, BranchCity and BankCity accessors.
     */
    public String getLabel() {
        return branchCity;
    }

    public void setLabel(String branchCity) {
        this.branchCity = branchCity;
    }

    public String getBranchCity() {
        return branchCity;
    }

    public String getBankCity() {
        return branchCity;
    }

    public void setBankCity(String branchCity) {
        this.branchCity = branchCity;
    }

    /**
     * rtgsCode is reachable only through getCode and setCode.
     */
    public String getCode() {
        return rtgsCode;
    }

    public void setCode(String rtgsCode) {
        this.rtgsCode = rtgsCode;
    }

    /**
     * ifscCode backs Email, Ifsc and getIfscCode, so getEmail returns the IFSC value.
     */
    public String getEmail() {
        return ifscCode;
    }

    public void setEmail(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getIfsc() {
        return ifscCode;
    }

    public void setIfsc(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    /**
     * micrCode is reached only through the Phone accessors and getMicr.
     */
    public String getPhone() {
        return micrCode;
    }

    public void setPhone(String micrCode) {
        this.micrCode = micrCode;
    }

    public String getMicr() {
        return micrCode;
    }

    /**
     * umrn backs Address, getUmrn and getAmcMandateRef; getAddress returns umrn, while the postal
     * lines are held in address1 to address3.
     */
    public String getAddress() {
        return umrn;
    }

    public void setAddress(String umrn) {
        this.umrn = umrn;
    }

    public String getUmrn() {
        return umrn;
    }

    public String getAmcMandateRef() {
        return umrn;
    }

    /**
     * mandateAmount backs City, getMandateAmount and getMaxLimit, so getCity and getMaxLimit
     * return the same amount.
     */
    public String getCity() {
        return mandateAmount;
    }

    public void setCity(String mandateAmount) {
        this.mandateAmount = mandateAmount;
    }

    public String getMandateAmount() {
        return mandateAmount;
    }

    public String getMaxLimit() {
        return mandateAmount;
    }

    /**
     * payoutMechanism is reachable only through getZone and setZone.
     */
    public String getZone() {
        return payoutMechanism;
    }

    public void setZone(String payoutMechanism) {
        this.payoutMechanism = payoutMechanism;
    }

    /**
     * mandateId backs Note, getMandateId and getOtmId.
     */
    public String getNote() {
        return mandateId;
    }

    public void setNote(String mandateId) {
        this.mandateId = mandateId;
    }

    public String getMandateId() {
        return mandateId;
    }

    public String getOtmId() {
        return mandateId;
    }

    /**
     * payoutIdentifier backs Nickname and getPaymentReference.
     */
    public String getNickname() {
        return payoutIdentifier;
    }

    public void setNickname(String payoutIdentifier) {
        this.payoutIdentifier = payoutIdentifier;
    }

    public String getPaymentReference() {
        return payoutIdentifier;
    }

    /**
     * billDeskCode backs Url, getBillDeskCode and getNbRefCode; getUrl returns this code, while
     * the bank URL lives in bankUrl behind Count and getRedirectUrl.
     */
    public String getUrl() {
        return billDeskCode;
    }

    public void setUrl(String billDeskCode) {
        this.billDeskCode = billDeskCode;
    }

    public String getBillDeskCode() {
        return billDeskCode;
    }

    public String getNbRefCode() {
        return billDeskCode;
    }

    /**
     * expiryDate backs Date, getExpiryDate and getMandateEndDate.
     */
    public String getDate() {
        return expiryDate;
    }

    public void setDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMandateEndDate() {
        return expiryDate;
    }

    public String getCount() {
        return bankUrl;
    }

    public void setCount(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public String getRedirectUrl() {
        return bankUrl;
    }

    /**
     * mandateType has one setter, setToken, and five getters: getToken, getMandateType,
     * getMandateLabel, getPaymentMode and getAmcMandateType, all returning the same value.
     */
    public String getToken() {
        return mandateType;
    }

    public void setToken(String mandateType) {
        this.mandateType = mandateType;
    }

    public String getMandateType() {
        return mandateType;
    }

    public String getMandateLabel() {
        return mandateType;
    }

    public String getPaymentMode() {
        return mandateType;
    }

    public String getAmcMandateType() {
        return mandateType;
    }

    /**
     * address1 backs Size, getAddress1, setBankAddress1 and getBirthDate, so getBirthDate returns
     * the first address line.
     */
    public String getSize() {
        return address1;
    }

    public void setSize(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setBankAddress1(String address1) {
        this.address1 = address1;
    }

    public String getBirthDate() {
        return address1;
    }

    /**
     * address2 backs Timestamp, getAddress2, setBankAddress2 and getFundId.
     */
    public String getTimestamp() {
        return address2;
    }

    public void setTimestamp(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setBankAddress2(String address2) {
        this.address2 = address2;
    }

    public String getFundId() {
        return address2;
    }

    /**
     * address3 backs User, getAddress3, setBankAddress3 and getMandateStartDate.
     */
    public String getUser() {
        return address3;
    }

    public void setUser(String address3) {
        this.address3 = address3;
    }

    public String getAddress3() {
        return address3;
    }

    public void setBankAddress3(String address3) {
        this.address3 = address3;
    }

    public String getMandateStartDate() {
        return address3;
    }

    /**
     * state backs Value, getState and setStateCode; pinCode below backs Width, getPincode and
     * setPinCode, with a lower-case c in the getter's name.
     */
    public String getValue() {
        return state;
    }

    public void setValue(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setStateCode(String state) {
        this.state = state;
    }

    public String getWidth() {
        return pinCode;
    }

    public void setWidth(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPincode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    /**
     * country backs the Host and Country accessors.
     */
    public String getHost() {
        return country;
    }

    public void setHost(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * chequeNo backs Year, getChequeNo and getAmcCode, so getAmcCode returns the cheque number
     * field.
     */
    public String getYear() {
        return chequeNo;
    }

    public void setYear(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public String getAmcCode() {
        return chequeNo;
    }

    /**
     * minorValidationMessage backs Version, getStatusMessage, getInactiveMessage and
     * getInvalidRemarks, so all four getters return one shared message.
     */
    public String getVersion() {
        return minorValidationMessage;
    }

    public void setVersion(String minorValidationMessage) {
        this.minorValidationMessage = minorValidationMessage;
    }

    public String getStatusMessage() {
        return minorValidationMessage;
    }

    public String getInactiveMessage() {
        return minorValidationMessage;
    }

    public String getInvalidRemarks() {
        return minorValidationMessage;
    }

    /**
     * Implements BankDetailsWith and returns minorWhitelistFlag, which getActiveFlag and
     * getValidFlag also return, so the three cannot differ.
     */
    public String getAlias() {
        return minorWhitelistFlag;
    }

    public void setAlias(String minorWhitelistFlag) {
        this.minorWhitelistFlag = minorWhitelistFlag;
    }

    public String getActiveFlag() {
        return minorWhitelistFlag;
    }

    public String getValidFlag() {
        return minorWhitelistFlag;
    }
}
