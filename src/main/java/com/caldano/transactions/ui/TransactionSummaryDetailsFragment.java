/*
 * Shows the transaction rows for one AMC code and transaction type taken from the arguments, and
 * lets the user open a filter screen over them. onCreate reads the arguments. onCreateView
 * registers resultReceiver for its action and then starts TransactionDetailsTask with that same
 * action and a result tag. When a broadcast with that action and tag arrives, the receiver fills
 * the list, the totals and the filter line. The static filterOpen flag is shared by every instance
 * and decides whether the header icon opens the filter screen or goes back.
 */
package com.caldano.transactions.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.TransactionSummaryAdapter2;
import com.caldano.tasks.TransactionDetailsTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;
import java.util.Objects;

public class TransactionSummaryDetailsFragment extends Fragment  {
    /**
     * Registered with resultReceiver in onCreateView and used again to unregister it on teardown.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * The first four hold argument values used for the request, the header and the filter screen;
     * totalAmount and totalCount are rewritten by each matching broadcast.
     */
    private String amcName, amcCode, transactionType, transactionsSummary,
            totalAmount, totalCount;
    private TextView filterByTextView, summaryListTextView, amountTextView,
            noDataTextView, countTextView;
    private RecyclerView detailsList;
    /**
     * Measured height of valueLayout, handed to the filter screen; it stays 0 until the posted
     * measurement has run, so a very early tap sends 0.
     */
    private int filterHeight;
    private LinearLayout valueLayout;
    // True while the filter screen is shown on top of this fragment
    public static boolean filterOpen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores TSDF as the selected fragment; the summary screen ignores its icon taps while any
        // value other than TSLF is stored.
        AppUtils.PreferenceStore.setSelectedTransactFragment("TSDF");
        AppUtils.PreferenceStore.setSelectedFragment("TSDF");

