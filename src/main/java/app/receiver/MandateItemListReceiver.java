/*
 * Callback that receives a status, a message and a list of SelectAddBankValidationSummaryResponse
 * items.
 */
package app.receiver;

import com.example.emandatelib.model.SelectAddBankValidationSummaryResponse;

import java.util.ArrayList;

public interface MandateItemListReceiver {
    void onReceive(String status, String message, ArrayList<SelectAddBankValidationSummaryResponse> responses);
}
