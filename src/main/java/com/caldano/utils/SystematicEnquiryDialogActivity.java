/*
 * Shows the details of one systematic transaction (SIP, STP or SWP) picked from a list passed in
 * the launching intent, and lets the user cancel it, pause it, or open a bank registration page
 * for a pending SIP. onCreate reads the intent extras, renders "label~value" rows and registers a
 * local broadcast receiver. Every server call made here reports back through that receiver on one
 * action string, and the receiver branches on a status code and a result tag. Cancel and pause
 * share one path: choose a mobile number, pass an OTP screen, then upload. actionType, the OTP
 * fields and newTransaction carry state between these steps and across retries.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.OTPDialogActivity;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnDetailsEnteredListener;
import com.caldano.model.SystematicPauseDet;
import com.caldano.objects.SIPEnquiryResult;
import com.caldano.sipenquiry.SystematicPauseConfirmDialog;
import com.caldano.sipenquiry.SystematicPauseFragment;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.SystematicTransactionTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Acts as click listener for its own buttons and the phone dialog's buttons, and as the pause
 * fragment's callback through OnDetailsEnteredListener.
 */
public class SystematicEnquiryDialogActivity extends AppCompatActivity implements View.OnClickListener, OnDetailsEnteredListener {
    /**
     * Set to this in onCreate; used as the context for dialogs and service tasks.
     */
    private Context activityContext;
    private LocalBroadcastManager broadcastManager;
    /**
     * Parcelable list from the intent; only the element at position is ever read.
     */
    private ArrayList<SIPEnquiryResult> transactionList;
    /**
     * Each entry is "label~value" and becomes one row in addConfirmationItems.
     */
    private ArrayList<String> displayList;
    /**
     * Kept index-aligned with the spinner's entries, index 0 being the placeholder, so the
     * spinner's selected position indexes straight into it.
     */
    private ArrayList<String> mobileNumbers;
    private Spinner phoneNumberSpinner;
    private String title, enquiryType, transactionType, amcCode, folioNumber, schemeCode, actionType, investorCode, transactionCode;
    private String cancelCode, selectedMobile, otpPassword, otpMessage, otpCallDuration, otpSmsDuration;
    private String systematicEnquiryEnabled, cancellationStatus, folioSuffix, pauseFrom, pauseTo, pauseCount;
    /**
     * Index into transactionList; defaults to -1 when the intent has no "position" extra.
     */
    private int position;
    /**
     * Passed to the OTP screen; it is set false only after a status "10" upload reply, and reset
     * to true when the OTP state is cleared.
     */
    private boolean newTransaction;
    /**
     * dialog holds whichever of the phone, result or error dialogs was shown last; cancelDialog is
     * kept apart for the cancellation confirmation.
     */
    private AlertDialog dialog, cancelDialog;
    private TextView phoneFloatingLabel, phoneErrorLabel;
    private View phoneNumberView;

    /**
     * The codes start empty so uploadTransaction builds blank fields until submitCancellation
     * assigns them.
     */
    public SystematicEnquiryDialogActivity() {
        newTransaction = true;
        transactionCode = cancelCode = folioSuffix = "";
    }

