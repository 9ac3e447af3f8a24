/*
 * Marks a TextInputLayout field as required by appending a red " *" to its hint. While the field
 * is unfocused and empty, the starred hint sits inside the EditText and the layout's hint is
 * cleared. On focus it moves to the layout as the floating label, and it moves back on blur only
 * if the field is still empty.
 */
package com.caldano.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class RequiredHintUtil {

    /**
     * The colour span covers exactly the two appended characters; for "Name" the result is "Name
     * *" with the span from 4 to 6.
     */
    private static SpannableStringBuilder buildRequiredHint(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        int start = ssb.length();
        ssb.append(" *");
        int finish = ssb.length();

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        ssb.setSpan(fcs, start, finish, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static void setupRequiredHint(final EditText editText, final TextInputLayout parent) {
        parent.setHintTextAppearance(0);

        // The layout must already have a hint, or requireNonNull throws.
        SpannableStringBuilder requiredHint = buildRequiredHint(Objects.requireNonNull(parent.getHint()).toString());

        // If the field already has focus, the hint stays on the layout until the listener moves
        // it.
        if (!editText.hasFocus()) {
            parent.setHint(null);
            editText.setHint(requiredHint);
        }

        // Setting the listener replaces any focus listener already on the EditText.
        attachFocusListener(editText, parent, requiredHint);
    }


    private static void attachFocusListener(final EditText editText, final TextInputLayout parent, SpannableStringBuilder requiredHint) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    parent.setHint(requiredHint);
                    editText.setHint(null);
                } else if (editText.getText().toString().length() == 0) {
                    parent.setHint(null);
                    editText.setHint(requiredHint);
                }
            }
        });
    }

}
