/*
 * Holds one transaction's eight text fields, built either directly or from a Parcel so it can move
 * between Android components. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR is what
 * Android calls to rebuild single instances and arrays from a parcel.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One transaction of the transaction-summary detail list (GET_TRXN_SUMMARY_DETAIL row).
 */
public class TransactionSummaryDetailsList implements Parcelable {
    private String folioNumber;
    private String schemeCode;
    private String units;
    private String amount;
    private String date;
    private String schemeName;
    private String transactionType;
    private String transactionDesc;

    public TransactionSummaryDetailsList(String folioNumber, String schemeCode, String units, String amount, String date, String schemeName, String transactionType, String transactionDesc) {
        this.folioNumber = folioNumber;
        this.schemeCode = schemeCode;
        this.units = units;
        this.amount = amount;
        this.date = date;
        this.schemeName = schemeName;
        this.transactionType = transactionType;
        this.transactionDesc = transactionDesc;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a field added to one side
     * only would shift every later value into the wrong field.
     */
    protected TransactionSummaryDetailsList(Parcel in) {
        folioNumber = in.readString();
        schemeCode = in.readString();
        units = in.readString();
        amount = in.readString();
        date = in.readString();
        schemeName = in.readString();
        transactionType = in.readString();
        transactionDesc = in.readString();
    }

    public static final Creator<TransactionSummaryDetailsList> CREATOR = new Creator<TransactionSummaryDetailsList>() {
        @Override
        public TransactionSummaryDetailsList createFromParcel(Parcel in) {
            return new TransactionSummaryDetailsList(in);
        }

        @Override
        public TransactionSummaryDetailsList[] newArray(int size) {
            return new TransactionSummaryDetailsList[size];
        }
    };

    public String getFolioNumber() {
        return folioNumber;
    }

    /**
     * Returns the scheme code given to the constructor.
     */
    public String getSchemeOption() {
        return schemeCode;
    }

    public String getUnits() {
        return units;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransactionDesc() {
        return transactionDesc;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout: folio, scheme code, units, amount, date, scheme
        // name, type, description.
        dest.writeString(folioNumber);
        dest.writeString(schemeCode);
        dest.writeString(units);
        dest.writeString(amount);
        dest.writeString(date);
        dest.writeString(schemeName);
        dest.writeString(transactionType);
        dest.writeString(transactionDesc);
    }
}
