/*
 * Callback that receives a status, a message and one RegMandatePanResponse.
 */
package app.receiver;

import com.example.emandatelib.model.RegMandatePanResponse;

public interface MandateInfoReceiver {
    void onReceive(String status, String message, RegMandatePanResponse regMandatePanResponse);
}
