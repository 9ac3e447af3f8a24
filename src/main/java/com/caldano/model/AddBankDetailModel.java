package com.caldano.model;

/**
 * The bank account typed in the add-bank dialog, as the mandate registration screen reads it back
 * from the dialog's result; BankAccount is the record behind it.
 */
public interface AddBankDetailModel {
    String getAccountNumber();

    String getIfscCode();

    String getMicr();

    String getBranchName();

    String getHolderName();

    String getAccountHolderName();
}
