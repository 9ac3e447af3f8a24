/*
 * Single-method callback that passes one error message string to its implementer.
 */
package com.caldano.callbacks2;

public interface OnErrorListener {
    void onErrorReported(String errorMessage);
}
