/*
 * Single-method listener that receives only a FatcaStatusModel, without status or result strings.
 */
package com.caldano.callbacks;

import com.caldano.model.FatcaStatusModel;

public interface NominationDetailCallback {

    void onResult(FatcaStatusModel fatcaStatus);
}
