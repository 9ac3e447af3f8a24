/*
 * Builds a statement request form with fund radio buttons, PAN, period and delivery spinners, an
 * optional date range and a password pair, then sends the request and shows the reply. Server
 * replies come back as local broadcasts on one action string. statementReceiver branches on the
 * "service_result" extra to handle AMC validation lists, PAN lists and the final statement result.
 * The AMC list, filled by fetchStatementData or by the validation reply, feeds the radio handlers.
 * Those handlers build a comma-separated AMC code string and request PANs, and the PAN reply
 * refills panSpinner. The receiver is registered in onCreateView and unregistered in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.LoginState;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.adapters.CheckedSpinnerAdapter;
import com.caldano.tasks.StatementTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.RequestDispatcher;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class PayInPayOutFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * These views are static and are cleared in onDestroyView. The receiver and fetchStatementData
     * write AMC helper text into confirmPasswordEditText.
     */
    public static MaterialEditText passwordEditText;
    public static MaterialEditText confirmPasswordEditText;
    public static MaterialEditText fromDatePicker;
    public static MaterialEditText toDatePicker;
    public LinearLayout datePickerLayout;
    private ScrollView scrollView;
    private RadioGroup fundSelectionGroup;
    private RadioButton allFundsRadio;
    private RadioButton mutualFundRadio;
    private Spinner panSpinner;
    private Spinner periodSpinner;
    private Spinner deliverySpinner;
    /**
     * Filled from a resource array. onItemSelected maps positions 0, 1 and 2 of this list to
     * period codes.
     */
    private ArrayList<String> periodOptions;
    /**
     * Set to "CF", "PF" or "SP" by the period spinner. submitForm replaces anything other than
     * "CF" or "PF" with "%20" before building the request.
     */
    private String periodCode;
    /**
     * Index 0 holds a placeholder, so spinner position 0 means that no PAN is chosen.
     */
    private ArrayList<String> panList;
    /**
     * Comma-separated AMC codes. An empty string means no fund is chosen, and submitForm stops on
     * it.
     */
    private String selectedFunds = "";
    private String selectedPan;
    private String selectedPeriod;
    /**
     * Holds "%20" for the "CF" and "PF" periods, otherwise "from#D#to" built from the two date
     * fields.
     */
    private String dateRange;
    private String dateAction;
    /**
     * Set just before the date picker opens, so onActivityResult knows which field receives the
     * chosen date.
     */
    private EditText activeDateField;
    private LocalBroadcastManager localBroadcastManager;
    private AlertDialog fundDialog;
    private String deliveryOption;
    /**
     * Source of AMC codes and names for both radio options. It is either cached in CamsApplication
     * or delivered by the validation broadcast.
     */
    private ArrayList<AMCUpdatedResult> amcUpdatedResults;
    private ArrayList<AMCDetailMsgResult> detailMsgResults;
    /**
     * Single handler for every reply posted on this fragment's broadcast action. The
     * "service_status_code" extra decides between success, error and the "-1" case.
     */
    private BroadcastReceiver statementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.PAYIN_PAYOUT_STATEMENT_RESULT_RECEIVER_ACTION")) {
                    String statusCode = intent.getStringExtra("service_status_code");
                    String result = intent.getStringExtra("service_result");
                    // AMC validation reply: two parcelable lists, the AMC entries and the detail
                    // messages.
                    if (TextUtils.equals(result, "schedule_amc_validation_result")) {
                        if (TextUtils.equals(statusCode, "service_positive_result")) {
                            amcUpdatedResults = intent.getParcelableArrayListExtra("resultant_list");
                            detailMsgResults = intent.getParcelableArrayListExtra("resultant_list1");
                            // Only non-empty lists are cached. fetchStatementData therefore keeps
                            // starting validation until a non-empty AMC list has arrived once.
                            if (amcUpdatedResults.size() > 0) {
                                CamsApplication.setAmcUpdatedResults(amcUpdatedResults);
                            }

                            if (detailMsgResults.size() > 0) {
                                CamsApplication.setAmcDetailMsgResults(detailMsgResults);
                                // The first detail message is rendered from HTML as helper text
                                // under the confirm password field.
                                confirmPasswordEditText.setHelperText(Html.fromHtml(detailMsgResults.get(0).getDetailMsg().getMessage()));
                            }
                        } else if (TextUtils.equals(statusCode, "Error")) {
                            String errormsg = intent.getStringExtra("message");
                            // These two exact message texts send the user to the login dialog. Any
                            // other error text only shows an info dialog.
                            if (TextUtils.equals(errormsg, "Your session has expired") || TextUtils.equals(errormsg, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                AppUtils.showLoginDialog(getActivity(), errormsg);
                            } else {
                                AppUtils.showInfoDialog(getActivity(), errormsg);
                            }
                        }
                    } else if (TextUtils.equals(result, "statement_result")) {
                        String msg = intent.getStringExtra("message");
                        // On success the message is shown and the whole form is cleared, so a
                        // second submit needs fresh input.
                        if (TextUtils.equals(statusCode, "service_positive_result")) {
                            AppUtils.showInfoDialog(getActivity(), msg);
                            resetForm();
                        } else if (TextUtils.equals(statusCode, "Error")) {

                            if (TextUtils.equals(msg, "Your session has expired") || TextUtils.equals(msg, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                AppUtils.showLoginDialog(getActivity(), msg);
                            } else {
                                if (TextUtils.equals(result, "statement_result")) {
                                    AppUtils.showHtmlDialogWithBreaks(getActivity(), "", msg);
                                }
                            }
                        } else if (TextUtils.equals(statusCode, "-1")) {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", msg);
                            resetForm();
                        }
                    } else if (TextUtils.equals(result, "statement_pan_result")) {
                        String msg = intent.getStringExtra("message");
                        if (TextUtils.equals(statusCode, "service_positive_result")) {
                            ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");
                            // The placeholder is inserted at index 0 so spinner positions line up
                            // with onItemSelected. An empty list leaves the current adapter in
                            // place.
                            if (resultPans.size() > 0) {
                                panList = resultPans;
                                panList.add(0, "-- Select PAN --");
                                SpinnerAdapter panAdapter = new SpinnerAdapter(getActivity(), panList);
                                panSpinner.setAdapter(panAdapter);
                            }

                        } else if (TextUtils.equals(statusCode, "Error")) {
                            if (TextUtils.equals(msg, "Your session has expired") || TextUtils.equals(msg, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                                AppUtils.showLoginDialog(getActivity(), msg);
                            } else {
                                AppUtils.showInfoDialog(getActivity(), msg);
                                // After a non-session error the spinner falls back to the PAN list
                                // from resources.
                                loadPanOptions();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("InflateParams")

    private void showFundSelectionDialog(Context context, ArrayList<LoginState> listData) {
        // Dismisses an earlier dialog so only one is on screen. The button handlers below dismiss
        // whatever fundDialog holds at click time.
        if (fundDialog != null && fundDialog.isShowing()) {
            fundDialog.dismiss();
        }

        selectedFunds = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.spinner_listview_layout, null);
        ListView spinnerListView = dialogView.findViewById(R.id.spinner_listview);
        // The adapter's static checkedItems list holds each row's check state, and the select
        // handler reads that list.
        spinnerListView.setAdapter(new CheckedSpinnerAdapter(context, listData));
        Button selectBtn = dialogView.findViewById(R.id.select_btn);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String funds = "";
                // Joins the codes of checked rows. For example, checked rows with codes X and Z
                // give "X,Z", because a comma goes in only before the second and later codes.
                for (int i = 0; i < CheckedSpinnerAdapter.checkedItems.size(); i++) {
                    if (CheckedSpinnerAdapter.checkedItems.get(i).isChecked() == true) {
                        if (funds.length() > 0) {
                            funds += ",";
                        }

                        funds += CheckedSpinnerAdapter.checkedItems.get(i).getCode();
                    }
                }

                selectedFunds = funds.trim();
                // With nothing checked, the dialog stays open and only an info dialog appears.
                if (AppUtils.isEmpty(funds)) {
                    AppUtils.showInfoDialog(getActivity(), "Please select atleast one Mutual Fund Name");
                } else {
                    fundDialog.dismiss();
                    // The PAN request goes out only if the mutual fund radio is still checked when
                    // the selection is confirmed.
                    if (mutualFundRadio.isChecked()) {
                        RequestDispatcher.sendMbPanRequest(getActivity(), "PIPOSF", selectedFunds);
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.dismiss();
                // Clearing the group makes RadioGroup report -1 to onCheckedChanged, which matches
                // no case, so no PAN request follows.
                fundSelectionGroup.clearCheck();
                selectedFunds = "";
            }
        });

        // Not cancelable, so the dialog closes only through the select or cancel button.
        builder.setCancelable(false);
        builder.setView(dialogView);
        fundDialog = builder.show();
    }

    /**
     * Finds every form view and makes this fragment the listener for the radio group, all three
     * spinners, both date fields and both buttons.
     */
    private void initViews(View view) {
        scrollView = view.findViewById(R.id.parent);
        fundSelectionGroup = view.findViewById(R.id.pay_in_pay_outt_fund_selection_group);
        allFundsRadio = view.findViewById(R.id.pay_in_pay_out_all_fund_radio_button);
        mutualFundRadio = view.findViewById(R.id.pay_in_pay_out_mutual_fund_radio_button);
        panSpinner = view.findViewById(R.id.pay_in_pay_out_statement_pan_spinner);
        periodSpinner = view.findViewById(R.id.pay_in_pay_out_select_period_spinner);
        deliverySpinner = view.findViewById(R.id.pay_in_pay_out_delivery_option_spinner);
        fromDatePicker = view.findViewById(R.id.pay_in_pay_out_from_date_picker);
        toDatePicker = view.findViewById(R.id.pay_in_pay_out_to_date_picker);
        datePickerLayout = view.findViewById(R.id.pay_in_pay_out_date_picker_layout);
        passwordEditText = view.findViewById(R.id.password_et);
        confirmPasswordEditText = view.findViewById(R.id.confirm_password_et);
        Button submitButton = view.findViewById(R.id.submit_button);
        Button resetButton = view.findViewById(R.id.reset_button);
        fundSelectionGroup.setOnCheckedChangeListener(this);
        panSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        fromDatePicker.setOnClickListener(this);
        toDatePicker.setOnClickListener(this);
        deliverySpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        AppUtils.addPasswordToggleAlt(confirmPasswordEditText, "blue_background");
    }

    /**
     * Starts DateControlActivity with request code 14 and an empty minimum date. The chosen date
     * comes back through onActivityResult.
     */
    private void openDatePicker(String fromFragment, String title, String selectedDate, String maxDate, String dateAction) {
        Bundle extras = new Bundle();
        extras.putString("fragment_name", fromFragment);
        extras.putString("selected_date_action", dateAction);
        extras.putString("title", title);
        extras.putString("selected_date", selectedDate);
        extras.putString("selected_min_date", "");
        extras.putString("selected_max_date", maxDate);
        Intent intent = new Intent(getActivity(), DateControlActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, 14);
    }

    @SuppressLint("SimpleDateFormat")

    public static long parseDateToMillis(String dateString) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        long millis = 0;
        try {
            Date mDate = mDateFormat.parse(dateString);
            millis = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Setting the adapters makes each spinner report its initial position through onItemSelected.
     * That sets the default period code "CF" and delivery option "EDL" before any user input.
     */
    private void setupSpinners() {
        ArrayList<String> deliveryOption = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.delivery_option_array1)));
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), deliveryOption);
        deliverySpinner.setAdapter(adapter);
        periodOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.selection_period_array)));
        SpinnerAdapter periodAdapter = new SpinnerAdapter(getActivity(), periodOptions);
        periodSpinner.setAdapter(periodAdapter);
        loadPanOptions();
    }

    /**
     * Replaces any PAN list received from the server with the list from resources and rebuilds the
     * adapter.
     */
    private void loadPanOptions() {
        panList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), panList);
        panSpinner.setAdapter(adapter);
    }

    /**
     * Clears funds, PAN, period and both passwords. Delivery choice and date field text are left
     * as they are.
     */
    private void resetForm() {
        selectedFunds = "";
        loadPanOptions();
        // Clearing the group sends -1 to onCheckedChanged, so no PAN request is triggered.
        fundSelectionGroup.clearCheck();
        panSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        passwordEditText.setText("");
        confirmPasswordEditText.setText("");
    }

    private void submitForm() {
        // Both passwords are trimmed before validation, so surrounding spaces neither count toward
        // the length nor get sent.
        String password = passwordEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        String from, to;
        // "CF" and "PF" need no dates. For any other period the two date fields are read,
        // periodCode becomes "%20", and a range with from X and to Y becomes "X#D#Y".
        if (TextUtils.equals(periodCode, "CF") || TextUtils.equals(periodCode, "PF")) {
            from = "";
            to = "";
            dateRange = "%20";
        } else {
            from = fromDatePicker.getText().toString().trim();
            to = toDatePicker.getText().toString().trim();
            periodCode = "%20";
            dateRange = from + "#D#" + to;
        }

        // Checks run in this order, and only the first failing one shows its message and stops the
        // submit.
        if (AppUtils.isEmpty(selectedFunds)) {
            AppUtils.showInfoDialog(getActivity(), "Select the fund.");
        } else if (AppUtils.isEmpty(selectedPan)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.pay_in_pay_out_statement_pan_floating_label, true, R.id.pay_in_pay_out_statement_pan_spinner_error_label_tv, R.id.pay_in_pay_out_statement_pan_view, "Select a PAN", R.color.spinner_underline_color);
        } else if (AppUtils.isEmpty(selectedPeriod)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.cas_rtas_period_floating_label, true, R.id.cas_rtas_select_period_spinner_error_label_tv, R.id.select_period_separator, "Select a period.", R.color.spinner_underline_color);
        } else if (TextUtils.equals(periodCode, "%20") && datePickerLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(from)) {
            fromDatePicker.setError(getString(R.string.from_date_validation_msg));
        } else if (TextUtils.equals(periodCode, "%20") && datePickerLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(to)) {
            toDatePicker.setError(getString(R.string.to_date_validation_msg));
        } else if (AppUtils.isEmpty(password)) {
            passwordEditText.setError("Provide password.");
            passwordEditText.requestFocus();
        } else if (AppUtils.isEmpty(confirmPassword)) {
            confirmPasswordEditText.setError("Provide a confirmed password.");
            confirmPasswordEditText.requestFocus();
        } else if (password.length() < 6) {
            passwordEditText.setError("Password must be at least six characters.");
            passwordEditText.requestFocus();
        } else if (!TextUtils.equals(password, confirmPassword)) {
            // On a mismatch the confirm field is cleared and the error is shown on it, while focus
            // moves to the password field.
            confirmPasswordEditText.setText("");
            confirmPasswordEditText.setError("Password and confirmed password does not match.\n");
            passwordEditText.requestFocus();
        } else if (!AppUtils.hasTwoDigits(password)) {
            passwordEditText.setError("Password must contain at least two numeric characters.");
            passwordEditText.requestFocus();
        } else {
            // Request fields are joined with the "#$#" separator
            String param = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + password + "#$#" + selectedFunds + "#$#" + periodCode + "#$#" + "%20" + "#$#" + dateRange + "#$#PP" + "#$#" + AppUtils.orEncodedBlank(deliveryOption) + "#$#" + AppUtils.orEncodedBlank(selectedPan) + "#$#N";
            // The "statement_result" tag matches the receiver branch that shows the outcome and
            // resets the form.
            StatementTask task = new StatementTask(getActivity(), "PIPOSF", "statement_result");
            task.executeTask(AppUtils.buildVersionUrl("/CASSOARequest", param));
        }
    }

    /**
     * Uses the AMC lists cached in CamsApplication when there are any. Otherwise it starts AMC
     * validation, whose reply arrives on statementReceiver. The cached path shows the first
     * detail message when there is one.
     */
    public void fetchStatementData() {
        // Fresh empty lists replace the old ones, and the form is reset before either the cached
        // or the validation path runs.
        amcUpdatedResults = new ArrayList<>();
        detailMsgResults = new ArrayList<>();
        resetForm();
        // An empty cache starts validation under the "SS" code, with replies addressed to this
        // fragment's broadcast action.
        if (CamsApplication.getAmcUpdatedResults().size() <= 0) {
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.PAYIN_PAYOUT_STATEMENT_RESULT_RECEIVER_ACTION", "SS");
        } else {
            amcUpdatedResults = CamsApplication.getAmcUpdatedResults();
            detailMsgResults = CamsApplication.getAmcDetailMsgResults();
            if (detailMsgResults.size() > 0) {
                confirmPasswordEditText.setHelperText(Html.fromHtml(detailMsgResults.get(0).getDetailMsg().getMessage()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                String dateText = data.getStringExtra("selected_date");
                long dateMillis = parseDateToMillis(dateText);
                long currentDate = System.currentTimeMillis();

                // A chosen date later than the current moment clears the active field and shows a
                // message instead of keeping the date.
                if (dateMillis > currentDate) {
                    activeDateField.setText("");
                    AppUtils.showInfoDialog(getActivity(), "Selected Date should be lesser than or equal to the Current Date.");
                } else {
                    activeDateField.setText(dateText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.pay_in_pay_out_all_fund_radio_button:
                selectedFunds = "";
                // Joins every AMC code, trimmed. For example, codes "X " and "Z" give "X,Z".
                for (int i = 0; i < amcUpdatedResults.size(); i++) {
                    if (selectedFunds.length() > 0) {
                        selectedFunds += ",";
                    }

                    selectedFunds += amcUpdatedResults.get(i).getUpdatedInfo().getAmcCode().trim();
                }

                // The PAN request is sent for all funds only while the all-funds radio is the one
                // checked.
                if (allFundsRadio.isChecked()) {
                    RequestDispatcher.sendMbPanRequest(getActivity(), "PIPOSF", selectedFunds);
                }
                break;
            case R.id.pay_in_pay_out_mutual_fund_radio_button:
                selectedFunds = "";
                // One unchecked row per AMC entry, displayed as "Name(Code)" and carrying the bare
                // code for the select handler.
                final ArrayList<LoginState> listData = new ArrayList<>();
                for (int i = 0; i < amcUpdatedResults.size(); i++) {
                    LoginState loginState = new LoginState();
                    loginState.setName(amcUpdatedResults.get(i).getUpdatedInfo().getAmcName() + "(" + amcUpdatedResults.get(i).getUpdatedInfo().getAmcCode() + ")");
                    loginState.setCode(amcUpdatedResults.get(i).getUpdatedInfo().getAmcCode());
                    loginState.setChecked(false);
                    listData.add(loginState);
                }

                // The dialog opens only when the stored statement fragment is "PIPOSF". With an
                // empty AMC list the user sees an info dialog instead.
                if (TextUtils.equals(AppUtils.PreferenceStore.getStatementFragment(), "PIPOSF")) {
                    if (mutualFundRadio.isChecked() && listData.size() > 0) {
                        showFundSelectionDialog(getActivity(), listData);
                    } else if (listData.size() <= 0) {
                        AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the two buttons and both date fields. Each date field stores its action and
        // target field before the picker opens.
        switch (view.getId()) {
            case R.id.submit_button:
                submitForm();
                break;
            case R.id.reset_button:
                resetForm();
                break;
            case R.id.pay_in_pay_out_from_date_picker:
                dateAction = "rta_start_date";
                // Scrolls the form to the tapped field so it stays in view when the picker
                // returns.
                scrollView.scrollTo(view.getLeft(), view.getTop());
                activeDateField = fromDatePicker;
                // The current date is the maximum date, so the picker limits choices to today or
                // earlier on top of the check in onActivityResult.
                openDatePicker("SS", getResources().getString(R.string.from_date_label), fromDatePicker.getText().toString().trim(), DateUtils.getCurrentDate(), dateAction);
                break;
            case R.id.pay_in_pay_out_to_date_picker:
                dateAction = "rta_end_date";
                scrollView.scrollTo(view.getLeft(), view.getTop());
                activeDateField = toDatePicker;
                openDatePicker("SS", getResources().getString(R.string.to_date_label), fromDatePicker.getText().toString().trim(), DateUtils.getCurrentDate(), dateAction);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_in_pay_out, container, false);
        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        localBroadcastManager.unregisterReceiver(statementReceiver);
        localBroadcastManager.registerReceiver(statementReceiver, new IntentFilter("com.galvino.camsnewdesign.PAYIN_PAYOUT_STATEMENT_RESULT_RECEIVER_ACTION"));
        initViews(view);
        setupSpinners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        passwordEditText = null;
        confirmPasswordEditText = null;
        fromDatePicker = null;
        toDatePicker = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(statementReceiver);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.pay_in_pay_out_statement_pan_spinner:
                selectedPan = "";
                // Position 0 is the placeholder. selectedPan stays empty, and the label is styled
                // as not selected without an error.
                if (position != 0) {
                    selectedPan = panList.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.pay_in_pay_out_statement_pan_floating_label, false, R.id.pay_in_pay_out_statement_pan_spinner_error_label_tv, R.id.pay_in_pay_out_statement_pan_view, "", R.color.spinner_base_color);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.pay_in_pay_out_statement_pan_floating_label, false, R.id.pay_in_pay_out_statement_pan_spinner_error_label_tv, R.id.pay_in_pay_out_statement_pan_view, "", R.color.spinner_base_color);
                }
                break;
            case R.id.pay_in_pay_out_select_period_spinner:
                selectedPeriod = "";
                scrollView.scrollTo(parent.getLeft(), parent.getTop());
                // Positions 0 and 1 set the codes "CF" and "PF" and hide the date fields. Position
                // 2 sets "SP" and shows prefilled dates.
                if (position == 0) {
                    selectedPeriod = periodOptions.get(position).trim();
                    periodCode = "CF";
                    dateRange = "%20";
                    datePickerLayout.setVisibility(View.GONE);
                } else if (position == 1) {
                    selectedPeriod = periodOptions.get(position).trim();
                    periodCode = "PF";
                    dateRange = "%20";
                    datePickerLayout.setVisibility(View.GONE);
                } else if (position == 2) {
                    selectedPeriod = periodOptions.get(position).trim();
                    fromDatePicker.setText("");
                    toDatePicker.setText("");
                    datePickerLayout.setVisibility(View.VISIBLE);
                    // The default start is the first of April of the year before
                    // CamsApplication.getCurrentYear. For a current year Y it is "01-Apr-(Y-1)".
                    // The default end is today.
                    String fromDate = "01-Apr-" + (CamsApplication.getCurrentYear() - 1);
                    EditTextHelper.setTextAndLockFocus(fromDatePicker, fromDate);
                    String toDate = DateUtils.getCurrentDate();
                    EditTextHelper.setTextAndLockFocus(toDatePicker, toDate);
                    periodCode = "SP";
                }
                break;
            case R.id.pay_in_pay_out_delivery_option_spinner:
                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.pay_in_pay_out_delivery_option_floating_label_tv, false, R.id.pay_in_pay_out_delivery_option_error_label_tv, R.id.delivery_option_view, "", R.color.spinner_underline_color);
                // Positions 0 and 1 map to "EDL" and "EEA". Any other position keeps the previous
                // deliveryOption.
                switch (position) {
                    case 0:
                        deliveryOption = "EDL";
                        break;
                    case 1:
                        deliveryOption = "EEA";
                        break;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
