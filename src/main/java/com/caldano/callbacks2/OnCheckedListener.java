/*
 * Single-method callback that reports one boolean checked state to its implementer.
 */
package com.caldano.callbacks2;

public interface OnCheckedListener {
    void onChecked(boolean isChecked);
}
