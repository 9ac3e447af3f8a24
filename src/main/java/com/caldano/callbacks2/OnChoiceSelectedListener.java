package com.caldano.callbacks2;

/**
 * Callback that delivers a type code with a scheme code.
 */
public interface OnChoiceSelectedListener {
    void onChoiceSelected(int type, String schemeCode);
}
