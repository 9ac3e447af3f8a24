/*
 * Callback that receives a status, a message and one RegisterMandateDetailsResponse.
 */
package app.receiver;

import com.example.emandatelib.model.RegisterMandateDetailsResponse;

public interface MandateReceiver {
    void onReceive(String status, String message, RegisterMandateDetailsResponse mandateDetailsResponse);
}
