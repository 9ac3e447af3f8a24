/*
 * Collects a statement request made of a fund choice (every fund or a picked subset), a PAN and a
 * password typed twice, then submits it. onCreateView registers statementReceiver for one local
 * broadcast action, binds the views and loads the default PAN list. Picking a fund option builds a
 * comma-joined string of fund codes and sends a PAN request. Replies come back through the
 * receiver, which fills the PAN spinner, caches AMC validation results in CamsApplication, or
 * reports the outcome of the statement request. loadSavedData reuses cached AMC results or asks
 * for validation through the same receiver, and Submit validates the form before sending a
 * "#$#"-joined request through StatementTask.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.CheckedSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.DeviceRecord;
import com.caldano.objects.LoginState;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.RequestDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * The fragment is its own listener for the fund radio group, the PAN spinner and the Submit and
 * Reset buttons, so each callback below switches on a view id; bindViews does the wiring.
 */
public class ConsolidatedGrandfatheredStatementFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    private MaterialEditText passwordField;
    private MaterialEditText confirmPasswordField;
    private ScrollView scrollView;
    private RadioButton allFundsRadio;
    private RadioButton mutualFundRadio;
    /**
     * Comma-joined fund codes, for example "A,B". Cleared on reset, on Cancel and when the fund
     * dialog opens, and sent both in the PAN request and in the final statement request.
     */
    private String selectedFundNames = "";
    private Spinner panSpinner;
    /**
     * Stays empty while the placeholder at position 0 is selected, and validateAndSubmit refuses
     * an empty value.
     */
    private String selectedPan;
    /**
     * Position 0 always holds a placeholder entry, so a server PAN at index i in the reply shows
     * at spinner position i + 1.
     */
    private ArrayList<String> panList;
    private LocalBroadcastManager localBroadcastManager;
    private ArrayList<AMCUpdatedResult> amcUpdatedResults;
    private ArrayList<AMCDetailMsgResult> amcDetailResults;
    /**
     * Filled in setupPanSpinner. onCheckedChanged reads it, so onCreateView must have run before
     * any radio button is checked.
     */
    private ArrayList<DeviceRecord> mutualFunds;
    /**
     * Only one fund dialog is kept. Opening a new one dismisses any that is still showing, and the
     * button listeners read this field when clicked.
     */
    private AlertDialog fundDialog;
    private RadioGroup fundSelectionGroup;

    /**
     * Branches on the "service_result" extra into AMC validation, PAN list and statement outcome.
     * Each branch then branches on "service_status_code"; only the statement branch also handles
     * the status "-1".
     */
    private BroadcastReceiver statementReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.CONSOLIDATED_GRAND_FATHERED_STATEMENT_RECEIVER_ACTION")) {
                String serviceStatus = intent.getStringExtra("service_status_code");
                String serviceResult = intent.getStringExtra("service_result");
                if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
                    if (TextUtils.equals(serviceStatus, "service_positive_result")) {
                        // The two lists come from separate extras. Each one replaces the
                        // application cache only when it is non-empty, so an empty reply leaves
                        // earlier cached data in place.
                        amcUpdatedResults = intent.getParcelableArrayListExtra("resultant_list");
                        amcDetailResults = intent.getParcelableArrayListExtra("resultant_list1");
                        if (amcUpdatedResults.size() > 0)
                            CamsApplication.setAmcUpdatedResults(amcUpdatedResults);
                        if (amcDetailResults.size() > 0) {
                            CamsApplication.setAmcDetailMsgResults(amcDetailResults);
                            // Helper text is rendered as HTML from the first detail entry only.
                            confirmPasswordField.setHelperText(Html.fromHtml(amcDetailResults.get(0).getDetail().getMessage()));
                        }
                    } else if (TextUtils.equals(serviceStatus, "Error")) {
                        String message = intent.getStringExtra("message");
                        // Session errors are recognised only by exact message text. Any change in
                        // wording drops them into the info dialog instead of the login dialog.
                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), message);
                            // Storing an empty list makes the next loadSavedData see size 0 and
                            // ask for AMC validation again.
                            amcUpdatedResults = new ArrayList<>();
                            CamsApplication.setAmcUpdatedResults(amcUpdatedResults);
                        }
                    }
                } else if (TextUtils.equals(serviceResult, "statement_pan_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceStatus, "service_positive_result")) {
                        ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");
                        // An empty PAN reply leaves the current spinner list unchanged.
                        if (resultPans.size() > 0) {
                            panList = resultPans;
                            // For example, a reply of [P1, P2] becomes [-- Select PAN --, P1, P2],
                            // and picking position 2 yields P2.
                            panList.add(0, "-- Select PAN --");
                            panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
                        }
                    } else if (TextUtils.equals(serviceStatus, "Error")) {
                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), message);
                            // Restoring the default PAN array means PANs from an earlier fund
                            // choice can no longer be picked after a failed lookup.
                            resetPanSpinner();
                        }
                    }
                } else if (TextUtils.equals(serviceResult, "statement_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceStatus, "service_positive_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                        // On success the message is shown and the whole form is cleared, including
                        // both passwords.
                        resetForm();
                    } else if (TextUtils.equals(serviceStatus, "Error")) {
                        if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                        }
                    } else if (TextUtils.equals(serviceStatus, "-1")) {
                        // For status "-1" the form is cleared first, and the message is then shown
                        // as HTML with line breaks.
                        resetForm();
                        AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                    }
                }
            }
        }
    };

    /**
     * Builds a non-cancelable dialog that lists funds with check boxes. The checked state is read
     * back from the static CheckedSpinnerAdapter.checkedItems, not from displayFunds.
     */
    @SuppressLint("InflateParams")
    private void showFundSelectionDialog(Context context, ArrayList<LoginState> displayFunds) {
        final ListView fundSelectionView;
        LayoutInflater inflater;
        View dialogView;
        View selectBtn;
        View cancelBtn;
        if (fundDialog != null && fundDialog.isShowing())
            fundDialog.dismiss();
        // Clearing here means an earlier subset is not kept if the user leaves this dialog without
        // confirming.
        selectedFundNames = "";
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.spinner_listview_layout, null);
        fundSelectionView = dialogView.findViewById(R.id.spinner_listview);
        CheckedSpinnerAdapter adapter = new CheckedSpinnerAdapter(context, displayFunds);
        fundSelectionView.setAdapter(adapter);
        selectBtn = dialogView.findViewById(R.id.select_btn);
        cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        selectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(@NonNull View view) {
                String selectedFunds = "";
                String fundCode = "";
                // Codes are joined in list order, with a comma before every code after the first.
                // If the items with codes X and Z are checked, the result is "X,Z".
                for (int i = 0; i < CheckedSpinnerAdapter.checkedItems.size(); i++) {
                    if (CheckedSpinnerAdapter.checkedItems.get(i).isChecked()) {
                        if (selectedFunds.length() > 0)
                            selectedFunds += ",";
                        fundCode = CheckedSpinnerAdapter.checkedItems.get(i).getCode();
                        selectedFunds += fundCode;
                    }
                }
                selectedFundNames = selectedFunds.trim();
                // With nothing checked, an info dialog is shown and this one stays open. It is not
                // cancelable, so only Select or Cancel can close it.
                if (AppUtils.isEmpty(selectedFunds))
                    AppUtils.showInfoDialog(getActivity(), "Please select at least one mutual fund name.");
                else {
                    fundDialog.dismiss();
                    // The PAN request goes out only if the mutual fund option is still checked
                    // when Select is pressed.
                    if (mutualFundRadio.isChecked())
                        RequestDispatcher.sendMbPanRequest(getActivity(), "CGFSF", selectedFundNames);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fundDialog.dismiss();
                // Clearing the group leaves neither option checked, so a later Submit stops at
                // "Select the fund." The check id -1 sent by clearCheck matches no case in
                // onCheckedChanged, so no request is sent.
                fundSelectionGroup.clearCheck();
                selectedFundNames = "";
            }
        });
        AlertDialog.Builder fundBuilder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(dialogView);
        // show() creates and displays the dialog in one call. The result is stored so that both
        // button listeners can dismiss it.
        fundDialog = fundBuilder.show();
    }

    /**
     * Must run before setupPanSpinner and before any listener fires, because those read the fields
     * assigned here.
     */
    private void bindViews(View rootView) {
        View submitBtn;
        View resetBtn;
        scrollView = rootView.findViewById(R.id.parent);
        fundSelectionGroup = rootView.findViewById(R.id.consolidated_grandfathered_fund_selection_group);
        allFundsRadio = rootView.findViewById(R.id.consolidated_grandfathered_all_radio_button);
        mutualFundRadio = rootView.findViewById(R.id.consolidated_grandfathered_mutual_fund_radio_button);
        panSpinner = rootView.findViewById(R.id.consolidated_grandfathered_statement_pan_spinner);
        passwordField = rootView.findViewById(R.id.password_et);
        confirmPasswordField = rootView.findViewById(R.id.confirm_password_et);
        fundSelectionGroup.setOnCheckedChangeListener(this);
        panSpinner.setOnItemSelectedListener(this);
        submitBtn = rootView.findViewById(R.id.submit_button);
        resetBtn = rootView.findViewById(R.id.reset_button);
        submitBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        // The show/hide password toggle is added only to the confirm field.
        AppUtils.addPasswordToggleAlt(confirmPasswordField, "blue_background");
    }

    private void setupPanSpinner() {
        // The fund list is read from the application once, when the view is created, and not
        // refreshed afterwards.
        mutualFunds = CamsApplication.getMutualFunds();
        panList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
    }

    private void resetPanSpinner() {
        // Rebuilds the default PAN list from resources without touching mutualFunds.
        panList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
    }

    /**
     * Each step resets one piece of state. clearCheck produces the check id -1, which sends no
     * request, and selecting position 0 sets selectedPan back to empty through onItemSelected.
     */
    private void resetForm() {
        scrollView.scrollTo(0, 0);
        fundSelectionGroup.clearCheck();
        resetPanSpinner();
        panSpinner.setSelection(0);
        selectedFundNames = "";
        passwordField.setText("");
        confirmPasswordField.setText("");
    }

    /**
     * Checks run in a fixed order and stop at the first failure: fund option, PAN, empty password,
     * length under six, mismatch, then AppUtils.hasTwoDigits. Both passwords are trimmed first, so
     * " abc12 " counts as five characters and fails the length check.
     */
    private void validateAndSubmit() {
        String password = passwordField.getText().toString().trim();
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (!allFundsRadio.isChecked() && !mutualFundRadio.isChecked())
            AppUtils.showInfoDialog(getActivity(), "Select the fund.");
        else if (AppUtils.isEmpty(selectedPan))
            AppUtils.showInfoDialog(getActivity(), "Select the PAN.");
        else if (AppUtils.isEmpty(password)) {
            passwordField.setError("Provide password.");
            passwordField.requestFocus();
        } else if (password.length() < 6) {
            passwordField.setError("Password must be at least six characters.");
            passwordField.requestFocus();
        } else if (!TextUtils.equals(password, confirmPassword)) {
            // On a mismatch only the confirm field is cleared and gets the error, while focus
            // moves to the password field.
            confirmPasswordField.setText("");
            confirmPasswordField.setError("Password and confirmed password does not match.\n");
            passwordField.requestFocus();
        } else if (AppUtils.hasTwoDigits(password)) {
            // Request fields are joined with "#$#"
            String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(password) + "#$#" + AppUtils.orEncodedBlank(selectedFundNames) + "#$#" + AppUtils.blankInputs(3) + "#$#CG#$#%20#$#" + AppUtils.orEncodedBlank(selectedPan) + "#$#%20";
            // The tag "CGFSF" matches the one used in the PAN requests and in the stored statement
            // fragment check.
            StatementTask statementTask = new StatementTask(getActivity(), "CGFSF");
            statementTask.executeTask(AppUtils.buildVersionUrl("/CASSOARequest", params));
        } else {
            passwordField.setError("Password must contain at least two numeric characters.");
            passwordField.requestFocus();
        }
    }

    /**
     * Public entry point. It starts from empty lists and a cleared form, then either reuses the
     * cached AMC results or asks for validation with this fragment's broadcast action, so that the
     * reply reaches statementReceiver.
     */
    public void loadSavedData() {
        amcUpdatedResults = new ArrayList<>();
        amcDetailResults = new ArrayList<>();
        resetForm();
        if (CamsApplication.getAmcUpdatedResults().size() <= 0)
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.CONSOLIDATED_GRAND_FATHERED_STATEMENT_RECEIVER_ACTION", "SS");
        else {
            amcUpdatedResults = CamsApplication.getAmcUpdatedResults();
            amcDetailResults = CamsApplication.getAmcDetailMsgResults();
            // As in the receiver, only the first detail entry provides the helper text.
            if (amcDetailResults.size() > 0)
                confirmPasswordField.setHelperText(Html.fromHtml(amcDetailResults.get(0).getDetail().getMessage()));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The check id -1 that clearCheck produces matches neither case, so resetting the form or
        // cancelling the dialog sends nothing.
        switch (checkedId) {
            case R.id.consolidated_grandfathered_all_radio_button:
                selectedFundNames = "";
                // Joins the codes of every fund. With codes A, B and C this gives "A,B,C"; with no
                // funds the request is still sent with an empty string.
                for (int j = 0; j < mutualFunds.size(); j++) {
                    if (selectedFundNames.length() > 0)
                        selectedFundNames += ",";
                    selectedFundNames += mutualFunds.get(j).getCode();
                }
                if (allFundsRadio.isChecked())
                    RequestDispatcher.sendMbPanRequest(getActivity(), "CGFSF", selectedFundNames);
                break;
            case R.id.consolidated_grandfathered_mutual_fund_radio_button:
                ArrayList<LoginState> displayFunds = new ArrayList<>();
                for (int k = 0; k < mutualFunds.size(); k++) {
                    LoginState item = new LoginState();
                    // Each entry is labelled "Name(CODE)", so the name Alpha with code A shows as
                    // "Alpha(A)", and every entry starts unchecked.
                    item.setName(mutualFunds.get(k).getName() + "(" + mutualFunds.get(k).getCode() + ")");
                    item.setCode(mutualFunds.get(k).getCode());
                    item.setChecked(false);
                    displayFunds.add(item);
                }
                // The dialog opens only while the stored statement fragment is CGFSF. With no
                // funds, an info dialog is shown instead.
                if (TextUtils.equals(AppUtils.PreferenceStore.getStatementFragment(), "CGFSF")) {
                    if (mutualFundRadio.isChecked() && displayFunds.size() > 0)
                        showFundSelectionDialog(getActivity(), displayFunds);
                    else if (displayFunds.size() <= 0)
                        AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
        // Only the PAN spinner is handled here, and other ids are ignored.
        switch (parent.getId()) {
            case R.id.consolidated_grandfathered_statement_pan_spinner:
                selectedPan = "";
                // Position 0 is the placeholder, so selectedPan stays empty and Submit will ask
                // for a PAN.
                if (pos != 0) {
                    selectedPan = panList.get(pos).trim();
                    // A real PAN choice puts the PAN row back into its normal, error-free look.
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.consolidated_grandfathered_floating_label, false, R.id.consolidated_grandfathered_statement_pan_spinner_error_label_tv, R.id.consolidated_grandfathered_statement_pan_view, "", R.color.spinner_underline_color);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View view) {
        // Submit runs the checks and may send the request, while Reset only clears the form and
        // sends nothing.
        switch (view.getId()) {
            case R.id.submit_button:
                validateAndSubmit();
                break;
            case R.id.reset_button:
                resetForm();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment returns it for the
        // framework to attach.
        View root = inflater.inflate(R.layout.fragment_consolidated_grandfathered_statement, container, false);
        // requireNonNull throws if the fragment is not attached. The receiver is registered here
        // and removed in onDestroyView.
        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        localBroadcastManager.registerReceiver(statementReceiver, new IntentFilter("com.galvino.camsnewdesign.CONSOLIDATED_GRAND_FATHERED_STATEMENT_RECEIVER_ACTION"));
        bindViews(root);
        setupPanSpinner();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver that onCreateView registered, so broadcasts stop reaching views
        // that are gone.
        localBroadcastManager.unregisterReceiver(statementReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(statementReceiver);
    }
}
