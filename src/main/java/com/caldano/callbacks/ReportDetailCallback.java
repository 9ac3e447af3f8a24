/*
 * Single-method listener that receives only a RiaCodeValidationModel, without status or result
 * strings.
 */
package com.caldano.callbacks;

import com.caldano.model.RiaCodeValidationModel;

public interface ReportDetailCallback {

    void onResult(RiaCodeValidationModel riaCodeValidation);
}
