/*
 * Adds Parcelable support and extra getter names to DigiSipUploadTrxnModel, with no fields of its
 * own. writeToParcel sends the 21 superclass values through its getters, and the Parcel
 * constructor reads them back into the superclass constructor, so both orders must follow that
 * constructor's parameter order. The added getters only forward to superclass getters, so they
 * always return the underlying values.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldano.model.DigiSipUploadTrxnModel;

/**
 * The confirmation of one uploaded DigiSIP or new-folio transaction (UPLOAD_TRXN row): the same 21
 * values as DigiSipUploadTrxnModel, in its order, sent on between screens as a Parcelable and read
 * under the names the confirmation screens use.
 */
public class DigiUploadTransactionResult extends DigiSipUploadTrxnModel implements Parcelable {

    public DigiUploadTransactionResult(String status, String message, String tradeDate, String entryDate, String investorName, String mobileNo, String contactEmail, String amcName, String schemeName, String amcEmail, String taxNo, String sysDate, String schemeCode, String autoTrxnNumber, String folioNumber, String fromDate, String toDate, String periodicity, String bankName, String requestReferenceNo, String amount) {
        // Passes all 21 values straight to the superclass in the same order; no value is checked
        // or defaulted.
        super(status, message, tradeDate, entryDate, investorName, mobileNo, contactEmail, amcName, schemeName, amcEmail, taxNo, sysDate, schemeCode, autoTrxnNumber, folioNumber, fromDate, toDate, periodicity, bankName, requestReferenceNo, amount);
    }

    protected DigiUploadTransactionResult(Parcel in) {
        // Java evaluates arguments left to right, so the first readString becomes status and the
        // twenty-first becomes amount, matching writeToParcel. Swapping two writes below, such as
        // tradeDate and entryDate, would swap the fields they land in here.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<DigiUploadTransactionResult> CREATOR = new Creator<DigiUploadTransactionResult>() {
        @Override
        public DigiUploadTransactionResult createFromParcel(Parcel in) {
            return new DigiUploadTransactionResult(in);
        }

        @Override
        public DigiUploadTransactionResult[] newArray(int size) {
            return new DigiUploadTransactionResult[size];
        }
    };

    public String getFolioNo() {
        return getFolioNumber();
    }

    public String getFolioSuffix() {
        return getInvestorName();
    }

    /**
     * getFundName and getMutualFundName both forward to getAmcName, so either returns the same AMC
     * name.
     */
    public String getFundName() {
        return getAmcName();
    }

    public String getMutualFundName() {
        return getAmcName();
    }

    public String getFrequency() {
        return getPeriodicity();
    }

    public String getEndDate() {
        return getToDate();
    }

    public String getTransactionDate() {
        return getTradeDate();
    }

    /**
     * Both reference getters return the request reference number; getTransactionRef below returns
     * the auto transaction number instead.
     */
    public String getReferenceNo() {
        return getRequestReferenceNo();
    }

    public String getReferenceNumber() {
        return getRequestReferenceNo();
    }

    public String getTransactionRef() {
        return getAutoTrxnNumber();
    }

    /**
     * getRedirectFlag and getUrlFlag both return the status value, not a separate flag.
     */
    public String getRedirectFlag() {
        return getStatus();
    }

    public String getUrlFlag() {
        return getStatus();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first write is status and the last is amount, mirroring the superclass constructor
        // parameters that the Parcel constructor fills.
        dest.writeString(getStatus());
        dest.writeString(getMessage());
        dest.writeString(getTradeDate());
        dest.writeString(getEntryDate());
        dest.writeString(getInvestorName());
        dest.writeString(getMobileNo());
        dest.writeString(getContactEmail());
        dest.writeString(getAmcName());
        dest.writeString(getSchemeName());
        dest.writeString(getAmcEmail());
        dest.writeString(getTaxNo());
        dest.writeString(getSysDate());
        dest.writeString(getSchemeCode());
        dest.writeString(getAutoTrxnNumber());
        dest.writeString(getFolioNumber());
        dest.writeString(getFromDate());
        dest.writeString(getToDate());
        dest.writeString(getPeriodicity());
        dest.writeString(getBankName());
        dest.writeString(getRequestReferenceNo());
        dest.writeString(getAmount());
    }
}
