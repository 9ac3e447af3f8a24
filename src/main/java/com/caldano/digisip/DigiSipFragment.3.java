package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.adapters.DigiSipFolioAdapter;
import com.caldano.adapters.DigiSipPaymentModeAdapter;
import com.caldano.adapters.SchemeListAdapter2;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.callbacks2.OnPageChangeListener;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.SIPRenewalObjectResult;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TransactionConstants;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

/**
 * Screen for setting up DigiSIP: picks the investor's folio, builds the list of SIPs, selects the
 * payment mode and uploads the transaction.
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, OnBooleanResultListener, DatePickerDialog.OnDateSetListener {

    private LinearLayout brokerLayout;
    private Spinner investorPanSpinner;
    private Spinner frequencySpinner;
    private String sipDate;
    private Spinner schemeSpinner;
    private String minStartDate;
    private Spinner frequencySpinner2;
    private String maxStartDate;
    private Spinner sipDateSpinner;
    private Spinner dividendSpinner;
    private Spinner bankNameSpinner;
    private String computedStartDate;
    private Spinner frequencySpinner3;
    private RecyclerView folioRecyclerView;
    private RecyclerView bankList;
    private RecyclerView paymentModeRecyclerView;
    private String dividendOption;
    private DigiSipPaymentModeAdapter paymentModeAdapter;
    private DigiSipFolioAdapter nomineeAdapter;
    private ArrayList<String> dividendOptions;
    private TextInputLayout dateInputLayout;
    private ConstraintLayout optionsLayout;
    private TextInputLayout amountInputLayout;
    private ArrayList<String> bankDisplayList;
    private EditText sipStartDateInput;
    private EditText sipEndDateInput;
    private EditText bankInput;
    private EditText accountNumberInput;
    private EditText brokerCodeInput;
    private EditText euinCodeInput;
    private ArrayList<String> optionFlags;
    private EditText dateField;
    private EditText amountField;
    private ArrayList<CustomerDetails> holdings;
    private Context context;
    private CheckBox perpetualCheckBox;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private String fundId;
    private ScrollView scrollView;
    private CheckBox euinCheckBox;
    private String birthDate;
    private ScrollView secondScrollView;
    private CheckBox declarationCheckBox;
    private String address;
    private String city;
    private TextView errorLabel;
    private Button submitButton;
    private ArrayList<CheckFATCAStatusResult> fatcaStatuses;
    private String bankCode;
    private TextView summaryText;
    private ImageView brokerSearchIcon;
    private ArrayList<SIPRenewalObjectResult> renewalObjects;
    private String bankAccountNo2;
    private TextView pageHeaderTitle;
    private String accountNumber;
    private CardView cardOne;
    private SchemeListAdapter2 installmentAdapter;
    private String amcCode;
    private CardView cardTwo;
    private String ifsc;
    private CardView bankCard;
    private TextView amountConversionLabel;
    private CardView cardThree;
    private TextView amountRangeLabel;
    private String clientCode;
    private CardView mobileCard;
    private String clientCode2;
    private String autoDebitFlag;
    private RelativeLayout headerLayout;
    private String activeDateField;
    private String cotmMessage;
    private LinearLayout actionLayout;
    private TextView addAnotherSipLabel;
    private String amcCode2;
    private String folioNo;
    private LinearLayout detailLayout;
    private TextView bankHintText;
    private LinearLayout secondScreenLayout;
    private String investorName;
    private String selectedPaymentType;
    // The nominee list starts empty and is filled in place, so the folio adapter keeps the same
    // reference.
    private ArrayList<DigiSIPNomineeDetailsApiParameter> nomineeList = new ArrayList<>();
    private String paymentModeCode = "";
    private String genderCode = "M";
    private int selectedIndex = 0;
    // -1 means no folio has been chosen yet.
    private int selectedNomineeIndex = -1;
    // editFlag, renewalFlag, bankPrefilledFlag and bankDetailsFlag hold "Y" or "N" and are
    // compared as strings.
    private String editFlag = "N";
    private String renewalFlag = "N";
    private String bankPrefilledFlag = "N";
    private String bankDetailsFlag = "N";

    // Validates the entered amount and shows it in the conversion label
    private final TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            String amount = amountField.getText().toString().trim();
            // Only the exact text "0" counts as empty, so values such as "00" still reach the
            // range check.
            if (amount.length() != 0 && !TextUtils.equals(amount, "0") && !AppUtils.isNullOrEmpty(amount)) {
                amountInputLayout.setError(null);
                amountInputLayout.setErrorEnabled(false);
                amountConversionLabel.setVisibility(View.VISIBLE);
                // 9.9999999999E08 is 999,999,999.99, so an amount of 999,999,999 passes and
                // anything larger is rejected. Clearing the field re-enters this watcher with
                // empty text, which hides the label.
                if (Double.parseDouble(amount) <= 9.9999999999E08) {
                    amountConversionLabel.setText(AppUtils.formatAmount(amount));
                } else {
                    AppUtils.showInfoDialog(getActivity(), "The amount should not be exceed Rs.99,99,99,999");
                    amountField.setText("");
                }
            } else {
                amountConversionLabel.setVisibility(View.GONE);
                amountConversionLabel.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    };

    private void fetchPanDetails() {
        // ✅ Check if the device is connected to the internet
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            String pan = "";
            String g = CamsApplication.getPanList();
            // Rejoins the comma-separated PAN list with "$#$" between items, so "A,B,C" becomes
            // "A$#$B$#$C". An empty list yields an empty pan.
            String[] arrOfStr = g.split(",");
            for (int j = 0; j < arrOfStr.length; j++) {
                if (j == 0) {
                    pan = arrOfStr[j];
                } else {
                    if (j <= arrOfStr.length - 1) {
                        String asa = "$#$";
                        pan = pan + asa;
                        pan = pan + arrOfStr[j];
                    }
                }
            }

            String serviceCodePAN = "GET_FH_PAN";

            // 📨 Construct the request string
            String requestString = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + pan + "#$#" + serviceCodePAN + "#$#%20#$#%20#$#%20" +
                    "#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + clientCode;

            // 📤 Start the service call
            ServiceCallTask2 callTask = new ServiceCallTask2(getActivity(),
                    "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                    "digi_sip_pan_result", CamsApplication.getRequestHeader(getActivity()));
            String requestUrl = "/GetDetails";

            callTask.joinWithTilde(AppUtils.buildArgUrl(requestUrl, requestString));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }
    private void setupNomineeList() {
        // A different folio selected while SIPs are already listed goes through a confirmation
        // dialog instead of switching directly.
        nomineeAdapter = new DigiSipFolioAdapter(context, nomineeList, (list, position1) -> {
            // ✅ No folio selected yet
            if (AppUtils.isNullOrEmpty(folioNo)) {
                folioNo = list.get(position1).getFolioNo();
                investorName = list.get(position1).getInvestorName();
                selectHolding(position1);
                nomineeAdapter.e();
                selectedNomineeIndex = position1;
                launchUpdate();
            }
            // ✅ Same folio selected again
            else if (TextUtils.equals(folioNo, list.get(position1).getFolioNo())) {
                folioNo = list.get(position1).getFolioNo();
                investorName = list.get(position1).getInvestorName();

            }
            // ✅ Different folio → check existing transactions
            else if (holdings.size() > 0) {
                showChangeFolioDialog(context, "Alert", list.get(position1), position1);
                return; // the dialog handles the change
            } else {
                // Continue with selected folio
                folioNo = list.get(position1).getFolioNo();
                investorName = list.get(position1).getInvestorName();
                selectHolding(position1);
                nomineeAdapter.e();
                selectedNomineeIndex = position1;
                // Switching to another folio with no SIPs in the list clears renewal mode.
                renewalFlag = "N";
                launchUpdate();
            }

            // ✅ Show relevant UI blocks
            TransitionManager.beginDelayedTransition(detailLayout);
            AppUtils.showWithAnimation(context, errorLabel);
            AppUtils.showWithAnimation(context, detailLayout);
            AppUtils.scrollToView(secondScrollView, detailLayout);

            // ✅ Bank prefilled flow handling
            bankPrefilledFlag = nomineeList.get(position1).getBankPrefilledFlag();

            setHoldingsEnabled(true);
        });

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        folioRecyclerView.setLayoutManager(horizontalLayoutManager);
        folioRecyclerView.setAdapter(nomineeAdapter);
    }



    private void resetFields() {
        paymentModes = new ArrayList<>();
        paymentModeAdapter = new DigiSipPaymentModeAdapter(getActivity(), paymentModes, (index, resetFlag) -> {

            paymentModeRecyclerView.g(index);

            // Both the AMC and the folio must be known before a payment mode can act. Otherwise
            // the user sees a generic error.
            if (AppUtils.isNullOrEmpty(amcCode2) || AppUtils.isNullOrEmpty(folioNo)) {
                AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                return;
            }

            // Payment mode handling needs at least one SIP in the list.
            if (holdings.size() > 0)
                onPaymentModeSelected(index);


        }, "", renewalFlag);

        paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        paymentModeRecyclerView.setAdapter(paymentModeAdapter);
    }


    private void clearSelection() {
        addAnotherSipLabel.setText(getText(R.string.digi_sip_initiate_sip));

        // The label switches to "add another" once at least one SIP exists.
        if (holdings.size() > 0)
            addAnotherSipLabel.setText(getText(R.string.add_another_sip));

        installmentAdapter = new SchemeListAdapter2(context, holdings, clientCode, new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                //Disabling additional trx for renewal
                if (TextUtils.equals(renewalFlag, "Y"))
                    return;

                bankList.computeVerticalScrollExtent();
                // Hiding the list and restoring its saved visibility makes it lay out again after
                // a change.
                int j = bankList.getVisibility();
                bankList.setVisibility(View.GONE);
                bankList.setVisibility(j);

                // When the last SIP is gone, the bank, mobile and action sections are hidden and
                // the flow returns to its initial state.
                if (holdings.size() == 0) {
                    addAnotherSipLabel.setText(getText(R.string.digi_sip_initiate_sip));
                    bankDetailsFlag = "N";
                    cardOne.setVisibility(View.GONE);

                    AppUtils.hideWithAnimation(bankCard);
                    summaryText.setVisibility(View.GONE);
                    bankHintText.setVisibility(View.GONE);
                    AppUtils.hideWithAnimation(mobileCard);
                    actionLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    bankDisplayList.add("-- Select Bank Name --");
                    setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
                } else if (holdings.size() < 3) {
                    addAnotherSipLabel.setVisibility(View.VISIBLE); // Show Add Button
                }
            }

            @Override
            public void onPageRemoved(int position) {
                try {
                    if (TextUtils.equals(renewalFlag, "Y"))
                        return; // Ignore for renewal

                    // Despite the callback name, this opens the SIP at that position for editing
                    // on the second screen.
                    if (holdings.size() > 0) {
                        editFlag = "Y";
                        selectedIndex = position;
                        showLayout(secondScreenLayout);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, renewalFlag);

        bankList.setAdapter(installmentAdapter);
        bankList.setLayoutManager(new LinearLayoutManager(bankList.getContext()));
        bankList.setItemAnimator(new DefaultItemAnimator());
        bankList.setHasFixedSize(true);

        bankDisplayList.add("-- Select Bank Name --");
        setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
    }


    private void uploadTransaction() {
        String requestParams = "";
        String renewalParams = "";

        // Only NB, CM, IEN and AM select a builder. Any other code leaves requestParams empty, and
        // the request then starts with the trailing fields.
        if (TextUtils.equals(paymentModeCode, "NB")) {
            requestParams = buildNewOrdersParams();
        } else if (TextUtils.equals(paymentModeCode, "CM") || TextUtils.equals(paymentModeCode, "IEN")) {
            requestParams = buildClientMandateParams();
        } else if (TextUtils.equals(paymentModeCode, "AM")) {
            requestParams = buildMfuParams();
        }

        // Renewal appends SIP_RENEWAL, a placeholder and the first renewal reference. The regular
        // path sends placeholder separators in those positions instead.
        if (TextUtils.equals(renewalFlag, "Y")) {
            renewalParams = buildRenewalParams();
        } else
            renewalParams = buildRegularParams();

        String requestString = requestParams + renewalParams;
        // The payment type always goes last, after two placeholders, and an empty value is sent as
        // an encoded blank.
        requestString = requestString + "#$#" + AppUtils.buildPercentSeparators(2) + "#$#" + AppUtils.orEncodedBlank(selectedPaymentType);

        // Make sure device is connected to the internet
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            return;
        }

        // Construct and execute the service call
        ServiceCallTask2 callTask = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                "digi_sip_upload_trxn_result", CamsApplication.getRequestHeader(getActivity()));
        String serviceName = "/GetDigiSIP";

        callTask.joinWithTilde(AppUtils.buildVersionUrl(serviceName, requestString));
    }

    /**
     * Build parameters for the NB payment mode
     */
    private String buildNewOrdersParams() {
        // Sends a blank placeholder where the mandate builders send accountNumber, so every
        // payment mode yields the same number of fields.
        return CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" +
                amcCode2 + "#$#" +
                "UPLOAD_TRXN" + "#$#" +
                clientCode2 + "#$#SIP#$#" +
                folioNo + "#$#" +
                buildHoldingParams(holdings) + "#$#%20#$#%20#$#" +
                AppUtils.orEncodedBlank(fundId) + "#$#" +
                AppUtils.orEncodedBlank(birthDate) + "#$#" +
                AppUtils.orEncodedBlank(address) + "#$#" +
                AppUtils.orEncodedBlank(city) + "#$#" +
                AppUtils.orEncodedBlank(bankCode) + "#$#" +
                AppUtils.orEncodedBlank(bankAccountNo2) + "#$#%20#$#" +
                genderCode + "#$#" +
                clientCode + "#$#" +
                AppUtils.orEncodedBlank(cotmMessage) + "#$#" +
                AppUtils.orEncodedBlank(ifsc);
    }

    /**
     * Build parameters for the CM and IEN payment modes
     */
    private String buildClientMandateParams() {
        return CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" +
                amcCode2 + "#$#" +
                "UPLOAD_TRXN" + "#$#" +
                clientCode2 + "#$#SIP#$#" +
                folioNo + "#$#" +
                buildHoldingParams(holdings) + "#$#%20#$#%20#$#" +
                AppUtils.orEncodedBlank(fundId) + "#$#" +
                AppUtils.orEncodedBlank(birthDate) + "#$#" +
                AppUtils.orEncodedBlank(address) + "#$#" +
                AppUtils.orEncodedBlank(city) + "#$#" +
                AppUtils.orEncodedBlank(bankCode) + "#$#" +
                AppUtils.orEncodedBlank(bankAccountNo2) + "#$#" +
                AppUtils.orEncodedBlank(accountNumber) + "#$#" +
                genderCode + "#$#" +
                clientCode + "#$#" +
                AppUtils.orEncodedBlank(cotmMessage) + "#$#" +
                AppUtils.orEncodedBlank(ifsc);
    }

    /**
     * Build parameters for the AM payment mode
     */
    private String buildMfuParams() {
        // Uses the same field positions as the other builders, but the first placeholder after the
        // holdings carries amcCode instead of a blank.
        return CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" +
                amcCode2 + "#$#" +
                "UPLOAD_TRXN" + "#$#" +
                clientCode2 + "#$#SIP#$#" +
                folioNo + "#$#" +
                buildHoldingParams(holdings) + "#$#" +
                amcCode + "#$#%20#$#" +
                AppUtils.orEncodedBlank(fundId) + "#$#" +
                AppUtils.orEncodedBlank(birthDate) + "#$#" +
                AppUtils.orEncodedBlank(address) + "#$#" +
                AppUtils.orEncodedBlank(city) + "#$#" +
                AppUtils.orEncodedBlank(bankCode) + "#$#" +
                AppUtils.orEncodedBlank(bankAccountNo2) + "#$#" +
                AppUtils.orEncodedBlank(accountNumber) + "#$#" +
                genderCode + "#$#" +
                clientCode + "#$#" +
                AppUtils.orEncodedBlank(cotmMessage) + "#$#" +
                AppUtils.orEncodedBlank(ifsc);
    }

    /**
     * Add renewal specific parameters
     */
    private String buildRenewalParams() {
        // Expects renewalObjects to hold at least one entry, because only its first element is
        // read.
        return "#$#" + "SIP_RENEWAL" + "#$#" +
                resolveBlankPlaceholder() + "#$#" +
                renewalObjects.get(0).getRenewalReference();
    }

    /**
     * Add regular transaction percent separators
     */
    private String buildRegularParams() {
        return "#$#" + AppUtils.buildPercentSeparators(3);
    }

    // Clears the broker, EUIN and declaration inputs and makes them editable again.
    private void resetDateFields() {
        bankInput.setText("");
        brokerSearchIcon.setClickable(true);
        accountNumberInput.setText("");
        brokerCodeInput.setText("");
        euinCodeInput.setText("");
        euinCodeInput.setFocusableInTouchMode(true);
        euinCheckBox.setChecked(false);
        declarationCheckBox.setChecked(false);
        euinCheckBox.setClickable(true);
        euinCheckBox.setEnabled(true);
    }

    private void setupDividendOptions() {
        // Load dividend options from resources
        dividendOptions = new ArrayList<>(Arrays.asList(
                getResources().getStringArray(R.array.dividend_option_array)
        ));

        // Set spinner with first item selected
        setSpinnerList(dividendSpinner, dividendOptions);
        // The dividend spinner is pinned to its first option and cannot be changed, and
        // dividendOption starts empty.
        dividendSpinner.setSelection(0);

        // Disable interaction (click)
        dividendSpinner.setClickable(false);

        // Reset value
        dividendOption = "";
    }

    // Clears the schedule and amount inputs and locks the date, perpetual and amount controls
    // until they are enabled again. autoDebitFlag goes back to "N".
    private void resetBankFields() {
        // Reset SIP start date
        sipStartDateInput.setText("");
        sipDate = "";

        // Reset SIP date spinner
        sipDateSpinner.setSelection(0);
        sipDateSpinner.setEnabled(false);
        sipStartDateInput.setClickable(false);

        // Reset SIP end date
        sipEndDateInput.setText("");
        sipEndDateInput.setClickable(false);

        // Reset other UI fields
        perpetualCheckBox.setChecked(false);
        perpetualCheckBox.setEnabled(false);
        autoDebitFlag = "N";

        // Hide amount range label
        amountRangeLabel.setVisibility(View.GONE);

        // Reset amount-related fields
        dateField.setText("");
        // Clearing the amount also runs amountTextWatcher, which hides the conversion label.
        amountField.setText("");
        amountField.setFocusable(false);
        amountConversionLabel.setVisibility(View.GONE);
    }

    private void showDatePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogTheme, this, year, month, day);

            if (isDateFieldKey(activeDateField)) {
                // Expects computedStartDate to hold a two-digit day, a three-letter month and a
                // four-digit year, each joined by a single separator character, at offsets 0, 3
                // and 7.
                int selectedDay = Integer.parseInt(computedStartDate.substring(0, 2));
                // DatePicker months are zero-based, hence the minus one after the month lookup.
                int selectedMonth = DateUtils.getMonthNumber(computedStartDate.substring(3, 6)) - 1;
                int selectedYear = Integer.parseInt(computedStartDate.substring(7, 11));

                dialog.getDatePicker().updateDate(selectedYear, selectedMonth, selectedDay);
                dialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(minStartDate));

                // Only the start-date keys get an upper bound. Other date-field keys keep just the
                // minimum.
                if (TextUtils.equals(activeDateField, "isip_start_date") ||
                        TextUtils.equals(activeDateField, "sip_start_date") ||
                        TextUtils.equals(activeDateField, "stp_start_date") ||
                        TextUtils.equals(activeDateField, "swp_start_date")) {
                    dialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxStartDate));
                }
            } else {
                // Fields outside the date-field keys get only an upper bound and no minimum.
                dialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxStartDate));
            }

            dialog.show();

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }



    private void resetForm() {
        schemeSpinner.setSelection(0);

        setupDividendOptions();

        brokerLayout.setVisibility(View.GONE);
        resetDateFields();
        dividendSpinner.setClickable(false);

        frequencySpinner2.setSelection(0);

        frequencySpinner2.setClickable(false);

        optionsLayout.setVisibility(View.GONE);

    }
}
