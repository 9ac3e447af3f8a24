package com.caldano.callbacks2;

/**
 * Callback that delivers account number, account type and bank MICR as strings.
 */
public interface OnDetailsEnteredListener {
    void onDetailsEntered(String accNo, String accType, String bankMicr);
}
