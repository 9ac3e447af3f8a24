package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.FATCACheckActivity;
import com.caldano.adapters.DigiSipFolioAdapter;
import com.caldano.adapters.DigiSipPaymentModeAdapter;
import com.caldano.adapters.DigiSipRenewalAdapter;
import com.caldano.adapters.DigiSipSchemeAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SIPRenewalObjectResult;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TransactionConstants;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Drives the DigiSIP form step by step: PAN, AMC, folio and nominee, scheme, frequency, SIP date,
 * instalments and amount, then payment mode, bank and mobile number. Each server result arrives
 * through resultReceiver and unlocks the next step.
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener, DatePickerDialog.OnDateSetListener {
    private LinearLayout mainLayout;
    private ArrayList<String> amcCodeList;
    private String schemeName;
    private int minInstalments;
    private Spinner investorPanSpinner;
    private ArrayList<String> amcLabels;
    private Spinner frequencySpinner;
    private ArrayList<String> amcTypeList;
    private String sipDate;
    private Spinner schemeSpinner;
    private ArrayList<String> amcSchemeCodes;
    private String amcSchemeCode;
    private Spinner frequencySpinner2;
    private ArrayList<String> amcRtaList;
    private String amcRta;
    private Spinner sipDateSpinner;
    private ArrayList<String> amcCodeList2;
    private String minAmount;
    private ArrayList<String> schemeCodeList;
    private String maxAmount;
    private Spinner bankNameSpinner;
    private ArrayList<String> bankNameList;
    private Spinner mobileNumberSpinner;
    private ArrayList<String> planTypeList;
    private String investmentOption;
    private RecyclerView folioRecyclerView;
    private ArrayList<String> dividendFlagList;
    private String schemeCode2;
    private RecyclerView bankList;
    private ArrayList<String> bankNames;
    private String transactionType;
    private RecyclerView paymentModeRecyclerView;
    private ArrayList<String> avlDetails;
    private String dividendOption;
    private ArrayList<String> folioList;
    private String instalmentCount;
    private DigiSipPaymentModeAdapter paymentModeAdapter;
    private ArrayList<String> daysList;
    private String brokerArn;
    private DigiSipFolioAdapter nomineeAdapter;
    private ArrayList<String> frequencyLabels;
    private String schemeOption;
    private DigiSipRenewalAdapter renewalAdapter;
    private String subBrokerArn;
    private ArrayList<String> avlDetailList;
    private String euinCode;
    private TextInputLayout textInputLayout;
    private ArrayList<String> allowedDateOptions;
    private String declarationFlag;
    private ArrayList<String> amcResultsList2;
    private String fieldOneText;
    private ArrayList<String> bankDisplayList;
    private String endInstallment;
    private ArrayList<String> bankCodes;
    private String sipAmount;
    private EditText sipStartDateInput;
    private ArrayList<String> mobileNoList;
    private String schemeLabel;
    private EditText sipEndDateInput;
    private ArrayList<String> mobileLabels;
    private String bankCode;
    private EditText brokerArnInput;
    private ArrayList<String> uploadResultList;
    private String accountTypeCode;
    private EditText accountNumberInput;
    private ArrayList<String> navValueList;
    private String investorPan;
    private ArrayList<String> navDateList;
    private String bankNameValue;
    private EditText euinInput;
    private ArrayList<String> optionFlags;
    private String bankIfsc;
    private EditText dateField;
    private ArrayList<String> navChangeList;
    private String bankAccountType;
    private EditText amountField;
    // SIP entries added on this screen; selectedIndex points into this list when an entry is
    // edited or restored.
    private ArrayList<CustomerDetails> holdings;
    private String nomineeFlag;
    private Context context;
    private CheckBox perpetualCheckBox;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private String selectedMobileNumber;
    private ScrollView scrollView;
    private CheckBox euinCheckBox;
    private ArrayList<BankDetailResult> bankDetails;
    private ScrollView secondScrollView;
    private CheckBox confirmCheckBox;
    private ArrayList<DigiUploadTransactionResult> uploadResults;
    private TextView amcHintView;
    private Button buyNewSchemeButton;
    private ArrayList<NewFolioAmcResult> amcResults;
    private TextView errorLabel;
    private Button submitButton;
    private ArrayList<CheckFATCAStatusResult> fatcaStatuses;
    private String transactionMessage;
    private TextView summaryText;
    private ArrayList<SIPRenewalObjectResult> renewalObjects;
    private TextView addMutualFundButton;
    private ArrayList<Integer> allowedSipDates;
    private CardView cardOne;
    private DigiSipSchemeAdapter installmentAdapter;
    private CardView schemeCard;
    private CardView folioCard;
    private TextView daysHintView;
    private String schemeType;
    private CardView bankCard;
    private CardView bankCard2;
    private TextView amountRangeLabel;
    private String clientCode;
    private CardView mobileCard;
    private TextView frequencyInfoView;
    private String clientCode2;
    private CardView renewalCard;
    private TextView infoTextView;
    private String autoDebitFlag;
    private RelativeLayout headerLayout;
    private String transactionReference;
    private String uploadResultCode;
    private String transactionId;
    private String uploadResultMessage;
    private LinearLayout actionLayout;
    private TextView addAnotherSipLabel;
    private String amcName;
    private String cotmFlag;
    private LinearLayout bankNameLayout;
    private String amcCode2;
    private String folioNumber;
    private LinearLayout firstScreenLayout;
    private String folioNo;
    private LinearLayout detailLayout;
    private TextView bankHintText;
    private String folioStatus;
    private ArrayList<String> panNameList;
    private LinearLayout uploadLayout;
    private ArrayList<String> panCodeList;
    private String panName;
    // Flags below hold "Y" or "N" and are compared with TextUtils.equals, so any value other than
    // "Y" counts as off.
    private ArrayList<DigiSIPNomineeDetailsApiParameter> nomineeList = new ArrayList<>();
    private boolean newSchemeSelected = false;
    private String paymentModeCode = "";
    private int selectedIndex = 0;
    // -1 means no nominee or payment mode has been chosen yet.
    private int selectedNomineeIndex = -1;
    private int paymentModeIndex = -1;
    private String editFlag = "N";
    private String schemeSavedFlag = "N";
    private String fatcaDeclaredFlag = "N";
    private String renewalFlag = "N";
    private String bankPrefilledFlag = "N";
    private String paymentModeResetFlag = "N";
    // Handles the results broadcast by the DigiSIP service calls
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents with any other action are ignored.
                if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION")) {
                    String keyResultDigiSip = intent.getStringExtra("service_status_code");
                    if (TextUtils.equals(keyResultDigiSip, "service_positive_result")) {
                        String serviceStatus = intent.getStringExtra("service_result");
                        if (TextUtils.equals(serviceStatus, "digi_sip_pan_result")) {
                            panNameList = new ArrayList<>();
                            panCodeList = new ArrayList<>();
                            ArrayList<String> panValues = intent.getStringArrayListExtra("resultant_list");
                            // getStringArrayListExtra returns null when the extra is absent. The
                            // resulting exception is handled by the outer catch, which also
                            // dismisses the progress dialog.
                            if (panValues.size() > 0) {
                                for (int i = 0; i < panValues.size(); i++) {
                                    // Each entry is "name~code". Names equal to "ALL", in any
                                    // case, are skipped. An entry without "~" makes index 1 throw,
                                    // and the outer catch handles it.
                                    String result = panValues.get(i).split("~")[0].trim();
                                    if (!TextUtils.equals(result.toUpperCase(), "ALL")) {
                                        panNameList.add(result);
                                        panCodeList.add(panValues.get(i).split("~")[1].trim());
                                    }
                                }
                                // The placeholder keeps the name and code lists index-aligned with
                                // the spinner, so the codes for real PANs start at index 1.
                                panNameList.add(0, "-- Select PAN --");
                                panCodeList.add(0, "-- Select PAN --");
                                setSpinnerList(investorPanSpinner, panNameList);
                                // A size of 2 means exactly one real PAN. It is selected and the
                                // spinner locked. Otherwise the user must choose, and the later
                                // steps are reset.
                                if (panNameList.size() == 2) {
                                    investorPanSpinner.setSelection(1);
                                    investorPanSpinner.setEnabled(false);
                                    addAnotherSipLabel.setEnabled(true);
                                } else {
                                    investorPanSpinner.setSelection(0);
                                    investorPanSpinner.setEnabled(true);
                                    frequencySpinner.setEnabled(false);
                                    resetForm2();
                                }
                            }
                            // This runs even when the list is empty. The return also skips the
                            // shared progress dismiss below.
                            clearSelections();
                            return;
                        }
                        if (TextUtils.equals(serviceStatus, "digi_sip_amc_result")) {
                            amcResults = new ArrayList<>();
                            amcResults = intent.getParcelableArrayListExtra("resultant_list");
                            String statusValue = intent.getStringExtra("status");
                            amcCodeList = new ArrayList<>();
                            amcLabels = new ArrayList<>();
                            amcSchemeCodes = new ArrayList<>();
                            amcRtaList = new ArrayList<>();
                            allowedDateOptions = new ArrayList<>();
                            amcTypeList = new ArrayList<>();
                            amcResultsList2 = new ArrayList<>();
                            // All seven AMC lists are filled in step and each gets the same
                            // placeholder, so every list is indexed by the frequencySpinner
                            // position. An empty result leaves them holding nothing.
                            if (amcResults.size() > 0) {
                                for (int i2 = 0; i2 < amcResults.size(); i2++) {
                                    amcTypeList.add(amcResults.get(i2).getFolioAmc().getExistingSipFlag());
                                    amcCodeList.add(amcResults.get(i2).getFolioAmc().getAmcCode());
                                    amcLabels.add(amcResults.get(i2).getFolioAmc().getAmcName());
                                    // The minimum purchase date goes into amcSchemeCodes and the
                                    // maximum into amcRtaList. Both are shown in the date hint
                                    // once dates are loaded.
                                    amcSchemeCodes.add(amcResults.get(i2).getFolioAmc().getMinPurchaseDate());
                                    amcRtaList.add(amcResults.get(i2).getFolioAmc().getMaxPurchaseDate());
                                    allowedDateOptions.add(amcResults.get(i2).getFolioAmc().getSipDateOption());
                                    amcResultsList2.add(amcResults.get(i2).getFolioAmc().getSipDateOption());
                                }
                                amcCodeList.add(0, "-- Existing Mutual Fund --");
                                amcLabels.add(0, "-- Existing Mutual Fund --");
                                amcSchemeCodes.add(0, "-- Existing Mutual Fund --");
                                amcRtaList.add(0, "-- Existing Mutual Fund --");
                                allowedDateOptions.add(0, "-- Existing Mutual Fund --");
                                amcTypeList.add(0, "-- Existing Mutual Fund --");
                                amcResultsList2.add(0, "-- Existing Mutual Fund --");
                                setSpinnerList(frequencySpinner, amcLabels);
                                // With a single AMC, its name, purchase-date bounds and
                                // existing-SIP flag are cached straight away, because no selection
                                // event from the user will supply them.
                                if (amcLabels.size() == 2) {
                                    frequencySpinner.setSelection(1);
                                    frequencySpinner.setEnabled(false);
                                    amcName = amcLabels.get(1).trim();
                                    amcSchemeCode = amcSchemeCodes.get(1).trim();
                                    amcRta = amcRtaList.get(1).trim();
                                    folioStatus = amcTypeList.get(1).trim();
                                } else {
                                    frequencySpinner.setSelection(0);
                                    frequencySpinner.setEnabled(true);
                                }
                                // Only "N" hides the add-fund button. Any other status, including
                                // a missing one, shows it.
                                if (TextUtils.equals(statusValue, "N")) {
                                    addMutualFundButton.setVisibility(View.GONE);
                                } else {
                                    addMutualFundButton.setVisibility(View.VISIBLE);
                                }
                            }
                            // The progress dialog stays open while CamsApplication.isAutoSelecting
                            // reports an auto-selection on this spinner.
                            if (!CamsApplication.isAutoSelecting(amcLabels, frequencySpinner)) {
                                CamsApplication.dismissProgressDialog();
                            }
                        } else if (!TextUtils.equals(serviceStatus, "digi_sip_folio_nominee_jh_det_result")) {
                            if (TextUtils.equals(serviceStatus, "validate_pan_result")) {
                                String failureMessage = intent.getStringExtra("message");
                                if (TextUtils.equals(intent.getStringExtra("pan_status"), "Y")) {
                                    // On a positive PAN check the folio details are requested. The
                                    // dialog is left open for that response.
                                    ServerRequests.requestFolioDetails(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "SIP", amcCode2, "%20", "%20", "%20", "%20", folioNo, "%20", CamsApplication.isEncryptionEnabled(getActivity()));
                                    return;
                                }
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getAppTitle(), failureMessage);
                                if (CamsApplication.isProgressDialogShowing()) {
                                    CamsApplication.dismissProgressDialog();
                                }
                                errorLabel.setVisibility(View.GONE);
                                folioCard.setVisibility(View.GONE);
                                schemeCard.setVisibility(View.GONE);
                                return;
                            }
                            if (TextUtils.equals(serviceStatus, "fatca_chk_result")) {
                                fatcaStatuses = intent.getParcelableArrayListExtra("resultant_list");
                                String messageValue = intent.getStringExtra("message");
                                // A non-empty FATCA list opens the FATCA activity for a result. An
                                // empty list continues straight to the folio profile lookup.
                                if (fatcaStatuses.size() > 0) {
                                    CamsApplication.dismissProgressDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("fatca_resultant_list", fatcaStatuses);
                                    bundle.putString("message", messageValue);
                                    bundle.putString("transaction_type", "DIGI_AP");
                                    bundle.putString("amc code", amcCode2);
                                    bundle.putString("FOLIO NO", folioNo);
                                    Intent fatcaIntent = new Intent(getActivity(), FATCACheckActivity.class);
                                    fatcaIntent.putExtras(bundle);
                                    startActivityForResult(fatcaIntent, 24);
                                    return;
                                }
                                // Fields are joined with "#$#", and "%20" fills the unused
                                // positions: action, mode "P", user id, session id, AMC code,
                                // "%20", folio, "%20", client code.
                                String panDetailParams = "FOLIO_PROFILE#$#P#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode2 + "#$#%20#$#" + folioNo + "#$#%20#$#" + clientCode;
                                // The response comes back on this same action with the folio
                                // profile status handled just below.
                                new SchemeAvlDetailsTask(context, "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "sip_folio_profile_avl_details_result", CamsApplication.isEncryptionEnabled(getActivity()).booleanValue())
                                        .parseResponse(AppUtils.buildVersionUrl("/GetAVLDetails", panDetailParams));
                                return;
                            }
                            if (TextUtils.equals(serviceStatus, "sip_folio_profile_avl_details_result")) {
                                avlDetailList = new ArrayList<>();
                                avlDetailList = intent.getStringArrayListExtra("resultant_list");
                                // The status flag is the fourth received field. The flow continues
                                // only for "Y" or any flag containing "P". "N" and every other
                                // value show the message in the fifth field and stop here.
                                String statusFlag = avlDetailList.get(3).trim();
                                if (!TextUtils.equals(statusFlag, "N") && (TextUtils.equals(statusFlag, "Y") || statusFlag.contains("P"))) {
                                    // Inserting the folio number at index 0 shifts every received
                                    // field up by one, so the value read at index 7 below is the
                                    // one the service sent at index 6. The status flag just
                                    // checked at index 3 and the message at index 4 are read
                                    // before this shift.
                                    avlDetailList.add(0, folioNo);
                                    if (CamsApplication.isProgressDialogShowing()) {
                                        CamsApplication.dismissProgressDialog();
                                    }
                                    clientCode2 = avlDetailList.get(7).trim();
                                    return;
                                }
                                AppUtils.showInfoDialog(getActivity(), avlDetailList.get(4).trim());
                                if (CamsApplication.isProgressDialogShowing()) {
                                    CamsApplication.dismissProgressDialog();
                                }
                                return;
                            }
                            if (!TextUtils.equals(serviceStatus, "validate_pan_result")) {
                                if (TextUtils.equals(serviceStatus, "digi_sip_scheme_result")) {
                                    amcCodeList2 = new ArrayList<>();
                                    schemeCodeList = new ArrayList<>();
                                    bankNameList = new ArrayList<>();
                                    dividendFlagList = new ArrayList<>();
                                    planTypeList = new ArrayList<>();
                                    bankNames = new ArrayList<>();
                                    navValueList = new ArrayList<>();
                                    navDateList = new ArrayList<>();
                                    optionFlags = new ArrayList<>();
                                    navChangeList = new ArrayList<>();
                                    // In edit mode the scheme list holds only the entry being
                                    // edited. With the placeholder added that makes two items, so
                                    // the single-scheme auto-select below picks it.
                                    if (TextUtils.equals(editFlag, "Y")) {
                                        amcCodeList2.add(holdings.get(selectedIndex).getSchemeLabel());
                                        schemeCodeList.add(holdings.get(selectedIndex).getSchemeCode());
                                        bankNameList.add(holdings.get(selectedIndex).getDividendOption());
                                        dividendFlagList.add(holdings.get(selectedIndex).getDividendOption());
                                        planTypeList.add(holdings.get(selectedIndex).getTransactionType());
                                        bankNames.add(holdings.get(selectedIndex).getInvestmentOption());
                                    } else {
                                        ArrayList<String> extras3 = intent.getStringArrayListExtra("resultant_list");
                                        if (extras3.size() > 0) {
                                            for (int i4 = 0; i4 < extras3.size(); i4++) {
                                                // Each scheme entry has at least ten "~" fields; a
                                                // shorter entry makes the split indexing throw, and
                                                // the outer catch handles it. Field [0] is the
                                                // scheme name and [1] the code. The label shown is
                                                // "code/name", so "Growth~G01~..." appears as
                                                // "G01/Growth".
                                                String[] options = extras3.get(i4).split("~");
                                                amcCodeList2.add(options[1] + "/" + options[0]);
                                                schemeCodeList.add(options[1]);
                                                bankNameList.add(options[2]);
                                                dividendFlagList.add(options[3]);
                                                planTypeList.add(options[4]);
                                                bankNames.add(options[5]);
                                                navValueList.add(options[6]);
                                                navDateList.add(options[7]);
                                                optionFlags.add(options[8]);
                                                navChangeList.add(options[9]);
                                            }
                                        }
                                        // The buy-new-scheme state is cleared only when a fresh
                                        // scheme list is loaded, not in edit mode.
                                        newSchemeSelected = false;
                                    }
                                    // The placeholder at index 0 of every parallel list keeps them
                                    // aligned with schemeSpinner positions, so real schemes start
                                    // at position 1.
                                    amcCodeList2.add(0, "-- Select Scheme --");
                                    schemeCodeList.add(0, "-- Select Scheme --");
                                    bankNameList.add(0, "-- Select Scheme --");
                                    dividendFlagList.add(0, "-- Select Scheme --");
                                    planTypeList.add(0, "-- Select Scheme --");
                                    bankNames.add(0, "-- Select Scheme --");
                                    navValueList.add(0, "-- Select Scheme --");
                                    navDateList.add(0, "-- Select Scheme --");
                                    optionFlags.add(0, "-- Select Scheme --");
                                    navChangeList.add(0, "-- Select Scheme --");
                                    headerLayout.setVisibility(View.VISIBLE);
                                    renewalCard.setVisibility(View.GONE);
                                    setSpinnerList(schemeSpinner, amcCodeList2);
                                    if (amcCodeList2.size() == 2) {
                                        schemeSpinner.setSelection(1);
                                    }
                                    // For a saved entry, the scheme is reselected by matching its
                                    // code in schemeCodeList. An empty saved code leaves the
                                    // current selection unchanged.
                                    if (isSipOptionYes(schemeSavedFlag)) {
                                        String savedSchemeCode = holdings.get(selectedIndex).getSchemeCode();
                                        if (!AppUtils.isEmpty(savedSchemeCode)) {
                                            AppUtils.selectSpinnerItem(schemeSpinner, savedSchemeCode, schemeCodeList);
                                        }
                                    }
                                    schemeSpinner.setClickable(true);
                                } else {
                                    if (TextUtils.equals(serviceStatus, "buy_new_scheme_result")) {
                                        Bundle buyNewSchemeBundle = intent.getExtras();
                                        if (buyNewSchemeBundle != null) {
                                            schemeType = buyNewSchemeBundle.getString("scheme_type");
                                            // Objects.requireNonNull throws if any of these extras
                                            // is missing, and the outer catch handles it. Each
                                            // field is overwritten only when the extra is
                                            // non-empty, so an empty extra keeps the previous
                                            // value. The scheme code is replaced only when both
                                            // the type and the code are non-empty.
                                            if (Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_type")).length() > 0 && Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_code")).length() > 0) {
                                                schemeCode2 = buyNewSchemeBundle.getString("scheme_code");
                                            }
                                            if (Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_name")).length() > 0) {
                                                schemeName = buyNewSchemeBundle.getString("scheme_name");
                                            }
                                            if (Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_reinvest")).length() > 0) {
                                                dividendOption = buyNewSchemeBundle.getString("scheme_reinvest");
                                            }
                                            if (Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_invest")).length() > 0) {
                                                panName = buyNewSchemeBundle.getString("scheme_invest");
                                            }
                                            if (Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_plan_type")).length() > 0) {
                                                transactionType = buyNewSchemeBundle.getString("scheme_plan_type");
                                            }
                                            if (!newSchemeSelected) {
                                                buyNewSchemeButton.setText(getActivity().getResources().getString(R.string.buy_existing_scheme));
                                            }
                                            // The new-scheme spinner holds the placeholder plus
                                            // the one scheme from the extras. bankNameList takes
                                            // the reinvest option, dividendFlagList the invest
                                            // option, planTypeList the plan type and bankNames the
                                            // scheme type, all at index 1. The selection below
                                            // picks that index.
                                            bankNameList = new ArrayList<>();
                                            dividendFlagList = new ArrayList<>();
                                            amcCodeList2 = new ArrayList<>();
                                            planTypeList = new ArrayList<>();
                                            schemeCodeList = new ArrayList<>();
                                            bankNames = new ArrayList<>();
                                            navValueList = new ArrayList<>();
                                            navDateList = new ArrayList<>();
                                            optionFlags = new ArrayList<>();
                                            navChangeList = new ArrayList<>();
                                            bankNameList.add("-- Select Scheme --");
                                            bankNameList.add(dividendOption);
                                            dividendFlagList.add("-- Select Scheme --");
                                            dividendFlagList.add(panName);
                                            planTypeList.add("-- Select Scheme --");
                                            planTypeList.add(transactionType);
                                            schemeCodeList.add("-- Select Scheme --");
                                            schemeCodeList.add(schemeCode2);
                                            amcCodeList2.add(0, "-- Select Scheme --");
                                            amcCodeList2.add(schemeName);
                                            bankNames.add(0, "-- Select Scheme --");
                                            bankNames.add(schemeType);
                                            navDateList.add(0, "-- Select Scheme --");
                                            navValueList.add(0, "-- Select Scheme --");
                                            optionFlags.add(0, "-- Select Scheme --");
                                            navChangeList.add(0, "-- Select Scheme --");
                                            String stringExtra = buyNewSchemeBundle.getString("nav_date");
                                            String stringExtra2 = buyNewSchemeBundle.getString("nav_value");
                                            String stringExtra3 = buyNewSchemeBundle.getString("scheme_option");
                                            String stringExtra4 = buyNewSchemeBundle.getString("nav_change");
                                            navDateList.add(stringExtra);
                                            navValueList.add(stringExtra2);
                                            optionFlags.add(stringExtra3);
                                            navChangeList.add(stringExtra4);
                                            setSpinnerList(schemeSpinner, amcCodeList2);
                                            schemeSpinner.setClickable(true);
                                            schemeSpinner.setSelection(1);
                                        }
                                        return;
                                    }
                                    if (TextUtils.equals(serviceStatus, "digi_sip_scheme_avl_details_result")) {
                                        avlDetails = intent.getStringArrayListExtra("resultant_list");
                                        // In renewal mode the detail list is only stored; neither
                                        // the prefill nor the frequency request runs.
                                        if (!TextUtils.equals(renewalFlag, "Y")) {
                                            // Saved broker, sub-broker and EUIN values are
                                            // restored only for a saved entry whose transaction
                                            // type is "R".
                                            if (isSipOptionYes(schemeSavedFlag) && TextUtils.equals(holdings.get(selectedIndex).getTransactionType(), "R")) {
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getBrokerArn())) {
                                                    brokerArnInput.setText(holdings.get(selectedIndex).getBrokerArn());
                                                }
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getSchemeOption())) {
                                                    accountNumberInput.setText(holdings.get(selectedIndex).getSchemeOption());
                                                }
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getSubBrokerArn())) {
                                                    accountNumberInput.setText(holdings.get(selectedIndex).getSubBrokerArn());
                                                }
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getEuinCode())) {
                                                    euinInput.setText(holdings.get(selectedIndex).getEuinCode());
                                                }
                                                // Any non-empty saved declaration flag ticks the
                                                // EUIN checkbox and empties and locks the EUIN
                                                // field, so no EUIN is entered alongside the
                                                // declaration.
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getDeclarationFlag())) {
                                                    euinCheckBox.setChecked(true);
                                                    euinCheckBox.setEnabled(true);
                                                    euinInput.setText("");
                                                    euinInput.setClickable(false);
                                                    euinInput.setFocusableInTouchMode(false);
                                                    euinInput.setFocusable(false);
                                                }
                                            }
                                            // Request fields are joined with "#$#" in this order:
                                            // action, user id, session id, AMC code, client code.
                                            String frequencyParams = "FREQ_LOAD#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode2 + "#$#" + clientCode;
                                            if (NetworkUtil.isNetworkConnected(getActivity())) {
                                                new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_freq_load_result", CamsApplication.isEncryptionEnabled(getActivity()))
                                                        .joinWithTilde(AppUtils.buildArgUrl("/AdminDetails", frequencyParams));
                                                return;
                                            }
                                            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                        }
                                        return;
                                    }
                                    if (TextUtils.equals(serviceStatus, "digi_freq_load_result")) {
                                        ArrayList<String> freqValues = intent.getStringArrayListExtra("resultant_list");
                                        folioList = new ArrayList<>();
                                        frequencyLabels = new ArrayList<>();
                                        // Each entry is "code~label". folioList holds the codes
                                        // and frequencyLabels the labels, and both lists stay
                                        // index-aligned with frequencySpinner2 once the
                                        // placeholder is inserted. A saved entry's frequency code
                                        // is matched against folioList.
                                        if (freqValues.size() > 0) {
                                            frequencySpinner2.setClickable(true);
                                            for (int i6 = 0; i6 < freqValues.size(); i6++) {
                                                String[] freqParts = freqValues.get(i6).split("~");
                                                folioList.add(freqParts[0]);
                                                frequencyLabels.add(freqParts[1]);
                                            }
                                            frequencyLabels.add(0, "-- Select Investment Frequency --");
                                            folioList.add(0, "-- Select Investment Frequency --");
                                            setSpinnerList(frequencySpinner2, frequencyLabels);
                                            if (!CamsApplication.isAutoSelecting(frequencyLabels, frequencySpinner2)) {
                                                CamsApplication.dismissProgressDialog();
                                            }
                                            if (isSipOptionYes(schemeSavedFlag)) {
                                                AppUtils.selectSpinnerItem(frequencySpinner2, holdings.get(selectedIndex).getFrequencyCode(), folioList);
                                            }
                                            frequencySpinner2.setClickable(true);
                                        }
                                        return;
                                    }
                                    if (TextUtils.equals(serviceStatus, "digi_sip_allowed_date_result")) {
                                        try {
                                            ArrayList<String> dateResults1 = intent.getStringArrayListExtra("resultant_list");
                                            if (dateResults1.size() > 0) {
                                                // Only the first entry is used. Its "~" fields are:
                                                // [0] comma-separated allowed days, [1] minimum
                                                // instalment count, [2] the lower purchase-date
                                                // bound shown to the user. For example,
                                                // "1,10,20~6~x" allows days 1, 10 and 20 with at
                                                // least 6 instalments.
                                                String[] dateValues = dateResults1.get(0).split("~");
                                                // allowedDateOptions is index-aligned with
                                                // frequencySpinner, which holds the AMC labels. When
                                                // the option at the selected position is empty or
                                                // "NA", none of the date lists are rebuilt.
                                                if (!AppUtils.isEmpty(allowedDateOptions.get(frequencySpinner.getSelectedItemPosition())) && !TextUtils.equals(allowedDateOptions.get(frequencySpinner.getSelectedItemPosition()), "NA")) {
                                                    allowedSipDates = new ArrayList<>();
                                                    // The purchase-date bound from the allowed-date
                                                    // result replaces the one cached from the AMC list.
                                                    amcSchemeCode = dateValues[2];
                                                    if (!AppUtils.isEmpty(amcSchemeCode) && !TextUtils.equals(renewalFlag, "Y")) {
                                                        frequencyInfoView.setVisibility(View.VISIBLE);
                                                        frequencyInfoView.setText(getResources().getString(R.string.sip_purchase_date_label) + " " + amcSchemeCode + " and less than " + amcRta);
                                                    }
                                                    daysList = new ArrayList<>();
                                                    for (String allowDate : dateValues[0].split(",")) {
                                                        // A non-numeric day makes Integer.parseInt throw.
                                                        // The inner catch then handles it, and the dismiss
                                                        // call below is skipped.
                                                        int day = Integer.parseInt(allowDate);
                                                        allowedSipDates.add(day);
                                                        daysList.add(allowDate);
                                                    }
                                                    if (!AppUtils.isEmpty(dateValues[1])) {
                                                        minInstalments = Integer.parseInt(dateValues[1]);
                                                    }
                                                    // In renewal mode the SIP date spinner and the
                                                    // instalment field are left as they were.
                                                    if (!TextUtils.equals(renewalFlag, "Y")) {
                                                        daysList.add(0, "-- Select a SIP Date --");
                                                        setSpinnerList(sipDateSpinner, daysList);
                                                        dateField.setFocusableInTouchMode(true);
                                                        dateField.setClickable(true);
                                                        dateField.setFocusable(true);
                                                    }
                                                    if (!AppUtils.isEmpty(dateValues[1])) {
                                                        minInstalments = Integer.parseInt(dateValues[1]);
                                                        daysHintView.setVisibility(View.VISIBLE);
                                                        daysHintView.setText("Min installment count : " + minInstalments);
                                                    }
                                                    // When isSipOptionYes accepts fatcaDeclaredFlag, the
                                                    // instalment count and SIP date are restored from
                                                    // the entry at selectedIndex.
                                                    if (isSipOptionYes(fatcaDeclaredFlag)) {
                                                        dateField.setText(holdings.get(selectedIndex).getInstalmentCount());
                                                        AppUtils.selectSpinnerItem(sipDateSpinner, holdings.get(selectedIndex).getSipDate(), daysList);
                                                    }
                                                }
                                            }
                                            CamsApplication.dismissProgressDialog();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        return;
                                    }
                                    if (TextUtils.equals(serviceStatus, "digi_sip_installment_count_result")) {
                                        instalmentCount = intent.getStringExtra("resultant_string");
                                        if (!AppUtils.isEmpty(instalmentCount)) {
                                            // minInstalments comes from the allowed-date result
                                            // and stays 0 until one is parsed, so before that any
                                            // non-negative count passes. A count below the minimum
                                            // clears both the end instalment and the count field.
                                            if (Integer.parseInt(instalmentCount) >= minInstalments) {
                                                dateField.setFocusableInTouchMode(true);
                                                dateField.requestFocus();
                                                dateField.setText(String.valueOf(instalmentCount));
                                                if (avlDetails.size() > 0) {
                                                    amountRangeLabel.setVisibility(View.VISIBLE);
                                                    amountRangeLabel.setText("Min amount: Rs." + minAmount + ",\tMax amount: Rs." + maxAmount);
                                                }
                                            } else {
                                                AppUtils.showInfoDialog(getActivity(), "Minimum number of instalment is " + minInstalments);
                                                sipEndDateInput.setText("");
                                                dateField.setText("");
                                            }
                                        }
                                    } else {
                                        if (TextUtils.equals(serviceStatus, "digi_sip_start_end_installment_result")) {
                                            ArrayList<String> installmentResults = intent.getStringArrayListExtra("resultant_list");
                                            if (installmentResults.size() > 0) {
                                                // If several entries arrive, each one overwrites the
                                                // previous values, so only the last entry's fields
                                                // survive. Each entry is
                                                // "start~end~minAmount~maxAmount".
                                                for (int i8 = 0; i8 < installmentResults.size(); i8++) {
                                                    String[] extras4 = installmentResults.get(i8).split("~");
                                                    fieldOneText = extras4[0];
                                                    endInstallment = extras4[1];
                                                    minAmount = extras4[2];
                                                    maxAmount = extras4[3];
                                                }
                                                if (!AppUtils.isEmpty(fieldOneText)) {
                                                    sipStartDateInput.setText(fieldOneText);
                                                }
                                                if (!AppUtils.isEmpty(endInstallment)) {
                                                    sipEndDateInput.setText(endInstallment);
                                                }
                                                // The amount range is shown, and the amount field
                                                // unlocked, only when both bounds are present.
                                                if (!AppUtils.isEmpty(minAmount) && !AppUtils.isEmpty(maxAmount)) {
                                                    amountRangeLabel.setVisibility(View.VISIBLE);
                                                    amountRangeLabel.setText("Min Amount: Rs." + minAmount + ",\tMax Amount: Rs." + maxAmount);
                                                    amountField.setFocusableInTouchMode(true);
                                                    amountField.setFocusable(true);
                                                    amountField.setEnabled(true);
                                                    amountField.requestFocus();
                                                } else {
                                                    amountRangeLabel.setVisibility(View.GONE);
                                                }
                                                // Focus moves through the start and end fields,
                                                // which are then made non-focusable. The amount
                                                // field ends up focusable and is scrolled into view,
                                                // so input lands there.
                                                sipStartDateInput.setFocusableInTouchMode(true);
                                                sipStartDateInput.requestFocus();
                                                sipStartDateInput.setFocusable(false);
                                                sipEndDateInput.setFocusableInTouchMode(false);
                                                sipEndDateInput.requestFocus();
                                                sipEndDateInput.setFocusable(false);
                                                sipEndDateInput.setClickable(false);
                                                perpetualCheckBox.setChecked(false);
                                                perpetualCheckBox.setEnabled(true);
                                                amountField.setFocusableInTouchMode(true);
                                                amountField.setFocusable(true);
                                                AppUtils.scrollToView(scrollView, amountField);
                                            }
                                            return;
                                        }
                                        if (TextUtils.equals(serviceStatus, "digi_sip_validation_result")) {
                                            try {
                                                CustomerDetails sipEntry = new CustomerDetails();
                                                sipEntry.setSchemeLabel(schemeLabel);
                                                sipEntry.setSchemeCode(schemeCode2);
                                                sipEntry.setInvestmentOption(investmentOption);
                                                sipEntry.setTransactionType(transactionType);
                                                sipEntry.setDividendOption(dividendOption);
                                                sipEntry.setBrokerArn(brokerArn);
                                                sipEntry.setSchemeOption(schemeOption);
                                                sipEntry.setSubBrokerArn(subBrokerArn);
                                                sipEntry.setEuinCode(euinCode);
                                                sipEntry.setDeclarationFlag(declarationFlag);
                                                sipEntry.setFrequencyCode(bankCode);
                                                sipEntry.setSipDate(sipDate);
                                                sipEntry.setStartInstallment(fieldOneText);
                                                sipEntry.setEndInstallment(endInstallment);
                                                sipEntry.setAutoDebitFlag(autoDebitFlag);
                                                sipEntry.setInstalmentCount(instalmentCount);
                                                sipEntry.setAmount(sipAmount);
                                                sipEntry.setFolioNumber(folioNumber);
                                                // The confirm flag is set only when the box is
                                                // ticked; otherwise the entry leaves it unset.
                                                if (confirmCheckBox.isChecked()) {
                                                    sipEntry.setConfirmFlag("Y");
                                                }
                                                // a false result means the same SIP date and amount is already added
                                                if (isDuplicateScheme(schemeCode2, bankCode, fieldOneText, endInstallment, sipAmount)) {
                                                    // In edit mode the entry at selectedIndex is
                                                    // replaced. Otherwise the new entry is appended.
                                                    if (TextUtils.equals(editFlag, "Y")) {
                                                        holdings.set(selectedIndex, sipEntry);
                                                    } else {
                                                        holdings.add(sipEntry);
                                                    }
                                                    // editFlag is cleared to "" rather than "N". Every
                                                    // check compares it with "Y", so both values mean
                                                    // not editing.
                                                    editFlag = "";
                                                    showScreen(firstScreenLayout.getId());
                                                    if (holdings.size() > 0) {
                                                        AppUtils.showWithAnimation(DigiSipFragment.this.context, cardOne);
                                                        AppUtils.scrollToView(secondScrollView, errorLabel);
                                                        // At most three SIP entries are handled in this
                                                        // branch. When the third is added, the add-another
                                                        // label is hidden. Above three, the list is disabled
                                                        // and the bank card is brought into view.
                                                        if (holdings.size() <= 3) {
                                                            installmentAdapter.setSchemesAndHideFlag(holdings, renewalFlag);
                                                            installmentAdapter.c(0);
                                                            bankList.g(0);
                                                            addAnotherSipLabel.setText(getText(R.string.add_another_sip));
                                                            addAnotherSipLabel.setVisibility(View.VISIBLE);
                                                            AppUtils.showWithAnimation(DigiSipFragment.this.context, summaryText);
                                                            AppUtils.showWithAnimation(DigiSipFragment.this.context, bankCard);
                                                            AppUtils.scrollToView(secondScrollView, addAnotherSipLabel);
                                                            setHoldingsEnabled(true);
                                                            // Only the first entry starts the payment step.
                                                            // Outside renewal this fetches payment modes. In
                                                            // renewal it submits using the first entry's start
                                                            // and end instalments, and the entry list is locked.
                                                            // Later entries reuse the modes already loaded.
                                                            if (holdings.size() == 1) {
                                                                if (TextUtils.equals(renewalFlag, "Y")) {
                                                                    setHoldingsEnabled(false);
                                                                }
                                                                if (!TextUtils.equals(renewalFlag, "Y")) {
                                                                    fetchPayTypeMode();
                                                                } else {
                                                                    submitRenewalPayment(holdings.get(0).getStartInstallment(), holdings.get(0).getEndInstallment(), investorPan, nomineeFlag);
                                                                }
                                                            } else if (holdings.size() == 3) {
                                                                addAnotherSipLabel.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            setHoldingsEnabled(false);
                                                            AppUtils.scrollToView(secondScrollView, bankCard);
                                                        }
                                                    } else {
                                                        installmentAdapter.setSchemesAndHideFlag(holdings, renewalFlag);
                                                        installmentAdapter.c(0);
                                                        bankList.g(0);
                                                        AppUtils.showWithAnimation(DigiSipFragment.this.context, addAnotherSipLabel);
                                                        summaryText.setVisibility(View.GONE);
                                                        AppUtils.hideWithAnimation(bankCard);
                                                        AppUtils.hideWithAnimation(actionLayout);
                                                        submitButton.setVisibility(View.GONE);
                                                        AppUtils.scrollToView(secondScrollView, addAnotherSipLabel);
                                                    }
                                                } else {
                                                    AppUtils.showInfoDialog(DigiSipFragment.this.context, "Already same SIP date & amount is added. Please select different SIP date or amount");
                                                }
                                                CamsApplication.dismissProgressDialog();
                                            } catch (Exception ex2) {
                                                ex2.printStackTrace();
                                            }
                                            return;
                                        }
                                        // The bank detail and register-mandate results share the
                                        // final else branch below. The common-mandate and AMC bank
                                        // results share the branch that builds mandate rows with
                                        // amounts.
                                        if (!TextUtils.equals(serviceStatus, "sip_bank_detail_result") && !TextUtils.equals(serviceStatus, "digi_sip_register_mandate_result")) {
                                            if (!TextUtils.equals(serviceStatus, "sip_common_mandate_bank_detail_result") && !TextUtils.equals(serviceStatus, "sip_amc_bank_result")) {
                                                if (TextUtils.equals(serviceStatus, "digi_sip_pay_type_mode_result")) {
                                                    paymentModes = intent.getParcelableArrayListExtra("resultant_list");
                                                    if (paymentModes.size() > 0) {
                                                        // A reset request clears the bank prefill and passes
                                                        // "N" to the adapter instead of renewalFlag, so the
                                                        // modes are shown as for a fresh SIP.
                                                        if (TextUtils.equals(paymentModeResetFlag, "Y")) {
                                                            bankPrefilledFlag = "N";
                                                            paymentModeAdapter.setPaymentModes(paymentModes, "N");
                                                        } else {
                                                            paymentModeAdapter.setPaymentModes(paymentModes, renewalFlag);
                                                        }
                                                        paymentModeRecyclerView.g(0);
                                                        // Payment modes need both an AMC code and a folio
                                                        // number. Without either, only the generic error is
                                                        // shown.
                                                        if (!AppUtils.isEmpty(amcCode2) && !AppUtils.isEmpty(folioNo)) {
                                                            if (holdings.size() > 0) {
                                                                // Saved renewal modes are applied only in renewal
                                                                // mode when no reset was requested. Otherwise the
                                                                // reset flag is cleared and -1 leaves no mode
                                                                // selected.
                                                                if (TextUtils.equals(renewalFlag, "Y") && TextUtils.equals(paymentModeResetFlag, "N")) {
                                                                    applyRenewalPaymentModes(paymentModes);
                                                                } else {
                                                                    paymentModeResetFlag = "N";
                                                                    selectPaymentMode(-1);
                                                                }
                                                            }
                                                        } else {
                                                            AppUtils.showInfoDialog(DigiSipFragment.this.context, TransactionConstants.GENERIC_ERROR_MESSAGE);
                                                        }
                                                    }
                                                } else if (TextUtils.equals(serviceStatus, "digi_sip_renewal_pay_type_mode_result")) {
                                                    paymentModes = intent.getParcelableArrayListExtra("resultant_list");
                                                    if (paymentModes.size() > 0) {
                                                        paymentModeAdapter.setPaymentModes(paymentModes, "N");
                                                        int modeIndex = -1;
                                                        // A single renewal payment mode is preselected
                                                        // unless its code is "IEN". -1 leaves the choice to
                                                        // the user.
                                                        if (paymentModes.size() == 1 && !TextUtils.equals(paymentModes.get(0).getPaymentModeCode(), "IEN")) {
                                                            modeIndex = 0;
                                                        }
                                                        selectPaymentMode(modeIndex);
                                                    }
                                                } else {
                                                    if (TextUtils.equals(serviceStatus, "digi_sip_mobile_number_result")) {
                                                        mobileNoList = new ArrayList<>();
                                                        mobileLabels = new ArrayList<>();
                                                        ArrayList<String> mobileValues = intent.getStringArrayListExtra("resultant_list");
                                                        if (mobileValues.size() > 0) {
                                                            // Each entry is "number~label". A single number is
                                                            // selected and locked.
                                                            for (int i2 = 0; i2 < mobileValues.size(); i2++) {
                                                                String[] mobileParts = mobileValues.get(i2).split("~");
                                                                mobileNoList.add(mobileParts[0]);
                                                                mobileLabels.add(mobileParts[1]);
                                                            }
                                                            mobileNoList.add(0, "-- Select Mobile Number --");
                                                            mobileLabels.add(0, "-- Select Mobile Number --");
                                                            setSpinnerList(mobileNumberSpinner, mobileLabels);
                                                            mobileNumberSpinner.setClickable(true);
                                                            if (mobileNoList.size() == 2) {
                                                                mobileNumberSpinner.setSelection(1);
                                                                mobileNumberSpinner.setClickable(false);
                                                            } else {
                                                                mobileNumberSpinner.setClickable(true);
                                                            }
                                                            if (CamsApplication.isProgressDialogShowing()) {
                                                                CamsApplication.dismissProgressDialog();
                                                            }
                                                            bankHintText.setVisibility(View.VISIBLE);
                                                            AppUtils.showWithAnimation(DigiSipFragment.this.context, mobileCard);
                                                        }
                                                        return;
                                                    }
                                                    if (TextUtils.equals(serviceStatus, "terms_and_condition_result")) {
                                                        String termsMessage = intent.getStringExtra("message");
                                                        CamsApplication.dismissProgressDialog();
                                                        AppUtils.showInfoDialog(getActivity(), termsMessage);
                                                        return;
                                                    }
                                                    if (TextUtils.equals(serviceStatus, "digi_sip_cotm_validate_result")) {
                                                        // When cotmFlag is "Y" the flow continues with the
                                                        // transaction id. Any other value goes straight to
                                                        // upload.
                                                        if (TextUtils.equals(cotmFlag, "Y")) {
                                                            proceedWithReference(transactionId);
                                                            return;
                                                        }
                                                        proceedToUpload();
                                                        return;
                                                    }
                                                    if (!TextUtils.equals(serviceStatus, "digi_sip_upload_trxn_result")) {
                                                        if (TextUtils.equals(serviceStatus, "digi_sip_srn_link_result")) {
                                                            openLinkIfAvailable();
                                                            return;
                                                        }
                                                        if (TextUtils.equals(serviceStatus, "ria_validation_result")) {
                                                            onRiaValidated();
                                                            return;
                                                        }
                                                        // Statuses with no handler reach this return and are
                                                        // ignored, except the payment-mode implication
                                                        // result, which shows its message.
                                                        if (!TextUtils.equals(serviceStatus, "digi_sip_data_folio_result")) {
                                                            if (TextUtils.equals(serviceStatus, "payment_mode_implication_success_result")) {
                                                                CamsApplication.dismissProgressDialog();
                                                                String implicationMessage = intent.getStringExtra("message");
                                                                AppUtils.showSuccessDialog((Context) getActivity(), implicationMessage);
                                                            }
                                                            return;
                                                        }
                                                        // A single renewal is selected and its details
                                                        // shown. The renewal card replaces the header only
                                                        // in renewal mode.
                                                        renewalObjects = new ArrayList<>();
                                                        CamsApplication.dismissProgressDialog();
                                                        renewalObjects = intent.getParcelableArrayListExtra("resultant_list");
                                                        if (renewalObjects.size() <= 0) {
                                                            return;
                                                        }
                                                        renewalAdapter.setRenewals(renewalObjects);
                                                        if (renewalObjects.size() == 1) {
                                                            selectRenewal(0);
                                                            renewalAdapter.e();
                                                            showRenewalDetails(renewalObjects, 0);
                                                        }
                                                        if (!TextUtils.equals(renewalFlag, "Y")) {
                                                            return;
                                                        }
                                                        TransitionManager.beginDelayedTransition(renewalCard);
                                                        headerLayout.setVisibility(View.GONE);
                                                        renewalCard.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    uploadResults = new ArrayList<>();
                                                    uploadResultList = new ArrayList<>();
                                                    uploadResults = intent.getParcelableArrayListExtra("resultant_list");
                                                    uploadResultList = intent.getStringArrayListExtra("resultant_list1");
                                                    // Only the last code and message are kept, after
                                                    // decoding. Whether or not the upload succeeded, the
                                                    // form returns to the PAN step with every card
                                                    // hidden.
                                                    if (uploadResults.size() > 0) {
                                                        if (uploadResultList.size() > 0) {
                                                            for (int i2 = 0; i2 < uploadResultList.size(); i2++) {
                                                                uploadResultCode = AppUtils.decodeValue(uploadResultList.get(i2).split("~")[0].trim());
                                                                uploadResultMessage = AppUtils.decodeValue(uploadResultList.get(i2).split("~")[1].trim());
                                                            }
                                                        }
                                                        showTransactionResult(uploadLayout);
                                                    } else {
                                                        AppUtils.showInfoDialog(DigiSipFragment.this.context, TransactionConstants.GENERIC_ERROR_MESSAGE);
                                                    }
                                                    investorPanSpinner.setSelection(0);
                                                    investorPanSpinner.setEnabled(true);
                                                    resetForm2();
                                                    hideAllCards();
                                                }
                                            } else {
                                                bankDetails = new ArrayList<>();
                                                bankDetails = intent.getParcelableArrayListExtra("resultant_list");
                                                bankDisplayList = new ArrayList<>();
                                                if (bankDetails.size() <= 0) {
                                                    return;
                                                }
                                                // bankIndex is the spinner position of the bank
                                                // matching the saved mandate. It is offset by one
                                                // for the placeholder inserted below, so a match at
                                                // list index 2 gives spinner position 3. If several
                                                // rows match, the last one wins, and -1 means none
                                                // matched.
                                                int bankIndex = -1;
                                                for (int i9 = 0; i9 < bankDetails.size(); i9++) {
                                                    bankDisplayList.add(bankDetails.get(i9).getBankDetail().getBankName() + "/" + bankDetails.get(i9).getBankDetail().getAccountNumber() + "/" + bankDetails.get(i9).getBankDetail().getMandateType() + "/" + getResources().getString(R.string.rupees_unicode_label) + " " + bankDetails.get(i9).getBankDetail().getMandateAmount());
                                                    // A row matches only if all of these hold:
                                                    // paymentModeCode equals investorPan, the bank name
                                                    // equals bankIfsc ignoring case, the account number
                                                    // equals accountTypeCode, the account type equals
                                                    // bankAccountType, and matchesAccountType accepts
                                                    // the row.
                                                    if (TextUtils.equals(paymentModeCode, investorPan) && TextUtils.equals(bankDetails.get(i9).getBankDetail().getBankName().toUpperCase(), bankIfsc.toUpperCase()) && TextUtils.equals(bankDetails.get(i9).getBankDetail().getAccountNumber(), accountTypeCode) && TextUtils.equals(bankDetails.get(i9).getBankDetail().getAccountType(), bankAccountType) && matchesAccountType(paymentModeCode, bankDetails.get(i9))) {
                                                        bankIndex = i9 + 1;
                                                    }
                                                }
                                                bankNameLayout.setVisibility(View.VISIBLE);
                                                bankDisplayList.add(0, "-- Select Bank Name --");
                                                setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
                                                bankNameSpinner.setClickable(true);
                                                // A single bank outside renewal mode is picked and
                                                // locked. In renewal mode the matched row is forced,
                                                // falling back to the placeholder at 0. The spinner
                                                // is locked and submit disabled so the user cannot
                                                // pick a different bank.
                                                if (bankDisplayList.size() == 2 && !TextUtils.equals(renewalFlag, "Y")) {
                                                    bankNameSpinner.setSelection(1);
                                                    bankNameSpinner.setClickable(false);
                                                } else {
                                                    bankNameSpinner.setClickable(true);
                                                    submitButton.setEnabled(true);
                                                    if (TextUtils.equals(renewalFlag, "Y")) {
                                                        if (bankIndex == -1) {
                                                            bankIndex = 0;
                                                        }
                                                        bankNameSpinner.setSelection(bankIndex);
                                                        bankNameSpinner.setClickable(false);
                                                        submitButton.setEnabled(false);
                                                    }
                                                }
                                                // While CamsApplication.isAutoSelecting reports an
                                                // auto-selection, this return skips the shared
                                                // dismiss at the end of the positive branch, so the
                                                // progress dialog stays open.
                                                if (CamsApplication.isAutoSelecting(bankDisplayList, bankNameSpinner)) {
                                                    return;
                                                }
                                            }
                                        } else {
                                            int bankIndex2 = -1;
                                            bankDetails = new ArrayList<>();
                                            bankDetails = intent.getParcelableArrayListExtra("resultant_list");
                                            bankDisplayList = new ArrayList<>();
                                            bankCodes = new ArrayList<>();
                                            if (bankDetails.size() > 0) {
                                                for (int i10 = 0; i10 < bankDetails.size(); i10++) {
                                                    bankDisplayList.add(bankDetails.get(i10).getBankDetail().getBankName() + "/" + bankDetails.get(i10).getBankDetail().getAccountNumber() + "/" + bankDetails.get(i10).getBankDetail().getAccountType());
                                                    bankCodes.add(bankDetails.get(i10).getBankDetail().getBankCode());
                                                    // This matching differs from the mandate bank list.
                                                    // It compares the bank code with bankNameValue,
                                                    // ignoring case, and does not call
                                                    // matchesAccountType.
                                                    if (TextUtils.equals(paymentModeCode, investorPan) && TextUtils.equals(bankDetails.get(i10).getBankDetail().getBankCode().toUpperCase(), bankNameValue.toUpperCase()) && TextUtils.equals(bankDetails.get(i10).getBankDetail().getAccountNumber(), accountTypeCode) && TextUtils.equals(bankDetails.get(i10).getBankDetail().getAccountType(), bankAccountType)) {
                                                        bankIndex2 = i10 + 1;
                                                    }
                                                }
                                                bankDisplayList.add(0, "-- Select Bank Name --");
                                                bankCodes.add(0, "-- Select Bank Name --");
                                                setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
                                                if (bankDisplayList.size() == 2 && !TextUtils.equals(renewalFlag, "Y")) {
                                                    bankNameSpinner.setSelection(1);
                                                    bankNameSpinner.setClickable(false);
                                                } else {
                                                    bankNameSpinner.setClickable(true);
                                                    submitButton.setEnabled(true);
                                                    // In renewal mode the matched bank is selected only
                                                    // when bankPrefilledFlag is "Y". In that case the
                                                    // spinner is locked and submit is disabled.
                                                    // Otherwise the user must choose a bank.
                                                    if (TextUtils.equals(renewalFlag, "Y") && TextUtils.equals(bankPrefilledFlag, "Y")) {
                                                        bankNameSpinner.setSelection(bankIndex2);
                                                        bankNameSpinner.setClickable(false);
                                                        submitButton.setEnabled(false);
                                                    }
                                                }
                                                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_payment_floating_label_tv, false, R.id.sip_payment_error_label_tv, R.id.sip_payment_view, "", R.color.disabled_color);
                                            }
                                        }
                                    }
                                }
                            } else {
                                String messageValue2 = intent.getStringExtra("message");
                                if (TextUtils.equals(intent.getStringExtra("pan_status"), "Y")) {
                                    if (TextUtils.equals(folioStatus, "Y")) {
                                        ServerRequests.requestSipDetails(getActivity(), "com.galvino.camsnewdesign.SIP_DETAIL_RESULT_RECEIVER_ACTION", "SIP", amcCode2, folioNo, CamsApplication.isEncryptionEnabled(getActivity()));
                                        return;
                                    }
                                    ServerRequests.requestFolioDetails(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "SIP", amcCode2, "%20", "%20", "%20", "%20", folioNo, "%20", CamsApplication.isEncryptionEnabled(getActivity()));
                                    return;
                                }
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getAppTitle(), messageValue2);
                                if (!CamsApplication.isProgressDialogShowing()) {
                                    return;
                                }
                            }
                        } else {
                            // The nominee result always clears the nominee and payment-mode
                            // selections and the folio number. The entry list, payment modes and
                            // lower cards are rebuilt only when at least one nominee arrived.
                            nomineeList = new ArrayList<>();
                            nomineeList = intent.getParcelableArrayListExtra("resultant_list");
                            selectedNomineeIndex = -1;
                            paymentModeIndex = -1;
                            folioNo = "";
                            if (nomineeList.size() > 0) {
                                amcHintView.setVisibility(View.VISIBLE);
                                nomineeAdapter.setNominees(nomineeList);
                                AppUtils.showWithAnimation(DigiSipFragment.this.context, bankCard2);
                                holdings = new ArrayList<>();
                                paymentModes = new ArrayList<>();
                                folioRecyclerView.setVisibility(View.VISIBLE);
                                initLists();
                                initViews();
                                summaryText.setVisibility(View.GONE);
                                bankCard.setVisibility(View.GONE);
                                AppUtils.hideWithAnimation(mobileCard);
                                bankHintText.setVisibility(View.GONE);
                                actionLayout.setVisibility(View.GONE);
                                submitButton.setVisibility(View.GONE);
                            }
                        }
                        // This is the shared progress dismiss for positive branches that fall
                        // through without returning.
                        CamsApplication.dismissProgressDialog();
                    } else if (TextUtils.equals(keyResultDigiSip, "Error")) {
                        try {
                            String serviceStatus2 = intent.getStringExtra("service_result");
                            String message = intent.getStringExtra("message");
                            if (TextUtils.equals(serviceStatus2, "digi_sip_pan_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                resetForm2();
                                hideAllCards();
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_amc_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                resetForm2();
                                hideAllCards();
                                addMutualFundButton.setClickable(true);
                                addMutualFundButton.setAlpha(1.0f);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_folio_nominee_jh_det_result")) {
                                nomineeAdapter.f();
                                amcHintView.setVisibility(View.VISIBLE);
                                hideAllCards();
                                folioRecyclerView.setVisibility(View.GONE);
                                bankCard2.setVisibility(View.VISIBLE);
                                if (CamsApplication.isProgressDialogShowing()) {
                                    CamsApplication.dismissProgressDialog();
                                }
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "fatca_chk_result") || TextUtils.equals(serviceStatus2, "validate_pan_result") || TextUtils.equals(serviceStatus2, "sip_folio_profile_avl_details_result")) {
                                CamsApplication.dismissProgressDialog();
                                errorLabel.setVisibility(View.GONE);
                                cardOne.setVisibility(View.GONE);
                                detailLayout.setVisibility(View.GONE);
                                AppUtils.showInfoDialog(getActivity(), message);
                                schemeCard.setVisibility(View.GONE);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_scheme_result")) {
                                schemeSpinner.setSelection(0);
                                schemeSpinner.setClickable(false);
                                newSchemeSelected = false;
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_installment_count_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_scheme_avl_details_result")) {
                                schemeSpinner.setSelection(0);
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_freq_load_result")) {
                                frequencySpinner2.setClickable(false);
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_allowed_date_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_validation_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_mobile_number_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                AppUtils.hideWithAnimation(mobileCard);
                                bankHintText.setVisibility(View.GONE);
                            } else if (TextUtils.equals(serviceStatus2, "sip_bank_detail_result") || TextUtils.equals(serviceStatus2, "digi_sip_register_mandate_result") || TextUtils.equals(serviceStatus2, "sip_common_mandate_bank_detail_result") || TextUtils.equals(serviceStatus2, "sip_amc_bank_result")) {
                                bankNameSpinner.setSelection(0);
                                bankNameSpinner.setClickable(false);
                                AppUtils.hideWithAnimation(actionLayout);
                                submitButton.setVisibility(View.GONE);
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_pay_type_mode_result") || TextUtils.equals(serviceStatus2, "digi_sip_renewal_pay_type_mode_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                bankNameSpinner.setClickable(false);
                                bankNameSpinner.setSelection(0);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_cotm_validate_result")) {
                                // Each entry needs at least four "~" fields. The statuses from
                                // field [0] are accumulated with appendField. The flag and mandate
                                // type come from the last entry.
                                ArrayList<String> mandateInfoList = intent.getStringArrayListExtra("resultant_list");
                                if (mandateInfoList.size() > 0) {
                                    String statuses = "";
                                    String mandateType = "", statusFlag3 = "";
                                    for (int i11 = 0; i11 < mandateInfoList.size(); i11++) {
                                        String[] mandateVal = mandateInfoList.get(i11).split("~");
                                        String status = mandateVal[0];
                                        statusFlag3 = mandateVal[2];
                                        mandateType = mandateVal[3];
                                        statuses = appendField(statuses, status);
                                    }
                                    showMessageDialog(mandateType, statuses, statusFlag3);
                                }
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_upload_trxn_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus2, "digi_sip_srn_link_result")) {
                                openLinkIfAvailable();
                            } else if (TextUtils.equals(serviceStatus2, "ria_validation_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // This runs after any error handling, including when the inner handler
                        // threw.
                        CamsApplication.dismissProgressDialog();
                    }
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
                CamsApplication.dismissProgressDialog();
            }
        }
    };
}
