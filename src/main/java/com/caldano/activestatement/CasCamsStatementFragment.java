/*
 * Collects and submits a statement request form: fund scope (every AMC or a picked subset), PAN,
 * period, folio listing type and a password for the statement. onCreateView registers a local
 * broadcast receiver and builds the views, and the fragment itself is the listener for every
 * spinner, button and the radio group. Choosing a fund option turns AMC codes into a
 * comma-separated selectedFunds string and sends a PAN request. Replies come back through the
 * receiver, which fills the AMC lists or the PAN spinner. The fund radios read amcResults, which
 * is filled by loadStatementData or by the receiver. Submit checks the fields in a fixed order and
 * sends one "#$#"-joined parameter string through StatementTask.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.CheckedSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.LoginState;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.RequestDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CasCamsStatementFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup fundSelectionGroup;
    private RadioButton allFundRadioButton, mutualFundRadioButton;
    private Spinner panSpinner, periodSpinner, folioListingSpinner;
    private ArrayList<String> panOptions, periodOptions;
    private MaterialEditText passwordEditText, confirmPasswordEditText;
    /**
     * selectedFunds holds comma-separated AMC codes, with "" meaning no fund chosen. The other
     * three start null and get values only from onItemSelected.
     */
    private String selectedPan, selectedPeriod, selectedFolioType, selectedFunds = "";
    /**
     * AMC list taken from the CamsApplication cache or from the validation broadcast; its codes
     * are the source of every fund selection.
     */
    private ArrayList<AMCUpdatedResult> amcResults;
    /**
     * Only the first entry's message is used, as the confirm-password helper text.
     */
    private ArrayList<AMCDetailMsgResult> detailResults;
    /**
     * Kept so that opening the dialog again dismisses the one already showing, and so the button
     * handlers can close it.
     */
    private AlertDialog fundSelectionDialog;
    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Shows a checklist of funds; Select writes the checked codes into selectedFunds and sends a
     * PAN request, while Cancel clears both the radio choice and the selection.
     */
    @SuppressLint("InflateParams")
    private void showFundSelectionDialog(Context context, ArrayList<LoginState> funds) {
        // Prevents stacking a second dialog when the mutual fund radio is checked again while one
        // is open.
        if (fundSelectionDialog != null && fundSelectionDialog.isShowing()) fundSelectionDialog.dismiss();
        selectedFunds = "";
        CheckedSpinnerAdapter checkedSpinnerAdapter;
        AlertDialog.Builder dialogBuilder;
        View dialogView;
        Button selectBtn, cancelBtn;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.spinner_listview_layout, null);
        ListView fundListView = dialogView.findViewById(R.id.spinner_listview);
        // The list shows funds, but the Select handler reads checked state from the static
        // CheckedSpinnerAdapter.checkedItems list, so that list decides which codes are sent.
        checkedSpinnerAdapter = new CheckedSpinnerAdapter(context, funds);
        fundListView.setAdapter(checkedSpinnerAdapter);
        selectBtn = dialogView.findViewById(R.id.select_btn);
        cancelBtn = dialogView.findViewById(R.id.cancel_btn);

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fundSelection = "";
                // Joins the codes of checked items in list order, for example checked A and C out
                // of A, B, C gives "A,C".
                for (int i = 0; i < CheckedSpinnerAdapter.checkedItems.size(); i++) {
                    if (CheckedSpinnerAdapter.checkedItems.get(i).isChecked()) {
                        if (fundSelection.length() > 0) {
                            fundSelection = fundSelection + ",";
                        }
                        fundSelection = fundSelection + CheckedSpinnerAdapter.checkedItems.get(i).getCode();
                    }
                }
                selectedFunds = fundSelection.trim();
                // With nothing checked, the dialog stays open and only an info message is shown.
                if (AppUtils.isEmpty(fundSelection)) {
                    AppUtils.showInfoDialog(getActivity(), "Please select at least one mutual fund name.");
                } else {
                    fundSelectionDialog.dismiss();
                    // The PAN request goes out only if the mutual fund option is still the checked
                    // radio.
                    if (mutualFundRadioButton.isChecked()) RequestDispatcher.sendMbPanRequest(getActivity(), "CCSF", selectedFunds);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundSelectionDialog.dismiss();
                // clearCheck also calls onCheckedChanged with -1, which matches no case, so only
                // these three lines undo the choice.
                fundSelectionGroup.clearCheck();
                selectedFunds = "";
            }
        });

        dialogBuilder = new AlertDialog.Builder(context);
        // Not cancellable, so the dialog closes only through Select or Cancel, which keeps the
        // radio state and selectedFunds in step.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialogView);
        // show() returns the built dialog, and the button handlers use this stored reference to
        // dismiss it.
        fundSelectionDialog = dialogBuilder.show();
    }

    /**
     * Binds the form views and routes all their events to this fragment, where each handler
     * switches on the view id.
     */
    private void initViews(View mainView) {
        panSpinner = mainView.findViewById(R.id.cas_cams_statement_pan_spinner);
        periodSpinner = mainView.findViewById(R.id.cas_cams_period_sp);
        folioListingSpinner = mainView.findViewById(R.id.cas_cams_folio_listing_sp);
        passwordEditText = mainView.findViewById(R.id.cas_cams_password_et);
        confirmPasswordEditText = mainView.findViewById(R.id.cas_cams_confirm_password_et);
        Button submitButton = mainView.findViewById(R.id.cas_cams_submit_button);
        Button resetButton = mainView.findViewById(R.id.cas_cams_reset_button);
        fundSelectionGroup = mainView.findViewById(R.id.cas_cams_fund_selection_group);
        allFundRadioButton = mainView.findViewById(R.id.cas_cams_all_fund_radio_button);
        mutualFundRadioButton = mainView.findViewById(R.id.cas_cams_mutual_fund_radio_button);

        periodSpinner.setOnItemSelectedListener(this);
        folioListingSpinner.setOnItemSelectedListener(this);
        panSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        fundSelectionGroup.setOnCheckedChangeListener(this);

        // The visibility toggle is added to the confirm field only.
        AppUtils.addPasswordToggleAlt(confirmPasswordEditText, "blue_background");
    }

    /**
     * Fills the period spinner with labels built from the current year, the folio spinner from
     * resources, and the PAN spinner with its default list.
     */
    private void setupSpinners() {
        periodOptions = new ArrayList<>();
        int currentYear;
        try {
            currentYear = CamsApplication.getCurrentYear();
            // For a current year Y the entries read "01-Apr-(Y-1) till date" and "01-Apr-(Y-2)
            // till date"; this exact text later becomes selectedPeriod.
            String prevYear = "01-Apr-" + (currentYear - 1) + " till date";
            String olderYear = "01-Apr-" + (currentYear - 2) + " till date";
            periodOptions.add(prevYear);
            periodOptions.add(olderYear);
            periodOptions.add("Since Inception");
        } catch (Exception e) {
            // If getting the year throws, the list keeps whatever was added before the exception,
            // possibly nothing, and the spinner is still given that list.
            e.printStackTrace();
        }
        periodSpinner.setAdapter(new SpinnerAdapter(getActivity(), periodOptions));

        ArrayList<String> folioListingOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.folio_listing_rta_array)));
        folioListingSpinner.setAdapter(new SpinnerAdapter(getActivity(), folioListingOptions));
        // Folio positions are turned into codes in onItemSelected.
        folioListingSpinner.setSelection(0);

        loadPanOptions();
    }

    /**
     * Replaces any server-supplied PAN list with the resource defaults; used at setup, on reset
     * and after a PAN error.
     */
    private void loadPanOptions() {
        panOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
    }

    /**
     * Clears the form and restores the default PAN list. selectedPeriod, selectedFolioType and
     * selectedPan are not reset here and change only through onItemSelected.
     */
    private void resetForm() {
        fundSelectionGroup.clearCheck();
        selectedFunds = "";
        loadPanOptions();
        panSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        folioListingSpinner.setSelection(0);
        passwordEditText.setText("");
        confirmPasswordEditText.setText("");
    }

    /**
     * Checks, in order, funds, period, folio type, password presence, confirm presence, password
     * length, match and hasTwoDigits. The first failure shows its error and nothing is sent.
     */
    private void submitStatementRequest() {
        String password = passwordEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        if (AppUtils.isEmpty(selectedFunds)) AppUtils.showInfoDialog(getActivity(), "Select the fund.");
        else if (AppUtils.isEmpty(selectedPeriod)) AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.cas_cams_select_period_label_floating_label_tv, true, R.id.cas_cams_select_period_amc_error_label_tv, R.id.select_period_view, "", R.color.spinner_underline_color);
        else if (AppUtils.isEmpty(selectedFolioType)) AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.cas_cams_folio_listing_floating_label_tv, true, R.id.cas_cams_folio_listing_error_label_tv, R.id.folio_listing_view, "", R.color.spinner_underline_color);
        else if (AppUtils.isEmpty(password)) {
            passwordEditText.setError("Provide password.");
            passwordEditText.requestFocus();
        } else if (AppUtils.isEmpty(confirmPassword)) {
            confirmPasswordEditText.setError("Provide a confirmed password.");
            confirmPasswordEditText.requestFocus();
        } else {
            // Length counts the trimmed text, so "abc123" passes this check but " ab12 " does not.
            if (password.length() < 6) {
                passwordEditText.setError("Password must be at least six characters.");
                passwordEditText.requestFocus();
            } else if (!TextUtils.equals(password, confirmPassword)) {
                // On a mismatch the confirm field is emptied while focus goes to the password
                // field.
                confirmPasswordEditText.setText("");
                confirmPasswordEditText.setError("Password and confirmed password does not match.\n");
                passwordEditText.requestFocus();
            } else if (AppUtils.hasTwoDigits(password)) {
                // Fields are identified only by position in this "#$#"-joined string: user id,
                // session id, password, fund codes, two literal %20 fields, period, CAS-CAMS,
                // another %20, PAN, folio type. Moving or adding a field shifts every later one.
                String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + password + "#$#" + AppUtils.orEncodedBlank(selectedFunds) + "#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(selectedPeriod) + "#$#CAS-CAMS#$#%20#$#" + AppUtils.orEncodedBlank(selectedPan) + "#$#" + AppUtils.orEncodedBlank(selectedFolioType);
                // "CCSF" is the same tag used for the PAN request and checked against the
                // preference store in onCheckedChanged.
                new StatementTask(getActivity(), "CCSF").executeTask(AppUtils.buildVersionUrl("/CASSOARequest", params));
            } else {
                passwordEditText.setError("Password must contain at least two numeric characters.");
                passwordEditText.requestFocus();
            }
        }
    }

    /**
     * Resets the form, then either starts AMC validation when the CamsApplication cache is empty
     * or copies the cached AMC and detail lists into this fragment.
     */
    public void loadStatementData() {
        amcResults = new ArrayList<>();
        detailResults = new ArrayList<>();
        resetForm();
        if (CamsApplication.getAmcUpdatedResults().size() <= 0) {
            // Passes the same action string this fragment's receiver listens for, so the result
            // arrives in the receiver's schedule_amc_validation_result branch.
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.CAS_CAMS_STATEMENT_RESULT_RECEIVER_ACTION", "SS");
        } else {
            amcResults = CamsApplication.getAmcUpdatedResults();
            detailResults = CamsApplication.getAmcDetailMsgResults();
            if (detailResults.size() > 0)
                confirmPasswordEditText.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A checkedId of -1, sent by clearCheck, matches neither case and does nothing.
        switch (checkedId) {
            case R.id.cas_cams_all_fund_radio_button:
                // Rebuilds the selection from every AMC code, for example codes X and Y give
                // "X,Y".
                selectedFunds = "";
                if (amcResults.size() > 0) {
                    for (int i = 0; i < amcResults.size(); i++) {
                        if (selectedFunds.length() > 0) {
                            selectedFunds = selectedFunds + ",";
                        }
                        selectedFunds = selectedFunds + amcResults.get(i).getUpdatedInfo().getAmcCode();
                    }
                    // The PAN request goes out only while the all-fund radio is still the checked
                    // one.
                    if (allFundRadioButton.isChecked()) RequestDispatcher.sendMbPanRequest(getActivity(), "CCSF", selectedFunds);
                } else loadStatementData();
                break;

            case R.id.cas_cams_mutual_fund_radio_button:
                ArrayList<LoginState> fundList = new ArrayList<>();
                if (amcResults.size() > 0) {
                    for (int pos = 0; pos < amcResults.size(); pos++) { // adding scheme data for selection dialog
                        LoginState fundItem  = new LoginState();
                        // Label is shown as "Name(Code)", while only the code is stored for
                        // selection.
                        String fundLabel = amcResults.get(pos).getUpdatedInfo().getAmcName() + "(" + amcResults.get(pos).getUpdatedInfo().getAmcCode() + ")";
                        fundItem.setName(fundLabel);
                        fundItem.setCode(amcResults.get(pos).getUpdatedInfo().getAmcCode());
                        fundItem.setChecked(false);
                        fundList.add(fundItem);
                    }
                    // The dialog opens only when the stored statement fragment value equals
                    // "CCSF", the tag this fragment uses.
                    if (TextUtils.equals(AppUtils.PreferenceStore.getStatementFragment(), "CCSF")) {
                        if (mutualFundRadioButton.isChecked() && fundList.size() > 0) showFundSelectionDialog(getActivity(), fundList);
                        else if (fundList.size() <= 0) AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                    }
                } else loadStatementData();
                break;
        }
    }

    @Override
    public void onClick(View buttonView) {
        switch (buttonView.getId()) {
            case R.id.cas_cams_submit_button:
                this.submitStatementRequest();
                break;

            case R.id.cas_cams_reset_button:
                this.resetForm();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_cascams_layout, container, false);

        // requireNonNull throws if the fragment has no activity at this point.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Unregistering first keeps a re-created view from leaving the receiver registered twice.
        broadcastManager.unregisterReceiver(statementResultReceiver);
        broadcastManager.registerReceiver(statementResultReceiver, new IntentFilter("com.galvino.camsnewdesign.CAS_CAMS_STATEMENT_RESULT_RECEIVER_ACTION"));

        this.initViews(mainView);
        this.setupSpinners();

        return mainView;
    }

    /**
     * Handles three reply kinds, told apart by service_result: AMC validation, statement
     * submission and PAN lookup, each branching on service_status_code.
     */
    private BroadcastReceiver statementResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.CAS_CAMS_STATEMENT_RESULT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");
                String serviceResult = intent.getStringExtra("service_result");
                if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        amcResults = intent.getParcelableArrayListExtra("resultant_list");
                        detailResults = intent.getParcelableArrayListExtra("resultant_list1");
                        // Only non-empty lists replace the CamsApplication cache, though the
                        // fields here still take the empty lists.
                        if (amcResults.size() > 0) CamsApplication.setAmcUpdatedResults(amcResults);
                        if (detailResults.size() > 0) {
                            CamsApplication.setAmcDetailMsgResults(detailResults);
                            confirmPasswordEditText.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));
                        }
                    } else if (TextUtils.equals(statusCode, "Error")) {
                        String message = intent.getStringExtra("message");
                        // Both session messages are matched by exact text and lead to the login
                        // dialog instead of an info message.
                        if (TextUtils.equals(message, "Your session has expired") ||
                                TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), message);
                            amcResults = new ArrayList<>();
                            // Clearing the cache means the next fund radio check calls
                            // loadStatementData and starts validation again.
                            CamsApplication.setAmcUpdatedResults(amcResults);
                        }
                    }
                } else if (TextUtils.equals(serviceResult, "statement_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                        // A successful statement request clears the form after showing the reply.
                        resetForm();
                    } else if (TextUtils.equals(statusCode, "Error")) {
                        if (TextUtils.equals(message, "Your session has expired") ||
                                TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                        }
                    } else if (TextUtils.equals(statusCode, "-1")) {
                        // A -1 status resets the form before showing the HTML message.
                        resetForm();
                        AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                    }
                } else if (TextUtils.equals(serviceResult, "statement_pan_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");
                        if (resultPans.size() > 0) {
                            panOptions = resultPans;
                            // The placeholder at position 0 is what onItemSelected treats as no
                            // PAN chosen.
                            panOptions.add(0, "-- Select PAN --");
                            panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
                        }
                    } else if (TextUtils.equals(statusCode, "Error")) {
                        if (TextUtils.equals(message, "Your session has expired") ||
                                TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), message);
                            // After a PAN lookup error, the spinner goes back to the resource
                            // list.
                            loadPanOptions();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        broadcastManager.unregisterReceiver(statementResultReceiver);
    }

    /**
     * Copies the chosen value of each spinner into its selected* field and clears that row's error
     * state.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.cas_cams_period_sp:
                // The trimmed label text itself is stored and later sent as the period.
                selectedPeriod = periodOptions.get(position).trim();
                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.cas_cams_select_period_label_floating_label_tv, false, R.id.cas_cams_select_period_amc_error_label_tv, R.id.select_period_view, "", R.color.spinner_underline_color);
                break;

            case R.id.cas_cams_folio_listing_sp:
                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.cas_cams_folio_listing_floating_label_tv, false, R.id.cas_cams_folio_listing_error_label_tv, R.id.folio_listing_view, "", R.color.spinner_underline_color);
                String folioType = "";
                // Positions 0, 1 and 2 map to "Y", "N" and "YT". Any other position returns and
                // leaves selectedFolioType unchanged.
                switch (position) {
                    case 0:
                        folioType = "Y";
                        break;

                    case 1:
                        folioType = "N";
                        break;

                    case 2:
                        folioType = "YT";
                        break;

                    default:
                        return;
                }
                selectedFolioType = folioType;
                break;

            case R.id.cas_cams_statement_pan_spinner:
                // Cleared first, so choosing the placeholder at position 0 leaves no PAN and keeps
                // the row's error state as it was.
                selectedPan = "";
                if (position == 0) {
                    return;
                }
                selectedPan = panOptions.get(position).trim();
                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.cas_cams_statement_pan_floating_label, false, R.id.cas_cams_statement_pan_spinner_error_label_tv, R.id.cas_cams_statement_pan_view, "", R.color.spinner_underline_color);
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
