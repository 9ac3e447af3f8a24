/*
 * Single-method callback that reports one boolean enabled state.
 */
package com.caldano.callbacks2;

public interface OnStateChangeListener {
    void onStateChanged(boolean isEnabled);
}
