/*
 * Drives the SWP withdrawal form as a chain of server round trips: each spinner choice stores its
 * code and sends a request, and one local broadcast receiver sends every response, by its service
 * name, on to fill the next spinner or field. Fund (AMC), folio, scheme, type and frequency
 * choices unlock each other in that order. The allowed-date response then sets the day, amount and
 * instalment limits that the text watchers, date-picker results and submitForm check. Submitting
 * builds summary rows and asks for an exit-load check, whose dialog leads to the summary, then to
 * the OTP activity and finally to the upload. Lists indexed by spinner position, the tracked
 * dialog and the OTP values are state shared across these callbacks, so a change to one step's
 * list layout affects every later lookup.
 */
package com.caldano.purchase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.AnalyticsHelper;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.FATCACheckActivity;
import com.caldano.FavNavActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnToggleListener;
import com.caldano.objects.FolioDetailResult;
import com.caldano.tasks.FolioLookupTask;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.SchemeNameTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.NumberParser;
import com.caldano.utils.RequestDispatcher;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TextHelper;
import com.caldano.utils.ValuationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Serves as its own click and item-selected listener, so onClick and onItemSelected switch on view
 * ids. The hosting activity must implement OnToggleListener. It is told, through onToggled,
 * whether the form (true) or the summary (false) is on screen.
 */
