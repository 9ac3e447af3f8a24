/*
 * Runs a multi-step SIP form for new entries and renewals. The user picks a PAN, then a mutual
 * fund, then a folio, adds up to three scheme entries on a second screen, and then chooses a
 * payment mode, a bank row and a mobile number before the upload. Every server call is a
 * "#$#"-joined positional string sent by a task. Each reply comes back as a local broadcast on
 * CHANNEL, which resultReceiver dispatches by its "service_result" extra and which often starts
 * the next call. Spinner lists keep a placeholder at position 0 and stay index-aligned with their
 * parallel data lists, and "Y"/"N" string flags switch between fresh entry, editing and renewal.
 */
package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.caldano.adapters.DigiSipFolioAdapter;
import com.caldano.adapters.DigiSipPaymentModeAdapter;
import com.caldano.adapters.DigiSipSchemeAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SIPRenewalObjectResult;
import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.FATCACheckActivity;
import com.caldano.objects.CustomerDetails;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TransactionConstants;
import com.caldano.adapters.SchemeListAdapter2;
import com.caldano.callbacks2.OnPageChangeListener;
import com.caldano.utils.DateUtils;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.utils.NumberParser;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.utils.BrokerSearchDialog;
import com.caldano.utils.RiaSearchDialog;
import com.caldano.utils.RequiredHintUtil;
import com.caldano.DigiSIPFreshPurchaseActivity;
import com.caldano.FavNavActivity;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.EditTextHelper;
import com.caldano.CommonActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.MainActivity;
import com.caldano.adapters.DigiConfirmationAdapter;
import com.caldano.adapters.BlueSpinnerAdapter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * The fragment is its own listener for spinner selections, clicks, the boolean completion callback
 * and the date picker. Every spinner and clickable view therefore lands in onItemSelected, onClick
 * (and from there handleClick) or onDateSet, which switch on the view id or the active date key.
 */
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        OnBooleanResultListener, DatePickerDialog.OnDateSetListener {
    private LinearLayout termsLayout;
    private String bankAmcCode;
    private String amcName;
    // Holds the second "~" part of the chosen PAN entry, taken from panCodeList at the PAN spinner
    // position. It is passed as "dob" to the fresh purchase screen and cleared whenever the PAN
    // spinner changes.
    private String dateOfBirth;
    private Spinner amcSpinner;
    // The existing-SIP flag of the chosen fund, read from amcTypeList at the fund spinner
    // position, or at position 1 when the AMC reply auto-selects the only fund.
    private String folioStatus;
    // The single dialog this fragment tracks. Each dialog builder here dismisses a showing one
    // before creating the next, so at most one of these dialogs is on screen at a time.
    private AlertDialog activeDialog;
    private CheckBox euinCheckBox;
    private Spinner investorPanSpinner;
    private String panName;
    private Spinner sipDateSpinner;
    // ALLOW_TRXN value of the tapped folio. launchUpdate starts the PAN-validation or FATCA
    // request only when this is "Y", and otherwise shows an "Update later." message.
    private String allowTrxnFlag;
    private Spinner schemeSpinner;
    private String investmentOption;
    private Spinner dividendSpinner;
    // Per-scheme investment option, aligned with schemeSpinner positions and read into
    // investmentOption when a scheme is picked.
    private ArrayList<String> investmentOptions;
    private RecyclerView nomineeRecycler;
    private String dividendOption;
    private String frequencyCode;
    private String schemeName;
    // Earliest purchase date of each fund, aligned with amcSpinner, with the same placeholder text
    // at index 0 as the other AMC lists.
    private ArrayList<String> minPurchaseDates;
    private String declarationFlag;
    // Set to "DIGI_AP" in onCreate and sent as the last slot, or close to it, of most requests. It
    // must be set before any request string is built.
    private String clientCode;
    private DigiSipPaymentModeAdapter paymentModeAdapter;
    private String accountNumber;
    private TextInputLayout euinLayout;
    private String bankNameValue;
    private String bankCode;
    private String bankState;
    private String mobileNumber;
    private TextInputLayout amountLayout;
    // First holds the NB reference of the chosen bank row. The SRN-link reply then overwrites it
    // with the returned link text, which openLinkIfAvailable parses as a Uri.
    private String nbRefCode;
    private EditText sipStartDateInput;
    private String bankCityCode;
    private EditText sipEndDateInput;
    // Bank codes from the NB/register-mandate bank reply, aligned with bankDisplayList including
    // its placeholder at index 0.
    private ArrayList<String> bankCodes;
    private String folioNo;
    private EditText subBrokerCodeInput;
    // The scheme AVL reply. validateInputs reads entry 1 (commas removed) as the bank limit and
    // entry 2 as the limit message, and the instalment-count reply shows the amount range only
    // when this list is non-empty.
    private ArrayList<String> avlDetails;
    private String schemeType;
    private EditText brokerArnInput;
    private String brokerArn;
    // Frequency labels for frequencySpinner, with frequencyCodes as the parallel list of codes.
    // Both start with the same placeholder.
    private ArrayList<String> frequencyLabels;
    private String euinCode;
    private String maxAmount;
    // Text rows shown in the bank spinner. Index p above 0 corresponds to bankDetails row p-1
    // because of the placeholder.
    private ArrayList<String> bankDisplayList;
    private String minAmount;
    private EditText euinInput;
    // Stored as the new entry's scheme label. Outside renewal, proceedToSummary fills it from
    // schemeCodeList at the scheme spinner position; in renewal it comes from the chosen renewal
    // row.
    private String dividendFlagCode;
    private Context context;
    private CheckBox perpetualCheckBox;
    // Payment modes of the latest pay-type reply. Their "selected" flags are kept by
    // selectPaymentMode, and paymentModeIndex points into this list.
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    // Message text shown by the limit dialog in validateInputs. It comes from avlDetails entry 2
    // in the fresh flow or from the renewal row.
    private String maxInstalmentAmount;
    private ScrollView scrollView;
    private CheckBox termsCheckBox;
    // Bank rows of the latest bank reply. A bank spinner position p (p > 0) maps to row p-1, both
    // in the submit click and in the bank spinner callback.
    private ArrayList<BankDetailResult> bankDetails;
    private String bankIfsc;
    private ScrollView secondScrollView;
    // Rows of the upload reply. showUploadSuccess and openLinkIfAvailable read entry 0, so they
    // need at least one row.
    private ArrayList<DigiUploadTransactionResult> digiTransactions;
    private TextView mobileHeader;
    private Button buyNewSchemeButton;
    private ArrayList<NewFolioAmcResult> amcResults;
    // Earliest allowed start date as "dd-MMM-yyyy" text. It is first set from the AMC list and
    // then overwritten by the allowed-date reply. It serves as the picker's minimum and as the
    // base for computedStartDate.
    private String minPurchaseDate;
    private Button submitButton;
    private ArrayList<CheckFATCAStatusResult> fatcaStatuses;
    private ImageView brokerSearchIcon;
    // Renewal rows from the SIP data-folio reply, shown by renewalAdapter. selectRenewal marks
    // exactly one row as selected.
    private ArrayList<SIPRenewalObjectResult> renewalObjects;
    // Allowed days of the month, parsed from the first "~" part of the allowed-date reply. A
    // picked start day must be in this list.
    private ArrayList<Integer> allowedSipDates;
    private String instalmentCount;
    // Latest allowed start date, taken from the AMC list. It caps the picker and the start-date
    // check in handleSipDateSelected.
    private String maxPurchaseDate;
    private String fundId;
    private String sipDate;
    private CardView paymentModeCard;
    private String endInstallment;
    // Initial picker date for the chosen SIP day, built by validateSipDate as "day-Mon-year".
    // showDatePicker splits it on "-".
    private String computedStartDate;
    private String city;
    private RelativeLayout headerLayout;
    private String accountType;
    private String instalmentAmount;
    private String address;
    private LinearLayout summaryScreenLayout;
    // Either "L" or a numeric limit. validateInputs shows the limit dialog when it is "L" or when
    // the amount is at or above the number.
    private String bankAccountLimit;
    private LinearLayout secondScreenLayout;
    // Valid flag of the chosen bank row, appended as the last slot of the upload request.
    private String bankValidFlag;
    private String bankAccountType;
    private LinearLayout firstScreenLayout;
    private TextView paymentModeHeader;
    private String accountTypeCode;
    private String selectedFrequency;
    private LinearLayout detailLayout;
    private ArrayList<String> frequencyCodes;
    private String transactionType;
    private LinearLayout brokerLayout;
    // Allowed SIP days as text, with a placeholder at index 0 once the spinner is built. sipDate
    // is read from it by spinner position.
    private ArrayList<String> daysList;
    // Sent encoded as the last slot of the COTM validation request. It starts as the empty string.
    private String enteredText = "";
    // -1 marks no selection. It is not a valid index, and ArrayList.get(-1) throws
    // IndexOutOfBoundsException, so callers must check for it before indexing.
    private int selectedNomineeIndex = -1;
    // Time of the last handled click from SystemClock.elapsedRealtime. onClick compares against it
    // to drop clicks that arrive within a second.
    private long lastClickTime = 0L;
    // Set to "Y" when the mandate-failure dialog is closed during renewal. The next pay-type reply
    // then shows the modes as a fresh entry, clears bankPrefilledFlag and sets this back to "N".
    private String paymentModeResetFlag = "N";
    // Set to "Y" by the add-scheme tap, which makes setHoldingsEnabled hide the renewal action
    // card. It is reset to "N" when all entries are removed or the folio changes.
    private String bankDetailsFlag = "N";
    // "Y" while renewing an existing SIP. Many branches skip spinner rebuilds and field resets in
    // that mode, because the fields come from the renewal row instead.
    private String renewalFlag = "N";
    // While editing, "Y" lets the SIP-day spinner restore the saved dates and amount when the
    // saved day is chosen. Changing the scheme, frequency or day clears it.
    private String allowedDateFlag = "N";
    private ArrayList<String> amcCodeList;
    // Minimum instalment count from the allowed-date reply. It stays 0 until a reply sets it, so
    // any positive count passes before that.
    private int minInstalments;
    private ArrayList<String> amcLabels;
    private ArrayList<String> amcTypeList;
    private Spinner frequencySpinner;
    private ArrayList<String> maxPurchaseDates;
    private ArrayList<String> schemeLabels;
    private ArrayList<String> schemeCodeList;
    private Spinner bankNameSpinner;
    private ArrayList<String> reinvestOptions;
    private Spinner mobileNumberSpinner;
    private ArrayList<String> planTypeList;
    private RecyclerView folioRecyclerView;
    private ArrayList<String> dividendFlagList;
    private String schemeCode;
    private RecyclerView schemeRecyclerView;
    private RecyclerView paymentModeRecyclerView;
    private DigiSipFolioAdapter nomineeAdapter;
    private String subBrokerCode;
    private DigiSipSchemeAdapter renewalAdapter;
    private String subBrokerARNCode;
    private ArrayList<String> avlDetailList;
    private ArrayList<String> allowedDateOptions;
    private ArrayList<String> amcSipDates;
    private String startInstallment;
    private ArrayList<String> mobileNoList;
    private ArrayList<String> mobileLabels;
    private ArrayList<String> uploadResultList;
    private ArrayList<String> navValueList;
    private String lastPaymentModeCode;
    private ArrayList<String> navDateList;
    private ArrayList<String> optionFlags;
    private EditText instalmentCountInput;
    private ArrayList<String> navChangeList;
    private EditText amountField;
    // The scheme entries built by the validation reply. The add button allows at most three.
    // buildHoldingParams turns them into upload slots, and editing replaces the entry at
    // selectedIndex.
    private ArrayList<CustomerDetails> holdings;
    private String nomineeFlag;
    private CheckBox riaDeclarationCheckBox;
    private TextView folioHeader;
    private TextView schemeHeader;
    private TextView addMutualFundButton;
    private CardView schemeCard;
    private SchemeListAdapter2 installmentAdapter;
    private CardView actionCard;
    private CardView addSchemeCard;
    private TextView daysHintView;
    private CardView folioCard;
    private TextView amountRangeLabel;
    private CardView mobileCard;
    private TextView frequencyInfoView;
    private String investorPan;
    private CardView renewalCard;
    private String autoDebitFlag;
    private TextView addAnotherSipLabel;
    private String otpRequiredFlag;
    private LinearLayout bankNameLayout;
    private String amcCode;
    private String riaCode;
    private ArrayList<String> panNameList;
    private ArrayList<String> panCodeList;
    // Folios from the folio/nominee reply, shown by nomineeAdapter. Their "selected" flags are
    // maintained by selectNominee.
    private ArrayList<DigiSIPNomineeDetailsApiParameter> nomineeList = new ArrayList<>();
    // While false, a scheme returned by the search switches the buy button to its "buy existing
    // scheme" text. The scheme reply and its error branch reset it to false.
    private boolean newSchemeSelected = false;
    // One of "CM", "IEN", "NB" or "AM", or empty. It is set in onPaymentModeSelected and decides
    // both the upload builder and the submit route.
    private String paymentModeCode = "";
    // Index into holdings of the entry being edited. Reads of holdings.get(selectedIndex) are
    // guarded only by editFlag checks, so it must be valid whenever editFlag is "Y".
    private int selectedIndex = 0;
    // Position in paymentModes of the selected mode, or -1 for none. The bank spinner callback
    // reads paymentModes at this index to decide whether to show the expiry label.
    private int paymentModeIndex = -1;
    // "Y" while an existing entry is being edited. A validated save and the back button set it to
    // "", which isSipOptionYes treats the same as "N".
    private String editFlag = "N";
    // While editing, "Y" makes the scheme reply reselect the saved scheme, and the AVL reply
    // refill the saved broker fields and frequency. Picking a different scheme sets it to "N".
    private String schemeSavedFlag = "N";
    // While editing, "Y" makes the allowed-date reply restore the saved instalment count and SIP
    // day. Picking another scheme or frequency clears it.
    private String fatcaDeclaredFlag = "N";
    // Copied from the tapped folio's ALLOW_TRXN. "Y" enables the renewal action, shapes
    // setHoldingsEnabled, and in renewal preselects the matching row in the NB/mandate bank
    // branch.
    private String bankPrefilledFlag = "N";
    private ArrayList<String> dividendOptions;
    private ConstraintLayout navChangeLayout;
    private EditText subBrokerArnInput;
    private String birthDate;
    private String bankAccountNo;
    private String ifsc;
    private TextView amountConversionLabel;
    // Names the field the date picker fills. validateSipDate sets it to "sip_start_date", and
    // handleSipDateSelected branches on it, treating any other key as a date of birth.
    private String activeDateField;
    // Never reassigned here. Every upload and COTM request therefore sends "M" in this slot, which
    // requestValidation holds in a local named acctype.
    private String genderCode = "M";
    private EditText extraDetailInput;
    // True after a perpetual end date passes the day-difference check, false once the perpetual
    // box is cleared.
    private boolean perpetualSelected = false;
    // Fund spinner position minus one, or -1 when the placeholder is chosen. It is passed as
    // "position" to the fresh purchase screen together with amcResults, which has no placeholder.
    private int amcIndex = -1;
    // When true, the next non-empty change of the instalment count is ignored and the flag drops
    // back to false. Otherwise a change re-enables the SIP-day spinner or clears renewal dates.
    private boolean ignoreInstallmentChange = false;
    // "Y" when the second screen opens for a new entry and "N" when it opens to edit one.
    private String freshEntryFlag = "N";
    private RelativeLayout disclaimerLayout;
    private TextInputLayout startDateInputLayout;
    private TextInputLayout installmentLayout;
    private TextInputLayout riaInputLayout;
    private TextView navDateTv;
    private TextView navTv;
    private TextView actionTv;
    private ImageView infoIcon;
    private ImageView navChangeIcon;
    private ImageView riaCodeSearchImage;
    // Encoded account type of the renewal row. CM and AM renewal requests send it, and
    // resolveBlankPlaceholder may replace it with "%20" before the renewal upload.
    private String encodedBlank;
    // validateInstalments fetches start and end dates only while this is true. The start-date
    // fetch sets it false, so the next validateInstalments call skips one fetch and sets it true
    // again.
    private boolean allowFetchInstallments = true;
    // The single local-broadcast action that every task here replies on and that resultReceiver is
    // registered for. Some calls spell the same string out literally, so the literal and this
    // constant must stay equal.
    private static final String CHANNEL = "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION";
    // Sent as the last slot of the instalment requests and as "transaction_type" to the OTP
    // screen.
    private static final String TRANSACTION_TYPE = "DIGI_AP";
    // Category sent in the SIP data-folio request. buildRenewalParams sends the same text as a
    // literal.
    private static final String CATEGORY = "SIP_RENEWAL";
    private TextView bankExpiryLabel;
    private String bankNameValue2;
    private String bankNameCode;
    private String payTypeFilter;
    private String updateModeFlag;
    private LocalBroadcastManager broadcastManager;
    private TextView termsLink;
    // Set to "Y" after the SIP-day spinner restored a saved entry's dates and amount. From then
    // on, moving the scheme, frequency or day spinner back to its placeholder also clears the
    // matching saved-value flag.
    private String prefilledFlag = "N";

    // Handles the results broadcast by the DigiSIP service calls
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        // Every reply is routed here on the main thread. A "service_positive_result" status is
        // dispatched by "service_result" through nested branches, and "Error" goes to one
        // message-and-rollback branch per request. Most positive branches return early, skipping
        // the shared progress dismiss at the end, and any exception anywhere is printed and also
        // dismisses the progress.
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent intent) {
            try {
                // The receiver is registered only for this action; the check also guards against
                // other intents reaching it.
                if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION")) {
                    String keyResultDigiSip = intent.getStringExtra("service_status_code");
                    if (TextUtils.equals(keyResultDigiSip, "service_positive_result")) {
                        String serviceStatus = intent.getStringExtra("service_result");
                        // Each PAN entry is "name~code". Entries whose name is "ALL" in any case
                        // are skipped, and the name and code go to two lists that share a
                        // placeholder at index 0. A null list throws and ends in the outer catch.
                        if (TextUtils.equals(serviceStatus, "digi_sip_pan_result")) {
                            panNameList = new ArrayList<>();
                            panCodeList = new ArrayList<>();
                            ArrayList<String> panValues = intent.getStringArrayListExtra("resultant_list");
                            if (panValues.size() > 0) {
                                for (int i = 0; i < panValues.size(); i++) {
                                    String result = panValues.get(i).split("~")[0].trim();
                                    if (!TextUtils.equals(result.toUpperCase(), "ALL")) {
                                        panNameList.add(result);
                                        panCodeList.add(panValues.get(i).split("~")[1].trim());
                                    }
                                }
                                panNameList.add(0, "-- Select PAN --");
                                panCodeList.add(0, "-- Select PAN --");
                                setSpinnerList(investorPanSpinner, panNameList);
                                // A size of 2 means exactly one real PAN. It is auto-selected and
                                // locked, and the selection event then requests the fund list
                                // through onItemSelected. With more PANs the user must choose, and
                                // the fund spinner stays disabled.
                                if (panNameList.size() == 2) {
                                    investorPanSpinner.setSelection(1);
                                    investorPanSpinner.setEnabled(false);
                                    addAnotherSipLabel.setEnabled(true);
                                } else {
                                    investorPanSpinner.setSelection(0);
                                    investorPanSpinner.setEnabled(true);
                                    amcSpinner.setEnabled(false);
                                    resetForm2();
                                }
                            }
                            // The holdings list adapter is rebuilt here. The return skips the
                            // shared dismiss at the end of the positive branch.
                            clearSelection();
                            return;
                        }
                        // Fund reply: the loop fills seven lists in step from each result's folio
                        // AMC data. After the placeholder insertions, index i+1 of every list
                        // describes amcResults entry i.
                        if (TextUtils.equals(serviceStatus, "digi_sip_amc_result")) {
                            amcResults = new ArrayList<>();
                            amcResults = intent.getParcelableArrayListExtra("resultant_list");
                            String statusValue = intent.getStringExtra("status");
                            amcCodeList = new ArrayList<>();
                            amcLabels = new ArrayList<>();
                            minPurchaseDates = new ArrayList<>();
                            maxPurchaseDates = new ArrayList<>();
                            allowedDateOptions = new ArrayList<>();
                            amcTypeList = new ArrayList<>();
                            amcSipDates = new ArrayList<>();
                            // All seven AMC lists are filled in step and each gets the same
                            // placeholder, so every list is indexed by the amcSpinner
                            // position. An empty result leaves them holding nothing.
                            if (amcResults.size() > 0) {
                                for (int i = 0; i < amcResults.size(); i++) {
                                    amcTypeList.add(amcResults.get(i).getFolioAmc().getExistingSipFlag());
                                    amcCodeList.add(amcResults.get(i).getFolioAmc().getAmcCode());
                                    amcLabels.add(amcResults.get(i).getFolioAmc().getAmcName());
                                    // The minimum purchase date goes into minPurchaseDates and the
                                    // maximum into maxPurchaseDates. Both are shown in the date hint
                                    // once dates are loaded.
                                    minPurchaseDates.add(amcResults.get(i).getFolioAmc().getMinPurchaseDate());
                                    maxPurchaseDates.add(amcResults.get(i).getFolioAmc().getMaxPurchaseDate());
                                    allowedDateOptions.add(amcResults.get(i).getFolioAmc().getSipDates());
                                    amcSipDates.add(amcResults.get(i).getFolioAmc().getSipDates());
                                }
                                amcCodeList.add(0, "-- Existing Mutual Fund --");
                                amcLabels.add(0, "-- Existing Mutual Fund --");
                                minPurchaseDates.add(0, "-- Existing Mutual Fund --");
                                maxPurchaseDates.add(0, "-- Existing Mutual Fund --");
                                allowedDateOptions.add(0, "-- Existing Mutual Fund --");
                                amcTypeList.add(0, "-- Existing Mutual Fund --");
                                amcSipDates.add(0, "-- Existing Mutual Fund --");
                                setSpinnerList(amcSpinner, amcLabels);
                                // With one fund the spinner is locked on it, and its name, date
                                // limits and existing-SIP flag are copied at once. amcCode itself
                                // is set when the selection reaches onItemSelected, which also
                                // requests the folios.
                                if (amcLabels.size() == 2) {
                                    amcSpinner.setSelection(1);
                                    amcSpinner.setEnabled(false);
                                    amcName = amcLabels.get(1).trim();
                                    minPurchaseDate = minPurchaseDates.get(1).trim();
                                    maxPurchaseDate = maxPurchaseDates.get(1).trim();
                                    folioStatus = amcTypeList.get(1).trim();
                                } else {
                                    amcSpinner.setSelection(0);
                                    amcSpinner.setEnabled(true);
                                }
                                // A status of "N" hides the add-mutual-fund button; any other
                                // status shows it.
                                if (TextUtils.equals(statusValue, "N")) {
                                    addMutualFundButton.setVisibility(View.GONE);
                                } else {
                                    addMutualFundButton.setVisibility(View.VISIBLE);
                                }
                            }
                            // The progress is dismissed here only when isAutoSelecting returns
                            // false for these labels and this spinner.
                            if (!CamsApplication.isAutoSelecting(amcLabels, amcSpinner)) {
                                CamsApplication.dismissProgressDialog();
                            }
                        } else if (!TextUtils.equals(serviceStatus, "digi_sip_folio_nominee_jh_det_result")) {
                            // A PAN-validation reply with pan_status "Y" moves on to the FATCA
                            // check for the chosen fund and folio. Otherwise the message is shown,
                            // and the scheme header, add-scheme card and action card are hidden so
                            // no entry can be started.
                            if (TextUtils.equals(serviceStatus, "validate_pan_result")) {
                                String failureMessage = intent.getStringExtra("message");
                                if (TextUtils.equals(intent.getStringExtra("pan_status"), "Y")) {
                                    ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "SIP", amcCode, "%20", "%20", "%20", "%20", folioNo, "%20", CamsApplication.isProgressShowing(getActivity()));
                                    return;
                                }
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getAppTitle(), failureMessage);
                                if (CamsApplication.isProgressDialogShowing()) {
                                    CamsApplication.dismissProgressDialog();
                                }
                                schemeHeader.setVisibility(View.GONE);
                                addSchemeCard.setVisibility(View.GONE);
                                actionCard.setVisibility(View.GONE);
                                return;
                            }
                            // A non-empty FATCA reply opens FATCACheckActivity with request code
                            // 24. Its "1" result later triggers the exit-load request in
                            // onActivityResult. An empty reply goes straight to the folio-profile
                            // AVL request.
                            if (TextUtils.equals(serviceStatus, "fatca_chk_result")) {
                                fatcaStatuses = intent.getParcelableArrayListExtra("resultant_list");
                                String messageValue = intent.getStringExtra("message");
                                if (fatcaStatuses.size() > 0) {
                                    CamsApplication.dismissProgressDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("fatca_resultant_list", fatcaStatuses);
                                    bundle.putString("message", messageValue);
                                    bundle.putString("transaction_type", "DIGI_AP");
                                    bundle.putString("amc code", amcCode);
                                    bundle.putString("FOLIO NO", folioNo);
                                    Intent fatcaIntent = new Intent(getActivity(), FATCACheckActivity.class);
                                    fatcaIntent.putExtras(bundle);
                                    startActivityForResult(fatcaIntent, 24);
                                    return;
                                }
                                // Positional request: "FOLIO_PROFILE", "P", user id, session id,
                                // fund code, a blank, folio, another blank, and the client code.
                                String panDetailParams = "FOLIO_PROFILE#$#P#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#%20#$#" + folioNo + "#$#%20#$#" + clientCode;
                                new SchemeAvlDetailsTask(context, "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "sip_folio_profile_avl_details_result", CamsApplication.isProgressShowing(getActivity()).booleanValue())
                                        .executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", panDetailParams));
                                return;
                            }
                            // Entry 3 is the status. "Y" or any value containing "P" is accepted,
                            // but "N" is not. After acceptance folioNo is inserted at index 0,
                            // shifting every entry up by one, so index 7 read below is the reply's
                            // index 6. The scheme spinner later reads this shifted list.
                            if (TextUtils.equals(serviceStatus, "sip_folio_profile_avl_details_result")) {
                                avlDetailList = new ArrayList<>();
                                avlDetailList = intent.getStringArrayListExtra("resultant_list");
                                String statusFlag = avlDetailList.get(3).trim();
                                if (!TextUtils.equals(statusFlag, "N") && (TextUtils.equals(statusFlag, "Y") || statusFlag.contains("P"))) {
                                    avlDetailList.add(0, folioNo);
                                    if (CamsApplication.isProgressDialogShowing()) {
                                        CamsApplication.dismissProgressDialog();
                                    }
                                    investorPan = avlDetailList.get(7).trim();
                                    return;
                                }
                                // On rejection, entry 4 of the unshifted reply is shown as the
                                // message.
                                AppUtils.showInfoDialog(getActivity(), avlDetailList.get(4).trim());
                                if (CamsApplication.isProgressDialogShowing()) {
                                    CamsApplication.dismissProgressDialog();
                                }
                                return;
                            }
                            if (!TextUtils.equals(serviceStatus, "validate_pan_result")) {
                                // The scheme reply rebuilds ten parallel lists that must stay
                                // aligned with schemeSpinner. In edit mode they hold just the
                                // saved entry, with empty NAV fields. Otherwise each reply line
                                // supplies one position in every list.
                                if (TextUtils.equals(serviceStatus, "digi_sip_scheme_result")) {
                                    schemeLabels = new ArrayList<>();
                                    schemeCodeList = new ArrayList<>();
                                    reinvestOptions = new ArrayList<>();
                                    dividendFlagList = new ArrayList<>();
                                    planTypeList = new ArrayList<>();
                                    investmentOptions = new ArrayList<>();
                                    navValueList = new ArrayList<>();
                                    navDateList = new ArrayList<>();
                                    optionFlags = new ArrayList<>();
                                    navChangeList = new ArrayList<>();
                                    if (TextUtils.equals(editFlag, "Y")) {
                                        schemeLabels.add(holdings.get(selectedIndex).getSchemeLabel());
                                        schemeCodeList.add(holdings.get(selectedIndex).getSchemeCode());
                                        reinvestOptions.add(holdings.get(selectedIndex).getDividendOption());
                                        dividendFlagList.add(holdings.get(selectedIndex).getDividendOption());
                                        planTypeList.add(holdings.get(selectedIndex).getTransactionType());
                                        investmentOptions.add(holdings.get(selectedIndex).getInvestmentOption());
                                        navValueList.add("");
                                        navDateList.add("");
                                        optionFlags.add("");
                                        navChangeList.add("");
                                    } else {
                                        ArrayList<String> schemeEntries = intent.getStringArrayListExtra("resultant_list");
                                        if (schemeEntries.size() > 0) {
                                            for (int i = 0; i < schemeEntries.size(); i++) {
                                                // A line is split as
                                                // code-group~code~reinvest~dividend flag~plan
                                                // type~investment option~NAV~NAV date~option
                                                // flag~NAV change. The label shows
                                                // "code/code-group". A line with fewer than ten
                                                // parts throws, and the outer catch leaves the
                                                // spinner without the new list.
                                                String[] options = schemeEntries.get(i).split("~");
                                                schemeLabels.add(options[1] + "/" + options[0]);
                                                schemeCodeList.add(options[1]);
                                                reinvestOptions.add(options[2]);
                                                dividendFlagList.add(options[3]);
                                                planTypeList.add(options[4]);
                                                investmentOptions.add(options[5]);
                                                navValueList.add(options[6]);
                                                navDateList.add(options[7]);
                                                optionFlags.add(options[8]);
                                                navChangeList.add(options[9]);
                                            }
                                        }
                                        newSchemeSelected = false;
                                    }
                                    // The same placeholder goes first in all ten lists, so spinner
                                    // position p reads entry p of each one.
                                    schemeLabels.add(0, "-- Select Scheme --");
                                    schemeCodeList.add(0, "-- Select Scheme --");
                                    reinvestOptions.add(0, "-- Select Scheme --");
                                    dividendFlagList.add(0, "-- Select Scheme --");
                                    planTypeList.add(0, "-- Select Scheme --");
                                    investmentOptions.add(0, "-- Select Scheme --");
                                    navValueList.add(0, "-- Select Scheme --");
                                    navDateList.add(0, "-- Select Scheme --");
                                    optionFlags.add(0, "-- Select Scheme --");
                                    navChangeList.add(0, "-- Select Scheme --");
                                    headerLayout.setVisibility(View.VISIBLE);
                                    renewalCard.setVisibility(View.GONE);
                                    setSpinnerList(schemeSpinner, schemeLabels);
                                    // A single scheme is auto-selected, which runs the scheme
                                    // branch of onItemSelected and requests its AVL details.
                                    if (schemeLabels.size() == 2) {
                                        schemeSpinner.setSelection(1);
                                    }
                                    // When editing a saved scheme, the spinner is moved to the
                                    // saved code by matching against schemeCodeList.
                                    if (isSipOptionYes(schemeSavedFlag)) {
                                        String savedSchemeCode = holdings.get(selectedIndex).getSchemeCode();
                                        if (!AppUtils.isEmpty(savedSchemeCode)) {
                                            AppUtils.selectSpinnerItem(schemeSpinner, savedSchemeCode, schemeCodeList);
                                        }
                                    }
                                    schemeSpinner.setClickable(true);
                                } else {
                                    // Result with the chosen scheme's fields as string extras. A
                                    // missing extra makes requireNonNull throw, and the outer
                                    // catch ends the handling. The scheme code is taken only when
                                    // both type and code are non-empty.
                                    if (TextUtils.equals(serviceStatus, "buy_new_scheme_result")) {
                                        Bundle buyNewSchemeBundle = intent.getExtras();
                                        if (buyNewSchemeBundle != null) {
                                            schemeType = buyNewSchemeBundle.getString("scheme_type");
                                            if (Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_type")).length() > 0 && Objects.requireNonNull(buyNewSchemeBundle.getString("scheme_code")).length() > 0) {
                                                schemeCode = buyNewSchemeBundle.getString("scheme_code");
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
                                            // This text switch makes the next buy-button tap
                                            // reload the fund's scheme list instead of opening the
                                            // search again.
                                            if (!newSchemeSelected) {
                                                buyNewSchemeButton.setText(getActivity().getResources().getString(R.string.buy_existing_scheme));
                                            }
                                            // The new-scheme spinner holds the placeholder plus
                                            // the one scheme from the extras. reinvestOptions takes
                                            // the reinvest option, dividendFlagList the invest
                                            // option, planTypeList the plan type and investmentOptions the
                                            // scheme type, all at index 1. The selection below
                                            // picks that index.
                                            reinvestOptions = new ArrayList<>();
                                            dividendFlagList = new ArrayList<>();
                                            schemeLabels = new ArrayList<>();
                                            planTypeList = new ArrayList<>();
                                            schemeCodeList = new ArrayList<>();
                                            investmentOptions = new ArrayList<>();
                                            navValueList = new ArrayList<>();
                                            navDateList = new ArrayList<>();
                                            optionFlags = new ArrayList<>();
                                            navChangeList = new ArrayList<>();
                                            reinvestOptions.add("-- Select Scheme --");
                                            reinvestOptions.add(dividendOption);
                                            dividendFlagList.add("-- Select Scheme --");
                                            dividendFlagList.add(panName);
                                            planTypeList.add("-- Select Scheme --");
                                            planTypeList.add(transactionType);
                                            schemeCodeList.add("-- Select Scheme --");
                                            schemeCodeList.add(schemeCode);
                                            schemeLabels.add(0, "-- Select Scheme --");
                                            schemeLabels.add(schemeName);
                                            investmentOptions.add(0, "-- Select Scheme --");
                                            investmentOptions.add(schemeType);
                                            // These four lists are empty at this point, so add(0,
                                            // …) simply appends their placeholder before the
                                            // values read below.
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
                                            setSpinnerList(schemeSpinner, schemeLabels);
                                            schemeSpinner.setClickable(true);
                                            // Selecting position 1 runs the scheme branch of
                                            // onItemSelected. Because the button now reads "buy
                                            // existing scheme", that branch sends the AVL_NEW_PUR
                                            // request.
                                            schemeSpinner.setSelection(1);
                                        }
                                        return;
                                    }
                                    // AVL reply for the picked scheme. Outside renewal, a saved
                                    // "R" entry being edited gets its broker, sub-broker, EUIN and
                                    // declaration fields refilled, and then the frequency list is
                                    // requested. In renewal nothing more happens because
                                    // fillRenewalDetails already set the frequency.
                                    if (TextUtils.equals(serviceStatus, "digi_sip_scheme_avl_details_result")) {
                                        avlDetails = intent.getStringArrayListExtra("resultant_list");
                                        if (!TextUtils.equals(renewalFlag, "Y")) {
                                            if (isSipOptionYes(schemeSavedFlag) && TextUtils.equals(holdings.get(selectedIndex).getTransactionType(), "R")) {
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getBrokerArn())) {
                                                    brokerArnInput.setText(holdings.get(selectedIndex).getBrokerArn());
                                                }
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getSubBrokerCode())) {
                                                    subBrokerCodeInput.setText(holdings.get(selectedIndex).getSubBrokerCode());
                                                }
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getSubBrokerArn())) {
                                                    subBrokerArnInput.setText(holdings.get(selectedIndex).getSubBrokerArn());
                                                }
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getEuinCode())) {
                                                    euinInput.setText(holdings.get(selectedIndex).getEuinCode());
                                                }
                                                // A non-empty saved declaration ticks the EUIN box,
                                                // clears the EUIN text and makes the field
                                                // unfocusable and unclickable.
                                                if (!AppUtils.isEmpty(holdings.get(selectedIndex).getDeclarationFlag())) {
                                                    euinCheckBox.setChecked(true);
                                                    euinCheckBox.setEnabled(true);
                                                    euinInput.setText("");
                                                    euinInput.setClickable(false);
                                                    euinInput.setFocusableInTouchMode(false);
                                                    euinInput.setFocusable(false);
                                                }
                                            }
                                            // Positional request: "FREQ_LOAD", user id, session
                                            // id, fund code and client code.
                                            String frequencyParams = "FREQ_LOAD#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + clientCode;
                                            if (NetworkUtil.isNetworkConnected(getActivity())) {
                                                new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_freq_load_result", CamsApplication.isProgressShowing(getActivity()))
                                                        .executeOnPool(AppUtils.buildArgUrl("/AdminDetails", frequencyParams));
                                                return;
                                            }
                                            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                        }
                                        return;
                                    }
                                    if (TextUtils.equals(serviceStatus, "digi_freq_load_result")) {
                                        ArrayList<String> freqValues = intent.getStringArrayListExtra("resultant_list");
                                        frequencyCodes = new ArrayList<>();
                                        frequencyLabels = new ArrayList<>();
                                        // Each entry is "code~label". frequencyCodes holds the codes
                                        // and frequencyLabels the labels, and both lists stay
                                        // index-aligned with frequencySpinner once the
                                        // placeholder is inserted. A saved entry's frequency code
                                        // is matched against frequencyCodes.
                                        if (freqValues.size() > 0) {
                                            frequencySpinner.setClickable(true);
                                            for (int i = 0; i < freqValues.size(); i++) {
                                                String[] freqParts = freqValues.get(i).split("~");
                                                frequencyCodes.add(freqParts[0]);
                                                frequencyLabels.add(freqParts[1]);
                                            }
                                            frequencyLabels.add(0, "-- Select Investment Frequency --");
                                            frequencyCodes.add(0, "-- Select Investment Frequency --");
                                            setSpinnerList(frequencySpinner, frequencyLabels);
                                            // Progress is dismissed only when isAutoSelecting
                                            // returns false for the new labels.
                                            if (!CamsApplication.isAutoSelecting(frequencyLabels, frequencySpinner)) {
                                                CamsApplication.dismissProgressDialog();
                                            }
                                            if (isSipOptionYes(schemeSavedFlag)) {
                                                AppUtils.selectSpinnerItem(frequencySpinner, holdings.get(selectedIndex).getFrequencyCode(), frequencyCodes);
                                            }
                                            frequencySpinner.setClickable(true);
                                        }
                                        return;
                                    }
                                    // Allowed-date reply. Only entry 0 is read, as days~minimum
                                    // count~minimum purchase date. For example "1,5,10~6~…" gives
                                    // allowedSipDates [1,5,10], daysList ["1","5","10"] and
                                    // minInstalments 6. A non-numeric day throws into the inner
                                    // catch, which also skips the dismiss below.
                                    if (TextUtils.equals(serviceStatus, "digi_sip_allowed_date_result")) {
                                        try {
                                            ArrayList<String> dateResults1 = intent.getStringArrayListExtra("resultant_list");
                                            if (dateResults1.size() > 0) {
                                                String[] dateValues = dateResults1.get(0).split("~");
                                                // allowedDateOptions is index-aligned with
                                                // amcSpinner, which holds the AMC labels. When
                                                // the option at the selected position is empty or
                                                // "NA", none of the date lists are rebuilt.
                                                if (!AppUtils.isEmpty(allowedDateOptions.get(amcSpinner.getSelectedItemPosition())) && !TextUtils.equals(allowedDateOptions.get(amcSpinner.getSelectedItemPosition()), "NA")) {
                                                    allowedSipDates = new ArrayList<>();
                                                    // The reply's date replaces the fund's earlier
                                                    // minimum, while maxPurchaseDate keeps the fund
                                                    // value, and both appear in the hint outside
                                                    // renewal.
                                                    minPurchaseDate = dateValues[2];
                                                    if (!AppUtils.isEmpty(minPurchaseDate) && !TextUtils.equals(renewalFlag, "Y")) {
                                                        frequencyInfoView.setVisibility(View.VISIBLE);
                                                        frequencyInfoView.setText(getResources().getString(R.string.sip_purchase_date_label) + " " + minPurchaseDate + " and less than " + maxPurchaseDate);
                                                    }
                                                    daysList = new ArrayList<>();
                                                    for (String allowDate : dateValues[0].split(",")) {
                                                        int day = Integer.parseInt(allowDate);
                                                        allowedSipDates.add(day);
                                                        daysList.add(allowDate);
                                                    }
                                                    if (!AppUtils.isEmpty(dateValues[1])) {
                                                        minInstalments = Integer.parseInt(dateValues[1]);
                                                    }
                                                    // In renewal the one-day list built by
                                                    // fillRenewalDetails is kept, so no placeholder is
                                                    // added and the spinner is not rebuilt.
                                                    if (!TextUtils.equals(renewalFlag, "Y")) {
                                                        daysList.add(0, "-- Select a SIP Date --");
                                                        setSpinnerList(sipDateSpinner, daysList);
                                                        instalmentCountInput.setFocusableInTouchMode(true);
                                                        instalmentCountInput.setClickable(true);
                                                        instalmentCountInput.setFocusable(true);
                                                    }
                                                    if (!AppUtils.isEmpty(dateValues[1])) {
                                                        minInstalments = Integer.parseInt(dateValues[1]);
                                                        daysHintView.setVisibility(View.VISIBLE);
                                                        daysHintView.setText("Min installment count : " + minInstalments);
                                                    }
                                                    // While editing with the saved flag still set, the
                                                    // saved count is restored and the saved day is
                                                    // selected by its text in daysList.
                                                    if (isSipOptionYes(fatcaDeclaredFlag)) {
                                                        instalmentCountInput.setText(holdings.get(selectedIndex).getInstalmentCount());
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
                                    // The reply is a single count string. At or above
                                    // minInstalments it fills the count field; below it, the end
                                    // date and count are cleared. A non-numeric reply throws into
                                    // the outer catch.
                                    if (TextUtils.equals(serviceStatus, "digi_sip_installment_count_result")) {
                                        instalmentCount = intent.getStringExtra("resultant_string");
                                        if (!AppUtils.isEmpty(instalmentCount)) {
                                            if (Integer.parseInt(instalmentCount) >= minInstalments) {
                                                instalmentCountInput.setFocusableInTouchMode(true);
                                                instalmentCountInput.requestFocus();
                                                // Setting this text runs the instalment watcher
                                                // added in showLayout, which acts unless
                                                // ignoreInstallmentChange is set.
                                                instalmentCountInput.setText(String.valueOf(instalmentCount));
                                                if (avlDetails.size() > 0) {
                                                    amountRangeLabel.setVisibility(View.VISIBLE);
                                                    amountRangeLabel.setText("Min amount: Rs." + minAmount + ",\tMax amount: Rs." + maxAmount);
                                                }
                                            } else {
                                                AppUtils.showInfoDialog(getActivity(), "Minimum number of instalment is " + minInstalments);
                                                sipEndDateInput.setText("");
                                                instalmentCountInput.setText("");
                                            }
                                        }
                                    } else {
                                        // Each line is start~end~min~max. The loop keeps only the
                                        // last line's values, which fill both date fields. The
                                        // amount field is enabled only when both min and max are
                                        // present.
                                        if (TextUtils.equals(serviceStatus, "digi_sip_start_end_installment_result")) {
                                            ArrayList<String> installmentResults = intent.getStringArrayListExtra("resultant_list");
                                            if (installmentResults.size() > 0) {
                                                for (int i = 0; i < installmentResults.size(); i++) {
                                                    String[] installmentParts = installmentResults.get(i).split("~");
                                                    startInstallment = installmentParts[0];
                                                    endInstallment = installmentParts[1];
                                                    minAmount = installmentParts[2];
                                                    maxAmount = installmentParts[3];
                                                }
                                                if (!AppUtils.isEmpty(startInstallment)) {
                                                    sipStartDateInput.setText(startInstallment);
                                                }
                                                if (!AppUtils.isEmpty(endInstallment)) {
                                                    sipEndDateInput.setText(endInstallment);
                                                }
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
                                                // The start field gets focus and then loses
                                                // focusability. It cannot be typed into, and taps
                                                // reach its click listener, which opens the picker
                                                // via validateSipDate. The end field is made
                                                // unclickable, and the perpetual box is unticked and
                                                // enabled.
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
                                        // Validation passed on the server, so a new entry is built
                                        // from the fields captured by validateInputs and
                                        // proceedToSummary. The confirm flag is set only when the
                                        // RIA declaration box is ticked.
                                        if (TextUtils.equals(serviceStatus, "digi_sip_validation_result")) {
                                            try {
                                                CustomerDetails sipEntry = new CustomerDetails();
                                                sipEntry.setSchemeLabel(dividendFlagCode);
                                                sipEntry.setSchemeCode(schemeCode);
                                                sipEntry.setInvestmentOption(investmentOption);
                                                sipEntry.setTransactionType(transactionType);
                                                sipEntry.setDividendOption(dividendOption);
                                                sipEntry.setBrokerArn(brokerArn);
                                                sipEntry.setSubBrokerCode(subBrokerCode);
                                                sipEntry.setSubBrokerArn(subBrokerARNCode);
                                                sipEntry.setEuinCode(euinCode);
                                                sipEntry.setDeclarationFlag(declarationFlag);
                                                sipEntry.setFrequencyCode(frequencyCode);
                                                sipEntry.setSipDate(sipDate);
                                                sipEntry.setStartInstallment(startInstallment);
                                                sipEntry.setEndInstallment(endInstallment);
                                                sipEntry.setAutoDebitFlag(autoDebitFlag);
                                                sipEntry.setInstalmentCount(instalmentCount);
                                                sipEntry.setAmount(instalmentAmount);
                                                sipEntry.setRiaCode(riaCode);
                                                if (riaDeclarationCheckBox.isChecked()) {
                                                    sipEntry.setConfirmFlag("Y");
                                                }
                                                // a false result means the same SIP date and amount is already added
                                                if (isSchemeAllowed(schemeCode, frequencyCode, startInstallment, endInstallment, instalmentAmount)) {
                                                    // Editing replaces the entry at selectedIndex and a
                                                    // new entry is appended. editFlag is then cleared so
                                                    // later replies stop restoring saved values.
                                                    if (TextUtils.equals(editFlag, "Y")) {
                                                        holdings.set(selectedIndex, sipEntry);
                                                    } else {
                                                        holdings.add(sipEntry);
                                                    }
                                                    editFlag = "";
                                                    showScreen(firstScreenLayout.getId());
                                                    if (holdings.size() > 0) {
                                                        AppUtils.showWithAnimation(DigiSipFragment.this.context, schemeCard);
                                                        AppUtils.scrollToView(secondScrollView, schemeHeader);
                                                        // With up to three entries the list is refreshed and
                                                        // the payment section shown. The first entry starts
                                                        // the payment-mode request: the pay-type list in a
                                                        // fresh flow, or the renewal pay types built from
                                                        // entry 0's dates in renewal. A third entry hides
                                                        // the add label, matching the three-entry limit of
                                                        // the add tap.
                                                        if (holdings.size() <= 3) {
                                                            installmentAdapter.setSchemesAndHideFlag(holdings, renewalFlag);
                                                            installmentAdapter.notifyItemChanged(0);
                                                            schemeRecyclerView.scrollToPosition(0);
                                                            addAnotherSipLabel.setText(getText(R.string.add_another_sip));
                                                            addAnotherSipLabel.setVisibility(View.VISIBLE);
                                                            AppUtils.showWithAnimation(DigiSipFragment.this.context, paymentModeHeader);
                                                            AppUtils.showWithAnimation(DigiSipFragment.this.context, paymentModeCard);
                                                            AppUtils.scrollToView(secondScrollView, addAnotherSipLabel);
                                                            setHoldingsEnabled(true);
                                                            if (holdings.size() == 1) {
                                                                if (TextUtils.equals(renewalFlag, "Y")) {
                                                                    setHoldingsEnabled(false);
                                                                }
                                                                if (!TextUtils.equals(renewalFlag, "Y")) {
                                                                    fetchPayTypeModes();
                                                                } else {
                                                                    submitRenewalPayment(holdings.get(0).getStartInstallment(), holdings.get(0).getEndInstallment(), lastPaymentModeCode, nomineeFlag);
                                                                }
                                                            } else if (holdings.size() == 3) {
                                                                addAnotherSipLabel.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            // Above three entries the holdings section is
                                                            // disabled and the view scrolls to the payment card.
                                                            setHoldingsEnabled(false);
                                                            AppUtils.scrollToView(secondScrollView, paymentModeCard);
                                                        }
                                                    } else {
                                                        installmentAdapter.setSchemesAndHideFlag(holdings, renewalFlag);
                                                        installmentAdapter.notifyItemChanged(0);
                                                        schemeRecyclerView.scrollToPosition(0);
                                                        AppUtils.showWithAnimation(DigiSipFragment.this.context, addAnotherSipLabel);
                                                        paymentModeHeader.setVisibility(View.GONE);
                                                        AppUtils.hideWithAnimation(paymentModeCard);
                                                        AppUtils.hideWithAnimation(termsLayout);
                                                        submitButton.setVisibility(View.GONE);
                                                        AppUtils.scrollToView(secondScrollView, addAnotherSipLabel);
                                                    }
                                                } else {
                                                    // isSchemeAllowed found an existing entry with the
                                                    // same scheme, frequency, dates and amount, so
                                                    // nothing is stored.
                                                    AppUtils.showInfoDialog(DigiSipFragment.this.context, "Already same SIP date & amount is added. Please select different SIP date or amount");
                                                }
                                                CamsApplication.dismissProgressDialog();
                                            } catch (Exception ex2) {
                                                ex2.printStackTrace();
                                            }
                                            return;
                                        }
                                        // The NB bank reply and the register-mandate reply share
                                        // the final else of this chain. The common-mandate and AMC
                                        // bank replies share the block just before it.
                                        if (!TextUtils.equals(serviceStatus, "sip_bank_detail_result") && !TextUtils.equals(serviceStatus, "digi_sip_register_mandate_result")) {
                                            if (!TextUtils.equals(serviceStatus, "sip_common_mandate_bank_detail_result") && !TextUtils.equals(serviceStatus, "sip_amc_bank_result")) {
                                                // Pay-type reply. After a mandate-failure reset, the
                                                // modes are shown as for a fresh entry and
                                                // bankPrefilledFlag is cleared. In a plain renewal,
                                                // the mode equal to lastPaymentModeCode is selected
                                                // and its bank request started. Otherwise the int
                                                // overload is called with -1 and no mode is picked.
                                                if (TextUtils.equals(serviceStatus, "digi_sip_pay_type_mode_result")) {
                                                    paymentModes = intent.getParcelableArrayListExtra("resultant_list");
                                                    if (paymentModes.size() > 0) {
                                                        if (TextUtils.equals(paymentModeResetFlag, "Y")) {
                                                            bankPrefilledFlag = "N";
                                                            paymentModeAdapter.setPaymentModes(paymentModes, "N");
                                                        } else {
                                                            paymentModeAdapter.setPaymentModes(paymentModes, renewalFlag);
                                                        }
                                                        paymentModeRecyclerView.scrollToPosition(0);
                                                        if (!AppUtils.isEmpty(amcCode) && !AppUtils.isEmpty(folioNo)) {
                                                            if (holdings.size() > 0) {
                                                                if (TextUtils.equals(renewalFlag, "Y") && TextUtils.equals(paymentModeResetFlag, "N")) {
                                                                    selectPaymentMode(paymentModes);
                                                                } else {
                                                                    paymentModeResetFlag = "N";
                                                                    selectPaymentMode(-1);
                                                                }
                                                            }
                                                        } else {
                                                            AppUtils.showInfoDialog(DigiSipFragment.this.context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                                                        }
                                                    }
                                                } else if (TextUtils.equals(serviceStatus, "digi_sip_renewal_pay_type_mode_result")) {
                                                    paymentModes = intent.getParcelableArrayListExtra("resultant_list");
                                                    if (paymentModes.size() > 0) {
                                                        paymentModeAdapter.setPaymentModes(paymentModes, "N");
                                                        int modeIndex = -1;
                                                        if (paymentModes.size() == 1 && !TextUtils.equals(paymentModes.get(0).getPaymentModeCode(), "IEN")) {
                                                            modeIndex = 0;
                                                        }
                                                        selectPaymentMode(modeIndex);
                                                    }
                                                } else {
                                                    // Each line is number~label. The number goes to
                                                    // mobileNoList and the label is shown. With one
                                                    // number the spinner is auto-selected and locked,
                                                    // and the selection event fills mobileNumber.
                                                    if (TextUtils.equals(serviceStatus, "digi_sip_mobile_number_result")) {
                                                        mobileNoList = new ArrayList<>();
                                                        mobileLabels = new ArrayList<>();
                                                        ArrayList<String> mobileValues = intent.getStringArrayListExtra("resultant_list");
                                                        if (mobileValues.size() > 0) {
                                                            for (int i = 0; i < mobileValues.size(); i++) {
                                                                String[] mobileParts = mobileValues.get(i).split("~");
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
                                                            mobileHeader.setVisibility(View.VISIBLE);
                                                            AppUtils.showWithAnimation(DigiSipFragment.this.context, mobileCard);
                                                        }
                                                        return;
                                                    }
                                                    // Shared reply for the EUIN info and terms requests.
                                                    // Its message is shown as is.
                                                    if (TextUtils.equals(serviceStatus, "terms_and_condition_result")) {
                                                        String termsMessage = intent.getStringExtra("message");
                                                        CamsApplication.dismissProgressDialog();
                                                        AppUtils.showInfoDialog(getActivity(), termsMessage);
                                                        return;
                                                    }
                                                    // A passed COTM validation goes to the OTP screen
                                                    // when the chosen fund requires an OTP for this
                                                    // mode, and otherwise uploads at once.
                                                    if (TextUtils.equals(serviceStatus, "digi_sip_cotm_validate_result")) {
                                                        if (TextUtils.equals(otpRequiredFlag, "Y")) {
                                                            openOtpDialog(mobileNumber);
                                                            return;
                                                        }
                                                        uploadTransaction();
                                                        return;
                                                    }
                                                    // Branches for the SRN link, the RIA validation, the
                                                    // data-folio reply and the disclaimer all sit inside
                                                    // this negated check. The upload reply falls through
                                                    // to the code after it.
                                                    if (!TextUtils.equals(serviceStatus, "digi_sip_upload_trxn_result")) {
                                                        if (TextUtils.equals(serviceStatus, "digi_sip_srn_link_result")) {
                                                            // The returned link text is stored in nbRefCode.
                                                            // openLinkIfAvailable opens it only when the first
                                                            // uploaded transaction is flagged for redirect.
                                                            nbRefCode = intent.getStringExtra("resultant_string");
                                                            openLinkIfAvailable();
                                                            return;
                                                        }
                                                        if (TextUtils.equals(serviceStatus, "ria_validation_result")) {
                                                            // The RIA code was accepted, so the entry continues
                                                            // to the server validation.
                                                            proceedToSummary();
                                                            return;
                                                        }
                                                        if (!TextUtils.equals(serviceStatus, "digi_sip_data_folio_result")) {
                                                            if (TextUtils.equals(serviceStatus, "payment_mode_implication_success_result")) {
                                                                CamsApplication.dismissProgressDialog();
                                                                String implicationMessage = intent.getStringExtra("message");
                                                                AppUtils.showInfoDialog((Context) getActivity(), implicationMessage);
                                                            }
                                                            return;
                                                        }
                                                        // Renewal rows. A single row is selected and its
                                                        // values copied into the form at once. The card is
                                                        // shown, and the scheme header hidden, only in
                                                        // renewal.
                                                        renewalObjects = new ArrayList<>();
                                                        CamsApplication.dismissProgressDialog();
                                                        renewalObjects = intent.getParcelableArrayListExtra("resultant_list");
                                                        if (renewalObjects.size() <= 0) {
                                                            return;
                                                        }
                                                        renewalAdapter.setSipRenewals(renewalObjects);
                                                        if (renewalObjects.size() == 1) {
                                                            selectRenewal(0);
                                                            renewalAdapter.notifyDataSetChanged();
                                                            fillRenewalDetails(renewalObjects, 0);
                                                        }
                                                        if (!TextUtils.equals(renewalFlag, "Y")) {
                                                            return;
                                                        }
                                                        TransitionManager.beginDelayedTransition(renewalCard);
                                                        headerLayout.setVisibility(View.GONE);
                                                        renewalCard.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    // Upload reply. Each line of the second list is
                                                    // header~message, and the last line wins.
                                                    // bankCityCode and bankState are reused to hold the
                                                    // header text and the HTML message that
                                                    // showUploadSuccess displays. Whatever the result,
                                                    // the form returns to PAN selection and the cards
                                                    // are hidden.
                                                    digiTransactions = new ArrayList<>();
                                                    uploadResultList = new ArrayList<>();
                                                    digiTransactions = intent.getParcelableArrayListExtra("resultant_list");
                                                    uploadResultList = intent.getStringArrayListExtra("resultant_list1");
                                                    if (digiTransactions.size() > 0) {
                                                        if (uploadResultList.size() > 0) {
                                                            for (int i = 0; i < uploadResultList.size(); i++) {
                                                                bankCityCode = AppUtils.naToEmpty(uploadResultList.get(i).split("~")[0].trim());
                                                                bankState = AppUtils.naToEmpty(uploadResultList.get(i).split("~")[1].trim());
                                                            }
                                                        }
                                                        showUploadSuccess(summaryScreenLayout);
                                                    } else {
                                                        AppUtils.showInfoDialog(DigiSipFragment.this.context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                                                    }
                                                    investorPanSpinner.setSelection(0);
                                                    investorPanSpinner.setEnabled(true);
                                                    resetForm2();
                                                    hideAllCards();
                                                }
                                            } else {
                                                // Common-mandate and AMC bank reply. Rows are shown
                                                // as name/account/mandate type/amount with the
                                                // currency label. A matching row is remembered as
                                                // i+1 to allow for the placeholder, and when several
                                                // match, the last one wins.
                                                bankDetails = new ArrayList<>();
                                                bankDetails = intent.getParcelableArrayListExtra("resultant_list");
                                                bankDisplayList = new ArrayList<>();
                                                if (bankDetails.size() <= 0) {
                                                    return;
                                                }
                                                int bankIndex = -1;
                                                for (int i = 0; i < bankDetails.size(); i++) {
                                                    bankDisplayList.add(bankDetails.get(i).getBankDetail().getBankName() + "/" + bankDetails.get(i).getBankDetail().getAccountNumber() + "/" + bankDetails.get(i).getBankDetail().getMandateType() + "/" + getResources().getString(R.string.rupees_unicode_label) + " " + bankDetails.get(i).getBankDetail().getMandateAmount());
                                                    // A row matches only if all of these hold:
                                                    // paymentModeCode equals lastPaymentModeCode, the bank name
                                                    // equals bankIfsc ignoring case, the account number
                                                    // equals accountTypeCode, the account type equals
                                                    // bankAccountType, and matchesAccountType accepts
                                                    // the row.
                                                    if (TextUtils.equals(paymentModeCode, lastPaymentModeCode) && TextUtils.equals(bankDetails.get(i).getBankDetail().getBankName().toUpperCase(), bankIfsc.toUpperCase()) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountNumber(), accountTypeCode) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountType(), bankAccountType) && matchesAccountType(paymentModeCode, bankDetails.get(i))) {
                                                        bankIndex = i + 1;
                                                    }
                                                }
                                                bankNameLayout.setVisibility(View.VISIBLE);
                                                bankDisplayList.add(0, "-- Select Bank Name --");
                                                setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
                                                bankNameSpinner.setClickable(true);
                                                // Outside renewal a single bank row is auto-selected
                                                // and locked. In renewal the matched row, or the
                                                // placeholder when none matched, is selected and
                                                // locked and submit is disabled, so the renewal
                                                // keeps its existing bank.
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
                                                // When isAutoSelecting reports true the handler
                                                // returns before the shared dismiss; otherwise it
                                                // falls through to it.
                                                if (CamsApplication.isAutoSelecting(bankDisplayList, bankNameSpinner)) {
                                                    return;
                                                }
                                            }
                                        } else {
                                            // NB and register-mandate bank reply. Rows show
                                            // name/account/type, and bankCodes stays aligned. A
                                            // row matches by bank code against bankNameValue, by
                                            // account and by type. In renewal with a prefilled
                                            // bank the spinner is set to that index and locked.
                                            int bankIndex = -1;
                                            bankDetails = new ArrayList<>();
                                            bankDetails = intent.getParcelableArrayListExtra("resultant_list");
                                            bankDisplayList = new ArrayList<>();
                                            bankCodes = new ArrayList<>();
                                            if (bankDetails.size() > 0) {
                                                for (int i = 0; i < bankDetails.size(); i++) {
                                                    bankDisplayList.add(bankDetails.get(i).getBankDetail().getBankName() + "/" + bankDetails.get(i).getBankDetail().getAccountNumber() + "/" + bankDetails.get(i).getBankDetail().getAccountType());
                                                    bankCodes.add(bankDetails.get(i).getBankDetail().getBankCode());
                                                    if (TextUtils.equals(paymentModeCode, lastPaymentModeCode) && TextUtils.equals(bankDetails.get(i).getBankDetail().getBankCode().toUpperCase(), bankNameValue.toUpperCase()) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountNumber(), accountTypeCode) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountType(), bankAccountType)) {
                                                        bankIndex = i + 1;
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
                                                    if (TextUtils.equals(renewalFlag, "Y") && TextUtils.equals(bankPrefilledFlag, "Y")) {
                                                        bankNameSpinner.setSelection(bankIndex);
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
                                String panValidationMessage = intent.getStringExtra("message");
                                if (TextUtils.equals(intent.getStringExtra("pan_status"), "Y")) {
                                    if (TextUtils.equals(folioStatus, "Y")) {
                                        ServerRequests.requestPanValidation(getActivity(), "com.galvino.camsnewdesign.SIP_DETAIL_RESULT_RECEIVER_ACTION", "SIP", amcCode, folioNo, CamsApplication.isProgressShowing(getActivity()));
                                        return;
                                    }
                                    ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "SIP", amcCode, "%20", "%20", "%20", "%20", folioNo, "%20", CamsApplication.isProgressShowing(getActivity()));
                                    return;
                                }
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getAppTitle(), panValidationMessage);
                                if (!CamsApplication.isProgressDialogShowing()) {
                                    return;
                                }
                            }
                        } else {
                            // Folio reply. The selected folio, folio index and payment index are
                            // reset, so the next folio tap takes the first-selection path in
                            // setupNomineeList. A non-empty list shows the folio card and rebuilds
                            // the holdings and payment lists, so entries from another fund do not
                            // carry over.
                            nomineeList = new ArrayList<>();
                            nomineeList = intent.getParcelableArrayListExtra("resultant_list");
                            selectedNomineeIndex = -1;
                            paymentModeIndex = -1;
                            folioNo = "";
                            if (nomineeList.size() > 0) {
                                folioHeader.setVisibility(View.VISIBLE);
                                nomineeAdapter.setNominees(nomineeList);
                                AppUtils.showWithAnimation(DigiSipFragment.this.context, folioCard);
                                holdings = new ArrayList<>();
                                paymentModes = new ArrayList<>();
                                folioRecyclerView.setVisibility(View.VISIBLE);
                                clearSelection();
                                resetFields();
                                paymentModeHeader.setVisibility(View.GONE);
                                paymentModeCard.setVisibility(View.GONE);
                                AppUtils.hideWithAnimation(mobileCard);
                                mobileHeader.setVisibility(View.GONE);
                                termsLayout.setVisibility(View.GONE);
                                submitButton.setVisibility(View.GONE);
                            }
                        }
                        CamsApplication.dismissProgressDialog();
                    } else if (TextUtils.equals(keyResultDigiSip, "Error")) {
                        try {
                            String serviceStatus = intent.getStringExtra("service_result");
                            String message = intent.getStringExtra("message");
                            if (TextUtils.equals(serviceStatus, "digi_sip_pan_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                resetForm2();
                                hideAllCards();
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_amc_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                resetForm2();
                                hideAllCards();
                                addMutualFundButton.setClickable(true);
                                addMutualFundButton.setAlpha(1.0f);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_folio_nominee_jh_det_result")) {
                                nomineeAdapter.notifyDataSetChanged();
                                folioHeader.setVisibility(View.VISIBLE);
                                hideAllCards();
                                folioRecyclerView.setVisibility(View.GONE);
                                folioCard.setVisibility(View.VISIBLE);
                                if (CamsApplication.isProgressDialogShowing()) {
                                    CamsApplication.dismissProgressDialog();
                                }
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "fatca_chk_result") || TextUtils.equals(serviceStatus, "validate_pan_result") || TextUtils.equals(serviceStatus, "sip_folio_profile_avl_details_result")) {
                                CamsApplication.dismissProgressDialog();
                                schemeHeader.setVisibility(View.GONE);
                                schemeCard.setVisibility(View.GONE);
                                detailLayout.setVisibility(View.GONE);
                                AppUtils.showInfoDialog(getActivity(), message);
                                actionCard.setVisibility(View.GONE);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_scheme_result")) {
                                // A failed scheme load puts the spinner on its placeholder and
                                // makes it unclickable until a new list arrives.
                                schemeSpinner.setSelection(0);
                                schemeSpinner.setClickable(false);
                                newSchemeSelected = false;
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_installment_count_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_scheme_avl_details_result")) {
                                schemeSpinner.setSelection(0);
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_freq_load_result")) {
                                frequencySpinner.setClickable(false);
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_allowed_date_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_validation_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_mobile_number_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                AppUtils.hideWithAnimation(mobileCard);
                                mobileHeader.setVisibility(View.GONE);
                            } else if (TextUtils.equals(serviceStatus, "sip_bank_detail_result") || TextUtils.equals(serviceStatus, "digi_sip_register_mandate_result") || TextUtils.equals(serviceStatus, "sip_common_mandate_bank_detail_result") || TextUtils.equals(serviceStatus, "sip_amc_bank_result")) {
                                bankNameSpinner.setSelection(0);
                                bankNameSpinner.setClickable(false);
                                AppUtils.hideWithAnimation(termsLayout);
                                submitButton.setVisibility(View.GONE);
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_pay_type_mode_result") || TextUtils.equals(serviceStatus, "digi_sip_renewal_pay_type_mode_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                bankNameSpinner.setClickable(false);
                                bankNameSpinner.setSelection(0);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_cotm_validate_result")) {
                                // A failed COTM validation carries lines read as
                                // status~…~flag~mandate type. The statuses are joined with "$"
                                // through appendField, and the last line's flag and type are kept.
                                // The type is shown as the dialog message, and the joined statuses
                                // decide which entries navigateBack marks.
                                ArrayList<String> mandateInfoList = intent.getStringArrayListExtra("resultant_list");
                                if (mandateInfoList.size() > 0) {
                                    String statuses = "";
                                    String mandateType = "", statusFlag3 = "";
                                    for (int i = 0; i < mandateInfoList.size(); i++) {
                                        String[] mandateVal = mandateInfoList.get(i).split("~");
                                        String status = mandateVal[0];
                                        statusFlag3 = mandateVal[2];
                                        mandateType = mandateVal[3];
                                        statuses = appendField(statuses, status);
                                    }
                                    showMessageDialog(mandateType, statuses, statusFlag3);
                                }
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_upload_trxn_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceStatus, "digi_sip_srn_link_result")) {
                                openLinkIfAvailable();
                            } else if (TextUtils.equals(serviceStatus, "ria_validation_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        CamsApplication.dismissProgressDialog();
                    }
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
                CamsApplication.dismissProgressDialog();
            }
        }
    };


    // Validates the entered amount and shows it in the conversion label
    private final TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // The amount is checked on every edit. Empty or "0" hides the conversion label, and
            // values above 999,999,999.99 are rejected and cleared. For example "1000000000" shows
            // the limit dialog, and the clearing setText runs this watcher again with empty text,
            // which hides the label.
            String amount = amountField.getText().toString().trim();
            if (amount.length() != 0 && !TextUtils.equals(amount, "0") && !AppUtils.isEmpty(amount)) {
                amountLayout.setError(null);
                amountLayout.setErrorEnabled(false);
                amountConversionLabel.setVisibility(View.VISIBLE);
                if (NumberParser.parseDoubleSafe(amount).doubleValue() <= 9.9999999999E08) {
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
            // The stored PAN list is joined with "," and split again, then rejoined with "$#$", so
            // ["A","B"] becomes "A$#$B". An empty list yields one empty PAN, and a PAN containing
            // a comma would be split in two.
            String pan = "";
            String joinedPans = TextUtils.join(",", CamsApplication.getPanList());
            String[] arrOfStr = joinedPans.split(",");
            for (int j = 0; j < arrOfStr.length; j++) {
                if (j == 0) {
                    pan = arrOfStr[j];
                } else {
                    if (j <= arrOfStr.length - 1) {
                        pan = pan + "$#$";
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
                    "digi_sip_pan_result", CamsApplication.isProgressShowing(getActivity()));
            // The request is user id, session id, the PAN group, "GET_FH_PAN", eight "%20" slots
            // and the client code. The reply comes back as the PAN result.
            String requestUrl = "/GetDetails";

            callTask.executeOnPool(AppUtils.buildArgUrl(requestUrl, requestString));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    private void setupNomineeList() {
        // Folio tap handler. With no folio chosen, the tapped one is selected and its update
        // started. Tapping the chosen folio again only refreshes its values. Another folio while
        // entries exist asks for confirmation through the dialog and returns. Otherwise it
        // switches directly and leaves renewal. Every case except the dialog then shows the scheme
        // area.
        nomineeAdapter = new DigiSipFolioAdapter(context, nomineeList, (list, position1) -> {
            // ✅ No folio selected yet
            if (AppUtils.isEmpty(folioNo)) {
                folioNo = list.get(position1).getFolioNo();
                allowTrxnFlag = list.get(position1).getAllowTrxn();
                // selectNominee still sees the old selectedNomineeIndex here, so it can clear that
                // row before the index is updated below.
                selectNominee(position1);
                nomineeAdapter.notifyDataSetChanged();
                selectedNomineeIndex = position1;
                launchUpdate();
            }
            // ✅ Same folio selected again
            else if (TextUtils.equals(folioNo, list.get(position1).getFolioNo())) {
                folioNo = list.get(position1).getFolioNo();
                allowTrxnFlag = list.get(position1).getAllowTrxn();

            }
            // ✅ Different folio → check existing transactions
            else if (holdings.size() > 0) {
                showChangeFolioDialog(context, "Alert", list.get(position1), position1);
                return; // the dialog handles the change
            } else {
                // Continue with selected folio
                folioNo = list.get(position1).getFolioNo();
                allowTrxnFlag = list.get(position1).getAllowTrxn();
                selectNominee(position1);
                nomineeAdapter.notifyDataSetChanged();
                selectedNomineeIndex = position1;
                renewalFlag = "N";
                launchUpdate();
            }

            // ✅ Show relevant UI blocks
            TransitionManager.beginDelayedTransition(detailLayout);
            AppUtils.showWithAnimation(context, schemeHeader);
            AppUtils.showWithAnimation(context, detailLayout);
            AppUtils.scrollToView(secondScrollView, detailLayout);

            // ✅ Bank prefilled flow handling
            bankPrefilledFlag = nomineeList.get(position1).getAllowTrxn();

            // setHoldingsEnabled reads holdings.size(), so holdings must already exist; initLists
            // creates it before this adapter is built.
            setHoldingsEnabled(true);
        });

        // Folios scroll horizontally in a single row.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        folioRecyclerView.setLayoutManager(horizontalLayoutManager);
        folioRecyclerView.setAdapter(nomineeAdapter);
    }




    private void resetFields() {
        paymentModes = new ArrayList<>();
        // The payment adapter is rebuilt with an empty list, and renewalFlag is taken at
        // construction time. A tapped mode needs both a fund and a folio, and only goes to
        // onPaymentModeSelected once at least one entry exists.
        paymentModeAdapter = new DigiSipPaymentModeAdapter(getActivity(), paymentModes, (index, resetFlag) -> {

            paymentModeRecyclerView.scrollToPosition(index);

            if (AppUtils.isEmpty(amcCode) || AppUtils.isEmpty(folioNo)) {
                AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                return;
            }

            if (holdings.size() > 0)
                onPaymentModeSelected(index);


        }, "", renewalFlag);

        paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        paymentModeRecyclerView.setAdapter(paymentModeAdapter);
    }



    private void clearSelection() {
        // The label says "initiate" with no entries and "add another" otherwise.
        addAnotherSipLabel.setText(getText(R.string.digi_sip_initiate_sip));

        if (holdings.size() > 0)
            addAnotherSipLabel.setText(getText(R.string.add_another_sip));

        // The holdings adapter is rebuilt around the same holdings list. Both callbacks do nothing
        // in renewal.
        installmentAdapter = new SchemeListAdapter2(context, holdings, clientCode, new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                //Disabling additional trx for renewal
                if (TextUtils.equals(renewalFlag, "Y"))
                    return;

                // Setting visibility to GONE and back to its previous value requests a new layout
                // pass of the list after it changes.
                schemeRecyclerView.computeVerticalScrollExtent();
                int j = schemeRecyclerView.getVisibility();
                schemeRecyclerView.setVisibility(View.GONE);
                schemeRecyclerView.setVisibility(j);

                // With no entries left, every later section is hidden and the bank spinner is
                // reset to its placeholder, so a new first entry restarts the payment flow.
                if (holdings.size() == 0) {
                    addAnotherSipLabel.setText(getText(R.string.digi_sip_initiate_sip));
                    bankDetailsFlag = "N";
                    schemeCard.setVisibility(View.GONE);

                    AppUtils.hideWithAnimation(paymentModeCard);
                    paymentModeHeader.setVisibility(View.GONE);
                    mobileHeader.setVisibility(View.GONE);
                    AppUtils.hideWithAnimation(mobileCard);
                    termsLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    bankDisplayList = new ArrayList<>();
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

        schemeRecyclerView.setAdapter(installmentAdapter);
        schemeRecyclerView.setLayoutManager(new LinearLayoutManager(schemeRecyclerView.getContext()));
        schemeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        schemeRecyclerView.setHasFixedSize(true);

        // Any earlier bank rows are dropped, so the bank spinner shows only its placeholder.
        bankDisplayList = new ArrayList<>();
        bankDisplayList.add("-- Select Bank Name --");
        setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
    }



    private void uploadTransaction() {
        // The mode decides the request head: NB, CM or IEN, and AM each have a builder. For any
        // other mode the head is empty and the string starts with the renewal or regular tail.
        String requestParams = "";
        String renewalParams = "";

        if (TextUtils.equals(paymentModeCode, "NB")) {
            requestParams = buildNewOrdersParams();
        } else if (TextUtils.equals(paymentModeCode, "CM") || TextUtils.equals(paymentModeCode, "IEN")) {
            requestParams = buildClientMandateParams();
        } else if (TextUtils.equals(paymentModeCode, "AM")) {
            requestParams = buildMfuParams();
        }

        if (TextUtils.equals(renewalFlag, "Y")) {
            renewalParams = buildRenewalParams();
        } else
            renewalParams = buildRegularParams();

        String requestString = requestParams + renewalParams;
        // Every upload ends with two blank slots and the chosen bank row's valid flag.
        requestString = requestString + "#$#" + AppUtils.blankInputs(2) + "#$#" + AppUtils.orEncodedBlank(bankValidFlag);

        // Make sure device is connected to the internet
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            return;
        }

        // Construct and execute the service call
        ServiceCallTask2 callTask = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                "digi_sip_upload_trxn_result", CamsApplication.isProgressShowing(getActivity()));
        String serviceName = "/GetDigiSIP";

        callTask.executeOnPool(AppUtils.buildVersionUrl(serviceName, requestString));
    }


    /**
     * Build parameters for the NB payment mode
     */
    private String buildNewOrdersParams() {
        // The NB head sends "%20" in the account-number slot that the mandate builders fill. Slot
        // order is user id, session id, fund, "UPLOAD_TRXN", PAN, "SIP", folio, the twelve holding
        // groups, two blanks, and then the bank row fields.
        return CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" +
                amcCode + "#$#" +
                "UPLOAD_TRXN" + "#$#" +
                investorPan + "#$#SIP#$#" +
                folioNo + "#$#" +
                buildHoldingParams(holdings) + "#$#%20#$#%20#$#" +
                AppUtils.orEncodedBlank(fundId) + "#$#" +
                AppUtils.orEncodedBlank(birthDate) + "#$#" +
                AppUtils.orEncodedBlank(address) + "#$#" +
                AppUtils.orEncodedBlank(city) + "#$#" +
                AppUtils.orEncodedBlank(bankCode) + "#$#" +
                AppUtils.orEncodedBlank(bankAccountNo) + "#$#%20#$#" +
                genderCode + "#$#" +
                clientCode + "#$#" +
                AppUtils.orEncodedBlank(mobileNumber) + "#$#" +
                AppUtils.orEncodedBlank(ifsc);
    }


    /**
     * Build parameters for the CM and IEN payment modes
     */
    private String buildClientMandateParams() {
        // Same slots as the NB builder except the account-number slot, which carries accountNumber
        // from the chosen mandate row.
        return CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" +
                amcCode + "#$#" +
                "UPLOAD_TRXN" + "#$#" +
                investorPan + "#$#SIP#$#" +
                folioNo + "#$#" +
                buildHoldingParams(holdings) + "#$#%20#$#%20#$#" +
                AppUtils.orEncodedBlank(fundId) + "#$#" +
                AppUtils.orEncodedBlank(birthDate) + "#$#" +
                AppUtils.orEncodedBlank(address) + "#$#" +
                AppUtils.orEncodedBlank(city) + "#$#" +
                AppUtils.orEncodedBlank(bankCode) + "#$#" +
                AppUtils.orEncodedBlank(bankAccountNo) + "#$#" +
                AppUtils.orEncodedBlank(accountNumber) + "#$#" +
                genderCode + "#$#" +
                clientCode + "#$#" +
                AppUtils.orEncodedBlank(mobileNumber) + "#$#" +
                AppUtils.orEncodedBlank(ifsc);
    }


    /**
     * Build parameters for the AM payment mode
     */
    private String buildMfuParams() {
        // Uses the same field positions as the other builders, but the first placeholder after the
        // holdings carries bankAmcCode instead of a blank.
        return CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" +
                amcCode + "#$#" +
                "UPLOAD_TRXN" + "#$#" +
                investorPan + "#$#SIP#$#" +
                folioNo + "#$#" +
                buildHoldingParams(holdings) + "#$#" +
                bankAmcCode + "#$#%20#$#" +
                AppUtils.orEncodedBlank(fundId) + "#$#" +
                AppUtils.orEncodedBlank(birthDate) + "#$#" +
                AppUtils.orEncodedBlank(address) + "#$#" +
                AppUtils.orEncodedBlank(city) + "#$#" +
                AppUtils.orEncodedBlank(bankCode) + "#$#" +
                AppUtils.orEncodedBlank(bankAccountNo) + "#$#" +
                AppUtils.orEncodedBlank(accountNumber) + "#$#" +
                genderCode + "#$#" +
                clientCode + "#$#" +
                AppUtils.orEncodedBlank(mobileNumber) + "#$#" +
                AppUtils.orEncodedBlank(ifsc);
    }


    /**
     * Add renewal specific parameters
     */
    private String buildRenewalParams() {
        // Needs at least one renewal row, because it sends the first row's renewal reference. The
        // middle slot may become "%20" through resolveBlankPlaceholder.
        return "#$#" + "SIP_RENEWAL" + "#$#" +
                resolveBlankPlaceholder() + "#$#" +
                renewalObjects.get(0).getRenewalReference();
    }


    /**
     * Add regular transaction percent separators
     */
    private String buildRegularParams() {
        // A fresh entry fills the three renewal slots with blanks so the trailing slots keep their
        // positions.
        return "#$#" + AppUtils.blankInputs(3);
    }


    private void resetDateFields() {
        // Clears the broker, sub-broker, EUIN and RIA declaration fields and makes them editable
        // again; no date field is touched.
        brokerArnInput.setText("");
        brokerSearchIcon.setClickable(true);
        subBrokerCodeInput.setText("");
        subBrokerArnInput.setText("");
        euinInput.setText("");
        euinInput.setFocusableInTouchMode(true);
        euinCheckBox.setChecked(false);
        riaDeclarationCheckBox.setChecked(false);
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
        dividendSpinner.setSelection(0);

        // Disable interaction (click)
        dividendSpinner.setClickable(false);

        // Reset value
        dividendOption = "";
    }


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
        instalmentCountInput.setText("");
        // Clearing the amount also runs amountTextWatcher, which hides the conversion label.
        amountField.setText("");
        amountField.setFocusable(false);
        amountConversionLabel.setVisibility(View.GONE);
    }


    private void showDatePicker() {
        try {
            // The picker opens on today's date. For the SIP start and end keys it jumps to
            // computedStartDate, and its minimum becomes minPurchaseDate. The maximum is
            // maxPurchaseDate for start keys and for other keys such as a date of birth.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogTheme, this, year, month, day);

            if (isDateFieldKey(activeDateField)) {
                // Expects computedStartDate to hold a day of one or two digits, a three-letter
                // month and a four-digit year, joined by "-".
                String[] startParts = computedStartDate.split("-");
                int selectedDay = Integer.parseInt(startParts[0]);
                int selectedMonth = DateUtils.getMonthNumber(startParts[1]) - 1;
                int selectedYear = Integer.parseInt(startParts[2]);

                // For example a computedStartDate of "5-Feb-" plus a year gives day 5 and month
                // index 1, because getMonthNumber counts from 1 and the picker counts from 0.
                dialog.getDatePicker().updateDate(selectedYear, selectedMonth, selectedDay);
                dialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(minPurchaseDate));

                if (TextUtils.equals(activeDateField, "isip_start_date") ||
                        TextUtils.equals(activeDateField, "sip_start_date") ||
                        TextUtils.equals(activeDateField, "stp_start_date") ||
                        TextUtils.equals(activeDateField, "swp_start_date")) {
                    dialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxPurchaseDate));
                }
            } else {
                dialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxPurchaseDate));
            }

            dialog.show();

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }




    private void resetForm() {
        // Moving the scheme spinner to its placeholder also runs the placeholder branch of
        // onItemSelected, which resets the same sections again.
        schemeSpinner.setSelection(0);

        setupDividendOptions();

        brokerLayout.setVisibility(View.GONE);
        resetDateFields();
        dividendSpinner.setClickable(false);

        frequencySpinner.setSelection(0);

        frequencySpinner.setClickable(false);

        navChangeLayout.setVisibility(View.GONE);

    }


    private void validateInputs() {
        // Every field is read before any check, so the captured values survive into
        // proceedToSummary. The checks then run in screen order and each failure returns at its
        // field.
        brokerArn = brokerArnInput.getText().toString().trim();
        subBrokerCode = subBrokerCodeInput.getText().toString().trim();
        subBrokerARNCode = subBrokerArnInput.getText().toString().trim();
        euinCode = euinInput.getText().toString().trim();
        startInstallment = sipStartDateInput.getText().toString().trim();
        endInstallment = sipEndDateInput.getText().toString().trim();
        instalmentCount = instalmentCountInput.getText().toString().trim();
        instalmentAmount = amountField.getText().toString().trim();
        riaCode = extraDetailInput.getText().toString().trim();

        // A zero amount counts as empty and fails the amount check below.
        if (!AppUtils.isEmpty(instalmentAmount)) {
            if (NumberParser.parseDoubleSafe(instalmentAmount).doubleValue() == 0.0) {
                instalmentAmount = "";
            }
        }

        try {
            // Outside renewal the limit and limit message come from the scheme AVL reply. In
            // renewal they keep the values set by fillRenewalDetails.
            if (!TextUtils.equals(renewalFlag, "Y")) {
                if (avlDetails.size() > 0) {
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

        // Transaction type "R" requires a broker ARN, and the ARN and sub-broker fields may not be
        // "DIRECT" in any case.
        if (AppUtils.isEmpty(brokerArn) && transactionType.equals("R")) {
            AppUtils.setInputError(getActivity(), true, R.id.broker_arn_text_input_layout, "Enter the broker ARN number.");
            brokerArnInput.requestFocus();
            AppUtils.scrollToView(scrollView, brokerArnInput);
            return;
        }

        if (TextUtils.equals(transactionType, "R") && !AppUtils.isEmpty(brokerArn)
                && brokerArn.equalsIgnoreCase("DIRECT")) {
            AppUtils.setInputError(getActivity(), true, R.id.broker_arn_text_input_layout,
                    "Enter the valid broker ARN number.");
            brokerArnInput.requestFocus();
            AppUtils.scrollToView(scrollView, brokerArnInput);
            brokerArnInput.requestFocus();
            return;
        }

        if (TextUtils.equals(transactionType, "R") && !AppUtils.isEmpty(subBrokerCode)
                && subBrokerCode.equalsIgnoreCase("DIRECT")) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_sub_broker_code_input_layout,
                    "Enter the valid number of the sub-broker.");
            subBrokerCodeInput.requestFocus();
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
                // Unless the declaration box is ticked, the EUIN must be "E" followed by six
                // digits. "E123456" passes, while "e123456" and "E12345" fail.
                if (euinCode.length() < 7 || !(euinCode.matches("^[E][0-9]{6}$"))) {
                    AppUtils.setInputError(getActivity(), true, R.id.sip_euin_input_layout,
                            "Enter valid EUIN starts with “E” and followed by six numeric digits.");
                    euinInput.requestFocus();
                    return;
                }
            }
        }

        // An empty frequencyCode is reported on the frequency row, not the scheme row.
        if (AppUtils.isEmpty(frequencyCode)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_frequency_floating_label_tv, true,
                    R.id.sip_frequency_error_label_tv, R.id.sip_frequency_view, "Select the frequency of Investments.",
                    R.color.spinner_underline_color);
            return;
        }

        if (AppUtils.isEmpty(instalmentCount)) {
            AppUtils.setInputError(getActivity(), true, R.id.no_of_installment_input_layout,
                    "Enter the number of instalments.");
            instalmentCountInput.requestFocus();
            AppUtils.scrollToView(scrollView, instalmentCountInput);
            return;
        }

        // The count field accepts only 1 to 999 through its input filter, so the parse succeeds
        // for non-empty text.
        if (Integer.parseInt(instalmentCount) < minInstalments) {
            AppUtils.setInputError(getActivity(), true, R.id.no_of_installment_input_layout,
                    "Entered No of Installments should be greater or equal to " + minInstalments);
            instalmentCountInput.requestFocus();
            AppUtils.scrollToView(scrollView, instalmentCountInput);
            return;
        }

        if (AppUtils.isEmpty(sipDate)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_days_floating_label_tv, true,
                    R.id.sip_days_error_label_tv, R.id.sip_days_view, "Select a SIP Date",
                    R.color.spinner_underline_color);
            AppUtils.scrollToView(scrollView, sipDateSpinner);
            return;
        }

        if (AppUtils.isEmpty(startInstallment)) {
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

        if (AppUtils.isEmpty(instalmentAmount)) {
            AppUtils.setInputError(getActivity(), true, R.id.sip_installment_amount_InputLayout,
                    "Enter SIP instalment amount.");
            AppUtils.scrollToView(scrollView, amountField);
            amountField.requestFocus();
            return;
        }

        // The bounds come from the start and end reply or the renewal row. An amount outside them
        // is cleared so it must be typed again.
        if (Double.parseDouble(instalmentAmount) < Double.parseDouble(minAmount)) {
            AppUtils.scrollToView(scrollView, amountField);
            amountField.setText("");
            AppUtils.setInputError(getActivity(), true, R.id.sip_installment_amount_InputLayout,
                    "Instalment amount should be greater or equal to the minimum amount.");
            amountField.requestFocus();
            return;
        }

        if (Double.parseDouble(instalmentAmount) > Double.parseDouble(maxAmount)) {
            AppUtils.scrollToView(scrollView, amountField);
            amountField.setText("");
            AppUtils.setInputError(getActivity(), true, R.id.sip_installment_amount_InputLayout,
                    "Instalment amount should not be greater than the maximum amount.");
            amountField.requestFocus();
            return;
        }

        // "L" always shows the limit message; any other value is compared with the amount.
        if (TextUtils.equals(bankAccountLimit, "L") || !TextUtils.equals(bankAccountLimit, "L")
                && Double.parseDouble(instalmentAmount) >= Double.parseDouble(bankAccountLimit)) {
            // The limit dialog's OK button continues to proceedToSummary, so the limit asks for
            // confirmation and does not block the entry. For example, a limit of "50000" and an
            // amount of "60000" show the dialog.
            showMessageDialog(getActivity(), maxInstalmentAmount);
            AppUtils.scrollToView(scrollView, amountField);
            return;
        }

        // A non-empty RIA code is validated by the server first, and its positive reply continues
        // to proceedToSummary.
        if (isDataAvailable()) {
            if (!AppUtils.isEmpty(riaCode)) {
                ServerRequests.requestRiaValidation(getActivity(),
                        "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", amcCode, riaCode);
                return;
            }
            proceedToSummary();
        }
    }


    private void requestValidation() {
        // Slots in order: login id, session id, the literal "20%", "COTM_VALIDATE", PAN, "SIP",
        // the folio groups of buildFolioParams, seven blanks, the bank header text, the account
        // number, the gender code, the client code, "%20", and the encoded entered text.
        String userId = CamsApplication.getLoginId();
        String sessionId = CamsApplication.getSessionId();
        String schcode = "20%";
        String requestId = "COTM_VALIDATE";
        String encodedClientCode = AppUtils.orEncodedBlank(investorPan);
        String transactionType = "SIP";
        String folioArguments = buildFolioParams(holdings);
        String nominees = AppUtils.blankInputs(7);
        String encodedCityCode = AppUtils.orEncodedBlank(bankCityCode);
        String encodedAccountNumber = AppUtils.orEncodedBlank(accountNumber);
        String acctype = genderCode;
        String checkfatcaFlag = clientCode;
        String freeData = "%20";
        String encodedText = AppUtils.orEncodedBlank(enteredText);

        // Build the final arguments.
        String arg = userId + "#$#" + sessionId + "#$#" + schcode + "#$#" + requestId + "#$#" + encodedClientCode
                + "#$#" + transactionType + "#$#" + folioArguments + "#$#" + nominees + "#$#" + encodedCityCode
                + "#$#" + encodedAccountNumber + "#$#" + acctype + "#$#" + checkfatcaFlag + "#$#" + freeData + "#$#"
                + encodedText;

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                    "digi_sip_cotm_validate_result", CamsApplication.isProgressShowing(getActivity()))
                    .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", arg));
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }


    private boolean validateFundSelection() {
        // The fund is checked first and then the folio, so the user sees the first missing choice.
        if (AppUtils.isEmpty(amcCode)) {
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
        // Both checks mark their spinner row with an error icon. A missing option also shows a
        // dialog, and "Z" counts as present.
        if (AppUtils.isEmpty(schemeCode)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_scheme_floating_label_tv, true,
                    R.id.sip_scheme_error_label_tv, R.id.sip_scheme_view, "Select a scheme.",
                    R.color.spinner_underline_color);
            return false;
        }
        if (AppUtils.isEmpty(dividendOption)) {
            AppUtils.showInfoDialog(context, "Select a IDCW option.");
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_dividend_floating_label_tv, true,
                    R.id.sip_dividend_error_label_tv, R.id.sip_dividend_view, "Select a IDCW option.",
                    R.color.spinner_underline_color);
            return false;
        }
        return true;
    }


    private String appendField(String array, String data) {
        String value;
        try {
            // Joins values with "$" and encodes each one. The first value gets no leading "$", so
            // two calls give the first encoded value, "$", then the second. An accumulated string
            // equal to "null" counts as empty and restarts the group.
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
        // folioNo is repeated once per entry, so the folio group has as many items as the other
        // groups. Only the folio group is passed through orEncodedBlank at the end; with no
        // entries every group is empty.
        for (int i = 0; i < nomineeList.size(); i++) {
            m = appendField(m, folioNo);
            m1 = appendField(m1, nomineeList.get(i).getSchemeCode());
            m3 = appendField(m3, nomineeList.get(i).getPlanCode());
            m4 = appendField(m4, nomineeList.get(i).getOptionCode());
        }
        // The third slot is sent empty, and eight encoded blanks follow the option codes.
        return AppUtils.orEncodedBlank(m) + "#$#" + m1 + "#$#" + "" + "#$#" + m3 + "#$#" + m4 + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("") + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("") + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("") + "#$#"
                + AppUtils.orEncodedBlank("") + "#$#" + AppUtils.orEncodedBlank("");
    }


    private void showChangeFolioDialog(final Context context, String folio, final DigiSIPNomineeDetailsApiParameter nominee, final int position) {
        try {
            // Confirms a folio switch while entries exist. Yes selects the new folio, drops every
            // entry, leaves renewal, rebuilds the holdings and payment adapters, hides the
            // payment, mobile and terms sections and starts the new folio's update. No only closes
            // the dialog.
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

            activeDialog = new AlertDialog.Builder(context).setCancelable(false)
                    .setView(view)
                    .setPositiveButton(R.string.yes, (dialog, whichButton) -> {
                        // selectNominee runs before selectedNomineeIndex is updated, so the old
                        // folio row is unmarked first.
                        selectNominee(position);

                        folioNo = nominee.getFolioNumber();
                        allowTrxnFlag = nominee.getAllowTrxn();
                        nomineeAdapter.notifyDataSetChanged();
                        // change the selectedPosition
                        selectedNomineeIndex = position;

                        holdings = new ArrayList<>();

                        clearSelection();

                        TransitionManager.beginDelayedTransition(detailLayout);
                        AppUtils.showWithAnimation(this.context, schemeHeader);
                        AppUtils.showWithAnimation(this.context, detailLayout);
                        AppUtils.scrollToView(secondScrollView, detailLayout);

                        bankPrefilledFlag = nomineeList.get(position).getAllowTrxn();
                        renewalFlag = "N";
                        bankDetailsFlag = "N";

                        setHoldingsEnabled(true);

                        resetFields();

                        paymentModeHeader.setVisibility(View.GONE);
                        paymentModeCard.setVisibility(View.GONE);
                        mobileHeader.setVisibility(View.GONE);
                        AppUtils.hideWithAnimation(mobileCard);
                        termsLayout.setVisibility(View.GONE);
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
            // The three screen containers are looked up once, and only the first screen is built
            // now; the second and summary screens are filled on demand.
            firstScreenLayout = view.findViewById(R.id.digisip_first_screen_layout);
            secondScreenLayout = view.findViewById(R.id.digisip_second_screen_layout);
            summaryScreenLayout = view.findViewById(R.id.digisip_summary_screen_layout);

            setupFirstScreen(firstScreenLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the given text to an EditText only if the value is not blank.
     */
    private void setTextIfPresent(EditText editText, String value) {
        // Blank values leave the existing text, so a renewal row with an empty field keeps what
        // the form already shows.
        if (!AppUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }


    private void setSpinnerList(Spinner mySpinner, final ArrayList<String> inputList) {
        // runOnUiThread runs at once on the main thread. The receiver's callers can therefore
        // select a position right after this call, and the new adapter is already set.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            SpinnerAdapter customAdapter = new SpinnerAdapter(getActivity(), inputList);
            mySpinner.setAdapter(customAdapter);
        });
    }


    private void setSpinnerListWithHint(Spinner mySpinner, final ArrayList<String> inputList, String hint,
                                        String errorMessage, boolean showError) {
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            // Same as setSpinnerList, but the adapter also gets a hint, an error text and a flag.
            SpinnerAdapter customAdapter = new SpinnerAdapter(getActivity(), inputList, hint, errorMessage, showError);
            mySpinner.setAdapter(customAdapter);
        });
    }


    // Set listener to hide input error if user enter data into a field.
    private void clearErrorOnType(final TextInputLayout layout, EditText text) {
        // Clears the layout's error as soon as the field has text again; clearing the text leaves
        // any error unchanged.
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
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
        // Mandate-failure dialog shown for a failed COTM validation. Outside renewal, Close marks
        // the entries whose code appears in the joined statuses. In renewal it sets the reset flag
        // and requests the pay types again. transNumber is not read.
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
                            if (TextUtils.equals(renewalFlag, "N")) {
                                navigateBack(pushTO);
                            } else {
                                paymentModeResetFlag = "Y";
                                fetchPayTypeModes();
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
    private void submitRenewalPayment(String startDate, String endDate, String lastModeCode,
                                      String fatcaFlag) {
        // The request starts with its table name rather than the user id, then login id, session
        // id, client code, fund, three blanks, folio, PAN, option, a blank, the FATCA flag, five
        // blanks, and the mode and dates.
        try {
            String table = "PAY_TYPE_REN_SIP";
            String loginId = CamsApplication.getLoginId();
            String sessionId = CamsApplication.getSessionId();
            String folio = AppUtils.orEncodedBlank(folioNo);
            String pan = AppUtils.orEncodedBlank(investorPan);
            String option = AppUtils.orEncodedBlank(investmentOption);

            String fatca = AppUtils.orEncodedBlank(fatcaFlag);

            String blanks = AppUtils.blankInputs(5);

            String start = AppUtils.orEncodedBlank(startDate);
            String end = AppUtils.orEncodedBlank(endDate);
            String modeCode = AppUtils.orEncodedBlank(lastModeCode);

            // Slots are positional. After the FATCA flag and the separators come lastModeCode, then
            // startDate, then endDate, which is not the parameter order.
            String request = table + "#$#" + loginId + "#$#" + sessionId + "#$#" + clientCode + "#$#" + amcCode
                    + "#$#%20#$#%20#$#%20#$#" + folio + "#$#" + pan + "#$#" + option + "#$#%20#$#" + fatca
                    + "#$#" + blanks + "#$#" + modeCode + "#$#" + start + "#$#" + end;

            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                        "digi_sip_renewal_pay_type_mode_result", CamsApplication.isProgressShowing(getActivity()))
                        .executeOnPool(AppUtils.buildArgUrl("/AdminDetails", request));
            } else {
                AppUtils.showInfoDialog(getActivity(),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestDigiSipValidation(String amcCode, String folioNo, String schemeCode, String amount,
                                          String frequency) {

        // Login id, session id, fund, "GET_DIGISIP_VALIDATION", a blank, client code, folio,
        // scheme, amount, two blanks, frequency and a final blank. The positive reply adds or
        // replaces the entry.
        String loginId = CamsApplication.getLoginId();
        String sessionId = CamsApplication.getSessionId();
        String requestId = "GET_DIGISIP_VALIDATION";
        String freeText = "%20";

        String blanks = AppUtils.blankInputs(2);

        // amcCode sits in the third slot, before the request ID, not with the other arguments.
        String arg = loginId + "#$#" + sessionId + "#$#" + amcCode + "#$#" + requestId + "#$#" + freeText + "#$#"
                + clientCode + "#$#" + folioNo + "#$#" + schemeCode + "#$#" + amount + "#$#" + blanks + "#$#" + frequency
                + "#$#%20";

        // The labeled block acts as an if/else: a connected device sends the request and breaks
        // out, skipping the network message.
        publicMeta:
        {
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION",
                        "digi_sip_validation_result", CamsApplication.isProgressShowing(getActivity()))
                        .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", arg));
                break publicMeta;
            }
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }


    private boolean matchesAccountType(String processList, BankDetailResult bankDetailResult) {
        try {
            // Only the CM and AM modes compare accountType with the row's matching account type;
            // every other mode returns false. For example, "CM" with accountType equal to the
            // row's CM account type returns true.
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


    private String buildHoldingParams(ArrayList<CustomerDetails> holdingList) {
        // Builds twelve "$"-joined groups, one item per entry in list order, so item k of each
        // group describes entry k. For two entries with codes A and B, the scheme group is A$B,
        // with each value passed through orEncodedBlank.
        String schemeCodes = "";
        String amounts = "";
        String startInstallments = "";
        String endInstallments = "";
        String frequencyCodeList = "";
        String sipDates = "";
        String brokerOrRiaCodes = "";
        String subBrokerCodes = "";
        String subBrokerArns = "";
        String declarationFlags = "";
        String instalmentCounts = "";
        String categories = "";
        String euinCodes = "";
        for (int i = 0; i < holdingList.size(); i++) {
            schemeCodes = appendField(schemeCodes, holdingList.get(i).getSchemeCode());
            amounts = appendField(amounts, holdingList.get(i).getAmount());
            startInstallments = appendField(startInstallments, holdingList.get(i).getStartInstallment());
            endInstallments = appendField(endInstallments, holdingList.get(i).getEndInstallment());
            frequencyCodeList = appendField(frequencyCodeList, holdingList.get(i).getFrequencyCode());
            sipDates = appendField(sipDates, holdingList.get(i).getSipDate());
            categories = appendField(categories, holdingList.get(i).getCategory());
            instalmentCounts = appendField(instalmentCounts, holdingList.get(i).getInstalmentCount());

            subBrokerCodes = appendField(subBrokerCodes, holdingList.get(i).getSubBrokerCode());

            subBrokerArns = appendField(subBrokerArns, holdingList.get(i).getSubBrokerArn());

            // Transaction type "D" (RIA) takes the RIA code and its confirmation. Any other value,
            // including null, takes the broker ARN and the EUIN declaration.
            if (TextUtils.equals(holdingList.get(i).getTransactionType(), "D")) {
                declarationFlags = appendField(declarationFlags, holdingList.get(i).getConfirmFlag());
                brokerOrRiaCodes = appendField(brokerOrRiaCodes, holdingList.get(i).getRiaCode());
            } else {
                declarationFlags = appendField(declarationFlags, holdingList.get(i).getDeclarationFlag());
                brokerOrRiaCodes = appendField(brokerOrRiaCodes, holdingList.get(i).getBrokerArn());
            }

            euinCodes = appendField(euinCodes, holdingList.get(i).getEuinCode());
        }
        // Output order is positional and differs from build order. brokerOrRiaCodes follows sipDates,
        // the EUIN codes come before the instalment counts, and the categories are not sent.
        return schemeCodes + "#$#" + amounts + "#$#" + startInstallments + "#$#" + endInstallments + "#$#" + frequencyCodeList + "#$#" + sipDates + "#$#" + brokerOrRiaCodes + "#$#" + subBrokerCodes + "#$#"
                + subBrokerArns + "#$#" + declarationFlags + "#$#" + euinCodes + "#$#" + instalmentCounts;
    }


    @SuppressLint("SetTextI18n")
    private void handleClick(View view) {
        try {

            switch (view.getId()) {
                case R.id.digi_sip_add_folio_tv:
                    // New Folio button
                    openFreshPurchase("new_folio");
                    break;
                case R.id.add_mutual_fund_btn:
                    openFreshPurchase("new_fund");
                    break;
                case R.id.add_scheme_tv:
                    // Adding an entry needs a fund and a folio and fewer than three entries. It
                    // leaves renewal and sets bankDetailsFlag so the renewal action card stays
                    // hidden.
                    if (AppUtils.isEmpty(amcCode)) {
                        AppUtils.showInfoDialog(context, "Select a mutual fund.");
                    } else if (AppUtils.isEmpty(folioNo)) {
                        AppUtils.showInfoDialog(context, "Select a folio number / investor name.");
                    } else {

                        try {
                            if (holdings.size() < 3) {
                                renewalFlag = "N";
                                bankDetailsFlag = "Y";
                                showLayout(secondScreenLayout);
                            } else {
                                AppUtils.showInfoDialog(context, "Maximum scheme added");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                case R.id.back_action_view_iv:
                    // Leaves the second screen without saving. editFlag is cleared and renewalFlag
                    // set to "Y" before the first screen is shown.
                    editFlag = "";
                    renewalFlag = "Y";
                    showScreen(firstScreenLayout.getId());
                    break;
                case R.id.sip_submit_btn:
                    validateInputs();
                    break;
                case R.id.sip_reset_btn:
                    resetForm();
                    break;


                case R.id.sip_perpetual_cb:
                    // Ticking perpetual needs a SIP day and a start date, and unticks itself
                    // otherwise. With both present, a fixed far end date is written, auto-debit is
                    // set to "Y", and a GET_NO_OF_INS request for the count is sent unless the
                    // start date is after that end date.
                    if (perpetualCheckBox.isChecked()) {
                        if (AppUtils.isEmpty(sipDate)) {
                            AppUtils.showInfoDialog(getActivity(), "Enter SIP date.");
                            perpetualCheckBox.setChecked(false); // Uncheck the selected one

                        } else if (AppUtils.isEmpty(sipStartDateInput.getText().toString())) {
                            AppUtils.showInfoDialog(getActivity(), "Select the SIP start date.");
                            sipStartDateInput.requestFocus();
                            perpetualCheckBox.setChecked(false); // Uncheck the selected one

                        } else {
                            sipEndDateInput.setFocusableInTouchMode(false);
                            sipEndDateInput.requestFocus();
                            sipEndDateInput.setText("31-Dec-2099");
                            sipEndDateInput.setFocusable(false);

                            autoDebitFlag = "Y";
                            long dateDifference = DateUtils.daysBetween(sipStartDateInput.getText().toString(), "31-Dec-2099");
                            if (dateDifference < 0) {
                                AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than or same as SIP start date.");
                            } else {
                                perpetualSelected = true;

                                String requestParams = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                                        + "#$#" + AppUtils.orEncodedBlank(amcCode) +
                                        "#$#GET_NO_OF_INS#$#SIP#$#"
                                        + AppUtils.orEncodedBlank(sipDate) + "#$#"
                                        + AppUtils.orEncodedBlank(frequencyCode) + "#$#"
                                        + AppUtils.orEncodedBlank(sipStartDateInput.getText().toString().trim()) + "#$#"
                                        + AppUtils.orEncodedBlank(sipEndDateInput.getText().toString().trim()));
                                if (NetworkUtil.isNetworkConnected(getActivity())) {
                                    new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.isProgressShowing(getActivity()))
                                            .executeOnPool(AppUtils.buildArgUrl("/GetDetails", requestParams));
                                } else {
                                    AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                }
                            }
                        }
                    } else {
                        // Unticking outside renewal clears all date, count and amount fields, so
                        // the schedule must be chosen again.
                        perpetualSelected = false;
                        if (!TextUtils.equals(renewalFlag, "Y")) {
                            resetBankFields();
                        }

                    }
                    break;
                case R.id.sip_broker_et:
                case R.id.sip_broker_search_iv:
                    // BrokerSearchDialog writes the chosen value into the passed field. The last
                    // text argument tells it which code to search, and it also receives the fund
                    // code.
                    AppUtils.hideKeyboard(Objects.requireNonNull(getActivity()), brokerArnInput);
                    // The selected broker is written into brokerArnInput. The EUIN field and checkbox
                    // are passed so the dialog can update them as well.
                    new BrokerSearchDialog().showBrokerDialog(getActivity(), "post_login", brokerArnInput, euinInput, euinCheckBox, "broker_number", amcCode);

                    break;
                case R.id.sip_sub_broker_code_arn_search_iv:
                    AppUtils.hideKeyboard(getActivity(), subBrokerCodeInput);
                    new BrokerSearchDialog().showBrokerDialog(getActivity(), "post_login", subBrokerCodeInput, euinInput, euinCheckBox, "sub_broker_code", amcCode);
                    break;

                case R.id.sip_sub_broker_code_search_iv:
                    AppUtils.hideKeyboard(Objects.requireNonNull(getActivity()), subBrokerArnInput);
                    new BrokerSearchDialog().showBrokerDialog(getActivity(), "post_login", subBrokerArnInput, euinInput, euinCheckBox, "sub_broker_arn_code", amcCode);

                    break;
                case R.id.sip_euin_iv:
                    // Both info requests reply as the terms result, whose message is shown
                    // directly. The EUIN request uses "E#$#R" and the terms request "P" with the
                    // current transaction type.
                    String euinCheckRequest = "TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#E#$#R";
                    new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "terms_and_condition_result")
                            .startTask(AppUtils.buildVersionUrl("/AdminDetails", euinCheckRequest));

                    break;
                case R.id.sip_terms_and_condition_tv:
                    String termsRequest = ("TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#P#$#" + transactionType);
                    new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "terms_and_condition_result")
                            .startTask(AppUtils.buildVersionUrl("/AdminDetails", termsRequest));

                    break;
                case R.id.ria_code_search_iv:
                case R.id.ria_et:
                    AppUtils.hideKeyboard(getActivity(), extraDetailInput);
                    new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", null, amcCode, clientCode, extraDetailInput);
                    break;
                case R.id.digi_total_summary_submit_btn:
                    if (TextUtils.equals(paymentModeCode, "CM")) {
                        // Reads the chosen bank row at spinner position minus one, so a real row
                        // must be selected. CM takes the account and IFSC, IEN the account with
                        // ifsc "IEN", NB its reference with ifsc "NB", and AM the row's fund code
                        // with ifsc "AM".
                        accountNumber = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAccountNumber();
                        ifsc = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getIfsc();
                    } else if (TextUtils.equals(paymentModeCode, "IEN")) {
                        accountNumber = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAccountNumber();
                        ifsc = "IEN";
                    } else if (TextUtils.equals(paymentModeCode, "NB")) {
                        ifsc = "NB";
                        nbRefCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getNbRefCode();
                    } else if (TextUtils.equals(paymentModeCode, "AM")) {
                        ifsc = "AM";
                        bankAmcCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAmcCode();
                    }
                    // These row fields are copied before any check below, so they are set even
                    // when a check fails.
                    fundId = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getFundId();
                    birthDate = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBirthDate();
                    address = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAddress();
                    city = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getCity();
                    bankCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankCode();
                    bankAccountNo = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankAccountNumber();
                    // Checks run in order: PAN, fund, folio, at least one entry, payment mode,
                    // mobile number and terms. The first failure shows its message and stops.
                    if (AppUtils.isEmpty(investorPan)) {
                        AppUtils.showInfoDialog(context, "Select the PAN.");
                    } else if (AppUtils.isEmpty(amcName) || AppUtils.isEmpty(amcCode)) {
                        AppUtils.showInfoDialog(context, "Select the mutual fund name.");
                    } else if (AppUtils.isEmpty(folioNo)) {
                        AppUtils.showInfoDialog(context, " Select a folio number.");
                    } else if (holdings.size() < 1) {
                        AppUtils.showInfoDialog(context, "Scheme data not found.");
                    } else if (AppUtils.isEmpty(paymentModeCode)) {
                        AppUtils.showInfoDialog(getActivity(), "Select a mode of payment.");
                    } else if (AppUtils.isEmpty(mobileNumber)) {
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, true,
                                R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "Select a mobile number.", R.color.error_color);
                    } else if (!termsCheckBox.isChecked()) {
                        AppUtils.showInfoDialog(getActivity(), "Please accept the terms and conditions.");
                    } else {
                        // The route depends on the mode: CM goes to requestValidation, other modes
                        // go to the OTP dialog when otpRequiredFlag is "Y", and everything else uploads
                        // directly.
                        if (TextUtils.equals(paymentModeCode, "CM")) {
                            // CM first goes through server validation, whose reply may then ask
                            // for OTP. Other modes ask for OTP only when the fund requires it, and
                            // otherwise upload directly.
                            requestValidation();
                        } else if (TextUtils.equals(otpRequiredFlag, "Y")) {
                            openOtpDialog(mobileNumber);
                        } else {
                            uploadTransaction();
                        }

                    }
                    break;
                case R.id.sip_start_date_et:
                    // Opens the start-date picker after computing its initial date from the SIP
                    // day.
                    validateSipDate();
                    break;
                case R.id.sip_buy_new_scheme_btn:
                    if (validateFundSelection()) {

                        // The button text chooses the action. "Buy new scheme" opens the search,
                        // and any other text reloads the fund's scheme list and resets the text.
                        if (buyNewSchemeButton.getText().equals(getResources().getString(R.string.buy_new_scheme))) {
                            openSchemeSearch();
                        } else {
                            loadSchemeDetails();
                            buyNewSchemeButton.setText(getActivity().getResources().getString(R.string.buy_new_scheme));
                        }
                    }
                    break;
                case R.id.nav_chart_iv:
                    openFavNav();
                    break;
                case R.id.sip_euin_cb:
                    // Both states make the EUIN field unclickable and unfocusable and clear its
                    // error; ticking also clears its text.
                    if (euinCheckBox.isChecked()) {
                        euinInput.setText("");
                        euinInput.setClickable(false);
                        euinInput.setFocusable(false);
                        euinInput.setFocusableInTouchMode(false);
                        euinLayout.setErrorEnabled(false);
                        euinLayout.setError(null);

                    } else {
                        euinInput.setClickable(false);
                        euinInput.setFocusable(false);
                        euinInput.setFocusableInTouchMode(false);
                        euinLayout.setErrorEnabled(false);
                        euinLayout.setError(null);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void fetchInstallmentCount(String sipDay, String instalments) {
        // Sends the SIP day and count with the start-date slot blank, while the one-argument
        // overload fills the start date and leaves the day blank. Both reply as the start/end
        // result.
        String requestParams = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                + "#$#" + amcCode + "#$#GET_NO_OF_INSTALLMENTS#$#" + frequencyCode + "#$#%20#$#" + sipDay + "#$#" + instalments + "#$#"
                + AppUtils.blankInputs(11) + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#DIGI_AP");
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_start_end_installment_result", CamsApplication.isProgressShowing(getActivity())).
                    executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", requestParams));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }


    // Returns false when the same scheme is already in the list, unless it is the entry being edited.
    private boolean isSchemeAllowed(String schemeCodeValue, String frequencyCodeValue, String startValue, String endValue, String amountValue) {
        // For example, editing entry 1 and saving it unchanged matches entry 1 and returns true.
        // Adding the same values as a new entry matches and returns false.
        boolean isAllowed = false;
        for (int i = 0; i < holdings.size(); i++) {
            String existingSchemeCode = holdings.get(i).getSchemeCode();
            String existingFrequencyCode = holdings.get(i).getFrequencyCode();
            String existingStart = holdings.get(i).getStartInstallment();
            String existingEnd = holdings.get(i).getEndInstallment();
            String existingAmount = holdings.get(i).getAmount();
            if (TextUtils.equals(existingSchemeCode, schemeCodeValue) && TextUtils.equals(existingFrequencyCode, frequencyCodeValue)
                    && TextUtils.equals(existingStart, startValue)
                    && TextUtils.equals(existingEnd, endValue) &&
                    TextUtils.equals(existingAmount, amountValue)) {
                // A match is accepted only while editing (editFlag "Y") and only when it is the
                // entry at selectedIndex; any other match returns false, because isAllowed is never
                // set to true.
                return TextUtils.equals(editFlag, "Y") && i == selectedIndex ? true : isAllowed;
            }
        }
        return true;
    }


    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            Date date = dateFormat.parse(dateString);
            return date.getTime(); // Get milliseconds since 1970
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    private void refreshSchemeLayout() {
        try {
            // Runs only when the summary screen is showing: it returns to the first screen and
            // rebuilds it from scratch, including a new PAN request.
            if (summaryScreenLayout.getVisibility() == View.VISIBLE) {
                showScreen(firstScreenLayout.getId());
                if (firstScreenLayout != null) {
                    firstScreenLayout.removeAllViews();
                }
                setupFirstScreen(firstScreenLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // Builds the second screen: inflates it, wires listeners and watchers, adds it to
    // container, then loads spinners and scheme data. Any exception is printed and the
    // remaining steps are skipped, so the screen can end up only partly wired.
    private void showLayout(LinearLayout container) {
        try {
            // The earlier second-screen view is removed first, and every field is rebound to the
            // new view, so values typed before are gone. In edit mode the saved-value flags are
            // then turned on so the replies restore the entry.
            AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
            showScreen(secondScreenLayout.getId());
            if (secondScreenLayout != null) {
                secondScreenLayout.removeAllViews();
            }
            @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().
                    inflate(R.layout.fragment_digisip_second_screen_layout, null);
            ImageView imageViewback = view.findViewById(R.id.back_action_view_iv);
            RelativeLayout relativeLayout = view.findViewById(R.id.child_action_view);
            scrollView = view.findViewById(R.id.sip_main_scroll_view);
            headerLayout = view.findViewById(R.id.sip_scheme_container);
            renewalCard = view.findViewById(R.id.sip_renewal_Scheme_detail_view_layout);
            nomineeRecycler = view.findViewById(R.id.sip_renewal_Scheme_recycler_view);
            TextView amcNameFolioNoTextView = view.findViewById(R.id.amc_name_folio_no_tv);
            schemeSpinner = view.findViewById(R.id.sip_scheme_sp);
            buyNewSchemeButton = view.findViewById(R.id.sip_buy_new_scheme_btn);
            frequencySpinner = view.findViewById(R.id.sip_frequency_sp);
            frequencyInfoView = view.findViewById(R.id.sip_purchase_allowed_date_tv);
            sipDateSpinner = view.findViewById(R.id.sip_days_sp);
            dividendSpinner = view.findViewById(R.id.sip_dividend_sp);
            disclaimerLayout = view.findViewById(R.id.ria_layout);
            riaInputLayout = view.findViewById(R.id.ria_input_layout);
            extraDetailInput = view.findViewById(R.id.ria_et);
            navDateTv = view.findViewById(R.id.nav_date_tv);
            navTv = view.findViewById(R.id.nav_tv);
            infoIcon = view.findViewById(R.id.nav_chart_iv);
            navChangeIcon = view.findViewById(R.id.nav_arrow_iv);
            navChangeLayout = view.findViewById(R.id.nav_detail);
            schemeSpinner.setOnItemSelectedListener(this);
            frequencySpinner.setOnItemSelectedListener(this);
            sipDateSpinner.setOnItemSelectedListener(this);
            dividendSpinner.setOnItemSelectedListener(this);
            brokerLayout = view.findViewById(R.id.sip_broker_layout);
            TextInputLayout brokerIdInputLayout = view.findViewById(R.id.broker_arn_text_input_layout);
            TextInputLayout subBrokerInputLayout = view.findViewById(R.id.sip_sub_broker_code_input_layout);
            TextInputLayout subBrokerCodeInputLayout = view.findViewById(R.id.sip_sub_broker_arn_code_input_layout);
            euinLayout = view.findViewById(R.id.sip_euin_input_layout);
            brokerArnInput = view.findViewById(R.id.sip_broker_et);
            // The broker field cannot be typed into; taps open the broker search.
            brokerArnInput.setFocusableInTouchMode(false);
            brokerArnInput.setFocusable(false);
            brokerSearchIcon = view.findViewById(R.id.sip_broker_search_iv);
            riaCodeSearchImage = view.findViewById(R.id.ria_code_search_iv);
            subBrokerCodeInput = view.findViewById(R.id.sip_sub_broker_code_et);
            ImageView subBrokerCodeSearchImage = view.findViewById(R.id.sip_sub_broker_code_search_iv);
            subBrokerArnInput = view.findViewById(R.id.sip_sub_broker_arn_code_et);
            ImageView subBrokerArnSearchImage = view.findViewById(R.id.sip_sub_broker_code_arn_search_iv);
            euinInput = view.findViewById(R.id.sip_euin_et);
            euinCheckBox = view.findViewById(R.id.sip_euin_cb);
            riaDeclarationCheckBox = view.findViewById(R.id.ria_decl_chk);
            ImageView euinInfoImage = view.findViewById(R.id.sip_euin_iv);
            brokerArnInput.setOnClickListener(this);
            euinCheckBox.setOnClickListener(this);
            riaDeclarationCheckBox.setOnClickListener(this);
            brokerSearchIcon.setOnClickListener(this);
            riaCodeSearchImage.setOnClickListener(this);
            subBrokerCodeSearchImage.setOnClickListener(this);
            subBrokerArnSearchImage.setOnClickListener(this);
            euinInfoImage.setOnClickListener(this);
            clearErrorOnType(riaInputLayout, extraDetailInput);
            clearErrorOnType(brokerIdInputLayout, brokerArnInput);
            clearErrorOnType(subBrokerInputLayout, subBrokerCodeInput);
            clearErrorOnType(subBrokerCodeInputLayout, subBrokerArnInput);
            clearErrorOnType(euinLayout, euinInput);
            startDateInputLayout = view.findViewById(R.id.sip_start_date_input_layout);
            TextInputLayout endDateInputLayout = view.findViewById(R.id.sip_end_date_input_layout);
            installmentLayout = view.findViewById(R.id.no_of_installment_input_layout);
            amountLayout = view.findViewById(R.id.sip_installment_amount_InputLayout);
            sipStartDateInput = view.findViewById(R.id.sip_start_date_et);
            sipEndDateInput = view.findViewById(R.id.sip_end_date_et);
            perpetualCheckBox = view.findViewById(R.id.sip_perpetual_cb);
            instalmentCountInput = view.findViewById(R.id.no_of_installment_et);
            daysHintView = view.findViewById(R.id.sip_purchase_min_allowed_installment_tv);
            amountRangeLabel = view.findViewById(R.id.sip_clear_amount_tv);
            amountField = view.findViewById(R.id.sip_installment_amount_et);
            amountConversionLabel = view.findViewById(R.id.sip_amount_conversion_label);
            Button submitButton = view.findViewById(R.id.sip_submit_btn);
            Button resetButton = view.findViewById(R.id.sip_reset_btn);
            buyNewSchemeButton.setOnClickListener(this);
            sipStartDateInput.setOnClickListener(this);
            perpetualCheckBox.setOnClickListener(this);
            infoIcon.setOnClickListener(this);
            imageViewback.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            resetButton.setOnClickListener(this);
            extraDetailInput.setOnClickListener(this);
            riaCodeSearchImage.setOnClickListener(this);
            // The count field accepts only values from 1 to 999.
            instalmentCountInput.setFilters(new InputFilter[]{new AppUtils.NumberRangeFilter("1",
                    "999")});
            amountField.addTextChangedListener(amountTextWatcher);
            sipStartDateInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        startDateInputLayout.setErrorEnabled(false);
                        startDateInputLayout.setError(null);
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            // A non-empty count clears its error. Outside renewal it re-enables the SIP-day
            // spinner and resets it to the placeholder, so the day must be picked again; in
            // renewal it clears the dates and the range label instead.
            instalmentCountInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        if (!ignoreInstallmentChange) {
                            installmentLayout.setErrorEnabled(false);
                            installmentLayout.setError(null);
                            if (!TextUtils.equals(renewalFlag, "Y")) {
                                sipDateSpinner.setEnabled(true);
                                sipDateSpinner.setClickable(true);
                                sipDateSpinner.setSelection(0);
                            } else {
                                sipStartDateInput.setClickable(false);
                                sipStartDateInput.setText("");
                                sipEndDateInput.setText("");
                                sipEndDateInput.setClickable(false);
                                perpetualCheckBox.setChecked(false);
                                perpetualCheckBox.setEnabled(false);
                                autoDebitFlag = "N";
                                amountRangeLabel.setVisibility(View.GONE);
                            }
                        } else {
                            ignoreInstallmentChange = false;
                        }
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            amountField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        amountLayout.setErrorEnabled(false);
                        amountLayout.setError(null);
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            RequiredHintUtil.setupRequiredHint(brokerArnInput, brokerIdInputLayout);
            RequiredHintUtil.setupRequiredHint(instalmentCountInput, installmentLayout);
            RequiredHintUtil.setupRequiredHint(sipStartDateInput, startDateInputLayout);
            RequiredHintUtil.setupRequiredHint(sipEndDateInput, endDateInputLayout);
            RequiredHintUtil.setupRequiredHint(amountField, amountLayout);
            container.addView(view);
            amcNameFolioNoTextView.setText(amcName + "/" + folioNo);
            // The spinners get their placeholders before the scheme request, so later replies
            // replace lists that already exist. In renewal loadSchemeDetails requests the renewal
            // rows instead.
            initSpinners();
            setupNomineeList2();
            loadSchemeDetails();
            ignoreInstallmentChange = false;
            if (TextUtils.equals(editFlag, "Y")) {
                schemeSavedFlag = "Y";
                fatcaDeclaredFlag = "Y";
                allowedDateFlag = "Y";
                freshEntryFlag = "N";
            } else {
                freshEntryFlag = "Y";
            }
            TransitionManager.beginDelayedTransition(relativeLayout);
            if (!TextUtils.equals(renewalFlag, "Y")) {
                resetButton.setVisibility(View.VISIBLE);
            } else {
                resetButton.setVisibility(View.GONE);
            }
            // A typed RIA code shows the declaration box and clears the field error; an empty
            // field hides the box.
            extraDetailInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        riaDeclarationCheckBox.setVisibility(View.VISIBLE);
                        extraDetailInput.setError(null);
                    } else {
                        riaDeclarationCheckBox.setVisibility(View.GONE);
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Calls onPaymentModeSelected for every index whose getPaymentModeCode() equals lastPaymentModeCode, so
    // duplicate codes cause several calls in list order. An empty list calls nothing. With a null
    // code, TextUtils.equals matches items whose getPaymentModeCode() is null.
    private void selectPaymentMode(ArrayList<DigiSIPPaymentModeApiParameter> arrayList) {
        try {
            if (arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (TextUtils.equals(lastPaymentModeCode, arrayList.get(i).getPaymentModeCode())) {
                        onPaymentModeSelected(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Sets the holdings section's visibility. When flag is true, holdings must be
    // non-null, because its size is read on every branch outside any try.
    private void setHoldingsEnabled(boolean flag) {
        if (flag) {
            detailLayout.setVisibility(View.VISIBLE);
            TransitionManager.beginDelayedTransition(detailLayout);
            if (TextUtils.equals(bankPrefilledFlag, "Y")) {
                // Prefilled bank in renewal: the action and add-scheme controls are shown and
                // enabled, and schemeHeader is left unchanged.
                if (TextUtils.equals(renewalFlag, "Y")) {
                    actionCard.setVisibility(View.VISIBLE);
                    actionTv.setVisibility(View.VISIBLE);
                    addSchemeCard.setVisibility(View.VISIBLE);
                    addAnotherSipLabel.setVisibility(View.VISIBLE);
                    actionTv.setEnabled(true);
                    addAnotherSipLabel.setEnabled(true);
                    // With exactly one customer, the detail layout and action card are hidden
                    // again. schemeCard is still shown below because the size is above 0.
                    if (holdings.size() == 1) {
                        detailLayout.setVisibility(View.GONE);
                        actionCard.setVisibility(View.GONE);
                    }
                } else {
                    // If bankDetailsFlag is "Y", the action card is hidden and actionTv disabled;
                    // otherwise both are shown and enabled. schemeHeader and add-scheme stay visible
                    // in both cases.
                    if (TextUtils.equals(bankDetailsFlag, "Y")) {
                        actionCard.setVisibility(View.GONE);
                        actionTv.setVisibility(View.GONE);
                        schemeHeader.setVisibility(View.VISIBLE);
                        addSchemeCard.setVisibility(View.VISIBLE);
                        addAnotherSipLabel.setVisibility(View.VISIBLE);
                        actionTv.setEnabled(false);
                    } else {
                        actionCard.setVisibility(View.VISIBLE);
                        actionTv.setVisibility(View.VISIBLE);
                        schemeHeader.setVisibility(View.VISIBLE);
                        addSchemeCard.setVisibility(View.VISIBLE);
                        addAnotherSipLabel.setVisibility(View.VISIBLE);
                        actionTv.setEnabled(true);
                    }
                    addAnotherSipLabel.setEnabled(true);
                }
                // schemeCard is shown only when at least one customer entry exists.
                if (holdings.size() > 0) {
                    schemeCard.setVisibility(View.VISIBLE);
                } else {
                    schemeCard.setVisibility(View.GONE);
                }
            } else {
                schemeHeader.setVisibility(View.VISIBLE);
                addSchemeCard.setVisibility(View.VISIBLE);
                actionCard.setVisibility(View.GONE);
                actionTv.setVisibility(View.GONE);
                addAnotherSipLabel.setVisibility(View.VISIBLE);
                actionTv.setEnabled(false);
                addAnotherSipLabel.setEnabled(true);
                if (holdings.size() > 0) {
                    schemeCard.setVisibility(View.VISIBLE);
                } else {
                    schemeCard.setVisibility(View.GONE);
                }
            }
        } else {
            // Disabling hides the detail and action views but leaves schemeHeader, addSchemeCard and
            // schemeCard as they were.
            detailLayout.setVisibility(View.GONE);
            actionCard.setVisibility(View.GONE);
            actionTv.setVisibility(View.GONE);
            addAnotherSipLabel.setVisibility(View.GONE);
            actionTv.setEnabled(false);
            addAnotherSipLabel.setEnabled(false);
        }
    }


// Fills in the fields from the recommended renewal details and applies their rules.
private void fillRenewalDetails(ArrayList<SIPRenewalObjectResult> list, int spinnerPosition) {
	// Copies renewal row spinnerPosition into the form. The IDCW option is mapped like a scheme
	// pick, the broker fields are filled for type "R", the frequency and day spinners get one
	// locked entry each, and the bank match keys and amount bounds used by later replies are
	// stored.
	try {
		if (list.size() > 0) {
			schemeCode = list.get(spinnerPosition).getSchemeCode().trim();
			dividendFlagCode = list.get(spinnerPosition).getDividendFlagCode().trim();
			dividendOption = list.get(spinnerPosition).getDividendOption().trim();
			String zDivReInv = list.get(spinnerPosition).getDivReinvest().trim();
			transactionType = list.get(spinnerPosition).getTransactionType().trim();
			investmentOption = list.get(spinnerPosition).getInvestmentOption().trim();

			dividendOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dividend_option_array)));
			setSpinnerList(dividendSpinner, dividendOptions);
			// "Z" shows a single "NOT APPLICABLE" entry, "Y" and "N" select positions 1 and 2 and
			// lock them, and "X" lets the user choose, starting from the row's reinvest value.
			if (TextUtils.equals(dividendOption, "Z")) {
				dividendOptions.clear();
				dividendOptions.add("NOT APPLICABLE");
				dividendSpinner.setAdapter(new

				SpinnerAdapter(getActivity(), dividendOptions, "transparent"));

				dividendSpinner.setClickable(false);
				dividendSpinner.setSelection(0);
				dividendOption = "Z";
				AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), true, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv, R.id.sip_dividend_view, "", R.color.disabled_color);
			} else if (TextUtils.equals(dividendOption, "Y")) {
				dividendSpinner.setSelection(1);
				dividendSpinner.setClickable(false);
			} else if (TextUtils.equals(dividendOption, "N")) {
				dividendSpinner.setSelection(2);
				dividendSpinner.setClickable(false);
			} else if (TextUtils.equals(dividendOption, "X")) {
				dividendSpinner.setClickable(true);
				dividendSpinner.setEnabled(true);
				if (TextUtils.equals(zDivReInv, "N")) {
					dividendSpinner.setSelection(2);
					dividendOption = "N";
				} else if (TextUtils.equals(zDivReInv, "Y")) {
					dividendSpinner.setSelection(1);
					dividendOption = "Y";
				} else
					dividendSpinner.setSelection(0);
			}

			// For type "R" the broker is prefilled unless it is "DIRECT", the sub-broker field
			// gets the row's account number, and the EUIN box follows a non-empty declaration.
			if (TextUtils.equals(transactionType, "R")) {
				brokerLayout.setVisibility(View.VISIBLE);
				brokerLayout.setVisibility(View.VISIBLE);
				setExtraFieldsVisible(false);

				if (!TextUtils.equals((list.get(spinnerPosition).getBrokerCode().toUpperCase()), "DIRECT"))
					EditTextHelper.setTextIfPresent(brokerArnInput, list.get(spinnerPosition).getBrokerCode());
				EditTextHelper.setTextIfPresent(subBrokerCodeInput, list.get(spinnerPosition).getAccountNumber());

				brokerSearchIcon.setClickable(true);
				euinInput.setText("");
				euinInput.setFocusableInTouchMode(true);
				brokerArnInput.requestFocus();

				if (!AppUtils.isEmpty(list.get(spinnerPosition).getEuinDeclaration().trim())) {
					if (TextUtils.equals(list.get(spinnerPosition).getEuinDeclaration(), "Y")) {
						euinCheckBox.setChecked(true);
						euinInput.setText("");
						euinInput.setEnabled(false);
					} else {
						euinCheckBox.setChecked(false);
						euinInput.setEnabled(true);
						EditTextHelper.setTextIfPresent(euinInput, list.get(spinnerPosition).getEuin());
					}
				}

			} else {
				brokerLayout.setVisibility(View.GONE);
				brokerArnInput.setText("");
				subBrokerCodeInput.setText("");
				subBrokerArnInput.setText("");
				euinInput.setText("");

				euinInput.setFocusableInTouchMode(true);
				euinCheckBox.setChecked(false);
				setExtraFieldsVisible(true);
			}

			//Fill the investment frequency name and its code from the selected renewal
			if (!AppUtils.isEmpty(list.get(spinnerPosition).getFrequencyName())) {
				// The frequency spinner gets a placeholder and this row's frequency, is set to
				// that code and locked.
				frequencyLabels = new ArrayList<>();
				frequencyCodes = new ArrayList<>();
				frequencyLabels.add("-- Select Investment Frequency --");
				frequencyCodes.add("-- Select Investment Frequency --");
				frequencyLabels.add(list.get(spinnerPosition).getFrequencyName());
				frequencyCodes.add(list.get(spinnerPosition).getFrequencyCode());

				setSpinnerList(frequencySpinner, frequencyLabels);
				if (frequencyLabels.size() > 0) {
					if (frequencyLabels.size() == 2)
						AppUtils.selectSpinnerItem(frequencySpinner, list.get(spinnerPosition).getFrequencyCode(), frequencyCodes);

					AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_frequency_floating_label_tv, false, R.id.sip_frequency_error_label_tv, R.id.sip_frequency_view, "", R.color.spinner_underline_color);
				}
				frequencySpinner.setEnabled(false);
			}

			setTextIfPresent(instalmentCountInput, list.get(spinnerPosition).getInstalments());

			if (!AppUtils.isEmpty(list.get(spinnerPosition).getSipDay())) {
				daysList = new ArrayList<>();
				daysList.add("-- Select SIP Date --");
				daysList.add(list.get(spinnerPosition).getSipDay());
				setSpinnerList(sipDateSpinner, daysList);
				if (daysList.size() == 2)
					sipDateSpinner.setSelection(1);

				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_days_floating_label_tv, false, R.id.sip_days_error_label_tv, R.id.sip_days_view, "", R.color.disabled_color);
				sipDateSpinner.setClickable(false);
				sipDateSpinner.setEnabled(false);
			}

			setTextIfPresent(sipStartDateInput, list.get(spinnerPosition).getStartDate());
			setTextIfPresent(sipEndDateInput, list.get(spinnerPosition).getEndDate());

			// Both date fields end up non-focusable, so renewal dates can be changed only through
			// the picker and the allowed-day rules.
			sipStartDateInput.setFocusableInTouchMode(true);
			sipStartDateInput.requestFocus();
			sipStartDateInput.setFocusable(false);

			sipEndDateInput.setFocusableInTouchMode(true);
			sipEndDateInput.requestFocus();
			sipEndDateInput.setFocusableInTouchMode(false);
			sipEndDateInput.setFocusable(false);
			sipEndDateInput.setClickable(false);

			perpetualCheckBox.setEnabled(true);

			setTextIfPresent(amountField, list.get(spinnerPosition).getAmount());

			encodedBlank = AppUtils.orEncodedBlank(list.get(spinnerPosition).getAccountType());

			// These keys are matched against bank rows in the receiver's bank branches and are
			// sent in the renewal payment requests.
			lastPaymentModeCode = AppUtils.orEncodedBlank(list.get(spinnerPosition).getPaymentModeCode());

			accountTypeCode = AppUtils.orEncodedBlank(list.get(spinnerPosition).getAccountTypeCode());
			bankNameValue = AppUtils.orEncodedBlank(list.get(spinnerPosition).getBankName());
			bankIfsc = AppUtils.orEncodedBlank(list.get(spinnerPosition).getIfsc());
			bankAccountType = AppUtils.orEncodedBlank(list.get(spinnerPosition).getBankAccountType());

			minAmount = AppUtils.orEncodedBlank(list.get(spinnerPosition).getMinAmount());

			nomineeFlag = AppUtils.orEncodedBlank(list.get(spinnerPosition).getNomineeFlag());
			accountType = AppUtils.orEncodedBlank(list.get(spinnerPosition).getAccountType());
			bankAccountLimit = AppUtils.orEncodedBlank(list.get(spinnerPosition).getBankAccountLimit());
			maxInstalmentAmount = AppUtils.orEncodedBlank(list.get(spinnerPosition).getMaxInstalmentAmount());
			maxAmount = AppUtils.orEncodedBlank(list.get(spinnerPosition).getMaxAmount());

			amountRangeLabel.setVisibility(View.VISIBLE);
			amountRangeLabel.setText("Min Amount: Rs." + minAmount + ",\tMax Amount: Rs." + maxAmount);
			// All values are in place, so the progress started before the renewal request is
			// hidden.
			CamsApplication.hideProgress();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}


//Show or hide the extra fields; when editing, the visible field is filled from the selected holding.
private void setExtraFieldsVisible(boolean visible) {
	// Visible mode shows the RIA area, and when editing, fills it from the saved entry's extra
	// detail. Hidden mode clears the text so a hidden code is not validated or sent.
	if (visible) {
		disclaimerLayout.setVisibility(View.VISIBLE);
		extraDetailInput.setVisibility(View.VISIBLE);
		extraDetailInput.setFocusableInTouchMode(true);
		extraDetailInput.setFocusable(true);

		if (!TextUtils.equals(editFlag, "Y"))
			return;
		if (!AppUtils.isEmpty(holdings.get(selectedIndex).getExtraDetail()))
			extraDetailInput.setText(holdings.get(selectedIndex).getExtraDetail());
		else
			extraDetailInput.setText("");
	} else {
		extraDetailInput.setVisibility(View.GONE);
		disclaimerLayout.setVisibility(View.GONE);
		extraDetailInput.setFocusableInTouchMode(false);
		extraDetailInput.setFocusable(false);

		extraDetailInput.setText("");
	}
}


//Return true if value is blank or the literal string "null".
private boolean isNoValue(String value) {
	// Used by appendField to decide whether a group already has items.
	return value == null || value.length() == 0 || value.equals("null");
}


//Return true if editing and the value is "Y"
private boolean isSipOptionYes(String value) {
	// Saved-value flags only matter while editing, so outside editing this returns false whatever
	// the value.
	if (TextUtils.equals(editFlag, "Y"))
		return TextUtils.equals(value, "Y");
	else
		return false;
}


private void openFavNav() {
    // Opens the NAV screen for the chosen fund and scheme. The keys here, including the space in
    // "amc code", must match what that screen reads.
    Bundle bundle = new Bundle();
    bundle.putString("amc code", amcCode);
    bundle.putString("scheme_code", schemeCode);
    bundle.putString("scheme_type", schemeType);
    bundle.putString("scheme_name", schemeName);
    bundle.putString("reinvest", dividendOption);
    bundle.putString("menuname", "TRANSACT_MENU");
    Intent intent = new Intent(getActivity(), FavNavActivity.class).putExtras(bundle);
    startActivity(intent);
}


//true if key is the SIP start date or the SIP end date key.
private static boolean isDateFieldKey(String key) {
	// Only the SIP start and end keys count, so showDatePicker's inner check for other start keys
	// matches only "sip_start_date".
	return TextUtils.equals(key, "sip_start_date") || TextUtils.equals(key, "sip_end_date");
}

// Method to call schemeSearchActivity
private void openSchemeSearch() {
	// The search gets the fund, the folio and the receiver's action under "intent_filter_action".
	// Both "data_from" and "AllowTrxn" carry "DIGI_AP".
	Bundle bundle = new Bundle();
	bundle.putString("amc code", amcCode);
	bundle.putString("folio_number", folioNo);
	bundle.putString("plan_type", "");
	bundle.putString("scheme_code", AppUtils.orEncodedBlank(schemeCode));
	bundle.putString("data_from", "DIGI_AP");
	bundle.putString("AllowTrxn", "DIGI_AP");
	bundle.putString("intent_filter_action", "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION");
	Intent intent = new Intent(getActivity(), SchemeSearchActivity.class).putExtras(bundle);
	startActivity(intent);
}


//Set each visibility for different screens according to user actions.
private void showScreen(int id) {
	// Shows exactly one of the three screen containers; any other id changes nothing.
	switch (id) {
		case R.id.digisip_first_screen_layout:
			try {
				firstScreenLayout.setVisibility(View.VISIBLE);
				secondScreenLayout.setVisibility(View.GONE);
				summaryScreenLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.digisip_second_screen_layout:
			try {
				firstScreenLayout.setVisibility(View.GONE);
				secondScreenLayout.setVisibility(View.VISIBLE);
				summaryScreenLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.digisip_summary_screen_layout:
			try {
				firstScreenLayout.setVisibility(View.GONE);
				secondScreenLayout.setVisibility(View.GONE);
				summaryScreenLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
	}
}


//---------- Open Fresh Purchase Activity
private void openFreshPurchase(String mfu) {
	// The fresh purchase screen receives the full fund list without a placeholder and amcIndex, so
	// amcIndex k points at amcResults entry k.
	Bundle bundle = new Bundle();
	bundle.putString("fragment_name", getActivity().getResources().getString(R.string.dsip_label));
	bundle.putString("menu_name", getActivity().getResources().getString(R.string.dsip_label));
	bundle.putString("transaction_type", "DIGI_FP");
	bundle.putString("action_from", mfu);
	bundle.putString("Sr_No", investorPan);
	bundle.putString("dob", dateOfBirth);
	bundle.putInt("position", amcIndex);
	bundle.putParcelableArrayList("resultant_list", amcResults);
	Intent intent = new Intent(getActivity(), DigiSIPFreshPurchaseActivity.class).putExtras(bundle);
	startActivity(intent);
	getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
}


/*
	Validates an entered instalment count.
*/
private void validateInstalments() {
	// For example, with minInstalments 6 a count of "4" shows the error and "12" requests the
	// dates. The request is skipped once, while allowFetchInstallments is false after a start-date
	// fetch.
	instalmentCount = instalmentCountInput.getText().toString().trim();
	amountRangeLabel.setVisibility(View.VISIBLE);
	if (AppUtils.isEmpty(instalmentCount))
		installmentLayout.setError("Enter the number of instalments.");
	else {
		if (Integer.parseInt(instalmentCount) >= minInstalments) {
			AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_days_floating_label_tv, false, R.id.sip_days_error_label_tv, R.id.sip_days_view, "", R.color.disabled_color);
			if (allowFetchInstallments)
				fetchInstallmentCount(sipDate, instalmentCount);
			else
				allowFetchInstallments = true;
		} else
			installmentLayout.setError("Entered number of instalments should be greater or equal to " + minInstalments);
	}
}


/*
	To select the correct option in the Recommendations
*/
private void selectRenewal(int position) {
	// Clears every row's mark and then marks the row at position, so at most one renewal row is
	// marked when position is a valid index.
	try {
		if (position != -1 ) {

			for (SIPRenewalObjectResult restoreNomineeList : renewalObjects) {
				restoreNomineeList.setSelected("N");
			}
			SIPRenewalObjectResult fillNomineeList = renewalObjects.get(position);
			fillNomineeList.setSelected("Y");
			renewalObjects.set(position, fillNomineeList);
		} else {
			SIPRenewalObjectResult fillNomineeList = renewalObjects.get(position);
			fillNomineeList.setSelected("Y");
			renewalObjects.set(position, fillNomineeList);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}


/*
	Selects a nominee and clears the previously selected one.
*/
private void selectNominee(int position) {
	// Only the row at the previous selectedNomineeIndex is unmarked. Callers update
	// selectedNomineeIndex after this call, so that index must still point at the old row here.
	try {
		if (selectedNomineeIndex != -1 ) {

			DigiSIPNomineeDetailsApiParameter restoreNominee = nomineeList.get(selectedNomineeIndex);
			restoreNominee.setSelected("N");
			DigiSIPNomineeDetailsApiParameter fillNominee = nomineeList.get(position);
			fillNominee.setSelected("Y");
			nomineeList.set(selectedNomineeIndex, restoreNominee);
			nomineeList.set(position, fillNominee);
		} else {
			DigiSIPNomineeDetailsApiParameter fillNominee = nomineeList.get(position);
			fillNominee.setSelected("Y");
			nomineeList.set(position, fillNominee);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

//Requests the AMC list for the given code from the service.
private void fetchAmcDetails(String code) {
	// The PAN is sent as the lookup code after a single blank slot and "GET_AP_AMC"; the reply
	// comes back as the fund result.
	if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
		String urlParams = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.blankInputs(1) + "#$#GET_AP_AMC#$#" + code + "#$#" + clientCode;

		ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_amc_result", CamsApplication.isProgressShowing(getActivity()));
		task.executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", urlParams));
	} else {
		AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
	}
}

/**
	Handles a date picked for the SIP start date, the SIP end date or a date of birth.
*/
private void handleSipDateSelected(String selectedDate) {
    // selectedDate is "dd-MM-yyyy" from onDateSet. It is converted to the month-name form before
    // comparing with the purchase limits, which are parsed the same way.
    if (selectedDate != null) {
        try {
            long monthNameDate = parseDateToMillis(DateUtils.toMonthNameDate(selectedDate));
            long startLimit = parseDateToMillis(minPurchaseDate);
            long endLimit = parseDateToMillis(maxPurchaseDate);

			if (TextUtils.equals(activeDateField, "sip_start_date")) {
				// The first two characters are the day of month, so the picked date must start
				// with a two-digit day. A date starting "05" gives day 5 for allowedSipDates and
				// the text "05" (or "5", as listed) for the comparisons below.
				String selectedDayOfMonth = selectedDate.substring(0, 2);
				int day = Integer.parseInt(selectedDayOfMonth);
				// A one-digit SIP day is listed without the leading zero, so "05" is matched as "5".
				if (daysList != null && !daysList.contains(selectedDayOfMonth) && daysList.contains(String.valueOf(day))) selectedDayOfMonth = String.valueOf(day);
				// A renewal keeps its SIP day, so a start date on any other day of the month is
				// rejected.
				if (TextUtils.equals(renewalFlag, "Y") && !TextUtils.equals(selectedDayOfMonth, sipDate)) {
					AppUtils.showInfoDialog(getActivity(), "Selected SIP start date is not allowed for this scheme.");
					sipStartDateInput.setText("");
					sipEndDateInput.setText("");
				} else {
					// A fresh start date must fall on an allowed day and within the fund's
					// purchase limits. It is then written, sipDate takes its first two characters,
					// and the start and end dates are requested.
					if (allowedSipDates.contains(day) && monthNameDate >= startLimit && monthNameDate <= endLimit) {
						sipStartDateInput.setFocusableInTouchMode(true);
						sipStartDateInput.requestFocus();
						sipStartDateInput.setFocusable(false);

						if (daysList.size() > 0) {
							if (daysList.contains(selectedDayOfMonth)) {
								for (int position = 0; position < daysList.size(); position++) {

									if (TextUtils.equals(String.valueOf(daysList.get(position)), selectedDayOfMonth)) {
										sipStartDateInput.setText(selectedDate);
										sipDate = sipStartDateInput.getText().toString().substring(0, 2);

										sipEndDateInput.setFocusableInTouchMode(true);
										sipEndDateInput.setFocusable(false);
										sipEndDateInput.setClickable(false);

										if (AppUtils.validateDate(context, startDateInputLayout, sipStartDateInput)) {
											fetchInstallmentCount(DateUtils.toMonthNameDate(sipStartDateInput.getText().toString().trim()));
											// The day spinner's listener is removed before the
											// code moves the spinner to the picked day and is set
											// again after it.
											sipDateSpinner.setOnItemSelectedListener(null);
										}

										if (!TextUtils.equals(renewalFlag, "Y")) {
											sipDateSpinner.setSelection(position);
											sipDateSpinner.setOnItemSelectedListener(this);
										}
										break;
									}
								}
							} else {
								sipDateSpinner.setSelection(0);
								instalmentCountInput.setFocusableInTouchMode(true);
								instalmentCountInput.setClickable(true);
								instalmentCountInput.setFocusable(true);
							}
						} else {
							sipDateSpinner.setSelection(0);
							instalmentCountInput.setFocusableInTouchMode(true);
							instalmentCountInput.setClickable(true);
							instalmentCountInput.setFocusable(true);
						}
						if (TextUtils.equals(renewalFlag, "Y")) {
							perpetualCheckBox.setChecked(false);
							perpetualCheckBox.setEnabled(false);
						}
						else
							perpetualCheckBox.setEnabled(true);
					} else {
						AppUtils.showInfoDialog(getActivity(), "Selected SIP start date is not allowed for this scheme.");
						sipStartDateInput.setText("");
						sipEndDateInput.setText("");
					}
				}
			}
			else if (TextUtils.equals(activeDateField, "sip_end_date")) {
				// The end date must be after today and differ from the start. It must not come
				// before the start and must fall on the same day of the month; it then fills the
				// field and requests the count.
				if (AppUtils.isDateAfterToday(selectedDate) && !AppUtils.isSameDate(sipStartDateInput.getText().toString().trim(), selectedDate)) {
					perpetualCheckBox.setChecked(false);
					sipEndDateInput.setText("");
					instalmentCountInput.setText("");
					if (AppUtils.isEmpty(sipStartDateInput.getText().toString())) {
						AppUtils.showInfoDialog(getActivity(), "Select the SIP start date.");
					} else {
						if (DateUtils.daysBetween(sipStartDateInput.getText().toString(), selectedDate) < 0) {
							AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
						} else {
							if (AppUtils.isSameDayOfMonth(sipStartDateInput.getText().toString().trim(), selectedDate)) {
								//To Put Value in Textfield
								sipEndDateInput.setFocusableInTouchMode(false);
								sipEndDateInput.requestFocus();
								sipEndDateInput.setText(selectedDate);
								sipEndDateInput.setFocusable(false);

								String value = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode)
										+ "#$#GET_NO_OF_INS#$#" + "SIP" + "#$#" + AppUtils.orEncodedBlank(sipDate) + "#$#" + AppUtils.orEncodedBlank(frequencyCode) + "#$#" + AppUtils.orEncodedBlank(sipStartDateInput.getText().toString().trim()) + "#$#" + AppUtils.orEncodedBlank(sipEndDateInput.getText().toString().trim() + "#$#%20#$#%20#$#%20#$#%20#$#" + "#$#" + "%20#$#%20#$#%20#$#%20#$#" + "SIP");
								if (NetworkUtil.isNetworkConnected(getActivity())) {
									ServiceCallTask2 serviceTask2 = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.isProgressShowing(getActivity()));
									serviceTask2.executeOnPool(AppUtils.buildArgUrl("/GetDetails", value));
								} else
									AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
							} else {
								AppUtils.showInfoDialog(getActivity(), "Date should be same in both SIP start date and SIP end date.");
								sipEndDateInput.setText("");
								instalmentCountInput.setText("");
							}
						}
					}

				} else {
					AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
					sipEndDateInput.setText("");
					instalmentCountInput.setText("");

				}
			}
			else{
				// Any other key is treated as a date of birth, which may not be in the future.
				if (AppUtils.isDateAfterToday(selectedDate))
					AppUtils.showInfoDialog(getActivity(), "Invalid DoB.");
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}


//Requests the payment options disclaimer text from the service.
private void fetchPaymentModeDisclaimer() {
	// Requests the payment disclaimer; its reply is shown as an info dialog by the implication
	// branch of the receiver.
	String urlParams = "GET_CONTENT" + "#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + clientCode + "#$#PAYMENT_OPTIONS_DISCLAIMAER";

	ServiceCallTask serviceCall = new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "payment_mode_implication_success_result", CamsApplication.isProgressShowing(getActivity()).booleanValue());
	serviceCall.runTask(AppUtils.buildVersionUrl("/AdminDetails", urlParams));
}


    // Index of the "IEN" payment mode, or 0 when only one mode is offered.
    private int getDefaultPaymentModeIndex() {
        // With several modes and no "IEN" this returns -1. It matches on getPayMode, while
        // selectPaymentMode(list) matches on getPaymentModeCode.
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
        return -1;
    }


    // Marks position as selected and unmarks the row at paymentModeIndex. onPaymentModeSelected
    // updates paymentModeIndex only after this call.
    private void selectPaymentMode(int position) {
        try {
            if (paymentModeIndex != -1) {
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


    // The reply fills nomineeList and the folio cards.
    private void fetchFolioNominee(String amcCode) {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            // Requests are positional "#$#"-separated fields, starting here with user id, session
            // id, AMC code, operation name and investorPan. Unused slots are filled with "%20" so
            // later fields keep their positions.
            String folioNomVerRequest2 = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                    amcCode + "#$#GET_FOLIO_NOMINEE_JH_DET#$#" + investorPan;
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_folio_nominee_jh_det_result",
                    CamsApplication.isProgressShowing(getActivity())
            )
                    .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP",
                            folioNomVerRequest2));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }


    // Outside renewal the scheme code at the spinner position becomes dividendFlagCode. Type "R"
    // records the declaration from the EUIN box, and type "D" sends the RIA code, or "DIRECT"
    // without one, as the broker ARN.
    private void proceedToSummary() {
        if (!TextUtils.equals(renewalFlag, "Y")) {
            dividendFlagCode = schemeCodeList.get(schemeSpinner.getSelectedItemPosition());
        }

        declarationFlag = "";
        if (TextUtils.equals(transactionType, "R")) {
            if (euinCheckBox.isChecked()) declarationFlag = "Y";
        } else if (TextUtils.equals(transactionType, "D")) {
            brokerArn = (!AppUtils.isEmpty(riaCode) ? riaCode : "DIRECT");
        }

        // frequencyCodes is indexed by the frequency spinner's position, so the two must hold the same
        // number of entries in the same order.
        selectedFrequency = frequencyCodes.get(frequencySpinner.getSelectedItemPosition());

        requestDigiSipValidation(
                amcCode,
                folioNo,
                schemeCode,
                instalmentAmount,
                selectedFrequency
        );
    }


    private void onPaymentModeSelected(int position) {
        // Marks and remembers the tapped mode, hides the expiry label and builds that mode's bank
        // request. A negative position only refreshes the adapter and records -1.
        if (position >= 0) {
            selectPaymentMode(position);
        }
        paymentModeAdapter.notifyDataSetChanged();
        paymentModeIndex = position;

        bankExpiryLabel.setVisibility(View.GONE);

        bankNameLayout.setVisibility(View.VISIBLE);

        startInstallment = sipStartDateInput.getText().toString().trim();
        endInstallment = sipEndDateInput.getText().toString().trim();

        String param = "", action = "", url = "";
        if (position >= 0) {
            if (TextUtils.equals("CM", paymentModes.get(position).getPayMode())) {
                param = "CM_BANK_DET" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                        clientCode + "#$#" + AppUtils.orEncodedBlank(investorPan);
                if (TextUtils.equals(renewalFlag, "Y")) {
                    param = param + "#$#" + AppUtils.blankInputs(5) + "#$#" + AppUtils.orEncodedBlank(encodedBlank) +
                            "#$#" + AppUtils.blankInputs(8) + "#$#" + startInstallment + "#$#" + endInstallment;
                }

                paymentModeCode = "CM";
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();
                // amcResults has no placeholder, so fund spinner position p maps to entry p-1.
                // Position 2, for example, reads amcResults entry 1.
                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                // CM and IEN both take the DIGI SIP common mandate OTP flag. NB takes the net
                // banking one and AM the AMC mandate one.
                otpRequiredFlag = folioResult.getFolioAmc().getDigiCommonMandateFlag();

                action = "sip_common_mandate_bank_detail_result";
                url = "/AdminDetails";
            } else if (TextUtils.equals("IEN", paymentModes.get(position).getPayMode())) {

                // IEN opens mandate registration instead of listing banks. It is started from the
                // activity, so request code 802 is delivered to the activity, not to this
                // fragment's onActivityResult.
                bankNameLayout.setVisibility(View.INVISIBLE);
                bankDisplayList = new ArrayList<>();
                bankDisplayList.add("-- Select Bank Name --");
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();

                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                otpRequiredFlag = folioResult.getFolioAmc().getDigiCommonMandateFlag();

                setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
                paymentModeCode = "IEN";

                Bundle args = new Bundle();
                args.putString("fragment_name", "register_mandate_details_fragment");
                args.putString("action_from", "DSIPF");
                args.putString("pan", investorPan);
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtras(args);
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, 802);
                getActivity().overridePendingTransition(com.FenroTro.R.anim.right_to_left_in,
                        com.FenroTro.R.anim.right_to_left_out);
                return;
            } else if (TextUtils.equals("NB", paymentModes.get(position).getPayMode())) {
                param = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" +
                        folioNo + "#$#NB#$#" + "%20" + "#$#" + "%20" + "#$#" + clientCode;

                paymentModeCode = "NB";
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();
                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                otpRequiredFlag = folioResult.getFolioAmc().getDigiNetBankingFlag();

                action = "sip_bank_detail_result";
                url = "/BankDetails";
            } else if (TextUtils.equals("AM", paymentModes.get(position).getPayMode())) {
                // Outside renewal the fifth to seventh slots are blanks; in renewal they carry the
                // start date, the end date and the renewal account type.
                String fifthToSeventhPara = "%20#$#%20#$#%20#$#";
                if (TextUtils.equals(renewalFlag, "Y")) {
                    fifthToSeventhPara = AppUtils.orEncodedBlank(startInstallment) + "#$#" +
                            AppUtils.orEncodedBlank(endInstallment) + "#$#" +
                            AppUtils.orEncodedBlank(encodedBlank) +
                            "#$#";
                }

                param = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" +
                        "AM_BANK_DET_OTM" + "#$#" + folioNo + "#$#" + "%20#$#" +
                        "%20#$#" + "%20#$#" + "%20#$#" + fifthToSeventhPara + clientCode;
                paymentModeCode = "AM";
                int proceedFolioPos = amcSpinner.getSelectedItemPosition();
                NewFolioAmcResult folioResult = amcResults.get(proceedFolioPos - 1);
                otpRequiredFlag = folioResult.getFolioAmc().getDigiAmcMandateFlag();
                action = "sip_amc_bank_result";
                url = "/GetDetails";
            }

            // The reply comes back under the action set for the mode, which picks the receiver's
            // bank branch.
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                new com.caldano.tasks.ServiceCallTask2(
                        getActivity(),
                        CHANNEL,
                        action,
                        CamsApplication.isProgressShowing(getActivity())
                )
                        .executeOnPool(AppUtils.buildArgUrl(url, param));
            } else {
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                        "Try again after a while or check mobile network settings.");
            }
        }
    }


    // Sends the start date with the SIP-day slot blank and the current count text. It then clears
    // allowFetchInstallments so the next validateInstalments call skips its duplicate fetch.
    private void fetchInstallmentCount(String startDate) {
        String digiSipJhDetRequest2 = CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" + amcCode + "#$#GET_NO_OF_INSTALLMENTS" +
                "#$#" + frequencyCode + "#$#" + startDate + "#$#" +
                "%20#$#" + this.instalmentCountInput.getText().toString().trim() + "#$#" +
                AppUtils.blankInputs(11) + "#$#" +
                AppUtils.orEncodedBlank(schemeCode) +
                "#$#" + TRANSACTION_TYPE;

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_start_end_installment_result",
                    CamsApplication.isProgressShowing(getActivity())
            )
                    .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", digiSipJhDetRequest2));
            allowFetchInstallments = false;
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }


    // Builds computedStartDate from the chosen SIP day and the reference date in minPurchaseDate,
    // then opens the date picker.
    private void validateSipDate() {
        // Sets the active key first, so the picked date is handled as a start date.
        try {
            activeDateField = "sip_start_date";
            if (AppUtils.isEmpty(sipDate)) {
                AppUtils.showInfoDialog(getActivity(), "Enter SIP date.");
            } else {
                // Only one-digit dates are checked against allowedSipDates. Two-digit dates go
                // straight to the start-date calculation.
                if (sipDate.length() == 1) {
                    int tempDate = Integer.parseInt(sipDate);

                    if (allowedSipDates.size() == 0) {
                        AppUtils.showInfoDialog(getActivity(), "This SIP date is not allowed for this scheme.");
                        return;
                    } else if (!allowedSipDates.contains(tempDate)) {
                        AppUtils.showInfoDialog(getActivity(), "This SIP date is not allowed for this scheme.");
                        return;
                    } else {
                        if (!AppUtils.isEmpty(minPurchaseDate)) {
                            int getDate;
                            String getMonth, newMonth;
                            int getYear, monthYear;
                            // minPurchaseDate is read as a fixed-position "dd-MMM-yyyy" text: day at
                            // 0-2, month name at 3-6, year at 7-11. A shorter or differently
                            // shaped value throws, and the catch below only logs it, so the date
                            // picker is not shown.
                            getDate = Integer.parseInt(minPurchaseDate.substring(0, 2));
                            getMonth = minPurchaseDate.substring(3, 6);
                            getYear = Integer.parseInt(minPurchaseDate.substring(7, 11));

                            if (!AppUtils.isEmpty(sipDate)) {
                                // A day on or before the minimum date's day moves to the next
                                // month, with December wrapping to January of the next year; a
                                // later day stays in that month. For example, with a minimum on
                                // day 10, day 5 gives the following month and day 15 the same
                                // month.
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
                    if (!AppUtils.isEmpty(minPurchaseDate)) {
                        int getDate;
                        String getMonth, newMonth;
                        int getYear, monthYear;
                        getDate = Integer.parseInt(minPurchaseDate.substring(0, 2));
                        getMonth = minPurchaseDate.substring(3, 6);
                        getYear = Integer.parseInt(minPurchaseDate.substring(7, 11));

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
                // The picker opens even when minPurchaseDate is empty; in that case
                // computedStartDate keeps its earlier value.
                showDatePicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Request code 7. When the OTP screen returns "1" in resultant_string, onActivityResult
    // uploads the entries.
    private void openOtpDialog(String mobileNumber) {
        Bundle args = new Bundle();
        args.putString("amc code", amcCode);
        args.putString("folio_number", folioNo);
        args.putString("otp_type", "post_login_digi_sip_otp_validation");
        args.putString("mobile_number", mobileNumber);
        args.putString("transaction_type", TRANSACTION_TYPE);
        args.putString("otp_message", "");
        args.putBoolean("new_transaction", true);
        args.putString("otp_call_duration", "");
        args.putString("otp_sms_duration", "0");
        Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, 7);
    }


    // Shown once a mobile number is chosen, as the last step before submit.
    private void resetPayButton() {
        AppUtils.showWithAnimation(context, termsLayout);
        AppUtils.showWithAnimation(context, submitButton);
        AppUtils.scrollToView(secondScrollView, submitButton);
        submitButton.setEnabled(true);
    }


    // Marks an entry "Y" when its code occurs anywhere in s and "N" otherwise, then refreshes the
    // list. The match is a substring test, so an empty code is always marked.
    private void navigateBack(String s) {
        try {
            if (holdings.size() > 0) {
                for (int i = 0; i < holdings.size(); i++) {
                    if (s.contains(holdings.get(i).getCode())) {
                        holdings.get(i).setSelected("Y");
                    } else {
                        holdings.get(i).setSelected("N");
                    }
                }

                installmentAdapter.setSchemesAndHideFlag(holdings, renewalFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Needs at least one uploaded transaction, and opens nbRefCode, the SRN link, in a viewer only
    // when that transaction's redirect flag is "Y".
    private void openLinkIfAvailable() {
        if (TextUtils.equals(digiTransactions.get(0).getRedirectFlag(), "Y")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(nbRefCode));
            startActivity(intent);
        }
    }


    // The reply fills renewalObjects and the renewal card.
    private void fetchSipDataFolio() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String sipDataRequest2 = CamsApplication.getUserId() + "#$#" +
                    CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" +
                    "SIP_DATA_FOLIO" + "#$#" + AppUtils.orEncodedBlank(investorPan) + "#$#" +
                    CATEGORY + "#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#" + AppUtils.orEncodedBlank(schemeCode);
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_data_folio_result",
                    CamsApplication.isProgressShowing(getActivity())
            )
                    .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP",
                            sipDataRequest2));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }


    // The progress is shown before either request. updateModeFlag "Y" starts PAN validation, and
    // any other value starts the FATCA check.
    private void launchUpdate() {
        if (TextUtils.equals(allowTrxnFlag, "Y")) {
            // Either request shows the progress first, unless it is up already.
            if (!CamsApplication.isProgressShowing()) {
                CamsApplication.showProgress(getActivity());
            }
            if (TextUtils.equals(updateModeFlag, "Y")) {
                ServerRequests.requestPanValidation(getActivity(), CHANNEL, clientCode, amcCode,
                        folioNo, CamsApplication.isProgressShowing(getActivity()));
            } else {
                ServerRequests.requestFatcaCheck(getActivity(), CHANNEL, clientCode, amcCode,
                        "%20", "%20", "%20", "%20", folioNo, "%20", CamsApplication.isProgressShowing(getActivity()));
            }
        } else {
            // An update is started only when the folio allows transactions (ALLOW_TRXN "Y").
            AppUtils.showInfoDialog(getActivity(), "Update later.");
        }
    }


    // Sends fund, "INV_MOB_LIST", folio, seven blank slots, the client code and "N"; the reply
    // fills the mobile spinner.
    private void fetchMobileNumbers() {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            String param201 = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                    amcCode + "#$#INV_MOB_LIST" + "#$#" + folioNo + "#$#" + "%20#$#" +
                    "%20#$#" + "%20#$#" + "%20#$#" + "%20#$#" + "%20#$#" +
                    "%20#$#" + clientCode + "#$#" + "N";
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_mobile_number_result",
                    CamsApplication.isProgressShowing(getActivity())
            )
                    .executeOnPool(AppUtils.buildArgUrl("/GetDetails", param201));
        } else {
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }


    // The table name comes first. It is followed by user id, session id, client code, fund, three
    // blanks, folio, PAN and the encoded pay-type filter.
    private void fetchPayTypeModes() {
        String payTypeRequest = "PAY_TYPE" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                clientCode + "#$#" + amcCode + "#$#" + "%20#$#" + "%20#$#" + "%20#$#" +
                AppUtils.orEncodedBlank(folioNo) + "#$#" + AppUtils.orEncodedBlank(investorPan) + "#$#" +
                AppUtils.orEncodedBlank(payTypeFilter);
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            new com.caldano.tasks.ServiceCallTask2(
                    getActivity(),
                    CHANNEL,
                    "digi_sip_pay_type_mode_result",
                    CamsApplication.isProgressShowing(getActivity())
            )
                    .executeOnPool(AppUtils.buildArgUrl("/AdminDetails", payTypeRequest));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }


    // Renewal requests the renewal rows. Otherwise the fund's scheme list is requested with "SIP"
    // and TRANSACTION_TYPE.
    private void loadSchemeDetails() {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            if (TextUtils.equals(renewalFlag, "Y")) {
                fetchSipDataFolio();
            } else {
                TransitionManager.beginDelayedTransition(headerLayout);
                String schemeCodePara2 = CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + folioNo + "#$#"
                        + "%20#$#" + "SIP" + "#$#" + TRANSACTION_TYPE;
                new com.caldano.tasks.ServiceCallTask2(
                        getActivity(),
                        CHANNEL,
                        "digi_sip_scheme_result",
                        CamsApplication.isProgressShowing(getActivity())
                )
                        .executeOnPool(AppUtils
                                .buildArgUrl("/GetSchemeCode", schemeCodePara2));
            }
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                    "Try again after a while or check mobile network settings.");
        }
    }


    // Creates the lists that setup code and callbacks read before any reply arrives, such as
    // holdings in setHoldingsEnabled.
    private void initLists() {
        amcResults = new ArrayList<>();
        holdings = new ArrayList<>();
        fatcaStatuses = new ArrayList<>();
    }


    // Applies only to type "D" with text in the RIA field. The trimmed code must be exactly 12
    // characters and the declaration ticked; a code of spaces only counts as empty.
    private boolean isDataAvailable() {
        if (TextUtils.equals(transactionType, "D")) {
            if (!AppUtils.isEmpty(extraDetailInput.getText().toString())) {
                if (AppUtils.isEmpty(riaCode)) {
                    riaInputLayout.setError("Invalid RIA Code.");
                    return false;
                } else if (riaCode.length() != 12) {
                    riaInputLayout.setError("Invalid RIA Code.");
                    return false;
                } else if (!riaDeclarationCheckBox.isChecked()) {
                    AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration");
                    return false;
                }
            }
        }
        return true;
    }


    // Returns the first screen to the moment after PAN selection. The fund spinner goes to its
    // placeholder, folios are cleared, both adapters are rebuilt, the payment mode is forgotten,
    // and the bank, mobile and terms sections are hidden.
    private void resetForm2() {
        addMutualFundButton.setClickable(false);
        addMutualFundButton.setAlpha(0.2f);
        amcSpinner.setSelection(0);
        amcSpinner.setClickable(false);
        folioHeader.setVisibility(View.GONE);

        nomineeAdapter.clear();

        addAnotherSipLabel.setEnabled(false);
        addAnotherSipLabel.setText(getString(com.FenroTro.R.string.digi_sip_initiate_sip));
        addAnotherSipLabel.setVisibility(View.VISIBLE);

        clearSelection();
        resetFields();

        paymentModeCode = "";
        bankDisplayList = new ArrayList<>();
        bankDisplayList.add("-- Select Bank Name --");
        setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);
        bankNameSpinner.setClickable(false);

        AppUtils.setRowStatusWithIcon(getActivity(),
                false, com.FenroTro.R.id.sip_payment_floating_label_tv,
                false, com.FenroTro.R.id.sip_payment_error_label_tv, com.FenroTro.R.id.sip_payment_view, "",
                com.FenroTro.R.color.spinner_underline_color);

        mobileHeader.setVisibility(View.GONE);
        mobileCard.setVisibility(View.GONE);
        termsCheckBox.setChecked(false);
        termsLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }


    // Hides every section below the fund spinner, including the folio card.
    private void hideAllCards() {
        folioCard.setVisibility(View.GONE);
        schemeHeader.setVisibility(View.GONE);
        actionCard.setVisibility(View.GONE);
        folioCard.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        actionTv.setVisibility(View.GONE);
        paymentModeHeader.setVisibility(View.GONE);
        paymentModeCard.setVisibility(View.GONE);
        mobileHeader.setVisibility(View.GONE);
        mobileCard.setVisibility(View.GONE);
        termsLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }


    // Falls back to the blank placeholder only when every tracked value differs from its counterpart.
    private String resolveBlankPlaceholder() {
        if (!TextUtils.equals(bankAccountType, bankCityCode) &&
                !TextUtils.equals(accountTypeCode, paymentModeCode) &&
                !TextUtils.equals(lastPaymentModeCode, paymentModeCode) &&
                !TextUtils.equals(bankNameValue2, bankNameCode)) {
            encodedBlank = "%20";
        }
        return encodedBlank;
    }


    // Gives the four second-screen spinners their placeholders and empties the renewal rows before
    // any reply arrives.
    private void initSpinners() {
        try {
            ArrayList<String> schemeList = new ArrayList<>();
            schemeList.add("-- Select Scheme --");
            setSpinnerList(schemeSpinner, schemeList);

            renewalObjects = new ArrayList<>();
            dividendOptions = new ArrayList<>();
            dividendOptions.add("-- Select IDCW Option --");
            setSpinnerList(dividendSpinner, dividendOptions);

            frequencyLabels = new ArrayList<>();
            frequencyLabels.add("-- Select Investment Frequency --");
            setSpinnerList(frequencySpinner, frequencyLabels);

            daysList = new ArrayList<>();
            daysList.add("-- Select SIP Date --");
            setSpinnerList(sipDateSpinner, daysList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupNomineeList2() {
        // Tapping a renewal row marks it, refreshes the list and copies that row into the form.
        renewalAdapter = new com.caldano.adapters.DigiSipSchemeAdapter(
                context,
                renewalObjects,
                (codes, pos) -> {
                    selectRenewal(pos);
                    renewalAdapter.notifyDataSetChanged();
                    fillRenewalDetails(renewalObjects, pos);
                }
        );
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        nomineeRecycler.setLayoutManager(layoutManager);
        nomineeRecycler.setAdapter(renewalAdapter);
    }


	@SuppressLint({ "InflateParams", "DefaultLocale" })
	public void showMessageDialog(Context context, String msg) {
		if (activeDialog != null && activeDialog.isShowing()) {
			activeDialog.dismiss();
		}

		activeDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(msg)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						proceedToSummary();
					}
				})
				.setNegativeButton(R.string.cancel_button, null)
				.show();

	}


	// Status "1" requests the common-mandate bank rows for the returned mandate id, which arrive
	// in the receiver's CM branch. Any other status marks the default mode's mandate as "N" and
	// shows the modes as fresh.
	public void handleActivityResultIntent(Intent data) {
		if (data != null) {
			String status = data.getStringExtra("status");
			if (TextUtils.equals(status, "1")) {
				String mandateRefNo = data.getStringExtra("mandate_id");
				// Fields are joined with "#$#" in a fixed order, so they must not be reordered;
				// only investorPan and the mandate reference are encoded.
				String clientBankDetailData = "CM_BANK_DET#$#"
						+ CamsApplication.getUserId() + "#$#"
						+ CamsApplication.getSessionId() + "#$#"
						+ clientCode + "#$#"
						+ AppUtils.orEncodedBlank(investorPan) + "#$#"
						+ AppUtils.blankInputs(5) + "#$#"
						+ AppUtils.orEncodedBlank(mandateRefNo);


				if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
					ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "sip_common_mandate_bank_detail_result",
							CamsApplication.isProgressShowing(getActivity()));
					task.executeOnPool(AppUtils.buildVersionUrl("/AdminDetails", clientBankDetailData));

				} else {
					AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
				}
			} else {
				// This relies on getDefaultPaymentModeIndex giving a valid index into paymentModes; the
				// item is set to "N" and the adapter is refreshed with that status.
				int currentItemPosition = getDefaultPaymentModeIndex();
				DigiSIPPaymentModeApiParameter tempPaymentObj = paymentModes.get(currentItemPosition);
				tempPaymentObj.setMandateStatus("N");
				paymentModes.set(currentItemPosition, tempPaymentObj);
				paymentModeAdapter.setPaymentModes(paymentModes, "N");
			}

		}


	}


	public void setupFirstScreen(LinearLayout container) {
		try {
			// Builds the first screen and wires its listeners. It then creates the lists, requests
			// the PAN list and builds both adapters before the spinner listeners are set. Only
			// resource lookup failures are caught here; bindScreens catches the rest.
			AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
			showScreen(firstScreenLayout.getId());

			LayoutInflater li = Objects.requireNonNull(getActivity()).getLayoutInflater();
			View rowView = li.inflate(R.layout.fragment_digisip_first_screen_layout, null);

			secondScrollView = (ScrollView) rowView.findViewById(R.id.first_screen_main_sv);
			folioHeader = (TextView) rowView.findViewById(R.id.select_folio_header_layout);
			folioCard = (CardView) rowView.findViewById(R.id.nominee_folio_layout);
			schemeHeader = (TextView) rowView.findViewById(R.id.scheme_header_layout);
			schemeCard = (CardView) rowView.findViewById(R.id.scheme_detail_layout);
			detailLayout = (LinearLayout) rowView.findViewById(R.id.sip_add_scheme_container);
			paymentModeHeader = (TextView) rowView.findViewById(R.id.payment_mode_header_layout);
			paymentModeCard = (CardView) rowView.findViewById(R.id.payment_mode_layout);
			mobileHeader = (TextView) rowView.findViewById(R.id.mobile_no_header_layout);
			mobileCard = (CardView) rowView.findViewById(R.id.mobile_card_layout);

			termsLayout = (LinearLayout) rowView.findViewById(R.id.term_and_condition_layout);

			actionCard = (CardView) rowView.findViewById(R.id.digi_sip_renewal_action_container);
			addSchemeCard = (CardView) rowView.findViewById(R.id.digi_sip_add_scheme_container);

			actionTv = (TextView) rowView.findViewById(R.id.digi_sip_renewal_tv);
			addAnotherSipLabel = (TextView) rowView.findViewById(R.id.add_scheme_tv);


			submitButton = (Button) rowView.findViewById(R.id.digi_total_summary_submit_btn);

			// The renewal action needs a folio with bankPrefilledFlag "Y". It then opens the
			// second screen in renewal mode when a fund and folio are chosen, and otherwise leaves
			// renewal.
			actionTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Renewal starts only when renewal is offered and both a mutual fund
					// (amcCode) and a folio are chosen; if renewal is not offered, renewalFlag
					// falls back to "N".
					if (TextUtils.equals(bankPrefilledFlag, "Y")) {
						if (!AppUtils.isEmpty(amcCode) && !AppUtils.isEmpty(folioNo)) {
							renewalFlag = "Y";

							showLayout(secondScreenLayout);

						} else {
							AppUtils.showInfoDialog(getActivity(), "Please select mutual fund and folio");

						}
					} else {
						renewalFlag = "N";
					}

				}
			});

			hideAllCards();

			investorPanSpinner = (Spinner) rowView.findViewById(R.id.investor_pan_sp);
			amcSpinner = (Spinner) rowView.findViewById(R.id.investor_amc_sp);

			addMutualFundButton = (TextView) rowView.findViewById(R.id.add_mutual_fund_btn);
			addMutualFundButton.setOnClickListener(this);


			TextView addFolioTv = (TextView) rowView.findViewById(R.id.digi_sip_add_folio_tv);
			addFolioTv.setOnClickListener(this);

			folioRecyclerView = (RecyclerView) rowView.findViewById(R.id.folio_recycler_view);
			schemeRecyclerView = (RecyclerView) rowView.findViewById(R.id.scheme_recycler_view);
			paymentModeRecyclerView = (RecyclerView) rowView.findViewById(R.id.payment_mode_recycler_view);
			bankNameLayout = (LinearLayout) rowView.findViewById(R.id.payment_bank_layout);


			bankNameSpinner = (Spinner) rowView.findViewById(R.id.payment_type_value_sp);
			mobileNumberSpinner = (Spinner) rowView.findViewById(R.id.mobile_no_spinner);
			bankExpiryLabel = (TextView) rowView.findViewById(R.id.bank_expiry_date_label_tv);


			termsLink = (TextView) rowView.findViewById(R.id.sip_terms_and_condition_tv);
			// Adds the underline flag to the terms link's paint flags.
			termsLink.setPaintFlags(termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			termsCheckBox = (CheckBox) rowView.findViewById(R.id.sip_terms_and_condition_cb);

			addAnotherSipLabel.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			termsLink.setOnClickListener(this);

			// Both spinners start with their resource labels until the PAN and fund replies
			// replace them.
			panNameList = new ArrayList<String>();
			panNameList = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.pan_no_label_array)));
			investorPanSpinner.setAdapter(new SpinnerAdapter(getActivity(), panNameList));

			amcLabels = new ArrayList<String>();
			amcLabels = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.existing_amc_label_array)));
			amcSpinner.setAdapter(new SpinnerAdapter(getActivity(), amcLabels));

			bankDisplayList = new ArrayList<String>();
			bankDisplayList.add("-- Select Bank Name --");
			setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);

			initLists();
			fetchPanDetails();
			setupNomineeList();
			clearSelection();
			resetFields();

			investorPanSpinner.setOnItemSelectedListener(this);
			amcSpinner.setOnItemSelectedListener(this);
			bankNameSpinner.setOnItemSelectedListener(this);
			mobileNumberSpinner.setOnItemSelectedListener(this);

			container.addView(rowView);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}


	// A true result rebuilds the first screen, but only while the summary is showing.
	@Override
	public void onCompleted(boolean bl) {
		if (bl) {
			refreshSchemeLayout();
		}

	}


	// Fills the summary from the upload rows and the header and message kept in bankCityCode and
	// bankState. For NB outside renewal it offers a register button that requests the SRN link.
	public void showUploadSuccess(LinearLayout summaryLayout) {
		try {
			showScreen(summaryScreenLayout.getId());

			if (summaryScreenLayout != null) {
				summaryScreenLayout.removeAllViews();
			}

			LayoutInflater li = getActivity().getLayoutInflater();
			View rowView = li.inflate(R.layout.digi_sip_upload_success_confirmation_layout, null);

			RecyclerView folioRecyclerView = (RecyclerView) rowView.findViewById(R.id.transaction_recycler_view);
			TextView infoMessageHeader = (TextView) rowView.findViewById(R.id.info_header_msg_tv);
			TextView mutualFundNameTv = (TextView) rowView.findViewById(R.id.mutual_fund_name_tv);
			TextView folioTv = (TextView) rowView.findViewById(R.id.folio_no_tv);
			TextView bankNameTv = (TextView) rowView.findViewById(R.id.bank_name_tv);
			TextView initiatedDetailsMessage = (TextView) rowView.findViewById(R.id.initiated_details_message);
			Button registerNowTv = (Button) rowView.findViewById(R.id.register_now_tv);

			// Registration is offered only for "NB" payments that are not renewals. The mode is kept
			// here: the form is reset right after this screen is shown.
			final String paidBy = paymentModeCode;
			if (TextUtils.equals(paymentModeCode, "NB") && !TextUtils.equals(renewalFlag, "Y")) {
				registerNowTv.setVisibility(View.VISIBLE);
				initiatedDetailsMessage.setVisibility(View.VISIBLE);
			}

			if (!AppUtils.isEmpty(bankCityCode)) {
				infoMessageHeader.setText(bankCityCode);

			}

			if (!AppUtils.isEmpty(bankState)) {

				initiatedDetailsMessage.setText(AppUtils.fromHtmlCompat(bankState));

			}

			mutualFundNameTv.setText(digiTransactions.get(0).getMutualFundName());

			folioTv.setText(digiTransactions.get(0).getFolioNo() + "/" + digiTransactions.get(0).getFolioSuffix());

			bankNameTv.setText(digiTransactions.get(0).getBankName());

			DigiConfirmationAdapter gridAdapter = new DigiConfirmationAdapter(context, digiTransactions);
			folioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
			folioRecyclerView.setAdapter(gridAdapter);


			registerNowTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.equals(paidBy, "NB")) {
						if (NetworkUtil.isNetworkConnected(getActivity())) {
							String srnRequest = "GET_SRN_LINK#$#"
									+ CamsApplication.getUserId() + "#$#"
									+ CamsApplication.getSessionId() + "#$#"
									+ amcCode + "#$#"
									+ fundId + "#$#"
									+ digiTransactions.get(0).getReferenceNo();


							ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_srn_link_result",
									CamsApplication.isProgressShowing(getActivity()));
							task.executeOnPool(AppUtils.buildVersionUrl("/AdminDetails", srnRequest));

						} else {
							AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
						}
					}

				}
			});


			summaryLayout.addView(rowView);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 7 is the OTP screen, whose "1" uploads. Code 24 is the FATCA screen, whose "1"
		// requests the exit-load calculation after 100 ms. Code 204 is a mandate screen, whose "1"
		// requests the URN details that arrive in the register-mandate branch.
		if (requestCode == 7) {

			if (data != null) {
				String selectedBankCode = data.getStringExtra("resultant_string");
				if (TextUtils.equals(selectedBankCode, "1")) {
					uploadTransaction();
				}
			}
		} else if (requestCode == 24) {
			if (data != null && TextUtils.equals(data.getStringExtra("output"), "1")) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ServerRequests.requestExitLoadCalc(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION"
								, clientCode, amcCode, "%20", "%20"
								, "%20", "%20", folioNo, "%20"
								, "%20");
					}
				}, 100L);
			}

		} else if (requestCode == 204) {
			if (data != null) {
				String status = data.getStringExtra("status");
				if (TextUtils.equals(status, "1")) {
					String urn = data.getStringExtra("mandate_id");

					String requestString = "GET_OTM_URN_DETAILS#$#"
							+ CamsApplication.getUserId() + "#$#"
							+ CamsApplication.getSessionId() + "#$#"
							+ AppUtils.orEncodedBlank(urn);


					ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_register_mandate_result",
							CamsApplication.isProgressShowing(getActivity()));
					task.executeOnPool(AppUtils.buildVersionUrl("/AdminDetails", requestString));
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only when hosted by MainActivity does the fragment store itself in that activity's
		// digiSipFragment field.
		if (TextUtils.equals(getActivity().getLocalClassName(), "com.caldano.MainActivity")) {
			((MainActivity) context).digiSipFragment = this;
		}
	}


	@Override
	public void onClick(View v) {
		try {
			// ignore clicks that come within a second of the previous one
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();
			handleClick(v);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records this fragment as the selected one. Setting clientCode here means request strings
		// can be built as soon as the view exists.
		AppUtils.PreferenceStore.setSelectedFragment("digi_sip_fragment");
		AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);

		clientCode = "DIGI_AP";

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_digisip_layout_main, container, false);
		context = getActivity();


		// Registered before the screens are built, because setupFirstScreen already sends the PAN
		// request whose reply must reach the receiver.
		broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
		// The receiver is registered with each created view and unregistered when the view is destroyed.
		broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION"));

		bindScreens(rootView);


		return rootView;
	}


	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// Builds "dd-MM-yyyy" with zero padding. Day 5 of month index 2, for example, gives
		// "05-03-" followed by the year, which handleSipDateSelected expects with a two-digit day.
		int month = monthOfYear + 1;
		String mDate = dayOfMonth + "-" + month + "-" + year;

		try {
			if ((Integer.toString(dayOfMonth).length() < 2) && (Integer.toString(month).length() < 2)) {
				mDate = "0" + dayOfMonth + "-" + "0" + month + "-" + year;
			} else if (Integer.toString(dayOfMonth).length() < 2) {
				mDate = "0" + dayOfMonth + "-" + month + "-" + year;
			} else if (Integer.toString(month).length() < 2) {
				mDate = dayOfMonth + "-" + "0" + month + "-" + year;
			}

			handleSipDateSelected(mDate);


		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onDestroyView() {
		// Unregisters with the view, so a reply arriving after the view is gone does not touch
		// released views.
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(resultReceiver);
		}
		super.onDestroyView();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters again when the fragment is destroyed.
		BroadcastReceiver receiver = resultReceiver;
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            switch (adapterView.getId()) {
                case R.id.investor_amc_sp: {
                    amcIndex = -1;

                    if (position != 0) {
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_amc_floating_label_tv, false, R.id.sip_amc_error_label_tv,
                                R.id.sip_amc_view, "", R.color.spinner_base_color);

                        // amcIndex counts without the placeholder row, but the parallel lists keep
                        // a placeholder at index 0 and are read at the raw position. For example,
                        // position 3 gives amcIndex 2 and reads entry 3 of amcCodeList, amcLabels,
                        // minPurchaseDates, maxPurchaseDates and amcTypeList.
                        amcIndex = position - 1;
                        amcCode = amcCodeList.get(position).trim();
                        amcName = amcLabels.get(position).trim();
                        minPurchaseDate = minPurchaseDates.get(position).trim();
                        maxPurchaseDate = maxPurchaseDates.get(position).trim();
                        folioStatus = amcTypeList.get(position).trim();

                        fetchFolioNominee(amcCode);

                        addAnotherSipLabel.setEnabled(true);
                        actionCard.setVisibility(View.GONE);
                        addSchemeCard.setVisibility(View.GONE);
                    } else {
                        holdings = new ArrayList<>();
                        nomineeAdapter.notifyDataSetChanged();

                        AppUtils.hideWithAnimation(folioCard);
                        clearSelection();

                        addAnotherSipLabel.setEnabled(false);
                        folioHeader.setVisibility(View.GONE);
                        hideAllCards();
                    }
                }
                break;
                case R.id.investor_pan_sp: {
                    // A real PAN fills investorPan and dateOfBirth from the two PAN lists at the
                    // same position, requests that PAN's funds and unlocks the fund spinner. The
                    // placeholder resets and hides everything below.
                    investorPan = "";
                    dateOfBirth = "";
                    if (position != 0) {
                        addMutualFundButton.setClickable(true);
                        addMutualFundButton.setAlpha((float) 1.00);

                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.investor_pan_floating_label_tv, false, R.id.investor_pan_error_label_tv,
                                R.id.investor_pan_view, "", R.color.spinner_base_color);

                        investorPan = panNameList.get(position).trim();
                        dateOfBirth = panCodeList.get(position).trim();
                        fetchAmcDetails(investorPan);

                        amcSpinner.setEnabled(true);
                        amcSpinner.setClickable(true);
                    } else {
                        resetForm2();
                        hideAllCards();
                    }
                }
                break;

                case R.id.sip_scheme_sp: {
                    // The scheme fields are cleared first, so a failure below leaves no stale
                    // scheme behind.
                    schemeCode = "";
                    transactionType = "";
                    dividendOption = "";
                    investmentOption = "";

                    if (position != 0) {

                        schemeCode = schemeCodeList.get(position).trim();

                        // While editing, picking a different scheme than the saved one drops all
                        // three saved-value flags, so no later reply restores old values.
                        if (isSipOptionYes(schemeSavedFlag)) {
                            if (!TextUtils.equals(schemeCode, holdings.get(selectedIndex).getSchemeCode())) {
                                schemeSavedFlag = "N";
                                fatcaDeclaredFlag = "N";
                                allowedDateFlag = "N";
                            }
                        }

                        String optionFlag = optionFlags.get(position).trim();
                        String navDate = navDateList.get(position).trim();
                        String nav = navValueList.get(position).trim();
                        String option = navChangeList.get(position).trim();

                        // Option flag "N" shows the NAV change row with this scheme's NAV, date
                        // and change.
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
                        termsLink.setClickable(true);

                        // dividendOption comes from reinvestOptions and investmentOption from
                        // investmentOptions, both at the chosen scheme's position.
                        dividendOption = reinvestOptions.get(position).trim();
                        String dividendFlag = dividendFlagList.get(position).trim();
                        transactionType = planTypeList.get(position).trim();
                        investmentOption = investmentOptions.get(position).trim();

                        dividendOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dividend_option_array)));
                        setSpinnerList(dividendSpinner, dividendOptions);

                        // "Z" shows a single "NOT APPLICABLE" entry, "Y" and "N" select positions
                        // 1 and 2 and lock them, and "X" lets the user choose, starting from the
                        // dividend flag.
                        if (TextUtils.equals(dividendOption, "Z")) {
                            dividendOptions.clear();
                            dividendOptions.add("NOT APPLICABLE");
                            BlueSpinnerAdapter spinnerAdapter = new BlueSpinnerAdapter(getActivity(), dividendOptions, "transparent");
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

                        transactionType = planTypeList.get(position).trim();

                        // The progress is shown first, unless it is up already.
                        if (!CamsApplication.isProgressShowing())
                            CamsApplication.showProgress(getActivity());

                        String requestString = "";
                        // "Buy new scheme" text means the spinner holds the fund's existing scheme
                        // list, which sends AVL_ADD_PUR. The "buy existing scheme" text, set after
                        // a search, sends AVL_NEW_PUR.
                        if (TextUtils.equals(buyNewSchemeButton.getText().toString(), getResources().getString(R.string.buy_new_scheme))) {
                            requestString = "AVL_ADD_PUR#$#P#$#"
                                    + CamsApplication.getUserId() + "#$#"
                                    + CamsApplication.getSessionId() + "#$#"
                                    + amcCode + "#$#"
                                    + "%20" + "#$#"
                                    + "%20" + "#$#"
                                    + schemeCode + "#$#"
                                    + clientCode;

                        } else if (TextUtils.equals(buyNewSchemeButton.getText().toString(), getResources().getString(R.string.buy_existing_scheme))) {
                            requestString = "AVL_NEW_PUR#$#P#$#"
                                    + CamsApplication.getUserId() + "#$#"
                                    + CamsApplication.getSessionId() + "#$#"
                                    + amcCode + "#$#"
                                    + "%20" + "#$#"
                                    + "%20" + "#$#"
                                    + schemeCode + "#$#"
                                    + clientCode;
                        }

                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_scheme_avl_details_result",
                                    CamsApplication.isProgressShowing(getActivity()))
                                    .executeOnPool(AppUtils.buildArgUrl("/GetAVLDetails", requestString));
                        } else {
                            AppUtils.showInfoDialog(getActivity(),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }

                        // Only transaction type "R" shows the broker fields. Entry 3 of
                        // avlDetailList prefills brokerArnInput unless it contains "DIRECT", in which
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
                            // These prefill values come from the folio-profile list fetched
                            // earlier, not from the scheme AVL reply requested just above.
                            if (avlDetailList != null) {
                                if (!AppUtils.isEmpty(avlDetailList.get(3).trim())) {
                                    if (avlDetailList.get(3).trim().contains("DIRECT")) {
                                        brokerArnInput.setText("");
                                        subBrokerCodeInput.setText("");
                                        subBrokerArnInput.setText("");
                                    } else {
                                        brokerArnInput.requestFocus();
                                        EditTextHelper.setTextAndLockFocusReadOnly(brokerArnInput, avlDetailList.get(3).trim());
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
                            brokerLayout.setVisibility(View.GONE);
                            brokerArnInput.setText("");
                            subBrokerCodeInput.setText("");
                            subBrokerArnInput.setText("");
                            euinInput.setText("");

                            euinInput.setFocusableInTouchMode(true);
                            euinCheckBox.setChecked(false);

                            setExtraFieldsVisible(true);
                        }
                    } else {
                        // After a restored entry, choosing the placeholder stops the scheme from
                        // being restored again.
                        if (TextUtils.equals(prefilledFlag, "Y"))
                            schemeSavedFlag = "N";

                        setupDividendOptions();
                        brokerLayout.setVisibility(View.GONE);
                        setExtraFieldsVisible(false);
                        resetDateFields();
                        termsLink.setClickable(false);
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_scheme_floating_label_tv, false, R.id.sip_scheme_error_label_tv,
                                R.id.sip_scheme_view, "", R.color.spinner_base_color);

                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv,
                                R.id.sip_dividend_view, "", R.color.WhiteColor);
                    }
                }
                break;
                case R.id.sip_dividend_sp: {
                    dividendOption = "";

                    // Position 1 means "Y" and 2 means "N". At position 0 the entry is either "NOT
                    // APPLICABLE", giving "Z", or the placeholder, which outside renewal resets
                    // the frequency and locks the date and count fields.
                    if (position != 0) {
                        if (position == 1) {     //YES
                            dividendOption = "Y";
                        } else if (position == 2) {      //NO
                            dividendOption = "N";
                        }
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv,
                                R.id.sip_dividend_view, "", R.color.spinner_underline_color);
                    } else {
                        String dividendSelected = dividendOptions.get(position).trim();
                        if (TextUtils.equals(dividendSelected, "NOT APPLICABLE")) {
                            dividendOption = "Z";
                            AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv,
                                    R.id.sip_dividend_view, "", R.color.spinner_underline_color);

                        } else {
                            if (!TextUtils.equals(renewalFlag, "Y")) {
                                frequencySpinner.setSelection(0);
                                frequencySpinner.setClickable(false);

                                sipStartDateInput.setClickable(false);
                                instalmentCountInput.setClickable(false);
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
                    // In this case frequencyCode holds the frequencyCodes entry at the chosen position.
                    // Below it is compared with the saved holding's frequency and sent as the
                    // frequency slot of the allowed-date request.
                    frequencyCode = "";

                    // A real frequency clears the later fields outside renewal and enables the
                    // count. It then requests the allowed days, which fill the SIP-day spinner.
                    // While editing, a frequency other than the saved one drops the saved-day and
                    // date flags.
                    if (position != 0) {
                        if (!CamsApplication.isProgressShowing())
                            CamsApplication.showProgress(getActivity());

                        if (!TextUtils.equals(renewalFlag, "Y")) {
                            resetBankFields();
                        } else {
                            frequencyCode = frequencyCodes.get(position).trim();
                        }

                        frequencyCode = frequencyCodes.get(position).trim();

                        if (isSipOptionYes(fatcaDeclaredFlag)) {
                            if (!TextUtils.equals(frequencyCode, holdings.get(selectedIndex).getFrequency())) {
                                fatcaDeclaredFlag = "N";
                                allowedDateFlag = "N";
                            }
                        }

                        instalmentCountInput.setClickable(true);
                        instalmentCountInput.setFocusableInTouchMode(true);
                        instalmentCountInput.setEnabled(true);

                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_frequency_floating_label_tv, false, R.id.sip_frequency_error_label_tv,
                                R.id.sip_frequency_view, "", R.color.spinner_underline_color);

                        /*Fetch Allowed SIP Dates (ALLOWED_DATE_CALL)*/
                        String requestString = CamsApplication.getUserId() + "#$#"
                                + CamsApplication.getSessionId() + "#$#"
                                + amcCode + "#$#"
                                + "ALLOWED_DATE" + "#$#"
                                + schemeCode + "#$#"
                                + frequencyCode + "#$#"
                                + "SIP" + "#$#"
                                + "P" + "#$#"
                                + "%20" + "#$#"
                                + "%20" + "#$#"
                                + "%20" + "#$#"
                                + "%20" + "#$#"
                                + clientCode;

                        // The request is 13 positional fields joined with "#$#": user id,
                        // session id, AMC code, "ALLOWED_DATE", scheme code, frequency, "SIP",
                        // "P", four "%20" slots and the client code. Servers read by position, so
                        // order matters.
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_allowed_date_result",
                                    CamsApplication.isProgressShowing(getActivity()))
                                    .executeOnPool(AppUtils.buildArgUrl("/GetDetails", requestString));
                        } else {
                            AppUtils.showInfoDialog(getActivity(),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    } else {
                        // Outside renewal the placeholder clears all later fields and hints, and
                        // locks the count.
                        if (!TextUtils.equals(renewalFlag, "Y")) {
                            if (TextUtils.equals(prefilledFlag, "Y")) {
                                fatcaDeclaredFlag = "N";
                                fatcaDeclaredFlag = "N";
                                allowedDateFlag = "N";
                            }

                            resetBankFields();

                            instalmentCountInput.setFocusable(false);
                            instalmentCountInput.setClickable(false);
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
                    // Outside renewal a real day either restores the saved dates and amount, when
                    // editing and the day matches the saved one, or validates the count and
                    // requests new dates. In renewal the day is only recorded, and the placeholder
                    // clears the dates.
                    sipDate = "";
                    if (!TextUtils.equals(renewalFlag, "Y")) {
                        if (position != 0) {
                            sipDate = daysList.get(position);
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
                            if (TextUtils.equals(prefilledFlag, "Y"))
                                allowedDateFlag = "N";
                            resetBankFields();
                        }
                    } else {
                        if (position != 0) {
                            if (daysList.size() > 0)
                                sipDate = daysList.get(position);
                        } else {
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
                        // A real bank row with a valid flag other than "Y" shows its remarks and
                        // resets the spinner. A valid row enables submit, shows the expiry for CM,
                        // and requests the mobile numbers.
                        bankValidFlag = bankDetails.get(position - 1).getBankDetail().getValidFlag();
                        if (!TextUtils.equals(bankValidFlag, "Y")) {
                            String invalidRemarks = bankDetails.get(position - 1).getBankDetail().getInvalidRemarks();
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", invalidRemarks);
                            bankNameSpinner.setClickable(true);
                            bankNameSpinner.setSelection(0);
                            CamsApplication.hideProgress();
                        } else {
                            AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_payment_floating_label_tv, false, R.id.sip_payment_error_label_tv,
                                    R.id.sip_payment_view, "", R.color.disabled_color);

                            submitButton.setEnabled(true);

                            // paymentModeIndex must point at a mode here, since the expiry check
                            // reads paymentModes at that index.
                            if (TextUtils.equals(paymentModes.get(paymentModeIndex).getPaymentModeCode(), "CM")) {
                                bankExpiryLabel.setVisibility(View.VISIBLE);
                                bankExpiryLabel.setText("Expiry Date: " +
                                        bankDetails.get(position - 1).getBankDetail().getExpiryDate());
                            }

                            fetchMobileNumbers();
                        }
                    } else {
                        // The placeholder hides the mobile, terms and submit sections so a bank
                        // must be chosen again.
                        bankExpiryLabel.setVisibility(View.GONE);
                        mobileNumberSpinner.setSelection(0);
                        mobileNumberSpinner.setClickable(false);
                        mobileHeader.setVisibility(View.GONE);

                        AppUtils.hideWithAnimation(mobileCard);
                        AppUtils.hideWithAnimation(termsLayout);
                        submitButton.setVisibility(View.GONE);
                    }
                }
                break;
                case R.id.mobile_no_spinner: {
                    // A real number is stored and reveals the terms and submit button; the
                    // placeholder hides them again.
                    if (position != 0) {
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.mobile_no_floating_label_tv, false, R.id.mobile_no_error_label_tv,
                                R.id.mobile_no_view, "", R.color.spinner_underline_color);


                        mobileNumber = mobileNoList.get(position);
                        resetPayButton();
                    } else {
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, false, R.id.mobile_no_error_label_tv,
                                R.id.mobile_no_view, "", R.color.spinner_underline_color);

                        AppUtils.hideWithAnimation(termsLayout);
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
