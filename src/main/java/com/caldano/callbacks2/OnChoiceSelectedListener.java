package com.caldano.callbacks2;

/**
 * Callback that delivers the chosen position with its payment mode.
 */
public interface OnChoiceSelectedListener {
    void onChoiceSelected(int position, String paymentMode);
}
