/*
 * Single-method listener receiving a status code, result string and FolioProfileModel.
 */
package com.caldano.callbacks;

import com.caldano.model.FolioProfileModel;

public interface AccountResultCallback {

    void onResult(String statusCode, String result, FolioProfileModel folioProfile);
}
