/*
 * Callback that receives a status, a message and a list of SelectBankNameSummaryResponse items.
 */
package app.receiver;

import com.example.emandatelib.model.SelectBankNameSummaryResponse;

import java.util.ArrayList;

public interface MandateDetailListReceiver {
    void onReceive(String status, String message, ArrayList<SelectBankNameSummaryResponse> responses);
}