        // An arguments bundle is required, because getString is called on it directly and a null
        // bundle makes onCreate throw; a missing key only leaves its field null.
        Bundle data = getArguments();
        amcName = data.getString("AMC_NAME");
        amcCode = data.getString("AMC_CODE");
        transactionType = data.getString("TRANSACTION_TYPE");
        transactionsSummary = data.getString("TRANSACTIONS");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.transaction_summary_details, container, false);

        // requireNonNull throws if the fragment has no activity. The receiver is registered before
        // the task is started, so it is already listening when the task runs.
        this.broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        this.broadcastManager.registerReceiver(this.resultReceiver, new IntentFilter("com.galvino.camsnewdesign.TRANSACTION_SUMMARY_DETAILS_RESULT_RECEIVER_ACTION"));
        this.initViews(view);

        // Without a connection no request is sent and only the dialog is shown, so the list stays
        // as the layout defines it.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String method = "/GetDetails";
            // Request fields are joined with "#$#"; unused fields are sent as "%20"
            String input = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                    AppUtils.orEncodedBlank(amcCode) + "#$#" + TransactionConstants.TRXN_SUMMARY_DETAIL_ACTION
                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20"
                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20"
                    + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(transactionType);

            // The request carries twelve fields: user id, session id, amcCode, the detail action,
            // seven %20 placeholders and transactionType. The action and result tag given to the
            // task are the same ones the receiver checks.
            new TransactionDetailsTask(getActivity(), "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_DETAILS_RESULT_RECEIVER_ACTION", "transaction_individual_data_result").executeTask(AppUtils.buildArgUrl(method, input));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

        return view;
    }

    /**
     * Binds the views, sets the list up as a vertical linear list, starts the height measurement
     * and fills the header from the argument values.
     */
    private void initViews(View view) {

        TextView amcNameTextView = view.findViewById(R.id.amc_name);
        TextView transactionTypeTextView = view.findViewById(R.id.txn_type_header);
        ImageView collapseIconImageView = view.findViewById(R.id.filter_image_iv);
        valueLayout = view.findViewById(R.id.value_linear_layout);

        countTextView = view.findViewById(R.id.count_value_tv);
        amountTextView = view.findViewById(R.id.amount_value_tv);
        filterByTextView = view.findViewById(R.id.transaction_filter_by_tv);
        summaryListTextView = view.findViewById(R.id.transaction_summary_list_tv);
        noDataTextView = view.findViewById(R.id.no_data_found_tv);
        detailsList = view.findViewById(R.id.txn_summary_details_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        detailsList.setLayoutManager(manager);
        detailsList.setItemAnimator(new DefaultItemAnimator());
        // Must run after valueLayout is bound, because the posted runnable reads it.
        captureFilterHeight();

        // R, S and P select the redeem, switch and purchase labels; any other type leaves the
        // header text as the layout has it.
        if (TextUtils.equals(transactionType, "R")) {
            transactionTypeTextView.setText(getString(R.string.txn_redeem_label));
        } else if (TextUtils.equals(transactionType, "S")) {
            transactionTypeTextView.setText(getString(R.string.txn_switch_label));
        } else if (TextUtils.equals(transactionType, "P")) {
            transactionTypeTextView.setText(getString(R.string.txn_purchase_label));
        }

        summaryListTextView.setText(transactionsSummary);
        // No result has arrived yet at this point; the receiver sets both views again once it has
        // totals.
        countTextView.setText(totalCount);
        amountTextView.setText(totalAmount);

        amcNameTextView.setText(amcName);
        collapseIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening adds TransactionSummaryFragment2 on top with the AMC code, the type and
                // the measured height, and records it on the back stack. Closing clears the flag
                // and calls onBackPressed to pop it again.
                if (!filterOpen) {
                    filterOpen = true;
                    Fragment fragment;
                    Bundle data = new Bundle();
                    data.putString("AMC_CODE", amcCode);
                    data.putString("TRANSACTION_TYPE", transactionType);
                    data.putInt("FilterHeight", filterHeight);
                    fragment = new TransactionSummaryFragment2();
                    fragment.setArguments(data);
                    FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentManager.setCustomAnimations(R.anim.right_to_left_in, R.anim.right_to_left_out,
                            R.anim.left_to_right_in, R.anim.left_to_right_out);
                    // add rather than replace keeps this fragment and its views in place beneath
                    // the filter screen.
                    fragmentManager.add(R.id.container, fragment);
                    fragmentManager.addToBackStack(null);
                    fragmentManager.commit();
                } else {
                    filterOpen = false;
                    getActivity().onBackPressed();
                }
            }
        });
    }

    // The height is only known after layout, so it is read in a posted runnable
    private void captureFilterHeight() {
        valueLayout.post(new Runnable() {
            @Override
            public void run() {
                filterHeight = valueLayout.getHeight();
            }
        });
    }

    /**
     * Handles both outcomes of the detail request; broadcasts with another action, status or
     * result tag are ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_DETAILS_RESULT_RECEIVER_ACTION")) {

                String statusCode = intent.getStringExtra("service_status_code");

                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String result = intent.getStringExtra("service_result");

                    if (TextUtils.equals(result, "transaction_individual_data_result")) {
                        ArrayList detailsArrayList = new ArrayList<>();
                        // resultant_list must be present, because its size is read right away.
                        detailsArrayList = intent.getParcelableArrayListExtra("resultant_list");
                        String type = intent.getStringExtra("filter_type");
                        String value = intent.getStringExtra("filter_value");
                        String rupeeSymbol = getString(R.string.rupee_symbol);
                        // The amount is shown after the rupee symbol and a space: for example,
                        // TOTAL_AMOUNT 1500.00 gives "<symbol> 1500.00". The count is shown
                        // exactly as sent.
                        totalAmount = rupeeSymbol + " " + intent.getStringExtra("TOTAL_AMOUNT");
                        totalCount = intent.getStringExtra("TOTAL_COUNT");

                        // Only a non-empty list gets a fresh adapter; an empty list leaves the
                        // list and no-data views as they were.
                        if (detailsArrayList.size() > 0) {
                            noDataTextView.setVisibility(View.GONE);
                            detailsList.setVisibility(View.VISIBLE);
                            TransactionSummaryAdapter2 summaryAdapter2 = new TransactionSummaryAdapter2(getActivity(), detailsArrayList, transactionType);
                            detailsList.setAdapter(summaryAdapter2);
                        }
                        summaryListTextView.setVisibility(View.VISIBLE);
                        // The filter line is hidden first and shown again only for PAN, Folio No
                        // or Date, so a result with no filter type clears an earlier filter line.
                        filterByTextView.setVisibility(View.GONE);
                        // Example: type PAN with value X gives "<filter label>:  PAN: X".
                        if (!AppUtils.isEmpty(type)) {
                            String filterBy = getActivity().getString(R.string.filter_by_label) + ":  ";
                            if (TextUtils.equals(type, "PAN")) {
                                filterBy = filterBy + "PAN" + ": " + value;
                                filterByTextView.setText(filterBy);
                                filterByTextView.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(type, "Folio No")) {
                                filterBy = filterBy + "Folio No" + ": " + value;
                                filterByTextView.setVisibility(View.VISIBLE);
                                filterByTextView.setText(filterBy);
                            } else if (TextUtils.equals(type, "Date")) {
                                // A date range arrives joined by a tilde, so "A~B" is shown as "A
                                // To B".
                                value = value.replace("~", " To ");
                                filterBy = filterBy + "Date" + ": " + value;
                                filterByTextView.setText(filterBy);
                                filterByTextView.setVisibility(View.VISIBLE);
                            }
                        }

                        countTextView.setText(totalCount);
                        amountTextView.setText(totalAmount);
                    }
                } else if (TextUtils.equals(statusCode, "Error")) {
                    String result = intent.getStringExtra("service_result");
                    String response = intent.getStringExtra("message");

                    if (TextUtils.equals(result, "transaction_individual_data_result")) {
                        String type = intent.getStringExtra("filter_type");
                        String value = intent.getStringExtra("filter_value");

                        if (!AppUtils.isEmpty(type)) {
                            String filterBy = getActivity().getString(R.string.filter_by_label) + ":  ";
                            if (TextUtils.equals(type, "PAN")) {
                                filterBy = filterBy + "PAN" + ": " + value;
                                filterByTextView.setText(filterBy);
                                filterByTextView.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(type, "Folio No")) {
                                filterBy = filterBy + "Folio No" + ": " + value;
                                filterByTextView.setVisibility(View.VISIBLE);
                                filterByTextView.setText(filterBy);
                            } else if (TextUtils.equals(type, "Date")) {
                                value = value.replace("~", " To ");
                                filterBy = filterBy + "Date" + ": " + value;
                                filterByTextView.setText(filterBy);
                                filterByTextView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Totals are reset to "<symbol> 0.00" and "0", and the list and summary
                        // text give way to the server message shown in the no-data view.
                        String rupeeSymbol = getString(R.string.rupee_symbol);
                        totalAmount = rupeeSymbol + " 0.00";
                        totalCount = "0";
                        countTextView.setText(totalCount);
                        amountTextView.setText(totalAmount);

                        detailsList.setVisibility(View.GONE);
                        summaryListTextView.setVisibility(View.GONE);
                        noDataTextView.setText(response);
                        noDataTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };


    /**
     * Unregisters when the view is destroyed, matching the registration done in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.resultReceiver != null) {
            this.broadcastManager.unregisterReceiver(this.resultReceiver);
        }
    }

    /**
     * Unregisters again on destroy; any exception from this call is printed, and the receiver
     * reference is then cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.resultReceiver != null) {
                this.broadcastManager.unregisterReceiver(this.resultReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.resultReceiver = null;
        }
    }
}
