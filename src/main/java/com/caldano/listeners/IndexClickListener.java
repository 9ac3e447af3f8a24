/*
 * Binds a fixed index to a click listener, so one callback can serve many views and receives the
 * stored index with the clicked view.
 */
package com.caldano.listeners;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {

    public interface IndexCallback{
        void onIndexClick(int position, View view);
    }
    final IndexCallback callback;
    final int index;

    public IndexClickListener(IndexCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onIndexClick(index, v);
    }
}
