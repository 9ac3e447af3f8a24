/*
 * Callback that receives a status, a message and a list of SelectMobileSummaryResponse items.
 */
package app.receiver;

import com.example.emandatelib.model.SelectMobileSummaryResponse;

import java.util.ArrayList;

public interface MandateListReceiver {
    void onReceive(String status, String message, ArrayList<SelectMobileSummaryResponse> responses);
}
