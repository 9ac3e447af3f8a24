/*
 * Lets the user pick one mutual fund scheme by narrowing three lists in turn: a plan (growth or
 * dividend radio) or, in watchlist mode, a mutual fund, then a scheme type, then a scheme
 * code/name. Each list is fetched by a background task whose result comes back as a local
 * broadcast on one fixed action, handled by resultReceiver, which refills the matching spinner.
 * Selections on the filter spinners reach onFilterSelected through the callback set in
 * populateFilterSpinner, and each valid choice starts the request for the next list. The Select
 * button checks every step in order, then sendSelectedScheme broadcasts the chosen scheme's fields
 * on the caller's action and finishes the activity. onCreate must read the arguments (mode, codes,
 * caller action) before onCreateView builds the views, because setupViews branches on them.
 */
package com.caldano.schemesearch;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnFilterListLoadedListener;
import com.caldano.objects.SchemeSearchResult;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.spinnerwithfilter.SpinnerItem;
import com.caldano.tasks.MutualFundNameTask;
import com.caldano.tasks.SchemeSearchTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the click listener for the two buttons, the checked-change listener for the plan radio
 * group and the item listener for the plain mutual fund spinner; the two SpinnerFilter views
 * report through onFilterSelected instead.
 */
public class SearchBySchemeTypeFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Obtained in onCreateView and used both to receive task results and to send the chosen
     * scheme; onDestroy unregisters through it, so it must have been set by then.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * In both filter spinners position 0 is a prompt entry, so a selected position of 0 always
     * means nothing chosen.
     */
    private SpinnerFilter schemeTypeSpinner, schemeCodeSpinner;
    /**
     * schemeTypes lines up with the type spinner, so spinner position k reads schemeTypes.get(k);
     * schemeCodeNames is one longer than schemeSearchResults because of its leading prompt.
     */
    private ArrayList<String> schemeCodeNames, schemeTypes;
    private RadioButton growthRadio, dividendRadio;

    /**
     * allowTransaction comes from the "AllowTrxn" argument and picks the request layout and the
     * fields sent back; schemePlan is "G", "V" or empty; schemeType holds the trimmed text of the
     * chosen type.
     */
    private String schemePlan, schemeCode, allowTransaction, amcCode, folioNumber, intentAction, schemeType, dataFrom;
    /**
     * Read only when allowTransaction is FP, FPP or DIGI_FP, and used only by the disabled-type
     * check in onFilterSelected; otherwise both stay null.
     */
    private String disabledSchemeType, commonMessage;
    private String otherRtaFlag;
    /**
     * Both hold spinner positions including the prompt, so 0 means no choice and onClick refuses
     * to proceed while either is 0.
     */
    private int schemeCodePosition, schemeTypeIndex;

    /**
     * Entry i belongs to scheme spinner position i + 1; sendSelectedScheme subtracts one to read
     * it.
     */
    private ArrayList<SchemeSearchResult> schemeSearchResults;
    /**
     * Being static, this holds the group of whichever instance set it last; onDestroyView sets it
     * back to null.
     */
    public static RadioGroup schemePlanGroup;
    private Spinner mutualFundSpinner;
    /**
     * Parallel lists from the AMC result: mutual fund spinner position i selects amcCodes.get(i)
     * with no offset.
     */
    private ArrayList<String> mutualFundNames, amcCodes;
    /**
     * Only a scratch reference for the loop in populateFilterSpinner.
     */
    private SpinnerItem currentFilterItem;

    /**
     * All three result kinds share one action and are told apart by the "service_result" extra;
     * the "service_status_code" extra picks the success or error branch, and any other status is
     * ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String serviceStatusCode = intent.getStringExtra("service_status_code");
            if (TextUtils.equals(action, "com.FenroTro.SEARCH_BY_SCHEME_TYPE_DEATIL_RESULT_RECEIVER_ACTION")) {
                String serviceResult = intent.getStringExtra("service_result");
                if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
                    if (TextUtils.equals(serviceResult, "amc_result")) {
                        mutualFundNames = new ArrayList<>();
                        amcCodes = new ArrayList<String>();
                        // Both lists are replaced wholesale by the extras, so the prompt added in
                        // setupViews is dropped and the spinner shows exactly what the server
                        // returned.
                        mutualFundNames = intent.getStringArrayListExtra("resultant_list");
                        amcCodes = intent.getStringArrayListExtra("amccode");
                        mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), mutualFundNames));
                    } else if (TextUtils.equals(serviceResult, "scheme_type_result")) {
                        schemeTypes = new ArrayList<>();
                        schemeTypes = intent.getStringArrayListExtra("resultant_list");
                        // An empty list changes nothing, so the type spinner keeps its previous
                        // items and enabled state.
                        if (schemeTypes.size() > 0) {
                            schemeCodeSpinner.setEnabled(true);
                            schemeTypeSpinner.setEnabled(true);
                            schemeTypeSpinner.setClickable(true);
                            // The prompt is prepended after the server entries, so server entry k
                            // shows at position k + 1 and onFilterSelected can read
                            // schemeTypes.get(position) directly.
                            schemeTypes.add(0, "-- Select Scheme Type --");
                            populateFilterSpinner(schemeTypes, schemeTypeSpinner);
                            schemeTypeSpinner.setSpinnerSelection(0);
                        }
                    } else if (TextUtils.equals(serviceResult, "scheme_name_result")) {
                        schemeCodeSpinner.setEnabled(true);
                        schemeSearchResults = new ArrayList<>();
                        schemeCodeNames = new ArrayList<>();
                        schemeSearchResults = intent.getParcelableArrayListExtra("resultant_list");
                        // An empty result changes no spinner items.
                        if (schemeSearchResults.size() > 0) {
                            String codeName;
                            for (int i = 0; i < schemeSearchResults.size(); i++) {
                                // Each label is "code/name", for example code X1 and name Fund A
                                // give "X1/Fund A"; label order follows schemeSearchResults.
                                codeName = schemeSearchResults.get(i).getSchemeSearch().getSchemeCode() + "/" + schemeSearchResults.get(i).getSchemeSearch().getSchemeName();
                                schemeCodeNames.add(codeName);
                            }
                            // Added after the loop so that label i + 1 matches
                            // schemeSearchResults.get(i), which sendSelectedScheme relies on.
                            schemeCodeNames.add(0, "-- Scheme Code / Name --");
                            populateFilterSpinner(schemeCodeNames, schemeCodeSpinner);
                            schemeCodeSpinner.setSpinnerSelection(0);
                        }
                    }
                } else if (TextUtils.equals(serviceStatusCode, "Error")) {
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "amc_result")) {
                        AppUtils.showInfoDialog(getActivity(), message);
                        mutualFundSpinner.setSelection(0);
                    } else if (TextUtils.equals(serviceResult, "scheme_type_result")) {
                        // A failed type list resets both the type and the scheme choices and
                        // disables the scheme spinner, so Select stops at the scheme-type check.
                        AppUtils.showInfoDialog(getActivity(), message);
                        schemeTypeSpinner.setSpinnerSelection(0);
                        schemeTypeIndex = 0;
                        schemeCodeSpinner.setSpinnerSelection(0);
                        schemeCodePosition = 0;
                        schemeCodeSpinner.setEnabled(false);
                    } else if (TextUtils.equals(serviceResult, "scheme_name_result")) {
                        // A failed scheme list leaves the type choice intact and only resets and
                        // disables the scheme spinner.
                        AppUtils.showInfoDialog(getActivity(), message);
                        schemeCodeSpinner.setSpinnerSelection(0);
                        schemeCodePosition = 0;
                        schemeCodeSpinner.setEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Expects onCreate to have set dataFrom and allowTransaction and onCreateView to have
     * registered the receiver, since requests started here report back through it.
     */
    private void setupViews(View rootView) {
        LinearLayout schemePlanTypeLayout = rootView.findViewById(R.id.search_by_scheme_type_scheme_plan_type_layout);

        //scheme type spinner
        schemeTypeSpinner = rootView.findViewById(R.id.search_by_scheme_type_scheme_type_sp);
        // Seeds the type spinner from the resource array; the nav check below treats a list of one
        // or fewer entries as having nothing to choose.
        schemeTypes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.scheme_type_array)));
        populateFilterSpinner(schemeTypes, schemeTypeSpinner);
        schemeTypeSpinner.setSpinnerSelection(0);

        //scheme code spinner
        schemeCodeSpinner = rootView.findViewById(R.id.search_by_scheme_type_scheme_code_sp);
        schemePlanGroup = rootView.findViewById(R.id.search_by_scheme_type_scheme_plan_type_rg);
        growthRadio = rootView.findViewById(R.id.search_by_scheme_type_growth_rb);
        dividendRadio = rootView.findViewById(R.id.search_by_scheme_type_dividend_rb);
        Button selectBtn = rootView.findViewById(R.id.search_by_scheme_name_select_btn);
        Button cancelBtn = rootView.findViewById(R.id.search_by_scheme_name_cancel_btn);
        selectBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        schemePlanGroup.setOnCheckedChangeListener(this);
        schemeCodeNames = new ArrayList<>();
        schemeCodeNames.add("-- Scheme Code / Name --");
        populateFilterSpinner(schemeCodeNames, schemeCodeSpinner);
        schemeCodeSpinner.setSpinnerSelection(0);

        //Mutual Fund name spinner
        if (TextUtils.equals(dataFrom, "watchlist")) {
            LinearLayout mutualSpinnerLayout = rootView.findViewById(R.id.mutal_fund_spinner_view);
            mutualFundSpinner = rootView.findViewById(R.id.mutual_fund_spinner);
            mutualSpinnerLayout.setVisibility(View.VISIBLE);
            // Watchlist mode hides the plan radios, which is why onClick and onFilterSelected
            // accept watchlist without a plan.
            schemePlanTypeLayout.setVisibility(View.GONE);
            mutualFundSpinner.setOnItemSelectedListener(this);
            mutualFundNames = new ArrayList<>();
            mutualFundNames.add(0, "-- Select Mutual Fund Name --");
            mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), mutualFundNames));

            // Fields are joined with "#$#" and carry no names, so each one is identified only by
            // its place. Only NavPreLogin changes this string, putting the fixed PRELOGIN values
            // in place of the signed-in user's name and password.
            String arg = CamsApplication.getUserName() + "#$#" + CamsApplication.getUserPassword() + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "GET_AMC" + "#$#" + "WL";
            if (TextUtils.equals(allowTransaction, "FPP")) {
                arg = CamsApplication.getUserName() + "#$#" + CamsApplication.getUserPassword() + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "GET_AMC" + "#$#" + "WL";
            } else if (TextUtils.equals(allowTransaction, "NavPreLogin")) {
                arg = "PRELOGIN_USER_ID" + "#$#" + "PRELOGIN_PASSWORD" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "GET_AMC" + "#$#" + "WL";
            }

            // The AMC list comes back to resultReceiver tagged "amc_result" and replaces the
            // mutual fund spinner's items.
            new MutualFundNameTask(getActivity(), "com.FenroTro.SEARCH_BY_SCHEME_TYPE_DEATIL_RESULT_RECEIVER_ACTION", "amc_result")
                    .executeTask(AppUtils.buildVersionUrl("/GetCommonDetails", arg));
        }

        if (isNavFlow()) {
            schemePlanTypeLayout.setVisibility(View.GONE);
            // Nav flows have no plan, so the empty schemePlan is what the later requests carry.
            schemePlan = "";
            // Fetches types only when the resource list holds no real entries; otherwise the local
            // list is shown and the type choice starts at the prompt.
            if (schemeTypes.size() <= 1) {
                requestSchemeTypes();
            } else {
                populateFilterSpinner(schemeTypes, schemeTypeSpinner);
                schemeTypeSpinner.setSpinnerSelection(0);
                schemeTypeIndex = 0;
            }
        }

        // Outside nav flows the type spinner stays disabled until the scheme_type_result branch of
        // resultReceiver enables it, after a plan or fund has been chosen; the scheme spinner
        // stays disabled until a type is chosen.
        schemeTypeSpinner.setEnabled(isNavFlow() && schemeTypes.size() > 1);
        schemeCodeSpinner.setEnabled(false);
    }

    /**
     * True for "nav" and "NavPreLogin"; these flows need no plan and send back fewer fields.
     */
    private boolean isNavFlow() {
        return TextUtils.equals("nav", allowTransaction) || TextUtils.equals(allowTransaction, "NavPreLogin");
    }

    /**
     * Builds one of four request layouts from allowTransaction and starts a task whose answer
     * arrives as "scheme_name_result". Without a network it shows a dialog and sends nothing,
     * leaving the scheme spinner as it was.
     */
    private void requestSchemeNames() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // request parameters are joined with "#$#"
            String arg = "";
            String TYPE = "";

            if (TextUtils.equals("FP", allowTransaction) || TextUtils.equals("FPP", allowTransaction) || TextUtils.equals("DIGI_FP", allowTransaction)) {
                String userName = CamsApplication.getUserName();
                String userPassword = CamsApplication.getUserPassword();

                if (TextUtils.equals("FPP", allowTransaction)) {
                    userName = CamsApplication.getUserName();
                    userPassword = CamsApplication.getUserPassword();
                }

                // Field order for the FP modes: user, password, AMC code, SCHEME_CODE, three
                // blanks, scheme type, blank, P, plan, blank, mode.
                arg = userName + "#$#" + userPassword + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" + "SCHEME_CODE" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(schemeType) + "#$#" + "%20" + "#$#" + "P" + "#$#" + AppUtils.orEncodedBlank(schemePlan) + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(allowTransaction);
                TYPE = "/GetDetails";
            } else if (TextUtils.equals("nav", allowTransaction) || TextUtils.equals(allowTransaction, "NavPreLogin")) {
                String userName = CamsApplication.getUserName();
                String userPassword = CamsApplication.getUserPassword();

                if (TextUtils.equals(allowTransaction, "NavPreLogin")) {
                    userName = "PRELOGIN_USER_ID";
                    userPassword = "PRELOGIN_PASSWORD";
                }
                // Unlike the other layouts, amcCode and schemeType go in unwrapped here, and the
                // other-RTA flag read in onCreate for nav modes comes last.
                arg = userName + "#$#" + userPassword + "#$#" + amcCode + "#$#" + schemeType + "#$#" + "%20" + "#$#" + "MF_SCHEME_CODE" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
                TYPE = "/GetCommonDetails";
            } else if (TextUtils.equals(allowTransaction, "watchlist")) {
                String userName = CamsApplication.getUserName();
                String userPassword = CamsApplication.getUserPassword();

                arg = userName + "#$#" + userPassword + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" + schemeType + "#$#" + "%20" + "#$#" + "GET_SCHEME_WATCHLIST" + "#$#" + "P" + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#" + "%20";
                TYPE = "/GetCommonDetails";
            } else {
                String userName = CamsApplication.getUserName();
                String userPassword = CamsApplication.getUserPassword();
                arg = userName + "#$#" + userPassword + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" + AppUtils.orEncodedBlank(schemeType) + "#$#" + AppUtils.orEncodedBlank(schemePlan) + "#$#" + "GET_SCHEMECODE_PLAN" + "#$#" + AppUtils.orEncodedBlank(allowTransaction) + "#$#" + AppUtils.orEncodedBlank(schemeCode);
                // These four modes add a blank and the folio number; P and S then also add the
                // other-RTA flag, so a P request ends ...#$#schemeCode#$#%20#$#folio#$#flag.
                if (TextUtils.equals(allowTransaction, "P") || TextUtils.equals(allowTransaction, "DIGI_AP") || TextUtils.equals(allowTransaction, "S") || TextUtils.equals(allowTransaction, "STP")) {
                    arg = arg + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(folioNumber);
                }

                if (TextUtils.equals(allowTransaction, "P") || TextUtils.equals(allowTransaction, "S")) {
                    arg = arg + "#$#" + otherRtaFlag;
                }

                TYPE = "/GetCommonDetails";
            }

            String url = "";
            // Each branch above sets TYPE, so exactly one URL builder runs: /GetDetails for the FP
            // modes, /GetCommonDetails for the rest.
            if (!AppUtils.isEmpty(TYPE)) {
                if (TextUtils.equals(TYPE, "/GetDetails")) {
                    url = AppUtils.buildArgUrl("/GetDetails", arg);
                } else if (TextUtils.equals(TYPE, "/GetCommonDetails")) {
                    url = AppUtils.buildVersionUrl("/GetCommonDetails", arg);
                }
            }

            if (!AppUtils.isEmpty(url)) {
                // The mode is passed to the task along with the result tag the receiver checks.
                new SchemeSearchTask(getActivity(), "com.FenroTro.SEARCH_BY_SCHEME_TYPE_DEATIL_RESULT_RECEIVER_ACTION", "scheme_name_result", allowTransaction)
                        .startTask(url);
            }
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Same structure as requestSchemeNames, with the answer tagged "scheme_type_result" so the
     * receiver refills the type spinner.
     */
    private void requestSchemeTypes() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String arg = "";
            String TYPE = "";

            if (TextUtils.equals("FP", allowTransaction) || TextUtils.equals("FPP", allowTransaction) || TextUtils.equals("DIGI_FP", allowTransaction)) {
                String userName = CamsApplication.getUserName();
                String userPassword = CamsApplication.getUserPassword();

                if (TextUtils.equals("FPP", allowTransaction)) {
                    userName = CamsApplication.getUserName();
                    userPassword = CamsApplication.getUserPassword();
                }

                // FP layout: user, password, AMC code, SCHEME_TYPE, eight blanks, then the mode.
                arg = userName + "#$#" + userPassword + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" + "SCHEME_TYPE" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(allowTransaction);
                TYPE = "/GetDetails";
            } else if (TextUtils.equals("nav", allowTransaction) || TextUtils.equals(allowTransaction, "NavPreLogin")) {
                String userName = CamsApplication.getUserName();
                String userPassword = CamsApplication.getUserPassword();

                if (TextUtils.equals(allowTransaction, "NavPreLogin")) {
                    userName = "PRELOGIN_USER_ID";
                    userPassword = "PRELOGIN_PASSWORD";
                }
                // MF_SCHEME_TYPE sits in the sixth field and the other-RTA flag in the eleventh;
                // in nav flows amcCode comes from the "amc code" argument.
                arg = userName + "#$#" + userPassword + "#$#" + amcCode + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "MF_SCHEME_TYPE" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag);
                TYPE = "/GetCommonDetails";
            } else {
                String userName = CamsApplication.getUserName();
                String userPassword = CamsApplication.getUserPassword();
                String allowTrxn = allowTransaction;
                // In watchlist mode the type list is requested as for mode P, whatever AllowTrxn
                // holds.
                if (TextUtils.equals(dataFrom, "watchlist")) {
                    allowTrxn = "P";
                }
                arg = userName + "#$#" + userPassword + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "MF_SCHEME_TYPE" + "#$#" + AppUtils.orEncodedBlank(allowTrxn);
                // Checks allowTransaction, not allowTrxn. For P the request reads
                // user#$#pw#$#amc#$#%20#$#%20#$#MF_SCHEME_TYPE#$#P#$#%20#$#%20#$#%20#$#flag,
                // eleven fields.
                if (TextUtils.equals(allowTransaction, "P") || TextUtils.equals(allowTransaction, "S")) {
                    arg = arg + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + otherRtaFlag;
                }
                TYPE = "/GetCommonDetails";
            }

            String url = "";
            if (!AppUtils.isEmpty(TYPE)) {
                if (TextUtils.equals(TYPE, "/GetDetails")) {
                    url = AppUtils.buildArgUrl("/GetDetails", arg);
                } else if (TextUtils.equals(TYPE, "/GetCommonDetails")) {
                    url = AppUtils.buildVersionUrl("/GetCommonDetails", arg);
                }
            }

            if (!AppUtils.isEmpty(url)) {
                new SchemeSearchTask(getActivity(), "com.FenroTro.SEARCH_BY_SCHEME_TYPE_DEATIL_RESULT_RECEIVER_ACTION", "scheme_type_result", allowTransaction)
                        .startTask(url);
            }
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Needs schemeCodePosition of at least 1 and a filled schemeSearchResults; position 1 reads
     * entry 0. Any exception while reading or sending, such as a missing entry, ends in the
     * "Select a scheme." dialog and leaves the activity open.
     */
    private void sendSelectedScheme() {
        try {
            int position = schemeCodePosition - 1;
            Bundle resultBundle = new Bundle();
            resultBundle.putString("scheme_code", schemeSearchResults.get(position).getSchemeSearch().getSchemeCode());
            resultBundle.putString("scheme_name", schemeSearchResults.get(position).getSchemeSearch().getSchemeName());
            resultBundle.putString("scheme_reinvest", schemeSearchResults.get(position).getSchemeSearch().getSchemeReinvest());

            // S and the FP modes both write scheme_min_amount from different getters;
            // allowTransaction holds one value, so at most one of them writes it.
            if (TextUtils.equals(allowTransaction, "S")) {
                resultBundle.putString("scheme_min_amount", schemeSearchResults.get(position).getSchemeSearch().getSaleMinAmount());
                resultBundle.putString("scheme_min_units", schemeSearchResults.get(position).getSchemeSearch().getSaleMinUnits());
            }

            // Nav flows get only code, name and reinvest; every other mode also gets the type and
            // the NAV details.
            if (!isNavFlow()) {
                resultBundle.putString("scheme_type", schemeType);
                resultBundle.putString("scheme_invest", schemeSearchResults.get(position).getSchemeSearch().getSchemeInvest());
                resultBundle.putString("scheme_plan_type", schemeSearchResults.get(position).getSchemeSearch().getSchemePlanType());
                resultBundle.putString("nav_date", schemeSearchResults.get(position).getSchemeSearch().getNavDate());
                resultBundle.putString("nav_value", schemeSearchResults.get(position).getSchemeSearch().getNavValue());
                resultBundle.putString("scheme_option", schemeSearchResults.get(position).getSchemeSearch().getSchemeOption());
                resultBundle.putString("nav_change", schemeSearchResults.get(position).getSchemeSearch().getNavChange());
            }

            if (TextUtils.equals("FP", allowTransaction) || TextUtils.equals("FPP", allowTransaction) || TextUtils.equals("DIGI_FP", allowTransaction)) {
                resultBundle.putString("scheme_min_amount", schemeSearchResults.get(position).getSchemeSearch().getMinPurchaseAmount());
                resultBundle.putString("scheme_cash_limit_amount", schemeSearchResults.get(position).getSchemeSearch().getCashLimitAmount());
                resultBundle.putString("scheme_cash_alt_message", schemeSearchResults.get(position).getSchemeSearch().getCashAltMessage());
                resultBundle.putString("scheme_plan", schemePlan);
            }

            // Watchlist callers passed no AMC code, since onCreate skips that argument for them,
            // so the one picked in the mutual fund spinner goes back.
            if (TextUtils.equals(dataFrom, "watchlist")) {
                resultBundle.putString("amc_code", amcCode);
            }

            // Sent on the caller's action with a positive status and the buy_new_scheme_result
            // tag; the broadcast goes out before the activity finishes.
            Intent newIntent = new Intent(intentAction);
            newIntent.putExtra("service_status_code", "service_positive_result");
            newIntent.putExtra("service_result", "buy_new_scheme_result");
            newIntent.putExtras(resultBundle);
            broadcastManager.sendBroadcast(newIntent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showInfoDialog(getActivity(), "Select a scheme.");
        }
    }

    @Override
    public void onClick(View v) {
        // Select checks in this order, stopping at the first failure: a plan unless nav or
        // watchlist, then a mutual fund in watchlist mode, then a scheme type, then a scheme.
        switch (v.getId()) {
            case R.id.search_by_scheme_name_select_btn:
                if (growthRadio.isChecked() || dividendRadio.isChecked() || isNavFlow() || TextUtils.equals(dataFrom, "watchlist")) {
                    // amcCode is empty until a non-prompt entry is picked in the mutual fund
                    // spinner.
                    if (AppUtils.isEmpty(amcCode) && TextUtils.equals(dataFrom, "watchlist")) {
                        AppUtils.setRowStatusWithIcon(getActivity(), false,
                                R.id.mutual_fund_spinner_label_tv, true,
                                R.id.mutual_fund_sp_error_label_tv,
                                R.id.mutual_fund_spinner_view,
                                "Select a mutual fund name.", R.color.spinner_underline_color);
                    } else {
                        if (schemeTypeIndex != 0) {
                            if (schemeCodePosition != 0) {
                                sendSelectedScheme();
                            } else {
                                AppUtils.setRowStatusWithIcon(getActivity(), false,
                                        R.id.search_by_scheme_type_scheme_code_label, true,
                                        R.id.search_by_scheme_type_scheme_code_sp_error_label_tv,
                                        R.id.search_by_scheme_type_scheme_code_sp_view,
                                        "Select a scheme.", R.color.error_color);
                            }
                        } else {
                            AppUtils.setRowStatusWithIcon(getActivity(), false,
                                    R.id.search_by_scheme_type_scheme_type_label, true,
                                    R.id.search_by_scheme_type_scheme_type_sp_error_label_tv,
                                    R.id.search_by_scheme_type_scheme_type_sp_view,
                                    "Select a scheme type.", R.color.error_color);
                        }
                    }
                } else {
                    AppUtils.showInfoDialog(getActivity(), "Select a scheme plan.");
                }
                break;
            case R.id.search_by_scheme_name_cancel_btn:
                // Cancel finishes without broadcasting, so the caller receives no result.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the scheme spinner disabled, holding only the prompt at position 0, so a stale scheme
     * cannot survive a new plan.
     */
    private void resetSchemeCodeSpinner() {
        schemeCodeSpinner.setEnabled(true);
        schemeCodeNames = new ArrayList<>();
        schemeCodeNames.add("-- Scheme Code / Name --");
        populateFilterSpinner(schemeCodeNames, schemeCodeSpinner);
        schemeCodeSpinner.setSpinnerSelection(0);
        schemeCodeSpinner.setEnabled(false);
    }

    /**
     * Each plan change clears the scheme list and fetches types again for the new plan; with
     * neither radio checked the type choice returns to the prompt.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        schemePlan = "";
        if (growthRadio.isChecked()) {
            schemePlan = "G";
            resetSchemeCodeSpinner();
            requestSchemeTypes();
        } else if (dividendRadio.isChecked()) {
            schemePlan = "V";
            resetSchemeCodeSpinner();
            requestSchemeTypes();
        } else {
            schemeTypeSpinner.setSpinnerSelection(0);
            schemeTypeIndex = 0;
        }

        // Clears any error marks on the type and scheme rows; a failure here is only printed so
        // the plan change still stands.
        try {
            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.search_by_scheme_type_scheme_code_label, false,
                    R.id.search_by_scheme_type_scheme_code_sp_error_label_tv,
                    R.id.search_by_scheme_type_scheme_code_sp_view,
                    "", R.color.spinner_underline_color);

            AppUtils.setRowStatusWithIcon(getActivity(), false,
                    R.id.search_by_scheme_type_scheme_type_label, false,
                    R.id.search_by_scheme_type_scheme_type_sp_error_label_tv,
                    R.id.search_by_scheme_type_scheme_type_sp_view,
                    "", R.color.spinner_underline_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here. In watchlist mode the "amc code" argument is skipped
        // and amcCode comes from the mutual fund spinner instead.
        dataFrom = getArguments().getString("data_from");
        if (!TextUtils.equals(dataFrom, "watchlist")) {
            amcCode = getArguments().getString("amc code");
        }

        allowTransaction = getArguments().getString("AllowTrxn");
        folioNumber = getArguments().getString("folio_number");
        schemeCode = AppUtils.orEncodedBlank(getArguments().getString("scheme_code"));
        intentAction = getArguments().getString("intent_filter_action");

        // The disabled-type list and its message are read only for the FP modes, and the other-RTA
        // flag only for P, S and the nav modes; in all other modes they stay null.
        if (TextUtils.equals("FP", allowTransaction) || TextUtils.equals("FPP", allowTransaction) || TextUtils.equals("DIGI_FP", allowTransaction)) {
            disabledSchemeType = getArguments().getString("disabled_scheme_type");
            commonMessage = getArguments().getString("COMMON_MSG");
        }
        if (TextUtils.equals(allowTransaction, "P") || TextUtils.equals("S", allowTransaction) || TextUtils.equals(allowTransaction, "nav") || TextUtils.equals(allowTransaction, "NavPreLogin")) {
            otherRtaFlag = getArguments().getString("other_rta_flag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scheme_type, container, false);
        // The receiver is registered before setupViews because setupViews may start tasks whose
        // results arrive on this action.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.FenroTro.SEARCH_BY_SCHEME_TYPE_DEATIL_RESULT_RECEIVER_ACTION"));
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference to this view's radio group.
        schemePlanGroup = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of task results to this fragment.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Reached from the loaded callback in populateFilterSpinner for either filter spinner and told
     * apart by view id. A type choice sets schemeTypeIndex before the plan check, so the index can
     * stay non-zero while the plan dialog shows; onClick checks the plan first.
     */
    public void onFilterSelected(int selectedPosition, SpinnerFilter targetView) {
        //Spinner for scheme type
        if (targetView.getId() == R.id.search_by_scheme_type_scheme_type_sp) {
            try {
                schemeType = "";
                schemeTypeIndex = 0;
                if (selectedPosition != 0) {
                    schemeCodeSpinner.setEnabled(true);
                    schemeTypeIndex = selectedPosition;
                    if (growthRadio.isChecked() || dividendRadio.isChecked() || isNavFlow() || TextUtils.equals(dataFrom, "watchlist")) {
                        // The prompt at index 0 keeps positions and schemeTypes indexes aligned;
                        // position 2 reads the second server entry.
                        schemeType = schemeTypes.get(selectedPosition).trim();
                        // For the FP modes a type found in the disabled list shows COMMON_MSG and
                        // returns to the prompt, so no scheme request is made.
                        if ((TextUtils.equals("FP", allowTransaction) || TextUtils.equals("FPP", allowTransaction) || TextUtils.equals("DIGI_FP", allowTransaction)) && TextHelper.containsEntry(disabledSchemeType, schemeType)) {
                            AppUtils.showInfoDialog(getActivity(), commonMessage);
                            schemeTypeSpinner.setSpinnerSelection(0);
                            schemeTypeIndex = 0;
                        } else {
                            AppUtils.setRowStatusWithIcon(getActivity(), true,
                                    R.id.search_by_scheme_type_scheme_type_label, false,
                                    R.id.search_by_scheme_type_scheme_type_sp_error_label_tv,
                                    R.id.search_by_scheme_type_scheme_type_sp_view,
                                    "", R.color.spinner_underline_color);
                            // Asks for the schemes of this type; they arrive as
                            // scheme_name_result.
                            requestSchemeNames();
                        }
                    } else {
                        AppUtils.showInfoDialog(getActivity(), "Select a scheme plan.");
                    }
                } else {
                    // Choosing the prompt disables the scheme spinner and forgets any chosen
                    // scheme, so Select stops at the type check.
                    try {
                        if (schemeCodeSpinner != null)
                            schemeCodeSpinner.setEnabled(false);
                        schemeCodePosition = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //Spinner for scheme code/name
        } else if (targetView.getId() == R.id.search_by_scheme_type_scheme_code_sp) {
            // Any non-zero position is kept as is; sendSelectedScheme maps it to the result list
            // by subtracting one.
            schemeCodePosition = 0;
            if (selectedPosition != 0) {
                schemeCodePosition = selectedPosition;
                AppUtils.setRowStatusWithIcon(getActivity(), true,
                        R.id.search_by_scheme_type_scheme_code_label, false,
                        R.id.search_by_scheme_type_scheme_code_sp_error_label_tv,
                        R.id.search_by_scheme_type_scheme_code_sp_view,
                        "", R.color.spinner_underline_color);
            }
        }
    }

    /**
     * Wraps each string in a SpinnerItem, keeping list order, and hands the list to the spinner.
     * The loaded callback forwards the index of the last item flagged selected, or 0 if none is,
     * to onFilterSelected; for example a flag on item 2 calls onFilterSelected(2, targetView).
     */
    public void populateFilterSpinner(List<String> sourceList, final SpinnerFilter targetView) {
        List<SpinnerItem> mFilterList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            currentFilterItem = new SpinnerItem();
            currentFilterItem.setText(sourceList.get(i));
            mFilterList.add(currentFilterItem);
        }

        targetView.setItems(getActivity(), mFilterList, -1, new OnFilterListLoadedListener() {
            @Override
            public void onFilterListLoaded(List<SpinnerItem> items) {
                int selectedPosition = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        selectedPosition = i;
                    }
                }
                onFilterSelected(selectedPosition, targetView);
            }
        });
    }

    /**
     * Only the mutual fund spinner is handled. A non-prompt position takes the AMC code at the
     * same index and requests the type list for it. Position 0 clears the error mark and leaves
     * amcCode empty, so Select reports the missing fund.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.mutual_fund_spinner) {
            amcCode = "";
            if (position != 0) {
                AppUtils.setRowStatusWithIcon(getActivity(), true,
                        R.id.mutual_fund_spinner_label_tv, false,
                        R.id.mutual_fund_sp_error_label_tv,
                        R.id.mutual_fund_spinner_view, "",
                        R.color.spinner_underline_color);
                amcCode = amcCodes.get(position).trim();
                requestSchemeTypes();
            } else {
                AppUtils.setRowStatusWithIcon(getActivity(), false,
                        R.id.mutual_fund_spinner_label_tv, false,
                        R.id.mutual_fund_sp_error_label_tv,
                        R.id.mutual_fund_spinner_view, "",
                        R.color.spinner_underline_color);
            }
        }
    }

    /**
     * Nothing to reset here; amcCode keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
