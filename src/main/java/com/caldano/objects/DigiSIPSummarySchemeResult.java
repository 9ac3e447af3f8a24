/*
 * Moves a CustomerDetails between screens: writeToParcel pulls 58 values out through its getters,
 * and the Parcel constructor pushes them back through the matching setters into a fresh instance.
 * The pairing is purely positional, so the order of reads must stay identical to the order of
 * writes. Four getters share the wrapped object with callers by returning the same reference, and
 * writing needs that reference to be non-null.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around one CustomerDetails (a scheme of a DigiSIP or new-purchase cart), written
 * as its 58 strings in field order.
 */
public class DigiSIPSummarySchemeResult implements Parcelable {

    /**
     * The wrapped scheme; the public constructor stores whatever is passed, including null,
     * without copying it.
     */
    private CustomerDetails schemeDetails;

    public DigiSIPSummarySchemeResult(CustomerDetails schemeDetails) {
        this.schemeDetails = schemeDetails;
    }

    protected DigiSIPSummarySchemeResult(Parcel in) {
        // Starts from an empty CustomerDetails, so the receiving side gets a new object built from
        // strings rather than the sender's instance, and changes made after unparcelling do not
        // reach the original.
        schemeDetails = new CustomerDetails();
        // Value 1 of 58. Each setter consumes the next string, so this list must match
        // writeToParcel line for line. If an extra read were inserted after setAmount on this side
        // only, it would swallow the folio number, setFolioNumber would receive the mandate id,
        // and every later field would shift by one.
        schemeDetails.setSchemeCode(in.readString());
        schemeDetails.setSchemeName(in.readString());
        schemeDetails.setSchemeType(in.readString());
        schemeDetails.setSchemePlan(in.readString());
        schemeDetails.setPlanType(in.readString());
        schemeDetails.setReinvest(in.readString());
        schemeDetails.setInvestmentOption(in.readString());
        schemeDetails.setTransactionType(in.readString());
        schemeDetails.setDividendOption(in.readString());
        schemeDetails.setSchemeOption(in.readString());
        // Values 11 to 15 carry the broker, sub-broker and EUIN fields.
        schemeDetails.setBrokerCode(in.readString());
        schemeDetails.setSubBrokerCode(in.readString());
        schemeDetails.setSubBrokerArn(in.readString());
        schemeDetails.setEuin(in.readString());
        schemeDetails.setEuinDeclaration(in.readString());
        // Values 16 to 23 describe the instalment schedule; dates and counts stay strings, so no
        // parsing or range check happens during the round trip.
        schemeDetails.setFrequency(in.readString());
        schemeDetails.setSipDay(in.readString());
        schemeDetails.setStartDate(in.readString());
        schemeDetails.setEndDate(in.readString());
        schemeDetails.setStartInstallment(in.readString());
        schemeDetails.setEndInstallment(in.readString());
        schemeDetails.setInstallmentCount(in.readString());
        schemeDetails.setAutoDebitFlag(in.readString());
        // Value 24; the amount travels as text, so its formatting is kept exactly as the sender
        // had it.
        schemeDetails.setAmount(in.readString());
        schemeDetails.setFolioNumber(in.readString());
        schemeDetails.setMandateId(in.readString());
        schemeDetails.setMinimumAmount(in.readString());
        schemeDetails.setCashLimitAmount(in.readString());
        schemeDetails.setCashAlertMessage(in.readString());
        schemeDetails.setRiaCode(in.readString());
        schemeDetails.setRiaDeclaration(in.readString());
        schemeDetails.setConfirmFlag(in.readString());
        schemeDetails.setSelected(in.readString());
        // From value 34 onward come the AMC, plan, option and order-type fields; the last read,
        // value 58, is the transaction mode.
        schemeDetails.setAmcCode(in.readString());
        schemeDetails.setCategory(in.readString());
        schemeDetails.setUnits(in.readString());
        schemeDetails.setNav(in.readString());
        schemeDetails.setNavDate(in.readString());
        schemeDetails.setPlanCode(in.readString());
        schemeDetails.setPlanName(in.readString());
        schemeDetails.setOptionCode(in.readString());
        schemeDetails.setOptionName(in.readString());
        schemeDetails.setDirectCode(in.readString());
        schemeDetails.setDirectName(in.readString());
        schemeDetails.setRegularCode(in.readString());
        schemeDetails.setRegularName(in.readString());
        schemeDetails.setShareType(in.readString());
        schemeDetails.setInternalRefNo(in.readString());
        schemeDetails.setPerpetualFlag(in.readString());
        schemeDetails.setWarningFlag(in.readString());
        schemeDetails.setDefaultInstallments(in.readString());
        schemeDetails.setFirstOrderToday(in.readString());
        schemeDetails.setLumpSum(in.readString());
        schemeDetails.setMultiplicity(in.readString());
        schemeDetails.setOrderType(in.readString());
        schemeDetails.setPurchaseType(in.readString());
        schemeDetails.setSipType(in.readString());
        schemeDetails.setTransactionMode(in.readString());
    }

