/*
 * Callback that receives only a status and a message, with no payload.
 */
package app.receiver;

public interface StatusReceiver {
    void onReceive(String status, String message);
}
