/*
 * Single-method listener receiving a status code, result string and list of LoadFrequencyModel.
 */
package com.caldano.callbacks;

import com.caldano.model.LoadFrequencyModel;

import java.util.ArrayList;

public interface TransactionListCallback {

    void onResult(String statusCode, String result, ArrayList<LoadFrequencyModel> frequencies);
}
