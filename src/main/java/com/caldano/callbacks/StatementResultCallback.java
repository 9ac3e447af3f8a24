/*
 * Single-method listener receiving a status code, result string and DigiSipFinalUpload.
 */
package com.caldano.callbacks;

import com.caldano.model.DigiSipFinalUpload;

public interface StatementResultCallback {

    void onResult(String statusCode, String result, DigiSipFinalUpload finalUpload);
}
