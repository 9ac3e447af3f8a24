package com.caldano.utils;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Reformats typed digits into DD-MM-YYYY as the user types and places the cursor after the last
 * entered digit.
 */
public class DateInputWatcher implements TextWatcher {
    private Calendar calendar = Calendar.getInstance();
    private EditText editText;
    private String lastText = "";
    private String pattern;

    public DateInputWatcher(EditText editText, Callback callback) {
        new SimpleDateFormat("dd/MM/yyyy");
        this.editText = editText;
        this.pattern = this.pattern;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    // Reformats the typed digits as DD-MM-YYYY, clamping day, month and year to valid ranges
    @SuppressLint({"DefaultLocale"})
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Skips the callback fired by its own setText, because lastText already holds that text.
        // Without this check each update would recurse.
        if (!charSequence.toString().equals(this.lastText)) {
            // Keeps digits only; dots are removed as well.
            Object replaceAll = this.lastText.replaceAll("[^\\d.]|\\.", "");
            String replaceAll2 = charSequence.toString().replaceAll("[^\\d.]|\\.", "");
            i3 = replaceAll2.length();
            int digitCount = i3;
            // Each separator passed adds one to the cursor. E.g. 5 digits gives cursor 7 in
            // "12-03-4YYY".
            for (i = 2; i <= digitCount && i < 6; i += 2) {
                i3++;
            }
            // A day above 31 at two digits, or a month above 12 at four digits, resets the field.
            // lastText is cleared so the next change is processed.
            if (replaceAll2.length() == 2) {
                if (Integer.parseInt(replaceAll2.substring(0, 2)) > 31) {
                    this.lastText = "";
                    this.editText.setText("DD/MM/YYYY");
                    return;
                }
            } else if (replaceAll2.length() == 4 && Integer.parseInt(replaceAll2.substring(2, 4)) > 12) {
                this.lastText = "";
                this.editText.setText("DD/MM/YYYY");
                return;
            }
            // If the digits did not change (only a separator was touched), the cursor moves back
            // one.
            if (replaceAll2.equals(replaceAll)) {
                i3--;
            }
            if (replaceAll2.length() < 8) {
                // Pads with the remaining placeholder letters, e.g. "1203" becomes "1203YYYY".
                replaceAll2 = new StringBuilder(replaceAll2).append("DDMMYYYY".substring(replaceAll2.length())).toString();
            } else {
                // Only the first eight digits are used. The month is clamped to 1–12, the year to
                // 1900–2100, and the day to that month's length.
                i2 = Integer.parseInt(replaceAll2.substring(0, 2));
                i = Integer.parseInt(replaceAll2.substring(2, 4));
                int parseInt = Integer.parseInt(replaceAll2.substring(4, 8));
                if (i < 1) {
                    i = 1;
                } else if (i > 12) {
                    i = 12;
                }
                // MONTH is zero-based. The year is set before the maximum day is read, so leap
                // years count: 29-02-2024 stays and 30-02-2023 becomes 28.
                this.calendar.set(Calendar.DAY_OF_MONTH, 1);
                this.calendar.set(Calendar.MONTH, i - 1);
                if (parseInt < 1900) {
                    parseInt = 1900;
                } else if (parseInt > 2100) {
                    parseInt = 2100;
                }
                this.calendar.set(Calendar.YEAR, parseInt);
                replaceAll2 = String.format("%02d%02d%02d", new Object[]{Integer.valueOf(i2 > this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : i2), Integer.valueOf(i), Integer.valueOf(parseInt)});
            }
            replaceAll2 = String.format("%s-%s-%s", new Object[]{replaceAll2.substring(0, 2), replaceAll2.substring(2, 4), replaceAll2.substring(4, 8)});
            // The cursor is kept within 0 and the text length, because setSelection throws outside
            // that range.
            if (i3 < 0) {
                i3 = 0;
            }
            this.lastText = replaceAll2;
            this.editText.setText(replaceAll2);
            EditText editText = this.editText;
            if (i3 >= this.lastText.length()) {
                i3 = this.lastText.length();
            }
            editText.setSelection(i3);
        }
    }

    public interface Callback {
    }
}
