/*
 * Shows the scheme-level valuation list for the fund and folio stored in CamsApplication. A caller
 * invokes refreshValuation, which either reuses the in-memory list or starts a scheme-details
 * request. Replies come back on a local broadcast receiver that fills the list view or shows an
 * error. The zero-balance checkbox re-requests with its new state, and saving state pushes the
 * list back to the app cache.
 */
package com.caldano.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.objects.SchemeResult;
import com.caldano.tasks.SchemeResultTask;
import com.caldano.adapters.ValuationListAdapter;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ValuationFragment extends Fragment {

    /**
     * Public static list that showSchemes displays and onSaveInstanceState writes back to the app
     * cache.
     */
    public static ArrayList<SchemeResult> schemeResults = null;
    private ListView schemeListView = null;
    private ValuationListAdapter schemeAdapter = null;
    private TextView fundNameView = null;
    private TextView folioNumberView = null;
    private CheckBox zeroBalanceCheckBox = null;

    private LocalBroadcastManager broadcastManager = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so this cache read replaces the empty list set there.
        schemeResults = new ArrayList<>();
        schemeResults = CamsApplication.getSchemeResults();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View valuationView = inflater.inflate(R.layout.fragment_valuation, container, false);
        schemeListView = (ListView) valuationView.findViewById(R.id.valuation_list_view);
        // Re-registered per view creation, after dropping any earlier registration, and
        // unregistered in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.unregisterReceiver(schemeReceiver);
        broadcastManager.registerReceiver(schemeReceiver, new IntentFilter("com.galvino.camsnewdesign.SCHEME_LEVEL_RESULT_RECEIVER_ACTION"));
        fundNameView = (TextView) valuationView.findViewById(R.id.fund_name);
        folioNumberView = (TextView) valuationView.findViewById(R.id.folio_number_tv);
        zeroBalanceCheckBox = (CheckBox) valuationView.findViewById(R.id.zero_balance_checkbox);
        bindZeroBalanceCheckBox(zeroBalanceCheckBox);
        schemeResults = new ArrayList<>();
        return valuationView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(schemeReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pushes the list to the app cache and marks it cached.
        CamsApplication.setSchemeResults(schemeResults);
        CamsApplication.setValuationCached(true);
        outState.putString("fragment_name", "VF");
    }

    /**
     * Public entry point: sets the header texts from the app's stored fund and folio, then chooses
     * between fetching and reusing the list.
     */
    public void refreshValuation() {
        try {
            String folioNumber = CamsApplication.getFolioNumber();
            String fundName = CamsApplication.getFundName();
            fundNameView.setText(fundName);
            folioNumberView.setText(folioNumber);
            // Refetch on an explicit refresh request, or when the folio changed. Otherwise the
            // in-memory list is reused.
            if (CamsApplication.isValuationRefreshNeeded() || CamsApplication.folioChanged) {
                fetchSchemeDetails(AppUtils.PreferenceStore.getZeroFolioCheck());
                CamsApplication.setValuationRefreshNeeded(false);
            } else {
                if (schemeResults.size() > 0) {
                    showSchemes();
                } else {
                    if (AppUtils.PreferenceStore.getZeroFolioCheck()) {
                        // The checkbox listener fires only when the state actually changes. If the
                        // box is already checked, the fetch is made directly.
                        if (zeroBalanceCheckBox.isChecked()) {
                            fetchSchemeDetails(true);
                        } else {
                            zeroBalanceCheckBox.setChecked(true);
                        }
                    } else {
                        fetchSchemeDetails(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindZeroBalanceCheckBox(final CheckBox zeroBalanceCheckBox) {
        zeroBalanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fetches only while the stored fragment marker is "VF"; a toggle, including
                // setChecked from refreshValuation, sends no request otherwise.
                if (TextUtils.equals(AppUtils.PreferenceStore.getAccountIntoFragment(), "VF")) {
                    fetchSchemeDetails(isChecked);
                }
            }
        });
    }

    /**
     * The flag is "N" only when both the argument and the app-wide include setting are false. For
     * example, false with the setting true still sends "Y". Parameters are joined with "#$#":
     * login id, session key, AMC code, folio, flag, "%20", valuation parameter.
     */
    private void fetchSchemeDetails(boolean zeroBalance) {
        String zeroBalanceFlag = "Y";
        if (!zeroBalance && !CamsApplication.getIncludeZeroBalance()) {
            zeroBalanceFlag = "N";
        }
        String paramsValues = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionKey() + "#$#" +
                CamsApplication.getAmcCode() + "#$#" + CamsApplication.getFolioNumber() + "#$#" + zeroBalanceFlag + "#$#" +
                "%20" + "#$#" + CamsApplication.getValuationParam();
        String schemeURL = "/GetSchemeDetails";
        SchemeResultTask schemeResultTask = new SchemeResultTask(getActivity());
        schemeResultTask.startTask(AppUtils.buildVersionUrl(schemeURL, paramsValues));
    }

    /**
     * Posts to the UI thread. An empty list still gets a new adapter, so earlier rows are cleared
     * before the unavailable message is shown.
     */
    private void showSchemes() {
        Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (schemeResults.size() > 0) {
                    schemeAdapter = new ValuationListAdapter(getActivity(), schemeResults);
                    schemeListView.setAdapter(schemeAdapter);
                }  else {
                    schemeAdapter = new ValuationListAdapter(getActivity(), schemeResults);
                    schemeListView.setAdapter(schemeAdapter);
                    AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
                }
            }
        });
    }

    /**
     * Success replaces the list with the received one and redraws it. An error shows the message
     * and sets an empty adapter. Other status values are ignored.
     */
    private BroadcastReceiver schemeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.SCHEME_LEVEL_RESULT_RECEIVER_ACTION")) {
                String serviceStatus = intent.getStringExtra("service_status_code");
                if (TextUtils.equals(serviceStatus, "service_positive_result")) {
                    schemeResults = intent.getParcelableArrayListExtra("resultant_list");
                    showSchemes();
                } else if (TextUtils.equals(serviceStatus, "Error")) {
                    String message = intent.getStringExtra("message");
                    AppUtils.showInfoDialog(getActivity(), message);
                    schemeResults = new ArrayList<>();
                    schemeAdapter = new ValuationListAdapter(getActivity(), schemeResults);
                    schemeListView.setAdapter(schemeAdapter);
                }
            }
        }
    };

}
