/*
 * Holds one scheme of a purchase or SIP cart as a mutable bean of fifty-eight String fields. Each
 * field is null until set and stored as given, with no parsing or checks. Callers fill it through
 * setters as the user picks scheme, options, broker, schedule and amount, then read it back
 * through getters. Several setters and getters are aliases, so one field can be written by two
 * setters and read by up to three getters, and code using any of those names sees the same value.
 * It implements HoldingDetails, so it can be passed where that interface is expected.
 */
package com.caldano.objects;

/**
 * One scheme of a DigiSIP or new-purchase cart as entered on the screen: scheme, options, broker,
 * schedule, amount and folio, carried by DigiSIPSummarySchemeResult.
 */
public class CustomerDetails implements HoldingDetails {
    /**
     * The scheme's identifier; getSchemeCode, getCode and getSchemeValue all return it, and
     * setSchemeCode is its only writer.
     */
    private String schemeCode;
    /**
     * Written by setSchemeName or setSchemeLabel and read by getSchemeName or getSchemeLabel, so
     * the label and the name are one value.
     */
    private String schemeName;
    private String schemeType;
    /**
     * schemePlan, planType, planCode and planName are four separate fields with no link between
     * them; setting one leaves the others unchanged, so each must be filled wherever it is later
     * read.
     */
    private String schemePlan;
    private String planType;
    private String reinvest;
    private String investmentOption;
    private String transactionType;
    private String dividendOption;
    /**
     * Kept apart from dividendOption, investmentOption, optionCode and optionName; getOption is an
     * alias for getSchemeOption only.
     */
    private String schemeOption;
    private String brokerCode;
    private String subBrokerCode;
    /**
     * Separate from both subBrokerCode and brokerCode, with its own setter and getter;
     * setBrokerArn does not touch it.
     */
    private String subBrokerArn;
    /**
     * Written by setEuin or setEuinCode and read by getEuin, getEuinCode or getExtraDetail.
     */
    private String euin;
    /**
     * setDeclarationFlag and getDeclarationFlag reach this same field, so the EUIN declaration and
     * the declaration flag are one string.
     */
    private String euinDeclaration;
    private String frequency;
    private String sipDay;
    private String startDate;
    private String endDate;
    private String startInstallment;
    private String endInstallment;
    private String installmentCount;
    private String autoDebitFlag;
    /**
     * Held as text, so a caller comparing it with minimumAmount or cashLimitAmount must parse both
     * first. A string comparison would rank "500" above "1000" because '5' sorts after '1'.
     */
    private String amount;
    private String folioNumber;
    private String mandateId;
    private String minimumAmount;
    private String cashLimitAmount;
    private String cashAlertMessage;
    private String riaCode;
    private String riaDeclaration;
    /**
     * confirmFlag and selected are stored as strings, not booleans, so a flag read before its
     * setter runs comes back null rather than false.
     */
    private String confirmFlag;
    private String selected;
    private String amcCode;
    private String category;
    /**
     * units, nav and navDate stay text, so derived figures need parsing first; for example, 10.5
     * units at a nav of 20 give 210 only after both strings are converted to numbers.
     */
    private String units;
    private String nav;
    private String navDate;
    private String planCode;
    private String planName;
    private String optionCode;
    private String optionName;
    /**
     * The direct and regular code and name pairs sit alongside schemeCode; this class never copies
     * either code into schemeCode.
     */
    private String directCode;
    private String directName;
    private String regularCode;
    private String regularName;
    private String shareType;
    private String internalRefNo;
    private String perpetualFlag;
    private String warningFlag;
    private String defaultInstallments;
    private String firstOrderToday;
    private String lumpSum;
    private String multiplicity;
    private String orderType;
    private String purchaseType;
    private String sipType;
    private String transactionMode;

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getCode() {
        return schemeCode;
    }

