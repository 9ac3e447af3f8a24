/*
 * Single-method callback that passes the text a user entered.
 */
package com.caldano.callbacks2;

public interface OnTextSubmitListener {
    void onTextEntered(String inputText);
}
