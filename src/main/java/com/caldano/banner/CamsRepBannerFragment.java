/*
 * Shows a promotional banner chosen by the "fragment_name" argument, logs the banner view to the
 * /AdminDetails service and, when the sign-up view is tapped, logs the tap and opens
 * CommonActivity once the service replies with a positive status. Replies arrive as local
 * broadcasts on "cams_rep_banner_receiver_action", handled by a receiver registered in onCreate
 * and unregistered in onDestroy. The result-type extra decides whether a reply triggers navigation
 * or builds an investor PAN list. A PAN list opens a non-cancelable dialog whose spinner sets
 * selectedPan and whose agree and disagree buttons route through onClick to proceedWithStatus,
 * which opens CommonActivity with the PAN and a Y or N status.
 */
package com.caldano.banner;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements OnClickListener to serve the agree and disagree buttons of the PAN dialog.
 */
public class CamsRepBannerFragment extends Fragment implements View.OnClickListener {

    /**
     * Obtained in onCreate; the same instance unregisters the receiver in onDestroy.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Holds the prompt at index 0 followed by one PAN per service row, so spinner positions map
     * directly to list indices.
     */
    private ArrayList<String> investorPanList;
    /**
     * selectedAction is the pending navigation target set by a sign-up tap, selectedPan the chosen
     * PAN ("" while the prompt is selected), and fragmentName the menu key read from the
     * arguments.
     */
    private String selectedAction, selectedPan, fragmentName;
    private AlertDialog panDialog;
    /**
     * Kept as a field so the spinner listener and proceedWithStatus can update the error row
     * inside the dialog layout.
     */
    private View panAlertView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cams_rep_banner, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws at once if the fragment has no activity when it is created.
        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        IntentFilter intentFilter = new IntentFilter("cams_rep_banner_receiver_action");
        // Registered before any request is sent, so the reply to requestBannerLog, which runs
        // later in onActivityCreated, is received.
        localBroadcastManager.registerReceiver(bannerReceiver, intentFilter);
        AppUtils.PreferenceStore.setSelectedFragment("cams_rep_fragment");
        // getArguments() must be non-null; this value decides both the banner image and the action
        // a tap sends.
        fragmentName = getArguments().getString("fragment_name");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, and setupBanner looks up its views through the activity rather
        // than through the returned view.
        setupBanner();
    }

    private final BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Read before the action check because both the positive and the failure branches
                // use it.
                String serviceResultType = intent.getStringExtra("service_result");
                if (TextUtils.equals(action, "cams_rep_banner_receiver_action")) {
                    String statusCode = intent.getStringExtra("service_status_code");
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        if (TextUtils.equals(serviceResultType, "cams_rep_banner_status_result")) {
                            // Hides progress for every positive status reply, including the reply
                            // to requestBannerLog, which never showed a dialog.
                            CamsApplication.hideProgressDialog();
                            // selectedAction stays null until the sign-up view is clicked and is
                            // cleared by the first reply that takes it, so only one reply per
                            // click navigates.
                            String pendingAction = selectedAction;
                            selectedAction = null;
                            if (TextUtils.equals(pendingAction, "e_insurance know more")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("fragment_name", "cams_rep_fragment");
                                startActivity(new Intent(getActivity(), CommonActivity.class).putExtras(bundle));
                            } else if (TextUtils.equals(pendingAction, "INVEST_IN_NPS_REDIRECTION")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("fragment_name", "invest_nps_fragment");
                                startActivity(new Intent(getActivity(), CommonActivity.class).putExtras(bundle));
                            }
                        } else if (TextUtils.equals(serviceResultType, "first_holder_pan_result")) {
                            // Only the first "~"-separated field of each row is kept; for example,
                            // rows "AAA~x" and "BBB~y" give ["-- Select Investor PAN --", "AAA",
                            // "BBB"] once the prompt is inserted.
                            ArrayList<String> resultList = intent.getStringArrayListExtra("resultant_list");
                            CamsApplication.hideProgressDialog();
                            investorPanList = new ArrayList<>();
                            if (resultList.size() > 0) {
                                for (int i = 0; i < resultList.size(); i++) {
                                    String[] subValues = resultList.get(i).split("~");
                                    investorPanList.add(subValues[0]);
                                }

                                if (investorPanList.size() > 0) {
                                    // Putting the prompt at position 0 makes that spinner entry a
                                    // non-choice, which onItemSelected relies on to leave
                                    // selectedPan empty.
                                    investorPanList.add(0, "-- Select Investor PAN --");
                                    showPanDialog();
                                }
                            }
                        }
                    } else {
                        // Any non-positive status hides the progress dialog, but only a failed PAN
                        // lookup shows the service message to the user.
                        CamsApplication.hideProgressDialog();
                        if (TextUtils.equals(serviceResultType, "first_holder_pan_result")) {
                            String message = intent.getStringExtra("message");
                            AppUtils.showInfoDialog(getActivity(), message);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception while reading extras or showing UI is printed and the broadcast is
                // otherwise dropped.
                e.printStackTrace();
            }
        }
    };

    private void populateSpinner(Spinner spinner, ArrayList<String> list) {
        // The adapter is set on the UI thread; runOnUiThread runs the block immediately when the
        // caller is already on that thread.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), list);
            spinner.setAdapter(adapter);
        });
    }

    private void setupBanner() {
        try {
            // If fragmentName matches neither menu key, the layout's default image stays.
            ImageView bannerImage = Objects.requireNonNull(getActivity()).findViewById(R.id.nav_banner_iv);
            if (TextUtils.equals(fragmentName, "e_insurance menu")) {
                bannerImage.setImageResource(R.drawable.cams_rep_banner);
            } else if (TextUtils.equals(fragmentName, "INVEST_IN_NPS_MENU")) {
                bannerImage.setImageResource(R.drawable.nps_banner);
            }

            View actionView = getActivity().findViewById(R.id.sign_up_view);
            // Logs each banner display with fragmentName as the last field and without a progress
            // dialog.
            requestBannerLog();
            actionView.setOnClickListener(v -> {
                if (TextUtils.equals(fragmentName, "e_insurance menu")) {
                    // Set before the request so the receiver knows where to go when the reply
                    // arrives.
                    selectedAction = "e_insurance know more";
                } else if (TextUtils.equals(fragmentName, "INVEST_IN_NPS_MENU")) {
                    selectedAction = "INVEST_IN_NPS_REDIRECTION";
                }

                requestDetailsWithStatus(selectedAction);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestDetailsWithStatus(String status) {
        try {
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                // Shown before the task is built so that isProgressShowing() reports it; the
                // receiver hides it on any reply.
                CamsApplication.showProgressDialog(getActivity());
                // Fields are joined with "#$#"; for user u, device d and an NPS tap, the parameter
                // is "GET_LOG#$#u#$#d#$#INVEST_IN_NPS_REDIRECTION".
                String currentParam = "GET_LOG" + "#$#" + CamsApplication.getUserId() +
                        "#$#" + CamsApplication.getDeviceId() + "#$#" + status;
                ServiceCallTask serviceCallTask = new ServiceCallTask(getActivity(), "cams_rep_banner_receiver_action",
                        "cams_rep_banner_status_result", CamsApplication.isProgressShowing());
                serviceCallTask.runTask(AppUtils.buildVersionUrl("/AdminDetails", currentParam));
            } else {
                // Without a network, no request is sent and no progress dialog is shown.
                AppUtils.showInfoDialog(getActivity(),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    private void showPanDialog() {
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because the AlertDialog supplies the parent, which is why the
        // InflateParams lint warning is suppressed.
        panAlertView = inflater.inflate(R.layout.pan_alert_layout, null);
        Spinner panSpinner = panAlertView.findViewById(R.id.pan_no_sp);
        Button agreeBtn = panAlertView.findViewById(R.id.agree_btn);
        Button disagreeBtn = panAlertView.findViewById(R.id.disagree_btn);
        agreeBtn.setOnClickListener(this);
        disagreeBtn.setOnClickListener(this);
        populateSpinner(panSpinner, investorPanList);
        panSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reset on every selection, so choosing the prompt again leaves no stale PAN.
                selectedPan = "";
                if (position != 0) {
                    selectedPan = investorPanList.get(position);
                    // Clears the error state that proceedWithStatus sets when the user confirms
                    // without a PAN.
                    AppUtils.setRowStatus(Objects.requireNonNull(getActivity()), panAlertView, true, R.id.investor_pan_sp_label, false,
                            R.id.investor_pan_sp_error_label_tv, R.id.investor_pan_sp_view, "Select a PAN", R.color.spinner_underline_color);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ImageView cancelIv = panAlertView.findViewById(R.id.cancel_iv);
        // The only way to close the dialog without choosing, since it is built as non-cancelable.
        cancelIv.setOnClickListener(v -> panDialog.dismiss());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Back presses and outside touches do not dismiss the dialog.
        builder.setCancelable(false);
        builder.setView(panAlertView);
        // show() both builds and displays the dialog; the result is kept so the cancel icon and
        // proceedWithStatus can dismiss it.
        panDialog = builder.show();

    }

    @Override
    public void onClick(View v) {
        String status;
        // Only the two dialog buttons register this fragment as their listener; any other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.agree_btn:
                status = "Y";
                proceedWithStatus(status);
                break;
            case R.id.disagree_btn:
                status = "N";
                proceedWithStatus(status);
                break;
        }
    }

    private void proceedWithStatus(String status) {
        try {
            // With no PAN chosen, the row is marked with an error and the dialog stays open.
            if (AppUtils.isEmpty(selectedPan)) {
                AppUtils.setRowStatus(Objects.requireNonNull(getActivity()), panAlertView, false, R.id.investor_pan_sp_label,
                        true, R.id.investor_pan_sp_error_label_tv, R.id.investor_pan_sp_view,
                        "Select a PAN", R.color.error_color);
            } else {
                if (panDialog != null)
                    panDialog.dismiss();
                Bundle bundle = new Bundle();
                // Passes the selected PAN under "Sr_No", together with the Y or N choice, to
                // CommonActivity.
                bundle.putString("Sr_No", selectedPan);
                bundle.putString("status", status);
                bundle.putString("fragment_name", "cams_rep_fragment");
                startActivity(new Intent(getActivity(), CommonActivity.class).putExtras(bundle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestBannerLog() {
        try {
            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                String currentParam = "GET_LOG" + "#$#" + CamsApplication.getUserId() +
                        "#$#" + CamsApplication.getDeviceId() + "#$#" + fragmentName;
                // Built without the progress flag because this request shows no progress dialog.
                ServiceCallTask serviceCallTask = new ServiceCallTask(getActivity(), "cams_rep_banner_receiver_action",
                        "cams_rep_banner_status_result");
                serviceCallTask.runTask(AppUtils.buildVersionUrl("/AdminDetails", currentParam));
            } else {
                AppUtils.showInfoDialog(getActivity(),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the fragment.
        localBroadcastManager.unregisterReceiver(bannerReceiver);
        super.onDestroy();
    }
}
