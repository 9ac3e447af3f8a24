/*
 * Callback that receives a status, a message and one RegMandateTermsInfo.
 */
package app.receiver;

import com.example.emandatelib.model.RegMandateTermsInfo;

public interface MandateSingleReceiver {
    void onReceive(String status, String message, RegMandateTermsInfo regMandateTermsInfo);
}
