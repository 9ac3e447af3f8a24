/*
 * Callback that receives a status, a message and a list of SelectAccTypeSummaryResponse items.
 */
package app.receiver;

import com.example.emandatelib.model.SelectAccTypeSummaryResponse;

import java.util.ArrayList;

public interface MandateHistoryListReceiver {
    void onReceive(String status, String message, ArrayList<SelectAccTypeSummaryResponse> responses);
}
