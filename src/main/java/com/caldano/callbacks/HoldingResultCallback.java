/*
 * Single-method listener receiving a status code, result string and AvailableDetails.
 */
package com.caldano.callbacks;

import com.caldano.model.AvailableDetails;

public interface HoldingResultCallback {

    void onResult(String statusCode, String result, AvailableDetails availableDetails);
}