public class SystematicWithdrawalFragment extends Fragment implements View.OnClickListener,
            AdapterView.OnItemSelectedListener {

    private Spinner amcSpinner,folioSpinner, schemeSpinner,mobileSpinner, typeSpinner, frequencySpinner;
    private EditText dayEdit, startDateEdit, endDateEdit, installmentEdit, amountEdit;
    private TextView clearAmountTv, amountInWordsTv, purchaseDateTv, allowedDateTv;
    private CheckBox termsCheck;
    /**
     * amcNames, allowedDayLists and the AMC lists on the next line share indices with amcSpinner
     * positions, and the scheme lists share indices with schemeSpinner positions. Index 0 of each
     * holds the same placeholder text, so position 0 maps to no choice. folioNumbers is read at
     * the folio spinner position, together with allowedTrxn and allowedTrxnMessages.
     */
    private ArrayList<String> folioNumbers, schemeNames,navValues,schemeDescriptions,navFlags,navDates,
            typeNames, frequencyNames, amcNames, allowedDayLists, mobileNumbers, mobileLabels,folioAvlDetails, confirmationItems;
    private ArrayList<String> schemeDisplayNames,schemeCodes, frequencyCodes, maxDates, amcCodes,purchaseDates,schemeAvlDetails;
    /**
     * The upload passes this tag, and the upload result is compared with it, so a success result
     * only resets this form when its purchase type is "SWP".
     */
    private static String swpPurchaseType = "SWP";
    /**
     * Values carried between callbacks. amcCode, folioNo, schemeCode, withdrawalType, frequency
     * and mobileNumber are emptied whenever their spinner goes back to position 0, and submitForm
     * tests them for emptiness. purchaseDate and maxDate come from the AMC row, minAmount and
     * maxAmount from the allowed-date response, and dateAction records which date picker is open.
     */
    private String amcCode, folioNo, amcName ,schemeCode, otpMessage,otpPassword, schemeName, reinvest,
            schemeType, mobileNumber, schemeStatus, startDate, endDate, installmentCount, amount,
            folioDetailStatus, frequency, minAmount, maxAmount, withdrawalDay, computedStartDate,
            withdrawalType, purchaseDate, maxDate, dateAction;
    /**
     * schemePosition is the last scheme spinner position, handed to the valuation dialog.
     * minInstallments comes from the allowed-date response and is the lower bound for the server's
     * instalment count.
     */
    private int schemePosition = 0, minInstallments;
    private ImageView navChartIv,navArrowIv;
    /**
     * Sent to the OTP activity. It starts true, and an OTP result overwrites it. It is set to
     * false by a status "10" upload response or an OTP reset, and back to true by an upload error
     * or by closing the reset dialog.
     */
    private Boolean newTransaction = true;
    private LinearLayout mainLayout, topFolioLayout, topSchemeLayout, middleLayout, schemeTypeLayout, lowerLayout, confirmationLayout;
    /**
     * Allowed withdrawal days of the selected fund, parsed from its comma list when the
     * allowed-date response arrives.
     */
    private ArrayList<Integer> allowedDays;
    private ArrayList<String> allowedTrxn,allowedTrxnMessages;
    /**
     * Static, so the OTP durations returned by the OTP activity outlive this fragment instance and
     * are sent back on the next openOtpDialog call.
     */
    private static String otpCallDuration, otpSmsDuration;
    private ScrollView scrollView;
    private LocalBroadcastManager broadcastManager;
    private OnToggleListener callback;
    private TextView navDateTv,navTv;
    private ConstraintLayout navDetail;
    /**
     * The one dialog this fragment keeps a handle on. Each show method dismisses it first if it is
     * still showing, so these dialogs never stack.
     */
    private AlertDialog dialog;

    /**
     * Shows the exit-load message with a custom title view, rendering the body as HTML. The detail
     * text replaces the main message only when hasExitDetail is true and the detail is non-empty;
     * the only call passes false. Its OK button is the only way from a passed submitForm to the
     * summary: it hides the form, builds the summary from confirmationItems and scrolls to the
     * top. Cancel just closes the dialog and leaves the form as it was.
     */
    @SuppressLint({ "InflateParams", "DefaultLocale" })
    private void showValidationDialog(Context context,
                                      String exitMessage, String exitDetailMessage, String exitTitleMessage, boolean hasExitDetail) {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        String messageBody = exitMessage;

        if (!AppUtils.isEmpty(exitDetailMessage)&&hasExitDetail) {
            messageBody = exitDetailMessage;
        }

        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams") View customview =
                layoutInflaterAndroid.inflate(R.layout.alert_title_exitload, null);
        TextView exitLoadTitleTv = customview.findViewById(R.id.exit_load_title_tv);
        TextView exitLoadMessageTv = customview.findViewById(R.id.exit_load_message_tv);
        exitLoadTitleTv.setText(exitTitleMessage);
        exitLoadMessageTv.setText(Html.fromHtml(messageBody));
        // Not cancelable, so the user must answer OK or Cancel rather than tapping outside.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false).setView(customview)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystematicWithdrawalFragment.this.dialog.dismiss();
                        mainLayout.setVisibility(View.GONE);
                        confirmationLayout.setVisibility(View.VISIBLE);
                        showConfirmation(mainLayout, confirmationLayout,
                                getResources().getString(R.string.swp_label),
                                confirmationItems);
                        scrollView.smoothScrollTo(0, 0);
                    }
                })

                .setNegativeButton(R.string.cancel_button, null).show();
    }
    /**
     * Sends results on by the request codes this class starts activities with: 4 for the OTP
     * activity, 14 for the date picker and 28 for the FATCA activity.
     */
    @Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String optionResponse;
        switch (requestCode) {
            // Results 101 and 102 both copy the OTP message, password, durations and
            // new-transaction flag from the returned data. 101 uploads only when a message came
            // back. 102 resets only when the message is "11" (see handleOtpReset). Any other
            // result code leaves the state unchanged.
            case 4:
                if (resultCode == 101) {
                    otpMessage = data.getStringExtra("otp_message");
                    otpPassword = data.getStringExtra("OTPPwd");
                    otpCallDuration = data.getStringExtra("otp_call_duration");
                    otpSmsDuration = data.getStringExtra("otp_sms_duration");
                    newTransaction = data.getBooleanExtra("new_transaction", false);

                    if (!AppUtils.isEmpty(otpMessage)) {
                        uploadTransaction();
                    }
                } else if (resultCode == 102) {
                    otpMessage = data.getStringExtra("otp_message");
                    otpPassword = data.getStringExtra("OTPPwd");
                    otpCallDuration = data.getStringExtra("otp_call_duration");
                    otpSmsDuration = data.getStringExtra("otp_sms_duration");
                    newTransaction = data.getBooleanExtra("new_transaction", false);

                    handleOtpReset();
                }
                break;
            // The picked date comes back as text whose first two characters are the day of month.
            // Which branch runs depends on dateAction, set just before the picker was opened. An
            // exception, such as a non-numeric day, is printed, and the fields keep whatever was
            // set before it.
            case 14:
                if (data != null) {
                    try {
                        String selectedDate = data.getStringExtra("selected_date");
                        if (TextUtils.equals(dateAction, "swp_start_date")) {
                            // Example: with allowedDays [1, 10], a picked date starting "10" is
                            // kept and one starting "15" clears the field with an error.
                            int deductionDate = Integer.parseInt(selectedDate.substring(0, 2));
                            boolean isDateAvailable = allowedDays.contains(deductionDate);
                            if (!isDateAvailable) {
                                startDateEdit.setText("");
                                startDateEdit.setError("Selected withdrawal start date is not allowed for this scheme.");
                                startDateEdit.requestFocus();
                                return;
                            }
                            // Focus in touch mode is switched on only so requestFocus can move
                            // focus here. The field is then made non-focusable, so the keyboard
                            // cannot edit the chosen date and a new one must come through the
                            // picker.
                            endDateEdit.setClickable(true);
                            startDateEdit.setFocusableInTouchMode(true);
                            startDateEdit.requestFocus();
                            startDateEdit.setText(selectedDate);
                            startDateEdit.setFocusable(false);
                        } else if (TextUtils.equals(dateAction, "swp_end_date")) {
                            // The date must be after today and differ from the start date to go
                            // on. The end date and count are cleared first, so every failed check
                            // below leaves both empty.
                            if (AppUtils.isDateAfterToday(selectedDate) && !AppUtils.isSameDate(startDateEdit.getText().toString().trim(), selectedDate)){
                                endDateEdit.setText("");
                                installmentEdit.setText("");
                                // The nested checks run in order: a start date must exist, the end
                                // date must not come before it, and both must fall on the same day
                                // of the month. Only then is the date kept, the instalment count
                                // requested and the view scrolled to the count field.
                                if (AppUtils.isEmpty(startDateEdit.getText().toString())) {
                                    AppUtils.showInfoDialog(getActivity(), "Select SWP start date.");
                                } else if (DateUtils.daysBetween(startDateEdit.getText().toString(), selectedDate) < 0) {
                                    endDateEdit.setText("");
                                    endDateEdit.setError("SWP end date should be greater than the SWP start date.");
                                    endDateEdit.requestFocus();
                                } else if(AppUtils.isSameDayOfMonth(startDateEdit.getText().toString().trim(), selectedDate)){
                                    endDateEdit.setFocusableInTouchMode(true);
                                    endDateEdit.requestFocus();
                                    endDateEdit.setText(selectedDate);
                                    endDateEdit.setFocusable(false);
                                    fetchInstallmentCount();
                                    // View.getY is only available from API level 11, hence the
                                    // version check before using it for the scroll offset.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                        int y = Math.round(lowerLayout.getY()) + installmentEdit.getTop();
                                        scrollView.smoothScrollTo(0, y);
                                    }
                                }else {
                                    AppUtils.showInfoDialog(getActivity(), "Date should be same in both SWP start date and SWP end date.");
                                    endDateEdit.setText("");
                                    installmentEdit.setText("");
                                }
                            } else {
                                endDateEdit.setText("");
                                endDateEdit.setError("SWP end date should be greater than the SWP start date.");
                                endDateEdit.requestFocus();
                                installmentEdit.setText("");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Output "1" posts a second FATCA check request 100 ms later on the current thread's
            // looper. Output "1000" puts the folio spinner back to 0, which also clears the scheme
            // spinner through onItemSelected. Other outputs do nothing.
            case 28:
                optionResponse = data.getStringExtra("output");
                if (optionResponse.equals("1")) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // %20 is the percent-encoded space sent wherever a field is blank; the
                            // folio-selection FATCA request sends the same blank flags.
                            String camsMobileStatus = "%20";
                            String camsUserStatus = "%20";
                            String transactionType = "SWP";
                            String camsUserPwd = "%20";
                            String minorValidated = "%20";
                            String questionnaireValidated = "%20";

                            ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                                    transactionType, amcCode, camsMobileStatus, camsUserStatus, camsUserPwd, minorValidated,
                                    folioNo, questionnaireValidated, CamsApplication.isProgressShowing(getActivity()));
                        }
                    }, 100);
                } else if (optionResponse.equals("1000")) {
                    folioSpinner.setSelection(0);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds every view, shows the form rather than the summary, wires the listeners and then
     * starts the AMC load. Every handler reads the fields set here, so this must run before any
     * callback can arrive.
     */
    private void initViews(View myView) {
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
        scrollView = (ScrollView) myView.findViewById(R.id.parent);
        mainLayout = (LinearLayout) myView.findViewById(R.id.swp_main_view_layout);
        topFolioLayout = (LinearLayout) myView.findViewById(R.id.swp_top_folio_layout);
        topSchemeLayout = (LinearLayout) myView.findViewById(R.id.swp_top_scheme_layout);
        middleLayout = (LinearLayout) myView.findViewById(R.id.swp_middle_layout);
        schemeTypeLayout = (LinearLayout) myView.findViewById(R.id.swp_scheme_type_layout);
        lowerLayout = (LinearLayout) myView.findViewById(R.id.swp_lower_layout);
        confirmationLayout = (LinearLayout) myView.findViewById(R.id.swp_confirmation_layout);


        amcSpinner = (Spinner) myView.findViewById(R.id.swp_amc_sp);
        folioSpinner = (Spinner) myView.findViewById(R.id.swp_folio_sp);
        schemeSpinner = (Spinner) myView.findViewById(R.id.swp_scheme_sp);
        mobileSpinner = (Spinner) myView.findViewById(R.id.swp_mobile_no_spinner);
        typeSpinner = (Spinner) myView.findViewById(R.id.swp_type_sp);
        frequencySpinner = (Spinner) myView.findViewById(R.id.swp_frequency_sp);

        dayEdit = (EditText) myView.findViewById(R.id.swp_day_et);
        Button valuationBtn = (Button) myView.findViewById(R.id.swp_valuation_btn);

        startDateEdit = (EditText) myView.findViewById(R.id.swp_start_date_et);
        purchaseDateTv = (TextView) myView.findViewById(R.id.swp_purchase_date_tv);

        endDateEdit = (EditText) myView.findViewById(R.id.swp_end_date_et);
        installmentEdit = (EditText) myView.findViewById(R.id.swp_no_installment_et);
        amountEdit = (EditText) myView.findViewById(R.id.swp_installment_amount_et);
        clearAmountTv = (TextView) myView.findViewById(R.id.swp_clear_amount_tv);
        amountInWordsTv = (TextView) myView.findViewById(R.id.swp_amount_convertion_label);
        termsCheck = (CheckBox) myView.findViewById(R.id.swp_terms_and_condition_cb);
        TextView termsTv = (TextView) myView.findViewById(R.id.swp_terms_and_condition_tv);
        Button submitButton = (Button) myView.findViewById(R.id.submit_button);
        Button resetButton = (Button) myView.findViewById(R.id.reset_button);
        allowedDateTv = (TextView) myView.findViewById(R.id.swp_allowed_date_tv);
        navDateTv = (TextView) myView.findViewById(R.id.nav_date_tv);
        navTv = (TextView) myView.findViewById(R.id.nav_tv);
        navChartIv = (ImageView) myView.findViewById(R.id.nav_chart_iv);
        navDetail = (ConstraintLayout) myView.findViewById(R.id.nav_detail);
        navArrowIv = (ImageView) myView.findViewById(R.id.nav_arrow_iv);

        navChartIv.setOnClickListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
        // The day watcher clears the dates and count whenever a single digit is typed, so start
        // and end dates always follow the current day.
        dayEdit.addTextChangedListener(dayWatcher);

        mainLayout.setVisibility(View.VISIBLE);
        confirmationLayout.setVisibility(View.GONE);

        amcSpinner.setOnItemSelectedListener(this);
        startDateEdit.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);
        folioSpinner.setOnItemSelectedListener(this);
        schemeSpinner.setOnItemSelectedListener(this);
        typeSpinner.setOnItemSelectedListener(this);
        frequencySpinner.setOnItemSelectedListener(this);
        mobileSpinner.setOnItemSelectedListener(this);

        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        valuationBtn.setOnClickListener(this);
        termsTv.setOnClickListener(this);

        // Populate spinner data for the first time.
        loadSpinnerData();
    }

    /**
     * Gives every spinner a placeholder-only or resource-backed list, so none is empty before its
     * server data arrives. Only the AMC list is requested now, named swp_amc_result for the
     * receiver. Without a network connection, an info dialog is shown and the AMC spinner keeps
     * only its placeholder, so no later step can start.
     */
    private void loadSpinnerData() {
        amcNames = new ArrayList<>();
        amcNames.add("-- Select a Mutual Fund Name --");
        amcSpinner.setAdapter(new SpinnerAdapter(getActivity(), amcNames));

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            CamsApplication.showProgress(getActivity());
            String request = "GET_SWP_AMC#$#" + CamsApplication.getUserId() + "#$#"
                    + CamsApplication.getSessionId();
            ServiceCallTask task = new ServiceCallTask(getActivity(),
                    "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_amc_result",
                    CamsApplication.isProgressShowing(getActivity()));
            task.runTask(AppUtils.buildVersionUrl("/AdminDetails", request));
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

        // The folio and scheme spinners start from resource arrays; the folio and scheme responses
        // later replace the lists behind them.
        folioNumbers = new ArrayList<>(Arrays.asList(getActivity().getResources()
                .getStringArray(R.array.folio_number_array)));
        folioSpinner.setAdapter(new SpinnerAdapter(getActivity(), folioNumbers));

        schemeNames = new ArrayList<>(Arrays.asList(getActivity().getResources()
                .getStringArray(R.array.scheme_array)));
        schemeSpinner.setAdapter(new SpinnerAdapter(getActivity(), schemeNames));

        typeNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.swp_type_array)));
        typeSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), typeNames));

        frequencyNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.swp_frequency_array)));
        frequencySpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), frequencyNames));

        ArrayList<String> mobileList = new ArrayList<>();
        mobileList.add("-- Select Mobile Number --");
        mobileSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), mobileList));
    }

    /**
     * Rebuilds the summary on every call: the old summary view is removed, the activity is told
     * the form is hidden, and each "label~value" item becomes a row. Edit returns to the form
     * without clearing anything. Submit opens the OTP activity, and its result drives the upload.
     */
    @SuppressWarnings("static-access")
    @SuppressLint("InflateParams")
    private void showConfirmation(LinearLayout mainLayout,
                                  final LinearLayout confirmationLayout, String tranType,
                                  ArrayList<String> requestList) {

        if (confirmationLayout != null) {
            confirmationLayout.removeAllViews();
        }

        // callback is only set in onActivityCreated, so this must not run before that.
        callback.onToggled(false);

        AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);
        LayoutInflater myInflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        View myConfirmationLayout = myInflater.inflate(
                R.layout.transact_confirmation_layout, null);

        LinearLayout confirmationView = (LinearLayout) myConfirmationLayout
                .findViewById(R.id.main_confirmation_group_view_layout);

        AppUtils.addConfirmationRows(getActivity(), confirmationView, requestList);

        TextView titleTv = (TextView) myConfirmationLayout.findViewById(R.id.title_tv);
        titleTv.setText(tranType + " Summary");

        Button editButton = (Button) myConfirmationLayout.findViewById(R.id.systematic_edit_btn);
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
                confirmationLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                callback.onToggled(true);

            }
        });

        Button submitButton = (Button) myConfirmationLayout
                .findViewById(R.id.systematic_submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openOtpDialog();
            }
        });

        confirmationLayout.addView(myConfirmationLayout);
    }

    private void scrollToView(final ScrollView scrollView, final View view) {
        // The runnable is created but never posted.
        Runnable childOffSetRunnable = new Runnable() {

            @Override
            public void run() {
                // Here Scroll until View Shown
                if (!CamsApplication.isProgressShowing()) {
                    scrollView.smoothScrollTo(0, view.getTop());
                }
            }
        };
    }

    /**
     * Shows the amount in words for any non-empty value other than "0". Example: "1500" shows its
     * words, while "1000000000" is above 999999999.99, so a limit dialog appears and the field is
     * cleared. That setText re-enters this watcher with empty text, which hides the words line.
     */
    private final TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = amountEdit.getText().toString().trim();
            if (value.length() != 0 && !TextUtils.equals(value, "0")
                    && !AppUtils.isEmpty(value)) {
                amountInWordsTv.setVisibility(View.VISIBLE);

                // Reached only with non-empty text, which is parsed without throwing.
                Double doubleValue = NumberParser.parseDoubleSafe(value);

                if (doubleValue <= 999999999.99) {
                    String returnedValue = AppUtils.amountInWords(value);
                    amountInWordsTv.setText(returnedValue);
                } else {
                    AppUtils.showInfoDialog(getActivity(), "The amount should not be exceed Rs.99,99,99,999");
                    amountEdit.setText("");
                }

            } else {
                amountInWordsTv.setVisibility(View.GONE);
                amountInWordsTv.setText("");
            }
        }
    };

    /**
     * A single digit clears the start date, end date and count, since all of them depend on the
     * day. Two digits are first checked as a day of the current month, then against allowedDays.
     * Until the allowed-date response fills allowedDays, no two-digit day is allowed.
     */
    private final TextWatcher dayWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (s.length() == 1) {
                    startDateEdit.setText("");
                    endDateEdit.setText("");
                    installmentEdit.setText("");
                }
                if (s.length() == 2) {
                    String day = s.toString();
                    String validateDay = DateUtils.appendCurrentMonthYear(day);
                    // appendCurrentMonthYear returns "INVALID" for a day that fails its check,
                    // e.g. "45", and the field is then cleared. The setText("") calls re-enter
                    // this watcher with length 0, which does nothing, so clearing cannot loop.
                    if (TextUtils.equals(validateDay, "INVALID")) {
                        dayEdit.setText("");
                        dayEdit.setError("Enter the valid SWP date.");
                    } else {
                        // Example: with allowedDays [5, 10], typing "0" first clears the dates,
                        // then "05" parses to 5 and is kept. "07" is cleared with an error. An
                        // allowed day returns before requestFocus, so focus only moves back after
                        // a rejection.
                        int deductionDate = Integer.parseInt(s.toString());
                        boolean isDateAvailable = allowedDays != null && allowedDays.contains(deductionDate);
                        if (isDateAvailable) {
                            return;
                        }
                        dayEdit.setText("");
                        dayEdit.setError("This SWP date is not allowed for this scheme.");
                    }
                    dayEdit.requestFocus();
                }
            }
        }
    };

    /**
     * Sets the adapter on the UI thread. Only "white_background" and "blue_background" pick an
     * adapter; any other type leaves the spinner unchanged.
     */
    private void setSpinnerAdapter(final Spinner spinnerView,
                                  final ArrayList<String> spinnerList, final String type) {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (TextUtils.equals(type, "white_background")) {
                    spinnerView.setAdapter(new SpinnerAdapter(getActivity(), spinnerList));
                } else if (TextUtils.equals(type, "blue_background")) {
                    spinnerView.setAdapter(new BlueSpinnerAdapter(getActivity(),
                            spinnerList));
                }
            }
        });
    }

    /**
     * Opens the date picker with request code 14. The caller must set dateAction first, because
     * onActivityResult picks its branch from that field, not from the action put in the bundle.
     */
    private void openDateControl(String fragmentName, String title, String selectedDate,
                                 String minDate, String maxDate, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        bundle.putString("selected_date_action", action);
        bundle.putString("title", title);
        bundle.putString("selected_date", selectedDate);
        bundle.putString("selected_min_date", minDate);
        bundle.putString("selected_max_date", maxDate);
        Intent myIntent = new Intent(getActivity(), DateControlActivity.class);
        myIntent.putExtras(bundle);
        startActivityForResult(myIntent, 14);
    }

    /**
     * Casts the host activity to OnToggleListener; an activity that does not implement it fails
     * here with a ClassCastException.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callback = (OnToggleListener)getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this form's tag as both the selected transact fragment and the selected fragment
        // in the preference store, then records the screen view.
        AppUtils.PreferenceStore.setSelectedTransactFragment("SWPF");
        AppUtils.PreferenceStore.setSelectedFragment("SWPF");
        AnalyticsHelper.trackScreen(getActivity(), "Transact - SWP");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.fragment_swp, container, false);

        // The receiver is registered together with the view, once per fragment, and unregistered
        // in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Unregistering first means a repeated onCreateView cannot add the same receiver twice,
        // which would make each result run its handler twice.
        broadcastManager.unregisterReceiver(resultReceiver);
        broadcastManager.registerReceiver(resultReceiver,
                new IntentFilter("com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION"));
        initViews(myView);
        return myView;
    }

    /**
     * Each spinner set to a real position stores its value and starts the next step. Position 0
     * empties that value and resets or locks the spinner below it. Because setSelection fires this
     * method again, one reset cascades down the form.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        switch (parent.getId()) {
            // The AMC-derived values are emptied before every choice, so position 0 leaves no old
            // code behind. Non-zero positions exist only after the AMC response has filled
            // amcCodes and the other lists, so these reads line up with the spinner.
            case R.id.swp_amc_sp:
                amcCode = "";
                purchaseDate = "";
                maxDate = "";
                boolean amcEligibility;
                if (position != 0) {
                    folioSpinner.setClickable(true);
                    amcName = amcNames.get(position).trim();
                    amcCode = amcCodes.get(position).trim();
                    purchaseDate = purchaseDates.get(position).trim();
                    maxDate = maxDates.get(position).trim();

                    String folioTranType = "SWP";
                    // The folio request joins user id, session id, AMC code and "SWP" with "#$#".
                    // It is sent under the name swp_folio_result, which the receiver handles.
                    String folioRequest = CamsApplication.getUserId() + "#$#"
                            + CamsApplication.getSessionId() + "#$#"
                            + amcCode + "#$#"
                            + folioTranType;

                    if (!CamsApplication.isProgressShowing()){
                        CamsApplication.showProgress(getActivity());
                    }
                    FolioLookupTask task = new FolioLookupTask(getActivity(),
                            "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                            "swp_folio_result",
                            CamsApplication.isProgressShowing(getActivity()));
                    String url_syn_folio_nos = "/GetFolioNo";
                    task.executeTask(AppUtils.buildVersionUrl(url_syn_folio_nos, folioRequest));

                    amcEligibility = true;

                } else {
                    folioSpinner.setSelection(0);
                    folioSpinner.setClickable(false);
                    amcEligibility = false;
                }

                AppUtils.setRowStatusWithIcon(getActivity(), amcEligibility,
                        R.id.swp_amc_floating_label_tv, false,
                        R.id.swp_amc_error_label_tv, R.id.swp_amc_view, "",
                        R.color.spinner_underline_color);
                break;
            // Folio entries look like "number / name", and only the text before " / " is kept, so
            // "12345 / A B" gives "12345". A folio whose allowedTrxn entry is "Y" goes to PAN
            // validation when the folio-detail status from the folio response is "Y", otherwise
            // straight to the FATCA check. A disallowed folio shows its message and returns to
            // position 0.
            case R.id.swp_folio_sp:
                boolean folioEligibility = false;
                folioNo = "";
                if (position != 0) {
                    schemeSpinner.setClickable(true);
                    folioNo = folioNumbers.get(position).trim();
                    int slashPosition = folioNo.indexOf(" / ");
                    folioNo = folioNo.substring(0, slashPosition).trim();

                    String allowedStatus = allowedTrxn.get(position).trim();
                    if (TextUtils.equals(allowedStatus, "Y")) {
                        if (TextUtils.equals(folioDetailStatus, "Y")) {
                            ServerRequests.requestPanValidation(getActivity(), "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                                    "SWP", amcCode, folioNo, CamsApplication.isProgressShowing(getActivity()));
                        } else {
                            String camsMobileStatus = "%20";
                            String camsUserStatus = "%20";
                            String transactionType = "SWP";
                            String camsUserPwd = "%20";
                            String minorValidated = "%20";
                            String questionnaireValidated = "%20";
                            ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                                    transactionType, amcCode, camsMobileStatus, camsUserStatus, camsUserPwd, minorValidated,
                                    folioNo, questionnaireValidated, CamsApplication.isProgressShowing(getActivity()));
                        }
                        AppUtils.setRowStatusWithIcon(getActivity(), true,
                                R.id.swp_folio_floating_label_tv, false,
                                R.id.swp_folio_error_label_tv, R.id.swp_folio_view, "",
                                R.color.spinner_underline_color);
                        // While the progress indicator is up, the view scrolls to the AMC spinner
                        // instead of the folio block.
                        if(!CamsApplication.isProgressShowing()) {
                            scrollView.smoothScrollTo(0, topFolioLayout.getTop());
                        }else{
                            scrollView.smoothScrollTo(0,amcSpinner.getTop());
                        }
                    } else {
                        String message = allowedTrxnMessages.get(position).trim();

                        AppUtils.showInfoDialog(getActivity(), message);
                        folioSpinner.setSelection(0);
                        CamsApplication.hideProgress();
                    }
                } else {
                    schemeSpinner.setClickable(false);
                    schemeSpinner.setSelection(0);
                    AppUtils.setRowStatusWithIcon(getActivity(), folioEligibility,
                            R.id.swp_folio_floating_label_tv, false,
                            R.id.swp_folio_error_label_tv, R.id.swp_folio_view, "",
                            R.color.spinner_underline_color);
                }

                break;

            // The NAV detail row is shown only when the scheme's NAV flag is "N". The availability
            // request needs amcCode and folioNo from the earlier steps as well as the schemeCode
            // set here.
            case R.id.swp_scheme_sp:
                boolean schemeEligibility = false;
                schemePosition = position;
                schemeCode = "";
                if (position != 0) {
                    schemeCode = schemeCodes.get(position).trim();
                    String description = schemeDescriptions.get(position).trim();
                    String navValue = navValues.get(position).trim();
                    String navFlag = navFlags.get(position).trim();
                    String navDate = navDates.get(position).trim();
                    if(TextUtils.equals(navFlag,"N")){
                        navDetail.setVisibility(View.VISIBLE);
                        AppUtils.showNavChange(navTv,navArrowIv,navDateTv,navValue,description,navDate);
                    }else{
                        navDetail.setVisibility(View.GONE);
                    }
                    schemeEligibility = true;

                    AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), schemeEligibility,
                            R.id.swp_scheme_floating_label_tv, false,
                            R.id.swp_scheme_error_label_tv, R.id.swp_scheme_view, "",
                            R.color.spinner_underline_color);

                    fetchAvlDetails();

                    typeSpinner.setClickable(true);
                    if(!CamsApplication.isProgressShowing()) {
                        scrollView.smoothScrollTo(0, topSchemeLayout.getTop());
                    }else{
                        scrollView.smoothScrollTo(0,amcSpinner.getTop());
                    }
                } else {
                    navDetail.setVisibility(View.GONE);
                    typeSpinner.setSelection(0);
                    typeSpinner.setClickable(false);
                    AppUtils.setRowStatusWithIcon(getActivity(), schemeEligibility,
                            R.id.swp_scheme_floating_label_tv, false,
                            R.id.swp_scheme_error_label_tv, R.id.swp_scheme_view, "",
                            R.color.spinner_underline_color);
                }
                break;

            case R.id.swp_type_sp:
                boolean typeEligibility = false;
                withdrawalType = "";
                if (position != 0) {
                    // Position 1 sends "F" and position 2 sends "C" as the withdrawal type. Any
                    // chosen type also asks for the frequency list for this fund.
                    if (position == 1) {
                        withdrawalType = "F";
                    } else if (position == 2) {
                        withdrawalType = "C";
                    }
                    typeEligibility = true;
                    fetchFrequency();
                    AppUtils.setRowStatusWithIcon(getActivity(), typeEligibility,
                            R.id.swp_type_floating_label_tv, false,
                            R.id.swp_type_error_label_tv, R.id.swp_type_view, "",
                            R.color.white);
                    if(!CamsApplication.isProgressShowing()) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            // The scroll target is the type row's offset inside middleLayout plus
                            // middleLayout's own position, because getTop is relative to the
                            // parent.
                            int y = Math.round(middleLayout.getY()) + schemeTypeLayout.getTop();
                            scrollView.smoothScrollTo(0, y);
                        }
                    }else{
                        scrollView.smoothScrollTo(0,amcSpinner.getTop());
                    }
                } else {
                    frequencySpinner.setSelection(0);
                    frequencySpinner.setClickable(false);
                    AppUtils.setRowStatusWithIcon(getActivity(), typeEligibility,
                            R.id.swp_type_floating_label_tv, false,
                            R.id.swp_type_error_label_tv, R.id.swp_type_view, "",
                            R.color.white);
                }
                break;

            // Clears every field that depends on the frequency before storing the new code and
            // asking for allowed dates. Position 0 clears them too, so an old day, date or amount
            // never outlives a frequency change.
            case R.id.swp_frequency_sp:
                frequency = "";
                if (position != 0) {
                    clearFields();
                    if(CamsApplication.isProgressShowing()){
                        CamsApplication.hideProgress();
                    }
                    mobileSpinner.setClickable(true);
                    scrollToView(scrollView, frequencySpinner);
                    frequency = frequencyCodes.get(position).trim();
                    fetchAllowedDates();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.swp_frequency_floating_label_tv, false,
                            R.id.swp_frequency_error_label_tv, R.id.swp_frequency_view, "",
                            R.color.white);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        int y = Math.round(middleLayout.getY()) + frequencySpinner.getTop();
                        scrollView.smoothScrollTo(0, y);
                    }
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.swp_frequency_floating_label_tv, false,
                            R.id.swp_frequency_error_label_tv, R.id.swp_frequency_view, "",
                            R.color.white);
                    clearFields();
                }
                break;

            // mobileNumbers holds the numbers and mobileLabels the shown text at the same index;
            // the number is what is stored here and what the OTP and upload requests send.
            case R.id.swp_mobile_no_spinner:
                mobileNumber = "";
                if (position != 0) {
                    mobileNumber = mobileNumbers.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.swp_mobile_no_floating_label_tv, false,
                            R.id.swp_mobile_no_type_error_label_tv, R.id.mobile_no_view,
                            "", R.color.white);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.swp_mobile_no_floating_label_tv, false,
                            R.id.swp_mobile_no_type_error_label_tv, R.id.mobile_no_view,
                            "", R.color.white);
                }
                break;
        }

    }
    /**
     * Adds a "label~value" row only for a non-empty value, so the summary leaves empty fields out
     * rather than showing blanks.
     */
    private void addConfirmItem(ArrayList<String> list, String label, String value) {
        if (!AppUtils.isEmpty(value)) {
            list.add(label + "~" + value);
        }
    }
    /**
     * Opens the NAV chart activity for the current fund and scheme, with no result expected.
     */
    private void openFavNav() {
        Bundle bundle = new Bundle();

        bundle.putString("amc code", amcCode);
        bundle.putString("scheme_code", schemeCode);
        bundle.putString("scheme_type", schemeType);
        bundle.putString("scheme_name", schemeName);
        bundle.putString("reinvest", reinvest);
        bundle.putString("menuname", "TRANSACT_MENU");

        Intent myIntent = new Intent(getActivity(), FavNavActivity.class).putExtras(bundle);
        startActivity(myIntent);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The end-date picker needs both a day and a start date. It opens at the start date,
            // which is also its minimum, and uses the fund's maxDate as the upper bound.
            case R.id.swp_end_date_et:
                dateAction = "swp_end_date";
                if (AppUtils.isEmpty(dayEdit.getText().toString())) {
                    dayEdit.setError("Enter SWP date.");
                    dayEdit.requestFocus();
                } else if (AppUtils.isEmpty(startDateEdit.getText().toString())) {
                    startDateEdit.setError("Select SWP start date.");
                    startDateEdit.requestFocus();
                } else {
                    String minDate = startDateEdit.getText().toString().trim();
                    String selectedDate = minDate;
                    openDateControl("SWPF",
                            getResources().getString(R.string.withdrawal_end_date_mandatory_label),
                            selectedDate, minDate, maxDate, dateAction);
                }
                break;

            case R.id.swp_start_date_et:
                String dayVal = dayEdit.getText().toString().trim();
                if (AppUtils.isEmpty(dayVal)) {
                    dayEdit.setError("Enter SWP date.");
                    dayEdit.requestFocus();
                } else {
                    // Padding "5" to "05" runs the day watcher's two-digit check, which may clear
                    // a day that is not allowed before computeStartDate reads the field. The
                    // picker then opens at computedStartDate, with the fund's purchase date as its
                    // minimum.
                    if (dayVal.length() == 1) {
                        dayEdit.setText("0" + dayVal);
                    }
                    dateAction = "swp_start_date";
                    computeStartDate();
                    String minDate = purchaseDate;
                    String selectedDate = computedStartDate;
                    openDateControl("SWPF",
                            getResources().getString(R.string.withdrawal_start_date_mandatory_label),
                            selectedDate, minDate, maxDate, dateAction);
                }
                break;

            case R.id.swp_valuation_btn:
                boolean validity = validateSelection();
                // Valuation needs a fund and folio chosen and the folio profile list, which the
                // folio profile response fills.
                if (validity) {
                    if (folioAvlDetails != null && folioAvlDetails.size() > 0) {
                        openValuation();
                    }
                }

                break;

            case R.id.nav_chart_iv:
                openFavNav();
                break;

            case R.id.swp_terms_and_condition_tv:

                // The request joins "TRXN_DET", user id, session id and two "R" flags. Both the
                // success and the error branch of the receiver show the returned text in an info
                // dialog.
                String tranType = "TRXN_DET";
                String request = tranType + "#$#" + CamsApplication.getUserId() + "#$#"
                        + CamsApplication.getSessionId() + "#$#" + "R#$#R";
                MandateInfoTask termsTask = new MandateInfoTask(
                        getActivity(),
                        "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                        "terms_and_condition_result");
                String url = "/AdminDetails";
                termsTask.startTask(AppUtils.buildVersionUrl(url, request));
                break;

            case R.id.submit_button:
                submitForm();
                break;
            case R.id.reset_button:
                resetForm();
                break;

            default:
                break;
        }

    }

    /**
     * schemePosition indexes schemeDisplayNames and schemeCodes, the lists it is sent with, so all
     * three must come from the same scheme response.
     */
    private void openValuation() {
        Bundle valuationBundle = new Bundle();
        valuationBundle.putString("transaction_type", "SWP");
        valuationBundle.putString("amc code", amcCode);
        valuationBundle.putInt("position", schemePosition);
        valuationBundle.putString("plan_type", "None");
        valuationBundle.putStringArrayList("folio_avl_detail_list", folioAvlDetails);
        valuationBundle.putStringArrayList("scheme_detail_list", schemeDisplayNames);
        valuationBundle.putStringArrayList("scheme_code_list", schemeCodes);

        ValuationDialog valuationDialog = new ValuationDialog();
        valuationDialog.showValuationDialog(getActivity(), valuationBundle);
    }

    /**
     * Starts the OTP activity with request code 4. It sends the number at the current mobile
     * spinner position, the new-transaction flag and the OTP message and durations from the last
     * round, so a repeated call continues that round. It is reached from the summary's Submit
     * button and from the status "10" upload dialog.
     */
    private void openOtpDialog() {
        Bundle bundle = new Bundle();

        bundle.putString("amc code", amcCode);
        bundle.putString("folio_number", folioNo);
        bundle.putString("otp_type", "post_login_otp_validation");
        bundle.putString("mobile_number", mobileNumbers.get(mobileSpinner.getSelectedItemPosition()));
        bundle.putString("transaction_type", "SWP");
        bundle.putBoolean("new_transaction", newTransaction);
        bundle.putString("otp_message", otpMessage);
        bundle.putString("otp_call_duration", otpCallDuration);
        bundle.putString("otp_sms_duration", otpSmsDuration);

        Intent myIntent = new Intent(getActivity(), OTPDialogActivity.class).putExtras(bundle);
        startActivityForResult(myIntent, 4);
    }

    private void uploadTransaction() {
        uploadSwp();
    }

    /**
     * One receiver handles every result. It checks the SWP action, then branches on
     * service_status_code (positive, error, "10", or "12"/"13"), and then on the service name
     * carried in service_result.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean eligibility;
            String statusCode = intent.getStringExtra("service_status_code");

            if (TextUtils.equals(action, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION")) {

                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String serviceName = intent.getStringExtra("service_result");

                    // Each row is "code~name~purchaseDate~maxDate~allowedDays". The five lists are
                    // filled in step, and each gets the same placeholder at index 0. Example: one
                    // row gives lists of size 2, and spinner position 1 reads row 0. An empty
                    // result shows "No record found" and returns, leaving the placeholder-only
                    // spinner.
                    if (TextUtils.equals(serviceName, "swp_amc_result")) {
                        ArrayList<String> requestList = intent.getStringArrayListExtra("resultant_list");

                        amcCodes = new ArrayList<>();
                        amcNames = new ArrayList<>();
                        purchaseDates = new ArrayList<>();
                        maxDates = new ArrayList<>();
                        allowedDayLists = new ArrayList<>();

                        if (requestList.size() > 0) {
                            for (int s = 0; s < requestList.size(); s++) {
                                String amcInfo = requestList.get(s);
                                String[] amcItems = amcInfo.split("~");
                                amcCodes.add(amcItems[0]);
                                amcNames.add(amcItems[1]);
                                purchaseDates.add(amcItems[2]);
                                maxDates.add(amcItems[3]);
                                allowedDayLists.add(amcItems[4]);
                            }

                            amcCodes.add(0, "-- Select a Mutual Fund Name --");
                            amcNames.add(0, "-- Select a Mutual Fund Name --");
                            purchaseDates.add(0, "-- Select a Mutual Fund Name --");
                            maxDates.add(0, "-- Select a Mutual Fund Name --");
                            allowedDayLists.add(0, "-- Select a Mutual Fund Name --");

                            setSpinnerAdapter(amcSpinner, amcNames, "white_background");
                            eligibility = true;
                        } else {
                            String message = "No record found";
                            AppUtils.showInfoDialog(getActivity(), message);
                            return;
                        }
                        amcSpinner.setClickable(eligibility);

                        // The progress indicator is hidden when checkSpinnerItems returns false
                        // for the new list and spinner; the same test closes most list handlers
                        // below.
                        if(!CamsApplication.checkSpinnerItems(amcNames, amcSpinner)){
                            CamsApplication.hideProgress();
                        }
                    } else if (TextUtils.equals(serviceName,
                            "swp_folio_result")) {
                        // The folio lists are replaced as received, with no placeholder added
                        // here, and are indexed by folio spinner position.
                        folioNumbers = new ArrayList<>();
                        folioNumbers = intent.getStringArrayListExtra("resultant_list");

                        allowedTrxn = new ArrayList<>();
                        allowedTrxnMessages = new ArrayList<>();
                        allowedTrxn = intent.getStringArrayListExtra("allowed_trxn");
                        allowedTrxnMessages = intent.getStringArrayListExtra("allowed_trxn_msg_list");

                        if (folioNumbers.size() > 0 ) {
                            folioSpinner.setClickable(true);
                            setSpinnerAdapter(folioSpinner, folioNumbers, "white_background");
                        } else {
                            AppUtils.showInfoDialog(getActivity(), "No record found");
                            CamsApplication.hideProgress();
                        }

                        ArrayList<Parcelable> holder = intent.getParcelableArrayListExtra("folio_detail_list");

                        // Only the first folio-detail entry is read. Its status picks the
                        // PAN-validation path on the next folio choice, and an empty list keeps
                        // the previous status.
                        if (holder.size() > 0) {
                            FolioDetailResult folioDetailResult = (FolioDetailResult) holder.get(0);
                            folioDetailStatus = folioDetailResult.getFolioDetailStatus();
                        }

                        if(!CamsApplication.checkSpinnerItems(folioNumbers, folioSpinner)){
                            CamsApplication.hideProgress();
                        }

                    } else if (TextUtils.equals(serviceName,"folio_profile_avl_details_result")){
                        folioAvlDetails = new ArrayList<>();
                        folioAvlDetails = intent
                                .getStringArrayListExtra("resultant_list");
                        // Index 3 is a status. "Y", or any value containing "R" other than exactly
                        // "N", goes on to the scheme request. Otherwise index 4 is shown as a
                        // message and the folio choice is dropped. Putting folioNo at index 0
                        // moves every profile field up by one for later readers, such as the
                        // valuation dialog.
                        String suspendedStatus = folioAvlDetails.get(3).trim();
                        if (!TextUtils.equals(suspendedStatus,"N")
                                && (TextUtils.equals(suspendedStatus,"Y") || suspendedStatus.contains("R"))){
                            folioAvlDetails.add(0, folioNo);
                            String requestParams = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"+ amcCode +"#$#" + folioNo + "#$#%20#$#SWP#$#SWP";
                            SchemeNameTask schemeNameTask = new SchemeNameTask(getActivity(),
                                    "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "scheme_result_with_code",
                                    CamsApplication.isProgressShowing(getActivity()));

                            schemeNameTask.executeTask(AppUtils.buildVersionUrl("/GetSchemeCode", requestParams));

                        }else {
                            AppUtils.showInfoDialog(getActivity(), folioAvlDetails.get(4).trim());
                            folioSpinner.setSelection(0);
                            CamsApplication.hideProgress();
                        }
                    } else if (TextUtils.equals(serviceName,
                            "scheme_name_result")) {
                        ArrayList<String> requestList = intent.getStringArrayListExtra("resultant_list");

                        schemeDisplayNames = new ArrayList<>();
                        schemeCodes = new ArrayList<>();
                        schemeDisplayNames = new ArrayList<>();
                        schemeNames = new ArrayList<>();
                        navValues = new ArrayList<>();
                        schemeDescriptions = new ArrayList<>();
                        navFlags = new ArrayList<>();
                        navDates = new ArrayList<>();


                        if (requestList.size() > 0) {
                            // Rows start at index 1, so the first response row is never listed.
                            // Each row splits on "~": field 0 is the name, 1 the code, and 6 to 9
                            // the NAV value, description, NAV flag and NAV date. The shown text is
                            // "code/name", e.g. "C1/Fund A" for a row starting "Fund A~C1".
                            for (int s = 1; s < requestList.size(); s++) {
                                String schemeName = requestList.get(s);
                                String[] schemeItems = schemeName
                                        .split("~");
                                schemeDisplayNames.add(schemeItems[1] + "/" + schemeItems[0]);
                                schemeCodes.add(schemeItems[1]);
                                navValues.add(schemeItems[6]);
                                schemeDescriptions.add(schemeItems[7]);
                                navFlags.add(schemeItems[8]);
                                navDates.add(schemeItems[9]);
                            }
                            schemeDisplayNames.add(0, "-- Select Scheme --");
                            schemeCodes.add(0, "-- Select Scheme --");
                            navValues.add(0, "-- Select Scheme --");
                            schemeDescriptions.add(0, "-- Select Scheme --");
                            navFlags.add(0, "-- Select Scheme --");
                            navDates.add(0, "-- Select Scheme --");
                        }
                        // The adapter is set even for an empty response. In that case no
                        // placeholders were added, so the lists stay empty.
                        schemeSpinner.setAdapter(new SpinnerAdapter(getActivity(), schemeDisplayNames));
                        schemeSpinner.setClickable(true);
                        if (!CamsApplication.checkSpinnerItems(schemeDisplayNames, schemeSpinner)) {
                            CamsApplication.hideProgress();
                        }
                    } else if (TextUtils.equals(serviceName,
                            "swp_scheme_avl_details_result")) {

                        schemeAvlDetails = new ArrayList<>();
                        schemeAvlDetails = intent
                                .getStringArrayListExtra("resultant_list");

                        // With more than two entries, index 3 is the scheme status, which is also
                        // the last field of the upload. Any value other than "Y" shows index 4 as
                        // HTML and resets the folio, which cascades down the form. Index 2 later
                        // feeds the clear-amount line, and index 5 the scheme plan.
                        if (schemeAvlDetails.size() > 2){

                            schemeStatus = schemeAvlDetails.get(3);

                            if (!TextUtils.equals(schemeStatus, "Y")) {
                                String result = schemeAvlDetails.get(4);
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), "", result);
                                folioSpinner.setSelection(0);
                                if (CamsApplication.isProgressShowing()){CamsApplication.hideProgress();}
                                return;
                            }

                        }
                        if(!CamsApplication.checkSpinnerItems(typeNames,typeSpinner)){
                            CamsApplication.hideProgress();
                        }

                    } else if (TextUtils.equals(serviceName,
                            "swp_frequency_result")) {
                        ArrayList<String> requestList = intent.getStringArrayListExtra("resultant_list");
                        if(!CamsApplication.checkSpinnerItems(typeNames,typeSpinner)){
                            CamsApplication.hideProgress();
                        }
                        // Rows are "code~name". frequencyCodes and frequencyNames line up with the
                        // frequency spinner once the placeholder is at index 0.
                        frequencyCodes = new ArrayList<>();
                        frequencyNames = new ArrayList<>();
                        typeSpinner.setClickable(true);

                        if (requestList.size() > 0) {
                            for (int s = 0; s < requestList.size(); s++) {
                                String frequencyName = requestList.get(s);
                                String[] frequencyItems = frequencyName.split("~");
                                frequencyCodes.add(frequencyItems[0]);
                                frequencyNames.add(frequencyItems[1]);
                            }
                            frequencyNames.add(0, "-- Select Withdrawal Frequency --");
                            frequencyCodes.add(0, "-- Select Withdrawal Frequency --");
                        }

                        frequencySpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), frequencyNames));
                        frequencySpinner.setClickable(true);
                        if(!CamsApplication.checkSpinnerItems(frequencyNames,frequencySpinner)){
                            CamsApplication.hideProgress();
                        }
                    } else if (TextUtils.equals(serviceName,"swp_allowed_date_result")){
                        try {
                            ArrayList<String> requestList = intent.getStringArrayListExtra("resultant_list");
                            if (requestList.size() > 0) {

                                dayEdit.setFocusableInTouchMode(true);

                                // In the first row, field 1 is the minimum instalment count, field
                                // 2 a fallback purchase-date text, and fields 3 and 4 the minimum
                                // and maximum amount. Any exception, such as a non-numeric day, is
                                // printed, and the rest of this handler is skipped.
                                String info = requestList.get(0);
                                String[] schemeItems = info.split("~");

                                // The allowed days come from the fund row at the current AMC
                                // spinner position, not from this response. "NA" there skips the
                                // whole block, so allowedDays, the amount limits and the
                                // start-date click stay as they were.
                                if (!AppUtils.isEmpty(allowedDayLists.get(amcSpinner.getSelectedItemPosition()))) {
                                    String allowedDayVal = allowedDayLists.get(amcSpinner.getSelectedItemPosition());
                                    if (!TextUtils.equals(allowedDayVal, "NA")) {
                                        allowedDateTv.setVisibility(View.VISIBLE);
                                        String allowedSwpDates = "Allowed SWP dates are:(" + allowedDayLists.get(amcSpinner.getSelectedItemPosition()) + ")";
                                        allowedDateTv.setText(allowedSwpDates);
                                        if (!AppUtils.isEmpty(purchaseDate)){
                                            purchaseDateTv.setVisibility(View.VISIBLE);
                                            // Shows the fund's purchase date and maxDate as the
                                            // range for the start date.
                                            String swpPurchaseDate = getResources().getString(R.string.swp_purchase_date_label) + " " + purchaseDate + " and less than " +maxDate ;
                                            purchaseDateTv.setText(swpPurchaseDate);
                                        }else {
                                            if (!AppUtils.isEmpty(schemeItems[2])) {
                                                purchaseDateTv.setVisibility(View.VISIBLE);
                                                String tmpPurchaseDate = getResources().getString(R.string.swp_purchase_date_label) + " " + schemeItems[2];
                                                purchaseDateTv.setText(tmpPurchaseDate);
                                            }
                                        }
                                        if (!AppUtils.isEmpty(schemeItems[3])) {
                                            minAmount = schemeItems[3];
                                        }

                                        if (!AppUtils.isEmpty(schemeItems[4])) {
                                            maxAmount = schemeItems[4];
                                        }
                                        startDateEdit.setClickable(true);
                                        dayEdit.setFocusableInTouchMode(true);
                                        dayEdit.setFocusable(true);
                                        allowedDays = new ArrayList<>();
                                        String[] allowedDayItems = allowedDayLists.get(amcSpinner.getSelectedItemPosition()).split(",");
                                        // Example: "1,5,10" gives allowedDays [1, 5, 10]; each
                                        // entry must be a plain integer.
                                        for (int index = 0; index < allowedDayItems.length; index++) {
                                            int allowedDayItem = Integer.parseInt(allowedDayItems[index]);
                                            allowedDays.add(allowedDayItem);
                                        }
                                    }

                                }

                                if (!AppUtils.isEmpty(schemeItems[1])) {
                                    minInstallments = Integer.parseInt(schemeItems[1]);
                                }
                                if (CamsApplication.isProgressShowing()){
                                    CamsApplication.hideProgress();
                                }
                            } else {
                                AppUtils.showInfoDialog(getActivity(), "No data found.");
                                dayEdit.setFocusableInTouchMode(false);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (TextUtils.equals(serviceName,
                            "swp_installment_count_result")) {

                        installmentCount = intent.getStringExtra("resultant_string");
                        if (!AppUtils.isEmpty(installmentCount) ) {
                            // The server count must be at least minInstallments. With a minimum of
                            // 6, a count of "4" clears the end date and shows the minimum. An
                            // accepted count fills the field, unlocks the amount, shows the clear
                            // amount (index 2) with the limits, and asks for the mobile numbers.
                            // An empty count does nothing.
                            if (Integer.parseInt(installmentCount) >= minInstallments) {

                                installmentEdit.setFocusableInTouchMode(true);
                                installmentEdit.requestFocus();
                                installmentEdit.setText(String.valueOf(installmentCount));
                                installmentEdit.setFocusable(false);
                                amountEdit.setFocusableInTouchMode(true);
                                if (schemeAvlDetails.size() > 0) {
                                    clearAmountTv.setVisibility(View.VISIBLE);
                                    String statement = "Clear Amount: Rs." + schemeAvlDetails.get(2).trim()
                                            + ",\tMin Amount: Rs." + minAmount
                                            + ",\tMax Amount: Rs." + maxAmount;
                                    clearAmountTv.setText(statement);
                                }

                                String tranType = "INV_MOB_LIST";
                                // The mobile request joins user, session, fund, "INV_MOB_LIST" and
                                // folio, pads the rest with %20, and ends with "SWP"; it is named
                                // swp_mobile_number_result for the receiver.
                                String request = CamsApplication.getUserId() + "#$#"
                                        + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#"
                                        + tranType + "#$#" + folioNo
                                        + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#SWP";
                                ServiceCallTask task = new ServiceCallTask(getActivity(),
                                        "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION", "swp_mobile_number_result");
                                String url = "/GetDetails";
                                task.runTask(AppUtils.buildArgUrl(url, request));

                            } else {
                                AppUtils.showInfoDialog(getActivity(), "Minimum number of instalment is"
                                        + minInstallments);
                                endDateEdit.setText("");
                            }
                        }

                    } else if (TextUtils.equals(serviceName,
                            "swp_mobile_number_result")) {
                        mobileNumbers = new ArrayList<>();
                        mobileLabels = new ArrayList<>();
                        ArrayList<String> requestList = intent.getStringArrayListExtra("resultant_list");

                        // Rows are "number~label". An empty result returns and leaves the previous
                        // mobile spinner as it was.
                        if (requestList.size() > 0) {
                            for (int s = 0; s < requestList.size(); s++) {
                                String mobileNumber = requestList.get(s);
                                String[] mobileNumberItems = mobileNumber.split("~");
                                mobileNumbers.add(mobileNumberItems[0]);
                                mobileLabels.add(mobileNumberItems[1]);
                            }

                            mobileNumbers.add(0, "-- Select Mobile Number --");
                            mobileLabels.add(0, "-- Select Mobile Number --");


                        } else {
                            return;
                        }

                        mobileSpinner.setAdapter(new BlueSpinnerAdapter(getActivity()
                                , mobileLabels));
                        mobileSpinner.setClickable(true);
                        // Exactly one number (two entries counting the placeholder) is selected
                        // and the spinner is locked. Selecting position 1 fires onItemSelected,
                        // which stores that number.
                        if (mobileLabels.size() == 2) {
                            mobileSpinner.setSelection(1);
                            mobileSpinner.setClickable(false);
                        } else {
                            mobileSpinner.setClickable(true);
                        }

                    } else if (TextUtils.equals(serviceName,
                            "terms_and_condition_result")) {
                        String TC = intent.getStringExtra("message");
                        AppUtils.showInfoDialog(getActivity(), TC);
                    } else if (TextUtils.equals(serviceName, "systematic_purchase_upload_data_result")) {
                        String purchaseType = intent.getStringExtra("systematic_purchase_type");
                        String message = intent.getStringExtra("message");

                        // A success only acts for the SWP purchase type. It returns to the form,
                        // clears the OTP values, shows the message and resets the whole form.
                        if (TextUtils.equals(purchaseType, swpPurchaseType)) {
                            mainLayout.setVisibility(View.VISIBLE);
                            confirmationLayout.setVisibility(View.GONE);
                            otpMessage = "";
                            otpPassword = "";
                            AppUtils.showDialogThenRate(getActivity(), message);
                            resetForm();
                        }

                    } else if (TextUtils.equals(serviceName, "exit_validation_result")) {
                        String responseMessage = intent.getStringExtra("message");
                        String exitLoad = "NA";
                        String exitLoadDetail = "NA";
                        String exitLoadTitle = "NA";

                        // The message is "load~detail~title". When it is empty, each part keeps
                        // "NA". A detail of "NA" becomes empty text, and the dialog, and with it
                        // the way to the summary, appears only when the load part is not "NA".
                        if (!AppUtils.isEmpty(responseMessage)) {
                            exitLoad = responseMessage.split("~")[0].trim();
                            exitLoadDetail = responseMessage.split("~")[1].trim();
                            exitLoadTitle = responseMessage.split("~")[2].trim();
                        }

                        if (!TextUtils.equals(exitLoad, "NA")) {
                            if (TextUtils.equals(exitLoadDetail, "NA")) {
                                exitLoadDetail = "";
                            }
                            showValidationDialog(getActivity(), exitLoad, exitLoadDetail, exitLoadTitle,false);
                        }
                    } else if(TextUtils.equals(serviceName, "validate_pan_result")) {
                        String message = intent.getStringExtra("message");
                        String panStatus = intent.getStringExtra("pan_status");
                        // A "Y" PAN status moves on to the FATCA check. Anything else shows the
                        // server message and stops the chain at the folio step.
                        if (TextUtils.equals(panStatus, "Y")) {
                            String tranType = "SWP";
                            String camsMobileStatus = "%20";
                            String camsUserStatus = "%20";
                            String camsUserPwd = "%20";
                            String minorValidated = "%20";
                            String questionnaireValidated = "";
                            ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                                    tranType, amcCode, camsMobileStatus, camsUserStatus, camsUserPwd, minorValidated,
                                    folioNo, questionnaireValidated, CamsApplication.isProgressShowing(getActivity()));
                        } else {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getAppTitle(), message);
                            if (CamsApplication.isProgressShowing()){CamsApplication.hideProgress();}
                        }
                    } else if(TextUtils.equals(serviceName, "fatca_chk_result")) {

                        ArrayList<Parcelable> resultantList = intent.getParcelableArrayListExtra("resultant_list");
                        String message = intent.getStringExtra("message");

                        // A non-empty list opens the FATCA activity with request code 28, and
                        // onActivityResult handles its output. An empty list goes on to the folio
                        // profile request, sent with executeParallel under
                        // folio_profile_avl_details_result.
                        if (resultantList.size() > 0) {
                            CamsApplication.hideProgress();
                            TextHelper.getSecondSegment(folioNumbers.get(folioSpinner.getSelectedItemPosition()));
                            // Goto Fatca Check Activity.
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("fatca_resultant_list", resultantList);
                            bundle.putString("message", message);
                            bundle.putString("transaction_type", "SWP");
                            bundle.putString("amc code", amcCode);
                            bundle.putString("FOLIO NO", folioNo);

                            Intent myIntent = new Intent(getActivity(), FATCACheckActivity.class);
                            myIntent.putExtras(bundle);
                            startActivityForResult(myIntent, 28);
                        } else {
                            String accountType = "FOLIO_PROFILE";
                            String viewType = "R";
                            String request = accountType + "#$#" + viewType
                                    + "#$#" + CamsApplication.getUserId()
                                    + "#$#" + CamsApplication.getSessionId()
                                    + "#$#" + amcCode
                                    + "#$#%20#$#" + folioNo
                                    + "#$#%20#$#SWP";

                            SchemeAvlDetailsTask task = new SchemeAvlDetailsTask(
                                    getActivity(),
                                    "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                                    "folio_profile_avl_details_result", folioSpinner,
                                    CamsApplication.isProgressShowing(getActivity()));

                            String url = "/GetAVLDetails";
                            task.executeParallel(AppUtils.buildVersionUrl(url, request));
                        }
                    }
                } else if (Objects.equals(statusCode,"Error") || TextUtils.equals(statusCode,"buy_new_scheme_exception")) {
                    String tranType = intent.getStringExtra("service_result");
                    String responseMessage = intent.getStringExtra("message");
                    CamsApplication.hideProgress();

                    if (TextUtils.equals(responseMessage,"Your session has expired")){
                        AppUtils.showWebDialog(getActivity(), responseMessage);
                    } else if (TextUtils.equals(tranType, "swp_amc_result")) {
                        amcSpinner.setClickable(false);
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                    } else if (TextUtils.equals(tranType,"swp_folio_result")) {
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        amcSpinner.setSelection(0);
                        AppUtils.PreferenceStore.setRedeemFragmentLoadFirstTime(false);
                    } else if (TextUtils.equals(tranType,"folio_profile_avl_details_result")) {
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        typeSpinner.setClickable(false);
                    } else if(TextUtils.equals(tranType,"scheme_name_result")) {
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        folioSpinner.setSelection(0);
                        schemeSpinner.setSelection(0);
                        schemeSpinner.setClickable(false);
                    } else if(TextUtils.equals(tranType,"swp_scheme_avl_details_result")) {
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        schemeSpinner.setSelection(0);
                    } else if (TextUtils.equals(tranType, "terms_and_condition_result")) {
                        String TC = intent.getStringExtra("message");
                        AppUtils.showInfoDialog(getActivity(), TC);
                    } else if(TextUtils.equals(tranType,"swp_bank_detail_result")) {
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        schemeSpinner.setSelection(0);
                    } else if (TextUtils.equals(tranType,"swp_mobile_number_result")) {
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        mobileSpinner.setSelection(0);
                        mobileSpinner.setClickable(false);
                    } else if (TextUtils.equals(tranType, "systematic_purchase_upload_data_result")) {
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        // After an upload error, the next OTP round starts as a new transaction
                        // with no message or password.
                        newTransaction = true;
                        otpMessage = "";
                        otpPassword = "";
                    } else if (TextUtils.equals(tranType,"exit_validation_result")){
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                    } else if(TextUtils.equals(tranType,"fatca_chk_result")){
                        AppUtils.showInfoDialog(getActivity(), responseMessage);
                        folioSpinner.setSelection(0);
                    }
                } else if (TextUtils.equals(statusCode, "10")) {
                    String dialogType = intent.getStringExtra("service_result");
                    String responseMessage = intent.getStringExtra("message");
                    CamsApplication.hideProgress();

                    if (TextUtils.equals(dialogType, "systematic_purchase_upload_data_result")) {
                        newTransaction = false;
                        otpPassword = "";

                        showMessageWithOtp(getActivity(), responseMessage);

                    }
                } else if (TextUtils.equals(statusCode, "12") || TextUtils.equals(statusCode, "13")) {
                    String dialogType = intent.getStringExtra("service_result");
                    String responseMessage = intent.getStringExtra("message");
                    CamsApplication.hideProgress();

                    if (TextUtils.equals(dialogType, "systematic_purchase_upload_data_result")) {
                        showMessageAndReset(getActivity(), responseMessage);
                    }
                }
            }
        }
    };

    /**
     * Builds the availability request from amcCode, folioNo and schemeCode, which the fund, folio
     * and scheme steps must already have set. Its shape is
     * "AVL_DETAILS#$#R#$#user#$#session#$#amc#$#%20#$#folio#$#scheme#$#SWP".
     */
    private void fetchAvlDetails() {
        String tranType = "AVL_DETAILS";
        String request = tranType + "#$#" + "R"
                + "#$#" + CamsApplication.getUserId()
                + "#$#" + CamsApplication.getSessionId()
                + "#$#" + amcCode
                + "#$#" + "%20#$#"
                + folioNo + "#$#"
                + schemeCode + "#$#SWP";
        RequestDispatcher.sendSwpSchemeAvlRequest(getActivity(), request, schemeSpinner, CamsApplication.isProgressShowing(getActivity()));
    }

    /**
     * The frequency list depends only on the fund, so the request carries user, session and AMC
     * code followed by "SWP".
     */
    private void fetchFrequency() {
        String tranType = "FREQ_LOAD";
        String request = tranType + "#$#"
                + CamsApplication.getUserId() + "#$#"
                + CamsApplication.getSessionId() + "#$#"
                + amcCode + "#$#SWP";
        RequestDispatcher.sendSwpFrequencyRequest(getActivity(), request, CamsApplication.isProgressShowing(getActivity()));
    }

    /**
     * Sends the day, frequency, start date and end date. withdrawalDay here is the value last
     * stored by computeStartDate (only when the fund has a purchase date) or by an earlier
     * submitForm, not read again from the field.
     */
    private String fetchInstallmentCount() {
        String tranType = "GET_NO_OF_INS";
        String folioTranType = "SWP";
        String request = CamsApplication.getUserId() + "#$#"
                + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + tranType + "#$#"
                + folioTranType + "#$#" + withdrawalDay
                + "#$#" + frequency + "#$#" + startDateEdit.getText().toString().trim()
                + "#$#" + endDateEdit.getText().toString().trim()
                + "#$#%20#$#%20#$#%20#$#SWP";
        RequestDispatcher.sendSwpInstallmentCountRequest(getActivity(), request);

        return request;
    }


    /**
     * The allowed-date request carries fund, scheme and frequency, the "P" flag and four %20
     * blanks between the "SWP" markers.
     */
    private void fetchAllowedDates() {
        String tranType = "ALLOWED_DATE";
        String amcAllowed = "P";
        String folioTranType = "SWP";
        String dummyValue = "%20";
        String request = CamsApplication.getUserId() + "#$#"
                + CamsApplication.getSessionId() + "#$#"
                + amcCode + "#$#" + tranType +
                "#$#" + schemeCode + "#$#" + frequency +
                "#$#" + folioTranType + "#$#" + amcAllowed +
                "#$#" + dummyValue + "#$#" + dummyValue +
                "#$#" + dummyValue + "#$#" + dummyValue +
                "#$#" + folioTranType;

        RequestDispatcher.sendSwpAllowedDateRequest(getActivity(), request);
    }

    /**
     * Builds the upload from the values the last submitForm copied, plus the OTP password from the
     * OTP activity; valueOrDefault sends %20 for empty values. The scheme plan is index 5 of the
     * scheme details cut at the first "/", so "ABC/XYZ" sends "ABC". The scheme status from the
     * availability response ends the string.
     */
    private void uploadSwp() {

        String tranType = "R";

        String panNo = "";
        String folioTranType = "SWP";
        String tranSource="CAMSWEB";
        String paymentSource = "N";
        String schemePlan = "";
        if (schemeAvlDetails!=null && schemeAvlDetails.size()>0) {
            schemePlan = schemeAvlDetails.get(5).trim();
        }

        if (!AppUtils.isEmpty(schemePlan)&&schemePlan.contains("/")){
            schemePlan = schemePlan.split("/")[0];
        }

        String tranStatus = schemeStatus;

        String requestParam = tranType + "#$#"
                + CamsApplication.getUserId() + "#$#"
                + CamsApplication.getSessionId()  + "#$#"
                + valueOrDefault(amcCode) + "#$#"
                + tranSource + "#$#"
                + valueOrDefault(folioNo) + "#$#"
                + valueOrDefault(schemeCode) + "#$#%20#$#%20#$#%20#$#%20#$#"
                + valueOrDefault(amount) + "#$#%20#$#%20#$#%20#$#%20"
                + "$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20#$#%20#$#"
                + valueOrDefault(panNo) + "#$#%20#$#%20#$#"
                + otpPassword + "#$#%20#$#"
                + folioTranType + "#$#" + paymentSource + "#$#"
                + valueOrDefault(frequency) + "#$#"
                + valueOrDefault(withdrawalDay) + "#$#"
                + valueOrDefault(startDate) + "#$#"
                + valueOrDefault(endDate) + "#$#"
                + valueOrDefault(installmentCount) + "#$#"
                + valueOrDefault(withdrawalType) + "#$#M#$#"
                + "%20#$#%20#$#"
                + valueOrDefault(mobileNumbers.get(mobileSpinner.getSelectedItemPosition())) + "#$#"
                + AppUtils.blankInputs(6) + "#$#"
                + AppUtils.orEncodedBlank(schemePlan) + "#$#"
                + AppUtils.blankInputs(12) + "#$#"
                + AppUtils.orEncodedBlank(tranStatus);


        AnalyticsHelper.trackScreen(getActivity(), "Transact - SWP Upload");
        RequestDispatcher.sendSystematicPurchaseUploadRequest(getActivity(), requestParam, swpPurchaseType);
    }

    /**
     * Returns the percent-encoded space for an empty value, so a blank field still takes its slot
     * between separators.
     */
    private String valueOrDefault(String value) {
        return AppUtils.isEmpty(value) ? "%20" : value;
    }

    /**
     * Runs its work on the UI thread. Setting each spinner to 0 fires onItemSelected, which
     * empties the stored codes and locks the spinners below. The text fields are emptied and made
     * non-focusable until the next allowed-date response unlocks them.
     */
    private void resetForm() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onToggled(true);
                amcSpinner.setSelection(0);
                folioSpinner.setSelection(0);
                schemeSpinner.setSelection(0);
                typeSpinner.setSelection(0);
                frequencySpinner.setSelection(0);
                dayEdit.setText("");
                dayEdit.setFocusableInTouchMode(false);
                purchaseDateTv.setVisibility(View.GONE);
                allowedDateTv.setVisibility(View.GONE);
                allowedDateTv.setText("");
                startDateEdit.setText("");
                startDateEdit.setFocusableInTouchMode(false);
                endDateEdit.setText("");
                endDateEdit.setFocusableInTouchMode(false);
                installmentEdit.setText("");
                installmentEdit.setFocusableInTouchMode(false);
                clearAmountTv.setVisibility(View.GONE);
                clearAmountTv.setText("");
                amountEdit.setText("");
                amountInWordsTv.setVisibility(View.GONE);
                amountEdit.setText("");
                amountEdit.setFocusable(false);
                termsCheck.setChecked(false);
                mobileSpinner.setSelection(0);
                mobileSpinner.setClickable(false);
                scrollView.smoothScrollTo(0, 0);
                AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
                navDetail.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Only the "11" message resets. The OTP message and password are cleared, and newTransaction
     * becomes false.
     */
    private void handleOtpReset() {
        if (TextUtils.equals(otpMessage, "11")) {
            otpMessage = "";
            otpPassword = "";
            newTransaction = false;
            resetForm();
        }
    }

    /**
     * Empties everything that depends on the frequency and allowed dates. Unlike resetForm, it
     * keeps the fund, folio, scheme and type choices.
     */
    private void clearFields(){
        dayEdit.setText("");
        dayEdit.setFocusableInTouchMode(false);
        allowedDateTv.setVisibility(View.GONE);
        startDateEdit.setText("");
        startDateEdit.setFocusableInTouchMode(false);
        startDateEdit.setClickable(false);
        endDateEdit.setText("");
        endDateEdit.setFocusableInTouchMode(false);
        endDateEdit.setClickable(false);
        installmentEdit.setText("");
        installmentEdit.setFocusableInTouchMode(false);
        clearAmountTv.setVisibility(View.GONE);
        clearAmountTv.setText("");
        amountEdit.setText("");
        amountEdit.setFocusable(false);
        amountInWordsTv.setVisibility(View.GONE);
        mobileSpinner.setClickable(false);
        mobileSpinner.setSelection(0);
        termsCheck.setChecked(false);
    }

    /**
     * Copies the field texts into the values the upload sends, then checks them in form order and
     * stops at the first failure, marking only that row. Example: with limits 500 and 10000, "100"
     * and "20000" are both cleared with an error, while 500 itself passes.
     */
    private void submitForm() {
        withdrawalDay = dayEdit.getText().toString().trim();
        startDate = startDateEdit.getText().toString().trim();
        endDate = endDateEdit.getText().toString().trim();
        installmentCount = installmentEdit.getText().toString().trim();
        amount = amountEdit.getText().toString().trim();


        if (!AppUtils.isEmpty(amount)) {
            // A non-empty amount that parses to zero, such as "0", is treated as empty and fails
            // the amount check below.
            if (NumberParser.parseDoubleSafe(amount) == 0) {
                amount = "";
            }
        }

        if (AppUtils.isEmpty(amcCode)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_amc_floating_label_tv, true,
                    R.id.swp_amc_error_label_tv, R.id.swp_amc_view,
                    "Select a mutual fund name.",
                    R.color.spinner_underline_color);
            scrollView.smoothScrollTo(0, 0);
        } else if (AppUtils.isEmpty(folioNo)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_folio_floating_label_tv, true,
                    R.id.swp_folio_error_label_tv, R.id.swp_folio_view,
                    "Select a folio number / investor name.",
                    R.color.spinner_underline_color);
            scrollView.smoothScrollTo(0, mainLayout.getScrollY() + topFolioLayout.getScrollY());
        } else if (AppUtils.isEmpty(schemeCode)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_scheme_floating_label_tv, true,
                    R.id.swp_scheme_error_label_tv, R.id.swp_scheme_view, "Select a scheme",
                    R.color.spinner_underline_color);
            scrollView.smoothScrollTo(0, mainLayout.getScrollY() + topSchemeLayout.getScrollY());
        } else if (AppUtils.isEmpty(withdrawalType)) {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_type_floating_label_tv, true,
                    R.id.swp_type_error_label_tv, R.id.swp_type_view,
                    "Select a withdrawal type.",
                    R.color.white);
        } else if (AppUtils.isEmpty(frequency)) {
            scrollView.smoothScrollTo(0, mainLayout.getScrollY());
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_frequency_floating_label_tv, true,
                    R.id.swp_frequency_error_label_tv, R.id.swp_frequency_view, "Select the frequency of withdrawal.",
                    R.color.white);
        }else if (AppUtils.isEmpty(withdrawalDay)) {
            AppUtils.scrollToView(this.scrollView, dayEdit);
            dayEdit.setError("Enter a withdrawal date.");
            dayEdit.requestFocus();
        } else if (AppUtils.isEmpty(startDate)) {
            AppUtils.scrollToView(this.scrollView, startDateEdit);
            startDateEdit.setError("Enter a withdrawal start date.");
            startDateEdit.requestFocus();
        } else if (AppUtils.isEmpty(endDate)) {
            AppUtils.scrollToView(this.scrollView, endDateEdit);
            endDateEdit.setError("Enter a withdrawal end date.");
            endDateEdit.requestFocus();
        } else if (AppUtils.isEmpty(installmentCount)) {
            installmentEdit.setError("Enter the number of frequency of withdrawals.");
            installmentEdit.requestFocus();
        } else if (AppUtils.isEmpty(amount)) {
            amountEdit.setError("Enter the amount of withdrawal.");
            amountEdit.requestFocus();
        } else if (Double.parseDouble(amount) < Double.parseDouble(minAmount)) {
            amountEdit.setText("");
            amountEdit.setError("Withdrawal amount should be greater than the minimum amount.");
            amountEdit.requestFocus();
        } else if (Double.parseDouble(amount) > Double.parseDouble(maxAmount)) {
            amountEdit.setError("Withdrawal amount should not be greater than the maximum amount.");
            amountEdit.setText("");
            amountEdit.requestFocus();
        } else if (AppUtils.isEmpty(mobileNumber)) {
            AppUtils.scrollToView(this.scrollView, mobileSpinner);

            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_mobile_no_floating_label_tv, true,
                    R.id.swp_mobile_no_type_error_label_tv, R.id.mobile_no_view, "Select a mobile number.",
                    R.color.spinner_underline_color);
        } else if (!termsCheck.isChecked()) {
            AppUtils.showInfoDialog(getActivity(), "Please accept the terms and conditions.");
        } else {

            // Each summary row reads its shown text from the list at the current spinner position,
            // so it must match the adapter set earlier.
            confirmationItems= new ArrayList<>();
            addConfirmItem(confirmationItems,"Mutual Fund Name",amcName);
            addConfirmItem(confirmationItems,"Folio No",folioNo);
            addConfirmItem(confirmationItems,"Scheme Name",schemeDisplayNames.get(schemeSpinner.getSelectedItemPosition()));
            addConfirmItem(confirmationItems,"Withdrawal Type",typeNames.get(typeSpinner.getSelectedItemPosition()));
            addConfirmItem(confirmationItems,"Withdrawal Frequency",frequencyNames.get(frequencySpinner.getSelectedItemPosition()));
            addConfirmItem(confirmationItems,"Withdrawal Date",withdrawalDay);
            addConfirmItem(confirmationItems,"Withdrawal Start Date",startDate);
            addConfirmItem(confirmationItems,"Withdrawal End Date",endDate);
            addConfirmItem(confirmationItems,"No. of Withdrawals", installmentCount);
            addConfirmItem(confirmationItems,"Withdrawal Amount(Rs.)",AppUtils.formatAmount(amount));
            addConfirmItem(confirmationItems,"Mobile No",mobileLabels.get(mobileSpinner.getSelectedItemPosition()));

            String allUnits = "A";
            String transType = "SWP";
            String remarks = "%20";

            // Sends "A" as the all-units flag with the amount. The result comes back as
            // exit_validation_result, whose dialog leads to the summary.
            ServerRequests.requestExitLoadCalc(getActivity(), "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION",
                    "exit_validation_result", amcCode,
                    folioNo, schemeCode, allUnits,
                    amount, "%20", transType, remarks);
        }
    }

    /**
     * Proposes the first withdrawal date from the fund's purchase date, read as a dd-MMM-yyyy
     * text: day (chars 0-1), month abbreviation (3-5) and year (7-10). Without a purchase date,
     * computedStartDate keeps its previous value and withdrawalDay is not updated.
     */
    private void computeStartDate() {
        if (!AppUtils.isEmpty(purchaseDate)) {
            int purchaseDate = Integer.parseInt(this.purchaseDate.substring(0, 2));
            withdrawalDay = dayEdit.getText().toString().trim();
            if (withdrawalDay.length() == 1) {
                withdrawalDay = "0" + withdrawalDay;
            }
            String purchaseMonth = this.purchaseDate.substring(3, 6);
            int purchaseYear = Integer.parseInt(this.purchaseDate.substring(7, 11));

            // A day after the purchase day stays in the purchase month, and a day on or before it
            // moves to the next month. Example: purchase day 15 in Mar, day 20 gives 20 in Mar,
            // and day 10 gives day 10 of the month DateUtils.getMonthName returns for 4.
            if (Integer.parseInt(withdrawalDay) <= purchaseDate) {
                // December cannot move to a month number 13, so it rolls to Jan with the year
                // raised by one.
                if (!TextUtils.equals(purchaseMonth, "Dec")) {
                    int purchaseNextMonthNumber = DateUtils.getMonthNumber(purchaseMonth) + 1;
                    String purchaseMonthName = DateUtils.getMonthName(purchaseNextMonthNumber);
                    computedStartDate = withdrawalDay + "-" + purchaseMonthName + "-" + purchaseYear;
                } else {
                    purchaseYear = purchaseYear + 1;
                    computedStartDate = withdrawalDay + "-" + "Jan" + "-" + purchaseYear;
                }
            } else if (Integer.parseInt(withdrawalDay) > purchaseDate) {
                computedStartDate = withdrawalDay + "-" + purchaseMonth + "-" + purchaseYear;
            }
        }
    }

    /**
     * Checks only the fund and folio, the two choices the valuation dialog needs, and marks the
     * first one missing.
     */
    private boolean validateSelection() {
        boolean flag = true;

        if (AppUtils.isEmpty(amcCode)) {
            flag = false;
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_amc_floating_label_tv, true,
                    R.id.swp_amc_error_label_tv, R.id.swp_amc_view,
                    "Select a mutual fund name.",
                    R.color.spinner_underline_color);
        } else if (AppUtils.isEmpty(folioNo)) {
            flag = false;
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.swp_folio_floating_label_tv, true,
                    R.id.swp_folio_error_label_tv, R.id.swp_folio_view,
                    "Select a folio number / investor name.",
                    R.color.spinner_underline_color);
        }

        return flag;
    }

    /**
     * Closing this message clears the OTP state, marks the next upload as a new transaction,
     * resets the form and shows it again.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"InflateParams", "DefaultLocale"})
    public void showMessageAndReset(Context context, String message) {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(context)
    .setCancelable(false).setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            otpMessage = "";
            otpPassword = "";

            newTransaction = true;

            resetForm();
            mainLayout.setVisibility(View.VISIBLE);
            confirmationLayout.setVisibility(View.GONE);
        }
    }).show();

    }

    /**
     * Closing this message reopens the OTP activity with the current OTP state rather than
     * resetting the form.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"InflateParams", "DefaultLocale"})
    public void showMessageWithOtp(Context context, String message) {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
    .setCancelable(false).setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            openOtpDialog();
        }
    }).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, no result broadcast reaches the receiver, including any still pending for
        // requests sent earlier.
        broadcastManager.unregisterReceiver(resultReceiver);

    }

}
