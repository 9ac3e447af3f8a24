/*
 * Single-method callback that reports one selected integer position.
 */
package com.caldano.callbacks2;

public interface OnIndexSelectedListener {
    void onIndexSelected(int position);
}
