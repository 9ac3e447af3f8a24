/*
 * Single-method listener receiving a status code, result string and list of PaymentTypeModel.
 */
package com.caldano.callbacks;

import com.caldano.model.PaymentTypeModel;

import java.util.ArrayList;

public interface ReportListCallback {

    void onResult(String statusCode, String result, ArrayList<PaymentTypeModel> paymentTypes);
}
