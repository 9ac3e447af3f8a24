/*
 * Callback that receives a status, a detail string, a message and a list of strings.
 */
package app.receiver;

import java.util.ArrayList;

public interface StringListReceiver {
    void onReceive(String status, String detail, String message, ArrayList<String> values);
}
