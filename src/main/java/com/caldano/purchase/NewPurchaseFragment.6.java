package com.caldano.purchase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.galvino.plkyclib.ekyc.KycSdk;
import com.caldano.AnalyticsHelper;
import com.caldano.CamsApplication;
import com.caldano.TransactionActivity;
import com.caldano.adapters.SchemeListAdapter2;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.InvestorDetailTask;
import com.caldano.tasks.InvestorProfileTask;
import com.caldano.tasks.NewFolioAmcTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.RequestDispatcher;

import media.capture.camera.CameraImageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Purchase screen fragment. Every request here passes the same receiver action plus a tag naming
 * the result, so replies are told apart by that tag, not by the action.
 */
public class NewPurchaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnBooleanResultListener {
    private int firstIndex;
    private String amount, amcCode, fundCategories, folioNumber, taxStatusCode, referenceNumber, transactionType, holdingLabel, bankDetailValue, actionFrom;
    private String currentScreen, investmentPlan;
    private ConstraintLayout includedLayout;
    private LinearLayout footerLayout, summaryLayout, contentLayout2, confirmationLayout, nomineeLayout;
    private LinearLayout amcLayout, amountLayout, addHolderLayout2;
    private Button pleycButton, cancelButton;
    private TextView messageText;
    /**
     * amcNameLabels, amcNameCodes, amcPlanCodes, amcSchemeCodes, amcMinAmounts, amcMaxAmounts,
     * sipMaxGaps and amcDividendCodes are parallel lists indexed by spinner position, with a
     * placeholder at index 0 in each; they must be filled in step.
     */
    private ArrayList<String> chequeImages, amcNameLabels, amcNameCodes, amcPlanCodes, amcMaxAmounts, amcSchemeCodes;
    private ArrayList<String> amcMinAmounts, sipMaxGaps, amcDividendCodes;
    private SchemeListAdapter2 listAdapter;
    private CardView detailCard;
    private EditText investorPanInput;
    private ArrayList<InvestorProfileResult> investorProfiles;
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;
    private ArrayList<NFOPurchaseResult> nfoAmcList;
    private ArrayList<NewFolioAmcResult> amcFolios;
    private ArrayList<NomineeDetailResult> nomineeList;
    private String isipMessage, applicantId, applicantDetail;
    private Context appContext;
    private Spinner amcSpinner, bankSpinner2;
    private AlertDialog dialog2;

