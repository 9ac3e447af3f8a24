/*
 * Makes FieldValidationModel's eight status and message strings parcelable without adding state.
 * The public constructor hands them to super, writeToParcel writes them back through the inherited
 * getters, and the Parcel constructor reads eight strings and chains into the public constructor.
 * The write order must therefore equal that constructor's parameter order: IFSC, sub-broker, EUIN,
 * then broker, with status before message in each.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldano.model.FieldValidationModel;

/**
 * The broker, sub-broker, EUIN and IFSC checks of a transaction (GET_CODE_VALIDATION row): the same
 * eight status/message values as FieldValidationModel, sent to the screens as a Parcelable.
 */
public class TransactionFieldsValidationResult extends FieldValidationModel implements Parcelable {

    public TransactionFieldsValidationResult(String ifscStatus, String ifscMessage, String subBrokerStatus, String subBrokerMessage, String euinStatus, String euinMessage, String brokerStatus, String brokerMessage) {
        super(ifscStatus, ifscMessage, subBrokerStatus, subBrokerMessage, euinStatus, euinMessage, brokerStatus, brokerMessage);
    }

    protected TransactionFieldsValidationResult(Parcel in) {
        // Java evaluates arguments left to right, so the first readString fills ifscStatus and the
        // eighth fills brokerMessage, matching the write order.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
    }

    public static final Creator<TransactionFieldsValidationResult> CREATOR = new Creator<TransactionFieldsValidationResult>() {
        @Override
        public TransactionFieldsValidationResult createFromParcel(Parcel in) {
            return new TransactionFieldsValidationResult(in);
        }

        @Override
        public TransactionFieldsValidationResult[] newArray(int size) {
            return new TransactionFieldsValidationResult[size];
        }
    };

    /**
     * These are aliases of the inherited sub-broker getters, so both names return the same values.
     */
    public String getSubBrokerArnStatus() {
        return getSubBrokerStatus();
    }

    public String getSubBrokerArnMessage() {
        return getSubBrokerMessage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getIfscStatus());
        dest.writeString(getIfscMessage());
        dest.writeString(getSubBrokerStatus());
        dest.writeString(getSubBrokerMessage());
        dest.writeString(getEuinStatus());
        dest.writeString(getEuinMessage());
        dest.writeString(getBrokerStatus());
        dest.writeString(getBrokerMessage());
    }
}
