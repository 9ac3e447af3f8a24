/*
 * Callback that reports an integer id paired with a name string.
 */
package com.caldano.callbacks2;

public interface OnIdNameListener {
    void onIdNamed(int id, String name);
}
