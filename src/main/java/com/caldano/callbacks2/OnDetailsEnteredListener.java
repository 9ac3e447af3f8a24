package com.caldano.callbacks2;

/**
 * Callback that delivers the pause start date, pause end date and number of paused instalments.
 */
public interface OnDetailsEnteredListener {
    void onDetailsEntered(String pauseFrom, String pauseTo, String pauseCount);
}
