/*
 * Loads a "what's new" menu from a remote service and shows it as a vertical list. Tapping an
 * entry opens TransactionActivity with the entry's title, except a "CSCB" entry, which starts a
 * first-holder PAN lookup that ends in the chatbot screen. Both requests go through
 * ServiceCallTask. Their results return as local broadcasts on one shared action, told apart by
 * the service_result extra, and the receiver registered in onCreateView handles them. When the
 * lookup returns several PANs, a non-cancelable spinner dialog asks the user to choose; a single
 * PAN opens the chatbot directly.
 */
package com.caldano.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CXChatbotActivity;
import com.caldano.CamsApplication;
import com.caldano.TransactionActivity;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.WhatsNewAdapter;
import com.caldano.callbacks2.OnStringIntListener;
import com.caldano.objects.WhatsNewObjectsResult;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Objects;

public class WhatsNewFragment extends Fragment {

    private LocalBroadcastManager broadcastManager;

    private WhatsNewAdapter whatsNewAdapter;

    private ArrayList<WhatsNewObjectsResult> whatsNewList;

    private Context context;

    private String selectedPan;

    private AlertDialog panDialog;

    private ArrayList<String> panList;

    /**
     * Handles both service results; runs on the main thread because LocalBroadcastManager delivers
     * there.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivedAction = intent.getAction();

            String serviceStatusCode = intent.getStringExtra("service_status_code");

            if (TextUtils.equals(receivedAction, "com.galvino.camsnewdesign.WHATS_NEW_RESULT_RECEIVER_ACTION")) {
                try {
                    // Only "service_positive_result" and "Error" statuses are handled; any other
                    // status is ignored.
                    if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {

                        String serviceName = intent.getStringExtra("service_result");

                        if (TextUtils.equals(serviceName, "whats_new_result")) {
                            whatsNewList = new ArrayList<>();
                            // The field is reassigned because the adapter's click listener indexes
                            // into it, so it must hold the list just passed to replaceItems; an
                            // empty result leaves the adapter's previous rows in place.
                            whatsNewList = intent.getParcelableArrayListExtra("resultant_list");
                            if (whatsNewList.size() > 0) {
                                whatsNewAdapter.replaceItems(whatsNewList);
                            }

                        } else if (TextUtils.equals(serviceName, "first_holder_pan_result")) {
                            // This local list shadows the field of the same name, which is why the
                            // field is reached through WhatsNewFragment.this.
                            ArrayList<String> panList = intent.getStringArrayListExtra("resultant_list");
                            // The progress indicator is hidden as soon as the PAN result arrives,
                            // before the list is processed.
                            CamsApplication.hideProgress();

                            WhatsNewFragment.this.panList = new ArrayList<>();

                            if (panList.size() > 0) {
                                // Each entry is "PAN~..."; only the PAN part is kept
                                for (int i = 0; i < panList.size(); i++) {
                                    String indPan = panList.get(i);
                                    // Splitting "P1~rest" on "~" keeps "P1"; an entry without "~"
                                    // is kept whole.
                                    String[] indArray = indPan.split("~");
                                    String pan = indArray[0];
                                    WhatsNewFragment.this.panList.add(pan);
                                }

                                // With two or more PANs, a hint entry goes in at index 0 and the
                                // user picks in a dialog; with exactly one, the chatbot opens at
                                // once; an empty list does nothing.
                                if (WhatsNewFragment.this.panList.size() > 1) {
                                    WhatsNewFragment.this.panList.add(0, "-- Select Investor PAN --");
                                    showPanDialog();
                                } else {
                                    selectedPan = WhatsNewFragment.this.panList.get(0);
                                    openChatbot(selectedPan);
                                }
                            }
                        }
                    } else if (TextUtils.equals(serviceStatusCode, "Error")) {
                        // Only a failed menu fetch shows a message here; an error on the PAN
                        // lookup produces no dialog from this branch.
                        String serviceName = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");

                        if (TextUtils.equals(serviceName, "whats_new_result")) {
                            AppUtils.showInfoDialog(WhatsNewFragment.this.context, message);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions such as a missing list extra are logged and the broadcast is
                    // dropped.
                    e.printStackTrace();
                }
            }
        }
    };

    public WhatsNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_whats_new_layout, container, false);

        // Throws if the fragment is not attached to an activity, since every later step needs the
        // activity.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));

        // Unregistering first keeps a recreated view from registering the same receiver twice, so
        // each result is handled only once.
        broadcastManager.unregisterReceiver(resultReceiver);
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.WHATS_NEW_RESULT_RECEIVER_ACTION"));

        // Kept for the error dialog, which runs inside the receiver.
        this.context = getActivity();

        setupRecyclerView(view);

        // The fetch starts only after the receiver is registered and the adapter exists, so its
        // result broadcast cannot be missed.
        fetchWhatsNew();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than with the view, matching the guard in onCreateView
        // that handles view recreation.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    private void setupRecyclerView(View view) {
        try {
            RecyclerView recyclerView = view.findViewById(R.id.whats_new_recyclerView);

            // The adapter starts empty and gets rows from replaceItems when the menu result
            // arrives.
            whatsNewList = new ArrayList<>();

            whatsNewAdapter = new WhatsNewAdapter(context, whatsNewList, new OnStringIntListener() {
                @Override
                public void onStringIntResult(String key, int pos) {

                    // pos indexes the whatsNewList field, which the receiver keeps in step with
                    // the adapter's rows.
                    if (TextUtils.equals(whatsNewList.get(pos).getTitle(), "CSCB")) {
                        fetchFirstHolderPan();
                    } else {
                        Bundle pos_bundle = new Bundle();
                        pos_bundle.putString("fragment_name", "whats_new_fragment");
                        pos_bundle.putString("menu_name", "whats_new_fragment");
                        pos_bundle.putString("whats_menu_name", whatsNewList.get(pos).getTitle());

                        startActivity(new Intent(getActivity(), TransactionActivity.class)
                                .putExtras(pos_bundle));

                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
                    }
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(whatsNewAdapter);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void populatePanSpinner(final Spinner spinner, final ArrayList<String> panList) {
        // The adapter is set on the UI thread; if the caller is already on that thread, the
        // Runnable runs immediately.
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlueSpinnerAdapter spinnerAdapter = new BlueSpinnerAdapter(getActivity(), panList);
                spinner.setAdapter(spinnerAdapter);
            }
        });
    }

    private void openChatbot(String pan) {
        Bundle chatBundle = new Bundle();

        // The chatbot screen receives the chosen PAN under the "Sr_No" key.
        chatBundle.putString("Sr_No", pan);

        startActivity(new Intent(getActivity(), CXChatbotActivity.class).putExtras(chatBundle));

        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
    }

    private void fetchWhatsNew() {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            // Fields are joined with "#$#", e.g. "GET_MENU_DETAILS#$#u1#$#s1" for user "u1" and
            // session "s1".
            String args = "GET_MENU_DETAILS" + "#$#"
                    + CamsApplication.getUserId() + "#$#"
                    + CamsApplication.getSessionId();

            // The "whats_new_result" tag makes the reply come back on this fragment's action,
            // where the receiver routes it to the adapter.
            new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.WHATS_NEW_RESULT_RECEIVER_ACTION", "whats_new_result").runTask(AppUtils.buildArgUrl("/AdminDetails", args));

        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    @SuppressLint("InflateParams")
    private void showPanDialog() {
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the AlertDialog supplies the container when the view
        // is set.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.pan_alert_layout, null);

        Spinner panSp = layout.findViewById(R.id.pan_no_sp);

        populatePanSpinner(panSp, panList);

        // A Spinner reports its initial selection of position 0 once laid out, so skipping 0 keeps
        // the dialog from acting before the user chooses.
        panSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Investor PAN" hint
                if (position != 0) {
                    selectedPan = panList.get(position);

                    openChatbot(selectedPan);

                    // panDialog is assigned when the dialog is shown below, before any selection
                    // or click can reach these handlers.
                    panDialog.dismiss();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ImageView cancelIv = layout.findViewById(R.id.cancel_iv);

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panDialog.dismiss();
            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // With cancel disabled, only choosing a PAN or tapping the cancel icon closes the dialog.
        dialog.setCancelable(false);
        dialog.setView(layout);

        panDialog = dialog.show();
    }

    private void fetchFirstHolderPan() {
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            // Comma-separated AMC codes are rejoined with "$#$", e.g. "A,B,C" becomes "A$#$B$#$C";
            // an empty string gives a single empty code.
            String[] amcList = CamsApplication.getAmcCodes().split(",");
            StringBuilder amcBuilder = new StringBuilder();
            // Re-joins the comma separated codes with "$#$"
            for (int i = 0; i < amcList.length; i++) {
                if (i == 0) {
                    amcBuilder = new StringBuilder(amcList[i]);
                } else if (i <= amcList.length - 1) {
                    amcBuilder.append("$#$").append(amcList[i]);
                }
            }

            // Positional arguments: user, session, AMC codes, the GET_FH_PAN command, eight "%20"
            // (URL-encoded space) fields, then "FP".
            String args = CamsApplication.getUserId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#"
                    + amcBuilder + "#$#"
                    + "GET_FH_PAN" + "#$#"
                    + "%20" + "#$#"
                    + "%20" + "#$#"
                    + "%20" + "#$#"
                    + "%20" + "#$#"
                    + "%20" + "#$#"
                    + "%20" + "#$#"
                    + "%20" + "#$#"
                    + "%20" + "#$#"
                    + "FP";

            // The current progress-showing state is passed on, and the "first_holder_pan_result"
            // tag routes the reply to the PAN branch of the receiver.
            new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.WHATS_NEW_RESULT_RECEIVER_ACTION", "first_holder_pan_result", CamsApplication.isProgressShowing()).runTask(AppUtils.buildArgUrl("/GetDetails", args));

        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }
}
