package com.caldano.purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.IntArrayUtil;
import com.caldano.utils.TransactionConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Handles every spinner on the purchase screen through one listener. Position 0 of each spinner is
 * a prompt row, and choosing it clears the values that the real rows set.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener {
    private TextView statusText;
    private String folioNumber;
    private String investorDob;
    private boolean checkedFlag;
    private Spinner mutualFundSpinner;
    private String amcCode;
    private Spinner paymentModeSpinner;
    private String mutualFundName;
    private Spinner bankSpinner;
    private String paymentMode;
    private Spinner holdingNatureSpinner;
    private Spinner taxStatusSpinner;
    private String holdingMode;
    private NestedScrollView investorScroll;
    private String taxStatusCode;
    private NestedScrollView folioScroll;
    private String appValue;
    private RadioButton primaryRadio;
    private String secondHolderDob;
    private CheckBox agreeCheckBox;
    private String agreeValue;
    private String nomineeFlag;
    private ArrayList<InvestorProfileResult> investorProfiles;
    private String bankAccountId;
    private ArrayList<InvestorProfileResult> pendingInvestorProfiles;
    private ArrayList<NomineeDetailResult> nomineeList;
    private ArrayList<NomineeDetailResult> defaultNominees;
    private String allowedPaymentModes;
    private ArrayList<BankDetailResult> bankDetails;
    private String bankCopyValue;
    private ArrayList<BankDetailResult> pendingBankDetails;
    private String uploadFailMessage;
    private ArrayList<NewFolioAmcResult> amcFolios;
    private String folioMessage;
    private ArrayList<String> holderPanList;
    private String dobMessage;
    private ArrayList<String> jointHolderPanCopy;
    private String allowedFlag;
    private ArrayList<String> holderDobList;
    private LinearLayout contentLayout;
    private ArrayList<String> holderDobOptions;
    private String referenceNumber;
    private ArrayList<String> investorPanValues;
    private LinearLayout footerLayout;
    private ArrayList<String> firstHolderPanValues;
    private String isipMessage;
    private ArrayList<String> amcNameLabels;
    private LinearLayout summaryLayout;
    private ArrayList<String> amcNameCodes;
    private String holdingLabel;
    private String amount;
    private LinearLayout amountLayout;
    private ArrayList<String> payModeList;
    private LinearLayout bankDetailLayout;
    private ArrayList<String> bankNames;
    private TextInputLayout investorPanLayout;
    private String folioModeValue;
    private String fundOptionValue;
    private ArrayList<String> amcSchemeCodes;
    private TextInputLayout panInputLayout;
    private LinearLayout secondHolderLayout;
    private ArrayList<String> holdingModeList;
    private LinearLayout addHolderLayout;
    private EditText investorPanInput;
    private ArrayList<String> taxStatusCodes;
    private LinearLayout addHolderLayout2;
    private EditText jointDob1EditText;
    private ArrayList<String> taxStatusValues;
    private EditText emailField;
    private ArrayList<String> taxNomineeFlags;
    private ArrayList<String> chequeImages;
    private Spinner jointHolderPanSpinner1;
    private ArrayList<String> amcMinAmounts;
    private TextView messageText;
    private ArrayList<String> amcMaxAmounts;
    private String transactionType;
    private String firstJointHolderPan = "";
    private String secondJointHolderPan = "";
    private int selectedBankIndex = -1;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Each case first resets its own fields. Picking the prompt row then leaves them empty,
        // not holding the previous choice.
        int selectedId = adapterView.getId();
        switch (selectedId) {
            case R.id.investor_pan_sp:
                folioNumber = "";
                investorDob = "";
                if (i != 0) {
                    // Both lists are indexed by spinner position directly, so each must hold an
                    // entry at index 0 that lines up with the prompt row.
                    folioNumber = investorPanValues.get(i).trim();
                    investorDob = firstHolderPanValues.get(i).trim();
                    investorPanInput.setFocusableInTouchMode(true);
                    investorPanInput.requestFocus();
                    // A value of "NA" leaves the input as it was instead of writing "NA" into it.
                    if (!TextUtils.equals(investorDob, "NA")) {
                        investorPanInput.setText(investorDob);
                    }
                    investorPanInput.setClickable(true);
                    // The field stays clickable but not focusable, so a tap arrives as a click
                    // rather than giving keyboard focus.
                    investorPanInput.setFocusable(false);
                    routeByPurchaseMode();
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            true, R.id.investor_pan_sp_label, false,
                            R.id.investor_pan_sp_error_label_tv, R.id.investor_pan_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    investorPanInput.setText("");
                    investorPanInput.setClickable(false);
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            false, R.id.investor_pan_sp_label, false,
                            R.id.investor_pan_sp_error_label_tv, R.id.investor_pan_sp_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.investor_mutual_fund_sp:
                amcCode = "";
                mutualFundName = "";
                allowedPaymentModes = "";
                fundOptionValue = "";
                folioModeValue = "";
                if (i != 0) {
                    investorDob = investorPanInput.getText().toString().trim();
                    // The DOB is required unless isHType accepts folioNumber. Resetting the
                    // spinner to 0 brings this case back through its else branch, which also
                    // clears and disables the tax status spinner.
                    if (AppUtils.isEmpty(investorDob) && !AppUtils.isHType(folioNumber)) {
                        investorPanLayout.setErrorEnabled(true);
                        investorPanLayout.setError("Enter the investor DOB");
                        mutualFundSpinner.setSelection(0);
                        return;
                    }
                    amcCode = amcNameCodes.get(i).trim();
                    mutualFundName = amcNameLabels.get(i).trim();
                    allowedPaymentModes = amcSchemeCodes.get(i).trim();
                    fundOptionValue = amcMinAmounts.get(i).trim();
                    folioModeValue = amcMaxAmounts.get(i).trim();
                    // Swaps in the cached pending lists only when they exist. Otherwise the
                    // current investor, bank and nominee lists stay as they are.
                    if (pendingInvestorProfiles != null) {
                        investorProfiles = pendingInvestorProfiles;
                        bankDetails = pendingBankDetails;
                        nomineeList = defaultNominees;
                    }
                    // DIGI_FP and NFO_FP are matched first and request CIM details for the
                    // selected PAN. FP loads the NFO/AMC list. Any other type triggers neither
                    // call.
                    if (TextUtils.equals(transactionType, "DIGI_FP")
                            || TextUtils.equals(transactionType, "NFO_FP")) {
                        requestCimDetails(folioNumber);
                    } else if (TextUtils.equals(transactionType, "FP")
                            || TextUtils.equals(transactionType, "NFO_FP")) {
                        loadNfoOrAmcList();
                    }
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            true, R.id.investor_mutual_fund_sp_label, false,
                            R.id.investor_mutual_fund_sp_error_label_tv,
                            R.id.investor_mutual_fund_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            false, R.id.investor_mutual_fund_sp_label, false,
                            R.id.investor_mutual_fund_sp_error_label_tv,
                            R.id.investor_mutual_fund_sp_view, "",
                            R.color.spinner_underline_color);
                    taxStatusSpinner.setSelection(0);
                    taxStatusSpinner.setClickable(false);
                    // investorProfiles must be non-null here. checkedFlag is only ever set to true
                    // in this code, and later decides whether default nominees are applied.
                    if (investorProfiles.size() > 0) {
                        checkedFlag = true;
                    }
                }
                break;
            case R.id.tax_status_sp:
                taxStatusCode = "";
                appValue = "";
                if (i != 0) {
                    taxStatusCode = taxStatusCodes.get(i).trim();
                    appValue = taxStatusValues.get(i).trim();
                    nomineeFlag = taxNomineeFlags.get(i).trim();
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            true, R.id.tax_status_sp_label, false,
                            R.id.tax_status_sp_error_label_tv,
                            R.id.tax_status_sp_view, "",
                            R.color.spinner_underline_color);
                    // The nominee list starts empty. It takes the default nominees only when the
                    // tax status row's flag is "Y" and profiles were found earlier.
                    nomineeList = new ArrayList<>();
                    if (TextUtils.equals(nomineeFlag, "Y") && checkedFlag) {
                        nomineeList = defaultNominees;
                    }
                    fetchHoldingNature();
                    // Only the tax status whose value is "13" shows the extra PAN input. Every
                    // other value hides it.
                    if (TextUtils.equals(appValue, "13")) {
                        panInputLayout.setVisibility(View.VISIBLE);
                    } else {
                        panInputLayout.setVisibility(View.GONE);
                    }
                } else {
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()), false,
                            R.id.tax_status_sp_label, false,
                            R.id.tax_status_sp_error_label_tv, R.id.tax_status_sp_view, "",
                            R.color.spinner_underline_color);
                    holdingNatureSpinner.setSelection(0);
                    holdingNatureSpinner.setClickable(false);
                }
                break;
            case R.id.joint_holder_pan_sp1:
                firstJointHolderPan = "";
                secondHolderDob = "";
                if (i != 0) {
                    firstJointHolderPan = holderPanList.get(i).trim();
                    jointDob1EditText.setText(holderDobList.get(i).trim());
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            true, R.id.joint_holder_pan_sp1_label, false,
                            R.id.joint_holder_pan_sp1_error_label_tv,
                            R.id.joint_holder_pan_sp1_view, "",
                            R.color.spinner_underline_color);
                    // The list includes the prompt row, so a size above 2 means at least two real
                    // PANs. Only then is there one left over for a second joint holder row.
                    if (holderPanList.size() > 2) {
                        addHolderLayout2.setVisibility(View.VISIBLE);
                        addHolderLayout.setVisibility(View.GONE);
                    }
                } else {
                    jointDob1EditText.setText("");
                    addHolderLayout.setVisibility(View.GONE);
                    jointHolderPanSpinner1.setSelection(0);
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            false, R.id.joint_holder_pan_sp1_label, false,
                            R.id.joint_holder_pan_sp1_error_label_tv,
                            R.id.joint_holder_pan_sp1_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.joint_holder_pan_sp2:
                secondJointHolderPan = "";
                agreeValue = "";
                if (i != 0) {
                    secondJointHolderPan = jointHolderPanCopy.get(i).trim();
                    emailField.setText(holderDobOptions.get(i).trim());
                    emailField.setText(agreeValue);
                    emailField.setHint(getResources().getString(R.string.joint_holder_dob_hint2));
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            true, R.id.joint_holder_pan_sp2_label, false,
                            R.id.joint_holder_pan_sp2_error_label_tv,
                            R.id.joint_holder_pan_sp2_view, "",
                            R.color.spinner_underline_color);
                } else {
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            false, R.id.joint_holder_pan_sp2_label, false,
                            R.id.joint_holder_pan_sp2_error_label_tv,
                            R.id.joint_holder_pan_sp2_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.mode_of_holding_sp:
                holdingMode = "";
                if (i != 0) {
                    // Unlike the other lists, holdingModeList has no prompt entry. Spinner
                    // position 1 maps to index 0.
                    holdingMode = holdingModeList.get(i - 1).trim();
                    // Changing the holding mode drops both joint holder PANs and their DOB fields.
                    // Choices made under an earlier mode are not carried over.
                    firstJointHolderPan = "";
                    secondJointHolderPan = "";
                    jointDob1EditText.setText("");
                    emailField.setText("");
                    int yPos1 = Math.round(amountLayout.getY() + holdingNatureSpinner.getTop());
                    scrollViewTo(investorScroll, yPos1);
                    // Every mode except "SI" shows the joint holder section and fetches the joint
                    // holder PAN list.
                    if (!TextUtils.equals(holdingMode, "SI")) {
                        secondHolderLayout.setVisibility(View.VISIBLE);
                        addHolderLayout2.setVisibility(View.VISIBLE);
                        addHolderLayout.setVisibility(View.GONE);
                        // Join the session codes with "$#$" and request the joint holder PAN list
                        String sessionCode1 = CamsApplication.getSessionCodes();
                        // Re-joins the comma-separated session codes with "$#$". For example,
                        // "a,b,c" becomes "a$#$b$#$c", and a single code passes through unchanged.
                        String[] sessionArr1 = sessionCode1.split(",");
                        sessionCode1 = "";
                        for (int z1 = 0; z1 < sessionArr1.length; z1++) {
                            if (z1 == 0) {
                                sessionCode1 = sessionArr1[z1];
                            } else if (z1 <= sessionArr1.length - 1) {
                                sessionCode1 += "$#$" + sessionArr1[z1];
                            }
                        }
                        // The request is positional and separated by "#$#": login id, session id,
                        // session codes, operation GET_JH_PAN, eight "%20" blanks,
                        // transactionType, one "%20" blank, then folioNumber. Shifting a field
                        // changes what the server reads.
                        String jsonInput11 = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + sessionCode1 +
                                "#$#GET_JH_PAN#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + transactionType + "#$#%20#$#" + folioNumber;
                        // The reply arrives later as a broadcast on the NEW_PURCHASE receiver
                        // action, keyed "joint_holder_pan_result". It is not returned here.
                        new ServiceCallTask(Objects.requireNonNull(getActivity()),
                                "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                "joint_holder_pan_result").parseResponse(AppUtils.buildArgUrl("/GetDetails", jsonInput11));
                    } else {
                        secondHolderLayout.setVisibility(View.GONE);
                        addHolderLayout2.setVisibility(View.GONE);
                        addHolderLayout.setVisibility(View.GONE);
                    }
                    fetchHoldingNatureFlag();
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            true, R.id.mode_of_holding_sp_label, false,
                            R.id.mode_of_holding_sp_error_label_tv, R.id.mode_of_holding_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    secondHolderLayout.setVisibility(View.GONE);
                    addHolderLayout2.setVisibility(View.GONE);
                    addHolderLayout.setVisibility(View.GONE);
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()), false,
                            R.id.mode_of_holding_sp_label, false,
                            R.id.mode_of_holding_sp_error_label_tv, R.id.mode_of_holding_sp_view, "",
                            R.color.spinner_underline_color);
                    paymentModeSpinner.setSelection(0);
                    paymentModeSpinner.setClickable(false);
                }
                break;
            case R.id.investor_pay_mode_sp:
                paymentMode = "";
                if (i != 0) {
                    paymentMode = payModeList.get(i).trim();
                    statusText.setVisibility(View.GONE);
                    bankDetailLayout.setVisibility(View.GONE);
                    // Cleared on every payment mode change, so a stale index from an earlier bank
                    // list can't be used when a bank is picked.
                    selectedBankIndex = -1;
                    int yPos1;
                    yPos1 = Math.round(amountLayout.getY() + secondHolderLayout.getY() + addHolderLayout.getY() + paymentModeSpinner.getTop());
                    scrollViewTo(investorScroll, yPos1);
                    if (TextUtils.equals(paymentMode, "NB")) {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            // amcFolios has no prompt entry, hence position minus 1. DIGI_FP reads
                            // its own set of flags, separate from the other types.
                            allowedFlag = amcFolios.get(mutualFundSpinner.getSelectedItemPosition() - 1).getFolioAmc().getDigiNetBankingFlag();
                        } else {
                            allowedFlag = amcFolios.get(mutualFundSpinner.getSelectedItemPosition() - 1).getFolioAmc().getNetBankingFlag();
                        }
                        loadBankDetails();
                    } else if (TextUtils.equals(paymentMode, "IEN")) {
                        // IEN opens mandate registration in CommonActivity with request code 803.
                        // The result goes to the host activity, not this fragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("fragment_name", "register_mandate_details_fragment");
                        bundle.putString("action_from", "new_folio_fragment");
                        bundle.putString("pan", folioNumber);
                        Intent intent = new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class);
                        intent.putExtras(bundle);
                        Objects.requireNonNull(getActivity()).startActivityForResult(intent, 803);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                    } else if (TextUtils.equals(paymentMode, "CM")) {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            allowedFlag = amcFolios.get(mutualFundSpinner.getSelectedItemPosition() - 1).getFolioAmc().getDigiCommonMandateFlag();
                        } else {
                            allowedFlag = amcFolios.get(mutualFundSpinner.getSelectedItemPosition() - 1).getFolioAmc().getCommonMandateFlag();
                        }
                        requestCmBankDetail("investor_screen_common_mandate_bank_detail_result");
                    } else if (TextUtils.equals(paymentMode, "AM")) {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            allowedFlag = amcFolios.get(mutualFundSpinner.getSelectedItemPosition() - 1).getFolioAmc().getDigiAmcMandateFlag();
                        } else {
                            allowedFlag = amcFolios.get(mutualFundSpinner.getSelectedItemPosition() - 1).getFolioAmc().getAmcMandateFlag();
                        }
                        requestAmcBankDetails("fresh_purchase_investor_screen_amc_bank_result");
                    } else if (TextUtils.equals(paymentMode, "UPI")) {
                        // For DIGI_FP with UPI, allowedFlag keeps whatever value it already had.
                        if (!TextUtils.equals(transactionType, "DIGI_FP")) {
                            allowedFlag = amcFolios.get(mutualFundSpinner.getSelectedItemPosition() - 1).getFolioAmc().getUpiFlag();
                        }
                        loadBankDetails();
                    }
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            true, R.id.investor_pay_mode_sp_label, false,
                            R.id.investor_pay_mode_sp_error_label_tv,
                            R.id.investor_pay_mode_sp_view, "",
                            R.color.spinner_underline_color);
                } else {
                    bankDetailLayout.setVisibility(View.GONE);
                    bankSpinner.setSelection(0);
                    selectedBankIndex = -1;
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()),
                            false, R.id.investor_pay_mode_sp_label, false,
                            R.id.investor_pay_mode_sp_error_label_tv,
                            R.id.investor_pay_mode_sp_view, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.investor_bank_sp:
                bankAccountId = "";
                amount = "";
                if (i != 0) {
                    int yPos1 = Math.round(amountLayout.getY() + secondHolderLayout.getY()
                            + addHolderLayout.getY()
                            + amountLayout.getY() + bankSpinner.getTop());
                    scrollViewTo(investorScroll, yPos1);
                    // Only AM, CM and EM record a bank index, shifted by one because bankDetails
                    // has no prompt row. For other modes it stays -1.
                    if (TextUtils.equals(paymentMode, "AM") || TextUtils.equals(paymentMode, "CM")
                            || TextUtils.equals(paymentMode, "EM")) {
                        selectedBankIndex = i - 1;
                    }
                    // bankNames, unlike bankDetails, is indexed by spinner position including the
                    // prompt row.
                    bankAccountId = bankNames.get(i).trim();
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()), true,
                            R.id.investor_bank_sp_label, false,
                            R.id.investor_bank_sp_error_label_tv, R.id.investor_bank_sp_view, "",
                            R.color.spinner_underline_color);
                    // CM and AM both read bankDetails at selectedBankIndex, which the check above
                    // set for these modes. CM also shows the mandate's expiry date.
                    if (TextUtils.equals(paymentMode, "CM")) {
                        statusText.setVisibility(View.VISIBLE);
                        amount = bankDetails.get(selectedBankIndex)
                                .getBankDetail().getMandateAmount();
                        String mandateStatus = "Expiry Date: "
                                + bankDetails.get(selectedBankIndex).getBankDetail().getExpiryDate();
                        statusText.setText(mandateStatus);
                    } else if (TextUtils.equals(paymentMode, "AM")) {
                        amount = bankDetails.get(selectedBankIndex)
                                .getBankDetail().getMandateAmount();
                    }
                } else {
                    AppUtils.setSpinnerLabelState(Objects.requireNonNull(getActivity()), false,
                            R.id.investor_bank_sp_label, false,
                            R.id.investor_bank_sp_error_label_tv, R.id.investor_bank_sp_view, "",
                            R.color.spinner_underline_color);
                }
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request code 0, and only when every grant result is 0
        // (PERMISSION_GRANTED). A bank copy value of "Y" opens the cheque dialog; anything else
        // creates an image file.
        if (requestCode == 0) {
            if (IntArrayUtil.isAllZero(grantResults)) {
                if (TextUtils.equals(bankCopyValue, "Y")) {
                    showChequeDialog();
                } else {
                    createImageFile();
                }
            }
        }
    }

    /**
     * Uploads cheque images on a background thread, then sends the user to the next payment step
     * or shows an error. The mode is "old" or "new"; any other value uploads nothing.
     */
    private class FolioCheckTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        private String mode;

        FolioCheckTask(String mode) {
            this.mode = mode;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays "" when nothing is uploaded, for example "new" mode with an empty image list.
            // onPostExecute treats that the same as success.
            String result = "";
            if (TextUtils.equals(mode, "old")) {
                // "old" mode sends the single cheque message held in ServiceCallTask, with both
                // flags set to "Y".
                uploadImageUpdate(ServiceCallTask.chequeMessage.trim(), "Y", "Y");
            } else if (TextUtils.equals(mode, "new")) {
                for (int i = 0; i < chequeImages.size(); i++) {
                    // Every image except the last is sent with "N" and its result is ignored. Only
                    // the last one, sent with "Y", produces the returned result.
                    if (i < chequeImages.size() - 1) {
                        uploadImageUpdate(chequeImages.get(i).trim(), "N", "");
                    } else {
                        result = uploadImageUpdate(chequeImages.get(i).trim(),
                                "Y", "");
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Any exception thrown while handling a non-"Error" result falls through to the
            // generic error dialog below.
            if (!TextUtils.equals(result, "Error")) {
                try {
                    if (TextUtils.equals(mode, "new")) {
                        // In "new" mode the local image files are deleted before the result is
                        // checked. They are removed even when the result is "Fail".
                        if (chequeImages.size() > 0) {
                            for (int i = 0; i < chequeImages.size(); i++) {
                                File imageFile = new File(chequeImages.get(i).trim());
                                imageFile.delete();
                            }
                        }
                    }
                    if (TextUtils.equals(result, "Error")) {
                        AppUtils.showErrorDialog(Objects.requireNonNull(getActivity()),
                                TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                    } else if (result.equals("Fail")) {
                        AppUtils.showErrorDialog(Objects.requireNonNull(getActivity()),
                                uploadFailMessage);
                    } else {
                        // DIGI_FP goes to the DIGI SIP upload whatever the payment mode. The other
                        // types branch on paymentMode, and a mode not listed here does nothing
                        // further.
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            uploadDigiSip();
                        } else if (TextUtils.equals(paymentMode, "CM")
                                || TextUtils.equals(paymentMode, "AM")) {
                            // A bank copy value of "N" ends with a confirmation showing
                            // referenceNumber. ISIP shows isipMessage instead. Any other value
                            // passes "1" to handleUploadResult.
                            if (TextUtils.equals(bankCopyValue, "N")) {
                                String message = "Your purchase request has been successfully processed. \nYour reference number is : "
                                        + referenceNumber + ".";
                                if (TextUtils.equals(transactionType, "ISIP")) {
                                    message = isipMessage;
                                }
                                showOkDialog(message);
                            } else {
                                handleUploadResult("1");
                            }
                        } else if (TextUtils.equals(paymentMode, "NB")) {
                            startWebPayment();
                        } else if (TextUtils.equals(paymentMode, "UPI")) {
                            startUpiPayment();
                        }
                    }
                    // Returning here is what skips the generic error dialog after a handled
                    // result.
                    return;
                } catch (Exception ignored) {
                }
            }
            AppUtils.showErrorDialog(Objects.requireNonNull(getActivity()),
                    TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits for the upload. onPostExecute
            // dismisses it only if it is still showing.
            progressDialog = new ProgressDialog(Objects.requireNonNull(getActivity()));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
