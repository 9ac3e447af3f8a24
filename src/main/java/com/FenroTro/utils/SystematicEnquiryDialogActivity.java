/*
 * Shows one systematic enquiry entry (SIP, STP or SWP) in a dialog-styled activity and, for active
 * entries, runs a cancellation flow: pick a registered mobile number, validate an OTP in a
 * separate activity, then upload the cancellation request. onCreate reads the list and the
 * selected position from the launching intent and registers one broadcast receiver. Every service
 * call here reports back on that same action, and the receiver branches on the status code and a
 * service_result tag. The calls run in order: fetch mobile numbers, open the OTP activity, prepare
 * and upload the cancellation, then refresh the enquiry list shown by SystematicEnquiryFragment's
 * static views and finish. The OTP fields and newTransaction are shared across these steps and are
 * cleared whenever a flow ends.
 */
package com.FenroTro.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.OTPDialogActivity;
import com.FenroTro.R;
import com.FenroTro.adapters.SpinnerListAdapter;
import com.FenroTro.adapters.SystematicEnquiryAdapter;
import com.FenroTro.fragments.EnquiryContainerFragment;
import com.FenroTro.fragments.SystematicEnquiryFragment;
import com.FenroTro.objects.SIPEnquiryResult;
import com.FenroTro.services.EnquiryStatusServiceCall;
import com.FenroTro.services.ResultServiceCall;
import com.FenroTro.services.UploadServiceCall;

import java.util.ArrayList;
import java.util.Arrays;

