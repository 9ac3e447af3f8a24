/*
 * Carries the result of a PAN KYC check between Android components as a Parcelable. The
 * eight-argument constructor builds it from the response, writeToParcel flattens the eight
 * strings, and CREATOR rebuilds an instance through the Parcel constructor. There are no setters,
 * so values are fixed once built. The Parcel constructor must read the strings in exactly the
 * order writeToParcel writes them; adding, removing or reordering a field means changing both
 * together, or values land in the wrong fields on the receiving side.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The KYC check of an investor's PAN and joint holders (VALIDATE_KYC_PAN_PHASE value-2 row): PANs
 * and names of the three holders, the KYC mode and its remark.
 */
public class InvestorPANVerificationResult implements Parcelable {
    private String firstHolderPan;
    private String firstHolderName;
    private String secondHolderPan;
    private String secondHolderName;
    private String thirdHolderPan;
    private String thirdHolderName;
    private String verificationStatus;
    private String verificationMessage;

    /**
     * Arguments are positional strings in the same order as the fields and the parcel, first
     * holder through verification message, so swapping two of them compiles but stores each value
     * in the other's slot.
     */
    public InvestorPANVerificationResult(String firstHolderPan, String firstHolderName, String secondHolderPan, String secondHolderName, String thirdHolderPan, String thirdHolderName, String verificationStatus, String verificationMessage) {
        this.firstHolderPan = firstHolderPan;
        this.firstHolderName = firstHolderName;
        this.secondHolderPan = secondHolderPan;
        this.secondHolderName = secondHolderName;
        this.thirdHolderPan = thirdHolderPan;
        this.thirdHolderName = thirdHolderName;
        this.verificationStatus = verificationStatus;
        this.verificationMessage = verificationMessage;
    }

    /**
     * Reads back the eight strings in the order writeToParcel wrote them; CREATOR uses this to
     * rebuild the object.
     */
    protected InvestorPANVerificationResult(Parcel in) {
        firstHolderPan = in.readString();
        firstHolderName = in.readString();
        secondHolderPan = in.readString();
        secondHolderName = in.readString();
        thirdHolderPan = in.readString();
        thirdHolderName = in.readString();
        verificationStatus = in.readString();
        verificationMessage = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class, for instance when it is
     * read back from an Intent extra or Bundle; newArray only allocates an array of the requested
     * size with every slot null.
     */
    public static final Creator<InvestorPANVerificationResult> CREATOR = new Creator<InvestorPANVerificationResult>() {
        @Override
        public InvestorPANVerificationResult createFromParcel(Parcel in) {
            return new InvestorPANVerificationResult(in);
        }

        @Override
        public InvestorPANVerificationResult[] newArray(int size) {
            return new InvestorPANVerificationResult[size];
        }
    };

    public String getFirstHolderName() {
        return firstHolderName;
    }

    public String getSecondHolderPan() {
        return secondHolderPan;
    }

    public String getSecondHolderName() {
        return secondHolderName;
    }

    public String getThirdHolderPan() {
        return thirdHolderPan;
    }

    public String getThirdHolderName() {
        return thirdHolderName;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public String getVerificationMessage() {
        return verificationMessage;
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstHolderPan);
        dest.writeString(firstHolderName);
        dest.writeString(secondHolderPan);
        dest.writeString(secondHolderName);
        dest.writeString(thirdHolderPan);
        dest.writeString(thirdHolderName);
        dest.writeString(verificationStatus);
        dest.writeString(verificationMessage);
    }
}
