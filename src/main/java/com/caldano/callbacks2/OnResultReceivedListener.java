package com.caldano.callbacks2;

/**
 * Callback that delivers a result code with the scanned text.
 */
public interface OnResultReceivedListener {
    void onResultReceived(int resultCode, String scanResult);
}