public class SystematicEnquiryDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Encoded folio number of the selected entry, set by fetchMobileNumbers; it may hold a base
     * and a sub-folio separated by "/".
     */
    String folioNumber;
    /**
     * Trimmed part of the encoded folio before the first "/", so "123/45" gives "123"; used by
     * both the mobile list request and the upload request.
     */
    String folioBase;
    /**
     * Set by prepareUpload from the selected entry just before the upload request is built.
     */
    String accountRef;
    String schemeRef;
    /**
     * The activity itself, assigned in onCreate; used as the context for dialogs and service
     * calls.
     */
    private Context hostContext;
    /**
     * Entries passed in by the launcher; position picks the one this screen acts on.
     */
    private ArrayList<SIPEnquiryResult> enquiryResults;
    /**
     * Rows in "label~value" form that onCreate renders into main_layout.
     */
    private ArrayList<String> summaryLines;
    /**
     * Raw mobile numbers kept parallel to the spinner's display list, so a spinner position
     * indexes this list directly; index 0 is the placeholder.
     */
    private ArrayList<String> mobileNumbers;
    private String title;
    private String enquiryType;
    /**
     * Starts as the intent extra and is overwritten with the encoded value by fetchMobileNumbers
     * before any upload.
     */
    private String amcCode;
    private String transactionType;
    /**
     * Set from the OTP activity's result; a non-empty value after result 101 starts the upload,
     * and "11" after result 102 resets the OTP state.
     */
    private String otpMessage;
    private String otpCallDuration;
    private String otpSmsDuration;
    /**
     * OTP entered in the OTP activity; sent inside the upload request and cleared once a flow
     * ends.
     */
    private String otpPassword;
    private String systematicEnableStatus;
    private String displayMode;
    private String cancellationStatus;
    /**
     * Holds one dialog at a time; each show method dismisses a visible one before creating the
     * next.
     */
    private AlertDialog mainDialog;
    private AlertDialog cancelDialog;
    private Spinner mobileSpinner;
    /**
     * Index into enquiryResults, -1 when the launcher passes no "position" extra.
     */
    private int position;
    private TextView floatingLabelTv;
    private TextView errorLabelTv;
    private View phoneNumberView;
    /**
     * Passed to the OTP activity; set false after a status "10" upload reply and back to true
     * whenever the flow is reset.
     */
    private boolean newTransaction = true;
    /**
     * transactionCode and cancelCode are filled by prepareUpload from transactionType;
     * subFolioNumber is filled there from the folio.
     */
    String transactionCode = "";
    String cancelCode = "";
    String subFolioNumber = "";
    /**
     * Receives the results of every service call made here; the outer branch is the status code
     * and the inner branch is the service_result tag naming the call that answered.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts whose action differs from the one all service calls here are
            // given.
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    if (TextUtils.equals(serviceResult, "sip_enquiry_mobile_number")) {
                        mobileNumbers = new ArrayList<>();
                        ArrayList<String> formattedValues = new ArrayList<>();
                        ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                        if (resultantList.size() > 0) {
                            for (int i = 0; i < resultantList.size(); i++) {
                                // Each entry is "raw~display": the raw part goes into later
                                // requests and the display part is shown in the spinner, e.g.
                                // "A~B" adds A to mobileNumbers and B to the spinner list.
                                String[] data = resultantList.get(i).split("~");
                                mobileNumbers.add(data[0]);
                                formattedValues.add(data[1]);
                            }
                            // The placeholder goes in at index 0 of both lists so they stay
                            // aligned with spinner positions, and proceed_btn treats position 0 as
                            // nothing chosen.
                            mobileNumbers.add(0, "-- Select a Mobile Number --");
                            formattedValues.add(0, "-- Select a Mobile Number --");
                            mobileSpinner.setAdapter(new SpinnerListAdapter(hostContext, formattedValues));
                            mobileSpinner.setClickable(true);
                            // A size of 2 means exactly one real number besides the placeholder,
                            // so it is preselected and the spinner is locked.
                            if (formattedValues.size() == 2) {
                                mobileSpinner.setSelection(1);
                                mobileSpinner.setClickable(false);
                            } else {
                                mobileSpinner.setClickable(true);
                            }
                        }
                    } else if (TextUtils.equals(serviceResult, "sip_enquiry_cancellation_upload_result")) {
                        String message = intent.getStringExtra("message");
                        // A successful upload ends the OTP step; the success dialog appears only
                        // for Active enquiries, and its Close button triggers the list refresh.
                        otpMessage = "";
                        otpPassword = "";
                        if (TextUtils.equals(enquiryType, "Active")) {
                            showActionDialog(hostContext, "cancellation_success_dialog", message);
                        }
                    } else if (TextUtils.equals(serviceResult, "sip_enquiry_status")) {
                        // The refreshed list replaces the adapter on the fragment's static views;
                        // this activity finishes only when that list is non-empty.
                        ArrayList<SIPEnquiryResult> resultsList = intent.getParcelableArrayListExtra("resultant_list");
                        if (resultsList.size() > 0) {
                            SystematicEnquiryFragment.noDetailsTextView.setVisibility(View.GONE);
                            SystematicEnquiryFragment.resultListView.setVisibility(View.VISIBLE);
                            SystematicEnquiryAdapter recyclerViewAdapter = new SystematicEnquiryAdapter(SystematicEnquiryDialogActivity.this,
                                    EnquiryContainerFragment.hostContext, resultsList, transactionType, enquiryType, displayMode);
                            SystematicEnquiryFragment.resultListView.setAdapter(recyclerViewAdapter);
                            SystematicEnquiryDialogActivity.this.finish();
                        }
                    }
                } else if (TextUtils.equals(statusCode, "Error")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    // Session expiry is checked before the service tag, so it is handled the same
                    // way whichever call failed.
                    if (TextUtils.equals(message, "Your Session has Expired")) {
                        AppUtils.handleSessionExpiry(SystematicEnquiryDialogActivity.this, message);
                    } else if (TextUtils.equals(serviceResult, "sip_enquiry_mobile_number")) {
                        AppUtils.showMessage(hostContext, message);
                        // A failed number fetch resets the spinner to the placeholder and locks
                        // it, so proceed_btn keeps showing the selection error.
                        mobileSpinner.setSelection(0);
                        mobileSpinner.setClickable(false);
                    } else if (TextUtils.equals(serviceResult, "sip_enquiry_cancellation_upload_result")) {
                        String sysCancellationStatus = intent.getStringExtra("sys_cancellation_status");
                        // "Y" asks the user to confirm and then resubmits with the Cancel flag;
                        // any other value shows the message and resets the OTP state, so the next
                        // attempt starts a new transaction.
                        if (TextUtils.equals(sysCancellationStatus, "Y")) {
                            showCancellationConfirm(context, message);
                        } else {
                            AppUtils.showMessage((Context) SystematicEnquiryDialogActivity.this, message);
                            otpMessage = "";
                            otpPassword = "";
                            newTransaction = true;
                        }
                    } else if (TextUtils.equals(serviceResult, "sip_enquiry_status")) {
                        // A failed status refresh installs an empty adapter, shows the
                        // no-pending-details text and closes this activity.
                        ArrayList<SIPEnquiryResult> resultsList = new ArrayList<>();
                        SystematicEnquiryAdapter recyclerViewAdapter = new SystematicEnquiryAdapter(SystematicEnquiryDialogActivity.this,
                                EnquiryContainerFragment.hostContext, resultsList, transactionType, enquiryType, displayMode);
                        SystematicEnquiryFragment.resultListView.setAdapter(recyclerViewAdapter);
                        SystematicEnquiryFragment.noDetailsTextView.setVisibility(View.VISIBLE);
                        SystematicEnquiryFragment.resultListView.setVisibility(View.GONE);
                        SystematicEnquiryFragment.noDetailsTextView.setText(getResources().getString(R.string.no_pending_details_found));
                        SystematicEnquiryDialogActivity.this.finish();
                    }
                } else if (TextUtils.equals(statusCode, "10")) {
                    // Status "10" keeps the transaction open: only the password is cleared, and
                    // the dialog's Close reopens the OTP activity with newTransaction false.
                    String serviceResult = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "sip_enquiry_cancellation_upload_result")) {
                        otpPassword = "";
                        newTransaction = false;
                        showActionDialog(hostContext, "otp_related_dialog", message);
                    }
                } else if (TextUtils.equals(statusCode, "12") ||
                        TextUtils.equals(statusCode, "13")) {
                    // Statuses "12" and "13" show a message whose Close resets the OTP state.
                    String serviceResult = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "sip_enquiry_cancellation_upload_result")) {
                        showMessageDialog(SystematicEnquiryDialogActivity.this, message);
                    }
                }
            }
        }
    };

    /**
     * Inflates one row per "label~value" entry and appends it to mainLayout with a background
     * colour of 0. Any exception, such as an entry with no "~", is caught and printed, and the
     * rows added before it stay in place.
     */
    private static void addSummaryRows(Activity activity, LinearLayout mainLayout, ArrayList<String> resultantList) {
        try {
            if (resultantList.size() != 0) {
                LinearLayout placeHolderLayout;
                TextView labelTextView, valueTextView;
                for (int i = 0; i < resultantList.size(); i++) {
                    View inflatedView = activity.getLayoutInflater().inflate(R.layout.sip_enquiry_confirmation_list_item, null);
                    placeHolderLayout = (LinearLayout) inflatedView.findViewById(R.id.list_layout);
                    placeHolderLayout.setBackgroundColor(0);
                    labelTextView = (TextView) inflatedView.findViewById(R.id.label_tv);
                    valueTextView = (TextView) inflatedView.findViewById(R.id.value_tv);
                    String[] parts = resultantList.get(i).split("~");
                    labelTextView.setText(parts[0]);
                    valueTextView.setText(parts[1]);
                    mainLayout.addView(inflatedView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the floating label, then either shows errorMessage and paints listItemView
     * with error_color, or hides the error text and paints listItemView with the given colour
     * resource. The spinner listener and proceed_btn both go through this method.
     */
    public static void setErrorState(Activity activity, boolean isForFloatingLabelTV, TextView floatingLabelTV,
                                     boolean isForErrorLabelTV, TextView errorLabelTV,
                                     View listItemView, String errorMessage, int color) {
        if (isForFloatingLabelTV) {
            floatingLabelTV.setVisibility(View.VISIBLE);
        } else {
            floatingLabelTV.setVisibility(View.GONE);
        }
        if (isForErrorLabelTV) {
            errorLabelTV.setVisibility(View.VISIBLE);
            errorLabelTV.setText(errorMessage);
            listItemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.error_color));
        } else {
            errorLabelTV.setVisibility(View.GONE);
            listItemView.setBackgroundColor(ContextCompat.getColor(activity, color));
        }
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showMessageDialog(Context context, String message) {
        if (mainDialog != null && mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
        mainDialog = new AlertDialog.Builder(context).setCancelable(false)
                .setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        otpMessage = "";
                        otpPassword = "";
                        newTransaction = true;
                    }
                }).show();
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showActionDialog(Context context, final String dialogKey, String message) {
        if (mainDialog != null && mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
        mainDialog = new AlertDialog.Builder(context).setCancelable(false)
                .setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.equals(dialogKey, "otp_related_dialog")) {
                            openOtpDialog();
                        } else if (TextUtils.equals(dialogKey, "cancellation_success_dialog")) {
                            if (!AppUtils.isEmpty(amcCode)) {
                                String requestString = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                                        "#$#" + amcCode + "#$#GET_NID_DATA#$#Active#$#" + transactionType + "#$#%20";
                                new EnquiryStatusServiceCall(hostContext,
                                        "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION", "sip_enquiry_status").call(
                                        AppUtils.buildDetailsRequest("/GetDetails", requestString));
                            }
                        }
                    }
                }).show();
    }

    /**
     * Builds a positional request in which "%20" fills unused fields, so the order of values must
     * not change. It relies on prepareUpload, fetchMobileNumbers and the OTP result having set
     * their fields first, and the spinner's selected position picks the raw mobile number. The
     * reply arrives in the receiver tagged "sip_enquiry_cancellation_upload_result".
     */
    private void uploadCancellation(String action) {
        // Request fields are joined by the "#$#" delimiter
        String requestString = transactionCode + "#$#" + CamsApplication.getUserId() +
                "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.encodeParam(amcCode) +
                "#$#CAMSWEB#$#" + AppUtils.encodeParam(folioBase) +
                "#$#" + AppUtils.encodeParam(accountRef) + "#$#" + AppUtils.encodeParam(subFolioNumber) +
                "#$#" + AppUtils.encodeParam(schemeRef) + "#$#" + AppUtils.encodeParam(enquiryResults.get(position).getDetails().getTransactionRef()) +
                "#$#%20#$#" + AppUtils.encodeParam(enquiryResults.get(position).getDetails().getInstructionRef()) +
                "#$#%20#$#%20#$#%20#$#%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20#$#%20#$#%20#$#%20#$#%20#$#" +
                AppUtils.encodeParam(otpPassword) + "#$#%20#$#" +
                AppUtils.encodeParam(cancelCode) + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" +
                AppUtils.encodeParam(mobileNumbers.get(mobileSpinner.getSelectedItemPosition()));
        // Only the "Cancel" action, sent after the user confirms in showCancellationConfirm,
        // appends the trailing fields ending in "Y"; the first "Upload" submission leaves them
        // off.
        if (TextUtils.equals(action, "Cancel")) {
            requestString = requestString + "#$#%20#$#%20#$#Y";
        }
        new UploadServiceCall(hostContext,
                "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION",
                "sip_enquiry_cancellation_upload_result", "systematic_enquiry").call(AppUtils.buildUploadRequest("/UploadTrxn", requestString));
    }

    private void showCancellationConfirm(Context context, String message) {
        // Uses its own cancelDialog, so mainDialog is untouched; the cancel button only closes
        // this dialog and leaves the OTP state as it is.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertDialogCancellationConfirm = inflater.inflate(R.layout.cancellation_alert_dialog, null);
        final TextView msgContentTextView = (TextView) alertDialogCancellationConfirm.findViewById(R.id.msg_content_tv);
        Button proceedButton = (Button) alertDialogCancellationConfirm.findViewById(R.id.proceed_btn);
        Button cancelButton = (Button) alertDialogCancellationConfirm.findViewById(R.id.cancel_btn);
        msgContentTextView.setText(message + "\n\nDo you want to proceed further?");
        cancelDialog = new AlertDialog.Builder(context).setCancelable(false).setView(alertDialogCancellationConfirm).show();
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeding closes this dialog and depends on the stored OTP password and
                // codes from the earlier upload still being set.
                cancelDialog.dismiss();
                uploadCancellation("Cancel");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
    }

    /**
     * Builds the mobile selection dialog and binds its views to the fields that setErrorState and
     * onClick use, then requests the number list. The spinner shows the resource array until the
     * receiver installs the fetched numbers. Exceptions are printed and the dialog is left as far
     * as it got.
     */
    private void showMobileSelectionDialog() {
        try {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View alertDialogProceed = inflater.inflate(R.layout.sip_alert_dailog_proceed, null);
            mobileSpinner = (Spinner) alertDialogProceed.findViewById(R.id.phone_number_spinner);
            ImageView dialogCloseImageView = (ImageView) alertDialogProceed.findViewById(R.id.close_iv);
            TextView disclaimerTextView = (TextView) alertDialogProceed.findViewById(R.id.sip_disclaimer_tv);
            floatingLabelTv = (TextView) alertDialogProceed.findViewById(R.id.sip_cancel_phone_number_floating_label_tv);
            errorLabelTv = (TextView) alertDialogProceed.findViewById(R.id.sip_cancel_phone_number_error_label_tv);
            phoneNumberView = alertDialogProceed.findViewById(R.id.sip_cancel_phone_number_view);
            disclaimerTextView.setText(CamsApplication.getSipDisclaimer());
            ArrayList<String> proceedPhoneNumberList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.phone_number_array)));
            mobileSpinner.setAdapter(new SpinnerListAdapter(SystematicEnquiryDialogActivity.this, proceedPhoneNumberList));
            Button proceedButton = (Button) alertDialogProceed.findViewById(R.id.proceed_btn);
            // Both the close icon and the proceed button are routed to this activity's onClick by
            // their view ids.
            mainDialog = new AlertDialog.Builder(hostContext).setView(alertDialogProceed).show();
            dialogCloseImageView.setOnClickListener(this);
            proceedButton.setOnClickListener(this);
            mobileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a real number shows the floating label and the placeholder hides it;
                    // both calls clear any error text.
                    if (i != 0) {
                        setErrorState(SystematicEnquiryDialogActivity.this, true, floatingLabelTv,
                                false, errorLabelTv, phoneNumberView, "", R.color.spinner_underline_color);
                    } else {
                        setErrorState(SystematicEnquiryDialogActivity.this, false, floatingLabelTv,
                                false, errorLabelTv, phoneNumberView, "", R.color.spinner_underline_color);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            fetchMobileNumbers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchMobileNumbers() {
        // Stores the encoded AMC code, folio and folio base so the later upload can reuse them
        // without recomputing.
        amcCode = AppUtils.encodeParam(enquiryResults.get(position).getDetails().getAmcCode());
        folioNumber = AppUtils.encodeParam(enquiryResults.get(position).getDetails().getFolioNumber());
        String[] folioFragments = folioNumber.split("/");
        folioBase = folioFragments[0].trim();
        String requestDetails = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                "#$#" + amcCode + "#$#INV_MOB_LIST#$#" +
                folioBase + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" +
                AppUtils.encodeParam(transactionType);
        new ResultServiceCall(hostContext,
                "com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION",
                "sip_enquiry_mobile_number").call(AppUtils.buildDetailsRequest("/GetDetails", requestDetails));
    }

    /**
     * Passes the selected entry, the chosen raw mobile number and the current OTP state to the OTP
     * activity under request code 4; onActivityResult handles the reply by result code alone. The
     * folio base here comes from the unencoded folio, and transaction_type is always "P".
     */
    private void openOtpDialog() {
        Bundle passOverData = new Bundle();
        passOverData.putString("amc code", enquiryResults.get(position).getDetails().getAmcCode());
        String[] folioFractions = enquiryResults.get(position).getDetails().getFolioNumber().split("/");
        passOverData.putString("folio_number", folioFractions[0].trim());
        passOverData.putString("otp_type", "post_login_otp_validation");
        passOverData.putString("mobile_number", mobileNumbers.get(mobileSpinner.getSelectedItemPosition()));
        passOverData.putString("transaction_type", "P");
        passOverData.putString("otp_message", otpMessage);
        passOverData.putString("otp_call_duration", otpCallDuration);
        passOverData.putString("otp_sms_duration", otpSmsDuration);
        passOverData.putBoolean("new_transaction", newTransaction);
        Intent intent = new Intent(this, OTPDialogActivity.class);
        intent.putExtras(passOverData);
        startActivityForResult(intent, 4);
    }

    /**
     * The sub-folio is the trimmed part after the first "/", e.g. "123/45" gives "45"; a folio
     * with no "/" leaves it empty. Each of SIP, STP and SWP maps to its own code pair, and any
     * other type keeps the pair's previous values, which start as "".
     */
    private void prepareUpload() {
        accountRef = AppUtils.encodeParam(enquiryResults.get(position).getDetails().getAccountRef());
        schemeRef = AppUtils.encodeParam(enquiryResults.get(position).getDetails().getSchemeRef());
        String[] folioFractions = AppUtils.encodeParam(enquiryResults.get(position).getDetails().getFolioNumber()).split("/");
        subFolioNumber = "";
        if (folioFractions.length > 1) {
            subFolioNumber = folioFractions[1].trim();
        }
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
        uploadCancellation("Upload");
    }

    /**
     * Clears the OTP state only when the OTP activity returned the message "11"; other messages
     * keep it for a retry.
     */
    private void resetOtpState() {
        if (TextUtils.equals(otpMessage, "11")) {
            otpMessage = "";
            otpPassword = "";
            newTransaction = true;
        }
    }

    /**
     * Result 101 stores the OTP values, including the call and SMS durations, and starts the
     * upload when the message is non-empty; result 102 stores everything except the durations and
     * may reset. Other result codes change nothing, and requestCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 101) {
            otpMessage = intent.getStringExtra("otp_message");
            otpPassword = intent.getStringExtra("OTPPwd");
            otpCallDuration = intent.getStringExtra("otp_call_duration");
            otpSmsDuration = intent.getStringExtra("otp_sms_duration");
            newTransaction = intent.getBooleanExtra("new_transaction", true);
            if (!AppUtils.isEmpty(otpMessage)) {
                prepareUpload();
            }
        } else if (resultCode == 102) {
            otpMessage = intent.getStringExtra("otp_message");
            otpPassword = intent.getStringExtra("OTPPwd");
            newTransaction = intent.getBooleanExtra("new_transaction", true);
            resetOtpState();
        }
    }

    /**
     * Empty on purpose of the code: the back key does nothing, so the screen closes only through
     * its buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * common_close_btn starts the cancellation only when the enquiry is Active, the enable status
     * is "Y", the type is SIP, STP or SWP and the cancellation status is "Y". These are the same
     * conditions under which onCreate labels it "Cancel <type>"; with cancellation disallowed it
     * shows the entry's cancellation message, and otherwise it closes like close_btn.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) {
            finish();
        } else if (view.getId() == R.id.common_close_btn) {
            if (TextUtils.equals(enquiryType, "Active")) {
                if (TextUtils.equals(systematicEnableStatus, "Y")) {
                    if (TextUtils.equals(transactionType, "SIP") || TextUtils.equals(transactionType, "STP") || TextUtils.equals(transactionType, "SWP")) {
                        if (TextUtils.equals(cancellationStatus, "Y") && !AppUtils.isEmpty(cancellationStatus)) {
                            showMobileSelectionDialog();
                        } else {
                            AppUtils.showMessage(hostContext, enquiryResults.get(position).getDetails().getCancellationMessage());
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (view.getId() == R.id.close_iv) {
            // Closes only the mobile selection dialog; the activity stays open.
            mainDialog.dismiss();
        } else if (view.getId() == R.id.proceed_btn) {
            // Position 0 is the placeholder, so proceeding with it shows the error instead of
            // opening the OTP activity.
            if (mobileSpinner.getSelectedItemPosition() == 0) {
                setErrorState(SystematicEnquiryDialogActivity.this, false, floatingLabelTv,
                        true, errorLabelTv, phoneNumberView, "Select a Mobile No", R.color.error_color);
            } else {
                mainDialog.dismiss();
                openOtpDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sip_alert_dialog_layout);
        // The receiver is registered before any service call can be made. On API 33 and above the
        // flag is required, and RECEIVER_NOT_EXPORTED limits delivery to this app's own
        // broadcasts.
        hostContext = this;
        IntentFilter resultFilter = new IntentFilter("com.galvino.camsnewdesign.SIP_ENQUIRY_DIALOG_RESULT_RECEIVER_ACTION");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(resultReceiver, resultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, resultFilter);
        }
        LinearLayout placeHolderLayout = (LinearLayout) findViewById(R.id.main_layout);
        try {
            if (getIntent() != null) {
                enquiryResults = getIntent().getParcelableArrayListExtra("resultant_list");
                summaryLines = getIntent().getStringArrayListExtra("resultant_list1");
                position = getIntent().getIntExtra("position", -1);
                title = getIntent().getStringExtra("title");
                enquiryType = getIntent().getStringExtra("enquiry_type");
                transactionType = getIntent().getStringExtra("transaction_type");
                amcCode = getIntent().getStringExtra("amc code");
                systematicEnableStatus = getIntent().getStringExtra("systematic_enquiry_enable_status");
                cancellationStatus = getIntent().getStringExtra("cancellation_status");
            }
            TextView dialogTitle = (TextView) findViewById(R.id.title_tv);
            dialogTitle.setText(title);
            Button closeButton = (Button) findViewById(R.id.close_btn);
            Button cancellationButton = (Button) findViewById(R.id.common_close_btn);
            // Reading the intent extras and rendering the rows share one try block, so a missing
            // list skips the button setup and listener binding that follow.
            if (summaryLines.size() > 0) {
                addSummaryRows(this, placeHolderLayout, summaryLines);
            }
            try {
                // The cancellation button is labelled "Cancel <type>" only under the same
                // conditions onClick checks; otherwise it reads Close, and the separate close
                // button is hidden as redundant.
                if (TextUtils.equals(enquiryType, "Active")) {
                    if (TextUtils.equals(systematicEnableStatus, "Y")) {
                        if (TextUtils.equals(transactionType, "SIP") || TextUtils.equals(transactionType, "STP") || TextUtils.equals(transactionType, "SWP")) {
                            cancellationButton.setText("Cancel " + transactionType);
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            cancellationButton.setText(getString(R.string.close));
                            closeButton.setVisibility(View.GONE);
                        }
                    } else {
                        cancellationButton.setText(getString(R.string.close));
                        closeButton.setVisibility(View.GONE);
                    }
                } else {
                    cancellationButton.setText(getString(R.string.close));
                    closeButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            closeButton.setOnClickListener(this);
            cancellationButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so that it does not outlive the
        // activity.
        unregisterReceiver(resultReceiver);
    }
}