    public static final Creator<DigiSIPSummarySchemeResult> CREATOR = new Creator<DigiSIPSummarySchemeResult>() {
        @Override
        public DigiSIPSummarySchemeResult createFromParcel(Parcel in) {
            return new DigiSIPSummarySchemeResult(in);
        }

        @Override
        public DigiSIPSummarySchemeResult[] newArray(int size) {
            return new DigiSIPSummarySchemeResult[size];
        }
    };

    /**
     * getSchemeDetails, getSchemeDetail, getScheme and getDetails all return the held reference
     * itself, so edits made through any of them change what a later writeToParcel sends.
     */
    public CustomerDetails getSchemeDetails() {
        return schemeDetails;
    }

    public CustomerDetails getSchemeDetail() {
        return schemeDetails;
    }

    public CustomerDetails getScheme() {
        return schemeDetails;
    }

    public CustomerDetails getDetails() {
        return schemeDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Needs a non-null schemeDetails, or this first getter call throws NullPointerException.
        // Writes value 1 of 58, in the same order the Parcel constructor reads them.
        dest.writeString(schemeDetails.getSchemeCode());
        dest.writeString(schemeDetails.getSchemeName());
        dest.writeString(schemeDetails.getSchemeType());
        dest.writeString(schemeDetails.getSchemePlan());
        dest.writeString(schemeDetails.getPlanType());
        dest.writeString(schemeDetails.getReinvest());
        dest.writeString(schemeDetails.getInvestmentOption());
        dest.writeString(schemeDetails.getTransactionType());
        dest.writeString(schemeDetails.getDividendOption());
        dest.writeString(schemeDetails.getSchemeOption());
        dest.writeString(schemeDetails.getBrokerCode());
        dest.writeString(schemeDetails.getSubBrokerCode());
        dest.writeString(schemeDetails.getSubBrokerArn());
        dest.writeString(schemeDetails.getEuin());
        dest.writeString(schemeDetails.getEuinDeclaration());
        dest.writeString(schemeDetails.getFrequency());
        dest.writeString(schemeDetails.getSipDay());
        dest.writeString(schemeDetails.getStartDate());
        dest.writeString(schemeDetails.getEndDate());
        dest.writeString(schemeDetails.getStartInstallment());
        dest.writeString(schemeDetails.getEndInstallment());
        dest.writeString(schemeDetails.getInstallmentCount());
        dest.writeString(schemeDetails.getAutoDebitFlag());
        // Value 24, paired with setAmount; the next write, value 25, is the folio number.
        dest.writeString(schemeDetails.getAmount());
        dest.writeString(schemeDetails.getFolioNumber());
        dest.writeString(schemeDetails.getMandateId());
        dest.writeString(schemeDetails.getMinimumAmount());
        dest.writeString(schemeDetails.getCashLimitAmount());
        dest.writeString(schemeDetails.getCashAlertMessage());
        dest.writeString(schemeDetails.getRiaCode());
        dest.writeString(schemeDetails.getRiaDeclaration());
        dest.writeString(schemeDetails.getConfirmFlag());
        dest.writeString(schemeDetails.getSelected());
        // Value 34, paired with setAmcCode; the values after it must keep the same relative order
        // as their setters.
        dest.writeString(schemeDetails.getAmcCode());
        dest.writeString(schemeDetails.getCategory());
        dest.writeString(schemeDetails.getUnits());
        dest.writeString(schemeDetails.getNav());
        dest.writeString(schemeDetails.getNavDate());
        dest.writeString(schemeDetails.getPlanCode());
        dest.writeString(schemeDetails.getPlanName());
        dest.writeString(schemeDetails.getOptionCode());
        dest.writeString(schemeDetails.getOptionName());
        dest.writeString(schemeDetails.getDirectCode());
        dest.writeString(schemeDetails.getDirectName());
        dest.writeString(schemeDetails.getRegularCode());
        dest.writeString(schemeDetails.getRegularName());
        dest.writeString(schemeDetails.getShareType());
        dest.writeString(schemeDetails.getInternalRefNo());
        dest.writeString(schemeDetails.getPerpetualFlag());
        dest.writeString(schemeDetails.getWarningFlag());
        dest.writeString(schemeDetails.getDefaultInstallments());
        dest.writeString(schemeDetails.getFirstOrderToday());
        dest.writeString(schemeDetails.getLumpSum());
        dest.writeString(schemeDetails.getMultiplicity());
        dest.writeString(schemeDetails.getOrderType());
        dest.writeString(schemeDetails.getPurchaseType());
        dest.writeString(schemeDetails.getSipType());
        // Value 58 and the last write; a field added to CustomerDetails is not carried unless a
        // write here and a read in the constructor are added at the same position.
        dest.writeString(schemeDetails.getTransactionMode());
    }
}
