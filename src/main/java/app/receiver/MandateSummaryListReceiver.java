/*
 * Callback that receives a status, a separate mandate status, a message and a list of
 * RegisterSummaryResponse items.
 */
package app.receiver;

import com.example.emandatelib.model.RegisterSummaryResponse;

import java.util.ArrayList;

public interface MandateSummaryListReceiver {
    void onReceive(String status, String mandateStatus, String message, ArrayList<RegisterSummaryResponse> summaries);
}
