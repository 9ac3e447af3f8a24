/*
 * Shows consolidated transaction totals, with purchase in the main area and switch and redeem as
 * icons with count tickers, and lets the user swap a ticker's type into the main area.
 * onCreateView registers resultReceiver and starts TransactionSummaryTask. The receiver stores
 * totalList and the three per-type lists, then fills the main area with purchase. onClick and
 * showTransactionType later read those stored lists and the first element of totalList, so
 * swapping only works after a successful result has arrived. Taps are honoured only while the
 * selected-fragment preference holds TSLF.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.TransactionSummaryAdapter;
import com.caldano.objects.TransactionSummaryList;
import com.caldano.objects.TransactionSummaryTotalList;
import com.caldano.tasks.TransactionSummaryTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;
import java.util.Objects;

public class TransactionSummaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Registered with resultReceiver in onCreateView and unregistered in onDestroyView.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * txnTypeTextView, totalCountTextView and txnAmountTextView form the main area. Each ticker
     * shows the count for the type named by the label beside it, and these labels change whenever
     * types are swapped.
     */
    private TextView txnTypeTextView, totalCountTextView, txnAmountTextView,
    switchTicker, redeemTicker, switchLabelTextView, redeemLabelTextView, noDataTextView;
    private ImageView switchIcon, redeemIcon, purchaseIcon;
    /**
     * The two labels are prefixes read in onCreateView and used when formatting counts and
     * amounts; amcCodeValue comes from the first totals row and is passed to every adapter.
     */
    private String rupeesLabel, totalCountLabel, amcCodeValue;
    /**
     * Per-type rows from the last successful broadcast; showTransactionType picks one of them for
     * the list.
     */
    private ArrayList<TransactionSummaryList> purchaseList, switchList, redeemList;
    /**
     * Only element 0 is read, and it carries the counts and amounts for all three types.
     */
    private ArrayList<TransactionSummaryTotalList> totalList;
    private RecyclerView recyclerView;
    /**
     * The adapter currently on the list; it is replaced whenever a type is chosen.
     */
    private TransactionSummaryAdapter summaryAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.transaction_summary, container, false);
        // requireNonNull throws if the fragment is not attached to an activity.
        this.broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        this.broadcastManager.registerReceiver(this.resultReceiver, new IntentFilter("com.galvino.camsnewdesign.TRANSACTION_SUMMARY_RESULT_RECEIVER_ACTION"));
        this.initViews(view);

        // The receiver prefixes counts and amounts with these two labels.
        rupeesLabel = getActivity().getString(R.string.rupees_unicode_label);
        totalCountLabel = getString(R.string.txn_total_count_label);

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Four fields joined by #$#: user id, session id, an empty third field and the summary
            // action. The action and result tag handed to the task are the ones the receiver
            // checks.
            String requestParams = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()+ "#$#" + "#$#" + TransactionConstants.TRXN_SUMMARY_ACTION;
            new TransactionSummaryTask(getActivity(), "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_RESULT_RECEIVER_ACTION", "transaction_consolidated_data_result").executeTask(AppUtils.buildArgUrl("/GetDetails", requestParams));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TSLF marks this screen as selected; onClick checks for the same value before acting.
        AppUtils.PreferenceStore.setSelectedTransactFragment("TSLF");
        AppUtils.PreferenceStore.setSelectedFragment("TSLF");
    }

    /**
     * Binds the views, sets up a vertical list and routes switch and redeem icon taps to onClick;
     * the purchase icon gets no listener.
     */
    private void initViews(View view) {

        txnTypeTextView = view.findViewById(R.id.txn_type);
        totalCountTextView = view.findViewById(R.id.total_count_tv);
        txnAmountTextView = view.findViewById(R.id.txn_amount_value);
        switchTicker = view.findViewById(R.id.switch_ticker);
        redeemTicker = view.findViewById(R.id.redeem_ticker);
        switchIcon = view.findViewById(R.id.switch_iv);
        redeemIcon = view.findViewById(R.id.redeem_iv);
        purchaseIcon = view.findViewById(R.id.purchase_iv);
        switchLabelTextView = view.findViewById(R.id.switch_label_tv);
        redeemLabelTextView = view.findViewById(R.id.redeem_label_tv);
        noDataTextView = view.findViewById(R.id.no_data_found_tv);

        recyclerView = view.findViewById(R.id.transaction_summary_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        switchIcon.setOnClickListener(this);
        redeemIcon.setOnClickListener(this);
    }

    /**
     * Handles the summary result; other actions, statuses or result tags are ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.TRANSACTION_SUMMARY_RESULT_RECEIVER_ACTION")) {

                String statusCode = intent.getStringExtra("service_status_code");

                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String result = intent.getStringExtra("service_result");

                    if (TextUtils.equals(result, "transaction_consolidated_data_result")) {

                        totalList = new ArrayList<>();
                        // resultant_list1 must be present, because its size is read at once; an
                        // empty list leaves the main area and the tickers untouched.
                        totalList = intent.getParcelableArrayListExtra("resultant_list1");

                        if (totalList.size() > 0) {
                            String totalCount = totalList.get(0).getPurchaseCount();
                            String totalAmount = totalList.get(0).getPurchaseAmount();
                            String redeemCount = totalList.get(0).getRedeemCount();
                            String switchCount = totalList.get(0).getSwitchCount();
                            amcCodeValue = totalList.get(0).getAmcCode();

                            // Example: amount 1500 becomes rupeesLabel, a space and the result of
                            // AppUtils.formatAmount, and count 4 becomes totalCountLabel followed
                            // by " 4".
                            totalAmount = rupeesLabel + " " + AppUtils.formatAmount(totalAmount);
                            txnTypeTextView.setText(R.string.txn_purchase_label);
                            totalCount = totalCountLabel + " " + totalCount;
                            totalCountTextView.setText(totalCount);
                            txnAmountTextView.setText(totalAmount);

                            // A ticker is shown only when its count is non-empty and parses to
                            // more than 0: "3" shows 3, while "0" or empty hides it. Non-numeric
                            // text makes parseInt throw.
                            if (!AppUtils.isEmpty(switchCount) && Integer.parseInt(switchCount) > 0) {
                                switchTicker.setVisibility(View.VISIBLE);
                                switchTicker.setText(switchCount);
                            } else {
                                switchTicker.setVisibility(View.GONE);
                            }

                            if (!AppUtils.isEmpty(redeemCount) && Integer.parseInt(redeemCount) > 0) {
                                redeemTicker.setVisibility(View.VISIBLE);
                                redeemTicker.setText(redeemCount);
                            } else {
                                redeemTicker.setVisibility(View.GONE);
                            }
                        }

                        purchaseList = new ArrayList<>();
                        switchList = new ArrayList<>();
                        redeemList = new ArrayList<>();

                        // All three lists must be present: purchaseList.size() is read next, and
                        // the other two are used on later taps.
                        purchaseList = intent.getParcelableArrayListExtra("purchase_resultant_list");
                        switchList = intent.getParcelableArrayListExtra("switch_resultant_list");
                        redeemList = intent.getParcelableArrayListExtra("redeem_resultant_list");

                        // Purchase rows are shown first, matching the purchase label just set in
                        // the main area; an empty purchase list sets no adapter.
                        if (purchaseList.size() > 0) {
                            summaryAdapter = new TransactionSummaryAdapter(getActivity(), purchaseList,
                                    getString(R.string.txn_purchase_label), getActivity().getSupportFragmentManager(), amcCodeValue);
                            recyclerView.setAdapter(summaryAdapter);
                        }
                    }
                } else if (TextUtils.equals(statusCode, "Error")) {
                    String result = intent.getStringExtra("service_result");

                    // A failed summary hides the list and shows the no-data view; totals and
                    // tickers keep their previous text.
                    if (TextUtils.equals(result, "transaction_consolidated_data_result")) {
                        recyclerView.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Acts only while the stored fragment is TSLF. A zero or empty ticker brings up a
     * no-transaction dialog; otherwise the tapped slot's type is swapped into the main area.
     */
    @Override
    public void onClick(View view) {
        int viewID = view.getId();

        if (viewID == R.id.switch_iv) {
            if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "TSLF")) {
                // The decision uses the slot's current ticker text, so after a swap it checks
                // whichever type and count the slot now holds.
                if (isEmptyOrZero(switchTicker.getText().toString().trim())) {
                    AppUtils.showInfoDialog(getActivity(), getEmptyMessage(switchLabelTextView.getText().toString().trim()));
                } else {
                    showTransactionType(switchLabelTextView.getText().toString().trim(), switchLabelTextView, switchIcon, switchTicker);
                }
            }
        } else if (viewID == R.id.redeem_iv) {
            if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "TSLF")) {
                if (isEmptyOrZero(redeemTicker.getText().toString().trim())) {
                    AppUtils.showInfoDialog(getActivity(), getEmptyMessage(redeemLabelTextView.getText().toString().trim()));
                } else {
                    showTransactionType(redeemLabelTextView.getText().toString().trim(), redeemLabelTextView, redeemIcon, redeemTicker);
                }
            }
        }
    }

    // Shows the tapped type in the main area and moves the currently shown type to the tapped slot
    private void showTransactionType(String transactionType, TextView labelTextView, ImageView iconImageView, TextView tickerTextView) {

        // Example: the main area shows Purchase and the Switch slot is tapped. The first block
        // loads the switch count, amount, list and the txn_switch1 icon. The second block turns
        // the slot into Purchase with the purchase count. The main area then shows Switch, and
        // tapping the slot again swaps back.
        try {
            String transactionsLabel, transactsTotalCount = "", totalAmount = "";
            // If transactionType matches none of the three labels, app_icon and an empty label
            // remain and summaryAdapter keeps its previous value.
            int transactionDrawable = R.drawable.app_icon;

            if (TextUtils.equals(transactionType, getString(R.string.txn_purchase_label))) {
                transactsTotalCount = totalList.get(0).getPurchaseCount();
                totalAmount = totalList.get(0).getPurchaseAmount();
                transactionsLabel = getString(R.string.txn_purchase_label);
                summaryAdapter = new TransactionSummaryAdapter(getActivity(), purchaseList,
                        transactionsLabel, getActivity().getSupportFragmentManager(), amcCodeValue);
                transactionDrawable = R.drawable.txn_purchase1;
            } else if (TextUtils.equals(transactionType, getString(R.string.txn_switch_label))) {
                transactsTotalCount = totalList.get(0).getSwitchCount();
                totalAmount = totalList.get(0).getSwitchAmount();
                transactionsLabel = getString(R.string.txn_switch_label);
                summaryAdapter = new TransactionSummaryAdapter(getActivity(), switchList,
                        transactionsLabel, getActivity().getSupportFragmentManager(), amcCodeValue);
                transactionDrawable = R.drawable.txn_switch1;
            } else if (TextUtils.equals(transactionType, getString(R.string.txn_redeem_label))) {
                transactsTotalCount = totalList.get(0).getRedeemCount();
                totalAmount = totalList.get(0).getRedeemAmount();
                transactionsLabel = getString(R.string.txn_redeem_label);
                summaryAdapter = new TransactionSummaryAdapter(getActivity(), redeemList,
                        transactionsLabel, getActivity().getSupportFragmentManager(), amcCodeValue);
                transactionDrawable = R.drawable.txn_redeem1;
            } else {
                transactionsLabel = "";
            }

            // Read before txnTypeTextView is overwritten below, so it names the type being moved
            // out of the main area.
            String shownType = txnTypeTextView.getText().toString().trim();
            String tickerCount;
            if (TextUtils.equals(shownType, getString(R.string.txn_purchase_label))) {
                labelTextView.setText(getString(R.string.txn_purchase_label));
                iconImageView.setImageResource(R.drawable.txn_purchase);
                tickerTextView.setVisibility(View.VISIBLE);
                tickerCount = totalList.get(0).getPurchaseCount();
                tickerTextView.setText(tickerCount);
            } else if (TextUtils.equals(shownType, getString(R.string.txn_switch_label))) {
                labelTextView.setText(getString(R.string.txn_switch_label));
                iconImageView.setImageResource(R.drawable.txn_switch);
                tickerTextView.setVisibility(View.VISIBLE);
                tickerCount = totalList.get(0).getSwitchCount();
                tickerTextView.setText(tickerCount);
            } else if (TextUtils.equals(shownType, getString(R.string.txn_redeem_label))) {
                labelTextView.setText(getString(R.string.txn_redeem_label));
                iconImageView.setImageResource(R.drawable.txn_redeem);
                tickerTextView.setVisibility(View.VISIBLE);
                tickerCount = totalList.get(0).getRedeemCount();
                tickerTextView.setText(tickerCount);
            }

            txnTypeTextView.setText(transactionsLabel);
            transactsTotalCount = totalCountLabel + " " + transactsTotalCount;
            totalCountTextView.setText(transactsTotalCount);
            totalAmount = rupeesLabel + " " + AppUtils.formatAmount(totalAmount);
            txnAmountTextView.setText(totalAmount);
            // purchaseIcon is the main-area icon, whatever type it now shows.
            purchaseIcon.setImageResource(transactionDrawable);

            recyclerView.setAdapter(summaryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty message for a label that is none of the three types.
     */
    private String getEmptyMessage(String transactionType) {
        String alertMessage = "";

        if(TextUtils.equals(transactionType, getString(R.string.txn_purchase_label))) {
            alertMessage = "There is no purchase transaction available";
        } else if(TextUtils.equals(transactionType, getString(R.string.txn_switch_label))) {
            alertMessage = "There is no switch transaction available";
        } else if(TextUtils.equals(transactionType, getString(R.string.txn_redeem_label))) {
            alertMessage = "There is no redeem transaction available";
        }

        return alertMessage;
    }

    /**
     * The text must be empty or an integer: "0" or "-1" gives true, "2" gives false, and any other
     * text makes parseInt throw.
     */
    private boolean isEmptyOrZero(String countValue) {

        return AppUtils.isEmpty(countValue) || Integer.parseInt(countValue) <= 0;
    }

    /**
     * Unregisters the receiver registered in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.broadcastManager.unregisterReceiver(this.resultReceiver);
    }
}
