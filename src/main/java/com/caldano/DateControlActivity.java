/*
 * Collects one date from the user and returns it to the caller with RESULT_OK. The date is either
 * typed through a dd-MM-yyyy mask or picked from a DatePickerDialog, and it is checked against
 * rules chosen by the "fragment_name" and "selected_date_action" extras. bindViews copies the
 * extras into static fields, so the static nested DatePickerFragment can apply the same bounds
 * when it builds the picker. validateDate checks the text and fills formattedDate, and submitDate
 * then runs a first-match chain of per-screen rules. For the scheduled-transaction screens,
 * submitPresetValidation instead starts a server check, and the registered receiver returns the
 * date or shows the server message when the reply is broadcast.
 */
package com.caldano;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.tasks.ScheduleTransactionTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.mask.MaskFormatter;
import com.caldano.utils.mask.MaskTextWatcher;

import java.util.Calendar;
import java.util.Objects;

public class DateControlActivity extends AppCompatActivity implements View.OnClickListener {


    public TextInputLayout dateInputLayout;
    private TextView errorMessageView;

    private ImageView clearIcon;
    /**
     * Static, like the other static fields here, so that DatePickerFragment can read the caller's
     * settings; it is a static nested class with no reference to the activity. These fields hold
     * the values of the most recently created instance.
     */
    private static String selectedDateAction;
    private static String title;
    private static String fragmentName;
    private static String maxDate;
    private static String minDate;
    /**
     * Read only for the INF screen, then passed to AppUtils.isTypeHUFJuris, which decides whether
     * the under-18 check in submitDate applies.
     */
    private String srNo;

    private Context context;
    /**
     * Trimmed raw input from the last validateDate call. The conversion of this text by
     * DateUtils.toMonthNameDate goes into formattedDate, which is the value returned, including
     * later from the broadcast receiver.
     */
    private String dateText;
    private String formattedDate;

    private static String selectedDate;
    private String schemeCode;
    private String transactionType;
    private String amcCode;
    private LocalBroadcastManager broadcastManager;

    /**
     * Static so that DatePickerFragment.onDateSet can write the picked date straight into it.
     */
    private static EditText dateField;


    /**
     * Shows the message both as the TextInputLayout error and in the separate error text view, so
     * callers need only this one call.
     */
    private void showError(TextInputLayout inputLayout, String msg) {
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(msg);
        errorMessageView.setVisibility(View.VISIBLE);
        errorMessageView.setText(msg);
    }

    /**
     * Calendar.add rolls over month and year, so the 15th of a 31-day month plus 30 days lands on
     * the 14th of the next month. Used for the upper bound of the transaction summary to-date.
     */
    private static long addThirtyDays(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.add(Calendar.DATE, 30);
        return calendar.getTimeInMillis();
    }

    /**
     * Matches the eight start and end date actions of the SIP, ISIP, STP and SWP screens. The
     * future-date and under-18 checks in submitDate are skipped for these, and the picker gives
     * them a minDate floor instead of a selectedDate ceiling.
     */
    private static boolean isSipDateField(String action) {
        return TextUtils.equals(action, "isip_start_date") ||
                TextUtils.equals(action, "isip_end_date") ||
                TextUtils.equals(action, "sip_start_date") ||
                TextUtils.equals(action, "sip_end_date") ||
                TextUtils.equals(action, "stp_start_date") ||
                TextUtils.equals(action, "stp_end_date") ||
                TextUtils.equals(action, "swp_start_date") ||
                TextUtils.equals(action, "swp_end_date");
    }