    private void requestAmcBankDetails(String identifier) {
        // Fields are positional and joined by "#$#"; each "%20" holds an empty slot, so adding or
        // dropping one shifts every later field.
        String str5 = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode
                + "#$#AM_BANK_DET#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#FP";
        if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
            return;
        }
        new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", identifier)
                .runTask(AppUtils.buildArgUrl("/GetDetails", str5));
    }

    /**
     * str "1" opens the investor detail layout and reloads CIM details; "2" hands off to the KYC
     * SDK. Any other value only closes the dialog on proceed.
     */
    private void showKycDialog(String str, String msg) {
        try {
            // dialog2 is one shared field, so an open dialog is closed before it is replaced.
            if (dialog2 != null && dialog2.isShowing())
                dialog2.dismiss();
            View dialog2View = getLayoutInflater().inflate(R.layout.alert_dialog_close_button, null);

            TextView messageView = dialog2View.findViewById(R.id.pl_kyc_message_tv);
            Button proceedButton = dialog2View.findViewById(R.id.pl_kyc_proceed_btn);
            ImageView closeButton = dialog2View.findViewById(R.id.pl_kyc_close_iv);
            messageView.setText(AppUtils.fromHtmlCompat(msg));
            proceedButton.setOnClickListener(v -> {
                dialog2.dismiss();
                if (TextUtils.equals(str, "1")) {
                    pleycButton.setVisibility(View.GONE);
                    investorPanInput.setOnClickListener(null);
                    beginDelayedTransition(includedLayout);
                    includedLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    detailCard.setVisibility(View.GONE);
                    requestCimDetails(folioNumber);
                } else if (TextUtils.equals(str, "2")) {
                    includedLayout.setVisibility(View.GONE);
                    detailCard.setVisibility(View.GONE);
                    KycSdk.start(Objects.requireNonNull(getActivity()), CamsApplication.getKycClientId(), CamsApplication.getKycClientKey(), "MYCAMSMOBILEAPP", amcCode, applicantId, applicantDetail, "", (kycStatus, kycResponse, kycData) -> {
                        if (kycStatus.equals("Y")) {
                            String verificationRequest = "VALIDATE_KYC_PAN_PHASE" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "FPP" + "#$#" + folioNumber
                                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "PLEKYC"
                                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "P";
                            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(Objects.requireNonNull(getActivity())))) {
                                new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "PLEYC_VALUE_RESULT")
                                        .runTask(AppUtils.buildVersionUrl("/AdminDetails", verificationRequest));
                                // Skips the network-lost dialog below once the validation request
                                // is sent.
                                return;
                            }
                            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        } else {
                            try {
                                if (kycStatus.equals("N")) {
                                    String[] parts = kycResponse.split("\\|");
                                    if (parts.length > 0) {
                                        // Reads the third "|"-separated field of the SDK response
                                        // as the message sent in the failure-content request.
                                        String serviceMessage = parts[2];
                                        String kycRequest = "GET_CONTENT_PLEKYCERR" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "PLEKYC" + "#$#" + "PLEKYCFAIL"
                                                + "#$#" + AppUtils.getRequestParam(4) + "#$#" + serviceMessage;
                                        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(Objects.requireNonNull(getActivity())))) {
                                            new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "PLKYC_FAILURE_MESSAGE_RESULT")
                                                    .runTask(AppUtils.buildVersionUrl("/AdminDetails", kycRequest));
                                        } else {
                                            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Outside the try, so the raw SDK response is shown for every status
                            // other than "Y", including after the failure-content request.
                            AppUtils.showInfoDialog(getActivity(), kycResponse);
                        }
                    });
                }
            });
            // The listeners read dialog2 when clicked, and by then the next line has assigned it.
            closeButton.setOnClickListener(v -> dialog2.dismiss());
            dialog2 = (new AlertDialog.Builder(Objects.requireNonNull(getActivity()))).setCancelable(false).setView(dialog2View).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCmBankDetail(String identifier) {
        String str5 = "CM_BANK_DETAIL" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                + "#$#" + transactionType + "#$#" + AppUtils.orEncodedBlank(folioNumber);
        if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
            return;
        }
        new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", identifier)
                .runTask(AppUtils.buildVersionUrl("/AdminDetails", str5));
    }

    /**
     * Yes reloads CIM details for the stored folioNumber; folioNo is only forwarded to the next
     * screen on No.
     */
    private void showConfirmDialog2(String msg, String folioNo) {
        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();
        dialog2 = (new AlertDialog.Builder(Objects.requireNonNull(getActivity()))).setMessage(msg).setCancelable(false).setPositiveButton(R.string.yes_label, (dialogInterface, i) -> {
            dialog2.dismiss();
            requestCimDetails(folioNumber);
        }).setNegativeButton(R.string.no_label, (dialogInterface, i) -> {
            dialog2.dismiss();
            Bundle nBundle = new Bundle();
            // No starts a new TransactionActivity and finishes the current one, so this fragment
            // is not returned to.
            nBundle.putString("menu_name", Objects.requireNonNull(getActivity()).getResources().getString(R.string.invest_more_label));
            Intent nIntent;
            // An NFO_FP purchase continues as "NFO_AP" with the NFO AMC list; every other type
            // continues as a financial transaction carrying AMC code and folio.
            if (TextUtils.equals(transactionType, "NFO_FP")) {
                nBundle.putString("transaction_type", "NFO_AP");
                nBundle.putParcelableArrayList("NFO_AMC_LIST_DATA", nfoAmcList);
                nIntent = new Intent(Objects.requireNonNull(getActivity()), TransactionActivity.class);
            } else {
                nBundle.putString("transaction_type", "financial_transaction");
                nBundle.putString("action_from", "new_folio_fragment");
                // Keys "amc code" and "FOLIO NO" contain spaces and case that the receiving screen
                // must match exactly.
                nBundle.putString("amc code", amcCode);
                nBundle.putString("FOLIO NO", folioNo);
                nIntent = new Intent(Objects.requireNonNull(getActivity()), TransactionActivity.class);
            }
            startActivity(nIntent.putExtras(nBundle));
            Objects.requireNonNull(getActivity()).finish();
        }).show();
    }

    // Pre-login flows (FPP / NFO_FPP) use the stored holding label; others use the given value.
    private void requestOtp(String holderValue) {
        if (TextUtils.equals(transactionType, "FPP") || TextUtils.equals(transactionType, "NFO_FPP")) {
            // Only the pre-login path moves currentScreen to the payment details screen.
            currentScreen = "payment_details_screen";
            String otpParams = "GET_OTP" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                    + "#$#Y#$#" + holdingLabel + "#$#" + AppUtils.getRequestParam(4) + "#$#" + AppUtils.orEncodedBlank(taxStatusCode)
                    + "#$#" + AppUtils.orEncodedBlank(transactionType);
            RequestDispatcher.sendPreLoginOtpRequest(Objects.requireNonNull(getActivity()), otpParams);
            return;
        }
        // Same field order as the pre-login request: GET_OTP, user, session, "Y", holder, request
        // param, tax status, transaction type.
        String str5 = "GET_OTP" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                + "Y" + "#$#" + holderValue;
        String otpVersion = str5 + "#$#" + AppUtils.getRequestParam(4) + "#$#" + AppUtils.orEncodedBlank(taxStatusCode)
                + "#$#" + AppUtils.orEncodedBlank(transactionType);
        RequestDispatcher.sendPostLoginOtpRequest((Context) Objects.requireNonNull(getActivity()), otpVersion);
    }

    // Joins the details of the first n nominees into one "#$#"-separated request fragment.
    private String buildNomineeParams(int n) {
        // n must not exceed nomineeList.size(). n of 0 returns "".
        String nomineeData = "";
        for (int i = 0; i < n; i++) {
            // Twelve fields per nominee. Only the guardian name is trimmed, and it must be
            // non-null because trim() is called on it directly.
            nomineeData += (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getNomineeName()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getRelationship()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getDateOfBirth()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getSharePercent()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getAddress1()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getAddress2()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getAddress3()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getPincode()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getCity()) + "#$#") + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getState()) + "#$#")
                    + (AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getCountry()) + "#$#") + AppUtils.orEncodedBlank(nomineeList.get(i).getNomineeDetail().getGuardianName().trim());
            // Separator only between nominees, never trailing: n = 2 gives 24 fields and 23
            // separators.
            if (i < (n - 1))
                nomineeData += "#$#";
        }
        return nomineeData;
    }

    private void createImageFile() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Named by the current time in milliseconds at the external storage root.
            File imgFile = new File(Environment.getExternalStorageDirectory(), calendar.getTimeInMillis() + ".jpg");
            if (!imgFile.exists()) {
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // An existing file of that name is replaced, so the capture starts from an empty
                // file.
                imgFile.delete();
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is recorded before capture starts, and even if createNewFile failed,
            // because that IOException is only logged.
            chequeImages.add(imgFile.getPath().trim());
            new CameraImageHelper(Objects.requireNonNull(getActivity())).captureImage(imgFile, imgFile.getPath().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestDigiSipDetails(String identifier) {
        try {
            if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                AppUtils.showInfoDialog(appContext, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                return;
            }
            new InvestorDetailTask(appContext, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "new_purchase_investor_details_result").startTask(AppUtils.buildVersionUrl("/GetDigiSIP", identifier));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFundNames(String identifier) {
        // The AMC list is fetched from the server unless the type is DIGI_FP and the screen was
        // opened from new_folio; only that pair builds the list locally.
        if (!TextUtils.equals(transactionType, "DIGI_FP") || !TextUtils.equals(actionFrom, "new_folio")) {
            String fpString = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "%20" + "#$#" + "GET_AP_AMC" + "#$#" + AppUtils.orEncodedBlank(identifier) + "#$#" + "DIGI_FP";
            if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                return;
            }
            new NewFolioAmcTask(appContext, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "amc_result", "DIGI_FP").executeTask(AppUtils.buildVersionUrl("/GetDigiSIP", fpString));
            return;
        }
        amcNameLabels = new ArrayList<>();
        amcNameCodes = new ArrayList<>();
        amcPlanCodes = new ArrayList<>();
        sipMaxGaps = new ArrayList<>();
        amcDividendCodes = new ArrayList<>();
        amcSchemeCodes = new ArrayList<>();
        amcMinAmounts = new ArrayList<>();
        amcMaxAmounts = new ArrayList<>();
        amcNameLabels.add("-- Select a Mutual Fund Name --");
        amcNameCodes.add("-- Select a Mutual Fund Name --");
        amcPlanCodes.add(0, "-- Select a Mutual Fund Name --");
        sipMaxGaps.add(0, "-- Select a Mutual Fund Name --");
        amcDividendCodes.add(0, "-- Select a Mutual Fund Name --");
        amcSchemeCodes.add(0, "-- Select a Mutual Fund Name --");
        amcMinAmounts.add(0, "-- Select Mutual Fund Name --");
        amcMaxAmounts.add(0, "-- Select Mutual Fund Name --");
        // The local list holds just the folio at firstIndex, which must be a valid index into
        // amcFolios.
        amcNameCodes.add(amcFolios.get(firstIndex).getFolioAmc().getAmcCode());
        amcNameLabels.add(amcFolios.get(firstIndex).getFolioAmc().getAmcName());
        amcPlanCodes.add(amcFolios.get(firstIndex).getFolioAmc().getPlanCode());
        sipMaxGaps.add(amcFolios.get(firstIndex).getFolioAmc().getSipMaxGap());
        amcDividendCodes.add(amcFolios.get(firstIndex).getFolioAmc().getDividendCode());
        // Min and max amounts stay empty for a locally built entry.
        amcMinAmounts.add("");
        amcMaxAmounts.add("");
        amcSchemeCodes.add(amcFolios.get(firstIndex).getFolioAmc().getSchemeCode());
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amcSpinner, amcNameLabels);
        // Always true here (placeholder plus one fund), so the single fund is preselected.
        if (amcNameLabels.size() > 1) {
            amcSpinner.setSelection(1);
            amcSpinner.setClickable(true);
        }
    }

    private void prepareCapture() {
        // Each capture session starts a fresh image list, dropping earlier paths.
        chequeImages = new ArrayList<>();
        // Below API 23 there are no runtime permissions, so the file is created straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            createImageFile();
        } else {
            checkStoragePermissions();
        }
    }

    private void requestCimDetails(String identifier) {
        requestDigiSipDetails(CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                + AppUtils.orEncodedBlank(amcCode) + "#$#" + "GET_CIM_DETAILS" + "#$#"
                + AppUtils.orEncodedBlank(identifier) + "#$#" + transactionType);
    }

    /**
     * Synchronized so concurrent callers do not both see dialog2 showing and dismiss it twice.
     */
    private synchronized void dismissDialog() {
        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();
    }

    private boolean isNullOrEmpty(String str) {
        // The text "null" also counts as empty, so a value that was turned into a string from null
        // (String.valueOf(null) gives "null") is treated as missing.
        return str == null || str.length() == 0 || str.equals("null");
    }

    private void requestSavedTransaction() {
        // Positional request: the folio goes in the tenth field and the transaction type last.
        String str4 = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode +
                "#$#" + "GET_TEMP_TRXN" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(folioNumber) + "#$#" + "%20" +
                "#$#" + "%20" + "#$#" + transactionType;

        if (!NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            return;
        }
        new InvestorProfileTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "fetch_saved_data_result").startTask(AppUtils.buildArgUrl("/GetDetails", str4));
    }

    private void updateSchemeSelection(String schemeNames) {
        try {
            // With no schemes the adapter is left unchanged.
            if (sipSchemes.size() > 0) {
                // A scheme counts as selected when its code appears anywhere in schemeNames, not
                // only as a whole entry, and every other scheme is cleared to "N".
                for (int i = 0; i < sipSchemes.size(); i++)
                    if (schemeNames.contains(sipSchemes.get(i).getScheme().getSchemeCode()))
                        sipSchemes.get(i).getScheme().setSelected("Y");
                    else
                        sipSchemes.get(i).getScheme().setSelected("N");
                ArrayList<CustomerDetails> list = new ArrayList<>();
                if (sipSchemes.size() > 0) {
                    for (DigiSIPSummarySchemeResult scheme : sipSchemes)
                        list.add(scheme.getScheme());
                }
                listAdapter.setSchemes(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNfoOrAmcList() {
        if (TextUtils.equals(transactionType, "NFO_FP") || TextUtils.equals(transactionType, "NFO_FPP")) {
            // Without arguments neither NFO type builds any list.
            if (getArguments() != null) {
                // Only NFO_FP reads the lists from arguments; NFO_FPP relies on amcFolios already
                // being set, and index 0 must exist.
                if (TextUtils.equals(transactionType, "NFO_FP")) {
                    nfoAmcList = getArguments().getParcelableArrayList("NFO_AMC_LIST_DATA");
                    amcFolios = getArguments().getParcelableArrayList("NFO_AMC_RESULTANT_LIST_DATA");
                }
                amcNameCodes = new ArrayList<>();
                amcNameLabels = new ArrayList<>();
                amcSchemeCodes = new ArrayList<>();
                amcMinAmounts = new ArrayList<>();
                amcMaxAmounts = new ArrayList<>();
                amcNameCodes.add("-- Select Mutual Fund Name --");
                amcNameLabels.add(0, "-- Select Mutual Fund Name --");
                amcSchemeCodes.add(0, "-- Select Mutual Fund Name --");
                amcMinAmounts.add(0, "-- Select Mutual Fund Name --");
                amcMaxAmounts.add(0, "-- Select Mutual Fund Name --");
                amcNameCodes.add(amcFolios.get(0).getFolioAmc().getAmcCode());
                amcNameLabels.add(amcFolios.get(0).getFolioAmc().getAmcName());
                amcSchemeCodes.add(amcFolios.get(0).getFolioAmc().getSchemeCode());
                amcMinAmounts.add(amcFolios.get(0).getFolioAmc().getMinAmount());
                amcMaxAmounts.add(amcFolios.get(0).getFolioAmc().getMaxAmount());
                // NFO_FPP builds the lists without binding them to the spinner.
                if (TextUtils.equals(transactionType, "NFO_FP")) {
                    AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()), amcSpinner, amcNameLabels);
                    if (amcNameLabels.size() > 1)
                        amcSpinner.setSelection(1);
                }
            }
        } else {
            // All non-NFO types fetch the FP AMC list from the server instead.
            String inputVersion = "GET_FP_AMC" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                    + "#$#" + "FP";
            RequestDispatcher.sendAmcUploadRequest(Objects.requireNonNull(getActivity()), inputVersion, "FP");
        }
    }

    private void handleUploadResult(String status) {
        // The three layouts are cleared only when the footer view exists, so this is safe to call
        // before the views are created.
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            summaryLayout.removeAllViews();
            confirmationLayout.removeAllViews();
        }
        // PAN verification is shown whatever the status, and only status "1" goes on to the
        // success handling.
        showPanVerification();
        if (TextUtils.equals(status, "1")) {
            AnalyticsHelper.trackScreen(Objects.requireNonNull(getActivity()), "Transact - New Folio - Upload Success");
            // The success dialog appears only when bankDetailValue is "Y". ISIP shows the server
            // message in isipMessage, and other types show the reference number.
            if (TextUtils.equals(bankDetailValue, "Y")) {
                if (TextUtils.equals(transactionType, "ISIP"))
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), isipMessage);
                else
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Your purchase request has been successfully processed. \nYour reference number is : " + referenceNumber + ".");
            }
        }
    }
}
