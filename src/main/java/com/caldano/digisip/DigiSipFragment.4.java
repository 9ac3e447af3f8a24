package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.adapters.DigiSIPNomineeFolioAdapter;
import com.caldano.adapters.DigiSipFolioAdapter;
import com.caldano.adapters.DigiSipPaymentModeAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.NumberParser;
import com.caldano.utils.ServerRequests;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment for the DigiSIP flow. It validates the SIP inputs and sends positional "#$#"-joined
 * requests whose results come back through the DIGISIP result receiver action.
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        OnBooleanResultListener, DatePickerDialog.OnDateSetListener {

    private Context context;
    private AlertDialog activeDialog;
    private ScrollView scrollView;
    private ScrollView secondScrollView;
    private TextView summaryText;
    private TextView titleText;
    private LinearLayout actionLayout;
    private RecyclerView folioRecyclerView;
    private RecyclerView nomineeRecyclerView;
    private RecyclerView bankList;
    private CardView detailsCard;
    private CardView bankCard, mobileCard;
    private CardView paymentCard;
    private ImageView statusIcon;
    private TextInputLayout textInputLayout;

    // These flags hold "Y" or "N" strings and are compared with TextUtils.equals.
    private String bankPrefilledFlag = "N";
    private String renewalFlag = "N";
    private String bankDetailsFlag = "N";
    private String folioNumber;
    private String investorName;
    // Stays -1 until a folio is chosen in the change-folio dialog.
    private int selectedNomineeIndex = -1;
    private String folioNo;
    private String amcCode2;
    private String accountType;
    private String sipDate;
    private String fieldOneText;
    private String endInstallment;
    private String bankAccountNo;
    private String bankAccountLimit;
    private String maxInstalmentAmount;

    private LinearLayout firstScreenLayout, secondScreenLayout, summaryScreenLayout;
    private EditText dateField, accountNumberInput, bankInput, sipStartDateInput, sipEndDateInput, amountField,
            folioNumberInput, subBrokerArnInput, euinInput;
    private Button submitButton;
    private TextView errorLabel, addAnotherSipLabel;
    private LinearLayout detailLayout;
    private CheckBox euinCheckBox;
    private TextView bankHintText;
    private Spinner schemeSpinner, frequencySpinner, sipDateSpinner;

    private DigiSIPNomineeFolioAdapter nomineeAdapter;
    private DigiSipFolioAdapter folioAdapter;
    private DigiSipPaymentModeAdapter paymentModeAdapter;

    // Starts empty rather than null, and is indexed by position in the change-folio dialog.
    private ArrayList<DigiSIPNomineeDetailsApiParameter> nomineeList = new ArrayList<>();
    private ArrayList<CheckFATCAStatusResult> fatcaStatuses;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private ArrayList<BankDetailResult> bankDetails;
    private ArrayList<String> avlDetails;
    private ArrayList<CustomerDetails> holdings;

    private String schemeCode2;
    private String dividendOption;
    private String transactionType;
    private String renewalSection;
    private String clientCode2;
    private String investmentOption;
    private String minAmount, maxAmount;
    private String accountNumber;
    private int minInstalments;
    private String bankCityCode;
    private String schemeCode;
    private String paymentModeResetFlag = "N";
    private String schemeName;
    private String instalmentCount;
    private String clientCode;
    private String subBrokerARNCode;
    private String subBrokerCode;
    private String euinCode;
    private String brokerArn;
    private String enteredText = "";
    // Defaults to "M"; requestValidation sends it in the account-type slot.
    private String genderCode = "M";

    private void validateInputs() {
        brokerArn = bankInput.getText().toString().trim();
        subBrokerCode = accountNumberInput.getText().toString().trim();
        subBrokerARNCode = subBrokerArnInput.getText().toString().trim();
        euinCode = euinInput.getText().toString().trim();
        fieldOneText = sipStartDateInput.getText().toString().trim();
        endInstallment = sipEndDateInput.getText().toString().trim();
        instalmentCount = dateField.getText().toString().trim();
        bankAccountNo = amountField.getText().toString().trim();
        folioNumber = folioNumberInput.getText().toString().trim();

        if (!AppUtils.isEmpty(bankAccountNo)) {
            // A zero amount such as "0" or "0.00" is blanked. It then fails the empty-amount check
            // below with "Enter SIP instalment amount" rather than the minimum-amount message.
            if (NumberParser.parseDoubleSafe(bankAccountNo).doubleValue() == 0.0) {
                bankAccountNo = "";
            }
        }

        try {
            // Renewals skip reading avlDetails, so the limit fields keep whatever they held
            // before.
            if (!TextUtils.equals(renewalFlag, "Y")) {
                if (avlDetails.size() > 0) {
                    // Index 1 holds the limit with grouping commas, which are stripped so the
                    // later Double.parseDouble accepts it. For example, "1,00,000" becomes
                    // "100000". Index 2 is kept as text for the limit dialog. A list with fewer
                    // than three entries throws inside the try and leaves the earlier values in
                    // place.
                    bankAccountLimit = avlDetails.get(1).replaceAll(",", "").trim();
                    maxInstalmentAmount = avlDetails.get(2).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isDataAvailable()) {
            return;
        }
        if (!validateSchemeSelection()) {
            return;
        }

        // Broker checks apply only to transaction type "R". "DIRECT" is rejected
        // case-insensitively for the ARN, the sub-broker code and the sub-broker ARN alike.
        if (AppUtils.isEmpty(brokerArn) && transactionType.equals("R")) {
            AppUtils.setInputError(getActivity(), true, R.id.broker_arn_text_input_layout, "Enter the broker ARN number.");
            bankInput.requestFocus();
            AppUtils.scrollToView(scrollView, bankInput);
            return;
        }

        if (TextUtils.equals(transactionType, "R") && !AppUtils.isEmpty(brokerArn)
                && brokerArn.equalsIgnoreCase("DIRECT")) {
            AppUtils.setInputError(getActivity(), true, R.id.broker_arn_text_input_layout,
                    "Enter the valid broker ARN number.");
            bankInput.requestFocus();
            AppUtils.scrollToView(scrollView, bankInput);
            bankInput.requestFocus();
            return;
        }

        if (TextUtils.equals(transactionType, "R") && !AppUtils.isEmpty(subBrokerCode)
                && subBrokerCode.equalsIgnoreCase("DIRECT")) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_sub_broker_code_input_layout,
                    "Enter the valid number of the sub-broker.");
            accountNumberInput.requestFocus();
            return;
        }

        if (TextUtils.equals(transactionType, "R") && !AppUtils.isEmpty(subBrokerARNCode)
                && subBrokerARNCode.equalsIgnoreCase("DIRECT")) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_sub_broker_arn_code_input_layout,
                    "Enter the valid ARN number of the sub-broker.");
            subBrokerArnInput.requestFocus();
            return;
        }

        if (TextUtils.equals(transactionType, "R") && AppUtils.isEmpty(euinCode) && !euinCheckBox.isChecked()) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_euin_input_layout,
                    "Enter broker EUIN or select the EUIN declaration.");
            euinInput.requestFocus();
            return;
        }

        if (TextUtils.equals(transactionType, "R")) {
            if (!euinCheckBox.isChecked()) {
                // The EUIN must be an uppercase E followed by exactly six digits, e.g. "E123456".
                // The regex alone already rejects anything that is not seven characters long.
                // Ticking the declaration checkbox skips this check.
                if (euinCode.length() < 7 || !(euinCode.matches("^[E][0-9]{6}$"))) {
                    AppUtils.setInputError(getActivity(), true, R.id.sip_euin_input_layout,
                            "Enter valid EUIN starts with “E” and followed by six numeric digits.");
                    euinInput.requestFocus();
                    return;
                }
            }
        }

        // An empty schemeCode is reported on the frequency row, not the scheme row.
        if (AppUtils.isEmpty(schemeCode)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_frequency_floating_label_tv, true,
                    R.id.sip_frequency_error_label_tv, R.id.sip_frequency_view, "Select the frequency of Investments.",
                    R.color.spinner_underline_color);
            return;
        }

        if (AppUtils.isEmpty(instalmentCount)) {
            AppUtils.setInputError(getActivity(), true, R.id.no_of_installment_input_layout,
                    "Enter the number of instalments.");
            dateField.requestFocus();
            AppUtils.scrollToView(scrollView, dateField);
            return;
        }

        // The count may equal minInstalments; only a smaller value is rejected.
        if (Integer.parseInt(instalmentCount) < minInstalments) {
            AppUtils.setInputError(getActivity(), true, R.id.no_of_installment_input_layout,
                    "Entered No of Installments should be greater or equal to " + minInstalments);
            dateField.requestFocus();
            AppUtils.scrollToView(scrollView, dateField);
            return;
        }

        if (AppUtils.isEmpty(sipDate)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_days_floating_label_tv, true,
                    R.id.sip_days_error_label_tv, R.id.sip_days_view, "Select a SIP Date",
                    R.color.spinner_underline_color);
            AppUtils.scrollToView(scrollView, sipDateSpinner);
            return;
        }

        if (AppUtils.isEmpty(fieldOneText)) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_start_date_input_layout,
                    "Select the SIP start date.");
            sipStartDateInput.requestFocus();
            AppUtils.scrollToView(scrollView, sipStartDateInput);
            return;
        }

        if (AppUtils.isEmpty(endInstallment)) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_end_date_input_layout, "Select SIP end date.");
            sipStartDateInput.requestFocus();
            return;
        }

        if (AppUtils.isEmpty(bankAccountNo)) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_installment_amount_InputLayout,
                    "Enter SIP instalment amount.");
            AppUtils.scrollToView(scrollView, amountField);
            amountField.requestFocus();
            return;
        }

        // Both bounds are inclusive, so an amount equal to minAmount or maxAmount passes. A
        // rejected amount clears the field so the user enters it again.
        if (Double.parseDouble(bankAccountNo) < Double.parseDouble(minAmount)) {
            AppUtils.scrollToView(scrollView, amountField);
            amountField.setText("");
            AppUtils.setInputError(getActivity(), true, R.id.sip_installment_amount_InputLayout,
                    "Instalment amount should be greater or equal to the minimum amount.");
            amountField.requestFocus();
            return;
        }

        if (Double.parseDouble(bankAccountNo) > Double.parseDouble(maxAmount)) {
            AppUtils.scrollToView(scrollView, amountField);
            amountField.setText("");
            AppUtils.setInputError(getActivity(), true, R.id.sip_installment_amount_InputLayout,
                    "Instalment amount should not be greater than the maximum amount.");
            amountField.requestFocus();
            return;
        }

        // "L" always shows the limit message; any other value is compared with the amount.
        if (TextUtils.equals(bankAccountLimit, "L") || !TextUtils.equals(bankAccountLimit, "L")
                && Double.parseDouble(bankAccountNo) >= Double.parseDouble(bankAccountLimit)) {
            // The comparison is >=, so an amount equal to the limit also stops here. For example,
            // limit "100000" and amount "100000" show the dialog.
            showInstalmentLimitDialog(getActivity(), maxInstalmentAmount);
            AppUtils.scrollToView(scrollView, amountField);
            return;
        }

        if (isDataAvailable()) {
            // With a folio present the summary is not shown here; the RIA validation answer
            // arrives through the DIGISIP result receiver action. Without a folio the summary
            // follows directly.
            if (!AppUtils.isEmpty(folioNumber)) {
                ServerRequests.requestRiaValidation(getActivity(),
                        "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", amcCode2, folioNumber);
                return;
            }
            proceedToSummary();
        }
    }

    private void requestValidation() {
        // The server reads these values by position in the "#$#"-joined string, so adding or
        // reordering one shifts every later field.
        String userId = CamsApplication.getLoginId();
        String sessionId = CamsApplication.getSessionId();
        String schcode = "20%";
        String requestId = "COTM_VALIDATE";
        String encodedClientCode = AppUtils.orEncodedBlank(clientCode2);
        String transactionType = "SIP";
        // The folio parameters expand into several "#$#" fields of their own, not a single slot.
        String folioArguments = buildFolioParams(holdings);
        String nominees = AppUtils.buildPercentSeparators(7);
        String encodedCityCode = AppUtils.orEncodedBlank(bankCityCode);
        String encodedAccountNumber = AppUtils.orEncodedBlank(accountNumber);
        String acctype = genderCode;
        String checkfatcaFlag = clientCode;
        // "%20" is a URL-encoded space, used as the placeholder for an unused slot.
        String freeData = "%20";
        String encodedText = AppUtils.orEncodedBlank(enteredText);

        // Build the final arguments.
        String arg = userId + "#$#" + sessionId + "#$#" + schcode + "#$#" + requestId + "#$#" + encodedClientCode
                + "#$#" + transactionType + "#$#" + folioArguments + "#$#" + nominees + "#$#" + encodedCityCode
                + "#$#" + encodedAccountNumber + "#$#" + acctype + "#$#" + checkfatcaFlag + "#$#" + freeData + "#$#"
                + encodedText;

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                    "digi_sip_cotm_validate_result", CamsApplication.getAuthHeader(getActivity()))
                    .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", arg));
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    // The fund is checked before the folio, so only the first missing one is reported.
    private boolean validateFundSelection() {
        if (AppUtils.isEmpty(amcCode2)) {
            AppUtils.showInfoDialog(getActivity(), "Select a mutual fund name");
            return false;
        }

        if (AppUtils.isEmpty(folioNo)) {
            AppUtils.showInfoDialog(getActivity(), "Select a folio number / investor name.");
            return false;
        }

        return true;
    }

    private boolean validateSchemeSelection() {
        if (AppUtils.isEmpty(schemeCode2)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_scheme_floating_label_tv, true,
                    R.id.sip_scheme_error_label_tv, R.id.sip_scheme_view, "Select a scheme.",
                    R.color.spinner_underline_color);
            return false;
        }
        // A missing IDCW option shows both a dialog and the row error.
        if (AppUtils.isEmpty(dividendOption)) {
            AppUtils.showInfoDialog(context, "Select a IDCW option.");
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_dividend_floating_label_tv, true,
                    R.id.sip_dividend_error_label_tv, R.id.sip_dividend_view, "Select a IDCW option.",
                    R.color.spinner_underline_color);
            return false;
        }
        return true;
    }

    // Appends one encoded value to a "$"-separated list; the first value gets no leading "$". If
    // anything throws, the list comes back unchanged and that value is dropped.
    private String appendField(String array, String data) {
        String value;
        try {
            if (!isNoValue(array)) {
                value = array + "$" + AppUtils.orEncodedBlank(data);
            } else {
                value = AppUtils.orEncodedBlank(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = array;
        }
        return value;
    }

    private String buildFolioParams(ArrayList<CustomerDetails> nomineeList) {
        String m = "", m1 = "", m3 = "", m4 = "";
        for (int i = 0; i < nomineeList.size(); i++) {
            // folioNo is repeated once per holding so the folio list lines up, index for index,
            // with the scheme, plan and option lists.
            m = appendField(m, folioNo);
            m1 = appendField(m1, nomineeList.get(i).getSchemeCode());
            m3 = appendField(m3, nomineeList.get(i).getPlanCode());
            m4 = appendField(m4, nomineeList.get(i).getOptionCode());
        }
        // The fields after the option list are fixed encoded blanks, so the slot count stays the
        // same however many holdings there are. The third field is a bare empty string, not
        // encoded. With no holdings, only the folio slot passes through orEncodedBlank; the
        // scheme, plan and option slots stay "".
        return AppUtils.orEncodedBlank(m) + "#$#" + m1 + "#$#" + "" + "#$#" + m3 + "#$#" + m4 + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("") + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("") + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("") + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("");
    }

    private void showChangeFolioDialog(final Context context, String folio, final DigiSIPNomineeDetailsApiParameter nominee, final int position) {
        try {
            // Only one dialog is kept: any showing one is dismissed before a new one replaces
            // activeDialog.
            if (activeDialog != null) {
                if (activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }

            View view = Objects.requireNonNull(
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_dialog_with_title_layout, null);
            TextView title = view.findViewById(R.id.title_tv);
            title.setText(folio);

            TextView message = view.findViewById(R.id.message);
            message.setText("Do you wish to change the folio?");

            // The dialog is not cancelable, so the user must answer yes or no.
            activeDialog = new AlertDialog.Builder(context).setCancelable(false)
                    .setView(view)
                    .setPositiveButton(R.string.yes, (dialog, whichButton) -> {
                        // Confirming resets the page for the new folio. Holdings are emptied, the
                        // renewal and bank-detail flags go back to "N", and the detail section is
                        // shown again before launchUpdate.
                        selectHolding(position);

                        folioNo = nominee.getFolioNumber();
                        investorName = nominee.getInvestorName();
                        nomineeAdapter.refreshList();
                        // change the selectedPosition
                        selectedNomineeIndex = position;

                        holdings = new ArrayList<>();

                        clearSelection();

                        TransitionManager.beginDelayedTransition(detailLayout);
                        AppUtils.showWithAnimation(this.context, errorLabel);
                        AppUtils.showWithAnimation(this.context, detailLayout);
                        AppUtils.scrollToView(secondScrollView, detailLayout);

                        // position must be valid in nomineeList as well as in the adapter, since
                        // the prefilled flag is read from it.
                        bankPrefilledFlag = nomineeList.get(position).getBankPrefilledFlag();
                        renewalFlag = "N";
                        bankDetailsFlag = "N";

                        setHoldingsEnabled(true);

                        resetFields();

                        summaryText.setVisibility(View.GONE);
                        bankCard.setVisibility(View.GONE);
                        bankHintText.setVisibility(View.GONE);
                        AppUtils.hideWithAnimation(mobileCard);
                        actionLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        addAnotherSipLabel.setVisibility(View.VISIBLE);

                        launchUpdate();

                        activeDialog.dismiss();
                    })
                    .setNegativeButton(R.string.no, (dialog, whichButton) -> activeDialog.dismiss()).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindScreens(View view) {
        try {
            firstScreenLayout = view.findViewById(R.id.digisip_first_screen_layout);
            secondScreenLayout = view.findViewById(R.id.digisip_second_screen_layout);
            summaryScreenLayout = view.findViewById(R.id.digisip_summary_screen_layout);

            bindScreens(firstScreenLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the given text to an EditText only if the value is not blank.
     */
    private void setTextIfPresent(EditText editText, String value) {
        if (!AppUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    private void setSpinnerList(Spinner mySpinner, final ArrayList<String> inputList) {
        // Runs on the UI thread so it can be called from a background result. If getActivity() is
        // null, as after the fragment is detached, this throws.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            SpinnerAdapter customAdapter = new SpinnerAdapter(getActivity(), inputList);
            mySpinner.setAdapter(customAdapter);
        });
    }

    private void setSpinnerListWithHint(Spinner mySpinner, final ArrayList<String> inputList, String hint,
                                        String errorMessage, boolean showError) {
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            SpinnerAdapter customAdapter = new SpinnerAdapter(getActivity(), inputList, hint, errorMessage, showError);
            mySpinner.setAdapter(customAdapter);
        });
    }

    // Set listener to hide input error if user enter data into a field.
    private void clearErrorOnType(final TextInputLayout layout, EditText text) {
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The error is cleared only on non-empty text; emptying the field does not bring
                // it back.
                if (s.length() > 0) {
                    layout.setErrorEnabled(false);
                    layout.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void showMessageDialog(String message, final String pushTO, final String transNumber) {
        try {
            if (activeDialog != null) {
                if (activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
            }
            activeDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Non-renewal flows leave with pushTO. Renewals stay and fetch the
                            // payment types again, after setting paymentModeResetFlag to "Y".
                            if (TextUtils.equals(renewalFlag, "N")) {
                                navigateBack(pushTO);
                            } else {
                                paymentModeResetFlag = "Y";
                                fetchPayTypeMode();
                            }
                            activeDialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the payment type and mode for a SIP renewal.
     */
    private void submitRenewalPayment(String gender, String sipInstallmentAmount, String mobileCode,
                                      String fatcaFlag) {
        try {
            String table = "PAY_TYPE_REN_SIP";
            String part1 = CamsApplication.getLoginId();
            String part2 = CamsApplication.getSessionId();
            String part3 = clientCode;
            String part22 = amcCode2;
            String folio = AppUtils.orEncodedBlank(folioNo);
            String part11 = AppUtils.orEncodedBlank(clientCode2);
            String part12 = AppUtils.orEncodedBlank(investmentOption);

            String part16 = AppUtils.orEncodedBlank(fatcaFlag);

            String part23 = AppUtils.buildPercentSeparators(5);

            String part5 = AppUtils.orEncodedBlank(gender);
            String part6 = AppUtils.orEncodedBlank(sipInstallmentAmount);
            String part7 = AppUtils.orEncodedBlank(mobileCode);

            // Slots are positional. After the FATCA flag and the separators come mobileCode, then
            // gender, then the amount, which is not the parameter order.
            String arg1 = table + "#$#" + part1 + "#$#" + part2 + "#$#" + part3 + "#$#" + part22
                    + "#$#%20#$#%20#$#%20#$#" + folio + "#$#" + part11 + "#$#" + part12 + "#$#%20#$#" + part16
                    + "#$#" + part23 + "#$#" + part7 + "#$#" + part5 + "#$#" + part6;

            // requireNonNull throws if the fragment is detached; the exception is caught below and
            // only printed.
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                        "digi_sip_renewal_pay_type_mode_result", CamsApplication.getAuthHeader(getActivity()))
                        .executeOnPool(AppUtils.buildArgUrl("/AdminDetails", arg1));
            } else {
                AppUtils.showInfoDialog(getActivity(),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestDigiSipValidation(String times, String regDate, String sipStartDate, String instalmentAmount,
                                          String frequency) {

        String part1 = CamsApplication.getLoginId();
        String part2 = CamsApplication.getSessionId();
        String clientcode = clientCode;
        String requestId = "GET_DIGISIP_VALIDATION";
        String freeText = "%20";

        String arg1 = regDate;
        String arg2 = sipStartDate;
        String arg3 = instalmentAmount;
        String arg4 = AppUtils.buildPercentSeparators(2);
        String arg5 = frequency;
        String arg6 = "%20";

        // times sits in the third slot, before the request ID, not with the other arguments.
        String arg = part1 + "#$#" + part2 + "#$#" + times + "#$#" + requestId + "#$#" + freeText + "#$#"
                + clientcode + "#$#" + arg1 + "#$#" + arg2 + "#$#" + arg3 + "#$#" + arg4 + "#$#" + arg5
                + "#$#" + arg6;

        // The labeled block acts as an if/else: break skips the offline dialog once the request is
        // sent.
        publicMeta:
        {
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                        "digi_sip_validation_result", CamsApplication.getAuthHeader(getActivity()))
                        .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", arg));
                break publicMeta;
            }
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    private boolean matchesAccountType(String processList, BankDetailResult bankDetailResult) {
        try {
            // Only process lists "CM" and "AM" can match, each against its own account type on the
            // bank detail. Any other value, or an exception such as a null bank detail, gives
            // false.
            if (TextUtils.equals(processList, "CM") && TextUtils.equals(accountType, bankDetailResult.getBankDetail().getCmAccountType())) {
                return true;
            } else if (TextUtils.equals(processList, "AM") && TextUtils.equals(accountType, bankDetailResult.getBankDetail().getAmAccountType())) {
                return true;
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        return false;
    }

    private String buildHoldingParams(ArrayList<CustomerDetails> nomineeList) {
        String s = "";
        String s2 = "";
        String s3 = "";
        String s4 = "";
        String s5 = "";
        String s6 = "";
        String s7 = "";
        String s8 = "";
        String s9 = "";
        String s10 = "";
        String s11 = "";
        String s12 = "";
        String s13 = "";
        for (int i = 0; i < nomineeList.size(); i++) {
            s = appendField(s, nomineeList.get(i).getSchemeCode());
            s2 = appendField(s2, nomineeList.get(i).getSchemeName());
            s3 = appendField(s3, nomineeList.get(i).getPlanCode());
            s4 = appendField(s4, nomineeList.get(i).getOptionCode());
            s5 = appendField(s5, nomineeList.get(i).getAmount());
            s6 = appendField(s6, nomineeList.get(i).getUnits());
            s12 = appendField(s12, nomineeList.get(i).getCategory());
            s11 = appendField(s11, nomineeList.get(i).getNav());

            s8 = appendField(s8, nomineeList.get(i).getPlanName());

            s9 = appendField(s9, nomineeList.get(i).getOptionName());

            // Plan type "D" takes the direct code and name. Any other value, including null, takes
            // the regular ones.
            if (TextUtils.equals(nomineeList.get(i).getPlanType(), "D")) {
                s10 = appendField(s10, nomineeList.get(i).getDirectCode());
                s7 = appendField(s7, nomineeList.get(i).getDirectName());
            } else {
                s10 = appendField(s10, nomineeList.get(i).getRegularCode());
                s7 = appendField(s7, nomineeList.get(i).getRegularName());
            }

            s13 = appendField(s13, nomineeList.get(i).getNavDate());
        }
        // Output order is positional and differs from build order. s7 follows s6, and the NAV date
        // (s13) comes before the NAV (s11).
        return s + "#$#" + s2 + "#$#" + s3 + "#$#" + s4 + "#$#" + s5 + "#$#" + s6 + "#$#" + s7 + "#$#" + s8 + "#$#"
                + s9 + "#$#" + s10 + "#$#" + s13 + "#$#" + s11;
    }

}
