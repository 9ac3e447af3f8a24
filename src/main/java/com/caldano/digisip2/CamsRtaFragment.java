/*
 * Lets the user pick an investor PAN and a view type, then swaps in either the mutual fund screen
 * or the asset class screen for that pair. Creating the view registers a local broadcast receiver
 * and, when the selected menu title matches the my_investment string, requests the PAN list. The
 * receiver fills panNames, panFlags and both spinners, and only then attaches the selection
 * listeners. A selection on either spinner goes through openPortfolio, which builds the arguments
 * and replaces the fragment in frame_container; panLoaded blocks selections until the list has
 * arrived, and lastPan stops the same PAN from being reopened.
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

public class CamsRtaFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private LinearLayout panLayout;
    private TextView investorPanLabel;
    private Spinner searchFilterSpinner, investorPanSpinner;

    /**
     * panNames and panFlags are parallel lists indexed by the PAN spinner position; panNames holds
     * the PANs sent as Sr_No, while the spinner usually shows separate display names.
     */
    private ArrayList<String> panNames;
    private ArrayList<String> panFlags;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * The PAN last opened; a PAN spinner selection equal to it is skipped, and filter changes
     * clear it so that they always reopen.
     */
    private String lastPan;

    /**
     * panLoaded stays false until a PAN result arrives, so earlier selection events do nothing;
     * singlePan is passed only to the mutual fund screen.
     */
    private boolean panLoaded = false;
    private boolean singlePan = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cams_rta_layout, container, false);

        localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // The receiver is registered before fetchPanList can send its request, and it is
        // unregistered in onDestroy.
        localBroadcastManager.registerReceiver(panResultReceiver, new IntentFilter("com.galvino.camsnewdesign.CAMS_RTA_RESULT_RECEIVER_ACTION"));

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {

        panLayout = (LinearLayout) view.findViewById(R.id.cams_rta_pan_layout);
        searchFilterSpinner = (Spinner) view.findViewById(R.id.cams_rta_search_filter_sp);

        investorPanLabel = (TextView) view.findViewById(R.id.cams_rta_investor_pan_sp_label_tv);
        investorPanSpinner = (Spinner) view.findViewById(R.id.cams_rta_investor_pan_sp);

        // The PAN list is fetched only for the my_investment menu; otherwise the spinners get no
        // adapters or listeners here.
        if (TextUtils.equals(CamsApplication.getSelectedMenuTitle(), getActivity().getString(R.string.my_investment)))
            fetchPanList();
    }

    private void setupSpinner(Spinner spinner, ArrayList<String> data, boolean nextLevel) {
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row_item, data);
        spinnerAdaptor.setDropDownViewResource(R.layout.spinner_row_item);
        spinner.setAdapter(spinnerAdaptor);
        // nextLevel decides whether the spinner can be used; every call in this class passes true.
        spinner.setEnabled(nextLevel);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A filter change reopens the current PAN under the new view, while a PAN change opens the
        // new PAN under the current filter.
        switch (parent.getId()) {
            case R.id.cams_rta_search_filter_sp:
                switch (position) {
                    // Both filter positions do the same work, because openPortfolio picks the
                    // screen from the filter position itself; here the PAN and flag go through
                    // orEncodedBlank, which the PAN spinner path does not do.
                    case 0:
                        lastPan = "";
                        if (!panLoaded)
                            break;
                        // Any exception, including an index that falls outside the lists, is
                        // printed and the current screen stays in place.
                        try {

                            String selectedPan = panNames.get(investorPanSpinner.getSelectedItemPosition()).trim();
                            String rtaFlag = panFlags.get(investorPanSpinner.getSelectedItemPosition()).trim();
                            selectedPan = AppUtils.orEncodedBlank(selectedPan);
                            rtaFlag = AppUtils.orEncodedBlank(rtaFlag);
                            openPortfolio(selectedPan, rtaFlag);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 1:
                        lastPan = "";
                        if (!panLoaded)
                            break;
                        try {
                            String selectedPan = panNames.get(investorPanSpinner.getSelectedItemPosition()).trim();
                            String rtaFlag = panFlags.get(investorPanSpinner.getSelectedItemPosition()).trim();
                            selectedPan = AppUtils.orEncodedBlank(selectedPan);
                            rtaFlag = AppUtils.orEncodedBlank(rtaFlag);
                            openPortfolio(selectedPan, rtaFlag);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            case R.id.cams_rta_investor_pan_sp:
                if (!panLoaded)
                    break;
                investorPanLabel.setVisibility(View.VISIBLE);
                String selectedPan = panNames.get(position).trim();
                String flag = panFlags.get(position).trim();
                // Example: if lastPan is ABC and ABC is picked again, nothing opens; an empty
                // lastPan never blocks an open.
                if (!AppUtils.isEmpty(lastPan) && TextUtils.equals(lastPan, selectedPan))
                    break;
                openPortfolio(selectedPan, flag);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        // replace removes whichever portfolio fragment was in frame_container.
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }

    private void openPortfolio(String selectedPan, String flag) {
        Fragment fragment = null;
        Bundle bundle;
        // Position 0 opens MutualFundFragment, which also receives single_pan_investor, and
        // position 1 opens AssetClassFragment; any other position opens nothing and leaves lastPan
        // unchanged.
        switch (searchFilterSpinner.getSelectedItemPosition()) {
            case 0:
                fragment = new MutualFundFragment();
                bundle = new Bundle();
                bundle.putString("Sr_No", selectedPan);
                bundle.putString("rta_type", "CAMS_RTA");
                bundle.putString("rta_flag", flag);
                bundle.putBoolean("single_pan_investor", singlePan);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new AssetClassFragment();
                bundle = new Bundle();
                bundle.putString("Sr_No", selectedPan);
                bundle.putString("rta_type", "CAMS_RTA");
                bundle.putString("rta_flag", flag);
                fragment.setArguments(bundle);
                break;
        }
        if (fragment != null) {
            // lastPan is updated only when a fragment is actually shown.
            lastPan = selectedPan;
            showFragment(fragment);
        }
    }

    /**
     * Only results flagged portfolio_pan_result are handled; on success the PAN lists are rebuilt
     * from the result, and on Error a single ALL entry is used.
     */
    private BroadcastReceiver panResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.CAMS_RTA_RESULT_RECEIVER_ACTION")) {
                String serviceResultStatus = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(serviceResultStatus, "service_positive_result")) {
                    String serviceFlag = intent.getStringExtra("service_result");
                    if (TextUtils.equals(serviceFlag, "portfolio_pan_result")) {
                        panNames = new ArrayList<String>();
                        ArrayList<String> panDisplayNames = new ArrayList<String>();
                        panFlags = new ArrayList<String>();
                        ArrayList<String> serviceResultantList = intent.getStringArrayListExtra("resultant_list");
                        // An empty list changes nothing: the spinners stay unset and panLoaded
                        // stays false.
                        if (serviceResultantList.size() > 0) {
                            for (int i = 0; i < serviceResultantList.size(); i++) {
                                // Each entry is "~"-separated: field 0 is the PAN, field 2 the
                                // display name, field 3 the RTA flag. A missing RTA flag is taken
                                // as empty. With "ALL~x~All~Y" the PAN is ALL and the flag is forced
                                // to "N".
                                String[] fields = serviceResultantList.get(i).split("~", -1);
                                String pan = fields[0].trim();
                                String rtaFlag = fields.length > 3 ? fields[3].trim() : "";
                                if (TextUtils.equals(pan.toUpperCase(), "ALL")) {
                                    rtaFlag = "N";
                                }
                                CamsRtaFragment.this.panNames.add(pan);
                                // fields[2] is read without a length check, so every entry must
                                // have at least three fields.
                                panDisplayNames.add(fields[2].trim());
                                panFlags.add(rtaFlag);
                            }

                            setupSpinner(investorPanSpinner, panDisplayNames, true);
                            // panLoaded is set to true before the selection below is made, so a
                            // selection event it triggers is handled.
                            attachSpinnerListeners();

                            ArrayList<String> searchOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rtas_array)));
                            setupSpinner(searchFilterSpinner, searchOptions, true);
                            panLayout.setVisibility(View.VISIBLE);
                            panLoaded = true;

                            // With exactly two entries, index 1 is selected, the spinner is locked
                            // and singlePan is true; otherwise index 0 is selected and the user
                            // may change it.
                            if (panNames.size() == 2) {
                                investorPanSpinner.setSelection(1);
                                investorPanSpinner.setEnabled(false);
                                singlePan = true;
                            } else {
                                investorPanSpinner.setSelection(0);
                                investorPanSpinner.setEnabled(true);
                                singlePan = false;
                            }
                        }
                    }
                } else if (TextUtils.equals(serviceResultStatus, "Error")) {
                    String serviceFlag = intent.getStringExtra("service_result");
                    if (TextUtils.equals(serviceFlag, "portfolio_pan_result")) {
                        // On an Error result the list falls back to one ALL entry with flag N,
                        // which the spinner shows directly as its text, and the spinner is locked.
                        panNames = new ArrayList<String>();
                        panNames.add("ALL");
                        panFlags = new ArrayList<String>();
                        panFlags.add("N");
                        setupSpinner(investorPanSpinner, panNames, true);
                        panLayout.setVisibility(View.VISIBLE);
                        panLoaded = true;

                        investorPanSpinner.setSelection(0);
                        investorPanSpinner.setEnabled(false);
                        singlePan = true;
                        attachSpinnerListeners();
                        ArrayList<String> searchOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rtas_array)));
                        setupSpinner(searchFilterSpinner, searchOptions, true);
                    }
                }
            }
        }
    };

    private void fetchPanList() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Request parameters are joined by #$# in this order: login id, session id, an encoded
            // space, the GET_PF_PAN code, nine encoded-space slots and a final N.
            String masterAuth = CamsApplication.getLoginId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#"
                    + "%20" + "#$#" + "GET_PF_PAN"
                    + "#$#" + buildBlankParams(9)
                    + "#$#" + "N";

            String serviceAction = "com.galvino.camsnewdesign.CAMS_RTA_RESULT_RECEIVER_ACTION";
            String serviceFlag = "portfolio_pan_result";
            // The action and flag given to the task are the same values panResultReceiver checks,
            // so they must be changed together.
            ServiceCallTask serviceCallTask = new ServiceCallTask(getActivity(), serviceAction, serviceFlag);
            serviceCallTask.runTask(AppUtils.buildArgUrl("/GetDetails", masterAuth));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }


    /**
     * Builds count %20 slots separated by #$#; a count of 3 gives %20#$#%20#$#%20, and a count of
     * zero or less gives an empty string.
     */
    private String buildBlankParams(int count) {
        String params = "";
        for (int i = 0; i < count; i++) {
            if (i == (count - 1)) {
                params = params + "%20";
                break;
            }
            params = params + "%20" + "#$#";
        }
        return params;
    }

    private void attachSpinnerListeners() {
        // Both spinners share this fragment as their listener, and onItemSelected tells them apart
        // by view id.
        searchFilterSpinner.setOnItemSelectedListener(this);
        investorPanSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        localBroadcastManager.unregisterReceiver(panResultReceiver);
    }
}
