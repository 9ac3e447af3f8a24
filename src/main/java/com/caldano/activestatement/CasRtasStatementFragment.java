/*
 * Collects the options for a consolidated account statement request (statement type, period or
 * as-on date, PAN, folio listing and a password), checks them and sends them through a
 * StatementTask. onCreateView registers a local broadcast receiver, binds the views and fills the
 * spinners. When no PAN list is cached, it starts a PAN request whose result key,
 * statement_pan_result, the receiver handles. Spinner callbacks write the shared fields
 * statementTypeCode, dateRangeParam, selectedPeriod, selectedPan and folioListingCode, and
 * submitForm reads them. Date fields open DateControlActivity, and onActivityResult writes the
 * returned date into the field that the last date click stored in pickedDateField.
 */
package com.caldano.activestatement;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * Acts as click listener for the date fields and buttons and as item-selected listener for all
 * four spinners, so both callbacks dispatch on the view id.
 */
public class CasRtasStatementFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ScrollView scrollView;
    private LocalBroadcastManager broadcastManager;
    private ArrayList<String> statementTypes, periodItems, panList;
    private ArrayList<AMCDetailMsgResult> amcDetailResults;
    /**
     * selectedStatementType starts as an empty string, so submitForm reports a missing statement
     * until the statement-type handler stores a name for position 0 or 1.
     */
    private String selectedStatementType = "", selectedPeriod, dateRangeParam, selectedPan, dateAction;
    private Spinner statementTypeSpinner, periodSpinner, folioListingSpinner, panSpinner;
    private RelativeLayout periodLayout, todayDateLayout;
    private LinearLayout datePickerLayout;
    /**
     * pickedDateField is set by onClick just before the picker opens and is only written by
     * onActivityResult, so a result always lands in the last field clicked.
     */
    private EditText currentDateField, fromDateField, toDateField, pickedDateField;
    private MaterialEditText passwordField, confirmPasswordField;
    /**
     * statementTypeCode is SY for the as-on-date statement and CF, PF or SP from the period
     * spinner; folioListingCode is Y, N or YT and stays null until the folio spinner reports a
     * selection.
     */
    private String statementTypeCode, folioListingCode;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CasRtasStatementFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_casrtas_statements, container, false);

        // LocalBroadcastManager keeps one record per registerReceiver call, so unregistering first
        // stops a repeated onCreateView from registering the receiver twice and getting each
        // result twice.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.unregisterReceiver(resultReceiver);
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.CAS_ALL_RTAS_STATEMENT_RESULT_RECEIVER_ACTION"));

        // bindViews must run before populateForm, because populateForm sets adapters on the
        // spinner fields that bindViews assigns.
        bindViews(rootView);
        populateForm();

        return rootView;
    }


    private void bindViews(View parentView) {

        scrollView = parentView.findViewById(R.id.parent);
        statementTypeSpinner = parentView.findViewById(R.id.cas_rtas_select_statement_type_spinner);
        periodLayout = parentView.findViewById(R.id.cas_rtas_period_spinner_layout);
        periodSpinner = parentView.findViewById(R.id.cas_rtas_select_period_spinner);
        currentDateField = parentView.findViewById(R.id.cas_rts_current_date_et);
        fromDateField = parentView.findViewById(R.id.cas_rts_from_date_picker);
        toDateField = parentView.findViewById(R.id.cas_rts_to_date_picker);
        panSpinner = parentView.findViewById(R.id.casrtas_statement_pan_spinner);
        passwordField = parentView.findViewById(R.id.password_et);
        confirmPasswordField = parentView.findViewById(R.id.confirm_password_et);
        todayDateLayout = parentView.findViewById(R.id.cas_rtas_today_date_layout);
        datePickerLayout = parentView.findViewById(R.id.cas_rtas_date_picker_layout);
        Button submitButton = parentView.findViewById(R.id.submit_button);
        Button resetButton = parentView.findViewById(R.id.reset_button);

        // All four spinners share this fragment as listener, and onItemSelected tells them apart
        // by id.
        panSpinner.setOnItemSelectedListener(this);
        folioListingSpinner = parentView.findViewById(R.id.cas_rtas_folio_listing_sp);

        statementTypeSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        currentDateField.setOnClickListener(this);
        fromDateField.setOnClickListener(this);
        folioListingSpinner.setOnItemSelectedListener(this);
        toDateField.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // The show/hide toggle is added only to the confirm-password field.
        AppUtils.addPasswordToggleAlt(confirmPasswordField, "blue_background");

    }


    /**
     * Removes the receiver that onCreateView registered. It stays registered until this point,
     * even while the view is torn down and rebuilt.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }


    /**
     * Each date case records the action name and target field before launching the picker, because
     * onActivityResult relies on pickedDateField to know which field to fill.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cas_rts_current_date_et:

                dateAction = "rta_current_date";
                pickedDateField = currentDateField;
                // Passing today's date as the maximum limits the picker to past or current dates.
                // onActivityResult checks this again.
                openDatePicker("SS", getResources().getString(R.string.as_on), currentDateField.getText().toString().trim(), DateUtils.getCurrentDate(), dateAction);

                break;

            case R.id.cas_rts_from_date_picker:

                dateAction = "rta_start_date";
                pickedDateField = fromDateField;
                openDatePicker("SS", getResources().getString(R.string.from_date_label), fromDateField.getText().toString().trim(), DateUtils.getCurrentDate(), dateAction);

                break;

            case R.id.cas_rts_to_date_picker:

                dateAction = "rta_end_date";
                pickedDateField = toDateField;
                openDatePicker("SS", getResources().getString(R.string.to_date_label), fromDateField.getText().toString().trim(), DateUtils.getCurrentDate(), dateAction);

                break;

            case R.id.reset_button:

                resetForm();

                break;

            case R.id.submit_button:

                submitForm();

                break;
        }
    }


    /**
     * Packs the picker settings into extras for DateControlActivity and starts it for a result
     * with request code 14.
     */
    private void openDatePicker(String fragmentName, String title, String initialDate, String maximumDate, String dateAction) {

        Bundle args = new Bundle();

        args.putString("fragment_name", fragmentName);
        args.putString("selected_date_action", dateAction);
        args.putString("title", title);
        args.putString("selected_date", initialDate);
        args.putString("selected_min_date", "");
        args.putString("selected_max_date", maximumDate);

        Intent intent = new Intent(getActivity(), DateControlActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, 14);

    }


    /**
     * Neither the request code nor the result code is checked, so any non-null result intent is
     * read as a picked date.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (intent != null) {

            try {


                String selectedDate = intent.getStringExtra("selected_date");

                // parseDateToMillis gives midnight of the picked day. Picking today therefore
                // yields a value no greater than now and is accepted, while any later day is
                // greater, so the field is cleared and a dialog is shown.
                long pickedDate = parseDateToMillis(selectedDate);
                long todayDate = System.currentTimeMillis();

                if (pickedDate > todayDate) {

                    pickedDateField.setText("");
                    AppUtils.showInfoDialog(getActivity(), "Selected date should be lesser than or equal to the current date.");

                    return;

                }


                // The date string is written back unchanged, so the field keeps the picker's text
                // format, which submitForm sends as is.
                pickedDateField.setText(selectedDate);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }


    /**
     * Parses the dd-MMM-yyyy form with the default locale and returns 0 when parsing fails. A
     * value of 0 is below any current time, so an unparsable date passes the future-date check.
     */
    @SuppressLint("SimpleDateFormat")
    private long parseDateToMillis(String dateTime) {

        long millis = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date date;

        try {

            date = simpleDateFormat.parse(dateTime);
            millis = date.getTime();

        } catch (ParseException pe) {

            pe.printStackTrace();

        }

        return millis;

    }


    /**
     * Uses the same dd-MMM-yyyy pattern as parseDateToMillis, so the prefilled as-on date reads
     * back the same way.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatToday() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

        return simpleDateFormat.format(new Date());

    }


    /**
     * Fills the spinners from string-array resources and prefills the as-on date with today. The
     * PAN spinner uses the list cached in CamsApplication when it is non-empty; otherwise it shows
     * the resource placeholder list and requests the real list.
     */
    private void populateForm() {

        currentDateField.setText(formatToday());
        statementTypes = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.statement_type)));
        periodItems = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.selection_period_array)));
        ArrayList<String> folioListing = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.folio_listing_rta_array)));
        statementTypeSpinner.setAdapter(new SpinnerAdapter(getActivity(), statementTypes));
        periodSpinner.setAdapter(new SpinnerAdapter(getActivity(), periodItems));
        folioListingSpinner.setAdapter(new SpinnerAdapter(getActivity(), folioListing));
        // Selecting the first folio entry lets the folio handler set folioListingCode to Y once
        // the spinner reports its selection.
        folioListingSpinner.setSelection(0);

        if (CamsApplication.getPanList().size() > 0) {

            panList = CamsApplication.getPanList();
            panSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), panList));

        } else {

            panList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
            panSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), panList));

            // Request fields are joined with the #$# separator, and %20 fills the empty third
            // slot.
            String request = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "%20" + "#$#" + "GET_MB_PAN";

            String requestUrl = AppUtils.buildArgUrl("/GetDetails", request);

            // The result key statement_pan_result passed here is the one the receiver checks
            // before it replaces the PAN spinner contents.
            StatementTask statementTask = new StatementTask(getActivity(), "CARSF", "statement_pan_result");
            statementTask.executeTask(requestUrl);

        }

    }


    /**
     * Returns the form to its first state: scrolls to the top, selects the first entry of every
     * spinner, hides the period and custom-date rows and clears both dates and both passwords.
     */
    private void resetForm() {

        scrollView.scrollTo(0, 0);
        statementTypeSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        folioListingSpinner.setSelection(0);
        panSpinner.setSelection(0);

        // Only the period and date-picker rows are hidden here. The as-on date row is shown again
        // by the statement-type handler when it runs for position 0.
        periodLayout.setVisibility(View.GONE);
        datePickerLayout.setVisibility(View.GONE);
        fromDateField.setText("");
        toDateField.setText("");
        passwordField.setText("");
        confirmPasswordField.setText("");

    }


    // Rebuilds the period choices on the next pass of the message loop.
    private void resetPeriodSpinner() {

        // A new adapter with selection 0 lets the period handler run again for the first entry, so
        // the period-dependent code and date range are taken from the period spinner and not kept
        // from earlier choices.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                periodSpinner.setAdapter(new SpinnerAdapter(getActivity(), periodItems));
                periodSpinner.setSelection(0);

            }
        });

    }


    /**
     * Each branch updates the shared fields for one spinner and clears that spinner's error label,
     * so a later submitForm sees the newest choice.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int parentId = parent.getId();

        switch (parentId) {

            case R.id.cas_rtas_select_statement_type_spinner:

                selectedStatementType = "";

                // Position 0 is the as-on-date statement: it shows the today row and sets code SY
                // with the current date text. Position 1 shows the period row and leaves the code
                // to the period handler. Any other position leaves selectedStatementType empty, so
                // submitForm reports it.
                if (position == 0) {

                    periodLayout.setVisibility(View.GONE);
                    todayDateLayout.setVisibility(View.VISIBLE);
                    datePickerLayout.setVisibility(View.GONE);

                    selectedStatementType = statementTypes.get(position).trim();
                    statementTypeCode = "SY";
                    dateRangeParam = currentDateField.getText().toString().trim();

                } else if (position == 1) {

                    periodLayout.setVisibility(View.VISIBLE);
                    todayDateLayout.setVisibility(View.GONE);
                    datePickerLayout.setVisibility(View.GONE);

                    resetPeriodSpinner();
                    selectedStatementType = statementTypes.get(position).trim();

                }

                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.cas_rtas_select_statement_type_floating_label, false, R.id.cas_rtas_select_statement_type_error_label_tv, R.id.select_statement_type_separator, "", R.color.spinner_underline_color);

                break;
            case R.id.cas_rtas_select_period_spinner:

                selectedPeriod = "";

                // Scrolls so the period spinner sits at the top of the visible area.
                scrollView.scrollTo(parent.getLeft(), parent.getTop());

                // Positions 0 and 1 give codes CF and PF with %20 as the date range. Position 2
                // gives SP with a from date and a to date. submitForm recomputes the range in
                // every case.
                if (position == 0) {

                    selectedPeriod = periodItems.get(position).trim();
                    statementTypeCode = "CF";
                    dateRangeParam = "%20";
                    datePickerLayout.setVisibility(View.GONE);

                } else if (position == 1) {

                    selectedPeriod = periodItems.get(position).trim();
                    statementTypeCode = "PF";
                    dateRangeParam = "%20";
                    datePickerLayout.setVisibility(View.GONE);

                } else if (position == 2) {

                    selectedPeriod = periodItems.get(position).trim();

                    fromDateField.setText("");
                    toDateField.setText("");
                    datePickerLayout.setVisibility(View.VISIBLE);

                    // The from date is the first of April of the previous year. With
                    // getCurrentYear returning Y, it becomes 01-Apr-(Y-1), and the to date is
                    // today from DateUtils.
                    String financialFromDate = "01-Apr-" + (CamsApplication.getCurrentYear() - 1);
                    // The cast requires the date fields in the layout to be MaterialEditText
                    // instances; any other type throws ClassCastException here.
                    EditTextHelper.setTextAndLockFocus((MaterialEditText) fromDateField, financialFromDate);
                    String financialToDate = DateUtils.getCurrentDate();
                    EditTextHelper.setTextAndLockFocus((MaterialEditText) toDateField, financialToDate);
                    statementTypeCode = "SP";

                }

                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.cas_rtas_period_floating_label, false, R.id.cas_rtas_select_period_spinner_error_label_tv, R.id.select_period_separator, "", R.color.spinner_underline_color);

                break;

            case R.id.casrtas_statement_pan_spinner:

                selectedPan = "";

                // Position 0 is the placeholder entry, so selectedPan stays empty and that row's
                // error label is left as it was.
                if (position != 0) {

                    selectedPan = panList.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.casrtas_statement_pan_floating_label, false, R.id.casrtas_statement_pan_spinner_error_label_tv, R.id.casrtas_statement_pan_view, "", R.color.white);

                }

                break;

            case R.id.cas_rtas_folio_listing_sp:

                // Maps the three folio positions to the codes Y, N and YT. Any other position
                // keeps the previous code.
                if (position == 0) {

                    folioListingCode = "Y";

                } else if (position == 1) {

                    folioListingCode = "N";

                } else if (position == 2) {

                    folioListingCode = "YT";

                }

                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.cas_rtas_folio_listing_floating_label_tv, false, R.id.cas_rtas_folio_listing_sp_error_label_tv, R.id.folio_listing_view, "", R.color.spinner_underline_color);

                break;

        }

    }


    /**
     * No action, so the shared fields keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Public entry point that first resets the form. With no cached AMC list it starts the AMC
     * validation flow with this fragment's broadcast action; otherwise it shows the first cached
     * AMC message, rendered as HTML, as helper text under the confirm-password field.
     */
    public void checkAmcValidation() {

        resetForm();

        if (CamsApplication.getAmcList().size() <= 0) {

            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.CAS_ALL_RTAS_STATEMENT_RESULT_RECEIVER_ACTION", "SS");

        } else {

            amcDetailResults = CamsApplication.getAmcDetailMessages();

            if (amcDetailResults.size() > 0) {

                confirmPasswordField.setHelperText(Html.fromHtml(amcDetailResults.get(0).getDetail().getMessage()));

            }

        }

    }


    /**
     * Handles only this fragment's action and branches on the service_result key: the statement
     * submission result, the PAN list result and the AMC validation result.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.CAS_ALL_RTAS_STATEMENT_RESULT_RECEIVER_ACTION")) {

                String statusCode = intent.getStringExtra("service_status_code");
                String resultKey = intent.getStringExtra("service_result");


                if (TextUtils.equals(resultKey, "statement_result")) {

                    String message = intent.getStringExtra("message");

                    // For the statement result, only a positive result or status -1 reaches
                    // resetForm below. An Error status shows a login dialog for the two session
                    // messages or an HTML dialog otherwise, then returns with the form kept. Any
                    // other status is ignored.
                    if (TextUtils.equals(statusCode, "service_positive_result")) {

                        AppUtils.showInfoDialog(getActivity(), message);

                    } else if (TextUtils.equals(statusCode, "Error")) {

                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {

                            AppUtils.showLoginDialog(getActivity(), message);

                        } else {

                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);

                        }

                        return;

                    } else if (TextUtils.equals(statusCode, "-1")) {

                        AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);

                    } else {

                        return;

                    }

                    resetForm();

                } else if (TextUtils.equals(resultKey, "statement_pan_result")) {

                    String message = intent.getStringExtra("message");

                    if (TextUtils.equals(statusCode, "service_positive_result")) {

                        // The incoming list is used only when it has entries. Otherwise the
                        // placeholder list from populateForm stays in place.
                        ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");

                        if (resultPans.size() > 0) {
                            panList = resultPans;

                            // Adding the placeholder at index 0 matches the PAN handler, which
                            // ignores position 0. Caching the list with the placeholder lets
                            // populateForm reuse it later without a new request.
                            panList.add(0, "-- Select PAN --");
                            panSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), panList));

                            CamsApplication.setPanList(panList);

                        }

                    } else if (TextUtils.equals(statusCode, "Error")) {

                        // An Error status shows a login dialog for the two session messages and an
                        // info dialog for anything else. Other statuses do nothing.
                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {

                            AppUtils.showLoginDialog(getActivity(), message);

                        } else {

                            AppUtils.showInfoDialog(getActivity(), message);

                        }

                    }

                } else if (TextUtils.equals(resultKey, "schedule_amc_validation_result")) {

                    if (TextUtils.equals(statusCode, "service_positive_result")) {

                        // Caching the messages lets checkAmcValidation show the helper text later
                        // without asking again.
                        amcDetailResults = intent.getParcelableArrayListExtra("resultant_list1");

                        if (amcDetailResults.size() > 0) {

                            CamsApplication.setAmcDetailMessages(amcDetailResults);
                            confirmPasswordField.setHelperText(Html.fromHtml(amcDetailResults.get(0).getDetail().getMessage()));

                        }

                    }

                }

            }

        }

    };


    /**
     * Builds the date range first, then runs the checks in order. The first failing check shows
     * its error and stops, and the request is sent only when all pass. For example, a
     * five-character password fails the length check (5 < 6) before the match and digit checks
     * run.
     */
    private void submitForm() {

        // requireNonNull throws if either password field returns null text.
        String password = Objects.requireNonNull(passwordField.getText()).toString().trim();
        String confirmPassword = Objects.requireNonNull(confirmPasswordField.getText()).toString().trim();


        String from_date = "";
        String to_date = "";

        String currentDate = currentDateField.getText().toString().trim();

        // SP sends from#D#to built from the two date fields. Every other code sends the as-on date
        // text, which for CF and PF replaces the %20 set by the period handler.
        if (TextUtils.equals(statementTypeCode, "SP")) {

            // period wise
            from_date = fromDateField.getText().toString().trim();
            to_date = toDateField.getText().toString().trim();
            dateRangeParam = from_date + "#D#" + to_date;

        } else {

            // today date
            dateRangeParam = currentDateField.getText().toString().trim();

        }

        // The period check applies only while its row is visible, and each date check applies only
        // when the code and the visible row agree, so hidden inputs never block submission.
        if (AppUtils.isEmpty(selectedStatementType)) {

            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.cas_rtas_select_statement_type_floating_label, true, R.id.cas_rtas_select_statement_type_error_label_tv, R.id.select_statement_type_separator, "Select the statement.", R.color.spinner_underline_color);

        } else if ((periodLayout.getVisibility() == View.VISIBLE) && AppUtils.isEmpty(selectedPeriod)) {

            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.cas_rtas_period_floating_label, true, R.id.cas_rtas_select_period_spinner_error_label_tv, R.id.select_period_separator, "Select a period.", R.color.spinner_underline_color);

        } else if (TextUtils.equals(statementTypeCode, "SP") && (datePickerLayout.getVisibility() == View.VISIBLE) && AppUtils.isEmpty(from_date)) {

            fromDateField.setError(getString(R.string.from_date_validation_msg));

        } else if (TextUtils.equals(statementTypeCode, "SP") && (datePickerLayout.getVisibility() == View.VISIBLE) && AppUtils.isEmpty(to_date)) {

            toDateField.setError(getString(R.string.to_date_validation_msg));

        } else if (TextUtils.equals(statementTypeCode, "SY") && (todayDateLayout.getVisibility() == View.VISIBLE) && AppUtils.isEmpty(currentDate)) {

            currentDateField.setError("Select the current date.");

        } else if (AppUtils.isEmpty(folioListingCode)) {

            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.cas_rtas_folio_listing_floating_label_tv, true, R.id.cas_rtas_folio_listing_sp_error_label_tv, R.id.folio_listing_view, "Select folio listing.", R.color.spinner_underline_color);

        } else if (AppUtils.isEmpty(password)) {

            passwordField.setError("Provide password.");
            passwordField.requestFocus();

        } else if (password.length() < 6) {

            passwordField.setError("Password must be at least six characters.");
            passwordField.requestFocus();

        } else if (!TextUtils.equals(password, confirmPassword)) {

            // On a mismatch only the confirmation is cleared, while focus moves to the password
            // field.
            confirmPasswordField.setText("");
            confirmPasswordField.setError("Password and confirmed password does not match.\n");
            passwordField.requestFocus();

        } else if (!AppUtils.hasTwoDigits(password)) {

            passwordField.setError("Password must contain at least two numeric characters.");
            passwordField.requestFocus();

        } else {

            // An empty range is sent as the %20 placeholder, like the other blank slots in the
            // request.
            if (AppUtils.isEmpty(dateRangeParam)) {

                dateRangeParam = "%20";

            }

            // Eleven fields joined by #$#: user id, session id, password, an asterisk, two %20
            // slots, the date range, the statement code, another %20, the PAN and the folio code.
            // orEncodedBlank wraps the four values that may be unset.
            String request = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + password + "#$#" + "*" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(dateRangeParam) + "#$#" + AppUtils.orEncodedBlank(statementTypeCode) + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(selectedPan) + "#$#" + AppUtils.orEncodedBlank(folioListingCode);

            String requestUrl = AppUtils.buildVersionUrl("/CASSOARequest", request);

            // Built with two arguments, unlike the three-argument PAN request in populateForm.
            StatementTask statementTask = new StatementTask(getActivity(), "CARSF");
            statementTask.executeTask(requestUrl);

        }

    }

}
