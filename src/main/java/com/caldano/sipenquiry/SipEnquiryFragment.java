/*
 * Lets the user look up systematic plans for one fund through three cascading spinners: fund, then
 * transaction type, then status. When the view is created it requests the fund list, and choosing
 * a status sends the enquiry. Both replies arrive as a local broadcast that the receiver,
 * registered from onCreate to onDestroy, routes by its "service_result" name, filling the fund
 * spinner or the result list. onItemSelected stores the chosen fund code, type, status and title
 * in fields that later requests and adapters read, and treats position 0 of each spinner as no
 * choice.
 */
package com.caldano.sipenquiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.SipEnquiryAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.SIPEnquiryResult;
import com.caldano.tasks.FundEnquiryTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class SipEnquiryFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private Spinner mutualFundSpinner, transactionTypeSpinner, transactionStatusSpinner;
    private SipEnquiryAdapter sipAdapter;
    /**
     * Code of the chosen fund; empty means no fund, and fetchSipDetails then sends nothing.
     */
    private String selectedFundCode = "";

    private String title;
    private String transactionType;
    private String selectedStatus;

    private TextView statusDateLabel, noOfInstalmentLabel, sourceSchemeCodeTv, targetSchemeCodeTv, noDataTextView;
    private ArrayList<SIPEnquiryResult> sipEnquiryResults;
    /**
     * fundNames and fundCodes are parallel lists with a placeholder at index 0, so a single
     * spinner position indexes both.
     */
    private ArrayList<String> fundNames;
    private ArrayList<String> fundCodes;
    /**
     * Replaced together with the status spinner's adapter, so onItemSelected and showNoDataMessage
     * can index it by spinner position.
     */
    private ArrayList<String> statusList;
    private LinearLayout detailsLayout;
    private RecyclerView summaryRecyclerView;


    /**
     * Kept so onDestroy unregisters from the same manager that onCreate registered with.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Animates the layout changes made to the group's children on the following frame; below
     * KitKat the changes apply without animation. The view must be a ViewGroup or the cast throws.
     */
    private void beginTransition(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
        }
    }

    /**
     * Sends the enquiry for the chosen fund, type and status; any exception is printed and
     * dropped, so the screen simply gets no reply.
     */
    private void fetchSipDetails(String tranType, String tranStatus) {
        try {
            if (!AppUtils.isEmpty(selectedFundCode)) {
                // The service knows ceased registrations as "Cancelled"
                if (TextUtils.equals(tranStatus, "Ceased")) {
                    // The service expects "Cancelled" for the status the spinner shows as
                    // "Ceased".
                    tranStatus = "Cancelled";
                }
                // Seven "#$#"-separated fields; e.g. type "SIP", status "Ceased" and fund "F1"
                // give "<user>#$#<session>#$#F1#$#GET_NID_DATA_N#$#Cancelled#$#SIP#$#%20".
                String args = CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" +
                        selectedFundCode + "#$#" +
                        "GET_NID_DATA_N" + "#$#" +
                        tranStatus + "#$#" +
                        tranType + "#$#" + "%20";
                // The action and "sip_enquiry_status" are the keys the receiver below matches to
                // route the reply.
                FundEnquiryTask task = new FundEnquiryTask(getActivity(),
                        "com.galvino.camsnewdesign.SIP_ENQUIRY_RESULT_RECEIVER_ACTION",
                        "sip_enquiry_status");
                task.executeTask(AppUtils.buildArgUrl("/GetDetails", args));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, sets up the list and gives each spinner its first adapter; a failure
     * anywhere is printed and leaves later fields unset.
     */
    private void initViews(View rootView) {
        try {
            mutualFundSpinner = (Spinner) rootView.findViewById(R.id.mutual_fund_spinner);
            transactionTypeSpinner = (Spinner) rootView.findViewById(R.id.transaction_type_spinner);
            transactionStatusSpinner = (Spinner) rootView.findViewById(R.id.transaction_status_spinner);
            statusDateLabel = (TextView) rootView.findViewById(R.id.status_date);
            noOfInstalmentLabel = (TextView) rootView.findViewById(R.id.no_of_instalment_label_tv);
            summaryRecyclerView = (RecyclerView) rootView.findViewById(R.id.sip_enquiry_summary_rv);
            sourceSchemeCodeTv = (TextView) rootView.findViewById(R.id.source_scheme_code_tv);
            targetSchemeCodeTv = (TextView) rootView.findViewById(R.id.target_scheme_code_tv);
            noDataTextView = (TextView) rootView.findViewById(R.id.no_data_tv);
            summaryRecyclerView.setHasFixedSize(true);
            detailsLayout = (LinearLayout) rootView.findViewById(R.id.linear_details_layout);
            LinearLayoutManager summaryRecyclerManager = new LinearLayoutManager(getActivity());
            summaryRecyclerView.setLayoutManager(summaryRecyclerManager);
            summaryRecyclerView.setNestedScrollingEnabled(false);

            // Listeners go on before the adapters; if the initial position-0 selection reaches
            // onItemSelected, the fund branch takes the position-0 path, which does not read
            // fundCodes, still null until the fund list arrives.
            mutualFundSpinner.setOnItemSelectedListener(this);
            transactionTypeSpinner.setOnItemSelectedListener(this);
            transactionStatusSpinner.setOnItemSelectedListener(this);

            /* Mutual fund adapter initialization */
            fundNames = new ArrayList<>();
            // Placeholder only, until the receiver replaces the adapter with the real fund list.
            fundNames.add("--Select Mutual Fund Name--");
            mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));
            mutualFundSpinner.setSelection(0);

            /* Transaction Type adapter initialization */
            ArrayList<String> transactionTypes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.systematic_transaction_type_array)));

            // The type choices come from a resource array; onItemSelected maps positions 1 to 3 of
            // it to SIP, STP and SWP.
            transactionTypeSpinner.setAdapter(new SpinnerAdapter(getActivity(), transactionTypes));

            /* Transaction status adapter initialization */
            statusList = new ArrayList<String>();
            // Starts with only the placeholder; loadStatusOptions replaces it once a type is
            // chosen.
            statusList.add(0, "-- Select Transaction Status --");
            transactionStatusSpinner.setAdapter(new SpinnerAdapter(getActivity(), statusList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the status choices from the resource array and appends "Paused" only for SIP, so SIP
     * gets the array plus "Paused" while STP and SWP get the array alone.
     */
    private void loadStatusOptions(String transactionType) {
        statusList = new ArrayList<>();
        statusList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.systematic_enquiry_tran_status_array)));

        if (TextUtils.equals(transactionType, "SIP")) {
            statusList.add("Paused");
        }
        transactionStatusSpinner.setAdapter(new SpinnerAdapter(getActivity(), statusList));
    }

    /**
     * Requests the fund list; with no network it only shows a dialog and the fund spinner keeps
     * its placeholder.
     */
    private void fetchFunds() {
        try {
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                // Thirteen "#$#"-separated fields: user id, session id, "SIP_AMC" fourth and "SIP"
                // last, with "%20" in the third and in the fifth to twelfth.
                String args = CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" +
                        "%20" + "#$#" +
                        "SIP_AMC" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "%20" + "#$#" +
                        "SIP";
                FundEnquiryTask task = new FundEnquiryTask(getActivity(),
                        "com.galvino.camsnewdesign.SIP_ENQUIRY_RESULT_RECEIVER_ACTION",
                        "all_funds");
                task.executeTask(AppUtils.buildArgUrl("/GetDetails", args));
            } else {
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the message from the status now shown in the spinner; for any other status, such as
     * "Paused", the text view keeps its previous text. Either way the list is hidden and the
     * message shown.
     */
    private void showNoDataMessage() {
        String status = statusList.get(transactionStatusSpinner.getSelectedItemPosition()).trim();
        if (TextUtils.equals(status, "Pending")) {
            noDataTextView.setText(getActivity().getResources().getString(R.string.no_pending_details_found));
        } else if (TextUtils.equals(status, "Active")) {
            noDataTextView.setText(getActivity().getResources().getString(R.string.no_active_details_found));
        } else if (TextUtils.equals(status, "Completed")) {
            noDataTextView.setText(getActivity().getResources().getString(R.string.no_completed_details_found));
        } else if (TextUtils.equals(status, "Ceased")) {
            noDataTextView.setText(getActivity().getResources().getString(R.string.no_ceased_details_found));
        }
        summaryRecyclerView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Re-sends the enquiry when the "status" extra is "1", using the type and status last stored
     * by onItemSelected; a null intent or any other value does nothing.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            String status = intent.getStringExtra("status");
            if (TextUtils.equals(status, "1")) {
                fetchSipDetails(transactionType, selectedStatus);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the fragment is not attached; the receiver stays registered
        // across view recreation until onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(receiver, new IntentFilter("com.galvino.camsnewdesign.SIP_ENQUIRY_RESULT_RECEIVER_ACTION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_sip_enquiry_layout_new, container, false);
        // The views must exist before fetchFunds, since its reply is applied to mutualFundSpinner.
        initViews(rootView);
        fetchFunds();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * One handler serves all three spinners, dispatched on the view id; each stage resets the next
     * spinner to position 0.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.mutual_fund_spinner:
                // Cleared first so that position 0 leaves no earlier fund code behind.
                selectedFundCode = "";
                if (position != 0) {
                    // fundCodes is aligned with fundNames, so this position yields the code of the
                    // name shown.
                    selectedFundCode = fundCodes.get(position).trim();
                    transactionTypeSpinner.setSelection(0);
                    transactionTypeSpinner.setClickable(true);
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.select_query_mutual_fund_floating_label_tv, false, R.id.select_query_mutual_fund_error_label_tv, R.id.select_query_mutual_fund__view, "", R.color.spinner_underline_color);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.select_query_mutual_fund_floating_label_tv, false, R.id.select_query_mutual_fund_error_label_tv, R.id.select_query_mutual_fund__view, "", R.color.spinner_underline_color);
                    transactionTypeSpinner.setSelection(0);
                    transactionTypeSpinner.setClickable(false);
                }
                break;
            case R.id.transaction_type_spinner:
                transactionType = "";
                if (position != 0) {
                    transactionStatusSpinner.setSelection(0);
                    transactionStatusSpinner.setClickable(true);
                    sourceSchemeCodeTv.setVisibility(View.VISIBLE);
                    targetSchemeCodeTv.setVisibility(View.GONE);
                    // Positions 1 to 3 map to SIP, STP and SWP; any other position leaves
                    // transactionType empty and title unchanged.
                    if (position == 1) {
                        transactionType = "SIP";
                        title = getActivity().getResources().getString(R.string.systematic_investments_details);
                    } else if (position == 2) {
                        transactionType = "STP";
                        title = getActivity().getResources().getString(R.string.systematic_transfer_details);
                        // Only STP shows the target scheme code label; the other types hide it
                        // above.
                        targetSchemeCodeTv.setVisibility(View.VISIBLE);
                    } else if (position == 3) {
                        transactionType = "SWP";
                        title = getActivity().getResources().getString(R.string.systematic_withdrawal_details);
                    }
                    loadStatusOptions(transactionType);
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.transaction_type_tv, false, R.id.select_trans_type_error_label_tv, R.id.transaction_type_view, "", R.color.spinner_underline_color);
                } else {
                    transactionStatusSpinner.setClickable(false);
                    transactionStatusSpinner.setSelection(0);
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.transaction_type_tv, false, R.id.select_trans_type_error_label_tv, R.id.transaction_type_view, "", R.color.spinner_underline_color);
                }
                break;
            case R.id.transaction_status_spinner:
                // Cleared so that position 0 leaves no earlier status for handleIntent to resend.
                selectedStatus = "";
                if (position != 0) {
                    detailsLayout.setVisibility(View.VISIBLE);
                    beginTransition(detailsLayout);
                    selectedStatus = statusList.get(position).trim();
                    noOfInstalmentLabel.setVisibility(View.VISIBLE);
                    statusDateLabel.setVisibility(View.VISIBLE);
                    // Each status sets its own date label; "Paused" also hides the
                    // instalment-count label.
                    if (TextUtils.equals(selectedStatus, "Pending")) {
                        transactionStatusSpinner.setClickable(true);
                        statusDateLabel.setText(R.string.installment_day);
                    } else if (TextUtils.equals(selectedStatus, "Active")) {
                        statusDateLabel.setText(R.string.next_installment_date);
                    } else if (TextUtils.equals(selectedStatus, "Completed")) {
                        statusDateLabel.setText(R.string.completed_date);
                    } else if (TextUtils.equals(selectedStatus, "Ceased")) {
                        statusDateLabel.setText(R.string.last_executed_date);
                    } else if (TextUtils.equals(selectedStatus, "Paused")) {
                        statusDateLabel.setText(R.string.pause_date_label);
                        noOfInstalmentLabel.setVisibility(View.GONE);
                    }
                    // The request goes out, then an empty adapter replaces the old one, so rows
                    // from an earlier enquiry disappear until the receiver installs the reply.
                    fetchSipDetails(transactionType, selectedStatus);
                    sipEnquiryResults = new ArrayList<>();
                    sipAdapter = new SipEnquiryAdapter(getActivity(), title, sipEnquiryResults, transactionType, selectedStatus);
                    summaryRecyclerView.setAdapter(sipAdapter);

                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.transaction_status_tv, false, R.id.select_trans_status_error_label_tv, R.id.transaction_status_view, "", R.color.spinner_underline_color);
                } else {
                    beginTransition(detailsLayout);
                    detailsLayout.setVisibility(View.GONE);
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.transaction_status_tv, false, R.id.select_trans_status_error_label_tv, R.id.transaction_status_view, "", R.color.spinner_underline_color);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Handles both replies on this action, first by service_status_code and then by the service
     * name in "service_result".
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String serviceStatusCode = intent.getStringExtra("service_status_code");
            String serviceName = intent.getStringExtra("service_result");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.SIP_ENQUIRY_RESULT_RECEIVER_ACTION")) {
                if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
                    if (TextUtils.equals(serviceName, "all_funds")) {
                        ArrayList<String> allFunds = intent.getStringArrayListExtra("resultant_list");
                        fundNames = new ArrayList<>();
                        fundCodes = new ArrayList<>();
                        // Placeholders at index 0 keep both lists aligned with spinner positions.
                        fundNames.add(0, "--Select Mutual Fund Name--");
                        fundCodes.add(0, "--Select Mutual fund Name--");
                        // Each entry is "name~code"
                        for (int i = 0; i < allFunds.size(); i++) {
                            // e.g. "Alpha Fund~A1" gives name "Alpha Fund" and code "A1"; an entry
                            // with no "~" makes funds[1] throw.
                            String[] funds = allFunds.get(i).split("~");
                            fundNames.add(funds[0]);
                            fundCodes.add(funds[1]);
                        }
                        // With at least one fund the adapter is swapped and position 1, the first
                        // real fund, is selected so onItemSelected can store its code; with none
                        // the placeholder adapter stays and only the no-data text shows.
                        if (allFunds.size() > 0) {
                            mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), fundNames));
                            mutualFundSpinner.setClickable(true);
                            mutualFundSpinner.setSelection(1);
                        } else {
                            noDataTextView.setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.equals(serviceName, "sip_enquiry_status")) {
                        sipEnquiryResults = new ArrayList<>();
                        sipEnquiryResults = intent.getParcelableArrayListExtra("resultant_list");
                        // A non-empty list gets a fresh adapter built with the title, type and
                        // status current when the reply arrives; an empty one shows the
                        // status-specific no-data message.
                        if (sipEnquiryResults.size() > 0) {
                            noDataTextView.setVisibility(View.GONE);
                            summaryRecyclerView.setVisibility(View.VISIBLE);
                            if (summaryRecyclerView != null) {
                                summaryRecyclerView.removeAllViews();
                            }
                            sipAdapter = new SipEnquiryAdapter(getActivity(), title, sipEnquiryResults, transactionType, selectedStatus);
                            summaryRecyclerView.setAdapter(sipAdapter);
                        } else {
                            showNoDataMessage();
                        }
                    }
                } else if (TextUtils.equals(serviceStatusCode, "Error")) {
                    // On error, "service_result" still names the request that failed.
                    String error = intent.getStringExtra("service_result");
                    String errorStatusMessage = intent.getStringExtra("message");
                    // Session expiry is checked first and wins over the request name, so either
                    // request can open the login dialog.
                    if (TextUtils.equals(errorStatusMessage, "Your session has expired")) {
                        AppUtils.showLoginDialog(getActivity(), errorStatusMessage);
                    }else if(TextUtils.equals(error, "all_funds")) {
                        AppUtils.showInfoDialog(getActivity(), errorStatusMessage);
                    }else if(TextUtils.equals(error, "sip_enquiry_status")){
                        // A failed enquiry hides the details, the list and the no-data text before
                        // the dialog, leaving only the spinners.
                        beginTransition(detailsLayout);
                        detailsLayout.setVisibility(View.GONE);

                        beginTransition(summaryRecyclerView);
                        summaryRecyclerView.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.GONE);
                        AppUtils.showInfoDialog(getActivity(), errorStatusMessage);
                    }
                }
            }

        }
    };
}
