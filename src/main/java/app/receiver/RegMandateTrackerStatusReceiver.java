/*
 * Callback that receives a status, a message and one RegMandateTrackerInfo.
 */
package app.receiver;

import com.example.emandatelib.model.RegMandateTrackerInfo;

public interface RegMandateTrackerStatusReceiver {
    void onReceive(String status, String message, RegMandateTrackerInfo regMandateTrackerInfo);
}
