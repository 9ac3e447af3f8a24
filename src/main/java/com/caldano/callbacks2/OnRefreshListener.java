/*
 * Single-method callback with no arguments, used to request a refresh.
 */
package com.caldano.callbacks2;

public interface OnRefreshListener {
    void onRefresh();
}
