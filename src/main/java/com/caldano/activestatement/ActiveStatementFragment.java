/*
 * Runs a form that requests an account statement. The user picks all funds or chosen funds, a PAN,
 * a period and a delivery option, and enters a password twice. Fund lists come from an
 * application-wide cache. When the cache is empty they come from a validation request whose reply
 * arrives as a local broadcast to resultReceiver, and that receiver also handles PAN-list replies
 * and the statement reply. Choosing a fund scope sends a PAN request for the chosen fund codes,
 * and the PAN spinner is refilled when that reply comes back. submit checks the fields in a fixed
 * order and then runs a StatementTask with one "#$#"-joined parameter string.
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
import com.caldano.objects.LoginState;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.RequestDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * The fragment is its own radio-group, click and spinner listener, so each handler switches on the
 * id of the view that fired it.
 */
public class ActiveStatementFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener,
        AdapterView.OnItemSelectedListener{

    private RadioGroup fundSelectionGroup;
    private RadioButton allFundRadioButton, mutualFundRadioButton;
    private Spinner panSpinner,periodSpinner,deliveryOptionSpinner;
    private MaterialEditText passwordEditText, confirmPasswordEditText;
    private AlertDialog fundDialog;
    /**
     * Holds comma-separated fund codes from either radio option. Empty means no fund is chosen,
     * and submit rejects that.
     */
    private String selectedFunds = "";
    /**
     * An empty fundResults makes the radio handler fetch the fund lists again instead of building
     * a selection.
     */
    private ArrayList<AMCUpdatedResult> fundResults;
    private ArrayList<AMCDetailMsgResult> detailResults;
    private LocalBroadcastManager broadcastManager;
    /**
     * These start as null and are set only by onItemSelected. submit checks each one with
     * AppUtils.isEmpty before sending.
     */
    private String selectedPeriod, selectedDelivery, selectedPan;
    /**
     * These are the exact lists bound to the period and PAN spinners, so onItemSelected can turn a
     * position back into its text.
     */
    private ArrayList<String> periodOptions, panOptions;
    private ScrollView scrollView;

    /**
     * Replies are told apart by the "service_result" extra: fund validation, PAN list, or the
     * statement itself. Status "service_positive_result" means success, "Error" means failure, and
     * "-1" appears only for statement replies.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is caught and printed, so a malformed reply leaves the form as it was.
            // This includes a null "service_result" reaching the string switch or a missing list
            // extra.
            try {
                if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.ACTIVE_STATEMENT_RESULT_RECEIVER_ACTION")) {
                    String statusCode = intent.getStringExtra("service_status_code");
                    String serviceResult = intent.getStringExtra("service_result");
                    switch (serviceResult) {
                        case "schedule_amc_validation_result":
                            if (TextUtils.equals(statusCode, "service_positive_result")) {
                                // The fields always take the broadcast lists. The application
                                // cache is written only for a non-empty list, so an empty reply
                                // keeps whatever the cache held.
                                fundResults = intent.getParcelableArrayListExtra("resultant_list");
                                detailResults = intent.getParcelableArrayListExtra("resultant_list1");
                                if (fundResults.size() > 0) {
                                    CamsApplication.setAmcUpdatedResults(fundResults);
                                }

                                if (detailResults.size() > 0) {
                                    CamsApplication.setAmcDetailMsgResults(detailResults);
                                    // The first detail message is rendered as HTML helper text
                                    // under the confirm-password field.
                                    confirmPasswordEditText.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));
                                }
                            } else if (TextUtils.equals(statusCode, "Error")) {
                                String messageAmc = intent.getStringExtra("message");
                                // Session errors are recognised by exact message text and open the
                                // web dialog. Any other error caches an empty fund list, so the
                                // next radio selection calls resetAndLoadFundLists again.
                                if (TextUtils.equals(messageAmc, "Your session has expired")
                                        || TextUtils.equals(messageAmc, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                    AppUtils.showWebDialog(getActivity(), messageAmc);
                                } else {
                                    AppUtils.showInfoDialog(getActivity(), messageAmc);
                                    fundResults = new ArrayList<>();
                                    CamsApplication.setAmcUpdatedResults(fundResults);
                                }
                            }
                            break;

                        // On success the message is shown and the form is cleared. With status
                        // "-1" the message is shown with line breaks and the form is also cleared.
                        // Any other error keeps the user's entries so they can retry.
                        case "statement_result":
                            String message = intent.getStringExtra("message");
                            if (TextUtils.equals(statusCode, "service_positive_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                resetForm();
                            } else if (TextUtils.equals(statusCode, "Error")) {

                                if (TextUtils.equals(message, "Your session has expired")
                                        || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                    AppUtils.showWebDialog(getActivity(), message);
                                } else {
                                    if (TextUtils.equals(serviceResult, "statement_result")) {
                                        AppUtils.showHtmlDialogWithBreaks(getActivity(),"",message);
                                    }
                                }
                            } else if (TextUtils.equals(statusCode, "-1")) {
                                AppUtils.showHtmlDialogWithBreaks(getActivity(),"",message);
                                resetForm();
                            }
                            break;

                        // On success the received PANs get the placeholder inserted at position 0,
                        // and onItemSelected treats position 0 as no choice. An empty list leaves
                        // the current spinner untouched. A non-session error reloads the default
                        // PAN array.
                        case "statement_pan_result":
                            String mbMessage = intent.getStringExtra("message");
                            if (TextUtils.equals(statusCode, "service_positive_result")) {
                                ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");
                                if (resultPans.size() > 0) {
                                    panOptions = resultPans;
                                    panOptions.add(0, "-- Select PAN --");
                                    panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
                                }
                            } else if (TextUtils.equals(statusCode, "Error")) {
                                if (TextUtils.equals(mbMessage, "Your session has expired")
                                        || TextUtils.equals(mbMessage, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                    AppUtils.showWebDialog(getActivity(), mbMessage);
                                } else {
                                    AppUtils.showInfoDialog(getActivity(), mbMessage);
                                    loadPanOptions();
                                }
                            }
                            break;
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Shows a non-cancelable multi-select dialog of funds. Any dialog still showing is dismissed
     * first, so only one is open at a time. The checked state is read from the static
     * CheckedSpinnerAdapter.checkedItems, not from fundList.
     */
    @SuppressLint("InflateParams")
    private void showFundDialog(Context context, ArrayList<LoginState> fundList) {
        if (fundDialog != null && fundDialog.isShowing()) {
            fundDialog.dismiss();
        }
        selectedFunds = "";
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.spinner_listview_layout, null);
        ListView fundListView = dialogView.findViewById(R.id.spinner_listview);
        fundListView.setAdapter(new CheckedSpinnerAdapter(context, fundList));
        Button selectButton = dialogView.findViewById(R.id.select_btn);
        Button cancelButton = dialogView.findViewById(R.id.cancel_btn);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the field and is copied into it once joined. With checked
                // codes A and C it becomes "A,C".
                String selectedFunds = "";
                for (int i = 0; i < CheckedSpinnerAdapter.checkedItems.size(); i++) {
                    if (CheckedSpinnerAdapter.checkedItems.get(i).isChecked()) {
                        if (selectedFunds.length() > 0) {
                            selectedFunds += ",";
                        }
                        selectedFunds += CheckedSpinnerAdapter.checkedItems.get(i).getCode();
                    }
                }
                ActiveStatementFragment.this.selectedFunds = selectedFunds.trim();
                // If nothing is checked the dialog stays open and only an info dialog appears.
                if(AppUtils.isEmpty(selectedFunds)) {

                    AppUtils.showInfoDialog(getActivity(),"Please select at least one mutual fund name.");
                } else {
                    fundDialog.dismiss();
                    // The PAN request goes out only if the mutual-fund option is still checked.
                    if (mutualFundRadioButton.isChecked()) {
                        RequestDispatcher.sendMbPanRequest(getActivity(),"ASF",ActiveStatementFragment.this.selectedFunds);
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clearCheck reports checkedId -1 to onCheckedChanged, which matches neither case.
                // The user therefore has to choose a radio option again.
                fundDialog.dismiss();
                fundSelectionGroup.clearCheck();
                selectedFunds = "";
            }
        });

        fundDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(dialogView)
                .show();
    }

    private void bindViews(View root) {

        // Stores every view the other methods use. It must run before setupSpinners, whose
        // resetAndLoadFundLists call resets these views.
        scrollView = root.findViewById(R.id.parent);
        fundSelectionGroup = root.findViewById(R.id.pay_in_pay_outt_fund_selection_group);

        panSpinner = root.findViewById(R.id.active_statement_pan_spinner);
        periodSpinner = root.findViewById(R.id.active_statement_select_period_spinner);
        deliveryOptionSpinner = root.findViewById(R.id.active_statement_delivery_option_spinner);

        passwordEditText =root.findViewById(R.id.password_et);
        confirmPasswordEditText =root.findViewById(R.id.confirm_password_et);

        allFundRadioButton = root.findViewById(R.id.pay_in_pay_out_all_fund_radio_button);
        mutualFundRadioButton = root.findViewById(R.id.pay_in_pay_out_mutual_fund_radio_button);

        Button submitButton = root.findViewById(R.id.submit_button);
        Button resetButton = root.findViewById(R.id.reset_button);


        // All listeners point at this fragment. Assigning spinner adapters later in setupSpinners
        // therefore reaches onItemSelected too.
        fundSelectionGroup.setOnCheckedChangeListener(this);

        panSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        deliveryOptionSpinner.setOnItemSelectedListener(this);

        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        AppUtils.addPasswordToggleAlt(confirmPasswordEditText,"blue_background");
    }

    /**
     * Fund lists load first because resetAndLoadFundLists also resets the form, which must not
     * wipe the spinners built afterwards. If getCurrentYear returns Y, the options are
     * "01-Apr-(Y-1) till date", "01-Apr-(Y-2) till date" and "Since Inception". If it throws, the
     * period list stays empty.
     */
    private void setupSpinners() {

        resetAndLoadFundLists();

        periodOptions = new ArrayList<>();
        try {
            int currentYear = CamsApplication.getCurrentYear();
            periodOptions.add("01-Apr-" + (currentYear - 1) + " till date");
            periodOptions.add("01-Apr-" + (currentYear - 2) + " till date");
            periodOptions.add("Since Inception");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delivery options come from a string-array resource. onItemSelected does not read their
        // text.
        ArrayList<String> deliveryOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.delivery_option_array)));


        periodSpinner.setAdapter(new SpinnerAdapter(getActivity(),periodOptions));
        deliveryOptionSpinner.setAdapter(new SpinnerAdapter(getActivity(), deliveryOptions));
        loadPanOptions();
        // onCheckedChanged opens the fund dialog only while this stored value equals "ASF".
        AppUtils.PreferenceStore.setStatementFragment("ASF");
    }

    /**
     * Replaces any fetched PAN list with the default resource array, which discards earlier server
     * results.
     */
    private void loadPanOptions() {
        panOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(),panOptions));
    }

    /**
     * clearCheck sends -1 to the radio listener, which does nothing, so resetting never triggers a
     * fund or PAN request. The new PAN adapter is set before selecting position 0.
     */
    private void resetForm() {
        fundSelectionGroup.clearCheck();
        selectedFunds = "";
        loadPanOptions();
        panSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        deliveryOptionSpinner.setSelection(0);
        passwordEditText.setText("");
        confirmPasswordEditText.setText("");
        AppUtils.scrollToTop(getActivity(),scrollView);
    }

    /**
     * The checks run in order and stop at the first failure: fund, period, delivery, empty
     * password, length, match, then two digits. The request is sent only when all of them pass.
     */
    private void submit() {
        String password = passwordEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        if(AppUtils.isEmpty(selectedFunds)) {

            AppUtils.showInfoDialog(getActivity(),"Select the fund.");
        } else if(AppUtils.isEmpty(selectedPeriod)) {
            AppUtils.setRowStatusWithIcon(getActivity(),true, R.id.active_statement_period_label_floating_label,false,
                    R.id.active_statement_select_period_spinner_error_label_tv, R.id.view1,"Select a period."
                    ,R.color.spinner_underline_color);
        } else if(AppUtils.isEmpty(selectedDelivery)) {

            AppUtils.setRowStatusWithIcon(getActivity(),true, R.id.active_statement_delivery_option_spinner_label_tv,false,
                    R.id.active_statement_delivery_option_spinner_error_label_tv, R.id.view2,"Select the delivery."
                    ,R.color.spinner_underline_color);
        } else if(AppUtils.isEmpty(password)) {
            passwordEditText.setError("Provide password.");
            passwordEditText.requestFocus();
        } else if(password.length() < 6) {
            passwordEditText.setError("Password must be at least six characters.");
            passwordEditText.requestFocus();
        } else if(!TextUtils.equals(password,confirmPassword)) {
            // On a mismatch the confirm field is cleared and shows the error, while focus goes to
            // the password field.
            confirmPasswordEditText.setText("");

            confirmPasswordEditText.setError("Password and confirmed password does not match.\n");
            passwordEditText.requestFocus();
        } else if(!AppUtils.hasTwoDigits(password)) {

            passwordEditText.setError("Password must contain at least two numeric characters.");
            passwordEditText.requestFocus();
        }  else {

            // Request fields are joined with "#$#"; unused fields are sent as "%20"
            String params = CamsApplication.getUserId()+"#$#"+CamsApplication.getSessionId() +"#$#"
                    +password+"#$#"
                    +AppUtils.orEncodedBlank(selectedFunds)+"#$#"+ "%20"+"#$#"+ "%20"+"#$#"+
                    AppUtils.orEncodedBlank(selectedPeriod)+"#$#CA#$#"+AppUtils.orEncodedBlank(selectedDelivery)+"#$#"+
                    AppUtils.orEncodedBlank(selectedPan)+"#$#"+ "%20";
            // The string has eleven fields in fixed order: user id, session id, password, funds,
            // two blanks, period, "CA", delivery, PAN, blank. With funds "A,C", the fourth field
            // carries "A,C" through AppUtils.orEncodedBlank.
            new StatementTask(getActivity(),"ASF").executeTask((AppUtils.buildVersionUrl("/CASSOARequest", params)));
        }
    }

    /**
     * Clears both lists and the form, then uses the cached fund lists when the cache is non-empty.
     * Otherwise it starts a validation request tagged with this fragment's broadcast action, so
     * the reply reaches resultReceiver. The method is public and can be called from outside to
     * reload.
     */
    public void resetAndLoadFundLists() {
        fundResults = new ArrayList<>();
        detailResults = new ArrayList<>();
        resetForm();
        if(CamsApplication.getAmcUpdatedResults().size()>0) {
            fundResults = CamsApplication.getAmcUpdatedResults();
            detailResults = CamsApplication.getAmcDetailMsgResults();
            if(detailResults.size()>0) {

                confirmPasswordEditText.setHelperText(Html.fromHtml
                        (detailResults.get(0).getDetailMsg().getMessage()));
            }
        } else {
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.ACTIVE_STATEMENT_RESULT_RECEIVER_ACTION", "SS");
        }
    }

    /**
     * Both cases need fundResults. When it is empty they call resetAndLoadFundLists, which also
     * clears the check, so the user chooses again once the reply has filled the lists.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.pay_in_pay_out_all_fund_radio_button:
                selectedFunds = "";
                if(fundResults.size()>0) {
                    for (int i = 0; i < fundResults.size(); i++) {
                        if (selectedFunds.length() > 0) {
                            selectedFunds += ",";
                        }
                        // Codes are trimmed and joined with commas. Codes " A" and "B" give "A,B",
                        // which becomes the whole selection without any dialog.
                        selectedFunds += fundResults.get(i).getUpdatedInfo().getAmcCode().trim();
                    }
                    // After the PAN request is sent, resultReceiver refills the PAN spinner.
                    if(allFundRadioButton.isChecked()) {

                        RequestDispatcher.sendMbPanRequest(getActivity(),"ASF",selectedFunds);
                    }
                } else {
                    resetAndLoadFundLists();
                }
                break;

            case R.id.pay_in_pay_out_mutual_fund_radio_button:
                selectedFunds = "";
                ArrayList<LoginState> fundList = new ArrayList<>();
                if(fundResults.size()>0) {
                    for (int i = 0; i < fundResults.size(); i++) {
                        LoginState fundDetailObj = new LoginState();
                        // Each entry is labelled "name(code)", so name X with code 7 shows "X(7)".
                        // Every entry starts unchecked.
                        fundDetailObj.setName(fundResults.get(i).getUpdatedInfo().getAmcName() + "(" + fundResults.get(i).getUpdatedInfo().getAmcCode() + ")");
                        fundDetailObj.setCode(fundResults.get(i).getUpdatedInfo().getAmcCode());
                        fundDetailObj.setChecked(false);
                        fundList.add(fundDetailObj);
                    }
                    // The dialog opens only while the stored statement fragment is "ASF" and the
                    // mutual-fund option is checked.
                    if(TextUtils.equals(AppUtils.PreferenceStore.getStatementFragment(),"ASF")) {
                        if (mutualFundRadioButton.isChecked() && fundList.size() > 0) {
                            showFundDialog(getActivity(), fundList);
                        } else if(fundList.size()<=0){

                            AppUtils.showInfoDialog(getActivity(),"Data is unavailable.");
                        }
                    }

                } else {
                    resetAndLoadFundLists();
                }
                break;
        }
    }

    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.reset_button:
                resetForm();
                break;

            // submit does its own validation and sends nothing when any check fails.
            case R.id.submit_button:
                submit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_active_statements,container,false);
        // requireNonNull throws if the fragment has no activity, before any view is bound.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Registered here and unregistered in onDestroyView, so each view holds exactly one
        // registration.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter(
                "com.galvino.camsnewdesign.ACTIVE_STATEMENT_RESULT_RECEIVER_ACTION"));
        // bindViews must come before setupSpinners, which resets and fills the views it stores.
        bindViews(root);
        setupSpinners();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed with the view, so broadcasts arriving after that do not touch
        // released views.
        broadcastManager.unregisterReceiver(resultReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This second unregister does nothing when onDestroyView already ran, because
        // LocalBroadcastManager ignores receivers it does not hold.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Spinner also reports its initial position after an adapter is set. As a result, period holds
     * its first option and delivery holds "EEA" without any user action.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long itemId) {
        switch (adapterView.getId()) {
            case R.id.active_statement_delivery_option_spinner:
                // The value is "EEA" for every position. The call that follows clears the delivery
                // error label by passing empty text.
                selectedDelivery = "EEA";
                AppUtils.setRowStatusWithIcon(getActivity(),true, R.id.active_statement_delivery_option_spinner_label_tv,false,
                        R.id.active_statement_delivery_option_spinner_error_label_tv, R.id.view2,""
                        ,R.color.spinner_underline_color);
                break;

            case R.id.active_statement_select_period_spinner:
                // The index maps straight into periodOptions because that list is the adapter's
                // data.
                selectedPeriod = periodOptions.get(index).trim();
                AppUtils.setRowStatusWithIcon(getActivity(),true, R.id.active_statement_period_label_floating_label,false,
                        R.id.active_statement_select_period_spinner_error_label_tv, R.id.view1,""
                        ,R.color.spinner_underline_color);

                break;

            case R.id.active_statement_pan_spinner:
                // The PAN is cleared first, so picking the placeholder erases an earlier choice.
                selectedPan = "";
                // The first entry is the "-- Select PAN --" placeholder
                if(index==0) {
                    return;
                }
                selectedPan = panOptions.get(index).trim();
                AppUtils.setRowStatusWithIcon(getActivity(),true, R.id.active_statement_pan_floating_label,false,
                        R.id.active_statement_pan_spinner_error_label_tv, R.id.active_statement_pan_view,""
                        ,R.color.spinner_underline_color);
                break;

        }
    }

    /**
     * With nothing selected the last stored values stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
