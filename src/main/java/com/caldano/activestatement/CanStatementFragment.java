/*
 * Collects a CAN number, a statement type, a period or date range, a folio-listing choice and a
 * password, validates them and sends a statement request through StatementTask. onCreateView
 * registers resultReceiver, then bindViews wires every listener to this fragment and initSpinners
 * fills the three spinners. Spinner callbacks write the shared fields statementType,
 * statementCode, periodValue, dateRange and folioListing, which submitForm reads when it validates
 * the form and builds the request. Each date field opens DateControlActivity, and onActivityResult
 * writes the chosen date into whichever field onClick stored in selectedDateField. Server replies
 * arrive as local broadcasts and are handled in resultReceiver by their "service_result" kind.
 */
package com.caldano.activestatement;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * One onClick and one onItemSelected serve all clickable fields and spinners, and each picks its
 * work by switching on the view id.
 */
public class CanStatementFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private EditText canNumberEt;
    private Spinner statementTypeSpinner;
    private RelativeLayout periodLayout, todayDateLayout;
    private Spinner  folioSpinner, periodSpinner;
    private EditText currentDateEt, fromDateEt, toDateEt;
    private LinearLayout dateLayout;
    private MaterialEditText passwordEt, confirmPasswordEt;
    private ScrollView scrollView;
    private LocalBroadcastManager broadcastManager;
    /**
     * statementCode is "SY" for the first statement type, or "CF", "PF" or "SP" from the period
     * spinner. dateRange holds the as-on date, the "%20" placeholder or a "from#D#to" pair.
     * statementType starts as "", so a submit fails validation until a statement type has been
     * selected.
     */
    private String selectedDateKey, folioListing, statementType = "", statementCode, periodValue, dateRange;
    /**
     * onClick sets this just before it opens the date picker, and onActivityResult writes the
     * returned date into it, so it must be set before any result arrives.
     */
    private EditText selectedDateField;
    private ArrayList<AMCDetailMsgResult> amcResults;
    private ArrayList<String> statementTypes;
    /**
     * Positions 0, 1 and 2 of this list are the three cases handled in the period branch of
     * onItemSelected, and it is read there by index.
     */
    private ArrayList<String> periodList;
    public CanStatementFragment() {

    }

    /**
     * Must run before initSpinners, which writes to currentDateEt and sets adapters on the
     * spinners found here.
     */
    private void bindViews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.parent);

        canNumberEt = (EditText) view.findViewById(R.id.can_number_et);

        statementTypeSpinner = (Spinner) view.findViewById(R.id.can_number_select_statement_type_spinner);

        periodLayout = (RelativeLayout) view.findViewById(R.id.can_number_period_spinner_layout);
        periodSpinner = (Spinner) view.findViewById(R.id.can_number_select_period_spinner);

        currentDateEt = (EditText) view.findViewById(R.id.can_number_current_date_et);
        fromDateEt = (EditText) view.findViewById(R.id.can_number_from_date_picker);
        toDateEt = (EditText) view.findViewById(R.id.can_number_to_date_picker);

        passwordEt = (MaterialEditText)  view.findViewById(R.id.password_et);
        confirmPasswordEt = (MaterialEditText) view.findViewById(R.id.confirm_password_et);

        todayDateLayout = (RelativeLayout) view.findViewById(R.id.can_number_today_date_layout);
        dateLayout = (LinearLayout) view.findViewById(R.id.can_number_date_picker_layout);

        Button submitButton = (Button) view.findViewById(R.id.submit_button);
        Button resetButton = (Button) view.findViewById(R.id.reset_button);

        folioSpinner = (Spinner) view.findViewById(R.id.can_number_folio_listing_sp);

        // Android spinners report their initial selection once laid out, so the default positions
        // run through onItemSelected and set the starting statementType, statementCode and
        // folioListing.
        statementTypeSpinner.setOnItemSelectedListener(CanStatementFragment.this);
        periodSpinner.setOnItemSelectedListener(CanStatementFragment.this);

        currentDateEt.setOnClickListener(CanStatementFragment.this);
        fromDateEt.setOnClickListener(CanStatementFragment.this);
        folioSpinner.setOnItemSelectedListener(CanStatementFragment.this);
        toDateEt.setOnClickListener(CanStatementFragment.this);
        submitButton.setOnClickListener(CanStatementFragment.this);
        resetButton.setOnClickListener(CanStatementFragment.this);

        // The watcher fires the server-side CAN check whenever the text length becomes 10.
        canNumberEt.addTextChangedListener(new CanNumberWatcher(canNumberEt));
        AppUtils.addPasswordToggleAlt(confirmPasswordEt, "blue_background");
   }


    /**
     * Packs the screen key, the result action key, the title, the preselected date, an empty
     * minimum date and the maximum date into a bundle, then starts DateControlActivity for a
     * result. onActivityResult does not look at the request code, so any result that has data
     * lands in selectedDateField.
     */
    private void openDateControl(String screenKey, String titleOfDateControl, String selectedDate, String maxDate, String selectedDateKey) {
        Intent intent = null;
        Bundle bundle = null;

        final int DATE_REQUEST_CODE = 14;

        //Create bundle object and set all the values which need to pass from current class to next.

        bundle = new Bundle();
        bundle.putString("fragment_name", screenKey);
        bundle.putString("selected_date_action", selectedDateKey);
        bundle.putString("title", titleOfDateControl);
        bundle.putString("selected_date", selectedDate);
        bundle.putString("selected_min_date", "");
        bundle.putString("selected_max_date", maxDate);

        //Assign a class name whose screen actually should open up.

        intent = new Intent(getActivity(), DateControlActivity.class);
        intent.putExtras(bundle);

        //navigate to given screen.

        startActivityForResult(intent, DATE_REQUEST_CODE);
    }

    /**
     * Turns a "dd-MMM-yyyy" string into epoch milliseconds. The month text follows the device's
     * default locale, because the formatter is built without a Locale. When parsing fails it
     * returns 0, which is never later than now, so onActivityResult accepts such a value.
     */
    @SuppressLint("SimpleDateFormat")
    private long parseDate(String dateString) {
        String pattern = "dd-MMM-yyyy";

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        long date = 0;

        try {
            date = dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Uses the same pattern as parseDate, so the as-on date shown in the field can be parsed back
     * by that method.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTodayDate() {
        String pattern = "dd-MMM-yyyy";

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        String todayDate = dateFormat.format(new Date());

        return todayDate;
    }

    /**
     * Loads three string arrays and wraps each one in a SpinnerAdapter. statementTypes and
     * periodList are kept in fields because onItemSelected reads labels from them by position.
     * resultReceiver calls this again after a failed CAN check, which replaces all three adapters
     * and resets the selections.
     */
    private void initSpinners() {
        currentDateEt.setText(getTodayDate());

        statementTypes = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.statement_type)));

        periodList = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.selection_period_array)));

        ArrayList<String> folioList = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.folio_listing_array)));

        SpinnerAdapter typeAdapter = new SpinnerAdapter(getActivity(), statementTypes);
        SpinnerAdapter periodAdapter = new SpinnerAdapter(getActivity(), periodList);
        SpinnerAdapter folioAdapter = new SpinnerAdapter(getActivity(), folioList);

        statementTypeSpinner.setAdapter(typeAdapter);
        periodSpinner.setAdapter(periodAdapter);
        folioSpinner.setAdapter(folioAdapter);

        folioSpinner.setSelection(0);
    }

    /**
     * Clears the text inputs, returns the spinners to their first entries and hides the period and
     * date sections. currentDateEt keeps its value. The coded fields such as statementCode and
     * dateRange change only through the selection callbacks.
     */
    private void resetForm() {
        scrollView.scrollTo(0, 0);
        canNumberEt.setText("");
        statementTypeSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        folioSpinner.setSelection(0);
        periodLayout.setVisibility(View.GONE);
        dateLayout.setVisibility(View.GONE);

        fromDateEt.setText("");
        toDateEt.setText("");
        passwordEt.setText("");
        confirmPasswordEt.setText("");
    }

    /**
     * new Handler() binds to the looper of the current thread, the main thread inside a selection
     * callback, so the adapter is rebuilt after onItemSelected returns. A fresh adapter puts the
     * period spinner back on its first entry each time "Period" is chosen.
     */
    private void refreshPeriodAdapter() {
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                SpinnerAdapter adapterStatement = new SpinnerAdapter(getActivity(), periodList);
                periodSpinner.setAdapter(adapterStatement);
                periodSpinner.setSelection(0);
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its error and ends the
     * method. The request is built and sent only when every check passes.
     */
    private void submitForm() {
        String password = passwordEt.getText().toString().trim();
        String confirmPassword = confirmPasswordEt.getText().toString().trim();
        String asOnDate = currentDateEt.getText().toString().trim();
        String canNumber, startDate = "", endDate = "";

        canNumber = canNumberEt.getText().toString().trim();

        // The range is built before validation, so for "A" and "B" dateRange becomes "A#D#B". With
        // both fields empty it is just "#D#", and the empty-date checks below catch that case.
        if(TextUtils.equals(statementCode, "SP")) {
            startDate = fromDateEt.getText().toString().trim();
            endDate = toDateEt.getText().toString().trim();

            dateRange = startDate + "#D#" + endDate;
        }

        if(AppUtils.isEmpty(canNumber)) {
            canNumberEt.setError("Provide a CAN number");

            canNumberEt.requestFocus();
        } else if(canNumber.length() < 10) {
            canNumberEt.setError("CAN number must be at least 10 digits.");

            canNumberEt.requestFocus();
        } else if(AppUtils.isEmpty(folioListing)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.can_number_folio_listing_floating_label_tv, true, R.id.can_number_folio_listing_sp_error_label_tv, R.id.folio_listing_view, "Select folio listing.", R.color.spinner_underline_color);
        } else if(AppUtils.isEmpty(statementType)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.can_number_select_statement_type_floating_label, true, R.id.can_number_select_statement_type_error_label_tv, R.id.select_statement_type_separator, "Select the statement.", R.color.spinner_underline_color);
        } else if(periodLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(periodValue)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.can_number_period_floating_label, true, R.id.can_number_select_period_spinner_error_label_tv, R.id.select_period_separator, "Select a period.", R.color.spinner_underline_color);
        } else if(TextUtils.equals(statementCode, "SP") && dateLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(startDate)) {
            fromDateEt.setError(getString(R.string.from_date_validation_msg));
        } else if(TextUtils.equals(statementCode, "SP") && dateLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(endDate)) {
            toDateEt.setError(getString(R.string.to_date_validation_msg));
        } else if(TextUtils.equals(statementCode, "SY") && todayDateLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(asOnDate)) {
            currentDateEt.setError("Select the current date.");
        } else if(AppUtils.isEmpty(password)) {
            passwordEt.setError("Provide password.");

            passwordEt.requestFocus();
        } else if(password.length() < 6) {
            passwordEt.setError("Password must be at least six characters.");

            passwordEt.requestFocus();
        } else if(!TextUtils.equals(password, confirmPassword)) {
            // On a mismatch only the confirmation field is cleared, and focus goes back to the
            // password field.
            confirmPasswordEt.setText("");
            confirmPasswordEt.setError("Password and confirmed password does not match.\n");

            passwordEt.requestFocus();
        } else if(!AppUtils.hasTwoDigits(password)) {
            passwordEt.setError("Password must contain at least two numeric characters.");

            passwordEt.requestFocus();
        } else {
            // An empty range is replaced with the same "%20" placeholder that the request uses for
            // other blank slots.
            if(AppUtils.isEmpty(dateRange)) {
                dateRange = "%20";
            }

            String params;

            // Both branches join eleven values with "#$#" in fixed slots: user id, session id,
            // password, "*", then the fifth and seventh slots, then "CAN", "%20", the CAN number
            // and the folio flag. Here the fifth slot is "CAN" and the seventh is the as-on date.
            if(TextUtils.equals(statementCode, "SY")) {

                params = TextUtils.join("#$#", new String[]{CamsApplication.getUserId(), CamsApplication.getSessionId(), password, "*", "CAN", "%20", asOnDate, "CAN", "%20", AppUtils.orEncodedBlank(canNumber), AppUtils.orEncodedBlank(folioListing)});

            } else {
                String requestCode = statementCode;

                if(TextUtils.equals(statementCode, "SP")) {
                    // Only the local copy is changed, so statementCode stays "SP" and the "SP"
                    // checks above still match on the next submit.
                    requestCode = "%20";
                }

                // Here the fifth slot is the request code and the seventh is dateRange. For a
                // custom range the fifth slot becomes "%20" and the seventh becomes "from#D#to".
                params = TextUtils.join("#$#", new String[]{CamsApplication.getUserId(), CamsApplication.getSessionId(), password, "*", AppUtils.orEncodedBlank(requestCode), "%20", AppUtils.orEncodedBlank(dateRange), "CAN", "%20", AppUtils.orEncodedBlank(canNumber), AppUtils.orEncodedBlank(folioListing)});
            }

            StatementTask task = new StatementTask(getActivity(), "CANSF") ;

            task.executeTask(AppUtils.buildVersionUrl("/CASSOARequest", params));
        }
    }

    /**
     * Public entry point that clears the form. With an empty AMC list it starts AMC validation,
     * passing the same action string the receiver listens for. Otherwise it shows the first stored
     * AMC message as helper text under the confirm-password field.
     */
    public void refreshState() {
        resetForm();

        if(CamsApplication.getAmcList().size() <= 0) {
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.CAN_STATEMENT_RESULT_RECEIVER_ACTION", "SS");
        } else  {
            amcResults = CamsApplication.getAmcDetailMsgResults();

            if (amcResults.size() > 0) {
                // The message is parsed as HTML, so any markup it holds is rendered in the helper
                // text.
                confirmPasswordEt.setHelperText(Html.fromHtml(amcResults.get(0).getDetailMsg().getMessage()));
            }
        }
    }

    /**
     * Does nothing when data is null, for example when the picker is dismissed without a result. A
     * chosen date after now clears the target field and shows a dialog. Otherwise the date string
     * is copied into the field as it was returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String selectedDate;

        if(data != null) {
            try {
                selectedDate = data.getStringExtra("selected_date");

                // Parsed dates fall at midnight, so today's date compares as earlier than now and
                // is accepted.
                if (parseDate(selectedDate) > System.currentTimeMillis()) {
                    selectedDateField.setText("");
                    AppUtils.showInfoDialog(getActivity(), "Selected date should be lesser than or equal to the current date.");
                } else {
                    selectedDateField.setText(selectedDate);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each date field records its action key and target field before the picker opens, and
        // every picker uses the current date as its maximum.
        switch (view.getId()) {
            case R.id.can_number_from_date_picker:
                selectedDateKey = "rta_start_date";
                selectedDateField = fromDateEt;

                openDateControl("SS", getResources().getString(R.string.from_date_label), fromDateEt.getText().toString().trim(), DateUtils.getCurrentDate(), selectedDateKey);
                break;
            case R.id.can_number_to_date_picker:
                selectedDateKey = "rta_end_date";
                selectedDateField = toDateEt;

                openDateControl("SS", getResources().getString(R.string.to_date_label), fromDateEt.getText().toString().trim(), DateUtils.getCurrentDate(),selectedDateKey);
                break;

            case R.id.can_number_current_date_et:
                selectedDateKey = "rta_current_date";
                selectedDateField = currentDateEt;

                openDateControl("SS", getResources().getString(R.string.as_on), currentDateEt.getText().toString().trim(), DateUtils.getCurrentDate(), selectedDateKey);
                break;

            // Submit and reset are the only buttons, and both only call the matching form method.
            case R.id.submit_button: submitForm();
                break;

            case R.id.reset_button: resetForm();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered before the views are bound, and the action string must match
        // the one used in refreshState and checked in onReceive.
        View view = inflater.inflate(R.layout.fragment_canstatement, container, false);

        // Registered against the activity's LocalBroadcastManager and removed in onDestroyView. The
        // action string must match the one used in refreshState and onReceive.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.CAN_STATEMENT_RESULT_RECEIVER_ACTION"));

        bindViews(view);
        initSpinners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Each spinner case clears its own field, sets it from the selected position and then clears
     * the row's error marker. Positions outside the handled ones leave the field empty, so
     * submitForm rejects them.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.can_number_select_statement_type_spinner:
                statementType = "";

                if (position == 0) {
                    //Today date as default

                    periodLayout.setVisibility(View.GONE);
                    todayDateLayout.setVisibility(View.VISIBLE);
                    dateLayout.setVisibility(View.GONE);

                    statementType = statementTypes.get(position).trim();
                    statementCode = "SY";
                    // For the as-on statement the request is built from the as-on field directly,
                    // so this value only decides whether submitForm replaces an empty range.
                    dateRange = currentDateEt.getText().toString().trim();
                } else if (position == 1) {
                    //Period

                    periodLayout.setVisibility(View.VISIBLE);
                    todayDateLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);

                    // statementCode is not set for "Period", and it stays as it was until the
                    // period spinner reports a selection.
                    refreshPeriodAdapter();

                    statementType = statementTypes.get(position).trim();
                }

                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.can_number_select_statement_type_floating_label, false, R.id.can_number_select_statement_type_error_label_tv, R.id.select_statement_type_separator, "", R.color.spinner_underline_color);

                break;

            case R.id.can_number_select_period_spinner:
                periodValue = "";

                // Brings the period spinner into view within the scroll view.
                scrollView.scrollTo(parent.getLeft(), parent.getTop());

                // The first two periods send fixed codes with no date range and keep the date
                // section hidden.
                if(position == 0) {
                    periodValue = periodList.get(position).trim();

                    statementCode = "CF";
                    dateRange = "%20";
                    dateLayout.setVisibility(View.GONE);
                } else if(position == 1) {
                    periodValue = periodList.get(position).trim();

                    statementCode = "PF";
                    dateRange = "%20";
                    dateLayout.setVisibility(View.GONE);
                } else if(position == 2) {
                    periodValue = periodList.get(position).trim();

                    statementCode = "%20";
                    fromDateEt.setText("");
                    toDateEt.setText("");
                    dateLayout.setVisibility(View.VISIBLE);

                    String firstCurrentFinancialYear = "01-Apr-" + (CamsApplication.getFinancialYear() - 1);

                    // Both date fields are cast to MaterialEditText, so the layout must declare
                    // them with that type or these casts throw.
                    EditTextHelper.setTextAndLockFocus((MaterialEditText) fromDateEt, firstCurrentFinancialYear);

                    String currentDate = DateUtils.getCurrentDate();

                    EditTextHelper.setTextAndLockFocus((MaterialEditText) toDateEt, currentDate);

                    statementCode = "SP";
                }

                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.can_number_period_floating_label, false, R.id.can_number_select_period_spinner_error_label_tv, R.id.select_period_separator, "", R.color.spinner_underline_color);

                break;

            // Position 0 sends "Y" and position 1 sends "N". Any other position keeps the earlier
            // value.
            case R.id.can_number_folio_listing_sp:
                if(position == 0) {
                    folioListing = "Y";
                } else if(position == 1) {
                    folioListing = "N";
                }

                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.can_number_folio_listing_floating_label_tv, false, R.id.can_number_folio_listing_sp_error_label_tv, R.id.folio_listing_view, "", R.color.spinner_underline_color);

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Holds the watched view so that afterTextChanged can switch on its id, and only
     * afterTextChanged does any work.
     */
    private class CanNumberWatcher implements TextWatcher {
        private View view;

        public CanNumberWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.can_number_et:
                    // Validate the CAN number with the server once all 10 digits are entered
                    if (s.length() > 0 && s.length() == 10) {
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            // Five values are joined with "#$#": a fixed tag, user id, session id,
                            // the "%20" placeholder and the trimmed CAN number.
                            String params = "CAN_STATEMENT#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#%20#$#" + canNumberEt.getText().toString().trim();

                            StatementTask task = new StatementTask(getActivity(), "CANSF", "can_number_validation");

                            task.executeTask(AppUtils.buildArgUrl("/AdminDetails", params));
                        } else {
                            // Without a network connection no request is sent, and the user only
                            // sees a dialog.
                            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Branches first on the "service_result" kind and then on "service_status_code". Statuses that
     * no branch handles are ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message;
            String action = intent.getAction();

            if (TextUtils.equals(action, "com.galvino.camsnewdesign.CAN_STATEMENT_RESULT_RECEIVER_ACTION")) {
                String status = intent.getStringExtra("service_status_code");
                String result = intent.getStringExtra("service_result");

                if(TextUtils.equals(result, "statement_result")) {
                    message = intent.getStringExtra("message");

                    // A successful statement request shows the server message and clears the form
                    // for the next request.
                    if (TextUtils.equals(status, "service_positive_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);

                        resetForm();
                    } else if (TextUtils.equals(status, "Error")) {
                        // The two session messages go to a web dialog, while any other error is
                        // shown as HTML and keeps the form so the user can correct it.
                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showWebDialog(getActivity(), message);
                        } else {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                        }
                    } else if (TextUtils.equals(status, "-1")) {
                        AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);

                        resetForm();
                    }
                } else if(TextUtils.equals(result, "can_number_validation")) {
                    message = intent.getStringExtra("message");

                    if (TextUtils.equals(status, "Error")) {
                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showWebDialog(getActivity(), message);
                        } else {
                            // A rejected CAN clears the CAN and both password fields and reloads
                            // the spinners, which also resets every selection.
                            canNumberEt.setText("");
                            passwordEt.setText("");
                            confirmPasswordEt.setText("");
                            initSpinners();

                            AppUtils.showInfoDialog(getActivity(), message);
                        }
                    }
                } else if(TextUtils.equals(result, "statement_pan_result")) {
                    message = intent.getStringExtra("message");

                    // Only errors are reported for this result kind, and a success changes nothing
                    // on screen.
                    if (TextUtils.equals(status, "Error")) {
                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showWebDialog(getActivity(), message);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), message);
                        }
                    }
                } else if(TextUtils.equals(result, "schedule_amc_validation_result")) {
                    if(TextUtils.equals(status, "service_positive_result")) {
                        amcResults = intent.getParcelableArrayListExtra("resultant_list1");

                        if (amcResults.size() > 0) {
                            // Storing the list lets the else branch of refreshState reuse it
                            // without asking the server again.
                            CamsApplication.setAmcDetailMsgResults(amcResults);

                            confirmPasswordEt.setHelperText(Html.fromHtml(amcResults.get(0).getDetailMsg().getMessage()));
                        }
                    }
                }
            }
        }
    };
}
