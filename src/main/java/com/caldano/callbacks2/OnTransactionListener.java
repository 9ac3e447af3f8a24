package com.caldano.callbacks2;

import com.caldano.adapters.TabFragmentAdapter;

/**
 * Callback that reports transaction completion with an adapter, a message and a status code.
 */
public interface OnTransactionListener {
    void onTransactionCompleted(TabFragmentAdapter adapter, String message, int statusCode);
}
