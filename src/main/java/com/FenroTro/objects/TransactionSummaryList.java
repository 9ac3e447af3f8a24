/*
 * Holds one transaction's eight text fields and moves them through a Parcel. The field constructor
 * and the parcel constructor fill the same fields, and writeToParcel writes them in the order the
 * parcel constructor reads them back, reference first and remarks last.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionSummaryList implements Parcelable {

    /**
     * Protected rather than private, so subclasses and classes in this package can read them
     * directly. Every value is a plain string, so amount and date hold whatever text the caller
     * gave, with no parsing or checking.
     */
    protected String reference,date,amount,status,party,description,category,remarks;

    public TransactionSummaryList(String reference, String date, String amount, String status,String party,String description,String category,String remarks){
        this.reference = reference;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.party = party;
        this.description = description;
        this.category = category;
        this.remarks = remarks;
    }

    /**
     * Reads in the same order writeToParcel writes. Swapping any two reads would silently exchange
     * those fields, because all eight are strings. A field written as null reads back as null.
     */
    public TransactionSummaryList(Parcel in) {
        reference = in.readString();
        date = in.readString();
        amount = in.readString();
        status = in.readString();
        party = in.readString();
        description = in.readString();
        category = in.readString();
        remarks = in.readString();
    }

    public static final Creator<TransactionSummaryList> CREATOR = new Creator<TransactionSummaryList>() {
        @Override
        public TransactionSummaryList createFromParcel(Parcel in) {
            return new TransactionSummaryList(in);
        }

        @Override
        public TransactionSummaryList[] newArray(int size) {
            return new TransactionSummaryList[size];
        }
    };

    public String getReference() {
        return reference;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public  String getRemarks(){
        return remarks;
    }

    public String getParty() {
        return party;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reference);
        dest.writeString(date);
        dest.writeString(amount);
        dest.writeString(status);
        dest.writeString(party);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(remarks);
    }
}
