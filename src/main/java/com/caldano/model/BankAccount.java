/*
 * Mutable, Serializable bank account record that extends BaseObservable for data binding and
 * implements AddBankDetailModel. The constructor and every setter reject null arguments, so the
 * stored fields stay non-null for the object's whole life. Setters only assign their field and do
 * not notify observers. Several getters return the same field under two names.
 */
package com.caldano.model;

import androidx.databinding.BaseObservable;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class BankAccount extends BaseObservable  implements Serializable, AddBankDetailModel {

    private String bankAccNo;
    private String micr;
    private String ifsc;
    private String branchName;
    private String accHolderName;

    public BankAccount(String bankaccno, String bankconfirmAccNo, String micr,
                      String ifsc, String branchName, String accHolderName) {
        // The confirmation argument must be non-null even though the constructor keeps no field
        // for it after this check.
        Intrinsics.checkNotNullParameter(bankaccno, "bankaccno");
        Intrinsics.checkNotNullParameter(bankconfirmAccNo, "bankconfirmAccNo");
        Intrinsics.checkNotNullParameter(micr, "micr");
        Intrinsics.checkNotNullParameter(ifsc, "ifsc");
        Intrinsics.checkNotNullParameter(branchName, "branchName");
        Intrinsics.checkNotNullParameter(accHolderName, "accHolderName");


        this.bankAccNo = bankaccno;
        this.micr = micr;
        this.ifsc = ifsc;
        this.branchName = branchName;
        this.accHolderName = accHolderName;
    }

    public final void setAccHolderName(String accHolderName) {
        Intrinsics.checkNotNullParameter(accHolderName, "accHolderName");
        this.accHolderName = accHolderName;
    }

    public final String getAccHolderName() {
        return this.accHolderName;
    }

    public final void setBankAccNo(String bankaccno) {
        Intrinsics.checkNotNullParameter(bankaccno, "bankaccno");
        this.bankAccNo = bankaccno;
    }

    public final String getBankAccNo() {
        return this.bankAccNo;
    }

    public final void setBankConfirmAccNo(String bankconfirmAccNo) {
        Intrinsics.checkNotNullParameter(bankconfirmAccNo, "bankconfirmAccNo");
        // The confirmation number is only checked, not stored.
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final void setBranchName(String branchName) {
        Intrinsics.checkNotNullParameter(branchName, "branchName");
        this.branchName = branchName;
    }

    public final String getIfsc() {
        return this.ifsc;
    }

    public final void setIfsc(String ifsc) {
        Intrinsics.checkNotNullParameter(ifsc, "ifsc");
        this.ifsc = ifsc;
    }

    public final String getMicr() {
        return this.micr;
    }

    public final void setMicr(String micr) {
        Intrinsics.checkNotNullParameter(micr, "micr");
        this.micr = micr;
    }

    /**
     * These four non-final getters read the same fields as the final getters, so getAccountNumber
     * matches getBankAccNo, getIfscCode matches getIfsc, and both holder-name methods return
     * accHolderName; a value set through any setter shows under both names.
     */
    public String getAccountNumber() {
        return bankAccNo;
    }

    public String getIfscCode() {
        return ifsc;
    }

    public String getHolderName() {
        return accHolderName;
    }

    public String getAccountHolderName() {
        return accHolderName;
    }
}
