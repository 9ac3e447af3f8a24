/*
 * Runs a four-page redemption flow (welcome, calculation, summary of exit plans, confirmation),
 * where showScreen shows one page and hides the rest. Each server call goes through a request task
 * tagged with a result name, and resultReceiver handles the reply broadcast and starts the next
 * step. The main chain is start page, then PAN list, then scheme types, then exit-load rows, then
 * bank details, and then the summary list. After that it goes to confirmation, mobile number, OTP
 * and upload. The steps share the field state of redemptionGuides, redeemAmount, clearAmount,
 * selectedPan and selectedPosition, and the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.caldano.redemption;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.OTPDialogActivity;
import com.caldano.TransactionActivity;
import com.caldano.adapters.SchemeTypeAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.login.MobileNoDialogActivity;
import com.caldano.objects.BankProfile;
import com.caldano.objects.NetBankDetailResult;
import com.caldano.objects.RedemptionGuideResult;
import com.caldano.objects.SchemeTypeSelectionResult;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.NumberParser;
import com.caldano.utils.ServerRequests;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the listener for the PAN spinner, its own buttons, scheme-type picks and summary-row
 * actions. Through onCompleted, it is also the host activity's back-step callback.
 */
@SuppressLint({"StaticFieldLeak", "WrongConstant"})
public class RedemptionGuideFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        SchemeTypeAdapter.SchemeTypeSelectionListener, RedemptionSummaryAdapter.SummaryActionListener, OnBooleanResultListener {

    // Set to the host activity in onCreateView and used for dialogs, layout managers and keyboard
    // hiding.
    private Context context;
    // The welcome box must be checked before the calculation page opens. The all-schemes box sets
    // every scheme flag, and the confirmation box must be checked before the mobile-number request
    // is sent.
    private CheckBox welcomeCheckBox, allSchemesCheckBox, confirmTermsCheckBox;
    private Button welcomeContinueButton, calcContinueButton;
    // Kept in a field so that onDestroy unregisters the receiver from the same manager it was
    // registered with.
    private LocalBroadcastManager broadcastManager;
    private Spinner panSpinner;

    // The summary views are rebound each time showSummaryScreen inflates the page. The selected
    // and exit-load views also serve as the running totals, because updateRowAmounts reads their
    // text back, changes it and writes it again.
    private TextView welcomeMsgView, totalRedeemView, totalCostView, totalMarketView,
            totalClearView, balanceView, selectedRedeemView, exitLoadView;

    private EditText redeemAmountInput;
    private NestedScrollView calcScrollView;
    // Four parallel lists built from one PAN reply. panNames holds an extra placeholder at index
    // 0, so spinner position p matches index p-1 in the other three.
    private ArrayList<String> panNames, costValues, marketValues, clearAmounts;
    private SchemeTypeAdapter schemeAdapter;
    // Each entry holds a scheme type, a selected flag and an available amount. Entries are
    // replaced, not changed in place, whenever a flag changes.
    private ArrayList<SchemeTypeSelectionResult> schemeTypes;
    private RecyclerView schemeRecycler;
    private RecyclerView summaryRecycler;
    // exitLoadList holds the raw exit-load reply until the bank-details reply arrives.
    // redemptionGuides holds the summary rows built from both replies.
    private ArrayList<RedemptionGuideResult> redemptionGuides, exitLoadList;
    private RedemptionSummaryAdapter summaryAdapter;
    // Rebuilt from the rows flagged "Y" when the summary continue layout is tapped. The
    // confirmation list shows it, and submitTransactions uploads it.
    private ArrayList<RedemptionGuideResult> selectedExitPlans = new ArrayList<>();

