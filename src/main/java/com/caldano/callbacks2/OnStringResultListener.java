/*
 * Single-method callback that hands one string result to its implementer.
 */
package com.caldano.callbacks2;

public interface OnStringResultListener {
    void onResult(String result);
}
