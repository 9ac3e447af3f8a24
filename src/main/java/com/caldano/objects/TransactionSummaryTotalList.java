/*
 * Holds seven strings for a totals row and parcels them in the order code, name, count, total,
 * type, amount, balance. The seven-argument constructor takes them in another order: code, name,
 * type, amount, count, total, balance. A second set of getters, named after purchase, switch,
 * redeem and AMC code, returns these same seven fields.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionSummaryTotalList implements Parcelable {

    public static final Creator<TransactionSummaryTotalList> CREATOR = new Creator<TransactionSummaryTotalList>() {
        @Override
        public TransactionSummaryTotalList createFromParcel(Parcel in) {
            return new TransactionSummaryTotalList(in);
        }

        @Override
        public TransactionSummaryTotalList[] newArray(int size) {
            return new TransactionSummaryTotalList[size];
        }
    };
    /**
     * All seven fields are private and set only by the constructors.
     */
    private String code;
    private String name;
    private String count;
    private String total;
    private String type;
    private String amount;
    private String balance;


    /**
     * Reads in the parcel order, which is not the order of the public constructor's arguments.
     */
    protected TransactionSummaryTotalList(Parcel in) {
        code = in.readString();
        name = in.readString();
        count = in.readString();
        total = in.readString();
        type = in.readString();
        amount = in.readString();
        balance = in.readString();
    }

    /**
     * Worked through: new TransactionSummaryTotalList("A","B","C","D","E","F","G") sets type "C",
     * amount "D", count "E", total "F" and balance "G". writeToParcel then emits A, B, E, F, C, D,
     * G.
     */
    public TransactionSummaryTotalList(String code, String name, String type, String amount,
                                       String count, String total, String balance) {
        this.code = code;
        this.name = name;
        this.count = count;
        this.total = total;
        this.type = type;
        this.amount = amount;
        this.balance = balance;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getTotal() {
        return total;
    }

    public String getCount() {
        return count;
    }

    public String getBalance() {
        return balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(count);
        dest.writeString(total);
        dest.writeString(type);
        dest.writeString(amount);
        dest.writeString(balance);
    }

    /**
     * The purchase, redeem, switch and AMC-code getters map to fields as follows: getPurchaseCount
     * returns code, getPurchaseAmount name, getRedeemCount type, getRedeemAmount amount,
     * getSwitchCount count, getSwitchAmount total, and getAmcCode balance. With the example above,
     * getRedeemCount gives "C" and getAmcCode gives "G".
     */
    public String getPurchaseCount() {
        return code;
    }

    public String getPurchaseAmount() {
        return name;
    }

    public String getRedeemCount() {
        return type;
    }

    public String getRedeemAmount() {
        return amount;
    }

    public String getSwitchCount() {
        return count;
    }

    public String getSwitchAmount() {
        return total;
    }

    public String getAmcCode() {
        return balance;
    }
}
