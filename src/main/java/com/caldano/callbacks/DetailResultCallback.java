/*
 * Single-method listener receiving a status code, result string and AvlDetails.
 */
package com.caldano.callbacks;

import com.caldano.model.AvlDetails;

public interface DetailResultCallback {

    void onResult(String statusCode, String result, AvlDetails avlDetails);
}
