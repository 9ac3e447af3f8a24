/*
 * Single-method listener that receives only an OTMValidationModel, without status or result
 * strings.
 */
package com.caldano.callbacks;

import com.caldano.model.OTMValidationModel;

public interface SchemeDetailCallback {

    void onResult(OTMValidationModel otmValidation);
}
