/*
 * Callback that receives a status, a message and a list of BankSummaryItem entries.
 */
package app.receiver;

import com.example.emandatelib.model.BankSummaryItem;

import java.util.ArrayList;

public interface MandateStatusListReceiver {
    void onReceive(String status, String message, ArrayList<BankSummaryItem> items);
}
