/*
 * Keeps a date field in DD-MM-YYYY form while the user types. Each change strips the text to
 * digits, pads any missing places with the letters of DDMMYYYY, and writes the result back with
 * dashes. The field lastText holds the text last written. It separates a real edit from this
 * class's own setText, and it supplies the previous digits used to place the cursor. Once eight
 * digits are present, the shared Calendar clamps the day to the real length of the chosen month.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Calendar;

public class DateInputWatcher implements TextWatcher {
    private Calendar calendar = Calendar.getInstance();
    private EditText editText;
    private String lastText = "";
    private String pattern;

    public DateInputWatcher(EditText editText, Callback callback) {
        this.editText = editText;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Reformats the typed digits as DD-MM-YYYY, clamping day, month and year to valid ranges
    @SuppressLint({"DefaultLocale"})
    public void onTextChanged(CharSequence charSequence, int i, int day, int cursor) {
        // Equal text means this call came from the setText below, so nothing is done.
        if (!charSequence.toString().equals(this.lastText)) {
            String previousDigits = this.lastText.replaceAll("[^\\d.]|\\.", "");
            String digits = charSequence.toString().replaceAll("[^\\d.]|\\.", "");
            // The cursor goes after the last digit, plus one for each dash before it. For example,
            // 5 digits give 5 + 2 = 7, which is just after the 5 in 12-34-5.
            cursor = digits.length();
            int digitCount = cursor;
            for (i = 2; i <= digitCount && i < 6; i += 2) {
                cursor++;
            }
            // A day above 31 at two digits (e.g. 32) or a month above 12 at four digits (e.g.
            // 1213) discards the whole entry.
            if (digits.length() == 2) {
                if (Integer.parseInt(digits.substring(0, 2)) > 31) {
                    this.lastText = "";
                    this.editText.setText("DD/MM/YYYY");
                    return;
                }
            } else if (digits.length() == 4 && Integer.parseInt(digits.substring(2, 4)) > 12) {
                this.lastText = "";
                this.editText.setText("DD/MM/YYYY");
                return;
            }
            // If the digits are unchanged, only a dash was removed, so the cursor steps back one
            // place.
            if (digits.equals(previousDigits)) {
                cursor--;
            }
            if (digits.length() < 8) {
                // Padding keeps eight characters for the split below. For example, 123 becomes
                // 123MYYYY and shows as 12-3M-YYYY.
                digits = new StringBuilder(digits).append("DDMMYYYY".substring(digits.length())).toString();
            } else {
                day = Integer.parseInt(digits.substring(0, 2));
                i = Integer.parseInt(digits.substring(2, 4));
                int year = Integer.parseInt(digits.substring(4, 8));
                // The month is clamped here as well, because eight digits can arrive in one change
                // and skip the four-digit check.
                if (i < 1) {
                    i = 1;
                } else if (i > 12) {
                    i = 12;
                }
                // MONTH is zero-based. The year is set before the maximum day is read, so leap
                // years count: 29-02-2024 stays and 30-02-2023 becomes 28.
                this.calendar.set(Calendar.DAY_OF_MONTH, 1);
                this.calendar.set(Calendar.MONTH, i - 1);
                if (year < 1900) {
                    year = 1900;
                } else if (year > 2100) {
                    year = 2100;
                }
                this.calendar.set(Calendar.YEAR, year);
                // The year is at least 1900, so the year still prints as four digits and the
                // string stays eight characters long.
                digits = String.format("%02d%02d%02d", new Object[]{Integer.valueOf(day > this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : day), Integer.valueOf(i), Integer.valueOf(year)});
            }
            digits = String.format("%s-%s-%s", new Object[]{digits.substring(0, 2), digits.substring(2, 4), digits.substring(4, 8)});
            if (cursor < 0) {
                cursor = 0;
            }
            // lastText is set before setText, so the callback that setText triggers is ignored.
            this.lastText = digits;
            this.editText.setText(digits);
            // The cursor can never pass the end of the ten-character text.
            if (cursor >= this.lastText.length()) {
                cursor = this.lastText.length();
            }
            this.editText.setSelection(cursor);
        }
    }

    public interface Callback {
    }
}
