/*
 * Runs a mutual fund redemption form inside a hosting activity. The user picks a fund, then a
 * folio, a scheme, a payout bank and a mobile number from cascading spinners, enters units or an
 * amount, reviews a summary and submits it with an OTP or with a schedule date. Each selection
 * starts a background task, and its result comes back as a local broadcast on one action string;
 * resultReceiver switches on the "service_result" extra, fills the next spinner and starts the
 * next request. Fields hold the current selection and several parallel lists indexed by spinner
 * position. Submission runs validateAndSubmit, then submitRedeemSummary (exit load check), the
 * confirmation screen, onSubmitClicked, and finally the OTP activity or uploadRedemption, whose
 * outcome returns through the same receiver.
 */
package com.caldano.purchase;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.AnalyticsHelper;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.FATCACheckActivity;
import com.caldano.FavNavActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnToggleListener;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.AVLSchemeDetailResult;
import com.caldano.objects.FolioDetailResult;
import com.caldano.objects.NetBankDetailResult;
import com.caldano.tasks.FolioLookupTask;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.NetBankingDetailTask;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.SchemeNameTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.TransactionStatusTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.NumberParser;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TextHelper;
import com.caldano.utils.ValuationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Acts as the listener for every spinner, the redeem-by radio group and all buttons, so
 * onItemSelected, onCheckedChanged and onClick each switch on the view id to tell the sources
 * apart.
 */
