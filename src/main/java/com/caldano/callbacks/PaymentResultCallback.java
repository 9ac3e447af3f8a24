/*
 * Single-method listener receiving a status code, result string and ResultMessage.
 */
package com.caldano.callbacks;

import com.caldano.model.ResultMessage;

public interface PaymentResultCallback {

    void onResult(String statusCode, String result, ResultMessage resultMessage);
}
