package com.caldano.purchase;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.AnalyticsHelper;
import com.caldano.CamsApplication;
import com.caldano.FATCACheckActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.adapters.SchemeListAdapter;
import com.caldano.callbacks.IntentResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.InvestorPANVerificationResult;
import com.caldano.objects.InvestorProfile;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.GenericServiceTask;
import com.caldano.utils.AppMessages;
import com.caldano.utils.CommonUtils;
import com.caldano.utils.FatcaHelper;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.OtpHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Purchase screen that takes every service result through one broadcast action and routes it by
 * its "service_result" name to spinners, dialogs and the next step.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, IntentResultListener {

    /**
     * These key strings must match the extra names used by the sender character for character,
     * spelling included.
     */
    private static final String KEY_TRANSACTION_TYPE = "transaction_type";
    private static final String KEY_FOLIO_NUMBER = "folio_number";
    private static final String KEY_FOLIO_STATUS = "foli_purchase_status";

    private static final String SCREEN_PAN_VERIFICATION = "pan_verification_screen";

    private TextView headerText, statusText, infoText, footerText, messageText;
    private Spinner panSpinner, amcSpinner, paymentModeSpinner, bankSpinner, bankSpinner2,
            taxStatusSpinner, amountSpinner;
    private NestedScrollView investorScroll, folioScroll;
    private ConstraintLayout includedLayout;
    private RadioButton selectionRadioButton;
    private Context appContext;
    private ArrayList<InvestorProfileResult> investorProfiles, pendingInvestorProfiles;
    private ArrayList<NomineeDetailResult> nomineeList, defaultNominees;
    private ArrayList<BankDetailResult> bankDetails, pendingBankDetails;
    private ArrayList<NewFolioAmcResult> amcFolios;
    private ArrayList<DigiUploadTransactionResult> digiUploadResults;
    private ArrayList<InvestorPANVerificationResult> panVerifications;
    /**
     * The lists behind each spinner carry a placeholder at index 0, except where noted, so spinner
     * positions line up with their code lists.
     */
    private ArrayList<String> holderPanList, amcSpinnerCodes, holderDobList, firstHolderPanList,
            firstHolderPanValues, amcNameLabels, amcNameCodes, paymentModeCodes, payModeList,
            bankNames, amcPlanCodes, sipMaxGaps, amcDividendCodes, amcSchemeCodes,
            holdingNatureLabels, holdingModeList, taxStatusLabels, taxStatusCodes, taxStatusTypes,
            digiUploadRefs, amcMinAmounts, amcMaxAmounts;
    private String folioNumber, amcCode, paymentMode, amount, taxStatusCode, digiRegistrationId,
            digiMandateId, allowedPaymentModes, bankDetailValue, allowedFlag, accountNo,
            accountType, bankBranch, imageSeq, gender, referenceNumber, imageFormat, isipMessage,
            holdingLabel, schemeCode, currentScreen, transactionType;
    private LinearLayout footerLayout, dynamicContent, secondHolderLayout, nomineeLayout,
            summaryLayout, confirmationLayout, taxContainer, bankDetailLayout, addHolderLayout2;
    private TextInputLayout amountInputLayout, panInputLayout, dobInputLayout, emailInputLayout,
            emailIdInputLayout;
    private EditText emailEditText, investorPanInput, jointDob1EditText, emailField;
    private Button pleycButton;
    private CardView detailCard;
    private RecyclerView investmentRecycler;
    private SchemeListAdapter listAdapter;
    private AlertDialog dialog2;
    /**
     * The joint holder PANs start empty, so the FATCA check always receives a non-null value even
     * when no joint holder is chosen.
     */
    private String jointHolderPan1 = "";
    private String jointHolderPan2 = "";
    /**
     * -1 means no bank has been chosen yet.
     */
    private int selectedBankIndex = -1;
    /**
     * Starts empty so that size checks work before the first FATCA result arrives.
     */
    private ArrayList<CheckFATCAStatusResult> fatcaStatusList = new ArrayList<>();
    private BroadcastReceiver connectivityReceiver;
    private TextWatcher amountWatcher;

    public NewPurchaseFragment() {
        new HashMap<>();

        // Every branch reads views and lists held by this fragment, so they must be set before a
        // matching broadcast arrives. Otherwise the exception ends in the catch below.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // One try covers every branch. A missing extra, a short "~" split or an unset
                // field throws, the stack trace is printed, and the rest of that result's handling
                // is skipped without a message to the user.
                try {
                    if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION")) {

                        // Only "service_positive_result" and "Error" are handled. Any other
                        // status, and any other action, is ignored.
                        String serviceStatusCode = intent.getStringExtra("service_status_code");

                        if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
                            String serviceResult = intent.getStringExtra("service_result");

                            if (TextUtils.equals(serviceResult, "pre_login_result")) {

                                String preLoginResultValue = intent.getStringExtra("resultant_string");

                                String[] items = preLoginResultValue.split("~");

                                CamsApplication.setUserEmail(items[0].toLowerCase());

                                CamsApplication.setUserId(items[1]);

                                // NFO_FPP continues to the pre-login fragment; every other type
                                // goes to PAN verification.
                                if (TextUtils.equals(transactionType, "NFO_FPP")) {
                                    showPreLoginFragment();
                                } else {
                                    showPanVerification();
                                }

                            } else if (TextUtils.equals(serviceResult, "pre_login_terms_and_condition_result")) {

                                String msg = intent.getStringExtra("message");

                                messageText.setText(CommonUtils.fromHtml(msg));

                            } else if (TextUtils.equals(serviceResult, "new_purchase_investor_details_result")) {

                                investorProfiles = intent.getParcelableArrayListExtra("investor_detail_list");

                                nomineeList = intent.getParcelableArrayListExtra("investor_nominee_details_list");
                                // These assignments share references rather than copying lists.
                                // The pending fields see any change made through investorProfiles
                                // or nomineeList until those fields are reassigned to another
                                // list.
                                pendingInvestorProfiles = investorProfiles;
                                defaultNominees = nomineeList;

                                if (investorProfiles != null && investorProfiles.size() > 0) {
                                    showConfirmDialog("Alert", "Do you wish to use existing folio details from another Acme managed fund for this folio?");
                                }

                            } else if (TextUtils.equals(serviceResult, "first_holder_pan_result")) {

                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                firstHolderPanList = new ArrayList<>();
                                firstHolderPanValues = new ArrayList<>();

                                // On an empty list the old lists have already been replaced by the
                                // empty ones above. panSpinner keeps its previous adapter, which
                                // these lists no longer back.
                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        // Each row is "PAN~value" and needs at least two fields;
                                        // otherwise the index throws and the catch drops the whole
                                        // result. "NA" becomes an empty value, e.g. "X1~NA" gives
                                        // label "X1" and value "".
                                        String[] items = resultantList.get(i).split("~");

                                        firstHolderPanList.add(items[0]);

                                        if (!TextUtils.equals(items[1], "NA")) {
                                            firstHolderPanValues.add(items[1]);
                                        } else {
                                            firstHolderPanValues.add("");
                                        }
                                    }
                                } else {
                                    return;
                                }

                                // Both lists get the placeholder at 0, so spinner position p reads
                                // firstHolderPanValues entry p directly.
                                firstHolderPanList.add(0, "-- Select Investor PAN --");
                                firstHolderPanValues.add(0, "-- Select Investor PAN --");

                                CommonUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), panSpinner, firstHolderPanList);

                                // A size of 2 means exactly one real PAN besides the placeholder,
                                // and it is selected at once. Only the multiple-choice branch
                                // makes the spinner clickable.
                                if (firstHolderPanList.size() == 2) {
                                    panSpinner.setSelection(1);
                                } else {
                                    panSpinner.setSelection(0);
                                    panSpinner.setClickable(true);
                                }
                            } else if (TextUtils.equals(serviceResult, "joint_holder_pan_result")) {

                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                                holderPanList = new ArrayList<>();
                                holderDobList = new ArrayList<>();

                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        String[] items = resultantList.get(i).split("~");

                                        holderPanList.add(items[0]);

                                        if (!TextUtils.equals(items[1], "NA")) {
                                            holderDobList.add(items[1]);
                                        } else {
                                            holderDobList.add("");
                                        }
                                    }
                                } else {
                                    return;
                                }

                                holderPanList.add(0, "-- Select PAN of second holder  --");
                                holderDobList.add(0, "-- Select PAN of second holder --");

                                // amountSpinner receives the second-holder PANs here. With one
                                // candidate it is preselected and addHolderLayout2 is hidden. With
                                // several, the placeholder stays selected and the layout is shown.
                                CommonUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amountSpinner, holderPanList);

                                if (holderPanList.size() == 2) {
                                    amountSpinner.setSelection(1);
                                    addHolderLayout2.setVisibility(View.GONE);
                                } else {
                                    amountSpinner.setSelection(0);
                                    amountSpinner.setClickable(true);
                                    addHolderLayout2.setVisibility(View.VISIBLE);
                                }
                            } else if (TextUtils.equals(serviceResult, "amc_result")) {

                                amcFolios = new ArrayList<>();
                                amcFolios = intent.getParcelableArrayListExtra("resultant_list");

                                amcNameLabels = new ArrayList<>();
                                amcNameCodes = new ArrayList<>();

                                amcPlanCodes = new ArrayList<>();
                                sipMaxGaps = new ArrayList<>();
                                amcDividendCodes = new ArrayList<>();
                                amcSchemeCodes = new ArrayList<>();
                                amcMinAmounts = new ArrayList<>();
                                amcMaxAmounts = new ArrayList<>();

                                amcNameLabels.add("-- Select Mutual Fund Name --");
                                amcNameCodes.add("-- Select Mutual Fund Name --");

                                amcPlanCodes.add(0, "-- Select Mutual Fund Name --");
                                sipMaxGaps.add(0, "-- Select Mutual Fund Name --");
                                amcDividendCodes.add(0, "-- Select Mutual Fund Name --");
                                amcSchemeCodes.add(0, "-- Select Mutual Fund Name --");
                                amcMinAmounts.add(0, "-- Select Mutual Fund Name --");
                                amcMaxAmounts.add(0, "-- Select Mutual Fund Name --");

                                for (int i = 0; i < amcFolios.size(); i++) {

                                    // Only DIGI_FP fills plan codes, SIP gaps and dividend codes.
                                    // For other types those lists hold just the placeholder, so
                                    // they must not be indexed by spinner position. The name,
                                    // code, scheme, min and max lists are filled for every type
                                    // and line up with amcNameLabels position for position.
                                    if (TextUtils.equals(transactionType, "DIGI_FP")) {

                                        amcNameCodes.add(amcFolios.get(i).getFolioAmc().getAmcCode());
                                        amcNameLabels.add(amcFolios.get(i).getFolioAmc().getAmcName());
                                        amcPlanCodes.add(amcFolios.get(i).getFolioAmc().getPlanCode());
                                        sipMaxGaps.add(amcFolios.get(i).getFolioAmc().getSipMaxGap());
                                        amcDividendCodes.add(amcFolios.get(i).getFolioAmc().getDividendCode());
                                        amcSchemeCodes.add(amcFolios.get(i).getFolioAmc().getSchemeCode());
                                    } else {
                                        amcNameCodes.add(amcFolios.get(i).getFolioAmc().getAmcCode());
                                        amcNameLabels.add(amcFolios.get(i).getFolioAmc().getAmcName());
                                        amcSchemeCodes.add(amcFolios.get(i).getFolioAmc().getSchemeCode());
                                    }

                                    amcMinAmounts.add(amcFolios.get(i).getFolioAmc().getMinAmount());
                                    amcMaxAmounts.add(amcFolios.get(i).getFolioAmc().getMaxAmount());
                                }

                                // This check comes after the loop. On an empty result every list
                                // has already been reset to its placeholder alone, while
                                // amcSpinner keeps its previous adapter.
                                if (amcFolios.size() <= 0) {
                                    return;
                                }

                                CommonUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amcSpinner, amcNameLabels);
                                amcSpinner.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "fetch_saved_data_result")) {

                                String foliStatus = intent.getStringExtra(KEY_FOLIO_STATUS);

                                // "Y" means a saved folio exists. The return message and the
                                // trimmed folio number go to the confirm dialog, and a missing
                                // folio number throws on trim. Any other value requests CIM
                                // details for the current folioNumber field, not for the broadcast
                                // value.
                                if (TextUtils.equals(foliStatus, "Y")) {

                                    String serviceReturnMessage = intent.getStringExtra("service_return_message");

                                    String foliNumber = intent.getStringExtra(KEY_FOLIO_NUMBER);

                                    showConfirmDialog2(serviceReturnMessage, foliNumber.trim());
                                } else {

                                    requestCimDetails(folioNumber);
                                }

                            } else if (TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_pay_mode_result")) {

                                // Rows are "label~code". The first field goes to payModeList and
                                // the second to paymentModeCodes, each with a placeholder at 0.
                                // paymentModeCodes is the list given to the spinner.
                                paymentModeCodes = new ArrayList<>();
                                payModeList = new ArrayList<>();

                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        String[] items = resultantList.get(i).split("~");

                                        payModeList.add(items[0]);
                                        paymentModeCodes.add(items[1]);
                                    }
                                } else {
                                    return;
                                }

                                payModeList.add(0, "-- Select Mode of Payment --");
                                paymentModeCodes.add(0, "-- Select Mode of Payment --");

                                CommonUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), paymentModeSpinner, paymentModeCodes);
                                paymentModeSpinner.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "investor_screen_common_mandate_bank_detail_result")
                                    || TextUtils.equals(serviceResult, "digi_sip_register_mandate_result")
                                    || TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_amc_bank_result")) {

                                // Three service results share this handler. Each spinner label
                                // joins bank name, account number, mandate id, then the rupees
                                // label and the mandate amount. For example, name "XB", account
                                // "001", mandate "M9" and amount "5000" give "XB/001/M9/" + label
                                // + "5000". bankNames gets a placeholder at position 0 but
                                // bankDetails does not, so spinner position p refers to
                                // bankDetails entry p - 1.
                                bankDetails = new ArrayList<>();
                                bankDetails = intent.getParcelableArrayListExtra("resultant_list");

                                bankNames = new ArrayList<>();

                                if (bankDetails.size() > 0) {
                                    for (int i = 0; i < bankDetails.size(); i++) {
                                        String strBankName = bankDetails.get(i).getBankDetail().getBankName() + "/"
                                                + bankDetails.get(i).getBankDetail().getAccountNumber() + "/"
                                                + bankDetails.get(i).getBankDetail().getMandateId() + "/"
                                                + getResources().getString(R.string.rupees_unicode_label)
                                                + bankDetails.get(i).getBankDetail().getMandateAmount();

                                        bankNames.add(strBankName);
                                    }
                                } else {
                                    return;
                                }

                                bankNames.add(0, "-- Select Bank --");
                                bankDetailLayout.setVisibility(View.VISIBLE);

                                CommonUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), bankSpinner, bankNames);
                                bankSpinner.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "holding_nature_result")) {

                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                // holdingModeList gets no placeholder, so position p in
                                // bankSpinner2 maps to holdingModeList entry p - 1.
                                holdingNatureLabels = new ArrayList<>();
                                holdingModeList = new ArrayList<>();

                                for (int i = 0; i < resultantList.size(); i++) {

                                    String[] items = resultantList.get(i).split("~");

                                    holdingNatureLabels.add(items[0]);
                                    holdingModeList.add(items[1]);
                                }
                                holdingNatureLabels.add(0, "-- Select Holding Nature --");

                                // The empty check comes after the lists are rebuilt. On an empty
                                // result they hold only the label placeholder, and bankSpinner2
                                // keeps its previous adapter.
                                if (resultantList.size() <= 0) {
                                    return;
                                }

                                CommonUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), bankSpinner2, holdingNatureLabels);
                                bankSpinner2.setClickable(true);
                            } else if (TextUtils.equals(serviceResult, "investor_profile_result")) {

                                // The new list is discarded immediately, so the extra alone
                                // decides the value. A missing extra leaves null, which fails on
                                // size() below.
                                investorProfiles = new ArrayList<>();
                                investorProfiles = intent.getParcelableArrayListExtra("resultant_list");

                                if (investorProfiles.size() > 0) {
                                    // When the first entry has a profile, the list is cut down to
                                    // that one profile, with its gender taken from the gender
                                    // field. A null profile leaves the list as received.
                                    InvestorProfile profile = investorProfiles.get(0).getProfile();

                                    if (profile != null) {
                                        profile.setGender(gender);
                                        investorProfiles.clear();
                                        investorProfiles.add(new InvestorProfileResult(profile));
                                    }
                                }

                                // FPP and NFO_FPP go through OTP first; every other type goes
                                // straight to the FATCA check. With an empty profile list the OTP
                                // branch does nothing, and the flow stops here.
                                if (TextUtils.equals(transactionType, "NFO_FPP")
                                        || TextUtils.equals(transactionType, "FPP")) {

                                    if (investorProfiles.size() > 0) {
                                        currentScreen = SCREEN_PAN_VERIFICATION;

                                        String serviceParameter = "GET_OTP#$#" + CamsApplication.getCountryCode() + "#$#" + CamsApplication.getLoginId() + "#$#Y#$#" + investorProfiles.get(0).getProfile().getEmailId() +
                                                "#$#" + CommonUtils.generateRandomString(4)
                                                + "#$#" + CommonUtils.encodeParam(taxStatusCode) + "#$#" + CommonUtils.encodeParam(transactionType);

                                        OtpHelper.requestOtp(Objects.requireNonNull(getActivity()), serviceParameter);

                                    }
                                } else {

                                    // Without a network only an alert is shown, and the flow stops
                                    // here.
                                    if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {

                                        FatcaHelper.checkFatcaStatus(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode,
                                                folioNumber, jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);
                                    } else {
                                        CommonUtils.showAlert(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \n" + "Try again after a while or check mobile network settings.");
                                    }
                                }

                            } else if (TextUtils.equals(serviceResult, "investor_profile_verification_result")) {

                                panVerifications = intent.getParcelableArrayListExtra("resultant_list");

                                // Only the first verification row is used. An empty list throws on
                                // get(0), so the FATCA check below is not reached. The second and
                                // third holder dates of birth are read, trimmed, from
                                // jointDob1EditText and emailField.
                                if (investorProfiles.size() > 0) {
                                    InvestorProfile profile = investorProfiles.get(0).getProfile();
                                    if (profile != null) {
                                        profile.setGender(gender);
                                        profile.setFirstHolderName(panVerifications.get(0).getFirstHolderName());
                                        profile.setSecondHolderPan(panVerifications.get(0).getSecondHolderPan());
                                        profile.setSecondHolderName(panVerifications.get(0).getSecondHolderName());
                                        profile.setSecondHolderDob(jointDob1EditText.getText().toString().trim());
                                        profile.setThirdHolderPan(panVerifications.get(0).getThirdHolderPan());
                                        profile.setThirdHolderName(panVerifications.get(0).getThirdHolderName());
                                        profile.setThirdHolderDob(emailField.getText().toString().trim());
                                        profile.setVerificationStatus(panVerifications.get(0).getVerificationStatus());
                                        profile.setVerificationMessage(panVerifications.get(0).getVerificationMessage());

                                        investorProfiles.clear();
                                        investorProfiles.add(new InvestorProfileResult(profile));

                                    }
                                }

                                // This runs whether or not a profile was updated above.
                                FatcaHelper.checkFatcaStatus(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode,
                                        folioNumber, jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);

                            } else if (TextUtils.equals(serviceResult, "fatca_chk_result")) {

                                fatcaStatusList = intent.getParcelableArrayListExtra("resultant_list");

                                String message = intent.getStringExtra("message");

                                // With no FATCA rows the summary is shown directly. Otherwise the
                                // rows go to FATCACheckActivity under request code 21, which
                                // identifies its result when it returns.
                                if (fatcaStatusList.size() > 0) {

                                    if (investorProfiles.size() > 0) {
                                        String first_holder_pan = investorProfiles.get(0).getProfile().getFirstHolderPan();

                                        if (!CommonUtils.isEmpty(first_holder_pan)) {
                                            int pos1 = findFatcaIndex(first_holder_pan, fatcaStatusList);

                                            if (pos1 > -1) {
                                                // Each matched entry is removed, and a rebuilt copy
                                                // carrying the profile's name and date of birth is
                                                // appended. Matched holders therefore move to the
                                                // end, in first, second, third order. For example,
                                                // [A, B, C] with the first holder matching A becomes
                                                // [B, C, A']. The size never changes. findFatcaIndex
                                                // is called again for each holder because earlier
                                                // moves shift positions.
                                                CheckFATCAStatusResult currentModel = fatcaStatusList.get(pos1);
                                                fatcaStatusList.remove(pos1);
                                                fatcaStatusList.add(new CheckFATCAStatusResult(currentModel.getInvestorCategory(), first_holder_pan,
                                                        currentModel.getFatcaStatus(), investorProfiles.get(0).getProfile().getFirstHolderName(),
                                                        investorProfiles.get(0).getProfile().getFirstHolderDob()));

                                            }
                                        }

                                        String second_holder_pan = investorProfiles.get(0).getProfile().getSecondHolderPan();

                                        if (!CommonUtils.isEmpty(second_holder_pan)) {
                                            int pos2 = findFatcaIndex(second_holder_pan, fatcaStatusList);

                                            if (pos2 > -1) {
                                                CheckFATCAStatusResult currentModel = fatcaStatusList.get(pos2);
                                                fatcaStatusList.remove(pos2);
                                                fatcaStatusList.add(new CheckFATCAStatusResult(currentModel.getInvestorCategory(), second_holder_pan,
                                                        currentModel.getFatcaStatus(), investorProfiles.get(0).getProfile().getSecondHolderName(),
                                                        investorProfiles.get(0).getProfile().getSecondHolderDob()));

                                            }
                                        }

                                        String third_holder_pan = investorProfiles.get(0).getProfile().getThirdHolderPan();

                                        if (!CommonUtils.isEmpty(third_holder_pan)) {
                                            int pos3 = findFatcaIndex(third_holder_pan, fatcaStatusList);

                                            if (pos3 > -1) {
                                                CheckFATCAStatusResult currentModel = fatcaStatusList.get(pos3);
                                                fatcaStatusList.remove(pos3);
                                                fatcaStatusList.add(new CheckFATCAStatusResult(currentModel.getInvestorCategory(), third_holder_pan,
                                                        currentModel.getFatcaStatus(), investorProfiles.get(0).getProfile().getThirdHolderName(),
                                                        investorProfiles.get(0).getProfile().getThirdHolderDob()));

                                            }
                                        }
                                    }

                                    Bundle args = new Bundle();
                                    args.putParcelableArrayList("fatca_resultant_list", fatcaStatusList);
                                    args.putString("message", message);
                                    args.putString("transaction_type", transactionType);
                                    args.putString("amc code", amcCode);
                                    args.putString("FOLIO NO", "%20");

                                    Intent intent1 = new Intent(Objects.requireNonNull(getActivity()), FATCACheckActivity.class);
                                    intent1.putExtras(args);

                                    startActivityForResult(intent1, 21);

                                } else {
                                    showPurchaseSummary();
                                }

                            } else if (TextUtils.equals(serviceResult, "tax_status_result")) {

                                // Rows need three "~" fields: label, code and type. All three
                                // lists get the placeholder, so they stay aligned with
                                // taxStatusSpinner.
                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                taxStatusLabels = new ArrayList<>();
                                taxStatusCodes = new ArrayList<>();
                                taxStatusTypes = new ArrayList<>();

                                if (resultantList.size() > 0) {
                                    for (int i = 0; i < resultantList.size(); i++) {

                                        String[] items = resultantList.get(i).split("~");

                                        taxStatusLabels.add(items[0]);
                                        taxStatusCodes.add(items[1]);
                                        taxStatusTypes.add(items[2]);
                                    }
                                } else {
                                    return;
                                }

                                taxStatusLabels.add(0, "-- Select Tax Status --");
                                taxStatusCodes.add(0, "-- Select Tax Status --");
                                taxStatusTypes.add(0, "-- Select Tax Status --");

                                CommonUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), taxStatusSpinner, taxStatusLabels);
                                taxStatusSpinner.setClickable(true);

                                // The profile's tax status is matched against taxStatusCodes, not
                                // against the labels. The spinner is already filled at this point,
                                // so a missing profile list still leaves the choices in place.
                                if (investorProfiles.size() > 0) {
                                    CommonUtils.selectSpinnerValue(taxStatusSpinner, investorProfiles.get(0).getProfile().getTaxStatus(), taxStatusCodes);
                                } else {
                                    return;
                                }

                            } else if (TextUtils.equals(serviceResult, "pre_login_otp_value_result")) {

                                // The pre-login OTP goes to OTPDialogActivity under request code
                                // 5, with the first profile's mobile number and the folio passed
                                // as "NA".
                                String message = intent.getStringExtra("message");

                                String strOtpValue = intent.getStringExtra("otp_value");
                                String otpCallDuration = intent.getStringExtra("otp_call_duration");
                                String otpSmsDuration = intent.getStringExtra("otp_sms_duration");

                                Bundle args = new Bundle();

                                args.putString("amc code", amcCode);
                                args.putString(KEY_FOLIO_NUMBER, "NA");
                                args.putString("otp_value", strOtpValue);
                                args.putString("otp_type", "pre_login_otp_validation");
                                args.putString("mobile_number", investorProfiles.get(0).getProfile().getMobileNumber());
                                args.putString(KEY_TRANSACTION_TYPE, transactionType);
                                args.putString("otp_call_duration", otpCallDuration);
                                args.putString("otp_sms_duration", otpSmsDuration);
                                args.putString("otp_message", message);

                                Intent intent1 = new Intent(Objects.requireNonNull(getActivity()), OTPDialogActivity.class);
                                intent1.putExtras(args);

                                startActivityForResult(intent1, 5);
                            } else if (TextUtils.equals(serviceResult, "post_login_otp_value_result")) {

                                // The post-login OTP uses request code 7 and takes the mobile
                                // number from holdingLabel instead of from a profile. Request
                                // codes 5, 7 and 21 tell returning results apart, so they must
                                // stay distinct.
                                String otpCallDuration = intent.getStringExtra("otp_call_duration");
                                String otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                                String message = intent.getStringExtra("message");

                                String strOtpValue2 = intent.getStringExtra("otp_value");

                                Bundle args = new Bundle();

                                args.putString("amc code", amcCode);
                                args.putString(KEY_FOLIO_NUMBER, "NA");
                                args.putString("otp_type", "post_login_fp_otp_validation");
                                args.putString("mobile_number", holdingLabel);
                                args.putString(KEY_TRANSACTION_TYPE, transactionType);
                                args.putString("otp_value", strOtpValue2);
                                args.putString("otp_call_duration", otpCallDuration);
                                args.putString("otp_sms_duration", otpSmsDuration);
                                args.putString("otp_message", message);

                                Intent intent1 = new Intent(Objects.requireNonNull(getActivity()), OTPDialogActivity.class);
                                intent1.putExtras(args);


                                startActivityForResult(intent1, 7);

                            } else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {

                                String message = intent.getStringExtra("message");

                                CamsApplication.dismissProgressDialog();

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "digi_sip_upload_trxn_result")) {

                                digiUploadResults = new ArrayList<>();
                                digiUploadResults = intent.getParcelableArrayListExtra("resultant_list");

                                digiUploadRefs = intent.getStringArrayListExtra("resultant_list1");


                                // A non-empty result shows the success view even when there are no
                                // reference rows. In that case referenceNumber and the ids keep
                                // their earlier values. imageFormat takes the transaction date.
                                if (digiUploadResults.size() > 0) {
                                    if (digiUploadRefs.size() > 0) {
                                        referenceNumber = digiUploadResults.get(0).getReferenceNumber();
                                        imageFormat = digiUploadResults.get(0).getTransactionDate();
                                        // Each pass overwrites both ids, so only the last row's
                                        // registration and mandate ids survive. Every row needs
                                        // two "~" fields.
                                        for (int i = 0; i < digiUploadRefs.size(); i++) {
                                            digiRegistrationId = digiUploadRefs.get(i).split("~")[0].trim();
                                            digiMandateId = digiUploadRefs.get(i).split("~")[1].trim();
                                        }
                                    }

                                    showUploadSuccess(confirmationLayout);
                                } else {
                                    CommonUtils.showAlert(appContext, AppMessages.EMPTY_RESULT_MESSAGE);
                                }

                                // The spinner is reset on both outcomes, so the next attempt
                                // starts from the placeholder.
                                panSpinner.setSelection(0);
                                panSpinner.setEnabled(true);


                            } else if (TextUtils.equals(serviceResult, "digi_sip_cotm_validate_result")) {

                                // A successful COTM validation submits at once. The error branch
                                // instead shows the PANs and date it received.
                                submitPurchase();

                            } else if (TextUtils.equals(serviceResult, "digi_sip_srn_link_result")) {

                                // The SRN link result opens the scheme document on success and on
                                // error alike.
                                openSchemeDocument();

                            } else if (TextUtils.equals(serviceResult, "upload_data_result")) {

                                referenceNumber = intent.getStringExtra("upload_trxn_ref_no");

                                imageFormat = intent.getStringExtra("SYSDate");

                                isipMessage = intent.getStringExtra("message");

                                // allowedPaymentModes is a single String, so contains matches any
                                // substring of it, not only whole codes. This test runs before the
                                // CM/AM, NB and UPI checks, so a code that appears in
                                // allowedPaymentModes always takes the cheque path. A mode that
                                // matches no branch leaves the screen unchanged.
                                if (allowedPaymentModes.contains(paymentMode)) {
                                    AnalyticsHelper.trackScreen(Objects.requireNonNull(getActivity()), "Transact - New Folio - Upload(Image)");
                                    // selectedBankIndex must already point at an entry of
                                    // bankDetails. While it still holds its initial -1, get
                                    // throws, and the outer catch ends handling without any
                                    // message to the user.
                                    accountNo = bankDetails.get(selectedBankIndex).getBankDetail().getAccountNumber();
                                    accountType = bankDetails.get(selectedBankIndex).getBankDetail().getAccountType();
                                    bankBranch = bankDetails.get(selectedBankIndex).getBankDetail().getBranchName();
                                    fetchFpCheque(folioNumber,accountNo,accountType,bankBranch);
                                } else if (TextUtils.equals(paymentMode, "CM") || TextUtils.equals(paymentMode, "AM")) {
                                    CommonUtils.showAlert(Objects.requireNonNull(getActivity()), "Your purchase request has been successfully processed. \n" + "Your reference number is : "
                                            + referenceNumber + ".");

                                    // Only nomineeLayout is null-checked, so summaryLayout and
                                    // confirmationLayout must be bound whenever it is.
                                    if (nomineeLayout != null) {
                                        nomineeLayout.removeAllViews();
                                        summaryLayout.removeAllViews();
                                        confirmationLayout.removeAllViews();
                                    }

                                    showPanVerification();
                                } else if (TextUtils.equals(paymentMode, "NB")) {
                                    startWebPayment();
                                } else if (TextUtils.equals(paymentMode, "UPI")) {
                                    startUpiPayment();
                                }

                            } else if (TextUtils.equals(serviceResult, "cheque_image_result")) {

                                String cheque_fp_status = intent.getStringExtra("status");

                                // bankDetailValue is set to "Y" or "N" first, so it already holds
                                // the cheque status when the dialog or image capture starts.
                                if (TextUtils.equals(cheque_fp_status, "Y")) {

                                    bankDetailValue = "Y";

                                    showChequeDialog();
                                } else {

                                    bankDetailValue = "N";

                                    prepareCapture();
                                }

                            } else if (TextUtils.equals(serviceResult, "cim_bank_details_result_receiver")) {

                                // pendingBankDetails shares this same list. The error branch
                                // passes an empty list, so the editor opens either way.
                                bankDetails = intent.getParcelableArrayListExtra("investor_bank_detail_list");

                                pendingBankDetails = bankDetails;

                                openBankDetailEditor(bankDetails);

                            } else if (TextUtils.equals(serviceResult, "PLEYC_VALUE_RESULT")) {

                                String pleycvalue = intent.getStringExtra("VALUE");
                                String msg = intent.getStringExtra("MESSAGE");
                                // "1" and "2" both open the KYC dialog with that value. "3" hides
                                // includedLayout and pleycButton and shows detailCard with the
                                // HTML message. Any other value changes nothing.
                                if (TextUtils.equals(pleycvalue, "1")) {
                                    showKycDialog(pleycvalue, msg);
                                } else if (TextUtils.equals(pleycvalue, "2")) {
                                    showKycDialog(pleycvalue, msg);
                                } else if (TextUtils.equals(pleycvalue, "3")) {
                                    includedLayout.setVisibility(View.GONE);
                                    pleycButton.setVisibility(View.GONE);
                                    detailCard.setVisibility(View.VISIBLE);
                                    footerText.setText(CommonUtils.fromHtml(msg));

                                }

                            } else if (TextUtils.equals(serviceResult, "PLKYC_FAILURE_MESSAGE_RESULT")) {

                                String message = intent.getStringExtra("message");
                                CommonUtils.showAlert(appContext, message);

                            } else if (TextUtils.equals(serviceResult, "payment_mode_implication_success_result")) {

                                CamsApplication.dismissProgressDialog();
                                String statusMessage = intent.getStringExtra("message");
                                showCommonDialog(getActivity(), statusMessage);
                            }
                        }
                        else if (TextUtils.equals(serviceStatusCode, "Error")) {

                            String serviceResult = intent.getStringExtra("service_result");
                            String message = intent.getStringExtra("message");

                            if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {

                                message = intent.getStringExtra("message");

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "pre_login_terms_and_condition_result")) {

                                message = intent.getStringExtra("message");

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "new_purchase_investor_details_result")) {

                                // A failed investor-details lookup shows no alert. The flow goes
                                // on to load tax statuses without prefilled data.
                                fetchTaxStatus();

                                return;

                            } else if (TextUtils.equals(serviceResult, "first_holder_pan_result")) {

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "amc_result")) {

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "fetch_saved_data_result")) {

                                // A failed saved-data fetch is treated the same as having no saved
                                // folio.
                                requestCimDetails(folioNumber);

                            } else if (TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_pay_mode_result")) {

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "investor_screen_common_mandate_bank_detail_result")
                                    || TextUtils.equals(serviceResult, "digi_sip_register_mandate_result")
                                    || TextUtils.equals(serviceResult, "fresh_purchase_investor_screen_amc_bank_result")) {

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "pre_login_otp_value_result")) {

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "tax_status_result")) {

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "holding_nature_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "fatca_chk_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "investor_profile_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "investor_profile_verification_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "digi_sip_cotm_validate_result")) {

                                // Rows need at least four "~" fields: the first is the PAN and the
                                // fourth the SRN date. Every PAN is added through
                                // appendEncodedValue, and the date from the last row wins. An
                                // empty list shows nothing.
                                ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                                if (resultantList.size() > 0) {
                                    String strSrnDate = "";
                                    String holderPanConcat = "";

                                    for (int i = 0; i < resultantList.size(); i++) {
                                        String[] items = resultantList.get(i).split("~");
                                        String holder_pan = items[0];

                                        strSrnDate = items[3];

                                        holderPanConcat = appendEncodedValue(holderPanConcat, holder_pan);
                                    }

                                    showCotmValidationError(strSrnDate, holderPanConcat);
                                }


                            } else if (TextUtils.equals(serviceResult, "digi_sip_upload_trxn_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "upload_data_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "cheque_image_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "digi_sip_srn_link_result")) {
                                openSchemeDocument();
                            } else if (TextUtils.equals(serviceResult, "PLEYC_VALUE_RESULT")) {

                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);

                            } else if (TextUtils.equals(serviceResult, "post_login_otp_value_result")) {
                                CommonUtils.showAlert(Objects.requireNonNull(getActivity()), message);
                            } else if (TextUtils.equals(serviceResult, "cim_bank_details_result_receiver")) {

                                // An empty list keeps the bank editor usable when the lookup
                                // fails.
                                bankDetails = new ArrayList<>();

                                openBankDetailEditor(bankDetails);

                            } else if (TextUtils.equals(serviceResult, "PLKYC_FAILURE_MESSAGE_RESULT")) {

                                CommonUtils.showAlert(appContext, message);

                            } else if (TextUtils.equals(serviceResult, "joint_holder_pan_result")) {

                                CommonUtils.showAlert(appContext, message);
                                // bankSpinner2 holds the holding nature labels and is set back to
                                // its placeholder.
                                bankSpinner2.setSelection(0);

                            } else if (TextUtils.equals(serviceResult, "payment_mode_implication_success_result")) {

                                CamsApplication.dismissProgressDialog();

                                // When the payment-mode result comes back as an error, FPP
                                // finishes the purchase, NFO_FPP returns to PAN verification, and
                                // every other type reloads the PAN holders.
                                if (TextUtils.equals(transactionType, "FPP")) {
                                    finishFppPurchase();
                                } else if (TextUtils.equals(transactionType, "NFO_FPP")) {
                                    showPanVerification();
                                } else {
                                    fetchPanHolders();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // This listener is built but never attached to a view.
        new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    String emailValue = emailEditText.getText().toString().trim().toLowerCase();
                    String serviceParaValue = emailValue + "#$#M#$#Y";

                    CommonUtils.hideKeyboard(Objects.requireNonNull(getActivity()), emailEditText);

                    if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {

                        new GenericServiceTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                "pre_login_result", emailValue)
                                .parseResponse(CommonUtils.buildServiceUrl("/PreloginUserValidation", serviceParaValue));
                    } else {
                        CommonUtils.showAlert(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \n" + "Try again after a while or check mobile network settings.");
                    }
                }
            }
        };

        // Only afterTextChanged acts, and it only clears an error. The edited text is compared
        // with each field's text by hashCode in the order written, and the first match wins. FPP
        // and NFO_FPP check only the PAN field.
        amountWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.equals(transactionType, "FPP")
                        || TextUtils.equals(transactionType, "NFO_FPP")) {
                    if (investorPanInput.getText().hashCode() == s.hashCode()) {
                        clearFieldError(panInputLayout);
                    }
                } else {
                    if (investorPanInput.getText().hashCode() == s.hashCode()) {
                        clearFieldError(panInputLayout);
                    } else if (jointDob1EditText.getText().hashCode() == s.hashCode()) {
                        clearFieldError(dobInputLayout);
                    } else if (emailField.getText().hashCode() == s.hashCode()) {
                        clearFieldError(emailInputLayout);
                    }
                }
            }
        };
    }

}
