package com.caldano.callbacks2;

/**
 * Callback that delivers a position with the bank code of that row.
 */
public interface OnItemMessageListener {
    void onItemMessage(int position, String bankCode);
}
