/*
 * Single-method callback that hands one boolean value to its implementer.
 */
package com.caldano.callbacks2;

public interface OnBooleanResultListener {
    void onCompleted(boolean success);
}
