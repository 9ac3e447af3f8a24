/*
 * Single-method listener receiving a status code, result string and ValidatePan.
 */
package com.caldano.callbacks;

import com.caldano.model.ValidatePan;

public interface ProfileResultCallback {

    void onResult(String statusCode, String result, ValidatePan panStatus);
}
