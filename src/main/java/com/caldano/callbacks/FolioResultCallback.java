/*
 * Single-method listener receiving a status code, result string and DigiSipInstallmentCount.
 */
package com.caldano.callbacks;

import com.caldano.model.DigiSipInstallmentCount;

public interface FolioResultCallback {

    void onResult(String statusCode, String result, DigiSipInstallmentCount installmentCount);
}