    /**
     * Hands back both the date and the action that asked for it, so one caller can tell several
     * date fields apart, then closes this screen.
     */
    private void returnSelectedDate(String date) {
        Intent intent = new Intent();
        intent.putExtra("selected_date", date);
        intent.putExtra("selected_date_action", selectedDateAction);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The watcher is given the clear icon and both error views as well as the field it formats.
     */
    private void applyDateMask(String mask) {
        MaskFormatter formatter = new MaskFormatter(mask);
        dateField.addTextChangedListener(
                new MaskTextWatcher(formatter, dateField, context, clearIcon, dateInputLayout, errorMessageView));
    }

    /**
     * Returns false after showing an error for empty input, for input that is not exactly 10
     * characters, or for a day and month that do not form a real date. formattedDate is set once
     * the length check passes, so callers should rely on it only after a true result. The fixed
     * substrings assume the masked dd-MM-yyyy layout.
     */
    private boolean validateDate() {
        AppUtils.hideKeyboard(context, dateField);

        dateText = dateField.getText().toString().trim();

        if (AppUtils.isEmpty(dateText)) {
            showError(dateInputLayout, "Enter / select the date.");
            return false;
        } else if (dateText.length() != 10) {
            showError(dateInputLayout, "Enter a valid date.");
            return false;
        } else {
            formattedDate = DateUtils.toMonthNameDate(dateText);
        }

        int day = Integer.parseInt(dateText.substring(0, 2));
        int month = Integer.parseInt(dateText.substring(3, 5));
        int year = Integer.parseInt(dateText.substring(6, 10));

        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the month, so a current day of 29 to 31 cannot overflow into
        // the next month when the month changes. Otherwise getActualMaximum below would look at
        // the wrong month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);

        // Day and month must lie in 1..31 and 1..12, and the year must be 1900 or later.
        if (day < 1 || month < 1 || day > 31 || month > 12 || year < 1900) {
            showError(dateInputLayout, "Enter Valid Date");
            return false;
        }

        // getActualMaximum gives the length of that month in that year. Day 29 with month 02
        // passes only in leap years, and day 31 with month 04 always fails.
        if (day > calendar.getActualMaximum(Calendar.DATE)) {
            showError(dateInputLayout, "Enter Valid Date");
            return false;
        }

        return true;
    }

    /**
     * Picks the minor-age error text by which field asked. The two joint holder actions get their
     * own text, and any other action gets the investor text.
     */
    private String jointHolderMinorMessage() {
        if (TextUtils.equals(selectedDateAction, "joint_holder_pan_detail1"))
            return "Joint holder 1 should not be minor";

        if (TextUtils.equals(selectedDateAction, "joint_holder_pan_detail2"))
            return "Joint holder 2 should not be minor";

        return "Investor should not be minor.";
    }

    /**
     * Picks the wording for a rejected start date by screen. STPF and SWPF get their own text;
     * every other screen gets the SIP text.
     */
    private String sipStartDateMessage() {
        if (TextUtils.equals(fragmentName, "STPF"))
            return "Selected STP Start Date is not allowed for this scheme";

        if (TextUtils.equals(fragmentName, "SWPF"))
            return "Selected SWP Start Date is not allowed for this scheme";

        return "Selected SIP start date is not allowed for this scheme.";
    }

    /**
     * Wires views and click handlers, registers the result receiver, then copies the intent extras
     * into fields. Everything runs inside one try block, so an exception at any step prints the
     * stack trace and skips every later step, including the title and the date mask.
     */
    private void bindViews() {
        try {
            TextView title_tv = findViewById(R.id.title_tv);

            dateInputLayout = findViewById(R.id.date_til);
            dateField = findViewById(R.id.date_et);

            clearIcon = findViewById(R.id.clear_iv);

            errorMessageView = findViewById(R.id.error_message_tv);

            RelativeLayout closeLayout = findViewById(R.id.close_layout);
            RelativeLayout datePickerLayout = findViewById(R.id.date_picker_layout);
            RelativeLayout calendarButtonLayout = findViewById(R.id.date_control_button_layout);
            RelativeLayout scheduledButtonLayout = findViewById(R.id.schedule_later_button_layout);
            Button submitBtn = findViewById(R.id.submit_btn);
            Button submitBtnLayout = findViewById(R.id.submit_button);
            Button cancelBtnLayout = findViewById(R.id.cancel_button);


            closeLayout.setOnClickListener(this);
            datePickerLayout.setOnClickListener(this);
            submitBtn.setOnClickListener(this);
            submitBtnLayout.setOnClickListener(this);
            cancelBtnLayout.setOnClickListener(this);
            clearIcon.setOnClickListener(this);

            // Registered here and released in onDestroy. It receives the outcome of the
            // ScheduleTransactionTask started in submitPresetValidation, which is given the same
            // action string.
            broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION"));


            if (getIntent() != null) {
                selectedDateAction = getIntent().getStringExtra("selected_date_action");
                title = getIntent().getStringExtra("title");
                selectedDate = getIntent().getStringExtra("selected_date");
                fragmentName = getIntent().getStringExtra("fragment_name");

                // The scheduled-transaction screens (IMF, SF, and RF only with the
                // scheduled_transaction action) show the schedule-later buttons. They read the
                // AMC, scheme and transaction type for the server request, plus the lower bound
                // minDate. The same three-part condition appears in submitPresetValidation and in
                // the picker, so all three must change together.
                if (TextUtils.equals(fragmentName, "IMF") ||
                        TextUtils.equals(fragmentName, "SF") ||
                        (TextUtils.equals(fragmentName, "RF") && TextUtils.equals(selectedDateAction, "scheduled_transaction"))) {

                    calendarButtonLayout.setVisibility(View.GONE);
                    scheduledButtonLayout.setVisibility(View.VISIBLE);

                    amcCode = getIntent().getStringExtra("amc code");
                    schemeCode = getIntent().getStringExtra("scheme_code");
                    transactionType = getIntent().getStringExtra("transaction_type");
                    minDate = getIntent().getStringExtra("selected_min_date");

                } else if (TextUtils.equals(fragmentName, "INF") ||
                        TextUtils.equals(fragmentName, "PNINF") ||
                        TextUtils.equals(fragmentName, "SIPF") ||
                        TextUtils.equals(fragmentName, "STPF") ||
                        TextUtils.equals(fragmentName, "SWPF") ||
                        TextUtils.equals(fragmentName, "TSF") ||
                        TextUtils.equals(fragmentName, "fatca_update_fragment") ||
                        TextUtils.equals(fragmentName, "SS")
                ) {

                    // Shown for INF, PNINF, SIPF, STPF, SWPF, TSF, fatca_update_fragment and SS,
                    // which take both bounds from the extras. For any other screen name, neither
                    // layout's visibility is changed here, and minDate and maxDate keep whatever
                    // the static fields last held.
                    showCalendarButtons(calendarButtonLayout,scheduledButtonLayout);

                    if (TextUtils.equals(fragmentName, "INF")) {
                        srNo = getIntent().getStringExtra("Sr_No");
                    }
                    minDate = getIntent().getStringExtra("selected_min_date");
                    maxDate = getIntent().getStringExtra("selected_max_date");

                }

                // Asterisks are stripped, so a label such as "Start Date*" is shown without the
                // marker.
                if (!AppUtils.isEmpty(title) && title.contains("*")) {
                    title = title.replace("*", "");
                }

            }

            title_tv.setText(title);
            // Keeps the field in the ten-character form that validateDate parses by fixed
            // positions.
            applyDateMask("##-##-####");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the calendar buttons and hides the schedule-later buttons.
     */
    private void showCalendarButtons(RelativeLayout calendarButtonLayout, RelativeLayout scheduledButtonLayout) {
        calendarButtonLayout.setVisibility(View.VISIBLE);
        scheduledButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Used only by the SIP, STP and SWP branch of submitDate. The lower bound is selectedDate, not
     * minDate, and the upper bound is maxDate, both inclusive. The typed text is converted the
     * same way as formattedDate before the milliseconds are compared.
     */
    private boolean isWithinRange() {
        String currentDate = DateUtils.toMonthNameDate(dateField.getText().toString().trim());
        long currentDateMillis = DateUtils.parseDateToMillis(currentDate);
        long minDateMillis = DateUtils.parseDateToMillis(selectedDate);
        long maxDateMillis = DateUtils.parseDateToMillis(maxDate);

        return currentDateMillis >= minDateMillis && currentDateMillis <= maxDateMillis;
    }


    /**
     * Submit path for the scheduled-transaction screens; for any other screen it validates and
     * then does nothing. A date on or after minDate starts an asynchronous server check, and the
     * screen stays open until resultReceiver handles the reply. An earlier date shows minDate in
     * numeric form.
     */
    private void submitPresetValidation() {
        if (!validateDate()) return;


        if (TextUtils.equals(fragmentName, "IMF") ||
                TextUtils.equals(fragmentName, "SF") ||
                (TextUtils.equals(fragmentName, "RF") && TextUtils.equals(selectedDateAction, "scheduled_transaction"))) {

            long formattedDateMillis = DateUtils.parseDateToMillis(formattedDate);
            long minDateMillis = DateUtils.parseDateToMillis(minDate);


            if (formattedDateMillis >= minDateMillis) {
                // Request fields are joined with the "#$#" delimiter
                String inputString = CamsApplication.getRequestUserId() + "#$#" +
                        CamsApplication.getRequestSessionId() + "#$#" +
                        amcCode + "#$#" +
                        "PRESET_VALIDATION" + "#$#" +
                        formattedDate + "#$#" +
                        schemeCode + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        transactionType;

                String argUrl = AppUtils.buildArgUrl("/GetDetails", inputString);

                // The task gets the receiver's action and the result tag that resultReceiver
                // matches on, which ties the reply back to this request.
                ScheduleTransactionTask task = new ScheduleTransactionTask(this, "com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION", "schedule_transaction_validation_result");
                task.executeParallel(argUrl);
            } else {
                showError(dateInputLayout, "Entered Date should be greater than or equal to " + DateUtils.toNumericDate(minDate));
            }

        }
    }


    /**
     * The picker only fills dateField through onDateSet; the date is still returned only after a
     * submit tap runs the checks.
     */
    private void showDatePicker() {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Submit path for the calendar screens. Branches are tried in order and the first match wins.
     * Each error branch shows a message and keeps the screen open; only the final else, or an
     * in-range SIP-family date, returns the date.
     */
    private void submitDate() {
        if (!validateDate()) return;

        if (!AppUtils.isEmpty(selectedDate)) {
            // For INF and nominee_dialog a future date is refused, unless the action is one of the
            // SIP-family dates.
            if ((TextUtils.equals(fragmentName, "INF") || TextUtils.equals(fragmentName, "nominee_dialog")) &&
                    DateUtils.isFutureDate(DateUtils.toMonthNameDate(dateText)) && !isSipDateField(selectedDateAction)) {
                showError(dateInputLayout, "Invalid DOB.");
            } else if (TextUtils.equals(fragmentName, "INF") && DateUtils.isUnder18(DateUtils.toMonthNameDate(dateText)) && !AppUtils.isTypeHUFJuris(srNo) && !isSipDateField(selectedDateAction)) {
                // Reached only for INF when the date makes the person under 18, isTypeHUFJuris
                // rejects the Sr_No, and the field is not a SIP-family date.
                showError(dateInputLayout, jointHolderMinorMessage());
            } else if (TextUtils.equals(fragmentName, "COTMF") && (DateUtils.parseDateToMillis(selectedDate) > DateUtils.parseDateToMillis(formattedDate))) {
                // COTMF accepts a date equal to selectedDate; only an earlier one is refused.
                showError(dateInputLayout, "Entered date should be greater than " + DateUtils.toNumericDate(selectedDate));
            }else if ((TextUtils.equals(fragmentName, "SIPF") || TextUtils.equals(fragmentName, "STPF") ||
                    TextUtils.equals(fragmentName, "SWPF")) && (DateUtils.parseDateToMillis(minDate) > DateUtils.parseDateToMillis(formattedDate) ||
                    (selectedDateAction != null && selectedDateAction.endsWith("_start_date") && DateUtils.parseDateToMillis(formattedDate) > DateUtils.parseDateToMillis(maxDate)))) {

                // Reached when the date is before minDate, or is a start date after maxDate; it is
                // still accepted if it lies within selectedDate..maxDate. Other dates on or after
                // minDate fall through to the final else.
                if (isWithinRange()) {
                    returnSelectedDate(formattedDate);
                } else {
                    showError(dateInputLayout, sipStartDateMessage());
                    return;
                }
            } else if (TextUtils.equals(fragmentName, "SS") && (DateUtils.parseDateToMillis(formattedDate) > DateUtils.parseDateToMillis(maxDate))) {
                showError(dateInputLayout, "Selected date should be lesser than or equal to the current date.");
            } else if (TextUtils.equals(fragmentName, "SS") && DateUtils.parseDateToMillis(selectedDate) > DateUtils.parseDateToMillis(formattedDate) && TextUtils.equals(selectedDateAction, "rta_end_date")) {
                // The selectedDate lower bound applies to SS only for the rta_end_date action.
                showError(dateInputLayout, "Entered date should be greater than " + DateUtils.toNumericDate(selectedDate));
            } else if (TextUtils.equals(fragmentName, "TSF") && DateUtils.parseDateToMillis(formattedDate) < DateUtils.parseDateToMillis(selectedDate)) {
                // TSF bounds are inclusive: a date equal to selectedDate or maxDate reaches the
                // final else and is returned.
                showError(dateInputLayout, "Entered date should be greater than or equal to " + DateUtils.toNumericDate(selectedDate));
            } else if (TextUtils.equals(fragmentName, "TSF") && DateUtils.parseDateToMillis(formattedDate) > DateUtils.parseDateToMillis(maxDate)) {
                showError(dateInputLayout, "Entered date should not be greater than " + DateUtils.toNumericDate(maxDate));
            } else {
                returnSelectedDate(formattedDate);
            }

        } else {

            // Same SS checks as above, and the TSF upper bound, but without the TSF lower bound.
            if (TextUtils.equals(fragmentName, "SS") && (DateUtils.parseDateToMillis(formattedDate) > DateUtils.parseDateToMillis(maxDate))) {
                showError(dateInputLayout, "Selected date should be lesser than or equal to the current date.");
            } else if (TextUtils.equals(fragmentName, "SS") && DateUtils.parseDateToMillis(selectedDate) > DateUtils.parseDateToMillis(formattedDate) && TextUtils.equals(selectedDateAction, "rta_end_date")) {
                showError(dateInputLayout, "Entered date should be greater than " + DateUtils.toNumericDate(selectedDate));
            } else if (TextUtils.equals(fragmentName, "TSF") && DateUtils.parseDateToMillis(formattedDate) > DateUtils.parseDateToMillis(maxDate)) {
                showError(dateInputLayout, "Entered date should not be greater than " + DateUtils.toNumericDate(maxDate));
            } else {
                returnSelectedDate(formattedDate);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close and cancel share one handler. submit_btn runs the calendar rules, and
        // submit_button runs the server-backed check.
        switch (v.getId()) {
            case R.id.close_layout:
            case R.id.cancel_button:
                finish();
                break;
            case R.id.date_picker_layout:
                showDatePicker();
                break;
            case R.id.submit_btn:
                submitDate();
                break;
            case R.id.submit_button:
                submitPresetValidation();
                break;
            case R.id.clear_iv:
                dateField.setText("");
                dateField.setSelection(0);
                clearIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_date_control_layout);

        context = this;

        // context must be set first, because applyDateMask passes it to the watcher.
        bindViews();

        // Taps outside the window no longer finish the activity, so the user leaves through the
        // close or cancel views or a successful submit.
        if (CamsApplication.getApiLevel() >= Build.VERSION_CODES.HONEYCOMB) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.setFinishOnTouchOutside(false);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Handles the reply for submitPresetValidation. A positive status with the validation result
     * tag returns formattedDate from the last validateDate call. Any other status with that tag
     * shows the server's message as the field error. Broadcasts with other tags are ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String intentAction = intent.getAction();
            String serviceStatusCode = intent.getStringExtra("service_status_code");

            if (TextUtils.equals(intentAction, "com.galvino.camsnewdesign.CALENDAR_RESULT_RECEIVER_ACTION")) {
                if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {

                    String serviceResult = intent.getStringExtra("service_result");

                    if (TextUtils.equals(serviceResult, "schedule_transaction_validation_result")) {
                        returnSelectedDate(formattedDate);
                    }
                } else {
                    String serviceResult = intent.getStringExtra("service_result");
                    final String message = intent.getStringExtra("message");

                    if (TextUtils.equals(serviceResult, "schedule_transaction_validation_result")) {
                        showError(dateInputLayout, message);
                    }
                }
            }
        }
    };

    /**
     * Builds the picker with per-screen bounds that mirror the submitDate rules, reading the
     * static fields set by the activity. The chosen date is written back to dateField as
     * dd-MM-yyyy text.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {


        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), this, year, month, day);

            // For COTMF with action 111, the minimum is set one second before the current time,
            // making today the earliest selectable day.
            if (TextUtils.equals(fragmentName, "COTMF") && TextUtils.equals(selectedDateAction, "111")) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return datePickerDialog;

                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            } else if (TextUtils.equals(fragmentName, "COTMF") && TextUtils.equals(selectedDateAction, "112")) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return datePickerDialog;

                // For COTMF with action 112, no date before selectedDate can be picked.
                datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(selectedDate));
            } else if (TextUtils.equals(fragmentName, "INF") || TextUtils.equals(fragmentName, "PNINF") ||
                    TextUtils.equals(fragmentName, "nominee_dialog") || TextUtils.equals(fragmentName, "SIPF") || TextUtils.equals(fragmentName, "STPF") ||
                    TextUtils.equals(fragmentName, "SWPF")) {


                // Non-SIP actions on these screens are capped at selectedDate.
                if (!isSipDateField(selectedDateAction)) {
                    datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(selectedDate));
                } else {
                    // Here selectedDate is read as a two-digit day, a three-character month token
                    // at positions 3 to 5, and a four-digit year at 7 to 10, unlike the dd-MM-yyyy
                    // text in dateField. The month number is reduced by one because DatePicker
                    // months are zero-based.
                    int selectedDay = Integer.parseInt(selectedDate.substring(0, 2));
                    int selectedMonth = DateUtils.getMonthNumber(selectedDate.substring(3, 6)) - 1;
                    int selectedYear = Integer.parseInt(selectedDate.substring(7, 11));

                    // SIP-family fields open on the previous choice and are floored at minDate.
                    // Only start-date actions also get maxDate as a ceiling.
                    datePickerDialog.getDatePicker().updateDate(selectedYear, selectedMonth, selectedDay);
                    datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(minDate));

                    if (TextUtils.equals(selectedDateAction, "isip_start_date")
                            || TextUtils.equals(selectedDateAction, "sip_start_date")
                            || TextUtils.equals(selectedDateAction, "sip_start_date")
                            || TextUtils.equals(selectedDateAction, "stp_start_date")
                            || TextUtils.equals(selectedDateAction, "swp_start_date")) {
                        datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxDate));
                    }
                }

            } else if (TextUtils.equals(fragmentName, "SS")) {

                // An empty selectedDate is replaced with today in the static field. It therefore
                // stays set for this activity, and a later submitDate takes its non-empty branch.
                if (AppUtils.isEmpty(selectedDate)) {
                    selectedDate = DateUtils.getCurrentDate();
                }

                int selectedDay = Integer.parseInt(selectedDate.substring(0, 2));
                int selectedMonth = DateUtils.getMonthNumber(selectedDate.substring(3, 6)) - 1;
                int selectedYear = Integer.parseInt(selectedDate.substring(7, 11));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return datePickerDialog;

                // Current and start actions only open on selectedDate; rta_end_date also cannot go
                // before it. Every SS action is capped at maxDate.
                if (TextUtils.equals(selectedDateAction, "rta_current_date") || TextUtils.equals(selectedDateAction, "rta_start_date")) {
                    datePickerDialog.getDatePicker().updateDate(selectedYear, selectedMonth, selectedDay);
                } else if (TextUtils.equals(selectedDateAction, "rta_end_date")) {
                    datePickerDialog.getDatePicker().updateDate(selectedYear, selectedMonth, selectedDay);
                    datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(selectedDate));
                }
                datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxDate));
            } else if (TextUtils.equals(fragmentName, "TSF")) {

                // The TSF start date has no floor and gets the maxDate ceiling at the end of this
                // branch. Any TSF action other than the start and to dates gets no bounds at all.
                if (TextUtils.equals(selectedDateAction, "transaction_summary_start_date")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return datePickerDialog;
                } else if (TextUtils.equals(selectedDateAction, "transaction_summary_to_date")) {
                    // The to-date window runs from selectedDate to 30 days after it, but never
                    // past maxDate. When the 30-day bound would exceed maxDate, the code falls
                    // through to the general maxDate ceiling below.
                    datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(selectedDate));

                    // This local shadows the static maxDate, which is why the next line uses the
                    // class-qualified name. Once this block ends, maxDate again means the static
                    // field.
                    long maxDate = addThirtyDays(DateUtils.parseDateToMillis(selectedDate));
                    if (maxDate <= DateUtils.parseDateToMillis(DateControlActivity.maxDate)) {
                        datePickerDialog.getDatePicker().setMaxDate(maxDate);
                        return datePickerDialog;
                    }
                } else {
                    return datePickerDialog;
                }

                datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxDate));
            } else if (TextUtils.equals(fragmentName, "IMF") || TextUtils.equals(fragmentName, "SF") ||
                    (TextUtils.equals(fragmentName, "RF") && TextUtils.equals(selectedDateAction, "scheduled_transaction"))) {

                // Matches the submitPresetValidation check, which also refuses dates before
                // minDate.
                datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(minDate));
            } else if (TextUtils.equals(fragmentName, "fatca_update_fragment")) {
                datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxDate));
            }


            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so the month is shifted before formatting.
            month = month + 1;
            String date = day + "-" + month + "-" + year;

            try {
                // Single-digit day and month are zero-padded, so day 5 of month 3 becomes 05-03
                // followed by the year. That is the ten-character form validateDate requires.
                if (Integer.toString(day).length() < 2 && Integer.toString(month).length() < 2) {
                    date = "0" + day + "-" + "0" + month + "-" + year;
                } else if (Integer.toString(day).length() < 2) {
                    date = "0" + day + "-" + month + "-" + year;
                } else if (Integer.toString(month).length() < 2) {
                    date = day + "-" + "0" + month + "-" + year;
                }

                dateField.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
