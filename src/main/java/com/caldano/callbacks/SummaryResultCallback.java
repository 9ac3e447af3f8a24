/*
 * Single-method listener receiving a status code, result string and AllowedDateDetailsModel.
 */
package com.caldano.callbacks;

import com.caldano.model.AllowedDateDetailsModel;

public interface SummaryResultCallback {

    void onResult(String statusCode, String result, AllowedDateDetailsModel allowedDates);
}
