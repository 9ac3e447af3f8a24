/*
 * Collects one scheme purchase entry (scheme, IDCW option, broker or RIA details, amount and, for
 * DIGI_FP, SIP frequency, day, dates and instalment count) and returns it to the hosting activity
 * as its result. onCreate reads the launch arguments and registers resultReceiver for one local
 * broadcast action. The server requests made here and the scheme search screen are all given that
 * action, and the receiver branches on each reply's service_result tag. For DIGI_FP the steps
 * chain: scheme, then frequencies, then allowed dates, then start/end dates with amount range,
 * then instalment count, and each reply unlocks the next controls. On Done, submitForm validates,
 * possibly waits for RIA and DIGI_FP server replies, then confirmOrSubmit and submitResult finish
 * the activity. In edit mode the prefill flags copy values from the entry at editPosition until
 * the user chooses something different.
 */
package com.caldano.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.FavNavActivity;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.BrokerSearchDialog;
import com.caldano.utils.DateUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.RiaSearchDialog;
import com.caldano.utils.ServerRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

/**
 * Acts as its own click, spinner-selection and date-set listener, so every user action on the form
 * is routed back into the methods of this class.
 */
public class InvestmentDetailsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {

    /**
     * Kept so onDestroy unregisters resultReceiver from the same LocalBroadcastManager instance
     * that onCreate registered it with.
     */
    private LocalBroadcastManager broadcastManager;
    private LinearLayout brokerDetailLayout;
    private MaterialEditText schemeEditText;
    private MaterialEditText brokerEditText;
    private MaterialEditText brokerBranchEditText;
    private MaterialEditText subBrokerArnEditText;
    private MaterialEditText subBrokerCodeEditText;
    private MaterialEditText euinEditText;
    private MaterialEditText startDateEditText;
    private MaterialEditText endDateEditText;
    private MaterialEditText installmentCountEditText;
    private MaterialEditText amountEditText;
    private MaterialEditText riaEditText;
    private Spinner dividendSpinner;
    private Spinner frequencySpinner;
    private Spinner sipDaySpinner;
    private TextView minimumAmountTextView;
    private TextView allowedDateTextView;
    private TextView amountInWordsTextView;
    private TextView installmentInfoTextView;
    private TextView navTextView;
    private TextView navDateTextView;
    private CheckBox euinCheckBox;
    private CheckBox perpetualCheckBox;
    private CheckBox riaDeclarationCheckBox;
    /**
     * Only one confirmation dialog is kept; showConfirmDialog dismisses a showing one before
     * building the next, and the OK and Cancel lambdas dismiss it through this field.
     */
    private AlertDialog confirmDialog;
    private RelativeLayout riaLayout;
    private ConstraintLayout navDetailLayout;
    private ImageView navArrowImageView;
    private ImageView navChartImageView;
    private View rootView;
    private String action;
    private String transactionType;
    private String amcCode;
    private String schemeName;
    private String schemeCode;
    private String kycMode;
    private String planType;
    private String kycModeMessage;
    private String schemePlan;
    private String schemeType;
    private String minimumAmount;
    private String cashLimitAmount;
    private String cashAlertMessage;
    private String subBrokerCode;
    private String brokerCode;
    private String subBrokerArn;
    private String euin;
    private String reinvestOption;
    private String dividendOptionLabel;
    private String sipFrequency;
    private String sipMinimumAmount;
    /**
     * Earliest allowed SIP start date, first from the sip_min_gap argument and then replaced by
     * the third field of the allowed-date reply. openStartDatePicker and showDatePicker read it by
     * fixed offsets as dd-MMM-yyyy (two-digit day, three-letter month, four-digit year).
     */
    private String sipMinDate;
    private String sipDay;
    private String sipMaxDate;
    /**
     * Comma-separated allowed SIP days from the sip_allowed_date argument; when it is empty or
     * "NA" the allowed-date reply does not fill the SIP day spinner or enable the date controls.
     */
    private String sipAllowedDates;
    private String sipMaximumAmount;
    private String installmentCount;
    private String sipStartDate;
    private String sipEndDate;
    private String paymentMode;
    private String cashMaxAmount;
    private String investmentAmount;
    /**
     * Initial date for the start-date picker, built by openStartDatePicker in dd-MMM-yyyy form and
     * read at fixed offsets by showDatePicker.
     */
    private String pickerDate;
    /**
     * Tells onDateChosen and showDatePicker which field the picker result belongs to;
     * openStartDatePicker sets it to sip_start_date before showing the picker.
     */
    private String dateKey;
    private String riaCode;
    private String upiDisabledMessage;
    private String upiMaxLimit;
    private ArrayList<String> dividendOptions;
    /**
     * Parallel to frequencyCodes: both start with the same placeholder, so a spinner position
     * indexes the label here and its server code there.
     */
    private ArrayList<String> frequencyLabels;
    private ArrayList<String> frequencyCodes;
    /**
     * SIP day spinner entries with a placeholder at index 0, so a selected position k names the
     * day string sipDates.get(k); onDateChosen searches it for a picked day's two-digit string.
     */
    private ArrayList<String> sipDates;
    private ArrayList<NFOPurchaseResult> nfoResults;
    /**
     * Entries already on the summary, from the resultant_list argument; edit prefill reads the
     * entry at editPosition and the duplicate SIP check compares against every entry.
     */
    private ArrayList<DigiSIPSummarySchemeResult> schemeResults;
    // "Y" while an existing entry is being edited
    private String editMode = "N";
    // Edit-mode flags: prefill broker details, frequency and SIP day from the edited entry
    private String brokerPrefill = "N";
    private String frequencyPrefill = "N";
    /**
     * Becomes "Y" once the first population of the form is finished; until then a placeholder
     * selection on the frequency or SIP day spinner does not clear the prefill flags, so
     * selections fired while adapters are being set keep the edited values.
     */
    private String initialLoadDone = "N";
    private String sipDayPrefill = "N";
    /**
     * Lower bound on instalments, parsed from the second field of the allowed-date reply; it stays
     * 0 until that reply arrives, so any count passes the checks before then.
     */
    private int minInstallments;
    /**
     * Index into schemeResults of the entry being edited; submitResult sets it to 0 for action
     * "add" before returning it as the position extra.
     */
    private int editPosition;
    /**
     * Raised when the perpetual box sends an instalment-count request, so the count written by
     * that reply gets through installmentWatcher once without resetting the SIP day spinner; the
     * watcher then lowers it.
     */
    private boolean perpetualSelected = false;

