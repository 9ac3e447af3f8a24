/*
 * Lets the user pick a fund house and then one of its folios, and shows the profile fields
 * returned for that pair as label/value rows. Each choice starts the next request. The AMC list
 * comes from the app cache or from a validation request, and choosing an AMC starts a folio
 * lookup. Choosing a folio starts a profile-details request when the stored fragment marker is
 * "PF". Replies arrive on the local broadcast receiver, which refills the next spinner or the
 * rows, and choices are also pushed into CamsApplication. After a state restore, saved lists and
 * positions are replayed through the same selection callbacks, with the restoring flag holding
 * back the network requests.
 */
package com.caldano.details;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.tasks.FolioLookupTask;
import com.caldano.tasks.ProfileDetailTask;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Listens to both spinners itself; onItemSelected tells them apart by the parent view's id.
 */
public class ProfileDetailsFragment extends Fragment implements
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    private LinearLayout groupLayout = null;
    private Spinner amcSpinner = null;
    private Spinner folioSpinner = null;
    /**
     * Parsed AMC entries in the same order as amcNames without its leading placeholder, so spinner
     * position p maps to index p - 1.
     */
    private ArrayList<AMCUpdatedResult> amcResults = null;
    private ArrayList<String> amcNames = null;
    /**
     * Folio spinner entries, read by spinner position with no offset; index 0 is the placeholder
     * and the other entries are cut at their first slash.
     */
    private ArrayList<String> folioNumbers = null;
    private String amcCode = null;
    private String amcName = null;
    private String folioCode = null;
    private String jointHolderFlag = null;
    /**
     * Values shown beside profileLabels, paired by index in showProfileInfo.
     */
    private ArrayList<String> profileInfo = null;

    /**
     * Folio index read from saved state, applied once the restored AMC selection has refilled the
     * folio spinner.
     */
    private int folioPosition = 0;
    private LocalBroadcastManager broadcastManager = null;
    /**
     * True from a state restore until the saved profile is redrawn in refreshProfileInfo; while
     * set, selections replay saved data instead of sending requests.
     */
    private Boolean restoring = false;
    private String[] profileLabels = null;

    /**
     * Starts with an empty profile list so the size check in refreshProfileInfo has a list to test
     * before any reply arrives.
     */
    public ProfileDetailsFragment() {
        profileInfo = new ArrayList<>();
        profileLabels = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared again in onDestroy.
        CamsApplication.profileDetailsShown = true;
        View pannelView = inflater.inflate(R.layout.fragment_profile_details, container, false);
        bindViews(pannelView);
        return pannelView;
    }

    /**
     * Both spinners report to this fragment; the group layout starts visible and is hidden when
     * the folio placeholder is chosen.
     */
    private void bindViews(final View view) {
        amcSpinner = (Spinner) view.findViewById(R.id.profile_amc_spinner);
        folioSpinner = (Spinner) view.findViewById(R.id.profile_folio_number_spinner);
        groupLayout = (LinearLayout) view.findViewById(R.id.group_layout);
        groupLayout.setVisibility(View.VISIBLE);
        amcSpinner.setOnItemSelectedListener(this);
        folioSpinner.setOnItemSelectedListener(this);

    }

    /**
     * Posts to the UI thread so it can be called from receiver and callback code; the adapter is
     * built when the runnable runs, from the list object passed in.
     */
    private void populateSpinner(final Spinner spinner, final ArrayList<String> items) {
        getActivity().runOnUiThread(new Runnable() {

            public void run() {
                SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), items);
                spinner.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Restore branch reads back every key onSaveInstanceState writes. Setting the AMC selection
     * starts the replay: the AMC callback refills the folio spinner from the saved list, and the
     * folio callback then redraws the saved profile.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            restoring = true;
            amcNames = savedInstanceState.getStringArrayList("amc_list");
            int amcIndex = savedInstanceState.getInt("amc_position");
            folioNumbers = savedInstanceState.getStringArrayList("folio_list");
            folioPosition = savedInstanceState.getInt("folio_position");
            profileInfo = savedInstanceState.getStringArrayList("profile_info");
            // AMC entries are not in the bundle; they are read back from the app cache for the
            // position lookups in onItemSelected.
            amcResults = CamsApplication.getAmcResults();
            AppUtils.PreferenceStore.setZeroFolioCheck(savedInstanceState.getBoolean("ZERO_FLAG"));
            AppUtils.PreferenceStore.setNomineeDetailFlag(savedInstanceState.getBoolean("nominee_detail_flag"));
            AppUtils.PreferenceStore.setBankDetailFlag(savedInstanceState.getBoolean("BANK_CHECK"));
            CamsApplication.setJointHolderCheckFlag(savedInstanceState.getString("joint_holder_check_flag"));
            profileLabels = getActivity().getResources().getStringArray(R.array.profile_label_array);
            populateSpinner(amcSpinner, amcNames);
            amcSpinner.setSelection(amcIndex);
        } else {
            restoring = false;
            // Fresh start: when initSpinners has filled real funds, the first one (position 1) is
            // preselected, which starts its folio lookup. With only the placeholder nothing is
            // selected, and the list comes later through the receiver.
            initSpinners();
            if (amcNames.size() <= 1) return;
            amcSpinner.setSelection(1);
        }
    }

    /**
     * Builds names from the cached results and inserts the placeholder at 0, so spinner position p
     * matches amcResults index p - 1. With an empty cache the adapter is left as it was.
     */
    private void loadAmcList() {
        amcResults = CamsApplication.getAmcResults();
        amcNames = new ArrayList<>();
        if (amcResults.size() > 0) {
            for (int i = 0; i < amcResults.size(); i++) {
                amcNames.add(amcResults.get(i).getAmc().getName());
            }
            amcNames.add(0, "-- Select Mutual Fund Name --");
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), amcNames);
            amcSpinner.setAdapter(adapter);
        }
    }


    /**
     * Redraws the saved profile rows after a restore and ends restore mode, even when there is
     * nothing to draw.
     */
    private void refreshProfileInfo() {
        if(profileInfo.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProfileInfo();
                }

            });
        }
        restoring = false;
    }

    /**
     * Keys must match those read in onActivityCreated; the app-wide zero-folio, nominee, bank and
     * joint-holder flags are saved too so the restore branch can put them back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("amc_list", amcNames);
        int amcPos = amcSpinner.getSelectedItemPosition();
        outState.putInt("amc_position", amcPos);
        outState.putStringArrayList("folio_list", folioNumbers);
        int folioPos = folioSpinner.getSelectedItemPosition();
        outState.putInt("folio_position", folioPos);
        outState.putStringArrayList("profile_info", profileInfo);

        boolean zeroFlag = AppUtils.PreferenceStore.getZeroFolioCheck();
        outState.putBoolean("ZERO_FLAG", zeroFlag);
        outState.putBoolean("nominee_detail_flag", AppUtils.PreferenceStore.getNomineeDetailFlag());
        outState.putBoolean("BANK_CHECK", AppUtils.PreferenceStore.getBankDetailFlag());
        String checkedFlag = CamsApplication.getJointHolderCheckFlag();
        outState.putString("joint_holder_check_flag", checkedFlag);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver follows the fragment's
        // lifetime rather than its view's.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.PROFILE_DETAIL_RESULT_RECEIVER_ACTION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CamsApplication.profileDetailsShown = false;
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.profile_amc_spinner:
                try {
                    // Position 0 is the placeholder entry.
                    if (position != 0) {
                        folioSpinner.setClickable(true);
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.profile_amc_floating_label_tv, false,
                                R.id.profile_amc_error_label_tv, R.id.amc_divider_view, "", R.color.spinner_base_color);
                        // Spinner positions are offset by the placeholder: position 3 reads
                        // amcResults index 2.
                        amcCode = amcResults.get(position - 1).getAmc().getCode().trim();
                        amcName = amcResults.get(position - 1).getAmc().getName().trim();
                        String demat = amcResults.get(position - 1).getAmc().getDematFlag().trim();
                        // The joint-holder flag is the inverse of the demat flag only for an exact
                        // "N": "N" gives "Y", and any other value gives "N".
                        jointHolderFlag = "N";
                        if (TextUtils.equals(demat, "N")) jointHolderFlag = "Y";
                        CamsApplication.setAmcCode(amcCode);
                        CamsApplication.setAmcName(amcName);
                        CamsApplication.setJointHolderFlag(jointHolderFlag);
                        // A normal selection asks for this AMC's folios, only when the stored
                        // fragment marker is "PF"; the task is handed this fragment's receiver
                        // action.
                        if(!restoring) {
                            if (TextUtils.equals(AppUtils.PreferenceStore.getAccountIntoFragment(), "PF")) {
                                // "%20" stands in for the folio number, which is not chosen yet
                                String folioParamsValues = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionKey() +
                                        "#$#" + amcCode + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(jointHolderFlag);
                                FolioLookupTask folioLookupTask = new FolioLookupTask(getActivity(), "com.galvino.camsnewdesign.PROFILE_DETAIL_RESULT_RECEIVER_ACTION");
                                folioLookupTask.executeTask(AppUtils.buildVersionUrl("/GetFolioNo", folioParamsValues));
                            }
                        } else {
                            populateSpinner(folioSpinner, folioNumbers);
                            folioSpinner.setSelection(folioPosition);
                        }
                    } else {
                        // Placeholder chosen: the folio spinner is reset to its own placeholder
                        // and locked until a fund is picked.
                        folioSpinner.setSelection(0);
                        folioSpinner.setClickable(false);
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.profile_amc_floating_label_tv,
                                false, R.id.profile_amc_error_label_tv, R.id.amc_divider_view,
                                "", R.color.spinner_base_color);
                    }

                } catch (Exception e) {
                    // Any failure in the lookups above, such as a position past the end of
                    // amcResults, is only logged.
                    e.printStackTrace();
                }
                break;

            case R.id.profile_folio_number_spinner:
                try {
                    if (position != 0) {
                        AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.profile_folio_floating_label_tv, false,
                                R.id.profile_folio_error_label_tv, R.id.folio_divider_view, "", R.color.spinner_base_color);
                        // The folio list holds its own placeholder, so position is used unshifted.
                        // Only the text before the first slash is kept: "12345 / ABC" becomes
                        // "12345". An entry with no slash makes substring throw and lands in the
                        // catch.
                        folioCode = folioNumbers.get(position).trim();
                        int folioIndex = folioCode.indexOf("/");
                        folioCode = folioCode.substring(0, folioIndex).trim();
                        // folioChanged is set only when an earlier folio was stored and differs; a
                        // first pick with no stored folio leaves it false.
                        CamsApplication.folioChanged = false;
                        String oldFolioCode = CamsApplication.getFolioNumber();
                        if (!AppUtils.isEmpty(oldFolioCode) && !TextUtils.equals(folioCode, oldFolioCode)) {
                            CamsApplication.folioChanged = true;
                        }
                        CamsApplication.setFolioNumber(folioCode);
                        // A restore redraws the saved profile; otherwise a fresh profile request
                        // goes out when the marker is "PF".
                        if (restoring) {
                            refreshProfileInfo();
                        } else {
                            if (TextUtils.equals(AppUtils.PreferenceStore.getAccountIntoFragment(), "PF")) requestProfileDetails();
                        }
                        // A switched folio marks the cached valuation, transaction, nominee and
                        // bank data as stale.
                        if (CamsApplication.folioChanged) {
                            CamsApplication.setValuationCached(false);
                            CamsApplication.setTransactionsCached(false);
                            CamsApplication.setNomineeCached(false);
                            CamsApplication.setBankCached(false);
                        }
                    } else {

                        // The folio placeholder hides the profile rows.
                        groupLayout.setVisibility(View.GONE);
                        AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.profile_folio_floating_label_tv,
                                false, R.id.profile_folio_error_label_tv, R.id.folio_divider_view,
                                "", R.color.spinner_base_color);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }

    }

    /**
     * Parameters are joined with "#$#" in a fixed order: login id, session key, AMC code, folio
     * code, joint-holder flag. This is the same layout as the folio lookup, with the chosen folio
     * in the fourth slot.
     */
    private void requestProfileDetails() {
        String paramsValues = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionKey() + "#$#" +
                amcCode + "#$#" + folioCode + "#$#" + AppUtils.orEncodedBlank(jointHolderFlag);
        String profileURL = "/GetProfileDetails";
        ProfileDetailTask profileDetailTask = new ProfileDetailTask(getActivity(), amcName);
        profileDetailTask.executeTask(AppUtils.buildVersionUrl(profileURL, paramsValues));
    }

    /**
     * Returning false leaves touch events to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    /**
     * Shows a placeholder-only AMC list at once, then either starts AMC validation with this
     * fragment's receiver action (empty cache) or loads the cached list. Folio entries start from
     * the resource array until a lookup replaces them.
     */
    private void initSpinners() {
        amcNames = new ArrayList<>();
        amcNames.add(0, "-- Select a Mutual Fund Name --");
        populateSpinner(amcSpinner, amcNames);
        if (CamsApplication.getAmcResults().size() <= 0) {
            AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.PROFILE_DETAIL_RESULT_RECEIVER_ACTION", "MP");
        } else {
            loadAmcList();
        }

        profileLabels = getActivity().getResources().getStringArray(R.array.profile_label_array);
        folioNumbers = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.folio_number_array)));
        populateSpinner(folioSpinner, folioNumbers);
    }

    /**
     * Handles all three replies, told apart by the service_result extra; each success feeds the
     * next step of the selection chain.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String serviceStatus = intent.getStringExtra("service_status_code");
            try {
                if (TextUtils.equals(action, "com.galvino.camsnewdesign.PROFILE_DETAIL_RESULT_RECEIVER_ACTION")) {
                    if (TextUtils.equals(serviceStatus, "service_positive_result")) {
                        String resultType = intent.getStringExtra("service_result");
                        if (TextUtils.equals(resultType, "schedule_amc_validation_result")) {
                            // Replacing amcResults keeps the p - 1 lookups in onItemSelected in
                            // step with the names updateAmcSpinner builds from it.
                            amcResults = intent.getParcelableArrayListExtra("resultant_list");
                            updateAmcSpinner();
                        } else if (TextUtils.equals(resultType, "folio_number_result")) {
                            folioNumbers = intent.getStringArrayListExtra("resultant_list");
                            updateFolioSpinner();
                        } else if (TextUtils.equals(resultType, "account_profile_information")) {
                            profileInfo = intent.getStringArrayListExtra("resultant_list");
                           resetCacheFlags();
                        }
                    } else if (TextUtils.equals(serviceStatus, "Error")) {
                        String serviceType = intent.getStringExtra("service_result");
                        String message = intent.getStringExtra("message");
                        if (TextUtils.equals(message, "Your session has expired")) {
                            AppUtils.showLoginDialog(getActivity(), message);
                        } else {
                            if (TextUtils.equals(serviceType, "schedule_amc_validation_result")) {
                                AppUtils.showInfoDialog(getActivity(), message);
                                amcSpinner.setSelection(0);
                                folioSpinner.setSelection(0);
                                folioSpinner.setClickable(false);
                                amcResults = new ArrayList<>();
                                CamsApplication.setAmcResults(amcResults);
                            } else {
                                if (TextUtils.equals(serviceType, "folio_number_result")) {
                                    AppUtils.showInfoDialog(getActivity(), message);
                                    amcSpinner.setSelection(0);
                                    folioSpinner.setSelection(0);
                                    folioSpinner.setClickable(false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Rebuilds the rows from scratch on each call, pairing profileLabels[i] with
     * profileInfo.get(i), so profileLabels needs at least as many entries as profileInfo. Touches
     * views, which is why callers post it to the UI thread.
     */
    @SuppressLint("InflateParams")
    private void showProfileInfo() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        groupLayout.setVisibility(View.VISIBLE);
        if (groupLayout != null) {
            groupLayout.removeAllViews();
        }
        for (int i = 0; i < profileInfo.size(); i++) {
            View view = layoutInflater.inflate(R.layout.profile_item, null);
            TextView labelName = view.findViewById(R.id.label_name);
            TextView labelValue = view.findViewById(R.id.label_value);
            labelName.setText(profileLabels[i]);
            labelValue.setText(profileInfo.get(i));
            groupLayout.addView(view);
        }
    }

    /**
     * Same name layout as loadAmcList. It also selects the first real fund when there is one,
     * which triggers the folio lookup, and stores the list in the app cache, which initSpinners
     * checks before asking for validation.
     */
    private void updateAmcSpinner() {
        amcNames = new ArrayList<>();
        for (int i = 0; i < amcResults.size(); i++) {
            amcNames.add(amcResults.get(i).getAmc().getName());
        }
        amcNames.add(0, "-- Select Mutual Fund Name --");
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), amcNames);
        amcSpinner.setAdapter(adapter);
        if (amcNames.size() > 1) {
            amcSpinner.setSelection(1);
        }
        CamsApplication.setAmcResults(amcResults);
    }

    /**
     * An empty reply leaves the spinner as it was. Otherwise the first real folio is selected when
     * one follows the placeholder, which triggers the profile request.
     */
    private void updateFolioSpinner() {
        if (folioNumbers.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    folioSpinner.setClickable(true);
                    populateSpinner(folioSpinner, folioNumbers);
                    if (folioNumbers.size() > 1) folioSpinner.setSelection(1);
                    groupLayout.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Only a non-empty profile marks the other caches stale and redraws the rows; an empty reply
     * changes nothing on screen.
     */
    private void resetCacheFlags() {
        if (profileInfo.size() > 0) {
            CamsApplication.setValuationCached(false);
            CamsApplication.setTransactionsCached(false);
            CamsApplication.setNomineeCached(false);
            CamsApplication.setBankCached(false);
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> showProfileInfo());
        }
    }
}
