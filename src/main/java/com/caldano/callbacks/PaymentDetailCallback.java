/*
 * Single-method listener that receives only a TrxnStatus, without status or result strings.
 */
package com.caldano.callbacks;

import com.caldano.model.TrxnStatus;

public interface PaymentDetailCallback {

    void onResult(TrxnStatus trxnStatus);
}
