/*
 * Single-method listener receiving a status code, result string and FieldValidationModel.
 */
package com.caldano.callbacks;

import com.caldano.model.FieldValidationModel;

public interface TransactionResultCallback {

    void onResult(String statusCode, String result, FieldValidationModel fieldValidation);
}
