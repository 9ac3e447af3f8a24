/*
 * Shows pending transactions for all funds or for one mutual fund, using the same request,
 * broadcast and spinner flow as the financial list, but with type "P" and the PENDING action. No
 * request is sent when the view is created; data first comes from refresh() or a radio click. An
 * allFundsLoaded flag, set when an all-funds result arrives and cleared when a single fund is
 * chosen, lets a repeat all-funds click keep the list already shown. The receiver stays registered
 * for the fragment's whole lifetime and is removed in onDestroy.
 */
package com.caldano.servicerequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.FinancialTransactionAdapter2;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.FinancialTransactionResult;
import com.caldano.tasks.RecentTransactionTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Objects;

public class PendingTransactionFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Shown in noDataText for an empty successful result and for a failed transaction request.
     */
    private static String emptyMessage = "No Pending Transactions";
    private RelativeLayout fundLayout;
    private ListView transactionList;
    private RadioButton allFundRadio, mutualFundRadio;
    private Spinner fundSpinner;
    private TextView summaryText;
    private TextView noDataText;
    private LocalBroadcastManager broadcastManager;
    /**
     * Ordered like fundNames after its header, so spinner position p maps to amcResults.get(p -
     * 1).
     */
    private ArrayList<AMCUpdatedResult> amcResults;
    private ArrayList<String> fundNames;
    private ArrayList<FinancialTransactionResult> transactions = new ArrayList<>();
    /**
     * Taken from the "fund_type" extra of each transaction broadcast; it sets the radio state and
     * summary text and stays null before the first result.
     */
    private String fundType = null;
    // Set once an all-funds result arrived, so re-checking the all-funds radio skips a new request
    private boolean allFundsLoaded = false;

    /**
     * Must run before any view access; it routes the spinner to onItemSelected and both radios to
     * onClick.
     */
    private void initViews(View v) {
        fundLayout = v.findViewById(R.id.pending_transaction_mutual_fund_layout);
        fundSpinner = v.findViewById(R.id.pending_transaction_mutual_fund_spinner);
        transactionList = v.findViewById(R.id.pending_transaction_list);
        summaryText = v.findViewById(R.id.pending_transaction_transaction_summary);
        allFundRadio = v.findViewById(R.id.pending_transaction_all_fund_radio_button);
        mutualFundRadio = v.findViewById(R.id.pending_transaction_mutual_fund_radio_button);
        noDataText = v.findViewById(R.id.pending_transaction_no_data);
        fundSpinner.setOnItemSelectedListener(this);
        allFundRadio.setOnClickListener(this);
        mutualFundRadio.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pending_transaction, container, false);
        initViews(v);
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Unregistration happens only in onDestroy, so onCreateView can run again while the
        // receiver is still registered; removing it first keeps a single registration. Removing a
        // receiver that is not registered does nothing.
        broadcastManager.unregisterReceiver(resultReceiver);
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.PENDING_TRANSACTION_RESULT_RECEIVER_ACTION"));
        fundNames = new ArrayList<>();
        // Header label at position 0; onItemSelected sends nothing for it.
        fundNames.add(0, "-- Select a Mutual Fund --");
        fundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));
        // No request is sent here, unlike an automatic first load.
        return v;
    }

    /**
     * Dispatches on the status extra and on the result kind, either a fund list or a transaction
     * list.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.PENDING_TRANSACTION_RESULT_RECEIVER_ACTION")) {
                String status = intent.getStringExtra("service_status_code");
                String result = intent.getStringExtra("service_result");
                if (TextUtils.equals(status, "service_positive_result")) {
                    if (TextUtils.equals(result, "schedule_amc_validation_result")) {
                        fundNames = new ArrayList<>();
                        amcResults = intent.getParcelableArrayListExtra("resultant_list");
                        for (int i = 0; i < amcResults.size(); i++) {
                            fundNames.add(amcResults.get(i).getUpdatedInfo().getAmcName());
                        }
                        // Added after the loop, so each fund name sits one position after its
                        // amcResults index.
                        fundNames.add(0, "-- Select Mutual Fund Name --");
                        // Cached so later mutual-fund clicks can use loadFunds without another
                        // validation.
                        CamsApplication.setAmcList(amcResults);
                        updateSpinner();
                    } else if (TextUtils.equals(result, "recent_transaction_result")) {
                        fundType = intent.getStringExtra("fund_type");
                        transactions = new ArrayList<>();
                        transactions = intent.getParcelableArrayListExtra("resultant_list");
                        // The redraw runs on the activity's UI thread and needs the fragment to
                        // still be attached.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs first so allFundsLoaded, the radios and the preference
                                // flags reflect this result before the list changes.
                                updateRadioState();
                                if (transactions.size() > 0) {
                                    noDataText.setVisibility(View.GONE);
                                    transactionList.setVisibility(View.VISIBLE);
                                    // The "P" tag passed to the shared adapter marks these rows as
                                    // pending transactions.
                                    transactionList.setAdapter(new FinancialTransactionAdapter2(getActivity(), transactions, "P"));
                                } else {
                                    transactionList.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                    noDataText.setText(emptyMessage);
                                }

                                if (TextUtils.equals(fundType, "all_funds")) {
                                    summaryText.setText(getActivity().getResources().getString(R.string.transaction_summary_all));
                                } else if (TextUtils.equals(fundType, "individual_fund")) {
                                    summaryText.setText(getActivity().getResources().getString(R.string.transaction_summary_individual));
                                }
                            }
                        });
                    }
                } else if (TextUtils.equals(status, "Error")) {
                    String errorMsg = intent.getStringExtra("message");
                    // A failed fund-list request unchecks both radios and caches an empty list, so
                    // the next mutual-fund click asks for validation again.
                    if (TextUtils.equals(result, "schedule_amc_validation_result")) {
                        AppUtils.showInfoDialog(getActivity(), errorMsg);
                        allFundRadio.setChecked(false);
                        mutualFundRadio.setChecked(false);
                        amcResults = new ArrayList<>();
                        CamsApplication.setAmcList(amcResults);
                    } else if (TextUtils.equals(result, "recent_transaction_result")) {
                        fundType = intent.getStringExtra("fund_type");
                        updateRadioState();
                        transactionList.setVisibility(View.GONE);
                        // Only this exact message opens the login dialog.
                        if (TextUtils.equals(errorMsg, "Your session has expired")) {
                            AppUtils.showLoginDialog(getActivity(), errorMsg);
                        }
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(emptyMessage);
                    }
                }
            }
        }
    };

    /**
     * Builds the spinner from the cached fund list; an empty cache leaves the spinner unchanged.
     */
    private void loadFunds() {
        amcResults = CamsApplication.getAmcList();

        fundNames = new ArrayList<>();
        if (amcResults.size() > 0) {
            for (int i = 0; i < amcResults.size(); i++) {
                fundNames.add(amcResults.get(i).getUpdatedInfo().getAmcName());
            }
            fundNames.add(0, "-- Select Mutual Fund Name --");
            updateSpinner();
        }
    }

    /**
     * A stored code matching amcResults index i selects position i + 1, so a match at index 2
     * selects position 3. Without a stored code, position 1 is selected only when two or more
     * funds exist. A non-header selection then reaches onItemSelected, which requests that fund's
     * list.
     */
    private void updateSpinner() {
        fundLayout.setVisibility(View.VISIBLE);
        fundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));
        if (!AppUtils.isEmpty(AppUtils.PreferenceStore.getAmcCode())) {
            for (int i = 0; i < amcResults.size(); i++) {
                if (TextUtils.equals(amcResults.get(i).getUpdatedInfo().getAmcCode(), AppUtils.PreferenceStore.getAmcCode())) {
                    fundSpinner.setSelection(i+1);
                    break;
                }
            }
        } else {
            if (amcResults.size() > 1) {
                fundSpinner.setSelection(1, true);
            }
        }
    }

    /**
     * An all-funds result, successful or failed, sets allFundsLoaded; a single-fund result clears
     * it and saves the individual-fund flags.
     */
    private void updateRadioState() {
        if (TextUtils.equals(fundType, "all_funds")) {
            allFundsLoaded = true;
            if (!allFundRadio.isChecked()) {
                allFundRadio.setChecked(true);
            }
        } else if (TextUtils.equals(fundType, "individual_fund")) {
            if (!mutualFundRadio.isChecked()) {
                mutualFundRadio.setChecked(true);
            }
            allFundsLoaded = false;
            AppUtils.PreferenceStore.setAllFunds(false);
            AppUtils.PreferenceStore.setIndividualFund(true);
            fundLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.pending_transaction_mutual_fund_spinner:
                // Position 0 is the header: the list is hidden and no request is sent.
                if (position != 0) {
                    summaryText.setText(getActivity().getResources().getString(R.string.transaction_summary_individual));

                    // position - 1 turns the spinner position into an amcResults index; position 1
                    // reads index 0.
                    String fundCode = amcResults.get(position - 1).getUpdatedInfo().getAmcCode();
                    // Stored so updateSpinner can reselect this fund and refresh() can repeat it.
                    AppUtils.PreferenceStore.setAmcCode(fundCode);
                    // The fund code fills the third request field and the path is
                    // /NotificationMsg.
                    String data = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + fundCode;
                    RecentTransactionTask transactionTask = new RecentTransactionTask(getActivity(), "P", "individual_fund", fundCode);
                    transactionTask.startTask(AppUtils.buildVersionUrl("/NotificationMsg", data));
                } else {
                    transactionList.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pending_transaction_mutual_fund_radio_button:
                if (mutualFundRadio.isChecked()) {
                    // Clearing the flag here means the next all-funds click sends a new request.
                    allFundsLoaded = false;
                    if (CamsApplication.getAmcList().size()<=0) {
                        // Validation is opened with this fragment's broadcast action; otherwise
                        // the spinner is built from the cache.
                        AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.PENDING_TRANSACTION_RESULT_RECEIVER_ACTION", "RT");
                    } else {
                        loadFunds();
                    }
                }
                break;
            case R.id.pending_transaction_all_fund_radio_button:
                // The fund row is hidden, the all-funds flags are saved and the stored code is
                // cleared even when no new request goes out.
                if (allFundRadio.isChecked()) {
                    fundLayout.setVisibility(View.GONE);
                    summaryText.setText(getActivity().getResources().getString(R.string.transaction_summary_all));

                    AppUtils.PreferenceStore.setAllFunds(true);
                    AppUtils.PreferenceStore.setIndividualFund(false);
                    AppUtils.PreferenceStore.setAmcCode(null);
                    // A new request goes out unless all-funds results are still the ones shown.
                    // Otherwise the list already shown is kept.
                    if (!allFundsLoaded) {
                        String data = CamsApplication.getUserId() + "#$#" +
                                CamsApplication.getSessionId() + "#$#" + "P";
                        RecentTransactionTask transactionTask = new RecentTransactionTask(getActivity(), "P", "all_funds", "");
                        transactionTask.startTask(AppUtils.buildVersionUrl("/NotificationMsgAll", data));
                    }
                }
                break;
        }
    }


    /**
     * Removing the receiver here matches the registration in onCreateView, and that registration
     * lasts the fragment's whole lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * With the all-funds flag set, it hides the fund row and requests the list whenever the
     * network is up, ignoring allFundsLoaded; the radio is checked later by updateRadioState.
     * Offline, a dialog is shown. Otherwise, a stored fund code replays the mutual-fund click, and
     * without one nothing happens.
     */
    public void refresh() {
        if (AppUtils.PreferenceStore.getAllFunds()) {
            fundLayout.setVisibility(View.GONE);
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                String data = CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" +
                        "P";
                RecentTransactionTask recentTransactionTask = new RecentTransactionTask(getActivity(), "P", "all_funds", "");
                recentTransactionTask.startTask(AppUtils.buildVersionUrl("/NotificationMsgAll", data));
            } else {
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } else {
            if (!AppUtils.isEmpty(AppUtils.PreferenceStore.getAmcCode())) {
                mutualFundRadio.setChecked(true);
                // Checking the radio first lets the isChecked test in onClick pass, so the click
                // reloads the funds and updateSpinner reselects the stored one.
                mutualFundRadio.performClick();
            }
        }
    }

}