    // selectedSchemeTypes holds the chosen types joined with "$$". selectedPan holds the spinner
    // text of the chosen PAN, or is empty when the placeholder is chosen.
    private String selectedSchemeTypes = "", selectedPan;
    // Set by onSchemeSelected just before it unchecks the all-schemes box. The box listener then
    // returns early and keeps the per-scheme flags.
    private boolean suppressAllSelection = false;
    private LinearLayout firstPageLayout, secondPageLayout, summaryLayout, confirmLayout;
    // redeemAmount is the requested amount with commas removed. clearAmount is the clear amount of
    // the chosen PAN, taken from the sixth "~" field of its entry.
    private String redeemAmount, clearAmount;
    // Only one dialog is tracked here, so dismissAlert closes the previous one before a new one is
    // shown.
    private AlertDialog alertDialog;
    // The summary row toggled last. The PAN-validation reply reads it to know which row to open or
    // unselect.
    private int selectedPosition = -1;
    // The number that receives the OTP. It is sent again in the upload, and resetCalculation
    // clears it.
    private String mobileNo;
    // A single handler for every reply. Each intent carries service_status_code
    // ("service_positive_result" or "Error") and service_result, which names the request that
    // produced it.
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @SuppressLint( "WrongConstant" )
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the redemption-guide action is handled. Any exception from a missing extra
                // is caught and logged at the end.
                if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION")) {
                    String serviceStatusCode = intent.getStringExtra("service_status_code");
                    if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
                        String serviceResult = intent.getStringExtra("service_result");
                        if (TextUtils.equals(serviceResult, "start_page_result")) {
                            String message = intent.getStringExtra("message");
                            try {
                                // "@$#" markers in the message become double HTML line breaks.
                                // Only a message with such a marker starts the monthly-limit
                                // request, and that reply can hide the continue controls shown
                                // here again.
                                if (message.contains("@$#")) {
                                    if (!AppUtils.isEmpty(message)) {
                                        message = message.replace("@$#", "<br/><br/>");
                                        welcomeMsgView.setText(Html.fromHtml(message));
                                        fetchRedemptionLimit();
                                        welcomeContinueButton.setVisibility(View.VISIBLE);
                                        welcomeCheckBox.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if (TextUtils.equals(serviceResult, "pan_detail_result")) {
                            // Each entry is a "~"-separated record, and fields 0, 2, 3 and 5 are
                            // kept as name, cost, market value and clear amount. For example,
                            // "P1/A~x~1,000~1,200~y~900" gives name "P1/A", cost "1,000", market
                            // "1,200" and clear "900".
                            ArrayList<String> resultantArrayList = intent.getStringArrayListExtra("resultant_list");
                            if (resultantArrayList.size() > 0) {
                                panNames = new ArrayList<>();
                                marketValues = new ArrayList<>();
                                costValues = new ArrayList<>();
                                clearAmounts = new ArrayList<>();
                                String[] data;
                                for (int i = 0; i < resultantArrayList.size(); i++) {
                                    data = resultantArrayList.get(i).split("~");
                                    panNames.add(data[0]);
                                    costValues.add(data[2]);
                                    marketValues.add(data[3]);
                                    clearAmounts.add(data[5]);
                                }
                                // The placeholder is inserted after parsing, so that the other
                                // three lists stay one index behind panNames.
                                panNames.add(0, "Select the PAN.");
                                populatePanSpinner(panSpinner, panNames);
                                // A size of 2 means a single PAN plus the placeholder. Selecting
                                // it fires onItemSelected, which fills the totals and requests the
                                // scheme types without a tap.
                                if (panNames.size() == 2) {
                                    panSpinner.setSelection(1);
                                }
                            }
                        }
                        else if (TextUtils.equals(serviceResult, "scheme_type_result")) {
                            // The reply list itself becomes schemeTypes, and the adapter is given
                            // that same list, so later replacements in schemeTypes show up after a
                            // notify.
                            schemeTypes = intent.getParcelableArrayListExtra("resultant_list");

                            if (schemeTypes.size() > 0) {
                                // Initialize Schemes
                                schemeRecycler.setHasFixedSize(true);
                                // Two-column grid. The selection listener is attached before the
                                // adapter is set, so early taps reach onSchemeSelected.
                                schemeRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                schemeRecycler.setItemAnimator(new DefaultItemAnimator());
                                schemeAdapter = new SchemeTypeAdapter(getActivity(), schemeTypes);
                                attachSchemeListener();
                                schemeRecycler.setAdapter(schemeAdapter);

                                // Every new scheme list starts with all flags "N", whatever flags
                                // the reply carried.
                                setAllSchemeFlags("N");
                            }
                        }
                        else if (TextUtils.equals(serviceResult, "rg_get_exit_load_details")) {
                            // The exit-load rows are stored and the bank-details request is
                            // chained. The rows are only combined with the bank accounts when that
                            // second reply arrives.
                            exitLoadList = intent.getParcelableArrayListExtra("resultant_list");
                            fetchBankDetails();
                        }

                        else if (TextUtils.equals(serviceResult, "rg_get_bank_details_result")) {
                            // Bank Details
                            ArrayList<NetBankDetailResult> netBankDetailResults = intent.getParcelableArrayListExtra("resultant_list");
                            // The rows are built from both replies before the summary page is
                            // inflated, because showSummaryScreen lists redemptionGuides only when
                            // it is non-empty.
                            buildRedemptionGuides(exitLoadList, netBankDetailResults);

							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showSummaryScreen();
								}
							});
                        }

                        else if (TextUtils.equals(serviceResult, "redemption_guide_mobile_number_result")) {
                            // Each entry starts with a "~"-separated mobile number. With several
                            // numbers, the picker activity is started with request code 12 and the
                            // full entries. With exactly one, OTP verification starts directly.
                            ArrayList<String> resultantList = intent.getStringArrayListExtra( "resultant_list" );
                            if (resultantList.size() > 0) {
                                ArrayList<String> mobileNoList = new ArrayList<>();
                                String[] result;
                                for (int noCount = 0; noCount < resultantList.size(); noCount++) {
                                    result = resultantList.get(noCount).split("~");
                                    mobileNoList.add(result[0]);
                                }

                                if (mobileNoList.size() > 1) {
                                    Intent mobileNoDialogIntent = new Intent(RedemptionGuideFragment.this.context,
                                            MobileNoDialogActivity.class);
                                    mobileNoDialogIntent.putStringArrayListExtra(
                                            "mobile_no_list_data", resultantList);
                                    startActivityForResult(mobileNoDialogIntent, 12);
                                } else if (mobileNoList.size() == 1) {
                                    mobileNo = mobileNoList.get(0).trim();
                                    startOtpVerification(mobileNoList.get(0).trim());
                                }
                            }
                        }
                        else if (TextUtils.equals(serviceResult, "redemption_monthly_limit_result")) {
                            // A status of "Y" shows the continue controls, and any other value
                            // hides them. The message dialog is shown in both cases.
                            String message = intent.getStringExtra("message");
                            String status = intent.getStringExtra("status");

                            if (TextUtils.equals(status, "Y")) {
                                welcomeContinueButton.setVisibility(View.VISIBLE);
                                welcomeCheckBox.setVisibility(View.VISIBLE);
                            } else {
                                welcomeContinueButton.setVisibility(View.GONE);
                                welcomeCheckBox.setVisibility(View.GONE);
                            }
                            AppUtils.showHtmlDialogWithBreaks(RedemptionGuideFragment.this.context, "", message);
                        }
                        else if (TextUtils.equals(serviceResult, "redemption_guide_payout_bank_selection_result")) {
                            // The payout reply carries the summary row, the chosen account index
                            // and the action_from value that openPayoutDialog was given ("iv" from
                            // the bank icon, "cb" from the row checkbox), or "rg_cancel".
                            int rowPosition = NumberParser.parseIntSafe(intent.getStringExtra("item_selected_position"));
                            int selectedAccountPosition = NumberParser.parseIntSafe(intent.getStringExtra("selected_bank_position"));
                            String redemptionAmount;
                            String totalCost;
                            String actionFrom = intent.getStringExtra("action_from");

                            // For "iv", the row's current amount and cost are subtracted first,
                            // and applyBankSelection then adds the new ones. For example, a row
                            // counted at 500 that is changed to 800 takes the selected total from
                            // 500 to 0 and then to 800, not to 1300.
                            if (TextUtils.equals(actionFrom, "iv")) {
                                updateRowAmounts(rowPosition, redemptionGuides, false);
                                redemptionAmount = intent.getStringExtra("redemption_amount");
                                totalCost = intent.getStringExtra("TOTAL_COST");
                            } else if (TextUtils.equals(actionFrom, "rg_cancel")) {
                                BankProfile mGuideProfile = redemptionGuides.get(rowPosition).getRedemptionGuide();
                                mGuideProfile.setRedemptionAmount(redemptionGuides.get(rowPosition).getRedemptionGuide().getRedemptionAmount());
                                if (!AppUtils.isEmpty(redemptionGuides.get(rowPosition).getRedemptionGuide().getRedemptionAmount())) {
                                    mGuideProfile.setEnabled(redemptionGuides.get(rowPosition).getRedemptionGuide().isEnabled());
                                } else {
                                    mGuideProfile.setEnabled(false);
                                }
                                redemptionGuides.set(rowPosition, new RedemptionGuideResult(mGuideProfile));
                                summaryAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                // Any other action, such as "cb" from a freshly checked row, is
                                // applied without subtracting, since the row was not counted yet.
                                redemptionAmount = intent.getStringExtra("redemption_amount");
                                totalCost = intent.getStringExtra("TOTAL_COST");
                            }
                            // Invalid positions throw inside applyBankSelection, where the error
                            // is caught and logged.
                            applyBankSelection(rowPosition, selectedAccountPosition, redemptionAmount, totalCost);
                        }
                        else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {
                            String message = intent.getStringExtra("message");
                            AppUtils.showInfoDialog(getActivity(), message);
                        }
                        else if (TextUtils.equals(serviceResult, "redemption_guide_upload_result")) {
                            String message = intent.getStringExtra("message");
                            ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                            showRedemptionStatus(resultantList, message);
                        }
                        else if (TextUtils.equals(serviceResult, "validate_pan_result")) {
                            String message = intent.getStringExtra("message");
                            String panStatus = intent.getStringExtra("pan_status");
                            // On "Y", the progress indicator is closed and the payout dialog opens
                            // for the row stored in selectedPosition. On any other status, the
                            // message is shown under the product name, and the row keeps its
                            // current state.
                            if (TextUtils.equals(panStatus, "Y" )) {
                                if (CamsApplication.isProgressShowing()) {
                                    CamsApplication.dismissProgress();
                                }
                                openPayoutDialog(selectedPosition, "cb");
                            } else {
                                String product_name = CamsApplication.getProductName();
                                AppUtils.showHtmlDialogWithBreaks(getActivity(), product_name,
                                        message);
                                if (CamsApplication.isProgressShowing()) {
                                    CamsApplication.dismissProgress();
                                }
                            }
                        }
                    } else if (TextUtils.equals(serviceStatusCode, "Error")) {
                        try {
                            String serviceResult = intent.getStringExtra( "service_result" );
                            String message = intent.getStringExtra( "message" );
                            // A failed start page hides the continue controls, so the flow cannot
                            // go past the welcome page.
                            if (TextUtils.equals(serviceResult, "start_page_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                welcomeContinueButton.setVisibility(View.GONE);
                                welcomeCheckBox.setVisibility(View.GONE);
                            }
                            else if (TextUtils.equals(serviceResult, "pan_detail_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                // A failed PAN or scheme request clears the calculation page, so
                                // no stale totals or scheme list remain.
                                resetCalculation();
                            }
                            else if (TextUtils.equals(serviceResult, "scheme_type_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                resetCalculation();
                            }
                            else if (TextUtils.equals(serviceResult, "rg_get_exit_load_details")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                            else if (TextUtils.equals(serviceResult, "rg_get_bank_details_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                            else if (TextUtils.equals(serviceResult, "redemption_guide_mobile_number_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                            else if (TextUtils.equals(serviceResult, "redemption_guide_upload_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                            else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                            }
                            else if (TextUtils.equals(serviceResult, "redemption_monthly_limit_result")) {
                                // Same effect as a negative limit status: the message is shown and
                                // the user cannot continue.
                                AppUtils.showInfoDialog(getActivity(), message);
                                welcomeContinueButton.setVisibility(View.GONE);
                                welcomeCheckBox.setVisibility(View.GONE);
                            }
                            else if (TextUtils.equals(serviceResult, "validate_pan_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                // A failed PAN check unselects the row. Its amounts are subtracted
                                // before the amount is cleared, because updateRowAmounts subtracts
                                // the current amount and cost.
                                updateRowAmounts(selectedPosition, redemptionGuides, false);
                                BankProfile mGuideProfile = redemptionGuides.get(selectedPosition).getRedemptionGuide();
                                mGuideProfile.setRedemptionAmount("");
                                mGuideProfile.setEnabled(false);
                                redemptionGuides.set(selectedPosition, new RedemptionGuideResult(mGuideProfile));
                                summaryAdapter.notifyDataSetChanged();
                            }
                        }
                        catch ( Exception e ) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch ( Exception e ) {
                // Any exception from a missing extra, a bad index or an unbound view is logged and
                // swallowed, so a bad reply leaves the page as it was.
                e.printStackTrace();
            }
        }
    };

    // Parses both strings, adds them and rounds to two decimals with Math.round(x * 100) / 100.
    // For example, "10.004" plus "5" gives 15.004, then 1500.4, which rounds to 1500, so the
    // result is 15.0.
    private Double addAmounts(String selectedAmount, String currentAmount) {
        Double selectedIvAmount = NumberParser.parseDoubleSafe(selectedAmount);
        Double currentIvAmount = NumberParser.parseDoubleSafe(currentAmount);

        Double ivTotalAmount = selectedIvAmount + currentIvAmount;
        return (double) Math.round ((ivTotalAmount * 100.00))/100.00;
    }

    // Stores the chosen account and amounts on a summary row and adds them to the totals. An empty
    // amount only disables the row, and the totals stay unchanged. accountPosition must be
    // a valid index in the row's bank list.
    private void applyBankSelection(int schemePosition,
                                    int accountPosition,
                                    String redemptionAmount,
                                    String totalCost) {
        try {
            // Changes the stored profile object in place, then wraps it again in a new
            // RedemptionGuideResult at the same index.
            BankProfile bankProfile = redemptionGuides.get(schemePosition).getRedemptionGuide();
            if (!AppUtils.isEmpty(redemptionAmount)) {
                ArrayList<NetBankDetailResult> netBankDetailResults = bankProfile.getBankDetails();
                // When the row has no bank accounts, a non-empty amount is ignored, and both the
                // row and the totals stay unchanged.
                if (netBankDetailResults.size() > 0) {
                    // Label built as city/account number/bank name of the chosen account, in the
                    // same form buildRedemptionGuides uses for the default account.
                    String bankLabel = netBankDetailResults.get(accountPosition).getNetBankDetail().getCity() + "/" +
                            netBankDetailResults.get(accountPosition).getNetBankDetail().getAccountNumber() + "/" +
                            netBankDetailResults.get(accountPosition).getNetBankDetail().getBankName();
                    bankProfile.setBankLabel(bankLabel);
                    // The account index is kept in selectedBankIndex, and submitTransactions reads
                    // it to pick the account sent for this row.
                    bankProfile.setSelectedBankIndex(accountPosition);
                    bankProfile.setRedemptionAmount(redemptionAmount);
                    bankProfile.setRedemptionCost(totalCost);
                    redemptionGuides.set(schemePosition, new RedemptionGuideResult(bankProfile));
                    // The adapter is notified before the totals update. updateRowAmounts then sets
                    // the row's flag to "Y" on the same profile.
                    summaryAdapter.notifyDataSetChanged();
                    // Runs after the amount and cost are set, because the totals are built from
                    // them.
                    updateRowAmounts(schemePosition, redemptionGuides, true);
                }
            } else {
                bankProfile.setEnabled(false);
                redemptionGuides.set(schemePosition, new RedemptionGuideResult(bankProfile));
                // This branch can run before showSummaryList has created the adapter, hence the
                // null check.
                if (summaryAdapter != null) {
                    summaryAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds a row's redemption amount and cost (exit load) to the running totals, or
    // subtracts them, and sets the row's selection flag to "Y" or "N". That flag is what
    // the summary continue button collects. The balance is always the
    // requested amount minus the selected total.
    private void updateRowAmounts(int schemePosition,
                                  ArrayList<RedemptionGuideResult> mGuideResults,
                                  boolean isEnabled) {
        try {
            // Adding path. For example, with 1000 requested, 200 already selected and a row of 300
            // with cost 5, the selected total becomes 500, the exit load rises by 5, and the
            // balance becomes 1000 - 500 = 500.
            if (isEnabled) {
                Double selectedAmount = addAmounts(selectedRedeemView.getText().toString().trim(), mGuideResults.get(schemePosition).getRedemptionGuide().getRedemptionAmount());
                selectedRedeemView.setText(AppUtils.formatAmount(String.valueOf(selectedAmount)));

                Double exitLoadAmount = addAmounts(exitLoadView.getText().toString().trim(), mGuideResults.get(schemePosition).getRedemptionGuide().getRedemptionCost());
                exitLoadView.setText(AppUtils.formatAmount(String.valueOf(exitLoadAmount)));

                BankProfile mProfile = mGuideResults.get(schemePosition).getRedemptionGuide();
                mProfile.setSelectionFlag("Y");
                // The flag is written into redemptionGuides whatever list is passed, and every
                // caller passes redemptionGuides.
                redemptionGuides.set(schemePosition, new RedemptionGuideResult(mProfile));

                // The balance is computed again from the requested amount and the selected total
                // just written, not adjusted step by step.
                Double balance = subtractAmounts(redeemAmount, selectedRedeemView.getText().toString().trim());
                balanceView.setText(AppUtils.formatAmount(String.valueOf(balance)));
            } else {
                // Removing path. It mirrors the adding path and needs the row's amount and cost to
                // still be set, since those are what get subtracted.
                Double selectedAmount = subtractAmounts(selectedRedeemView.getText().toString().trim(), mGuideResults.get(schemePosition).getRedemptionGuide().getRedemptionAmount());
                selectedRedeemView.setText(AppUtils.formatAmount(String.valueOf(selectedAmount)));

                Double exitLoadAmount = subtractAmounts(exitLoadView.getText().toString().trim(), mGuideResults.get(schemePosition).getRedemptionGuide().getRedemptionCost());
                exitLoadView.setText(AppUtils.formatAmount(String.valueOf(exitLoadAmount)));

                BankProfile mProfile = mGuideResults.get(schemePosition).getRedemptionGuide();
                mProfile.setSelectionFlag("N");
                redemptionGuides.set(schemePosition, new RedemptionGuideResult(mProfile));

                Double balance = subtractAmounts(redeemAmount, selectedRedeemView.getText().toString().trim());
                balanceView.setText(AppUtils.formatAmount(String.valueOf(balance)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inflates the container of the four pages, builds the welcome page and requests its message.
    // If anything throws, the exception is logged and the view may be returned as null.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_redemption_guide_layout, container, false);
            context = getActivity();
            /*
             *	Find UI component of initial screen
             */
            bindViews(view);

            // Starts schemeTypes as an empty list, so resetCalculation and validateCalculation can
            // take its size before any scheme reply arrives.
            schemeTypes = new ArrayList<>();
            //Fetch service
            fetchStartPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // The four page layouts must be bound before showWelcomeScreen, which hides them all and
    // inflates into the first one.
    private void bindViews(View view) {
        firstPageLayout = view.findViewById(R.id.redeempage_firstpage_layout);
        secondPageLayout = view.findViewById(R.id.redeempage_secondpage_layout);
        summaryLayout = view.findViewById(R.id.redeempage_summary_layout);
        confirmLayout = view.findViewById(R.id.redeempage_confirmtion_layout);

        showWelcomeScreen();
    }

    // Builds and sets the adapter inside runOnUiThread, which runs at once when already on the UI
    // thread. Replacing the adapter drops the earlier list.
    private void populatePanSpinner(final Spinner spinner, final ArrayList<String> panNames) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SpinnerAdapter panAdapter = new SpinnerAdapter(getActivity(),
                            panNames);
                    spinner.setAdapter(panAdapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resets the summary totals for a new list. The requested amount is shown with its label, the
    // balance starts equal to it, and the selected and exit-load totals start blank. A fresh
    // adapter with this fragment as listener is created each time. An empty list leaves everything
    // as it was.
    private void showSummaryList(ArrayList<RedemptionGuideResult> guides) {
        if (guides.size() > 0) {
            String redeemAmountPrefix = getActivity().getResources().getString(R.string.redemption_requested_label) + " - ";
            totalRedeemView.setText(redeemAmountPrefix + AppUtils.formatAmount(redeemAmount));
            balanceView.setText(AppUtils.formatAmount(String.valueOf(redeemAmount)));
            selectedRedeemView.setText( "" );
            exitLoadView.setText( "" );
            summaryAdapter = new RedemptionSummaryAdapter(getActivity(), guides);
            summaryAdapter.setListener(this);
            summaryRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context );
            summaryRecycler.setLayoutManager(layoutManager);
            summaryRecycler.setAdapter(summaryAdapter);
        }
    }

    // Rebuilds the summary rows from scratch. An exit-load row is kept only if at least one bank
    // account's folio number matches the row's, with both values trimmed. Dropped rows shift the
    // positions, so summary positions index redemptionGuides, not the exit-load list. With no bank
    // details, the list stays empty.
    private void buildRedemptionGuides(ArrayList<RedemptionGuideResult> exitLoadGuides,
                                       ArrayList<NetBankDetailResult> bankDetails) {
        try {
            redemptionGuides = new ArrayList<>();
            if (bankDetails.size() > 0) {
                if (exitLoadGuides.size() > 0) {
                    for (int i = 0; i < exitLoadGuides.size(); i++) {
                        // The row's folio number is the key matched against each bank account's
                        // folio number.
                        String planId = exitLoadGuides.get(i).getRedemptionGuide().getFolioNo().trim();
                        ArrayList<NetBankDetailResult> availableBankDetails = new ArrayList<>();
                        for (int n = 0; n < bankDetails.size(); n++) {
                            String bankKey = bankDetails.get(n).getNetBankDetail().getFolioNo().trim();
                            if (TextUtils.equals(planId, bankKey)) {
                                availableBankDetails.add(bankDetails.get(n));
                            }
                        }
                        // The first matching account is the default: bank index 0, no amount, and
                        // the selection flag set to "N".
                        if (availableBankDetails.size() > 0) {
                            String bankLabel = availableBankDetails.get(0).getNetBankDetail().getCity() + "/" +
                                    availableBankDetails.get(0).getNetBankDetail().getAccountNumber() + "/" +
                                    availableBankDetails.get(0).getNetBankDetail().getBankName();

                            // The exit-load profile itself is changed, so the entries in
                            // exitLoadList and redemptionGuides share the same objects.
                            BankProfile bankProfile = exitLoadGuides.get(i).getRedemptionGuide();
                            bankProfile.setSelectionFlag("N");
                            bankProfile.setBankLabel(bankLabel);
                            bankProfile.setBankDetails(availableBankDetails);
                            bankProfile.setSelectedBankIndex(0);
                            // A new row starts with no amount, so checking it adds nothing to the
                            // totals until a payout amount comes back.
                            bankProfile.setRedemptionAmount("");
                            redemptionGuides.add(new RedemptionGuideResult(bankProfile));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns 0.0 without parsing when the total is empty. Otherwise it subtracts and rounds to
    // two decimals, so "1000" minus "250.5" gives 749.5.
    private Double subtractAmounts(String totalAmount, String selectedAmount) {
        Double balance = 0.0;
        if (!AppUtils.isEmpty(totalAmount)) {
            Double total = NumberParser.parseDoubleSafe(totalAmount);
            Double selected = NumberParser.parseDoubleSafe(selectedAmount);
            balance = total - selected;
            balance = (double) Math.round( (balance * 100.00) ) / 100.00;
            return balance;
        }
        return balance;
    }

    // Passes the whole row list plus the row position, the row's suggested amount, the clear and
    // requested amounts and its codes to the payout dialog. action_from is the value that the
    // payout-selection branch of resultReceiver later tests.
    private void openPayoutDialog(final int schemePosition, String actionFrom) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("rg_payout_bank_name", redemptionGuides );
        bundle.putString("rg_suggested_redeem_amount", redemptionGuides.get(schemePosition)
                .getRedemptionGuide().getSuggestedRedemption());
        bundle.putString("action_from", actionFrom);
        bundle.putInt("rg_payout_bank_position", schemePosition);
        bundle.putString("rg_clear_amount", clearAmount);
        bundle.putString("rg_user_redeem_amount", redeemAmount );
        bundle.putString("amc code",
                redemptionGuides.get(schemePosition).getRedemptionGuide().getAmcCode());
        bundle.putString("folio_number",
                redemptionGuides.get(schemePosition).getRedemptionGuide().getFolioNo());
        bundle.putString("scheme_code",
                redemptionGuides.get(schemePosition).getRedemptionGuide().getSchemeCode());
        RedemptionBankDialog dialogFragment = new RedemptionBankDialog();
        dialogFragment.setArguments( bundle );
        dialogFragment.show(getActivity().getSupportFragmentManager(), "rg_dialog_fragment");
    }

    // The "%20" placeholders fill the amc and folio slots, and the transaction type is "R".
    // Request code 7 is handled in onActivityResult, where a "1" result starts submitTransactions.
    private void startOtpVerification(String otpMobileNo) {
        Bundle bundle = new Bundle();
        bundle.putString("amc code", "%20");
        bundle.putString("folio_number", "%20");
        bundle.putString("otp_type", "post_login_rg_otp_validation");
        bundle.putString("mobile_number", otpMobileNo);
        bundle.putString("transaction_type", "R");
        bundle.putString("otp_message", "");
        bundle.putString("otp_call_duration", "0");
        bundle.putString("otp_sms_duration", "0");
        bundle.putBoolean("new_transaction", true);

        Intent redemptionGuideVerificationIntent = new Intent(getActivity(), OTPDialogActivity.class);
        redemptionGuideVerificationIntent.putExtras(bundle);
        startActivityForResult(redemptionGuideVerificationIntent, 7);
    }

    // Sends the part of the PAN text before the first "/", so "P1/A" sends "P1". Text without "/"
    // sends "%20". The fields are joined with "#$#", and the reply arrives as scheme_type_result.
    private void fetchSchemeTypes(String value) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            try
            {
                String assetClass = "%20";
                if (value.contains("/"))
                    assetClass = value.split("/")[0];
                String urlAddress = "/GETREDEMPTIONGUIDE";
                String postParams = CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" +
                        "%20" + "#$#" + "RG_GET_ASSET_CLASS" + "#$#" + AppUtils.orEncodedBlank(assetClass);
                new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                        "scheme_type_result").executeTask(AppUtils.buildArgUrl(urlAddress, postParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    // Hides all four pages before choosing one, so an unknown name returns with every page hidden.
    private void showScreen(String guideScreen) {
        try {
            int guideScreenName = -1;
            switch (guideScreen) {
                case "redemption_guide_welcome_screen":
                    guideScreenName = 0;
                    break;
                case "redemption_guide_calculation_screen":
                    guideScreenName = 1;
                    break;
                case "redemption_guide_summary_listing_screen":
                    guideScreenName = 2;
                    break;
                case "redemption_guide_confirmation_screen":
                    guideScreenName = 3;
                    break;
            }
            firstPageLayout.setVisibility(View.GONE);
            secondPageLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);

            LinearLayout layout = null;
            switch (guideScreenName) {
                case 0: {
                    layout = firstPageLayout;
                    break;
                }
                case 1: {
                    layout = secondPageLayout;
                    break;
                }
                case 2: {
                    layout = summaryLayout;
                    break;
                }
                case 3: {
                    layout = confirmLayout;
                    break;
                }
                default:
                    return;
            }
            layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The dialog cannot be cancelled. Yes opens the confirmation page when selectedExitPlans is
    // non-empty, and No only closes the dialog.
    private void confirmExitAmount(String message) {
        dismissAlert();
        alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        proceedToConfirmation();
                        dismissAlert();
                    }
                }).setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAlert();
                    }
                })
                .show();
    }

    // Closes only a tracked dialog that is still showing, so calling it twice or with no dialog is
    // harmless.
    private void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    // Rebuilds each scheme entry with the flag in the second constructor slot. That slot is read
    // back as getSelectedFlag, which validateCalculation treats as the "Y" selection flag.
    private void setAllSchemeFlags(String flag) {
        // Runs on the UI thread and replaces each entry with one that carries the new flag and the
        // same type and amount. An empty list does nothing, and the adapter is notified only if it
        // exists.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (schemeTypes.size() > 0) {
                    for (int i = 0; i < schemeTypes.size(); i++) {
                        SchemeTypeSelectionResult typeSelectionResult = new SchemeTypeSelectionResult(schemeTypes.get(i).getSchemeType(),
                                flag, schemeTypes.get(i).getAvailableAmount());
                        schemeTypes.set(i, typeSelectionResult);
                    }

                    if (schemeAdapter != null) {
                        schemeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    // The message request sends "TRXN_DET", the user, the session, "R" and "RG". With no network,
    // nothing is sent and no message is shown, so the welcome page stays without its text.
    private void fetchStartPage() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            try
            {
                String urlAddress = "/AdminDetails";
                String postParams = "TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#R#$#RG";
                new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                        "start_page_result").executeTask(AppUtils.buildArgUrl(urlAddress, postParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reached only from the exit-load reply. It sends the same PAN prefix as fetchExitLoadDetails,
    // and the reply goes to rg_get_bank_details_result.
    private void fetchBankDetails() {
        try {
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                try {
                    String panName = "%20";
                    if (selectedPan.contains("/"))
                        panName = selectedPan.split("/")[0].trim();

                    String urlAddress = "/GETREDEMPTIONGUIDE";
                    String postParams = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                            "%20" + "#$#" + "RG_BANK_DET" + "#$#" + AppUtils.orEncodedBlank(panName);

                    new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                            "rg_get_bank_details_result").executeTask(AppUtils.buildArgUrl(urlAddress, postParams));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // With no network, the calculation continue button is shown along with the offline dialog.
    private void fetchPanDetails() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            try
            {
                String urlAddress = "/GETREDEMPTIONGUIDE";
                String postParams = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                        "%20" + "#$#" + "RG_GET_PAN";

                new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                        "pan_detail_result").executeTask(AppUtils.buildArgUrl(urlAddress, postParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            calcContinueButton.setVisibility(View.VISIBLE);
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    // Adds "Pan~" plus the value only when the value is non-empty, and adds nothing otherwise.
    private void addPanEntry(ArrayList<String> panElements, String panStringData) {
        String pan;
        if (!AppUtils.isEmpty(panStringData)) {
            pan = "Pan~" + panStringData;
            panElements.add(pan);
        }
    }

    // Fields in order: user, session, "%20", the action, the PAN prefix, the "$$"-joined scheme
    // types, AppUtils.blankInputs(3) and the requested amount. Empty values are sent in their
    // orEncodedBlank form.
    private void fetchExitLoadDetails() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            try
            {
                String urlAddress = "/GETREDEMPTIONGUIDE";

                String panName = "%20";

                if (selectedPan.contains("/"))
                    panName = selectedPan.split("/")[0].trim();

                String postParams = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                        "%20" + "#$#" + "RG_GET_EXIT_LOAD_DETAILS" + "#$#" +
                        AppUtils.orEncodedBlank(panName) + "#$#" +
                        AppUtils.orEncodedBlank(selectedSchemeTypes) + "#$#" +
                        AppUtils.blankInputs(3) + "#$#" +
                        AppUtils.orEncodedBlank(redeemAmount);

                new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                        "rg_get_exit_load_details").executeTask(AppUtils.buildArgUrl(urlAddress, postParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    // Asks /GetDetails for the monthly redemption limit. With no network, nothing is sent and no
    // message is shown.
    private void fetchRedemptionLimit() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            try {
                String postParams = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                        "%20" + "#$#" + "GET_REDEMPTION_AMOUNT";

                new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                        "redemption_monthly_limit_result").executeTask(AppUtils.buildArgUrl("/GetDetails", postParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // The page is inflated again every time, so all of its view fields and listeners are bound
    // again. The spinner starts with only the placeholder until the PAN reply arrives.
    private void showCalculationScreen() {
        try {
            if (secondPageLayout != null) secondPageLayout.removeAllViews();

            showScreen("redemption_guide_calculation_screen");

            View secondPageView = getActivity().getLayoutInflater().inflate(R.layout.redemption_guide_calculation_layout,
                    secondPageLayout, false);
            calcScrollView = secondPageView.findViewById(R.id.redemption_guide_calculation_sv);
            panSpinner = secondPageView.findViewById(R.id.investor_pan_sp);
            totalCostView = secondPageView.findViewById(R.id.total_cost_value_tv);
            totalMarketView = secondPageView.findViewById(R.id.total_market_value_tv);
            totalClearView = secondPageView.findViewById(R.id.total_clear_amount_tv);
            redeemAmountInput = secondPageView.findViewById(R.id.requested_redeem_amount_et);
            allSchemesCheckBox = secondPageView.findViewById(R.id.all_selection);
            schemeRecycler = secondPageView.findViewById(R.id.scheme_type_rv);

            // Set Filter
            redeemAmountInput.setFilters(new InputFilter[]{new AppUtils.DecimalDigitsFilter(2)});

            // Find Continue Button
            calcContinueButton = secondPageView.findViewById(R.id.redeem_calculation_continue_btn);
            // Add Second Layout
            secondPageLayout.addView(secondPageView);

            // Interaction
            panSpinner.setOnItemSelectedListener(this);
            panNames = new ArrayList<>();
            panNames.add(0, "Select the PAN.");
            populatePanSpinner(panSpinner, panNames);

            calcContinueButton.setOnClickListener(this);

            // Checking the box sets every flag to "Y", and a user uncheck sets every flag to "N".
            // An uncheck caused by onSchemeSelected returns early and leaves suppressAllSelection
            // set, and the next event that is not suppressed clears it.
            allSchemesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                              @Override
                                                              public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                                                  if (isChecked) {
                                                                      setAllSchemeFlags("Y");
                                                                  } else {
                                                                      if (suppressAllSelection) {
                                                                          return;
                                                                      }
                                                                      setAllSchemeFlags("N");
                                                                  }
                                                                  suppressAllSelection = false;
                                                              }
                                                          }
            );
            // Requested after the spinner listener is attached, so the automatic selection of a
            // single PAN reaches onItemSelected.
            fetchPanDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inflated again each time it is shown. The terms text is underlined as a link, and its tap
    // goes through onClick.
    private void showConfirmationScreen() {
        try {
            if (confirmLayout != null) confirmLayout.removeAllViews();

            showScreen("redemption_guide_confirmation_screen");
            View confirmView = getActivity().getLayoutInflater().inflate(R.layout.redemption_guide_confirmation_layout,
                    confirmLayout, false);
            RecyclerView confirmRecycler = confirmView.findViewById(R.id.redeem_confirmation_list_rv);
            confirmTermsCheckBox = confirmView.findViewById(R.id.terms_and_condition_cb);
            TextView confirmTermsInfo = confirmView.findViewById(R.id.terms_and_condition_info_tv);
            confirmTermsInfo.setPaintFlags(confirmTermsInfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            Button confirmRedeemSummary = confirmView.findViewById(R.id.redeem_summary_btn);

            confirmRedeemSummary.setOnClickListener(this);
            confirmTermsInfo.setOnClickListener(this);
            confirmLayout.addView(confirmView);
            // The confirmation list shows selectedExitPlans as it was collected when the summary
            // continue layout was tapped.
            detailRecyclerCall(confirmRecycler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void detailRecyclerCall(RecyclerView recyclerView) {
        RecyclerView.Adapter detailAdapter = new ConfirmationAdapter(getActivity(), selectedExitPlans);
        recyclerView.setHasFixedSize(true);
        // The recycler is freshly inflated each time, so only one divider decoration is ever added
        // to it.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context );
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(detailAdapter);
    }

    // Binds the total views that updateRowAmounts writes to, so it must run before any row is
    // selected. With no rows, the page shows without a list or totals.
    private void showSummaryScreen() {
        try {
            if (summaryLayout != null) summaryLayout.removeAllViews();
            showScreen("redemption_guide_summary_listing_screen");

            View summaryView = getActivity().getLayoutInflater().inflate(R.layout.redemption_guide_summary_listing_layout,
                    summaryLayout, false);
            totalRedeemView = summaryView.findViewById(R.id.total_redeem_tv);
            summaryRecycler = summaryView.findViewById(R.id.redeem_summary_listing_rv);
            balanceView = summaryView.findViewById(R.id.redemption_balance_tv);
            selectedRedeemView = summaryView.findViewById(R.id.selected_redeem_amount_tv);
            exitLoadView = summaryView.findViewById(R.id.total_cost_exit_load_tv);

            LinearLayout floatingLayout = summaryView.findViewById(R.id.redeem_layout);
            floatingLayout.setOnClickListener(this);

            summaryLayout.addView(summaryView);

            // An empty row list leaves the totals and the previous adapter untouched.
            if (redemptionGuides.size() > 0) {
                showSummaryList(redemptionGuides);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWelcomeScreen() {
        try {
            // The continue controls become visible only when the start-page reply shows them.
            showScreen("redemption_guide_welcome_screen");

            // Clear previously added views
            if (firstPageLayout != null) firstPageLayout.removeAllViews();

            View firstPageView = getActivity().getLayoutInflater().inflate(R.layout.redemption_guide_welcome_layout,
                    firstPageLayout, false);
            welcomeMsgView = firstPageView.findViewById(R.id.welcome_msg_tv);
            welcomeCheckBox = firstPageView.findViewById(R.id.redemption_guide_cb);
			welcomeContinueButton = firstPageView.findViewById(R.id.welcome_screen_continue_btn);
			firstPageLayout.addView(firstPageView);
            welcomeContinueButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Does nothing when no row is selected.
    private void proceedToConfirmation() {
        if (selectedExitPlans.size() > 0) {
            showConfirmationScreen();
        }
    }

    // Checks in order: a PAN is chosen, the amount is non-zero, the amount is at most the clear
    // amount, a scheme type is selected, and the amount is at most the sum of the selected
    // schemes. Only the first failure is reported. For example, with 5000 clear, 3000 requested
    // and EQ 2000 plus DEBT 1500 selected, 3000 ≤ 3500 passes.
    private void validateCalculation() {
        try {
            AppUtils.hideKeyboard(context, calcContinueButton);
            double requestedAmount;
            // Commas are stripped, so "1,500" is stored and sent as "1500".
            redeemAmount = redeemAmountInput.getText().toString().replaceAll(",", "");

            if (!AppUtils.isEmpty(redeemAmount)) {
                requestedAmount = NumberParser.parseDoubleSafe(redeemAmount.replaceAll(",", ""));
            } else {
                requestedAmount = 0;
            }

            double actualClearAmount = 0;
            if (!AppUtils.isEmpty(clearAmount)) {
                actualClearAmount = NumberParser.parseDoubleSafe(clearAmount.replaceAll(",", ""));
            }

            selectedSchemeTypes = "";
            double selectedSchemeAmount = 0;
            // Selected types are upper-cased and joined with "$$", for example "EQ$$DEBT". Their
            // amounts, taken from getAvailableAmount, are summed.
            for (int i = 0; i < schemeTypes.size(); i++) {
                String schemeType = schemeTypes.get(i).getSchemeType().trim();
                String selectedFlag = schemeTypes.get(i).getSelectedFlag().trim();
                if (!AppUtils.isEmpty(selectedFlag) && TextUtils.equals(selectedFlag, "Y")) {
                    if (AppUtils.isEmpty(selectedSchemeTypes)) {
                        selectedSchemeTypes = schemeType.toUpperCase();
                    } else {
                        selectedSchemeTypes = selectedSchemeTypes + "$$" + schemeType.toUpperCase();
                    }
                }

                // Amounts of unselected schemes are parsed but only added when the flag is "Y".
                String schemeAmountValue = schemeTypes.get(i).getAvailableAmount().trim();
                double schemeAmount = NumberParser.parseDoubleSafe(schemeAmountValue);
                if (!AppUtils.isEmpty(selectedFlag) && TextUtils.equals(selectedFlag, "Y")) {
                    if (AppUtils.isEmpty(String.valueOf(schemeAmount))) {
                        selectedSchemeAmount = schemeAmount;
                    } else {
                        selectedSchemeAmount = selectedSchemeAmount + schemeAmount;
                    }
                }
            }

            // Scrolls the page to the spinner, so the missing PAN is in view beside the message.
            if (AppUtils.isEmpty(selectedPan)) {
                calcScrollView.scrollTo(0, panSpinner.getTop());
                AppUtils.showInfoDialog(context, "Select the PAN.");
            } else if (requestedAmount == 0) {
                AppUtils.showInfoDialog(context, "Enter the amount value.");
                redeemAmountInput.setText( "" );
                redeemAmountInput.requestFocus();
            } else if (requestedAmount > actualClearAmount) {
                AppUtils.showInfoDialog(context, "Required redemption amount should not be greater than the clear amount.");
                redeemAmountInput.requestFocus();
            } else if (AppUtils.isEmpty(selectedSchemeTypes)) {
                AppUtils.showInfoDialog(context, "Select the scheme type.");
                AppUtils.hideKeyboard(context, calcContinueButton);
            } else if (requestedAmount > selectedSchemeAmount) {
                AppUtils.showInfoDialog(context, "Amount available in selected asset class is less than the required redemption amount.");
                redeemAmountInput.requestFocus();
            } else {
                ArrayList<String> panSelections = new ArrayList<>();
                addPanEntry(panSelections, panNames.get(panSpinner.getSelectedItemPosition()));
                // Starts the exit-load request, whose reply leads through bank details to the
                // summary page.
                fetchExitLoadDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds one "$$"-joined list per field over selectedExitPlans in the same order, so item k of
    // every list belongs to the same row. For example, two rows give a folio field of "F1$$F2".
    // schemeName collects each row's redemption amount, and branchCode collects each account's
    // address.
    private void submitTransactions() {
        try
        {
            String amcCode = "";
            String schemeCode = "";
            String schemeName = "";
            String bankName = "";
            String accountNumber = "";
            String bankId = "";
            String bankLocation = "";
            String ifscNumber = "";
            String branchName = "";
            String micrNumber = "";
            String branchCode = "";
            String folioNumber = "";

            for (int i = 0; i < selectedExitPlans.size(); i++) {
                BankProfile bankProfile = selectedExitPlans.get(i).getRedemptionGuide();
                amcCode = joinBankKey( amcCode, bankProfile.getAmcCode() ).trim();
                folioNumber = joinBankKey(folioNumber, bankProfile.getFolioNo()).trim();
                schemeCode = joinBankKey( schemeCode, bankProfile.getSchemeCode()).trim();
                schemeName = joinBankKey( schemeName, String.valueOf(bankProfile.getRedemptionAmount())).trim();

                ArrayList<NetBankDetailResult> netBankDetailResults = bankProfile.getBankDetails();
                // Index of the account chosen in the payout dialog, or 0 as set when the rows were
                // built.
                int position = selectedExitPlans.get( i ).getRedemptionGuide().getSelectedBankIndex();
                bankName = joinBankKey( bankName, netBankDetailResults.get(position).getNetBankDetail().getBankName() ).trim();
                accountNumber = joinBankKey( accountNumber, netBankDetailResults.get(position).getNetBankDetail().getAccountNumber() ).trim();
                bankId = joinBankKey( bankId, netBankDetailResults.get(position).getNetBankDetail().getBankCode() ).trim();
                bankLocation = joinBankKey( bankLocation, netBankDetailResults.get(position).getNetBankDetail().getCity() ).trim();
                ifscNumber = joinBankKey( ifscNumber, netBankDetailResults.get(position).getNetBankDetail().getIfscCode() ).trim();
                branchName = joinBankKey( branchName, netBankDetailResults.get(position).getNetBankDetail().getBranchName() ).trim();
                micrNumber = joinBankKey( micrNumber, netBankDetailResults.get(position).getNetBankDetail().getMicrCode() ).trim();
                branchCode = joinBankKey( branchCode, netBankDetailResults.get(position).getNetBankDetail().getAddress() ).trim();

            }

            String urlAddress = "/GETREDEMPTIONGUIDE";

            // Fields in order: user, session, the AMC list, "RG_UPLOAD_TRXN", two "%20", "R",
            // folios, scheme codes, amounts, bank ids, bank names, account numbers, cities, IFSC
            // codes, branch names, MICR codes, the mobile number and addresses.
            String postParams =
                AppUtils.orEncodedBlank(CamsApplication.getUserId()) + "#$#" +
                AppUtils.orEncodedBlank(CamsApplication.getSessionId()) + "#$#" +
                AppUtils.orEncodedBlank(amcCode) + "#$#" + "RG_UPLOAD_TRXN" + "#$#" +
                "%20" + "#$#" + "%20" + "#$#" + "R" + "#$#" +
                AppUtils.orEncodedBlank(folioNumber) + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#" +
                AppUtils.orEncodedBlank(schemeName) + "#$#" +
                AppUtils.orEncodedBlank(bankId) + "#$#" +
                AppUtils.orEncodedBlank(bankName) + "#$#" + AppUtils.orEncodedBlank(accountNumber) + "#$#" +
                AppUtils.orEncodedBlank(bankLocation) + "#$#" + AppUtils.orEncodedBlank(ifscNumber) + "#$#" +
                AppUtils.orEncodedBlank(branchName) + "#$#" + AppUtils.orEncodedBlank(micrNumber) + "#$#" +
                AppUtils.orEncodedBlank(mobileNo) + "#$#" + AppUtils.orEncodedBlank(branchCode);

            // The reply comes back as redemption_guide_upload_result and opens the status dialog.
            new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                    "redemption_guide_upload_result").executeTask(AppUtils.buildArgUrl(urlAddress, postParams));
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    // Does nothing until the scheme adapter exists.
    private void attachSchemeListener() {
        if (schemeAdapter != null) {
            schemeAdapter.setSelectionListener(this);
        }
    }

    // Shows the row's appreciation, XIRR and weighted-average days in a popup. The popup is stored
    // in alertDialog so that its close button can dismiss it. The context parameter is not used.
    @Override
    public void onCheckReturnsClicked(int selectedPosition, View view, Context context) {
        dismissAlert();
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.popup_redeemguide_content1, null);
        TextView valueAppreciation = dialogView.findViewById(R.id.appreciation_value);
        TextView xirrValue = dialogView.findViewById(R.id.annualisedxirr_value);
        TextView weightedDaysValue = dialogView.findViewById(R.id.weightdays_value);
        Button closeButton = dialogView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dismissAlert();
                                            }
                                       });

        valueAppreciation.setText(AppUtils.formatAmount(redemptionGuides.get(selectedPosition).getRedemptionGuide().getAppreciationAmount()));
        xirrValue.setText(redemptionGuides.get(selectedPosition).getRedemptionGuide().getXirr());
        weightedDaysValue.setText(redemptionGuides.get(selectedPosition).getRedemptionGuide().getWtgAvgDays());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(dialogView);
        alertDialog = dialog.show();
    }

    @Override
    public void onSelectionChanged(int positionSelected, View view, boolean value) {
        // Stored first, because the PAN-validation reply uses it to find the row.
        selectedPosition = positionSelected;
        if (value) {
            BankProfile bankProfile = redemptionGuides.get(positionSelected).getRedemptionGuide();
            String amcCode = bankProfile.getAmcCode();
            String folioNumber = bankProfile.getFolioNo();
            // When this value is "Y", the server checks the PAN before the payout dialog opens,
            // and the reply opens the dialog or unchecks the row. Any other value opens the dialog
            // directly with action "cb".
            String validationStatus = bankProfile.getIop1Enabled();
            if (TextUtils.equals(validationStatus, "Y")) {
                ServerRequests.requestPanValidation(getActivity(),
                        "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION", "R",
                        amcCode, folioNumber, CamsApplication.isProgressShowing(getActivity()));
            } else {
                openPayoutDialog(positionSelected, "cb");
            }
        } else {
            // Subtracted before the amount is cleared, because updateRowAmounts uses the current
            // amount and cost.
            updateRowAmounts( positionSelected, redemptionGuides, false );
            BankProfile mGuideProfile = redemptionGuides.get(positionSelected).getRedemptionGuide();
            mGuideProfile.setRedemptionAmount( "" );
            mGuideProfile.setEnabled( false );
            redemptionGuides.set(positionSelected, new RedemptionGuideResult(mGuideProfile));
            summaryAdapter.notifyDataSetChanged();
        }
    }

    // After an upload, hides the confirmation page and shows the calculation page. Setting the
    // spinner to the placeholder calls onItemSelected, which runs resetCalculation when the
    // selection actually changes.
    public void showRedemptionStatus(ArrayList<String> resultantList, String message) {
        confirmLayout.setVisibility(View.GONE);
        secondPageLayout.setVisibility(View.VISIBLE);
        panSpinner.setSelection(0);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("redeemguide_status_processed_list", resultantList);
        bundle.putString("message", message);
        RedeemStatusDialogFragment statusDialogFragment = new RedeemStatusDialogFragment();
        statusDialogFragment.setArguments(bundle);
        statusDialogFragment.show(getActivity().getSupportFragmentManager(), "redemptionguidestatus");
    }

    // Moves back one page: confirmation to summary, summary to calculation. Other pages and a
    // false value are ignored.
    @Override
    public void onCompleted(boolean value) {
        if (value) {
            try {
                if (confirmLayout.getVisibility() == View.VISIBLE) {
                    confirmLayout.setVisibility(View.GONE);
                    summaryLayout.setVisibility(View.VISIBLE);
                } else if (summaryLayout.getVisibility() == View.VISIBLE) {
                    summaryLayout.setVisibility(View.GONE);
                    secondPageLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSchemeSelected(ArrayList<SchemeTypeSelectionResult> items, int position) {
        try {
            // Copies the tapped item's flag from the adapter's list into schemeTypes at the same
            // position.
            SchemeTypeSelectionResult schemePair = new SchemeTypeSelectionResult(items.get(position).getSchemeType(),
                    items.get(position).getSelectedFlag(),
                    items.get(position).getAvailableAmount());
            schemeTypes.set(position, schemePair);
            // Set before the uncheck, so the box listener keeps the other schemes' flags instead
            // of clearing them all.
            suppressAllSelection = true;
            allSchemesCheckBox.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBankIconClicked(int position) {
        // "iv" makes the payout reply subtract the row's old amounts before adding the new ones.
        openPayoutDialog( position, "iv" );
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the PAN spinner is handled. Selecting position 0, the placeholder, clears the page.
        switch (parent.getId()) {
            case R.id.investor_pan_sp:
                try {
                    // Cleared first, so the placeholder leaves it empty and validateCalculation
                    // reports "Select the PAN."
                    selectedPan = "";
                    if (position != 0) {
                        redeemAmountInput.setText("");
                        redeemAmountInput.setEnabled(true);
                        selectedPan = panNames.get(position).trim();
                        // Moves past the placeholder, so spinner position 2 reads index 1 of the
                        // cost, market and clear lists.
                        int pos = position - 1;
                        String actualCostValue = costValues.get(pos);
                        String marketValue = marketValues.get(pos);
                        clearAmount = clearAmounts.get(pos);
                        totalCostView.setText(Html.fromHtml(getResources().getString(R.string.rupees_unicode_label) + actualCostValue));
                        // Given the cost and market values without commas, so that it can compare
                        // them as numbers to style the market view.
                        AppUtils.colorByComparison(getActivity(),
                                actualCostValue.replace(",", ""),
                                marketValue.replace(",", ""), totalMarketView);
                        totalMarketView.setText(Html.fromHtml(getResources().getString(R.string.rupees_unicode_label) + marketValue));
                        totalClearView.setText(Html.fromHtml(getResources().getString(R.string.rupees_unicode_label) + clearAmount));

                        redeemAmountInput.setText("");
                        allSchemesCheckBox.setChecked(false);
                        // The previous scheme flags are cleared by the uncheck, then a new scheme
                        // list is requested for this PAN.
                        fetchSchemeTypes(selectedPan);
                    } else {
                        resetCalculation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Zeros the totals, disables the amount input until a PAN is chosen and empties schemeTypes in
    // place. Because the adapter holds that same list, a notify clears the grid.
    public void resetCalculation() {
        totalCostView.setText("0.0");
        totalMarketView.setText("0.0");
        totalClearView.setText("0.0");

        // reset scheme layout
        redeemAmountInput.setText("");
        redeemAmountInput.setEnabled(false);
        allSchemesCheckBox.setChecked(false);

        if (schemeTypes.size() > 0) {
            schemeTypes.clear();
            if (schemeAdapter != null) schemeAdapter.notifyDataSetChanged();
        }
        mobileNo = "";
    }

    // The first value starts the list and later values are added after "$$", each in its
    // orEncodedBlank form.
    private String joinBankKey(String accumulator, String value) {
        return TextUtils.isEmpty(accumulator)
                ? AppUtils.orEncodedBlank(value)
                : accumulator + "$$" + AppUtils.orEncodedBlank(value);
    }

    // A spinner with no selection changes nothing, and the previous PAN state stays.
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 12 is the mobile-number picker: its number is stored and OTP verification starts.
        // Code 7 is the OTP screen: "1" uploads the selected rows. A null intent or any other code
        // is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                if (data != null) {
                    try {
                        mobileNo = data.getStringExtra("OTP_MOBILE_NO");
                        startOtpVerification(mobileNo.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                if (data != null) {
                    String otpValidity = data.getStringExtra("resultant_string");
                    if (TextUtils.equals(otpValidity, "1")) {
                        submitTransactions();
                    }
                }
                break;
        }
    }

    // The host must be TransactionActivity (menu_name redeem_guide), otherwise the cast throws.
    // The host keeps this fragment as its callback, through which onCompleted is reached.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TransactionActivity activity = (TransactionActivity) context;
        activity.listener = this;
    }

    // Every button and link on the four pages is routed here by view id.
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.welcome_screen_continue_btn:
                if (!welcomeCheckBox.isChecked()) {
                    AppUtils.showInfoDialog(getActivity(),
                            "Accept the terms and condition.");
                } else {
                    showCalculationScreen();
                }
                break;
            case R.id.redeem_calculation_continue_btn:
                validateCalculation();
                break;
            case R.id.terms_and_condition_info_tv: {
                // Same endpoint as the start page, but ending in "R" instead of "RG". It is sent
                // through MandateInfoTask, and the reply arrives as terms_and_condition_result.
                String urlAddress = "/AdminDetails";
                String postParams = "TRXN_DET#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#R#$#R";
                new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                        "terms_and_condition_result").startTask(AppUtils.buildVersionUrl(urlAddress, postParams));
                break;
            }
            case R.id.redeem_summary_btn:
                try {
                    if (!confirmTermsCheckBox.isChecked()) {
                        AppUtils.showInfoDialog(getActivity(), "Please accept the terms and" +
                                " conditions.");
                    } else {
                        if (selectedExitPlans.size() > 0) {
                            // Despite its name, the variable holds the PAN prefix before "/",
                            // which is sent to look up the investor's mobile numbers.
                            String folioNumber = selectedPan;
                            if (selectedPan.contains("/")) {
                                folioNumber = selectedPan.split("/")[0].trim();
                            }
                            String urlAddress = "/GETREDEMPTIONGUIDE";
                            String postParams = CamsApplication.getUserId() + "#$#" +
                                    CamsApplication.getSessionId() + "#$#" + "%20" + "#$#" +
                                    "RG_INV_MOBILE_NO_PAN" + "#$#" + AppUtils.orEncodedBlank(folioNumber);

                            new RedemptionRequestTask(getActivity(),
                                    "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION",
                                    "redemption_guide_mobile_number_result").executeTask(AppUtils.buildArgUrl(urlAddress, postParams));
                        } else {
                            AppUtils.showInfoDialog(context, "Select the exit plan.");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.redeem_layout:
                try {
                    // Double.parseDouble throws on text that is not a number. The exception is
                    // caught below, and nothing moves on.
                    String selAmount = selectedRedeemView.getText().toString().trim();
                    double selectedAmount = 0;
                    if (!AppUtils.isEmpty(selAmount)) {
                        selectedAmount = Double.parseDouble(selAmount.replaceAll(",", ""));
                    }
                    double actualAmount = 0;
                    if (!AppUtils.isEmpty(clearAmount)) {
                        actualAmount = Double.parseDouble(clearAmount.replaceAll(",", ""));
                    }

                    // Rows flagged "Y" by updateRowAmounts are collected again on every tap.
                    selectedExitPlans.clear();
                    for (int i = 0; i < redemptionGuides.size(); i++) {
                        String guideVal = redemptionGuides.get(i).getRedemptionGuide().getSelectionFlag();
                        if (TextUtils.equals(guideVal, "Y")) {
                            // Selected Plans
                            selectedExitPlans.add(redemptionGuides.get(i));
                        }
                    }

                    double actualSelectedAmount = 0;
                    if (!AppUtils.isEmpty(redeemAmount)) {
                        actualSelectedAmount = Double.parseDouble(redeemAmount.replaceAll(",", ""));
                    }
                    // For example, with 1000 requested and 5000 clear: 800 asks to continue with
                    // less, 1200 asks to continue with more, 6000 is refused, and exactly 1000
                    // goes straight to confirmation. The less-than check comes first, so amounts
                    // below the requested amount never reach the clear-amount check.
                    if (selectedExitPlans.size() <= 0) {
                        AppUtils.showInfoDialog(context, "Select the exit plan.");
                    } else if (selectedAmount < actualSelectedAmount) {
                        confirmExitAmount("Selected amount is lesser than the requested redemption amount." +
                                "  Do you wish to continue?");
                    } else if (selectedAmount > actualSelectedAmount && selectedAmount <= actualAmount) {
                        confirmExitAmount("Selected amount is greater than the requested redemption" +
                                " amount. Do you wish to continue?");
                    } else if (selectedAmount > actualAmount) {
                        AppUtils.showInfoDialog(getActivity(), "Selected amount should not be greater " +
                                "than the clear amount.");
                    } else {
                        proceedToConfirmation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in the shared preferences that the redemption guide is the current transaction
        // fragment.
        AppUtils.PreferenceStore.setSelectedFragment( "REDEMPTION_GUIDE" );
        AppUtils.PreferenceStore.setSelectedTransactFragmentMain( true );
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Registered in onCreate, which runs before onCreateView sends the first request, so the
        // first reply has a receiver.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter(
                "com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Replies that arrive after this are not delivered
        // to the fragment.
        broadcastManager.unregisterReceiver(resultReceiver);
    }
}
