/*
 * Callback that reports a string result paired with an integer position.
 */
package com.caldano.callbacks2;

public interface OnStringIntListener {
    void onStringIntResult(String result, int position);
}