    /**
     * Branches first on service_status_code, then on the service_result tag that each task was
     * started with.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String service_result = intent.getStringExtra("service_result");
                    if (TextUtils.equals(service_result, "sip_enquiry_mobile_number")) {
                        mobileNumbers = new ArrayList<String>();
                        ArrayList<String> phoneNumberArray = new ArrayList<String>();
                        ArrayList<String> resultant_list = intent.getStringArrayListExtra("resultant_list");
                        // An empty list returns early, leaving the spinner with the placeholder
                        // array from resources.
                        if (resultant_list.size() <= 0)
                            return;
                        for (int i = 0; i < resultant_list.size(); i++) {
                            String mobileData = resultant_list.get(i);
                            // Each entry is split on "~": the first part goes into mobileNumbers
                            // and is sent to the server, the second is what the spinner displays;
                            // for "a~b", a is stored and b is shown.
                            String[] mobileDet = mobileData.split("~");
                            mobileNumbers.add(mobileDet[0]);
                            phoneNumberArray.add(mobileDet[1]);
                        }
                        // The placeholder goes in at index 0 of both lists so they stay aligned;
                        // selection 0 is treated as "nothing chosen" by the proceed button.
                        mobileNumbers.add(0, "-- Select a Mobile Number --");
                        phoneNumberArray.add(0, "-- Select a Mobile Number --");
                        phoneNumberSpinner.setAdapter(new SpinnerAdapter(activityContext, phoneNumberArray));
                        phoneNumberSpinner.setClickable(true);
                        // The size includes the placeholder, so 2 means exactly one real number.
                        if (phoneNumberArray.size() == 2) {
                            // Only one number available: select it and lock the spinner
                            phoneNumberSpinner.setSelection(1);
                            phoneNumberSpinner.setClickable(false);
                        } else
                            phoneNumberSpinner.setClickable(true);
                    } else if (TextUtils.equals(service_result, "sip_enquiry_cancellation_upload_result")) {
                        String service_message = intent.getStringExtra("message");
                        otpMessage = "";
                        otpPassword = "";
                        // For any other enquiry type the success message is not shown and the
                        // activity stays open.
                        if (TextUtils.equals(enquiryType, "Active") || TextUtils.equals(enquiryType, "Pending")) {
                            showResultDialog(activityContext, "cancellation_success_dialog", service_message);
                        }
                    } else if (TextUtils.equals(service_result, "REGISTER_SRN_DETAIL_RESULT")) {
                        // A non-empty URL is opened in an external viewer and this activity
                        // closes; an empty one does nothing.
                        String bankUrl = intent.getStringExtra("BD_BANK_URL");
                        if (!AppUtils.isEmpty(bankUrl)) {
                            Intent bdIntent = new Intent(Intent.ACTION_VIEW);
                            bdIntent.setData(Uri.parse(bankUrl));
                            startActivity(bdIntent);
                            finish();
                        }
                    } else if (TextUtils.equals(service_result, "systematic_pause_status_result")) {
                        String status = intent.getStringExtra("status");
                        // Only a "Y" status opens the pause form; any other positive status is
                        // ignored.
                        if (TextUtils.equals(status, "Y")) {
                            openPauseDialog();
                        }
                    } else if (TextUtils.equals(service_result, "systematic_pause_upload_result")) {
                        String service_message = intent.getStringExtra("message");
                        Bundle fragmentBundle = new Bundle();
                        fragmentBundle.putString("message", service_message);
                        // The activity finishes with a result only when the user confirms;
                        // declining leaves it open.
                        SystematicPauseConfirmDialog fragment = new SystematicPauseConfirmDialog(confirmed -> {
                            if (confirmed) {
                                finishWithResult();
                            }
                        });
                        fragment.setArguments(fragmentBundle);
                        fragment.show(getSupportFragmentManager(), "SYS_PAUSE_CONFIRMATION");
                    }
                } else if (TextUtils.equals(statusCode, "Error")) {
                    String service_result = intent.getStringExtra("service_result");
                    String service_message = intent.getStringExtra("message");
                    // Session expiry is matched on the message text before the result tag, so it
                    // takes precedence for every request.
                    if (TextUtils.equals(service_message, "Your session has expired"))
                        AppUtils.showLoginDialog(SystematicEnquiryDialogActivity.this, service_message);
                    else if (TextUtils.equals(service_result, "sip_enquiry_mobile_number")) {
                        AppUtils.showInfoDialog(activityContext, service_message);
                        // Resets the spinner to the placeholder and locks it, so proceeding shows
                        // the "Select a Mobile No" error.
                        phoneNumberSpinner.setSelection(0);
                        phoneNumberSpinner.setClickable(false);
                    } else if (TextUtils.equals(service_result, "sip_enquiry_cancellation_upload_result")) {
                        // "Y" means the cancellation may go ahead after the user confirms;
                        // confirming re-uploads with the "Cancel" action, which appends a trailing
                        // Y field.
                        String cancelSuccessStatus = intent.getStringExtra("sys_cancellation_status");
                        if (TextUtils.equals(cancelSuccessStatus, "Y"))
                            showCancellationDialog(activityContext, service_message);
                        else {
                            AppUtils.showInfoDialog(SystematicEnquiryDialogActivity.this, service_message);
                            otpMessage = "";
                            otpPassword = "";
                            newTransaction = true;
                        }
                    } else if (TextUtils.equals(service_result, "systematic_pause_status_result")) {
                        AppUtils.showInfoDialog(SystematicEnquiryDialogActivity.this, service_message);
                    } else if (TextUtils.equals(service_result, "REGISTER_SRN_DETAIL_RESULT")) {
                        AppUtils.showInfoDialog(SystematicEnquiryDialogActivity.this, service_message);
                    } else if (TextUtils.equals(service_result, "systematic_pause_upload_result")) {
                        AppUtils.showInfoDialog(SystematicEnquiryDialogActivity.this, service_message);
                        otpMessage = "";
                        otpPassword = "";
                        newTransaction = true;
                    }
                } else if (TextUtils.equals(statusCode, "10")) {
                    String service_result = intent.getStringExtra("service_result");
                    String service_message = intent.getStringExtra("message");
                    if (TextUtils.equals(service_result, "sip_enquiry_cancellation_upload_result") || TextUtils.equals(service_result, "systematic_pause_upload_result")) {
                        otpPassword = "";
                        newTransaction = false;
                        showResultDialog(activityContext, "otp_related_dialog", service_message);
                    }
                } else if (TextUtils.equals(statusCode, "12") || TextUtils.equals(statusCode, "13")) {
                    String service_result = intent.getStringExtra("service_result");
                    String service_message = intent.getStringExtra("message");
                    if (TextUtils.equals(service_result, "sip_enquiry_cancellation_upload_result") || TextUtils.equals(service_result, "systematic_pause_upload_result")) {
                        showErrorDialog(SystematicEnquiryDialogActivity.this, service_message);
                    }
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    private static void addConfirmationItems(Activity activityContext, LinearLayout mainLayout, ArrayList<String> dataArray) {
        if (dataArray.size() == 0)
            return;
        try {
            for (int i = 0; i < dataArray.size(); i++) {
                View listItem = activityContext.getLayoutInflater().inflate(R.layout.sip_enquiry_confirmation_list_item, null);
                LinearLayout listLayout = listItem.findViewById(R.id.list_layout);
                listLayout.setBackgroundColor(Color.TRANSPARENT);
                TextView labelTV = listItem.findViewById(R.id.label_tv);
                TextView valueTV = listItem.findViewById(R.id.value_tv);
                String[] labelAndValue = dataArray.get(i).split("~");
                labelTV.setText(labelAndValue[0]);
                valueTV.setText(labelAndValue[1]);
                mainLayout.addView(listItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the floating label and the error label independently and recolours the field
     * underline: the error colour while the error label is visible, otherwise defaultColorRes.
     */
    public static void updateFieldError(Activity activity, boolean isFloatingLabelVisible, TextView floatingLabel, boolean isErrorLabelVisible, TextView errorLabel, View fieldView, String errorMsg, int defaultColorRes) {
        int backgroundColor;
        if (isFloatingLabelVisible) {
            floatingLabel.setVisibility(View.VISIBLE);
        } else {
            floatingLabel.setVisibility(View.GONE);
        }
        if (isErrorLabelVisible) {
            errorLabel.setVisibility(View.VISIBLE);
            errorLabel.setText(errorMsg);
            backgroundColor = ContextCompat.getColor(activity, R.color.error_color);
        } else {
            errorLabel.setVisibility(View.GONE);
            backgroundColor = ContextCompat.getColor(activity, defaultColorRes);
        }
        fieldView.setBackgroundColor(backgroundColor);
    }

