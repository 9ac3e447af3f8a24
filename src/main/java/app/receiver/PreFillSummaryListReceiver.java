/*
 * Callback that receives a status, a message and a list of SelectPreFillSummaryResponse items.
 */
package app.receiver;

import com.example.emandatelib.model.SelectPreFillSummaryResponse;

import java.util.ArrayList;

public interface PreFillSummaryListReceiver {
    void onReceive(String status, String message, ArrayList<SelectPreFillSummaryResponse> responses);
}
