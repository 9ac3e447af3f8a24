/*
 * Lets the user find a scheme by typed or spoken name and hand the chosen one back to the caller.
 * onCreate reads the caller's arguments, and onCreateView registers a local broadcast receiver
 * before initViews; in watchlist mode initViews also starts a GET_AMC request for fund names. The
 * GET_AMC request and the searches built by performSearch answer on the same action, and the
 * receiver fills the fund spinner or the result list depending on the service_result tag. A tap on
 * a result row sets selectedIndex, and submitSelection packs that entry into a Bundle, broadcasts
 * it on the caller's intent_filter_action and finishes the activity.
 */
package com.caldano.schemesearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.BrokerListAdapter2;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnResultReceivedListener;
import com.caldano.callbacks2.OnStringResultListener;
import com.caldano.objects.SchemeSearchResult;
import com.caldano.tasks.MutualFundNameTask;
import com.caldano.tasks.SchemeSearchTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TextHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class SchemeSearchFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, OnStringResultListener {
    /**
     * Static so SchemeSearchActivity can clear the plan choice. It is set in initViews and nulled
     * in onDestroyView, so it refers to the most recently built view or to nothing.
     */
    public static RadioGroup schemePlanGroup;
    private Spinner mutualFundSpinner;
    private String intentFilterAction;
    private String dataFrom;
    private String amcCode;
    private String folioNumber;
    private String transactionType;
    private String schemeCode;
    /**
     * Shown by submitSelection when a fund purchase picks a scheme whose type matches folioType.
     */
    private String errorMessage;
    private String selectedFundName;
    private String otherRtaFlag;
    /**
     * Holds the disabled_scheme_type argument, which submitSelection matches against the chosen
     * scheme's type.
     */
    private String folioType;
    private ImageView searchIcon;
    private ImageView speechIcon;
    private ImageView clearIcon;
    private TextView selectionText;
    private MaterialEditText searchEditText;
    private RadioButton growthRadio;
    private RadioButton dividendRadio;
    private LinearLayout innerSearchLayout;
    private RecyclerView resultList;
    private BrokerListAdapter2 adapter;
    /**
     * onItemSelected reads fundNames and amcCodes at the same spinner position and treats position
     * 0 as no choice.
     */
    private ArrayList<String> fundNames;
    private ArrayList<String> amcCodes;
    private LocalBroadcastManager broadcastManager;
    /**
     * G for the growth radio, V for the dividend radio, and empty when neither is checked or in
     * nav mode. It is sent in the plan slot of the search request.
     */
    private String schemePlan = "";
    /**
     * Results of the latest non-empty search. schemeNames holds one code/name line per entry in
     * the same order, so an adapter row index also indexes this list.
     */
    private ArrayList<SchemeSearchResult> searchResults;
    private ArrayList<String> schemeNames = new ArrayList<>();
    /**
     * Row index into searchResults, starting at 0. It is updated only by the adapter's tap
     * callback.
     */
    private int selectedIndex = 0;

    private void initViews(View view) {
        LinearLayout planTypeLayout = view.findViewById(R.id.search_by_scheme_name_scheme_plan_type_layout);
        this.selectionText = view.findViewById(R.id.search_by_scheme_name_selection_tv);
        this.searchIcon = view.findViewById(R.id.search_by_scheme_name_search_iv);
        schemePlanGroup = view.findViewById(R.id.search_by_scheme_name_scheme_plan_type_rg);
        this.innerSearchLayout = view.findViewById(R.id.search_by_scheme_inner_search_layout);
        this.resultList = view.findViewById(R.id.search_by_scheme_name_list_view);
        this.searchEditText = view.findViewById(R.id.search_by_scheme_name_et);
        this.searchEditText.addTextChangedListener(this.searchTextWatcher);
        this.speechIcon = view.findViewById(R.id.speech_iv);
        this.clearIcon = view.findViewById(R.id.clear_iv);
        this.clearIcon.setVisibility(View.GONE);
        this.growthRadio = view.findViewById(R.id.search_by_scheme_name_growth_rb);
        this.dividendRadio = view.findViewById(R.id.search_by_scheme_name_dividend_rb);
        Button selectButton = view.findViewById(R.id.search_by_scheme_name_select_btn);
        Button cancelButton = view.findViewById(R.id.search_by_scheme_name_cancel_btn);
        this.searchIcon.setOnClickListener(this);
        // A fresh list is shared with the adapter; the receiver later builds a new list for each
        // result set and hands it over through setItems.
        this.schemeNames = new ArrayList<>();
        this.adapter = new BrokerListAdapter2(getContext(), this.schemeNames, new OnResultReceivedListener() {
            @Override
            public void onResultReceived(int index, String name) {
                // Records the tapped row and shows its code/name text. validateInput later checks
                // that text to decide whether a choice was made on submit.
                SchemeSearchFragment.this.selectedIndex = index;
                SchemeSearchFragment.this.selectionText.setVisibility(View.VISIBLE);
                if (SchemeSearchFragment.this.searchEditText.getError() != null) {
                    SchemeSearchFragment.this.searchEditText.setError("");
                }
                SchemeSearchFragment.this.selectionText.setText(SchemeSearchFragment.this.schemeNames.get(index).trim());
                if (SchemeSearchFragment.this.schemeNames.size() > 0) {
                    SchemeSearchFragment.this.adapter.setItems(SchemeSearchFragment.this.schemeNames);
                }
            }
        });
        this.resultList.setLayoutManager(new LinearLayoutManager(this.resultList.getContext()));
        this.resultList.setHasFixedSize(true);
        this.resultList.setAdapter(this.adapter);
        this.speechIcon.setOnClickListener(this);
        this.clearIcon.setOnClickListener(this);
        schemePlanGroup.setOnCheckedChangeListener(this);
        selectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.searchIcon.setVisibility(View.GONE);
        // Watchlist mode swaps the plan radios for a fund spinner. The spinner starts with a
        // prompt entry at position 0 until the GET_AMC reply replaces the list.
        if (TextUtils.equals(this.dataFrom, "watchlist")) {
            LinearLayout mutualFundLayout = view.findViewById(R.id.mutal_fund_spinner_view);
            this.mutualFundSpinner = view.findViewById(R.id.mutual_fund_spinner);
            mutualFundLayout.setVisibility(View.VISIBLE);
            planTypeLayout.setVisibility(View.GONE);
            this.mutualFundSpinner.setOnItemSelectedListener(this);
            this.fundNames = new ArrayList<>();
            this.fundNames.add(0, "-- Select Mutual Fund Name --");
            this.mutualFundSpinner.setAdapter(new SpinnerAdapter(getActivity(), this.fundNames));
            String loginInfo;
            loginInfo = CamsApplication.getServiceUserId() + "#$#" + CamsApplication.getServicePassword();
            // FPP uses the same service user pair as the default, while NavPreLogin uses a fixed
            // pair of literal values instead.
            if (TextUtils.equals(this.transactionType, "FPP")) {
                loginInfo = CamsApplication.getServiceUserId() + "#$#" + CamsApplication.getServicePassword();
            } else if (TextUtils.equals(this.transactionType, "NavPreLogin")) {
                loginInfo = "PLACEHOLDER_USER_ID#$#PLACEHOLDER_PASSWORD";
            }
            // Fields are joined with #$#, and %20 fills the unused slots. The reply reaches
            // resultReceiver tagged amc_result.
            String request = loginInfo + "#$#%20#$#%20#$#%20#$#GET_AMC#$#WL";
            new MutualFundNameTask(getActivity(), "com.FenroTro.SEARCH_BY_SCHEME_NAME_DEATIL_RESULT_RECEIVER_ACTION", "amc_result").executeTask(AppUtils.buildVersionUrl("/GetCommonDetails", request));
        }
        // Nav modes hide the plan radios and send an empty plan.
        if (isNavMode()) {
            planTypeLayout.setVisibility(View.GONE);
            this.schemePlan = "";
        }
    }

    /**
     * Handles both reply kinds arriving on the one action, telling them apart by service_result.
     * Any exception thrown while handling a reply is printed and otherwise ignored.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();

            try {
                if (TextUtils.equals(intentAction, "com.FenroTro.SEARCH_BY_SCHEME_NAME_DEATIL_RESULT_RECEIVER_ACTION")) {
                    String serviceStatus = intent.getStringExtra("service_status_code");
                    String result = intent.getStringExtra("service_result");

                    if (TextUtils.equals(serviceStatus, "service_positive_result")) {
                        if (TextUtils.equals(result, "amc_result")) {
                            SchemeSearchFragment.this.fundNames = new ArrayList<>();
                            SchemeSearchFragment.this.amcCodes = new ArrayList<>();
                            SchemeSearchFragment.this.fundNames = intent.getStringArrayListExtra("resultant_list");
                            SchemeSearchFragment.this.amcCodes = intent.getStringArrayListExtra("amccode");
                            SchemeSearchFragment.this.mutualFundSpinner.setAdapter(new SpinnerAdapter(SchemeSearchFragment.this.getActivity(), SchemeSearchFragment.this.fundNames));
                        } else if (TextUtils.equals(result, "search_by_scheme_name_result")) {
                            ArrayList<SchemeSearchResult> newResults = intent.getParcelableArrayListExtra("resultant_list");
                            // With no results, the lists, the adapter and the result layout are
                            // left untouched.
                            if (newResults.size() > 0) {
                                SchemeSearchFragment.this.searchResults = newResults;
                                SchemeSearchFragment.this.schemeNames = new ArrayList<>();
                                for (int i = 0; i < SchemeSearchFragment.this.searchResults.size(); i++) {
                                    // Each row reads code/name; for example, code 123 with name
                                    // Alpha Fund gives the row 123/Alpha Fund.
                                    String scheme = SchemeSearchFragment.this.searchResults.get(i).getSchemeSearch().getSchemeCode() + "/" + SchemeSearchFragment.this.searchResults.get(i).getSchemeSearch().getSchemeName();
                                    SchemeSearchFragment.this.schemeNames.add(scheme);
                                }
                                SchemeSearchFragment.this.innerSearchLayout.setVisibility(View.VISIBLE);
                                // A new result set clears the previous choice, so the user must
                                // tap a row again before Select passes validateInput.
                                SchemeSearchFragment.this.selectionText.setText("");
                                if (SchemeSearchFragment.this.schemeNames.size() > 0) {
                                    SchemeSearchFragment.this.adapter.setItems(SchemeSearchFragment.this.schemeNames);
                                }
                            }
                        }
                    } else if (TextUtils.equals(serviceStatus, "Error")) {
                        String error = intent.getStringExtra("message");
                        if (TextUtils.equals(result, "amc_result")) {
                            AppUtils.showInfoDialog(SchemeSearchFragment.this.getActivity(), error);
                            // After a failed fund lookup the spinner returns to the prompt at
                            // position 0.
                            SchemeSearchFragment.this.mutualFundSpinner.setSelection(0);
                        } else if (TextUtils.equals(result, "search_by_scheme_name_result")) {
                            AppUtils.showInfoDialog(SchemeSearchFragment.this.getActivity(), error);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // On the first typed character, any mode that needs a plan but has none shows a prompt
            // and wipes the text. The wipe runs this watcher again with length 0, which does not
            // match the check.
            if (editable.length() == 1 && !SchemeSearchFragment.this.growthRadio.isChecked() && !SchemeSearchFragment.this.dividendRadio.isChecked() && !SchemeSearchFragment.this.isNavMode() && !TextUtils.equals(SchemeSearchFragment.this.dataFrom, "watchlist")) {
                AppUtils.showInfoDialog(SchemeSearchFragment.this.getActivity(), "Select a scheme plan.");
                SchemeSearchFragment.this.searchEditText.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Any text shows the search icon and hides the speech icon, while empty text shows
            // only the speech icon. The clear icon stays hidden either way.
            if (text.toString().length() > 0) {
                SchemeSearchFragment.this.clearIcon.setVisibility(View.GONE);
                SchemeSearchFragment.this.searchIcon.setVisibility(View.VISIBLE);
                SchemeSearchFragment.this.speechIcon.setVisibility(View.GONE);
                return;
            }
            SchemeSearchFragment.this.clearIcon.setVisibility(View.GONE);
            SchemeSearchFragment.this.searchIcon.setVisibility(View.GONE);
            SchemeSearchFragment.this.speechIcon.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Decides from data_from, whereas isNavMode decides from the AllowTrxn value.
     */
    private boolean isPlanOptional(String dataFrom) {
        return TextUtils.equals(dataFrom, "watchlist") || TextUtils.equals(dataFrom, "nav") || TextUtils.equals(dataFrom, "NavPreLogin");
    }

    /**
     * Checks run in order and stop at the first failure: plan chosen (not needed in nav or
     * watchlist), fund chosen (watchlist only), name non-empty, then name at least the minimum
     * length. Last, for submit_action only, a search must have run and a row must be picked. With
     * search_action, any name that passes the length check is accepted.
     */
    private boolean validateInput(String action) {
        int minLength;
        String enteredName = this.searchEditText.getText().toString().trim();
        String selectedScheme = this.selectionText.getText().toString().trim();
        // The minimum comes from CamsApplication, with 3 as the fallback; with a minimum of 3,
        // "ab" fails and "abc" passes. A setting that is not an integer makes parseInt throw
        // NumberFormatException.
        String minLengthSetting = CamsApplication.getMinSearchLength();
        if (!AppUtils.isEmpty(minLengthSetting)) {
            minLength = Integer.parseInt(minLengthSetting);
        } else {
            minLength = 3;
        }
        if (!this.growthRadio.isChecked() && !this.dividendRadio.isChecked() && !isNavMode() && !TextUtils.equals(this.dataFrom, "watchlist")) {
            AppUtils.showInfoDialog(getActivity(), "Select a scheme plan.");
            return false;
        } else if (AppUtils.isEmpty(this.selectedFundName) && TextUtils.equals(this.dataFrom, "watchlist")) {
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mutual_fund_spinner_label_tv, true, R.id.mutual_fund_sp_error_label_tv, R.id.mutual_fund_spinner_view, "Select a mutual fund name.", R.color.spinner_underline_color);
            return false;
        } else if (AppUtils.isEmpty(enteredName)) {
            this.searchEditText.setError("Enter Scheme Name");
            this.searchEditText.requestFocus();
            return false;
        } else if (enteredName.length() < minLength) {
            this.searchEditText.setError("Enter Atleast " + minLength + " Characters to Search the Scheme Name");
            this.searchEditText.requestFocus();
            return false;
        } else if (AppUtils.isEmpty(selectedScheme) && this.schemeNames.size() == 0 && TextUtils.equals(action, "submit_action")) {
            this.searchEditText.setError("Tap the Search Icon to load Scheme Detail");
            this.searchEditText.requestFocus();
            return false;
        } else if (!AppUtils.isEmpty(selectedScheme) || this.schemeNames.size() <= 0 || !TextUtils.equals(action, "submit_action")) {
            return true;
        } else {
            this.searchEditText.setError("Select the Scheme");
            this.searchEditText.requestFocus();
            return false;
        }
    }

    private boolean isNavMode() {
        return TextUtils.equals(this.transactionType, "nav") || TextUtils.equals(this.transactionType, "NavPreLogin");
    }

    /**
     * Request code 101 routes the result to this fragment's onActivityResult. If no speech
     * recognizer activity exists, a toast is shown instead.
     */
    private void startVoiceRecognition() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
        try {
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override 
    public void onResult(String result) {
    }

    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 101) {
            // The first phrase replaces the text and is validated and searched at once, with no
            // extra tap.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                this.searchEditText.setText(intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
                // search_action skips the selection checks, so only the plan, fund and length
                // rules apply to the spoken text.
                if (validateInput("search_action")) {
                    performSearch();
                }
            }
        }
    }

    /**
     * Any plan change clears the text and hides the results, so shown results always belong to the
     * current plan. A clearCheck from the activity also lands here with checkedId -1, which leaves
     * the plan empty.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.schemePlan = "";
        if (checkedId == R.id.search_by_scheme_name_growth_rb) {
            this.schemePlan = "G";
        } else if (checkedId == R.id.search_by_scheme_name_dividend_rb) {
            this.schemePlan = "V";
        }
        clearSearch();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                try {
                    // Clear turns editing back on after the speech button turned it off.
                    this.searchEditText.setClickable(true);
                    this.searchEditText.setCursorVisible(true);
                    this.searchEditText.setText("");
                    this.innerSearchLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.search_by_scheme_name_cancel_btn:
                getActivity().finish();
                return;
            case R.id.search_by_scheme_name_search_iv:
                if (validateInput("search_action")) {
                    performSearch();
                    // A successful search also turns editing back on after speech input.
                    this.searchEditText.setClickable(true);
                    this.searchEditText.setCursorVisible(true);
                    return;
                }
                return;
            case R.id.search_by_scheme_name_select_btn:
                if (validateInput("submit_action")) {
                    submitSelection();
                    return;
                }
                return;
            case R.id.speech_iv:
                // Speech input disables typing in the field until clear or search turns it back
                // on.
                this.searchEditText.setText("");
                this.searchEditText.setClickable(false);
                this.searchEditText.setCursorVisible(false);
                // An empty schemePlan blocks voice input unless data_from makes the plan optional.
                if (this.schemePlan.equals("") && !isPlanOptional(this.dataFrom)) {
                    AppUtils.showInfoDialog(getActivity(), "Select Scheme Plan");
                    return;
                } else {
                    startVoiceRecognition();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments that SchemeSearchActivity passes to every fragment it creates.
        this.dataFrom = getArguments().getString("data_from");
        if (!TextUtils.equals(this.dataFrom, "watchlist")) {
            // Outside watchlist mode the AMC code comes from the caller; in watchlist mode it is
            // set when a fund is picked in the spinner.
            this.amcCode = getArguments().getString("amc code");
        }
        this.folioNumber = getArguments().getString("folio_number");
        this.transactionType = getArguments().getString("AllowTrxn");
        // Stored already passed through orEncodedBlank, the same helper that performSearch applies
        // to most request slots.
        this.schemeCode = AppUtils.orEncodedBlank(getArguments().getString("scheme_code"));
        this.intentFilterAction = getArguments().getString("intent_filter_action");
        this.folioType = getArguments().getString("disabled_scheme_type");
        this.errorMessage = getArguments().getString("COMMON_MSG");
        // otherRtaFlag is read only for the types whose requests append it in performSearch.
        if (TextUtils.equals(this.transactionType, "P") || TextUtils.equals(this.transactionType, "S") || TextUtils.equals(this.transactionType, "nav") || TextUtils.equals(this.transactionType, "NavPreLogin")) {
            this.otherRtaFlag = getArguments().getString("other_rta_flag");
        }
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scheme_name, container, false);
        // The receiver is registered before initViews because initViews may already start the
        // GET_AMC request whose reply it handles.
        this.broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        this.broadcastManager.registerReceiver(this.resultReceiver, new IntentFilter("com.FenroTro.SEARCH_BY_SCHEME_NAME_DEATIL_RESULT_RECEIVER_ACTION"));
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that the activity's null check skips a group whose views are gone.
        schemePlanGroup = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.broadcastManager.unregisterReceiver(this.resultReceiver);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.mutual_fund_spinner) {
            // Both values are reset first, so choosing the prompt at position 0 leaves the fund
            // check in validateInput failing.
            this.amcCode = "";
            this.selectedFundName = "";
            if (position != 0) {
                this.selectedFundName = this.fundNames.get(position).trim();
                this.amcCode = this.amcCodes.get(position).trim();
                AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.mutual_fund_spinner_label_tv, false, R.id.mutual_fund_sp_error_label_tv, R.id.mutual_fund_spinner_view, "", R.color.spinner_underline_color);
                return;
            }
            AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mutual_fund_spinner_label_tv, false, R.id.mutual_fund_sp_error_label_tv, R.id.mutual_fund_spinner_view, "", R.color.spinner_underline_color);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Builds a #$#-joined request and starts SchemeSearchTask, whose reply reaches the receiver
     * tagged search_by_scheme_name_result. Without a network connection it only shows a dialog.
     */
    private void performSearch() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            AppUtils.hideKeyboard(getActivity(), this.searchEditText);
            String enteredName = this.searchEditText.getText().toString().trim();
            String transactionParam = this.transactionType;
            String credentials = CamsApplication.getServiceUserId() + "#$#" + CamsApplication.getServicePassword();
            if (TextUtils.equals(this.transactionType, "FPP")) {
                credentials = CamsApplication.getServiceUserId() + "#$#" + CamsApplication.getServicePassword();
            } else if (TextUtils.equals(this.transactionType, "NavPreLogin")) {
                credentials = "PLACEHOLDER_USER_ID#$#PLACEHOLDER_PASSWORD";
                // Nav modes send %20 in the transaction slot, and NavPreLogin also uses the fixed
                // login pair.
                transactionParam = "%20";
            } else if (TextUtils.equals(this.transactionType, "nav")) {
                transactionParam = "%20";
            }
            String methodName;
            if (TextUtils.equals(this.transactionType, "watchlist")) {
                this.schemePlan = "%20";
                methodName = "GET_SCHEME_WATCHLIST";
                transactionParam = "P";
            } else {
                methodName = "GET_SCHEMECODE_PLAN";
            }
            // Slot order is user, password, AMC code, %20, plan, method, transaction, scheme code,
            // entered name. For example, plan G with AllowTrxn P gives
            // ...#$#G#$#GET_SCHEMECODE_PLAN#$#P#$#...
            String request = credentials + "#$#" + AppUtils.orEncodedBlank(this.amcCode) + "#$#%20#$#" + AppUtils.orEncodedBlank(this.schemePlan) + "#$#" + AppUtils.orEncodedBlank(methodName) + "#$#" + AppUtils.orEncodedBlank(transactionParam) + "#$#" + AppUtils.orEncodedBlank(this.schemeCode) + "#$#" + AppUtils.orEncodedBlank(enteredName);
            // Tail slots depend on the type: folio number for P, SIP, S and STP; then the other
            // RTA flag for P and S; nav modes add %20 followed by that flag.
            if (TextUtils.equals(this.transactionType, "P") || TextUtils.equals(this.transactionType, "SIP") || TextUtils.equals(this.transactionType, "S") || TextUtils.equals(this.transactionType, "STP")) {
                request = request + "#$#" + AppUtils.orEncodedBlank(this.folioNumber);
            }
            if (TextUtils.equals(this.transactionType, "P") || TextUtils.equals(this.transactionType, "S")) {
                request = request + "#$#" + this.otherRtaFlag;
            }
            if (TextUtils.equals(this.transactionType, "nav") || TextUtils.equals(this.transactionType, "NavPreLogin")) {
                request = request + "#$#%20" + "#$#" + this.otherRtaFlag;
            }
            new SchemeSearchTask(getActivity(), "com.FenroTro.SEARCH_BY_SCHEME_NAME_DEATIL_RESULT_RECEIVER_ACTION", "search_by_scheme_name_result", this.transactionType).startTask(AppUtils.buildVersionUrl("/GetCommonDetails", request));
            return;
        }
        AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
    }

    private void submitSelection() {
        // Any exception is printed, and the activity stays open.
        try {
            // Fund purchase types (FP, FPP, DIGI_FP) refuse a scheme whose type matches folioType;
            // they show errorMessage and send nothing.
            if ((TextUtils.equals(this.transactionType, "FP") || TextUtils.equals(this.transactionType, "FPP") || TextUtils.equals(this.transactionType, "DIGI_FP")) && TextHelper.containsEntry(this.folioType, this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemeType())) {
                AppUtils.showInfoDialog(getActivity(), this.errorMessage);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("scheme_code", this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemeCode());
            bundle.putString("scheme_name", this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemeName());
            bundle.putString("scheme_reinvest", this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemeReinvest());
            bundle.putString("scheme_type", this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemeType());
            if (TextUtils.equals(this.transactionType, "S")) {
                // For S the minimum amount comes from getMinAmount. For FP, FPP, DIGI_FP and ISIP it
                // comes from getFpMinAmount below. The two sets of types never overlap.
                bundle.putString("scheme_min_amount", this.searchResults.get(this.selectedIndex).getSchemeSearch().getMinAmount());
                bundle.putString("scheme_min_units", this.searchResults.get(this.selectedIndex).getSchemeSearch().getMinUnits());
            }
            // In nav mode only code, name, reinvest and type go back, plus the AMC code for
            // watchlist callers.
            if (!isNavMode()) {
                bundle.putString("scheme_invest", this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemeInvest());
                bundle.putString("scheme_plan_type", this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemePlanType());
                bundle.putString("nav_date", this.searchResults.get(this.selectedIndex).getSchemeSearch().getNavDate());
                bundle.putString("nav_value", this.searchResults.get(this.selectedIndex).getSchemeSearch().getNavValue());
                bundle.putString("scheme_option", this.searchResults.get(this.selectedIndex).getSchemeSearch().getSchemeOption());
                bundle.putString("nav_change", this.searchResults.get(this.selectedIndex).getSchemeSearch().getNavChange());
            }
            if (TextUtils.equals(this.transactionType, "FP") || TextUtils.equals(this.transactionType, "FPP") || TextUtils.equals(this.transactionType, "DIGI_FP") || TextUtils.equals(this.transactionType, "ISIP")) {
                bundle.putString("scheme_min_amount", this.searchResults.get(this.selectedIndex).getSchemeSearch().getFpMinAmount());
                bundle.putString("scheme_cash_limit_amount", this.searchResults.get(this.selectedIndex).getSchemeSearch().getCashLimitAmount());
                bundle.putString("scheme_cash_alt_message", this.searchResults.get(this.selectedIndex).getSchemeSearch().getCashAltMessage());
                bundle.putString("scheme_plan", this.schemePlan);
            }
            // Watchlist callers also receive the AMC code picked in the spinner.
            if (TextUtils.equals(this.dataFrom, "watchlist")) {
                bundle.putString("amc_code", this.amcCode);
            }
            // The result goes to the caller's own action, tagged buy_new_scheme_result, and the
            // activity closes right after.
            this.broadcastManager.sendBroadcast(new Intent(this.intentFilterAction).putExtra("service_status_code", "service_positive_result").putExtra("service_result", "buy_new_scheme_result").putExtras(bundle));
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSearch() {
        // Emptying the text fires the watcher, which shows the speech icon again.
        this.searchEditText.setText("");
        this.innerSearchLayout.setVisibility(View.GONE);
    }
}
