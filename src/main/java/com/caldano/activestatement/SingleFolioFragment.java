/*
 * Drives a form that requests a single-folio account statement: the user picks a mutual fund, then
 * a folio and PAN, a period and a delivery option, enters a password twice and submits. The fund
 * list comes from the CamsApplication cache or from an AMC validation request. Choosing a fund
 * starts a folio lookup, and the folio result in turn triggers a PAN lookup. Every server reply
 * comes back as a local broadcast on one action string and is handled by resultReceiver.
 * Selections are held in fields that submitForm later joins into one request. The prompt lists
 * keep their prompt at index 0 so that spinner positions line up with the data lists. onCreateView
 * must register the receiver and build the views before refreshData or any reply arrives.
 */
package com.caldano.activestatement;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.tasks.FolioListTask;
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
import java.util.Date;
import java.util.Objects;

/**
 * Serves as its own click and item-selected listener, so onClick and onItemSelected each branch on
 * the id of the view that fired.
 */
public class SingleFolioFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private MaterialEditText fromDateField;
    private MaterialEditText toDateField;
    /**
     * Points at whichever date field last opened the picker; onClick sets it and onActivityResult
     * writes the picked date into it.
     */
    private EditText activeDateField;
    public LinearLayout dateLayout;
    private Spinner mutualFundSpinner, folioSpinner, deliveryOptionSpinner;
    private ScrollView scrollView;
    private RelativeLayout folioLayout;
    private MaterialEditText passwordField;
    private MaterialEditText confirmPasswordField;
    /**
     * fundNames, folioNames and panOptions hold a prompt at index 0, so data lists map to spinner
     * position minus one. periodOptions has no prompt and is read at the spinner position
     * directly.
     */
    private ArrayList<String> fundNames, folioNames, periodOptions, panOptions;
    private String selectedFundName;
    private String amcCode;
    /**
     * Either "SP" or "SI", set by the period spinner; submitForm reads it to decide what dateRange
     * becomes.
     */
    private String periodType;
    private String folioNumber;
    private String dateRange;
    private String deliveryOption;
    private String dateAction;
    private String panNumber;
    private Spinner periodSpinner, panSpinner;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Kept in step with fundNames (offset by the prompt) and mirrored in CamsApplication, so a
     * later refreshData can rebuild the fund spinner without a new request.
     */
    private ArrayList<AMCUpdatedResult> amcResults;
    private ArrayList<AMCDetailMsgResult> detailResults;
    /**
     * Handles every server reply for this screen. It branches first on the status extra and then
     * on the service_result tag that names which request the reply belongs to.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.SINGLE_FOLIO_STATEMENT_RESULT_RECEIVER_ACTION")) {
                String status = intent.getStringExtra("service_status_code");
                String service_result;
                if (TextUtils.equals(status, "service_positive_result")) {
                    service_result = intent.getStringExtra("service_result");
                    // Builds the fund list with a prompt at index 0, so spinner position p matches
                    // amcResults.get(p - 1) in onItemSelected.
                    if (TextUtils.equals(service_result, "schedule_amc_validation_result")) {
                        fundNames = new ArrayList<>();
                        detailResults = new ArrayList<>();
                        // The fund names are read from the same list that is then cached, so the
                        // cache and spinner positions stay aligned.
                        amcResults = intent.getParcelableArrayListExtra("resultant_list");
                        for (int i = 0; i < amcResults.size(); i++) {
                            fundNames.add(amcResults.get(i).getUpdatedInfo().getName());
                        }
                        fundNames.add(0, "-- Select Mutual Fund Name --");
                        mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));
                        CamsApplication.setAmcResults(amcResults);
                        detailResults = intent.getParcelableArrayListExtra("resultant_list1");
                        // Only the first detail message is shown, rendered as HTML under the
                        // confirm-password field; an empty list leaves the helper text unchanged.
                        if (detailResults.size() > 0) {
                            CamsApplication.setAmcDetailResults(detailResults);
                            confirmPasswordField.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));
                        }
                    } else if (TextUtils.equals(service_result, "statement_result")) {
                        String message = intent.getStringExtra("message");
                        AppUtils.showInfoDialog(getActivity(), message);
                        resetForm();
                    } else if (TextUtils.equals(service_result, "folio_number_result")) {
                        ArrayList<String> resultFolios = intent.getStringArrayListExtra("resultant_list");
                        // The first server entry is dropped and the prompt is inserted in its
                        // place, so position 0 is always the prompt. With an empty list the list,
                        // layout and adapter stay as they were.
                        if (resultFolios.size() > 0) {
                            // The received list object itself becomes folioNames, so the removal
                            // and insertion below change what the adapter holds.
                            folioNames = resultFolios;
                            folioNames.remove(0);
                            folioLayout.setVisibility(View.VISIBLE);
                            folioSpinner.setAdapter(new SpinnerAdapter(getActivity(), folioNames));
                            folioNames.add(0, "-- Select Folio No / Investor Name --");
                        }
                        // The folio spinner is made clickable again even when no folios came back,
                        // undoing the lock set when the fund prompt is selected.
                        folioSpinner.setClickable(true);
                        // The PAN list is only requested once folios have arrived, and it uses the
                        // AMC code chosen in onItemSelected.
                        RequestDispatcher.sendMbPanRequest(getActivity(), "SFSF", amcCode);
                    } else if (TextUtils.equals(service_result, "statement_pan_result")) {
                        ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");
                        // The prompt is added only when the server returned PANs; otherwise the
                        // spinner keeps the resource list from setupSpinners or resetPanSpinner.
                        if (resultPans.size() > 0) {
                            panOptions = resultPans;
                            panOptions.add(0, "-- Select PAN --");
                            panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
                        }
                    }
                } else if (TextUtils.equals(status, "Error")) {
                    // On an error, the two session messages take priority over the service_result
                    // tag and lead to the login dialog whatever request failed.
                    service_result = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(message, "Your session has expired") || TextUtils.equals(message, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.")) {
                        AppUtils.showLoginDialog(getActivity(), message);
                    } else if (TextUtils.equals(service_result, "schedule_amc_validation_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                        mutualFundSpinner.setSelection(0);
                        folioSpinner.setSelection(0);
                        folioSpinner.setClickable(false);
                        // Emptying both the field and the cache makes the next refreshData request
                        // AMC validation again instead of reusing a failed result.
                        amcResults = new ArrayList<>();
                        CamsApplication.setAmcResults(amcResults);
                    } else if (TextUtils.equals(service_result, "folio_number_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                        mutualFundSpinner.setSelection(0);
                        folioSpinner.setSelection(0);
                        folioSpinner.setClickable(false);
                    } else if (TextUtils.equals(service_result, "statement_pan_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                    }
                } else if (TextUtils.equals(status, "-1")) {
                    // A "-1" status clears the form before the message is shown; the message is
                    // displayed as HTML with line breaks.
                    String message = intent.getStringExtra("message");
                    resetForm();
                    AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                }
            }
        }
    };

    /**
     * Finds every view in the inflated layout and wires the fragment as listener. It must run
     * before setupSpinners or any receiver branch, since they use these fields.
     */
    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.parent);
        mutualFundSpinner = view.findViewById(R.id.Single_folio_select_mutual_fund_spinner);
        folioSpinner = view.findViewById(R.id.single_folio_select_folio_number_spinner);
        panSpinner = view.findViewById(R.id.single_folio_statement_pan_spinner);
        periodSpinner = view.findViewById(R.id.single_folio_select_period_spinner);
        deliveryOptionSpinner = view.findViewById(R.id.single_folio_delivery_option_spinner);
        fromDateField = view.findViewById(R.id.single_folio_from_date_picker);
        toDateField = view.findViewById(R.id.single_folio_to_date_picker);
        dateLayout = view.findViewById(R.id.single_folio_date_picker_layout);
        passwordField = view.findViewById(R.id.password_et);
        confirmPasswordField = view.findViewById(R.id.confirm_password_et);
        Button submitButton = view.findViewById(R.id.submit_button);
        Button resetButton = view.findViewById(R.id.reset_button);
        folioLayout = view.findViewById(R.id.Single_folio_folio_layout);
        mutualFundSpinner.setOnItemSelectedListener(this);
        folioSpinner.setOnItemSelectedListener(this);
        panSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        fromDateField.setOnClickListener(this);
        toDateField.setOnClickListener(this);
        deliveryOptionSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Only the confirm field gets the visibility toggle here; the password field is left as it
        // is.
        AppUtils.addPasswordToggleAlt(confirmPasswordField, "blue_background");
    }

    /**
     * Packs the picker settings into extras for DateControlActivity. The picked value returns
     * through onActivityResult, which writes it to activeDateField.
     */
    private void openDatePicker(String fragmentName, String title, String selectedDate, String selectedMaxDate, String selectedDateAction) {
        Bundle bundleDateControl = new Bundle();
        bundleDateControl.putString("fragment_name", fragmentName);
        bundleDateControl.putString("selected_date_action", selectedDateAction);
        bundleDateControl.putString("title", title);
        bundleDateControl.putString("selected_date", selectedDate);
        bundleDateControl.putString("selected_min_date", "");
        bundleDateControl.putString("selected_max_date", selectedMaxDate);
        Intent dateControlIntent = new Intent(getActivity(), DateControlActivity.class);
        dateControlIntent.putExtras(bundleDateControl);
        // Request code 14 is the only code this fragment starts an activity with.
        startActivityForResult(dateControlIntent, 14);
    }

    /**
     * Parses text in the pattern two-digit day, month abbreviation, four-digit year, using the
     * default locale and time zone, so the result is midnight local time of that day. Unparsable
     * text yields 0.
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        long millis = 0;
        try {
            Date mDate = inputFormat.parse(date);
            millis = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Any non-null result intent is treated as a date pick; the request and result codes are not
     * checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                String selectedDate = data.getStringExtra("selected_date");
                // A future date clears the field and shows a dialog. A result of 0 from a failed
                // parse is never in the future, so such text is written into the field.
                if (parseDateToMillis(selectedDate) > System.currentTimeMillis()) {
                    activeDateField.setText("");
                    AppUtils.showInfoDialog(getActivity(), "Selected date should be lesser than or equal to the current date.");
                } else {
                    activeDateField.setText(selectedDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the fund spinner and helper text from the CamsApplication cache. With an empty
     * cache the fund spinner keeps whatever adapter it had.
     */
    private void restoreCachedResults() {
        amcResults = CamsApplication.getAmcResults();
        fundNames = new ArrayList<>();
        if (amcResults.size() > 0) {
            for (int i = 0; i < amcResults.size(); i++) {
                fundNames.add(amcResults.get(i).getUpdatedInfo().getName());
            }
            fundNames.add(0, "-- Select Mutual Fund Name --");
            mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));
        }

        detailResults = CamsApplication.getAmcDetailResults();

        if (detailResults.size() > 0) {
            confirmPasswordField.setHelperText(Html.fromHtml(detailResults.get(0).getDetailMsg().getMessage()));
        }
    }

    /**
     * Fills every spinner with its starting list: prompt-only lists for fund and folio, and
     * resource arrays for delivery, period and PAN.
     */
    private void setupSpinners() {
        fundNames = new ArrayList<>();
        fundNames.add(0, "-- Select Mutual Fund Name --");
        mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));
        folioNames = new ArrayList<>();
        folioNames.add("-- Select Folio No / Investor Name --");
        AppUtils.setSpinnerAdapter(getActivity(), folioSpinner, folioNames);
        // The resource arrays are copied into ArrayLists so the lists can be changed later, which
        // Arrays.asList alone would not allow.
        ArrayList<String> statementDeliveryOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.delivery_option_array1)));
        deliveryOptionSpinner.setAdapter(new SpinnerAdapter(getActivity(), statementDeliveryOptions));
        periodOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.single_folio_period)));
        periodSpinner.setAdapter(new SpinnerAdapter(getActivity(), periodOptions));
        panOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
    }

    /**
     * Replaces the PAN list from the server with the resource list again, so stale PANs of a
     * previous fund do not remain.
     */
    private void resetPanSpinner() {
        panOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
        panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panOptions));
    }

    /**
     * setSelection(0) leads to onItemSelected when the position changes, which clears
     * selectedFundName, folioNumber and panNumber and locks the folio spinner. The delivery option
     * and date fields keep their values.
     */
    private void resetForm() {
        mutualFundSpinner.setSelection(0);
        scrollView.scrollTo(0, 0);
        folioSpinner.setSelection(0);
        // The PAN list is swapped before selecting position 0, so the selection applies to the
        // restored list.
        resetPanSpinner();
        panSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        passwordField.setText("");
        confirmPasswordField.setText("");
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing one error at a
     * time. Folio and PAN are not required and go into the request through orEncodedBlank when
     * empty.
     */
    private void submitForm() {
        String password = passwordField.getText().toString().trim();
        String confirmedPassword = confirmPasswordField.getText().toString().trim();
        // When periodType is neither value, dateRange keeps whatever it held from an earlier
        // submit. For "SP" the two dates are joined, giving from-date, then "#D#", then to-date.
        if (TextUtils.equals(periodType, "SP")) {
            String fromDate = fromDateField.getText().toString().trim();
            String toDate = toDateField.getText().toString().trim();
            dateRange = fromDate + "#D#" + toDate;
        } else if (TextUtils.equals(periodType, "SI")) {
            dateRange = "%20";
        }
        // The fund row is marked with an error icon and message through setRowStatusWithIcon
        // instead of an EditText error.
        if (AppUtils.isEmpty(selectedFundName)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.Single_folio_select_mutual_fund_floating_label_tv, true, R.id.Single_folio_select_mutual_fund_error_label_tv, R.id.select_mutual_fund_view, "Select a mutual fund name.", R.color.spinner_underline_color);
        } else if (AppUtils.isEmpty(deliveryOption)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.single_folio_delivery_option_floating_label_tv, true, R.id.single_folio_delivery_option_error_label_tv, R.id.delivery_option_view, "Selected Delivery Option", R.color.spinner_underline_color);
        } else if (AppUtils.isEmpty(password)) {
            passwordField.setError("Provide password.");
            passwordField.requestFocus();
        } else if (AppUtils.isEmpty(confirmedPassword)) {
            confirmPasswordField.setError("Provide a confirmed password.");
            confirmPasswordField.requestFocus();
        } else if (password.length() < 6) {
            passwordField.setError("Password must be at least six characters.");
            passwordField.requestFocus();
        } else if (!TextUtils.equals(password, confirmedPassword)) {
            confirmPasswordField.setText("");
            confirmPasswordField.setError("Password and confirmed password does not match.\n");
            passwordField.requestFocus();
        } else if (!AppUtils.hasTwoDigits(password)) {
            passwordField.setError("Password must contain at least two numeric characters.");
            passwordField.requestFocus();
        } else {
            // Keeps only the text before the first slash. A folio already cut at " / " in
            // onItemSelected passes through unchanged, apart from trimming.
            if (!AppUtils.isEmpty(folioNumber)) {
                folioNumber = folioNumber.split("/")[0].trim();
            }
            // Request fields are joined with the "#$#" separator
            String requestData = CamsApplication.getUserId() +
                    "#$#" +
                    CamsApplication.getSessionId() +
                    "#$#" +
                    password +
                    "#$#" +
                    AppUtils.orEncodedBlank(amcCode) +
                    "#$#" +
                    AppUtils.orEncodedBlank(folioNumber) +
                    "#$#" +
                    AppUtils.orEncodedBlank(periodType) +
                    "#$#" +
                    AppUtils.orEncodedBlank(dateRange) +
                    "#$#SA#$#" +
                    AppUtils.orEncodedBlank(deliveryOption) +
                    "#$#" +
                    AppUtils.orEncodedBlank(panNumber) +
                    "#$#" +
                    "%20";

            // The request holds, in order: user id, session id, password, AMC code, folio,
            // period type, date range, the literal SA, delivery option, PAN and a trailing "%20".
            StatementTask statementTask = new StatementTask(getActivity(), "SFSF");
            // The reply comes back as a broadcast with service_result "statement_result", which
            // shows the message and resets the form.
            statementTask.executeTask(AppUtils.buildVersionUrl("/CASSOARequest", requestData));
        }
    }

    /**
     * Clears this fragment's copies of the lists and resets the form. Fund data then comes either
     * from a new validation request, answered through resultReceiver, or from the cache.
     */
    public void refreshData() {
        amcResults = new ArrayList<>();
        detailResults = new ArrayList<>();
        resetForm();
        // The CamsApplication cache decides the path, not the fields just emptied above.
        if (CamsApplication.getAmcResults().size() <= 0) {
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.SINGLE_FOLIO_STATEMENT_RESULT_RECEIVER_ACTION", "SS");
        } else {
            restoreCachedResults();
        }
    }

    /**
     * Both date fields open the same picker with tag "SS" and the current date as the maximum.
     * They differ in dateAction, the title and which field becomes activeDateField.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.single_folio_from_date_picker:
                dateAction = "rta_start_date";
                // Scrolls the tapped field to the top of the form before the picker opens.
                scrollView.scrollTo(v.getLeft(), v.getTop());
                activeDateField = fromDateField;
                openDatePicker("SS", getResources().getString(R.string.from_date_label), fromDateField.getText().toString().trim(), DateUtils.getCurrentDate(), dateAction);
                break;
            case R.id.single_folio_to_date_picker:
                dateAction = "rta_end_date";
                scrollView.scrollTo(v.getLeft(), v.getTop());
                activeDateField = toDateField;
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
     * The receiver is registered before the views are bound, so a reply is handled by the same
     * fragment that builds the form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_folio_statements, container, false);
        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Unregistering first means a second onCreateView does not leave the same receiver
        // registered twice.
        localBroadcastManager.unregisterReceiver(resultReceiver);
        localBroadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.SINGLE_FOLIO_STATEMENT_RESULT_RECEIVER_ACTION"));
        bindViews(view);
        setupSpinners();
        return view;
    }

    /**
     * Unregistering here stops replies from reaching a fragment that is already gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Each branch stores the choice in a field read by submitForm and updates the row's icon
     * state; position 0 of the prompt lists means nothing is chosen.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.Single_folio_select_mutual_fund_spinner:
                // Cleared first so that choosing the prompt leaves no earlier fund name behind.
                // Choosing fund position 3, for example, reads fundNames index 3 and amcResults
                // index 2.
                selectedFundName = "";
                boolean selectedSchemeStatus = false;
                if (position != 0) {
                    selectedFundName = fundNames.get(position).trim();
                    // Position minus one skips the prompt at index 0 of fundNames.
                    amcCode = amcResults.get(position - 1).getUpdatedInfo().getCode();
                    String requestData = CamsApplication.getUserId() +
                            "#$#" +
                            CamsApplication.getSessionId() +
                            "#$#" +
                            amcCode;
                    // Folios are fetched only while the current screen tag is "SFSF". Otherwise
                    // only the AMC code is recorded.
                    if (TextUtils.equals(AppUtils.PreferenceStore.getStatementFragment(), "SFSF")) {
                        FolioListTask folioListTask = new FolioListTask(getActivity(), "com.galvino.camsnewdesign.SINGLE_FOLIO_STATEMENT_RESULT_RECEIVER_ACTION");
                        folioListTask.executeTask(AppUtils.buildVersionUrl("/GetFolioNo", requestData));
                    }
                    selectedSchemeStatus = true;
                } else {
                    // With no fund chosen the folio spinner goes back to its prompt and is locked
                    // until a folio reply makes it clickable again.
                    folioSpinner.setSelection(0);
                    folioSpinner.setClickable(false);
                }
                // The row is marked valid only when a real fund was chosen; the error text is left
                // empty here.
                AppUtils.setRowStatusWithIcon(getActivity(), selectedSchemeStatus, R.id.Single_folio_select_mutual_fund_floating_label_tv, false, R.id.Single_folio_select_mutual_fund_error_label_tv, R.id.select_mutual_fund_view, "", R.color.spinner_underline_color);
                break;
            case R.id.single_folio_select_folio_number_spinner:
                folioNumber = "";
                if (position != 0) {
                    // Folio entries have the form folio number, " / ", then a name, and only the
                    // part before the separator is kept, so "1234 / NAME" becomes "1234".
                    folioNumber = folioNames.get(position).trim();
                    int index = folioNumber.indexOf(" / ");
                    folioNumber = folioNumber.substring(0, index);
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.single_folio_select_folio_number_floating_label_tv, false, R.id.single_folio_select_folio_number_error_label_tv, R.id.select_folio_number_view, "", R.color.spinner_underline_color);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.single_folio_select_folio_number_floating_label_tv, false, R.id.single_folio_select_folio_number_error_label_tv, R.id.select_folio_number_view, "", R.color.spinner_underline_color);
                }
                break;
            case R.id.single_folio_select_period_spinner:
                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.single_folio_select_period_floating_label_tv, false, R.id.single_period_error_label_tv, R.id.select_period_view, "", R.color.spinner_underline_color);
                // Unlike the prompt lists, the period list is read at the spinner position
                // directly, and any text other than the two matched values leaves periodType as it
                // was.
                String period = periodOptions.get(position).trim();
                if (TextUtils.equals(period, "Specific Period")) {
                    periodType = "SP";
                    dateLayout.setVisibility(View.VISIBLE);
                    // Defaults to the first of April of the year before CamsApplication's current
                    // year, with today as the end date.
                    String defaultFromDate = ("01-Apr-" + (CamsApplication.getCurrentYear() - 1));
                    EditTextHelper.setTextAndLockFocus(fromDateField, defaultFromDate);
                    String defaultToDate = DateUtils.getCurrentDate();
                    EditTextHelper.setTextAndLockFocus(toDateField, defaultToDate);
                } else if (TextUtils.equals(period, "Since Inception")) {
                    periodType = "SI";
                    dateLayout.setVisibility(View.GONE);
                    // The dates are cleared so that submitForm, which sends "%20" for "SI", never
                    // carries old dates.
                    fromDateField.setText("");
                    toDateField.setText("");
                }
                break;
            case R.id.single_folio_statement_pan_spinner:
                // Cleared so that reselecting the prompt sends no PAN; the row status is updated
                // only for a real PAN.
                panNumber = "";
                if (position != 0) {
                    panNumber = panOptions.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.single_folio_statement_pan_floating_label, false, R.id.single_folio_statement_pan_spinner_error_label_tv, R.id.single_folio_statement_pan_view, "", R.color.spinner_underline_color);
                }
                break;
            case R.id.single_folio_delivery_option_spinner:
                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.single_folio_delivery_option_floating_label_tv, false, R.id.single_folio_delivery_option_error_label_tv, R.id.delivery_option_view, "", R.color.spinner_underline_color);
                // Position 0 maps to "EDL" and 1 to "EEA"; any other position leaves
                // deliveryOption unchanged.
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

    /**
     * Nothing is done when a spinner loses its selection; the stored fields keep their last
     * values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
