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
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.CustomerDetails;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.BrokerSearchDialog;
import com.caldano.utils.DateUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.RiaSearchDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

// Digi SIP purchase screen.
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener,
        DatePickerDialog.OnDateSetListener {
    private Context context;
    private EditText euinInput;
    private EditText riaCodeInput;
    private EditText subBrokerCodeInput;
    private EditText subBrokerArnInput;
    // Set only after a perpetual SIP passes the date checks, and cleared when the box is
    // unchecked.
    private boolean perpetualSelected = false;
    private TextInputLayout euinLayout;
    private CheckBox euinCheckBox;
    private CheckBox perpetualCheckBox;
    private EditText bankInput;
    private EditText sipStartDateInput;
    private EditText sipEndDateInput;


    private String amcName;
    private String folioNo;
    private String clientCode;
    private String amcCode;
    private String clientCode2;
    // -1 means no scheme is being edited. It never matches a list index in isSchemeAllowed.
    private int amcIndex = -1;

    private String amcCode2;

    // Holds one of the payment codes CM, IEN, NB or AM, or stays empty until the user picks a
    // mode.
    private String paymentMode = "";
    private Button buyNewSchemeButton;
    private RecyclerView schemeRecyclerView;
    private RecyclerView paymentModeRecyclerView;
    private RecyclerView bankList;
    private RecyclerView summaryRecyclerView;
    private ScrollView firstScrollView;
    private ScrollView secondScrollView;
    private Spinner fundSpinner;
    private ImageView headerImageView;
    private CardView detailsCardView;
    private TextView titleTextView;
    private RelativeLayout rootLayout;
    private LinearLayout firstScreenLayout;
    private LinearLayout secondScreenLayout;
    private LinearLayout summaryScreenLayout;
    private ArrayList<CheckFATCAStatusResult> fatcaStatusResults;
    private ArrayList<Integer> selectedIndexes;



    private String bankCode2;
    private String bankCityCode;

    private String sipDate;
    private String transactionType;
    private String schemeCode2;
    private String activeDateField;
    private String cotmMessage;
    // The flags in this class hold "Y" or "N" and are compared with TextUtils.equals, so null
    // compares as unequal.
    private String bankDetailsFlag = "N";
    private String accountNumber;
    private String ifsc;
    private String bankCode;
    private String bankAccountNo2;
    private String autoDebitFlag;
    private String editFlag = "N";
    private String renewalFlag = "N";
    private String fundId;
    private String nbRefCode;
    private Spinner bankNameSpinner;
    private String schemeCode;
    private String address;
    private String city;
    private String birthDate;
    private CheckBox termsCheckBox;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private ArrayList<BankDetailResult> bankDetails;
    private ArrayList<CustomerDetails> holdings;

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
                    if (AppUtils.isEmpty(amcCode2)) {
                        AppUtils.showInfoDialog(context, "Select a mutual fund.");
                    } else if (AppUtils.isEmpty(folioNo)) {
                        AppUtils.showInfoDialog(context, "Select a folio number / investor name.");
                    } else {

                        try {
                            // The list holds at most three schemes, and adding is allowed only
                            // while there are fewer than three.
                            if (holdings.size() < 3) {
                                // This marks a fresh addition rather than a return from the back
                                // action, and it flags that bank details are needed.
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
                    // editFlag becomes neither "Y" nor "N", so isSchemeAllowed will not treat any
                    // match as the entry being edited.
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
                    if (perpetualCheckBox.isChecked()) {
                        if (AppUtils.isEmpty(sipDate)) {
                            AppUtils.showInfoDialog(getActivity(), "Enter SIP date.");
                            // The box is cleared again so that perpetualSelected stays false while
                            // the SIP date is missing.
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
                            // The end date is fixed at 31-Dec-2099, so the difference is negative
                            // only for a start date after that day.
                            long dateDifference = DateUtils.daysBetween(sipStartDateInput.getText().toString(), "31-Dec-2099");
                            if (dateDifference < 0) {
                                AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than or same as SIP start date.");
                            } else {
                                perpetualSelected = true;

                                // Fields are joined with "#$#", and blank values go through
                                // orEncodedBlank, so an empty field still keeps its position in
                                // the request.
                                String requestParams = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                                        + "#$#" + AppUtils.orEncodedBlank(amcCode2) +
                                        "#$#GET_NO_OF_INS#$#SIP#$#"
                                        + AppUtils.orEncodedBlank(sipDate) + "#$#"
                                        + AppUtils.orEncodedBlank(schemeCode) + "#$#"
                                        + AppUtils.orEncodedBlank(sipStartDateInput.getText().toString().trim()) + "#$#"
                                        + AppUtils.orEncodedBlank(sipEndDateInput.getText().toString().trim()));
                                if (NetworkUtil.isNetworkConnected(getActivity())) {
                                    new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.getRequestHeader(getActivity()))
                                            .executeOnPool(AppUtils.buildArgUrl("/GetDetails", requestParams));
                                } else {
                                    AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                }
                            }
                        }
                    } else {
                        perpetualSelected = false;
                        // When renewalFlag is "Y" (set by the back action), unchecking keeps the
                        // bank fields.
                        if (!TextUtils.equals(renewalFlag, "Y")) {
                            resetBankFields();
                        }

                    }
                    break;
                case R.id.sip_broker_et:
                case R.id.sip_broker_search_iv:
                    // requestNonNull makes a detached fragment throw here. The outer catch absorbs
                    // the exception, and the dialog is not shown.
                    AppUtils.hideKeyboard(Objects.requireNonNull(getActivity()), bankInput);
                    // The selected broker is written into bankInput. The EUIN field and checkbox
                    // are passed so the dialog can update them as well.
                    new BrokerSearchDialog().showBrokerDialog(getActivity(), "post_login", bankInput, euinInput, euinCheckBox, "broker_number", amcCode2);

                    break;
                case R.id.sip_sub_broker_code_arn_search_iv:
                    AppUtils.hideKeyboard(getActivity(), subBrokerCodeInput);
                    new BrokerSearchDialog().showBrokerDialog(getActivity(), "post_login", subBrokerCodeInput, euinInput, euinCheckBox, "sub_broker_code", amcCode2);
                    break;

                case R.id.sip_sub_broker_code_search_iv:
                    AppUtils.hideKeyboard(Objects.requireNonNull(getActivity()), subBrokerArnInput);
                    new BrokerSearchDialog().showBrokerDialog(getActivity(), "post_login", subBrokerArnInput, euinInput, euinCheckBox, "sub_broker_arn_code", amcCode2);

                    break;
                case R.id.sip_euin_iv:
                    // The "E" request uses the same result key as the terms request below, so both
                    // answers reach the same handler.
                    String euinCheckRequest = "TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#E#$#R";
                    new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "terms_and_condition_result")
                            .startTask(AppUtils.buildVersionUrl("/AdminDetails", euinCheckRequest));

                    break;
                case R.id.sip_terms_and_condition_tv:
                    // Unlike the "E" request, this one adds transactionType. If it is null, the
                    // text "null" is sent.
                    String termsRequest = ("TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#P#$#" + transactionType);
                    new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "terms_and_condition_result")
                            .startTask(AppUtils.buildVersionUrl("/AdminDetails", termsRequest));

                    break;
                case R.id.ria_code_search_iv:
                case R.id.ria_et:
                    AppUtils.hideKeyboard(getActivity(), riaCodeInput);
                    new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", null, amcCode2, clientCode, riaCodeInput);
                    break;
                case R.id.digi_total_summary_submit_btn:
                    if (TextUtils.equals(paymentMode, "CM")) {
                        // The spinner position is one ahead of the bankDetails index, so position
                        // 0 has no entry. Selecting it throws here, the outer catch swallows the
                        // exception, and the click does nothing.
                        accountNumber = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAccountNumber();
                        ifsc = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getIfsc();
                    } else if (TextUtils.equals(paymentMode, "IEN")) {
                        accountNumber = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAccountNumber();
                        ifsc = "IEN";
                    } else if (TextUtils.equals(paymentMode, "NB")) {
                        ifsc = "NB";
                        nbRefCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getNbRefCode();
                    } else if (TextUtils.equals(paymentMode, "AM")) {
                        ifsc = "AM";
                        amcCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAmcCode();
                    }
                    // These bank details are read before any check below runs, so a missing bank
                    // entry stops the submit before the user sees a validation message.
                    fundId = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getFundId();
                    birthDate = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBirthDate();
                    address = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAddress();
                    city = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getCity();
                    bankCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankCode();
                    bankAccountNo2 = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankAccountNumber();
                    if (AppUtils.isEmpty(clientCode2)) {
                        AppUtils.showInfoDialog(context, "Select the PAN.");
                    } else if (AppUtils.isEmpty(amcName) || AppUtils.isEmpty(amcCode2)) {
                        AppUtils.showInfoDialog(context, "Select the mutual fund name.");
                    } else if (AppUtils.isEmpty(folioNo)) {
                        AppUtils.showInfoDialog(context, " Select a folio number.");
                    } else if (holdings.size() < 1) {
                        AppUtils.showInfoDialog(context, "Scheme data not found.");
                    } else if (AppUtils.isEmpty(paymentMode)) {
                        AppUtils.showInfoDialog(getActivity(), "Select a mode of payment.");
                    } else if (AppUtils.isEmpty(cotmMessage)) {
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, true,
                                R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "Select a mobile number.", R.color.error_color);
                    } else if (!termsCheckBox.isChecked()) {
                        AppUtils.showInfoDialog(getActivity(), "Please accept the terms and conditions.");
                    } else {
                        // The route depends on the mode: CM goes to requestValidation, other modes
                        // go to the OTP dialog when bankCode2 is "Y", and everything else uploads
                        // directly.
                        if (TextUtils.equals(paymentMode, "CM")) {
                            requestValidation();
                        } else if (TextUtils.equals(bankCode2, "Y")) {
                            openOtpDialog(cotmMessage);
                        } else {
                            uploadTransaction();
                        }

                    }
                    break;
                case R.id.sip_start_date_et:
                    validateSipDate();
                    break;
                case R.id.sip_buy_new_scheme_btn:
                    if (validateFundSelection()) {

                        // The button label holds the state. The buy_new_scheme label opens the
                        // search; any other label loads the selected scheme and puts the label
                        // back.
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
                    // Both states leave the EUIN field non-editable and clear its error. Checking
                    // the box also clears any text already entered.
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

    private void fetchInstallmentCount(String schemeName, String schemeOption) {
        String requestParams = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                + "#$#" + amcCode2 + "#$#GET_NO_OF_INSTALLMENTS#$#" + schemeCode + "#$#%20#$#" + schemeName + "#$#" + schemeOption + "#$#"
                + AppUtils.buildPercentSeparators(11) + "#$#" + AppUtils.orEncodedBlank(schemeCode2) + "#$#DIGI_AP");
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_start_end_installment_result", CamsApplication.getRequestHeader(getActivity())).
                    executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", requestParams));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    // Returns false when the same scheme is already in the list, unless it is the entry being edited.
    private boolean isSchemeAllowed(String amcCodeValue, String schemeCodeValue, String buySellType, String option, String internalReferenceNo) {
        boolean isAllowed = false;
        for (int i = 0; i < holdings.size(); i++) {
            String existingAmcCode = holdings.get(i).getAmcCode();
            String existingSchemeCode = holdings.get(i).getSchemeCode();
            String existingShareType = holdings.get(i).getShareType();
            String existingOption = holdings.get(i).getOption();
            String existingInternalRefNo = holdings.get(i).getInternalRefNo();
            if (TextUtils.equals(existingAmcCode, amcCodeValue) && TextUtils.equals(existingSchemeCode, schemeCodeValue)
                    && TextUtils.equals(existingShareType, buySellType)
                    && TextUtils.equals(existingOption, option) &&
                    TextUtils.equals(existingInternalRefNo, internalReferenceNo)) {
                // A match is accepted only while editing (editFlag "Y") and only when it is the
                // entry at amcIndex; any other match returns false, because isAllowed is never set
                // to true.
                return TextUtils.equals(editFlag, "Y") && i == amcIndex ? true : isAllowed;
            }
        }
        return true;
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(String dateString) {
        // The format expects dates like "31-Dec-2099". The month abbreviation is parsed in the
        // device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            Date date = dateFormat.parse(dateString);
            return date.getTime(); // Get milliseconds since 1970
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that cannot be parsed gives 0, which is the same value as 1 January 1970 UTC,
            // so callers cannot tell the two apart. A null string is not caught here.
            return 0;
        }
    }

    private void refreshSchemeLayout() {
        try {
            // The screen is rebuilt only while the summary screen is showing. The first screen is
            // emptied before bindScreens so that its views are not added twice.
            if (summaryScreenLayout.getVisibility() == View.VISIBLE) {
                showScreen(firstScreenLayout.getId());
                if (firstScreenLayout != null) {
                    firstScreenLayout.removeAllViews();
                }
                bindScreens(firstScreenLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
