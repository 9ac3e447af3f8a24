/*
 * Callback that reports a position together with its boolean checked state.
 */
package com.caldano.callbacks2;

public interface OnIndexToggleListener {
    void onIndexToggled(int position, boolean isChecked);
}
