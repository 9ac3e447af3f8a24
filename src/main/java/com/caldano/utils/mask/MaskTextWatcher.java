/*
 * Attaches a mask to an EditText used for date entry. After each edit it reformats the text
 * through MaskFormatter, puts the cursor back and toggles a clear button. onTextChanged reads the
 * day at 0-2, the month at 3-5 and the year at 6-10, and raises a blocking dialog for impossible
 * dates. beforeTextChanged must record the cursor first, because setFormattedText moves it
 * relative to that value by the length change since previousText.
 */
package com.caldano.utils.mask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.caldano.utils.DateUtils;

import java.util.Calendar;

public class MaskTextWatcher implements TextWatcher {

    private final EditText editText;
    private final ImageView clearButton;
    private final MaskFormatter formatter;
    private int previousCursor;
    private Context context;
    private AlertDialog errorDialog;
    /**
     * The last formatted text, used to detect input growing past the mask and to size the cursor
     * shift.
     */
    private String previousText = "";
    private TextInputLayout inputLayout;
    private TextView helperText;



    public MaskTextWatcher(MaskFormatter formatter, EditText editText, Context ctx, ImageView clearButton, TextInputLayout inputLayout, TextView helperText) {
        this.formatter = formatter;
        this.editText = editText;
        this.clearButton = clearButton;
        this.inputLayout = inputLayout;
        this.helperText = helperText;
        this.context = ctx;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousCursor = editText.getSelectionStart();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Every change shows the clear button and clears any earlier error before the checks run
        // again.
        clearButton.setVisibility(View.VISIBLE);
        clearError(inputLayout);

        Calendar cal = Calendar.getInstance();


        // Date checks run only while the cursor is at the end of the text. If the sliced positions
        // do not hold digits, the checks are skipped and the mask filters the input.
        if (s.length() == editText.getSelectionStart()) {
            try {

            if(s.toString().length()>1) {

                // A day above 31 is rejected as soon as two characters are present.
                if(Integer.parseInt(s.toString().substring(0,2))>31) {

                    showError("Enter Valid Date");

                }

            }

            // From five characters on, for example "31/04", the month is read too. daysInMonth
            // returns 30 for it only if its name is in DateUtils.thirtyDayMonths, and in that case
            // day 31 fails. February allows 29 here because the year is not known yet.
            if(s.toString().length()>4) {

                int day = Integer.parseInt(s.toString().substring(0,2));
                int mon = Integer.parseInt(s.toString().substring(3,5));

                String monText = monthName(mon);

                int noOfDaysInMonth = daysInMonth(monText);

                if(mon>12 || day>noOfDaysInMonth) {

                    showError("Enter Valid Date");

                }
            }

            if(s.toString().length()>9) {

                int day = Integer.parseInt(s.toString().substring(0,2));
                int mon = Integer.parseInt(s.toString().substring(3,5));
                int year = Integer.parseInt(s.toString().substring(6,10));

                // The day is set to 1 before the month and year so that a current day such as 31
                // cannot roll the calendar into the next month. MONTH is zero-based, hence mon-1.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, mon-1);

                // The year is clamped to 1900-2100 only for the month-length lookup; the typed
                // text is not changed.
                if(year < 1900){
                    year = 1900;
                } else if(year > 2100){
                    year = 2100;
                }

                cal.set(Calendar.YEAR, year);

                // The real month length for that year: "29/02/2023" gives 28 and fails, while
                // "29/02/2024" gives 29 and passes.
                int maxMonDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                if(day>maxMonDay) {

                    showError("Enter Valid Date");

                }

            }

            } catch (NumberFormatException e) {
                // Non-digit input is left for the mask to filter out.
            }
        }

    }

    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }

        String cur = s.toString();

        // If we are inserting into the text field add the character only if it doesn't break the mask - i.e. don't add
        // extra characters
        if ((cur.length() > previousText.length()) && (formatter.getSymbolCount() < cur.length())) {
            // Typing past the mask length, for example an eleventh character with a ten-symbol
            // mask, reverts to the last formatted text.
            cur = previousText;
        }

        MaskedCharSequence formatted = formatter.format(cur);
        setFormattedText(formatted);
        // Stored after setFormattedText, so the cursor offset there still compares against the
        // previous formatted text.
        previousText = formatted.toString();

        if(editText.getText().hashCode()==s.hashCode()) {

            clearError(inputLayout);

        }


        if(s.length()>0) {

            clearButton.setVisibility(View.VISIBLE);

        } else {

            clearButton.setVisibility(View.GONE);

        }
    }

    /**
     * Replaces the field text with the formatted sequence and places the cursor from
     * previousCursor and the length change.
     */
    private void setFormattedText(MaskedCharSequence formatted)
    {
        if (editText == null) {
            return;
        }

        // Compute selection offset
        int offset = (formatted.length() - previousText.length());

        // Set cursor location and fix it if we are in the middle of fixed text
        editText.removeTextChangedListener(this);
        // The watcher is detached around setText so the replacement does not fire this watcher
        // again and recurse.
        editText.setText(formatted);
        editText.addTextChangedListener(this);
        int currPosition = previousCursor;

        // Example: "12" with the cursor at 2, typing "0", formats to "12/0", an offset of 2, so
        // the cursor moves to 4, past the inserted slash. Deleting back to "12/" gives offset -1
        // and cursor 3.
        if (offset > 0) {
            // If user was inserting text, move cursor position by forward the length of inserted text
            currPosition = currPosition + offset;
        } else if (offset >= 0) {
            // If offset = 0, clamp the cursor and step back over a fixed mask character
            MaskDefinition d = formatter.getDefinition();
            // Clamped to at least 1 so that symbolAt(currPosition - 1) stays in range.
            currPosition = Math.max(1, Math.min(currPosition, formatter.getSymbolCount()));
            if (d.symbolAt(currPosition - 1).isFixed()) {
                currPosition = currPosition - 1;
            }
        } else {
            // If user was deleting text, move cursor backward by 1
            currPosition = currPosition - 1;
        }

        // Make sure currPosition is within range
        currPosition = Math.max(0, Math.min(currPosition, formatted.length()));
        editText.setSelection(currPosition);
    }

    /**
     * Hides the layout error and empties the helper text.
     */
    private void clearError(TextInputLayout txtInputLayout) {

        txtInputLayout.setErrorEnabled(false);
        txtInputLayout.setError(null);
        helperText.setVisibility(View.GONE);
        helperText.setText("");
    }

    /**
     * Months outside 1-12 come back as their number, which daysInMonth matches to nothing, so they
     * get 0 days.
     */
    private String monthName(int month) {

        String returnedMon = "";

        switch (month) {
            case 1:
                returnedMon = "Jan";
                break;
            case 2:
                returnedMon = "Feb";
                break;
            case 3:
                returnedMon = "Mar";
                break;
            case 4:
                returnedMon = "Apr";
                break;
            case 5:
                returnedMon = "May";
                break;
            case 6:
                returnedMon = "Jun";
                break;
            case 7:
                returnedMon = "Jul";
                break;
            case 8:
                returnedMon = "Aug";
                break;
            case 9:
                returnedMon = "Sep";
                break;
            case 10:
                returnedMon = "Oct";
                break;
            case 11:
                returnedMon = "Nov";
                break;
            case 12:
                returnedMon = "Dec";
                break;
            default:
                returnedMon = Integer.toString(month);
        }

        return returnedMon;

    }

    /**
     * February counts 29 days. Other names are looked up in the DateUtils thirty- and
     * thirty-one-day lists, and an unmatched name gives 0.
     */
    private int daysInMonth(String month) {

        int days = 0;

        if(TextUtils.equals(month,"Feb")) {

            days = 29;

        } else {

            for (int i = 0; i < DateUtils.thirtyDayMonths.length; i++) {

                if (TextUtils.equals(month, DateUtils.thirtyDayMonths[i])) {
                    return 30;
                }

            }

            for (int i = 0; i < DateUtils.thirtyOneDayMonths.length; i++) {

                if (TextUtils.equals(month, DateUtils.thirtyOneDayMonths[i])) {

                    days = 31;
                    break;

                }
            }


        }


        return days;

    }

    // Shows the error in a dialog; closing it clears the field
    public void showError(String result) {

        // Any open dialog is dismissed first, so several failed checks in one change leave a
        // single dialog.
        if (errorDialog != null && errorDialog.isShowing()) {

            errorDialog.dismiss();

        }

        // The dialog cannot be cancelled. Close empties the field, which runs the watcher again on
        // empty text, and then dismisses the dialog.
        errorDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(result)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        editText.setText("");
                        errorDialog.dismiss();

                    }
                })
                .show();

    }

}
