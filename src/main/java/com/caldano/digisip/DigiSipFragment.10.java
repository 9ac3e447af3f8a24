package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.DigiSipFolioAdapter;
import com.caldano.adapters.StringSpinnerAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.NetworkUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements
        AdapterView.OnItemSelectedListener,
        View.OnClickListener, OnBooleanResultListener,
        DatePickerDialog.OnDateSetListener {
    private String clientCode, autoDebitFlag;
    private Context context;

    private EditText amountField;
    private EditText dateField, sipStartDateInput;
    private EditText sipEndDateInput;
    private EditText bankInput;
    private EditText accountNumberInput;
    private EditText subBrokerCodeInput;
    private EditText euinInput;
    private Button buyNewSchemeButton;
    private Button submitButton;
    private Spinner schemeSpinner;
    private Spinner dividendSpinner;
    private Spinner frequencySpinner;
    private Spinner frequencySpinner2;
    private Spinner frequencySpinner3;
    private Spinner sipDateSpinner;
    private Spinner bankNameSpinner;
    private ImageView navChangeIcon;
    private ImageView infoIcon;
    private ImageView brokerSearchIcon;
    private ConstraintLayout navChangeLayout;
    private LinearLayout brokerLayout, bankNameLayout, actionLayout;
    private ArrayList<String> dateOfBirthList, clientCodeList;
    private ArrayList<String> amcCodeList, folioList, amcRtaList, amcLabels, amcTypeList, dividendFlagList;
    private ArrayList<String> dividendOptions, mobileNoList, daysList;
    private TextView amcHintView, bankHintText, bankExpiryLabel;
    private TextView daysHintView, frequencyInfoView, navDateTv,
            navTv, dividendInfoView, summaryText, amountRangeLabel;
    private CardView schemeCard, bankCard2;
    private CardView addSchemeCard;
    private CardView mobileCard;
    private TextView errorLabel;
    private TextView addMutualFundButton;
    private TextView addAnotherSipLabel;
    private CheckBox perpetualCheckBox;
    private CheckBox euinCheckBox;
    private ArrayList<CustomerDetails> holdings;
    private ArrayList<String> bankNames;
    private ArrayList<String> transactionTypeList, schemeCodeList, navOptionList;
    private ArrayList<BankDetailResult> bankDetails;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private ArrayList<String> navDates, navValues, bankNameList, optionFlags;
    private ArrayList<String> amcSchemeCodes;
    private ArrayList<String> avlDetailList;
    private DigiSipFolioAdapter nomineeAdapter;

    // -1 means no AMC or payment mode chosen.
    private int amcIndex = -1, paymentModeIndex = -1;
    private int selectedIndex = 0;
    // Flags hold "Y" or "N" and start at "N", meaning no saved holding is being restored.
    private String schemeSavedFlag = "N", fatcaDeclaredFlag = "N", prefilledFlag = "N", allowedDateFlag = "N";
    private String amcCode2, amcName, schemeCode, schemeCode2, renewalFlag = "N";
    private String clientCode2, dateOfBirth;
    private String amcCode, amcSchemeCode, amcRta, folioStatus;
    private String bankCode, investmentOption, dividendOption, transactionType, selectedPaymentType, cotmMessage;
    private String sipStartDate, sipEndDate, sipDate;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // Handles every spinner on the form, dispatched by view id. In each spinner, position 0 is the
    // prompt row and means nothing is chosen. Each case first clears the values it owns, so
    // choosing the prompt leaves them empty.
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Any exception stops the remaining steps of the current case and is only printed. This
        // includes an index past the end of a list that is shorter than its spinner, so fields
        // already changed in that case stay changed.
        try {
            switch (adapterView.getId()) {
                case R.id.investor_amc_sp: {
                    // Reset first so choosing the prompt leaves no AMC selected.
                    amcIndex = -1;

                    if (position != 0) {
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_amc_floating_label_tv, false, R.id.sip_amc_error_label_tv,
                                R.id.sip_amc_view, "", R.color.spinner_base_color);

                        // amcIndex counts without the placeholder row, but the parallel lists keep
                        // a placeholder at index 0 and are read at the raw position. For example,
                        // position 3 gives amcIndex 2 and reads entry 3 of amcCodeList, amcLabels,
                        // amcSchemeCodes, amcRtaList and amcTypeList.
                        amcIndex = position - 1;
                        amcCode2 = amcCodeList.get(position).trim();
                        amcName = amcLabels.get(position).trim();
                        amcSchemeCode = amcSchemeCodes.get(position).trim();
                        amcRta = amcRtaList.get(position).trim();
                        folioStatus = amcTypeList.get(position).trim();

                        fetchFolioNominee(amcCode2);

                        addAnotherSipLabel.setEnabled(true);
                        schemeCard.setVisibility(View.GONE);
                        addSchemeCard.setVisibility(View.GONE);
                    } else {
                        // Going back to the AMC prompt empties the holdings and hides every
                        // dependent card.
                        holdings = new ArrayList<>();
                        nomineeAdapter.refresh();

                        AppUtils.hideWithAnimation(bankCard2);
                        clearSelection();

                        addAnotherSipLabel.setEnabled(false);
                        amcHintView.setVisibility(View.GONE);
                        hideAllCards();
                    }
                }
                break;
                case R.id.investor_pan_sp: {
                    clientCode2 = "";
                    dateOfBirth = "";
                    if (position != 0) {
                        addMutualFundButton.setClickable(true);
                        addMutualFundButton.setAlpha((float) 1.00);

                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.investor_pan_floating_label_tv, false, R.id.investor_pan_error_label_tv,
                                R.id.investor_pan_view, "", R.color.spinner_base_color);

                        clientCode2 = clientCodeList.get(position).trim();
                        dateOfBirth = dateOfBirthList.get(position).trim();
                        fetchAmcDetails(clientCode2);

                        frequencySpinner.setEnabled(true);
                        frequencySpinner.setClickable(true);
                    } else {
                        // Going back to the PAN prompt resets the whole form below it.
                        resetForm2();
                        hideAllCards();
                    }
                }
                break;

                case R.id.sip_scheme_sp: {
                    schemeCode2 = "";
                    transactionType = "";
                    dividendOption = "";
                    investmentOption = "";

                    if (position != 0) {

                        schemeCode2 = schemeCodeList.get(position).trim();

                        // The form can be restored from the holding at selectedIndex only while
                        // the chain schemeSavedFlag, fatcaDeclaredFlag, allowedDateFlag stays "Y".
                        // Choosing a different scheme than the saved one drops all three, so the
                        // later frequency and day spinners stop restoring saved values.
                        if (isSipOptionYes(schemeSavedFlag)) {
                            if (!TextUtils.equals(schemeCode2, holdings.get(selectedIndex).getSchemeCode())) {
                                schemeSavedFlag = "N";
                                fatcaDeclaredFlag = "N";
                                allowedDateFlag = "N";
                            }
                        }

                        // These lists run parallel to schemeCodeList, so one position reads every
                        // attribute of the chosen scheme.
                        String optionFlag = optionFlags.get(position).trim();
                        String navDate = navDates.get(position).trim();
                        String nav = navValues.get(position).trim();
                        String option = navOptionList.get(position).trim();

                        // The NAV change row is shown only when the scheme's option flag is "N".
                        if (TextUtils.equals(optionFlag, "N")) {
                            navChangeLayout.setVisibility(View.VISIBLE);
                            AppUtils.showNavChange(navTv, navChangeIcon, navDateTv, nav, navDate, option);
                        } else {
                            navChangeLayout.setVisibility(View.GONE);
                        }

                        AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), true, R.id.sip_scheme_floating_label_tv, false, R.id.sip_scheme_error_label_tv,
                                R.id.sip_scheme_view, "", R.color.spinner_base_color);

                        dividendSpinner.setClickable(true);
                        dividendSpinner.setEnabled(true);
                        dividendInfoView.setClickable(true);

                        // dividendOption comes from bankNameList and investmentOption from
                        // bankNames, both at the chosen scheme's position.
                        dividendOption = bankNameList.get(position).trim();
                        String dividendFlag = dividendFlagList.get(position).trim();
                        transactionType = transactionTypeList.get(position).trim();
                        investmentOption = bankNames.get(position).trim();

                        // The options are rebuilt from resources on every scheme choice because
                        // the "Z" branch below shrinks the list to one entry. Without the rebuild,
                        // a later scheme would still show only "NOT APPLICABLE". In the full list,
                        // position 1 is yes and position 2 is no.
                        dividendOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dividend_option_array)));
                        setSpinnerList(dividendSpinner, dividendOptions);

                        // "Z" fixes a single "NOT APPLICABLE" row, and "Y" and "N" force yes or no
                        // and lock the spinner. "X" leaves it open, with the default taken from
                        // dividendFlag. Any other code keeps whatever selection the spinner
                        // already had.
                        if (TextUtils.equals(dividendOption, "Z")) {
                            dividendOptions.clear();
                            dividendOptions.add("NOT APPLICABLE");
                            StringSpinnerAdapter spinnerAdapter = new StringSpinnerAdapter(getActivity(), dividendOptions, "transparent");
                            dividendSpinner.setAdapter(spinnerAdapter);
                            dividendSpinner.setClickable(false);
                            dividendSpinner.setSelection(0);

                            dividendOption = "Z";
                            AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv,
                                    R.id.sip_dividend_view, "", R.color.disabled_color);
                        } else if (TextUtils.equals(dividendOption, "Y")) {
                            dividendSpinner.setSelection(1);
                            dividendSpinner.setClickable(false);
                        } else if (TextUtils.equals(dividendOption, "N")) {
                            dividendSpinner.setSelection(2);
                            dividendSpinner.setClickable(false);
                        } else if (TextUtils.equals(dividendOption, "X")) {
                            dividendSpinner.setSelection(0);
                            dividendSpinner.setClickable(true);
                            if (TextUtils.equals(dividendFlag, "N")) {
                                dividendSpinner.setSelection(2);
                                dividendOption = "N";
                            } else if (TextUtils.equals(dividendFlag, "Y")) {
                                dividendSpinner.setSelection(1);
                                dividendOption = "Y";
                            } else {
                                dividendSpinner.setSelection(0);
                            }
                        }

                        transactionType = transactionTypeList.get(position).trim();

                        // The permission key and device uid read below come from the session, so
                        // it is loaded first.
                        if (!CamsApplication.isSessionLoaded())
                            CamsApplication.loadSession(getActivity());

                        String requestString = "";
                        // The button label decides the request prefix. The label for a new scheme
                        // sends AVL_ADD_PUR, and the label for an existing scheme sends
                        // AVL_NEW_PUR. Fields are joined with "#$#", and "%20" fills the two empty
                        // slots.
                        if (TextUtils.equals(buyNewSchemeButton.getText().toString(), getResources().getString(R.string.buy_new_scheme))) {
                            requestString = "AVL_ADD_PUR#$#P#$#"
                                    + CamsApplication.getPermissionKey() + "#$#"
                                    + CamsApplication.getDeviceUid() + "#$#"
                                    + amcCode2 + "#$#"
                                    + "%20" + "#$#"
                                    + "%20" + "#$#"
                                    + schemeCode2 + "#$#"
                                    + clientCode;

                        } else if (TextUtils.equals(buyNewSchemeButton.getText().toString(), getResources().getString(R.string.buy_existing_scheme))) {
                            requestString = "AVL_NEW_PUR#$#P#$#"
                                    + CamsApplication.getPermissionKey() + "#$#"
                                    + CamsApplication.getDeviceUid() + "#$#"
                                    + amcCode2 + "#$#"
                                    + "%20" + "#$#"
                                    + "%20" + "#$#"
                                    + schemeCode2 + "#$#"
                                    + clientCode;
                        }

                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_scheme_avl_details_result",
                                    CamsApplication.getSessionToken(getActivity()))
                                    .joinWithTilde(AppUtils.buildArgUrl("/GetAVLDetails", requestString));
                        } else {
                            AppUtils.showInfoDialog(getActivity(),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }

                        // Only transaction type "R" shows the broker fields. Entry 3 of
                        // avlDetailList prefills bankInput unless it contains "DIRECT", in which
                        // case the broker fields are cleared. Entry 6 of "Y" ticks the EUIN box
                        // and disables input, and any other non-empty value is put in the EUIN
                        // field. The list needs at least 7 entries.
                        if (TextUtils.equals(transactionType, "R")) {
                            brokerLayout.setVisibility(View.VISIBLE);
                            brokerLayout.setVisibility(View.VISIBLE);
                            setExtraFieldsVisible(false);

                            brokerSearchIcon.setClickable(true);
                            euinInput.setText("");
                            euinInput.setFocusableInTouchMode(true);
                            if (avlDetailList != null) {
                                if (!AppUtils.isEmpty(avlDetailList.get(3).trim())) {
                                    if (avlDetailList.get(3).trim().contains("DIRECT")) {
                                        bankInput.setText("");
                                        accountNumberInput.setText("");
                                        subBrokerCodeInput.setText("");
                                    } else {
                                        bankInput.requestFocus();
                                        EditTextHelper.setText(bankInput, avlDetailList.get(3).trim());
                                    }
                                }

                                if (!AppUtils.isEmpty(avlDetailList.get(6).trim())) {
                                    if (TextUtils.equals(avlDetailList.get(6).trim(), "Y")) {
                                        euinCheckBox.setChecked(true);
                                        euinInput.setText("");
                                        euinInput.setEnabled(false);
                                    } else {
                                        euinCheckBox.setChecked(false);
                                        euinInput.setEnabled(true);
                                        euinInput.setText(avlDetailList.get(6).trim());
                                    }
                                }
                            }
                        } else {
                            // Other transaction types hide the broker row and clear every broker
                            // and EUIN value, so none are carried over from an earlier "R" scheme.
                            brokerLayout.setVisibility(View.GONE);
                            bankInput.setText("");
                            accountNumberInput.setText("");
                            subBrokerCodeInput.setText("");
                            euinInput.setText("");

                            euinInput.setFocusableInTouchMode(true);
                            euinCheckBox.setChecked(false);

                            setExtraFieldsVisible(true);
                        }
                    } else {
                        // Once the form has been filled from a saved holding, clearing the scheme
                        // also ends the saved-scheme match.
                        if (TextUtils.equals(prefilledFlag, "Y"))
                            schemeSavedFlag = "N";

                        setupDividendOptions();
                        brokerLayout.setVisibility(View.GONE);
                        setExtraFieldsVisible(false);
                        resetDateFields();
                        dividendInfoView.setClickable(false);
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_scheme_floating_label_tv, false, R.id.sip_scheme_error_label_tv,
                                R.id.sip_scheme_view, "", R.color.spinner_base_color);

                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv,
                                R.id.sip_dividend_view, "", R.color.WhiteColor);
                    }
                }
                break;
                case R.id.sip_dividend_sp: {
                    dividendOption = "";

                    if (position != 0) {
                        if (position == 1) {     //YES
                            dividendOption = "Y";
                        } else if (position == 2) {      //NO
                            dividendOption = "N";
                        }
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv,
                                R.id.sip_dividend_view, "", R.color.spinner_underline_color);
                    } else {
                        // Position 0 holds either the prompt or, for a "Z" scheme, the only row
                        // "NOT APPLICABLE". The text tells the two apart.
                        String dividendSelected = dividendOptions.get(position).trim();
                        if (TextUtils.equals(dividendSelected, "NOT APPLICABLE")) {
                            dividendOption = "Z";
                            AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv,
                                    R.id.sip_dividend_view, "", R.color.spinner_underline_color);

                        } else {
                            // Outside renewal, going back to the prompt locks frequency and the
                            // date fields, so they cannot be filled before a dividend choice.
                            if (!TextUtils.equals(renewalFlag, "Y")) {
                                frequencySpinner2.setSelection(0);
                                frequencySpinner2.setClickable(false);

                                sipStartDateInput.setClickable(false);
                                dateField.setClickable(false);
                                AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false, R.id.sip_dividend_floating_label_tv,
                                        false, R.id.sip_dividend_error_label_tv, R.id.sip_dividend_view, "",
                                        R.color.spinner_underline_color);
                                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_frequency_floating_label_tv, false, R.id.sip_frequency_error_label_tv,
                                        R.id.sip_frequency_view, "", R.color.spinner_underline_color);
                            }
                        }
                    }
                }
                break;

                case R.id.sip_frequency_sp: {
                    // In this case schemeCode holds the folioList entry at the chosen position.
                    // Below it is compared with the saved holding's frequency and sent as the
                    // frequency slot of the allowed-date request.
                    schemeCode = "";

                    if (position != 0) {
                        if (!CamsApplication.isSessionLoaded())
                            CamsApplication.loadSession(getActivity());

                        // Outside renewal, a new frequency invalidates the chosen bank details.
                        if (!TextUtils.equals(renewalFlag, "Y")) {
                            resetBankFields();
                        } else {
                            schemeCode = folioList.get(position).trim();
                        }

                        schemeCode = folioList.get(position).trim();

                        // If the chosen frequency differs from the saved holding's, the day
                        // spinner must no longer restore saved dates. So fatcaDeclaredFlag and
                        // allowedDateFlag are dropped together.
                        if (isSipOptionYes(fatcaDeclaredFlag)) {
                            if (!TextUtils.equals(schemeCode, holdings.get(selectedIndex).getFrequency())) {
                                fatcaDeclaredFlag = "N";
                                allowedDateFlag = "N";
                            }
                        }

                        dateField.setClickable(true);
                        dateField.setFocusableInTouchMode(true);
                        dateField.setEnabled(true);

                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_frequency_floating_label_tv, false, R.id.sip_frequency_error_label_tv,
                                R.id.sip_frequency_view, "", R.color.spinner_underline_color);

                        /*Fetch Allowed SIP Dates (ALLOWED_DATE_CALL)*/
                        String requestString = CamsApplication.getPermissionKey() + "#$#"
                                + CamsApplication.getDeviceUid() + "#$#"
                                + amcCode2 + "#$#"
                                + "ALLOWED_DATE" + "#$#"
                                + schemeCode2 + "#$#"
                                + schemeCode + "#$#"
                                + "SIP" + "#$#"
                                + "P" + "#$#"
                                + "%20" + "#$#"
                                + "%20" + "#$#"
                                + "%20" + "#$#"
                                + "%20" + "#$#"
                                + clientCode;

                        // The request is 13 positional fields joined with "#$#": permission key,
                        // device uid, AMC code, "ALLOWED_DATE", scheme code, frequency, "SIP",
                        // "P", four "%20" slots and the client code. Servers read by position, so
                        // order matters.
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_allowed_date_result",
                                    CamsApplication.getSessionToken(getActivity()))
                                    .joinWithTilde(AppUtils.buildArgUrl("/GetDetails", requestString));
                        } else {
                            AppUtils.showInfoDialog(getActivity(),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    } else {
                        // In renewal mode, choosing the prompt changes nothing, so the renewal
                        // values stay in place.
                        if (!TextUtils.equals(renewalFlag, "Y")) {
                            if (TextUtils.equals(prefilledFlag, "Y")) {
                                fatcaDeclaredFlag = "N";
                                fatcaDeclaredFlag = "N";
                                allowedDateFlag = "N";
                            }

                            resetBankFields();

                            dateField.setFocusable(false);
                            dateField.setClickable(false);
                            daysHintView.setText("");
                            daysHintView.setVisibility(View.GONE);
                            frequencyInfoView.setText("");
                            frequencyInfoView.setVisibility(View.GONE);

                            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_days_floating_label_tv, false,
                                    R.id.sip_days_error_label_tv, R.id.sip_days_view, "", R.color.spinner_underline_color);
                            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_frequency_floating_label_tv, false,
                                    R.id.sip_frequency_error_label_tv, R.id.sip_frequency_view, "", R.color.spinner_underline_color);
                        }
                    }
                }
                break;
                case R.id.sip_days_sp: {
                    sipDate = "";
                    if (!TextUtils.equals(renewalFlag, "Y")) {
                        if (position != 0) {
                            sipDate = daysList.get(position);
                            // Saved start date, end date, perpetual flag and amount are restored
                            // only when the chosen day equals the holding's SIP day. Restoring
                            // sets prefilledFlag to "Y". The perpetual box is only ever checked
                            // here, never unchecked. Any other day drops allowedDateFlag, and
                            // instalments are validated instead.
                            if (isSipOptionYes(allowedDateFlag)) {
                                if (TextUtils.equals(holdings.get(selectedIndex).getSipDay(), sipDate)) {
                                    sipStartDateInput.setText(holdings.get(selectedIndex).getStartDate());
                                    sipEndDateInput.setText(holdings.get(selectedIndex).getEndDate());
                                    if (TextUtils.equals(holdings.get(selectedIndex).getPerpetualFlag(), "Y"))
                                        perpetualCheckBox.setChecked(true);

                                    perpetualCheckBox.setEnabled(true);
                                    perpetualCheckBox.setClickable(true);

                                    amountField.setText(holdings.get(selectedIndex).getAmount());

                                    amountField.setFocusableInTouchMode(true);
                                    amountField.setClickable(true);

                                    prefilledFlag = "Y";
                                } else {
                                    allowedDateFlag = "N";
                                    validateInstalments();
                                }
                            } else {
                                validateInstalments();
                            }
                        } else {
                            // Clearing the day on a prefilled form stops further restoring of
                            // saved dates.
                            if (TextUtils.equals(prefilledFlag, "Y"))
                                allowedDateFlag = "N";
                            resetBankFields();
                        }
                    } else {
                        if (position != 0) {
                            // In renewal the days list may not be loaded yet, so the day is read
                            // only when it has entries.
                            if (daysList.size() > 0)
                                sipDate = daysList.get(position);
                        } else {
                            // Clearing the day in renewal also clears dates and the perpetual box,
                            // and sets autoDebitFlag to "N".
                            sipStartDateInput.setClickable(false);
                            sipStartDateInput.setText("");
                            sipEndDateInput.setText("");
                            sipEndDateInput.setClickable(false);
                            perpetualCheckBox.setChecked(false);
                            perpetualCheckBox.setEnabled(false);
                            autoDebitFlag = "N";
                            amountRangeLabel.setVisibility(View.GONE);
                        }
                    }
                }
                break;
                case R.id.payment_type_value_sp: {
                    if (position != 0) {
                        // bankDetails has no placeholder entry, so spinner position 1 maps to
                        // bankDetails index 0. This differs from the parallel lists read elsewhere
                        // with the raw position.
                        selectedPaymentType = bankDetails.get(position - 1).getBankDetail().getValidFlag();
                        // An entry whose valid flag is not "Y" cannot be used. Its remarks are
                        // shown, bankNameSpinner goes back to its first row, and the session is
                        // refreshed.
                        if (!TextUtils.equals(selectedPaymentType, "Y")) {
                            String invalidRemarks = bankDetails.get(position - 1).getBankDetail().getInvalidRemarks();
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", invalidRemarks);
                            bankNameSpinner.setClickable(true);
                            bankNameSpinner.setSelection(0);
                            CamsApplication.refreshSession();
                        } else {
                            AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_payment_floating_label_tv, false, R.id.sip_payment_error_label_tv,
                                    R.id.sip_payment_view, "", R.color.disabled_color);

                            submitButton.setEnabled(true);

                            // This needs paymentModeIndex to be set already. With -1 the lookup
                            // throws after the submit button is enabled. The expiry date is shown
                            // only for payment mode "CM".
                            if (TextUtils.equals(paymentModes.get(paymentModeIndex).getPaymentModeCode(), "CM")) {
                                bankExpiryLabel.setVisibility(View.VISIBLE);
                                bankExpiryLabel.setText("Expiry Date: " +
                                        bankDetails.get(position - 1).getBankDetail().getExpiryDate());
                            }

                            // Mobile numbers are fetched only after a valid entry is chosen.
                            fetchMobileNumbers();
                        }
                    } else {
                        // Choosing the prompt hides everything after this step, including the
                        // submit button.
                        bankExpiryLabel.setVisibility(View.GONE);
                        frequencySpinner3.setSelection(0);
                        frequencySpinner3.setClickable(false);
                        bankHintText.setVisibility(View.GONE);

                        AppUtils.hideWithAnimation(mobileCard);
                        AppUtils.hideWithAnimation(actionLayout);
                        submitButton.setVisibility(View.GONE);
                    }
                }
                break;
                case R.id.mobile_no_spinner: {
                    if (position != 0) {
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.mobile_no_floating_label_tv, false, R.id.mobile_no_error_label_tv,
                                R.id.mobile_no_view, "", R.color.spinner_underline_color);


                        // mobileNoList keeps its placeholder at index 0, so it is read at the raw
                        // position.
                        cotmMessage = mobileNoList.get(position);
                        resetPayButton();
                    } else {
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, false, R.id.mobile_no_error_label_tv,
                                R.id.mobile_no_view, "", R.color.spinner_underline_color);

                        AppUtils.hideWithAnimation(actionLayout);
                        submitButton.setVisibility(View.GONE);
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
