/*
 * Lets the user pick a PAN and a view filter, then opens the matching detail fragment in
 * frame_container. onCreateView registers a local broadcast receiver before initViews starts a
 * ServiceCallTask that is given the same action string. The receiver builds index-aligned pans and
 * rtaFlags lists from the result, fills both spinners and marks the data as loaded. Later spinner
 * selections go through onItemSelected to openDetail, which picks MutualFundFragment or
 * AssetClassFragment2 from the filter position. The receiver and the selection handlers share
 * lastPan, dataLoaded and singlePanInvestor, and selections made before the list arrives open
 * nothing.
 */
package com.caldano.digisip2;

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
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class OtherRtaPanFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * The receiver makes this visible once the PAN list, or the single-entry fallback, is in
     * place.
     */
    private LinearLayout panLayout;

    private Spinner panSpinner;
    private Spinner searchFilterSpinner;

    private LocalBroadcastManager broadcastManager;

    /**
     * The receiver sets this true on both the success and the error path, and nothing here resets
     * it. Until then both spinner cases in onItemSelected skip openDetail, because pans and
     * rtaFlags are still null.
     */
    private boolean dataLoaded = false;
    /**
     * Passed only to MutualFundFragment. It is true when the loaded list has exactly two entries
     * or when the fetch failed and only the ALL fallback exists, and false otherwise.
     */
    private boolean singlePanInvestor = false;

    /**
     * PAN whose detail was opened last. Selecting the same value again in the pan spinner
     * does not reopen it. The filter spinner clears this field to force a reopen.
     */
    private String lastPan;

    /**
     * pans and rtaFlags are index-aligned with the pan spinner's items, so spinner
     * position i reads entry i of each list.
     */
    private ArrayList<String> pans;
    private ArrayList<String> rtaFlags;

    /**
     * Shown on the first PAN selection after loading, and nothing here hides it again.
     */
    private TextView panLabel;

    public OtherRtaPanFragment() {
        super();
    }

    private void initViews(View view) {
        panLayout = view.findViewById(R.id.other_rta_pan_layout);
        searchFilterSpinner = view.findViewById(R.id.other_rta_search_filter_sp);
        panLabel = view.findViewById(R.id.other_rta_investor_pan_sp_label_tv);
        panSpinner = view.findViewById(R.id.other_rta_investor_pan_sp);

        fetchPanList();
    }

    /**
     * Binds array through an ArrayAdapter that uses spinner_row_item for both the closed row and
     * the drop-down rows. The flag only sets the enabled state. Every call here passes true, and
     * the receiver disables the pan spinner afterwards when it holds a single choice.
     * getActivity() must be non-null, so this works only while the fragment is attached.
     */
    private void setupSpinner(Spinner spinner, ArrayList<String> array, boolean setDefaultVal) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()),
                R.layout.spinner_row_item, array);
        adapter.setDropDownViewResource(R.layout.spinner_row_item);
        spinner.setAdapter(adapter);
        spinner.setEnabled(setDefaultVal);
    }

    /**
     * Replaces whatever is in frame_container without adding the transaction to the back stack, so
     * each opened detail takes the place of the previous one instead of stacking on it.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }

    /**
     * Filter position 0 opens MutualFundFragment and position 1 opens AssetClassFragment2. Only
     * MutualFundFragment gets single_pan_investor. Any other position opens nothing and leaves
     * lastPan unchanged.
     */
    private void openDetail(String pan, String rtaFlag) {
        Fragment fragment = null;
        Bundle arg;

        // The filter is read at call time, so a PAN selection opens whichever view the filter
        // spinner currently shows.
        int filterPosition = searchFilterSpinner.getSelectedItemPosition();

        switch (filterPosition) {
            case 0:
                fragment = new MutualFundFragment();
                arg = new Bundle();
                arg.putString("Sr_No", pan);
                arg.putString("rta_type", "OTHER_RTA");
                arg.putString("rta_flag", rtaFlag);
                arg.putBoolean("single_pan_investor", singlePanInvestor);
                fragment.setArguments(arg);
                break;
            case 1:
                fragment = new AssetClassFragment2();
                arg = new Bundle();
                arg.putString("Sr_No", pan);
                arg.putString("rta_flag", rtaFlag);
                arg.putString("rta_type", "OTHER_RTA");
                fragment.setArguments(arg);
                break;
            default:
                break;
        }

        // lastPan changes only when a fragment is actually opened.
        if (fragment != null) {
            lastPan = pan;
            replaceFragment(fragment);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_rtas_layout,
                container, false);

        // Registering before initViews starts the fetch puts the receiver in place before any
        // result can be broadcast.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.OTHER_RTA_RESULT_RECEIVER_ACTION"));

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.other_rta_investor_pan_sp:
                // Without this guard, pans and rtaFlags could still be null and get(i) would
                // throw.
                if (dataLoaded) {
                    panLabel.setVisibility(View.VISIBLE);

                    // Position i indexes both lists directly because they were built in spinner
                    // order. On the success path the spinner shows field 2 of each record, while
                    // pans holds field 0.
                    String pan = pans.get(i).trim();
                    String rtaFlag = rtaFlags.get(i).trim();

                    // A new fragment opens only for a different PAN. Example: lastPan is "ALL" and
                    // the user picks "ALL" again, so nothing is committed. After the filter
                    // spinner has cleared lastPan to "", the same pick opens it.
                    if (AppUtils.isEmpty(lastPan) || !TextUtils.equals(lastPan, pan)) {
                        openDetail(pan, rtaFlag);
                    }
                }
                break;
            case R.id.other_rta_search_filter_sp:
                // Only filter positions 0 and 1 are handled; any other position neither clears
                // lastPan nor opens anything. Both cases do the same work, because openDetail
                // itself chooses the fragment from the filter position.
                switch (i) {
                    case 0:
                        // Cleared so the detail reopens for the current PAN under the new
                        // filter.
                        lastPan = "";
                        if (!dataLoaded) {
                            return;
                        }

                        // The pan spinner may have no selection (position -1) or a position
                        // outside the lists. Any exception from that lookup or from openDetail is
                        // printed and ignored.
                        try {
                            openDetail(AppUtils.orEncodedBlank(pans.get(panSpinner.getSelectedItemPosition()).trim()), AppUtils.orEncodedBlank(rtaFlags.get(panSpinner.getSelectedItemPosition()).trim()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        lastPan = "";
                        if (!dataLoaded) {
                            return;
                        }

                        try {
                            openDetail(AppUtils.orEncodedBlank(pans.get(panSpinner.getSelectedItemPosition()).trim()), AppUtils.orEncodedBlank(rtaFlags.get(panSpinner.getSelectedItemPosition()).trim()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.OTHER_RTA_RESULT_RECEIVER_ACTION")) {
                // Both the status extra and the service_result extra must match; any other result
                // sent on this action is ignored.
                String taskComplete = intent.getStringExtra("service_status_code");

                if (TextUtils.equals(taskComplete, "service_positive_result")) {
                    String action = intent.getStringExtra("service_result");

                    if (TextUtils.equals(action, "portfolio_pan_result")) {
                        // Each entry is a "~"-separated record. Field 0 is the PAN,
                        // field 2 is the text shown in the pan spinner, and field 3 is the
                        // other-RTA flag. An entry with fewer than four fields throws.
                        pans = new ArrayList<>();
                        rtaFlags = new ArrayList<>();
                        ArrayList<String> panList = new ArrayList<>();

                        ArrayList<String> infoArray = intent.getStringArrayListExtra("resultant_list");
                        // An empty list skips everything below, so no spinners or listeners are
                        // set up and dataLoaded keeps its old value.
                        if (infoArray.size() > 0) {
                            for (int i = 0; i < infoArray.size(); i++) {
                                String pan = infoArray.get(i).split("~")[0].trim();
                                String rtaFlag = infoArray.get(i).split("~")[3].trim();

                                /*The "ALL" entry is always flagged "Y"*/
                                if (TextUtils.equals(pan.toUpperCase(), "ALL")) {
                                    rtaFlag = "Y";
                                }

                                pans.add(pan);
                                panList.add(infoArray.get(i).split("~")[2].trim());
                                rtaFlags.add(rtaFlag);
                            }

                            setupSpinner(panSpinner, panList, true);
                            registerListeners();
                            ArrayList<String> searchTypes = new ArrayList<String>((Arrays.asList(getResources().getStringArray(R.array.rtas_array))));
                            setupSpinner(searchFilterSpinner, searchTypes, true);
                            panLayout.setVisibility(View.VISIBLE);

                            // Set before setSelection below, so the selection callback that
                            // follows is handled instead of ignored.
                            dataLoaded = true;

                            // With exactly two entries, position 1 is selected and the spinner is
                            // locked so the user cannot switch away from it. Example: with three
                            // entries, position 0 is selected and the spinner stays enabled.
                            if (pans.size() == 2) {
                                panSpinner.setSelection(1);
                                panSpinner.setEnabled(false);
                                singlePanInvestor = true;
                            } else {
                                panSpinner.setSelection(0);
                                panSpinner.setEnabled(true);
                                singlePanInvestor = false;
                            }
                        }
                    }

                } else if (TextUtils.equals(taskComplete, "Error")) {

                    // On a failed fetch the lists fall back to a single "ALL" entry flagged "Y",
                    // shown in a disabled pan spinner. Here pans also serves as the
                    // spinner's item list.
                    String action = intent.getStringExtra("service_result");

                    if (TextUtils.equals(action, "portfolio_pan_result")) {
                        pans = new ArrayList<>();
                        pans.add("ALL");
                        rtaFlags = new ArrayList<>();
                        rtaFlags.add("Y");

                        setupSpinner(panSpinner, pans, true);
                        panLayout.setVisibility(View.VISIBLE);

                        dataLoaded = true;
                        panSpinner.setSelection(0);
                        // Locked because the fallback holds only its one entry.
                        panSpinner.setEnabled(false);
                        singlePanInvestor = true;

                        registerListeners();
                        ArrayList<String> searchTypes = new ArrayList<String>((Arrays.asList(getResources().getStringArray(R.array.rtas_array))));
                        setupSpinner(searchFilterSpinner, searchTypes, true);

                    }
                }
            }
        }
    };

    private void fetchPanList() {
        // Without a connection only an info dialog is shown, and no request is sent for the
        // receiver to answer.
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            String argPrefix = CamsApplication.getFirstRequestField();
            String argSuffix = CamsApplication.getSecondRequestField();
            String mfAccount = "%20";
            String fetchFlag = "GET_PF_PAN";
            String paddedVal = buildPadding(9);
            String rtaFlag = "Y";

            // The request joins 14 fields with "#$#": the two request fields from CamsApplication,
            // "%20" for the account, GET_PF_PAN, nine "%20" padding fields and the flag Y. Fields
            // are read by position, so adding or removing one shifts every later field.
            String queryString = argPrefix + "#$#" +
                    argSuffix + "#$#" +
                    mfAccount + "#$#" +
                    fetchFlag + "#$#" +
                    paddedVal + "#$#" +
                    rtaFlag;

            // The task gets the action string the receiver is registered for, plus
            // portfolio_pan_result, which is the service_result value the receiver compares
            // against.
            ServiceCallTask serviceCallTask = new ServiceCallTask(getActivity(),
                    "com.galvino.camsnewdesign.OTHER_RTA_RESULT_RECEIVER_ACTION",
                    "portfolio_pan_result");
            serviceCallTask.runTask(AppUtils.buildArgUrl("/GetDetails", queryString));
        } else {
            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \n" +
                            "Try again after a while or check mobile network settings.");
        }
    }

    /*Builds the given number of blank "%20" fields joined by "#$#"*/
    private String buildPadding(int toAppend) {
        String build = "";

        // The last-iteration check leaves no separator after the final field. Example: toAppend 3
        // gives "%20#$#%20#$#%20". A toAppend of 0 or less returns "".
        for (int i = 0; i < toAppend; i++) {
            if (i == (toAppend - 1)) {
                build += "%20";
                break;
            }

            build += "%20#$#";

        }

        return build;
    }

    /**
     * Both spinners share this fragment as their listener, and onItemSelected tells them apart by
     * view id.
     */
    private void registerListeners() {
        searchFilterSpinner.setOnItemSelectedListener(this);

        panSpinner.setOnItemSelectedListener(this);
    }
}
