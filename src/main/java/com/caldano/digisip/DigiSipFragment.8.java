package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SIPRenewalObjectResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.ServerRequests;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Collects DigiSIP inputs step by step. Each server call is tagged with CHANNEL and a result key
 * such as "digi_sip_scheme_result".
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener, DatePickerDialog.OnDateSetListener {

    // Every request in this fragment is sent on this action together with its own result key.
    private static final String CHANNEL = "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION";
    private static final String TRANSACTION_TYPE = "DIGI_AP";
    private static final String CATEGORY = "SIP_RENEWAL";

    private Context context;
    private ScrollView scrollView;
    private RelativeLayout headerContainer;
    private CheckBox riaDeclarationCheckBox;
    private CheckBox termsCheckBox;
    private CheckBox euinCheckBox;
    private TextView errorLabel;
    private Spinner amcSpinner, schemeSpinner, frequencySpinner, sipDateSpinner, dividendSpinner, bankNameSpinner, modeSpinner;
    private EditText sipStartDateInput, sipEndDateInput, accountNumberInput, riaCodeInput;
    private TextInputLayout riaCodeInputLayout;
    private TextView amcHintText, addToOrderButton, schemeHintText, bankDetailsHint, mobileHintText, paymentModeHintText;
    private Button submitButton;
    private RecyclerView nomineeRecycler;
    private ArrayList<CustomerDetails> holdings;
    private com.caldano.adapters.SchemeListAdapter2 schemeAdapter;
    private ArrayList<SIPRenewalObjectResult> renewalObjects;
    private com.caldano.adapters.DigiSipFolioAdapter nomineeAdapter;
    private com.caldano.adapters.DigiSipSchemeAdapter renewalAdapter;
    private ArrayList<NewFolioAmcResult> amcResults;
    private ArrayList<CheckFATCAStatusResult> fatcaResults;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private com.caldano.adapters.DigiSipPaymentModeAdapter paymentModeAdapter;
    private ArrayList<String> schemeCodeList;
    private ArrayList<String> dividendOptions;
    private ArrayList<String> sipDateList;
    private ArrayList<String> frequencyList;
    private ArrayList<String> folioList;
    private ArrayList<Integer> sipDateNumbers;
    private LinearLayout actionContainer, bankDetailsLayout, schemeDetailsLayout, renewalLayout;
    private CardView schemeCard, amcCard, dividendCard, paymentModeCard, folioCard, mobileNoCard;
    private TextView addAnotherSchemeButton;
    private String clientCode, clientCode2;
    private boolean loaded = false;
    private boolean allowFetchInstallments = true;
    private ArrayList<String> bankNameList;
    private String selectedPayMode = "";
    private String transactionType, declarationFlag;
    private ArrayList<DigiUploadTransactionResult> digiTransactions;
    private String encodedBlank,
            startInstallment, endInstallment, computedStartDate,
            brokerArn, amcCode2, folioNo, schemeCode, schemeCode2, dividendFlagCode,
            paymentModeCode, bankAccountNo, bankAccountType, bankCode2,
            bankCityCode, amcSchemeCode, selectedFolio,
            nbRefCode, lastPaymentModeCode, riaCode, accountTypeCode, bankNameValue2, bankNameCode, sipDate,
            payTypeFilter, activeDateField, resultMessage, updateModeFlag, updateRequired;

    // -1 means no payment mode has been selected yet.
    private int paymentModeIndex = -1;
    // "Y" switches to the renewal flow. It changes how the scheme is loaded, which request fields
    // are sent, and where dividendFlagCode comes from.
    private String renewalFlag = "N";

    // Index of the "IEN" payment mode, or 0 when only one mode is offered.
    private int getDefaultPaymentModeIndex() {
        int size = paymentModes.size();
        int index = 0;
        if (size > 1) {
            for (; index < paymentModes.size(); index++) {
                if (TextUtils.equals(paymentModes.get(index).getPayMode().trim(), "IEN")) {
                    return index;
                }
            }
        } else if (paymentModes.size() == 1) {
            return index;
        }
        // Returns -1 when the list is empty, or when several modes are offered and none is "IEN".
        return -1;
    }

    private void selectPaymentMode(int position) {
        try {
            if (paymentModeIndex != -1) {
                // paymentModeIndex must still be valid for the current list. Any exception, such
                // as an out-of-range index after the list is replaced, is only logged.
                DigiSIPPaymentModeApiParameter oldType = paymentModes.get(paymentModeIndex);
                oldType.setSelected("N");
                paymentModes.set(paymentModeIndex, oldType);

                DigiSIPPaymentModeApiParameter newType = paymentModes.get(position);
                newType.setSelected("Y");
                paymentModes.set(position, newType);
            } else {
                DigiSIPPaymentModeApiParameter newType = paymentModes.get(position);
                newType.setSelected("Y");
                paymentModes.set(position, newType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchFolioNominee(String folioNumber) {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            // Requests are positional "#$#"-separated fields, starting here with user id, session
            // id, folio, operation name and clientCode2. Unused slots are filled with "%20" so
            // later fields keep their positions.
            String folioNomVerRequest2 = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                    folioNumber + "#$#GET_FOLIO_NOMINEE_JH_DET#$#" + clientCode2;
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_folio_nominee_jh_det_result",
                    CamsApplication.getAuthToken(getActivity())
            )
                    .request(AppUtils.buildVersionUrl("/GetDigiSIP",
                            folioNomVerRequest2));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }

    private void proceedToSummary() {
        if (!TextUtils.equals(renewalFlag, "Y")) {
            // For a new SIP, schemeCodeList must line up index for index with the scheme spinner
            // items, hint row included.
            dividendFlagCode = schemeCodeList.get(schemeSpinner.getSelectedItemPosition());
        }

        declarationFlag = "";
        if (TextUtils.equals(transactionType, "R")) {
            // For "R" the declaration stays empty unless the EUIN box is ticked. For "D" the
            // broker ARN falls back to "DIRECT" when no RIA code is set.
            if (euinCheckBox.isChecked()) declarationFlag = "Y";
        } else if (TextUtils.equals(transactionType, "D")) {
            brokerArn = (!AppUtils.isEmpty(riaCode) ? riaCode : "DIRECT");
        }

        // folioList is indexed by the frequency spinner's position, so the two must hold the same
        // number of entries in the same order.
        selectedFolio = folioList.get(frequencySpinner.getSelectedItemPosition());

        requestDigiSipValidation(
                amcCode2,
                folioNo,
                schemeCode2,
                bankAccountNo,
                selectedFolio
        );
    }

    // Positions here index paymentModes directly, with no hint row. A negative position still
    // records -1 as the current index and shows the bank layout, but it sends no request.
    private void onPaymentModeSelected(int position) {
        if (position >= 0) {
            selectPaymentMode(position);
        }
        paymentModeAdapter.refresh();
        // This assignment comes after selectPaymentMode, so that call can still clear the "Y" flag
        // on the previously chosen mode before the index moves.
        paymentModeIndex = position;

        bankDetailsHint.setVisibility(View.GONE);

        bankDetailsLayout.setVisibility(View.VISIBLE);

        // The installment dates are read before branching, so renewal requests carry whatever the
        // start and end inputs show at the moment of selection.
        startInstallment = sipStartDateInput.getText().toString().trim();
        endInstallment = sipEndDateInput.getText().toString().trim();

        String param = "", action = "", url = "";
        if (position >= 0) {
            if (TextUtils.equals("CM", paymentModes.get(position).getPayMode())) {
                param = "CM_BANK_DET" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                        clientCode + "#$#" + AppUtils.orEncodedBlank(clientCode2);
                if (TextUtils.equals(renewalFlag, "Y")) {
                    param = param + "#$#" + AppUtils.buildPercentSeparators(5) + "#$#" + AppUtils.orEncodedBlank(encodedBlank) +
                            "#$#" + AppUtils.buildPercentSeparators(8) + "#$#" + startInstallment + "#$#" + endInstallment;
                }

                selectedPayMode = "CM";
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();
                // The AMC spinner keeps a hint row at position 0, so amcResults is offset by one.
                // This needs a real AMC selected; position 0 would read index -1 and throw.
                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                // CM and IEN both take the mandate bank code. NB takes the net banking code and AM
                // the AMC bank code.
                bankCode2 = folioResult.getFolioAmc().getMandateBankCode();

                action = "sip_common_mandate_bank_detail_result";
                url = "/AdminDetails";
            } else if (TextUtils.equals("IEN", paymentModes.get(position).getPayMode())) {

                bankDetailsLayout.setVisibility(View.INVISIBLE);
                bankNameList = new ArrayList<>();
                bankNameList.add("-- Select Bank Name --");
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();

                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                bankCode2 = folioResult.getFolioAmc().getMandateBankCode();

                setSpinnerListWithHint(bankNameSpinner, bankNameList, "", "", true);
                selectedPayMode = "IEN";

                Bundle args = new Bundle();
                args.putString("fragment_name", "register_mandate_details_fragment");
                args.putString("action_from", "DSIPF");
                args.putString("pan", clientCode2);
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtras(args);
                // This is started through the host activity rather than the fragment, so the
                // result for request code 802 is delivered to the activity's onActivityResult.
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, 802);
                getActivity().overridePendingTransition(com.FenroTro.R.anim.right_to_left_in,
                        com.FenroTro.R.anim.right_to_left_out);
                // IEN continues in the mandate screen and sends no bank-detail request from here.
                return;
            } else if (TextUtils.equals("NB", paymentModes.get(position).getPayMode())) {
                param = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode2 + "#$#" +
                        folioNo + "#$#NB#$#" + "%20" + "#$#" + "%20" + "#$#" + clientCode;

                selectedPayMode = "NB";
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();
                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                bankCode2 = folioResult.getFolioAmc().getNetBankingCode();

                action = "sip_bank_detail_result";
                url = "/BankDetails";
            } else if (TextUtils.equals("AM", paymentModes.get(position).getPayMode())) {
                String fifthToSeventhPara = "%20#$#%20#$#%20#$#";
                if (TextUtils.equals(renewalFlag, "Y")) {
                    fifthToSeventhPara = AppUtils.orEncodedBlank(startInstallment) + "#$#" +
                            AppUtils.orEncodedBlank(endInstallment) + "#$#" +
                            AppUtils.orEncodedBlank(encodedBlank) +
                            "#$#";
                }

                param = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode2 + "#$#" +
                        "AM_BANK_DET_OTM" + "#$#" + folioNo + "#$#" + "%20#$#" +
                        "%20#$#" + "%20#$#" + "%20#$#" + fifthToSeventhPara + clientCode;
                selectedPayMode = "AM";
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();
                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                bankCode2 = folioResult.getFolioAmc().getAmcBankCode();
                action = "sip_amc_bank_result";
                url = "/GetDetails";
            }

            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                new com.caldano.tasks.ServiceCallTask2(
                        getActivity(),
                        CHANNEL,
                        action,
                        CamsApplication.getAuthToken(getActivity())
                )
                        .request(AppUtils.buildArgUrl(url, param));
            } else {
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                        "Try again after a while or check mobile network settings.");
            }
        }
    }

    private void fetchInstallmentCount(String accountNumber) {
        String digiSipJhDetRequest2 = CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" + amcCode2 + "#$#GET_NO_OF_INSTALLMENTS" +
                "#$#" + schemeCode + "#$#" + accountNumber + "#$#" +
                "%20#$#" + this.accountNumberInput.getText().toString().trim() + "#$#" +
                AppUtils.buildPercentSeparators(11) + "#$#" +
                AppUtils.orEncodedBlank(schemeCode2) +
                "#$#" + TRANSACTION_TYPE;

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_start_end_installment_result",
                    CamsApplication.getAuthToken(getActivity())
            )
                    .request(AppUtils.buildVersionUrl("/GetDigiSIP", digiSipJhDetRequest2));
            // The flag is cleared only after the request is dispatched, so a call that finds no
            // network can be retried.
            allowFetchInstallments = false;
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }

    // Builds computedStartDate from the chosen SIP day and the reference date in amcSchemeCode,
    // then opens the date picker.
    private void validateSipDate() {
        try {
            // This is set before any check so the date callback knows which field the picker
            // fills.
            activeDateField = "sip_start_date";
            if (AppUtils.isEmpty(sipDate)) {
                AppUtils.showInfoDialog(getActivity(), "Enter SIP date.");
            } else {
                // Only one-digit dates are checked against sipDateNumbers. Two-digit dates go
                // straight to the start-date calculation.
                if (sipDate.length() == 1) {
                    int tempDate = Integer.parseInt(sipDate);

                    if (sipDateNumbers.size() == 0) {
                        AppUtils.showInfoDialog(getActivity(), "This SIP date is not allowed for this scheme.");
                        return;
                    } else if (!sipDateNumbers.contains(tempDate)) {
                        AppUtils.showInfoDialog(getActivity(), "This SIP date is not allowed for this scheme.");
                        return;
                    } else {
                        if (!AppUtils.isEmpty(amcSchemeCode)) {
                            int getDate;
                            String getMonth, newMonth;
                            int getYear, monthYear;
                            // amcSchemeCode is read as a fixed-position "dd-MMM-yyyy" text: day at
                            // 0-2, month name at 3-6, year at 7-11. A shorter or differently
                            // shaped value throws, and the catch below only logs it, so the date
                            // picker is not shown.
                            getDate = Integer.parseInt(amcSchemeCode.substring(0, 2));
                            getMonth = amcSchemeCode.substring(3, 6);
                            getYear = Integer.parseInt(amcSchemeCode.substring(7, 11));

                            if (!AppUtils.isEmpty(sipDate)) {
                                // A SIP date on or before the reference day rolls to the next
                                // month. For example, with day 15 and month "Mar", SIP date 10
                                // gives "10-Apr-<year>" and SIP date 20 gives "20-Mar-<year>".
                                // From "Dec", SIP date 10 becomes "10-Jan-<year+1>". A single
                                // digit is not zero-padded, so 5 gives "5-Apr-<year>".
                                if (Integer.parseInt(sipDate) <= getDate) {
                                    if (getMonth.equalsIgnoreCase("Dec")) {
                                        int addYearInt = getYear + 1;
                                        computedStartDate = sipDate + "-" + "Jan" + "-" + addYearInt;
                                    } else {
                                        monthYear = DateUtils.getMonthNumber(getMonth) + 1;
                                        newMonth = DateUtils.getMonthName(monthYear);
                                        computedStartDate = sipDate + "-" + newMonth + "-" + getYear;
                                    }
                                } else if (Integer.parseInt(sipDate) > getDate) {
                                    computedStartDate = sipDate + "-" + getMonth + "-" + getYear;
                                }
                            }
                        }
                    }
                } else {
                    if (!AppUtils.isEmpty(amcSchemeCode)) {
                        int getDate;
                        String getMonth, newMonth;
                        int getYear, monthYear;
                        getDate = Integer.parseInt(amcSchemeCode.substring(0, 2));
                        getMonth = amcSchemeCode.substring(3, 6);
                        getYear = Integer.parseInt(amcSchemeCode.substring(7, 11));

                        if (!AppUtils.isEmpty(sipDate)) {
                            if (Integer.parseInt(sipDate) <= getDate) {
                                if (TextUtils.equals(getMonth, "Dec")) {
                                    int addYearInt = getYear + 1;
                                    computedStartDate = sipDate + "-" + "Jan" + "-" + addYearInt;
                                } else {
                                    monthYear = DateUtils.getMonthNumber(getMonth) + 1;
                                    newMonth = DateUtils.getMonthName(monthYear);
                                    computedStartDate = sipDate + "-" + newMonth + "-" + getYear;
                                }
                            } else if (Integer.parseInt(sipDate) > getDate) {
                                computedStartDate = sipDate + "-" + getMonth + "-" + getYear;
                            }
                        }
                    }
                }
                // The picker opens even when amcSchemeCode is empty; in that case
                // computedStartDate keeps its earlier value.
                showDatePicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openOtpDialog(String enteredText) {
        Bundle args = new Bundle();
        args.putString("amc code", amcCode2);
        args.putString("folio_number", folioNo);
        args.putString("otp_type", "post_login_digi_sip_otp_validation");
        args.putString("mobile_number", enteredText);
        args.putString("transaction_type", TRANSACTION_TYPE);
        args.putString("otp_message", "");
        args.putBoolean("new_transaction", true);
        args.putString("otp_call_duration", "");
        // The OTP arguments are passed as strings, with "0" for the SMS duration and an empty call
        // duration.
        args.putString("otp_sms_duration", "0");
        Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
        intent.putExtras(args);
        // The OTP result comes back to this fragment with request code 7.
        startActivityForResult(intent, 7);
    }

    private void resetPayButton() {
        AppUtils.showWithAnimation(context, actionContainer);
        AppUtils.showWithAnimation(context, submitButton);
        // The pay controls are shown and the view scrolled to the submit button before it is
        // enabled again.
        AppUtils.scrollToView(scrollView, submitButton);
        submitButton.setEnabled(true);
    }

    private void navigateBack(String s) {
        try {
            // With no holdings, the adapter is not updated.
            if (holdings.size() > 0) {
                for (int i = 0; i < holdings.size(); i++) {
                    // This is a substring match. Any holding whose code appears anywhere in s is
                    // marked "Y", so a code contained in a longer one also matches.
                    if (s.contains(holdings.get(i).getCode())) {
                        holdings.get(i).setSelected("Y");
                    } else {
                        holdings.get(i).setSelected("N");
                    }
                }

                schemeAdapter.setSchemesAndHideFlag(holdings, renewalFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLinkIfAvailable() {
        // digiTransactions must have at least one entry. The redirect opens nbRefCode in whatever
        // app handles ACTION_VIEW for that URI.
        if (TextUtils.equals(digiTransactions.get(0).getRedirectFlag(), "Y")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(nbRefCode));
            startActivity(intent);
        }
    }

    private void fetchSipDataFolio() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String sipDataRequest2 = CamsApplication.getUserId() + "#$#" +
                    CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode2) + "#$#" +
                    "SIP_DATA_FOLIO" + "#$#" + AppUtils.orEncodedBlank(clientCode2) + "#$#" +
                    CATEGORY + "#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#" + AppUtils.orEncodedBlank(schemeCode2);
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_data_folio_result",
                    CamsApplication.getAuthToken(getActivity())
            )
                    .request(AppUtils.buildVersionUrl("/GetDigiSIP",
                            sipDataRequest2));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }

    private void launchUpdate() {
        if (TextUtils.equals(updateRequired, "Y")) {
            // The application is initialized before the auth token is read for either request.
            if (!CamsApplication.isInitialized()) {
                CamsApplication.initialize(getActivity());
            }
            // "Y" runs PAN validation; anything else runs the FATCA check with the unused
            // positional fields sent as "%20".
            if (TextUtils.equals(updateModeFlag, "Y")) {
                ServerRequests.requestPanValidation(getActivity(), CHANNEL, clientCode, amcCode2,
                        folioNo, CamsApplication.getAuthToken(getActivity()));
            } else {
                ServerRequests.requestFatcaCheck(getActivity(), CHANNEL, clientCode, amcCode2,
                        "%20", "%20", "%20", "%20", folioNo, "%20", CamsApplication.getAuthToken(getActivity()));
            }
        } else {
            // An update is started only when updateRequired is exactly "Y".
            AppUtils.showInfoDialog(getActivity(), "Update later.");
        }
    }

    private void fetchMobileNumbers() {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            String param201 = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                    amcCode2 + "#$#INV_MOB_LIST" + "#$#" + folioNo + "#$#" + "%20#$#" +
                    "%20#$#" + "%20#$#" + "%20#$#" + "%20#$#" + "%20#$#" +
                    "%20#$#" + clientCode + "#$#" + "N";
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_mobile_number_result",
                    CamsApplication.getAuthToken(getActivity())
            )
                    .request(AppUtils.buildArgUrl("/GetDetails", param201));
        } else {
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }

    private void fetchPayTypeModes() {
        String payTypeRequest = "PAY_TYPE" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                clientCode + "#$#" + amcCode2 + "#$#" + "%20#$#" + "%20#$#" + "%20#$#" +
                AppUtils.orEncodedBlank(folioNo) + "#$#" + AppUtils.orEncodedBlank(clientCode2) + "#$#" +
                AppUtils.orEncodedBlank(payTypeFilter);
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_pay_type_mode_result",
                    CamsApplication.getAuthToken(getActivity())
            )
                    .request(AppUtils.buildArgUrl("/AdminDetails", payTypeRequest));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }

    private void loadSchemeDetails() {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            // In the renewal flow, the folio's existing SIP data replaces the scheme list request.
            if (TextUtils.equals(renewalFlag, "Y")) {
                fetchSipDataFolio();
            } else {
                TransitionManager.beginDelayedTransition(headerContainer);
                String schemeCodePara2 = CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" + amcCode2 + "#$#" + folioNo + "#$#"
                        + "%20#$#" + "SIP" + "#$#" + TRANSACTION_TYPE;
                new com.caldano.tasks.ServiceCallTask2(
                        getActivity(),
                        CHANNEL,
                        "digi_sip_scheme_result",
                        CamsApplication.getAuthToken(getActivity())
                )
                        .request(AppUtils
                                .buildArgUrl("/GetSchemeCode", schemeCodePara2));
            }
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }

    private void initLists() {
        amcResults = new ArrayList<>();
        holdings = new ArrayList<>();
        fatcaResults = new ArrayList<>();
    }

    private boolean isDataAvailable() {
        // Checks apply only to "D" with text in the RIA field. An empty field, or any other
        // transaction type, passes.
        if (TextUtils.equals(transactionType, "D")) {
            if (!AppUtils.isEmpty(riaCodeInput.getText().toString())) {
                // The parsed riaCode is checked, not the raw input, and it must be exactly 12
                // characters.
                if (AppUtils.isEmpty(riaCode)) {
                    riaCodeInputLayout.setError("Invalid RIA Code.");
                    return false;
                } else if (riaCode.length() != 12) {
                    riaCodeInputLayout.setError("Invalid RIA Code.");
                    return false;
                } else if (!riaDeclarationCheckBox.isChecked()) {
                    AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration");
                    return false;
                }
            }
        }
        return true;
    }

    private void resetForm2() {
        addAnotherSchemeButton.setClickable(false);
        addAnotherSchemeButton.setAlpha(0.2f);
        amcSpinner.setSelection(0);
        amcSpinner.setClickable(false);
        amcHintText.setVisibility(View.GONE);

        nomineeAdapter.clear();

        // Initiating is disabled until a new selection is made.
        addToOrderButton.setEnabled(false);
        addToOrderButton.setText(getString(com.FenroTro.R.string.digi_sip_initiate_sip));
        addToOrderButton.setVisibility(View.VISIBLE);

        clearSelection();
        resetFields();

        // Clearing the pay mode means later requests do not reuse the previous choice.
        selectedPayMode = "";
        // The bank list is reduced to its hint row and locked until a payment mode loads banks
        // again.
        bankNameList = new ArrayList<>();
        bankNameList.add("-- Select Bank Name --");
        setSpinnerListWithHint(bankNameSpinner, bankNameList, "", "", true);
        bankNameSpinner.setClickable(false);

        AppUtils.setRowStatusWithIcon(getActivity(),
                false, com.FenroTro.R.id.sip_payment_floating_label_tv,
                false, com.FenroTro.R.id.sip_payment_error_label_tv, com.FenroTro.R.id.sip_payment_view, "",
                com.FenroTro.R.color.spinner_underline_color);

        mobileHintText.setVisibility(View.GONE);
        mobileNoCard.setVisibility(View.GONE);
        // Terms are unticked, so they must be accepted again for the new entry.
        termsCheckBox.setChecked(false);
        actionContainer.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    private void hideAllCards() {
        folioCard.setVisibility(View.GONE);
        errorLabel.setVisibility(View.GONE);
        schemeCard.setVisibility(View.GONE);
        folioCard.setVisibility(View.GONE);
        schemeDetailsLayout.setVisibility(View.GONE);
        schemeHintText.setVisibility(View.GONE);
        paymentModeHintText.setVisibility(View.GONE);
        paymentModeCard.setVisibility(View.GONE);
        mobileHintText.setVisibility(View.GONE);
        mobileNoCard.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    // Falls back to the blank placeholder only when every tracked value differs from its counterpart.
    private String resolveBlankPlaceholder() {
        if (!TextUtils.equals(bankAccountType, bankCityCode) &&
                !TextUtils.equals(accountTypeCode, selectedPayMode) &&
                !TextUtils.equals(lastPaymentModeCode, paymentModeCode) &&
                !TextUtils.equals(bankNameValue2, bankNameCode)) {
            // Otherwise encodedBlank is returned unchanged, whatever value it currently holds.
            encodedBlank = "%20";
        }
        return encodedBlank;
    }

    private void initSpinners() {
        try {
            ArrayList<String> schemeList = new ArrayList<>();
            // Every spinner starts with just a hint row at position 0, so real items begin at
            // index 1.
            schemeList.add("-- Select Scheme --");
            setSpinnerList(schemeSpinner, schemeList);

            // A new list is created here. Anything still holding the earlier renewalObjects
            // reference keeps the old list.
            renewalObjects = new ArrayList<>();
            dividendOptions = new ArrayList<>();
            dividendOptions.add("-- Select IDCW Option --");
            setSpinnerList(dividendSpinner, dividendOptions);

            frequencyList = new ArrayList<>();
            frequencyList.add("-- Select Investment Frequency --");
            setSpinnerList(frequencySpinner, frequencyList);

            sipDateList = new ArrayList<>();
            sipDateList.add("-- Select SIP Date --");
            setSpinnerList(sipDateSpinner, sipDateList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupNomineeList2() {
        renewalAdapter = new com.caldano.adapters.DigiSipSchemeAdapter(
                context,
                renewalObjects,
                (codes, pos) -> {
                    // The selection is updated and the adapter refreshed before the details are
                    // filled from the tapped entry.
                    selectRenewal(pos);
                    renewalAdapter.refresh();
                    // The field is read when the callback fires, so it uses the list
                    // renewalObjects points to at that time.
                    fillRenewalDetails(renewalObjects, pos);
                }
        );
        // Renewal entries scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        nomineeRecycler.setLayoutManager(layoutManager);
        nomineeRecycler.setAdapter(renewalAdapter);
    }
}
