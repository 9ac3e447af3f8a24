/*
 * Single-method listener receiving a status code, result string and ExitLoadModel.
 */
package com.caldano.callbacks;

import com.caldano.model.ExitLoadModel;

public interface NominationResultCallback {

    void onResult(String statusCode, String result, ExitLoadModel exitLoad);
}
