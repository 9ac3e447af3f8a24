package com.caldano.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches one box of a PIN row and reports the box's view id to the callback after each edit, so
 * the screen can move the focus to the next or previous box.
 */
public class PinTextWatcher implements TextWatcher {

    private final int viewId;
    private final ResultCallback callback;

    public PinTextWatcher(int viewId, ResultCallback callback) {
        this.viewId = viewId;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.onResult(viewId);
    }
}