    /**
     * Non-cancellable confirmation shown when the server says a cancellation may still proceed;
     * Proceed re-uploads with the "Cancel" action, while the cancel button only dismisses.
     */
    private void showCancellationDialog(Context contextIn, String message) {
        LayoutInflater inflater = (LayoutInflater) contextIn.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.cancellation_alert_dialog, null);
        TextView messageTV = dialogView.findViewById(R.id.msg_content_tv);
        Button proceedBtn = dialogView.findViewById(R.id.proceed_btn);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        messageTV.setText(message + "\n\nDo you want to proceed further?");
        cancelDialog = new AlertDialog.Builder(contextIn).setCancelable(false).setView(dialogView).show();
        proceedBtn.setOnClickListener(v -> {
            cancelDialog.dismiss();
            uploadTransaction("Cancel");
        });
        cancelBtn.setOnClickListener(v -> cancelDialog.dismiss());
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showResultDialog(Context dialogContext, String dialogTag, String dialogMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(dialogContext).setCancelable(false).setMessage(dialogMsg).setPositiveButton(R.string.close, (dialogInterface, i) -> {
            if (TextUtils.equals(dialogTag, "otp_related_dialog"))
                openOtpDialog();
            else if (TextUtils.equals(dialogTag, "cancellation_success_dialog"))
                finishWithResult();
        }).show();
    }

