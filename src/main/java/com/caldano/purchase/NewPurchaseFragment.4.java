package com.caldano.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.PurchaseRequestHelper;
import com.caldano.utils.RequestDispatcher;
import java.util.ArrayList;
import java.util.Objects;

/**
 * New purchase form. It reacts to spinner selections, clicks and boolean results, and builds both
 * the FP_UPLOAD_TRXN and the DigiSIP upload requests from the form and the loaded profile, scheme,
 * bank and nominee lists.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener {

    private String transactionType;
    private String action;
    private String allowedPaymentModes;
    private String investorDob;
    private String gender;
    private String taxStatus;
    private String taxStatusCode;
    private String holdingMode;
    private String agreeValue;
    private String amcCode;
    private String folioNumber;
    /**
     * These start as empty strings, so the emptiness checks and the validation request get ""
     * rather than null before a joint holder PAN is chosen.
     */
    private String jointHolderPan1 = "";
    private String jointHolderPan2 = "";
    private String appValue;
    private String selectedBank;
    private String bankAccountId;
    private String referenceNumber;

    private boolean checkedFlag;
    private TextInputLayout investorDobLayout;
    private TextInputLayout secondHolderDobLayout;
    private TextInputLayout thirdHolderDobLayout;
    private LinearLayout footerLayout;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private LinearLayout secondHolderLayout;
    private LinearLayout thirdHolderLayout;
    private Spinner panSpinner;
    private Spinner paymentModeSpinner;
    private EditText investorDobEditText;
    private EditText jointDob1EditText;
    private EditText jointDob2EditText;
    private EditText amountField;
    private RelativeLayout contentLayout;
    private LinearLayout addHolderLayout;
    private CheckBox agreeCheckBox;
    private TextView statusText;
    private TextView headerText;

    private Context appContext;

    private ArrayList<String> firstHolderPanList;
    private ArrayList<NomineeDetailResult> nomineeList;
    private ArrayList<NomineeDetailResult> defaultNominees;
    private ArrayList<InvestorProfileResult> investorProfiles;
    private ArrayList<InvestorProfileResult> pendingInvestorProfiles;
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;
    private ArrayList<BankDetailResult> bankDetails;

    private String secondHolderDob;
    private String paymentMode;
    private String bankBranch;
    private String accountType;
    private String accountNo;
    private String imageSeq;
    private String extraData = "";

    /**
     * -1 means no bank has been selected yet.
     */
    private int selectedBankIndex = -1;

    /**
     * Builds the positional FP_UPLOAD_TRXN request, with every field separated by "#$#". Values
     * come from the first investor profile, the first SIP scheme and the selected bank. Literal
     * "%20" fields hold empty positions open.
     */
    private void sendFpTrxnUpload() {
        try {
            String param18 = "", param1;
            // param18 carries the amount field only when the tax status code is "13". For every
            // other code it stays empty.
            if(TextUtils.equals(taxStatusCode, "13"))
                param18 = amountField.getText().toString().trim();

            // selectedBankIndex starts at -1. If no bank has been picked, get(-1) throws here and
            // the catch below swallows it, so no request is sent.
            bankBranch = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName());
            accountNo = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo());
            accountType = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType());

            // Only element 0 of investorProfiles and sipSchemes is used. An empty list throws, the
            // catch below absorbs it, and nothing is sent.
            param1 = AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmail()) + "#$#" +
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getMobile()) + "#$#%20#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getSchemeCode());

            String param2 = AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getBrokerCode()) + "#$#%20#$#%20#$#"
                    + "P" + "#$#" + "PAPERLESS" + "#$#%20#$#%20#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getKycStatus()) + "#$#%20";

            String sipType = sipSchemes.get(0).getScheme().getSipType();
            String param3;
            // Both branches emit six fields, which keeps param4 and everything after it in place.
            // For "D" that is the amount plus five blanks. Otherwise it is the amount, two blanks,
            // start date, end date and installment count.
            if(TextUtils.equals(sipType, "D"))
                param3 = AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getAmount()) + "#$#%20#$#%20#$#%20#$#%20#$#%20";
            else {
                // A non-empty installment count from the scheme takes precedence over the default
                // count.
                String schemeOption = sipSchemes.get(0).getScheme().getDefaultInstallments();
                if(!AppUtils.isEmpty(sipSchemes.get(0).getScheme().getInstallments()))
                    schemeOption = sipSchemes.get(0).getScheme().getInstallments();
                param3 = AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getAmount()) + "#$#%20#$#%20#$#"
                        + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getStartDate()) + "#$#"
                        + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getEndDate()) + "#$#"
                        + AppUtils.orEncodedBlank(schemeOption);
            }

            String param4 = "%20#$#" + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getInvestorName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getPan()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianPan()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianRelation()) + "#$#"
                    + AppUtils.orEncodedBlank(investorDob) + "#$#"
                    + AppUtils.orEncodedBlank(gender) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getOccupation()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getIncomeSlab()) + "#$#%20#$#%20#$#%20#$#"
                    + taxStatusCode + "#$#" + holdingMode + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderPan()) + "#$#"
                    + AppUtils.orEncodedBlank(secondHolderDob) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderName()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderPan()) + "#$#"
                    + AppUtils.orEncodedBlank(agreeValue);

            String param5 = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo()) + "#$#"
                    + AppUtils.orEncodedBlank(paymentMode) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBankName()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getMicr()) + "#$#"
                    + AppUtils.orEncodedBlank(AppUtils.naToEmpty(bankDetails.get(selectedBankIndex).getBankDetail().getBranchCity())) + "#$#%20#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getIfsc()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAddress1()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAddress2()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAddress3()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getCity()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getState()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getPincode()) + "#$#"
                    + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getCountry()) + "#$#"
                    + appValue + "#$#" + sipType + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getFatcaFlag()) + "#$#"
                    + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getUboFlag()) + "#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getEuin()) + "#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getEuinDeclaration()) + "#$#"
                    + AppUtils.orEncodedBlank(sipSchemes.get(0).getScheme().getSubBrokerCode());

            String param6;

            // Padding shrinks by 12 for each nominee present (24, 12, then none), so the block
            // keeps the width of 36 padded slots. More than three nominees are sent as pure
            // padding, the same as having no nominees.
            if (nomineeList.size() != 0) {
                if (nomineeList.size() == 1)
                    param6 = buildNomineeParams(1) + "#$#" + AppUtils.buildPercentSeparators(24);
                else if (nomineeList.size() == 2)
                    param6 = buildNomineeParams(2) + "#$#" + AppUtils.buildPercentSeparators(12);
                else if (nomineeList.size() == 3)
                    param6 = buildNomineeParams(3);
                else
                    param6 = AppUtils.buildPercentSeparators(36);
            } else
                param6 = AppUtils.buildPercentSeparators(36);

            String param7a = AppUtils.buildPercentSeparators(27);

            String param8 = AppUtils.buildPercentSeparators(24);

            String param9 = AppUtils.buildPercentSeparators(6);

            // Every payment mode adds exactly three more fields after the payment reference. NB
            // adds three blanks, CM puts the cheque number in the middle slot, and AM sends the
            // UMRN and mandate id around a blank. Any other mode adds nothing, which makes this
            // block three fields shorter.
            String param10 = "M#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getPaymentReference());
            if (TextUtils.equals(paymentMode, "NB"))
                param10 = param10 + "#$#%20#$#%20#$#%20";
            else if (TextUtils.equals(paymentMode, "CM"))
                param10 = param10 + "#$#%20#$#"
                        + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getChequeNo()) + "#$#%20";
            else if (TextUtils.equals(paymentMode, "AM"))
                param10 = param10 + "#$#"
                        + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getUmrn()) + "#$#%20#$#"
                        + AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getMandateId());

            // The transaction type is repeated in this slot only for FPP and NFO_FPP. For any
            // other type the slot is empty.
            String param11 = "";
            if (TextUtils.equals(transactionType, "FPP") ||
                    TextUtils.equals(transactionType, "NFO_FPP"))
                param11 = transactionType;

            String param12 = AppUtils.buildPercentSeparators(10)+"#$#"+ investorProfiles.get(0).getProfile().getMobileDeclaration() +
                    "#$#"+ investorProfiles.get(0).getProfile().getEmailDeclaration() + "#$#" + investorProfiles.get(0).getProfile().getMobileRelation()+
                    "#$#"+ investorProfiles.get(0).getProfile().getEmailRelation() +"#$#" +
                    AppUtils.orEncodedBlank(param18) + "#$#" + AppUtils.orEncodedBlank(extraData);

            param1=param1.trim();
            param3=param3.trim();
            param4=param4.trim();
            param5=param5.trim();
            param6=param6.trim();
            // Order on the wire does not follow the parameter numbers. A literal "I" sits between
            // param8 and param10, and param9 comes after param11. The receiver reads fields by
            // position, so reordering, adding or dropping any piece shifts every field after it.
            String requestString = "FP_UPLOAD_TRXN" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionToken()
                    + "#$#" + amcCode
                    + "#$#" + param1 + "#$#" + param2 + "#$#" + param3 + "#$#" + param4
                    + "#$#" + param5 + "#$#" + param6 + "#$#" + param7a + "#$#" + param8
                    + "#$#" + "I" + "#$#" + param10 + "#$#" + param11 + "#$#" + param9
                    + "#$#" + AppUtils.buildPercentSeparators(15) + "#$#" + AppUtils.orEncodedBlank(transactionType)
                    + "#$#" + param12;

            // requireNonNull throws if the fragment is no longer attached to an activity. That is
            // caught below, so the request is quietly dropped.
            RequestDispatcher.sendUploadDataRequest(
                    Objects.requireNonNull(Objects.requireNonNull(getActivity())), requestString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the UPLOAD_TRXN request for /GetDigiSIP. Its field layout differs from
     * FP_UPLOAD_TRXN: the user id and session token come first, and the command name is the fourth
     * field. The result arrives as "digi_sip_upload_trxn_result" through the new-purchase receiver
     * action.
     */
    private void uploadDigiSip() {
        try {
            bankBranch = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName());
            accountNo = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo());
            accountType = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType());

            String param4 = AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBranchName()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBankName()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getIfsc()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo()) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getAccountType()) + "#$#" +
                    AppUtils.orEncodedBlank(AppUtils.naToEmpty(bankDetails.get(selectedBankIndex).getBankDetail().getBranchCity())) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getPaymentReference());

            // Unlike sendFpTrxnUpload, this request takes DOB and gender from the stored profile,
            // not from the values read off the form. Edits made on screen to those two fields do
            // not reach this request.
            String param3 = AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmail()) + "#$#" +
                    "%20" + "#$#" + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getInvestorName()) +
                    "#$#" + AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getPan()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianName()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianPan()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGuardianRelation()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getDob()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getGender()) + "#$#" +
                    AppUtils.orEncodedBlank(taxStatusCode) + "#$#" +
                    AppUtils.orEncodedBlank(holdingMode) + "#$#" +
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderName()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getSecondHolderPan()) + "#$#"+
                    AppUtils.orEncodedBlank(secondHolderDob) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderName()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getThirdHolderPan()) + "#$#"+
                    AppUtils.orEncodedBlank(agreeValue) + "#$#"+
                    AppUtils.orEncodedBlank(paymentMode) + "#$#"+
            AppUtils.buildPercentSeparators(8);

            // The nominee block follows the same 36-slot rule as in sendFpTrxnUpload.
            String param7 = "";
            if(nomineeList.size()!=0) {
                if(nomineeList.size()==1)
                    param7 = buildNomineeParams(1) + "#$#" + AppUtils.buildPercentSeparators(24);
                else if(nomineeList.size()==2)
                    param7 = buildNomineeParams(2) + "#$#" + AppUtils.buildPercentSeparators(12);
                else if(nomineeList.size()==3)
                    param7 = buildNomineeParams(3);
                else
                    param7 = AppUtils.buildPercentSeparators(36);
            } else {
                param7 = AppUtils.buildPercentSeparators(36);
            }

            // buildSipSummary receives the whole scheme list, while every other scheme field in
            // these requests reads only the first entry. amcCode goes through orNA here instead of
            // orEncodedBlank.
            String requestString = CamsApplication.getUserId() +"#$#"+ CamsApplication.getSessionToken() + "#$#"+
                    AppUtils.orNA(amcCode) +"#$#UPLOAD_TRXN#$#"+AppUtils.orEncodedBlank(folioNumber) + "#$#" +
                    AppUtils.orEncodedBlank("SIP") +"#$#%20#$#"+ buildSipSummary(sipSchemes) + "#$#" +
                    AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getMandateId()) + "#$#%20#$#"+
                    param4 + "#$#" +"M#$#DIGI_FP#$#"+ investorProfiles.get(0).getProfile().getKycStatus() +
                    "#$#"+ AppUtils.orEncodedBlank(bankDetails.get(selectedBankIndex).getBankDetail().getBankCode()) + "#$#"+
                    param3 + "#$#"+ param7 + "#$#%20#$#" + AppUtils.orEncodedBlank(imageSeq) + "#$#"+
                    AppUtils.buildPercentSeparators(3) + "#$#" +
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getMobileDeclaration()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmailDeclaration()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getMobileRelation()) + "#$#"+
                    AppUtils.orEncodedBlank(investorProfiles.get(0).getProfile().getEmailRelation()) ;

            // The network is checked before the task starts. When offline, only a dialog is shown
            // and nothing is queued or retried.
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(Objects.requireNonNull(getActivity())))) {
                new ServiceCallTask2(Objects.requireNonNull(Objects.requireNonNull(getActivity())),
                        "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                        "digi_sip_upload_trxn_result", CamsApplication.getRequestHeaders(Objects.requireNonNull(Objects.requireNonNull(getActivity()))))
                        .executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", requestString));
            } else {
                AppUtils.showInfoDialog(Objects.requireNonNull(Objects.requireNonNull(getActivity())),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks the next step depending on the nominees and the selected payment mode
    private void proceedAfterValidation() {
        if (nomineeList.size() > 0) {
            // The nominee exception dialog takes priority and appears only for multiple nominees
            // when the action is "Submit" and appValue is "Y". After that, modes found in
            // allowedPaymentModes get a confirmation, and all other modes go straight to payment.
            if (nomineeList.size() > 1 && TextUtils.equals(action, "Submit") && TextUtils.equals(appValue, "Y"))
                showNomineeExceptionDialog();
            else if (allowedPaymentModes.contains(paymentMode))
                showPurchaseConfirmDialog();
            else
                proceedToPayment();
        } else {
            // With no nominees, the nominee status dialog is shown instead of going on to
            // confirmation or payment.
            showNomineeStatusDialog();
        }
    }

    /**
     * Asks the server to validate the folio and the joint PANs for the current transaction type
     * and tax status. The answer comes back through the new-purchase receiver action, not as a
     * return value.
     */
    private void requestInvestorValidation() {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(Objects.requireNonNull(getActivity())))) {
            PurchaseRequestHelper.requestFolioValidation(Objects.requireNonNull(Objects.requireNonNull(getActivity())),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode, folioNumber,
                    jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);
        } else {
            AppUtils.showInfoDialog(Objects.requireNonNull(Objects.requireNonNull(getActivity())),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    // Reads the form, checks the fields in order and shows the first error found; submits when all are valid
    private void validateAndSubmit() {
        try {
            investorDob = investorDobEditText.getText().toString().trim();
            folioNumber = folioNumber.toUpperCase().trim();
            secondHolderDob = jointDob1EditText.getText().toString().trim();
            // agreeValue holds the third holder's DOB, taken from jointDob2EditText. It is
            // validated below as that DOB and is later sent in the slot that follows the third
            // holder's PAN.
            agreeValue = jointDob2EditText.getText().toString().trim();
            gender = "";
            // If both radio buttons were checked, "F" would win because it is tested last. If
            // neither is checked, gender stays empty and the check below stops the submit.
            if (maleRadio.isChecked())
                gender = "M";
            if (femaleRadio.isChecked())
                gender = "F";
            // Spinner position 0 is treated as no choice. Any other position replaces folioNumber
            // with the uppercased PAN at the same index in firstHolderPanList, so that list must
            // line up with the spinner's items.
            if (panSpinner.getSelectedItemPosition() > 0)
                folioNumber = firstHolderPanList.get(panSpinner.getSelectedItemPosition()).trim().toUpperCase();

            if (AppUtils.isEmpty(folioNumber)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.investor_pan_sp_label, true,
                        com.FenroTro.R.id.investor_pan_sp_error_label_tv, com.FenroTro.R.id.investor_pan_sp_view,
                        "Select a investor PAN", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            // DOB is required only for PANs that AppUtils.isNonIndividualPan does not classify as
            // non-individual.
            if (AppUtils.isEmpty(investorDob) && !AppUtils.isNonIndividualPan(folioNumber)) {
                investorDobLayout.setErrorEnabled(true);
                investorDobLayout.setError("Enter the investor DOB");
                return;
            }
            if (AppUtils.isEmpty(amcCode)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.investor_mutual_fund_sp_label, true,
                        com.FenroTro.R.id.investor_mutual_fund_sp_error_label_tv, com.FenroTro.R.id.investor_mutual_fund_sp_view,
                        "Select a mutual fund name.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (AppUtils.isEmpty(gender)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(Objects.requireNonNull(getActivity())),
                        "Select a gender.");
                return;
            }
            if (AppUtils.isEmpty(taxStatus)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.tax_status_sp_label, true,
                        com.FenroTro.R.id.tax_status_sp_error_label_tv, com.FenroTro.R.id.tax_status_sp_view,
                        "Select the tax status.", com.FenroTro.R.color.white);
                return;
            }
            if (AppUtils.isEmpty(holdingMode)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.mode_of_holding_sp_label, true,
                        com.FenroTro.R.id.mode_of_holding_sp_error_label_tv, com.FenroTro.R.id.mode_of_holding_sp_view,
                        "Select the mode of holding.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            // Holder checks run in a fixed order: second holder PAN, second holder DOB, third
            // holder PAN, third holder DOB. They apply only to joint holding and only to rows that
            // are visible. A hidden row is skipped even when the holding is joint.
            if (isJointHolding() && secondHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(jointHolderPan1)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.joint_holder_pan_sp1_label, true,
                        com.FenroTro.R.id.joint_holder_pan_sp1_error_label_tv, com.FenroTro.R.id.joint_holder_pan_sp1_view,
                        "Select the PAN of the second holder", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (isJointHolding() && secondHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(secondHolderDob)) {
                showFieldError(secondHolderDobLayout, "Enter the DOB of the second holder.");
                jointDob1EditText.requestFocus();
                return;
            }
            if (isJointHolding() && thirdHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(jointHolderPan2)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.joint_holder_pan_sp2_label, true,
                        com.FenroTro.R.id.joint_holder_pan_sp2_error_label_tv, com.FenroTro.R.id.joint_holder_pan_sp2_view,
                        "Select the PAN of the third holder", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (isJointHolding() && thirdHolderLayout.getVisibility() == View.VISIBLE && AppUtils.isEmpty(agreeValue)) {
                showFieldError(thirdHolderDobLayout, "Enter the DOB of the third holder.");
                jointDob2EditText.requestFocus();
                return;
            }
            // Payment mode and bank are checked after all holder fields. Because only the first
            // failing field is reported, an empty bank does not show up until everything above it
            // is filled.
            if (AppUtils.isEmpty(paymentMode)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.investor_pay_mode_sp_label, true,
                        com.FenroTro.R.id.investor_pay_mode_sp_error_label_tv, com.FenroTro.R.id.investor_pay_mode_sp_view,
                        "Select the mode of payment.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            if (AppUtils.isEmpty(selectedBank)) {
                AppUtils.showSpinnerError(Objects.requireNonNull(Objects.requireNonNull(getActivity())), false,
                        com.FenroTro.R.id.investor_bank_sp_label, true,
                        com.FenroTro.R.id.investor_bank_sp_error_label_tv, com.FenroTro.R.id.investor_bank_sp_view,
                        "Select a payment bank.", com.FenroTro.R.color.spinner_underline_color);
                return;
            }
            // This assigns the list reference rather than copying it. From here on, nomineeList
            // and defaultNominees are the same list, and both proceedAfterValidation and the
            // request builders read it.
            if (checkedFlag && TextUtils.equals(appValue, "Y"))
                nomineeList = defaultNominees;
            validatePanAndSubmit(folioNumber, jointHolderPan1, jointHolderPan2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Any mode of holding other than single ("SI") has joint holders
    private boolean isJointHolding() {
        // An unset mode counts as not joint, so joint-holder rules never apply before a mode is
        // chosen.
        return !AppUtils.isEmpty(holdingMode) && !TextUtils.equals(holdingMode, "SI");
    }
}
