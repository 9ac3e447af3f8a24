package com.caldano.callbacks2;

import com.caldano.adapters.TabFragmentAdapter;

/**
 * Callback that reports the chosen tab's code and position together with its adapter.
 */
public interface OnTransactionListener {
    void onTabChanged(TabFragmentAdapter adapter, String tabCode, int position);
}