    /**
     * Builds a positional argument string with fields separated by "#$#", fixed empty slots
     * written as "%20". Adding or dropping a separator shifts every later field. It reads the row
     * at position and the mobile number at the spinner's selected index, so the number list must
     * already be loaded.
     */
    private void uploadTransaction(String action) {
        String argumentString = transactionCode + "#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#CAMSWEB#$#"
                + AppUtils.orEncodedBlank(folioNumber) + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#" + AppUtils.orEncodedBlank(folioSuffix) + "#$#" + AppUtils.orEncodedBlank(investorCode) + "#$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getSipAmount())
                + "#$#%20#$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getSipDate())
                + "#$#%20#$#%20#$#%20#$#%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20#$#%20#$#%20#$#%20#$#%20#$#" +
                AppUtils.orEncodedBlank(otpPassword) + "#$#%20#$#" + AppUtils.orEncodedBlank(cancelCode) + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                + AppUtils.orEncodedBlank(mobileNumbers.get(phoneNumberSpinner.getSelectedItemPosition()));
        // Only the confirmed re-upload from showCancellationDialog adds these three extra fields
        // ending in "Y"; the first "Upload" call does not.
        if (TextUtils.equals(action, "Cancel"))
            argumentString += "#$#%20#$#%20#$#Y";
        // The result is broadcast on this activity's action with the tag
        // sip_enquiry_cancellation_upload_result and handled by resultReceiver.
        new SystematicTransactionTask(activityContext, "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION", "sip_enquiry_cancellation_upload_result", "systematic_enquiry").startTask(AppUtils.buildVersionUrl("/UploadTrxn", argumentString));
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showErrorDialog(Context dialogContext, String dialogMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(dialogContext).setCancelable(false).setMessage(dialogMsg).setPositiveButton(R.string.close, (dialogInterface, i) -> {
            otpMessage = "";
            otpPassword = "";
            newTransaction = true;
        }).show();
    }

    /**
     * Maps the transaction type to an OTP code ("SIP" gives "SIPC", and so on); any other type
     * sends an empty string. The selected number is saved in selectedMobile, which submitPause
     * reads later. onActivityResult checks only the result code, not request code 4.
     */
    private void openOtpDialog() {
        String transEnumType = "";
        if (TextUtils.equals(transactionType, "SIP"))
            transEnumType = "SIPC";
        else if (TextUtils.equals(transactionType, "STP"))
            transEnumType = "STPC";
        else if (TextUtils.equals(transactionType, "SWP"))
            transEnumType = "SWPC";
        selectedMobile = mobileNumbers.get(phoneNumberSpinner.getSelectedItemPosition());
        Bundle bundle = new Bundle();
        bundle.putString("amc code", transactionList.get(position).getSipEnquiry().getAmcCode());
        // Only the part before the first "/" is sent; for "123/45" the folio is "123".
        bundle.putString("folio_number", transactionList.get(position).getSipEnquiry().getFolioNumber().split("/")[0].trim());
        bundle.putString("otp_type", "post_login_otp_validation");
        bundle.putString("mobile_number", selectedMobile);
        bundle.putString("transaction_type", transEnumType);
        bundle.putString("otp_message", otpMessage);
        bundle.putString("otp_call_duration", otpCallDuration);
        bundle.putString("otp_sms_duration", otpSmsDuration);
        bundle.putBoolean("new_transaction", newTransaction);
        Intent dialogIntent = new Intent(SystematicEnquiryDialogActivity.this, OTPDialogActivity.class);
        dialogIntent.putExtras(bundle);
        startActivityForResult(dialogIntent, 4);
    }

    /**
     * Wraps the current row in a single-element list for the pause fragment; passing this as the
     * listener means the entered dates come back through onDetailsEntered.
     */
    private void openPauseDialog() {
        SystematicPauseDet element = new SystematicPauseDet(amcCode, transactionList.get(position).getSipEnquiry().getFolioNumber(), transactionList.get(position).getSipEnquiry().getSchemeCode(), transactionList.get(position).getSipEnquiry().getInvestorCode(), transactionList.get(position).getSipEnquiry().getSipStatus(), transactionList.get(position).getSipEnquiry().getStartDate(), transactionType);
        ArrayList<SystematicPauseDet> resultantList = new ArrayList<>();
        resultantList.add(element);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("pause_det_list", resultantList);
        SystematicPauseFragment fragment = new SystematicPauseFragment(this);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "SYS_PAUSE");
    }

