/*
 * Carries ten string fields and lets Android pass them between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. equals, hashCode and toString cover all ten fields.
 */
package com.example.emandatelib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class SelectPreFillSummaryResponse implements Parcelable {
    /**
     * Android finds the Parcelable factory through this public static field named CREATOR;
     * renaming or removing it stops the platform from rebuilding instances from a Parcel.
     */
    public static final Creator CREATOR = new Creator();
    private String accNo;
    private String accountType;
    private String bankName;
    private String bankCode;
    private String branchName;
    private String ifscCode;
    private String mandateType;
    private String ecsNo;
    private String minGap;
    private String mandateAmount;

    /**
     * Values are stored as given, with no validation. null is allowed for any field and survives
     * parceling, because Parcel.writeString and readString carry null.
     */
    public SelectPreFillSummaryResponse(String accNo, String accountType, String bankName, String bankCode, String branchName, String ifscCode, String mandateType, String ecsNo, String minGap, String mandateAmount) {
        this.accNo = accNo;
        this.accountType = accountType;
        this.bankName = bankName;
        this.bankCode = bankCode;
        this.branchName = branchName;
        this.ifscCode = ifscCode;
        this.mandateType = mandateType;
        this.ecsNo = ecsNo;
        this.minGap = minGap;
        this.mandateAmount = mandateAmount;
    }

    /**
     * Reads exactly ten strings in the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later value into the wrong
     * field.
     */
    public SelectPreFillSummaryResponse(Parcel parcel) {
        String accNo = parcel.readString();
        this.accNo = accNo;
        String accountType = parcel.readString();
        this.accountType = accountType;
        String bankName = parcel.readString();
        this.bankName = bankName;
        String bankCode = parcel.readString();
        this.bankCode = bankCode;
        String branchName = parcel.readString();
        this.branchName = branchName;
        String ifscCode = parcel.readString();
        this.ifscCode = ifscCode;
        String mandateType = parcel.readString();
        this.mandateType = mandateType;
        String ecsNo = parcel.readString();
        this.ecsNo = ecsNo;
        String minGap = parcel.readString();
        this.minGap = minGap;
        String mandateAmount = parcel.readString();
        this.mandateAmount = mandateAmount;
    }

    public final String getAccNo() {
        return this.accNo;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getBankCode() {
        return this.bankCode;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final String getIfscCode() {
        return this.ifscCode;
    }

    public final String getMandateType() {
        return this.mandateType;
    }

    public final String getEcsNo() {
        return this.ecsNo;
    }

    public final String getMinGap() {
        return this.minGap;
    }

    public final String getMandateAmount() {
        return this.mandateAmount;
    }

    /**
     * Returns 0 to declare that no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all ten fields with Objects.equals, so two nulls match; null or another type
     * returns false through the instanceof check.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectPreFillSummaryResponse)) {
            return false;
        }
        SelectPreFillSummaryResponse selectPreFillSummaryResponse = (SelectPreFillSummaryResponse) obj;
        return Objects.equals(this.accNo, selectPreFillSummaryResponse.accNo) && Objects.equals(this.accountType, selectPreFillSummaryResponse.accountType) && Objects.equals(this.bankName, selectPreFillSummaryResponse.bankName) && Objects.equals(this.bankCode, selectPreFillSummaryResponse.bankCode) && Objects.equals(this.branchName, selectPreFillSummaryResponse.branchName) && Objects.equals(this.ifscCode, selectPreFillSummaryResponse.ifscCode) && Objects.equals(this.mandateType, selectPreFillSummaryResponse.mandateType) && Objects.equals(this.ecsNo, selectPreFillSummaryResponse.ecsNo) && Objects.equals(this.minGap, selectPreFillSummaryResponse.minGap) && Objects.equals(this.mandateAmount, selectPreFillSummaryResponse.mandateAmount);
    }

    /**
     * Chains the ten field hashes in declaration order with multiplier 31, with null as 0. For
     * example, only mandateAmount "a" set gives 97. Only accNo "a" set multiplies 97 by 31 nine
     * times, which overflows int and wraps; that is harmless for hashing.
     */
    public int hashCode() {
        String accNo = this.accNo;
        int lastHash = 0;
        int hash1 = (accNo != null ? accNo.hashCode() : 0) * 31;
        String accountType = this.accountType;
        int hash2 = (hash1 + (accountType != null ? accountType.hashCode() : 0)) * 31;
        String bankName = this.bankName;
        int hash3 = (hash2 + (bankName != null ? bankName.hashCode() : 0)) * 31;
        String bankCode = this.bankCode;
        int hash4 = (hash3 + (bankCode != null ? bankCode.hashCode() : 0)) * 31;
        String branchName = this.branchName;
        int hash5 = (hash4 + (branchName != null ? branchName.hashCode() : 0)) * 31;
        String ifscCode = this.ifscCode;
        int hash6 = (hash5 + (ifscCode != null ? ifscCode.hashCode() : 0)) * 31;
        String mandateType = this.mandateType;
        int hash7 = (hash6 + (mandateType != null ? mandateType.hashCode() : 0)) * 31;
        String ecsNo = this.ecsNo;
        int hash8 = (hash7 + (ecsNo != null ? ecsNo.hashCode() : 0)) * 31;
        String minGap = this.minGap;
        int hash9 = (hash8 + (minGap != null ? minGap.hashCode() : 0)) * 31;
        String mandateAmount = this.mandateAmount;
        if (mandateAmount != null) {
            lastHash = mandateAmount.hashCode();
        }
        return hash9 + lastHash;
    }

    public String toString() {
        return "SelectPreFillSummaryResponse(accNo=" + this.accNo + ", accountType=" + this.accountType + ", bankName=" + this.bankName + ", bankCode=" + this.bankCode + ", branchName=" + this.branchName + ", ifscCode=" + this.ifscCode + ", mandateType=" + this.mandateType + ", ecsNo=" + this.ecsNo + ", minGap=" + this.minGap + ", mandateAmount=" + this.mandateAmount + ")";
    }

    /**
     * The flags argument is ignored. The write order here is the contract the Parcel constructor
     * depends on, so keep both lists in step when fields change.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accNo);
        parcel.writeString(this.accountType);
        parcel.writeString(this.bankName);
        parcel.writeString(this.bankCode);
        parcel.writeString(this.branchName);
        parcel.writeString(this.ifscCode);
        parcel.writeString(this.mandateType);
        parcel.writeString(this.ecsNo);
        parcel.writeString(this.minGap);
        parcel.writeString(this.mandateAmount);
    }

    /**
     * The platform uses this factory through CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size with every element null.
     */
    public static final class Creator implements android.os.Parcelable.Creator<SelectPreFillSummaryResponse> {
        public SelectPreFillSummaryResponse createFromParcel(Parcel parcel) {
            return new SelectPreFillSummaryResponse(parcel);
        }

        public SelectPreFillSummaryResponse[] newArray(int size) {
            return new SelectPreFillSummaryResponse[size];
        }

        /**
         * Private, so instances can be made only inside the enclosing class, which creates the
         * single CREATOR.
         */
        private Creator() {
        }
    }

}
