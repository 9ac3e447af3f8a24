package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one transaction summary row. All amounts and counts are kept as strings and never parsed
 * here.
 */
public class TransactionSummaryList implements Parcelable {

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
    /**
     * Protected fields are visible to subclasses and the package. The parcel order below follows
     * this declaration order.
     */
    protected String code;
    protected String name;
    protected String type;
    protected String amount;
    protected String count;
    protected String total;
    protected String fee;
    protected String balance;

    /**
     * Reads eight strings in declaration order, matching writeToParcel.
     */
    public TransactionSummaryList(Parcel in) {
        code = in.readString();
        name = in.readString();
        type = in.readString();
        amount = in.readString();
        count = in.readString();
        total = in.readString();
        fee = in.readString();
        balance = in.readString();
    }

    /**
     * Arguments follow the same order as the parcel slots.
     */
    public TransactionSummaryList(String code, String name, String type, String amount, String count, String total, String fee, String balance) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.amount = amount;
        this.count = count;
        this.total = total;
        this.fee = fee;
        this.balance = balance;
    }

    public String getAmcCode() {
        return name;
    }

    public String getAmcName() {
        return code;
    }

    public String getPurchaseAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPurchaseCount() {
        return type;
    }

    public String getRedeemAmount() {
        return balance;
    }

    public String getRedeemCount() {
        return fee;
    }

    public String getSwitchAmount() {
        return total;
    }

    public String getSwitchCount() {
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(amount);
        dest.writeString(count);
        dest.writeString(total);
        dest.writeString(fee);
        dest.writeString(balance);
    }
}
