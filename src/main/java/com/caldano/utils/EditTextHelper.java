/*
 * Static helpers that put text into an EditText only when the text is non-empty, optionally giving
 * the field focus first and then making it non-focusable or leaving it focusable.
 */
package com.caldano.utils;

import android.widget.EditText;

import com.caldano.themegenerator.MaterialEditText;

public class EditTextHelper {
    /**
     * Only this helper tolerates a null EditText; the others dereference it directly.
     */
    public static void setTextIfPresent(EditText editText, String text) {
        if (!AppUtils.isEmpty(text) && editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Touch-mode focusability is enabled first so requestFocus can succeed, then the text is set,
     * and setFocusable(false) finally drops focusability, leaving the field unfocusable by the
     * user.
     */
    public static void setTextAndLockFocus(MaterialEditText editText, String text) {
        if (!AppUtils.isEmpty(text)) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setText(text);
            editText.setFocusable(false);
        }
    }

    public static void setTextAndLockFocusReadOnly(EditText editText, String text) {
        if (!AppUtils.isEmpty(text)) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setText(text);
            editText.setFocusable(false);
        }
    }

    /**
     * Same steps as the locking variants, but the field stays focusable at the end.
     */
    public static void setTextAndAllowFocus(MaterialEditText editText, String text) {
        if (!AppUtils.isEmpty(text)) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setText(text);
            editText.setFocusable(true);
        }
    }
}