    /**
     * Resets OTP state only when the OTP screen returned the message "11"; any other message is
     * kept.
     */
    private void clearOtpState() {
        if (TextUtils.equals(otpMessage, "11")) {
            otpMessage = "";
            otpPassword = "";
            newTransaction = true;
        }
    }

    /**
     * The spinner first shows the placeholder array from resources; fetchMobileNumbers then
     * requests the real numbers, and the receiver replaces the adapter when they arrive. The close
     * icon and Proceed button are handled in onClick.
     */
    private void showPhoneNumberDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.sip_alert_dailog_proceed, null);
            phoneNumberSpinner = dialogView.findViewById(R.id.phone_number_spinner);
            ImageView closeIV = dialogView.findViewById(R.id.close_iv);
            TextView disclaimerTV = dialogView.findViewById(R.id.sip_disclaimer_tv);
            phoneFloatingLabel = dialogView.findViewById(R.id.sip_cancel_phone_number_floating_label_tv);
            phoneErrorLabel = dialogView.findViewById(R.id.sip_cancel_phone_number_error_label_tv);
            phoneNumberView = dialogView.findViewById(R.id.sip_cancel_phone_number_view);
            disclaimerTV.setText(CamsApplication.getSipDisclaimer());
            ArrayList<String> phoneNumberArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.phone_number_array)));
            phoneNumberSpinner.setAdapter(new SpinnerAdapter(SystematicEnquiryDialogActivity.this, phoneNumberArray));
            Button proceedButton = dialogView.findViewById(R.id.proceed_btn);
            dialog = new AlertDialog.Builder(activityContext).setView(dialogView).show();
            closeIV.setOnClickListener(this);
            proceedButton.setOnClickListener(this);
            phoneNumberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A real number shows the floating label; the placeholder hides it; both clear
                    // any error.
                    if (position != 0)
                        updateFieldError(SystematicEnquiryDialogActivity.this, true, phoneFloatingLabel, false, phoneErrorLabel, phoneNumberView, "", R.color.spinner_underline_color);
                    else
                        updateFieldError(SystematicEnquiryDialogActivity.this, false, phoneFloatingLabel, false, phoneErrorLabel, phoneNumberView, "", R.color.spinner_underline_color);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            fetchMobileNumbers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchMobileNumbers() {
        // Stores amcCode and the folio part before "/" in fields that uploadTransaction and
        // submitPause reuse later, so this must run before either of them.
        amcCode = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getAmcCode());
        folioNumber = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getFolioNumber()).split("/")[0].trim();
        String argumentString = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#INV_MOB_LIST#$#" +
                folioNumber + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(transactionType);
        new ServiceCallTask(activityContext, "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION", "sip_enquiry_mobile_number").runTask(AppUtils.buildArgUrl("/GetDetails", argumentString));
    }

    private void submitCancellation() {
        schemeCode = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getSchemeCode());
        investorCode = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getInvestorCode());
        // A folio such as "123/45" gives suffix "45"; with no "/" the suffix stays empty.
        String[] folioDetails = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getFolioNumber()).split("/");
        folioSuffix = "";
        if (folioDetails.length > 1)
            folioSuffix = folioDetails[1].trim();
        // Each type sets its own code pair; an unmatched type keeps the previous values, empty
        // from the constructor.
        if (TextUtils.equals(transactionType, "SIP")) {
            transactionCode = "P";
            cancelCode = "SIPCANCEL";
        } else if (TextUtils.equals(transactionType, "STP")) {
            transactionCode = "S";
            cancelCode = "STPCANCEL";
        } else if (TextUtils.equals(transactionType, "SWP")) {
            transactionCode = "R";
            cancelCode = "SWPCANCEL";
        }
        uploadTransaction("Upload");
    }

    /**
     * Sends the pause request with the dates and count from onDetailsEntered, amcCode from
     * fetchMobileNumbers, selectedMobile from openOtpDialog and the OTP password. The local
     * investorCode shadows the field, so the field is left unchanged.
     */
    private void submitPause() {
        try {
            schemeCode = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getSchemeCode());
            String investorCode = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getInvestorCode());
            folioNumber = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getFolioNumber()).split("/")[0].trim();
            String argumentString = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#PAUSE_SYS_TRXN#$#" + AppUtils.orEncodedBlank(folioNumber) + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getTrxnCode()) + "#$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getSipDate()) + "#$#" + AppUtils.orEncodedBlank(pauseFrom) + "#$#" + AppUtils.orEncodedBlank(investorCode) + "#$#" + AppUtils.orEncodedBlank(pauseTo) + "#$#" + AppUtils.orEncodedBlank(pauseCount) + "#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.orEncodedBlank(selectedMobile) + "#$##$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getSrnNo()) + "#$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getRegDate()) + "#$#" + CamsApplication.getLoginId()
                    + "#$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getBranchCode()) + "#$#" + AppUtils.orEncodedBlank(otpPassword) + "#$#CALDANO";
            // The reply is tagged systematic_pause_upload_result, so it reaches the same receiver
            // branches as the cancellation upload.
            new ServiceCallTask(activityContext, "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION", "systematic_pause_upload_result").runTask(AppUtils.buildArgUrl("/GetDetails", argumentString));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns result code 400 with status "1" and the row index as a string, so the caller can
     * tell which row changed.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("status", "1");
        intent.putExtra("position", String.valueOf(position));
        setResult(400, intent);
        finish();
    }

    @Override
    public void onDetailsEntered(String pauseFrom, String pauseTo, String pauseCount) {
        this.pauseFrom = pauseFrom;
        this.pauseTo = pauseTo;
        this.pauseCount = pauseCount;
        actionType = "pause_action";
        showPhoneNumberDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            otpMessage = data.getStringExtra("otp_message");
            otpPassword = data.getStringExtra("OTPPwd");
            otpCallDuration = data.getStringExtra("otp_call_duration");
            otpSmsDuration = data.getStringExtra("otp_sms_duration");
            newTransaction = data.getBooleanExtra("new_transaction", true);
            if (!AppUtils.isEmpty(otpMessage)) {
                if (TextUtils.equals(actionType, "cancel_action"))
                    submitCancellation();
                else if (TextUtils.equals(actionType, "pause_action"))
                    submitPause();
            }
        } else if (resultCode == 102) {
            otpMessage = data.getStringExtra("otp_message");
            otpPassword = data.getStringExtra("OTPPwd");
            newTransaction = data.getBooleanExtra("new_transaction", true);
            clearOtpState();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.common_close_btn) {
            // The same condition onCreate uses to show this button and label it "Cancel <type>".
            if ((TextUtils.equals(enquiryType, "Active") || TextUtils.equals(enquiryType, "Pending")) && TextUtils.equals(systematicEnquiryEnabled, "Y") && (TextUtils.equals(transactionType, "SIP") || TextUtils.equals(transactionType, "STP") || TextUtils.equals(transactionType, "SWP"))) {
                // Cancellation needs a "Y" flag from the intent; otherwise the row's own error
                // message is shown.
                if (TextUtils.equals(cancellationStatus, "Y") && !AppUtils.isEmpty(cancellationStatus)) {
                    actionType = "cancel_action";
                    showPhoneNumberDialog();
                } else {
                    String message = transactionList.get(position).getSipEnquiry().getErrorMessage();
                    AppUtils.showInfoDialog(activityContext, message);
                }
            } else
                finish();
        } else if (view.getId() == R.id.close_iv) {
            dialog.dismiss();
        } else if (view.getId() == R.id.proceed_btn) {
            // Position 0 is the placeholder, so no number has been chosen.
            if (phoneNumberSpinner.getSelectedItemPosition() == 0) {
                updateFieldError(SystematicEnquiryDialogActivity.this, false, phoneFloatingLabel, true, phoneErrorLabel, phoneNumberView, "Select a Mobile No", R.color.error_color);
            } else {
                dialog.dismiss();
                openOtpDialog();
            }
        } else if (view.getId() == R.id.register_srn_btn) {
            // A pending SIP uses this button to fetch a bank URL by its SRN; the receiver opens
            // the URL.
            if (TextUtils.equals(enquiryType, "Pending") && TextUtils.equals(transactionType, "SIP")) {
                String srnNo = transactionList.get(position).getSipEnquiry().getSrnNo();
                String argumentString = "GET_BANK_URL#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#%20#$#" +
                        srnNo + "#$#%20#$#%20#$#%20#$#%20#$#";
                new ServiceCallTask(SystematicEnquiryDialogActivity.this, "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION", "REGISTER_SRN_DETAIL_RESULT").runTask(AppUtils.buildVersionUrl("/AdminDetails", argumentString));
            } else if (TextUtils.equals(enquiryType, "Active") && TextUtils.equals(transactionType, "SIP")) {
                if (!TextUtils.equals(transactionList.get(position).getSipEnquiry().getSysPauseStatus(), "Y")) {
                    String message = transactionList.get(position).getSipEnquiry().getPauseErrorMessage();
                    AppUtils.showInfoDialog(activityContext, message);
                } else {
                    String folioNumber = AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getFolioNumber()).split("/")[0].trim();
                    String argumentString = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#CHECK_SIP_PAUSE_STATUS#$#" + AppUtils.orEncodedBlank(folioNumber) + "#$#" + AppUtils.orEncodedBlank(transactionList.get(position).getSipEnquiry().getSchemeCode()) + "#$#" + AppUtils.blankInputs(3) + "#$#" + transactionList.get(position).getSipEnquiry().getInvestorCode() + "#$#" +
                            AppUtils.blankInputs(2) + "#$#SIP#$#%20#$#%20";
                    new ServiceCallTask(activityContext, "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION", "systematic_pause_status_result").runTask(AppUtils.buildArgUrl("/GetDetails", argumentString));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sip_alert_dialog_layout);
        activityContext = this;
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION"));
        LinearLayout mainLayout = findViewById(R.id.main_layout);
        try {
            if (getIntent() != null) {
                transactionList = getIntent().getParcelableArrayListExtra("resultant_list");
                displayList = getIntent().getStringArrayListExtra("resultant_list1");
                // -1 marks a missing position; later lookups into transactionList read this index
                // directly.
                position = getIntent().getIntExtra("position", -1);
                title = getIntent().getStringExtra("title");
                enquiryType = getIntent().getStringExtra("enquiry_type");
                transactionType = getIntent().getStringExtra("transaction_type");
                amcCode = getIntent().getStringExtra("amc code");
                systematicEnquiryEnabled = getIntent().getStringExtra("systematic_enquiry_enable_status");
                cancellationStatus = getIntent().getStringExtra("cancellation_status");
            }
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_navigation_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView titleView = findViewById(R.id.title_tv);
            titleView.setText(title);
            Button closeBtn = findViewById(R.id.common_close_btn);
            Button registerSrnBtn = findViewById(R.id.register_srn_btn);
            registerSrnBtn.setOnClickListener(this);
            if (displayList.size() > 0)
                addConfirmationItems(this, mainLayout, displayList);
            try {
                // Only active or pending SIP, STP or SWP rows with enquiry enabled get a visible
                // cancel button.
                if ((TextUtils.equals(enquiryType, "Active") || TextUtils.equals(enquiryType, "Pending")) && TextUtils.equals(systematicEnquiryEnabled, "Y") && (TextUtils.equals(transactionType, "SIP") || TextUtils.equals(transactionType, "STP") || TextUtils.equals(transactionType, "SWP"))) {
                    closeBtn.setText("Cancel " + transactionType);
                } else
                    closeBtn.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This button is made visible only in these two cases; otherwise it keeps the
            // visibility set by the layout.
            if (TextUtils.equals(enquiryType, "Pending") && TextUtils.equals(transactionType, "SIP")) {
                registerSrnBtn.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(enquiryType, "Active") && TextUtils.equals(transactionType, "SIP")) {
                registerSrnBtn.setText("Pause SIP");
                registerSrnBtn.setVisibility(View.VISIBLE);
            }
            closeBtn.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver no longer gets results after the
        // activity is destroyed.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
