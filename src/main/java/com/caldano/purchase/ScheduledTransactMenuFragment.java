/*
 * Shows a menu with three cards that start scheduling a purchase, switch or redemption, and three
 * counter tiles that show how many scheduled transactions of each kind exist. onCreate registers
 * resultReceiver for a local broadcast action. Building the view wires every click to onClick,
 * disables the counter tiles and sends a count request to a background task, passing that same
 * action string and the result tag the receiver checks for. The receiver copies the counts and
 * message into fields, and updateCountViews then shows the badges and enables the tiles. Tapping a
 * tile hands the stored counts to TransactionActivity, and coming back from it requests the counts
 * again.
 */
package com.caldano.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.TransactionActivity;
import com.caldano.tasks.ScheduleTransactionTask;
import com.caldano.utils.AppUtils;

import java.util.Objects;

/**
 * One listener serves all six layouts, and onClick tells them apart by view id.
 */
public class ScheduledTransactMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Counter tiles stay disabled from initViews until the first count reply reaches
     * updateCountViews.
     */
    private RelativeLayout purchaseLayout, switchLayout, redeemLayout;
    private TextView purchaseCountView, switchCountView, redeemCountView;
    /**
     * Counts are kept as the strings from the reply and parsed with Integer.parseInt only when
     * used; countMessage is the reply's message, shown when a tapped tile has no positive count.
     */
    private String purchaseCount, switchCount, redeemCount, countMessage;
    private LocalBroadcastManager broadcastManager;

    /**
     * Acts only on broadcasts with the scheduled-transaction action, and only on the count-result
     * tag, with either a positive or an "Error" status.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String statusCode = intent.getStringExtra("service_status_code");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION")) {
                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String result = intent.getStringExtra("service_result");
                    // The action may carry other tags; only the count reply updates the fields.
                    if (!TextUtils.equals(result, "schedule_transaction_count_result")) {
                        return;
                    }
                    purchaseCount = intent.getStringExtra("PURCHASE");
                    switchCount = intent.getStringExtra("SWITCH");
                    redeemCount = intent.getStringExtra("REDEMPTION");
                    countMessage = intent.getStringExtra("message");

                }else if (TextUtils.equals(statusCode, "Error")) {
                    String result = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");

                    // An expired session shows the web dialog and returns before the counts are
                    // reset, so the tiles keep their last state.
                    if (TextUtils.equals(message, "Your session has expired")){
                        AppUtils.showWebDialog(getActivity(), message);
                        return;
                    }else {
                        // A count error with another tag is ignored, the same as on the success
                        // path.
                        if (!TextUtils.equals(result, "schedule_transaction_count_result")) {
                            return;
                        }
                        AppUtils.showInfoDialog(getActivity(), message);
                        // Setting the counts to "0" makes updateCountViews enable every tile with
                        // its badge hidden, and a later tap then shows the error message through
                        // the zero-count branch of startScheduledTransaction.
                        purchaseCount = "0";
                        switchCount = "0";
                        redeemCount = "0";
                        countMessage = message;
                    }
                }else {
                    // Any other status code leaves the fields and views as they are.
                    return;
                }
                updateCountViews();
            }
        }
    };

    private void initViews(View view) {
        // card holder layouts on the view
        RelativeLayout investMoreLayout = view.findViewById(R.id.schedule_future_transact_invest_more_layout);
        // These locals share names with the fields, so the fields are set through "this." below;
        // the three cards and the three tiles are different views.
        RelativeLayout switchLayout = view.findViewById(R.id.schedule_future_transact_switch_layout);
        RelativeLayout redeemLayout = view.findViewById(R.id.schedule_future_transact_redeem_layout);

        // layouts to make application perform required action
        this.purchaseLayout = view.findViewById(R.id.scheduled_trxn_purchase_layout);
        this.switchLayout = view.findViewById(R.id.scheduled_trxn_switch_layout);
        this.redeemLayout = view.findViewById(R.id.scheduled_redeem_trxn_layout);

        // views to display ticker numbers to user
        this.purchaseCountView = view.findViewById(R.id.scheduled_trxn_purchase_ticker_count_tv);
        this.switchCountView = view.findViewById(R.id.scheduled_trxn_switch_ticker_count_tv);
        this.redeemCountView = view.findViewById(R.id.scheduled_trxn_redeem_ticker_count_tv);

        // set on click listener for card holder layouts
        investMoreLayout.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        redeemLayout.setOnClickListener(this);

        // set on click listener for counter layouts
        this.purchaseLayout.setOnClickListener(this);
        this.switchLayout.setOnClickListener(this);
        this.redeemLayout.setOnClickListener(this);

        // set counter layouts to not clickable as default
        purchaseLayout.setClickable(false);
        purchaseLayout.setEnabled(false);
        this.switchLayout.setClickable(false);
        this.switchLayout.setEnabled(false);
        this.redeemLayout.setClickable(false);
        this.redeemLayout.setEnabled(false);

        // gets scheduled counts from server
        fetchScheduledCounts();
    }

    private void openTransaction(Bundle bundle){
        Intent intent = new Intent(getActivity(), TransactionActivity.class);
        intent.putExtras(bundle);
        // Request code 1; onActivityResult requests the counts again whatever the code or result.
        startActivityForResult(intent,1);
    }

    /**
     * Maps "P", "S" and "R" to the stored purchase, switch and redemption count, and any other
     * code leaves count at 0. For example, with purchaseCount "3", "P" gives 3, so
     * TransactionActivity opens with FINANCIAL_TRANSACTION_TYPE "P". With "0" it shows
     * countMessage in an info dialog.
     */
    private void startScheduledTransaction(String schedule_transaction_type){
        int count = 0;

        // gets the number value depending on type
        if (TextUtils.equals(schedule_transaction_type, "P")){
            count = Integer.parseInt(purchaseCount);
        }else if (TextUtils.equals(schedule_transaction_type, "S")){
            count = Integer.parseInt(switchCount);
        }else if (TextUtils.equals(schedule_transaction_type, "R")){
            count = Integer.parseInt(redeemCount);
        }

        if (count>0){
            Bundle bundle = new Bundle();
            bundle.putString("menu_name", getActivity().getResources().getString(R.string.scheduled_transaction_label));
            // transaction_type is "R" for all three kinds, and the chosen kind travels in
            // FINANCIAL_TRANSACTION_TYPE along with all three counts.
            bundle.putString("transaction_type", "R");
            bundle.putString("PURCHASE", purchaseCount);
            bundle.putString("SWITCH", switchCount);
            bundle.putString("REDEMPTION", redeemCount);
            bundle.putString("FINANCIAL_TRANSACTION_TYPE", schedule_transaction_type);
            bundle.putString("message", countMessage);
            bundle.putString("fragment_name", "schedule_financial_transaction");
            openTransaction(bundle);
        }else {
            AppUtils.showInfoDialog(getActivity(), countMessage);
        }
    }

    private void fetchScheduledCounts(){
        String transaction_api = "/GetDetails";
        // Fields are joined with "#$#" in this order: user id, session id, "%20", "EBT_COUNT"; the
        // path and fields go through AppUtils.buildArgUrl.
        String params    = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                "#$#" + "%20" + "#$#" + "EBT_COUNT";
        // The action and tag passed here are the ones resultReceiver compares against, and
        // onCreate registers the receiver for that action.
        new ScheduleTransactionTask(getActivity(), "com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION"
                , "schedule_transaction_count_result").executeParallel(AppUtils.buildArgUrl(transaction_api, params));
    }

    /**
     * Runs the same rule for purchase, switch and redemption. An empty count hides the badge, a
     * positive count shows it with that number, and any other number hides it. Every branch
     * enables the tile. For example, "2" shows a badge reading 2, and "0" hides the badge but
     * still makes the tile tappable.
     */
    private void updateCountViews(){
        String count;
        // purchase count section
        if (!AppUtils.isEmpty(purchaseCount)){
            count = purchaseCount;
            if (Integer.parseInt(count)>0){
                purchaseCountView.setVisibility(View.VISIBLE);
                purchaseCountView.setText(count);
                // enable purchase view
                purchaseLayout.setClickable(true);
                purchaseLayout.setEnabled(true);
            }else {
                // enable purchase view
                purchaseLayout.setClickable(true);
                purchaseLayout.setEnabled(true);

                purchaseCountView.setVisibility(View.GONE);
            }
        }else {
            // enable purchase view
            purchaseLayout.setClickable(true);
            purchaseLayout.setEnabled(true);

            purchaseCountView.setVisibility(View.GONE);
        }

        // switch count section
        if (!AppUtils.isEmpty(switchCount)){
            count = switchCount;
            if (Integer.parseInt(count)>0){
                switchCountView.setVisibility(View.VISIBLE);
                switchCountView.setText(count);

                // enable switch view
                switchLayout.setClickable(true);
                switchLayout.setEnabled(true);
            }else {
                // enable switch view
                switchLayout.setClickable(true);
                switchLayout.setEnabled(true);

                switchCountView.setVisibility(View.GONE);
            }
        }else {
            // enable switch view
            switchLayout.setClickable(true);
            switchLayout.setEnabled(true);

            switchCountView.setVisibility(View.GONE);
        }

        // redemption count section
        if (!AppUtils.isEmpty(redeemCount)){
            count = redeemCount;
            if (Integer.parseInt(count)>0){
                redeemCountView.setVisibility(View.VISIBLE);
                redeemCountView.setText(count);

                // enable redeem view
                redeemLayout.setClickable(true);
                redeemLayout.setEnabled(true);
            }else {
                // enable redeem view
                redeemLayout.setClickable(true);
                redeemLayout.setEnabled(true);

                redeemCountView.setVisibility(View.GONE);
            }
        }else {
            // enable redeem view
            redeemLayout.setClickable(true);
            redeemLayout.setEnabled(true);

            redeemCountView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the badges after any return from TransactionActivity, including a cancelled
        // one.
        fetchScheduledCounts();
    }

    @Override
    public void onClick(View v) {
        // Each case sets its own bundle keys. The three cards open TransactionActivity directly,
        // and the three counter tiles go through startScheduledTransaction.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            // invest more action
            case R.id.schedule_future_transact_invest_more_layout:
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.invest_more_label));
                // Invest more and switch differ only in menu_name; redeem instead sends
                // transaction_type "R" with fragment_name set.
                bundle.putString("transaction_type", "schedule_financial_transaction");
                openTransaction(bundle);
                break;
            // switch action
            case R.id.schedule_future_transact_switch_layout:
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.switch_label));
                bundle.putString("transaction_type", "schedule_financial_transaction");
                openTransaction(bundle);
                break;
            // redeem action
            case R.id.schedule_future_transact_redeem_layout:
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.redeem_label));
                bundle.putString("transaction_type", "R");
                bundle.putString("fragment_name", "schedule_financial_transaction");
                openTransaction(bundle);
                break;
            // opens the scheduled purchase transactions
            case R.id.scheduled_trxn_purchase_layout:
                startScheduledTransaction("P");
                break;
            // opens the scheduled switch transactions
            case R.id.scheduled_trxn_switch_layout:
                startScheduledTransaction("S");
                break;
            // opens the scheduled redeem transactions
            case R.id.scheduled_redeem_trxn_layout:
                startScheduledTransaction("R");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both preference keys are set to "TMF" whenever this fragment is created.
        AppUtils.PreferenceStore.setSelectedTransactFragment("TMF");
        AppUtils.PreferenceStore.setSelectedFragment("TMF");

        // requireNonNull throws if the fragment has no activity yet. Registering in onCreate
        // rather than onCreateView keeps the receiver alive across view recreation until
        // onDestroy.
        this.broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_transact_menu_layout, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration made in onCreate.
        broadcastManager.unregisterReceiver(this.resultReceiver);
    }
}
