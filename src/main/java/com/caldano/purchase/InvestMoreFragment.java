/*
 * Drives a follow-on mutual fund purchase form where choosing a fund, a folio, a scheme, a payout
 * option, an amount, a payment mode, a bank and a mobile number each sends a server request. Every
 * task posts its answer as a local broadcast on one shared action string, and investMoreReceiver
 * routes each answer by its "service_result" key to fill the next spinner. Most spinner data lives
 * in parallel string lists whose index 0 is a "-- Select ... --" placeholder, so a spinner
 * position indexes every list of that group directly. Submitting runs client checks, then optional
 * server checks of broker or RIA fields, then a confirmation summary, an optional OTP step and the
 * upload. The outcome of the upload may open a web or UPI payment screen, whose result comes back
 * through onActivityResult.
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
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.caldano.UPIPaymentActivity;
import com.caldano.WebViewClientDemoActivity;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.callbacks2.OnToggleListener;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.AmcDetail;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.FolioDetailResult;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.TransactionFieldsValidationResult;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.tasks.FavouriteTask;
import com.caldano.tasks.FolioLookupTask;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.SchemeNameTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.StaticDataTask;
import com.caldano.tasks.TransactionStatusTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.BrokerSearchDialog;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.TextHelper;
import com.caldano.utils.RiaSearchDialog;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.ValuationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Acts as its own click and spinner listener, so onClick and onItemSelected switch on the view id.
 * The hosting activity must implement OnToggleListener, because onActivityCreated casts it to that
 * type.
 */
