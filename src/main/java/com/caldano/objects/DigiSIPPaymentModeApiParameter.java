/*
 * Holds five strings for one payment mode, set through the constructor or rebuilt from a Parcel in
 * the order writeToParcel writes them. Several getters share a field: three return the pay type
 * code, and the active value is both read as the active flag and replaced through
 * setMandateStatus. Only active and selected can change after construction.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment mode offered for a DigiSIP (PAY_TYPE row): code, description, whether it can be used
 * now, whether it needs an OTP, and whether the screen has it selected.
 */
public class DigiSIPPaymentModeApiParameter implements Parcelable {
    private String payType;
    private String payDesc;
    private String active;
    private String otpEnabled;
    private String selected;

    public DigiSIPPaymentModeApiParameter(String payType, String payDesc, String active, String otpEnabled, String selected) {
        this.payType = payType;
        this.payDesc = payDesc;
        this.active = active;
        this.otpEnabled = otpEnabled;
        this.selected = selected;
    }

    /**
     * Reads in write order (pay type, description, active, OTP flag, selected); changing the order
     * on one side only misassigns every later value.
     */
    protected DigiSIPPaymentModeApiParameter(Parcel in) {
        payType = in.readString();
        payDesc = in.readString();
        active = in.readString();
        otpEnabled = in.readString();
        selected = in.readString();
    }

    public static final Creator<DigiSIPPaymentModeApiParameter> CREATOR = new Creator<DigiSIPPaymentModeApiParameter>() {
        @Override
        public DigiSIPPaymentModeApiParameter createFromParcel(Parcel in) {
            return new DigiSIPPaymentModeApiParameter(in);
        }

        @Override
        public DigiSIPPaymentModeApiParameter[] newArray(int size) {
            return new DigiSIPPaymentModeApiParameter[size];
        }
    };

    /**
     * getPayMode, getModeCode and getPaymentModeCode all return the same payType value.
     */
    public String getPayMode() {
        return payType;
    }

    public String getModeCode() {
        return payType;
    }

    public String getPaymentModeCode() {
        return payType;
    }

    public String getPaymentModeName() {
        return payDesc;
    }

    public String getActiveFlag() {
        return active;
    }

    /**
     * Despite its name, this overwrites active, the value getActiveFlag returns.
     */
    public void setMandateStatus(String active) {
        this.active = active;
    }

    public String getOtpRequired() {
        return otpEnabled;
    }

    public String getDefaultFlag() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payType);
        dest.writeString(payDesc);
        dest.writeString(active);
        dest.writeString(otpEnabled);
        dest.writeString(selected);
    }
}
