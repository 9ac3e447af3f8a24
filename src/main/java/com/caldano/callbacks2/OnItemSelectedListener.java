/*
 * Callback that hands one BankAccount object to its implementer on submission.
 */
package com.caldano.callbacks2;

import com.caldano.model.BankAccount;

public interface OnItemSelectedListener {
    void onBankAccountSubmitted(BankAccount account);
}
