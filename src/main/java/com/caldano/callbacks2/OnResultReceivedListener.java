package com.caldano.callbacks2;

/**
 * Callback that delivers a list position with that row's text.
 */
public interface OnResultReceivedListener {
    void onResultReceived(int position, String item);
}
