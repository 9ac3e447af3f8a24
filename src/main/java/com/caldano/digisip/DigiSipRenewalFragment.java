/*
 * Renews an existing SIP: it loads the SIP record, fills the form, lets the user pick a payment
 * mode, bank and mobile number, validates the inputs and uploads the renewal, then shows a
 * summary. Requests go out through background service tasks tagged with a result type. Replies
 * come back as local broadcasts on one action, and resultReceiver routes them by their
 * service_result value. The usual chain is fetchSchemeFolio, then payment modes, then a bank list
 * when a mode is tapped, then mobile numbers when a bank is chosen, then validation, an optional
 * OTP and the upload. Most methods read and write shared fields (sipDetails, paymentModes,
 * bankDetails, the snapshot strings), so each step relies on an earlier reply having filled them.
 */
package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.RecordFields;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.NumberParser;
import com.caldano.utils.RiaSearchDialog;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TextHelper;
import com.caldano.utils.TransactionConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for spinner selections, view clicks and the date picker.
 * onItemSelected and handleClick therefore branch on the view id, and handleDatePicked branches on
 * the dateType field to tell which date is being set.
 */
public class DigiSipRenewalFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private ConstraintLayout mainLayout,brokerDetailsLayout,paymentDetailsLayout,contactDetailsLayout,termsLayout,riaDetailsLayout;
    private LinearLayout summaryLayout,bankLayout;
    private Context context;
    private TextView fundNameTv,investorNameTv,schemeNameTv,dividendOptionTv,frequencyTv,sipDayTv,minInstallmentTv,minAmountTv,purchaseAllowedDateTv,toDateTv,expiryDateTv,contactHeaderTv;
    private EditText startDateEt,amountEt,brokerCodeEt,subBrokerCodeEt,subBrokerArnEt,euinEt,riaEt,installmentEt;
    private TextInputLayout startDateLayout,amountLayout,riaLayout;
    /**
     * holderType stays "M" and goes into the upload strings unchanged. paymentType holds the
     * chosen mode code ("CM", "IEN", "NB" or "AM") and is set in selectPaymentMode. modeCode holds
     * that mode's OTP-required flag, and "Y" sends a successful validation to the OTP screen
     * instead of straight to upload.
     */
    private String amcCode,renewalSource,appSource,holderType = "M",selectedMobile,schemeCode,transactionNo,paymentType,modeCode,folioNumber,successTitle,successDetail;
    private RecordFields sipDetails;
    private CardView mobileCardLayout;
    private NestedScrollView scrollView;
    private Spinner bankNameSpinner,mobileNoSp;
    /**
     * -1 means no payment mode has been tapped yet. markSelectedMode reads it to clear the
     * previous mode's flag, and the bank spinner handler indexes paymentModes with it to check for
     * the "CM" mode.
     */
    private int selectedPosition = -1;
    private com.caldano.adapters.DigiSipPaymentModeAdapter paymentModeAdapter;
    private RecyclerView paymentModeRecycler;
    private CheckBox perpetualCb,euinCb,riaDeclCb,termsCb;
    /**
     * Time of the last handled tap, from SystemClock.elapsedRealtime, which onClick uses to drop
     * repeat taps.
     */
    private long lastClickTime = 0;
    private AlertDialog alertDialog;
    private ArrayList<String> mobileNumbers,bankNames;
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
    private ArrayList<BankDetailResult> bankDetails;
    private ArrayList<DigiUploadTransactionResult> uploadResults;
    /**
     * Mostly snapshots taken when Submit is pressed and read later by buildDetailString and
     * uploadTransaction. minDate and maxDate come from the SIP record as dd-MMM-yyyy text. sipDate
     * is the date the picker opens on, computed in computeSipDate. dateType picks the branch in
     * handleDatePicked and showDatePicker. amountLimitType and amountLimit hold the confirmation
     * threshold and its message.
     */
    private String mandateRef,paymentMode,accountType,mandateId,sipDate,dateType,minDate,maxDate,endDateValue,startDateValue,installmentValue,amountValue,amountLimitType,amountLimit,brokerCodeValue,subBrokerCodeValue,subBrokerArnValue,euinValue,clientType,bankEnabled,riaCode;
    /**
     * Copied from the chosen bank row at submit time and sent in the upload string. bankAccountNo
     * holds the row's bank id, bankIdentifier its account number and bankBranchCode its account
     * type. The field names do not match these sources, so go by the getters.
     */
    private String bankAccountNo,bankCode,bankCity,bankIdentifier,bankBranchCode,bankBranch;
    /**
     * When true, the next non-empty change to the instalment field (the count filled in by the
     * server after the perpetual request) keeps the dates. The watcher then turns the flag off
     * again, so only one change is let through.
     */
    private boolean ignoreInstallmentChange = false;
    private LocalBroadcastManager broadcastManager;
    private final TextWatcher amountWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            amountEt.getText().toString().trim();
        }
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }
    };

    /**
     * Every reply carries service_status_code and service_result. The nested negative checks split
     * positive replies into three groups. The NB and mandate-registration bank lists go to the
     * last else, the CM and AM bank lists go to the inner else, and every other type goes through
     * the chain of equals tests. Any exception is caught at the end so the progress dialog is not
     * left showing.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if (TextUtils.equals(action, "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION")) {
                    String status = intent.getStringExtra("service_status_code");
                    if (TextUtils.equals(status, "service_positive_result")) {
                        String responseType = intent.getStringExtra("service_result");
                        if (TextUtils.equals(responseType, "digi_sip_renewal_pay_type_mode_result")) {
                            paymentModes = new ArrayList<>();
                            paymentModes = intent.getParcelableArrayListExtra("resultant_list");
                            String active = "Y";
                            // The adapter gets "N" instead of "Y" as its second argument when the
                            // first mode returned is IEN. The bank row is also hidden, because
                            // that mode picks its bank on a separate registration screen.
                            if (TextUtils.equals(paymentModes.get(0).getModeCode(), "IEN")) {
                                active = "N";
                                bankLayout.setVisibility(View.GONE);
                            }

                            paymentModeAdapter.setPaymentModes(paymentModes, active);
                            // The payment and contact sections stay hidden until modes are known.
                            // The instalment watcher hides them again whenever the count is
                            // edited, and this reply shows them once more.
                            TransitionManager.beginDelayedTransition(paymentDetailsLayout);
                            paymentDetailsLayout.setVisibility(View.VISIBLE);
                            contactDetailsLayout.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.equals(responseType, "sip_bank_detail_result") && !TextUtils.equals(responseType, "digi_sip_register_mandate_result")) {
                            if (!TextUtils.equals(responseType, "sip_common_mandate_bank_detail_result") && !TextUtils.equals(responseType, "sip_amc_bank_result")) {
                                String value;
                                if (TextUtils.equals(responseType, "digi_sip_installment_count_result")) {
                                    installmentValue = intent.getStringExtra("resultant_string");
                                    if (!AppUtils.isEmpty(installmentValue)) {
                                        // The reply is accepted only if it is at least the SIP's
                                        // minimum count. For example, with a minimum of 6, a reply
                                        // of "12" fills the field and "3" shows the minimum in a
                                        // dialog and clears both the count and the end date. Both
                                        // values are parsed as int, so non-numeric text throws and
                                        // goes to the catch at the end.
                                        if (Integer.parseInt(installmentValue) >= Integer.parseInt(sipDetails.getMinInstallments())) {
                                            installmentEt.setFocusableInTouchMode(true);
                                            installmentEt.requestFocus();
                                            // Setting this text fires the instalment watcher. On
                                            // the perpetual path ignoreInstallmentChange is true
                                            // at this point, so the watcher only resets the flag
                                            // and the start date and "31-Dec-2099" end date stay
                                            // in place.
                                            installmentEt.setText(String.valueOf(installmentValue));
                                        } else {
                                            com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Minimum No of Installment is " + sipDetails.getMinInstallments());
                                            toDateTv.setText("");
                                            installmentEt.setText("");
                                        }
                                    }
                                } else if (TextUtils.equals(responseType, "digi_sip_start_end_installment_result")) {
                                    ArrayList<String> dates = intent.getStringArrayListExtra("resultant_list");
                                    if (dates.size() > 0) {
                                        // Each entry is "start~end", and only the last entry is
                                        // kept. For example, "10-Feb-2024~10-Jan-2025" sets the
                                        // start to "10-Feb-2024" and the end to "10-Jan-2025".
                                        for (int i = 0; i < dates.size(); ++i) {
                                            value = dates.get(i).split("~")[0];
                                            String toDateValue = dates.get(i).split("~")[1];
                                            startDateValue = value;
                                            endDateValue = toDateValue;
                                        }

                                        if (!AppUtils.isEmpty(startDateValue)) {
                                            startDateEt.setText(startDateValue);
                                        }

                                        if (!AppUtils.isEmpty(endDateValue)) {
                                            toDateTv.setText(endDateValue);
                                        }

                                        // The start date briefly takes focus and is then made
                                        // non-focusable, so later taps reach onClick and open the
                                        // picker instead of the keyboard. The end date is locked
                                        // the same way and also made non-clickable, because the
                                        // server sets it from the start date and count.
                                        startDateEt.setFocusableInTouchMode(true);
                                        startDateEt.requestFocus();
                                        startDateEt.setFocusable(false);
                                        toDateTv.setFocusableInTouchMode(false);
                                        toDateTv.requestFocus();
                                        toDateTv.setFocusable(false);
                                        toDateTv.setClickable(false);
                                        // The EUIN declaration is unticked and re-enabled whenever
                                        // new dates arrive, so the user has to confirm it again
                                        // for the new schedule.
                                        euinCb.setChecked(false);
                                        euinCb.setEnabled(true);
                                        amountEt.setFocusableInTouchMode(true);
                                        amountEt.setFocusable(true);
                                        scrollToView(scrollView, amountEt);
                                        // Payment modes are asked for again with the new date
                                        // range. The reply reaches the first branch above, which
                                        // resets the mode list and shows the payment and contact
                                        // sections.
                                        submitPaymentMode(startDateEt.getText().toString().trim(), toDateTv.getText().toString().trim(), sipDetails.getPaymentReference(), sipDetails.getApplicationNo());
                                    }
                                } else if (TextUtils.equals(responseType, "digi_sip_mobile_number_result")) {
                                    // Entries are "number~label". The number goes into
                                    // mobileNumbers and the label is what the spinner shows. A
                                    // placeholder is put at index 0 of both lists, so a spinner
                                    // position indexes mobileNumbers directly in onItemSelected.
                                    mobileNumbers = new ArrayList<>();
                                    ArrayList<String> labels = new ArrayList<>();
                                    ArrayList<String> mobiles = intent.getStringArrayListExtra("resultant_list");
                                    if (mobiles.size() > 0) {
                                        for (int i = 0; i < mobiles.size(); ++i) {
                                            value = mobiles.get(i).split("~")[0];
                                            String label = mobiles.get(i).split("~")[1];
                                            mobileNumbers.add(value);
                                            labels.add(label);
                                        }

                                        mobileNumbers.add(0, "-- Select Mobile No --");
                                        labels.add(0, "-- Select Mobile No --");
                                        fillSpinnerAdapter(mobileNoSp, labels);
                                        mobileNoSp.setClickable(true);
                                        // Size 2 means one real number plus the placeholder. It is
                                        // selected at once and the spinner is locked. With several
                                        // numbers the user must choose, which in turn shows the
                                        // terms section.
                                        if (mobileNumbers.size() == 2) {
                                            mobileNoSp.setSelection(1);
                                            mobileNoSp.setClickable(false);
                                        } else {
                                            mobileNoSp.setClickable(true);
                                        }

                                        if (CamsApplication.isProgressShowing()) {
                                            CamsApplication.dismissProgress();
                                        }
                                        contactHeaderTv.setVisibility(View.VISIBLE);
                                        com.caldano.utils.AppUtils.showWithAnimation(DigiSipRenewalFragment.this.context, mobileCardLayout);
                                    }
                                } else if (TextUtils.equals(responseType, "terms_and_condition_result")) {
                                    // This reply type also serves the EUIN info icon, which sends
                                    // its request with the same result type, so both texts appear
                                    // in this dialog.
                                    value = intent.getStringExtra("message");
                                    CamsApplication.dismissProgress();
                                    com.caldano.utils.AppUtils.showInfoDialog(getActivity(), value);
                                }  else if (TextUtils.equals(responseType, "digi_sip_cotm_validate_result")) {
                                    if (TextUtils.equals(modeCode, "Y")) {
                                        openOtpDialog(selectedMobile);
                                    } else {
                                        uploadTransaction();
                                    }
                                } else if (TextUtils.equals(responseType, "digi_sip_upload_trxn_result")) {
                                    // The parcelable list holds the confirmation rows, and
                                    // resultant_list1 holds "title~detail" strings. The loop keeps
                                    // only the last pair, after naToEmpty on each part. An empty
                                    // row list shows the generic failure message instead of the
                                    // summary.
                                    uploadResults = new ArrayList<>();
                                    uploadResults = intent.getParcelableArrayListExtra("resultant_list");
                                    ArrayList<String> dates = intent.getStringArrayListExtra("resultant_list1");
                                    if (uploadResults.size() > 0) {
                                        if (dates.size() > 0) {
                                            for (int i = 0; i < dates.size(); ++i) {
                                                String titleValue = dates.get(i).split("~")[0];
                                                value = dates.get(i).split("~")[1];
                                                successTitle = AppUtils.naToEmpty(titleValue.trim());
                                                successDetail = AppUtils.naToEmpty(value.trim());
                                            }
                                        }
                                        showUploadSuccess(summaryLayout);
                                    }  else {
                                        com.caldano.utils.AppUtils.showInfoDialog(DigiSipRenewalFragment.this.context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                                    }
                                    CamsApplication.dismissProgress();
                                } else if (TextUtils.equals(responseType, "ria_validation_result")) {
                                    // A positive RIA check is what lets the submission go on when
                                    // an RIA code was entered. Both the Submit handler and the
                                    // confirmation dialog send that check before this point.
                                    submitDigiSip();
                                } else if (TextUtils.equals(responseType, "digi_sip_srn_link_result")) {
                                    CamsApplication.dismissProgress();
                                    // The reply string is used directly as the URI of an
                                    // ACTION_VIEW intent, so the device's default handler for that
                                    // link opens.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("resultant_string"))));
                                } else if (TextUtils.equals(responseType, "digi_sip_validation_result")) {
                                    // After server validation passes, a mode flagged for OTP opens
                                    // the OTP screen with the chosen mobile number.
                                    // onActivityResult then calls uploadTransaction when the OTP
                                    // screen returns "1". Other modes upload at once.
                                    if (TextUtils.equals(modeCode, "Y")) {
                                        openOtpDialog(selectedMobile);
                                    } else {
                                        uploadTransaction();
                                    }
                                }
                            } else {
                                // CM and AM bank lists. The bank row is shown before the size
                                // check, so an empty list leaves a visible row holding the earlier
                                // spinner contents.
                                bankDetails = new ArrayList<>();
                                bankDetails = intent.getParcelableArrayListExtra("resultant_list");
                                bankNames = new ArrayList<>();
                                int selectedSp = -1;
                                bankLayout.setVisibility(View.VISIBLE);
                                // With no banks, the row stays visible and the method dismisses
                                // the progress and returns.
                                if (bankDetails.size() <= 0) {
                                    CamsApplication.dismissProgress();
                                    return;
                                }

                                for (int i = 0; i < bankDetails.size(); ++i) {
                                    // The label is "bank name/account no/mandate label/" followed
                                    // by the currency label resource and the mandate amount. These
                                    // labels are what the spinner shows, while bankDetails keeps
                                    // the full rows for the submit and selection handlers.
                                    bankNames.add(bankDetails.get(i).getBankDetail().getBankName() + "/" + bankDetails.get(i).getBankDetail().getAccountNo() + "/" + bankDetails.get(i).getBankDetail().getMandateLabel() + "/" + getResources().getString(R.string.rupees_unicode_label) + " " + bankDetails.get(i).getBankDetail().getMandateAmount());
                                    // Bank rows sit one place after the placeholder, hence i + 1.
                                    // A row is preselected only if bank name (ignoring case),
                                    // account number, account type and the mode-specific mandate
                                    // check all match the SIP. The spinner is locked unless several
                                    // banks give no match.
                                    if (TextUtils.equals(bankDetails.get(i).getBankDetail().getBankName().toUpperCase(), sipDetails.getBankName().toUpperCase()) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountNo(), sipDetails.getAccountNo()) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountType(), sipDetails.getAccountType()) && isMatchingBank(paymentType, bankDetails.get(i))) {
                                        selectedSp = i + 1;
                                    }
                                }

                                bankNames.add(0, "-- Select Bank Name --");
                                // The placeholder is inserted after the loop, which is why the
                                // matches above were recorded as i + 1.
                                fillSpinner(bankNameSpinner, bankNames);
                                bankNameSpinner.setClickable(true);
                                if (bankNames.size() == 2) {
                                    bankNameSpinner.setSelection(1);
                                    bankNameSpinner.setClickable(false);
                                } else {
                                    // With no match, selectedSp stays -1, so Math.max shows the
                                    // placeholder at 0 and the spinner stays clickable. A match
                                    // such as i = 2 selects position 3 and locks the spinner.
                                    bankNameSpinner.setSelection(Math.max(selectedSp, 0));
                                    bankNameSpinner.setClickable(selectedSp == -1);
                                }

                                // When this helper reports true, the method returns before the
                                // progress dialog is dismissed.
                                if (CamsApplication.isSpinnerLoading(bankNames, bankNameSpinner)) {
                                    return;
                                }

                                CamsApplication.dismissProgress();
                            }
                        } else {
                            bankDetails = new ArrayList<>();
                            // NB and mandate-registration bank lists. The label is
                            // "bank/account/type", and a row is preselected only when bank name
                            // (ignoring case), OTM id against the SIP's payment reference, account
                            // number and account type all match. An empty list changes nothing
                            // here and does not dismiss the progress dialog.
                            bankDetails = intent.getParcelableArrayListExtra("resultant_list");
                            bankNames = new ArrayList<>();
                            if (bankDetails.size() > 0) {
                                int defaultBank = 0;
                                for (int i = 0; i < bankDetails.size(); ++i) {
                                    bankNames.add(bankDetails.get(i).getBankDetail().getBankName() + "/" + bankDetails.get(i).getBankDetail().getAccountNo() + "/" + bankDetails.get(i).getBankDetail().getAccountType());
                                    if (TextUtils.equals(bankDetails.get(i).getBankDetail().getBankName().toUpperCase(), sipDetails.getBankName().toUpperCase()) && TextUtils.equals(bankDetails.get(i).getBankDetail().getOtmId(), sipDetails.getPaymentReference()) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountNo(), sipDetails.getAccountNo()) && TextUtils.equals(bankDetails.get(i).getBankDetail().getAccountType(), sipDetails.getAccountType())) {
                                        defaultBank = i + 1;
                                    }
                                }

                                bankNames.add(0, "-- Select Bank Name --");
                                fillSpinner(bankNameSpinner, bankNames);
                                // A single bank is selected and locked. Otherwise the matched row,
                                // or the placeholder when defaultBank stays 0, is shown and the
                                // spinner stays clickable.
                                if (bankNames.size() == 2) {
                                    bankNameSpinner.setSelection(1);
                                    bankNameSpinner.setClickable(false);
                                } else {
                                    bankNameSpinner.setSelection(defaultBank);
                                    bankNameSpinner.setClickable(true);
                                }

                                // Resets the payment row's label and error state with an empty
                                // message and the disabled color.
                                com.caldano.utils.AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), true, R.id.sip_payment_floating_label_tv, false, R.id.sip_payment_error_label_tv, R.id.sip_payment_view, "", R.color.disabled_color);
                            }
                        }
                    } else if (TextUtils.equals(status, "Error")) {
                        String responseType = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");
                        // Progress is dismissed before branching, so each error path below ends
                        // with the dialog closed.
                        CamsApplication.dismissProgress();
                        if (TextUtils.equals(responseType, "digi_sip_renewal_pay_type_mode_result")) {
                            com.caldano.utils.AppUtils.showInfoDialog(getActivity(), message);
                            // A failed payment-mode request leaves the bank spinner locked on the
                            // placeholder, so a bank cannot be chosen until a mode list arrives.
                            bankNameSpinner.setClickable(false);
                            bankNameSpinner.setSelection(0);
                        } else if (!TextUtils.equals(responseType, "sip_bank_detail_result") && !TextUtils.equals(responseType, "digi_sip_register_mandate_result") && !TextUtils.equals(responseType, "sip_common_mandate_bank_detail_result") && !TextUtils.equals(responseType, "sip_amc_bank_result")) {
                            // Without mobile numbers, the contact card and its header are hidden
                            // again.
                            if (TextUtils.equals(responseType, "digi_sip_mobile_number_result")) {
                                com.caldano.utils.AppUtils.showInfoDialog(getActivity(), message);
                                com.caldano.utils.AppUtils.hideWithAnimation(mobileCardLayout);
                                contactHeaderTv.setVisibility(View.GONE);
                            } else if (TextUtils.equals(responseType, "digi_sip_cotm_validate_result")) {
                                ArrayList<String> mandateEntries = intent.getStringArrayListExtra("resultant_list");
                                if (mandateEntries.size() > 0) {
                                    String joined = "";

                                    for (int i = 0; i < mandateEntries.size(); ++i) {
                                        String slot = mandateEntries.get(i).split("~")[0];
                                        String stats = mandateEntries.get(i).split("~")[2];
                                        String response = mandateEntries.get(i).split("~")[3];
                                        joined = TextHelper.appendParam(joined, slot);
                                    }
                                }
                            } else {
                                FragmentActivity activity;
                                // Validation, upload, instalment-count and RIA errors show the
                                // server message. Error replies of other types, such as the
                                // start/end instalment type or the log type, return here without a
                                // message.
                                if (TextUtils.equals(responseType, "digi_sip_validation_result")) {
                                    activity = getActivity();
                                } else if (TextUtils.equals(responseType, "digi_sip_upload_trxn_result")) {
                                    activity = getActivity();
                                } else if (TextUtils.equals(responseType, "digi_sip_installment_count_result")) {
                                    activity = getActivity();
                                } else {
                                    if (!TextUtils.equals(responseType, "ria_validation_result")) {
                                        return;
                                    }

                                    activity = getActivity();
                                }

                                com.caldano.utils.AppUtils.showInfoDialog(activity, message);
                            }
                        } else {
                            // A failed bank-list request locks the spinner on the placeholder,
                            // hides it and the terms section, and shows the message.
                            bankNameSpinner.setSelection(0);
                            bankNameSpinner.setClickable(false);
                            com.caldano.utils.AppUtils.hideWithAnimation(termsLayout);
                            bankNameSpinner.setVisibility(View.GONE);
                            com.caldano.utils.AppUtils.showInfoDialog(getActivity(), message);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (CamsApplication.isProgressShowing()) {
                    CamsApplication.dismissProgress();
                }
            }
        }
    };

    // Joins the SIP details that are uploaded with the transaction.
    private String buildDetailString(RecordFields details) {
        // The snapshot fields amountValue, startDateValue, endDateValue, brokerCodeValue,
        // subBrokerCodeValue, subBrokerArnValue, euinValue and riaCode must already hold the
        // values taken in the Submit handler. Otherwise stale or null values are joined into the
        // string.
        String schemeCodeValue = TextHelper.appendParam("", details.getSchemeCode());
        String amount = TextHelper.appendParam("", amountValue);
        String startDate = TextHelper.appendParam("", startDateValue);
        String endDate = TextHelper.appendParam("", endDateValue);
        String periodicity = TextHelper.appendParam("", details.getPeriodicity());
        String sipDay = TextHelper.appendParam("", details.getSipDay());
        String autoTrxnNo = TextHelper.appendParam("", details.getAutoTrxnNo());
        String declaration;
        String brokerDetail;
        // For a direct plan ("D") the broker slot carries the RIA code and the declaration slot
        // the RIA declaration that submitDigiSip records. For other plans these slots carry the
        // broker code and the SIP record's EUIN value.
        if (TextUtils.equals(clientType, "D")) {
            declaration = TextHelper.appendParam("", details.getRiaDeclaration());
            brokerDetail = TextHelper.appendParam("", riaCode);
        } else {
            brokerDetail = TextHelper.appendParam("", brokerCodeValue);
            declaration = TextHelper.appendParam("", details.getEuin());
        }
        // Twelve slots joined by "#$#" in this order: scheme, amount, start, end, periodicity, SIP
        // day, broker or RIA, sub-broker code, sub-broker ARN, declaration, typed EUIN, auto
        // transaction number. The server reads them by position, so the order cannot change.
        return schemeCodeValue + "#$#" + amount + "#$#" + startDate + "#$#" + endDate + "#$#" + periodicity + "#$#" + sipDay + "#$#" + brokerDetail + "#$#" + TextHelper.appendParam("", subBrokerCodeValue)
                + "#$#" + TextHelper.appendParam("", subBrokerArnValue) + "#$#" + declaration + "#$#" + TextHelper.appendParam("", euinValue) + "#$#" + autoTrxnNo;
    }

    /**
     * Finds every view, wires listeners and text watchers, then starts the first server calls. It
     * runs from onCreateView after context is set, because the fetch task's onPreExecute and later
     * helpers use context.
     */
    private void bindViews(View v) {
        ConstraintLayout investmentDetailsLayout = (ConstraintLayout) v.findViewById(R.id.investment_details_layout);
        TextInputLayout brokerCodeLayout = (TextInputLayout) v.findViewById(R.id.broker_code_input_layout);
        TextInputLayout subBrokerCodeLayout = (TextInputLayout) v.findViewById(R.id.sub_broker_code_input_layout);
        TextInputLayout subBrokerArnLayout = (TextInputLayout) v.findViewById(R.id.sub_broker_arn_code_input_layout);
        TextInputLayout euinLayout = (TextInputLayout) v.findViewById(R.id.euin_input_layout);
        riaLayout = (TextInputLayout) v.findViewById(R.id.ria_input_layout);
        brokerDetailsLayout = (ConstraintLayout) v.findViewById(R.id.broker_details_layout);
        riaDetailsLayout = (ConstraintLayout) v.findViewById(R.id.ria_details_layout);
        mainLayout = (ConstraintLayout) v.findViewById(R.id.digi_sip_renewal_main_layout);
        summaryLayout = (LinearLayout) v.findViewById(R.id.digi_sip_renewal_summary_layout);
        fundNameTv = (TextView) v.findViewById(R.id.mutual_fund_name_tv);
        investorNameTv = (TextView) v.findViewById(R.id.invsestor_name_tv);
        schemeNameTv = (TextView) v.findViewById(R.id.scheme_code_name_tv);
        dividendOptionTv = (TextView) v.findViewById(R.id.dividend_option_tv);
        frequencyTv = (TextView) v.findViewById(R.id.frequency_tv);
        minInstallmentTv = (TextView) v.findViewById(R.id.sip_min_installment_tv);
        sipDayTv = (TextView) v.findViewById(R.id.sip_day_tv);
        toDateTv = (TextView) v.findViewById(R.id.to_date_tv);
        perpetualCb = (CheckBox) v.findViewById(R.id.sip_perpetual_cb);
        minAmountTv = (TextView) v.findViewById(R.id.min_amount_tv);
        expiryDateTv = (TextView) v.findViewById(R.id.bank_expiry_date_label_tv);
        startDateLayout = (TextInputLayout) v.findViewById(R.id.sip_start_date_input_layout);
        amountLayout = (TextInputLayout) v.findViewById(R.id.sip_amount_input_layout);
        termsLayout = (ConstraintLayout) v.findViewById(R.id.term_and_condition_layout);
        TextView termsAndConditionTv = (TextView) v.findViewById(R.id.sip_terms_and_condition_tv);
        brokerCodeEt = (EditText) v.findViewById(R.id.broker_code_et);
        subBrokerCodeEt = (EditText) v.findViewById(R.id.sub_broker_code_et);
        subBrokerArnEt = (EditText) v.findViewById(R.id.sub_broker_arn_code_et);
        euinEt = (EditText) v.findViewById(R.id.euin_et);
        riaEt = (EditText) v.findViewById(R.id.ria_et);
        riaDeclCb = (CheckBox) v.findViewById(R.id.ria_decl_chk);
        installmentEt = (EditText) v.findViewById(R.id.no_of_installment_et);
        purchaseAllowedDateTv = (TextView) v.findViewById(R.id.sip_purchase_allowed_date_tv);
        startDateEt = (EditText) v.findViewById(R.id.sip_start_date_et);
        amountEt = (EditText) v.findViewById(R.id.sip_amount_et);
        contactHeaderTv = (TextView) v.findViewById(R.id.contact_header_name);
        mobileCardLayout = (CardView) v.findViewById(R.id.mobile_card_layout);
        scrollView = (NestedScrollView) v.findViewById(R.id.first_screen_main_sv);
        ImageView brokerSearchIv = (ImageView) v.findViewById(R.id.sip_broker_search_iv);
        ImageView subBrokerCodeSearchIv = (ImageView) v.findViewById(R.id.sip_sub_broker_code_search_iv);
        ImageView subBrokerCodeArnSearchIv = (ImageView) v.findViewById(R.id.sip_sub_broker_code_arn_search_iv);
        ImageView euinSearchIv = (ImageView) v.findViewById(R.id.sip_euin_iv);
        ImageView riaCodeSearchIv = (ImageView) v.findViewById(R.id.ria_code_search_iv);
        euinCb = (CheckBox) v.findViewById(R.id.sip_euin_cb);
        termsCb = (CheckBox) v.findViewById(R.id.sip_terms_and_condition_cb);
        bankLayout = (LinearLayout) v.findViewById(R.id.payment_bank_layout);
        bankNameSpinner = (Spinner) v.findViewById(R.id.payment_type_value_sp);
        mobileNoSp = (Spinner) v.findViewById(R.id.mobile_no_sp);
        Button submitBtn = (Button) v.findViewById(R.id.digi_sip_renewal_submit_btn);
        paymentDetailsLayout = (ConstraintLayout) v.findViewById(R.id.payment_details_layout);
        contactDetailsLayout = (ConstraintLayout) v.findViewById(R.id.contact_details_layout);
        paymentModeRecycler = (RecyclerView) v.findViewById(R.id.payment_mode_recycler_view);
        // Both spinners report to onItemSelected, which tells them apart by view id.
        bankNameSpinner.setOnItemSelectedListener(this);
        mobileNoSp.setOnItemSelectedListener(this);
        riaEt.setOnClickListener(this);
        riaCodeSearchIv.setOnClickListener(this);
        perpetualCb.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        termsAndConditionTv.setOnClickListener(this);
        brokerSearchIv.setOnClickListener(this);
        subBrokerCodeSearchIv.setOnClickListener(this);
        subBrokerCodeArnSearchIv.setOnClickListener(this);
        euinSearchIv.setOnClickListener(this);
        startDateEt.setOnClickListener(this);
        riaDeclCb.setOnClickListener(this);
        euinCb.setOnClickListener(this);
        clearErrorOnType(brokerCodeLayout, brokerCodeEt);
        clearErrorOnType(subBrokerCodeLayout, subBrokerCodeEt);
        clearErrorOnType(subBrokerArnLayout, subBrokerArnEt);
        clearErrorOnType(euinLayout, euinEt);
        clearErrorOnType(riaLayout, riaEt);
        // "DIGI_AP" is sent as the source value in most of the requests built below.
        appSource = "DIGI_AP";
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
        // The form is shown and the summary hidden. showUploadSuccess swaps them after a
        // successful upload.
        setSummaryVisibility(mainLayout.getId());
        // A fresh record is created before fetchSchemeFolio runs, because the fetch task's parser
        // writes into this same instance.
        sipDetails = new RecordFields();
        amountEt.addTextChangedListener(amountWatcher);

        // When the renewal comes from the systematic transaction enquiry, the investment details
        // section is hidden.
        if (TextUtils.equals(renewalSource, "systematic_transaction_enquiry")) {
            investmentDetailsLayout.setVisibility(View.GONE);
        }

        startDateEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    startDateLayout.setErrorEnabled(false);
                    startDateLayout.setError((CharSequence) null);
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        // The dates and payment modes depend on the instalment count, so a user edit clears the
        // start and end dates, unticks perpetual and hides the payment and contact sections.
        // Emptying the field does the same, whatever the flag says. A non-empty change while
        // ignoreInstallmentChange is true only resets the flag.
        installmentEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (!ignoreInstallmentChange) {
                        AppUtils.setInputError(getActivity(), false, R.id.no_of_installment_input_layout, "");
                        startDateEt.setText("");
                        toDateTv.setText("");
                        TransitionManager.beginDelayedTransition(paymentDetailsLayout);
                        paymentDetailsLayout.setVisibility(View.GONE);
                        contactDetailsLayout.setVisibility(View.GONE);
                        perpetualCb.setChecked(false);
                    } else {
                        ignoreInstallmentChange = false;
                    }
                } else {
                    startDateEt.setText("");
                    toDateTv.setText("");
                    perpetualCb.setChecked(false);
                    TransitionManager.beginDelayedTransition(paymentDetailsLayout);
                    paymentDetailsLayout.setVisibility(View.GONE);
                    contactDetailsLayout.setVisibility(View.GONE);
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        amountEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    amountLayout.setErrorEnabled(false);
                    amountLayout.setError((CharSequence) null);
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        // The RIA declaration checkbox is shown only while the RIA field has text, and typing
        // clears the field's error.
        riaEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    riaDeclCb.setVisibility(View.VISIBLE);
                    riaEt.setError(null);
                } else {
                    riaDeclCb.setVisibility(View.GONE);
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        // The log request comes first, then the SIP record fetch whose reply fills the form and
        // starts the payment-mode request.
        logRenewalSource(renewalSource);
        fetchSchemeFolio();
        ignoreInstallmentChange = false;
        // bankNames starts as an empty list rather than null, so code that replaces or reads it
        // before a bank reply does not meet a null.
        bankNames = new ArrayList<>();
    }

    private void fillSpinner(final Spinner spinner, final ArrayList<String> list) {
        // The adapter is set through runOnUiThread, so callers need not already be on the main
        // thread. getActivity() must be non-null, or this throws.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                com.caldano.adapters.SpinnerAdapter arrayAdapter = new com.caldano.adapters.SpinnerAdapter(getActivity(), list);
                spinner.setAdapter(arrayAdapter);
            }
        });
    }

    private void scrollToView(final NestedScrollView scrollView, final View view) {
        // The scroll is posted to the main looper so it runs after the current layout pass. The
        // target is the view's top plus the scroll view's height minus 5. For example, a top of
        // 800 and a height of 1200 scroll to 1995.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, view.getTop() + scrollView.getHeight() - 5);
            }
        });
    }

    /**
     * Adds a watcher that removes the layout's error as soon as the field has text. A null layout
     * is tolerated and does nothing.
     */
    private void clearErrorOnType(final TextInputLayout inputLayout, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && inputLayout != null) {
                    inputLayout.setErrorEnabled(false);
                    inputLayout.setError((CharSequence) null);
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
    }

    private void submitPaymentMode(String startDate, String endDate, String paymentReference, String applyNo) {
        // PAY_TYPE_REN_SIP request with login, session, source, AMC, folio, tax number, scheme
        // type, application number, payment reference and the date range. It is called when the
        // record loads and again after new dates arrive. Its reply fills the mode list in
        // resultReceiver.
        String pass = "PAY_TYPE_REN_SIP#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + appSource + "#$#" + sipDetails.getAmcCode() + "#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(sipDetails.getFolioNo()) + "#$#" + AppUtils.orEncodedBlank(sipDetails.getTaxNo()) + "#$#" + AppUtils.orEncodedBlank(sipDetails.getSchemeType()) + "#$#%20#$#" + AppUtils.orEncodedBlank(applyNo) + "#$#" + AppUtils.blankInputs(5) + "#$#" + AppUtils.orEncodedBlank(paymentReference) + "#$#" + AppUtils.orEncodedBlank(startDate) + "#$#" + AppUtils.orEncodedBlank(endDate);
        // requireNonNull throws if the fragment is detached. No caller here catches it, so it
        // would propagate to the caller's own catch block, if there is one.
        if (com.caldano.utils.NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_renewal_pay_type_mode_result", CamsApplication.isProgressShowing(getActivity()));
            String urlString = AppUtils.buildArgUrl("/AdminDetails", pass);
            serviceData.executeOnPool(urlString);
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    private void validateDigiSip(String amcCode, String folioNo, String schemeCode, String amount, String periodicity) {

        // GET_DIGISIP_VALIDATION with AMC, folio, scheme, amount and periodicity. The
        // digi_sip_validation_result reply leads either to the OTP screen or to uploadTransaction.
        String pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#GET_DIGISIP_VALIDATION#$#%20#$#" + appSource + "#$#" + folioNo + "#$#" + schemeCode + "#$#" + amount + "#$#" + AppUtils.blankInputs(2) + "#$#" + periodicity + "#$#%20";
        if (com.caldano.utils.NetworkUtil.isNetworkConnected(getActivity())) {
            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_validation_result", CamsApplication.isProgressShowing(getActivity()));
            String urlString = AppUtils.buildVersionUrl("/GetDigiSIP", pass);
            serviceData.executeOnPool(urlString);
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    /**
     * Mode-specific part of the bank preselect test. CM compares the SIP's mandate id with the
     * row's mandate id. AM compares it with the row's OTM id. Every other mode returns false. For
     * example, paymentType "AM" with SIP mandate "M1" matches a row whose OTM id is "M1". A row
     * whose details throw is logged and treated as no match.
     */
    private boolean isMatchingBank(String bankType, BankDetailResult bankDetailResult) {

        try {
            if (TextUtils.equals(bankType, "CM") && TextUtils.equals(sipDetails.getMandateId(), bankDetailResult.getBankDetail().getMandateId())) {
                return true;
            } else {
                if (TextUtils.equals(bankType, "AM")) {
                    if (!TextUtils.equals(sipDetails.getMandateId(), bankDetailResult.getBankDetail().getOtmId())) {
                        return false;
                    }
                } else {
                    return false;
                }

                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @SuppressLint("SetTextI18n")
    private void handleClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.broker_code_et:
                    com.caldano.utils.AppUtils.hideKeyboard(getActivity(), brokerCodeEt);
                    com.caldano.utils.BrokerSearchDialog brokerSearchDialog = new com.caldano.utils.BrokerSearchDialog();
                    brokerSearchDialog.showBrokerDialog(getActivity(), "post_login", brokerCodeEt, euinEt, euinCb, "broker_number", amcCode);
                    break;
                case R.id.digi_sip_renewal_submit_btn:
                    // All inputs are copied into fields first, because the later helpers
                    // (validateRia, buildDetailString, uploadTransaction) read the fields rather
                    // than the views.
                    brokerCodeValue = brokerCodeEt.getText().toString().trim();
                    subBrokerCodeValue = subBrokerCodeEt.getText().toString().trim();
                    subBrokerArnValue = subBrokerArnEt.getText().toString().trim();
                    euinValue = euinEt.getText().toString().trim();
                    riaCode = riaEt.getText().toString().trim();
                    startDateValue = startDateEt.getText().toString().trim();
                    endDateValue = toDateTv.getText().toString().trim();
                    installmentValue = installmentEt.getText().toString().trim();
                    amountValue = amountEt.getText().toString().trim();
                    String minimumAmount = sipDetails.getMinAmount();
                    String maximumAmount = sipDetails.getMaxAmount();
                    selectedMobile = sipDetails.getMobileNo();
                    folioNumber = sipDetails.getFolioNo();
                    amcCode = sipDetails.getAmcCode();
                    clientType = sipDetails.getPlanType();
                    // A null bankDetails means no bank list ever arrived, and position 0 is the
                    // placeholder. Either way no bank is chosen.
                    if (bankDetails == null || bankNameSpinner.getSelectedItemPosition() < 1) {
                        com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Please select the bank.");
                        return;
                    }
                    // Spinner positions are offset by one from bankDetails because of the
                    // placeholder. For example, spinner position 2 reads bankDetails index 1.
                    bankAccountNo = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankId();
                    bankCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankName();
                    bankCity = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankCity();
                    bankIdentifier = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAccountNo();
                    bankBranchCode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getAccountType();
                    bankBranch = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getBankBranch();
                    // An empty branch is replaced by "%20", the URL-encoded space used for blank
                    // slots in these requests.
                    if (AppUtils.isEmpty(bankBranch)) {
                        bankBranch = "%20";
                    }

                    // CM and IEN both take the mandate id and payment mode from the chosen row. NB
                    // fixes the mode to "NB". AM fixes it to "AM" and stores the row's OTM id in
                    // accountType, which uploadTransaction sends in its AM layout.
                    if (TextUtils.equals(paymentType, "CM")) {
                        mandateRef = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getMandateId();
                        paymentMode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getPaymentMode();
                    } else if (!TextUtils.equals(paymentType, "IEN")) {
                        if (TextUtils.equals(paymentType, "NB")) {
                            paymentMode = "NB";
                        } else if (TextUtils.equals(paymentType, "AM")) {
                            paymentMode = "AM";
                            accountType = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getOtmId();
                        }
                    } else {
                        mandateRef = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getMandateId();
                        paymentMode = bankDetails.get(bankNameSpinner.getSelectedItemPosition() - 1).getBankDetail().getPaymentMode();
                    }

                    // A typed zero counts as no amount. For example, "0.00" becomes empty and
                    // fails the "Enter SIP Instalment Amount" check below.
                    if (!AppUtils.isEmpty(amountValue) && NumberParser.parseDoubleSafe(amountValue).doubleValue() == 0.0D) {
                        amountValue = "";
                    }

                    if (!validateRia()) {
                        return;
                    }

                    // The broker checks apply only to plan type "R". An empty broker code is
                    // rejected, and so is "DIRECT" in any case, for the broker, sub-broker code
                    // and sub-broker ARN fields.
                    if (AppUtils.isEmpty(brokerCodeValue) && TextUtils.equals(clientType, "R")) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.broker_code_input_layout, "Enter the Broker ARN number.");
                        brokerCodeEt.requestFocus();
                        scrollToView(scrollView, brokerCodeEt);
                        return;
                    }

                    if (TextUtils.equals(clientType, "R") && !AppUtils.isEmpty(brokerCodeValue) && brokerCodeValue.equalsIgnoreCase("DIRECT")) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.broker_code_input_layout, "Enter the valid broker ARN number.");
                        brokerCodeEt.requestFocus();
                        scrollToView(scrollView, brokerCodeEt);
                        brokerCodeEt.requestFocus();
                        return;
                    }

                    if (TextUtils.equals(clientType, "R") && !AppUtils.isEmpty(subBrokerCodeValue) && subBrokerCodeValue.equalsIgnoreCase("DIRECT")) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.sub_broker_code_input_layout, "Enter the valid number of the sub-broker.");
                        subBrokerCodeEt.requestFocus();
                        return;
                    }

                    if (TextUtils.equals(clientType, "R") && !AppUtils.isEmpty(subBrokerArnValue) && subBrokerArnValue.equalsIgnoreCase("DIRECT")) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.sub_broker_arn_code_input_layout, "Enter the valid ARN number of the sub-broker.");
                        subBrokerArnEt.requestFocus();
                        return;
                    }

                    if (TextUtils.equals(clientType, "R") && AppUtils.isEmpty(euinValue) && !euinCb.isChecked()) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.euin_input_layout, "Enter broker EUIN or select the EUIN declaration.");
                        euinEt.requestFocus();
                        return;
                    }

                    // Unless the declaration is ticked, the EUIN must be "E" followed by exactly
                    // six digits. For example, "E123456" passes, while "E12345" and "e123456"
                    // fail.
                    if (TextUtils.equals(clientType, "R") && !euinCb.isChecked() && (euinValue.length() < 7 || !euinValue.matches("^[E][0-9]{6}$"))) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.euin_input_layout, "Enter valid EUIN starts with 'E' and followed by six numeric digits.");
                        euinEt.requestFocus();
                        return;
                    }

                    if (AppUtils.isEmpty(installmentValue)) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.no_of_installment_input_layout, "Enter No of Instalments");
                        installmentEt.requestFocus();
                        scrollToView(scrollView, installmentEt);
                        return;
                    }

                    // Both sides are parsed as int. With a minimum of 6, a count of "4" shows the
                    // error, and a non-numeric count throws into the catch at the end.
                    if (Integer.parseInt(installmentValue) < Integer.parseInt(sipDetails.getMinInstallments())) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.no_of_installment_input_layout, "Entered number of Instalments should be greater or equal to " + sipDetails.getMinInstallments());
                        installmentEt.requestFocus();
                        scrollToView(scrollView, installmentEt);
                        return;
                    }

                    if (AppUtils.isEmpty(startDateValue)) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.sip_start_date_input_layout, "Enter the number of instalments.");
                        startDateEt.requestFocus();
                        scrollToView(scrollView, startDateEt);
                        return;
                    }

                    if (AppUtils.isEmpty(amountValue)) {
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.sip_amount_input_layout, "Enter SIP Instalment Amount");
                        installmentEt.requestFocus();
                        scrollToView(scrollView, installmentEt);
                        return;
                    }

                    // The amount must lie within the record's minimum and maximum, inclusive at
                    // both ends. For example, with a minimum of 500 and a maximum of 100000, an
                    // amount of 300 is cleared and flagged. Both checks parse with
                    // Double.parseDouble, so non-numeric limits throw into the catch.
                    if (Double.parseDouble(amountValue) < Double.parseDouble(minimumAmount)) {
                        scrollToView(scrollView, amountEt);
                        amountEt.setText("");
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.sip_amount_input_layout, "Instalment Amount should be greater or equal to Minimum Amount");
                        amountEt.requestFocus();
                        return;
                    }

                    if (Double.parseDouble(amountValue) > Double.parseDouble(maximumAmount)) {
                        scrollToView(scrollView, amountEt);
                        amountEt.setText("");
                        com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.sip_amount_input_layout, "Instalment amount should not be greater than the maximum amount.");
                        amountEt.requestFocus();
                        return;
                    }

                    if (AppUtils.isEmpty(paymentType)) {
                        com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Please select the mode of payment.");
                        return;
                    }

                    // selectedMobile was first set to the record's mobile number and is replaced
                    // when a number is picked in the spinner. It is empty only if neither gave a
                    // value.
                    if (AppUtils.isEmpty(selectedMobile)) {
                        com.caldano.utils.AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_label_tv, true, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "Select a mobile number.", R.color.error_color);
                        return;
                    }

                    if (!termsCb.isChecked()) {
                        com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Please accept the terms and conditions.");
                        return;
                    }

                    if (!validateRia()) {
                        return;
                    }

                    // amountLimitType comes from CASHLIMITS and holds either "L" or a numeric
                    // threshold. "L" always asks for confirmation. Otherwise an amount at or above
                    // the threshold asks for confirmation. The payment mode, mobile, terms and RIA
                    // checks above run first, and pressing OK in that dialog goes on to the RIA
                    // server check or submitDigiSip.
                    if (TextUtils.equals(amountLimitType, "L")) {
                        showConfirmDialog(getActivity(), amountLimit);
                        scrollToView(scrollView, installmentEt);
                    } else {

                        // amountLimitType is parsed as a number here. For example, with "50000" an
                        // amount of 60000 opens the confirmation and 40000 goes on. A value that
                        // is neither "L" nor numeric throws into the catch.
                        if (!TextUtils.equals(amountLimitType, "L") && Double.parseDouble(amountValue) >= Double.parseDouble(amountLimitType)) {
                            showConfirmDialog(getActivity(), amountLimit);
                            scrollToView(scrollView, installmentEt);
                            return;
                        }

                        // Below the threshold, an entered RIA code is first checked on the server,
                        // and that reply goes on to submitDigiSip. Without a RIA code,
                        // submitDigiSip runs at once.
                        if (!AppUtils.isEmpty(riaCode)) {
                            ServerRequests.requestRiaValidation(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", amcCode, riaCode);
                        } else {
                            submitDigiSip();
                        }
                    }
                    break;
                case R.id.ria_code_search_iv:
                   // Both the search icon and the field itself open the RIA search dialog, which
                   // writes the chosen code into riaEt.
                   AppUtils.hideKeyboard(getActivity(), riaEt);
                   RiaSearchDialog riaSearchDialog = new RiaSearchDialog();
                   riaSearchDialog.showSelectionDialog(getActivity(),"post_login",null,amcCode,appSource,riaEt);
                   break;
                case R.id.ria_et:
                   com.caldano.utils.AppUtils.hideKeyboard(getActivity(), riaEt);
                   RiaSearchDialog riaDialog = new RiaSearchDialog();
                   riaDialog.showSelectionDialog(getActivity(),"post_login",null,amcCode,appSource,riaEt);
                    break;
                case R.id.sip_broker_search_iv:
                    com.caldano.utils.AppUtils.hideKeyboard(getActivity(), brokerCodeEt);
                    com.caldano.utils.BrokerSearchDialog brokerDialog = new com.caldano.utils.BrokerSearchDialog();
                    brokerDialog.showBrokerDialog(getActivity(), "post_login", brokerCodeEt, euinEt, euinCb, "broker_number", amcCode);
                    break;
                case R.id.sip_euin_cb:
                    // Ticking the EUIN declaration clears and disables the EUIN field and removes
                    // its error, so the EUIN checks at submit are skipped.
                    if (euinCb.isChecked()) {
                        euinEt.setText("");
                        euinEt.setEnabled(false);
                        com.caldano.utils.AppUtils.setInputError(getActivity(), false, R.id.euin_input_layout, "");
                    } else {
                        euinEt.setEnabled(true);
                    }
                    break;
                case R.id.sip_euin_iv:
                    // Asks the server for the EUIN information text with type "E" and plan "R". It
                    // uses the terms result type, so the reply is shown in the same information
                    // dialog.
                    String pass = "TRXN_DET#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#E#$#" + "R";
                    MandateInfoTask mandateInfoTask = new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "terms_and_condition_result");
                    String urlString = AppUtils.buildVersionUrl("/AdminDetails", pass);
                    mandateInfoTask.startTask(urlString);
                    break;
                case R.id.sip_perpetual_cb:
                    if (perpetualCb.isChecked()) {
                        // Perpetual needs both a count and a start date. Without either, the box
                        // is unticked again.
                        if (AppUtils.isEmpty(installmentEt.getText().toString().trim())) {
                            AppUtils.showInfoDialog(getActivity(), "Enter the number of instalments.");
                            perpetualCb.setChecked(false);
                            return;
                        }

                        if (AppUtils.isEmpty(startDateEt.getText().toString())) {
                            AppUtils.showInfoDialog(getActivity(), "Select the SIP start date.");
                            startDateEt.requestFocus();
                            perpetualCb.setChecked(false);
                            return;
                        }

                        toDateTv.setFocusableInTouchMode(false);
                        toDateTv.requestFocus();
                        // The end date is fixed at "31-Dec-2099" and then compared with the start
                        // date. A start date after it shows a message but leaves the box ticked
                        // and the end date set.
                        toDateTv.setText("31-Dec-2099");
                        toDateTv.setFocusable(false);
                        if (DateUtils.daysBetween(startDateEt.getText().toString(), "31-Dec-2099") < 0) {
                            AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than or same as SIP start date.");
                            return;
                        }

                        // The flag is set before the count request, so the server's count written
                        // into the field does not clear the dates. Unticking only resets the flag
                        // and leaves the end date as it was.
                        ignoreInstallmentChange = true;
                        String installmentRequest = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#GET_NO_OF_INS#$#SIP#$#" + AppUtils.orEncodedBlank(sipDayTv.getText().toString().trim()) + "#$#" + AppUtils.orEncodedBlank(sipDetails.getPeriodicity()) + "#$#" + AppUtils.orEncodedBlank(startDateEt.getText().toString().trim()) + "#$#" + AppUtils.orEncodedBlank(toDateTv.getText().toString().trim());
                        if (com.caldano.utils.NetworkUtil.isNetworkConnected(getActivity())) {
                            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.isProgressShowing(getActivity()));
                            String installmentUrl = AppUtils.buildArgUrl("/GetDetails", installmentRequest);
                            serviceData.executeOnPool(installmentUrl);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    } else {
                        ignoreInstallmentChange = false;
                    }
                    break;
                case R.id.sip_start_date_et:
                    // installmentValue is refreshed here because computeSipDate and
                    // fetchStartEndInstallments read the field copy, not the view.
                    installmentValue = installmentEt.getText().toString().trim();
                    computeSipDate();
                    break;
                case R.id.sip_sub_broker_code_arn_search_iv:
                    com.caldano.utils.AppUtils.hideKeyboard(getActivity(), subBrokerArnEt);
                    com.caldano.utils.BrokerSearchDialog subBrokerArnSearchDialog = new com.caldano.utils.BrokerSearchDialog();
                    subBrokerArnSearchDialog.showBrokerDialog(getActivity(), "post_login", subBrokerArnEt, euinEt, euinCb, "sub_broker_code", amcCode);
                    break;
                case R.id.sip_sub_broker_code_search_iv:
                    com.caldano.utils.AppUtils.hideKeyboard(getActivity(), subBrokerCodeEt);
                    com.caldano.utils.BrokerSearchDialog subBrokerCodeSearchDialog = new com.caldano.utils.BrokerSearchDialog();
                    subBrokerCodeSearchDialog.showBrokerDialog(getActivity(), "post_login", subBrokerCodeEt, euinEt, euinCb, "sub_broker_arn_code", amcCode);
                    break;
                case R.id.sip_terms_and_condition_tv:
                    // Terms text for the SIP's plan type. The reply comes back as
                    // terms_and_condition_result and is shown in a dialog.
                    String trxnDetail = "TRXN_DET#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#P#$#" + sipDetails.getPlanType();
                    MandateInfoTask termsInfoTask = new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "terms_and_condition_result");
                    String termsUrl = AppUtils.buildVersionUrl("/AdminDetails", trxnDetail);
                    termsInfoTask.startTask(termsUrl);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles a tap on payment mode position. When isChecked is false the adapter's selection is cleared.
     * Each mode sets paymentType and modeCode and requests its own bank list. The reply types feed
     * the bank branches of resultReceiver.
     */
    private void selectPaymentMode(int position, boolean isChecked) {

        // This runs before selectedPosition is updated, so markSelectedMode still sees the
        // previous index and can clear it.
        markSelectedMode(position);
        if (!isChecked) {
            paymentModeAdapter.notifyDataSetChanged();
        }

        selectedPosition = position;
        expiryDateTv.setVisibility(View.GONE);
        bankLayout.setVisibility(View.VISIBLE);
        // The current screen dates are used, so the CM and AM bank queries match the schedule on
        // screen, including dates changed by the user.
        startDateValue = startDateEt.getText().toString().trim();
        endDateValue = toDateTv.getText().toString().trim();
        String pass = "";
        String resultType = "";
        String urlString;
        if (TextUtils.equals("CM", paymentModes.get(position).getModeCode())) {
            // CM bank query with tax number, the SIP's mandate id and the date range. Its reply
            // reaches the CM/AM bank branch of resultReceiver, where isMatchingBank compares
            // mandate ids.
            pass = "CM_BANK_DET#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + appSource + "#$#" + AppUtils.orEncodedBlank(sipDetails.getTaxNo()) + "#$#" + AppUtils.blankInputs(5) + "#$#" + AppUtils.orEncodedBlank(sipDetails.getMandateId()) + "#$#" + AppUtils.blankInputs(8) + "#$#" + startDateValue + "#$#" + endDateValue;
            paymentType = "CM";
            modeCode = paymentModes.get(position).getOtpRequired();
            resultType = "sip_common_mandate_bank_detail_result";
            urlString = "/AdminDetails";
        } else {

            if (TextUtils.equals("IEN", paymentModes.get(position).getModeCode())) {
                // IEN resets the bank list to the placeholder, hides the bank row and opens the
                // mandate registration screen with request code 802 on the activity. No request is
                // sent here, and onMandateResult handles the outcome.
                bankNames = new ArrayList<>();
                bankNames.add("-- Select Bank Name --");
                modeCode = paymentModes.get(position).getOtpRequired();
                fillSpinner(bankNameSpinner, bankNames);
                paymentType = "IEN";
                bankLayout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", "register_mandate_details_fragment");
                bundle.putString("action_from", "DSRF");
                bundle.putString("pan", sipDetails.getTaxNo());
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtras(bundle);
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, 802);
                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                return;
            }

            if (TextUtils.equals("NB", paymentModes.get(position).getModeCode())) {
                // NB asks /BankDetails for the folio's banks. Its reply goes to the NB branch of
                // resultReceiver, which matches the OTM id against the payment reference.
                pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + sipDetails.getAmcCode() + "#$#" + sipDetails.getFolioNo() + "#$#NB#$#%20#$#%20#$#" + appSource;
                paymentType = "NB";
                modeCode = paymentModes.get(position).getOtpRequired();
                resultType = "sip_bank_detail_result";
                urlString = "/BankDetails";
            } else if (TextUtils.equals("AM", paymentModes.get(position).getModeCode())) {
                // AM sends AM_BANK_DET_OTM with the folio, the date range and the SIP's mandate
                // id. In its reply, isMatchingBank compares that mandate id with each row's OTM
                // id.
                pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + sipDetails.getAmcCode() + "#$#AM_BANK_DET_OTM#$#" + sipDetails.getFolioNo() + "#$#%20#$#%20#$#%20#$#%20#$#" + startDateValue + "#$#" + endDateValue + "#$#" + AppUtils.orEncodedBlank(sipDetails.getMandateId()) + "#$#" + appSource;
                paymentType = "AM";
                modeCode = paymentModes.get(position).getOtpRequired();
                resultType = "sip_amc_bank_result";
                urlString = "/GetDetails";
            } else {
                urlString = "";
            }
        }

        if (com.caldano.utils.NetworkUtil.isNetworkConnected(getActivity())) {
            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", resultType, CamsApplication.isProgressShowing(getActivity()));
            String urlStr = AppUtils.buildArgUrl(urlString, pass);
            serviceData.executeOnPool(urlStr);
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    private void fillSpinnerAdapter(final Spinner spinner, final ArrayList<String> list) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                com.caldano.adapters.SpinnerAdapter arrayAdapter = new com.caldano.adapters.SpinnerAdapter(getActivity(), list);
                spinner.setAdapter(arrayAdapter);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseDateMillis(String strDate) {
        // SimpleDateFormat with the default locale, so the month abbreviation must match that
        // locale. For example, "05-Jan-2025" parses in an English locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");

        long milliseconds = 0L;

        try {
            Date date = formatter.parse(strDate);
            milliseconds = date.getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // A parse failure is logged and gives 0, which sits before any real date in the range
        // checks.
        return milliseconds;
    }

    private static boolean isDateField(String dateType) {
        return TextUtils.equals(dateType, "sip_start_date") || TextUtils.equals(dateType, "sip_end_date");
    }

    private void handleDatePicked(String value) {

        if (value != null) {
            try {
                // The picked value is "dd-MM-yyyy" from onDateSet, and toMonthNameDate converts it
                // to the month-name form that parseDateMillis expects. minDate and maxDate are
                // already in that form.
                long selDate = parseDateMillis(com.caldano.utils.DateUtils.toMonthNameDate(value));
                long minDateMillis = parseDateMillis(minDate);
                long maxDateMillis = parseDateMillis(maxDate);
                String enteredDay;

                if (TextUtils.equals(dateType, "sip_start_date")) {
                    // The first two characters of the "dd-MM-yyyy" value are the padded day. They
                    // are compared as text with getSipDay, without the leading zero when the
                    // stored day has one digit, so "05" matches "5". The start date is accepted
                    // only if it also lies between minDate and maxDate inclusive.
                    enteredDay = value.substring(0, 2);
                    if (sipDetails.getSipDay() != null && sipDetails.getSipDay().length() == 1 && enteredDay.startsWith("0")) {
                        enteredDay = enteredDay.substring(1);
                    }
                    if (TextUtils.equals(sipDetails.getSipDay(), enteredDay) && selDate >= minDateMillis && selDate <= maxDateMillis) {
                        startDateEt.setFocusableInTouchMode(true);
                        startDateEt.requestFocus();
                        startDateEt.setFocusable(false);
                        if (TextUtils.equals(sipDetails.getSipDay(), enteredDay)) {
                            startDateEt.setText(value);
                            toDateTv.setClickable(false);
                            toDateTv.setFocusable(false);
                            toDateTv.setFocusableInTouchMode(false);
                            // Once the date passes validateDate, the count and start date are
                            // sent, and the reply fills both dates and asks for payment modes
                            // again.
                            if (com.caldano.utils.AppUtils.validateDate(context, startDateLayout, startDateEt)) {
                                fetchStartEndInstallments(com.caldano.utils.DateUtils.toMonthNameDate(startDateEt.getText().toString().trim()));
                            }
                        } else {
                            installmentEt.setFocusableInTouchMode(true);
                            installmentEt.setClickable(true);
                            installmentEt.setFocusable(true);
                        }

                        euinCb.setEnabled(true);
                    } else {
                        com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Selected SIP start date is not allowed for this scheme.");
                    }
                } else {
                    EditText currentUsedEt;
                    if (TextUtils.equals(dateType, "sip_end_date")) {
                        // The end date must be after today, different from the start date, not
                        // before it, and on the same day of the month. Every rejection clears the end
                        // date and the count.
                        if (com.caldano.utils.AppUtils.isDateAfterToday(value) && !com.caldano.utils.AppUtils.isSameDate(startDateEt.getText().toString().trim(), value)) {
                            euinCb.setChecked(false);
                            toDateTv.setText("");
                            installmentEt.setText("");
                            if (AppUtils.isEmpty(startDateEt.getText().toString())) {
                                com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Select the SIP start date.");
                            } else if (DateUtils.daysBetween(startDateEt.getText().toString(), value) < 0) {
                                com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
                            } else if (com.caldano.utils.AppUtils.isSameDayOfMonth(startDateEt.getText().toString().trim(), value)) {
                                toDateTv.setFocusableInTouchMode(false);
                                toDateTv.requestFocus();
                                toDateTv.setText(value);
                                toDateTv.setFocusable(false);
                                // The request gets the SIP day, periodicity and start date,
                                // followed by the record's end date value together with the
                                // trailing fixed slots, all inside one orEncodedBlank call.
                                String pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#GET_NO_OF_INS#$#SIP#$#" + AppUtils.orEncodedBlank(sipDetails.getSipDay()) + "#$#" + AppUtils.orEncodedBlank(sipDetails.getPeriodicity()) + "#$#" + AppUtils.orEncodedBlank(startDateEt.getText().toString().trim()) + "#$#" + AppUtils.orEncodedBlank(sipDetails.getEndDate() + "#$#%20#$#%20#$#%20#$#%20#$##$#%20#$#%20#$#%20#$#%20#$#SIP");
                                if (com.caldano.utils.NetworkUtil.isNetworkConnected(getActivity())) {
                                    ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.isProgressShowing(getActivity()));
                                    String urlString = AppUtils.buildArgUrl("/GetDetails", pass);
                                    serviceData.executeOnPool(urlString);
                                } else {
                                    com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                }
                            } else {
                                com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Date should be same in both SIP start date and SIP end date.");
                                toDateTv.setText("");
                                currentUsedEt = installmentEt;
                                currentUsedEt.setText("");
                            }
                        } else {
                            com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
                            toDateTv.setText("");
                            currentUsedEt = installmentEt;
                            currentUsedEt.setText("");
                        }
                    } else if (com.caldano.utils.AppUtils.isDateAfterToday(value)) {
                        com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Invalid DoB.");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Records the broker or RIA choice on sipDetails before validation. Regular plans note an EUIN
     * declaration. Direct plans store the RIA code with a declaration, or mark the broker as
     * "DIRECT" when no code was entered. Validation sends the amount typed on screen
     * (amountValue).
     */
    private void submitDigiSip() {
        // Regular plans change only the EUIN flag. A direct plan with no RIA text has its broker
        // code on the record set to "DIRECT".
        if (TextUtils.equals(clientType, "R")) {
            if (euinCb.isChecked()) {
                sipDetails.setEuinOpted("Y");
            }
        } else if (TextUtils.equals(clientType, "D")) {
            String riaCodeEntered = riaEt.getText().toString().trim();
            if (!AppUtils.isEmpty(riaCodeEntered)) {
                sipDetails.setRiaCode(riaCodeEntered);
                sipDetails.setRiaDeclaration("Y");
            } else {
                sipDetails.setBrokerCode("DIRECT");
            }
        }

        validateDigiSip(sipDetails.getAmcCode(), sipDetails.getFolioNo(), sipDetails.getSchemeCode(), amountValue, sipDetails.getPeriodicity());
    }

    private void fetchStartEndInstallments(String transferDate) {
        // GET_NO_OF_INSTALLMENTS with periodicity, start date and the count snapshot in
        // installmentValue, which the caller must refresh first. Its reply is the "start~end" list
        // handled in resultReceiver.
        String pass = CamsApplication.getLoginId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" + amcCode + "#$#GET_NO_OF_INSTALLMENTS#$#" +
                sipDetails.getPeriodicity() + "#$#" + transferDate + "#$#%20#$#"
                + AppUtils.orEncodedBlank(installmentValue) + "#$#" + AppUtils.blankInputs(11) + "#$#" + AppUtils.orEncodedBlank(sipDetails.getSchemeCode()) + "#$#DIGI_AP";

        // requireNonNull throws when the fragment is detached. handleDatePicked's catch logs it.
        if (com.caldano.utils.NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_start_end_installment_result", CamsApplication.isProgressShowing(getActivity()));
            String urlString = AppUtils.buildVersionUrl("/GetDigiSIP", pass);
            serviceData.executeOnPool(urlString);
        } else {
            com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    /**
     * Works out sipDate, the date the picker opens on: the SIP day in minDate's month if that day
     * is later than minDate's day, otherwise the SIP day in the following month. minDate is cut at
     * fixed positions, so it must be "dd-MMM-yyyy" with a two-digit day.
     */
    private void computeSipDate() {
        try {
            dateType = "sip_start_date";
            String enteredInstallment = installmentEt.getText().toString().trim();
            if (AppUtils.isEmpty(sipDetails.getSipDay())) {
                com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Enter SIP date.");
            } else if (!AppUtils.isEmpty(enteredInstallment)) {
                // This compares the snapshot in installmentValue, not enteredInstallment. The two
                // are equal only because onClick copies the field just before calling here.
                if (Integer.parseInt(installmentValue) < Integer.parseInt(sipDetails.getMinInstallments())) {
                    com.caldano.utils.AppUtils.setInputError(getActivity(), true, R.id.no_of_installment_input_layout, "Entered No of Instalments should be greater or equal to " + sipDetails.getMinInstallments());
                    installmentEt.requestFocus();
                    scrollToView(scrollView, installmentEt);
                } else {
                    int dayNumber;
                    if (sipDetails.getSipDay().length() == 1) {
                        dayNumber = Integer.parseInt(sipDetails.getSipDay());
                        if (!TextUtils.equals(sipDetails.getSipDay(), Integer.toString(dayNumber))) {
                            com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "This SIP date is not allowed for this scheme.");
                            return;
                        }

                        if (!AppUtils.isEmpty(minDate)) {
                            int minDay = Integer.parseInt(minDate.substring(0, 2));
                            String month = minDate.substring(3, 6);
                            int year = Integer.parseInt(minDate.substring(7, 11));
                            if (!AppUtils.isEmpty(sipDetails.getSipDay())) {
                                // For example, with minDate "15-Mar-2025", SIP day "10" gives
                                // "10-Apr-2025" and day "20" gives "20-Mar-2025". With minDate
                                // "20-Dec-2024", day "5" rolls into the next year as "5-Jan-2025".
                                if (Integer.parseInt(sipDetails.getSipDay()) <= minDay) {
                                    String nextSipDate;
                                    if (month.equalsIgnoreCase("Dec")) {
                                        nextSipDate = sipDetails.getSipDay() + "-Jan-" + (year + 1);
                                    } else {
                                        // For months other than December, DateUtils turns the
                                        // month abbreviation into its number and the next number
                                        // back into a name.
                                        int monthNum = com.caldano.utils.DateUtils.getMonthNumber(month);
                                        String nextMonthName = com.caldano.utils.DateUtils.getMonthName(monthNum + 1);
                                        nextSipDate = sipDetails.getSipDay() + "-" + nextMonthName + "-" + year;
                                    }

                                    sipDate = nextSipDate;
                                } else if (Integer.parseInt(sipDetails.getSipDay()) > minDay) {
                                    sipDate = sipDetails.getSipDay() + "-" + month + "-" + year;
                                }
                            }
                        }
                    } else if (!AppUtils.isEmpty(minDate)) {
                        // Two-digit SIP days follow the same rule. The December check here is a
                        // case-sensitive equals, while the one-digit branch ignores case.
                        dayNumber = Integer.parseInt(minDate.substring(0, 2));
                        String minMonth = minDate.substring(3, 6);
                        int year = Integer.parseInt(minDate.substring(7, 11));
                        if (!AppUtils.isEmpty(sipDetails.getSipDay())) {
                            if (Integer.parseInt(sipDetails.getSipDay()) <= dayNumber) {
                                String nextSipDate;
                                if (TextUtils.equals(minMonth, "Dec")) {
                                    nextSipDate = sipDetails.getSipDay() + "-Jan-" + (year + 1);
                                } else {
                                    int monthNum = com.caldano.utils.DateUtils.getMonthNumber(minMonth);
                                    String nextMonthName = com.caldano.utils.DateUtils.getMonthName(monthNum + 1);
                                    nextSipDate = sipDetails.getSipDay() + "-" + nextMonthName + "-" + year;
                                }

                                sipDate = nextSipDate;
                            } else if (Integer.parseInt(sipDetails.getSipDay()) > dayNumber) {
                                sipDate = sipDetails.getSipDay() + "-" + minMonth + "-" + year;
                            }
                        }
                    }
                }
            } else {
                com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Enter the number of instalments.");
            }

            // The picker opens after every branch except the early return, including branches that
            // have just shown a message. If sipDate was never set, parsing it in showDatePicker
            // throws a NullPointerException, which only the catch here handles.
            showDatePicker();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setSummaryVisibility(int viewId) {
        try {
            // The form and the summary are never visible together. An unknown id changes nothing.
            switch (viewId) {
                case R.id.digi_sip_renewal_main_layout:
                    mainLayout.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.GONE);
                    break;
                case R.id.digi_sip_renewal_summary_layout:
                    mainLayout.setVisibility(View.GONE);
                    summaryLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void openOtpDialog(String phoneNo) {
        // The extras tell the OTP screen which AMC, folio, number and transaction type to verify.
        // Request code 7 is what onActivityResult checks before uploading.
        Bundle bundle = new Bundle();
        bundle.putString("amc code", sipDetails.getAmcCode());
        bundle.putString("folio_number", sipDetails.getFolioNo());
        bundle.putString("otp_type", "post_login_digi_sip_otp_validation");
        bundle.putString("mobile_number", phoneNo);
        bundle.putString("transaction_type", "DIGISIP");
        bundle.putString("otp_message", "");
        bundle.putBoolean("new_transaction", true);
        bundle.putString("otp_call_duration", "");
        bundle.putString("otp_sms_duration", "0");
        Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);
    }

    private void showTermsPopup() {
        // Called when a real mobile number is chosen. Choosing the placeholder hides this section
        // again.
        com.caldano.utils.AppUtils.showWithAnimation(context, termsLayout);
    }

    // Marks the chosen payment mode as selected and clears the previous one.
    private void markSelectedMode(int position) {
        try {
            DigiSIPPaymentModeApiParameter parameters;
            // Flags are the strings "Y" and "N" on the list items, and only the previous and the
            // new index are touched. An out-of-range index is logged and skipped.
            if (selectedPosition != -1) {
                parameters = paymentModes.get(selectedPosition);
                parameters.setSelected("N");
                paymentModes.set(selectedPosition, parameters);
            }

            parameters = paymentModes.get(position);
            parameters.setSelected("Y");
            paymentModes.set(position, parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void logRenewalSource(String renewalSource) {
        // Only the in-app notification and enquiry sources have log types. Any other source sends
        // an empty type.
        String renewalType = "";
        if (TextUtils.equals(renewalSource, "in_app_notification")) {
            renewalType = "SIP_RENEWAL_THRU_NOTIFICATION";
        } else if (TextUtils.equals(renewalSource, "systematic_transaction_enquiry")) {
            renewalType = "SIP_RENEWAL_THRU_SYS_ENQ";
        }

        try {
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                String pass = "GET_LOG#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + renewalType;
                // The reply type user_log_status_result matches no branch in resultReceiver, so
                // its reply changes nothing on screen.
                ServiceCallTask serviceData = new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "user_log_status_result");
                String urlString = AppUtils.buildVersionUrl("/AdminDetails", pass);
                serviceData.runTask(urlString);
            } else {
                com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void fetchMobileNumbers() {
        if (com.caldano.utils.NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            // INV_MOB_LIST for the SIP's folio. The "~"-separated reply fills the mobile spinner,
            // or hides the contact card on error.
            String pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + sipDetails.getAmcCode() + "#$#INV_MOB_LIST#$#" + sipDetails.getFolioNo() + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + appSource + "#$#N";
            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_mobile_number_result", CamsApplication.isProgressShowing(getActivity()));
            String urlString = AppUtils.buildArgUrl("/GetDetails", pass);
            serviceData.executeOnPool(urlString);
        } else {
            com.caldano.utils.AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    private boolean validateRia() {
        // The check applies only to direct plans with RIA text. riaCode, the Submit snapshot, must
        // then be exactly 12 characters long, and the declaration must be ticked. Every other case
        // passes.
        if (TextUtils.equals(clientType, "D") && !AppUtils.isEmpty(riaEt.getText().toString())) {
            if (AppUtils.isEmpty(riaCode)) {
                riaLayout.setError("Invalid RIA Code.");
                return false;
            } else if (riaCode.length() != 12) {
                riaLayout.setError("Invalid RIA Code.");
                return false;
            } else if (!riaDeclCb.isChecked()) {
                com.caldano.utils.AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration");
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The adapter first gets an empty list, and replies later replace it through setPaymentModes. A
     * toggle is acted on only when the SIP has an AMC code and tax number. A missing scheme name
     * ignores the toggle without a message.
     */
    private void setupPaymentModeList() {
        paymentModes = new ArrayList<>();
        paymentModeAdapter = new com.caldano.adapters.DigiSipPaymentModeAdapter(getActivity(), paymentModes, new com.caldano.callbacks2.OnIndexToggleListener() {
            @Override
            public void onIndexToggled(int index, boolean isChecked) {
                // The tapped row is scrolled into view before any checks, even when the toggle is
                // then ignored.
                paymentModeRecycler.scrollToPosition(index);
                if (!AppUtils.isEmpty(sipDetails.getAmcCode()) && !AppUtils.isEmpty(sipDetails.getTaxNo())) {
                    if (!AppUtils.isEmpty(sipDetails.getSchemeName())) {
                        selectPaymentMode(index, isChecked);
                    }
                } else {
                    com.caldano.utils.AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                }
            }
        }, sipDetails.getPaymentType(), "Y");
        paymentModeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        paymentModeRecycler.setAdapter(paymentModeAdapter);
    }

    private void uploadTransaction() {
        String pass = "";
        // NB sends blank slots where the other layouts carry the OTM id and mandate reference.
        if (TextUtils.equals(paymentType, "NB")) {
            pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#UPLOAD_TRXN#$#" + sipDetails.getTaxNo() + "#$#SIP#$#" + folioNumber + "#$#" + buildDetailString(sipDetails) + "#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(bankAccountNo) + "#$#" + AppUtils.orEncodedBlank(bankCode) + "#$#" + AppUtils.orEncodedBlank(bankCity) + "#$#" + AppUtils.orEncodedBlank(bankIdentifier) + "#$#" + AppUtils.orEncodedBlank(bankBranchCode) + "#$#" + AppUtils.orEncodedBlank(bankBranch) + "#$#%20#$#" + holderType + "#$#" + appSource + "#$#" + AppUtils.orEncodedBlank(selectedMobile) + "#$#" + AppUtils.orEncodedBlank(paymentMode);
        } else if (!TextUtils.equals(paymentType, "CM") && !TextUtils.equals(paymentType, "IEN")) {
            if (TextUtils.equals(paymentType, "AM")) {
                // AM puts the OTM id held in accountType in the first slot after the detail string
                // and also sends mandateRef. A payment type outside the four known ones leaves
                // pass empty before the common tail is added.
                pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#UPLOAD_TRXN#$#" + sipDetails.getTaxNo() + "#$#SIP#$#" + folioNumber + "#$#" + buildDetailString(sipDetails) + "#$#" + accountType + "#$#%20#$#" + AppUtils.orEncodedBlank(bankAccountNo) + "#$#" + AppUtils.orEncodedBlank(bankCode) + "#$#" + AppUtils.orEncodedBlank(bankCity) + "#$#" + AppUtils.orEncodedBlank(bankIdentifier) + "#$#" + AppUtils.orEncodedBlank(bankBranchCode) + "#$#" + AppUtils.orEncodedBlank(bankBranch) + "#$#" + AppUtils.orEncodedBlank(mandateRef) + "#$#" + holderType + "#$#" + appSource + "#$#" + AppUtils.orEncodedBlank(selectedMobile) + "#$#" + AppUtils.orEncodedBlank(paymentMode);
            }
        } else {
            // CM and IEN share this layout, with the chosen row's mandate id as mandateRef.
            pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#UPLOAD_TRXN#$#" + sipDetails.getTaxNo() + "#$#SIP#$#" + folioNumber + "#$#" + buildDetailString(sipDetails) + "#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(bankAccountNo) + "#$#" + AppUtils.orEncodedBlank(bankCode) + "#$#" + AppUtils.orEncodedBlank(bankCity) + "#$#" + AppUtils.orEncodedBlank(bankIdentifier) + "#$#" + AppUtils.orEncodedBlank(bankBranchCode) + "#$#" + AppUtils.orEncodedBlank(bankBranch) + "#$#" + AppUtils.orEncodedBlank(mandateRef) + "#$#" + holderType + "#$#" + appSource + "#$#" + AppUtils.orEncodedBlank(selectedMobile) + "#$#" + AppUtils.orEncodedBlank(paymentMode);
        }

        // The common tail marks the request as SIP_RENEWAL and adds the SIP's own mandate id, the
        // transaction number from the fragment arguments and the chosen bank's active flag
        // captured in onItemSelected.
        pass = pass + "#$#SIP_RENEWAL#$#" + AppUtils.orEncodedBlank(mandateId) + "#$#" + AppUtils.orEncodedBlank(transactionNo) + "#$#" + AppUtils.blankInputs(2) + "#$#" + AppUtils.orEncodedBlank(bankEnabled);
        if (com.caldano.utils.NetworkUtil.isNetworkConnected(getActivity())) {
            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_upload_trxn_result", CamsApplication.isProgressShowing(getActivity()));
            String urlString = AppUtils.buildVersionUrl("/GetDigiSIP", pass);
            serviceData.executeOnPool(urlString);
        } else {
            com.caldano.utils.AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    private void showDatePicker() {
        try {
            // The dialog starts on today's date, and date types with a computed sipDate then move
            // it and apply the bounds.
            Calendar calendar = Calendar.getInstance();
            int nYear = calendar.get(Calendar.YEAR);
            int nMonth = calendar.get(Calendar.MONTH);
            int nDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogTheme, this, nYear, nMonth, nDay);
            String formatdate;
            int enteredDay;
            int enteredMonth;
            int enteredYear;
            if (isDateField(dateType)) {
                formatdate = sipDate;
                enteredDay = Integer.parseInt(formatdate.split("-")[0]);
                // getMonthNumber's result is reduced by one because DatePicker months start at 0.
                // For example, "10-Apr-2025" becomes updateDate(2025, 3, 10), assuming
                // getMonthNumber gives 4 for "Apr".
                enteredMonth = com.caldano.utils.DateUtils.getMonthNumber(formatdate.split("-")[1]) - 1;
                enteredYear = Integer.parseInt(formatdate.split("-")[2]);
                dialog.getDatePicker().updateDate(enteredYear, enteredMonth, enteredDay);
                if (!AppUtils.isEmpty(minDate)) {
                    dialog.getDatePicker().setMinDate(DateUtils.parseDateToMillis(minDate));
                }

                // A maximum date is applied only to start-date types. The end date has only the
                // minimum from minDate.
                if (TextUtils.equals(dateType, "isip_start_date") || TextUtils.equals(dateType, "sip_start_date") || TextUtils.equals(dateType, "stp_start_date") || TextUtils.equals(dateType, "swp_start_date")) {
                    if (!AppUtils.isEmpty(maxDate)) {
                        dialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxDate));
                    }
                }
            } else {
                // Types outside the SIP date fields get only the maximum date, with no minimum and
                // no move from today.
                if (!AppUtils.isEmpty(maxDate)) {
                    dialog.getDatePicker().setMaxDate(DateUtils.parseDateToMillis(maxDate));
                }

            }

            dialog.show();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

    }

    private void fetchSchemeFolio() {
        // SIP_DATA_FOLIO with the AMC code, scheme code and transaction number taken from the
        // fragment arguments, so onCreate must have read them first.
        String pass = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#SIP_DATA_FOLIO#$#%20#$#SIP_RENEWAL#$#%20#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#" + AppUtils.blankInputs(21) + "#$#DIGI_AP#$#" + AppUtils.blankInputs(4) + "#$#" + AppUtils.orEncodedBlank(transactionNo);
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            String urlString = AppUtils.buildVersionUrl("/GetDigiSIP", pass);
            (new DigiSipRenewalFragment.FetchSipDetailsTask()).executeTask(new String[]{urlString});
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    public void showConfirmDialog(Context context, String message) {
        // An earlier confirmation dialog still on screen is closed first, so repeated submits do
        // not stack dialogs.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled by tapping outside it. Only OK goes on with the
        // submission, and Cancel leaves the form as it is.
        builder.setCancelable(false);
        builder.setMessage(message).setPositiveButton(R.string.ok_button, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!AppUtils.isEmpty(riaCode)) {
                    ServerRequests.requestRiaValidation(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", amcCode, riaCode);
                } else {
                    submitDigiSip();
                }
            }
        }).setNegativeButton(R.string.cancel_button, null);
        alertDialog = builder.show();
    }

    public void onMandateResult(Intent data) {
        if (data != null) {
            String status = data.getStringExtra("status");
            // Status "1" carries a new mandate id. The CM bank query is then repeated for that id,
            // and its reply fills the spinner through the CM/AM branch of resultReceiver.
            if (TextUtils.equals(status, "1")) {
                String newMandateId = data.getStringExtra("mandate_id");
                String pass = "CM_BANK_DET#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + appSource + "#$#" + AppUtils.orEncodedBlank(sipDetails.getTaxNo()) + "#$#" + AppUtils.blankInputs(5) + "#$#" + AppUtils.orEncodedBlank(newMandateId);
                if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    String urlString = AppUtils.buildArgUrl("/AdminDetails", pass);
                    ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "sip_common_mandate_bank_detail_result", CamsApplication.isProgressShowing(getActivity()));
                    serviceData.executeOnPool(urlString);
                } else {
                    AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            } else {
                // Any other status unflags the first payment mode and refreshes the adapter,
                // passing the status as its second argument.
                DigiSIPPaymentModeApiParameter parameters = paymentModes.get(0);
                parameters.setSelected("N");
                paymentModes.set(0, parameters);
                paymentModeAdapter.setPaymentModes(paymentModes, status);
            }
        }

    }

    public void showUploadSuccess(LinearLayout summaryLayout) {
        try {
            // The summary is shown first, then any earlier confirmation views are removed so a
            // repeated success does not add a second copy.
            this.setSummaryVisibility(this.summaryLayout.getId());
            if (this.summaryLayout != null) {
                this.summaryLayout.removeAllViews();
            }

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View inflatedLayout = inflater.inflate(R.layout.digi_sip_upload_success_confirmation_layout, (ViewGroup) null);
            RecyclerView recyclerView = (RecyclerView) inflatedLayout.findViewById(R.id.transaction_recycler_view);
            TextView infoMessageTv = (TextView) inflatedLayout.findViewById(R.id.info_header_msg_tv);
            TextView SchemeNameTv = (TextView) inflatedLayout.findViewById(R.id.mutual_fund_name_tv);
            TextView folioNumberTv = (TextView) inflatedLayout.findViewById(R.id.folio_no_tv);
            TextView bankNameTv = (TextView) inflatedLayout.findViewById(R.id.bank_name_tv);
            TextView transactionMessageTv = (TextView) inflatedLayout.findViewById(R.id.initiated_details_message);
            Button registerNowBtn = (Button) inflatedLayout.findViewById(R.id.register_now_tv);
            registerNowBtn.setVisibility(View.GONE);
            transactionMessageTv.setVisibility(View.GONE);
            // The register-now button and the detail message appear only for NB uploads when the
            // SIP record had no mandate id.
            if (TextUtils.equals(paymentType, "NB") && AppUtils.isEmpty(mandateId)) {
                registerNowBtn.setVisibility(View.VISIBLE);
                transactionMessageTv.setVisibility(View.VISIBLE);
            }

            if (!AppUtils.isEmpty(successTitle)) {
                infoMessageTv.setText(successTitle);
            }

            if (!AppUtils.isEmpty(successDetail)) {
                transactionMessageTv.setText(AppUtils.fromHtmlCompat(successDetail));
            }

            // The header reads uploadResults index 0. resultReceiver calls this only when that
            // list is non-empty.
            SchemeNameTv.setText((uploadResults.get(0)).getFundName());
            folioNumberTv.setText((uploadResults.get(0)).getFolioNo() + "/" + (uploadResults.get(0)).getInvestorName());
            bankNameTv.setText((uploadResults.get(0)).getBankName());
            com.caldano.adapters.DigiConfirmationAdapter digiConfirmationAdapter = new com.caldano.adapters.DigiConfirmationAdapter(context, uploadResults);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(digiConfirmationAdapter);
            registerNowBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (TextUtils.equals(paymentType, "NB")) {
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            // GET_SRN_LINK uses the chosen bank's id and the first row's reference
                            // number. The link reply opens in a browser through the srn branch of
                            // resultReceiver.
                            String pass = "GET_SRN_LINK#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + bankAccountNo + "#$#" + (uploadResults.get(0)).getReferenceNo();
                            ServiceCallTask2 serviceData = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION", "digi_sip_srn_link_result", CamsApplication.isProgressShowing(getActivity()));
                            String urlString = AppUtils.buildVersionUrl("/AdminDetails", pass);
                            serviceData.executeOnPool(urlString);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    }

                }
            });
            summaryLayout.addView(inflatedLayout);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7 is the OTP screen opened by openOtpDialog, and only a "1" result uploads the
        // transaction. Other codes, including the 802 mandate screen opened on the activity, are
        // passed on to super.
        if (requestCode == 7 && data != null) {
            String result = data.getStringExtra("resultant_string");
            if (TextUtils.equals(result, "1")) {
                uploadTransaction();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every click listener set in bindViews lands here.
        try {
            // Ignore taps that come within a second of the last handled one.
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
        // The fragment marks itself as the selected screen in the preference store.
        AppUtils.PreferenceStore.setSelectedFragment("DSRF");
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
        // Arguments supply the renewal source, AMC code, scheme code and transaction number, and
        // fetchSchemeFolio and the upload use them later.
        if (getArguments() != null) {
            renewalSource = getArguments().getString("sip_renewal_done_through");
            amcCode = getArguments().getString("amc code");
            schemeCode = getArguments().getString("scheme_code");
            transactionNo = getArguments().getString("USER_TRXNNO");
        }
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // The receiver is registered in onCreate, before onCreateView starts any request, so no
        // reply is missed. onDestroy removes it.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.DIGISIP_RENEWAL_RESULT_RECEIVER_ACTION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_digisip_renewal1, container, false);
        // context must be set before bindViews, because the fetch task's onPreExecute and the
        // animation helpers use it.
        context = getActivity();
        bindViews(v);
        return v;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, so one is added. Single-digit parts are then zero-padded,
        // giving "dd-MM-yyyy". For example, day 5 of month 2 gives "05-03-2025", and day 15 of
        // month 9 gives "15-10-2025".
        month += 1;
        String date = day + "-" + month + "-" + year;

        try {
            if (Integer.toString(day).length() < 2 && Integer.toString(month).length() < 2) {
                date = "0" + day + "-0" + month + "-" + year;
            } else if (Integer.toString(day).length() < 2) {
                date = "0" + day + "-" + month + "-" + year;
            } else if (Integer.toString(month).length() < 2) {
                date = day + "-0" + month + "-" + year;
            }

            handleDatePicked(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same manager used in onCreate, so no replies are delivered after
        // the fragment is destroyed.
        if (resultReceiver != null) {
            broadcastManager.unregisterReceiver(resultReceiver);
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        try {
            switch (adapterView.getId()) {
                case R.id.mobile_no_sp:
                    // A real mobile number clears the row's error, stores the number (positions
                    // match mobileNumbers because of the shared placeholder) and shows the terms
                    // section. The placeholder hides terms again.
                    if (pos != 0) {
                        com.caldano.utils.AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.mobile_no_label_tv, false, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.spinner_underline_color);
                        selectedMobile = mobileNumbers.get(pos);
                        showTermsPopup();
                    } else {
                        com.caldano.utils.AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_label_tv, false, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.spinner_underline_color);
                        AppUtils.hideWithAnimation(termsLayout);
                    }
                    break;
                case R.id.payment_type_value_sp:
                    if (pos != 0) {
                        // Only rows whose active flag is "Y" can be chosen. Any other flag shows
                        // the row's status message and resets to the placeholder, which fires this
                        // handler again with position 0 and hides the terms section.
                        bankEnabled = bankDetails.get(pos - 1).getBankDetail().getActiveFlag();
                        if (!TextUtils.equals(bankEnabled, "Y")) {
                            String message = bankDetails.get(pos - 1).getBankDetail().getStatusMessage();
                            com.caldano.utils.AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                            bankNameSpinner.setClickable(true);
                            bankNameSpinner.setSelection(0);
                            CamsApplication.dismissProgress();
                            break;
                        } else {
                            com.caldano.utils.AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_payment_floating_label_tv, false, R.id.sip_payment_error_label_tv, R.id.sip_payment_view, "", R.color.disabled_color);
                            // For the CM mode the chosen mandate's expiry date is shown. The
                            // mobile numbers are then requested, and that list completes the
                            // contact section.
                            if (TextUtils.equals(paymentModes.get(selectedPosition).getModeCode(), "CM")) {
                                expiryDateTv.setVisibility(View.VISIBLE);
                                expiryDateTv.setText("Expiry Date: " + bankDetails.get(pos - 1).getBankDetail().getExpiryDate());
                            }

                            fetchMobileNumbers();
                        }
                    } else {
                        // Returning to the placeholder hides the expiry date, resets and locks the
                        // mobile spinner and hides terms, so a bank must be chosen again first.
                        expiryDateTv.setVisibility(View.GONE);
                        mobileNoSp.setSelection(0);
                        mobileNoSp.setClickable(false);
                        AppUtils.hideWithAnimation(termsLayout);
                    }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchSipDetailsTask extends AsyncTask<String, Void, String> {
        private String error;
        private String status;

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a pool thread. Only the raw response text is passed back, and parsing
            // happens on the main thread.
            String result = HttpPostClient.postForJson(strings[0]);
            return result;
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A response of "Error" or an empty response shows the generic failure message and
                // goes no further.
                if (!TextUtils.equals(result, "Error") && !AppUtils.isEmpty(result)) {
                    parseSipResponse(result);
                    if (CamsApplication.isProgressShowing()) {
                        CamsApplication.dismissProgress();
                    }
                    // status becomes "1" only when some row had VALUE 1. Otherwise an error
                    // message, if set, is shown, and without one nothing is shown.
                    if (TextUtils.equals(status, "1")) {
                        minDate = sipDetails.getMinDate();
                        maxDate = sipDetails.getMaxDate();
                        amountLimitType = sipDetails.getCashLimit();
                        amountLimit = sipDetails.getAlterMessage();
                        fundNameTv.setText(sipDetails.getAmcName());
                        investorNameTv.setText(sipDetails.getFolioNo() + "/" + sipDetails.getInvestorName());
                        schemeNameTv.setText(sipDetails.getSchemeCode() + "/" + sipDetails.getSchemeName());
                        mandateId = sipDetails.getMandateId();

                        // "Z" is not applicable, "Y" reinvest and "N" payout. "X" defers to the
                        // record's REINVEST value, with the same Y and N meanings and anything
                        // else not applicable.
                        if (TextUtils.equals(sipDetails.getSchemeReinvest(), "Z")) {
                            dividendOptionTv.setText("NOT APPLICABLE");
                        } else if (TextUtils.equals(sipDetails.getSchemeReinvest(), "Y")) {
                            dividendOptionTv.setText(getResources().getString(R.string.re_invest_label));
                        } else if (TextUtils.equals(sipDetails.getSchemeReinvest(), "N")) {
                            dividendOptionTv.setText(getResources().getString(R.string.payout_label));
                        } else if (TextUtils.equals(sipDetails.getSchemeReinvest(), "X")) {
                            if (TextUtils.equals(sipDetails.getReinvest(), "N")) {
                                dividendOptionTv.setText(getResources().getString(R.string.payout_label));
                            } else if (TextUtils.equals(sipDetails.getReinvest(), "Y")) {
                                dividendOptionTv.setText(getResources().getString(R.string.re_invest_label));
                            } else {
                                dividendOptionTv.setText("NOT APPLICABLE");
                            }
                        }

                        // Regular plans show the broker section pre-filled from the record, and an
                        // EUIN of "Y" means the declaration is ticked. Other plans hide it, show
                        // the RIA section and copy a broker code containing "INA" into the RIA
                        // field.
                        if (TextUtils.equals(sipDetails.getPlanType(), "R")) {
                            brokerDetailsLayout.setVisibility(View.VISIBLE);
                            brokerCodeEt.setText(sipDetails.getBrokerCode());
                            if (!AppUtils.isEmpty(sipDetails.getSubBrokerCode())) {
                                subBrokerCodeEt.setText(sipDetails.getSubBrokerCode());
                                subBrokerArnEt.setText(sipDetails.getSubBrokerArn());
                            }

                            if (!AppUtils.isEmpty(sipDetails.getEuin())) {
                                if (TextUtils.equals(sipDetails.getEuin(), "Y")) {
                                    euinEt.setEnabled(false);
                                    euinCb.setChecked(true);
                                } else {
                                    euinEt.setEnabled(true);
                                    euinEt.setText(sipDetails.getEuin());
                                    euinCb.setChecked(false);
                                }
                            }
                            riaEt.setText("");
                        } else {
                            brokerDetailsLayout.setVisibility(View.GONE);
                            brokerCodeEt.setText("");
                            subBrokerArnEt.setText("");
                            subBrokerArnEt.setText("");
                            euinEt.setText("");
                            euinEt.setFocusableInTouchMode(true);
                            euinCb.setChecked(false);
                            riaDetailsLayout.setVisibility(View.VISIBLE);
                            String codeValue = sipDetails.getBrokerCode();

                            if (codeValue.contains("INA")) {
                                riaEt.setText(codeValue);
                            }
                        }

                        frequencyTv.setText(sipDetails.getPeriodicityDesc());
                        // Payment modes are first requested with the record's original dates. A
                        // later start/end reply repeats the request with the new dates.
                        submitPaymentMode(sipDetails.getStartDate(), sipDetails.getEndDate(), sipDetails.getPaymentReference(), sipDetails.getApplicationNo());
                        sipDayTv.setText(sipDetails.getSipDay());
                        minInstallmentTv.setText("Min Installment Count : " + sipDetails.getMinInstallments());
                        if (!AppUtils.isEmpty(minDate)) {
                            purchaseAllowedDateTv.setVisibility(View.VISIBLE);
                            purchaseAllowedDateTv.setText(getResources().getString(R.string.sip_purchase_date_label) + " " + minDate + " and less than " + maxDate);
                        }

                        // Setting the count fires the instalment watcher, which clears both dates
                        // and hides the payment sections. The dates are therefore filled after the
                        // count, and the mode reply shows the sections again.
                        installmentEt.setText(sipDetails.getTotalInstallments());
                        startDateEt.setText(sipDetails.getStartDate());
                        toDateTv.setText(sipDetails.getEndDate());
                        amountEt.setText(sipDetails.getAutoAmount());
                        minAmountTv.setText(getResources().getString(R.string.min_amount_label) + " " + sipDetails.getMinAmount());
                        // The adapter is built only here, after sipDetails holds the payment
                        // reference it needs. The payment mode branch of resultReceiver calls
                        // paymentModeAdapter.setPaymentModes, so this must run before that reply is
                        // handled.
                        setupPaymentModeList();
                    } else if (!AppUtils.isEmpty(error)) {
                        AppUtils.showInfoDialog(getActivity(), error);
                    }
                } else {
                    CamsApplication.dismissProgress();
                    AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                status = "Error";
            }

        }

        private void parseSipResponse(String resultant_string) {
            try {
                // Each element is read in turn, so a later row overwrites what an earlier one set.
                // VALUE 0 records the row's message, or the generic message with status "Error"
                // when it is empty. VALUE 1 sets status "1" and copies the record.
                JSONArray resultArray = new JSONArray(resultant_string);
                if (resultArray.length() > 0) {
                    for (int i = 0; i < resultArray.length(); ++i) {
                        JSONObject jsonObject = resultArray.getJSONObject(i);
                        String response_code = jsonObject.getString("VALUE");
                        // A non-numeric VALUE throws a NumberFormatException that this catch does
                        // not cover, so it reaches onPostExecute's catch, which sets status
                        // "Error".
                        if (Integer.parseInt(response_code) == 0) {
                            error = jsonObject.getString("MESSAGE");
                            if (AppUtils.isEmpty(error)) {
                                error = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                                status = "Error";
                            }
                        } else if (TextUtils.equals(response_code, "1")) {
                            status = "1";
                            // Every key is read before any setter runs. A missing key throws a
                            // JSONException before sipDetails is touched, so that row leaves the
                            // record unchanged.
                            String folioNo = jsonObject.getString("FOLIO_NO");
                            String schemeName = jsonObject.getString("SCHEME_NAME");
                            String schemeCode = jsonObject.getString("SCHEME_CODE");
                            String schemeReinvest = jsonObject.getString("SCHEMEREINVEST");
                            String reInvest = jsonObject.getString("REINVEST");
                            String plantype = jsonObject.getString("PLAN_TYPE");
                            String schemetype = jsonObject.getString("SCHEMETYPE");
                            String periodicity = jsonObject.getString("PERIODICITY");
                            String periodicityDesc = jsonObject.getString("PERIODICITY_DESC");
                            String totalInstallMents = jsonObject.getString("TOTAL_INST");
                            String executeFromDate = jsonObject.getString("EXECUTED_FROM_DATE");
                            String ExecuteToDate = jsonObject.getString("EXECUTED_TO_DATE");
                            String brokDlrCode = jsonObject.getString("BROK_DLR_CODE");
                            String subBrokArn = jsonObject.getString("SUB_BROKER_ARN");
                            String subBrokArn2 = jsonObject.getString("SUB_BROKER_ARN");
                            String days = jsonObject.getString("DAYS");
                            String autoAmout = jsonObject.getString("AUTO_AMOUNT");
                            String euinOpted = jsonObject.getString("EUIN_OPTED");
                            String amcName = jsonObject.getString("AMC_NAME");
                            String amcCodeSip = jsonObject.getString("AMC_CODE");
                            String investorName = jsonObject.getString("INV_NAME");
                            String taxNo = jsonObject.getString("TAX_NO");
                            String mobileNo = jsonObject.getString("MOBILE_NO");
                            String paymentType = jsonObject.getString("PAYMENT_TYPE");
                            String minInstallments = jsonObject.getString("MIN_INSTALMENTS");
                            String minAmount = jsonObject.getString("MIN_AMOUNT");
                            String requestRefNo = jsonObject.getString("REQUEST_REF_NO");
                            String bankName = jsonObject.getString("BANKNAME");
                            String bankCode = jsonObject.getString("BANK_CODE");
                            String accNo = jsonObject.getString("ACNO");
                            String accType = jsonObject.getString("ACTYPE");
                            String accTypeCode = jsonObject.getString("ACTYPECODE");
                            String minGap = jsonObject.getString("MIN_GAP");
                            String maxGap = jsonObject.getString("MAX_GAP");
                            String cashLimits = jsonObject.getString("CASHLIMITS");
                            String alterMessage = jsonObject.getString("ALTERMESSAGE");
                            String autoTrxNo = jsonObject.getString("AUTO_TRXN_NO");
                            String applicationNo = jsonObject.getString("APPLICATION_NO");
                            String maxAmount = jsonObject.getString("MAX_AMOUNT");

                            sipDetails.setAmcName(amcName);
                            sipDetails.setAmcCode(amcCodeSip);
                            sipDetails.setInvestorName(investorName);
                            sipDetails.setTaxNo(taxNo);
                            sipDetails.setSchemeName(schemeName);
                            sipDetails.setFolioNo(folioNo);
                            sipDetails.setSchemeCode(schemeCode);
                            sipDetails.setSchemeType(schemetype);
                            sipDetails.setPlanType(plantype);
                            sipDetails.setMinInstallments(minInstallments);
                            sipDetails.setTotalInstallments(totalInstallMents);
                            sipDetails.setMinAmount(minAmount);
                            sipDetails.setSchemeReinvest(schemeReinvest);
                            sipDetails.setAutoAmount(autoAmout);
                            sipDetails.setPaymentType(paymentType);
                            sipDetails.setMobileNo(mobileNo);
                            sipDetails.setReinvest(reInvest);
                            sipDetails.setReinvestOption(schemeReinvest);
                            sipDetails.setEuinOpted(euinOpted);
                            sipDetails.setBrokerCode(brokDlrCode);
                            sipDetails.setSubBrokerArn(subBrokArn);
                            sipDetails.setSubBrokerCode(subBrokArn2);
                            sipDetails.setDays(days);
                            sipDetails.setExecutedFromDate(executeFromDate);
                            sipDetails.setExecutedToDate(ExecuteToDate);
                            sipDetails.setPeriodicity(periodicity);
                            sipDetails.setPeriodicityDesc(periodicityDesc);
                            sipDetails.setRequestRefNo(requestRefNo);
                            sipDetails.setBankName(bankName);
                            sipDetails.setBankCode(bankCode);
                            sipDetails.setAccountNo(accNo);
                            sipDetails.setAccountType(accType);
                            sipDetails.setAccountTypeCode(accTypeCode);
                            sipDetails.setMinGap(minGap);
                            sipDetails.setMaxGap(maxGap);
                            sipDetails.setCashLimits(cashLimits);
                            sipDetails.setAlterMessage(alterMessage);
                            sipDetails.setAutoTrxnNo(autoTrxNo);
                            sipDetails.setApplicationNo(applicationNo);
                            sipDetails.setMaxAmount(maxAmount);

                        }
                    }
                } else {
                    error = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                CamsApplication.dismissProgress();
            }

        }

        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeTask(String... params) {
            // THREAD_POOL_EXECUTOR lets this fetch run alongside the log request started just
            // before it.
            return this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is shown only if not already visible. onPostExecute and
            // its failure paths dismiss it.
            if (!CamsApplication.isProgressShowing()) {
                CamsApplication.showProgress(context);
            }

        }
    }
}
