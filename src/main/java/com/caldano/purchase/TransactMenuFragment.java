/*
 * Shows the main transaction menu with eight cards. Most cards fill a Bundle with a menu label and
 * open TransactionActivity. The new-folio card opens DigiSIPFreshPurchaseActivity, and the redeem
 * card first asks the server for the redemption limit and then waits for the reply. Both server
 * requests send their replies on one local broadcast action, and resultReceiver tells them apart
 * by result tag. A redemption-limit reply shows a dialog, and pressing OK opens the redemption
 * screen only when the status is "Y". The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.caldano.purchase;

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
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DigiSIPFreshPurchaseActivity;
import com.caldano.TransactionActivity;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.Objects;

public class TransactMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the last redemption-limit dialog so a new reply can dismiss it before showing another.
     */
    private AlertDialog dialog;
    private LocalBroadcastManager broadcastManager;

    /**
     * Handles replies on the transact-menu action. On success only the redemption-limit tag is
     * acted on; the user log reply arrives here too with another tag and is ignored. An error from
     * either request hides the progress and shows its message.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String statusCode = intent.getStringExtra("service_status_code");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.TRANSACT_MENU_RECEIVER_ACTION")) {
                if (TextUtils.equals(statusCode, "service_positive_result")) {
                    String result = intent.getStringExtra("service_result");
                    if (TextUtils.equals(result, "redemption_monthly_limit_result")) {
                        String message = intent.getStringExtra("message");
                        String status = intent.getStringExtra("status");
                        showRedemptionLimitDialog(message, status);
                    }
                }else if (TextUtils.equals(statusCode, "Error")) {
                    if (CamsApplication.isProgressShowing()){
                        CamsApplication.hideProgress();
                    }
                    String message = intent.getStringExtra("message");
                    AppUtils.showInfoDialog(getActivity(), message);
                }
            }
        }
    };

    /**
     * Fields are joined with "#$#": user id, session id, "%20", "GET_REDEMPTION_AMOUNT". The reply
     * tag given here is the one resultReceiver acts on. Exceptions are printed and swallowed, so
     * no dialog appears if the request cannot start.
     */
    private void requestRedemptionLimit(Context context){
        try {
            String param = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() +
                    "#$#" + "%20" + "#$#" + "GET_REDEMPTION_AMOUNT";
            new ServiceCallTask(context, "com.galvino.camsnewdesign.TRANSACT_MENU_RECEIVER_ACTION", "redemption_monthly_limit_result")
                    .runTask(AppUtils.buildArgUrl("/GetDetails", param));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wires all eight cards to onClick and then sends the user log request, so each inflation of
     * the view sends one log entry.
     */
    private void initViews(View view) {
        RelativeLayout investNewLayout = view.findViewById(R.id.invest_new_layout);

        // invest more card layout
        RelativeLayout investMoreLayout = view.findViewById(R.id.invest_more_layout);
        RelativeLayout switchLayout = view.findViewById(R.id.switch_layout);
        RelativeLayout redeemLayout = view.findViewById(R.id.redeem_layout);
        RelativeLayout sipLayout = view.findViewById(R.id.sip_layout);
        RelativeLayout stpLayout = view.findViewById(R.id.stp_layout);
        RelativeLayout swpLayout = view.findViewById(R.id.swp_layout);
        RelativeLayout isipLayout = view.findViewById(R.id.isip_layout);

        investMoreLayout.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        redeemLayout.setOnClickListener(this);
        sipLayout.setOnClickListener(this);
        stpLayout.setOnClickListener(this);
        swpLayout.setOnClickListener(this);
        isipLayout.setOnClickListener(this);
        investNewLayout.setOnClickListener(this);

        // request the user log from the server
        fetchUserLog();
    }

    /**
     * Dismisses any dialog still showing, so only one limit dialog is ever on screen. The dialog
     * cannot be cancelled, so the user must press OK. For example, status "Y" opens
     * TransactionActivity with transaction_type "R" and fragment_name "financial_transaction",
     * while "N" only closes the dialog.
     */
    private void showRedemptionLimitDialog(final String message, final String status){
        // Final because the OK listener captures it. It is filled only when OK is pressed with
        // status "Y".
        final Bundle bundle = new Bundle();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());

        mBuilder.setMessage(message);
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (TextUtils.equals(status, "Y")) {
                    bundle.putString("menu_name", getActivity().getResources().getString(R.string.redeem_label));
                    bundle.putString("fragment_name", "financial_transaction");
                    bundle.putString("transaction_type", "R");
                    startActivity(new Intent(getActivity(), TransactionActivity.class).putExtras(bundle));
                    // Gives the same right-to-left slide as the other menu launches.
                    getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                }
                dialogInterface.dismiss();
            }
        });
        dialog = mBuilder.show();
    }

    /**
     * Checks connectivity first and shows an info dialog when offline. The fields here start with
     * "GET_LOG" before user id and session id, and end with "TRANSACT_MENU". The URL is built with
     * buildVersionUrl on "/AdminDetails", unlike the redemption request.
     */
    private void fetchUserLog(){
        try {
            // check for internet connection
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                // build the request parameters
                String param    = "GET_LOG" + "#$#" + CamsApplication.getUserId() +
                        "#$#" + CamsApplication.getSessionId() + "#$#" + "TRANSACT_MENU";
                // create new task for the request and run task
                new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.TRANSACT_MENU_RECEIVER_ACTION"
                        , "user_log_status_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", param));
            } else {
                AppUtils.showInfoDialog(getActivity(),"Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that end in break reach the shared launch at the end. New folio and redeem return
        // early and skip it.
        Bundle bundle = null;
        switch (v.getId()){
            // invest in a new folio
            case R.id.invest_new_layout:
                bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.new_folio));
                bundle.putString("transaction_type", "FP");
                bundle.putString("fragment_name", "FP");
                // New folio opens a different activity than every other card, so it launches here
                // and returns.
                startActivity(new Intent(getActivity(), DigiSIPFreshPurchaseActivity.class).putExtras(bundle));
                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                return;
            // invest more
            case R.id.invest_more_layout:
                bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.invest_more_label));
                bundle.putString("transaction_type", "financial_transaction");
                break;
            case R.id.switch_layout:
                bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.switch_label));
                bundle.putString("transaction_type", "financial_transaction");
                break;
            case R.id.redeem_layout:
                // Nothing opens here; the redemption screen opens only from the OK button of the
                // limit dialog.
                requestRedemptionLimit(getContext());
                return;
            case R.id.sip_layout:
                bundle = new Bundle();
                // Only the SIP card sets action_from, and STP and SWP send menu_name alone.
                bundle.putString("action_from", "activity");
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.caldano_digi_sip));
                break;
            case R.id.stp_layout:
                bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.stp_long_label));
                break;
            case R.id.swp_layout:
                bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.swp_long_label));
                break;
            case R.id.isip_layout:
                bundle = new Bundle();
                bundle.putString("menu_name", getActivity().getResources().getString(R.string.isip_label));
                bundle.putString("transaction_type", "ISIP");
                break;

        }

        // Shared launch for invest more, switch, SIP, STP, SWP and ISIP, with a right-to-left
        // slide.
        startActivity(new Intent(getActivity(),TransactionActivity.class).putExtras(bundle));
        getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the fragment has no activity. The receiver is registered before
        // the view is built, so it can catch the reply to the user log request that initViews
        // sends.
        this.broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.TRANSACT_MENU_RECEIVER_ACTION"));

        // Both preference keys are set to "TMF", the same values the scheduled menu fragment
        // writes.
        AppUtils.PreferenceStore.setSelectedTransactFragment("TMF");
        AppUtils.PreferenceStore.setSelectedFragment("TMF");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transact_menu_layout, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultReceiver != null) {
            // Matches the registration made in onCreate, so replies that arrive after destruction
            // are no longer delivered here.
            broadcastManager.unregisterReceiver(this.resultReceiver);
        }
    }
}
