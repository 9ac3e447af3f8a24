/*
 * Single-method listener receiving a status code, result string and list of BankDetailResult.
 */
package com.caldano.callbacks;

import com.caldano.objects.BankDetailResult;

import java.util.ArrayList;

public interface BankDetailListCallback {

    void onResult(String statusCode, String result, ArrayList<BankDetailResult> bankList);
}
