/*
 * Lists recent service-request transactions either for all funds or for one selected fund, driven
 * by two radio buttons and a fund spinner. Requests go out through RecentTransactionTask or
 * AppUtils.openAmcValidation. Replies come back as local broadcasts on one action string to
 * resultReceiver, which splits fund-list results from transaction results by the "service_result"
 * extra. The chosen mode and fund code are kept in AppUtils.PreferenceStore, which refresh reads
 * to repeat the last query and populateFundSpinner reads to reselect the stored fund. The receiver
 * only works between onCreateView and onDestroyView, and the fund list is cached in
 * CamsApplication for reuse.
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
import com.caldano.adapters.FinancialTransactionAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.FinancialTransactionResult;
import com.caldano.tasks.RecentTransactionTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Objects;

public class ServiceRequestFragment extends Fragment implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {

    /**
     * Mirrors funds with a placeholder at index 0, so spinner position p maps to funds index p -
     * 1.
     */
    private ArrayList<String> fundNames;
    private ArrayList<AMCUpdatedResult> funds;
    private ArrayList<FinancialTransactionResult> transactions = new ArrayList<>();
    private ListView requestList;
    private TextView transactionSummary;

    private RadioButton allFundsRadio;
    private RadioButton mutualFundRadio;

    private RelativeLayout mutualFundLayout;
    private Spinner mutualFundSpinner;

    private LocalBroadcastManager broadcastManager;

    public static String noServiceRequestsText = "No Service Requests";
    private TextView noDataView;

    /**
     * Set from each transaction broadcast to "all_funds" or "individual_fund" and read by
     * syncRadioButtons and the summary text.
     */
    private String fundType = null;

    public ServiceRequestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_request, container, false);
        bindViews(view);

        // The receiver is registered here and unregistered in onDestroyView. The same action string is
        // passed to fetchAmcList, so fund-list results also come back to this receiver.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver,
                new IntentFilter("com.galvino.camsnewdesign.SERVICE_REQUESTS_RESULT_RECEIVER_ACTION"));

        fundNames = new ArrayList<>();
        // Until funds load, the spinner holds only this placeholder, so no fund can be selected.
        fundNames.add(0, "-- Select a Mutual Fund --");
        mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Binds the view to view objects
     *
     * @param view represents current fragment view
     */
    private void bindViews(View view) {
        /** Initialise the view-elements */
        mutualFundLayout = (RelativeLayout) view.findViewById(R.id.service_request_mutual_fund_layout);
        mutualFundSpinner = (Spinner) view.findViewById(R.id.service_request_mutual_fund_spinner);
        requestList = (ListView) view.findViewById(R.id.service_request_list);
        transactionSummary = (TextView) view.findViewById(R.id.service_request_transaction_summary);

        allFundsRadio = (RadioButton) view.findViewById(R.id.service_request_all_fund_radio_button);
        mutualFundRadio = (RadioButton) view.findViewById(R.id.service_request_mutual_fund_radio_button);

        noDataView = (TextView) view.findViewById(R.id.service_request_no_data);

        /** Register this fragment as listener of the fund spinner and the radio buttons */
        mutualFundSpinner.setOnItemSelectedListener(this);

        allFundsRadio.setOnClickListener(this);
        mutualFundRadio.setOnClickListener(this);
    }

    /**
     * This method loads all available funds
     */
    private void loadFunds() {
        /** Get Funds List from CamsApplication class */
        funds = CamsApplication.getAmcList();
        /** Initalize the fundNames instance */
        fundNames = new ArrayList<>();
        // With an empty cached list the spinner stays hidden and no request is started.
        if (funds.size() > 0) {
            /** Iterate fund list and set the mutual fund names of funds to fund name list */
            for (int i = 0; i < funds.size(); i++) {
                fundNames.add(funds.get(i).getAmc().getAmcName());
            }
            /** Add the Select Mutual Fund Name to the array list at 0 th position */
            fundNames.add(0, "-- Select Mutual Fund Name --");
            /** Populate funds to funds-spinner */
            populateFundSpinner();
        }
    }

    /**
     * This method populates the funds into funds spinner
     */
    private void populateFundSpinner() {
        /** Make funds layout visible */
        mutualFundLayout.setVisibility(View.VISIBLE);
        /** Set funds adapter to funds spinner*/
        mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));

        //auto select the stored fund code, if there is one
        if (!AppUtils.isEmpty(AppUtils.PreferenceStore.getAmcCode())) {
            // Looks for the stored AMC code among the funds and selects its spinner position, for
            // example funds index 2 becomes position 3. The change in selection runs
            // onItemSelected, which requests that fund's transactions; if no fund matches, the
            // placeholder stays selected.
            for (int i = 0; i < funds.size(); i++) {
                if (TextUtils.equals(funds.get(i).getAmc().getAmcCode(), AppUtils.PreferenceStore.getAmcCode())) {
                    mutualFundSpinner.setSelection(i + 1);
                    return;
                }
            }
        } else if (funds.size() > 1) {
            // With no stored code and more than one fund, the first real fund (position 1) is
            // selected; with exactly one fund the placeholder stays.
            mutualFundSpinner.setSelection(1, true);
        }
    }

    /**
     * Handles both the fund-list reply and the transaction reply, since both are sent on the same
     * action string.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),
                    "com.galvino.camsnewdesign.SERVICE_REQUESTS_RESULT_RECEIVER_ACTION")) {

                String statusCode = intent.getStringExtra("service_status_code");
                String serviceResult = intent.getStringExtra("service_result");

                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
                        fundNames = new ArrayList<>();
                        // The received list replaces the local one and is cached app-wide, so
                        // later mutual-fund clicks use loadFunds instead of a new request.
                        funds = intent.getParcelableArrayListExtra("resultant_list");
                        for (int i = 0; i < funds.size(); i++) {
                            fundNames.add(funds.get(i).getAmc().getAmcName());
                        }
                        fundNames.add(0, "-- Select Mutual Fund Name --");
                        CamsApplication.setAmcList(funds);
                        /** Populate funds to funds-spinner */
                        populateFundSpinner();
                    } else if (TextUtils.equals(serviceResult, "recent_transaction_result")) {
                        fundType = intent.getStringExtra("fund_type");
                        transactions = new ArrayList<>();
                        transactions = intent.getParcelableArrayListExtra("resultant_list");
                        // UI changes are posted to the activity's UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                syncRadioButtons();
                                // A non-empty list shows the adapter; an empty one hides the list
                                // and shows the no-data text.
                                if (transactions.size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                    requestList.setVisibility(View.VISIBLE);
                                    requestList.setAdapter(new FinancialTransactionAdapter(getActivity(), transactions));
                                } else {
                                    requestList.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    noDataView.setText(noServiceRequestsText);

                                }
                                if (TextUtils.equals(fundType, "all_funds")) {
                                    transactionSummary.setText(getActivity().getResources().getString(R.string.transaction_summary_all));
                                } else if (TextUtils.equals(fundType, "individual_fund")) {
                                    transactionSummary.setText(getActivity().getResources().getString(R.string.transaction_summary_individual));
                                }
                            }
                        });
                    }

                } else if (TextUtils.equals(statusCode, "Error")) {
                    // On error, the "message" extra carries the text shown or checked below.
                    String errorMessage = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
                        AppUtils.showInfoDialog(getActivity(), errorMessage);
                        // Unchecking both radios and clearing the cached list means the next
                        // mutual-fund click sees an empty cache and requests the fund list again.
                        allFundsRadio.setChecked(false);
                        mutualFundRadio.setChecked(false);
                        funds = new ArrayList<>();
                        CamsApplication.setAmcList(funds);
                    } else if (TextUtils.equals(serviceResult, "recent_transaction_result")) {
                        fundType = intent.getStringExtra("fund_type");
                        syncRadioButtons();
                        requestList.setVisibility(View.GONE);
                        // Only this exact text opens the login dialog; any other error just shows
                        // the no-data view.
                        if(TextUtils.equals(errorMessage, "Your session has expired")){
                            AppUtils.showLoginDialog(getActivity(), errorMessage);
                        }
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(noServiceRequestsText);
                    }
                }
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.service_request_mutual_fund_spinner) {
            // Position 0 is the placeholder, so choosing it only hides the list and sends no
            // request.
            if (position != 0) {
                transactionSummary.setText(getActivity().getResources().getString(R.string.transaction_summary_individual));
                /** Get the code of selected mutual fund */
                String amcCode = funds.get(position - 1).getAmc().getAmcCode();

                // Storing the code lets populateFundSpinner and refresh reselect this fund later.
                AppUtils.PreferenceStore.setAmcCode(amcCode);

                /** Join the session values and the above amc code into the request data */
                String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getPasscode() +
                        "#$#" + amcCode;

                // The request data takes the form userId#$#passcode#$#amcCode; the
                // "individual_fund" type is the value the receiver later compares against.
                new RecentTransactionTask(getActivity(), "NF",
                        "individual_fund", amcCode)
                        .startTask(AppUtils.buildVersionUrl("/NotificationMsg", params));

            } else {
                requestList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * This event captures click events of all radio buttons and provides respectives callbacks to them for event handling
     *
     * @param view represents view-element that created click event
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_request_all_fund_radio_button:
                // The radio is already toggled when the click arrives, so the request is sent only
                // if the button ends up checked.
                if (allFundsRadio.isChecked()) {
                    //call to fetch all funds without specifying amc code
                    mutualFundLayout.setVisibility(View.GONE);

                    transactionSummary.setText(getActivity().getResources().getString(R.string.transaction_summary_all));

                    // These flags tell refresh to repeat an all-funds query.
                    AppUtils.PreferenceStore.setAllFunds(true);
                    AppUtils.PreferenceStore.setIndividualFund(false);
                    // Clearing the code stops populateFundSpinner from auto-selecting an earlier
                    // fund after switching back to individual mode.
                    AppUtils.PreferenceStore.setAmcCode(null);

                    /** Join the session values into the request data, separated using delimiter */
                    String allFunds = CamsApplication.getUserId() + "#$#" + CamsApplication.getPasscode() +
                            "#$#" + "NF";

                    // The request data ends in "NF" in place of an AMC code.
                    new RecentTransactionTask(getActivity(), "NF",
                            "all_funds", "")
                            .startTask(AppUtils.buildVersionUrl("/NotificationMsgAll", allFunds));
                }
                break;
            case R.id.service_request_mutual_fund_radio_button:
                if (mutualFundRadio.isChecked()) {
                    //check funds list size and fetch funds list if it is empty,
                    //else load to view from funds list itself
                    if (CamsApplication.getAmcList().size() <= 0) {
                        // With an empty cache, the fund list is requested with this fragment's
                        // action string, so the reply reaches resultReceiver and fills the
                        // spinner.
                        AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.SERVICE_REQUESTS_RESULT_RECEIVER_ACTION", "RT");
                    } else {
                        // With a cached list, the spinner is filled right away and the stored fund
                        // is reselected.
                        loadFunds();
                    }
                }
                break;
        }
    }

    /**
     * Repeats the last query: all-funds mode re-requests after a network check, and individual
     * mode replays the mutual-fund click, which fills the spinner and reselects the stored code.
     * That selection then fetches transactions through onItemSelected.
     */
    public void refresh() {
        if (AppUtils.PreferenceStore.getAllFunds()) {
            //call to fetch all funds without specifying amc code
            mutualFundLayout.setVisibility(View.GONE);
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                /** Join the session values into the request data, separated using delimiter */
                String allFunds = CamsApplication.getUserId() + "#$#" + CamsApplication.getPasscode() +
                        "#$#" + "NF";

                new RecentTransactionTask(getActivity(), "NF",
                        "all_funds", "")
                        .startTask(AppUtils.buildVersionUrl("/NotificationMsgAll", allFunds));
            } else {
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \n" +
                        "Try again after a while or check mobile network settings.");
            }
        } else {
            // If neither the all-funds flag nor a stored code is set, refresh does nothing.
            if (!AppUtils.isEmpty(AppUtils.PreferenceStore.getAmcCode())) {
                mutualFundRadio.setChecked(true);
                // performClick runs onClick with the radio already checked, so the mutual-fund
                // branch is taken.
                mutualFundRadio.performClick();
            }
        }
    }

    /**
     * Brings the radios in line with the mode of the latest result. Only the individual branch
     * also rewrites the stored flags and shows the spinner layout; the all-funds branch just
     * checks its radio.
     */
    private void syncRadioButtons() {
        if (TextUtils.equals(fundType, "all_funds")) {
            if (!allFundsRadio.isChecked()) {
                allFundsRadio.setChecked(true);
            }
        } else if (TextUtils.equals(fundType, "individual_fund")) {
            if (!mutualFundRadio.isChecked()) {
                mutualFundRadio.setChecked(true);
            }
            AppUtils.PreferenceStore.setAllFunds(false);
            AppUtils.PreferenceStore.setIndividualFund(true);
            mutualFundLayout.setVisibility(View.VISIBLE);
        }
    }
}