public class InvestMoreFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Folio spinner entries in the form "folio / investor name". The text before " / " is the
     * folio number and the text after it is read as the investor name.
     */
    private ArrayList<String> folioNumbers;
    private CheckBox termsCheckbox;
    /**
     * Folio profile row from the server. After the folio number is prepended at index 0, index 2
     * supplies the holder text for the upload, 3 the broker code, 6 the EUIN value or "Y", 7 the
     * folio category and 8 an RIA code.
     */
    private ArrayList<String> folioAvlDetails;
    private CheckBox euinCheckbox;
    /**
     * Scheme codes kept aligned with schemeDisplayNames and the other scheme lists. Each list
     * starts with the same placeholder, so the scheme spinner position indexes them all.
     */
    private ArrayList<String> schemeCodes;
    private CheckBox riaDeclCheckbox;
    /**
     * Per-scheme reinvest code ("Z", "Y", "N" or "X") that setupPayoutOptions uses to lock or free
     * the payout spinner.
     */
    private ArrayList<String> schemeReinvestList;
    private LinearLayout brokerDetailLayout;
    /**
     * Per-scheme invest flag. When the reinvest code is "X" it picks the default payout choice.
     */
    private ArrayList<String> schemeInvestList;
    private RelativeLayout riaLayout;
    /**
     * Per-scheme plan type. "R" shows the broker fields and "D" shows the RIA field.
     */
    private ArrayList<String> planTypeList;
    /**
     * Labels of the payout spinner. Positions 1 and 2 map to payout codes "Y" and "N" in
     * onItemSelected.
     */
    private ArrayList<String> payoutOptions;
    private View schemeSeparatorView;
    /**
     * Payment mode labels, aligned with paymentModeCodes, paymentModeRequiresMobile and
     * paymentModeExtraList, with a shared placeholder at index 0.
     */
    private ArrayList<String> paymentModeNames;
    private LinearLayout initialSetupLayout;
    private ArrayList<String> paymentModeCodes;
    private LinearLayout confirmationLayout;
    private ArrayList<String> schemeDisplayNames;
    private LinearLayout mobileLayout;
    /**
     * Scheme availability row. Index 0 is the minimum amount, 1 the confirmation limit and 2 the
     * confirmation message, which is also the order the NFO path fills in.
     */
    private ArrayList<String> schemeAvlDetails;
    /**
     * Summary rows in the form "label~value", shown on the confirmation screen.
     */
    private ArrayList<String> summaryRows;
    /**
     * Per-folio allow flag, aligned with folioNumbers. Only "Y" lets a selected folio go on to PAN
     * or FATCA checks.
     */
    private ArrayList<String> folioAllowedTrxn;
    /**
     * The single dialog the fragment shows at a time. Each dialog builder dismisses the current
     * one before it replaces this field.
     */
    private AlertDialog alertDialog;
    private ArrayList<String> folioMessages;
    private ArrayList<String> mobileNumbers;
    private LinearLayout topLayout;
    private ArrayList<String> mobileDisplayNames;
    private LinearLayout folioLayout;
    /**
     * Per payment mode flag. "Y" means the mode needs a mobile number and an OTP before a
     * non-scheduled upload.
     */
    private ArrayList<String> paymentModeRequiresMobile;
    private LinearLayout schemeLayout;
    private ArrayList<String> schemeTypeList;
    private LinearLayout bottomLayout;
    private ArrayList<String> schemeNavValueList;
    private ArrayList<String> schemeNavDateList;
    private ArrayList<String> schemeOptionList;
    private Button scheduleButton;
    private ArrayList<String> paymentModeExtraList;
    /**
     * Folio-level details. Only the first entry is read, for the PAN, schedule and favourite
     * flags, UPI limits and the scheme types each payment mode restricts.
     */
    private ArrayList<FolioDetailResult> folioDetailList;
    private ArrayList<String> schemeNavChangeList;
    private String amount;
    private String selectedAmcName;
    private String transactionType;
    /**
     * "Y" when the chosen fund's flag from the server is "N", otherwise "N". It switches broker
     * entry to free text and hides the mobile row.
     */
    private String otherRtaFlag;
    private String billDeskBankCode;
    private String payoutOption;
    /**
     * PAN validation flag from the first folio detail. "Y" sends a chosen folio through PAN
     * validation before the FATCA check.
     */
    private String folioPanFlag;
    private String planType;
    private ArrayList<AMCUpdatedResult> amcUpdatedResults;
    private String brokerArnCode;
    private ImageView brokerSearchIcon;
    private String subBrokerCode;
    private ImageView subBrokerArnSearchIcon;
    private Spinner mutualFundSpinner;
    private String subBrokerArn;
    private ImageView subBrokerSearchIcon;
    private Spinner folioSpinner;
    private String euinValue;
    private ImageView riaSearchIcon;
    private Spinner schemeSpinner;
    private String schemeCode;
    private ImageView navChartIcon;
    private Spinner payoutSpinner;
    private String paymentType;
    private ImageView navArrowIcon;
    private Spinner paymentTypeSpinner;
    private String selectedBankName;
    private Spinner paymentBankSpinner;
    /**
     * Reference number returned by a successful non-scheduled upload. It is shown in the payment
     * result messages and sent with a favourite request.
     */
    private String uploadRefNo;
    private Spinner mobileSpinner;
    private String folioCategoryCode;
    private Button buyNewSchemeButton;
    /**
     * Active flag of the chosen bank, sent as the last upload field.
     */
    private String bankValidFlag;
    private ScrollView scrollView;
    private String bankName;
    private MaterialEditText amountEditText;
    private String schemeType;
    /**
     * The host activity, told to toggle between the setup view (true) and the confirmation view
     * (false).
     */
    private OnToggleListener transactionCallback;
    private MaterialEditText brokerEditText;
    /**
     * Favourite flag from the first folio detail. "Y" makes the success dialog offer to save the
     * purchase as a favourite.
     */
    private String favouriteFlag;
    private ConstraintLayout navDetailLayout;
    private MaterialEditText subBrokerArnEdit;
    private String accountNumber;
    private LocalBroadcastManager broadcastManager;
    private MaterialEditText subBrokerEdit;
    private String accountType;
    private MaterialEditText euinEdit;
    private String bankCode;
    private MaterialEditText riaEditText;
    /**
     * OTP durations returned by the OTP screen and passed back to it when it is reopened.
     */
    private String otpCallDuration;
    private TextView amountInWordsText;
    private String otpSmsDuration;
    private TextView minimumAmountText;
    private String scheduleDate;
    private TextView termsInfoText;
    private String favouriteStatus;
    private TextView navDateText;
    private String schemeName;
    private TextView navText;
    private String riaCode;
    private ArrayList<BankDetailResult> bankDetailList;
    private ArrayList<String> mutualFundNames;
    /**
     * Index into bankDetailList, equal to the bank spinner position minus one because the
     * spinner's placeholder has no matching bank entry.
     */
    private int selectedBankPosition;
    private String amcCode = "";
    private String folioNumber = "";
    private String otpPassword = "";
    private String otpMessage = "";
    /**
     * Scheme spinner position passed to the valuation dialog.
     */
    private int selectedSchemePosition = 0;
    /**
     * Minimum purchase amount parsed from schemeAvlDetails index 0 in loadPaymentModes. It stays
     * 0.0 until then.
     */
    private double minimumAmount = 0.0;
    /**
     * True while the scheme list comes from a new-scheme search rather than the folio's existing
     * schemes. It decides which availability request follows a scheme choice.
     */
    private boolean newSchemeSelected = false;
    /**
     * Sent to the OTP screen. It is set to false after an OTP retry status and back to true when
     * the form is reset.
     */
    private boolean newTransaction = true;
    /**
     * Set by the schedule button and cleared by the submit button. It switches the flow to a date
     * choice, leaves out the OTP, adds "EBT" and the date to the upload, and resets the form
     * instead of starting payment.
     */
    private boolean scheduledTransaction = false;
    /**
     * Scheme types blocked for the chosen payment mode. The list is matched against schemeType
     * with TextHelper.containsEntry.
     */
    private String restrictedSchemeTypes = "";
    private String paymentErrorMessage = "";
    /**
     * Sent as the allowed transaction code in requests: "NFO_AP" for NFO purchases and "P" for
     * every other transaction type, as set in initViews.
     */
    private String transactionFlag = "";
    /**
     * Fund and folio passed in for a "financial_transaction" start. They preselect the matching
     * spinner entries once the lists arrive.
     */
    private String financialAmcCode = "";
    private String financialFolioNo = "";
    /**
     * Receives every task result on the shared action. It branches first on "service_status_code"
     * (positive result, "Error", "buy_new_scheme_exception", "10", "12" or "13") and then on
     * "service_result". Most positive branches fill a spinner whose selection listener starts the
     * next request, so the form advances one step per broadcast.
     */
    private BroadcastReceiver investMoreReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(11)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String statusCode = intent.getStringExtra("service_status_code");
            // All tasks and helper screens in this flow post to this one action, so any other
            // action is ignored.
            if (!TextUtils.equals(action, "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")) {
                return;
            }
            if (TextUtils.equals(statusCode, "service_positive_result")) {
                String resultType = intent.getStringExtra("service_result");
                // Fund list for this user. Names are collected in server order, and a matching
                // fund code passed in for a financial transaction is remembered as index + 1
                // because the placeholder is inserted at position 0. For example, a match at list
                // index 2 selects spinner position 3, and with several matches the last one wins.
                if (TextUtils.equals(resultType, "schedule_amc_validation_result")) {
                    mutualFundNames = new ArrayList<>();
                    amcUpdatedResults = intent.getParcelableArrayListExtra("resultant_list");
                    int selectedIndex = -1;
                    for (int index = 0; index < amcUpdatedResults.size(); index++) {
                        mutualFundNames.add(amcUpdatedResults.get(index).getAmcDetail().getAmcName());
                        if (!AppUtils.isEmpty(financialAmcCode) && TextUtils.equals(financialAmcCode,
                                amcUpdatedResults.get(index).getAmcDetail().getAmcCode().trim())) {
                            selectedIndex = index + 1;
                        }
                    }
                    mutualFundNames.add(0, "-- Select Mutual Fund Name --");
                    mutualFundSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), mutualFundNames));
                    // When CamsApplication.selectSingleItem returns true, the handler stops here.
                    // That leaves the progress indicator up and skips the preselection below.
                    if (CamsApplication.selectSingleItem(mutualFundNames, mutualFundSpinner)) {
                        return;
                    }
                    CamsApplication.hideProgress();
                    if (selectedIndex <= -1) {
                        return;
                    }
                    mutualFundSpinner.setSelection(selectedIndex);
                    return;
                }
                // Folio list together with its per-folio allow flags, messages and folio details.
                if (TextUtils.equals(resultType, "folio_number_result")) {
                    CamsApplication.isProgressShowing(getActivity());
                    folioNumbers = new ArrayList<>();
                    folioAllowedTrxn = new ArrayList<>();
                    folioMessages = new ArrayList<>();
                    folioDetailList = new ArrayList<>();
                    // The freshly created lists above are replaced by the arrays from the intent,
                    // so the later reads depend on the task supplying every extra.
                    folioNumbers = intent.getStringArrayListExtra("resultant_list");
                    folioAllowedTrxn = intent.getStringArrayListExtra("allowed_trxn");
                    folioMessages = intent.getStringArrayListExtra("allowed_trxn_msg_list");
                    folioDetailList = intent.getParcelableArrayListExtra("folio_detail_list");
                    if (folioNumbers.size() > 0) {
                        folioSpinner.setClickable(true);
                        setSpinnerAdapter(folioSpinner, folioNumbers, "white_background");
                        folioSpinner.setClickable(true);
                    }
                    // The folio flags come from the first detail entry. With an empty detail list
                    // nothing below runs, which also leaves the schedule button as it was.
                    if (folioDetailList.size() <= 0) {
                        return;
                    }
                    folioPanFlag = folioDetailList.get(0).getPanValidationFlag();
                    String scheduleFlag = folioDetailList.get(0).getScheduleFlag();
                    favouriteFlag = folioDetailList.get(0).getFavouriteFlag();
                    if (!CamsApplication.selectSingleItem(folioNumbers, folioSpinner)) {
                        CamsApplication.hideProgress();
                        if (!AppUtils.isEmpty(financialFolioNo)) {
                            int selectedIndex = -1;
                            for (int index = 0; index < folioNumbers.size(); index++) {
                                // Each entry is "folio / name", and only the folio part is
                                // compared. For example, "1234567 / A NAME" compares as "1234567".
                                // The matching index is used as the spinner position directly
                                // because this list is the adapter's own list.
                                int separatorIndex = folioNumbers.get(index).trim().indexOf(" / ");
                                String folio = folioNumbers.get(index).trim().substring(0, separatorIndex).trim();
                                if (TextUtils.equals(financialFolioNo, folio)) {
                                    selectedIndex = index;
                                }
                            }
                            if (selectedIndex > -1) {
                                folioSpinner.setSelection(selectedIndex);
                            }
                        }
                    }
                    if (AppUtils.isEmpty(transactionType)) {
                        return;
                    }
                    // For a financial transaction the schedule button follows the folio's schedule
                    // flag. For a scheduled transaction on a folio whose flag is not "Y", the
                    // message is shown and the fund choice is cleared.
                    if (TextUtils.equals(transactionType, "financial_transaction")) {
                        AppUtils.setButtonEnabled(scheduleButton, scheduleFlag);
                        return;
                    }
                    if (!TextUtils.equals(transactionType, "schedule_financial_transaction")
                            || TextUtils.equals(scheduleFlag, "Y")) {
                        return;
                    }
                    String scheduleMessage = folioDetailList.get(0).getScheduleMessage();
                    AppUtils.showInfoDialog(getActivity(), scheduleMessage);
                    mutualFundSpinner.setSelection(0);
                    CamsApplication.hideProgress();
                    return;
                }
                // PAN status "Y" moves on to the FATCA check for the chosen folio. Any other
                // status shows the server message and stops the chain.
                if (TextUtils.equals(resultType, "validate_pan_result")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(intent.getStringExtra("pan_status"), "Y")) {
                        ServerRequests.requestFatcaCheck(getActivity(),
                                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                transactionFlag, amcCode, "%20", "%20", "%20", "%20", folioNumber, otherRtaFlag,
                                CamsApplication.isProgressShowing(getActivity()));
                        return;
                    }
                    AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getAlertTitle(), message);
                    if (!CamsApplication.isProgressShowing()) {
                        return;
                    }
                    CamsApplication.hideProgress();
                    return;
                }
                // A non-empty FATCA list means declarations are pending, so FATCACheckActivity
                // opens with request code 22, and onActivityResult either repeats this check or
                // clears the folio. An empty list continues to the folio profile request.
                if (TextUtils.equals(resultType, "fatca_chk_result")) {
                    ArrayList<Parcelable> fatcaList = intent.getParcelableArrayListExtra("resultant_list");
                    String message = intent.getStringExtra("message");
                    if (fatcaList.size() > 0) {
                        // The investor name is the part of the chosen folio entry after its
                        // separator.
                        String investorName = TextHelper.getSecondSegment(folioNumbers.get(folioSpinner.getSelectedItemPosition()));
                        CamsApplication.hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("fatca_resultant_list", fatcaList);
                        bundle.putString("message", message);
                        bundle.putString("transaction_type", "P");
                        bundle.putString("amc code", amcCode);
                        bundle.putString("FOLIO NO", folioNumber);
                        bundle.putString("INVESTOR_FIRST_NAME", investorName);
                        Intent fatcaIntent = new Intent(getActivity(), FATCACheckActivity.class);
                        fatcaIntent.putExtras(bundle);
                        startActivityForResult(fatcaIntent, 22);
                        return;
                    }
                    // Request fields are joined with "#$#" and empty fields are sent as "%20", so
                    // every value keeps its fixed position.
                    String params = "FOLIO_PROFILE#$#P#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#"
                            + amcCode + "#$#%20#$#" + folioNumber + "#$#%20#$#" + transactionFlag + "#$#"
                            + AppUtils.orEncodedBlank(otherRtaFlag);
                    new SchemeAvlDetailsTask(getActivity(),
                            "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                            "folio_profile_avl_details_result", folioSpinner,
                            CamsApplication.isProgressShowing(getActivity()))
                            .executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", params));
                    return;
                }
                // Folio profile. Index 3 is an allow flag: "N" blocks, "Y" allows, and any other
                // value allows only if it contains transactionFlag. For example, "P" is allowed by
                // a flag such as "P,S" and blocked by "S".
                if (TextUtils.equals(resultType, "folio_profile_avl_details_result")) {
                    folioAvlDetails = new ArrayList<>();
                    folioAvlDetails = intent.getStringArrayListExtra("resultant_list");
                    String allowFlag = folioAvlDetails.get(3).trim();
                    if (!TextUtils.equals(allowFlag, "N") && (TextUtils.equals(allowFlag, "Y") || allowFlag.contains(transactionFlag))) {
                        loadSchemes();
                        // Prepending the folio number shifts every later index by one. Reads after
                        // this point (3 broker code, 6 EUIN, 7 category, 8 RIA code, 2 holder) use
                        // the shifted positions.
                        folioAvlDetails.add(0, folioNumber);
                        brokerArnCode = folioAvlDetails.get(3).trim();
                        // An NFO purchase keeps its preset scheme selection, and other flows clear
                        // the scheme choice for the new folio.
                        if (!TextUtils.equals(transactionType, "NFO_AP")) {
                            schemeSpinner.setSelection(0);
                        }
                        folioCategoryCode = folioAvlDetails.get(7).trim();
                        return;
                    }
                    // When blocked, index 4 holds the reason, and the folio choice is cleared.
                    AppUtils.showInfoDialog(getActivity(), folioAvlDetails.get(4).trim());
                    folioSpinner.setSelection(0);
                    CamsApplication.hideProgress();
                    return;
                }
                // Existing schemes of the folio. Each row after the first has ten "~" fields:
                // name, code, reinvest, invest, plan, type, NAV value, NAV date, option and NAV
                // change. The display text is "code/name", which uploadTransaction later splits on
                // "/" to get the name back.
                if (TextUtils.equals(resultType, "scheme_name_result")) {
                    schemeCodes = new ArrayList<>();
                    planTypeList = new ArrayList<>();
                    schemeTypeList = new ArrayList<>();
                    schemeNavValueList = new ArrayList<>();
                    schemeNavDateList = new ArrayList<>();
                    schemeNavChangeList = new ArrayList<>();
                    schemeOptionList = new ArrayList<>();
                    ArrayList<String> results = intent.getStringArrayListExtra("resultant_list");
                    schemeDisplayNames = new ArrayList<>();
                    schemeReinvestList = new ArrayList<>();
                    schemeInvestList = new ArrayList<>();
                    // the first row is skipped
                    for (int index = 1; index < results.size(); index++) {
                        String[] fields = results.get(index).split("~");
                        schemeDisplayNames.add(fields[1] + "/" + fields[0]);
                        schemeCodes.add(fields[1]);
                        schemeReinvestList.add(fields[2]);
                        schemeInvestList.add(fields[3]);
                        planTypeList.add(fields[4]);
                        schemeTypeList.add(fields[5]);
                        schemeNavValueList.add(fields[6]);
                        schemeNavDateList.add(fields[7]);
                        schemeOptionList.add(fields[8]);
                        schemeNavChangeList.add(fields[9]);
                    }
                    // The same placeholder goes into all ten lists so a spinner position indexes
                    // each of them alike.
                    schemeDisplayNames.add(0, "-- Select Scheme --");
                    schemeCodes.add(0, "-- Select Scheme --");
                    schemeReinvestList.add(0, "-- Select Scheme --");
                    schemeInvestList.add(0, "-- Select Scheme --");
                    planTypeList.add(0, "-- Select Scheme --");
                    schemeTypeList.add(0, "-- Select Scheme --");
                    schemeNavDateList.add(0, "-- Select Scheme --");
                    schemeNavValueList.add(0, "-- Select Scheme --");
                    schemeOptionList.add(0, "-- Select Scheme --");
                    schemeNavChangeList.add(0, "-- Select Scheme --");
                    schemeSpinner.setClickable(true);
                    setSpinnerAdapter(schemeSpinner, schemeDisplayNames, "white_background");
                    // The list now holds existing schemes, so a scheme choice requests
                    // existing-scheme availability.
                    newSchemeSelected = false;
                    if (CamsApplication.selectSingleItem(schemeCodes, schemeSpinner)) {
                        return;
                    }
                    CamsApplication.hideProgress();
                    return;
                }
                // Answer from SchemeSearchActivity, which received this action in
                // openSchemeSearch. The scheme lists are rebuilt as the placeholder plus the one
                // chosen scheme, and position 1 is selected so the scheme spinner handler requests
                // its details.
                if (TextUtils.equals(resultType, "buy_new_scheme_result")) {
                    Bundle extras = intent.getExtras();
                    if (extras == null) {
                        return;
                    }
                    String newSchemeType = extras.getString("scheme_type");
                    String newSchemeName = extras.getString("scheme_name");
                    schemeCode = extras.getString("scheme_code");
                    String reinvestFlag = extras.getString("scheme_reinvest");
                    String investFlag = extras.getString("scheme_invest");
                    String newPlanType = extras.getString("scheme_plan_type");
                    String navValue = extras.getString("nav_value");
                    String navDate = extras.getString("nav_date");
                    String schemeOption = extras.getString("scheme_option");
                    String navChange = extras.getString("nav_change");
                    if (AppUtils.isEmpty(newSchemeType) || AppUtils.isEmpty(newSchemeName)) {
                        return;
                    }
                    // The button label becomes "buy existing", so the next tap reloads the folio's
                    // schemes. The scheme handler also reads this label to request new-scheme
                    // availability.
                    if (!newSchemeSelected) {
                        buyNewSchemeButton.setText(getActivity().getResources()
                                .getString(R.string.buy_existing_scheme));
                    }
                    schemeCodes = new ArrayList<>();
                    planTypeList = new ArrayList<>();
                    schemeDisplayNames = new ArrayList<>();
                    schemeReinvestList = new ArrayList<>();
                    schemeInvestList = new ArrayList<>();
                    schemeTypeList = new ArrayList<>();
                    schemeNavChangeList = new ArrayList<>();
                    schemeNavValueList = new ArrayList<>();
                    schemeNavDateList = new ArrayList<>();
                    schemeOptionList = new ArrayList<>();
                    schemeDisplayNames.add(0, "-- Select Scheme --");
                    schemeCodes.add(0, "-- Select Scheme --");
                    schemeReinvestList.add(0, "-- Select Scheme --");
                    schemeInvestList.add(0, "-- Select Scheme --");
                    planTypeList.add(0, "-- Select Scheme --");
                    schemeTypeList.add(0, "-- Select Scheme --");
                    schemeNavValueList.add(0, "-- Select Scheme --");
                    schemeNavDateList.add(0, "-- Select Scheme --");
                    schemeOptionList.add(0, "-- Select Scheme --");
                    schemeNavChangeList.add(0, "-- Select Scheme --");
                    schemeCodes.add(schemeCode);
                    schemeDisplayNames.add(schemeCode + "/" + newSchemeName);
                    schemeReinvestList.add(reinvestFlag);
                    schemeInvestList.add(investFlag);
                    planTypeList.add(newPlanType);
                    schemeTypeList.add(newSchemeType);
                    schemeNavValueList.add(navValue);
                    schemeNavDateList.add(navDate);
                    schemeOptionList.add(schemeOption);
                    schemeNavChangeList.add(navChange);
                    setSpinnerAdapter(schemeSpinner, schemeDisplayNames, "white_background");
                    schemeSpinner.setSelection(1);
                    schemeSpinner.setClickable(true);
                    return;
                }
                // Scheme availability (minimum, confirmation limit and message) arrives, and
                // payment modes are requested next.
                if (TextUtils.equals(resultType, "invest_more_scheme_avl_details_result")) {
                    schemeAvlDetails = intent.getStringArrayListExtra("resultant_list");
                    loadPaymentModes();
                    return;
                }
                // Payment modes. Each row has "~" fields code, name, default mode, requires-mobile
                // flag and an extra value. The default mode kept is the one from the last row.
                if (TextUtils.equals(resultType, "invest_more_pay_mode_result")) {
                    paymentModeNames = new ArrayList<>();
                    paymentModeCodes = new ArrayList<>();
                    paymentModeRequiresMobile = new ArrayList<>();
                    paymentModeExtraList = new ArrayList<>();
                    ArrayList<String> results = intent.getStringArrayListExtra("resultant_list");
                    if (results.size() <= 0) {
                        return;
                    }
                    String defaultMode = "";
                    for (int index = 0; index < results.size(); index++) {
                        String[] fields = results.get(index).split("~");
                        paymentModeCodes.add(fields[0]);
                        paymentModeNames.add(fields[1]);
                        defaultMode = fields[2];
                        paymentModeRequiresMobile.add(fields[3]);
                        paymentModeExtraList.add(fields[4]);
                    }
                    paymentModeCodes.add(0, "-- Select Mode of Payment --");
                    paymentModeNames.add(0, "-- Select Mode of Payment --");
                    paymentModeRequiresMobile.add(0, "-- Select Mode of Payment --");
                    paymentModeExtraList.add(0, "-- Select Mode of Payment --");
                    // UPI is removed from all four aligned lists so they stay index-matched. The
                    // check for an index above 0 skips the placeholder and the not-found result
                    // -1.
                    if (TextUtils.equals(transactionType, "schedule_financial_transaction")) {
                        // UPI is not offered for scheduled transactions
                        try {
                            int upiIndex = paymentModeCodes.indexOf("UPI");
                            if (upiIndex > 0) {
                                paymentModeCodes.remove(upiIndex);
                                paymentModeNames.remove(upiIndex);
                                paymentModeRequiresMobile.remove(upiIndex);
                                paymentModeExtraList.remove(upiIndex);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    AppUtils.setSpinnerAdapterAlt(Objects.requireNonNull(getActivity()), paymentTypeSpinner, paymentModeNames);
                    if (!AppUtils.isEmpty(defaultMode)) {
                        AppUtils.selectSpinnerItem(paymentTypeSpinner, defaultMode, paymentModeCodes);
                    }
                    paymentTypeSpinner.setClickable(true);
                    if (CamsApplication.selectSingleItem(paymentModeCodes, paymentTypeSpinner)) {
                        return;
                    }
                    CamsApplication.hideProgress();
                    return;
                }
                // Bank accounts for net banking and UPI, shown as "bank/account/type". Spinner
                // position p maps to bankDetailList entry p - 1.
                if (TextUtils.equals(resultType, "bank_net_banking_details_result")) {
                    bankDetailList = new ArrayList<>();
                    bankDetailList = intent.getParcelableArrayListExtra("resultant_list");
                    ArrayList<String> bankItems = new ArrayList<>();
                    for (int index = 0; index < bankDetailList.size(); index++) {
                        bankItems.add(bankDetailList.get(index).getBankDetail().getBankName() + "/"
                                + bankDetailList.get(index).getBankDetail().getAccountNumber() + "/"
                                + bankDetailList.get(index).getBankDetail().getAccountType());
                    }
                    bankItems.add(0, "-- Select Payment Bank --");
                    setSpinnerAdapter(paymentBankSpinner, bankItems, "blue_background");
                    paymentBankSpinner.setClickable(true);
                    if (CamsApplication.selectSingleItem(bankItems, paymentBankSpinner)) {
                        return;
                    }
                    CamsApplication.hideProgress();
                    return;
                }
                // Mandate banks for CM and AM modes, shown with mandate id and maximum limit, so
                // validateMandateAmount can compare the amount to the limit of the chosen entry.
                if (TextUtils.equals(resultType, "common_mandate_banking_details_result")
                        || TextUtils.equals(resultType, "amc_bank_result")) {
                    bankDetailList = new ArrayList<>();
                    bankDetailList = intent.getParcelableArrayListExtra("resultant_list");
                    ArrayList<String> bankItems = new ArrayList<>();
                    for (int index = 0; index < bankDetailList.size(); index++) {
                        bankItems.add(bankDetailList.get(index).getBankDetail().getBankName() + "/"
                                + bankDetailList.get(index).getBankDetail().getAccountNumber() + "/"
                                + bankDetailList.get(index).getBankDetail().getMandateId() + "/"
                                + getResources().getString(R.string.rupees_unicode_label)
                                + " " + bankDetailList.get(index).getBankDetail().getMaxLimit());
                    }
                    bankItems.add(0, "-- Select Payment Bank --");
                    setSpinnerAdapter(paymentBankSpinner, bankItems, "blue_background");
                    if (!CamsApplication.selectSingleItem(bankItems, paymentBankSpinner)) {
                        CamsApplication.hideProgress();
                    }
                    paymentBankSpinner.setClickable(true);
                    return;
                }
                // An OTM success for the chosen CM bank continues with the mandate amount check,
                // which then requests mobile numbers.
                if (TextUtils.equals(resultType, "otm_expiry_result")) {
                    validateMandateAmount();
                    return;
                }
                // Mobile numbers as "number~display". With exactly one real number (placeholder
                // plus one), it is preselected and the spinner is locked.
                if (TextUtils.equals(resultType, "invest_more_mobile_number_result")) {
                    mobileNumbers = new ArrayList<>();
                    mobileDisplayNames = new ArrayList<>();
                    ArrayList<String> results = intent.getStringArrayListExtra("resultant_list");
                    if (results.size() > 0) {
                        for (int index = 0; index < results.size(); index++) {
                            String[] fields = results.get(index).split("~");
                            mobileNumbers.add(fields[0]);
                            mobileDisplayNames.add(fields[1]);
                        }
                        mobileNumbers.add(0, "-- Select Mobile Number --");
                        mobileDisplayNames.add(0, "-- Select Mobile Number --");
                        mobileSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), mobileDisplayNames));
                        mobileSpinner.setClickable(true);
                        if (mobileDisplayNames.size() == 2) {
                            mobileSpinner.setSelection(1);
                            mobileSpinner.setClickable(false);
                        } else {
                            mobileSpinner.setClickable(true);
                        }
                    }
                    if (CamsApplication.selectSingleItem(mobileDisplayNames, mobileSpinner)) {
                        return;
                    }
                    CamsApplication.hideProgress();
                    return;
                }
                if (TextUtils.equals(resultType, "terms_and_condition_result")) {
                    String message = intent.getStringExtra("message");
                    AppUtils.showInfoDialog(getActivity(), message);
                    return;
                }
                // Server check of broker fields started by prepareSummary. The broker status
                // counts only for another registrar. Sub-broker ARN and EUIN are judged by which
                // of them were entered: "Y" passes, "N" sets the field error, and any other status
                // returns silently. Only a full pass reaches the confirmation screen.
                if (TextUtils.equals(resultType, "field_validation_result")) {
                    ArrayList<TransactionFieldsValidationResult> validationResults = intent.getParcelableArrayListExtra("resultant_list");
                    // The fields are re-read because the user may have edited them after the
                    // summary request was sent.
                    subBrokerArn = subBrokerArnEdit.getText().toString().trim();
                    brokerArnCode = brokerEditText.getText().toString().trim();
                    if (!AppUtils.isEmpty(brokerArnCode) && TextUtils.equals(otherRtaFlag, "Y")
                            && TextUtils.equals(validationResults.get(0).getBrokerStatus(), "N")) {
                        // The scroll target is the broker field's offset inside its layout plus
                        // the layout's own position, for example 800 + 40 = 840 pixels.
                        int position = Math.round(brokerDetailLayout.getY() + brokerEditText.getTop());
                        scrollToPosition(position);
                        brokerEditText.setError(validationResults.get(0).getBrokerMessage());
                        return;
                    }
                    if (!AppUtils.isEmpty(subBrokerArn) && AppUtils.isEmpty(euinValue)) {
                        if (!TextUtils.equals(validationResults.get(0).getSubBrokerArnStatus(), "Y")) {
                            if (!TextUtils.equals(validationResults.get(0).getSubBrokerArnStatus(), "N")) {
                                return;
                            }
                            subBrokerArnEdit.setError(validationResults.get(0).getSubBrokerArnMessage());
                            return;
                        }
                    } else if (AppUtils.isEmpty(subBrokerArn) && !AppUtils.isEmpty(euinValue)) {
                        if (!TextUtils.equals(validationResults.get(0).getEuinStatus(), "Y")) {
                            if (!TextUtils.equals(validationResults.get(0).getEuinStatus(), "N")) {
                                return;
                            }
                            euinEdit.setError(validationResults.get(0).getEuinMessage());
                            return;
                        }
                    } else {
                        // The else branch covers both fields filled or both empty. With both empty
                        // nothing further happens here.
                        if (AppUtils.isEmpty(subBrokerArn) || AppUtils.isEmpty(euinValue)) {
                            return;
                        }
                        if (!TextUtils.equals(validationResults.get(0).getSubBrokerArnStatus(), "Y")
                                || !TextUtils.equals(validationResults.get(0).getEuinStatus(), "Y")) {
                            if (TextUtils.equals(validationResults.get(0).getSubBrokerArnStatus(), "N")) {
                                subBrokerArnEdit.setError(validationResults.get(0).getSubBrokerArnMessage());
                            }
                            if (!TextUtils.equals(validationResults.get(0).getEuinStatus(), "N")) {
                                return;
                            }
                            euinEdit.setError(validationResults.get(0).getEuinMessage());
                            return;
                        }
                    }
                    showConfirmationScreen();
                    return;
                }
                if (TextUtils.equals(resultType, "ria_validation_result")) {
                    showConfirmationScreen();
                    return;
                }
                // Upload accepted. The OTP values are cleared so a new purchase asks again. A
                // non-scheduled purchase keeps the reference and, by the selected mode code, opens
                // the web payment (NB) or the UPI screen, or shows success (CM, AM). Any other
                // mode stops here. A scheduled purchase shows the scheduled message and resets.
                if (TextUtils.equals(resultType, "purchase_success_result")) {
                    otpPassword = "";
                    otpMessage = "";
                    String message = intent.getStringExtra("message");
                    if (!scheduledTransaction) {
                        uploadRefNo = intent.getStringExtra("upload_trxn_ref_no");
                        if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "NB")) {
                            openWebPayment("NB", "");
                            return;
                        }
                        if (!TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "CM")
                                && !TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "AM")) {
                            if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "UPI")) {
                                openUpiPayment();
                            }
                            return;
                        }
                        showSuccessDialog(getActivity(),
                                getActivity().getResources().getString(R.string.app_name), message);
                        return;
                    }
                    AppUtils.showTitledDialog(getActivity(),
                            getResources().getString(R.string.transaction_scheduled_label), message);
                    resetForm();
                    return;
                }
                if (TextUtils.equals(resultType, "favourite_upload_result")) {
                    String message = intent.getStringExtra("message");
                    showFavouriteResultDialog(getActivity(), message);
                    return;
                }
                // Web payment outcome: only output "SUCCESS" counts as processed, and any other
                // value reports failure and resets.
                if (TextUtils.equals(resultType, "bill_desk_result")) {
                    if (TextUtils.equals(intent.getStringExtra("output"), "SUCCESS")) {
                        showSuccessDialog(getActivity(),
                                getActivity().getResources().getString(R.string.app_name),
                                "Your purchase request has been successfully processed. \nYour reference number is : "
                                        + uploadRefNo);
                        return;
                    }
                    AppUtils.showInfoDialog(getActivity(),
                            "Your purchase request has failed. \nYour reference number is : " + uploadRefNo);
                    resetForm();
                    return;
                }
                // Link for the UPI payment, opened through the app chooser.
                if (TextUtils.equals(resultType, "upi_uri_result")) {
                    CamsApplication.hideProgress();
                    String upiLink = intent.getStringExtra("upi_link");
                    AppUtils.openUpiChooser(getActivity(), upiLink);
                    return;
                }
                if (TextUtils.equals(resultType, "payment_mode_implication_success_result")) {
                    String message = intent.getStringExtra("message");
                    AppUtils.showInfoDialog(getActivity(), message);
                }
                return;
            }
            // Failures. A session expiry message is shown alone. Otherwise each result type clears
            // the spinners from its own step down, so the user repeats only that step.
            if (TextUtils.equals(statusCode, "Error")) {
                CamsApplication.hideProgress();
                String resultType = intent.getStringExtra("service_result");
                String message = intent.getStringExtra("message");
                if (TextUtils.equals(message, "Your session has expired")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    return;
                }
                if (TextUtils.equals(resultType, "schedule_amc_validation_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    mutualFundSpinner.setSelection(0);
                    folioSpinner.setSelection(0);
                    folioSpinner.setClickable(false);
                    return;
                }
                if (TextUtils.equals(resultType, "folio_number_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    mutualFundSpinner.setSelection(0);
                    folioSpinner.setSelection(0);
                    folioSpinner.setClickable(false);
                    return;
                }
                if (TextUtils.equals(resultType, "folio_profile_avl_details_result")
                        || TextUtils.equals(resultType, "validate_pan_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    folioSpinner.setSelection(0);
                    return;
                }
                if (TextUtils.equals(resultType, "scheme_name_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    folioSpinner.setSelection(0);
                    schemeSpinner.setSelection(0);
                    schemeSpinner.setClickable(false);
                    newSchemeSelected = false;
                    return;
                }
                if (TextUtils.equals(resultType, "invest_more_scheme_avl_details_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    schemeSpinner.setSelection(0);
                    return;
                }
                if (TextUtils.equals(resultType, "terms_and_condition_result")) {
                    String termsMessage = intent.getStringExtra("message");
                    AppUtils.showInfoDialog(getActivity(), termsMessage);
                    return;
                }
                if (TextUtils.equals(resultType, "bank_net_banking_details_result")
                        || TextUtils.equals(resultType, "bank_debit_card_details_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    paymentBankSpinner.setSelection(0);
                    paymentBankSpinner.setClickable(false);
                    return;
                }
                if (TextUtils.equals(resultType, "invest_more_pay_mode_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    return;
                }
                if (TextUtils.equals(resultType, "common_mandate_banking_details_result")
                        || TextUtils.equals(resultType, "amc_bank_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    paymentBankSpinner.setSelection(0);
                    paymentBankSpinner.setClickable(false);
                    return;
                }
                if (TextUtils.equals(resultType, "otm_expiry_result")) {
                    String otmMessage = intent.getStringExtra("message");
                    AppUtils.showInfoDialog(getActivity(), otmMessage);
                    paymentBankSpinner.setSelection(0);
                    return;
                }
                if (TextUtils.equals(resultType, "invest_more_mobile_number_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    mobileSpinner.setSelection(0);
                    mobileSpinner.setClickable(false);
                    return;
                }
                // A failed upload drops the OTP and schedule date, so the next submit starts a
                // fresh OTP.
                if (TextUtils.equals(resultType, "purchase_success_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    newTransaction = true;
                    otpMessage = "";
                    otpPassword = "";
                    scheduleDate = "";
                    return;
                }
                if (TextUtils.equals(resultType, "fatca_chk_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    folioSpinner.setSelection(0);
                    return;
                }
                if (TextUtils.equals(resultType, "field_validation_result")
                        || TextUtils.equals(resultType, "ria_validation_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                    return;
                }
                if (TextUtils.equals(resultType, "favourite_upload_result")) {
                    String favouriteMessage = intent.getStringExtra("message");
                    showFavouriteResultDialog(getActivity(), favouriteMessage);
                    return;
                }
                if (TextUtils.equals(resultType, "upi_uri_result")) {
                    AppUtils.showInfoDialog(getActivity(), message);
                }
                return;
            }
            // A new-scheme search failure marks newSchemeSelected and clears and locks the scheme
            // spinner.
            if (TextUtils.equals(statusCode, "buy_new_scheme_exception")) {
                String resultType = intent.getStringExtra("service_result");
                String message = intent.getStringExtra("message");
                CamsApplication.hideProgress();
                if (!TextUtils.equals(resultType, "scheme_name_result")) {
                    return;
                }
                newSchemeSelected = true;
                AppUtils.showInfoDialog(getActivity(), message);
                schemeSpinner.setSelection(0);
                schemeSpinner.setClickable(false);
                return;
            }
            // Status "10" on an upload keeps the transaction open (newTransaction false) and
            // clears the password, and closing the dialog reopens the OTP screen.
            if (TextUtils.equals(statusCode, "10")) {
                String resultType = intent.getStringExtra("service_result");
                String message = intent.getStringExtra("message");
                CamsApplication.hideProgress();
                if (TextUtils.equals(resultType, "purchase_success_result")) {
                    newTransaction = false;
                    otpPassword = "";
                    showOtpRetryDialog(getActivity(), message);
                }
                return;
            }
            // Statuses "12" and "13" on an upload show a dialog whose Close clears OTP state and
            // resets the form. Other statuses are ignored.
            if (!TextUtils.equals(statusCode, "12") && !TextUtils.equals(statusCode, "13")) {
                return;
            }
            String resultType = intent.getStringExtra("service_result");
            String message = intent.getStringExtra("message");
            CamsApplication.hideProgress();
            if (TextUtils.equals(resultType, "purchase_success_result")) {
                showCloseAndResetDialog(getActivity(), message);
            }
        }
    };

    /**
     * Watches the amount field. It shows the amount in words, clears the bank choice for CM or AM
     * modes because the mandate limit was checked against the old amount, and rejects values above
     * 9.9999999999E08. For example, "1000000000" shows the limit message and empties the field.
     * Any exception is printed and leaves the words text as it was.
     */
    private void setupAmountWatcher() {
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String enteredAmount = amountEditText.getText().toString().trim();
                    if (enteredAmount.length() != 0 && !TextUtils.equals(enteredAmount, "0") && !AppUtils.isEmpty(enteredAmount)) {
                        amountInWordsText.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "CM")
                                || TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "AM")) {
                            paymentBankSpinner.setSelection(0);
                        }
                        if (Double.parseDouble(enteredAmount) <= 9.9999999999E08) {
                            amountInWordsText.setText(AppUtils.amountInWords(enteredAmount));
                        } else {
                            AppUtils.showInfoDialog(getActivity(),
                                    "The amount should not be exceed Rs.99,99,99,999");
                            amountEditText.setText("");
                        }
                    } else {
                        amountInWordsText.setVisibility(View.GONE);
                        amountInWordsText.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
    }

    /**
     * Reads the minimum amount from schemeAvlDetails index 0 and shows it, then asks for payment
     * modes for the fund, folio, category and scheme type with six blank trailing fields. A
     * non-numeric minimum throws before the request, and the exception is only printed.
     */
    private void loadPaymentModes() {
        try {
            String minimumValue = schemeAvlDetails.get(0).trim();
            minimumAmount = Double.parseDouble(minimumValue);
            String minimumLabel = getActivity().getResources().getString(R.string.minimum_amount)
                    + AppUtils.formatAmount(minimumValue);
            minimumAmountText.setVisibility(View.VISIBLE);
            minimumAmountText.setText(minimumLabel);
            String params = "PAY_TYPE#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + transactionFlag + "#$#" + orBlank(amcCode)
                    + "#$#%20#$#%20#$#%20#$#" + orBlank(folioNumber) + "#$#" + orBlank(folioCategoryCode) + "#$#" + orBlank(schemeType) + "#$#" + blankFields(6) + "#$#"
                    + AppUtils.orEncodedBlank(otherRtaFlag);
            CamsApplication.isProgressShowing(getActivity());
            new StaticDataTask(getActivity(),
                    "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                    "invest_more_pay_mode_result", CamsApplication.isProgressShowing(getActivity()))
                    .executeTask(AppUtils.buildVersionUrl("/AdminDetails", params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks broker fields for regular plans ("R") only. Other plans pass unchanged. The broker
     * code is required and must not be "DIRECT", sub-broker fields must not be "DIRECT", and
     * without the EUIN declaration the EUIN must be "E" plus six digits. For example, "E123456"
     * passes, while "E12345" and "123456" fail.
     */
    private boolean validateBrokerDetails() {
        brokerArnCode = brokerEditText.getText().toString().trim();
        subBrokerArn = subBrokerArnEdit.getText().toString().trim();
        subBrokerCode = subBrokerEdit.getText().toString().trim();
        euinValue = euinEdit.getText().toString().trim();
        if (TextUtils.equals(planType, "R")) {
            if (AppUtils.isEmpty(brokerArnCode)) {
                brokerEditText.setError("Enter the broker ARN number.");
                return false;
            }
            if (TextUtils.equals(brokerArnCode, "DIRECT")) {
                brokerEditText.setError("Enter the valid broker ARN number.");
                return false;
            }
            if (subBrokerCode.length() > 0 && TextUtils.equals(subBrokerCode, "DIRECT")) {
                subBrokerEdit.setError("Enter valid sub-broker number");
                return false;
            }
            if (subBrokerArn.length() > 0 && TextUtils.equals(subBrokerArn, "DIRECT")) {
                subBrokerArnEdit.setError("Enter valid sub-broker number");
                return false;
            }
            if (!euinCheckbox.isChecked() && AppUtils.isEmpty(euinValue)) {
                euinEdit.setError("Enter broker EUIN or select the EUIN declaration.");
                return false;
            }
            if (!euinCheckbox.isChecked() && (euinEdit.getText().length() < 7 || !euinEdit.getText().toString().matches("^[E][0-9]{6}$"))) {
                euinEdit.setError(getString(R.string.euin_validation_msg));
                return false;
            }
        }
        return true;
    }

    /**
     * Needs a scheme, a payout code and a non-empty amount other than "0". The first failure marks
     * its row or field and returns false.
     */
    private boolean validateSchemeAndAmount() {
        amount = Objects.requireNonNull(amountEditText.getText()).toString().trim();
        if (AppUtils.isEmpty(schemeCode)) {
            AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                    R.id.scheme_spinner_label_tv, true, R.id.scheme_spinner_error_label_tv,
                    R.id.scheme_spinner_separator_view, "Select a scheme.",
                    R.color.error_color);
            return false;
        }
        if (AppUtils.isEmpty(payoutOption)) {
            AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), false,
                    R.id.payout_spinner_label_tv, true, R.id.payout_spinner_error_label_tv,
                    R.id.payout_spinner_view, "Select a IDCW option.", R.color.error_color);
            return false;
        }
        if (!AppUtils.isEmpty(amount) && !TextUtils.equals(amount, "0")) {
            return true;
        }
        amountEditText.setError("Enter the amount.");
        return false;
    }

    /**
     * Checks the fund first and then the folio. Only the first missing one is marked.
     */
    private boolean validateFundAndFolio() {
        FragmentActivity activity;
        int labelId;
        int errorLabelId;
        int viewId;
        String message;
        if (AppUtils.isEmpty(amcCode)) {
            activity = getActivity();
            labelId = R.id.mutual_fund_spinner_label_tv;
            errorLabelId = R.id.complaint_mutual_fund_sp_error_label_tv;
            viewId = R.id.mutual_fund_spinner_view;
            message = "Select a mutual fund name.";
        } else {
            if (!AppUtils.isEmpty(folioNumber)) {
                return true;
            }
            activity = getActivity();
            labelId = R.id.folio_number_spinner_label_tv;
            errorLabelId = R.id.folio_number_spinner_error_label_tv;
            viewId = R.id.folio_number_spinner_view;
            message = "Select a folio number / investor name.";
        }
        AppUtils.setRowStatusWithIcon(activity, false, labelId, true, errorLabelId, viewId, message, R.color.error_color);
        return false;
    }

    /**
     * Rebuilds the confirmation view from the summary rows. Edit returns to the setup view and
     * tells the host, and Submit goes to submitTransaction. The preference flag is false while the
     * summary shows and true once either button is used.
     */
    @SuppressLint("InflateParams")
    private void showConfirmation(final LinearLayout setupLayout, final LinearLayout summaryLayout, ArrayList<String> rows) {
        try {
            if (summaryLayout != null) {
                summaryLayout.removeAllViews();
            }
            AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);
            View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.transact_confirmation_layout, null);
            LinearLayout groupLayout = (LinearLayout) view.findViewById(R.id.main_confirmation_group_view_layout);
            AppUtils.addConfirmationRows(getActivity(), groupLayout, rows);
            TextView titleText = (TextView) view.findViewById(R.id.title_tv);
            titleText.setText("Purchase Summary");
            titleText.setPaintFlags(titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            summaryLayout.addView(view);
            ((Button) view.findViewById(R.id.systematic_edit_btn))
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View editView) {
                    AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
                    summaryLayout.setVisibility(View.GONE);
                    setupLayout.setVisibility(View.VISIBLE);
                    transactionCallback.onToggled(true);
                }
            });
            ((Button) view.findViewById(R.id.systematic_submit_btn))
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View submitView) {
                    AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
                    submitTransaction();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the adapter through runOnUiThread. A theme other than the two named ones leaves the
     * spinner's adapter unchanged.
     */
    private void setSpinnerAdapter(final Spinner spinner, final ArrayList<String> items, final String theme) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseAdapter adapter;
                if (TextUtils.equals(theme, "white_background")) {
                    adapter = new BlueSpinnerAdapter(getActivity(), items);
                } else {
                    if (!TextUtils.equals(theme, "blue_background")) {
                        return;
                    }
                    adapter = new BlueSpinnerAdapter(getActivity(), items);
                }
                spinner.setAdapter(adapter);
            }
        });
    }

    /**
     * Opens the web payment screen with the uploaded transaction's data under request code 103.
     * Its "output" is handled in onActivityResult.
     */
    private void openWebPayment(String paymentMode, String upiId) {
        Bundle bundle = new Bundle();
        bundle.putString("action_from", "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", folioNumber);
        bundle.putString("scheme_code", schemeCode);
        bundle.putString("Amount", amount);
        bundle.putString("bank_code", bankCode);
        bundle.putString("AccType", accountType);
        bundle.putString("ACCNO", accountNumber);
        bundle.putString("upload_trxn_ref_no", uploadRefNo);
        bundle.putString("bill_desk_bank_code", billDeskBankCode);
        bundle.putBoolean("scheduled_transaction", false);
        bundle.putString("other_rta_flag", otherRtaFlag);
        bundle.putString("UPI_ID", upiId);
        bundle.putString("payment_type", paymentMode);
        Intent intent = new Intent(getActivity(), WebViewClientDemoActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 103);
    }

    /**
     * Asks for fund-specific mandate banks of the folio. The answer arrives as the given result
     * type, here "amc_bank_result".
     */
    private void requestAmcBankDetails(String amc, String trxnType, String resultType) {
        String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amc + "#$#AM_BANK_DET_OTM#$#" + folioNumber
                + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + trxnType;
        new ServiceCallTask(getActivity(),
                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", resultType,
                CamsApplication.isProgressShowing(getActivity())).runTask(AppUtils.buildArgUrl("/GetDetails", params));
    }

    /**
     * Opens the date picker under request code 14. onActivityResult stores "selected_date" as
     * scheduleDate and builds the summary.
     */
    private void openDateControl(String fragmentName, String title, String selectedDate, String minDate, String maxDate,
                                 String dateAction, String amc, String scheme, String trxnType) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        bundle.putString("selected_date_action", dateAction);
        bundle.putString("title", title);
        bundle.putString("selected_date", selectedDate);
        bundle.putString("selected_min_date", minDate);
        bundle.putString("selected_max_date", maxDate);
        bundle.putString("amc code", amc);
        bundle.putString("scheme_code", scheme);
        bundle.putString("transaction_type", trxnType);
        Intent intent = new Intent(getActivity(), DateControlActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 14);
    }

    /**
     * Empty values are left out, so the summary shows only rows that have data.
     */
    private void addSummaryRow(ArrayList<String> list, String label, String value) {
        if (!AppUtils.isEmpty(value)) {
            list.add(label + "~" + value);
        }
    }

    /**
     * Gives "%20" for null or empty values so the delimited request keeps a field in that
     * position.
     */
    private String orBlank(String value) {
        return AppUtils.isEmpty(value) ? "%20" : value;
    }

    /**
     * The only positive button clears OTP state and resets the form. The dialog cannot be
     * dismissed any other way.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showCloseAndResetDialog(Context context, String message) {
        AlertDialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                otpMessage = "";
                otpPassword = "";
                newTransaction = true;
                resetForm();
            }
        }).show();
    }

    /**
     * Hiding the RIA field also clears it and stops it taking focus, so a stale RIA code is not
     * read later.
     */
    private void setRiaVisible(boolean visible) {
        if (visible) {
            riaLayout.setVisibility(View.VISIBLE);
            riaEditText.setFocusableInTouchMode(true);
            riaEditText.setFocusable(true);
            riaEditText.setText("");
            riaEditText.setEnabled(true);
        } else {
            riaLayout.setVisibility(View.GONE);
            riaEditText.setFocusableInTouchMode(false);
            riaEditText.setFocusable(false);
            riaEditText.setText("");
        }
    }

    /**
     * Closing this dialog reopens the OTP screen with newTransaction already set to false.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showOtpRetryDialog(Context context, String message) {
        AlertDialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                openOtpDialog();
            }
        }).show();
    }

    /**
     * Shown when the amount needs confirmation. OK continues to the date picker for a scheduled
     * purchase or to the summary otherwise, and Cancel leaves the form as it is.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showConfirmLimitDialog(Context context, String message) {
        AlertDialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (scheduledTransaction) {
                    openDateControl("IMF", getResources().getString(R.string.schedule_dte_hint), "", DateUtils.getCurrentDate(), "",
                            "scheduled_transaction", amcCode, schemeCode, transactionFlag);
                } else {
                    prepareSummary();
                }
            }
        }).setNegativeButton(R.string.cancel_button, null).show();
    }

    /**
     * Availability request for a scheme already held in the folio ("AVL_ADD_PUR"). The answer is
     * handled as "invest_more_scheme_avl_details_result".
     */
    private void requestExistingSchemeDetails() {
        String params = "AVL_ADD_PUR#$#P#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode
                + "#$#%20#$#%20#$#" + schemeCode + "#$#" + transactionFlag + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
        CamsApplication.isProgressShowing(getActivity());
        new SchemeAvlDetailsTask(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                "invest_more_scheme_avl_details_result", schemeSpinner, CamsApplication.isProgressShowing(getActivity()))
                .executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", params));
    }

    /**
     * Scrolling is posted to run after pending layout and is skipped while the progress indicator
     * shows.
     */
    private void scrollToPosition(final int position) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!CamsApplication.isProgressShowing()) {
                    scrollView.smoothScrollTo(0, position);
                }
            }
        });
    }

    // Builds "count" blank values separated by the field delimiter.
    private String blankFields(int count) {
        // Builds count blank fields joined by the delimiter. For example, 3 gives
        // "%20#$#%20#$#%20", and 0 or less gives an empty string.
        String fields = "";
        for (int index = 0; index < count; index++) {
            if (index == count - 1) {
                fields = fields + "%20";
                break;
            }
            fields = fields + "%20#$#";
        }
        return fields;
    }

    /**
     * Same request as requestExistingSchemeDetails but for a scheme new to the folio
     * ("AVL_NEW_PUR"), with the same result type.
     */
    private void requestNewSchemeDetails() {
        String params = "AVL_NEW_PUR#$#P#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode
                + "#$#%20#$#%20#$#" + schemeCode + "#$#" + transactionFlag + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
        CamsApplication.isProgressShowing(getActivity());
        new SchemeAvlDetailsTask(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                "invest_more_scheme_avl_details_result", schemeSpinner, CamsApplication.isProgressShowing(getActivity()))
                .executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", params));
    }

    private void openNavChart() {
        Bundle bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putString("scheme_code", schemeCode);
        bundle.putString("scheme_type", schemeType);
        bundle.putString("scheme_name", schemeName);
        bundle.putString("reinvest", payoutOption);
        bundle.putString("menuname", "TRANSACT_MENU");
        startActivity(new Intent(getActivity(), FavNavActivity.class).putExtras(bundle));
    }

    /**
     * Sets the payout spinner from the scheme's reinvest code. "Z" shows only NOT APPLICABLE, "Y"
     * and "N" select positions 1 and 2 and lock the spinner, and "X" leaves it open with a default
     * taken from the invest flag. These positions match the payout handler, which maps 1 to "Y"
     * and 2 to "N". Any other code leaves the full list unselected.
     */
    private void setupPayoutOptions(int position) {
        payoutOption = schemeReinvestList.get(position).trim();
        String investFlag = schemeInvestList.get(position).trim();
        payoutOptions.clear();
        payoutOptions = new ArrayList<>(Arrays.asList(getActivity().getResources()
                .getStringArray(R.array.payout_option_array)));
        payoutSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), payoutOptions));
        if (TextUtils.equals(payoutOption, "Z")) {
            payoutOptions.clear();
            payoutOptions.add("NOT APPLICABLE");
            payoutSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), payoutOptions, "transparent"));
            payoutSpinner.setClickable(false);
            payoutSpinner.setSelection(0);
            payoutOption = "Z";
            return;
        }
        if (TextUtils.equals(payoutOption, "Y")) {
            payoutSpinner.setSelection(1);
            payoutSpinner.setClickable(false);
            return;
        }
        if (TextUtils.equals(payoutOption, "N")) {
            payoutSpinner.setSelection(2);
            payoutSpinner.setClickable(false);
            return;
        }
        if (!TextUtils.equals(payoutOption, "X")) {
            return;
        }
        payoutSpinner.setSelection(0);
        payoutSpinner.setClickable(true);
        if (TextUtils.equals(investFlag, "N")) {
            payoutSpinner.setSelection(2);
            payoutOption = "N";
            return;
        }
        if (!TextUtils.equals(investFlag, "Y")) {
            payoutSpinner.setSelection(0);
            return;
        }
        payoutSpinner.setSelection(1);
        payoutOption = "Y";
    }

    /**
     * Opens the scheme search for the fund, folio and plan. It passes the shared action so the
     * choice comes back as "buy_new_scheme_result".
     */
    private void openSchemeSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", folioNumber);
        bundle.putString("plan_type", planType);
        bundle.putString("scheme_code", orBlank(schemeCode));
        bundle.putString("data_from", "invest_more");
        bundle.putString("AllowTrxn", transactionFlag);
        bundle.putString("intent_filter_action",
                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        bundle.putString("other_rta_flag", otherRtaFlag);
        startActivity(new Intent(getActivity(), SchemeSearchActivity.class).putExtras(bundle));
    }

    /**
     * Opens the OTP screen under request code 4 with the selected mobile number. Position 0 would
     * pass the placeholder text.
     */
    private void openOtpDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", folioNumber);
        bundle.putString("otp_type", "post_login_otp_validation");
        bundle.putString("mobile_number", mobileNumbers.get(mobileSpinner.getSelectedItemPosition()));
        bundle.putString("transaction_type", transactionFlag);
        bundle.putString("otp_message", otpMessage);
        bundle.putString("otp_call_duration", otpCallDuration);
        bundle.putString("otp_sms_duration", otpSmsDuration);
        bundle.putBoolean("new_transaction", newTransaction);
        Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4);
    }

    /**
     * Shows holdings for the folio using the folio profile and the current scheme lists.
     */
    private void showValuation() {
        Bundle bundle = new Bundle();
        bundle.putString("amc code", amcCode);
        bundle.putInt("position", selectedSchemePosition);
        bundle.putString("transaction_type", transactionFlag);
        bundle.putString("plan_type", planType);
        bundle.putString("OTHER_RTA", otherRtaFlag);
        bundle.putStringArrayList("folio_avl_detail_list", folioAvlDetails);
        bundle.putStringArrayList("scheme_detail_list", schemeDisplayNames);
        bundle.putStringArrayList("scheme_code_list", schemeCodes);
        new ValuationDialog().showValuationDialog(getActivity(), bundle);
    }

    /**
     * An OTP message of "11" ends the attempt and resets the form. Other messages leave everything
     * as it is.
     */
    private void handleOtpResult() {
        if (TextUtils.equals(otpMessage, "11")) {
            otpMessage = "";
            otpPassword = "";
            newTransaction = true;
            resetForm();
        }
    }

    /**
     * An OTP is needed only for a non-scheduled purchase whose mode requires a mobile number and
     * for which no password is held yet. Otherwise the upload starts at once.
     */
    private void submitTransaction() {
        if (AppUtils.isEmpty(otpPassword) && TextUtils.equals(paymentModeRequiresMobile.get(paymentTypeSpinner.getSelectedItemPosition()), "Y") && !scheduledTransaction) {
            openOtpDialog();
        } else {
            uploadTransaction();
        }
    }

    /**
     * Builds the summary rows and then decides on a server check. A regular plan with any broker,
     * sub-broker or EUIN text gets a field validation, except when only a broker for a fund's own
     * registrar is given. Other cases run the local RIA check and an RIA server check if a code
     * exists. Either answer later opens the confirmation screen, and no check opens it here.
     */
    private void prepareSummary() {
        summaryRows = new ArrayList<>();
        addSummaryRow(summaryRows, "Mutual Fund Name ", selectedAmcName);
        addSummaryRow(summaryRows, "Folio Number ", folioNumber);
        addSummaryRow(summaryRows, "Scheme Name ", schemeDisplayNames.get(schemeSpinner.getSelectedItemPosition()));
        addSummaryRow(summaryRows, "IDCW Option", payoutOptions.get(payoutSpinner.getSelectedItemPosition()));
        if (!AppUtils.isEmpty(riaCode)) {
            addSummaryRow(summaryRows, "RIA Code", riaCode);
        }
        if (riaDeclCheckbox.isChecked() && !AppUtils.isEmpty(riaCode)) {
            addSummaryRow(summaryRows, "RIA Declaration", "Yes");
            // A checked declaration replaces euinValue with "Y", and that value goes into the
            // upload's broker fields.
            euinValue = "Y";
        }
        addSummaryRow(summaryRows, "Amount(Rs.)", AppUtils.formatAmount(amount));
        addSummaryRow(summaryRows, "Mode of Payment", paymentModeNames.get(paymentTypeSpinner.getSelectedItemPosition()).trim());
        addSummaryRow(summaryRows, "Payment Bank Name", bankDetailList.get(selectedBankPosition).getBankDetail().getBankName());
        addSummaryRow(summaryRows, "Broker Code", brokerArnCode);
        addSummaryRow(summaryRows, "Sub Broker Code", subBrokerCode);
        addSummaryRow(summaryRows, "Sub Broker ARN", subBrokerArn);
        if (!AppUtils.isEmpty(euinValue) && !euinCheckbox.isChecked() && TextUtils.equals(planType, "R")) {
            addSummaryRow(summaryRows, "EUIN", euinValue);
        }
        if (euinCheckbox.isChecked()) {
            addSummaryRow(summaryRows, "EUIN Declaration", "Yes");
            euinValue = "Y";
        }
        if (mobileLayout.getVisibility() == View.VISIBLE) {
            addSummaryRow(summaryRows, "Mobile No", mobileDisplayNames.get(mobileSpinner.getSelectedItemPosition()).trim());
        }
        if (scheduledTransaction) {
            addSummaryRow(summaryRows, "Schedule Date", scheduleDate);
        }
        if (TextUtils.equals(planType, "R") && (!AppUtils.isEmpty(brokerEditText.getText().toString().toUpperCase().trim())
                || !AppUtils.isEmpty(subBrokerEdit.getText().toString().trim())
                || !AppUtils.isEmpty(euinEdit.getText().toString().trim()))) {
            boolean validateFields = false;
            boolean brokerEmpty = AppUtils.isEmpty(brokerEditText.getText().toString().trim());
            String brokerCode = "%20";
            // Only another registrar's broker code is sent for validation. Otherwise it goes as
            // "%20", and validation runs only if sub-broker or EUIN text exists.
            if (!brokerEmpty && TextUtils.equals(otherRtaFlag, "Y")) {
                brokerCode = brokerEditText.getText().toString().trim();
                validateFields = true;
            } else if (AppUtils.isEmpty(subBrokerEdit.getText().toString().trim())
                    && AppUtils.isEmpty(euinEdit.getText().toString().trim())) {
                brokerCode = "%20";
            } else {
                validateFields = true;
            }
            if (validateFields) {
                ServerRequests.requestFieldValidation(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", transactionFlag,
                        "%20", subBrokerArnEdit.getText().toString().trim(), euinEdit.getText().toString().trim(), brokerCode, otherRtaFlag, false);
                return;
            }
        } else {
            if (!validateRia()) {
                return;
            }
            if (!AppUtils.isEmpty(riaCode)) {
                ServerRequests.requestRiaValidation(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", amcCode, riaCode);
                return;
            }
        }
        showConfirmationScreen();
    }

    /**
     * Requests the payment options disclaimer. Its message is shown when it arrives.
     */
    private void requestPaymentDisclaimer() {
        String params = "GET_CONTENT#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + transactionFlag
                + "#$#PAYMENT_OPTIONS_DISCLAIMAER";
        new ServiceCallTask(getActivity(),
                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                "payment_mode_implication_success_result", CamsApplication.isProgressShowing(getActivity()))
                .runTask(AppUtils.buildVersionUrl("/AdminDetails", params));
    }

    /**
     * For NFO the preset scheme lists from onActivityCreated are shown locked at position 1.
     * Otherwise the folio's schemes are requested and arrive as "scheme_name_result".
     */
    private void loadSchemes() {
        if (TextUtils.equals(transactionType, "NFO_AP")) {
            schemeSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), schemeDisplayNames, "transparent"));
            schemeSpinner.setClickable(false);
            schemeSpinner.setSelection(1);
            CamsApplication.hideProgress();
            newSchemeSelected = false;
        } else {
            String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode + "#$#" + folioNumber + "#$#%20#$#%20#$#"
                    + transactionFlag + "#$#" + otherRtaFlag;
            if (!CamsApplication.isProgressShowing()) {
                CamsApplication.showProgress(getActivity());
            }
            new SchemeNameTask(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                    "scheme_name_result", CamsApplication.isProgressShowing(getActivity()))
                    .executeTask(AppUtils.buildVersionUrl("/GetSchemeCode", params));
        }
    }

    /**
     * Looks views up on the host activity and sets transactionFlag from the transaction type. It
     * picks the button bar: financial and NFO flows use a submit button relabelled "invest now",
     * and scheduled flows use the schedule layout. Any exception is printed, which leaves the
     * remaining setup undone.
     */
    private void initViews() {
        try {
            AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
            topLayout = (LinearLayout) getActivity().findViewById(R.id.invest_more_top_layout);
            folioLayout = (LinearLayout) getActivity().findViewById(R.id.linear_folio_layout);
            schemeLayout = (LinearLayout) getActivity().findViewById(R.id.linear_scheme_layout);
            bottomLayout = (LinearLayout) getActivity().findViewById(R.id.investmore_bottom_layout);
            initialSetupLayout = (LinearLayout) getActivity().findViewById(R.id.invest_more_initial_setup_screen);
            confirmationLayout = (LinearLayout) getActivity().findViewById(R.id.invest_more_confirmation_screen);
            scrollView = (ScrollView) getActivity().findViewById(R.id.invest_more_container);
            mutualFundSpinner = (Spinner) getActivity().findViewById(R.id.mutual_fund_spinner);
            folioSpinner = (Spinner) getActivity().findViewById(R.id.invest_more_folio_number_sp);
            schemeSpinner = (Spinner) getActivity().findViewById(R.id.target_scheme_sp);
            payoutSpinner = (Spinner) getActivity().findViewById(R.id.payout_spinner);
            paymentTypeSpinner = (Spinner) getActivity().findViewById(R.id.payment_type_spinner);
            paymentBankSpinner = (Spinner) getActivity().findViewById(R.id.payment_bank_spinner);
            Button valuationButton = (Button) getActivity().findViewById(R.id.valuation_button);
            buyNewSchemeButton = (Button) getActivity().findViewById(R.id.buy_new_scheme_button);
            schemeSeparatorView = getActivity().findViewById(R.id.scheme_separator_view);
            amountEditText = (MaterialEditText) getActivity().findViewById(R.id.amount_et);
            amountEditText.setFilters(new InputFilter[]{new AppUtils.DecimalDigitsFilter(2)});
            minimumAmountText = (TextView) getActivity().findViewById(R.id.minimum_amount_tv);
            amountInWordsText = (TextView) getActivity().findViewById(R.id.rupee_in_word);
            mobileLayout = (LinearLayout) getActivity().findViewById(R.id.mobile_no_layout);
            mobileSpinner = (Spinner) getActivity().findViewById(R.id.mobile_no_spinner);
            termsCheckbox = (CheckBox) getActivity().findViewById(R.id.terms_and_condition_cb);
            termsInfoText = (TextView) getActivity().findViewById(R.id.terms_and_condition_info_tv);
            brokerDetailLayout = (LinearLayout) getActivity().findViewById(R.id.broker_detail_layout);
            riaEditText = (MaterialEditText) getActivity().findViewById(R.id.ria_et);
            riaLayout = (RelativeLayout) getActivity().findViewById(R.id.ria_layout);
            brokerEditText = (MaterialEditText) getActivity().findViewById(R.id.broker_et);
            brokerSearchIcon = (ImageView) getActivity().findViewById(R.id.broker_code_search_iv);
            subBrokerArnEdit = (MaterialEditText) getActivity().findViewById(R.id.sub_broker_arn_code_et);
            subBrokerArnSearchIcon = (ImageView) getActivity().findViewById(R.id.sub_broker_arn_code_search_iv);
            subBrokerEdit = (MaterialEditText) getActivity().findViewById(R.id.sub_broker_code_et);
            subBrokerSearchIcon = (ImageView) getActivity().findViewById(R.id.sub_broker_code_search_iv);
            riaSearchIcon = (ImageView) getActivity().findViewById(R.id.ria_code_search_iv);
            euinEdit = (MaterialEditText) getActivity().findViewById(R.id.euin_et);
            euinCheckbox = (CheckBox) getActivity().findViewById(R.id.euin_checkbox);
            riaDeclCheckbox = (CheckBox) getActivity().findViewById(R.id.ria_decl_chk);
            ImageView bankInfoIcon = (ImageView) getActivity().findViewById(R.id.invest_more_bank_info_iv);
            termsInfoText.setPaintFlags(termsInfoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            LinearLayout buttonLayout = (LinearLayout) getActivity().findViewById(R.id.button_layout);
            navDateText = (TextView) getActivity().findViewById(R.id.nav_date_tv);
            navText = (TextView) getActivity().findViewById(R.id.nav_tv);
            navChartIcon = (ImageView) getActivity().findViewById(R.id.nav_chart_iv);
            navDetailLayout = (ConstraintLayout) getActivity().findViewById(R.id.nav_detail);
            navArrowIcon = (ImageView) getActivity().findViewById(R.id.nav_arrow_iv);
            if (TextUtils.equals(transactionType, "NFO_AP")) {
                buyNewSchemeButton.setVisibility(View.GONE);
                valuationButton.setVisibility(View.GONE);
                transactionFlag = "NFO_AP";
            } else {
                buyNewSchemeButton.setVisibility(View.VISIBLE);
                valuationButton.setVisibility(View.VISIBLE);
                transactionFlag = "P";
            }
            boolean financialTransaction = TextUtils.equals(transactionType, "financial_transaction");
            View buttonView = null;
            if (!financialTransaction && !TextUtils.equals(transactionType, "NFO_AP")) {
                if (TextUtils.equals(transactionType, "schedule_financial_transaction")) {
                    buttonView = getActivity().getLayoutInflater()
                            .inflate(R.layout.schedule_financial_transaction_button_layout, null);
                }
            } else {
                buttonView = getActivity().getLayoutInflater()
                        .inflate(R.layout.financial_transaction_button_layout, null);
                Button submitButton = (Button) buttonView.findViewById(R.id.submit_button);
                submitButton.setText(getActivity().getString(R.string.invest_now_label));
                submitButton.setOnClickListener(this);
            }
            Button resetButton = (Button) buttonView.findViewById(R.id.reset_button);
            scheduleButton = (Button) buttonView.findViewById(R.id.schedule_ltr_btn);
            buttonLayout.addView(buttonView);
            mutualFundSpinner.setOnItemSelectedListener(this);
            folioSpinner.setOnItemSelectedListener(this);
            schemeSpinner.setOnItemSelectedListener(this);
            navDetailLayout.setVisibility(View.GONE);
            payoutSpinner.setOnItemSelectedListener(this);
            paymentTypeSpinner.setOnItemSelectedListener(this);
            paymentBankSpinner.setOnItemSelectedListener(this);
            mobileSpinner.setOnItemSelectedListener(this);
            valuationButton.setOnClickListener(this);
            buyNewSchemeButton.setOnClickListener(this);
            brokerEditText.setOnClickListener(this);
            termsInfoText.setOnClickListener(this);
            resetButton.setOnClickListener(this);
            brokerSearchIcon.setOnClickListener(this);
            subBrokerArnSearchIcon.setOnClickListener(this);
            subBrokerSearchIcon.setOnClickListener(this);
            bankInfoIcon.setOnClickListener(this);
            scheduleButton.setOnClickListener(this);
            riaSearchIcon.setOnClickListener(this);
            euinCheckbox.setOnClickListener(this);
            riaEditText.setOnClickListener(this);
            navChartIcon.setOnClickListener(this);
            // The RIA declaration checkbox shows only while the RIA field has text, and typing
            // clears the field's error.
            riaEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        riaDeclCheckbox.setVisibility(View.VISIBLE);
                        riaEditText.setError(null);
                    } else {
                        riaDeclCheckbox.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
            });
            initSpinners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts placeholder-only adapters on every spinner and sets planType to "None", which the terms
     * link treats as no plan chosen yet.
     */
    private void initSpinners() {
        mutualFundNames = new ArrayList<>();
        mutualFundNames.add(0, "-- Select Mutual Fund Name --");
        mutualFundSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), mutualFundNames));
        planType = "None";
        folioNumbers = new ArrayList<>();
        folioNumbers.add("-- Select Folio No / Investor Name --");
        AppUtils.setSpinnerAdapter(getActivity(), folioSpinner, folioNumbers);
        schemeDisplayNames = new ArrayList<>();
        schemeDisplayNames.add("-- Select Scheme --");
        AppUtils.setSpinnerAdapter(getActivity(), schemeSpinner, schemeDisplayNames);
        payoutOptions = new ArrayList<>();
        payoutOptions.add("-- Select IDCW Option --");
        AppUtils.setSpinnerAdapter(getActivity(), payoutSpinner, payoutOptions);
        payoutSpinner.setClickable(false);
        paymentModeNames = new ArrayList<>();
        paymentModeNames.add("-- Select Mode of Payment --");
        AppUtils.setSpinnerAdapterAlt(getActivity(), paymentTypeSpinner, paymentModeNames);
        ArrayList<String> bankItems = new ArrayList<>();
        bankItems.add("-- Select Payment Bank --");
        AppUtils.setSpinnerAdapterAlt(getActivity(), paymentBankSpinner, bankItems);
        mobileDisplayNames = new ArrayList<>();
        mobileDisplayNames.add("-- Select Mobile Number --");
        AppUtils.setSpinnerAdapterAlt(getActivity(), mobileSpinner, mobileDisplayNames);
        mobileSpinner.setClickable(false);
    }

    /**
     * For CM and AM modes it checks the amount against the chosen mandate: it must be entered,
     * non-zero, at least the minimum and at most the mandate's maximum limit. For example, 60000
     * against a limit of 50000 sets the error and clears the bank. Other modes skip the checks,
     * and every passing path requests mobile numbers.
     */
    @TargetApi(11)
    private void validateMandateAmount() {
        if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "CM")
                || TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "AM")) {
            String maxLimit = bankDetailList.get(selectedBankPosition).getBankDetail().getMaxLimit();
            if (Objects.requireNonNull(amountEditText.getText()).length() != 0 && !amountEditText.getText().toString().equals("0")
                    && Float.valueOf(amountEditText.getText().toString().trim()).floatValue() != 0.0F) {
                if (!(Double.valueOf(amountEditText.getText().toString().trim()) < minimumAmount)) {
                    Double enteredAmount = Double.parseDouble(amountEditText.getText().toString().trim());
                    Double limitAmount = Double.parseDouble(maxLimit);
                    if (enteredAmount > limitAmount) {
                        String errorMessage;
                        if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "CM")) {
                            errorMessage = "For the selected CAMS Common Mandate your maximum limit is Rs."
                                    + AppUtils.formatAmount(maxLimit)
                                    + ". Please enter the amount less than or equal to the maximum amount.";
                        } else if (!TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "AM")) {
                            errorMessage = "";
                        } else {
                            errorMessage = "For the selected " + paymentModeNames.get(paymentTypeSpinner.getSelectedItemPosition())
                                    + " your maximum limit is Rs." + AppUtils.formatAmount(maxLimit)
                                    + ". Please enter the amount less than or equal to the maximum amount.";
                        }
                        amountEditText.setError(errorMessage);
                        paymentBankSpinner.setSelection(0);
                        CamsApplication.hideProgress();
                        return;
                    }
                    amountEditText.clearFocus();
                } else {
                    AppUtils.showInfoDialog(getActivity(), "Entered amount should be greater than the minimum amount.");
                    amountEditText.requestFocus();
                    paymentBankSpinner.setSelection(0);
                    CamsApplication.hideProgress();
                    return;
                }
            } else {
                AppUtils.showInfoDialog(getActivity(), "Enter the amount.");
                amountEditText.requestFocus();
                paymentBankSpinner.setSelection(0);
                CamsApplication.hideProgress();
                return;
            }
        }
        String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode + "#$#INV_MOB_LIST#$#" + folioNumber
                + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + transactionFlag + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
        new ServiceCallTask(getActivity(),
                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                "invest_more_mobile_number_result", CamsApplication.isProgressShowing(getActivity()))
                .runTask(AppUtils.buildArgUrl("/GetDetails", params));
        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.payment_bank_spinner_label_tv, false,
                R.id.payment_bank_spinner_error_label_tv, R.id.payment_bank_spinner_view, "",
                android.R.color.white);
        scrollToPosition(Math.round(bottomLayout.getY() + paymentBankSpinner.getTop()));
    }

    /**
     * Hides the setup view, shows the confirmation view and builds it from summaryRows.
     */
    private void showConfirmationScreen() {
        transactionCallback.onToggled(false);
        initialSetupLayout.setVisibility(View.GONE);
        confirmationLayout.setVisibility(View.VISIBLE);
        showConfirmation(initialSetupLayout, confirmationLayout, summaryRows);
    }

    /**
     * Applies only to direct plans ("D") with RIA text. The code read into riaCode must be 12
     * characters and the declaration must be checked. For example, "INA123456789" has 12
     * characters.
     */
    private boolean validateRia() {
        if (TextUtils.equals(planType, "D") && !AppUtils.isEmpty(riaEditText.getText().toString())) {
            if (AppUtils.isEmpty(riaCode)) {
                riaEditText.setError("Invalid RIA Code.");
                return false;
            }
            if (riaCode.length() != 12) {
                riaEditText.setError("Invalid RIA Code.");
                return false;
            }
            if (!riaDeclCheckbox.isChecked()) {
                AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the upload request from the chosen bank, broker or RIA fields, OTP, mobile number and
     * mode-specific mandate fields, then sends it. The answer comes back as
     * "purchase_success_result". Any exception is printed and nothing is sent.
     */
    private void uploadTransaction() {
        try {
            bankCode = bankDetailList.get(selectedBankPosition).getBankDetail().getBankCode();
            accountType = bankDetailList.get(selectedBankPosition).getBankDetail().getAccountType();
            accountNumber = bankDetailList.get(selectedBankPosition).getBankDetail().getAccountNumber();
            bankName = bankDetailList.get(selectedBankPosition).getBankDetail().getBankName();
            String ifsc = bankDetailList.get(selectedBankPosition).getBankDetail().getIfsc();
            bankDetailList.get(selectedBankPosition).getBankDetail().getMandateStartDate();
            bankDetailList.get(selectedBankPosition).getBankDetail().getMandateEndDate();
            String paymentParams = "";
            String folioHolder;
            // Index 2 of the shifted folio profile holds the holder text, and only the part before
            // "/" is sent.
            if (folioAvlDetails != null && folioAvlDetails.size() > 0) {
                folioHolder = folioAvlDetails.get(2).trim();
            } else {
                folioHolder = "";
            }
            if (!AppUtils.isEmpty(folioHolder) && folioHolder.contains("/")) {
                folioHolder = folioHolder.split("/")[0];
            }
            if (TextUtils.equals(paymentType, "NB")) {
                billDeskBankCode = bankDetailList.get(selectedBankPosition).getBankDetail().getBillDeskCode();
            }
            // Bank fields inside this group use "$#$" rather than "#$#", so the group travels as
            // one field of the outer request.
            String bankParams = bankCode + "$#$" + accountType + "$#$" + accountNumber + "$#$" + bankName + "$#$" + ifsc + "$#$%20$#$%20$#$%20";
            boolean regularPlan = TextUtils.equals(planType, "R");
            String selectedSchemeName = "%20";
            // Non-regular plans send the RIA code in the broker position and blank sub-broker
            // fields. Regular plans send the entered broker fields with blanks as "%20".
            if (!regularPlan) {
                brokerArnCode = AppUtils.orEncodedBlank(riaCode);
                subBrokerCode = "%20";
                subBrokerArn = "%20";
            } else {
                brokerArnCode = orBlank(brokerArnCode);
                subBrokerCode = orBlank(subBrokerCode);
                subBrokerArn = orBlank(subBrokerArn);
                payoutOption = orBlank(payoutOption);
            }
            otpPassword = orBlank(otpPassword);
            String brokerParams = brokerArnCode + "#$#" + subBrokerCode + "#$#" + subBrokerArn + "#$#" + euinValue + "#$#" + otpPassword;
            String mobileNumber;
            // A mobile number is sent only when the mobile row shows, the fund uses its own
            // registrar and numbers were loaded. Otherwise the field is "%20".
            if (mobileLayout.getVisibility() == View.VISIBLE && TextUtils.equals(otherRtaFlag, "N") && mobileNumbers != null && mobileNumbers.size() > 0) {
                mobileNumber = mobileNumbers.get(mobileSpinner.getSelectedItemPosition()).trim();
            } else {
                mobileNumber = "%20";
            }
            // CM mode sends the mandate id and UMRN, AM mode sends the mandate id, fund mandate
            // reference and mandate type, and NB and UPI send only the mobile number. Any other
            // mode sends an empty payment group.
            if (!TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "NB")
                    && !TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "UPI")) {
                if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "CM")) {
                    paymentParams = "%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                            + bankDetailList.get(selectedBankPosition).getBankDetail().getMandateId()
                            + "#$#%20#$#"
                            + orBlank(mobileNumber)
                            + "#$#"
                            + orBlank(bankDetailList.get(selectedBankPosition).getBankDetail().getUmrn())
                            + "#$#%20";
                } else if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "AM")) {
                    paymentParams = "%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                            + bankDetailList.get(selectedBankPosition).getBankDetail().getMandateId()
                            + "#$#"
                            + orBlank(bankDetailList.get(selectedBankPosition).getBankDetail().getAmcMandateRef())
                            + "#$#"
                            + orBlank(mobileNumber)
                            + "#$#%20#$#"
                            + orBlank(bankDetailList.get(selectedBankPosition).getBankDetail().getAmcMandateType());
                }
            } else {
                paymentParams = "%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                        + orBlank(mobileNumber)
                        + "#$#%20#$#%20";
            }
            String investorName = TextHelper.getSecondSegment(folioNumbers.get(folioSpinner.getSelectedItemPosition()));
            String trxnParams = "P#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode + "#$#CAMSWEB#$#" + folioNumber
                    + "#$#" + schemeCode + "#$#" + orBlank(investorName) + "#$#%20#$#%20#$#%20#$#" + amount + "#$#%20#$#%20#$#%20#$#" + bankParams + "#$#"
                    + brokerParams + "#$#" + payoutOption + "#$#" + paymentParams;
            try {
                // The display text is "code/name", so index 1 after the split is the name. A
                // missing part leaves "%20".
                selectedSchemeName = schemeDisplayNames.get(schemeSpinner.getSelectedItemPosition()).split("/")[1].trim();
            } catch (Exception e) {
                // the scheme name stays blank
            }
            String uploadParams;
            // A scheduled upload sends "EBT" and the chosen date where a non-scheduled one sends
            // two blanks.
            if (scheduledTransaction) {
                uploadParams = trxnParams + "#$#EBT#$#" + scheduleDate + "#$#" + orBlank(selectedSchemeName)
                        + "#$#%20#$#" + AppUtils.orEncodedBlank(folioHolder)
                        + "#$#%20#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
            } else {
                uploadParams = trxnParams + "#$#" + blankFields(2) + "#$#" + orBlank(selectedSchemeName)
                        + "#$#%20#$#" + AppUtils.orEncodedBlank(folioHolder)
                        + "#$#%20#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
            }
            String finalParams = uploadParams + "#$#" + AppUtils.orEncodedBlank(transactionFlag) + "#$#" + AppUtils.blankInputs(8)
                    + "#$#" + AppUtils.orEncodedBlank(paymentType) + "#$#" + AppUtils.orEncodedBlank(bankValidFlag);
            new TransactionStatusTask(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                    "purchase_success_result").startTask(AppUtils.buildVersionUrl("/UploadTrxn", finalParams));
            AnalyticsHelper.trackScreen(getActivity(), "Transact - Invest more upload");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the broker, sub-broker and EUIN fields, unlocks EUIN entry and clears both
     * declaration checkboxes.
     */
    private void resetBrokerFields() {
        brokerEditText.setText("");
        subBrokerEdit.setText("");
        subBrokerArnEdit.setText("");
        euinEdit.setText("");
        euinEdit.setFocusableInTouchMode(true);
        euinCheckbox.setChecked(false);
        euinEdit.setEnabled(true);
        euinCheckbox.setClickable(true);
        riaDeclCheckbox.setChecked(false);
    }

    /**
     * Opens the UPI payment screen for the uploaded transaction under request code 104. Its
     * "output" is handled in onActivityResult.
     */
    private void openUpiPayment() {
        Bundle bundle = new Bundle();
        bundle.putString("action_from", "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", folioNumber);
        bundle.putString("scheme_code", schemeCode);
        bundle.putString("scheme_name", schemeName);
        bundle.putString("Amount", amount);
        bundle.putString("bank_code", bankCode);
        bundle.putString("-- Select Bank Name --", bankDetailList.get(selectedBankPosition).getBankDetail().getBankName());
        bundle.putString("AccType", accountType);
        bundle.putString("ACCNO", accountNumber);
        bundle.putString("upload_trxn_ref_no", uploadRefNo);
        bundle.putString("bill_desk_bank_code", billDeskBankCode);
        bundle.putBoolean("scheduled_transaction", false);
        bundle.putString("other_rta_flag", otherRtaFlag);
        bundle.putString("transaction_type", transactionFlag);
        Intent intent = new Intent(getActivity(), UPIPaymentActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 104);
    }

    /**
     * Runs the submit checks in order: fund and folio, scheme and amount, payout, broker fields,
     * RIA, minimum amount, payment mode, scheme-type restriction, bank, mobile number, terms, UPI
     * limit and confirmation limit. The first failure marks its row or field and stops. A pass
     * goes to the limit dialog, the date picker or the summary.
     */
    private void validateAndProceed() {
        boolean paymentRestricted = TextHelper.containsEntry(restrictedSchemeTypes, schemeType);
        amount = amountEditText.getText().toString().trim();
        riaCode = riaEditText.getText().toString().trim();
        boolean amountEmpty = AppUtils.isEmpty(amount);
        String confirmLimit = "";
        double enteredAmount = 0.0;
        Double amountValue = 0.0;
        if (!amountEmpty) {
            try {
                enteredAmount = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                amountEditText.setError("Enter the amount.");
                return;
            }
            // A parsed zero empties the amount so the later empty-amount check reports it.
            if (enteredAmount == 0.0) {
                amount = "";
            }
        }
        if (validateFundAndFolio() && validateSchemeAndAmount()) {
            FragmentActivity activity;
            int labelId;
            int errorLabelId;
            int viewId;
            String errorMessage;
            if (!AppUtils.isEmpty(payoutOption)) {
                if (!validateBrokerDetails()) {
                    return;
                }
                String limitValue = "";
                String limitMessage;
                try {
                    if (schemeAvlDetails.size() <= 1) {
                        limitMessage = "";
                    } else {
                        // Index 1 is the confirmation limit with commas removed and index 2 the
                        // message. After the swap, confirmLimit holds the limit and limitMessage
                        // the message.
                        limitValue = schemeAvlDetails.get(1).replaceAll(",", "").trim();
                        confirmLimit = schemeAvlDetails.get(2).trim();
                        limitMessage = confirmLimit;
                        confirmLimit = limitValue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    limitMessage = confirmLimit;
                    confirmLimit = limitValue;
                }
                String upiLimit = folioDetailList.get(0).getUpiMaxAmount();
                // With no UPI limit from the folio the limit becomes 0.0.
                Double upiMaxAmount = !AppUtils.isEmpty(upiLimit) ? Double.valueOf(Double.parseDouble(upiLimit)) : amountValue;
                if (!AppUtils.isEmpty(amount)) {
                    amountValue = Double.parseDouble(amount);
                }
                if (!validateRia()) {
                    return;
                }
                if (AppUtils.isEmpty(amount) || TextUtils.equals(amount, "0")) {
                    amountEditText.setError("Enter the amount.");
                    return;
                }
                if (enteredAmount < minimumAmount) {
                    amountEditText.setError("Entered amount should be greater than the minimum amount.");
                    return;
                }
                if (AppUtils.isEmpty(paymentType)) {
                    activity = getActivity();
                    labelId = R.id.payment_type_spinner_label_tv;
                    errorLabelId = R.id.payment_type_spinner_error_label_tv;
                    viewId = R.id.payment_type_spinner_view;
                    errorMessage = "Select a payment type.";
                } else {
                    if (paymentRestricted) {
                        AppUtils.showInfoDialog(getActivity(), paymentErrorMessage);
                        paymentBankSpinner.setSelection(0);
                        paymentBankSpinner.setClickable(false);
                        return;
                    }
                    if (AppUtils.isEmpty(selectedBankName)) {
                        activity = getActivity();
                        labelId = R.id.payment_bank_spinner_label_tv;
                        errorLabelId = R.id.payment_bank_spinner_error_label_tv;
                        viewId = R.id.payment_bank_spinner_view;
                        errorMessage = "Select a payment bank.";
                    } else {
                        // The checks below run when the mode needs no mobile number, a number is
                        // chosen, or the fund uses another registrar. Otherwise the mobile row is
                        // marked.
                        if (!TextUtils.equals(paymentModeRequiresMobile.get(paymentTypeSpinner.getSelectedItemPosition()), "Y")
                                || mobileSpinner.getSelectedItemPosition() != 0 || !TextUtils.equals(otherRtaFlag, "N")) {
                            if (!termsCheckbox.isChecked()) {
                                AppUtils.showInfoDialog(getActivity(), "Please accept the terms and conditions.");
                                return;
                            }
                            if (amountValue > upiMaxAmount && TextUtils.equals(paymentType, "UPI")) {
                                amountEditText.setError(paymentErrorMessage);
                                paymentTypeSpinner.setSelection(0);
                                return;
                            }
                            // "L" or an amount at or above the limit needs a confirmation first
                            if (TextUtils.equals(confirmLimit, "L") || !TextUtils.equals(confirmLimit, "L") && !AppUtils.isEmpty(confirmLimit)
                                    && Double.parseDouble(amount) >= Double.parseDouble(confirmLimit)) {
                                showConfirmLimitDialog(getActivity(), limitMessage);
                                return;
                            }
                            if (scheduledTransaction) {
                                openDateControl("IMF", getResources().getString(R.string.schedule_dte_hint), "", DateUtils.getCurrentDate(),
                                        "", "scheduled_transaction", amcCode, schemeCode, transactionFlag);
                                return;
                            }
                            prepareSummary();
                            return;
                        }
                        activity = getActivity();
                        labelId = R.id.mobile_no_floating_label_tv;
                        errorLabelId = R.id.mobile_no_error_label_tv;
                        viewId = R.id.mobile_no_view;
                        errorMessage = "Select a mobile number.";
                    }
                }
            } else {
                activity = getActivity();
                labelId = R.id.payout_spinner_label_tv;
                errorLabelId = R.id.payout_spinner_error_label_tv;
                viewId = R.id.payout_spinner_view;
                errorMessage = "Select a IDCW option.";
            }
            AppUtils.setRowStatusWithIcon(activity, false, labelId, true, errorLabelId, viewId, errorMessage, R.color.error_color);
        }
    }

    /**
     * Yes uploads the purchase as a favourite with the reference number and the chosen bank
     * details, and the answer arrives as "favourite_upload_result". No dismisses the dialog and
     * resets the form.
     */
    public void showFavouriteDialog(Context context, String message) {
        AlertDialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.favourite_alert_title)
                .setMessage(message).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "NB");
                favouriteStatus = "";
                String userId = CamsApplication.getUserId();
                String sessionKey = CamsApplication.getSessionKey();
                String favouriteAmcCode = orBlank(amcCode);
                String favouriteFolio = folioNumber;
                String referenceNumber = uploadRefNo;
                String favouriteScheme = schemeCode;
                String params = userId + "#$#" + sessionKey + "#$#" + favouriteAmcCode + "#$#%20#$#%20#$#%20#$#" + favouriteFolio + "#$#" + referenceNumber + "#$#FAV#$#%20#$#"
                        + favouriteScheme + "#$#%20#$#%20#$#%20#$#%20#$#" + orBlank(amount) + "#$#%20#$#"
                        + bankDetailList.get(selectedBankPosition).getBankDetail().getBankCode() + "#$#"
                        + bankDetailList.get(selectedBankPosition).getBankDetail().getAccountType() + "#$#"
                        + bankDetailList.get(selectedBankPosition).getBankDetail().getAccountNumber() + "#$#"
                        + bankDetailList.get(selectedBankPosition).getBankDetail().getBankName() + "#$#"
                        + bankDetailList.get(selectedBankPosition).getBankDetail().getIfsc();
                new FavouriteTask(getActivity(),
                        "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                        "favourite_upload_result").executeTask(AppUtils.buildVersionUrl("/UploadTrxnCommon", params));
            }
        }).setMessage(message).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                alertDialog.dismiss();
                resetForm();
            }
        }).show();
    }

    /**
     * Shows the message as HTML. Close offers to save a favourite when the folio's favourite flag
     * is "Y" and otherwise resets the form.
     */
    public void showSuccessDialog(Context context, String title, String message) {
        AlertDialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_dialog_layout, null);
        ((TextView) view.findViewById(R.id.message)).setText(Html.fromHtml(message));
        alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(view)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (TextUtils.equals(favouriteFlag, "Y")) {
                    showFavouriteDialog(getActivity(),
                            getActivity().getResources().getString(R.string.favourite_summary));
                } else {
                    alertDialog.dismiss();
                    resetForm();
                }
            }
        }).show();
    }

    /**
     * Close dismisses the dialog and resets the form.
     */
    public void showFavouriteResultDialog(Context context, String message) {
        AlertDialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.favourite_success_alert_title).setMessage(message)
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                alertDialog.dismiss();
                resetForm();
            }
        }).show();
    }

    /**
     * Returns the form to its first step on the UI thread. Selecting position 0 on each spinner
     * also runs their placeholder handlers, which clear dependent fields. The schedule flag, date
     * and new-scheme mark are cleared as well.
     */
    public void resetForm() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transactionCallback.onToggled(true);
                initialSetupLayout.setVisibility(View.VISIBLE);
                confirmationLayout.setVisibility(View.GONE);
                mutualFundSpinner.setSelection(0);
                folioSpinner.setSelection(0);
                folioSpinner.setClickable(false);
                schemeSpinner.setVisibility(View.VISIBLE);
                schemeSeparatorView.setVisibility(View.VISIBLE);
                schemeSpinner.setSelection(0);
                schemeSpinner.setClickable(false);
                resetBrokerFields();
                setRiaVisible(false);
                amountEditText.setText("");
                minimumAmountText.setVisibility(View.GONE);
                payoutSpinner.setSelection(0);
                payoutSpinner.setClickable(false);
                paymentTypeSpinner.setSelection(0);
                paymentTypeSpinner.setClickable(false);
                paymentBankSpinner.setSelection(0);
                paymentBankSpinner.setClickable(false);
                mobileSpinner.setSelection(0);
                mobileSpinner.setClickable(false);
                termsCheckbox.setChecked(false);
                buyNewSchemeButton.setText(getActivity().getResources()
                        .getString(R.string.buy_new_scheme));
                scrollView.scrollTo(0, 0);
                AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
                newSchemeSelected = false;
                scheduledTransaction = false;
                scheduleDate = "";
                navDetailLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Connects the host callback and views, then starts the first step. NFO builds a one-fund,
     * one-scheme setup from the arguments, including the availability row, and selects the fund,
     * which leads to the folio lookup. The other flows show progress and request the fund list.
     * The amount watcher and disclaimer request follow in both cases.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        transactionCallback = (OnToggleListener) getActivity();
        initViews();
        if (TextUtils.equals(transactionType, "NFO_AP")) {
            AppUtils.PreferenceStore.setSelectedTransactFragment("NIMF");
            AppUtils.PreferenceStore.setSelectedFragment("NIMF");
            if (getArguments() != null) {
                ArrayList<NFOPurchaseResult> nfoList = getArguments().getParcelableArrayList("NFO_AMC_LIST_DATA");
                amcUpdatedResults = new ArrayList<>();
                AmcDetail amcDetail = new AmcDetail();
                // Only the first NFO entry is used. Selecting position 1 runs the fund handler
                // with list index 0.
                amcDetail.setAmcCode(nfoList.get(0).getNfoDetail().getAmcCode());
                amcDetail.setAmcName(nfoList.get(0).getNfoDetail().getAmcName());
                amcDetail.setOnlineFlag("Y");
                amcDetail.setCamsFlag(nfoList.get(0).getNfoDetail().getCamsFlag());
                amcUpdatedResults.add(new AMCUpdatedResult(amcDetail));
                mutualFundNames = new ArrayList<>();
                mutualFundNames.add(0, "-- Select Mutual Fund Name --");
                mutualFundNames.add(nfoList.get(0).getNfoDetail().getAmcName());
                schemeCodes = new ArrayList<>();
                planTypeList = new ArrayList<>();
                schemeTypeList = new ArrayList<>();
                schemeDisplayNames = new ArrayList<>();
                schemeReinvestList = new ArrayList<>();
                schemeInvestList = new ArrayList<>();
                schemeDisplayNames.add(nfoList.get(0).getNfoDetail().getSchemeDisplayName());
                schemeCodes.add(nfoList.get(0).getNfoDetail().getSchemeCode());
                schemeReinvestList.add(nfoList.get(0).getNfoDetail().getReinvestFlag());
                schemeInvestList.add(nfoList.get(0).getNfoDetail().getInvestFlag());
                planTypeList.add(nfoList.get(0).getNfoDetail().getPlanType());
                schemeTypeList.add(nfoList.get(0).getNfoDetail().getSchemeType());
                schemeDisplayNames.add(0, "-- Select Scheme --");
                schemeCodes.add(0, "-- Select Scheme --");
                schemeReinvestList.add(0, "-- Select Scheme --");
                schemeInvestList.add(0, "-- Select Scheme --");
                planTypeList.add(0, "-- Select Scheme --");
                schemeTypeList.add(0, "-- Select Scheme --");
                // Preloading the availability row lets loadPaymentModes read the minimum amount
                // without a server request.
                schemeAvlDetails = new ArrayList<>();
                schemeAvlDetails.add(nfoList.get(0).getNfoDetail().getMinimumAmount());
                schemeAvlDetails.add(nfoList.get(0).getNfoDetail().getConfirmationLimit());
                schemeAvlDetails.add(nfoList.get(0).getNfoDetail().getConfirmationMessage());
                mutualFundSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), mutualFundNames));
                if (mutualFundNames.size() > 1) {
                    mutualFundSpinner.setSelection(1);
                }
            }
        } else {
            CamsApplication.showProgress(getActivity());
            AppUtils.PreferenceStore.setSelectedTransactFragment("IMF");
            AppUtils.PreferenceStore.setSelectedFragment("IMF");
            if (TextUtils.equals(transactionType, "financial_transaction")) {
                AppUtils.openAmcValidationWithFlag(getActivity(),
                        "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", transactionFlag,
                        CamsApplication.isProgressShowing(getActivity()));
            } else if (TextUtils.equals(transactionType, "schedule_financial_transaction")) {
                AppUtils.openAmcValidation(getActivity(),
                        "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", "SFTP");
            }
        }
        setupAmountWatcher();
        requestPaymentDisclaimer();
    }

    /**
     * Routes returns by request code: 4 OTP screen, 14 date picker, 22 FATCA screen, 103 web
     * payment and 104 UPI payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4) {
            // Result 101 stores the OTP answer and uploads when a message came back. Result 102
            // stores it and lets handleOtpResult decide whether to reset.
            if (resultCode == 101) {
                otpMessage = intent.getStringExtra("otp_message");
                otpPassword = intent.getStringExtra("OTPPwd");
                otpCallDuration = intent.getStringExtra("otp_call_duration");
                otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                newTransaction = intent.getBooleanExtra("new_transaction", true);
                if (!AppUtils.isEmpty(otpMessage)) {
                    uploadTransaction();
                }
            } else if (resultCode == 102) {
                otpMessage = intent.getStringExtra("otp_message");
                otpPassword = intent.getStringExtra("OTPPwd");
                newTransaction = intent.getBooleanExtra("new_transaction", true);
                handleOtpResult();
            }
        } else if (requestCode == 14) {
            if (intent != null) {
                try {
                    scheduleDate = intent.getStringExtra("selected_date");
                    prepareSummary();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 22) {
            if (intent != null) {
                // Output "1" repeats the FATCA check after 100 ms, and "1000" clears the folio
                // choice.
                if (intent.getStringExtra("output").equals("1")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ServerRequests.requestFatcaCheck(getActivity(),
                                    "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                    transactionFlag, amcCode, "%20", "%20", "%20", "%20", folioNumber, otherRtaFlag,
                                    CamsApplication.isProgressShowing(getActivity()));
                        }
                    }, 100L);
                } else if (intent.getStringExtra("output").equals("1000")) {
                    folioSpinner.setSelection(0);
                    CamsApplication.hideProgress();
                }
            }
        } else if (requestCode == 103) {
            // Only output "SUCCESS" counts as paid. A missing intent or any other value reports
            // failure with the reference and resets.
            if (intent != null && "SUCCESS".equals(intent.getStringExtra("output"))) {
                showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.app_name),
                        "Your purchase request has been successfully processed. \nYour reference number is : " + uploadRefNo);
                return;
            }
            AppUtils.showInfoDialog(getActivity(),
                    "Your purchase request has failed. \nYour reference number is : " + uploadRefNo);
            resetForm();
        } else if (requestCode == 104) {
            if (intent != null && "SUCCESS".equals(intent.getStringExtra("output"))) {
                showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.app_name),
                        "Your purchase request has been successfully processed. \nYour reference number is : " + uploadRefNo);
                return;
            }
            AppUtils.showInfoDialog(getActivity(),
                    "Your purchase request has failed. \nYour reference number is : " + uploadRefNo);
            resetForm();
        }
    }

    /**
     * Handles taps on the buttons, search icons, checkboxes and links that initViews and the fund
     * handler register.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.broker_code_search_iv:
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login", brokerEditText, euinEdit, euinCheckbox, "broker_number", amcCode);
                return;
            case R.id.broker_et:
                AppUtils.hideKeyboard(getActivity(), brokerEditText);
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login", brokerEditText, euinEdit, euinCheckbox, "broker_number", amcCode);
                return;
            case R.id.buy_new_scheme_button:
                // The button label holds the mode. "buy new" opens the scheme search once a fund
                // and folio are chosen, and any other label switches back and reloads the folio's
                // schemes.
                if (TextUtils.equals(buyNewSchemeButton.getText().toString().trim(),
                        getActivity().getResources().getString(R.string.buy_new_scheme))) {
                    if (validateFundAndFolio()) {
                        openSchemeSearch();
                    }
                    return;
                }
                buyNewSchemeButton.setText(getActivity().getResources().getString(R.string.buy_new_scheme));
                loadSchemes();
                return;
            // Checking the EUIN declaration clears and disables the EUIN field, and unchecking
            // enables it again.
            case R.id.euin_checkbox:
                if (euinCheckbox.isChecked()) {
                    euinEdit.setText("");
                    euinEdit.setEnabled(false);
                    return;
                }
                euinEdit.setEnabled(true);
                return;
            // Asks for the bank detail text, which arrives through the terms result branch and
            // shows as a message.
            case R.id.invest_more_bank_info_iv: {
                String params = "BANK_DETAIL#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#%20";
                new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                        "terms_and_condition_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", params));
                return;
            }
            case R.id.nav_chart_iv:
                openNavChart();
                return;
            case R.id.reset_button:
                resetForm();
                return;
            case R.id.ria_code_search_iv:
                new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", riaEditText, amcCode, transactionFlag, null);
                return;
            case R.id.ria_et:
                new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", riaEditText, amcCode, transactionFlag, null);
                return;
            // The schedule and submit buttons share validateAndProceed and differ only in the
            // scheduled flag they set first.
            case R.id.schedule_ltr_btn:
                scheduledTransaction = true;
                validateAndProceed();
                return;
            case R.id.sub_broker_arn_code_search_iv:
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login", subBrokerArnEdit, euinEdit, euinCheckbox, "sub_broker_arn_code", amcCode);
                return;
            case R.id.sub_broker_code_search_iv:
                new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login", subBrokerEdit, euinEdit, euinCheckbox, "sub_broker_code", amcCode);
                return;
            case R.id.submit_button:
                scheduledTransaction = false;
                validateAndProceed();
                return;
            // The terms text depends on the plan type, so a fund, folio and scheme must be chosen
            // first.
            case R.id.terms_and_condition_info_tv:
                if (validateFundAndFolio()) {
                    if (TextUtils.equals(planType, "None")) {
                        AppUtils.showInfoDialog(getActivity(), "Select a plan type");
                        return;
                    }
                    String params = "TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + transactionFlag + "#$#"
                            + planType;
                    new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                            "terms_and_condition_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", params));
                }
                return;
            case R.id.valuation_button:
                if (validateFundAndFolio()) {
                    if (folioAvlDetails != null && folioAvlDetails.size() > 0) {
                        showValuation();
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * The arguments must carry "transaction_type", which selects the NFO, financial or scheduled
     * flow. A financial start also carries the fund and folio to preselect.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        transactionType = getArguments().getString("transaction_type");
        AnalyticsHelper.trackScreen(getActivity(), "Transact - Invest More");
        if (TextUtils.equals(transactionType, "financial_transaction")) {
            financialAmcCode = getArguments().getString("amc code");
            financialFolioNo = getArguments().getString("FOLIO NO");
        }
    }

    /**
     * The receiver is registered here and unregistered in onDestroy, so results arrive for as long
     * as the fragment exists.
     */
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_more, container, false);
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(investMoreReceiver,
                new IntentFilter("com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(investMoreReceiver);
    }

    /**
     * Every position 0 is the placeholder and clears its step. Other positions start the next
     * request for their spinner.
     */
    @Override
    @TargetApi(11)
    public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        switch (parent.getId()) {
            case R.id.invest_more_folio_number_sp:
                folioNumber = "";
                if (position != 0) {
                    // The folio number is the text before " / ", and its allow flag at the same
                    // position decides between PAN or FATCA checks and showing the stored message.
                    folioNumber = folioNumbers.get(position).trim();
                    int separatorIndex = folioNumber.indexOf(" / ");
                    folioNumber = folioNumber.substring(0, separatorIndex).trim();
                    AppUtils.PreferenceStore.setInvestMoreFragmentStateChanged(false);
                    if (TextUtils.equals(folioAllowedTrxn.get(position).trim(), "Y")) {
                        if (TextUtils.equals(folioPanFlag, "Y")) {
                            ServerRequests.requestPanValidation(getActivity(),
                                    "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION", "P", amcCode,
                                    folioNumber, CamsApplication.isProgressShowing(getActivity()));
                        } else {
                            ServerRequests.requestFatcaCheck(getActivity(),
                                    "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                    transactionFlag, amcCode, "%20", "%20", "%20", "%20", folioNumber, otherRtaFlag,
                                    CamsApplication.isProgressShowing(getActivity()));
                        }
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.folio_number_spinner_label_tv,
                                false, R.id.folio_number_spinner_error_label_tv,
                                R.id.folio_number_spinner_view, "",
                                R.color.spinner_underline_color);
                        scrollToPosition(Math.round(topLayout.getY() + folioLayout.getTop()));
                        return;
                    }
                    AppUtils.showInfoDialog(getActivity(), folioMessages.get(position).trim());
                    folioSpinner.setSelection(0);
                    CamsApplication.hideProgress();
                    return;
                }
                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.folio_number_spinner_label_tv, false,
                        R.id.folio_number_spinner_error_label_tv,
                        R.id.folio_number_spinner_view, "", R.color.spinner_underline_color);
                schemeSpinner.setClickable(false);
                schemeSpinner.setSelection(0);
                return;
            case R.id.mobile_no_spinner:
                if (position != 0) {
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.mobile_no_floating_label_tv, false,
                            R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "",
                            R.color.white);
                    CamsApplication.hideProgress();
                    // The progress indicator was just hidden, so the first scroll branch only runs
                    // if it is still showing.
                    if (CamsApplication.isProgressShowing()) {
                        scrollToPosition(Math.round(topLayout.getY() + topLayout.getTop()));
                        return;
                    }
                    scrollToPosition(Math.round(bottomLayout.getY() + mobileSpinner.getTop()));
                    return;
                }
                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, false,
                        R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.white);
                return;
            case R.id.mutual_fund_spinner:
                amcCode = "";
                if (position != 0) {
                    // The fund list has no placeholder, so spinner position p reads entry p - 1.
                    // Its online flag is read like the folio allow flag: "N" blocks, "Y" allows,
                    // and other values allow only if they contain transactionFlag.
                    int amcIndex = position - 1;
                    String onlineFlag = amcUpdatedResults.get(amcIndex).getAmcDetail().getOnlineFlag();
                    if (!TextUtils.equals(onlineFlag, "N") && (TextUtils.equals(onlineFlag, "Y") || onlineFlag.contains(transactionFlag))) {
                        folioSpinner.setClickable(true);
                        selectedAmcName = mutualFundNames.get(position).trim();
                        amcCode = amcUpdatedResults.get(amcIndex).getAmcDetail().getAmcCode();
                        // A flag of "N" marks another registrar: broker codes are typed freely,
                        // search icons and the mobile row are hidden, and the broker field loses
                        // its click handler.
                        if (TextUtils.equals(amcUpdatedResults.get(amcIndex).getAmcDetail().getCamsFlag(), "N")) {
                            otherRtaFlag = "Y";
                            brokerEditText.setFocusableInTouchMode(true);
                            brokerEditText.setFocusable(true);
                            brokerSearchIcon.setVisibility(View.GONE);
                            subBrokerArnSearchIcon.setVisibility(View.GONE);
                            subBrokerSearchIcon.setVisibility(View.GONE);
                            brokerEditText.setOnClickListener(null);
                            mobileLayout.setVisibility(View.GONE);
                        } else {
                            otherRtaFlag = "N";
                            brokerEditText.setFocusableInTouchMode(false);
                            brokerEditText.setFocusable(false);
                            brokerSearchIcon.setVisibility(View.VISIBLE);
                            subBrokerArnSearchIcon.setVisibility(View.VISIBLE);
                            subBrokerSearchIcon.setVisibility(View.VISIBLE);
                            brokerEditText.setOnClickListener(this);
                            mobileLayout.setVisibility(View.VISIBLE);
                        }
                        String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode + "#$#" + transactionFlag
                                + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
                        if (!CamsApplication.isProgressShowing()) {
                            CamsApplication.showProgress(getActivity());
                        }
                        new FolioLookupTask(getActivity(),
                                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                CamsApplication.isProgressShowing(getActivity()))
                                .executeTask(AppUtils.buildVersionUrl("/GetFolioNo", params));
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.mutual_fund_spinner_label_tv, false,
                                R.id.complaint_mutual_fund_sp_error_label_tv,
                                R.id.mutual_fund_spinner_view, "",
                                R.color.spinner_underline_color);
                        scrollToPosition(0);
                        return;
                    }
                    AppUtils.showInfoDialog(getActivity(),
                            "Online financial transactions are not enabled for this Mutual fund.");
                    mutualFundSpinner.setSelection(0);
                    CamsApplication.hideProgress();
                    return;
                }
                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mutual_fund_spinner_label_tv, false,
                        R.id.complaint_mutual_fund_sp_error_label_tv,
                        R.id.mutual_fund_spinner_view, "", R.color.spinner_underline_color);
                folioSpinner.setSelection(0);
                folioSpinner.setClickable(false);
                return;
            case R.id.payment_bank_spinner:
                selectedBankName = "";
                selectedBankPosition = 0;
                if (position != 0) {
                    // The bank text is read from the selected row view, and the bank must be
                    // active. CM banks go through the OTM check and AM banks through the mandate
                    // amount check. Other modes load mobile numbers for the fund's own registrar
                    // or stop the progress indicator otherwise.
                    selectedBankPosition = position - 1;
                    selectedBankName = ((TextView) selectedView.findViewById(R.id.spinner_text_blue)).getText().toString()
                            .trim();
                    bankValidFlag = bankDetailList.get(selectedBankPosition).getBankDetail().getActiveFlag();
                    if (!TextUtils.equals(bankValidFlag, "Y")) {
                        String inactiveMessage = bankDetailList.get(selectedBankPosition).getBankDetail().getInactiveMessage();
                        AppUtils.showHtmlDialogWithBreaks(getActivity(), "", inactiveMessage);
                        paymentBankSpinner.setSelection(0);
                        if (CamsApplication.isProgressShowing()) {
                            CamsApplication.hideProgress();
                        }
                        return;
                    }
                    if (!CamsApplication.isProgressShowing()) {
                        CamsApplication.showProgress(getActivity());
                    }
                    if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "CM")) {
                        String umrn = bankDetailList.get(selectedBankPosition).getBankDetail().getUmrn();
                        String params = "OTM_VALIDATE#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#"
                                + orBlank(amcCode) + "#$#" + orBlank(umrn);
                        new ServiceCallTask(getActivity(),
                                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                "otm_expiry_result", CamsApplication.isProgressShowing(getActivity()))
                                .runTask(AppUtils.buildVersionUrl("/AdminDetails", params));
                        return;
                    }
                    if (TextUtils.equals(paymentModeCodes.get(paymentTypeSpinner.getSelectedItemPosition()), "AM")) {
                        validateMandateAmount();
                        return;
                    }
                    if (TextUtils.equals(otherRtaFlag, "N")) {
                        String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode + "#$#INV_MOB_LIST#$#"
                                + folioNumber + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + transactionFlag + "#$#"
                                + AppUtils.orEncodedBlank(otherRtaFlag);
                        new ServiceCallTask(getActivity(),
                                "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                "invest_more_mobile_number_result", CamsApplication.isProgressShowing(getActivity()))
                                .runTask(AppUtils.buildArgUrl("/GetDetails", params));
                    } else {
                        CamsApplication.hideProgress();
                    }
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.payment_bank_spinner_label_tv, false,
                            R.id.payment_bank_spinner_error_label_tv,
                            R.id.payment_bank_spinner_view, "", android.R.color.white);
                    scrollToPosition(Math.round(bottomLayout.getY() + paymentBankSpinner.getTop()));
                    return;
                }
                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.payment_bank_spinner_label_tv, false,
                        R.id.payment_bank_spinner_error_label_tv,
                        R.id.payment_bank_spinner_view, "", android.R.color.white);
                mobileSpinner.setSelection(0);
                mobileSpinner.setClickable(false);
                return;
            case R.id.payment_type_spinner:
                try {
                    // Each selection clears the previous mode's type, restrictions and message
                    // before recomputing them.
                    paymentType = "";
                    restrictedSchemeTypes = "";
                    paymentErrorMessage = "";
                    if (position != 0) {
                        paymentBankSpinner.setClickable(true);
                        // A mode can be chosen only after fund, folio, scheme, payout and amount
                        // pass. Otherwise the selection is cleared.
                        if (validateFundAndFolio() && validateSchemeAndAmount()) {
                            String modeCode = paymentModeCodes.get(position).trim();
                            scheduleButton.setVisibility(View.VISIBLE);
                            amountEditText.setError(null);
                            // Each mode takes its restricted scheme types and message from the
                            // first folio detail, and UPI also hides the schedule button. For
                            // example, a UPI limit of 100000 with an amount of 150000 clears the
                            // mode at once.
                            if (TextUtils.equals(modeCode, "NB")) {
                                paymentType = "NB";
                                restrictedSchemeTypes = folioDetailList.get(0).getOnlineRestrictedTypes();
                                paymentErrorMessage = folioDetailList.get(0).getOnlineRestrictionMessage();
                            } else if (TextUtils.equals(modeCode, "CM")) {
                                paymentType = "CM";
                                restrictedSchemeTypes = folioDetailList.get(0).getCmRestrictedTypes();
                                paymentErrorMessage = folioDetailList.get(0).getCmRestrictionMessage();
                            } else if (!TextUtils.equals(modeCode, "AM")) {
                                if (TextUtils.equals(modeCode, "UPI")) {
                                    paymentType = "UPI";
                                    restrictedSchemeTypes = folioDetailList.get(0).getOnlineRestrictedTypes();
                                    paymentErrorMessage = folioDetailList.get(0).getUpiRestrictionMessage();
                                    scheduleButton.setVisibility(View.GONE);
                                    String upiLimit = folioDetailList.get(0).getUpiMaxAmount();
                                    Double upiMaxAmount = !AppUtils.isEmpty(upiLimit) ? Double.valueOf(Double.parseDouble(upiLimit)) : Double.valueOf(0.0);
                                    if ((!AppUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0.0) > upiMaxAmount) {
                                        amountEditText.setError(paymentErrorMessage);
                                        paymentTypeSpinner.setSelection(0);
                                        return;
                                    }
                                }
                            } else {
                                paymentType = "AM";
                                restrictedSchemeTypes = folioDetailList.get(0).getAmRestrictedTypes();
                                paymentErrorMessage = folioDetailList.get(0).getAmRestrictionMessage();
                            }
                            // A restricted scheme type shows the message and locks the bank
                            // spinner before any bank request is sent.
                            if (TextHelper.containsEntry(restrictedSchemeTypes, schemeType)) {
                                AppUtils.showInfoDialog(getActivity(), paymentErrorMessage);
                                paymentBankSpinner.setSelection(0);
                                paymentBankSpinner.setClickable(false);
                                CamsApplication.hideProgress();
                                return;
                            }
                            paymentBankSpinner.setSelection(0);
                            if (!CamsApplication.isProgressShowing()) {
                                CamsApplication.showProgress(getActivity());
                            }
                            // NB and UPI load account banks, CM loads common mandates and AM loads
                            // fund mandates. Each answer fills the bank spinner.
                            if (TextUtils.equals(modeCode, "NB")) {
                                String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode + "#$#" + folioNumber
                                        + "#$#NB#$#%20#$#" + schemeCode + "#$#" + transactionFlag + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
                                paymentType = "NB";
                                new ServiceCallTask(getActivity(),
                                        "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                        "bank_net_banking_details_result", CamsApplication.isProgressShowing(getActivity()))
                                        .runTask(AppUtils.buildVersionUrl("/BankDetails", params));
                            } else if (TextUtils.equals(modeCode, "CM")) {
                                String params = "CM_BANK_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey()
                                        + "#$#" + transactionFlag + "#$#" + orBlank(folioCategoryCode);
                                paymentType = "CM";
                                new ServiceCallTask(getActivity(),
                                        "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                        "common_mandate_banking_details_result",
                                        CamsApplication.isProgressShowing(getActivity()))
                                        .runTask(AppUtils.buildVersionUrl("/AdminDetails", params));
                            } else if (TextUtils.equals(modeCode, "AM")) {
                                paymentType = "AM";
                                requestAmcBankDetails(amcCode, "P", "amc_bank_result");
                            } else if (TextUtils.equals(modeCode, "UPI") || TextUtils.equals(modeCode, "UPI")) {
                                String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + amcCode + "#$#" + folioNumber
                                        + "#$#UPI#$#%20#$#" + schemeCode + "#$#" + transactionFlag + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
                                paymentType = "UPI";
                                new ServiceCallTask(getActivity(),
                                        "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION",
                                        "bank_net_banking_details_result", CamsApplication.isProgressShowing(getActivity()))
                                        .runTask(AppUtils.buildVersionUrl("/BankDetails", params));
                            }
                            AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.payment_type_spinner_label_tv,
                                    false, R.id.payment_type_spinner_error_label_tv,
                                    R.id.payment_type_spinner_view, "", android.R.color.white);
                            scrollToPosition(Math.round(bottomLayout.getY() + paymentTypeSpinner.getTop()));
                            return;
                        }
                        paymentTypeSpinner.setSelection(0);
                        if (CamsApplication.isProgressShowing()) {
                            CamsApplication.hideProgress();
                        }
                        return;
                    }
                    paymentBankSpinner.setSelection(0);
                    paymentBankSpinner.setClickable(false);
                    termsCheckbox.setChecked(false);
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.payment_type_spinner_label_tv, false,
                            R.id.payment_type_spinner_error_label_tv,
                            R.id.payment_type_spinner_view, "", android.R.color.white);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Position 1 maps to "Y" and 2 to "N". Position 0 counts as chosen ("Z") only when it
            // shows NOT APPLICABLE.
            case R.id.payout_spinner:
                payoutOption = "";
                if (position != 0) {
                    if (position == 1) {
                        payoutOption = "Y";
                    } else if (position == 2) {
                        payoutOption = "N";
                    }
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.payout_spinner_label_tv, false,
                            R.id.payout_spinner_error_label_tv, R.id.payout_spinner_view, "",
                            R.color.spinner_underline_color);
                    scrollToPosition(Math.round(topLayout.getY() + payoutSpinner.getTop()));
                    return;
                }
                if (TextUtils.equals(payoutOptions.get(position).trim(), "NOT APPLICABLE")) {
                    payoutOption = "Z";
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.payout_spinner_label_tv, false,
                            R.id.payout_spinner_error_label_tv, R.id.payout_spinner_view, "",
                            R.color.spinner_underline_color);
                    return;
                }
                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.payout_spinner_label_tv, false,
                        R.id.payout_spinner_error_label_tv, R.id.payout_spinner_view, "",
                        R.color.spinner_underline_color);
                return;
            // A real scheme sets scheme code, name, type and plan from the aligned lists, sets up
            // the payout options and requests availability. For NFO the preset availability row is
            // used and no request is sent.
            case R.id.target_scheme_sp:
                selectedSchemePosition = position;
                schemeCode = "";
                schemeName = "";
                schemeType = "";
                if (position != 0) {
                    payoutSpinner.setClickable(true);
                    euinCheckbox.setChecked(false);
                    if (!TextUtils.equals(transactionType, "NFO_AP")) {
                        schemeOptionList.get(position).trim();
                        String navDate = schemeNavDateList.get(position).trim();
                        String navValue = schemeNavValueList.get(position).trim();
                        String navChange = schemeNavChangeList.get(position).trim();
                        // Option "N" shows the NAV value, date and change.
                        if (TextUtils.equals(schemeOptionList.get(position).trim(), "N")) {
                            navDetailLayout.setVisibility(View.VISIBLE);
                            AppUtils.showNavChange(navText, navArrowIcon, navDateText, navValue, navDate, navChange);
                        } else {
                            navDetailLayout.setVisibility(View.GONE);
                        }
                    }
                    amountEditText.setFocusableInTouchMode(true);
                    amountEditText.setFocusable(true);
                    amountEditText.setText("");
                    scrollView.scrollTo(0, folioSpinner.getTop());
                    schemeCode = schemeCodes.get(position);
                    schemeName = schemeDisplayNames.get(position);
                    schemeType = schemeTypeList.get(position).trim();
                    planType = planTypeList.get(position).trim();
                    minimumAmountText.setVisibility(View.VISIBLE);
                    termsInfoText.setClickable(true);
                    setupPayoutOptions(position);
                    // The button label and newSchemeSelected pick the request: a "buy new" label
                    // on an existing list asks for existing-scheme details, and a "buy existing"
                    // label or a new-scheme list asks for new-scheme details.
                    String buttonLabel = buyNewSchemeButton.getText().toString().trim();
                    if (TextUtils.equals(transactionFlag, "NFO_AP")) {
                        loadPaymentModes();
                    } else if (!TextUtils.equals(buttonLabel,
                            getActivity().getResources().getString(R.string.buy_existing_scheme)) && !newSchemeSelected) {
                        if (TextUtils.equals(buttonLabel,
                                getActivity().getResources().getString(R.string.buy_new_scheme))) {
                            requestExistingSchemeDetails();
                        }
                    } else {
                        requestNewSchemeDetails();
                    }
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.scheme_spinner_label_tv, false,
                            R.id.scheme_spinner_error_label_tv,
                            R.id.scheme_spinner_separator_view, "",
                            R.color.spinner_underline_color);
                    scrollToPosition(Math.round(topLayout.getY() + schemeLayout.getTop()));
                    try {
                        // Regular plans show broker fields prefilled from the folio profile: index
                        // 3 gives the broker unless it contains "DIRECT", and index 6 is "Y" for
                        // the EUIN declaration or else an EUIN value. Direct plans show the RIA
                        // field, prefilled from index 8 when that holds "INA".
                        if (TextUtils.equals(planType, "R")) {
                            brokerDetailLayout.setVisibility(View.VISIBLE);
                            setRiaVisible(false);
                            euinEdit.setText("");
                            euinEdit.setFocusableInTouchMode(true);
                            if (folioAvlDetails.size() > 0) {
                                if (!AppUtils.isEmpty(folioAvlDetails.get(3).trim())) {
                                    if (folioAvlDetails.get(3).trim().contains("DIRECT")) {
                                        brokerEditText.setText("");
                                        subBrokerEdit.setText("");
                                        subBrokerArnEdit.setText("");
                                    } else {
                                        brokerEditText.requestFocus();
                                        if (TextUtils.equals(otherRtaFlag, "Y")) {
                                            // For another registrar the broker code stays
                                            // editable, and otherwise EditTextHelper fills it with
                                            // focus locked.
                                            brokerEditText.setText(folioAvlDetails.get(3).trim());
                                        } else {
                                            EditTextHelper.setTextAndLockFocus(brokerEditText, folioAvlDetails.get(3).trim());
                                        }
                                    }
                                }
                                if (!AppUtils.isEmpty(folioAvlDetails.get(6).trim())) {
                                    if (TextUtils.equals(folioAvlDetails.get(6).trim(), "Y")) {
                                        euinCheckbox.setChecked(true);
                                        euinEdit.setText("");
                                        euinEdit.setEnabled(false);
                                        return;
                                    }
                                    euinCheckbox.setChecked(false);
                                    euinEdit.setEnabled(true);
                                    euinEdit.setText(folioAvlDetails.get(6).trim());
                                    return;
                                }
                            }
                            return;
                        }
                        if (TextUtils.equals(planType, "D")) {
                            brokerDetailLayout.setVisibility(View.GONE);
                            setRiaVisible(true);
                            if (folioAvlDetails != null && folioAvlDetails.size() > 8) {
                                String folioRiaCode = folioAvlDetails.get(8).trim();
                                if (!AppUtils.isEmpty(folioRiaCode) && folioRiaCode.contains("INA")) {
                                    riaEditText.setText(folioRiaCode);
                                }
                            }
                            resetBrokerFields();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Clearing the scheme hides broker, NAV and RIA parts, restores the full payout
                // list locked, and clears amount and payment mode.
                brokerDetailLayout.setVisibility(View.GONE);
                navDetailLayout.setVisibility(View.GONE);
                setRiaVisible(false);
                resetBrokerFields();
                payoutOptions = new ArrayList<>(Arrays.asList(getActivity().getResources()
                        .getStringArray(R.array.payout_option_array)));
                payoutSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), payoutOptions));
                payoutSpinner.setClickable(false);
                AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.scheme_spinner_label_tv, false,
                        R.id.scheme_spinner_error_label_tv,
                        R.id.scheme_spinner_separator_view, "",
                        R.color.spinner_underline_color);
                amountEditText.setText("");
                minimumAmountText.setVisibility(View.GONE);
                paymentTypeSpinner.setSelection(0);
                paymentTypeSpinner.setClickable(false);
                termsInfoText.setClickable(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Returns the scroll view to the top each time the fragment resumes, once its views exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scrollView != null) {
            scrollView.scrollTo(0, scrollView.getTop());
        }
    }
}
