package com.caldano.utils;

import android.widget.EditText;

import com.caldano.themegenerator.MaterialEditText;

public class EditTextHelper {
    public static void setTextIfPresent(EditText editText, String text1) {
        if (!AppUtils.isEmpty(text1) && editText != null) {
            editText.setText(text1);
        }
    }

    public static void setTextAndLockFocus(MaterialEditText editText, String text1) {
        if (!AppUtils.isEmpty(text1)) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setText(text1);
            editText.setFocusable(false);
        }
    }

    public static void setTextAndLockFocusReadOnly(EditText editText, String text1) {
        if (!AppUtils.isEmpty(text1)) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setText(text1);
            editText.setFocusable(false);
        }
    }

    public static void setTextAndAllowFocus(MaterialEditText editText, String text1) {
        if (!AppUtils.isEmpty(text1)) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setText(text1);
            editText.setFocusable(true);
        }
    }
}
