/*
 * Single-method listener receiving a status code, result string and StartEndDate.
 */
package com.caldano.callbacks;

import com.caldano.model.StartEndDate;

public interface OrderResultCallback {

    void onResult(String statusCode, String result, StartEndDate startEndDate);
}
