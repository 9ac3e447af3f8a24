/*
 * Collects an ELSS statement request and submits it: the user picks all funds or a checked subset,
 * a PAN, a period and a password, and validateAndSubmit packs these into one delimited string that
 * StatementTask sends. Server replies arrive as local broadcasts on one action, and resultReceiver
 * dispatches on the service_result extra to cache the fund lists, refill the PAN spinner or report
 * the statement outcome. onCreateView registers the receiver before it binds views and fills the
 * spinners, and then loadStatementData either reuses fund lists cached in CamsApplication or asks
 * the server for them. Picking a fund radio button sends a PAN request for the chosen AMC codes,
 * and the reply replaces the PAN spinner's items. Listener callbacks and the receiver share the
 * selection fields, which validateAndSubmit reads only at submit time.
 */
package com.caldano.activestatement;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.adapters.CheckedSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.LoginState;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.RequestDispatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Acts as the listener for its own radio group, spinners, date fields and buttons, so each
 * callback switches on the id of the view that fired it.
 */
public class ElssStatementFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Fields are rebound each time bindFormViews runs. The receiver and loadStatementData
     * write to whatever view was bound last.
     */
    private MaterialEditText fromDatePicker, toDatePicker, passwordEt, confirmPasswordEt;
    /**
     * Holds the all-funds and chosen-funds radio buttons; changing the checked button resets the
     * form fields and starts a PAN request.
     */
    private RadioGroup fundSelectionGroup;
    private Spinner panSpinner, periodSpinner;
    /**
     * Each list backs its spinner directly, so a spinner position is also an index into the
     * matching list.
     */
    private ArrayList<String> panOptions, periodOptions;
    /**
     * selectedFunds holds comma-joined AMC codes, with "" meaning none. periodType is CF, PF or
     * SP, and it decides whether dateRange is a blank or a from#D#to pair.
     */
    private String selectedPan, selectedFunds = "", periodType, selectedPeriod, dateRange;
    /**
     * Fund list used to build both the all-funds code string and the items of the selection
     * dialog.
     */
    private ArrayList<AMCUpdatedResult> fundResults;
    private ArrayList<AMCDetailMsgResult> amcDetails;
    private AlertDialog fundDialog;
    private NestedScrollView scrollView;
    /**
     * The date field that is waiting for a picker result; onClick sets it before opening the
     * picker, and onActivityResult writes into it.
     */
    private EditText dateTarget;
    private RadioButton allFundRadio, mutualFundRadio;
    private LocalBroadcastManager broadcastManager;
    /**
     * Handles every reply for this screen. Each branch first keys on the service_result extra and
     * then on service_status_code.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.ELSS_STATEMENT_RESULT_RECEIVER_ACTION")) {
                try {
                    String statusCode = intent.getStringExtra("service_status_code"), resultType = intent.getStringExtra("service_result"), message;
                    // An AMC validation reply carries two lists: the fund list and its detail
                    // messages.
                    if (TextUtils.equals(resultType, "schedule_amc_validation_result")) {
                        if (TextUtils.equals(statusCode, "service_positive_result")) {
                            fundResults = intent.getParcelableArrayListExtra("resultant_list");
                            amcDetails = intent.getParcelableArrayListExtra("resultant_list1");
                            // Only a non-empty list overwrites the application cache, so an empty
                            // reply keeps whatever loadStatementData would reuse.
                            if(fundResults.size() > 0){
                                CamsApplication.setAmcUpdatedResults(fundResults);
                            }
                            if (amcDetails.size() > 0) {
                                CamsApplication.setAmcDetailMsgResults(amcDetails);
                                // The first detail message is rendered as HTML and shown as helper
                                // text under the confirm-password field.
                                confirmPasswordEt.setHelperText(Html.fromHtml(amcDetails.get(0).getDetailMsg().getMessage()));
                            }
                        } else if (TextUtils.equals(statusCode, "Error")) {
                            message = intent.getStringExtra("message");
                            // The two session messages are matched by exact text and lead to the
                            // login dialog. Any other error text only gets an info dialog.
                            if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                AppUtils.showLoginDialog(getActivity(), message);
                            } else {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                        }
                    } else if (TextUtils.equals(resultType, "statement_result")) {
                        message = intent.getStringExtra("message");
                        if (TextUtils.equals(statusCode, "service_positive_result")) {
                            AppUtils.showInfoDialog(getActivity(), message);
                            // On success the form is reset. This also swaps the PAN spinner back
                            // to the resource list.
                            resetForm();
                        } else if (TextUtils.equals(statusCode, "Error")) {
                            if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                AppUtils.showLoginDialog(getActivity(), message);
                            } else {
                                if (TextUtils.equals(resultType, "statement_result")) {
                                    AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                                }
                            }
                        } else if (TextUtils.equals(statusCode, "-1")) {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                            resetForm();
                        }
                    } else if (TextUtils.equals(resultType, "statement_pan_result")) {
                        message = intent.getStringExtra("message");
                        if (TextUtils.equals(statusCode, "service_positive_result")) {
                            ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");
                            // An empty PAN list leaves the spinner as it was. Otherwise a
                            // placeholder is inserted at index 0, so position 0 keeps meaning "no
                            // PAN" in onItemSelected.
                            if (resultPans.size() > 0) {
                                panOptions = resultPans;
                                panOptions.add(0, "-- Select PAN --");
                                panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
                            }
                        } else if (TextUtils.equals(statusCode, "Error")) {
                            if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                AppUtils.showLoginDialog(getActivity(), message);
                            } else {
                                AppUtils.showInfoDialog(getActivity(), message);
                                // After a non-session error the spinner falls back to the PAN list
                                // from resources.
                                populatePanSpinner();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling a reply is printed and dropped, so
                    // whatever was applied before it stays in place.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows a checklist of funds. The Select button turns the checked items into selectedFunds and
     * asks for PANs; Cancel unchecks the radio group.
     */
    private void showFundSelectionDialog(Context context, ArrayList<LoginState> fundItems) {
        // Dismisses any open copy first, so the fundDialog field only ever refers to one live
        // dialog.
        if (fundDialog != null && fundDialog.isShowing()) {
            fundDialog.dismiss();
        }
        selectedFunds = "";
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.spinner_listview_layout, null);
        ListView dialogListView = dialogView.findViewById(R.id.spinner_listview);
        dialogListView.setAdapter(new CheckedSpinnerAdapter(context, fundItems));
        Button collectionDialogSelectionBtn = dialogView.findViewById(R.id.select_btn), collectionDialogCancelBtn = dialogView.findViewById(R.id.cancel_btn);
        collectionDialogSelectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder checkedCodes = new StringBuilder();
                // Reads the static checkedItems of CheckedSpinnerAdapter rather than fundItems.
                // For example, with values A, B and C and only A and C checked, the result is
                // "A,C".
                for (int position = 0; position < CheckedSpinnerAdapter.checkedItems.size(); position++) {
                    if (CheckedSpinnerAdapter.checkedItems.get(position).isChecked()) {
                        if (checkedCodes.length() > 0) {
                            checkedCodes.append(",");
                        }
                        checkedCodes.append(CheckedSpinnerAdapter.checkedItems.get(position).getValue());
                    }
                }
                String fundCodes = checkedCodes.toString();
                // This is assigned before the empty check. With nothing checked, selectedFunds
                // stays "" and the dialog stays open after the prompt.
                selectedFunds = fundCodes.trim();
                if (AppUtils.isEmpty(fundCodes)) {
                    AppUtils.showInfoDialog(getActivity(), "Please select at least one mutual fund name.");
                } else {
                    fundDialog.dismiss();
                    if (mutualFundRadio.isChecked()) {
                        RequestDispatcher.sendMbPanRequest(getActivity(), "EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF", selectedFunds);
                    }
                }
            }
        });
        collectionDialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.dismiss();
                // clearCheck fires onCheckedChanged with id -1, which matches no case, so no new
                // request or dialog follows.
                fundSelectionGroup.clearCheck();
                selectedFunds = "";
            }
        });
        // Not cancelable, so the dialog closes only through the Select and Cancel buttons.
        fundDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(dialogView)
                .show();
    }

    /**
     * Resets the form, then fills the fund lists. When the application cache is empty it starts
     * AMC validation with this screen's action, so the reply lands in resultReceiver; otherwise it
     * copies the cached lists.
     */
    public void loadStatementData() {
        // Initialize ArrayLists
        fundResults = new ArrayList<>();
        amcDetails = new ArrayList<>();
        resetForm();
        if(CamsApplication.getAmcUpdatedResults().size() <= 0){
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.ELSS_STATEMENT_RESULT_RECEIVER_ACTION", "SS");
        }else{
            fundResults = CamsApplication.getAmcUpdatedResults();
            amcDetails = CamsApplication.getAmcDetailMsgResults();
            // The helper text is set only when the cached detail messages hold at least one entry.
            if (amcDetails.size() > 0) {
                confirmPasswordEt.setHelperText(Html.fromHtml(amcDetails.get(0).getDetailMsg().getMessage()));
            }
        }
    }

    /**
     * Binds the scroll view and radio group, then the form fields. The checked-change listener is
     * attached last, after every field it touches is bound.
     */
    private void bindViews(View view){
        scrollView = view.findViewById(R.id.parent);
        /*Radio group view components*/
        fundSelectionGroup = view.findViewById(R.id.elss_statement_fund_selection_group);
        allFundRadio = view.findViewById(R.id.elss_statement_all_fund_radio_button);
        mutualFundRadio = view.findViewById(R.id.elss_statement_mutual_fund_radio_button);
        bindFormViews(view);
        fundSelectionGroup.setOnCheckedChangeListener(this);
    }

    private void bindFormViews(View view) {
        /*Spinners view components*/
        panSpinner = view.findViewById(R.id.elss_statement_pan_spinner);
        periodSpinner = view.findViewById(R.id.elss_select_period_spinner);
        /*Date pickers view components*/
        fromDatePicker = view.findViewById(R.id.elss_from_date_picker);
        toDatePicker = view.findViewById(R.id.elss_to_date_picker);
        /*password fields*/
        passwordEt = view.findViewById(R.id.password_et);
        confirmPasswordEt = view.findViewById(R.id.confirm_password_et);
        /*Button group*/
        Button submitButton = view.findViewById(R.id.submit_button), resetButton = view.findViewById(R.id.reset_button);
        /*Spinner operations*/
        panSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        /*DatePicker operations*/
        fromDatePicker.setOnClickListener(this);
        toDatePicker.setOnClickListener(this);
        /*Button operations*/
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * The maxDate argument becomes the picker's max date, and the min date is always blank. Both
     * callers pass today, so the picker cannot offer a later date.
     */
    private void openDatePicker(String title, String selectedDate, String maxDate, String dateAction) {
        Bundle datePickerBundle = new Bundle();
        datePickerBundle.putString("fragment_name", "SS");
        datePickerBundle.putString("selected_date_action", dateAction);
        datePickerBundle.putString("title", title);
        datePickerBundle.putString("selected_date", selectedDate);
        datePickerBundle.putString("selected_min_date", "");
        datePickerBundle.putString("selected_max_date", maxDate);
        Intent datePickerIntent = new Intent(getActivity(), DateControlActivity.class);
        datePickerIntent.putExtras(datePickerBundle);
        // Request code 14. onActivityResult does not check this code; it writes any returned date
        // into dateTarget.
        startActivityForResult(datePickerIntent, 14);
    }

    /**
     * Parses a dd-MMM-yyyy string in the default locale and time zone. A ParseException yields 0,
     * which onActivityResult then treats as a past date and accepts.
     */
    @SuppressLint("SimpleDateFormat")
    private long parseDateToMillis(String selectedDateValue) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        long milliseconds = 0;
        try {
            milliseconds = simpleDateFormat.parse(selectedDateValue).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    /**
     * Fills the period spinner from resources and then the PAN spinner, so both have items before
     * loadStatementData resets their selections.
     */
    private void populatePeriodSpinner(){
        periodOptions = new ArrayList<>(Arrays.asList(Objects.requireNonNull(getActivity()).getResources().getStringArray(R.array.selection_period_array)));
        periodSpinner.setAdapter(new SpinnerAdapter(getActivity(), periodOptions));
        populatePanSpinner();
    }

    private void populatePanSpinner(){
        // Replaces any PANs the server sent with the fixed resource list.
        panOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
    }

    /**
     * Returns the form to its empty state but keeps the fund lists. clearCheck reports id -1 to
     * onCheckedChanged, which ignores it.
     */
    private void resetForm(){
        selectedFunds = "";
        populatePanSpinner();
        fundSelectionGroup.clearCheck();
        panSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        passwordEt.setText("");
        confirmPasswordEt.setText("");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Only a form that passes
     * every check, including the digit rule, is sent.
     */
    private void validateAndSubmit() {
        String password = Objects.requireNonNull(passwordEt.getText()).toString().trim(), confirmPassword = Objects.requireNonNull(confirmPasswordEt.getText()).toString().trim();
        String fromDate = "", toDate = "", requestPeriodType = periodType;
        // CF and PF send their period type with a blank (%20) range. Any other type sends a blank
        // type and a from#D#to range built from the two date fields.
        if(TextUtils.equals(periodType, "PF") || TextUtils.equals(periodType, "CF")){
            dateRange = "%20";
        }else{
            fromDate = fromDatePicker.getText().toString().trim();
            toDate = toDatePicker.getText().toString().trim();
            requestPeriodType = "%20";
            dateRange = fromDate + "#D#" + toDate;
        }
        // The fund check comes first, so without a radio choice or a dialog selection no other
        // error is shown.
        if (AppUtils.isEmpty(selectedFunds)) {
            AppUtils.showInfoDialog(getActivity(), "Select the fund.");
        } else if (AppUtils.isEmpty(selectedPan)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.elss_statement_pan_floating_label, true, R.id.elss_statement_pan_spinner_error_label_tv, R.id.elss_statement_pan_view, "Select a PAN", R.color.spinner_underline_color);
        } else if (AppUtils.isEmpty(selectedPeriod)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.cas_rtas_period_floating_label, true, R.id.cas_rtas_select_period_spinner_error_label_tv, R.id.select_period_separator, "Select a period.", R.color.spinner_underline_color);
        } else if (TextUtils.equals(periodType, "SP") && fromDatePicker.getVisibility() == View.VISIBLE && (AppUtils.isEmpty(fromDate))) {
            fromDatePicker.setError(getString(R.string.from_date_validation_msg));
        } else if (TextUtils.equals(periodType, "SP") && toDatePicker.getVisibility() == View.VISIBLE && (AppUtils.isEmpty(toDate))) {
            toDatePicker.setError(getString(R.string.to_date_validation_msg));
        } else if (AppUtils.isEmpty(password)) {
            passwordEt.setError("Provide password.");
            passwordEt.requestFocus();
        } else if (AppUtils.isEmpty(confirmPassword)) {
            confirmPasswordEt.setError("Provide a confirmed password.");
            confirmPasswordEt.requestFocus();
        } else if (password.length() < 6) {
            passwordEt.setError("Password must be at least six characters.");
            passwordEt.requestFocus();
        } else if (!TextUtils.equals(password, confirmPassword)) {
            // On a mismatch the confirmation is cleared, and focus goes back to the first password
            // field.
            confirmPasswordEt.setText("");
            confirmPasswordEt.setError("Password and confirmed password does not match.\n");
            passwordEt.requestFocus();
        } else if (AppUtils.hasTwoDigits(password)) {
            // Fields are joined with #$#. For example, funds A,B, type CF and PAN P give
            // login#$#session#$#pw#$#A,B#$#CF#$#%20#$#%20#$#CE#$#%20#$#P#$#N, while SP puts %20 in
            // the type slot and from#D#to in the range slot.
            String statementRequestParams = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + password + "#$#" + selectedFunds + "#$#" + requestPeriodType + "#$#%20#$#" + dateRange + "#$#CE#$#%20#$#" + AppUtils.orEncodedBlank(selectedPan) + "#$#N";
            new StatementTask(getActivity(), "EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF", "statement_result").executeTask(AppUtils.buildVersionUrl("/CASSOARequest", statementRequestParams));
        } else {
            passwordEt.setError("Password must contain at least two numeric characters.");
            passwordEt.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elss_statement, container, false);
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Unregistering first means a recreated view does not register the same receiver twice,
        // which would deliver each reply twice.
        broadcastManager.unregisterReceiver(resultReceiver);
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.ELSS_STATEMENT_RESULT_RECEIVER_ACTION"));
        bindViews(view);
        populatePeriodSpinner();
        // Fund data is loaded and the screen's tag is stored only when the host activity has an
        // intent.
        if (getActivity().getIntent() != null) {
            loadStatementData();
            // Remember this screen as the selected statement fragment
            AppUtils.PreferenceStore.setSelectedFragment("EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF");
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data is handled, whatever the request or result code.
        if (data != null) {
            try {
                String selectedDateValue = data.getStringExtra("selected_date");
                long selectedDateValueInMs = parseDateToMillis(selectedDateValue);
                // A date later than the current time is rejected and the field is cleared. A date
                // equal to or before now is written into the field that opened the picker.
                if (selectedDateValueInMs > System.currentTimeMillis()) {
                    dateTarget.setText("");
                    AppUtils.showInfoDialog(getActivity(), "Selected date should be lesser than or equal to the current date.");
                } else {
                    dateTarget.setText(selectedDateValue);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops replies reaching this fragment once it is destroyed.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Clears the form fields, then selects every fund. For example, codes " X" and "Y" are
            // trimmed and joined as "X,Y".
            case R.id.elss_statement_all_fund_radio_button:
                selectedFunds = "";
                panSpinner.setSelection(0);
                periodSpinner.setSelection(0);
                passwordEt.setText("");
                confirmPasswordEt.setText("");
                StringBuilder allCodes = new StringBuilder();
                for (int position = 0; position < fundResults.size(); position++) {
                    if (allCodes.length() > 0) {
                        allCodes.append(",");
                    }
                    allCodes.append(fundResults.get(position).getUpdatedInfo().getAmcCode().trim());
                }
                String allFundCodes = allCodes.toString();
                selectedFunds = allFundCodes;
                // The PAN request goes out only while this button is still checked. An empty fund
                // list sends an empty code string.
                if(allFundRadio.isChecked()){
                    RequestDispatcher.sendMbPanRequest(getActivity(), "EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF", allFundCodes);
                }
                break;
            // Builds one unchecked dialog item per fund. Its title is name plus code in
            // parentheses, for example Alpha(AB), and its value is the untrimmed code.
            case R.id.elss_statement_mutual_fund_radio_button:
                selectedFunds = "";
                panSpinner.setSelection(0);
                periodSpinner.setSelection(0);
                passwordEt.setText("");
                confirmPasswordEt.setText("");
                ArrayList<LoginState> fundItems = new ArrayList<>();
                for (int position = 0; position < fundResults.size(); position++) {
                    LoginState fundItem = new LoginState();
                    fundItem.setTitle(fundResults.get(position).getUpdatedInfo().getAmcName() + "(" + fundResults.get(position).getUpdatedInfo().getAmcCode() + ")");
                    fundItem.setValue(fundResults.get(position).getUpdatedInfo().getAmcCode());
                    fundItem.setChecked(false);
                    fundItems.add(fundItem);
                }
                // The dialog, or the "Data is unavailable." notice, appears only when the stored
                // statement fragment equals this screen's tag.
                if (TextUtils.equals(AppUtils.PreferenceStore.getStatementFragment(), "EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF")) {
                    if (mutualFundRadio.isChecked() && fundItems.size() > 0) {
                        showFundSelectionDialog(getActivity(), fundItems);
                    } else if (fundItems.size() <= 0) {
                        AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        String title = "", selectedDate = "", currentDate;
        switch (v.getId()) {
            case R.id.elss_from_date_picker:
                // Scrolls the tapped field into view, then records it as dateTarget so the
                // picker's result goes back to that field.
                scrollView.scrollTo(v.getLeft(), v.getTop());
                dateTarget = fromDatePicker;
                title = getResources().getString(R.string.from_date_label);
                selectedDate = Objects.requireNonNull(fromDatePicker.getText()).toString().trim();
                currentDate = DateUtils.getCurrentDate();
                openDatePicker(title, selectedDate, currentDate, "rta_start_date");
                break;
            case R.id.elss_to_date_picker:
                scrollView.scrollTo(v.getLeft(), v.getTop());
                dateTarget = toDatePicker;
                title = getResources().getString(R.string.to_date_label);
                // Passes the from-date text as the preselected date for the to-date picker as
                // well.
                selectedDate = Objects.requireNonNull(fromDatePicker.getText()).toString().trim();
                currentDate = DateUtils.getCurrentDate();
                openDatePicker(title, selectedDate, currentDate, "rta_end_date");
                break;
            case R.id.submit_button:
                // Submission reads the state that the listeners and receiver have already stored.
                validateAndSubmit();
                break;
            case R.id.reset_button:
                resetForm();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.elss_statement_pan_spinner:
                selectedPan = "";
                // Position 0 is the placeholder or first entry and counts as no PAN. The row is
                // redrawn in the base colour with an empty message in both branches.
                if (position == 0) {
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false, R.id.elss_statement_pan_floating_label, false, R.id.elss_statement_pan_spinner_error_label_tv, R.id.elss_statement_pan_view, "", R.color.spinner_base_color);
                } else {
                    selectedPan = panOptions.get(position).trim();
                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), true, R.id.elss_statement_pan_floating_label, false, R.id.elss_statement_pan_spinner_error_label_tv, R.id.elss_statement_pan_view, "", R.color.spinner_base_color);
                }
                break;
            case R.id.elss_select_period_spinner:
                selectedPeriod = "";
                scrollView.scrollTo(parent.getLeft(), parent.getTop());
                // Position 0 maps to CF and position 1 to PF. Both hide the date fields and send a
                // blank range.
                if (position == 0) {
                    selectedPeriod = periodOptions.get(position).trim();
                    periodType = "CF";
                    dateRange = "%20";
                    fromDatePicker.setVisibility(View.GONE);
                    toDatePicker.setVisibility(View.GONE);
                } else if (position == 1) {
                    selectedPeriod = periodOptions.get(position).trim();
                    periodType = "PF";
                    dateRange = "%20";
                    fromDatePicker.setVisibility(View.GONE);
                    toDatePicker.setVisibility(View.GONE);
                } else if (position == 2) {
                    selectedPeriod = periodOptions.get(position).trim();
                    fromDatePicker.setText("");
                    toDatePicker.setText("");
                    fromDatePicker.setVisibility(View.VISIBLE);
                    toDatePicker.setVisibility(View.VISIBLE);
                    String fromDate = "01-Apr-" + (CamsApplication.getCurrentYear() - 1);
                    EditTextHelper.setTextAndLockFocus(fromDatePicker, fromDate);
                    String toDate = DateUtils.getCurrentDate();
                    EditTextHelper.setTextAndLockFocus(toDatePicker, toDate);
                    periodType = "SP";
                }
                break;
        }
    }

    /**
     * Nothing is cleared here; selectedPan and selectedPeriod keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