    public String getSchemeValue() {
        return schemeCode;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeLabel(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeLabel() {
        return schemeName;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setSchemePlan(String schemePlan) {
        this.schemePlan = schemePlan;
    }

    public String getSchemePlan() {
        return schemePlan;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getPlanType() {
        return planType;
    }

    public void setReinvest(String reinvest) {
        this.reinvest = reinvest;
    }

    public String getReinvest() {
        return reinvest;
    }

    public void setInvestmentOption(String investmentOption) {
        this.investmentOption = investmentOption;
    }

    public String getInvestmentOption() {
        return investmentOption;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setDividendOption(String dividendOption) {
        this.dividendOption = dividendOption;
    }

    public String getDividendOption() {
        return dividendOption;
    }

    public void setSchemeOption(String schemeOption) {
        this.schemeOption = schemeOption;
    }

    public String getSchemeOption() {
        return schemeOption;
    }

    public String getOption() {
        return schemeOption;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    /**
     * Writes brokerCode, replacing anything set through setBrokerCode, so the broker ARN and the
     * broker code cannot differ on one instance.
     */
    public void setBrokerArn(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public String getBrokerArn() {
        return brokerCode;
    }

    public void setSubBrokerCode(String subBrokerCode) {
        this.subBrokerCode = subBrokerCode;
    }

    public String getSubBrokerCode() {
        return subBrokerCode;
    }

    public void setSubBrokerArn(String subBrokerArn) {
        this.subBrokerArn = subBrokerArn;
    }

    public String getSubBrokerArn() {
        return subBrokerArn;
    }

    public void setEuin(String euin) {
        this.euin = euin;
    }

    public String getEuin() {
        return euin;
    }

    public void setEuinCode(String euin) {
        this.euin = euin;
    }

    public String getEuinCode() {
        return euin;
    }

    public String getExtraDetail() {
        return euin;
    }

    public void setEuinDeclaration(String euinDeclaration) {
        this.euinDeclaration = euinDeclaration;
    }

    public String getEuinDeclaration() {
        return euinDeclaration;
    }

    public void setDeclarationFlag(String euinDeclaration) {
        this.euinDeclaration = euinDeclaration;
    }

    public String getDeclarationFlag() {
        return euinDeclaration;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequency() {
        return frequency;
    }

    /**
     * Writes the same frequency field as setFrequency, so a code and a display label cannot both
     * be kept here; the last write wins.
     */
    public void setFrequencyCode(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyCode() {
        return frequency;
    }

    public void setSipDay(String sipDay) {
        this.sipDay = sipDay;
    }

    public String getSipDay() {
        return sipDay;
    }

    /**
     * An alias for setSipDay; a day number and a date written through either name overwrite each
     * other.
     */
    public void setSipDate(String sipDay) {
        this.sipDay = sipDay;
    }

    public String getSipDate() {
        return sipDay;
    }

    /**
     * startDate and endDate are stored as whatever text the caller gives; this class does not
     * compare them or derive one from the other.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * startInstallment, endInstallment and installmentCount are independent, and changing one does
     * not recompute the others.
     */
    public void setStartInstallment(String startInstallment) {
        this.startInstallment = startInstallment;
    }

    public String getStartInstallment() {
        return startInstallment;
    }

    public void setEndInstallment(String endInstallment) {
        this.endInstallment = endInstallment;
    }

    public String getEndInstallment() {
        return endInstallment;
    }

    public void setInstallmentCount(String installmentCount) {
        this.installmentCount = installmentCount;
    }

    /**
     * A second spelling of setInstallmentCount that writes the same field; getInstallmentCount,
     * getInstalmentCount and getInstallments all read it back.
     */
    public void setInstalmentCount(String installmentCount) {
        this.installmentCount = installmentCount;
    }

    public String getInstalmentCount() {
        return installmentCount;
    }

    public String getInstallments() {
        return installmentCount;
    }

    public String getInstallmentCount() {
        return installmentCount;
    }

    public void setAutoDebitFlag(String autoDebitFlag) {
        this.autoDebitFlag = autoDebitFlag;
    }

    public String getAutoDebitFlag() {
        return autoDebitFlag;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setMandateId(String mandateId) {
        this.mandateId = mandateId;
    }

    public String getMandateId() {
        return mandateId;
    }

    public void setMinimumAmount(String minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    public String getMinimumAmount() {
        return minimumAmount;
    }

    public void setCashLimitAmount(String cashLimitAmount) {
        this.cashLimitAmount = cashLimitAmount;
    }

    public String getCashLimitAmount() {
        return cashLimitAmount;
    }

    public void setCashAlertMessage(String cashAlertMessage) {
        this.cashAlertMessage = cashAlertMessage;
    }

    public String getCashAlertMessage() {
        return cashAlertMessage;
    }

    public void setRiaCode(String riaCode) {
        this.riaCode = riaCode;
    }

    public String getRiaCode() {
        return riaCode;
    }

    public void setRiaDeclaration(String riaDeclaration) {
        this.riaDeclaration = riaDeclaration;
    }

    public String getRiaDeclaration() {
        return riaDeclaration;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getDirectCode() {
        return directCode;
    }

    public void setDirectCode(String directCode) {
        this.directCode = directCode;
    }

    public String getDirectName() {
        return directName;
    }

    public void setDirectName(String directName) {
        this.directName = directName;
    }

    public String getRegularCode() {
        return regularCode;
    }

    public void setRegularCode(String regularCode) {
        this.regularCode = regularCode;
    }

    public String getRegularName() {
        return regularName;
    }

    public void setRegularName(String regularName) {
        this.regularName = regularName;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getInternalRefNo() {
        return internalRefNo;
    }

    public void setInternalRefNo(String internalRefNo) {
        this.internalRefNo = internalRefNo;
    }

    public String getPerpetualFlag() {
        return perpetualFlag;
    }

    /**
     * Returns perpetualFlag, the same value as getPerpetualFlag; setPerpetualFlag is its only
     * writer.
     */
    public String getPerpetual() {
        return perpetualFlag;
    }

    public void setPerpetualFlag(String perpetualFlag) {
        this.perpetualFlag = perpetualFlag;
    }

    public String getWarningFlag() {
        return warningFlag;
    }

    public void setWarningFlag(String warningFlag) {
        this.warningFlag = warningFlag;
    }

    public String getDefaultInstallments() {
        return defaultInstallments;
    }

    /**
     * defaultInstallments is kept apart from installmentCount, so setting a default does not fill
     * in the count.
     */
    public void setDefaultInstallments(String defaultInstallments) {
        this.defaultInstallments = defaultInstallments;
    }

    public String getFirstOrderToday() {
        return firstOrderToday;
    }

    public void setFirstOrderToday(String firstOrderToday) {
        this.firstOrderToday = firstOrderToday;
    }

    public String getLumpSum() {
        return lumpSum;
    }

    public void setLumpSum(String lumpSum) {
        this.lumpSum = lumpSum;
    }

    public String getMultiplicity() {
        return multiplicity;
    }

    /**
     * multiplicity stays a string; checking that amount is a multiple of it, for example 1500
     * against 500 giving 3, needs both values parsed first.
     */
    public void setMultiplicity(String multiplicity) {
        this.multiplicity = multiplicity;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * orderType, purchaseType, sipType and transactionMode each have exactly one setter and one
     * getter, and none of them is linked to transactionType.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getSipType() {
        return sipType;
    }

    public void setSipType(String sipType) {
        this.sipType = sipType;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }
}
