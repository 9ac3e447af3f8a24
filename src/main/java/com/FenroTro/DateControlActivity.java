/*
 * Collects one date from the user, typed under a dd-MM-yyyy mask or picked in a DatePickerDialog,
 * and returns it to the caller through setResult. onCreate reads intent extras into static fields,
 * which the static DatePickerFragment also reads to set the picker's start date and min/max
 * bounds. Submitting with submit_btn runs validateDate and then per-screen rules keyed on
 * fragment_name before returning the date. On screens that schedule transactions, submit_button
 * instead sends the date to a remote validation service, and the broadcast receiver later either
 * returns the date or shows the service's message.
 */
package com.FenroTro;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FenroTro.services.ServiceCaller;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.DateUtils;
import com.FenroTro.utils.mask.DateMaskFormatter;
import com.FenroTro.utils.mask.DateMaskWatcher;

import java.util.Calendar;

public class DateControlActivity extends AppCompatActivity
                                implements View.OnClickListener {
    private TextView errorMessage;

    public TextInputLayout dateInputLayout;

    private ImageView clearIcon;

    private Context context;

    /**
     * Static so the static DatePickerFragment can write the picked date into it in onDateSet.
     */
    private static EditText dateEditText;

    /**
     * These statics are filled in initViews from the launching intent and read by
     * DatePickerFragment. They keep the values of the last instance that set them. selectedDate,
     * minDate and maxDate are strings passed to DateUtils.toMillis. The picker also parses
     * selectedDate as day at 0..1, a three-character month at 3..5 handled by
     * DateUtils.getMonthNumber, and year at 7..10.
     */
    private static String fragmentName;
    private static String title;
    private static String selectedDate;
    private static String selectedDateAction;
    private static String maxDate;
    private static String minDate;
    private String schemeCode;
    private String amcCode;
    private String transactionType;
    /**
     * Set by validateDate from DateUtils.convertInputDate; it is both the value returned to the
     * caller and the date sent for schedule validation.
     */
    private String validatedDate;
    /**
     * Trimmed raw text of the field, as typed under the mask, saved by validateDate.
     */
    private String dateText;

    /**
     * Acts only on the calendar action and only on the "schedule_transaction_validation_result"
     * tag that submitScheduledTransaction gives its ServiceCaller. A positive status returns the
     * validatedDate from that submit; any other status shows the broadcast's "message" extra. It
     * is registered only on the schedule screens.
     */
    private BroadcastReceiver calendarResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String resultStatusCode = intent.getStringExtra("service_status_code");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION")) {
                if (TextUtils.equals(resultStatusCode, "service_positive_result")) {
                    String result = intent.getStringExtra("service_result");
                    if (TextUtils.equals(result, "schedule_transaction_validation_result")) {
                        returnResult(validatedDate);
                    }
                } else {
                    String result = intent.getStringExtra("service_result");
                    String reason = intent.getStringExtra("message");
                    if (TextUtils.equals(result, "schedule_transaction_validation_result")) {
                        showError(dateInputLayout, reason);
                    }
                }
            }
        }
    };

    /**
     * The error is shown both on the TextInputLayout and in the separate error TextView below it.
     */
    private void showError(TextInputLayout input, String message) {
        input.setErrorEnabled(true);
        input.setError(message);
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(message);
    }

    /**
     * Calendar arithmetic in the default time zone carries over month ends; for example 15 January
     * plus 30 days gives 14 February.
     */
    private static long addThirtyDays(long then) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(then);
        cal.add(Calendar.DATE, 30);
        return cal.getTimeInMillis();
    }

    /**
     * The watcher gets the clear icon, input layout and error view along with the field. It has to
     * be attached after initViews has found those views.
     */
    private void attachDateMask(String dateMask) {
        DateMaskFormatter dateMaskFormatter = new DateMaskFormatter(dateMask);
        dateEditText.addTextChangedListener(new DateMaskWatcher(dateMaskFormatter, dateEditText, context, clearIcon, dateInputLayout, errorMessage));
    }

    /**
     * The action is sent back with the date so the caller can tell which of its fields the date
     * belongs to. finish() then closes this activity.
     */
    private void returnResult(String date) {
        Intent intent = new Intent();
        intent.putExtra("selected_date", date);
        intent.putExtra("selected_date_action", selectedDateAction);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * True only for the eight SIP/ISIP/STP/SWP start and end actions. submitDate and the picker
     * use it to keep plan dates apart from other entries, where the date-of-birth and minor checks
     * apply.
     */
    private static boolean isDateField(String selectedDateAction) {
        return  TextUtils.equals(selectedDateAction, "isip_start_date") ||
                TextUtils.equals(selectedDateAction, "isip_end_date") ||
                TextUtils.equals(selectedDateAction, "sip_start_date") ||
                TextUtils.equals(selectedDateAction, "sip_end_date") ||
                TextUtils.equals(selectedDateAction, "stp_start_date") ||
                TextUtils.equals(selectedDateAction, "stp_end_date") ||
                TextUtils.equals(selectedDateAction, "swp_start_date") ||
                TextUtils.equals(selectedDateAction, "swp_end_date");
    }

    /**
     * Everything runs inside one try; an exception is printed and the rest of the setup, including
     * the title and the date mask, is skipped.
     */
    private void initViews() {
        try {
            TextView titleTv = (TextView) findViewById(R.id.title_tv);

            dateInputLayout = (TextInputLayout)findViewById(R.id.date_til);
            dateEditText = (EditText)findViewById(R.id.date_et);
            clearIcon = (ImageView)findViewById(R.id.clear_iv);
            errorMessage = (TextView) findViewById(R.id.error_message_tv);

            RelativeLayout closeButtonLayout = (RelativeLayout)findViewById(R.id.close_layout);
            RelativeLayout datePickerLayout = (RelativeLayout)findViewById(R.id.date_picker_layout);
            RelativeLayout dateControlButtonLayout = (RelativeLayout)findViewById(R.id.date_control_button_layout);
            RelativeLayout scheduleLaterButtonLayout = (RelativeLayout)findViewById(R.id.schedule_later_button_layout);

            Button submitButton = (Button)findViewById(R.id.submit_btn);

            Button scheduleNowButton = (Button)findViewById(R.id.submit_button);
            Button scheduleLaterCancelButton = (Button)findViewById(R.id.cancel_button);

            closeButtonLayout.setOnClickListener(this);
            datePickerLayout.setOnClickListener(this);
            submitButton.setOnClickListener(this);

            scheduleNowButton.setOnClickListener(this);
            scheduleLaterCancelButton.setOnClickListener(this);

            clearIcon.setOnClickListener(this);

            // Three screen groups decide which button row shows. IMF, SF, and RF with
            // "scheduled_transaction" get the schedule row, scheme details, minDate and the
            // receiver. INF, PNINF, SIPF, STPF, SWPF, TSF and SS get the submit row with minDate
            // and maxDate. Any other name, for example COTMF or nominee_dialog, reads no bounds
            // and leaves both rows as the layout defines them.
            if (getIntent() != null) {
                selectedDateAction = getIntent().getStringExtra("selected_date_action");
                title = getIntent().getStringExtra("title");
                selectedDate = getIntent().getStringExtra("selected_date");
                fragmentName = getIntent().getStringExtra("fragment_name");
                if(TextUtils.equals(fragmentName, "IMF") ||
                    TextUtils.equals(fragmentName, "SF")) {
                    dateControlButtonLayout.setVisibility(View.GONE);
                    scheduleLaterButtonLayout.setVisibility(View.VISIBLE);
                    amcCode = getIntent().getStringExtra("amc code");
                    schemeCode = getIntent().getStringExtra("scheme_code");
                    transactionType = getIntent().getStringExtra("transaction_type");
                    minDate = getIntent().getStringExtra("selected_min_date");
                    // The flag parameter exists from API 33; RECEIVER_NOT_EXPORTED keeps
                    // broadcasts from other apps away from this receiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(calendarResultReceiver, new IntentFilter("com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION"), Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(calendarResultReceiver, new IntentFilter("com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION"));
                    }
                } else if(TextUtils.equals(fragmentName, "INF") ||
                        TextUtils.equals(fragmentName, "PNINF") ||
                        TextUtils.equals(fragmentName, "SIPF") ||
                        TextUtils.equals(fragmentName, "STPF") ||
                        TextUtils.equals(fragmentName, "SWPF") ||
                        TextUtils.equals(fragmentName, "TSF") ||
                        TextUtils.equals(fragmentName, "SS")) {
                    dateControlButtonLayout.setVisibility(View.VISIBLE);
                    scheduleLaterButtonLayout.setVisibility(View.GONE);
                    minDate = getIntent().getStringExtra("selected_min_date");
                    maxDate = getIntent().getStringExtra("selected_max_date");
                } else if(TextUtils.equals(fragmentName, "RF") && TextUtils.equals(selectedDateAction, "scheduled_transaction")) {
                    dateControlButtonLayout.setVisibility(View.GONE);
                    scheduleLaterButtonLayout.setVisibility(View.VISIBLE);
                    amcCode = getIntent().getStringExtra("amc code");
                    schemeCode = getIntent().getStringExtra("scheme_code");
                    transactionType = getIntent().getStringExtra("transaction_type");
                    minDate = getIntent().getStringExtra("selected_min_date");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(calendarResultReceiver, new IntentFilter("com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION"), Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(calendarResultReceiver, new IntentFilter("com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION"));
                    }
                }

                // Asterisks are removed from the title, so "Start Date*" is shown as "Start Date".
                if (!AppUtils.isEmpty(title)) {
                    if(title.contains("*")){
                        title = title.replace("*", "");
                    }
                }
            }

            titleTv.setText(title);
            // The mask yields ten characters, dd-MM-yyyy, which is the length and layout
            // validateDate parses.
            attachDateMask("##-##-####");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment holds no arguments; it reads the static fields when it builds its dialog.
     */
    private void showDatePicker() {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Used only from submit_button. After basic validation, a date on or after minDate is sent to
     * the /GetDetails request as "#$#"-separated fields, with four "%20" placeholders before the
     * transaction type. The answer arrives later through calendarResultReceiver, which matches on
     * the action and result tag passed to ServiceCaller. A date before minDate gets an error shown
     * here.
     */
    private void submitScheduledTransaction() {
        if(validateDate()) {
            if(TextUtils.equals(fragmentName, "IMF") ||
                    TextUtils.equals(fragmentName, "SF") ||
                    (TextUtils.equals(fragmentName, "RF") &&
                            TextUtils.equals(selectedDateAction, "scheduled_transaction"))) {
                if (DateUtils.toMillis(validatedDate) >= DateUtils.toMillis(minDate)) {
                    String queryParams = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "PRESET_VALIDATION" + "#$#" + validatedDate + "#$#" + schemeCode + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + transactionType;
                    ServiceCaller serviceCaller = new ServiceCaller(this, "com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION", "schedule_transaction_validation_result");
                    serviceCaller.callService(AppUtils.buildRequestUrl("/GetDetails", queryParams));
                } else {
                    showError(dateInputLayout, "Entered Date should be greater than or equal to " + DateUtils.formatDisplayDate(minDate));
                }
            }
        }
    }

    /**
     * Hides the keyboard, then rejects empty text and any length other than 10. As a side effect
     * it sets dateText and validatedDate, and validatedDate is set before the range checks, so it
     * changes even when the date is rejected. The fixed substrings assume the mask has put digits
     * at positions 0-1, 3-4 and 6-9; parseInt throws if not.
     */
    private boolean validateDate() {
        boolean result = false;

        AppUtils.hideKeyboard(context, dateEditText);

        dateText = dateEditText.getText().toString().trim();
        if(AppUtils.isEmpty(dateText)) {
            showError(dateInputLayout, "Enter/Select the Date");
        } else if(dateText.length() != 10) {
            showError(dateInputLayout, "Enter Valid Date");
        } else {
            validatedDate = DateUtils.convertInputDate(dateText);
            // Example: "07-11-2023" gives day 7, month 11, year 2023.
            int day = Integer.parseInt(dateText.substring(0, 2));
            int month = Integer.parseInt(dateText.substring(3, 5));
            int year = Integer.parseInt(dateText.substring(6, 10));
            Calendar calendar = Calendar.getInstance();
            // The day is set to 1 before month and year, so the calendar lands inside the target
            // month and getActualMaximum gives that month's length.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.YEAR, year);
            if(day < 1 || month < 1 || day > 31 || month > 12 || year < 1900) {
                showError(dateInputLayout, "Enter Valid Date");
            } else if(day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                showError(dateInputLayout, "Enter Valid Date");
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Used by submit_btn. After validateDate, the first matching rule shows an error; if none
     * matches, the date is returned. With no selectedDate, only the SS and TSF upper-bound rules
     * and the SS rta_end_date rule apply. With a selectedDate, the DOB, minor, COTMF, SIP-family,
     * SS and TSF rules are tried in order.
     */
    private void submitDate() {
        if(validateDate()) {
            if(AppUtils.isEmpty(selectedDate)) {
                if(TextUtils.equals(fragmentName, "SS") &&
                        (DateUtils.toMillis(validatedDate) > DateUtils.toMillis(maxDate))) {
                    showError(dateInputLayout, "Selected Date should be lesser than or equal to the Current Date.");
                } else if(TextUtils.equals(fragmentName, "SS") &&
                        (DateUtils.toMillis(selectedDate) > DateUtils.toMillis(validatedDate)) &&
                        TextUtils.equals(selectedDateAction, "rta_end_date")) {
                    showError(dateInputLayout, "Entered Date should be greater than " + DateUtils.formatDisplayDate(selectedDate));
                } else if(TextUtils.equals(fragmentName, "TSF") &&
                        (DateUtils.toMillis(validatedDate) > DateUtils.toMillis(maxDate))) {
                    showError(dateInputLayout, "Entered Date should not be greater than " + DateUtils.formatDisplayDate(maxDate));
                } else {
                    returnResult(validatedDate);
                }
            } else if((TextUtils.equals(fragmentName, "INF") ||
                    TextUtils.equals(fragmentName, "nominee_dialog")) &&
                    DateUtils.isInvalidDob(DateUtils.convertInputDate(dateText)) &&
                    !isDateField(selectedDateAction)) {
                showError(dateInputLayout, "Invalid DOB");
            } else if(TextUtils.equals(fragmentName, "INF") &&
                        DateUtils.isMinor(DateUtils.convertInputDate(dateText)) &&
                        !isDateField(selectedDateAction)) {
                showError(dateInputLayout, getMinorErrorMessage());
            } else if(TextUtils.equals(fragmentName, "COTMF") &&
                    (DateUtils.toMillis(selectedDate) > DateUtils.toMillis(validatedDate))) {
                showError(dateInputLayout, "Entered Date should be greater than " + DateUtils.formatDisplayDate(selectedDate));
            } else if((TextUtils.equals(fragmentName, "SIPF") ||
                    TextUtils.equals(fragmentName, "STPF") ||
                    TextUtils.equals(fragmentName, "SWPF")) &&
                    (DateUtils.toMillis(minDate) > DateUtils.toMillis(validatedDate) ||
                    (selectedDateAction != null && selectedDateAction.endsWith("_start_date") &&
                    DateUtils.toMillis(validatedDate) > DateUtils.toMillis(maxDate))) &&
                    !isDateInRange()) {
                showError(dateInputLayout, getSipErrorMessage());
            } else if(TextUtils.equals(fragmentName, "SS") &&
                    (DateUtils.toMillis(validatedDate) > DateUtils.toMillis(maxDate))) {
                showError(dateInputLayout, "Selected Date should be lesser than or equal to the Current Date.");
            } else if(TextUtils.equals(fragmentName, "SS") &&
                    (DateUtils.toMillis(selectedDate) > DateUtils.toMillis(validatedDate)) &&
                    TextUtils.equals(selectedDateAction, "rta_end_date")) {
                showError(dateInputLayout, "Entered Date should be greater than " + DateUtils.formatDisplayDate(selectedDate));
            } else if(TextUtils.equals(fragmentName, "TSF") &&
                    (DateUtils.toMillis(validatedDate) < DateUtils.toMillis(selectedDate))) {
                showError(dateInputLayout, "Entered Date should be greater than or equal to " + DateUtils.formatDisplayDate(selectedDate));
            } else if(TextUtils.equals(fragmentName, "TSF") &&
                    (DateUtils.toMillis(validatedDate) > DateUtils.toMillis(maxDate))) {
                showError(dateInputLayout, "Entered Date should not be greater than " + DateUtils.formatDisplayDate(maxDate));
            } else {
                returnResult(validatedDate);
            }
        }
    }

    /**
     * Default wording is for the investor; the joint holder 1 and 2 actions get their own text.
     */
    private String getMinorErrorMessage() {
        String errorMessage = "Investor should not be minor.";

        if(TextUtils.equals(selectedDateAction, "joint_holder_pan_detail1")) {
            errorMessage = "Joint holder 1 should not be minor";
        } else if(TextUtils.equals(selectedDateAction, "joint_holder_pan_detail2")) {
            errorMessage = "Joint holder 2 should not be minor";
        }

        return errorMessage;
    }

    /**
     * The field is read and converted again rather than using validatedDate, giving the same value
     * after validateDate. The lower bound is selectedDate, not minDate, and both ends are
     * inclusive.
     */
    private boolean isDateInRange() {
        long validatedDateInLong = DateUtils.toMillis(DateUtils.convertInputDate(dateEditText.getText().toString().trim()));

        long minDateInLong = DateUtils.toMillis(selectedDate);
        long maxDateInLong = DateUtils.toMillis(maxDate);

        return (validatedDateInLong >= minDateInLong) && (validatedDateInLong <= maxDateInLong);
    }

    /**
     * STPF and SWPF get their own wording; SIPF and any other name use the SIP message.
     */
    private String getSipErrorMessage() {
        String message = "Selected SIP Start Date is not allowed for this scheme";

        if(TextUtils.equals(fragmentName, "STPF")) {
            message = "Selected STP Start Date is not allowed for this scheme";
        } else if(TextUtils.equals(fragmentName, "SWPF")) {
            message = "Selected SWP Start Date is not allowed for this scheme";
        }

        return message;
    }

    /**
     * The picker opens on today's date unless a branch below moves it, and its bounds come from
     * the activity's statics. The first matching branch sets them: COTMF by action code, the
     * investor and plan screens by isDateField, SS, TSF, and the schedule screens.
     */
    public static class DatePickerFragment extends DialogFragment
                                            implements DatePickerDialog.OnDateSetListener {

        @TargetApi(11)
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            // For action "111" the lower bound is the current time less one second; for "112" it
            // is selectedDate.
            if((TextUtils.equals(fragmentName, "COTMF")) &&
                    TextUtils.equals(selectedDateAction, "111")) {
                //Min Date should be Today
                if (Build.VERSION.SDK_INT >= 11) {
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                }
            } else if((TextUtils.equals(fragmentName, "COTMF")) && TextUtils.equals(selectedDateAction, "112")) {
                //Min Date should be the selected date
                if (Build.VERSION.SDK_INT >= 11) {
                    datePickerDialog.getDatePicker().setMinDate(DateUtils.toMillis(selectedDate));
                }
            } else if((TextUtils.equals(fragmentName, "INF")) ||
                    (TextUtils.equals(fragmentName, "PNINF")) ||
                    (TextUtils.equals(fragmentName, "nominee_dialog")) ||
                    TextUtils.equals(fragmentName, "SIPF") ||
                    TextUtils.equals(fragmentName, "STPF") ||
                    TextUtils.equals(fragmentName, "SWPF")) {
                // For plan dates the picker opens on selectedDate with minDate as the lower bound,
                // and start dates are also capped at maxDate. For other actions, such as a date of
                // birth, the picker opens on today and nothing after selectedDate can be picked.
                if (isDateField(selectedDateAction)) {
                    int day1 = Integer.parseInt(DateControlActivity.selectedDate.substring(0, 2));
                    int month1 = DateUtils.getMonthNumber(DateControlActivity.selectedDate.substring(3, 6)) - 1;
                    int year1 = Integer.parseInt(DateControlActivity.selectedDate.substring(7, 11));
                    datePickerDialog.getDatePicker().updateDate(year1, month1, day1);
                    datePickerDialog.getDatePicker().setMinDate(DateUtils.toMillis(minDate));

                    if(TextUtils.equals(DateControlActivity.selectedDateAction, "isip_start_date") ||
                            TextUtils.equals(DateControlActivity.selectedDateAction, "sip_start_date") ||
                            TextUtils.equals(DateControlActivity.selectedDateAction, "sip_start_date") ||
                            TextUtils.equals(DateControlActivity.selectedDateAction, "stp_start_date") ||
                            TextUtils.equals(DateControlActivity.selectedDateAction, "swp_start_date")) {
                        datePickerDialog.getDatePicker().setMaxDate(DateUtils.toMillis(maxDate));
                    }
                } else {
                    //Max Date should be the selected date
                    datePickerDialog.getDatePicker().setMaxDate((DateUtils.toMillis(DateControlActivity.selectedDate)));
                }
            } else if(TextUtils.equals(fragmentName, "SS")) {
                // An empty selectedDate is replaced with today in the shared static, so a later
                // submitDate in this activity takes its non-empty branch.
                if(AppUtils.isEmpty(selectedDate)) {
                    selectedDate = DateUtils.getCurrentDate();
                }
                int day1 = Integer.parseInt(selectedDate.substring(0, 2));
                int month1 = DateUtils.getMonthNumber(selectedDate.substring(3, 6)) - 1;
                int year1 = Integer.parseInt(selectedDate.substring(7, 11));
                if (Build.VERSION.SDK_INT >= 11) {
                    // All three SS actions open on selectedDate; only rta_end_date also blocks
                    // dates before it. maxDate caps every SS action.
                    if(TextUtils.equals(selectedDateAction, "rta_current_date")) {
                        datePickerDialog.getDatePicker().updateDate(year1, month1, day1);
                    } else if(TextUtils.equals(selectedDateAction, "rta_start_date")) {
                        datePickerDialog.getDatePicker().updateDate(year1, month1, day1);
                    } else if(TextUtils.equals(selectedDateAction, "rta_end_date")) {
                        datePickerDialog.getDatePicker().updateDate(year1, month1, day1);
                        datePickerDialog.getDatePicker().setMinDate((DateUtils.toMillis(selectedDate)));
                    }
                    datePickerDialog.getDatePicker().setMaxDate(DateUtils.toMillis(maxDate));
                }
            } else if(TextUtils.equals(fragmentName, "TSF")) {
                if(TextUtils.equals(selectedDateAction, "transaction_summary_start_date")) {
                    //Max Date should be the given max date
                    if (Build.VERSION.SDK_INT >= 11) {
                        datePickerDialog.getDatePicker().setMaxDate(DateUtils.toMillis(maxDate));
                    }
                } else if(TextUtils.equals(selectedDateAction, "transaction_summary_to_date")) {
                    // The end date must fall within 30 days after the start date and not after
                    // maxDate. Example: start 01-Mar gives 31-Mar; with maxDate 20-Mar the cap
                    // becomes 20-Mar. The local maxDate hides the static one, so the static is
                    // named through the class.
                    datePickerDialog.getDatePicker().setMinDate(DateUtils.toMillis(selectedDate));
                    long maxDate = DateControlActivity.addThirtyDays(DateUtils.toMillis(selectedDate));
                    if(maxDate <= DateUtils.toMillis(DateControlActivity.maxDate)) {
                        datePickerDialog.getDatePicker().setMaxDate(maxDate);
                    } else {
                        datePickerDialog.getDatePicker().setMaxDate(DateUtils.toMillis(DateControlActivity.maxDate));
                    }
                }
            } else if(TextUtils.equals(fragmentName, "IMF") ||
                    TextUtils.equals(fragmentName, "SF") ||
                    (TextUtils.equals(fragmentName, "RF") &&
                            TextUtils.equals(selectedDateAction, "scheduled_transaction"))) {
                // Scheduling screens only set a lower bound of minDate; there is no upper bound.
                datePickerDialog.getDatePicker().setMinDate((DateUtils.toMillis(DateControlActivity.minDate)));
            }

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = "";
            try {
                month = month + 1;
                if (Integer.toString(day).length() < 2 && Integer.toString(month).length() < 2) {
                    date = "0" + day + "-0" + month + "-" + year;
                } else if (Integer.toString(day).length() < 2) {
                    date = "0" + day + "-" + month + "-" + year;
                } else if (Integer.toString(month).length() < 2) {
                    date = day + "-0" + month + "-" + year;
                } else {
                    date = day + "-" + month + "-" + year;
                }

                dateEditText.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // There are two submit paths: submit_btn for plain date entry and submit_button for
        // schedule validation. Close and cancel finish without setting a result, so the caller
        // gets RESULT_CANCELED.
        switch(view.getId()) {
            case R.id.close_layout:
                finish();
                break;
            case R.id.date_picker_layout:
                showDatePicker();
                break;
            case R.id.submit_btn:
                submitDate();
                break;
            // Clearing empties the field, puts the cursor at the start and hides the clear icon.
            case R.id.clear_iv:
                dateEditText.setText("");
                dateEditText.setSelection(0);
                clearIcon.setVisibility(View.GONE);
                break;
            case R.id.submit_button:
                submitScheduledTransaction();
                break;
            case R.id.cancel_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set the main layout of the activity
        setContentView(R.layout.fragment_date_control_layout);

        // context is set before initViews, because attachDateMask and validateDate both use it.
        context = this;

        initViews();

        // Keeps a tap outside the window from closing the activity. The call is made only when
        // both the stored API level and the running SDK are at least 11.
        if (CamsApplication.getApiLevel() >= 11) {
            if (Build.VERSION.SDK_INT >= 11)
                setFinishOnTouchOutside(false);
        }
    }
}