public class RedeemFragment
        extends Fragment
        implements AdapterView.OnItemSelectedListener,
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Shown only when the selected scheme's online flag is "N", where it holds the NAV value, date
     * and arrow; resetForm and a scheme with any other flag hide it.
     */
    private ConstraintLayout navDetailLayout;
    /**
     * Filled in step with schemeNames and the other scheme lists in the scheme_name_result branch,
     * so index i of each list describes the same spinner row and index 0 is the placeholder.
     */
    private ArrayList<String> schemeOnlineFlags;
    private TextView impsClearAmountView;
    private TextView impsTotalAmountView;
    private RelativeLayout impsLayout;
    /**
     * The hosting activity, cast in onActivityCreated. It receives onToggled(false) when the
     * confirmation summary replaces the form and onToggled(true) when the form comes back.
     */
    private OnToggleListener transactionHost;
    /**
     * Read from the fragment arguments. "financial_transaction" and
     * "schedule_financial_transaction" choose the button layout, the AMC request in onCreateView
     * and how the folio schedule flag is handled.
     */
    private String fragmentName;
    private ArrayList<String> schemeAmcFlags;
    /**
     * Code sent to the exit-load calculation: "U" for units, "A" for amount, "ALL" for all units,
     * and empty until a mode is picked for transaction type "R".
     */
    private String redeemByCode;
    private TextView rupeeInWordsView;
    private Spinner schemeSpinner;
    private WebView webView;
    /**
     * Empty until the OTP activity returns one. onSubmitClicked opens the OTP activity while this
     * is empty and the request is not scheduled, and sends the upload once it is set.
     */
    private String otpPassword = "";
    private String otpMessage = "";
    /**
     * Trimmed text of the amount field, captured in validateAndSubmit. A value that parses to zero
     * becomes "", and later "0.0" when no amount is needed, so the exit-load request and the
     * upload see the same value.
     */
    private String amountInput;
    private LinearLayout redeemTopLayout;
    private LinearLayout folioLayout;
    private LinearLayout redeemBottomLayout;
    private LocalBroadcastManager localBroadcastManager;
    private LinearLayout mainLayout;
    private String folioNumber;
    private String amcCode;
    /**
     * Holds one entry per bank without a placeholder, while the bank spinner adds one at position
     * 0, so position p maps to index p - 1 (paymentBankIndex).
     */
    private ArrayList<NetBankDetailResult> bankDetailList;
    /**
     * Set to "Y" when the chosen AMC's cams flag is "N" and to "N" otherwise, then sent as the
     * last field of most requests.
     */
    private String otherRta;
    /**
     * Only one of the message, exit-load and OTP prompt dialogs is kept here; each show method
     * dismisses the one already showing before it builds its own.
     */
    private AlertDialog activeDialog;
    /**
     * Date returned by DateControlActivity under request code 14; it is added to the summary and
     * the upload only when scheduled is true.
     */
    private String scheduleDate;
    /**
     * Normalized in onCreate to exactly "IR" or "R", so every later comparison needs only these
     * two values.
     */
    private String transactionType;
    private ArrayList<String> schemeCodes;
    private TextView availableAmountView;
    private String otpCallDuration = "";
    private String otpSmsDuration;
    private MaterialEditText amountEditText;
    private ArrayList<String> schemeStatusFlags;
    private TextView minimumAmountView;
    /**
     * Parallel to folioNumbers with no offset: onItemSelected reads it at the same spinner
     * position as the folio, so entry 0 lines up with the placeholder row.
     */
    private ArrayList<String> allowedTrxnList;
    private ArrayList<String> allowedTrxnMsgList;
    private Spinner folioSpinner;
    private ScrollView containerScroll;
    /**
     * Each selectable entry has the form "<folio> / <name>"; the folio spinner handler keeps the
     * part before " / " as folioNumber.
     */
    private ArrayList<String> folioNumbers;
    /**
     * Display text for the mobile spinner, kept parallel to mobileNumbers; the summary shows the
     * label and the requests send the number at the same position.
     */
    private ArrayList<String> mobileLabels;
    private String bankReference = "";
    private Spinner paymentBankSpinner;
    /**
     * Filled with the selected bank's name, not a code. Only its emptiness is checked, in
     * validateSchemeSelection, as proof that a bank was chosen.
     */
    private String paymentBankCode;
    /**
     * One of "None", "Units", "Amount" or "All Units". It decides validation limits, the summary
     * rows and which of the three redeem slots uploadRedemption fills.
     */
    private String redeemByType;
    private String schemeType;
    private ArrayList<String> schemeTypes;
    /**
     * The folio availability row list. Index 3 holds the redeem flag and index 4 the refusal
     * message; on success the folio number is put at index 0, so uploadRedemption reads index 2,
     * which was index 1 as received.
     */
    private ArrayList<String> folioAvlDetails;
    private LinearLayout confirmationLayout;
    private ArrayList<String> schemeNames;
    private String schemeName;
    private Spinner mobileSpinner;
    /**
     * Last scheme spinner position, including 0 for the placeholder; passed unchanged to the
     * valuation dialog together with the scheme lists.
     */
    private int schemeSpinnerPosition = 0;
    private String schemeReinvest;
    private ArrayList<String> reinvestFlags;
    private ArrayList<AVLSchemeDetailResult> avlSchemeDetails;
    private CheckBox termsCheckBox;
    private RadioButton unitsRadioButton;
    private RadioButton amountRadioButton;
    private RadioButton allUnitsRadioButton;
    private ImageView navArrowImage;
    private RadioGroup redeemRadioGroup;
    /**
     * Passed to the OTP activity. Set to false when the upload returns code "10" and back to true
     * whenever the form or the OTP state is reset.
     */
    private boolean newTransaction = true;
    /**
     * Index into bankDetailList, equal to the bank spinner position minus one; it stays 0 when the
     * placeholder is selected.
     */
    private int paymentBankIndex;
    /**
     * Set true by the schedule button and false by the submit button before validateAndSubmit. It
     * selects the date step, skips the OTP and picks the scheduled upload format.
     */
    private boolean scheduled = false;
    private TextView navValueView;
    private TextView navDateView;
    private ImageView navChartImage;
    private ArrayList<AMCDetailMsgResult> amcDetailMessages;
    /**
     * Filled in list order with the AMC spinner placeholder added separately, so spinner position
     * p maps to index p - 1 here.
     */
    private ArrayList<AMCUpdatedResult> amcUpdatedResults;
    /**
     * Rows of "label~value" built by submitRedeemSummary and shown later by
     * showConfirmationScreen, so they must be built before the exit-load result arrives.
     */
    private ArrayList<String> summaryItems;
    /**
     * Redeem-allowed flag of the selected scheme. Besides gating the bank request, it is sent as
     * the last field of an unscheduled upload.
     */
    private String avlSchemeAllowed;
    private Spinner mutualFundSpinner;
    private ArrayList<String> mutualFundNames;
    /**
     * PAN validation flag of the first folio detail row. "Y" makes folio selection run a PAN
     * validation first; any other value goes straight to the FATCA check.
     */
    private String folioCode;
    private Button scheduleButton;

    // Handles the results of all redeem service calls.
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception inside a branch, such as a missing extra or a short "~" split, is
            // printed here, and the remaining steps of that branch are skipped.
            try {
                final String action = intent.getAction();
                String resultCode = intent.getStringExtra("service_status_code");

                if (TextUtils.equals(action, "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")) {
                    // The status code picks the group: a positive result, "Error" or
                    // "buy_new_scheme_exception", "10", or "12" and "13". Any other code is
                    // ignored.
                    if (TextUtils.equals(resultCode, "service_positive_result")) {
                        String serviceResult = intent.getStringExtra("service_result");
                        // AMC list step: names are built in amcUpdatedResults order and the
                        // placeholder is put in front, which gives the position minus one mapping
                        // used by the mutual fund spinner handler.
                        if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
                            mutualFundNames = new ArrayList<>();
                            amcUpdatedResults = intent.getParcelableArrayListExtra("resultant_list");
                            for (int i = 0; i < amcUpdatedResults.size(); i++) {
                                mutualFundNames.add(amcUpdatedResults.get(i).getUpdatedInfo().getAmcName());
                            }
                            mutualFundNames.add(0, "-- Select Mutual Fund Name --");
                            SpinnerAdapter mutualFundAdapter = new SpinnerAdapter(getActivity(), mutualFundNames);
                            mutualFundSpinner.setAdapter(mutualFundAdapter);
                            // Progress is hidden here only when CamsApplication.selectSingleItem
                            // returns false; on true it is left showing for the next request in
                            // the chain to close.
                            boolean spinnerList = CamsApplication.selectSingleItem(mutualFundNames, mutualFundSpinner);
                            if (!spinnerList)
                                CamsApplication.hideProgress();
                            amcDetailMessages = intent.getParcelableArrayListExtra("resultant_list1");
                        } else if (TextUtils.equals(serviceResult, "folio_number_result")) {
                            folioNumbers = new ArrayList<>();
                            String availableTransactions;
                            folioNumbers = intent.getStringArrayListExtra("resultant_list");
                            allowedTrxnList = new ArrayList<>();
                            allowedTrxnMsgList = new ArrayList<>();
                            allowedTrxnList = intent.getStringArrayListExtra("allowed_trxn");
                            allowedTrxnMsgList = intent.getStringArrayListExtra("allowed_trxn_msg_list");
                            // The adapter is replaced only when folios came back; otherwise the
                            // placeholder array set in initSpinnerAdapters stays in the spinner.
                            if (folioNumbers.size() > 0) {
                                SpinnerAdapter folioNumberAdapter = new SpinnerAdapter(getActivity(), folioNumbers);
                                folioSpinner.setAdapter(folioNumberAdapter);
                                folioSpinner.setClickable(true);
                            }
                            boolean spinnerList = CamsApplication.selectSingleItem(folioNumbers, folioSpinner);
                            if (!spinnerList)
                                CamsApplication.hideProgress();
                            ArrayList<FolioDetailResult> folioDetailList =
                                    intent.getParcelableArrayListExtra("folio_detail_list");
                            // Only the first folio detail row is used: its PAN flag goes to
                            // folioCode and its schedule flag decides the schedule button or the
                            // schedule-mode refusal.
                            if (folioDetailList.size() > 0) {
                                folioCode = folioDetailList.get(0).getPanValidationFlag();
                                availableTransactions = folioDetailList.get(0).getScheduleFlag();
                                if (!AppUtils.isEmpty(fragmentName)) {
                                    if (TextUtils.equals(fragmentName, "financial_transaction")) {
                                        // For transaction type "IR" the schedule button is left as
                                        // the layout set it; for "R" the schedule flag enables or
                                        // disables it.
                                        if (!TextUtils.equals(transactionType, "IR"))
                                            AppUtils.setButtonEnabled(scheduleButton, availableTransactions);
                                    } else if (TextUtils.equals(fragmentName, "schedule_financial_transaction")) {
                                        // In schedule mode a folio list whose schedule flag is not
                                        // "Y" is refused: the message is shown and the fund
                                        // spinner goes back to position 0, which also clears the
                                        // folio spinner through onItemSelected.
                                        if (!TextUtils.equals(availableTransactions, "Y")) {
                                            String message = folioDetailList.get(0).getScheduleMessage();
                                            AppUtils.showInfoDialog(getActivity(), message);
                                            mutualFundSpinner.setSelection(0);
                                            CamsApplication.hideProgress();
                                        }
                                    }
                                }
                            }
                            AppUtils.PreferenceStore.setRedeemFragmentLoadFirstTime(true);
                        } else if (TextUtils.equals(serviceResult, "folio_profile_avl_details_result")) {
                            folioAvlDetails = new ArrayList<>();
                            folioAvlDetails = intent.getStringArrayListExtra("resultant_list");
                            String hashColon = (folioAvlDetails.get(3)).trim();

                            if (!TextUtils.equals(hashColon, "N")
                                    && (TextUtils.equals(hashColon, "Y") || hashColon.contains("R"))) {
                                folioAvlDetails.add(0, folioNumber);
                                // Scheme code request fields, in order: login, session, AMC,
                                // folio, two encoded blanks, transaction type and the other-RTA
                                // flag, joined by "#$#".
                                String requests = CamsApplication.getLoginId() + "#$#" +
                                        CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + folioNumber + "#$#" + "%20#$#" +
                                        "%20#$#" + transactionType + "#$#" + AppUtils.orEncodedBlank(otherRta);

                                new SchemeNameTask(
                                        getActivity(),
                                        "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                        "scheme_name_result",
                                        transactionType,
                                        CamsApplication.isProgressShowing(getActivity())
                                ).executeTask(AppUtils.buildVersionUrl("/GetSchemeCode", requests));
                                // Returns so that nothing else runs for this broadcast; the scheme
                                // list arrives as a separate scheme_name_result broadcast.
                                return;
                            } else {
                                AppUtils.showInfoDialog(getActivity(), folioAvlDetails.get(4).trim());
                                folioSpinner.setSelection(0);
                                CamsApplication.hideProgress();
                                return;
                            }
                        } else if (TextUtils.equals(serviceResult, "scheme_name_result")) {
                            ArrayList<String> schemes = new ArrayList<>();
                            if (TextUtils.equals(transactionType, "IR"))
                                schemes.add("-- Select Scheme --");
                            schemeCodes = new ArrayList<>();
                            ArrayList<String> schemeDetails = intent.getStringArrayListExtra("resultant_list");

                            String[] eachSchemes;
                            schemeNames = new ArrayList<>();
                            schemeTypes = new ArrayList<>();
                            reinvestFlags = new ArrayList<>();
                            schemeStatusFlags = new ArrayList<>();
                            navValues = new ArrayList<>();
                            schemeOnlineFlags = new ArrayList<>();
                            schemeAmcFlags = new ArrayList<>();
                            // A placeholder at index 0 of all eight lists keeps each list aligned
                            // with schemeSpinner positions, so the scheme handler reads every list
                            // at the raw position.
                            schemeNames.add("-- Select Scheme --");
                            schemeCodes.add("-- Select Scheme --");
                            schemeTypes.add("-- Select Scheme --");
                            reinvestFlags.add("-- Select Scheme --");
                            schemeStatusFlags.add("-- Select Scheme --");
                            navValues.add("-- Select Scheme --");
                            schemeOnlineFlags.add("-- Select Scheme --");
                            schemeAmcFlags.add("-- Select Scheme --");

                            // The loop starts at 1, so the first received row never becomes a
                            // scheme; every other row must have at least ten "~" fields or the
                            // branch stops in the catch.
                            for (int i = 1; i < schemeDetails.size(); i++) {
                                eachSchemes = schemeDetails.get(i).split("~");
                                schemeNames.add(eachSchemes[1] + "/" + eachSchemes[0]);
                                schemeCodes.add(eachSchemes[1]);
                                reinvestFlags.add(eachSchemes[3]);
                                schemeTypes.add(eachSchemes[5]);
                                schemeStatusFlags.add(eachSchemes[6]);
                                navValues.add(eachSchemes[7]);
                                schemeOnlineFlags.add(eachSchemes[8]);
                                schemeAmcFlags.add(eachSchemes[9]);
                                if (TextUtils.equals(transactionType, "IR"))
                                    schemes.add(eachSchemes[6]);
                            }

                            SpinnerAdapter schemeAdapter = new SpinnerAdapter(getActivity(), schemeNames);
                            schemeSpinner.setAdapter(schemeAdapter);
                            schemeSpinner.setClickable(true);
                            boolean spinnerList = CamsApplication.selectSingleItem(schemeNames, schemeSpinner);
                            if (!spinnerList) {
                                CamsApplication.hideProgress();
                                return;
                            }
                        } else if (TextUtils.equals(serviceResult, "bank_net_banking_details_result")) {
                            bankDetailList = new ArrayList<>();
                            bankDetailList = intent.getParcelableArrayListExtra("resultant_list");
                            ArrayList<String> bankNameList = new ArrayList<>();

                            bankNameList.add("-- Select Payment Bank --");
                            for (int i = 0; i < bankDetailList.size(); i++) {
                                // Each bank shows as "name/account number/account type"; the
                                // summary and the upload read the same fields from bankDetailList
                                // instead of this text.
                                bankNameList.add(
                                        bankDetailList.get(i).getNetBankDetail().getBankName() + "/" +
                                                bankDetailList.get(i).getNetBankDetail().getAccountNumber() + "/" +
                                                bankDetailList.get(i).getNetBankDetail().getAccountType()
                                );
                            }
                            BlueSpinnerAdapter bankNameAdapter = new BlueSpinnerAdapter(getActivity(), bankNameList);
                            paymentBankSpinner.setAdapter(bankNameAdapter);
                            paymentBankSpinner.setClickable(true);
                            boolean spinnerList = CamsApplication.selectSingleItem(bankNameList, paymentBankSpinner);
                            if (!spinnerList)
                                CamsApplication.hideProgress();
                        } else if (TextUtils.equals(serviceResult, "avl_scheme_detail_result")) {

                            avlSchemeDetails = new ArrayList<>();
                            avlSchemeDetails = intent.getParcelableArrayListExtra("resultant_list");

                            avlSchemeAllowed = avlSchemeDetails.get(0).getSchemeDetail().getRedeemAllowed();

                            if (TextUtils.equals(avlSchemeAllowed, "Y")) {
                                String requests = CamsApplication.getLoginId() + "#$#" +
                                        CamsApplication.getSessionId() + "#$#" +
                                        amcCode + "#$#" +
                                        folioNumber + "#$#" +
                                        "NB" + "#$#" + "%20" + "#$#" +
                                        schemeCode + "#$#" +
                                        transactionType + "#$#" +
                                        AppUtils.orEncodedBlank(otherRta);

                                new NetBankingDetailTask(
                                        getActivity(),
                                        "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                        "bank_net_banking_details_result",
                                        CamsApplication.isProgressShowing(getActivity())
                                ).executeTask(AppUtils.buildVersionUrl("/BankDetails", requests));

                            } else {
                                String errorMessage = avlSchemeDetails.get(0).getSchemeDetail().getRedeemMessage();
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), "", errorMessage);
                                folioSpinner.setSelection(0);
                                if (CamsApplication.isProgressShowing()) {
                                    CamsApplication.hideProgress();
                                }

                            }

                        } else if (TextUtils.equals(serviceResult, "redemption_mobile_number_result")) {

                            mobileNumbers = new ArrayList<>();
                            mobileLabels = new ArrayList<>();
                            ArrayList<String> mobileNumberList = intent.getStringArrayListExtra("resultant_list");
                            if (mobileNumberList.size() > 0) {
                                for (int i = 0; i < mobileNumberList.size(); i++) {
                                    String[] eachMobile = mobileNumberList.get(i).split("~");
                                    mobileNumbers.add(eachMobile[0]);
                                    mobileLabels.add(eachMobile[1]);
                                }

                                mobileNumbers.add(0, "-- Select Mobile Number --");
                                mobileLabels.add(0, "-- Select Mobile Number --");

                                // The adapter swap is posted to the UI thread. With exactly one
                                // real number (a size of 2 including the placeholder) it is
                                // preselected and the spinner is locked.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BlueSpinnerAdapter mobileAdapter = new BlueSpinnerAdapter(getActivity(), mobileLabels);
                                        mobileSpinner.setAdapter(mobileAdapter);
                                        mobileSpinner.setClickable(true);
                                        if (mobileLabels.size() == 2) {
                                            mobileSpinner.setSelection(1);
                                            mobileSpinner.setClickable(false);
                                        } else {
                                            mobileSpinner.setClickable(true);
                                        }

                                    }
                                });
                            }
                            boolean spinnerList = CamsApplication.selectSingleItem(mobileNumbers, mobileSpinner);
                            if (!spinnerList) {
                                CamsApplication.hideProgress();
                                return;
                            }

                        } else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {
                            String getMessage = intent.getStringExtra("message");
                            AppUtils.showInfoDialog(getActivity(), getMessage);
                        } else if (TextUtils.equals(serviceResult, "redemption_success_result")) {
                            String message = intent.getStringExtra("message");
                            String title = "";
                            if (scheduled) {
                                title = getResources().getString(R.string.transaction_scheduled_label);
                                AppUtils.showTitledDialog(getActivity(), title, message);
                            } else {
                                AppUtils.showDialogThenRate(getActivity(), message);
                            }
                            otpPassword = "";
                            otpMessage = "";
                            resetForm();
                        } else if (TextUtils.equals(serviceResult, "exit_validation_result")) {

                            String message;
                            String currentDate;
                            String navDateInfo;
                            message = intent.getStringExtra("message");
                            navDateInfo = "NA";
                            currentDate = "NA";

                            if (!AppUtils.isEmpty(message)) {
                                navDateInfo = message.split("~")[1].trim();
                                currentDate = message.split("~")[2].trim();
                            }

                            if (TextUtils.equals(navDateInfo, "NA")) {
                                navDateInfo = "";
                            }

                            if (!AppUtils.isEmpty(navDateInfo)) {
                                showExitDialog(getActivity(), currentDate, navDateInfo);
                            } else {
                                showConfirmationScreen();
                            }
                        } else if (TextUtils.equals(serviceResult, "validate_pan_result")) {
                            String msg = intent.getStringExtra("message");
                            String description = intent.getStringExtra("pan_status");
                            if (TextUtils.equals(description, "Y")) {
                                ServerRequests.requestFatcaCheck(
                                        getActivity(),
                                        "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                        transactionType, amcCode, "%20", "%20", "%20", "%20",
                                        folioNumber, otherRta,
                                        CamsApplication.isProgressShowing(getActivity())
                                );

                            } else {
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getAppTitle(), msg);
                                if (CamsApplication.isProgressShowing()) {
                                    CamsApplication.hideProgress();
                                    return;
                                }

                            }
                        } else if (TextUtils.equals(serviceResult, "fatca_chk_result")) {
                            ArrayList<Parcelable> noFatcaInvestor = intent.getParcelableArrayListExtra("resultant_list");
                            String message = intent.getStringExtra("message");
                            if (noFatcaInvestor.size() > 0) {
                                CamsApplication.hideProgress();
                                TextHelper.getSecondSegment(folioNumbers.get(folioSpinner.getSelectedItemPosition()));
                                Bundle bndb = new Bundle();
                                bndb.putParcelableArrayList("fatca_resultant_list", noFatcaInvestor);
                                bndb.putString("message", message);
                                bndb.putString("transaction_type", transactionType);
                                bndb.putString("amc code", amcCode);
                                bndb.putString("FOLIO NO", folioNumber);
                                Intent launchFatcaIntent = new Intent(getActivity(), FATCACheckActivity.class);
                                launchFatcaIntent.putExtras(bndb);
                                startActivityForResult(launchFatcaIntent, 27);
                            } else {
                                // Availability request fields: "FOLIO_PROFILE", type, login,
                                // session, AMC, blank, folio, blank, type again and the other-RTA
                                // flag.
                                String requests =
                                        "FOLIO_PROFILE" + "#$#" +
                                                transactionType + "#$#" +
                                                CamsApplication.getLoginId() + "#$#" +
                                                CamsApplication.getSessionId() + "#$#" +
                                                amcCode + "#$#" +
                                                "%20#$#" + folioNumber + "#$#" +
                                                "%20#$#" + transactionType + "#$#" +
                                                AppUtils.orEncodedBlank(otherRta);

                                new SchemeAvlDetailsTask(
                                        getActivity(),
                                        "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                        "folio_profile_avl_details_result",
                                        folioSpinner,
                                        CamsApplication.isProgressShowing(getActivity())
                                ).executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", requests));
                            }
                        }
                    } else if (TextUtils.equals(resultCode, "Error") ||
                            TextUtils.equals(resultCode, "buy_new_scheme_exception")) {

                        String serviceResult = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");
                        CamsApplication.hideProgress();
                        if (TextUtils.equals(message, "Your session has expired")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                mutualFundSpinner.setSelection(0);
                                folioSpinner.setSelection(0);
                                folioSpinner.setClickable(false);
                            } else if (TextUtils.equals(serviceResult, "folio_number_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                mutualFundSpinner.setSelection(0);
                                folioSpinner.setSelection(0);
                                folioSpinner.setClickable(false);
                                AppUtils.PreferenceStore.setRedeemFragmentLoadFirstTime(false);
                            } else if (TextUtils.equals(serviceResult, "folio_profile_avl_details_result") ||
                                    TextUtils.equals(serviceResult, "validate_pan_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                folioSpinner.setSelection(0);
                            } else if (TextUtils.equals(serviceResult, "scheme_name_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                folioSpinner.setSelection(0);
                                schemeSpinner.setSelection(0);
                                schemeSpinner.setClickable(false);
                            } else if (TextUtils.equals(serviceResult, "avl_scheme_detail_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                schemeSpinner.setSelection(0);
                                paymentBankSpinner.setSelection(0);
                                // For "R" the amount field is hidden because no redeem mode is
                                // valid without availability data; "IR" keeps it, since that form
                                // has no radio group.
                                if (!TextUtils.equals(transactionType, "IR"))
                                    amountEditText.setVisibility(View.GONE);
                                avlSchemeDetails.clear();
                            } else if (TextUtils.equals(serviceResult, "redemption_mobile_number_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                mobileSpinner.setSelection(0);
                                mobileSpinner.setClickable(false);
                            } else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {
                                String getMessage = intent.getStringExtra("message");
                                AppUtils.showInfoDialog(getActivity(), getMessage);
                            } else if (TextUtils.equals(serviceResult, "bank_net_banking_details_result") ||
                                    TextUtils.equals(serviceResult, "bank_debit_card_details_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                paymentBankSpinner.setSelection(0);
                            } else if (TextUtils.equals(serviceResult, "redemption_success_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                otpMessage = "";
                                otpPassword = "";
                                newTransaction = true;
                                scheduleDate = "";
                            } else if (TextUtils.equals(serviceResult, "exit_validation_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            } else if (TextUtils.equals(serviceResult, "fatca_chk_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                folioSpinner.setSelection(0);
                            }
                        }
                    } else if (TextUtils.equals(resultCode, "10")) {
                        String serviceResult = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");
                        CamsApplication.hideProgress();
                        if (TextUtils.equals(serviceResult, "redemption_success_result")) {
                            newTransaction
                                    = false;
                            otpPassword = "";
                            showOtpPromptDialog(getActivity(), message);
                        }
                    } else if (TextUtils.equals(resultCode, "12") ||
                            TextUtils.equals(resultCode, "13")) {
                        String serviceResult = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");
                        CamsApplication.hideProgress();
                        if (TextUtils.equals(serviceResult, "redemption_success_result")) {
                            showMessageDialog(getActivity(), message);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Keeps the WebView hidden behind the progress bar until the page has finished, and loads
     * every followed link inside the same view.
     */
    private class RedeemWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private ProgressBar webProgressBar;

    /**
     * Non-cancelable, so the form is reset and the OTP state cleared only through the close
     * button.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showMessageDialog(Context context, String message) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        activeDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        otpMessage = "";
                        otpPassword = "";
                        newTransaction = true;
                        resetForm();
                    }
                }).show();
    }

    /**
     * Shows the exit-load notice: the title gets currentDate, the WebView is sized to a third of
     * the screen height, and the HTML from navDateInfo is loaded after base64 encoding so that
     * characters such as '#' and '%' are not read as URL syntax.
     */
    private void showExitDialog(Context context, String currentDate, String navDateInfo) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.alert_exit_load_web_view_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        activeDialog = builder.create();
        Button okButton = (Button) view.findViewById(R.id.ok_btn);
        RadioButton proceedRadioButton = (RadioButton) view.findViewById(R.id.proceed_rb);
        RadioButton notProceedRadioButton = (RadioButton) view.findViewById(R.id.not_proceed_rb);
        TextView exitLoadTitle = (TextView) view.findViewById(R.id.exit_load_title_tv);
        exitLoadTitle.setText(currentDate);
        webView = (WebView) view.findViewById(R.id.web_view);
        Integer screenHeight = Integer.valueOf(getScreenThirdHeight());
        // -1 is MATCH_PARENT, so the view fills the dialog's width and is limited only in height.
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, screenHeight.intValue()));
        webProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webProgressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new RedeemFragment.RedeemWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");

        String encoded = Base64.encodeToString(navDateInfo.getBytes(), Base64.DEFAULT);
        String mimeType = "text/html; charset=UTF-8";
        String encoding = "base64";
        webView.loadData(encoded, mimeType, encoding);

        // Choosing proceed shows the summary and closes the dialog, choosing not to proceed only
        // closes it, and with neither checked a hint is shown and the dialog stays open.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proceedRadioButton.isChecked()) {
                    showConfirmationScreen();
                } else if (!notProceedRadioButton.isChecked()) {
                    AppUtils.showInfoDialog(getActivity(), "Please select any one option");
                    return;
                }

                activeDialog.dismiss();
            }
        });
        activeDialog.setCancelable(false);
        activeDialog.setView(view);
        activeDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            transactionHost = (OnToggleListener) getActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @SuppressLint("InflateParams")
    private void initViews(View view) {
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
        final LinearLayout radioButtonLayout = (LinearLayout) view.findViewById(R.id.linearLayout_Radiobtn);
        redeemTopLayout = (LinearLayout) view.findViewById(R.id.redeem_top_layout);
        folioLayout = (LinearLayout) view.findViewById(R.id.folio_linear_layout);
        redeemBottomLayout = (LinearLayout) view.findViewById(R.id.redeem_bottom_layout);
        mainLayout = (LinearLayout) view.findViewById(R.id.redeem_main_layout);
        confirmationLayout = (LinearLayout) view.findViewById(R.id.redeem_confirmation_layout);
        containerScroll = (ScrollView) view.findViewById(R.id.redeem_container);
        mutualFundSpinner = (Spinner) view.findViewById(R.id.mutual_fund_spinner);
        folioSpinner = (Spinner) view.findViewById(R.id.redeem_folio_number_sp);
        schemeSpinner = (Spinner) view.findViewById(R.id.target_scheme_sp);
        paymentBankSpinner = (Spinner) view.findViewById(R.id.payment_bank_spinner);
        mobileSpinner = (Spinner) view.findViewById(R.id.mobile_no_spinner);
        amountEditText = (MaterialEditText) view.findViewById(R.id.amount_et);
        // The field starts with AppUtils.DecimalDigitsFilter(2); the scheme's unit or amount digit
        // limits replace it once availability data arrives.
        amountEditText.setFilters(
                new InputFilter[]{new AppUtils.DecimalDigitsFilter(2)}
        );

        availableAmountView = (TextView) view.findViewById(R.id.available_amount_tv);
        minimumAmountView = (TextView) view.findViewById(R.id.minimum_amount_tv);
        rupeeInWordsView = (TextView) view.findViewById(R.id.rupee_in_word);
        termsCheckBox = (CheckBox) view.findViewById(R.id.terms_and_condition);
        TextView termsInfoView = (TextView) view.findViewById(R.id.terms_and_condition_info_tv);
        termsInfoView.setPaintFlags(termsInfoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        redeemRadioGroup = (RadioGroup) view.findViewById(R.id.redeem_radio_group);
        unitsRadioButton = (RadioButton) view.findViewById(R.id.units_radio_button);
        amountRadioButton = (RadioButton) view.findViewById(R.id.amount_radio_button);
        allUnitsRadioButton = (RadioButton) view.findViewById(R.id.all_units_radio_button);
        Button valuationButton = (Button) view.findViewById(R.id.valuation_button);
        LinearLayout redeemButtonLayout = (LinearLayout) view.findViewById(R.id.redeem_button_layout);
        impsLayout = (RelativeLayout) view.findViewById(R.id.imps_relavtivelayout);
        impsClearAmountView = (TextView) view.findViewById(R.id.imps_clear_amount_tv);
        impsTotalAmountView = (TextView) view.findViewById(R.id.imps_total_redeem_amount_tv);
        navDateView = (TextView) view.findViewById(R.id.nav_date_tv);
        navValueView = (TextView) view.findViewById(R.id.nav_tv);
        navChartImage = (ImageView) view.findViewById(R.id.nav_chart_iv);
        navDetailLayout = (ConstraintLayout) view.findViewById(R.id.nav_detail);
        navArrowImage = (ImageView) view.findViewById(R.id.nav_arrow_iv);
        View buttonLayout = null;
        Button redeemButton;
        // Only the financial layout has a submit button wired here; both layouts must contain the
        // reset and schedule buttons looked up below.
        if (TextUtils.equals(fragmentName, "financial_transaction")) {
            buttonLayout = (View) getActivity().getLayoutInflater().inflate(R.layout.financial_transaction_button_layout, null);
            redeemButton = (Button) buttonLayout.findViewById(R.id.submit_button);
            redeemButton.setText(getActivity().getString(R.string.redeem_now_label));
            redeemButton.setOnClickListener(this);
        } else if (TextUtils.equals(fragmentName, "schedule_financial_transaction")) {
            buttonLayout = (View) getActivity().getLayoutInflater().inflate(R.layout.schedule_financial_transaction_button_layout, null);
        }

        Button reset = (Button) buttonLayout.findViewById(R.id.reset_button);
        scheduleButton = (Button) buttonLayout.findViewById(R.id.schedule_ltr_btn);
        redeemButtonLayout.addView(buttonLayout);

        mutualFundSpinner.setOnItemSelectedListener(this);
        folioSpinner.setOnItemSelectedListener(this);
        schemeSpinner.setOnItemSelectedListener(this);
        paymentBankSpinner.setOnItemSelectedListener(this);
        mobileSpinner.setOnItemSelectedListener(this);
        redeemRadioGroup.setOnCheckedChangeListener(this);
        valuationButton.setOnClickListener(this);
        reset.setOnClickListener(this);
        termsInfoView.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        navChartImage.setOnClickListener(this);
        initSpinnerAdapters();
        // The redeem-by buttons stay unclickable until a payment bank is chosen, when the bank
        // handler enables them.
        setRadioButtonsEnabled(false);
        // "IR" has no redeem-by choice: the radio row is hidden and the mode is fixed to Amount
        // with code "A".
        if (TextUtils.equals(transactionType, "IR")) {
            radioButtonLayout.setVisibility(View.GONE);
            redeemByType = "Amount";
            redeemByCode = "A";
            setAmountLabel("Enter Amount");
        } else {
            radioButtonLayout.setVisibility(View.VISIBLE);
            redeemByCode = "";
        }
    }

    /**
     * Rebuilds the summary card inside transactConfirmationLayout from "label~value" rows. Edit
     * returns to the form and Submit goes on through onSubmitClicked.
     */
    private void showConfirmation(final LinearLayout mainLayout,
                                  final LinearLayout transactConfirmationLayout,
                                  ArrayList<String> confirmationList) {
        try {
            if (transactConfirmationLayout != null) {
                // Old views are removed first so that repeated confirmations do not stack summary
                // cards.
                transactConfirmationLayout.removeAllViews();
            }
            AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View confirmationLayout = layoutInflater.inflate(R.layout.transact_confirmation_layout, transactConfirmationLayout, false);
            LinearLayout confirmationGroupLayout = (LinearLayout) confirmationLayout.findViewById(R.id.main_confirmation_group_view_layout);
            AppUtils.addConfirmationRows(getActivity(), confirmationGroupLayout, confirmationList);
            TextView confirmationTitleView = (TextView) confirmationLayout.findViewById(R.id.title_tv);
            confirmationTitleView.setText("Redemption Summary");
            confirmationTitleView.setPaintFlags(confirmationTitleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            transactConfirmationLayout.addView(confirmationLayout);
            Button editButton = (Button) confirmationLayout.findViewById(R.id.systematic_edit_btn);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transactionHost.onToggled(true);
                    AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
                    transactConfirmationLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                }
            });
            Button submitButton = (Button) confirmationLayout.findViewById(R.id.systematic_submit_btn);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSubmitClicked();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes only clickability; a button that is already checked stays checked.
     */
    private void setRadioButtonsEnabled(Boolean enable) {
        if (enable) {
            unitsRadioButton.setClickable(true);
            amountRadioButton.setClickable(true);
            allUnitsRadioButton.setClickable(true);
        } else {
            unitsRadioButton.setClickable(false);
            amountRadioButton.setClickable(false);
            allUnitsRadioButton.setClickable(false);
        }
    }

    /**
     * Also clears the text, so any mode switch that calls this drops the previously entered value.
     */
    private void setAmountLabel(String label) {
        try {
            amountEditText.setVisibility(View.VISIBLE);
            amountEditText.setFocusableInTouchMode(true);
            amountEditText.setText("");
            amountEditText.setHint(label);
            amountEditText.setFloatingLabelText(label);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ArrayList<String> navValues;

    /**
     * Opens DateControlActivity under request code 14; the chosen date comes back through
     * onActivityResult, which goes on to submitRedeemSummary.
     */
    private void openDateSelector(String fragmentName, String title, String selectedDate,
                                  String selectedMinimumDate, String selectedMaximumDate,
                                  String selectedDateAction, String amcCode,
                                  String schemeCode, String transactionType) {
        Bundle bndb = new Bundle();
        bndb.putString("fragment_name", fragmentName);
        bndb.putString("selected_date_action", selectedDateAction);
        bndb.putString("title", title);
        bndb.putString("selected_date", selectedDate);
        bndb.putString("selected_min_date", selectedMinimumDate);
        bndb.putString("selected_max_date", selectedMaximumDate);
        bndb.putString("amc code", amcCode);
        bndb.putString("scheme_code", schemeCode);
        bndb.putString("transaction_type", transactionType);
        Intent intent = new Intent(getActivity(), DateControlActivity.class);
        intent.putExtras(bndb);
        startActivityForResult(intent, 14);
    }

    /**
     * Leaves out rows whose value is empty, so a null redeemBy drops both the "Redeem by" row and
     * the value row keyed by it. For example ("Folio No", "12345") adds "Folio No~12345".
     */
    private void addSummaryItem(ArrayList<String> summaryItems, String label, String value) {
        if (!AppUtils.isEmpty(value)) {
            summaryItems.add(label + "~" + value);
        }
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showOtpPromptDialog(Context context, String message) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        activeDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openOtpDialog();
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if (data != null) {
                try {
                    scheduleDate = data.getStringExtra("selected_date");
                    submitRedeemSummary();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == 101) {
                otpMessage = data.getStringExtra("otp_message");
                otpPassword = data.getStringExtra("OTPPwd");
                newTransaction = data.getBooleanExtra("new_transaction", true);
                otpCallDuration = data.getStringExtra("otp_call_duration");
                otpSmsDuration = data.getStringExtra("otp_sms_duration");
                if (!AppUtils.isEmpty(otpMessage))
                    uploadRedemption();
            } else if (resultCode == 102) {
                otpMessage = data.getStringExtra("otp_message");
                otpPassword = data.getStringExtra("OTPPwd");
                newTransaction = data.getBooleanExtra("new_transaction", true);
                otpCallDuration = data.getStringExtra("otp_call_duration");
                otpSmsDuration = data.getStringExtra("otp_sms_duration");
                handleOtpRetry();
            }
        } else if (requestCode == 27) {
            String resultValue = data.getStringExtra("output");

            if (resultValue.equals("1")) {

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        ServerRequests.requestFatcaCheck(
                                getActivity(),
                                "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                "R", amcCode, "%20", "%20", "%20", "%20",
                                folioNumber, otherRta,
                                CamsApplication.isProgressShowing(getActivity())
                        );
                    }
                }, 100);
            } else if (resultValue.equals("1000")) {
                folioSpinner.setSelection(0);
                CamsApplication.hideProgress();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            if (!AppUtils.PreferenceStore.getRedeemFragmentStateChanged()) {
                // Units mode shows available and minimum units, relabels the field and limits
                // input by the scheme's unit digits.
                if (checkedId == R.id.units_radio_button) {
                    redeemByType = "Units";
                    availableAmountView.setVisibility(View.VISIBLE);
                    minimumAmountView.setVisibility(View.VISIBLE);
                    rupeeInWordsView.setVisibility(View.GONE);
                    redeemByCode = "U";
                    if (avlSchemeDetails != null) {
                        if (avlSchemeDetails.size() > 0) {

                            String availableUnit = "Avail Units: " + avlSchemeDetails.get(0).getSchemeDetail().getAvailableUnits().trim();
                            String minimumUnit = "Min Units: " + avlSchemeDetails.get(0).getSchemeDetail().getMinUnits().trim();
                            availableAmountView.setText(availableUnit);
                            minimumAmountView.setText(minimumUnit);
                            setAmountLabel("Enter Units");
                            amountEditText.setFloatingLabelText(getResources().getText(R.string.units_mandatory_label));
                            int maximumIntegerDigits = NumberParser.parseIntOrDefault(avlSchemeDetails.get(0).getSchemeDetail().getUnitDigits().trim());
                            amountEditText.setFilters(
                                    new InputFilter[]{new AppUtils.DecimalDigitsFilter(maximumIntegerDigits)}
                            );
                        } else {
                            redeemRadioGroup.clearCheck();
                            redeemByType = "None";
                        }
                    } else {
                        redeemRadioGroup.clearCheck();
                        redeemByType = "None";
                    }
                } else if (checkedId == R.id.amount_radio_button) {
                    containerScroll.scrollTo(group.getLeft(), group.getRight());
                    int maximumIntegerDigits = 0;
                    redeemByType = "Amount";
                    availableAmountView.setVisibility(View.VISIBLE);
                    minimumAmountView.setVisibility(View.VISIBLE);
                    redeemByCode = "A";
                    if (avlSchemeDetails != null) {
                        if (avlSchemeDetails.size() > 0) {
                            maximumIntegerDigits = NumberParser.parseIntOrDefault(avlSchemeDetails.get(0).getSchemeDetail().getAmountDigits().trim());
                            amountEditText.setFilters(
                                    new InputFilter[]{new AppUtils.DecimalDigitsFilter(maximumIntegerDigits)}
                            );
                        }
                    }
                    updateAvailableAmounts();
                } else if (checkedId == R.id.all_units_radio_button) {
                    containerScroll.scrollTo(group.getLeft(), group.getRight());
                    int maximumIntegerDigits = 0;
                    redeemByType = "All Units";
                    rupeeInWordsView.setVisibility(View.GONE);
                    availableAmountView.setVisibility(View.GONE);
                    minimumAmountView.setVisibility(View.GONE);
                    redeemByCode = "ALL";
                    if (avlSchemeDetails != null) {
                        if (avlSchemeDetails.size() > 0) {
                            maximumIntegerDigits = NumberParser.parseIntOrDefault(avlSchemeDetails.get(0).getSchemeDetail().getUnitDigits().trim());
                            amountEditText.setFilters(
                                    new InputFilter[]{new AppUtils.DecimalDigitsFilter(maximumIntegerDigits)}
                            );
                            amountEditText.setVisibility(View.VISIBLE);
                            amountEditText.setFocusable(false);
                            amountEditText.setText(avlSchemeDetails.get(0).getSchemeDetail().getAvailableUnits().trim());
                            amountEditText.setFloatingLabelText(getResources().getText(R.string.all_units_mandatory_label));
                        } else {
                            redeemRadioGroup.clearCheck();
                            redeemByType = "None";
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.redeem_initial_setup_screen, viewGroup, false);
        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));

        localBroadcastManager.unregisterReceiver(resultReceiver);
        localBroadcastManager.registerReceiver(resultReceiver,
                new IntentFilter("com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"));
        initViews(view);

        CamsApplication.showProgress(getActivity());
        if (TextUtils.equals(fragmentName, "financial_transaction")) {
            AppUtils.openAmcValidationWithFlag(
                    getActivity(),
                    "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                    transactionType,
                    CamsApplication.isProgressShowing(getActivity())
            );
        } else if (TextUtils.equals(fragmentName, "schedule_financial_transaction")) {

            AppUtils.openAmcValidation(
                    getActivity(),
                    "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                    "SFTR"
            );
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackScreen(getActivity(), "Transact Redeem");
        this.fragmentName = getArguments().getString("fragment_name");
        this.transactionType = getArguments().getString("transaction_type");
        String selectedTransactFragment;

        if (TextUtils.equals(this.transactionType, "IR")) {
            this.transactionType = "IR";
            selectedTransactFragment = "IRF";
        } else {
            this.transactionType = "R";
            selectedTransactFragment = "RF";
        }
        AppUtils.PreferenceStore.setSelectedTransactFragment(selectedTransactFragment);
        AppUtils.PreferenceStore.setSelectedFragment(selectedTransactFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Opens the NAV detail screen for the selected scheme with the values captured by the scheme
     * spinner handler.
     */
    private void openFavNav() {
        Bundle bndb = new Bundle();
        bndb.putString("amc code", amcCode);
        bndb.putString("scheme_code", schemeCode);
        bndb.putString("scheme_type", schemeType);
        bndb.putString("scheme_name", schemeName);
        bndb.putString("reinvest", schemeReinvest);
        bndb.putString("menuname", "TRANSACT_MENU");
        Intent in = new Intent(getActivity(), FavNavActivity.class);
        in.putExtras(bndb);
        startActivity(in);
    }

    /**
     * Posted to the main handler so that the scroll runs after the current layout pass; it is
     * skipped while a progress indicator is showing.
     */
    private void scrollToPosition(final int top) {
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                if (!CamsApplication.isProgressShowing()) {
                    containerScroll.smoothScrollTo(0, top);
                }
            }
        });
    }

    // Builds "%20" placeholders joined by the request separator.
    private String buildPaddingString(int numberOfPadding) {
        // For example 2 gives "%20#$#%20" and 1 gives "%20"; 0 or a negative count gives "".
        int index = numberOfPadding;
        String paddingString = "";
        for (int i = 0; i < index; i++) {
            if (i == index - 1) {
                paddingString = paddingString + "%20";
                break;
            }
            paddingString = paddingString + "%20#$#";

        }


        return paddingString;
    }

    /**
     * Sends the selected mobile number, not its label, plus the current OTP state; the result
     * returns under request code 4.
     */
    private void openOtpDialog() {
        Bundle bndb = new Bundle();
        bndb.putString("amc code", amcCode);
        bndb.putString("folio_number", folioNumber);
        bndb.putString("otp_type", "post_login_otp_validation");
        bndb.putString("mobile_number", mobileNumbers.get(mobileSpinner.getSelectedItemPosition()));
        bndb.putString("transaction_type", transactionType);
        bndb.putString("otp_message", otpMessage);
        bndb.putBoolean("new_transaction", newTransaction);
        bndb.putString("otp_call_duration", otpCallDuration);
        bndb.putString("otp_sms_duration", otpSmsDuration);
        Intent in = new Intent(getActivity(), OTPDialogActivity.class);
        in.putExtras(bndb);
        startActivityForResult(in, 4);
    }

    /**
     * Passes the folio availability list and the scheme code and name lists together with
     * schemeSpinnerPosition, so the dialog can index them in step.
     */
    private void openValuation() {
        Bundle bndb = new Bundle();
        bndb.putString("amc code", amcCode);
        bndb.putInt("position", schemeSpinnerPosition);
        bndb.putString("plan_type", "None");
        bndb.putString("transaction_type", transactionType);
        bndb.putString("OTHER_RTA", otherRta);
        bndb.putStringArrayList("folio_avl_detail_list", folioAvlDetails);
        bndb.putStringArrayList("scheme_code_list", schemeCodes);
        bndb.putStringArrayList("scheme_detail_list", schemeNames);

        ValuationDialog valuationDialog = new ValuationDialog();
        valuationDialog.showValuationDialog(getActivity(), bndb);
    }

    /**
     * Only the value "11" in the returned OTP message resets the form; any other value leaves the
     * state for another attempt.
     */
    private void handleOtpRetry() {

        String errorCode = otpMessage;

        if (TextUtils.equals(errorCode, "11")) {
            otpMessage = "";
            otpPassword = "";
            newTransaction = true;
            resetForm();
        }
    }

    /**
     * Builds the summary rows, then asks for the exit-load calculation; its result arrives as
     * exit_validation_result, which shows the exit dialog or the summary built here.
     */
    private void submitRedeemSummary() {

        summaryItems = new ArrayList<>();

        addSummaryItem(summaryItems, "Mutual Fund Name", mutualFundNames.get(mutualFundSpinner.getSelectedItemPosition()));
        addSummaryItem(summaryItems, "Folio No", folioNumber);
        addSummaryItem(summaryItems, "Scheme Name", schemeNames.get(schemeSpinner.getSelectedItemPosition()));
        addSummaryItem(summaryItems, "Payment Bank Name", bankDetailList.get(paymentBankIndex).getNetBankDetail().getBankName());

        String redeemBy;

        // For "IR" redeemBy starts as null, but updateAvailableAmounts sets redeemByType to
        // "Amount" for "IR", so the check below still gives "Amount".
        if (TextUtils.equals(transactionType, "IR")) {
            redeemBy = null;
        } else if (TextUtils.equals(redeemByType, "Units")) {
            redeemBy = "Units";
        } else if (TextUtils.equals(redeemByType, "All Units")) {
            redeemBy = "All Units";
        } else {
            redeemBy = null;
        }

        if (TextUtils.equals(redeemByType, "Amount")) {
            redeemBy = "Amount";
        }
        addSummaryItem(summaryItems, "Redeem by", redeemBy);

        // Only amounts go through AppUtils.formatAmount; units are shown as typed.
        if (TextUtils.equals(redeemBy,"Amount")) {
            addSummaryItem(summaryItems, redeemBy, AppUtils.formatAmount(amountEditText.getText().toString().trim()));
        } else {
            addSummaryItem(summaryItems, redeemBy, amountEditText.getText().toString().trim());
        }

        addSummaryItem(summaryItems, "Mobile No", mobileLabels.get(mobileSpinner.getSelectedItemPosition()));
        if (scheduled)
            addSummaryItem(summaryItems, "Schedule Date", scheduleDate);

        ServerRequests.requestExitLoadCalc(
                getActivity(),
                "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                "exit_validation_result",
                amcCode, folioNumber, schemeCode, redeemByCode, amountInput,
                "%20", transactionType, otherRta
        );

    }

    /**
     * Puts placeholder-only or resource-array adapters in place before any data arrives, so each
     * spinner has a position 0 and listeners can run safely.
     */
    private void initSpinnerAdapters() {

        mutualFundNames = new ArrayList<>();
        mutualFundNames.add(0, "-- Select a Mutual Fund Name --");
        mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), mutualFundNames));

        folioNumbers = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.folio_number_array)));
        folioSpinner.setAdapter(new SpinnerAdapter(getActivity(), folioNumbers));

        schemeNames = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.scheme_array)));
        schemeSpinner.setAdapter(new SpinnerAdapter(getActivity(), schemeNames));

        avlSchemeDetails = new ArrayList<>();

        ArrayList<String> paymentBankNames = new ArrayList<>();
        paymentBankNames.add("-- Select Payment Bank --");
        paymentBankSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), paymentBankNames));

        redeemByType = "None";

        mobileLabels = new ArrayList<>();
        mobileLabels.add("-- Select Mobile Number --");
        mobileSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), mobileLabels));
    }

    /**
     * Scheduled requests skip the OTP entirely; unscheduled ones upload only after the OTP
     * activity has supplied a password.
     */
    private void onSubmitClicked() {
        if (AppUtils.isEmpty(otpPassword) && !scheduled) {
            openOtpDialog();
        } else {
            uploadRedemption();
        }
    }

    /**
     * Runs on the UI thread because it is also called from dialog and broadcast callbacks. Setting
     * the fund spinner to 0 also clears the later selections through onItemSelected.
     */
    private void resetForm() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transactionHost.onToggled(true);
                mainLayout.setVisibility(View.VISIBLE);
                confirmationLayout.setVisibility(View.GONE);
                mutualFundSpinner.setSelection(0);
                folioSpinner.setSelection(0);
                folioSpinner.setClickable(false);
                schemeSpinner.setSelection(0);
                schemeSpinner.setClickable(false);
                paymentBankSpinner.setSelection(0);
                paymentBankSpinner.setClickable(false);
                mobileSpinner.setSelection(0);
                mobileSpinner.setClickable(false);
                availableAmountView.setVisibility(View.GONE);
                minimumAmountView.setVisibility(View.GONE);
                navDetailLayout.setVisibility(View.GONE);
                redeemRadioGroup.clearCheck();
                redeemByType = "None";
                termsCheckBox.setChecked(false);
                containerScroll.scrollTo(0, 0);
                AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
                newTransaction = true;
                scheduled = false;
                scheduleDate = "";
                rupeeInWordsView.setText("");
                rupeeInWordsView.setVisibility(View.GONE);
                amountEditText.setText("");
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private int getScreenThirdHeight() {
        WindowManager window = getActivity().getWindowManager();
        Display display = window.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y / 3;
        return height;
    }

    private ArrayList<String> mobileNumbers;

    /**
     * Must run after submitRedeemSummary has filled summaryItems, since it only shows what that
     * list holds.
     */
    private void showConfirmationScreen() {
        transactionHost.onToggled(false);
        mainLayout.setVisibility(View.GONE);
        confirmationLayout.setVisibility(View.VISIBLE);
        showConfirmation(mainLayout, confirmationLayout, summaryItems);
    }

    private String schemeCode;

    /**
     * Checks fund, folio, scheme and bank, then the mode and amount, then the limits in order,
     * then mobile and terms. The first failure stops the chain; only a full pass opens the date
     * picker or builds the summary.
     */
    private void validateAndSubmit() {
        amountInput = amountEditText.getText().toString().trim();

        double avlUnits;
        if (!AppUtils.isEmpty(amountInput)) {
            // An entry such as "0" or "0.00" is treated as empty, so Units and Amount modes report
            // a missing value.
            if (NumberParser.parseDoubleSafe(amountInput) == 0) {
                amountInput = "";
            }
        }

        if (validateFolioSelection() && validateSchemeSelection()) {
            // Passes for any "IR" request or when a redeem-by mode is chosen; only "R" with "None"
            // asks for a mode.
            if (!TextUtils.equals(redeemByType, "None") || !TextUtils.equals(transactionType, "R")) {
                if (AppUtils.isEmpty(amountInput) && TextUtils.equals(redeemByType, "Units") && TextUtils.equals(transactionType, "R")) {
                    amountEditText.setError("Enter the unit value.");
                } else if (AppUtils.isEmpty(amountInput) && TextUtils.equals(redeemByType, "Amount")) {
                    amountEditText.setError("Enter the amount value.");
                } else {
                    double minimumUnit;
                    if (AppUtils.isEmpty(amountInput))
                        amountInput = "0.0";
                    double amountValue = Double.parseDouble(amountInput);
                    avlUnits = Double.parseDouble(avlSchemeDetails.get(0).getSchemeDetail().getAvailableUnits().trim()); //avl units
                    double avlAmount = Double.parseDouble(avlSchemeDetails.get(0).getSchemeDetail().getAvailableAmount().trim());
                    double minimumAmount = Double.parseDouble(avlSchemeDetails.get(0).getSchemeDetail().getMinAmount().trim());
                    minimumUnit = Double.parseDouble(avlSchemeDetails.get(0).getSchemeDetail().getMinUnits().trim());
                    double maximumAmount = 0.0;
                    double clearAmount = 0.0;
                    double minimumImpsAmount;
                    // For "IR" the minimum comes from the IMPS minimum and the maximum and clear
                    // limits apply; for "R" those two stay 0.0 and their checks are limited to
                    // "IR".
                    if (TextUtils.equals(transactionType, "IR")) {
                        minimumImpsAmount = Double.parseDouble(avlSchemeDetails.get(0).getSchemeDetail().getMinImpsAmount().trim());
                        maximumAmount = Double.parseDouble(avlSchemeDetails.get(0).getSchemeDetail().getMaxImpsAmount().trim());
                        clearAmount = Double.parseDouble(avlSchemeDetails.get(0).getSchemeDetail().getClearAmount().trim());
                    } else {
                        minimumImpsAmount = minimumAmount;
                    }
                    // Example for "R", Units mode: available 100, minimum 1, entry 150 is refused
                    // as over available and 0.5 as under minimum.
                    if (TextUtils.equals(redeemByType, "Units") && amountValue > avlUnits && TextUtils.equals(transactionType, "R")) {
                        AppUtils.showInfoDialog(getActivity(), "Units should not be greater than the available units");
                    } else if (TextUtils.equals(redeemByType, "Amount") && amountValue > avlAmount && TextUtils.equals(transactionType, "R")) {
                        AppUtils.showInfoDialog(getActivity(), "Entered amount should not be greater than the available amount.");
                    } else if (TextUtils.equals(redeemByType, "Units") && minimumUnit > amountValue && TextUtils.equals(transactionType, "R")) {
                        amountEditText.setError("Entered units should be greater than the minimum units.");
                    } else if (TextUtils.equals(redeemByType, "Amount") && amountValue < minimumImpsAmount) {
                        amountEditText.setError("Entered amount should be greater than the minimum amount.");
                    } else if (TextUtils.equals(redeemByType, "Amount") && amountValue > maximumAmount && TextUtils.equals(transactionType, "IR")) {
                        amountEditText.setError("Entered amount should not be greater than the maximum amount.");
                    } else if (TextUtils.equals(redeemByType, "Amount") && amountValue > clearAmount && TextUtils.equals(transactionType, "IR")) {
                        amountEditText.setError("Amount should not be greater than the clear amount.");
                    } else {
                        int mobilePosition = 0;
                        if (mobileSpinner.getSelectedItemPosition() == mobilePosition) {
                            AppUtils.setRowStatusWithIcon(
                                    getActivity(),
                                    false,
                                    R.id.mobile_no_floating_label_tv,
                                    true,
                                    R.id.mobile_no_error_label_tv,
                                    R.id.mobile_no_view,
                                    "Select a mobile number.",
                                    R.color.white
                            );

                        } else {
                            if (termsCheckBox.isChecked()) {
                                if (scheduled) {
                                    String title = getResources().getString(R.string.schedule_dte_hint);
                                    String currentDate = DateUtils.getCurrentDate();
                                    openDateSelector("RF", title, "", currentDate, "",
                                            "scheduled_transaction", amcCode, schemeCode, "P");
                                } else {
                                    submitRedeemSummary();
                                }
                            } else {
                                AppUtils.showInfoDialog(getActivity(), "Please accept the terms and conditions.");
                            }
                        }
                    }
                }
            } else {
                AppUtils.showInfoDialog(getActivity(), "Select any Redeem by.");
            }
        }
    }

    private TextWatcher amountTextWatcher;

    /**
     * Removes the previous watcher first so that repeated calls keep a single watcher on the
     * field.
     */
    private void addAmountTextWatcher() {
        if (amountTextWatcher != null) {
            amountEditText.removeTextChangedListener(amountTextWatcher);
        }
        amountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String amountStr = amountEditText.getText().toString().trim();

                    boolean rupeesInWordViewValid =
                            amountStr.length() != 0
                                    && !TextUtils.equals(amountStr, "0")
                                    && !AppUtils.isEmpty(amountStr);

                    if (rupeesInWordViewValid) {
                        if (TextUtils.equals(redeemByType, "Amount")) {
                            rupeeInWordsView.setVisibility(View.VISIBLE);
                            // 9.9999999999E08 is 999,999,999.99, so any larger amount is refused
                            // and the field cleared.
                            if (Double.parseDouble(amountStr) <= 9.9999999999E08) {
                                rupeeInWordsView.setText(AppUtils.amountInWords(amountStr));
                            } else {
                                AppUtils.showInfoDialog(getActivity(), "The amount should not be exceed Rs.99,99,99,999");
                                amountEditText.setText("");
                            }
                        }
                    } else {
                        rupeeInWordsView.setVisibility(View.GONE);
                        rupeeInWordsView.setText("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        amountEditText.addTextChangedListener(amountTextWatcher);
    }

    /**
     * Assembles the "#$#"-joined upload request and sends it to /UploadTrxn; the result comes back
     * to the receiver as redemption_success_result.
     */
    private void uploadRedemption() {
        String redeemByValue;
        // The three redeem slots are amount, units and all. Units fills the middle one, e.g.
        // "%20#$#12.5#$#%20", Amount the first and All Units puts "ALL" in the last.
        if (TextUtils.equals(redeemByType, "Units")) {
            redeemByValue = "%20#$#" + amountInput + "#$#%20";
        } else if (TextUtils.equals(redeemByType, "Amount")) {

            redeemByValue = amountInput + "#$#%20#$#%20";
        } else if (TextUtils.equals(redeemByType, "All Units")) {
            redeemByValue = "%20#$#%20#$#ALL";
        } else {
            redeemByValue = "";
        }
        String avlFolioNumber = "";

        if (folioAvlDetails != null) {
            avlFolioNumber = folioAvlDetails.get(2).trim();
        }

        if (!AppUtils.isEmpty(avlFolioNumber)) {
            // Keeps the text before the first "/", e.g. "123/45" gives "123".
            avlFolioNumber = avlFolioNumber.split("/")[0];
        }
        // The bank fields are joined with "$#$" rather than "#$#", so they travel as one field of
        // the request.
        String bankInfo = bankDetailList.get(paymentBankIndex).getNetBankDetail().getBankCode().trim() + "$#$" +
                bankDetailList.get(paymentBankIndex).getNetBankDetail().getAccountType().trim() + "$#$" +
                bankDetailList.get(paymentBankIndex).getNetBankDetail().getAccountNumber().trim() + "$#$" +
                bankDetailList.get(paymentBankIndex).getNetBankDetail().getBankName().trim() + "$#$" +
                bankDetailList.get(paymentBankIndex).getNetBankDetail().getBranchName().trim() + "$#$" +
                bankDetailList.get(paymentBankIndex).getNetBankDetail().getIfscCode().trim() + "$#$" +
                bankDetailList.get(paymentBankIndex).getNetBankDetail().getMicrCode().trim() + "$#$" +
                bankDetailList.get(paymentBankIndex).getNetBankDetail().getAccountHolderName().trim();
        String trimmedFolio = TextHelper.getSecondSegment(folioNumbers.get(folioSpinner.getSelectedItemPosition()));
        trimmedFolio = AppUtils.orEncodedBlank(trimmedFolio);
        String transactionTypeExtra;
        if (TextUtils.equals(transactionType, "IR")) {
            transactionTypeExtra = "IR";
        } else {
            transactionTypeExtra = "%20";
        }

        String paddingString = buildPaddingString(2);

        String requests =
                "R#$#" + CamsApplication.getLoginId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" +
                        amcCode + "#$#CAMSWEB#$#" +
                        folioNumber + "#$#" +
                        schemeCode + "#$#" +
                        trimmedFolio + "#$#%20#$#%20#$#%20#$#" +
                        redeemByValue + "#$#%20#$#" +
                        bankInfo + "#$#%20#$#%20#$#%20#$#%20#$#" +
                        otpPassword + "#$#%20#$#" +
                        AppUtils.orEncodedBlank(transactionTypeExtra)
                        + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                        + mobileNumbers.get(mobileSpinner.getSelectedItemPosition()).trim();

        String schemeTransact;

        try {
            // The scheme label has the form "code/name", so index 1 is the name; a label without
            // "/" falls back to an encoded blank.
            schemeTransact = schemeNames.get(schemeSpinner.getSelectedItemPosition()).split("/")[1].trim();
        } catch (Exception e) {
            schemeTransact = "%20";
        }


        // Scheduled uploads add "EBT" and the schedule date; unscheduled ones put two blank fields
        // there and add ten blanks and the redeem-allowed flag at the end.
        if (scheduled)
            requests = requests +
                    "#$#%20#$#" + AppUtils.orEncodedBlank(bankReference) +
                    "#$#EBT#$#" + scheduleDate + "#$#" +
                    AppUtils.orEncodedBlank(schemeTransact) + "#$#%20#$#" + AppUtils.orEncodedBlank(avlFolioNumber)
                    + "#$#%20#$#" + AppUtils.orEncodedBlank(otherRta);
        else
            requests = requests +
                    "#$#%20#$#" + AppUtils.orEncodedBlank(bankReference) + "#$#"
                    + paddingString + "#$#"
                    + AppUtils.orEncodedBlank(schemeTransact)
                    + "#$#%20#$#" + AppUtils.orEncodedBlank(avlFolioNumber)
                    + "#$#%20#$#" + AppUtils.orEncodedBlank(otherRta)
                    + "#$#" + buildPaddingString(10)
                    + "#$#" + avlSchemeAllowed;


        new TransactionStatusTask(
                getActivity(),
                "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                "redemption_success_result"
        ).startTask(AppUtils.buildVersionUrl("/UploadTrxn", requests));

        AnalyticsHelper.trackScreen(getActivity(), "Transact - Redeem Upload");
    }

    /**
     * Checks the scheme first and the bank only when a scheme is set, so only one row shows an
     * error at a time.
     */
    private boolean validateSchemeSelection() {
        FragmentActivity activity = getActivity();
        int labelResourceId = 0;
        int borderResourceId = 0;
        int backgroundResourceId = 0;
        int colorResourceId = 0;
        String message = "";
        boolean validateResult;

        if (AppUtils.isEmpty(schemeCode)) {
            labelResourceId = R.id.scheme_spinner_floating_label_tv;
            borderResourceId = R.id.scheme_spinner_error_label_tv;
            backgroundResourceId = R.id.scheme_spinner_view;
            colorResourceId = R.color.spinner_underline_color;
            message = "Select a scheme";
            validateResult = false;
            AppUtils.setRowStatusWithIcon(
                    activity,
                    false,
                    labelResourceId,
                    true,
                    borderResourceId,
                    backgroundResourceId, message, colorResourceId
            );
        } else {
            if (AppUtils.isEmpty(paymentBankCode)) {
                labelResourceId = R.id.payment_bank_floating_label_tv;
                borderResourceId = R.id.payment_bank_error_label_tv;
                backgroundResourceId = R.id.payment_bank_view;
                colorResourceId = R.color.white;
                message = "Select a Payment bank";
                validateResult = false;
                AppUtils.setRowStatusWithIcon(
                        activity,
                        false,
                        labelResourceId,
                        true,
                        borderResourceId,
                        backgroundResourceId, message, colorResourceId
                );
            } else {
                validateResult = true;
            }
        }

        return validateResult;
    }

    /**
     * A missing AMC is reported on the fund row before the folio is looked at.
     */
    private boolean validateFolioSelection() {
        FragmentActivity activity = getActivity();
        int labelViewId = 0;
        int errorViewId = 0;
        int backgroundViewId = 0;
        int colorId = 0;
        String errorMessage = "";
        boolean validateResult;

        if (!AppUtils.isEmpty(amcCode)) {
            if (AppUtils.isEmpty(folioNumber)) {
                labelViewId = R.id.folio_number_floating_label_tv;
                errorViewId = R.id.folio_number_error_label_tv;
                backgroundViewId = R.id.folio_number_view;
                colorId = R.color.spinner_underline_color;
                errorMessage = "Select a folio number / investor name.";
                validateResult = false;
                AppUtils.setRowStatusWithIcon(activity, false, labelViewId, true, errorViewId, backgroundViewId, errorMessage, colorId);
            } else {
                validateResult = true;
            }
        } else {
            labelViewId = R.id.mutual_fund_spinner_floating_label_tv;
            errorViewId = R.id.mutual_fund_spinner_error_label_tv;
            backgroundViewId = R.id.mutual_fund_spinner_view;
            colorId = R.color.spinner_underline_color;
            errorMessage = "Select a mutual fund name.";
            validateResult = false;
            AppUtils.setRowStatusWithIcon(activity, false, labelViewId, true, errorViewId, backgroundViewId, errorMessage, colorId);
        }

        return validateResult;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.terms_and_condition_info_tv:
                String requests = "TRXN_DET" + "#$#" +
                        CamsApplication.getLoginId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" + transactionType + "#$#" + "R";
                new MandateInfoTask(getActivity(),
                        "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                        "terms_and_condition_result"
                ).startTask(AppUtils.buildVersionUrl("/AdminDetails", requests));
                break;

            case R.id.reset_button:
                resetForm();
                break;

            case R.id.valuation_button:

                // Valuation opens only once a folio's availability data has arrived.
                if ((validateFolioSelection()) && folioAvlDetails != null) {
                    if (folioAvlDetails.size() > 0) {
                        openValuation();
                    }
                }
                break;
            case R.id.schedule_ltr_btn:
                scheduled = true;
                validateAndSubmit();
                break;
            case R.id.submit_button:
                scheduled = false;
                validateAndSubmit();
                break;

            case R.id.nav_chart_iv:
                openFavNav();
                break;

        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemSelected(AdapterView<?> parent, View selectedView, int selectedPosition, long selectedId) {
        switch (parent.getId()) {
            case R.id.mutual_fund_spinner:
                FragmentActivity activity = getActivity();
                int labelViewId;
                int errorViewId;
                int backgroundViewId;
                int colorId;

                amcCode = "";
                if (selectedPosition != 0) {
                    int actualPosition = selectedPosition - 1;
                    // The AMC transact flag is judged as in the folio step: it passes when it is
                    // not "N" and is "Y" or contains "R".
                    String amcEnabled = amcUpdatedResults.get(actualPosition).getUpdatedInfo().getTransactFlag();
                    boolean amcFinancial = TextUtils.equals(amcEnabled, "N") || !(
                            TextUtils.equals(amcEnabled, "Y")
                                    || amcEnabled.contains("R"));
                    if (!amcFinancial) {
                        folioSpinner.setClickable(true);
                        amcCode = amcUpdatedResults.get(actualPosition).getUpdatedInfo().getAmcCode();
                        if (TextUtils.equals(amcUpdatedResults.get(actualPosition).getUpdatedInfo().getCamsFlag(), "N"))
                            otherRta = "Y";
                        else
                            otherRta = "N";

                        if (!CamsApplication.isProgressShowing()) {
                            CamsApplication.showProgress(getActivity());
                        }
                        String requests = CamsApplication.getLoginId() + "#$#" +
                                CamsApplication.getSessionId() + "#$#" + amcCode
                                + "#$#" + transactionType + "#$#"
                                + AppUtils.orEncodedBlank(otherRta);
                        new FolioLookupTask(
                                getActivity(),
                                "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                CamsApplication.isProgressShowing(getActivity())
                        ).executeTask(AppUtils.buildVersionUrl("/GetFolioNo", requests));
                        int labelResourceId = R.id.mutual_fund_spinner_floating_label_tv;
                        int borderResourceId = R.id.mutual_fund_spinner_error_label_tv;
                        int backgroundResourceId = R.id.mutual_fund_spinner_view;
                        int colorResourceId = R.color.spinner_underline_color;

                        AppUtils.setRowStatusWithIcon(
                                getActivity(),
                                true,
                                labelResourceId,
                                false,
                                borderResourceId,
                                backgroundResourceId, "", colorResourceId
                        );
                        scrollToPosition(0);
                    } else {
                        AppUtils.showInfoDialog(getActivity(), "Online financial transactions are not enabled for this Mutual fund.");
                        mutualFundSpinner.setSelection(0);
                        CamsApplication.hideProgress();
                    }
                } else {
                    folioSpinner.setSelection(0);
                    folioSpinner.setClickable(false);
                    activity = getActivity();
                    labelViewId = R.id.mutual_fund_spinner_floating_label_tv;
                    errorViewId = R.id.mutual_fund_spinner_error_label_tv;
                    backgroundViewId = R.id.mutual_fund_spinner_view;
                    colorId = R.color.spinner_underline_color;
                    AppUtils.setRowStatusWithIcon(activity, false, labelViewId, false, errorViewId, backgroundViewId, "", colorId);
                }
                break;
            case R.id.redeem_folio_number_sp:

                folioNumber = "";
                if (selectedPosition != 0) {

                    schemeSpinner.setClickable(true);
                    // Keeps the text before " / ", e.g. "12345 / NAME" gives "12345"; an entry
                    // without " / " throws here.
                    folioNumber = folioNumbers.get(selectedPosition).trim();
                    int indexS = folioNumber.indexOf(" / ");
                    folioNumber = folioNumber.substring(0, indexS);
                    folioNumber = folioNumber.substring(0, indexS).trim();
                    AppUtils.PreferenceStore.setRedeemFragmentStateChanged(false);

                    // Read at the raw spinner position, matching the folio list rather than
                    // subtracting one.
                    String allTrxnCode = allowedTrxnList.get(selectedPosition).trim();

                    if (TextUtils.equals(allTrxnCode, "Y")) {
                        if (TextUtils.equals(folioCode, "Y")) {
                            ServerRequests.requestPanValidation(
                                    getActivity(),
                                    "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                    "R",
                                    amcCode, folioNumber,
                                    CamsApplication.isProgressShowing(getActivity())
                            );
                        } else {
                            ServerRequests.requestFatcaCheck(
                                    getActivity(),
                                    "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                    "R", amcCode, "%20", "%20", "%20", "%20",
                                    folioNumber, otherRta,
                                    CamsApplication.isProgressShowing(getActivity())
                            );
                        }


                        int labelResourceId = R.id.folio_number_floating_label_tv;
                        int borderResourceId = R.id.folio_number_error_label_tv;
                        int backgroundResourceId = R.id.folio_number_view;
                        int colorResourceId = R.color.spinner_underline_color;
                        AppUtils.setRowStatusWithIcon(
                                getActivity(),
                                true,
                                labelResourceId,
                                false,
                                borderResourceId,
                                backgroundResourceId, "", colorResourceId
                        );

                        scrollToPosition(Math.round(redeemTopLayout.getY() + folioLayout.getTop()));

                    } else {
                        AppUtils.showInfoDialog(getActivity(), allowedTrxnMsgList.get(selectedPosition).trim());
                        schemeSpinner.setSelection(0);
                        CamsApplication.hideProgress();
                    }
                } else {
                    schemeSpinner.setClickable(false);
                    schemeSpinner.setSelection(0);
                    activity = getActivity();
                    labelViewId = R.id.folio_number_floating_label_tv;
                    errorViewId = R.id.folio_number_error_label_tv;
                    backgroundViewId = R.id.folio_number_view;
                    colorId = R.color.spinner_underline_color;
                    AppUtils.setRowStatusWithIcon(activity, false, labelViewId, false, errorViewId, backgroundViewId, "", colorId);
                }
                break;

            case R.id.target_scheme_sp:
                schemeSpinnerPosition = selectedPosition;
                schemeCode = "";
                schemeName = "";
                schemeType = "";
                schemeReinvest = "";
                if (selectedPosition != 0) {
                    containerScroll.scrollTo(parent.getLeft(), parent.getRight());

                    // All scheme lists are read at the raw position, since each has its own
                    // placeholder at index 0.
                    schemeCode = schemeCodes.get(selectedPosition).trim();
                    schemeName = schemeNames.get(selectedPosition).trim();
                    schemeType = schemeTypes.get(selectedPosition).trim();
                    schemeReinvest = reinvestFlags.get(selectedPosition).trim();
                    paymentBankSpinner.setClickable(true);

                    String navValue = navValues.get(selectedPosition).trim();
                    String navDate = schemeStatusFlags.get(selectedPosition).trim();
                    String schemeAmcStatus = schemeAmcFlags.get(selectedPosition).trim();

                    if (TextUtils.equals(schemeOnlineFlags.get(selectedPosition).trim(), "N")) {
                        navDetailLayout.setVisibility(View.VISIBLE);
                        AppUtils.showNavChange(navValueView, navArrowImage, navDateView, navDate, navValue, schemeAmcStatus);
                    } else {
                        navDetailLayout.setVisibility(View.GONE);
                    }
                    String requests;
                    if (!CamsApplication.isProgressShowing()) {
                        CamsApplication.showProgress(getActivity());
                    }
                    requests = "AVL_DETAILS" + "#$#" +
                            transactionType + "#$#" +
                            CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId()
                            + "#$#" + amcCode + "#$#" +
                            "%20" + "#$#" + folioNumber + "#$#" + schemeCode
                            + "#$#" + transactionType + "#$#"
                            + AppUtils.orEncodedBlank(otherRta);
                    // The "IR" variant also passes the transaction type to the availability task;
                    // both send the same request.
                    if (TextUtils.equals(transactionType, "IR")) {
                        new SchemeAvlDetailsTask(
                                getActivity(),
                                "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                "avl_scheme_detail_result",
                                schemeSpinner, transactionType,
                                CamsApplication.isProgressShowing(getActivity())
                        ).executeParallel(AppUtils.buildArgUrl("/GetAVLDetails", requests));
                    } else {
                        new SchemeAvlDetailsTask(
                                getActivity(),
                                "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                "avl_scheme_detail_result",
                                schemeSpinner,
                                CamsApplication.isProgressShowing(getActivity())
                        ).executeParallel(AppUtils.buildArgUrl("/GetAVLDetails", requests));
                    }

                    int labelResourceId = R.id.scheme_spinner_floating_label_tv;
                    int borderResourceId = R.id.scheme_spinner_error_label_tv;
                    int backgroundResourceId = R.id.scheme_spinner_view;
                    int colorResourceId = R.color.spinner_underline_color;
                    AppUtils.setRowStatusWithIcon(
                            getActivity(),
                            true,
                            labelResourceId,
                            false,
                            borderResourceId,
                            backgroundResourceId,
                            "", colorResourceId
                    );
                    scrollToPosition(Math.round(redeemTopLayout.getY() + schemeSpinner.getTop()));
                } else {
                    paymentBankSpinner.setClickable(false);
                    paymentBankSpinner.setSelection(0);
                    activity = getActivity();
                    labelViewId = R.id.scheme_spinner_floating_label_tv;
                    errorViewId = R.id.scheme_spinner_error_label_tv;
                    backgroundViewId = R.id.scheme_spinner_view;
                    colorId = R.color.spinner_underline_color;
                    AppUtils.setRowStatusWithIcon(activity, false, labelViewId, false, errorViewId, backgroundViewId, "", colorId);
                }
                break;

            case R.id.payment_bank_spinner:
                paymentBankCode = "";
                paymentBankIndex = 0;

                if (selectedPosition != 0) {
                    // The offset of one matches bankDetailList having no placeholder.
                    paymentBankIndex = selectedPosition - 1;

                    containerScroll.scrollTo(parent.getLeft(), parent.getRight());
                    setRadioButtonsEnabled(true);
                    mobileSpinner.setClickable(true);
                    // For "IR" the bank reference is kept for the upload and the amount limits are
                    // shown at once, since that form has no radio group.
                    if (TextUtils.equals(transactionType, "IR")) {
                        bankReference = bankDetailList.get(paymentBankIndex).getNetBankDetail().getBankReference();
                        updateAvailableAmounts();
                    }
                    AppUtils.PreferenceStore.setRedeemFragmentStateChanged(false);
                    paymentBankCode = bankDetailList.get(paymentBankIndex).getNetBankDetail().getBankName();
                    String trxnType = "INV_MOB_LIST";
                    // Mobile list request: login, session, AMC, "INV_MOB_LIST", the folio, seven
                    // blanks, the type and the other-RTA flag.
                    String requests = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                            amcCode + "#$#" + trxnType + "#$#" +
                            folioNumber + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" +
                            transactionType + "#$#"
                            + AppUtils.orEncodedBlank(otherRta);
                    new ServiceCallTask(
                            getActivity(),
                            "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                            "redemption_mobile_number_result",
                            CamsApplication.isProgressShowing(getActivity())
                    ).runTask(AppUtils.buildArgUrl("/GetDetails", requests));

                    AppUtils.setRowStatusWithIcon(
                            getActivity(),
                            true,
                            R.id.payment_bank_floating_label_tv,
                            false,
                            R.id.payment_bank_error_label_tv,
                            R.id.payment_bank_view, "", R.color.white
                    );

                    scrollToPosition(Math.round(redeemBottomLayout.getY() + paymentBankSpinner.getTop()));
                } else {
                    // Clearing the bank rolls back the redeem mode, amount, limits, terms and
                    // mobile choice, since all depend on a chosen bank.
                    redeemRadioGroup.clearCheck();
                    redeemByType = "None";
                    amountEditText.setVisibility(View.GONE);
                    availableAmountView.setVisibility(View.GONE);
                    minimumAmountView.setVisibility(View.GONE);
                    rupeeInWordsView.setText("");
                    if (TextUtils.equals(transactionType, "IR")) {
                        impsLayout.setVisibility(View.GONE);
                    }
                    setRadioButtonsEnabled(false);
                    termsCheckBox.setChecked(false);
                    mobileSpinner.setClickable(false);
                    mobileSpinner.setSelection(0);
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.payment_bank_floating_label_tv, false, R.id.payment_bank_error_label_tv, R.id.payment_bank_view, "", R.color.white);
                }
                break;

            case R.id.mobile_no_spinner:
                if (selectedPosition != 0) {
                    AppUtils.setRowStatusWithIcon(
                            getActivity(),
                            true,
                            R.id.mobile_no_floating_label_tv,
                            false,
                            R.id.mobile_no_error_label_tv,
                            R.id.mobile_no_view,
                            "",
                            R.color.white
                    );
                    // Mobile selection is the end of the request chain, so the progress indicator
                    // is closed here.
                    CamsApplication.hideProgress();
                    if (CamsApplication.isProgressShowing()) {
                        scrollToPosition(Math.round(redeemTopLayout.getY() + redeemTopLayout.getTop()));
                    } else {
                        scrollToPosition(Math.round(redeemBottomLayout.getY() + mobileSpinner.getTop()));
                    }
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, false, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.white);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (containerScroll != null)
            containerScroll.scrollTo(0, 0);
    }

    /**
     * Sets the amount digit limit, the watcher and the limit labels from the first availability
     * row. For "IR" the available-amount view shows the maximum and the total view shows the
     * available amount; with no rows the mode is cleared.
     */
    private void updateAvailableAmounts() {

        if (avlSchemeDetails != null) {
            if (avlSchemeDetails.size() >= 1) {
                int maximumIntegerDigits = NumberParser.parseIntOrDefault(avlSchemeDetails.get(0).getSchemeDetail().getAmountDigits().trim());
                amountEditText.setFilters(
                        new InputFilter[]{new AppUtils.DecimalDigitsFilter(maximumIntegerDigits)}
                );
                addAmountTextWatcher();
                availableAmountView.setVisibility(View.VISIBLE);
                minimumAmountView.setVisibility(View.VISIBLE);
                String availableAmount;
                String minAmount;
                if (TextUtils.equals(transactionType, "IR")) {
                    String maximumAmount;
                    redeemByType = "Amount";
                    impsLayout.setVisibility(View.VISIBLE);
                    availableAmount = "Avail Amt: " + getResources().getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(avlSchemeDetails.get(0).getSchemeDetail().getAvailableAmount().trim());
                    minAmount = "Min Amt: " + getResources().getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(avlSchemeDetails.get(0).getSchemeDetail().getMinImpsAmount().trim());
                    maximumAmount = "Max Amt:" + getResources().getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(avlSchemeDetails.get(0).getSchemeDetail().getMaxImpsAmount().trim());
                    availableAmountView.setText(maximumAmount);
                    minimumAmountView.setText(minAmount);
                    String impsClearAmount = "Clear Amt:" + getResources().getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(avlSchemeDetails.get(0).getSchemeDetail().getClearAmount().trim());
                    impsClearAmountView.setText(impsClearAmount);
                    impsTotalAmountView.setText(availableAmount);
                } else {
                    availableAmount = "Avail Amt: " + getResources().getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(avlSchemeDetails.get(0).getSchemeDetail().getAvailableAmount().trim());
                    minAmount = "Min Amt: " + getResources().getString(R.string.rupees_unicode_label) + " " + AppUtils.formatAmount(avlSchemeDetails.get(0).getSchemeDetail().getMinAmount().trim());
                    availableAmountView.setText(availableAmount);
                    minimumAmountView.setText(minAmount);
                }
                setAmountLabel("Enter Amount");
                amountEditText.setFloatingLabelText(getResources().getText(R.string.amount_mandatory_with_rupee_symbol_label));
            } else {
                redeemRadioGroup.clearCheck();
                redeemByType = "None";
                amountEditText.setText("");
            }
        }
    }

}