    /**
     * Single handler for every reply on the fragment's broadcast action. Positive replies are
     * dispatched on service_result and fill or unlock the next controls; "Error" replies show the
     * message and, for some purposes, roll back dependent fields. Any exception inside is caught
     * and printed, so the form keeps whatever state was reached before it.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION")) {
                    String status = intent.getStringExtra("service_status_code");
                    if (TextUtils.equals(status, "service_positive_result")) {
                        String result = intent.getStringExtra("service_result");
                        // A scheme picked on the search screen arrives here: its attributes are
                        // stored first, because resetSchemeFields and selectDividendOption below
                        // read reinvestOption and planType from the fields.
                        if (TextUtils.equals(result, "buy_new_scheme_result")) {
                            Bundle bundle = intent.getExtras();
                            if (bundle != null) {
                                schemeType = bundle.getString("scheme_type");
                                schemeName = bundle.getString("scheme_name");
                                schemeCode = bundle.getString("scheme_code");
                                reinvestOption = bundle.getString("scheme_reinvest");
                                schemePlan = bundle.getString("scheme_plan");
                                planType = bundle.getString("scheme_plan_type");

                                minimumAmount = bundle.getString("scheme_min_amount");
                                cashLimitAmount = bundle.getString("scheme_cash_limit_amount");
                                cashAlertMessage = bundle.getString("scheme_cash_alt_message");

                                // Runs before the new scheme's options are applied, since it
                                // rebuilds the dividend list, hides both broker and RIA sections
                                // and empties the amount left from the previous scheme.
                                resetSchemeFields();

                                schemeEditText.setText(schemeCode + "/" + schemeName);
                                dividendSpinner.setClickable(true);

                                dividendOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.dividend_option_array)));
                                AppUtils.setSpinnerAdapter(getActivity(), dividendSpinner, dividendOptions);
                                dividendSpinner.setClickable(true);
                                // Moves the dividend spinner to the row matching reinvestOption
                                // and, for "Z", replaces the list with a single NOT APPLICABLE
                                // item.
                                selectDividendOption();
                                // Plan type "R" shows the broker block and hides RIA, "D" hides
                                // brokers and shows RIA; any other non-empty value only clears the
                                // broker and EUIN fields, and an empty one leaves the sections as
                                // resetSchemeFields left them.
                                if (!AppUtils.isEmpty(planType)) {
                                    brokerEditText.setText("");
                                    subBrokerArnEditText.setText("");
                                    subBrokerCodeEditText.setText("");
                                    euinEditText.setText("");
                                    euinEditText.setFocusableInTouchMode(true);
                                    euinCheckBox.setChecked(false);

                                    if (TextUtils.equals(planType, "R")) {
                                        euinEditText.setText("");
                                        euinEditText.setFocusableInTouchMode(true);
                                        brokerDetailLayout.setVisibility(View.VISIBLE);
                                        setRiaVisible(false);
                                    } else if (TextUtils.equals(planType, "D")) {
                                        brokerDetailLayout.setVisibility(View.GONE);
                                        setRiaVisible(true);
                                    }
                                }

                                String navDate, schemeOption, navValue, changeValue;

                                navValue = bundle.getString("nav_value");
                                navDate = bundle.getString("nav_date");
                                schemeOption = bundle.getString("scheme_option");
                                changeValue = bundle.getString("nav_change");

                                // The NAV block is shown only when the scheme_option extra is "N";
                                // this runs after setRiaVisible, which hides the NAV block when it
                                // hides RIA, so the NAV visibility set here is the final one.
                                if (TextUtils.equals(schemeOption, "N")) {
                                    navDetailLayout.setVisibility(View.VISIBLE);
                                    AppUtils.showNavChange(navTextView, navArrowImageView, navDateTextView, navValue, navDate, changeValue);
                                } else {
                                    navDetailLayout.setVisibility(View.GONE);
                                }

                                // Outside DIGI_FP the fixed minimum amount is shown and the amount
                                // field opened now; DIGI_FP shows its min and max range later,
                                // from the start/end-date reply.
                                if (!TextUtils.equals(transactionType, "DIGI_FP")) {
                                    minimumAmountTextView.setVisibility(View.VISIBLE);
                                    minimumAmountTextView.setText(String.format("Minimum Amount : Rs.%s", minimumAmount));
                                    amountEditText.setFocusableInTouchMode(true);
                                }

                                // While broker prefill is still active, picking a new scheme turns
                                // off every prefill flag and initialLoadDone, so later replies no
                                // longer copy values from the edited entry.
                                if (isEditFlagged(brokerPrefill))
                                    brokerPrefill = frequencyPrefill = sipDayPrefill = initialLoadDone = "N";

                                // Fields are joined with "#$#": tag FREQ_LOAD, user id, session
                                // id, AMC code and transaction type; the reply comes back as
                                // isip_frequency_result.
                                if (TextUtils.equals(transactionType, "DIGI_FP")) {
                                    String frequencyInput = "FREQ_LOAD#$#" +
                                            CamsApplication.getUserId() + "#$#" +
                                            CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + AppUtils.orEncodedBlank(transactionType);
                                    requestFrequencies(getActivity(), frequencyInput);
                                }


                            }
                        } else if (TextUtils.equals(result, "isip_frequency_result")) {

                            // Each row has the form "code~label"; codes and labels are appended in
                            // step after the shared placeholder so spinner positions line up. A
                            // row without "~" throws at temp[1] and the outer catch stops the rest
                            // of this branch.
                            ArrayList<String> arrayList = intent.getStringArrayListExtra("resultant_list");
                            frequencyCodes = new ArrayList<>();
                            frequencyLabels = new ArrayList<>();

                            frequencyLabels.add(0, "-- Select SIP Frequency --");
                            frequencyCodes.add(0, "-- Select SIP Frequency --");

                            if (arrayList.size() > 0) {
                                frequencySpinner.setClickable(true);
                                for (int i = 0; i < arrayList.size(); i++) {
                                    String[] temp = arrayList.get(i).split("~");
                                    frequencyCodes.add(temp[0]);
                                    frequencyLabels.add(temp[1]);
                                }

                                AppUtils.setSpinnerAdapter(getActivity(), frequencySpinner, frequencyLabels);
                                frequencySpinner.setClickable(true);
                                // In edit mode the saved frequency code is looked up in
                                // frequencyCodes and selected on the spinner, while frequency
                                // prefill is still on.
                                if (isEditFlagged(frequencyPrefill))
                                    AppUtils.selectSpinnerItem(frequencySpinner, schemeResults.get(editPosition).getSchemeDetails().getFrequency(), frequencyCodes);
                            }
                        } else if (TextUtils.equals(result, "isip_allowed_date_result")) {
                            ArrayList<String> arrayList = intent.getStringArrayListExtra("resultant_list");
                            if (arrayList.size() > 0) {


                                // Only the first row is used: field 1 is the minimum instalment
                                // count and field 2 the earliest start date.
                                String[] temp = arrayList.get(0).split("~");

                                // The day list comes from the sip_allowed_date argument, not from
                                // this reply; with an empty or "NA" argument none of the date,
                                // count or SIP day controls below are enabled.
                                if (!AppUtils.isEmpty(sipAllowedDates) && !TextUtils.equals(sipAllowedDates, "NA")) {
                                    sipDates = new ArrayList<>();
                                    String[] arr = sipAllowedDates.split(",");
                                    if (arr.length > 0) {
                                        sipDates = new ArrayList<>(Arrays.asList(arr));
                                    }
                                    // The placeholder goes in at index 0 so that position k in
                                    // onItemSelected and index k in onDateChosen both name the
                                    // same day string.
                                    sipDates.add(0, "-- Select a SIP Date --");
                                    sipMinDate = temp[2];

                                    if (!AppUtils.isEmpty(sipMinDate)) {
                                        allowedDateTextView.setVisibility(View.VISIBLE);
                                        // Window text combines the earliest date from this reply
                                        // with the latest date from the sip_max_gap argument.
                                        allowedDateTextView.setText(String.format("%s %s and less than %s", getResources().getString(R.string.isip_purchase_date_label), sipMinDate, sipMaxDate));
                                    }

                                    if (!AppUtils.isEmpty(temp[1])) {
                                        // Integer.parseInt throws on non-numeric text, which ends
                                        // this branch through the outer catch before the SIP
                                        // controls are enabled.
                                        minInstallments = Integer.parseInt(temp[1]);
                                        String temp2 = "Minimum number of instalment is" + temp[1];
                                        installmentInfoTextView.setText(temp2);
                                        installmentInfoTextView.setVisibility(View.VISIBLE);
                                    }

                                    installmentCountEditText.setClickable(true);
                                    installmentCountEditText.setFocusableInTouchMode(true);
                                    startDateEditText.setClickable(true);

                                    AppUtils.setSpinnerAdapter(getActivity(), sipDaySpinner, sipDates);
                                    sipDaySpinner.setClickable(true);

                                    if (!AppUtils.isEmpty(temp[1]))
                                        minInstallments = Integer.parseInt(temp[1]);
                                }
                            } else {
                                AppUtils.showInfoDialog(getActivity(), "No data found.");
                            }
                        } else if (TextUtils.equals(result, "digi_sip_start_end_installment_result")) {
                            ArrayList<String> arrayList = intent.getStringArrayListExtra("resultant_list");

                            // With several rows only the last one's values remain; the fields are
                            // start date, end date, minimum and maximum instalment amount, the
                            // last two used by submitForm's range checks.
                            if (arrayList.size() > 0) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    String[] temp = arrayList.get(i).split("~");
                                    sipStartDate = temp[0];
                                    sipEndDate = temp[1];
                                    sipMinimumAmount = temp[2];
                                    sipMaximumAmount = temp[3];
                                }

                                if (!AppUtils.isEmpty(sipStartDate))
                                    startDateEditText.setText(sipStartDate);
                                if (!AppUtils.isEmpty(sipEndDate))
                                    endDateEditText.setText(sipEndDate);

                                minimumAmountTextView.setVisibility(View.VISIBLE);
                                minimumAmountTextView.setText(String.format("Min Amount: Rs.%s,\tMax Amount: Rs.%s", sipMinimumAmount, sipMaximumAmount));
                                // Each date field is given focus and then made not focusable, so
                                // its text can only change through the picker or these replies,
                                // not by typing.
                                startDateEditText.setFocusableInTouchMode(true);
                                startDateEditText.requestFocus();
                                startDateEditText.setFocusable(false);
                                endDateEditText.setFocusableInTouchMode(true);
                                endDateEditText.requestFocus();
                                endDateEditText.setFocusable(false);
                                endDateEditText.setClickable(false);
                                // A new start/end range clears any earlier perpetual choice but
                                // enables the box so it can be chosen again.
                                perpetualCheckBox.setChecked(false);
                                perpetualCheckBox.setEnabled(true);
                                perpetualCheckBox.setClickable(true);
                                amountEditText.setFocusableInTouchMode(true);
                                amountEditText.setFocusable(true);
                            }
                        } else if (TextUtils.equals(result, "digi_sip_installment_count_result")) {
                            // The instalment count arrives as a single string rather than a list.
                            installmentCount = intent.getStringExtra("resultant_string");
                            if (!AppUtils.isEmpty(installmentCount)) {
                                int installmentNo = Integer.parseInt(installmentCount);

                                // A count below minInstallments is rejected and the end date and
                                // count are blanked so the range has to be chosen again. Example:
                                // minInstallments 6 and a reply of 4 shows the message and clears
                                // both fields; a reply of 6 fills the count.
                                if (installmentNo >= minInstallments) {
                                    installmentCountEditText.setFocusableInTouchMode(true);
                                    installmentCountEditText.requestFocus();
                                    installmentCountEditText.setText(String.valueOf(installmentCount));

                                    minimumAmountTextView.setVisibility(View.VISIBLE);
                                    minimumAmountTextView.setText(String.format("Min Amount: Rs.%s,\tMax Amount: Rs.%s", sipMinimumAmount, sipMaximumAmount));
                                    amountEditText.setFocusableInTouchMode(true);

                                } else {
                                    AppUtils.showInfoDialog(getActivity(), "Minimum number of instalment is" + minInstallments);
                                    endDateEditText.setText("");
                                    installmentCountEditText.setText("");
                                }
                            }
                        } else if (TextUtils.equals(result, "digi_sip_validation_result")) {
                            // The warning appears only when isDuplicateSip reports a match and at
                            // least one entry exists; otherwise the entry goes on to the
                            // cash-limit step.
                            if (!isDuplicateSip(schemeCode, sipFrequency, sipStartDate, sipEndDate, investmentAmount) && schemeResults.size() > 0) {
                                AppUtils.showInfoDialog(getActivity(), "Already same SIP date & amount is added. Please select different SIP date or amount");
                            } else {
                                confirmOrSubmit();
                            }

                        } else if (TextUtils.equals(result, "ria_validation_result")) {

                            // Once the server accepts the RIA code, DIGI_FP still needs the server
                            // SIP validation, while the other types go straight to the cash-limit
                            // step.
                            if (TextUtils.equals(transactionType, "DIGI_FP")) {
                                validateDigiSip(amcCode, "", schemeCode, investmentAmount, sipFrequency);
                            } else
                                confirmOrSubmit();
                        }
                    } else if (TextUtils.equals(status, "Error")) {
                        String message, purpose;
                        message = intent.getStringExtra("message");
                        purpose = intent.getStringExtra("service_result");

                        // A failed frequency load puts the spinner back on its placeholder and
                        // clears every SIP field through resetSipFields.
                        if (TextUtils.equals(purpose, "isip_frequency_result")) {
                            AppUtils.showInfoDialog(getActivity(), message);
                            frequencySpinner.setSelection(0);
                            resetSipFields();
                        } else if (TextUtils.equals(purpose, "isip_allowed_date_result")) {
                            // A failed allowed-date load clears dates, count and amount, hides the
                            // minimum amount and words lines and disables the perpetual box, so
                            // the user must pick a frequency again.
                            AppUtils.showInfoDialog(getActivity(), message);
                            startDateEditText.setClickable(false);
                            endDateEditText.setText("");
                            endDateEditText.setClickable(false);
                            perpetualCheckBox.setChecked(false);
                            perpetualCheckBox.setEnabled(false);
                            minimumAmountTextView.setVisibility(View.GONE);
                            installmentCountEditText.setText("");
                            amountEditText.setText("");
                            amountInWordsTextView.setVisibility(View.GONE);
                        } else if (TextUtils.equals(purpose, "digi_sip_start_end_installment_result")) {
                            AppUtils.showInfoDialog(getActivity(), message);
                        } else if (TextUtils.equals(purpose, "digi_sip_installment_count_result")) {
                            AppUtils.showInfoDialog(getActivity(), message);
                            installmentCountEditText.setText("");
                            sipDaySpinner.setSelection(0);
                        } else if (TextUtils.equals(purpose, "digi_sip_validation_result")) {
                            AppUtils.showInfoDialog(getActivity(), message);
                        } else if (TextUtils.equals(purpose, "ria_validation_result")) {
                            AppUtils.showInfoDialog(getActivity(), message);
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Sends the ALLOWED_DATE request to /GetDetails through ServiceCallTask; the reply reaches
     * resultReceiver tagged isip_allowed_date_result.
     */
    private void requestAllowedDate(Context context, String request) {
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", "isip_allowed_date_result").
                runTask(AppUtils.buildArgUrl("/GetDetails", request));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the receiver before any view exists so replies to requests started in
        // bindViews can be delivered. requireNonNull fails fast when no activity is attached, and
        // every getArguments() call below needs the arguments bundle to be set.
        super.onCreate(savedInstanceState);

        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION"));

        amcCode = getArguments().getString("amc code");
        transactionType = getArguments().getString("transaction_type");
        action = getArguments().getString("action");
        cashMaxAmount = getArguments().getString("Amount");

        paymentMode = getArguments().getString("PAYMENT_MODE");
        upiDisabledMessage = getArguments().getString("UPI_DISABLED_MSG");
        upiMaxLimit = getArguments().getString("UPI_MAX_AMOUNT");

        kycMode = getArguments().getString("app_kyc_mode");
        kycModeMessage = getArguments().getString("app_kyc_mode_msg");

        schemeResults = new ArrayList<>();
        nfoResults = new ArrayList<>();

        // Replaces the empty list with the resultant_list argument, which is null if the argument
        // is absent; isDuplicateSip tests for null, while edit mode needs an entry at
        // editPosition.
        schemeResults = getArguments().getParcelableArrayList("resultant_list");

        // Only DIGI_FP reads the SIP date window arguments and only the NFO types read the NFO
        // list, whose first entry bindViews uses as the fixed scheme.
        if (TextUtils.equals(transactionType, "DIGI_FP")) {
            sipAllowedDates = getArguments().getString("sip_allowed_date");
            sipMinDate = getArguments().getString("sip_min_gap");
            sipMaxDate = getArguments().getString("sip_max_gap");
        } else if (TextUtils.equals(transactionType, "NFO_FP") || TextUtils.equals(transactionType, "NFO_FPP")) {
            nfoResults = getArguments().getParcelableArrayList("NFO_AMC_LIST_DATA");
        }

        // Any action other than "edit" leaves editMode at "N" and editPosition at 0.
        if (TextUtils.equals(action, "edit")) {
            editPosition = getArguments().getInt("position");
            editMode = "Y";
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the form and hands all view lookup, listener wiring and first population to
        // bindViews; the soft keyboard is kept hidden when the screen opens.
        View view = layoutInflater.inflate(R.layout.fragment_invest_new_investment_details1, viewGroup, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = view;
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so replies are received for as long as the
        // fragment exists.
        BroadcastReceiver receiver = resultReceiver;
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Finds every view, attaches listeners, seeds the three spinners with placeholder lists and,
     * for NFO or edit mode, sets up the scheme section at once. A failure inside the try stops the
     * rest of that block and is printed, while the RIA watcher after the catch is still attached.
     */
    private void bindViews(View view) {

        try {
            brokerDetailLayout = view.findViewById(R.id.broker_detail_layout);

            riaEditText = view.findViewById(R.id.ria_et);
            riaLayout = view.findViewById(R.id.ria_layout);

            schemeEditText = view.findViewById(R.id.scheme_et);
            ImageView schemeSearchIcon = view.findViewById(R.id.scheme_search_iv);

            dividendSpinner = view.findViewById(R.id.dividend_option_sp);

            brokerEditText = view.findViewById(R.id.broker_et);
            // The broker field takes no focus, so a tap reaches onClick and opens the broker
            // search instead of the keyboard.
            brokerEditText.setFocusable(false);
            brokerEditText.setFocusableInTouchMode(false);
            ImageView brokerSearchIcon = view.findViewById(R.id.broker_code_search_iv);
            brokerBranchEditText = view.findViewById(R.id.broker_branch_et);

            minimumAmountTextView = view.findViewById(R.id.minimum_amount_tv);

            subBrokerArnEditText = view.findViewById(R.id.sub_broker_arn_code_et);
            ImageView subBrokerArnSearchIcon = view.findViewById(R.id.sub_broker_arn_code_search_iv);

            subBrokerCodeEditText = view.findViewById(R.id.sub_broker_code_et);
            ImageView subBrokerCodeSearchIcon = view.findViewById(R.id.sub_broker_code_search_iv);

            euinEditText = view.findViewById(R.id.euin_et);
            euinCheckBox = view.findViewById(R.id.euin_checkbox);
            ImageView riaSearchIcon = view.findViewById(R.id.ria_code_search_iv);

            riaDeclarationCheckBox = view.findViewById(R.id.ria_decl_chk);
            riaDeclarationCheckBox.setOnClickListener(this);

            LinearLayout isipLayout = view.findViewById(R.id.isip_layout);
            // The SIP section is visible only for DIGI_FP; for other types the SIP spinners exist
            // but stay hidden.
            if (TextUtils.equals(transactionType, "DIGI_FP")) {
                isipLayout.setVisibility(View.VISIBLE);
            } else {
                isipLayout.setVisibility(View.GONE);
            }

            frequencySpinner = view.findViewById(R.id.isip_frequency_sp);

            allowedDateTextView = view.findViewById(R.id.isip_purchase_allowed_date_tv);

            installmentCountEditText = view.findViewById(R.id.isip_no_installment_et);

            installmentInfoTextView = view.findViewById(R.id.isip_installment_info_tv);

            sipDaySpinner = view.findViewById(R.id.isip_day_sp);
            startDateEditText = view.findViewById(R.id.isip_start_date_et);

            endDateEditText = view.findViewById(R.id.isip_end_date_et);

            perpetualCheckBox = view.findViewById(R.id.isip_perpetual_cb);

            amountEditText = view.findViewById(R.id.amount_et);
            amountInWordsTextView = view.findViewById(R.id.rupee_tv);
            Button done = view.findViewById(R.id.done_btn);

            navDateTextView = view.findViewById(R.id.nav_date_tv);
            navTextView = view.findViewById(R.id.nav_tv);
            navArrowImageView = view.findViewById(R.id.nav_arrow_iv);
            navChartImageView = view.findViewById(R.id.nav_chart_iv);
            navDetailLayout = view.findViewById(R.id.nav_detail);
            navChartImageView.setOnClickListener(this);

            dividendSpinner.setOnItemSelectedListener(this);
            frequencySpinner.setOnItemSelectedListener(this);
            sipDaySpinner.setOnItemSelectedListener(this);

            schemeEditText.setOnClickListener(this);
            schemeSearchIcon.setOnClickListener(this);
            riaSearchIcon.setOnClickListener(this);

            brokerEditText.setOnClickListener(this);
            brokerSearchIcon.setOnClickListener(this);
            subBrokerArnSearchIcon.setOnClickListener(this);
            subBrokerCodeSearchIcon.setOnClickListener(this);

            euinCheckBox.setOnClickListener(this);
            riaSearchIcon.setOnClickListener(this);

            startDateEditText.setOnClickListener(this);
            perpetualCheckBox.setOnClickListener(this);
            done.setOnClickListener(this);

            riaEditText.setOnClickListener(this);

            // Both watchers are attached before any prefill below, so a prefilled amount also
            // updates the words line.
            amountEditText.addTextChangedListener(amountWatcher);
            installmentCountEditText.addTextChangedListener(installmentWatcher);

            dividendOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.dividend_option_array)));
            AppUtils.setSpinnerAdapter(getActivity(), dividendSpinner, dividendOptions);

            // Frequency and SIP day spinners start with only a placeholder and stay unclickable
            // until the frequency and allowed-date replies fill them.
            frequencyLabels = new ArrayList<>();
            frequencyLabels.add(0, "-- Select SIP Frequency --");
            AppUtils.setSpinnerAdapter(getActivity(), frequencySpinner, frequencyLabels);
            frequencySpinner.setClickable(false);

            sipDates = new ArrayList<>();
            sipDates.add("-- Select SIP Date --");
            AppUtils.setSpinnerAdapter(getActivity(), sipDaySpinner, sipDates);
            sipDaySpinner.setClickable(false);


            // A new NFO purchase fixes the scheme to the first NFO entry and removes scheme
            // search, so the scheme cannot be changed on this screen.
            if ((TextUtils.equals(transactionType, "NFO_FP") || TextUtils.equals(transactionType, "NFO_FPP"))
                    && TextUtils.equals(editMode, "N")) {

                schemeType = nfoResults.get(0).getPurchase().getSchemeType();
                schemeName = nfoResults.get(0).getPurchase().getSchemeName();
                schemeCode = nfoResults.get(0).getPurchase().getSchemeCode();
                reinvestOption = nfoResults.get(0).getPurchase().getReinvest();
                planType = nfoResults.get(0).getPurchase().getPlanType();

                minimumAmount = nfoResults.get(0).getPurchase().getMinimumAmount();
                cashLimitAmount = nfoResults.get(0).getPurchase().getCashLimitAmount();
                cashAlertMessage = nfoResults.get(0).getPurchase().getCashAlertMessage();

                schemeSearchIcon.setVisibility(View.GONE);
                schemeEditText.setClickable(false);
                schemeEditText.setOnClickListener(null);
                initialLoadDone = "Y";
            } else if (TextUtils.equals(editMode, "Y")) {
                // Edit mode arms all three prefill flags and loads the scheme attributes from the
                // entry at editPosition.
                brokerPrefill = "Y";
                frequencyPrefill = "Y";
                sipDayPrefill = "Y";
                initialLoadDone = "N";

                schemeType = schemeResults.get(editPosition).getSchemeDetails().getSchemeType();
                schemeName = schemeResults.get(editPosition).getSchemeDetails().getSchemeName();
                schemeCode = schemeResults.get(editPosition).getSchemeDetails().getSchemeCode();
                reinvestOption = schemeResults.get(editPosition).getSchemeDetails().getReinvest();
                schemePlan = schemeResults.get(editPosition).getSchemeDetails().getSchemePlan();
                planType = schemeResults.get(editPosition).getSchemeDetails().getPlanType();
                minimumAmount = schemeResults.get(editPosition).getSchemeDetails().getMinimumAmount();
                cashLimitAmount = schemeResults.get(editPosition).getSchemeDetails().getCashLimitAmount();
                cashAlertMessage = schemeResults.get(editPosition).getSchemeDetails().getCashAlertMessage();

                schemeSearchIcon.setVisibility(View.VISIBLE);
                schemeEditText.setClickable(true);
            }

            // Performs the same scheme setup the receiver does after a search pick, because for
            // NFO and edit mode the scheme is already known and no pick will arrive.
            if (TextUtils.equals(editMode, "Y") ||
                    TextUtils.equals(transactionType, "NFO_FPP") || TextUtils.equals(transactionType, "NFO_FP")) {

                resetSchemeFields();
                schemeEditText.setText(String.format("%s/%s", schemeCode, schemeName));
                dividendSpinner.setClickable(true);
                dividendOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().
                        getStringArray(R.array.dividend_option_array)));
                AppUtils.setSpinnerAdapter(getActivity(), dividendSpinner, dividendOptions);
                dividendSpinner.setClickable(true);
                selectDividendOption();
                if (!AppUtils.isEmpty(planType)) {
                    brokerEditText.setText("");
                    subBrokerArnEditText.setText("");
                    subBrokerCodeEditText.setText("");
                    euinEditText.setText("");
                    euinEditText.setFocusableInTouchMode(true);
                    euinCheckBox.setChecked(false);
                    if (TextUtils.equals(planType, "R")) {
                        euinEditText.setText("");
                        euinEditText.setFocusableInTouchMode(true);
                        brokerDetailLayout.setVisibility(View.VISIBLE);
                        setRiaVisible(false);
                        // Broker details are copied only while broker prefill is on; when the
                        // saved entry has the EUIN declaration "Y" the box is checked and the EUIN
                        // text stays empty.
                        if (isEditFlagged(brokerPrefill)) {
                            brokerEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getBrokerCode());
                            subBrokerArnEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getSubBrokerArn());
                            subBrokerCodeEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getSubBrokerCode());
                            if (TextUtils.equals(schemeResults.get(editPosition).getSchemeDetails().getEuinDeclaration(), "Y")) {
                                euinCheckBox.setChecked(true);
                            } else {
                                euinEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getEuin());
                            }
                        }
                    } else if (TextUtils.equals(planType, "D")) {
                        brokerDetailLayout.setVisibility(View.GONE);
                        setRiaVisible(true);
                    }
                }

                if (!TextUtils.equals(transactionType, "DIGI_FP")) {
                    minimumAmountTextView.setVisibility(View.VISIBLE);
                    minimumAmountTextView.setText(String.format("Minimum Amount : Rs.%s", minimumAmount));
                    amountEditText.setFocusableInTouchMode(true);
                }

                // DIGI_FP loads frequencies next and gets its amount later, when the saved SIP day
                // is reselected; other types in edit mode get the saved amount here.
                if (TextUtils.equals(transactionType, "DIGI_FP")) {
                    String frequencyInput = "FREQ_LOAD#$#" +
                            CamsApplication.getUserId() + "#$#" +
                            CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + AppUtils.orEncodedBlank(transactionType);
                    requestFrequencies(getActivity(), frequencyInput);
                } else if (TextUtils.equals(editMode, "Y"))
                    amountEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getAmount());

                // In edit mode initialLoadDone stays "N" here; only a matching SIP day prefill in
                // onItemSelected sets it to "Y".
                if (TextUtils.equals(editMode, "N"))
                    initialLoadDone = "Y";
            } else {
                initialLoadDone = "Y";
            }


            // Typed counts are held to 1 through 999, which also keeps the Integer.parseInt calls
            // on this text within int range.
            installmentCountEditText.setFilters(new InputFilter[]{new AppUtils.NumberRangeFilter("1", "999")});

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The RIA declaration box is shown only while the RIA field holds text, and entering text
        // clears an earlier RIA error.
        riaEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    riaDeclarationCheckBox.setVisibility(View.VISIBLE);
                    riaEditText.setError(null);
                } else {
                    riaDeclarationCheckBox.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Applies the same visibility rule as the RIA watcher, so the declaration box matches the
        // RIA field's current text when the fragment resumes.
        if (riaEditText.getText().length() > 0) {
            riaDeclarationCheckBox.setVisibility(View.VISIBLE);
            riaEditText.setError(null);
        } else {
            riaDeclarationCheckBox.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        // Dispatches every click listener set in bindViews; the broker search cases differ only in
        // which field the dialog fills and which search key string it receives.
        switch (v.getId()) {
            case R.id.ria_et:
            case R.id.ria_code_search_iv:
                new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", riaEditText, amcCode, transactionType, null);
                break;

            case R.id.broker_code_search_iv:
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
                        brokerEditText, euinEditText, euinCheckBox, "broker_number", amcCode);
                break;

            case R.id.broker_et:
                AppUtils.hideKeyboard(getActivity(), brokerEditText);
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
                        brokerEditText, euinEditText, euinCheckBox, "broker_number", amcCode);
                break;

            case R.id.sub_broker_arn_code_search_iv:
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
                        subBrokerArnEditText, euinEditText, euinCheckBox, "sub_broker_arn_code", amcCode);
                break;

            case R.id.sub_broker_code_search_iv:
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
                        subBrokerCodeEditText, euinEditText, euinCheckBox, "sub_broker_arn", amcCode);
                break;

            case R.id.scheme_search_iv:
                openSchemeSearch();
                break;

            case R.id.isip_start_date_et: {
                openStartDatePicker();
                break;
            }

            case R.id.isip_perpetual_cb:
                // Checking perpetual needs a SIP day and a start date; it then sets the end date
                // to the fixed far-future constant and asks the server for the instalment count
                // between the two dates.
                if ((perpetualCheckBox.isChecked())) {
                    if (AppUtils.isEmpty(sipDay)) {
                        AppUtils.showInfoDialog(getActivity(), "Enter SIP date.");
                        perpetualCheckBox.setChecked(false);
                        return;
                    } else if (AppUtils.isEmpty(startDateEditText.getText().toString())) {
                        AppUtils.showInfoDialog(getActivity(), "Select the SIP start date.");
                        startDateEditText.requestFocus();
                        perpetualCheckBox.setChecked(false);
                        return;
                    }
                    // The end date field is given focus and made not focusable, as in the date
                    // replies, before the constant date is written.
                    endDateEditText.setFocusableInTouchMode(false);
                    endDateEditText.requestFocus();
                    endDateEditText.setText("31-Dec-2099");
                    endDateEditText.setFocusable(false);

                    // Rejects the perpetual end date when DateUtils.daysBetween finds it before
                    // the start date.
                    if (DateUtils.daysBetween(startDateEditText.getText().toString(), "31-Dec-2099") < 0) {
                        AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than or same as SIP start date.");
                        return;
                    }

                    // Raised before the request so the count written by the reply passes
                    // installmentWatcher without resetting the SIP day spinner.
                    perpetualSelected = true;

                    // Fields joined with "#$#": user id, session id, AMC code, GET_NO_OF_INS, SIP,
                    // SIP day, frequency, start date and end date; the reply is tagged
                    // digi_sip_installment_count_result.
                    StringBuilder queryBuilder = new StringBuilder();
                    queryBuilder.append(CamsApplication.getUserId());
                    queryBuilder.append("#$#");
                    queryBuilder.append(CamsApplication.getSessionId());
                    queryBuilder.append("#$#");

                    queryBuilder.append(AppUtils.orEncodedBlank(amcCode));
                    queryBuilder.append("#$#GET_NO_OF_INS#$#SIP#$#");

                    queryBuilder.append(AppUtils.orEncodedBlank(sipDay));
                    queryBuilder.append("#$#");
                    queryBuilder.append(AppUtils.orEncodedBlank(sipFrequency));
                    queryBuilder.append("#$#");
                    queryBuilder.append(AppUtils.orEncodedBlank(startDateEditText.getText().toString().trim()));
                    queryBuilder.append("#$#");

                    queryBuilder.append(AppUtils.orEncodedBlank(endDateEditText.getText().toString().trim()));

                    String query = queryBuilder.toString();

                    if (NetworkUtil.isNetworkConnected(getActivity()))
                        new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.isProgressShowing(getActivity())).
                                executeOnPool(AppUtils.buildArgUrl("/GetDetails", query));
                    else
                        AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                } else {
                    // Unchecking clears the count and returns the SIP day spinner to its
                    // placeholder, so a day has to be chosen again.
                    perpetualSelected = false;
                    installmentCountEditText.setText("");
                    sipDaySpinner.setSelection(0);
                }
                break;

            case R.id.euin_checkbox:
                // A checked declaration empties and disables the EUIN field, and submitForm then
                // skips both EUIN checks.
                if (euinCheckBox.isChecked()) {
                    euinEditText.setText("");
                    euinEditText.setEnabled(false);
                } else {
                    euinEditText.setEnabled(true);
                }
                euinEditText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;

            case R.id.done_btn:
                submitForm();
                break;
            case R.id.nav_chart_iv:
                openNavChart();
                break;
        }
    }

    /**
     * Opens the NAV chart screen for the current scheme, passing scheme code, type, name, reinvest
     * option and TRANSACT_MENU as the menu name.
     */
    private void openNavChart() {
        Bundle bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putString("scheme_code", schemeCode);
        bundle.putString("scheme_type", schemeType);
        bundle.putString("scheme_name", schemeName);
        bundle.putString("reinvest", reinvestOption);
        bundle.putString("menuname", "TRANSACT_MENU");
        startActivity(new Intent(getActivity(), FavNavActivity.class).putExtras(bundle));
    }

    /**
     * On every spinner position 0 is the placeholder, except the dividend spinner after
     * selectDividendOption has reduced it to a single NOT APPLICABLE item.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {

            case R.id.dividend_option_sp:
                // Dividend positions map 1 to reinvest "Y" (Re-Invest) and 2 to "N" (Payout); any
                // higher position leaves both values blank while still marking the row valid.
                reinvestOption = dividendOptionLabel = "";
                if (position != 0) {
                    if (position == 1) {
                        reinvestOption = "Y";
                        dividendOptionLabel = "Re-Invest";
                    } else if (position == 2) {
                        reinvestOption = "N";
                        dividendOptionLabel = "Payout";
                    }

                    AppUtils.setRowStatus(getActivity(), rootView, true, R.id.dividend_option_sp_floating_label_tv,
                            false, R.id.dividend_option_sp_error_label_tv, R.id.dividend_option_view,
                            "", R.color.spinner_underline_color);

                    if (!TextUtils.equals(transactionType, "DIGI_FP"))
                        amountEditText.setFocusableInTouchMode(true);

                } else if (TextUtils.equals(dividendOptions.get(position).trim(), "NOT APPLICABLE")) {
                    // A position 0 holding NOT APPLICABLE is a valid choice with reinvest "Z" and
                    // a non-empty label, so submitForm's IDCW check passes.
                    reinvestOption = "Z";
                    if (!TextUtils.equals(transactionType, "DIGI_FP"))
                        amountEditText.setFocusableInTouchMode(true);
                    dividendOptionLabel = "NOT APPLICABLE";
                    AppUtils.setRowStatus(getActivity(), rootView, true, R.id.dividend_option_sp_floating_label_tv,
                            false, R.id.dividend_option_sp_error_label_tv, R.id.dividend_option_view,
                            "", R.color.spinner_underline_color);

                } else {
                    AppUtils.setRowStatus(getActivity(), rootView, false, R.id.dividend_option_sp_floating_label_tv,
                            false, R.id.dividend_option_sp_error_label_tv, R.id.dividend_option_view,
                            "", R.color.spinner_underline_color);

                    // On the placeholder, when the transaction type equals the isip_label string,
                    // the frequency spinner is also reset and locked.
                    if (TextUtils.equals(transactionType, getActivity().getString(R.string.isip_label))) {
                        frequencySpinner.setSelection(0);
                        frequencySpinner.setClickable(false);
                    }
                }

                break;

            case R.id.isip_frequency_sp:
                // A real frequency requests the allowed dates for this scheme and frequency; a
                // placeholder clears the SIP fields instead.
                sipFrequency = "";

                if (position != 0) {
                    sipFrequency = "";
                    sipFrequency = frequencyCodes.get(position).trim();

                    installmentCountEditText.setClickable(true);
                    installmentCountEditText.setFocusableInTouchMode(true);

                    // Choosing a frequency other than the edited entry's saved one ends frequency
                    // and SIP day prefill, so the new allowed dates are not overwritten with old
                    // values.
                    if (isEditFlagged(frequencyPrefill))
                        if (!TextUtils.equals(sipFrequency, schemeResults.get(editPosition).getSchemeDetails().getFrequency())) {
                            frequencyPrefill = "N";
                            sipDayPrefill = "N";
                        }

                    // Fields joined with "#$#": user id, session id, AMC code, ALLOWED_DATE,
                    // scheme code, frequency, SIP, P, four %20 blanks and the transaction type.
                    String frequencyInput = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                            "#$#" + amcCode + "#$#ALLOWED_DATE#$#" + schemeCode + "#$#" + sipFrequency +
                            "#$#SIP#$#P#$#%20#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(transactionType);

                    requestAllowedDate(getActivity(), frequencyInput);
                    AppUtils.setRowStatus(getActivity(), rootView, true, R.id.isip_frequency_floating_label_tv,
                            false, R.id.isip_frequency_error_label_tv, R.id.isip_frequency_view,
                            "Select a SIP frequency.", R.color.WhiteColor);
                } else {
                    AppUtils.setRowStatus(getActivity(), rootView, false, R.id.isip_frequency_floating_label_tv,
                            false, R.id.isip_frequency_error_label_tv, R.id.isip_frequency_view,
                            "Select a SIP frequency.", R.color.WhiteColor);

                    // A placeholder selection during initial population keeps the prefill flags;
                    // after it, the placeholder drops them.
                    if (TextUtils.equals(initialLoadDone, "Y"))
                        frequencyPrefill = sipDayPrefill = "N";

                    resetSipFields();

                }

                break;

            case R.id.isip_day_sp:
                // Day and count are emptied first, so a placeholder pick leaves both blank for
                // submitForm to reject.
                sipDay = installmentCount = "";

                if (position != 0) {
                    sipDay = sipDates.get(position).trim();
                    installmentCount = installmentCountEditText.getText().toString().trim();
                    startDateEditText.setClickable(true);

                    // In edit mode, selecting the saved SIP day restores dates, perpetual state
                    // and amount from the entry, marks initial population done and returns early
                    // without the count lookup; any other day ends SIP day prefill.
                    if (isEditFlagged(sipDayPrefill)) {

                        if (TextUtils.equals(schemeResults.get(editPosition).getSchemeDetails().getSipDay(), sipDay)) {

                            startDateEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getStartDate());
                            endDateEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getEndDate());

                            if (TextUtils.equals(schemeResults.get(editPosition).getSchemeDetails().getPerpetual(), "Y"))
                                perpetualCheckBox.setChecked(true);
                            perpetualCheckBox.setEnabled(true);
                            perpetualCheckBox.setClickable(true);
                            amountEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getAmount());
                            amountEditText.setFocusableInTouchMode(true);
                            amountEditText.setClickable(true);

                            initialLoadDone = "Y";
                            return;
                        } else {
                            sipDayPrefill = "N";
                        }

                    }

                    // A newly chosen day, together with the count captured when it was picked,
                    // goes to validateInstallmentCount to fetch the date range.
                    validateInstallmentCount();

                } else {
                    if (TextUtils.equals(initialLoadDone, "Y"))
                        sipDayPrefill = "N";

                    AppUtils.setRowStatus(getActivity(), rootView, false, R.id.isip_day_floating_label_tv,
                            false, R.id.isip_day_error_label_tv, R.id.isip_day_view,
                            "", R.color.WhiteColor);

                    // The start date ends up clickable after the two calls, so a tap still reaches
                    // openStartDatePicker, which reports the missing SIP day.
                    startDateEditText.setText("");
                    startDateEditText.setClickable(false);
                    endDateEditText.setText("");
                    startDateEditText.setClickable(true);
                }

                break;
        }
    }

    /**
     * Asks /GetDigiSIP for start date, end date and amount range for SIP day string and instalment
     * count string2; the reply is tagged digi_sip_start_end_installment_result.
     */
    private void fetchInstallments(String string, String string2) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CamsApplication.getUserId());
        stringBuilder.append("#$#");
        stringBuilder.append(CamsApplication.getSessionId());
        stringBuilder.append("#$#");


        // Fields joined with "#$#": user id, session id, AMC code, GET_NO_OF_INSTALLMENTS,
        // frequency, %20, day, count, eleven blank inputs, scheme code and DIGI_FP.
        stringBuilder.append(amcCode);
        stringBuilder.append("#$#GET_NO_OF_INSTALLMENTS#$#");
        stringBuilder.append(sipFrequency);
        stringBuilder.append("#$#%20#$#");
        stringBuilder.append(string);
        stringBuilder.append("#$#");

        stringBuilder.append(string2);
        stringBuilder.append("#$#");
        stringBuilder.append(AppUtils.blankInputs(11));
        stringBuilder.append("#$#");
        stringBuilder.append(AppUtils.orEncodedBlank(schemeCode));

        stringBuilder.append("#$#DIGI_FP");
        String instaEndDateQuery = stringBuilder.toString();

        if (NetworkUtil.isNetworkConnected(getActivity()))
            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", "digi_sip_start_end_installment_result", CamsApplication.isProgressShowing(getActivity())).
                    executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", instaEndDateQuery));
        else
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
    }

    /**
     * Accepts only 10-character text and reads day from characters 0-1, month from 3-4 and year
     * from 6-9, without checking the separators. Non-digit parts throw NumberFormatException to
     * the caller. On rejection the field shows an error and false is returned.
     */
    public static boolean validateDate(Context context, MaterialEditText etDate) {
        int date;
        int month;
        int year;
        AppUtils.hideKeyboard(context, etDate);

        String string = etDate.getText().toString().trim();


        if (AppUtils.isEmpty(string)) {
            etDate.setError("Enter / select the date.");
            return false;

        } else if (string.length() == 10) {

            date = Integer.parseInt(string.substring(0, 2));
            month = Integer.parseInt(string.substring(3, 5));
            year = Integer.parseInt(string.substring(6, 10));
            Calendar cal = Calendar.getInstance();
            // The day is set to 1 before month and year, so a current day such as 31 cannot roll
            // the calendar into the next month before getActualMaximum reads the month length; for
            // example day 30 with month 02 fails against 28 or 29.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, month - 1);
            cal.set(Calendar.YEAR, year);


            // Rejects out-of-range parts before checking the real month length.
            if (date < 1 || month < 1 || date > 31 || month > 12 || year < 1900) {
                etDate.setError("Enter Valid Date");
                return false;
            } else if (date > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                etDate.setError("Enter Valid Date");
                return false;
            } else {

                return true;
            }
        } else {
            etDate.setError("Enter a valid date.");
            return false;
        }
    }

    // Returns false when the same SIP already exists in the list and a new DIGI_FP entry is being added.
    private boolean isDuplicateSip(String schemeCode, String interval, String startDate, String endDate, String amount) {

        // An entry matches only when scheme code, frequency, start date, end date and amount are
        // all equal as strings. A null or empty list, any non-DIGI_FP type, no match, or a match
        // while editing all yield true.
        if (schemeResults != null && schemeResults.size() > 0) {
            for (int i = 0; i < schemeResults.size(); i++) {
                String SchemeCode = schemeResults.get(i).getSchemeDetails().getSchemeCode();
                String Interval = schemeResults.get(i).getSchemeDetails().getFrequency();
                String SIPStartDate = schemeResults.get(i).getSchemeDetails().getStartDate();
                String SIPEndDate = schemeResults.get(i).getSchemeDetails().getEndDate();
                String SIPAmount = schemeResults.get(i).getSchemeDetails().getAmount();


                if (TextUtils.equals(SchemeCode, schemeCode) && TextUtils.equals(Interval, interval) && TextUtils.equals(SIPStartDate, startDate) &&
                        TextUtils.equals(SIPEndDate, endDate) && TextUtils.equals(SIPAmount, amount)) {
                    if (TextUtils.equals(transactionType, "DIGI_FP")) {
                        if (TextUtils.equals(editMode, "Y")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } else {
            return true;
        }

        return true;
    }

    private void requestFrequencies(Context context, String string) {

        // Loads SIP frequencies from /AdminDetails through ServiceCallTask; the reply is tagged
        // isip_frequency_result.
        new ServiceCallTask(context, "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", "isip_frequency_result").
                runTask(AppUtils.buildVersionUrl("/AdminDetails", string));
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Server-side check of a DIGI_FP entry; its digi_sip_validation_result reply runs the
     * duplicate check and then the cash-limit step.
     */
    private void validateDigiSip(String amcCode, String FLAG, String schemeCode, String amount, String frequency) {

        StringBuilder parameter = new StringBuilder();
        // Fields joined with "#$#": user id, session id, AMC code, GET_DIGISIP_VALIDATION, %20,
        // SIP, FLAG, scheme code, amount, two blank inputs, frequency and a final %20.
        parameter.append(CamsApplication.getUserId());
        parameter.append("#$#");

        parameter.append(CamsApplication.getSessionId());
        parameter.append("#$#");
        parameter.append(AppUtils.orEncodedBlank(amcCode));
        parameter.append("#$#GET_DIGISIP_VALIDATION#$#%20#$#SIP#$#");

        parameter.append(AppUtils.orEncodedBlank(FLAG));
        parameter.append("#$#");
        parameter.append(AppUtils.orEncodedBlank(schemeCode));
        parameter.append("#$#");

        parameter.append(AppUtils.orEncodedBlank(amount));
        parameter.append("#$#");
        parameter.append(AppUtils.blankInputs(2));
        parameter.append("#$#");
        parameter.append(AppUtils.orEncodedBlank(frequency));

        parameter.append("#$#%20");

        String query = parameter.toString();

        if (NetworkUtil.isNetworkConnected(getActivity()))
            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", "digi_sip_validation_result",
                    CamsApplication.isProgressShowing(getActivity())).executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", query));
        else
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showConfirmDialog(Context context, String message) {
        // A dialog still showing is dismissed first, so only one confirmation exists at a time.
        if (confirmDialog != null && confirmDialog.isShowing())
            confirmDialog.dismiss();

        // The dialog cannot be cancelled by back or outside taps: OK submits the entry, which
        // finishes the activity, and Cancel only closes it so the form can be changed.
        confirmDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                    submitResult();
                    confirmDialog.dismiss();
                })
                .setNegativeButton(R.string.cancel_button, (dialog, which) -> confirmDialog.dismiss())
                .show();
    }

    private void setRiaVisible(boolean visible) {
        // Showing RIA in edit mode also fills the code from the edited entry; outside edit mode
        // the field keeps its current text.
        if (visible) {
            riaLayout.setVisibility(View.VISIBLE);
            riaEditText.setVisibility(View.VISIBLE);
            riaEditText.setFocusableInTouchMode(true);
            riaEditText.setFocusable(true);
            riaEditText.setEnabled(true);
            if (!TextUtils.equals(editMode, "Y"))
                return;
            riaEditText.setText(schemeResults.get(editPosition).getSchemeDetails().getRiaCode());
        } else {
            // Hiding RIA also hides the NAV block and clears the code, which makes the RIA watcher
            // hide the declaration box.
            riaLayout.setVisibility(View.GONE);
            navDetailLayout.setVisibility(View.GONE);
            riaEditText.setVisibility(View.GONE);
            riaEditText.setFocusableInTouchMode(false);
            riaEditText.setFocusable(false);
            riaEditText.setText("");
        }
    }

    private boolean isEditFlagged(String string) {
        // True only in edit mode with the given flag at "Y"; outside edit mode every prefill flag
        // reads as off.
        return TextUtils.equals(editMode, "Y") ? TextUtils.equals(string, "Y") : false;
    }

    private static boolean isSipDateKey(String key) {
        return TextUtils.equals(key, "sip_start_date") || TextUtils.equals(key, "sip_end_date");
    }

    /**
     * Handles a dd-MM-yyyy string from onDateSet according to dateKey; any exception is caught and
     * printed, leaving the fields as they were at that point.
     */
    private void onDateChosen(String key) {
        if (key != null) {
            try {
                // The picked date is converted with DateUtils.toMonthNameDate before parsing,
                // while sipMinDate and sipMaxDate are parsed as stored, and all three are compared
                // in milliseconds.
                long chosenTimeMillis = DateUtils.parseDateToMillis(DateUtils.toMonthNameDate(key));
                long minTimeMillis = DateUtils.parseDateToMillis(sipMinDate);
                long maxTimeMillis = DateUtils.parseDateToMillis(sipMaxDate);

                if (TextUtils.equals(dateKey, "sip_start_date")) {

                    // A start date needs its two-digit day in sipDates and must lie between the
                    // min and max dates inclusive. Example: picking day 07 needs "07" in the list;
                    // an allowed list written as "7" would not match, and the date is rejected.
                    String dateString = key.substring(0, 2);
                    if (sipDates.contains(dateString) && chosenTimeMillis >= minTimeMillis && chosenTimeMillis <= maxTimeMillis) {
                        startDateEditText.setFocusableInTouchMode(true);
                        startDateEditText.requestFocus();
                        startDateEditText.setFocusable(false);
                        if (sipDates.size() > 0) {
                            if (sipDates.contains(dateString)) {
                                // Finds the day's spinner index and selects it so spinner and date
                                // agree, then, if validateDate passes, requests the start/end
                                // dates and amount range for the chosen start.
                                for (int k = 0; k < sipDates.size(); k++) {
                                    if (TextUtils.equals(String.valueOf(sipDates.get(k)), dateString)) {
                                        startDateEditText.setText(key);
                                        sipDay = startDateEditText.getText().toString().substring(0, 2);
                                        sipDaySpinner.setSelection(k);
                                        endDateEditText.setClickable(false);
                                        endDateEditText.setFocusable(false);
                                        endDateEditText.setFocusableInTouchMode(false);
                                        if (validateDate(getActivity(), startDateEditText)) {
                                            String chosenDate = DateUtils.toMonthNameDate(startDateEditText.getText().toString().trim());
                                            fetchInstallmentsForStart(chosenDate);
                                        }
                                    }

                                }
                            } else {
                                sipDaySpinner.setSelection(0);
                                installmentCountEditText.setFocusableInTouchMode(true);
                                installmentCountEditText.setClickable(true);
                                installmentCountEditText.setFocusable(true);
                            }
                        } else {
                            sipDaySpinner.setSelection(0);
                            installmentCountEditText.setFocusableInTouchMode(true);
                            installmentCountEditText.setClickable(true);
                            installmentCountEditText.setFocusable(true);
                        }
                        // Once a valid start date is accepted the perpetual box is enabled.
                        perpetualCheckBox.setEnabled(true);
                    } else {
                        AppUtils.showInfoDialog(getActivity(), "Selected SIP start date is not allowed for this scheme.");
                        startDateEditText.setText("");
                        endDateEditText.setText("");
                    }

                    return;
                } else if (TextUtils.equals(dateKey, "sip_end_date")) {
                    if (AppUtils.isValidDate(key) && !AppUtils.isEndBeforeStart(startDateEditText.getText().toString().trim(), key)) {
                        perpetualCheckBox.setChecked(false);
                        endDateEditText.setText("");
                        installmentCountEditText.setText("");

                        if (AppUtils.isEmpty(startDateEditText.getText().toString()))
                            AppUtils.showInfoDialog(getActivity(), "Select the SIP start date.");
                        else if (DateUtils.daysBetween(startDateEditText.getText().toString(), key) < 0)
                            AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
                        else if (AppUtils.isSameDayOfMonth(startDateEditText.getText().toString().trim(), key)) {
                            endDateEditText.setFocusableInTouchMode(false);
                            endDateEditText.requestFocus();
                            endDateEditText.setText(key);
                            endDateEditText.setFocusable(false);


                            // The trailing blank fields and transaction type are concatenated
                            // inside the orEncodedBlank call for the end date, so they pass
                            // through that helper as one string.
                            String installmentQuery = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                                    + AppUtils.orEncodedBlank(amcCode) + "#$#GET_NO_OF_INS#$#SIP#$#" + AppUtils.orEncodedBlank(sipDay)
                                    + "#$#" + AppUtils.orEncodedBlank(sipFrequency) + "#$#"
                                    + AppUtils.orEncodedBlank(startDateEditText.getText().toString().trim()) + "#$#"
                                    + AppUtils.orEncodedBlank(endDateEditText.getText().toString().trim()
                                    + "#$#%20#$#%20#$#%20#$#%20#$##$#%20#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(transactionType));

                            if (NetworkUtil.isNetworkConnected(getActivity()))
                                new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.isProgressShowing(getActivity())).
                                        executeOnPool(AppUtils.buildArgUrl("/GetDetails", installmentQuery));
                            else
                                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        } else {
                            AppUtils.showInfoDialog(getActivity(), "Date should be same in both SIP start date and SIP end date.");
                            endDateEditText.setText("");
                            installmentCountEditText.setText("");
                        }
                    } else {
                        AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
                        endDateEditText.setText("");
                        installmentCountEditText.setText("");
                    }
                    return;
                } else {
                    if (AppUtils.isValidDate(key))
                        AppUtils.showInfoDialog(getActivity(), "Invalid DoB.");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Same /GetDigiSIP request as fetchInstallments, except the chosen start date takes the slot
     * after the frequency and %20 the slot of the SIP day, with installmentCount after that; the
     * reply has the same tag.
     */
    private void fetchInstallmentsForStart(String chosenDate) {

        String installmentQuery = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                + amcCode + "#$#GET_NO_OF_INSTALLMENTS#$#" + sipFrequency + "#$#"
                + chosenDate + "#$#%20#$#" + installmentCount + "#$#"
                + AppUtils.blankInputs(11) + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#DIGI_FP";

        if (NetworkUtil.isNetworkConnected(getActivity()))
            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", "digi_sip_start_end_installment_result", CamsApplication.isProgressShowing(getActivity())).
                    executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", installmentQuery));
        else
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
    }

    private void openSchemeSearch() {
        // Hands this fragment's broadcast action to the search screen in intent_filter_action, so
        // its pick comes back to resultReceiver as buy_new_scheme_result.
        Bundle bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", "");
        bundle.putString("plan_type", "");
        bundle.putString("scheme_code", "");
        bundle.putString("data_from", transactionType);
        bundle.putString("AllowTrxn", transactionType);
        bundle.putString("disabled_scheme_type", "");
        bundle.putString("COMMON_MSG", "");
        bundle.putString("intent_filter_action", "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION");

        startActivity(new Intent(getActivity(), SchemeSearchActivity.class).putExtras(bundle));
    }

    /**
     * Any non-empty change to the count returns the SIP day spinner to its placeholder, so a day
     * has to be picked again and the date range is fetched afresh, except once right after a
     * perpetual request.
     */
    private TextWatcher installmentWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {

                if (!perpetualSelected)
                    sipDaySpinner.setSelection(0);
                else
                    perpetualSelected = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private void validateInstallmentCount() {

        // Marks the SIP day row valid first, then fetches the date range only when a count exists
        // and is at least minInstallments. Because typing a count resets the day, the count has to
        // be entered before the day. Example: minInstallments 12 with count 6 sets an error; 12
        // proceeds.
        AppUtils.setRowStatus(getActivity(), rootView, true, R.id.isip_day_floating_label_tv, false,
                R.id.isip_day_error_label_tv, R.id.isip_day_view, "", R.color.WhiteColor);

        if (AppUtils.isEmpty(installmentCount))
            installmentCountEditText.setError("Enter the number of instalments.");
        else if (Integer.parseInt(installmentCount) >= minInstallments) {
            fetchInstallments(sipDay, installmentCount);
        } else {
            installmentCountEditText.setError("Entered No of Installments should be greater or equal to  " + minInstallments);
        }
    }

    private void openStartDatePicker() {
        try {
            // Builds pickerDate from the SIP day and sipMinDate: a day on or before the min date's
            // day moves to the next month, with December rolling to January of the next year, and
            // a later day stays in the min date's month.
            dateKey = "sip_start_date";

            if (AppUtils.isEmpty(sipDay)) {
                AppUtils.showInfoDialog(getActivity(), "Enter SIP date.");
                return;
            } else {
                // One-character days must also be in sipDates; two-character days skip that
                // membership check.
                if (sipDay.length() == 1) {
                    if (sipDates.size() == 0) {
                        AppUtils.showInfoDialog(getActivity(), "This SIP date is not allowed for this scheme..");
                        return;
                    } else {
                        if (sipDates.contains(sipDay)) {
                            if (!AppUtils.isEmpty(sipMinDate)) {

                                // Example: with min day 10, a SIP day of 5 opens on day 5 of the
                                // following month, while a SIP day of 20 opens on day 20 of the
                                // min date's own month.
                                int date = Integer.parseInt(sipMinDate.substring(0, 2));
                                String month = sipMinDate.substring(3, 6);
                                int year = Integer.parseInt(sipMinDate.substring(7, 11));

                                if (!AppUtils.isEmpty(sipDay)) {
                                    if (Integer.parseInt(sipDay) <= date) {
                                        if (month.equalsIgnoreCase("Dec")) {
                                            pickerDate = sipDay + "-Jan-" + (year + 1);
                                        } else {
                                            int monthNumber = DateUtils.getMonthNumber(month);
                                            monthNumber = monthNumber + 1;
                                            String nextMonth = DateUtils.getMonthName(monthNumber);
                                            pickerDate = sipDay + '-' + nextMonth + '-' + year;
                                        }
                                    } else if (Integer.parseInt(sipDay) > date) {
                                        pickerDate = sipDay + '-' + month + '-' + year;
                                    }
                                }
                            }
                        } else {

                            AppUtils.showInfoDialog(getActivity(), "This SIP date is not allowed for this scheme.");
                            return;
                        }
                    }
                } else {
                    if (!AppUtils.isEmpty(sipMinDate)) {

                        int date = Integer.parseInt(sipMinDate.substring(0, 2));
                        String month = sipMinDate.substring(3, 6);
                        int year = Integer.parseInt(sipMinDate.substring(7, 11));

                        if (!AppUtils.isEmpty(sipDay)) {
                            if (Integer.parseInt(sipDay) <= date) {
                                if (TextUtils.equals(month, "Dec")) {
                                    pickerDate = sipDay + "-Jan-" + (year + 1);
                                } else {
                                    int monthNumber = DateUtils.getMonthNumber(month);
                                    monthNumber = monthNumber + 1;
                                    String nextMonth = DateUtils.getMonthName(monthNumber);

                                    pickerDate = sipDay + '-' + nextMonth + '-' + year;
                                }
                            } else if (Integer.parseInt(sipDay) > date) {
                                pickerDate = sipDay + '-' + month + '-' + year;
                            }
                        }
                    }
                }
            }

            // A one-digit day is padded to two so showDatePicker can read its fixed offsets, for
            // example "5-Jan-" followed by the year becomes "05-Jan-" and the year. When
            // sipMinDate is empty pickerDate keeps its previous value.
            if (pickerDate != null && pickerDate.indexOf('-') == 1)
                pickerDate = "0" + pickerDate;
            showDatePicker();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies only to direct plans ("D") with a non-empty RIA code: the code must be exactly 12
     * characters and the declaration box checked. An empty code passes, and submitResult then uses
     * DIRECT as broker code for DIGI_FP.
     */
    private boolean validateRiaCode() {

        if (TextUtils.equals(planType, "D")) {
            if (!AppUtils.isEmpty(riaCode)) {
                if (AppUtils.isEmpty(riaCode)) {

                    riaEditText.setError("Invalid RIA Code.");
                    return false;
                } else {
                    if (riaCode.length() != 12) {
                        riaEditText.setError("Invalid RIA Code.");
                        return false;
                    }
                }

                if (!riaDeclarationCheckBox.isChecked()) {
                    AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the SIP section to its state before any allowed-date reply: clears dates, count,
     * amount and the RIA declaration, hides the minimum amount and words lines and disables the
     * perpetual box.
     */
    private void resetSipFields() {
        sipDaySpinner.setSelection(0);
        allowedDateTextView.setText("");
        allowedDateTextView.setVisibility(View.GONE);

        startDateEditText.setText("");
        startDateEditText.setClickable(false);

        endDateEditText.setText("");
        endDateEditText.setClickable(false);

        perpetualCheckBox.setChecked(false);
        perpetualCheckBox.setEnabled(false);

        riaDeclarationCheckBox.setChecked(false);
        minimumAmountTextView.setVisibility(View.GONE);
        installmentCountEditText.setText("");
        amountEditText.setText("");
        amountInWordsTextView.setVisibility(View.GONE);
    }

    private final TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            String trim = amountEditText.getText().toString().trim();

            // Empty text, a lone "0" or a lone "." hides the words line. A value such as "0.0"
            // still goes through parsing.
            if (trim.length() != 0 && !TextUtils.equals(trim, "0") && !TextUtils.equals(trim, ".") && !AppUtils.isEmpty(trim)) {
                amountInWordsTextView.setVisibility(View.VISIBLE);
                double parseDouble = Double.parseDouble(trim);


                // The limit 9.9999999999E8 equals 999,999,999.99; larger input is cleared with an
                // error, and clearing runs this watcher again with empty text, which hides the
                // words line.
                if (parseDouble <= 9.9999999999E8) {
                    amountInWordsTextView.setText(AppUtils.amountInWords(trim));
                    return;
                }
                amountEditText.setError("The amount should not be exceed Rs.99,99,99,999");
                amountEditText.setText("");
                amountEditText.requestFocus();
                return;
            }
            amountInWordsTextView.setVisibility(View.GONE);
            amountInWordsTextView.setText("");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        }
    };

    /**
     * Clears everything tied to the previous scheme: full dividend list at its placeholder and
     * locked, broker and EUIN fields emptied, broker and RIA sections hidden, and the amount
     * emptied and made not focusable until a later step opens it again.
     */
    private void resetSchemeFields() {

        dividendOptions = new ArrayList<>(Arrays.asList(getActivity().getResources().
                getStringArray(R.array.dividend_option_array)));
        AppUtils.setSpinnerAdapter(getActivity(), dividendSpinner, dividendOptions);
        dividendSpinner.setSelection(0);
        dividendSpinner.setClickable(false);
        brokerEditText.setText("");
        brokerBranchEditText.setText("");
        subBrokerArnEditText.setText("");
        subBrokerCodeEditText.setText("");
        brokerDetailLayout.setVisibility(View.GONE);

        setRiaVisible(false);
        brokerEditText.setText("");
        brokerBranchEditText.setText("");
        subBrokerArnEditText.setText("");
        subBrokerCodeEditText.setText("");
        euinEditText.setText("");
        euinEditText.setFocusableInTouchMode(true);
        euinCheckBox.setChecked(false);
        amountEditText.setText("");
        amountEditText.setFocusable(false);

        euinCheckBox.setChecked(false);
        minimumAmountTextView.setVisibility(View.GONE);
    }

    private void submitResult() {
        // For direct plans the broker code becomes the RIA code, or DIRECT for DIGI_FP without
        // one; for other plans it keeps the text captured by submitForm.
        if (TextUtils.equals(planType, "D")) {
            if (!AppUtils.isEmpty(riaCode))
                brokerCode = riaCode;
            else if (TextUtils.equals(transactionType, "DIGI_FP"))
                brokerCode = "DIRECT";
        }

        // Every value comes from fields captured in submitForm and the latest replies; the RIA
        // declaration is set only when its box is checked.
        CustomerDetails purchase = new CustomerDetails();
        purchase.setSchemeCode(schemeCode);
        purchase.setSchemeName(schemeName);
        purchase.setSchemeType(schemeType);
        purchase.setReinvest(reinvestOption);
        purchase.setPlanType(planType);

        purchase.setSchemePlan(schemePlan);
        purchase.setBrokerCode(brokerCode);
        purchase.setSubBrokerCode(subBrokerCode);
        purchase.setSubBrokerArn(subBrokerArn);
        purchase.setEuinDeclaration("N");
        if (euinCheckBox.isChecked())
            purchase.setEuinDeclaration("Y");

        purchase.setEuin(euin);
        purchase.setFrequency(sipFrequency);
        purchase.setSipDay(sipDay);
        purchase.setStartDate(sipStartDate);
        purchase.setEndDate(sipEndDate);

        purchase.setInstallmentCount(installmentCount);
        purchase.setAmount(investmentAmount);
        purchase.setFolioNumber("");
        purchase.setMandateId("");


        purchase.setMinimumAmount(minimumAmount);
        purchase.setCashLimitAmount(cashLimitAmount);
        purchase.setCashAlertMessage(cashAlertMessage);

        purchase.setRiaCode(riaCode);
        if ((riaDeclarationCheckBox.isChecked()))
            purchase.setRiaDeclaration("Y");

        ArrayList<DigiSIPSummarySchemeResult> arrayList = new ArrayList<>();
        arrayList.add(new DigiSIPSummarySchemeResult(purchase));

        // New entries always report position 0, while edits report the original index so the
        // caller can tell which entry to replace.
        if (TextUtils.equals(action, "add"))
            editPosition = 0;

        Intent intent = new Intent();
        intent.putExtra("status", "1");
        intent.putExtra("action", action);
        intent.putExtra("position", String.valueOf(editPosition));
        intent.putParcelableArrayListExtra("scheme_detail_list", arrayList);
        // Returns a one-element scheme_detail_list with status "1", action and position as the
        // activity's OK result and finishes the activity, which ends this form.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void selectDividendOption() {
        // Maps reinvestOption to a locked spinner row: "Z" gives a single NOT APPLICABLE item, "Y"
        // row 1 and "N" row 2. "X" leaves the placeholder selected and the spinner open for the
        // user, and any other value changes nothing.
        if (TextUtils.equals(reinvestOption, "Z")) {
            dividendOptions.clear();
            dividendOptions.add("NOT APPLICABLE");
            dividendSpinner.setAdapter(new SpinnerAdapter(getActivity(), dividendOptions, "transparent"));
            dividendSpinner.setSelection(0);

        } else if (TextUtils.equals(reinvestOption, "Y")) {
            dividendSpinner.setSelection(1);

        } else if (TextUtils.equals(reinvestOption, "N")) {
            dividendSpinner.setSelection(2);

        } else if (TextUtils.equals(reinvestOption, "X")) {
            dividendSpinner.setSelection(0);
            dividendSpinner.setClickable(true);
            return;
        } else {
            return;
        }
        dividendSpinner.setClickable(false);
    }

    private void showDatePicker() {
        try {
            DatePickerDialog datePickerDialog;
            // The picker starts at today; for SIP date keys it then moves to pickerDate and is
            // limited to the range from sipMinDate to sipMaxDate.
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);  // Note: zero based!
            int day = now.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, this, year, month, day);

            if (isSipDateKey(dateKey)) {
                // pickerDate is read at fixed offsets as dd-MMM-yyyy, and the month name is turned
                // into a zero-based index for updateDate.
                int date = Integer.parseInt(pickerDate.substring(0, 2));
                int monthInt = DateUtils.getMonthNumber(pickerDate.substring(3, 6)) - 1;
                int year1 = Integer.parseInt(pickerDate.substring(7, 11));

                datePickerDialog.getDatePicker().updateDate(year1, monthInt, date);
                datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(sipMinDate));

                if (TextUtils.equals(dateKey, "isip_start_date") || TextUtils.equals(dateKey, "sip_start_date") || TextUtils.equals(dateKey, "stp_start_date") || TextUtils.equals(dateKey, "swp_start_date"))
                    datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(sipMaxDate));
            } else {
                datePickerDialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(sipMaxDate));
            }

            datePickerDialog.show();

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so 1 is added; day and month are zero-padded to
        // dd-MM-yyyy, for example day 5 of month index 2 becomes "05-03-" followed by the year.
        int monthnew = month + 1;
        String selectedDate = "";
        try {
            selectedDate = dayOfMonth + "-" + monthnew + "-" + year;
            if (Integer.toString(dayOfMonth).length() < 2 && Integer.toString(monthnew).length() < 2) {
                selectedDate = 0 + "" + dayOfMonth + "-" + 0 + monthnew + "-" + year;
            } else if (Integer.toString(dayOfMonth).length() < 2) {
                selectedDate = 0 + "" + dayOfMonth + "-" + monthnew + "-" + year;
            } else if (Integer.toString(monthnew).length() < 2) {
                selectedDate = dayOfMonth + "-" + 0 + monthnew + "-" + year;
            }

            onDateChosen(selectedDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void confirmOrSubmit() {
        // A cash limit of "L", or an amount at or above a numeric limit, shows the scheme's cash
        // alert for confirmation; anything below submits at once. Example: limit "50000" with
        // amount "60000" asks first, while "40000" submits.
        if (TextUtils.equals(cashLimitAmount, "L") || Double.parseDouble(investmentAmount) >= Double.parseDouble(cashLimitAmount)) {
            showConfirmDialog(getActivity(), cashAlertMessage);
        } else
            submitResult();
    }

    private void submitForm() {
        try {
            // Captures every field into the values submitResult reads, then runs the checks in a
            // fixed order and stops at the first failure, marking that field.
            riaCode = riaEditText.getText().toString().trim();
            brokerCode = brokerEditText.getText().toString().trim();
            subBrokerArn = subBrokerArnEditText.getText().toString().trim();
            subBrokerCode = subBrokerCodeEditText.getText().toString().trim();
            euin = euinEditText.getText().toString().trim();

            installmentCount = installmentCountEditText.getText().toString().trim();
            investmentAmount = amountEditText.getText().toString().trim();
            sipStartDate = startDateEditText.getText().toString().trim();
            sipEndDate = endDateEditText.getText().toString().trim();

            // An empty amount counts as 0 for the range checks, but the empty-amount check comes
            // first and stops submission before them.
            double transactionAmount = AppUtils.isEmpty(amountEditText.getText().toString().trim()) ? 0.0d : Double.parseDouble(amountEditText.getText().toString().trim());
            double limit = 0.0d;
            double maxCashLimit = 0.0d;
            // The cash limit applies only to payment modes CM and AM; for any other mode limit and
            // maxCashLimit stay 0, so that check cannot fail.
            if (TextUtils.equals(paymentMode, "CM") || TextUtils.equals(paymentMode, "AM")) {
                limit = transactionAmount;
                maxCashLimit = !AppUtils.isEmpty(cashMaxAmount) ? Double.parseDouble(cashMaxAmount) : 0.0d;
            }
            // Absent limits parse as 0, so an empty UPI maximum makes any positive UPI amount fail
            // its check, and FP or NFO_FP with an empty minimum skip theirs.
            double upiMaxAmount = !AppUtils.isEmpty(upiMaxLimit) ? Double.parseDouble(upiMaxLimit) : 0.0d;
            double minAmount = !AppUtils.isEmpty(minimumAmount) ? Double.parseDouble(minimumAmount) : 0.0d;
            double minSipAmount = !AppUtils.isEmpty(sipMinimumAmount) ? Double.parseDouble(sipMinimumAmount) : 0.0d;
            double maxSipAmount = !AppUtils.isEmpty(sipMaximumAmount) ? Double.parseDouble(sipMaximumAmount) : 0.0d;

            if (AppUtils.isEmpty(schemeName)) {
                if (TextUtils.equals(transactionType, "NFO_FP")) {
                    AppUtils.setRowStatus(getActivity(), rootView, false, R.id.nfo_scheme_sp_floating_label_tv,
                            true, R.id.nfo_sp_error_label_tv, R.id.nfo_view, "Select a scheme name.", R.color.spinner_underline_color);
                    return;
                } else {
                    schemeEditText.setError("Select a scheme name.");
                    schemeEditText.requestFocus();
                    return;
                }
            }

            if (!validateRiaCode())
                return;

            // dividendOptionLabel stays empty until onItemSelected accepts a dividend row, which
            // blocks submission with the IDCW error.
            if (dividendSpinner.getSelectedItem() != "NOT APPLICABLE" && AppUtils.isEmpty(dividendOptionLabel)) {
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.dividend_option_sp_floating_label_tv,
                        true, R.id.dividend_option_sp_error_label_tv, R.id.dividend_option_view, "Select a IDCW option", R.color.spinner_underline_color);
                return;
            }

            // Regular plans need a broker code, and the literal DIRECT is refused as a broker.
            if ((TextUtils.equals(planType, "R")) && AppUtils.isEmpty(brokerCode)) {
                brokerEditText.setError("Enter a Broker");
                brokerEditText.requestFocus();
                return;
            } else if ((TextUtils.equals(planType, "R"))) {
                if (TextUtils.equals(brokerEditText.getText().toString(), "DIRECT")) {
                    brokerEditText.setError("Enter valid Broker");
                    brokerEditText.requestFocus();
                    return;
                }
            }

            // Regular plans need an EUIN of E followed by six digits unless the declaration is
            // checked; DIGI_FP then needs frequency, count, day and both dates, in that order.
            if ((TextUtils.equals(planType, "R")) && AppUtils.isEmpty(euin) && !euinCheckBox.isChecked()) {
                euinEditText.setError("Enter EUIN or select the EUIN declaration.");
                euinEditText.requestFocus();
                return;
            } else if ((TextUtils.equals(planType, "R")) && !euinCheckBox.isChecked() && (euin.length() < 7 || !euin.matches("^[E][0-9]{6}$"))) {
                euinEditText.setError(getString(R.string.euin_validation_msg));
                euinEditText.requestFocus();
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && AppUtils.isEmpty(sipFrequency)) {
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.isip_frequency_floating_label_tv,
                        true, R.id.isip_frequency_error_label_tv, R.id.isip_frequency_view,
                        "Select a ISIP frequency", R.color.spinner_underline_color);
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && AppUtils.isEmpty(installmentCount)) {
                installmentCountEditText.setError("Enter the number of instalments.");
                installmentCountEditText.requestFocus();
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && Integer.parseInt(installmentCount) < minInstallments) {
                installmentCountEditText.setError("Entered number of instalments should be greater than or equal to " + minInstallments);
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && AppUtils.isEmpty(sipDay)) {
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.isip_day_floating_label_tv,
                        true, R.id.isip_day_error_label_tv, R.id.isip_day_view, "Select a ISIP Date", R.color.WhiteColor);
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && AppUtils.isEmpty(sipStartDate)) {
                startDateEditText.setError("Select the SIP start date.");
                startDateEditText.requestFocus();
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && AppUtils.isEmpty(sipEndDate)) {
                endDateEditText.setError("Select the SIP end date.");
                startDateEditText.requestFocus();
                return;
            } else if (AppUtils.isEmpty(investmentAmount)) {
                amountEditText.setError("Enter the amount.");
                amountEditText.requestFocus();
                return;
            } else if ((TextUtils.equals(transactionType, "FP") || TextUtils.equals(transactionType, "NFO_FP")) && (transactionAmount < minAmount)) {
                amountEditText.setError("Amount should be greater than Minimum Amount");
                amountEditText.requestFocus();
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && (transactionAmount < minSipAmount)) {
                amountEditText.setError("Instalment amount should be greater or equal to the minimum amount.");
                amountEditText.requestFocus();
                return;
            } else if (TextUtils.equals(transactionType, "DIGI_FP") && (transactionAmount > maxSipAmount)) {
                amountEditText.setError("Amount should be less than Maximum Amount");
                amountEditText.requestFocus();
                return;
            } else if ((TextUtils.equals(paymentMode, "CM") || TextUtils.equals(paymentMode, "AM")) && (limit > maxCashLimit)) {
                amountEditText.setError("Entered amount should not be greater than Rs." + AppUtils.formatAmount(String.valueOf(maxCashLimit)));
                amountEditText.requestFocus();
                return;
            } else if (TextUtils.equals(paymentMode, "UPI") && (transactionAmount > upiMaxAmount)) {
                amountEditText.setError(upiDisabledMessage);
                amountEditText.requestFocus();
                return;
            } else if (TextUtils.equals(kycMode, "1") && (transactionAmount > 50000.0d)) {
                // KYC mode "1" refuses amounts above 50,000, with kycModeMessage as the error
                // text.
                amountEditText.setError(kycModeMessage);
                amountEditText.requestFocus();
                return;
            } else if (validateRiaCode()) {

                // Reached only after validateRiaCode passes a second time; a non-empty RIA code is
                // upper-cased and sent for server validation, whose ria_validation_result reply
                // continues the flow in resultReceiver.
                if (!AppUtils.isEmpty(riaCode))
                    ServerRequests.requestRiaValidation(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_SCHEME_RESULT_RECEIVER_ACTION", amcCode, riaCode.toUpperCase());
                else {
                    if (TextUtils.equals(transactionType, "DIGI_FP"))
                        validateDigiSip(amcCode, "", schemeCode, investmentAmount, sipFrequency);
                    else
                        confirmOrSubmit();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
