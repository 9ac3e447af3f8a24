/*
 * Builds and submits a portfolio valuation statement request. The user picks all funds or a chosen
 * set of funds, a PAN, a delivery option and a password. Server replies arrive as local broadcasts
 * on one action string, and the receiver routes them by the "service_result" extra. AMC validation
 * replies fill amcResults and detailResults, PAN replies refill the PAN spinner, and statement
 * replies show a message and may reset the form. Checking a fund radio button turns amcResults
 * into a comma-separated code list and requests PANs for it. Spinner callbacks store selectedPan
 * and deliveryOption, and submitForm reads them together with selectedFunds.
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
import android.widget.ScrollView;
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

public class PortfolioFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private ScrollView parentScrollView;
    private RadioGroup fundSelectionGroup;
    private RadioButton allFundRadio;
    private RadioButton mutualFundRadio;
    private Spinner panSpinner;
    private Spinner deliverySpinner;
    private MaterialEditText passwordField;
    private MaterialEditText confirmPasswordField;
    /**
     * Comma-separated AMC codes for the request, or "" when none are chosen; it is cleared by
     * resetForm, by the dialog's cancel button and whenever the fund dialog opens.
     */
    private String selectedFunds;
    /**
     * Set only by the delivery spinner callback, so it stays null until that spinner reports a
     * selection, and submitForm then stops at its delivery check.
     */
    private String deliveryOption;
    private String selectedPan;
    /**
     * Mirrors the PAN spinner's adapter; index 0 is a placeholder row, which onItemSelected treats
     * as no PAN chosen.
     */
    private ArrayList<String> panList;
    private AlertDialog fundDialog;
    /**
     * Read by onCheckedChanged through size(), so loadPortfolioData or an AMC validation broadcast
     * must assign it before a fund radio button can be checked.
     */
    private ArrayList<AMCUpdatedResult> amcResults;
    private ArrayList<AMCDetailMsgResult> detailResults;
    private LocalBroadcastManager broadcastManager;
    /**
     * Registered in onCreateView for the portfolio valuation action and dispatched on the
     * "service_result" extra; each branch then branches again on "service_status_code".
     */
    private BroadcastReceiver statementReceiver = new BroadcastReceiver() {
        @SuppressWarnings("ConstantConditions")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.PORTFOLIO_VALUATION_STATEMENT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");
                String serviceResult = intent.getStringExtra("service_result");
                // On success both lists are stored, and non-empty ones are cached in
                // CamsApplication so a later loadPortfolioData uses them instead of asking again.
                if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        amcResults = intent.getParcelableArrayListExtra("resultant_list");
                        detailResults = intent.getParcelableArrayListExtra("resultant_list1");
                        if (amcResults.size() > 0)
                            CamsApplication.setAmcUpdatedResults(amcResults);
                        if (detailResults.size() > 0) {
                            CamsApplication.setAmcDetailMsgResults(detailResults);
                            // The first detail message is parsed as HTML and shown as helper text
                            // under the confirm password field.
                            confirmPasswordField.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));
                        }
                    } else {
                        if (TextUtils.equals(statusCode, "Error")) {
                            // The two session messages open a web dialog. Any other error shows an
                            // info dialog and caches an empty AMC list, so the next
                            // loadPortfolioData sees size 0 and requests validation again.
                            if ((TextUtils.equals(message, "Your session has expired")) ||
                                    (TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time."))) {
                                AppUtils.showWebDialog(getActivity(), message);
                            } else {
                                AppUtils.showInfoDialog(getActivity(), message);
                                amcResults = new ArrayList<>();
                                CamsApplication.setAmcUpdatedResults(amcResults);
                            }
                        }
                    }
                } else if (TextUtils.equals(serviceResult, "statement_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                    } else {
                        if (TextUtils.equals(statusCode, "Error")) {
                            if ((TextUtils.equals(message, "Your session has expired")) ||
                                    (TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")))
                                AppUtils.showWebDialog(getActivity(), message);
                            else
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                            return;
                        } else if (TextUtils.equals(statusCode, "-1")) {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                        } else {
                            return;
                        }
                    }
                    resetForm();
                } else if (TextUtils.equals(serviceResult, "statement_pan_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        // A non-empty reply replaces panList and gets the placeholder inserted at
                        // index 0, so spinner positions line up with onItemSelected skipping
                        // position 0. An empty reply leaves the current spinner as it is.
                        ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");
                        if (resultPans.size() > 0) {
                            panList = resultPans;
                            panList.add(0,"-- Select PAN --");
                            panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
                        }
                    } else {
                        if (TextUtils.equals(statusCode, "Error")) {
                            if ((TextUtils.equals(message, "Your session has expired")) ||
                                    (TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")))
                                AppUtils.showWebDialog(getActivity(), message);
                            else {
                                // For errors other than the two session messages, the spinner
                                // falls back to the default PAN list from resources.
                                AppUtils.showInfoDialog(getActivity(), message);
                                setupPanSpinner();
                            }
                        }
                    }
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    private void showMutualFundDialog(Context context, ArrayList<LoginState> fundList) {
        // Closes any dialog already showing so only one is open, and clears selectedFunds because
        // each dialog starts a fresh selection.
        if((fundDialog != null) && (fundDialog.isShowing()))
            fundDialog.dismiss();
        selectedFunds = "";
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.spinner_listview_layout,null);
        ListView listView = layout.findViewById(R.id.spinner_listview);
        CheckedSpinnerAdapter adapter = new CheckedSpinnerAdapter(context, fundList);
        listView.setAdapter(adapter);
        Button selectBtn = layout.findViewById(R.id.select_btn);
        Button cancelBtn = layout.findViewById(R.id.cancel_btn);
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static CheckedSpinnerAdapter.checkedItems rather than the local
                // adapter and joins the codes of checked rows with commas; for example, with rows
                // coded A, B, C and only A and C checked, the result is "A,C".
                String checkedCodes = "";
                for (int i = 0; i < CheckedSpinnerAdapter.checkedItems.size(); i++) {
                    if (CheckedSpinnerAdapter.checkedItems.get(i).isChecked()) {
                        if (checkedCodes.length() > 0)
                            checkedCodes += ",";
                        checkedCodes += CheckedSpinnerAdapter.checkedItems.get(i).getCode();
                    }
                }
                selectedFunds = checkedCodes.trim();
                // With nothing checked the dialog stays open behind a prompt. Otherwise it closes,
                // and PANs are requested only while the mutual fund radio button is still checked.
                if (AppUtils.isEmpty(checkedCodes)) {
                    AppUtils.showInfoDialog(getActivity(), "Please select at least one mutual fund name.");
                } else {
                    fundDialog.dismiss();
                    if (mutualFundRadio.isChecked()) {
                        RequestDispatcher.sendMbPanRequest(getActivity(), "PVSF", selectedFunds);
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the group lets the user pick the same radio button again to reopen the
                // dialog; clearCheck reports id -1, which onCheckedChanged ignores in its default
                // branch.
                fundDialog.dismiss();
                fundSelectionGroup.clearCheck();
                selectedFunds = "";
            }
        });
        // Not cancelable, so the dialog closes only through its select or cancel buttons; the
        // field is assigned here, before either click handler can read it.
        fundDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(layout)
                .show();
    }

    /**
     * This fragment is the single listener for both spinners, the radio group and both buttons,
     * and each handler tells the sources apart by view id.
     */
    private void bindViews(View rootView) {
        parentScrollView = rootView.findViewById(R.id.parent);
        fundSelectionGroup = rootView.findViewById(R.id.portfolio_fund_selection_group);
        panSpinner = rootView.findViewById(R.id.portfolio_statement_pan_spinner);
        deliverySpinner = rootView.findViewById(R.id.portfolio_delivery_option_spinner);
        passwordField = rootView.findViewById(R.id.password_et);
        confirmPasswordField = rootView.findViewById(R.id.confirm_password_et);
        Button submitButton = rootView.findViewById(R.id.submit_button);
        Button resetButton = rootView.findViewById(R.id.reset_button);
        allFundRadio = rootView.findViewById(R.id.portfolio_all_fund_radio_button);
        mutualFundRadio = rootView.findViewById(R.id.portfolio_mutual_fund_radio_button);
        panSpinner.setOnItemSelectedListener(this);
        deliverySpinner.setOnItemSelectedListener(this);
        fundSelectionGroup.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        AppUtils.addPasswordToggleAlt(confirmPasswordField,"blue_background");
    }

    private void setupDeliveryOptions() {
        ArrayList<String> deliveryList = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.delivery_option_array1)));
        deliverySpinner.setAdapter(new SpinnerAdapter(getActivity(), deliveryList));
        // Also installs the default PAN list, so both spinners have adapters before any data
        // arrives.
        setupPanSpinner();
    }

    private void setupPanSpinner() {
        // Discards any server-provided PAN list and rebuilds it from the resource array.
        panList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
    }

    private void resetForm() {
        // clearCheck reports id -1, so onCheckedChanged sends no request here; the PAN list also
        // goes back to its resource default.
        fundSelectionGroup.clearCheck();
        parentScrollView.scrollTo(0, 0);
        selectedFunds = "";
        setupPanSpinner();
        panSpinner.setSelection(0);
        deliverySpinner.setSelection(0);
        passwordField.setText("");
        confirmPasswordField.setText("");
    }

    /**
     * Checks run in a fixed order and the first failure stops the submit: a fund radio button, a
     * delivery option, a non-empty password, at least six characters, a matching confirmation,
     * then AppUtils.hasTwoDigits. For example, "abc1234" with the same confirmation passes the
     * length and match checks and is decided by hasTwoDigits.
     */
    private void submitForm() {
        String message;
        String inputPassword = passwordField.getText().toString().trim();
        String inputConfirmedPassword = confirmPasswordField.getText().toString().trim();
        if ((!allFundRadio.isChecked()) && (!mutualFundRadio.isChecked())) {
            message = "Select the fund.";
            AppUtils.showInfoDialog(getActivity(), message);
        } else if (AppUtils.isEmpty(deliveryOption)) {
            message = "Select the delivery option";
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.portfolio_delivery_option_label, true,
                    R.id.portfolio_delivery_option_spinner_error_label_tv,R.id.delivery_option_spinner_view, message, R.color.spinner_underline_color);
        } else {
            if (AppUtils.isEmpty(inputPassword)) {
                passwordField.setError("Provide password.");
                passwordField.requestFocus();
            } else if (inputPassword.length() < 6) {
                passwordField.setError("Password must be at least six characters.");
                passwordField.requestFocus();
            } else {
                if (!TextUtils.equals(inputPassword, inputConfirmedPassword)) {
                    // On mismatch only the confirmation is cleared, and focus goes back to the
                    // password field.
                    confirmPasswordField.setText("");
                    confirmPasswordField.setError("Password and confirmed password does not match.\n");
                    passwordField.requestFocus();
                } else {
                    if (AppUtils.hasTwoDigits(inputPassword)) {
                        // Fields are joined with "#$#" in a fixed order: user id, session id,
                        // password, funds, three "%20" fields, "PVS", delivery option, PAN and a
                        // final "%20". Values the user may leave empty pass through
                        // AppUtils.orEncodedBlank, and a reordering would shift every later field.
                        String requestData = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + inputPassword + "#$#"
                                + AppUtils.orEncodedBlank(selectedFunds) + "#$#" + "%20#$#%20#$#%20#$#PVS#$#"
                                + AppUtils.orEncodedBlank(deliveryOption) + "#$#" + AppUtils.orEncodedBlank(selectedPan) + "#$#" + "%20";
                        String url = AppUtils.buildVersionUrl("/CASSOARequest",requestData);
                        new StatementTask(getActivity(), "PVSF").executeTask(url);
                    } else {
                        passwordField.setError("Password must contain at least two numeric characters.");
                        passwordField.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Resets the form and both lists, then uses the AMC results cached in CamsApplication if there
     * are any. Otherwise it starts AMC validation with the action string the receiver listens on,
     * and the fund radio handlers call it again while no results are held.
     */
    public void loadPortfolioData() {
        amcResults = new ArrayList<>();
        detailResults = new ArrayList<>();
        resetForm();
        if (CamsApplication.getAmcUpdatedResults().size() <= 0) {
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.PORTFOLIO_VALUATION_STATEMENT_RECEIVER_ACTION", "SS");
        } else {
            amcResults = CamsApplication.getAmcUpdatedResults();
            detailResults = CamsApplication.getAmcDetailMsgResults();
            if (detailResults.size() > 0)
                confirmPasswordField.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));
        }
    }

    /**
     * Both branches need non-empty amcResults; with none they call loadPortfolioData, and the user
     * must choose the radio button again once results arrive.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // Joins every AMC code with commas; for example, codes X and Y give "X,Y". PANs are
            // requested only if the radio button is still checked.
            case R.id.portfolio_all_fund_radio_button:
                selectedFunds = "";
                if (amcResults.size() > 0) {
                    for (int i = 0; i < amcResults.size(); i++) {
                        if (selectedFunds.length() > 0)
                            selectedFunds += ",";
                        selectedFunds += amcResults.get(i).getUpdatedInfo().getAmcCode();
                    }
                    if (allFundRadio.isChecked()) {
                        RequestDispatcher.sendMbPanRequest(getActivity(), "PVSF", selectedFunds);
                    }
                } else loadPortfolioData();
                break;
            case R.id.portfolio_mutual_fund_radio_button:
                // Makes one unchecked LoginState per AMC, labelled "Name(Code)" and keyed by the
                // code. The fund dialog opens only when the stored statement fragment is "PVSF".
                ArrayList<LoginState> fundList = new ArrayList<>();
                if (amcResults.size() > 0) {
                    for (int i = 0; i < amcResults.size(); i++) {
                        LoginState loginState = new LoginState();
                        loginState.setName(amcResults.get(i).getUpdatedInfo().getAmcName() + "(" + amcResults.get(i).getUpdatedInfo().getAmcCode() + ")");
                        loginState.setCode(amcResults.get(i).getUpdatedInfo().getAmcCode());
                        loginState.setChecked(false);
                        fundList.add(loginState);
                    }
                    String statementFragment = AppUtils.PreferenceStore.getStatementFragment();
                    if (TextUtils.equals(statementFragment,"PVSF")) {
                        if ((mutualFundRadio.isChecked()) && (fundList.size() > 0)) {
                            showMutualFundDialog(getActivity(), fundList);
                        } else if (fundList.size() <= 0) {
                            AppUtils.showInfoDialog(getActivity(),"Data is unavailable.");
                        }
                    }
                } else loadPortfolioData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button:
                submitForm();
                break;
            case R.id.reset_button:
                resetForm();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_portfolio_layout, container, false);
        // requireNonNull throws if the fragment is not attached to an activity; the receiver must
        // be registered before any request can send a reply back.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(statementReceiver, new IntentFilter("com.galvino.camsnewdesign.PORTFOLIO_VALUATION_STATEMENT_RECEIVER_ACTION"));
        bindViews(rootView);
        setupDeliveryOptions();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onCreateView, so no broadcast reaches views that
        // are being destroyed.
        broadcastManager.unregisterReceiver(statementReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(statementReceiver);
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long l) {
        String statusMessage = "";
        int labelViewId = 0;
        int errorViewId = 0;
        int spinnerViewId = 0;
        // Position 0 is the placeholder: it clears selectedPan and returns before the row status
        // is updated.
        if (spinner.getId() == R.id.portfolio_statement_pan_spinner) {
            selectedPan = "";
            if (position == 0) return;
            selectedPan = panList.get(position).trim();
            labelViewId = R.id.portfolio_statement_pan_floating_label;
            errorViewId = R.id.portfolio_statement_pan_spinner_error_label_tv;
            spinnerViewId = R.id.portfolio_statement_pan_view;
        } else if (spinner.getId() == R.id.portfolio_delivery_option_spinner) {
            // Position 0 maps to "EDL" and 1 to "EEA"; any other position keeps the previous
            // value.
            if (position == 0)
                deliveryOption = "EDL";
            else if (position == 1) {
                deliveryOption = "EEA";
            }
            labelViewId = R.id.portfolio_delivery_option_label;
            errorViewId = R.id.portfolio_delivery_option_spinner_error_label_tv;
            spinnerViewId = R.id.delivery_option_spinner_view;
        } else {
            return;
        }
        // Marks the row as valid with an empty message, clearing any error that submitForm set on
        // it.
        AppUtils.setRowStatusWithIcon(getActivity(), true, labelViewId, false, errorViewId, spinnerViewId, statusMessage, R.color.spinner_underline_color);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
