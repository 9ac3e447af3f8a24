/*
 * Single-method callback that passes a single integer count to its implementer.
 */
package com.caldano.callbacks2;

public interface OnCountChangeListener {
    void onCountChanged(int count);
}
