/*
 * Shows scheduled transactions for one of three categories, P, S or R, and lets the user cancel
 * one or pay for one. Every server call runs as a task whose reply comes back as a local broadcast
 * on the SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION action, and resultReceiver dispatches it by
 * its service_result key. Row actions from the adapter go first through OTPDialogActivity (request
 * code 4); its result triggers sendCancelRequest, and a status "10" reply can reopen the OTP
 * screen through showMessageDialog. The pay-now confirmation instead uploads a transaction number
 * and then opens WebViewClientDemoActivity (request code 45). The OTP fields, the selected indexes
 * and pendingAction are shared across these steps, and startOtpActivity relies on onProceed having
 * set them.
 */
package com.caldano.scheduledtransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.OTPDialogActivity;
import com.caldano.TransactionActivity;
import com.caldano.WebViewClientDemoActivity;
import com.caldano.adapters.ScheduledTransactionAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.PresetSummaryResult;
import com.caldano.tasks.ScheduleTransactionTask;
import com.caldano.tasks.TransactionStatusTask;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ScheduledTransactionFragment extends Fragment implements View.OnClickListener, ScheduledTransactionAdapter.ActionListener {

    /**
     * Set in onAttach and read by the receiver, the dialogs and the tasks; activity is the host
     * after the cast to TransactionActivity.
     */
    private Context context;
    private Activity activity;

    /**
     * Kept so that onDestroyView unregisters the same receiver instance from the same manager.
     */
    private LocalBroadcastManager broadcastManager;

    private RecyclerView presetRecyclerView;
    private ScheduledTransactionAdapter summaryAdapter;

    private Spinner mobileNumberSpinner;

    /**
     * The purchase slot always shows the currently selected category. The switch and redeem slots
     * show the other two categories and act as buttons to move to them, so their names reflect
     * layout position rather than content.
     */
    private ImageView purchaseIcon, switchIcon, redeemIcon;

    private TextView purchaseLabel, switchLabel, redeemLabel;
    private TextView switchTickerCount, redeemTickerCount;
    private TextView noDataView, totalCount;


    /**
     * Per-category counts from the fragment arguments, held as strings and parsed with
     * Integer.parseInt when tickers are drawn; financialTransactionType is the category shown
     * first.
     */
    private String purchaseCount, switchCount, redemptionCount, financialTransactionType;
    /**
     * message is the arguments' text shown when a category has no rows or a slot has no count;
     * pendingAction is the action of the last onProceed call and is empty until then.
     */
    private String message, pendingAction;

    private AlertDialog messageDialog;
    private AlertDialog confirmDialog;

    /**
     * mobileNumbers holds the raw numbers with a placeholder at index 0, so a spinner position
     * addresses it directly; presetResults is replaced by every summary reply.
     */
    private ArrayList<String> mobileNumbers;
    private ArrayList<PresetSummaryResult> presetResults;
    
    /**
     * confirmedIndex is the row confirmed in onPayNow and is read when the upload reply arrives;
     * the other two stay -1 until onProceed stores the adapter's row and spinner positions.
     */
    private int confirmedIndex, selectedPresetIndex = -1, selectedMobileIndex = -1;

    private String uploadTrxnRefNo;
    private boolean newTransaction = true;
    /**
     * OTP state passed into OTPDialogActivity and read back from it, so a repeat launch continues
     * the earlier OTP exchange unless newTransaction is true.
     */
    private String otpPassword, otpMessage, otpCallDuration, otpSmsDuration;

    /**
     * Single entry point for all task replies: other actions are ignored, and each reply is routed
     * first on service_status_code and then on service_result, which names the request it answers.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            String serviceStatusCode = intent.getStringExtra("service_status_code");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION")){
                if (TextUtils.equals(serviceStatusCode, "service_positive_result")){
                    String positiveResult = intent.getStringExtra("service_result");
                    // A summary reply carries its category as transaction_type, which the new
                    // adapter receives along with the rows.
                    if (TextUtils.equals(positiveResult, "schedule_transaction_summary_result")){
                        String transactionType = intent.getStringExtra("transaction_type");
                        presetResults = intent.getParcelableArrayListExtra("resultant_list");
                        // A non-empty list replaces the adapter outright; an empty one hides the
                        // list and shows the arguments' message in a dialog. In both cases the
                        // total shows the list size.
                        if (presetResults.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            presetRecyclerView.setVisibility(View.VISIBLE);
                            summaryAdapter = new ScheduledTransactionAdapter(activity, presetResults, transactionType);
                            presetRecyclerView.setAdapter(summaryAdapter);
                        } else {
                            presetRecyclerView.setVisibility(View.GONE);
                            AppUtils.showInfoDialog(ScheduledTransactionFragment.this.context, message);
                        }
                        totalCount.setText(String.valueOf(presetResults.size()));
                        // The adapter may be new here, so its callbacks (onProceed, onPayNow,
                        // onSpinnerReady) are attached again after every summary reply.
                        registerAdapterListener();
                    } else if (TextUtils.equals(positiveResult, "schedule_transaction_mobile_number_result")){
                        // Each entry is "number~name"; numbers and display names go into parallel
                        // lists so a spinner position maps to the matching number. For example
                        // ["98~A", "97~B"] gives mobileNumbers [placeholder, "98", "97"] and names
                        // [placeholder, "A", "B"].
                        mobileNumbers = new ArrayList<>();
                        ArrayList<String> mobileNamesNumbers = new ArrayList<>();
                        ArrayList<String> tempData = intent.getStringArrayListExtra("resultant_list");
                        if (tempData.size() > 0){
                            for (int j = 0; j < tempData.size(); j++) {
                                String[] mobileInfo = tempData.get(j).split("~");
                                mobileNumbers.add(mobileInfo[0]);
                                mobileNamesNumbers.add(mobileInfo[1]);
                            }
                            // The placeholder is inserted into both lists at index 0 so their
                            // positions stay aligned with the spinner.
                            mobileNumbers.add(0, "-- Select a Mobile No --");
                            mobileNamesNumbers.add(0, "-- Select a Mobile No --");
                            // The spinner is handed over by the adapter through onSpinnerReady;
                            // until then the names are not shown, though mobileNumbers is still
                            // kept.
                            if (mobileNumberSpinner != null){
                                mobileNumberSpinner.setAdapter(new SpinnerAdapter(context, mobileNamesNumbers));
                                mobileNumberSpinner.setClickable(true);
                                // Size 2 means one real number besides the placeholder: it is
                                // selected and the spinner locked, so the user cannot fall back to
                                // the placeholder.
                                if (mobileNamesNumbers.size() == 2) {
                                    mobileNumberSpinner.setSelection(1);
                                    mobileNumberSpinner.setClickable(false);
                                } else {
                                    mobileNumberSpinner.setClickable(true);
                                }
                            }
                        }
                    } else if (TextUtils.equals(positiveResult, "schedule_transaction_cancel_result")){
                        // A successful cancel ends the OTP exchange: the fields are cleared and
                        // newTransaction set so the next OTP launch starts fresh, and closing the
                        // dialog reloads the summary.
                        String cancelResult = intent.getStringExtra("message");
                        showErrorDialog(cancelResult);
                        otpMessage = "";
                        otpPassword = "";
                        newTransaction = true;
                    } else if (TextUtils.equals(positiveResult, "schedule_transaction_upload_trxn_no_result")){
                        // Reply to the confirmation in onPayNow; the row details come from
                        // presetResults at confirmedIndex, not from the list the adapter passed to
                        // onPayNow.
                        uploadTrxnRefNo = intent.getStringExtra("upload_trxn_ref_no");
                        String transactionAmount = presetResults.get(confirmedIndex).getPresetSummary().getAmount().trim();
                        // Commas are stripped so the payment screen gets a plain number, for
                        // example "1,500.00" becomes "1500.00".
                        String amountWithoutCommas = transactionAmount.replace(",", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("action_from", "com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION");
                        bundle.putString("amc code", presetResults.get(confirmedIndex).getPresetSummary().getAmcCode().trim());
                        bundle.putString("folio_number", presetResults.get(confirmedIndex).getPresetSummary().getFolioNumber().trim());
                        bundle.putString("scheme_code", presetResults.get(confirmedIndex).getPresetSummary().getSchemeCode().trim());
                        bundle.putString("Amount", amountWithoutCommas);
                        bundle.putString("bank_code", presetResults.get(confirmedIndex).getPresetSummary().getBankCode().trim());
                        bundle.putString("AccType", presetResults.get(confirmedIndex).getPresetSummary().getAccType().trim());
                        bundle.putString("ACCNO", presetResults.get(confirmedIndex).getPresetSummary().getAccountNumber().trim());
                        bundle.putString("upload_trxn_ref_no", uploadTrxnRefNo);
                        bundle.putBoolean("scheduled_transaction", true);

                        // Request code 45 routes the payment screen's result to the second branch
                        // of onActivityResult.
                        Intent webViewIntent = new Intent(context, WebViewClientDemoActivity.class);
                        webViewIntent.putExtras(bundle);
                        startActivityForResult(webViewIntent, 45);
                    } else if (TextUtils.equals(positiveResult, "bill_desk_result")){
                        // A payment outcome can also arrive as a broadcast and is handled like
                        // request 45: SUCCESS shows the reference number and reloads the current
                        // category, anything else reports failure with the same number.
                        String output = intent.getStringExtra("output");
                        if (TextUtils.equals(output, "SUCCESS")) {
                            AppUtils.showDialogThenRate(context, "Your purchase request has been successfully processed. \n" +
                                    "Your reference number is : " + uploadTrxnRefNo);

                            loadSummary(getCurrentTypeCode());
                        } else {
                            AppUtils.showInfoDialog(context, "Your purchase request has failed. \n" +
                                    "Your reference number is : " + uploadTrxnRefNo);
                        }
                    }
                } else if (TextUtils.equals(serviceStatusCode, "Error")){
                    // On an error reply service_result names the failed request and message holds
                    // the text to show.
                    String errorCallingService = intent.getStringExtra("service_result");
                    String errorMessage = intent.getStringExtra("message");
                    // The session-expiry text is matched exactly and takes precedence over the
                    // kind of request that failed.
                    if(TextUtils.equals(errorMessage, "Your session has expired")) {
                        AppUtils.showLoginDialog(activity, errorMessage);
                    } else {
                        // A failed summary call empties the view: the list is hidden, the error
                        // text shown in its place and the total set to 0.
                        if (TextUtils.equals(errorCallingService, "schedule_transaction_summary_result")){
                            noDataView.setVisibility(View.VISIBLE);
                            presetRecyclerView.setVisibility(View.GONE);
                            totalCount.setText("0");
                            noDataView.setText(errorMessage);
                            // The category is recovered from the main label text, and that
                            // category's cached count becomes "0", so selectTransaction later
                            // draws its ticker as empty.
                            String currentTitle = purchaseLabel.getText().toString().trim();
                            if (ScheduledTransactionFragment.this.activity != null) {
                                if (TextUtils.equals(currentTitle, ScheduledTransactionFragment.this.activity.getString(R.string.txn_purchase_label))) {
                                    purchaseCount = "0";
                                } else if (TextUtils.equals(currentTitle, ScheduledTransactionFragment.this.activity.getString(R.string.txn_switch_label))) {
                                    switchCount = "0";
                                } else if (TextUtils.equals(currentTitle, ScheduledTransactionFragment.this.activity.getString(R.string.txn_redeem_label))) {
                                    redemptionCount = "0";
                                }
                            }
                        } else if (TextUtils.equals(errorCallingService, "schedule_transaction_cancel_result")) {
                            AppUtils.showInfoDialog(context, errorMessage);
                        }
                    }
                } else if (TextUtils.equals(serviceStatusCode, "10")){
                    String errorCallingService = intent.getStringExtra("service_result");
                    String errorMessage = intent.getStringExtra("message");

                    // Status "10" on a cancel keeps the exchange going: newTransaction false keeps
                    // the existing OTP message, the password is cleared, and closing the dialog
                    // reopens the OTP screen for pendingAction.
                    if (TextUtils.equals(errorCallingService, "schedule_transaction_cancel_result")){
                        newTransaction = false;
                        otpPassword = "";
                        showMessageDialog(context, errorMessage);
                    }
                } else if (TextUtils.equals(serviceStatusCode, "12") || TextUtils.equals(serviceStatusCode, "13")){
                    String errorCallingService = intent.getStringExtra("service_result");
                    String errorMessage = intent.getStringExtra("message");

                    // Status "12" or "13" on a cancel ends the exchange like a successful cancel,
                    // clearing the OTP state, but without reloading the summary.
                    if (TextUtils.equals(errorCallingService, "schedule_transaction_cancel_result")){
                        AppUtils.showInfoDialog(context, errorMessage);
                        otpMessage = "";
                        otpPassword = "";
                        newTransaction = true;
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 is the OTP screen opened by startOtpActivity.
        if (requestCode == 4) {
            // Result 101 carries the entered password and the OTP timing values; the request is
            // sent only when an OTP message came back, using the row and mobile indexes stored by
            // onProceed.
            if (resultCode == 101) {
                otpMessage = data.getStringExtra("otp_message");
                otpPassword = data.getStringExtra("OTPPwd");
                otpCallDuration = data.getStringExtra("otp_call_duration");
                otpSmsDuration = data.getStringExtra("otp_sms_duration");
                newTransaction = data.getBooleanExtra("new_transaction", true);
                if (!AppUtils.isEmpty(otpMessage)) {
                    sendCancelRequest(presetResults, selectedPresetIndex, otpPassword, mobileNumbers.get(selectedMobileIndex));
                }
            } else if (resultCode == 102) {
                // Result 102 stores the returned state, and resetOtpState clears it again only
                // when the message is "11".
                otpMessage = data.getStringExtra("otp_message");
                otpPassword = data.getStringExtra("OTPPwd");
                newTransaction = data.getBooleanExtra("new_transaction", true);
                ScheduledTransactionFragment.this.resetOtpState();
            }
        } else if (requestCode == 45){
            // Missing data, e.g. when the user backs out, is treated as a failed payment.
            if (data != null && TextUtils.equals(data.getStringExtra("output"), "SUCCESS")) {
                AppUtils.showDialogThenRate(context, "Your purchase request has been successfully processed. \n" +
                        "Your reference number is : " + uploadTrxnRefNo);

                loadSummary(getCurrentTypeCode());
            } else {
                AppUtils.showInfoDialog(context, "Your purchase request has failed. \n" +
                        "Your reference number is : " + uploadTrxnRefNo);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a TransactionActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (TransactionActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created: every read below dereferences the
        // bundle, and the counts must be integer strings for the later Integer.parseInt calls.
        Bundle bundle = getArguments();
        AppUtils.PreferenceStore.setSelectedTransactFragment("PT");
        AppUtils.PreferenceStore.setSelectedFragment("PT");
        purchaseCount = bundle.getString("PURCHASE");
        switchCount = bundle.getString("SWITCH");
        redemptionCount = bundle.getString("REDEMPTION");
        message = bundle.getString("message");
        financialTransactionType = bundle.getString("FINANCIAL_TRANSACTION_TYPE");
        // Stays empty until onProceed; sendCancelRequest returns without sending while it is
        // empty.
        pendingAction = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_transaction_layout, container, false);
        // requireNonNull throws if the fragment has no activity when the view is created.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Registered on each view creation and unregistered in onDestroyView.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION"));
        // The receiver is registered before bindViews, because bindViews starts the first summary
        // load and its reply has to find the receiver in place.
        bindViews(view);
        updateTransactionTabs(financialTransactionType);
        return view;
    }

    // region onClick implementation
    @Override
    public void onClick(View view) {
        // Only the two side slots have this listener; the purchase slot holds the current
        // selection.
        switch (view.getId()) {
            case R.id.switch_iv:
                // A side slot whose ticker is empty or zero shows the arguments' message instead
                // of switching category.
                if (isEmptyOrZero(switchTickerCount.getText().toString().trim())) {
                    AppUtils.showInfoDialog(context, message);
                } else {
                    selectTransaction(switchLabel.getText().toString().trim(), switchLabel, switchIcon, switchTickerCount);
                }
                break;
            case R.id.redeem_iv:
                if (isEmptyOrZero(redeemTickerCount.getText().toString().trim())) {
                    AppUtils.showInfoDialog(context, message);
                } else {
                    selectTransaction(redeemLabel.getText().toString().trim(), redeemLabel, redeemIcon, redeemTickerCount);
                }
                break;
        }
    }
    // endregion

    // region methods
    private void registerAdapterListener() {
        // Skipped when no summary reply has produced an adapter yet.
        if (summaryAdapter != null) summaryAdapter.setListener(this);
    }

    // region OnProceed
    @Override
    public void onProceed(int presetIndex, int mobilePosition, String action) {
        // Stores the row, the spinner position and the action before opening the OTP screen,
        // because the OTP result in onActivityResult and the retry dialog read them back from
        // these fields.
        try {
            selectedPresetIndex = presetIndex;
            selectedMobileIndex = mobilePosition;
            pendingAction = action;
            startOtpActivity(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    // region onSpinnerReady
    @Override
    public void onSpinnerReady(Spinner spinner) {
        // Kept so a mobile-number reply can fill the spinner that belongs to the adapter's row.
        mobileNumberSpinner = spinner;
    }
    //endregion

    // region Pay now confirmation
    @Override
    public void onPayNow(final ArrayList<PresetSummaryResult> presetSummaryResults, final int position) {
        // Dismissing the previous dialog first keeps at most one confirmation on screen, since the
        // field only holds one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // This local message shadows the field; the dialog text comes from a string resource, not
        // from the arguments.
        String message = context.getResources().getString(R.string.purchase_confirmation_message_courier);
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);
        confirmDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored because the reply arrives later in the receiver, which reads this
                        // row from presetResults.
                        confirmedIndex = position;
                        String appId = CamsApplication.getAppId();
                        String appVersion = CamsApplication.getAppVersion();
                        String amcCode = valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getAmcCode().trim());
                        String refID = valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getRefNo().trim());
                        String transactionType = valueOrPlaceholder(getCurrentTypeCode());
                        String folioNumber = valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getFolioNumber().trim());
                        String payAmount = valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getPayAmount());
                        String scheduledMode = "EBT";

                        // Positional fields joined with "#$#": app id, app version, amc code, the
                        // EBT_PAYMENT_FAILURE_LOG literal, reference number, category, folio, pay
                        // amount and mode; empty values become "%20" so no field disappears.
                        String requestParams = appId + "#$#" + appVersion + "#$#" + amcCode + "#$#EBT_PAYMENT_FAILURE_LOG#$#" + refID + "#$#" + transactionType +
                                "#$#" + folioNumber + "#$#" + payAmount + "#$#" + scheduledMode;

                        // The result key sends the reply to the receiver branch that opens the
                        // payment screen with the returned upload reference number.
                        new ScheduleTransactionTask(context, "com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION", "schedule_transaction_upload_trxn_no_result", getCurrentTypeCode()).
                                executeParallel(AppUtils.buildVersionUrl("/UploadTrxnCommon", requestParams));
                        confirmDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                    }
                })
                .show();
    }
    //endregion

    // region binding elements
    private void bindViews(View view) {
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
        presetRecyclerView = view.findViewById(R.id.preset_financial_recycler_view);
        presetRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        presetRecyclerView.setLayoutManager(linearLayoutManager);

        purchaseIcon = view.findViewById(R.id.purchase_iv);
        switchIcon = view.findViewById(R.id.switch_iv);
        redeemIcon = view.findViewById(R.id.redeem_iv);

        purchaseLabel = view.findViewById(R.id.purchase_label_tv);
        switchLabel = view.findViewById(R.id.switch_label_tv);
        redeemLabel = view.findViewById(R.id.redeem_label_tv);

        switchTickerCount = view.findViewById(R.id.scheduled_trxn_switch_ticker_count_tv);
        redeemTickerCount = view.findViewById(R.id.scheduled_trxn_redeem_ticker_count_tv);

        totalCount = view.findViewById(R.id.total_count_tv);
        noDataView = view.findViewById(R.id.no_data_found_tv);

        switchIcon.setOnClickListener(this);
        redeemIcon.setOnClickListener(this);
        // The first summary load uses the category from the arguments, the same one
        // updateTransactionTabs shows after this method returns.
        loadSummary(financialTransactionType);
    }
    //endregion

    // region OTP verification dialog
    private void startOtpActivity(String action) {
        // Reads presetResults, mobileNumbers and the selected indexes, so it only works after
        // onProceed has set them; the OTP fields passed along let the OTP screen resume an earlier
        // exchange.
        Bundle bundle = new Bundle();
        bundle.putString("amc code", presetResults.get(selectedPresetIndex).getPresetSummary().getAmcCode().trim());
        bundle.putString("folio_number", presetResults.get(selectedPresetIndex).getPresetSummary().getFolioNumber().trim());
        bundle.putString("otp_type", "post_login_otp_validation");
        bundle.putString("mobile_number", mobileNumbers.get(selectedMobileIndex).trim());
        // The code depends on both the row's type and the action; see resolveTransactionCode.
        bundle.putString("transaction_type", resolveTransactionCode(
                presetResults.get(selectedPresetIndex).getPresetSummary().getTransactionType().trim(), action));
        bundle.putString("otp_message", otpMessage);
        bundle.putString("otp_call_duration", otpCallDuration);
        bundle.putString("otp_sms_duration", otpSmsDuration);
        bundle.putBoolean("new_transaction", newTransaction);
        bundle.putString("tax_status_code", "%20");

        Intent otpIntent = new Intent(context, OTPDialogActivity.class);
        otpIntent.putExtras(bundle);
        // Request code 4 routes the result to the OTP branch of onActivityResult.
        startActivityForResult(otpIntent, 4);
    }

    /**
     * Maps a row type and an action to one of six codes, for example ("S", "cancel") gives
     * "SFTSCC" and ("R", "pay_now") gives "SFTRC"; any other type or action gives an empty string.
     * A "P" type cannot match the later checks, so the separate first if yields the same result as
     * an else-if.
     */
    private String resolveTransactionCode(String transactionType, String action) {
        String transactionCode = "";
        if (TextUtils.equals(transactionType, "P")) {
            if (TextUtils.equals(action, "pay_now")) {
                transactionCode = "SFTPC";
            } else if (TextUtils.equals(action, "cancel")) {
                transactionCode = "SFTPCC";
            }
        }
        if (TextUtils.equals(transactionType, "S")) {
            if (TextUtils.equals(action, "pay_now")) {
                transactionCode = "SFTSC";
            } else if (TextUtils.equals(action, "cancel")) {
                transactionCode = "SFTSCC";
            }
        } else if (TextUtils.equals(transactionType, "R")) {
            if (TextUtils.equals(action, "pay_now")) {
                transactionCode = "SFTRC";
            } else if (TextUtils.equals(action, "cancel")) {
                transactionCode = "SFTRCC";
            }
        }
        return transactionCode;
    }
    //endregion

    // region load schedule transaction summary
    private void loadSummary(String transactionType) {
        // Builds a positional GetDetails request: app id, version, one "%20" field, the
        // GET_EVENT_BASED literal, eight "%20" fields, then the category code, for example "P", as
        // the last field.
        String appId = CamsApplication.getAppId();
        String appVersion = CamsApplication.getAppVersion();
        String url = AppUtils.buildArgUrl("/GetDetails", appId + "#$#" + appVersion + "#$#" +
                "%20" + "#$#GET_EVENT_BASED#$#" +
                "%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20" +
                "#$#" + transactionType);

        // The reply is handled by the summary branch of resultReceiver, which replaces the list
        // and the adapter.
        new ScheduleTransactionTask(context, "com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION", "schedule_transaction_summary_result", transactionType).executeParallel(url);
    }
    //endregion

    // region cancelling Transactions
    private void sendCancelRequest(ArrayList<PresetSummaryResult> presetSummaryResults, int position, String otpPassword, String mobileNumber){
        // Rebuilds the full positional UploadTrxn request for the chosen row; the same request
        // serves both cancel and pay-now, told apart by pendingAction.
        String amount = presetSummaryResults.get(position).getPresetSummary().getAmount();
        String switchAmount = presetSummaryResults.get(position).getPresetSummary().getAltAmount();
        // Amounts stay 0.0 when their strings are empty, so a row with no amounts ends with both
        // amount fields as "%20".
        double dAmount = 0.0, dSwitchAmount = 0.0;

        if (!AppUtils.isEmpty(amount)) {
            dAmount = AppUtils.parseDoubleSafe(amount);
        }
        if (!AppUtils.isEmpty(switchAmount)) {
            dSwitchAmount = AppUtils.parseDoubleSafe(switchAmount);
        }
        StringBuilder oldAmount = new StringBuilder();
        // Two amount fields are produced, amount first and alt amount second.
        // String.valueOf(double) adds a fraction, so "1500" becomes "1500.0#$#%20". A positive alt
        // amount of 200 gives "%20#$#200.0". When neither is positive, both fields are "%20".
        if (dAmount > 0){
            String validAmount = String.valueOf(dAmount);
            oldAmount.append(valueOrPlaceholder(validAmount)).append("#$#%20");
        } else if (dSwitchAmount > 0){
            String validAltAmount = String.valueOf(dSwitchAmount);
            oldAmount.append("%20#$#").append(valueOrPlaceholder(validAltAmount));
        } else {
            oldAmount.append("%20#$#%20");
        }

        String transactionType = presetSummaryResults.get(position).getPresetSummary().getTransactionType().trim();
        StringBuilder units = new StringBuilder();
        StringBuilder switchUnits = new StringBuilder();

        // Switch rows send units and switch units as two fields plus the switch amount; other rows
        // send units with a "%20" second field and "%20" for the switch amount. For example units
        // "10" on a purchase row gives "10#$#%20".
        if (TextUtils.equals(transactionType, "S")) {
            units.append(valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getUnits()))
                    .append("#$#").append(valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getSwitchUnits()));
            switchUnits.append(valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getSwitchAmount()));
        } else {
            units.append(valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getUnits())).append("#$#%20");
            switchUnits.append("%20");
        }

        // The amount and unit fields are built before this check, but nothing is sent without an
        // action from onProceed.
        if (AppUtils.isEmpty(pendingAction)){
            return;
        }

        // By default the reference field is the row's reference number.
        String refId = valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getRefNo());
        String emailId, transactionMode;
        // For pay-now the reference field carries the pay amount instead, and the mode literal
        // differs from the cancel one.
        if (TextUtils.equals(pendingAction, "pay_now")){
            refId = valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getPayAmount());
            transactionMode = "EBT_CM_AM";
        } else {
            transactionMode = "EBT_CEASE";
        }

        // The e-mail field is filled from the option value only when the option type is "AM".
        if (TextUtils.equals(presetSummaryResults.get(position).getPresetSummary().getOptionType(), "AM")){
            emailId = presetSummaryResults.get(position).getPresetSummary().getOptionValue();
        } else{
            emailId = "%20";
        }

        // Fields are positional: each "#$#" separates one value and empty values become "%20", so
        // adding or removing a field shifts every later one. buildPlaceholderString supplies the
        // runs of empty fields.
        String requestParameters = valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getTransactionType()) + "#$#" +
                valueOrPlaceholder(CamsApplication.getAppId()) + "#$#" +
                valueOrPlaceholder(CamsApplication.getAppVersion()) + "#$#" +
                valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getAmcCode()) + "#$#" +
                valueOrPlaceholder("CAMSWEB") + "#$#" +
                valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getFolioNumber()) + "#$#" +
                valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getSchemeCode()) + "#$#" +
                valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getBankMode()) + "#$#" +
                refId + "#$#" +
                valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getDividendOption()) + "#$#%20#$#" +
                oldAmount + "#$#%20#$#" +
                switchUnits + "#$#%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20#$#" +
                buildPlaceholderString(4)  + "#$#" +
                valueOrPlaceholder(otpPassword) + "#$#%20#$#" +
                transactionMode + "#$#" + buildPlaceholderString(9) + "#$#" +
                valueOrPlaceholder(emailId) + "#$#" +
                valueOrPlaceholder(mobileNumber) + "#$#" + buildPlaceholderString(3) + "#$#" +
                valueOrPlaceholder(presetSummaryResults.get(position).getPresetSummary().getPlanType()) + "#$#" +
                units;

        // The reply arrives in resultReceiver under the cancel key, where the status code decides
        // whether the OTP exchange ends or retries.
        new TransactionStatusTask(context, "com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION", "schedule_transaction_cancel_result").startTask(AppUtils.buildVersionUrl("/UploadTrxn", requestParameters));
    }
    //endregion

    // region selectTransaction
    private void selectTransaction(String tag, TextView label, ImageView icon, TextView ticker) {
        // Swaps the tapped side slot with the main slot: the tapped category becomes the main one
        // and is loaded, and the tapped slot then shows the category that was main before.
        // Exceptions, such as a count that is not an integer, are caught and printed.
        try {
            String text = "";
            String count = "";

            int purchaseDrawable = R.drawable.app_icon;

            String transType = "";

            // tag is the tapped slot's label text, compared with the string resources to pick the
            // new main category's count, icon and code.
            if (TextUtils.equals(tag, getString(R.string.txn_purchase_label))) {
                count = purchaseCount;
                purchaseDrawable = R.drawable.txn_purchase1;
                text = getString(R.string.txn_purchase_label);
                transType = "P";
                //** to load your transaction details when you tap on purchase category **//
                loadSummary(transType);
            } else if (TextUtils.equals(tag, getString(R.string.txn_switch_label))) {
                count = switchCount;
                purchaseDrawable = R.drawable.txn_switch1;
                text = getString(R.string.txn_switch_label);
                transType = "S";
                //** to load your transaction  details when you tap on switch category **//
                loadSummary(transType);
            } else if (TextUtils.equals(tag, getString(R.string.txn_redeem_label))) {
                count = redemptionCount;
                purchaseDrawable = R.drawable.txn_redeem1;
                text = getString(R.string.txn_redeem_label);
                transType = "R";
                //** to load your transaction  details when you tap on redeem category **//
                loadSummary(transType);
            }

            // Read before purchaseLabel is overwritten below, so it still names the previous main
            // category, which moves into the tapped slot.
            String currentTag = purchaseLabel.getText().toString().trim();

            // For example, with Purchase as main category and a purchase count of "3", a tap on a
            // slot showing Switch loads Switch as main, and that slot then shows Purchase with
            // ticker 3.
            if (TextUtils.equals(currentTag, getString(R.string.txn_purchase_label))) {
                label.setText(getString(R.string.txn_purchase_label));
                icon.setImageResource(R.drawable.txn_purchase);
                // A count of 0 or less hides the ticker and stores "0" in it, so a later tap on
                // this slot shows the info message from onClick.
                if (Integer.parseInt(purchaseCount) <= 0) {
                    ticker.setVisibility(View.GONE);
                    ticker.setText("0");
                } else {
                    ticker.setVisibility(View.VISIBLE);
                    ticker.setText(purchaseCount);
                }
            } else if (TextUtils.equals(currentTag, getString(R.string.txn_switch_label))) {
                label.setText(getString(R.string.txn_switch_label));
                icon.setImageResource(R.drawable.txn_switch);
                if (Integer.parseInt(switchCount) <= 0) {
                    ticker.setVisibility(View.GONE);
                    ticker.setText("0");
                } else {
                    ticker.setVisibility(View.VISIBLE);
                    ticker.setText(switchCount);
                }
            } else if (TextUtils.equals(currentTag, getString(R.string.txn_redeem_label))) {
                label.setText(getString(R.string.txn_redeem_label));
                icon.setImageResource(R.drawable.txn_redeem);
                ticker.setText(redemptionCount);
                if (Integer.parseInt(redemptionCount) <= 0) {
                    ticker.setVisibility(View.GONE);
                    ticker.setText("0");
                } else {
                    ticker.setVisibility(View.VISIBLE);
                    ticker.setText(redemptionCount);
                }
            }

            // Written last so the label checks above still see the previous category.
            purchaseLabel.setText(text);
            totalCount.setText(count);
            purchaseIcon.setImageResource(purchaseDrawable);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    // endregion

    // region allUpdateTransactionTabs (selects tab )
    private void updateTransactionTabs(String category) {
        // Lays out the starting tabs for a category code: the main slot gets that category, and
        // the switch and redeem slots get the other two in purchase, switch, redeem order. Any
        // other code leaves all titles empty, both side icons as app_icon and both tickers hidden.
        int switchDrawable = R.drawable.txn_purchase;
        int redeemDrawable = R.drawable.txn_redeem;
        int purchaseDrawable = R.drawable.app_icon;

        String selectedTitle = "";
        String selectedCount = "0";

        String purchaseTitle = "";
        String purchaseCountValue = "0";

        String switchTitle = "";
        String switchCountValue = "0";

        // For "P" the side slots show Switch and Redeem with their counts; the local names follow
        // the slot, not the category they hold.
        if (TextUtils.equals(category, "P")) {
            purchaseDrawable = R.drawable.txn_purchase1;

            selectedTitle = getString(R.string.txn_purchase_label);

            purchaseTitle = getString(R.string.txn_switch_label);

            switchTitle = getString(R.string.txn_redeem_label);

            selectedCount = purchaseCount;

            purchaseCountValue = switchCount;

            switchCountValue = redemptionCount;

            switchDrawable = R.drawable.txn_switch;
        } else if (TextUtils.equals(category, "S")) {
            // For "S" the side slots show Purchase and Redeem, keeping the default purchase and
            // redeem icons.
            purchaseDrawable = R.drawable.txn_switch1;

            selectedTitle = getString(R.string.txn_switch_label);

            purchaseTitle = getString(R.string.txn_purchase_label);

            switchTitle = getString(R.string.txn_redeem_label);

            selectedCount = switchCount;

            purchaseCountValue = purchaseCount;

            switchCountValue = redemptionCount;
        } else if (TextUtils.equals(category, "R")) {
            // For "R" the side slots show Purchase and Switch, so the redeem slot takes the switch
            // icon.
            purchaseDrawable = R.drawable.txn_redeem1;

            selectedTitle = getString(R.string.txn_redeem_label);

            purchaseTitle = getString(R.string.txn_purchase_label);

            switchTitle = getString(R.string.txn_switch_label);

            selectedCount = redemptionCount;

            purchaseCountValue = purchaseCount;

            switchCountValue = switchCount;

            redeemDrawable = R.drawable.txn_switch;
        } else {
            switchDrawable = R.drawable.app_icon;
            redeemDrawable = R.drawable.app_icon;
        }

        purchaseIcon.setImageResource(purchaseDrawable);
        purchaseLabel.setText(selectedTitle);
        totalCount.setText(selectedCount);

        switchLabel.setText(purchaseTitle);
        switchIcon.setImageResource(switchDrawable);

        // Both counts must parse as integers; a side ticker is shown only for a positive count and
        // hidden otherwise.
        if (Integer.parseInt(purchaseCountValue) > 0) {
            switchTickerCount.setVisibility(View.VISIBLE);
            switchTickerCount.setText(purchaseCountValue);
        } else {
            switchTickerCount.setVisibility(View.GONE);
        }
        if (Integer.parseInt(switchCountValue) > 0) {
            redeemTickerCount.setVisibility(View.VISIBLE);
            redeemTickerCount.setText(switchCountValue);
        } else {
            redeemTickerCount.setVisibility(View.GONE);
        }
        redeemLabel.setText(switchTitle);
        redeemIcon.setImageResource(redeemDrawable);
    }
    //endregion

    // region onDestroy
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view does not leave a second
        // registration behind.
        broadcastManager.unregisterReceiver(resultReceiver);
    }
    //endregion

    //region Helper functions
    private void resetOtpState() {
        // Only an OTP message of "11" clears the OTP state; any other value is kept for the next
        // OTP launch.
        if (TextUtils.equals(otpMessage, "11")){
            otpMessage = "";
            otpPassword = "";
            newTransaction = true;
        }
    }
    private boolean isEmptyOrZero(String value) {
        // An empty value counts as zero; a non-empty value must be an integer string for parseInt.
        return AppUtils.isEmpty(value) || Integer.parseInt(value) <= 0;
    }
    private String getCurrentTypeCode() {
        // Recovers the category code from the main label text; a label that matches no resource
        // gives an empty string. It reads from activity, so the fragment must be attached.
        String label = purchaseLabel.getText().toString().trim();
        String type = "";
        if (TextUtils.equals(label, activity.getString(R.string.txn_purchase_label))) {
            type = "P";
        }
        if (TextUtils.equals(label, activity.getString(R.string.txn_switch_label))) {
            type = "S";
        } else if (TextUtils.equals(label, activity.getString(R.string.txn_redeem_label))) {
            type = "R";
        }
        return type;
    }

    // Joins count "%20" placeholders with the "#$#" separator
    private String buildPlaceholderString(int count) {
        StringBuilder builder = new StringBuilder();
        // For example count 3 gives "%20#$#%20#$#%20"; a count of 0 or less gives an empty string.
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                builder.append("%20");
                break;
            } else {
                builder.append("%20#$#");
            }
        }
        return builder.toString();
    }
    /**
     * The close button reopens the OTP screen for pendingAction, so the user retries with the
     * state left by the status "10" branch.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showMessageDialog(Context context, String message) {
        // The dialog field is shared with showErrorDialog, so either dialog replaces the other.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startOtpActivity(pendingAction);
                    }
                }).show();
    }
    /**
     * Closing this dialog reloads the current category, so the list reflects the completed cancel.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showErrorDialog(String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadSummary(getCurrentTypeCode());
                        messageDialog.dismiss();
                    }
                }).show();
    }
    
    /**
     * Puts "%20" in place of any value that AppUtils.isEmpty reports as empty, so positional
     * request fields keep their places.
     */
    private String valueOrPlaceholder(String value) {
        return AppUtils.isEmpty(value) ? "%20" : value;
    }
    //endregion
}
