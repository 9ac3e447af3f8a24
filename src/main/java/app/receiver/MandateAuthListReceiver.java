/*
 * Callback that receives a status, a message and a list of SelectIfscCodeSummaryResponse items.
 */
package app.receiver;

import com.example.emandatelib.model.SelectIfscCodeSummaryResponse;

import java.util.ArrayList;

public interface MandateAuthListReceiver {
    void onReceive(String status, String message, ArrayList<SelectIfscCodeSummaryResponse> responses);
}
