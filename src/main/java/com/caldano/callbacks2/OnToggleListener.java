/*
 * Single-method callback that reports one boolean toggled state.
 */
package com.caldano.callbacks2;

public interface OnToggleListener {
    void onToggled(boolean isChecked);
}
