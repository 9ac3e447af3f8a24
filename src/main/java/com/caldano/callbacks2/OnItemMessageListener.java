package com.caldano.callbacks2;

/**
 * Callback that delivers a position with an action string.
 */
public interface OnItemMessageListener {
    void onItemMessage(int position, String action);
}
