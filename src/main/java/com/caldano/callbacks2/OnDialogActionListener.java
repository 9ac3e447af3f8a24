/*
 * Two-method callback with no-argument confirm and cancel notifications for a dialog.
 */
package com.caldano.callbacks2;

public interface OnDialogActionListener {
    void onConfirm();
    void onCancel();
}
