/*
 * Collects and edits up to three nominees for an investor, each with name, date of birth, a
 * guardian when the nominee is a minor, relationship, address, state and a percentage share, and
 * hands the result back to the host activity with result code 101. Arguments supply the investor
 * profile, any saved nominees and the mode in the "action" argument ("Submit" or "Update"). The
 * relationship list is fetched first, then the state list; both results come back through one
 * local broadcast receiver that fills the spinners and prefills saved nominees. Slot 1 is always
 * shown, and the visibility of the slot 2 and slot 3 detail layouts decides how many nominees are
 * active. Percentages are filled or split as slots are added and removed, and submit accepts only
 * shares that sum to exactly 100.
 */
package com.caldano.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.ChannelSettings;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.StaticDataTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.RequestDispatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * The fragment is its own listener for every spinner, checkbox and clickable view it binds, and it
 * dispatches on the view id in onItemSelected, onCheckedChanged and onClick.
 */
public class NomineeDetailFragment extends Fragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Shown in place of the slot 1 name field only when more than one nominee is passed in on
     * Submit; its items are the nominee_name1_array entries followed by the passed nominees'
     * titles.
     */
    private Spinner nomineeName1Spinner;
    private Spinner nominee1RelationSpinner;
    private Spinner nominee2RelationSpinner;
    private Spinner nominee3RelationSpinner;
    private Spinner nominee1StateSpinner;
    private Spinner nominee2StateSpinner;
    private Spinner nominee3StateSpinner;
    private TextView nominee1Title;
    private TextView nominee2Title;
    private TextView nominee3Title;
    private TextView remove1Text;
    private TextView remove2Text;
    private TextView remove3Text;
    private MaterialEditText nominee1Name;
    private MaterialEditText nominee1Dob;
    private MaterialEditText nominee1GuardianName;
    private MaterialEditText nominee1Address1;
    private MaterialEditText nominee1Address2;
    private MaterialEditText nominee1Address3;
    private MaterialEditText nominee1Pincode;
    private MaterialEditText nominee1City;
    private MaterialEditText nominee1Country;
    private MaterialEditText nominee1Percentage;
    private MaterialEditText nominee2Name;
    private MaterialEditText nominee2Dob;
    private MaterialEditText nominee2GuardianName;
    private MaterialEditText nominee2Address1;
    private MaterialEditText nominee2Address2;
    private MaterialEditText nominee2Address3;
    private MaterialEditText nominee2Pincode;
    private MaterialEditText nominee2City;
    private MaterialEditText nominee2Country;
    private MaterialEditText nominee2Percentage;
    private MaterialEditText nominee3Name;
    private MaterialEditText nominee3Dob;
    private MaterialEditText nominee3GuardianName;
    private MaterialEditText nominee3Address1;
    private MaterialEditText nominee3Address2;
    private MaterialEditText nominee3Address3;
    private MaterialEditText nominee3Pincode;
    private MaterialEditText nominee3City;
    private MaterialEditText nominee3Country;
    private MaterialEditText nominee3Percentage;
    /**
     * The visibility of these three layouts records how many nominee slots are active;
     * fillRemainingPercentage, splitPercentageEvenly and submitNominees branch on it.
     */
    private LinearLayout nominee1DetailLayout;
    private LinearLayout nominee2DetailLayout;
    private LinearLayout nominee3DetailLayout;
    private LinearLayout nomineeName1Layout;
    private RelativeLayout nominee2TitleLayout;
    private RelativeLayout nominee3TitleLayout;
    /**
     * Add-more row 1 is visible while only slot 1 is active, and add-more row 2 while slot 2 is
     * the last active slot.
     */
    private RelativeLayout addMoreNominee1Layout;
    private RelativeLayout addMoreNominee2Layout;
    private View nominee1Separator;
    private View nominee2Separator;
    private ScrollView scrollView;
    private CheckBox nominee1AddressCheckBox;
    private CheckBox nominee2AddressCheckBox;
    private CheckBox nominee3AddressCheckBox;
    private Button submitButton;
    /**
     * Set to the host activity in onCreateView and used for dialogs and spinner adapters.
     */
    private Context context;
    private LocalBroadcastManager broadcastManager;
    /**
     * Read from the "amc code" argument in onCreate and again in requestRelationships; it fills
     * the third slot of both service argument strings.
     */
    private String amcCode;
    private String dialogTitle;
    /**
     * Snapshot of the slot 1 form. validateNominee1 fills it, and the name spinner also sets the
     * name. submitNominees builds nominee 1 from these fields, so they are current only right
     * after validation.
     */
    private String nominee1NameValue;
    private String nominee1DobValue;
    private String nominee1GuardianNameValue;
    private String nominee1RelationValue;
    private String nominee1PercentageValue;
    private String nominee1Address1Value;
    private String nominee1Address2Value;
    private String nominee1Address3Value;
    private String nominee1PincodeValue;
    private String nominee1CityValue;
    private String nominee1CountryValue;
    /**
     * Snapshot of the slot 2 form, filled by validateNominee2; submitNominees and
     * applyNominee3Address read it rather than the live fields.
     */
    private String nominee2NameValue;
    private String nominee2DobValue;
    private String nominee2GuardianNameValue;
    private String nominee2RelationValue;
    private String nominee2PercentageValue;
    private String nominee2Address1Value;
    private String nominee2Address2Value;
    private String nominee2Address3Value;
    private String nominee2PincodeValue;
    private String nominee2CityValue;
    private String nominee2CountryValue;
    /**
     * Set only in onItemSelected: the trimmed state name and the code at the same index, or empty
     * strings while the placeholder at position 0 is selected.
     */
    private String nominee3StateValue, nominee3StateCode;
    /**
     * Set only in onItemSelected from relationNames; stays empty while position 0 is selected.
     */
    private String nominee3RelationValue;
    /**
     * Last selected position of each relation spinner; position 0 is the placeholder, and every
     * validation path treats it as no relationship chosen.
     */
    private int relation1Position, relation2Position, relation3Position;
    private String nominee2StateValue, nominee2StateCode;
    private String nominee1StateValue, nominee1StateCode;
    /**
     * detailsType picks which request branch requestRelationships builds; detailSource is echoed
     * back as "nominee_detail_from" in every result intent.
     */
    private String detailsType, detailSource;
    /**
     * dobTarget names the slot that receives the next picked date. action is the mode from the
     * arguments. pendingAction records the last button pressed ("add" or "Submit") and is read by
     * validateNominee1.
     */
    private String dobTarget, action, pendingAction;
    /**
     * Read from the "transaction_type" argument in requestRelationships; it becomes the last
     * argument of the state request.
     */
    private String transactionType;
    /**
     * Taken from the first investor profile in initData; the slot 1 address checkbox copies these
     * into the slot 1 fields.
     */
    private String investorAddress1, investorAddress2, investorAddress3, investorCity, investorPincode, investorState, investorCountry;
    /**
     * One list backs all three relation spinners, so a position means the same relationship in
     * every slot.
     */
    private ArrayList<String> relationNames;
    /**
     * Parallel lists: once the service fills them, index i of stateCodes is the code of the state
     * at index i of stateNames, and both lists hold a placeholder at index 0.
     */
    private ArrayList<String> stateNames, stateCodes;
    /**
     * nomineeDetails starts as the passed-in list and is replaced by the built list on submit;
     * originalNominees is what cancel returns.
     */
    private ArrayList<NomineeDetailResult> nomineeDetails, originalNominees;
    private ArrayList<String> nomineeNames;
    private ArrayList<InvestorProfileResult> investorProfiles;
    /**
     * Kept so a second request to show the discard dialog can dismiss the first one before
     * building a new one.
     */
    private AlertDialog discardDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives empty defaults, which the argument reads below replace with whatever the bundle
        // holds under each key.
        initLists();

        getArguments().getString("nominee_offline_data");
        detailsType = getArguments().getString("nominee_details_type");

        // getArguments() is dereferenced without a null check here, so this fragment must be
        // created with an argument bundle.
        investorProfiles = getArguments().getParcelableArrayList("investor_detail_list");
        nomineeDetails = getArguments().getParcelableArrayList("investor_nominee_details_list");
        amcCode = getArguments().getString("amc code");
        dialogTitle = getArguments().getString("nominee_dialog_title");
        action = getArguments().getString("action");
        // stateCodes stays empty unless the state cache or the state service fills it, which is
        // why fillNomineeFields checks its size before preselecting a state.
        stateCodes = new ArrayList<>();
        stateNames = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_nominee_detail, container, false);
        // Keeps the soft keyboard hidden when the form opens, because the date and spinner fields
        // are filled through pickers.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = getActivity();
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Relationship and state results both arrive under this one action; the receiver is
        // unregistered in onDestroy.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.NOMINEE_RELATIONSHIP_DETAIL_RECEIVER_ACTION"));

        // Views must be bound before initData, which sets adapters and visibility on them.
        bindViews(view);
        initData();
        return view;
    }

    /**
     * Looks up every form view, underlines the three remove links and registers this fragment as
     * the listener. Any exception, such as a missing view id, is printed and swallowed, which
     * leaves that view and every later one null.
     */
    private void bindViews(View view) {
        try {
            scrollView = view.findViewById(R.id.personal_detail_scroll_view);

            nominee1DetailLayout = view.findViewById(R.id.nominee_detail_layout1);
            nomineeName1Layout = view.findViewById(R.id.nominee_name1_layout);
            nomineeName1Spinner = view.findViewById(R.id.nominee_name1_sp);
            RelativeLayout editIconLayout = view.findViewById(R.id.edit_icon_layout);
            remove1Text = view.findViewById(R.id.remove_tv1);
            // OR-ing in UNDERLINE_TEXT_FLAG keeps the flags the view already had.
            remove1Text.setPaintFlags(remove1Text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            nominee1Title = view.findViewById(R.id.nominee_title1);
            nominee1AddressCheckBox = view.findViewById(R.id.nominee_address_cb1);
            nominee1Name = view.findViewById(R.id.nominee_name_et1);
            nominee1Dob = view.findViewById(R.id.nominee_dob_et1);
            nominee1GuardianName = view.findViewById(R.id.nominee_guardian_name_et1);
            nominee1RelationSpinner = view.findViewById(R.id.relation_sp1);
            nominee1Address1 = view.findViewById(R.id.nominee_address1_et1);
            nominee1Address2 = view.findViewById(R.id.nominee_address2_et1);
            nominee1Address3 = view.findViewById(R.id.nominee_address3_et1);
            nominee1Pincode = view.findViewById(R.id.nominee_pincode_et1);
            nominee1City = view.findViewById(R.id.nominee_city_et1);
            nominee1StateSpinner = view.findViewById(R.id.nominee_state_sp1);
            nominee1Country = view.findViewById(R.id.nominee_country_et1);
            nominee1Percentage = view.findViewById(R.id.nominee_percentage_et1);
            nominee1Separator = view.findViewById(R.id.nominee_separator1);
            addMoreNominee1Layout = view.findViewById(R.id.add_more_nominee_layout1);
            TextView addMoreNominee1Tv = view.findViewById(R.id.add_more_nominee_tv1);

            nominee2DetailLayout = view.findViewById(R.id.nominee_detail_layout2);
            nominee2TitleLayout = view.findViewById(R.id.nominee_title_layout2);
            remove2Text = view.findViewById(R.id.remove_tv2);
            remove2Text.setPaintFlags(remove2Text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            nominee2Title = view.findViewById(R.id.nominee_title2);
            nominee2AddressCheckBox = view.findViewById(R.id.nominee_address_cb2);
            nominee2Name = view.findViewById(R.id.nominee_name_et2);
            nominee2Dob = view.findViewById(R.id.nominee_dob_et2);
            nominee2GuardianName = view.findViewById(R.id.nominee_guardian_name_et2);
            nominee2RelationSpinner = view.findViewById(R.id.relation_sp2);
            nominee2Address1 = view.findViewById(R.id.nominee_address1_et2);
            nominee2Address2 = view.findViewById(R.id.nominee_address2_et2);
            nominee2Address3 = view.findViewById(R.id.nominee_address3_et2);
            nominee2Pincode = view.findViewById(R.id.nominee_pincode_et2);
            nominee2City = view.findViewById(R.id.nominee_city_et2);
            nominee2StateSpinner = view.findViewById(R.id.nominee_state_sp2);
            nominee2Country = view.findViewById(R.id.nominee_country_et2);
            nominee2Percentage = view.findViewById(R.id.nominee_percentage_et2);
            nominee2Separator = view.findViewById(R.id.nominee_separator2);
            addMoreNominee2Layout = view.findViewById(R.id.add_more_nominee_layout2);
            TextView addMoreNominee2Tv = view.findViewById(R.id.add_more_nominee_tv2);

            nominee3DetailLayout = view.findViewById(R.id.nominee_detail_layout3);
            nominee3TitleLayout = view.findViewById(R.id.nominee_title_layout3);
            remove3Text = view.findViewById(R.id.remove_tv3);
            remove3Text.setPaintFlags(remove3Text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            nominee3AddressCheckBox = view.findViewById(R.id.nominee_address_cb3);
            nominee3Title = view.findViewById(R.id.nominee_title3);
            nominee3Name = view.findViewById(R.id.nominee_name_et3);
            nominee3Dob = view.findViewById(R.id.nominee_dob_et3);
            nominee3GuardianName = view.findViewById(R.id.nominee_guardian_name_et3);
            nominee3RelationSpinner = view.findViewById(R.id.relation_sp3);
            nominee3Address1 = view.findViewById(R.id.nominee_address1_et3);
            nominee3Address2 = view.findViewById(R.id.nominee_address2_et3);
            nominee3Address3 = view.findViewById(R.id.nominee_address3_et3);
            nominee3Pincode = view.findViewById(R.id.nominee_pincode_et3);
            nominee3City = view.findViewById(R.id.nominee_city_et3);
            nominee3StateSpinner = view.findViewById(R.id.nominee_state_sp3);
            nominee3Country = view.findViewById(R.id.nominee_country_et3);
            nominee3Percentage = view.findViewById(R.id.nominee_percentage_et3);

            submitButton = view.findViewById(R.id.nominee_submit_btn);
            Button cancelButton = view.findViewById(R.id.nominee_cancel_btn);
            // A single nominee starts with the full 100 percent share.
            nominee1Percentage.setText("100");

            nomineeName1Spinner.setOnItemSelectedListener(this);

            nominee1RelationSpinner.setOnItemSelectedListener(this);
            nominee2RelationSpinner.setOnItemSelectedListener(this);
            nominee3RelationSpinner.setOnItemSelectedListener(this);

            nominee1AddressCheckBox.setOnCheckedChangeListener(this);
            nominee2AddressCheckBox.setOnCheckedChangeListener(this);
            nominee3AddressCheckBox.setOnCheckedChangeListener(this);

            editIconLayout.setOnClickListener(this);
            nominee1StateSpinner.setOnItemSelectedListener(this);
            nominee2StateSpinner.setOnItemSelectedListener(this);
            nominee3StateSpinner.setOnItemSelectedListener(this);

            remove1Text.setOnClickListener(this);

            nominee1Dob.setOnClickListener(this);
            remove2Text.setOnClickListener(this);
            nominee2Dob.setOnClickListener(this);

            remove3Text.setOnClickListener(this);
            nominee3Dob.setOnClickListener(this);
            addMoreNominee1Tv.setOnClickListener(this);
            addMoreNominee2Tv.setOnClickListener(this);

            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the name picker when needed, loads the relation and state lists from the application
     * cache or from resources, reads the investor address and then starts the relationship
     * request, which later chains the state request.
     */
    private void initData() {
        nomineeNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.nominee_name1_array)));
        // The picker replaces the name field only when more than one nominee exists and the mode
        // is Submit; with one nominee, or in Update mode, the name is typed.
        if(nomineeDetails.size() > 1 && TextUtils.equals(action, "Submit")){
            nomineeName1Layout.setVisibility(View.VISIBLE);
            nominee1Name.setVisibility(View.GONE);
            for(int i=0; i<nomineeDetails.size(); i++){
                // Titles are appended after the resource entries, so picker position p maps to
                // nomineeDetails index p minus the number of resource entries.
                nomineeNames.add(nomineeDetails.get(i).getNomineeDetail().getTitle());
            }
            setSpinnerAdapter(nomineeName1Spinner, nomineeNames);
        }else{
            nomineeName1Layout.setVisibility(View.GONE);
            nominee1Name.setVisibility(View.VISIBLE);
        }

        // The cached relation list is used only when non-empty; otherwise the bundled
        // relation_array is shown until the service answers.
        relationNames = CamsApplication.getRelationList().size() > 0 ?
                CamsApplication.getRelationList() : new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.relation_array)));
        if(CamsApplication.getStateNames().size() > 0){
            stateNames = CamsApplication.getStateNames();
            stateCodes = new ArrayList<>(CamsApplication.getStateCodes());
            // The placeholder goes into a copy of the cached codes so that a code index matches
            // the state spinner position used in onItemSelected.
            stateCodes.add(0, "-- Select a State --");
        }else{
            // On this path stateCodes stays empty until the state service responds.
            stateNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.state_array)));
        }
        setSpinnerAdapter(nominee1RelationSpinner, relationNames);
        setSpinnerAdapter(nominee2RelationSpinner, relationNames);
        setSpinnerAdapter(nominee3RelationSpinner, relationNames);

        setSpinnerAdapter(nominee1StateSpinner, stateNames);
        setSpinnerAdapter(nominee2StateSpinner, stateNames);
        setSpinnerAdapter(nominee3StateSpinner, stateNames);

        try {
            if (getArguments() != null) {
                // With an empty profile list get(0) throws IndexOutOfBoundsException; the catch
                // below absorbs it, which leaves the investor address null and skips the title and
                // detailSource reads.
                investorAddress1 = investorProfiles.get(0).getProfile().getAddress1();
                investorAddress2 = investorProfiles.get(0).getProfile().getAddress2();
                investorAddress3 = investorProfiles.get(0).getProfile().getAddress3();
                investorCity = investorProfiles.get(0).getProfile().getCity();
                investorPincode = investorProfiles.get(0).getProfile().getPincode();
                investorState = investorProfiles.get(0).getProfile().getState();
                investorCountry = investorProfiles.get(0).getProfile().getCountry();
                Objects.requireNonNull(getActivity()).setTitle(dialogTitle);
                detailSource = getArguments().getString("nominee_detail_from");
                if(nomineeDetails.size() > 0){

                    /**** Preserve the original nominee list **/
                    originalNominees = new ArrayList<>();
                    // This class only reassigns nomineeDetails and never changes it in place, so
                    // this reference keeps the list that was passed in, and cancel returns it.
                    originalNominees = nomineeDetails;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs last so the relationship result can prefill fields that are already bound and have
        // adapters.
        requestRelationships();
    }

    /**
     * Empty defaults that keep the list fields non-null before the arguments are read.
     */
    private void initLists() {
        investorProfiles = new ArrayList<>();
        nomineeDetails = new ArrayList<>();
        originalNominees = new ArrayList<>();
    }

    /**
     * Handles the relationship and state results. The "service_result" extra tells them apart, and
     * "service_status_code" separates success from "Error". The work is posted to the UI thread
     * because it touches views.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String receivedAction = intent.getAction();
                    String information = intent.getStringExtra("service_result");
                    String service_status_code = intent.getStringExtra("service_status_code");

                    if (TextUtils.equals(receivedAction, "com.galvino.camsnewdesign.NOMINEE_RELATIONSHIP_DETAIL_RECEIVER_ACTION")) {
                        if (TextUtils.equals(service_status_code, "service_positive_result")) {
                            if (TextUtils.equals(information, "nominee_relationship_result")) {
                                // The service list replaces the fallback, and a placeholder is put
                                // at index 0 so that position 0 means no relationship in
                                // onItemSelected and the validators.
                                relationNames = intent.getStringArrayListExtra("resultant_list");
                                // An empty list leaves the current adapters in place and prefills
                                // nothing.
                                if (relationNames.size() > 0) {
                                    relationNames.add(0, "-- Select a Relationship --");
                                    setSpinnerAdapter(nominee1RelationSpinner, relationNames);
                                    setSpinnerAdapter(nominee2RelationSpinner, relationNames);
                                    setSpinnerAdapter(nominee3RelationSpinner, relationNames);
                                    CamsApplication.setRelationList(relationNames);
                                    // Prefills the form when there is exactly one saved nominee on
                                    // Submit, or any number on Update; with several nominees on
                                    // Submit the user picks one through the name spinner instead.
                                    // Running after the new adapters are set lets
                                    // selectSpinnerItem find the stored relationship.
                                    if((nomineeDetails.size() == 1
                                            && TextUtils.equals(action, "Submit"))
                                            || (nomineeDetails.size() > 0
                                            && TextUtils.equals(action, "Update"))){
                                        // The "single_nominee" source also writes the stored title
                                        // into the slot 1 name field.
                                        fillNomineeFields(nomineeDetails, "single_nominee");
                                    }
                                }
                                // The state request is sent only after a relationship result and
                                // only while stateNames holds exactly one entry, so relationships
                                // always load before states.
                                if(stateNames.size() == 1)
                                    requestStates();
                            }else if (TextUtils.equals(information, "state_detail_result")) {
                                // Both lists are rebuilt from scratch, which drops any placeholder
                                // from an earlier load.
                                ArrayList<String> stateLength = intent.getStringArrayListExtra("resultant_list");
                                stateNames = new ArrayList<>();
                                stateCodes = new ArrayList<>();
                                if (stateLength.size() > 0) {
                                    // Each entry is "name~code"
                                    for (int i = 0; i < stateLength.size(); i++) {
                                        // Each entry splits on "~", so "StateA~SA" gives the name
                                        // "StateA" and the code "SA"; an entry with no "~" makes
                                        // dataStr[1] throw ArrayIndexOutOfBoundsException.
                                        String[] dataStr = stateLength.get(i).split("~");
                                        stateNames.add(dataStr[0]);
                                        stateCodes.add(dataStr[1]);
                                    }
                                    // The cache keeps the codes without the placeholder, as
                                    // NewPurchaseBankFragment stores and reads them.
                                    CamsApplication.setStateCodes(new ArrayList<>(stateCodes));
                                    CamsApplication.setStateNames(stateNames);
                                    // The placeholder is added to both lists so that a spinner
                                    // position indexes the matching name and code.
                                    stateNames.add(0, "-- Select a State --");
                                    stateCodes.add(0, "-- Select a State --");

                                    setSpinnerAdapter(nominee1StateSpinner, stateNames);
                                    setSpinnerAdapter(nominee2StateSpinner, stateNames);
                                    setSpinnerAdapter(nominee3StateSpinner, stateNames);

                                    // With one saved nominee, or any count on Update, each loaded
                                    // nominee's state is preselected by its stored code once codes
                                    // arrive.
                                    if(nomineeDetails.size() == 1 || TextUtils.equals(action, "Update")){
                                        Spinner[] stateSpinners = {nominee1StateSpinner, nominee2StateSpinner, nominee3StateSpinner};
                                        // The loop stops at three because the form has only three
                                        // state spinners, whatever the size of nomineeDetails.
                                        for(int i = 0; i < nomineeDetails.size() && i < stateSpinners.length; i++){
                                            AppUtils.selectSpinnerItem(stateSpinners[i],
                                                    nomineeDetails.get(i).getNomineeDetail().getCity(), stateCodes);
                                        }
                                    }
                                }
                            }
                        } else if (TextUtils.equals(service_status_code, "Error")) {
                            // Only errors for the relationship and state results raise a dialog;
                            // other error results under this action are ignored.
                            String errorMessage = intent.getStringExtra("message");
                            if (TextUtils.equals(information, "nominee_relationship_result")
                                    || TextUtils.equals(information, "state_detail_result")) {
                                AppUtils.showInfoDialog(context, errorMessage);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Shows guardianEditText when AppUtils.isMinor reports the date as a minor's; otherwise hides
     * it and clears guardianNameEt. Every caller passes the same view as both arguments.
     */
    private void toggleGuardianField(EditText guardianEditText, EditText guardianNameEt, String dobValue){
        if (AppUtils.isMinor(dobValue)) {
            guardianEditText.setVisibility(View.VISIBLE);
        } else {
            guardianEditText.setVisibility(View.GONE);
            guardianNameEt.setText("");
        }
    }

    /**
     * Selects the first entry whose trimmed text equals itemData, ignoring case, so "father"
     * matches " Father ". An empty itemData selects position 0, and a value with no match leaves
     * the selection unchanged.
     */
    private void selectSpinnerItem(Spinner spinner, String itemData, ArrayList<String> spinnerList){
        if(AppUtils.isEmpty(itemData)){
            spinner.setSelection(0);
            return;
        }
        for(int i=0; i< spinnerList.size(); i++){
            if(itemData.equalsIgnoreCase(spinnerList.get(i).trim())){
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Replaces the adapter on the UI thread; Activity.runOnUiThread runs the code at once when the
     * caller is already on it. A new adapter resets the selection, so callers select afterwards.
     */
    private void setSpinnerAdapter(Spinner spinner, ArrayList<String> spinnerArray){
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context, spinnerArray);
                spinner.setAdapter(spinnerAdapter);
            }
        });
    }

    /**
     * Opens DateControlActivity with request code 14. onActivityResult does not check the code;
     * dobTarget decides which slot the returned date fills.
     */
    private void openDateDialog(String fragment_name, String title, String default_date, String selected_text) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragment_name);
        bundle.putString("selected_date_action", selected_text);
        bundle.putString("title", title);
        bundle.putString("selected_date", default_date);
        Intent intent = new Intent(getActivity(), DateControlActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 14);
    }

    /**
     * Writes entries 0 to 2 of the list into slots 1 to 3 and reveals slots 2 and 3 as they fill;
     * further entries are ignored. The stored fields map as submitNominees writes them: title is
     * the name, status the DOB, type the guardian, region the relationship, owner, label and code
     * the three address lines, email the pincode, phone the city, zone the country, note the share
     * and city the state code.
     */
    private void fillNomineeFields(ArrayList<NomineeDetailResult> nomineeDetailsList, String source){
        try {
            for(int i=0; i < nomineeDetailsList.size(); i++){
                if(i == 0){
                    nominee1Title.setVisibility(View.VISIBLE);
                    // Under "multiple_nominee" the name spinner already shows the name, so only
                    // the other fields are written.
                    if(TextUtils.equals(source, "single_nominee"))
                        nominee1Name.setText(nomineeDetailsList.get(i).getNomineeDetail().getTitle());
                    nominee1Dob.setText(nomineeDetailsList.get(i).getNomineeDetail().getStatus());

                    // The guardian name is restored only for a minor; for an adult the field is
                    // hidden and cleared.
                    if (!AppUtils.isMinor(nomineeDetailsList.get(i).getNomineeDetail().getStatus())) {
                        nominee1GuardianName.setVisibility(View.GONE);
                        nominee1GuardianName.setText("");
                    } else {
                        nominee1GuardianName.setVisibility(View.VISIBLE);
                        nominee1GuardianName
                                .setText(nomineeDetailsList.get(i).getNomineeDetail().getType());
                    }
                    // Selects the stored relation position first; the name lookup below then
                    // overrides it when the stored name is found in relationNames, and selects
                    // position 0 when the name is empty.
                    nominee1RelationSpinner.setSelection(nomineeDetailsList.get(i)
                            .getNomineeDetail().getNickname());
                    selectSpinnerItem(nominee1RelationSpinner, nomineeDetailsList.get(i)
                            .getNomineeDetail().getRegion(), relationNames);
                    nominee1Address1.setText(nomineeDetailsList.get(i).getNomineeDetail().getOwner());
                    nominee1Address2.setText(nomineeDetailsList.get(i).getNomineeDetail().getLabel());
                    nominee1Address3.setText(nomineeDetailsList.get(i).getNomineeDetail().getCode());
                    nominee1Pincode.setText(nomineeDetailsList.get(i).getNomineeDetail().getEmail());
                    nominee1City.setText(nomineeDetailsList.get(i).getNomineeDetail().getPhone());
                    nominee1Country.setText(nomineeDetailsList.get(i).getNomineeDetail().getZone());

                    // A share stored as "25%" is shown as "25"; an empty share keeps the field's
                    // current text, such as the default "100".
                    String nominee1Percentage = nomineeDetailsList.get(i)
                            .getNomineeDetail().getNote().replace("%", "").trim();
                    if(!AppUtils.isEmpty(nominee1Percentage))
                        this.nominee1Percentage.setText(nominee1Percentage);
                    // Update mode lets the user remove an existing nominee.
                    if(TextUtils.equals(action, "Update"))
                        remove1Text.setVisibility(View.VISIBLE);
                    // States are preselected by code only once codes exist; otherwise the state
                    // result handler selects them when it arrives.
                    if(stateCodes.size() > 0)
                        selectSpinnerItem(nominee1StateSpinner,
                                nomineeDetailsList.get(i).getNomineeDetail().getCity(), stateCodes);
                }else if(i == 1){
                    nominee2Title.setVisibility(View.VISIBLE);
                    nominee2Name.setText(nomineeDetailsList.get(i).getNomineeDetail().getTitle());
                    nominee2Dob.setText(nomineeDetailsList.get(i).getNomineeDetail().getStatus());

                    if (!AppUtils.isMinor(nomineeDetailsList.get(i).getNomineeDetail().getStatus())) {
                        nominee2GuardianName.setVisibility(View.GONE);
                        nominee2GuardianName.setText("");
                    } else {
                        nominee2GuardianName.setVisibility(View.VISIBLE);
                        nominee2GuardianName.setText(nomineeDetailsList.get(i)
                                .getNomineeDetail().getType());
                    }
                    selectSpinnerItem(nominee2RelationSpinner, nomineeDetailsList.get(i)
                            .getNomineeDetail().getRegion(), relationNames);
                    nominee2Address1.setText(nomineeDetailsList.get(i).getNomineeDetail().getOwner());
                    nominee2Address2.setText(nomineeDetailsList.get(i).getNomineeDetail().getLabel());
                    nominee2Address3.setText(nomineeDetailsList.get(i).getNomineeDetail().getCode());
                    nominee2Pincode.setText(nomineeDetailsList.get(i).getNomineeDetail().getEmail());
                    nominee2City.setText(nomineeDetailsList.get(i).getNomineeDetail().getPhone());
                    nominee2Country.setText(nomineeDetailsList.get(i).getNomineeDetail().getZone());
                    if(stateCodes.size() > 0)
                        selectSpinnerItem(nominee2StateSpinner,
                                nomineeDetailsList.get(i).getNomineeDetail().getCity(), stateCodes);

                    String nominee2Percentage = nomineeDetailsList.get(i)
                            .getNomineeDetail().getNote().replace("%", "").trim();
                    if(!AppUtils.isEmpty(nominee2Percentage))
                        this.nominee2Percentage.setText(nominee2Percentage);
                    // Loading a second nominee shows the same slot 2 layout that the add-more link
                    // reveals, then offers a third slot.
                    addMoreNominee1Layout.setVisibility(View.GONE);
                    nominee1Separator.setVisibility(View.VISIBLE);
                    nominee2TitleLayout.setVisibility(View.VISIBLE);
                    nominee2Title.setVisibility(View.VISIBLE);
                    nominee2DetailLayout.setVisibility(View.VISIBLE);
                    addMoreNominee2Layout.setVisibility(View.VISIBLE);
                    if(TextUtils.equals(action, "Update"))
                        remove2Text.setVisibility(View.VISIBLE);

                }else if(i == 2){
                    nominee3Title.setVisibility(View.VISIBLE);
                    nominee3Name.setText(nomineeDetailsList.get(i).getNomineeDetail().getTitle());
                    nominee3Dob.setText(nomineeDetailsList.get(i).getNomineeDetail().getStatus());

                    if (!AppUtils.isMinor(nomineeDetailsList.get(i).getNomineeDetail().getStatus())) {
                        nominee3GuardianName.setVisibility(View.GONE);
                        nominee3GuardianName.setText("");
                    } else {
                        nominee3GuardianName.setVisibility(View.VISIBLE);
                        nominee3GuardianName.setText(nomineeDetailsList.get(i)
                                .getNomineeDetail().getType());
                    }
                    selectSpinnerItem(nominee3RelationSpinner, nomineeDetailsList.get(i)
                            .getNomineeDetail().getRegion(), relationNames);
                    nominee3Address1.setText(nomineeDetailsList.get(i).getNomineeDetail().getOwner());
                    nominee3Address2.setText(nomineeDetailsList.get(i).getNomineeDetail().getLabel());
                    nominee3Address3.setText(nomineeDetailsList.get(i).getNomineeDetail().getCode());
                    nominee3Pincode.setText(nomineeDetailsList.get(i).getNomineeDetail().getEmail());
                    nominee3City.setText(nomineeDetailsList.get(i).getNomineeDetail().getPhone());
                    nominee3Country.setText(nomineeDetailsList.get(i).getNomineeDetail().getZone());
                    if(stateCodes.size() > 0)
                        selectSpinnerItem(nominee3StateSpinner,
                                nomineeDetailsList.get(i).getNomineeDetail().getCity(), stateCodes);

                    String nominee3Percentage = nomineeDetailsList.get(i)
                            .getNomineeDetail().getNote().replace("%", "").trim();
                    if(!AppUtils.isEmpty(nominee3Percentage))
                        this.nominee3Percentage.setText(nominee3Percentage);
                    // With three nominees loaded no add-more row remains.
                    addMoreNominee2Layout.setVisibility(View.GONE);
                    nominee2Separator.setVisibility(View.VISIBLE);
                    nominee3TitleLayout.setVisibility(View.VISIBLE);
                    nominee3Title.setVisibility(View.VISIBLE);
                    nominee3DetailLayout.setVisibility(View.VISIBLE);

                    if(TextUtils.equals(action, "Update"))
                        remove3Text.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Accepts an empty value or any number other than zero, with "%" stripped: "" and "25%" pass,
     * while "0" and "abc" fail, the latter because parseFloat throws and the catch returns false.
     */
    private boolean isValidPercentage(String percentage){
        try{
            return AppUtils.isEmpty(percentage) || Float.parseFloat(percentage.replace("%", "").trim()) != 0.0;
        }catch (Exception ex){
            return false;
        }
    }

    /**
     * Puts the unclaimed share into the last active slot. When the shares already total 100, as
     * when a new slot is opened with slot 1 at 100, it splits evenly instead.
     */
    private void fillRemainingPercentage(){
        double totalPercent;
        if(nominee1DetailLayout.getVisibility() == View.VISIBLE
                && nominee2DetailLayout.getVisibility() == View.VISIBLE
                && nominee3DetailLayout.getVisibility() == View.VISIBLE){
            // Example: slot 1 at 60, slot 2 at 30 and slot 3 empty total 90, so slot 3 gets
            // "10.0"; a total above 100 leaves slot 3 blank. This branch does no rounding.
            totalPercent = sumPercentages();
            if(totalPercent == 100){
                splitPercentageEvenly();
            }else{
                double percentage = 100 - totalPercent;
                if(percentage > 0){
                    nominee3Percentage.setText(String.valueOf(percentage));
                }else{
                    nominee3Percentage.setText("");
                }
            }
        }else if(nominee1DetailLayout.getVisibility() == View.VISIBLE
                && nominee2DetailLayout.getVisibility() == View.VISIBLE){
            totalPercent = sumPercentages();
            if(totalPercent == 100){
                splitPercentageEvenly();
            }else{
                // Rounds to at most two decimals in US format, so 100 - 66.666 = 33.334 becomes
                // 33.33; slot 1 at 70 gives slot 2 "30.0".
                DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
                double percentage = Double.valueOf(df.format(100 - totalPercent));
                if(percentage > 0){
                    nominee2Percentage.setText(String.valueOf(percentage));
                }else{
                    nominee2Percentage.setText("");
                }
            }
        }else if(nominee1DetailLayout.getVisibility() == View.VISIBLE) {

            // Covers slot 3 being active while slot 2 is hidden, using the same rounding as the
            // two-slot case.
            if(nominee2DetailLayout.getVisibility() != View.VISIBLE && nominee3DetailLayout.getVisibility() == View.VISIBLE){
                totalPercent = sumPercentages();
                if(totalPercent == 100){
                    splitPercentageEvenly();
                }else{
                    DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
                    double percentage = Double.valueOf(df.format(100 - totalPercent));
                    if(percentage > 0){
                        nominee3Percentage.setText(String.valueOf(percentage));
                    }else{
                        nominee3Percentage.setText("");
                    }
                }
            } else{
                // With only slot 1 active it takes the whole share.
                nominee1Percentage.setText("100");
            }
        }
    }

    /**
     * Writes fixed equal shares that add to exactly 100 in decimal: 33.34, 33.33 and 33.33 for
     * three slots, or 50 and 50 for two. Slot 1 alone gets 100.
     */
    private void splitPercentageEvenly(){
        if(nominee1DetailLayout.getVisibility() == View.VISIBLE
                && nominee2DetailLayout.getVisibility() == View.VISIBLE
                && nominee3DetailLayout.getVisibility() == View.VISIBLE){
            nominee1Percentage.setText("33.34");
            nominee2Percentage.setText("33.33");
            nominee3Percentage.setText("33.33");
        }else if(nominee1DetailLayout.getVisibility() == View.VISIBLE
                && nominee2DetailLayout.getVisibility() == View.VISIBLE){
            nominee1Percentage.setText("50");
            nominee2Percentage.setText("50");
        }else if(nominee1DetailLayout.getVisibility() == View.VISIBLE){
            if(nominee2DetailLayout.getVisibility() != View
                    .VISIBLE && nominee3DetailLayout.getVisibility() == View.VISIBLE){
                nominee1Percentage.setText("50");
                nominee3Percentage.setText("50");
            } else{
                nominee1Percentage.setText("100");
            }
        }
    }

    /**
     * Removing nominee 1 while nominee 2 exists moves nominee 2's name, DOB, guardian, relation
     * and address up. Slot 2 is then emptied through clearSecondNominee, which shifts nominee 3 the same way.
     * Shares reset to an even split, so edited percentages are lost.
     */
    private void clearFirstNominee(){
        if(nominee2DetailLayout.getVisibility() == View.VISIBLE){
            nominee1Name.setText(nominee2Name.getText().toString().trim());
            nominee1Dob.setText(nominee2Dob.getText().toString().trim());
            // The guardian moves up only when nominee 2 has a DOB; with an empty DOB the slot 1
            // guardian field keeps its state.
            if(!AppUtils.isEmpty(nominee2Dob.getText().toString().trim())){
                if(AppUtils.isMinor(nominee2Dob.getText().toString().trim())){
                    nominee1GuardianName.setVisibility(View.VISIBLE);
                    nominee1GuardianName.setText(nominee2GuardianName.getText().toString().trim());
                }else{
                    nominee1GuardianName.setVisibility(View.GONE);
                }
            }
            // The relation is copied by name, and only when nominee 2 has one; at position 0 slot
            // 1 keeps its own selection.
            if(nominee2RelationSpinner.getSelectedItemPosition() != 0){
                String nominee1Relation = relationNames.get(nominee2RelationSpinner.getSelectedItemPosition()).trim();
                selectSpinnerItem(nominee1RelationSpinner, nominee1Relation, relationNames);
            }
            nominee1Address1.setText(nominee2Address1.getText().toString().trim());
            nominee1Address2.setText(nominee2Address2.getText().toString().trim());
            nominee1Address3.setText(nominee2Address3.getText().toString().trim());
            nominee1Pincode.setText(nominee2Pincode.getText().toString().trim());
            nominee1City.setText(nominee2City.getText().toString().trim());
            // States are copied by position, which is valid because all three state spinners share
            // stateNames.
            nominee1StateSpinner.setSelection(nominee2StateSpinner.getSelectedItemPosition());
            nominee1Country.setText(nominee2Country.getText().toString().trim());
            // clearSecondNominee either moves nominee 3 up or hides slot 2; the even split then
            // runs on the slots that remain.
            clearSecondNominee();
            splitPercentageEvenly();
        }else{
            // Removing the only nominee while the submit button reads "Update" asks whether to
            // return an empty nominee list instead of clearing the form.
            if(TextUtils.equals(submitButton.getText().toString().trim(), "Update"))
                showDiscardDialog();
            else{
                // Otherwise slot 1 is reset to a blank form with the full share. Unchecking the
                // address box also fires onCheckedChanged, which clears the address again.
                nominee1Name.setText("");
                nominee1Dob.setText("");
                nominee1GuardianName.setText("");
                nominee1GuardianName.setVisibility(View.GONE);
                nominee1RelationSpinner.setSelection(0);
                nominee1Address1.setText("");
                nominee1Address2.setText("");
                nominee1Address3.setText("");
                nominee1Pincode.setText("");
                nominee1City.setText("");
                nominee1StateSpinner.setSelection(0);
                nominee1Country.setText("");
                nominee1Percentage.setText("100");
                nominee1AddressCheckBox.setChecked(false);
            }

        }
    }

    /**
     * Removes nominee 2. When slot 3 is active its values move into slot 2 and slot 3 is then
     * cleared; otherwise slot 2 is hidden and emptied, and add-more row 1 is shown again.
     */
    private void clearSecondNominee(){
        if(nominee3DetailLayout.getVisibility() == View.VISIBLE){
            nominee2Name.setText(nominee3Name.getText().toString().trim());
            nominee2Dob.setText(nominee3Dob.getText().toString().trim());
            if(!AppUtils.isEmpty(nominee3Dob.getText().toString().trim())){
                // A minor's guardian moves up; for an adult, slot 2's guardian field is not
                // changed here.
                if(AppUtils.isMinor(nominee3Dob.getText().toString().trim())){
                    nominee2GuardianName.setVisibility(View.VISIBLE);
                    nominee2GuardianName.setText(nominee3GuardianName.getText().toString().trim());
                }
            }
            // As in clearFirstNominee, the relation is copied by name and skipped at position 0.
            if(nominee3RelationSpinner.getSelectedItemPosition() != 0){
                String nominee2Relation = relationNames.get(nominee3RelationSpinner.getSelectedItemPosition()).trim();
                selectSpinnerItem(nominee2RelationSpinner, nominee2Relation, relationNames);
            }
            nominee2Address1.setText(nominee3Address1.getText().toString().trim());
            nominee2Address2.setText(nominee3Address2.getText().toString().trim());
            nominee2Address3.setText(nominee3Address3.getText().toString().trim());
            nominee2Pincode.setText(nominee3Pincode.getText().toString().trim());
            nominee2City.setText(nominee3City.getText().toString().trim());
            nominee2StateSpinner.setSelection(nominee3StateSpinner.getSelectedItemPosition());
            nominee2Country.setText(nominee3Country.getText().toString().trim());
            // Clearing slot 3 hides it and brings back add-more row 2, because slot 2 is now the
            // last active slot.
            clearThirdNominee();
        }else{
            addMoreNominee2Layout.setVisibility(View.GONE);
            addMoreNominee1Layout.setVisibility(View.VISIBLE);
            nominee2Separator.setVisibility(View.GONE);
            nominee2TitleLayout.setVisibility(View.GONE);
            nominee2Title.setVisibility(View.GONE);
            nominee2DetailLayout.setVisibility(View.GONE);
            nominee2Name.setText("");
            nominee2Dob.setText("");
            nominee2GuardianName.setText("");
            nominee2GuardianName.setVisibility(View.GONE);
            nominee2RelationSpinner.setSelection(0);
            nominee2Address1.setText("");
            nominee2Address2.setText("");
            nominee2Address3.setText("");
            nominee2Pincode.setText("");
            nominee2City.setText("");
            nominee2StateSpinner.setSelection(0);
            nominee2Country.setText("");
            nominee2Percentage.setText("");
        }
        // Runs after either branch so the remaining active slots get equal shares.
        splitPercentageEvenly();
    }

    /**
     * Hides and blanks slot 3, shows add-more row 2 again and redistributes shares evenly between
     * the slots that remain.
     */
    private void clearThirdNominee(){
        addMoreNominee2Layout.setVisibility(View.VISIBLE);
        nominee2Separator.setVisibility(View.GONE);
        nominee3TitleLayout.setVisibility(View.GONE);
        nominee3Title.setVisibility(View.GONE);
        nominee3DetailLayout.setVisibility(View.GONE);
        nominee3Name.setText("");
        nominee3Dob.setText("");
        nominee3GuardianName.setText("");
        nominee3GuardianName.setVisibility(View.GONE);
        nominee3RelationSpinner.setSelection(0);
        nominee3Address1.setText("");
        nominee3Address2.setText("");
        nominee3Address3.setText("");
        nominee3Pincode.setText("");
        nominee3City.setText("");
        nominee3StateSpinner.setSelection(0);
        nominee3Country.setText("");
        nominee3Percentage.setText("");
        splitPercentageEvenly();
    }

    /**
     * Swaps the name picker for the free-text field; validateNominee1 reads the name field only
     * while it is visible.
     */
    private void editNomineeName() {
        nominee1Name.setVisibility(View.VISIBLE);
        nominee1Name.requestFocus();
        nomineeName1Layout.setVisibility(View.GONE);
    }

    /**
     * Reveals slot 2, fills its share and scrolls to it.
     */
    private void showSecondNominee() {
        addMoreNominee1Layout.setVisibility(View.GONE);
        nominee1Separator.setVisibility(View.VISIBLE);
        nominee2TitleLayout.setVisibility(View.VISIBLE);
        nominee2Title.setVisibility(View.VISIBLE);
        nominee2DetailLayout.setVisibility(View.VISIBLE);
        addMoreNominee2Layout.setVisibility(View.VISIBLE);
        // Slot 2 must already be visible here, because fillRemainingPercentage decides by layout
        // visibility.
        fillRemainingPercentage();
        // The scroll is posted so it runs after the newly visible layout has been measured and
        // getTop returns its real position.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, nominee2TitleLayout.getTop() - 2);
            }
        });
    }

    /**
     * Reveals slot 3 in the same way; add-more row 2 is hidden because a fourth slot does not
     * exist.
     */
    private void showThirdNominee() {
        addMoreNominee2Layout.setVisibility(View.GONE);
        nominee2Separator.setVisibility(View.VISIBLE);
        nominee3TitleLayout.setVisibility(View.VISIBLE);
        nominee3Title.setVisibility(View.VISIBLE);
        nominee3DetailLayout.setVisibility(View.VISIBLE);
        fillRemainingPercentage();

       final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, nominee3TitleLayout.getTop() - 2);
            }
        });
    }

    /**
     * Builds the relationship request from the service credentials, amcCode and the
     * "GET_RELATIONSHIP" command and dispatches it; the result comes back to resultReceiver.
     */
    private void requestRelationships(){
        StringBuilder requestBuilder;
        String argsString = "";
        if(getArguments() != null){
            // Re-reads amcCode and reads transactionType, which requestStates uses later.
            amcCode = getArguments().getString("amc code");
            transactionType = getArguments().getString("transaction_type");
        }

        // Service arguments are joined with "#$#"; "%20" fills the unused slots
        if(TextUtils.equals(detailsType, "pre_login_nominee_details")){
            requestBuilder = new StringBuilder();
            argsString = requestBuilder.append(CamsApplication.getServiceUserId()).append("#$#")
                    .append(CamsApplication.getPassword()).append("#$#").append(amcCode)
                    .append("#$#").append("GET_RELATIONSHIP").append("#$#")
                    .append("%20").append("#$#").append("%20").append("#$#")
                    .append("%20").append("#$#").append("%20").append("#$#")
                    .append("%20").append("#$#").append("%20").toString();
        }else if(TextUtils.equals(detailsType, "post_login_nominee_details")){
            requestBuilder = new StringBuilder();
            argsString = requestBuilder.append(CamsApplication.getServiceUserId()).append("#$#")
                    .append(CamsApplication.getPassword()).append("#$#").append(amcCode)
                    .append("#$#").append("GET_RELATIONSHIP").append("#$#")
                    .append("%20").append("#$#").append("%20").append("#$#")
                    .append("%20").append("#$#").append("%20").append("#$#")
                    .append("%20").append("#$#").append("%20").toString();
        }
        RequestDispatcher.sendNomineeRelationshipRequest(context, argsString);
    }

    /**
     * Requests the state list with "STATE_MASTER", eight "%20" placeholder slots and
     * transactionType last. The task is given the receiver's action and the "state_detail_result"
     * tag, so the result reaches the state branch of resultReceiver.
     */
    private void requestStates(){
        String argsString = CamsApplication.getServiceUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode
                + "#$#STATE_MASTER#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"+transactionType;

        StaticDataTask dataTask = new StaticDataTask(getActivity(),
                "com.galvino.camsnewdesign.NOMINEE_RELATIONSHIP_DETAIL_RECEIVER_ACTION", "state_detail_result");
        dataTask.executeTask(AppUtils.buildArgUrl("/GetDetails", argsString));


    }

    /**
     * Confirms removal of the last nominee in Update mode; Yes finishes the activity with an empty
     * nominee list, and No only closes the dialog.
     */
    private void showDiscardDialog() {
        if (discardDialog != null && discardDialog.isShowing()) {
            discardDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("You have removed the nominee details. Do you want to proceed?");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                discardDialog.dismiss();
                // An empty list under "nominee_detail_list" with code 101 tells the host that
                // every nominee was removed; unlike submit, no "status" extra is set.
                nomineeDetails = new ArrayList<>();
                Intent intent = new Intent().putExtra("nominee_detail_from",detailSource);
                intent.putParcelableArrayListExtra("nominee_detail_list", nomineeDetails);
                Objects.requireNonNull(getActivity()).setResult(101, intent);
                getActivity().finish();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                discardDialog.dismiss();
            }
        });
        // builder.show() both displays the dialog and returns it, so the button handlers can
        // dismiss it through the field.
        discardDialog = builder.show();
    }

    /**
     * Validates each active slot in order, builds a ChannelSettings record for each named nominee,
     * requires the shares to total exactly 100 and then finishes with the list. Any failed check
     * sets an error or shows a dialog and returns without a result.
     */
    private void submitNominees(){
        String nominee3NameValue = nominee3Name.getText().toString().trim();
        String nominee3DobValue = nominee3Dob.getText().toString().trim();
        String nominee3GuardianNameValue = nominee3GuardianName.getText().toString().trim();
        String nominee3Address1Value = nominee3Address1.getText().toString().trim();
        String nominee3Address2Value = nominee3Address2.getText().toString().trim();
        String nominee3Address3Value = nominee3Address3.getText().toString().trim();
        String nominee3PincodeValue = nominee3Pincode.getText().toString().trim();
        String nominee3CityValue = nominee3City.getText().toString().trim();
        String nominee3CountryValue = nominee3Country.getText().toString().trim();
        String nominee3PercentageValue = nominee3Percentage.getText().toString().trim();
        // validateNominee1 also refreshes the slot 1 snapshot fields that the build step below
        // reads.
        if(validateNominee1()){
            if(nominee2DetailLayout.getVisibility() == View.VISIBLE){
                if(!validateNominee2())
                    return;
            }
            // Slot 3 is validated inline, reading its values from local variables; its
            // relationship comes from the nominee3RelationValue and relation3Position fields that
            // onItemSelected sets.
            if(nominee3DetailLayout.getVisibility() == View.VISIBLE){
                if (AppUtils.isEmpty(nominee3NameValue)) {
                    nominee3Name.setError("Enter the Nominee3 Name");
                    nominee3Name.requestFocus();
                    return;
                } else if (AppUtils.isEmpty(nominee3DobValue)) {
                    nominee3Dob.setError("Enter the Nominee3 DOB");
                    nominee3Dob.requestFocus();
                    return;
                } else if (AppUtils.isMinor(nominee3DobValue)) {
                    if (AppUtils.isEmpty(nominee3GuardianNameValue)) {
                        nominee3GuardianName.setError("Enter the Nominee Guardian Name3");
                        nominee3GuardianName.requestFocus();
                        return;
                    } else if (AppUtils.isEmpty(nominee3RelationValue)
                            || relation3Position == 0) {
                        AppUtils.showInfoDialog(context, "Select Nominee3 Relationship");
                        return;
                    } else {
                        if (AppUtils.isEmpty(nominee3PercentageValue)
                                || !isValidPercentage(nominee3PercentageValue)) {
                            nominee3Percentage.setError("Enter the Nominee3 Percentage");
                            nominee3Percentage.requestFocus();
                            return;
                        }
                    }
                } else {
                    if (AppUtils.isEmpty(nominee3RelationValue)
                            || relation3Position == 0) {
                        AppUtils.setRowStatusWithIcon(getActivity(), false,
                                R.id.investor_relation_sp3_floating_label_tv, true,
                                R.id.investor_relation_sp3_error_label_tv,
                                R.id.investor_relation_sp3_view_tv, "Select Nominee3 Relationship",
                                R.color.spinner_underline_color);
                        return;
                    } else {
                        if (AppUtils.isEmpty(nominee3PercentageValue)
                                || !isValidPercentage(nominee3PercentageValue)) {
                            nominee3Percentage.setError("Enter the Nominee3 Percentage");
                            nominee3Percentage.requestFocus();
                            return;
                        }
                    }
                }
            }
            // Percentages are re-read because the validators may have run before a later slot
            // changed the shares.
            nominee1PercentageValue = nominee1Percentage.getText().toString().trim();
            nominee2PercentageValue = nominee2Percentage.getText().toString().trim();
            nominee3PercentageValue = nominee3Percentage.getText().toString().trim();
            ChannelSettings nominee1 = null, nominee2 = null, nominee3 = null;
            double nominee1Percent = 0, nominee2Percent = 0, nominee3Percent = 0;
            // Nominee 1 is built only when it has a name; the state is stored three ways, as its
            // name, its code and its spinner position.
            if(!AppUtils.isEmpty(nominee1NameValue)) {
                nominee1 = new ChannelSettings();
                nominee1.setTitle(nominee1NameValue);
                nominee1.setStatus(nominee1DobValue);
                nominee1.setType(nominee1GuardianNameValue);
                nominee1.setRegion(nominee1RelationValue);
                nominee1.setNickname(nominee1RelationSpinner.getSelectedItemPosition());
                nominee1.setOwner(nominee1Address1Value);
                nominee1.setLabel(nominee1Address2Value);
                nominee1.setCode(nominee1Address3Value);
                nominee1.setEmail(nominee1PincodeValue);
                nominee1.setPhone(nominee1CityValue);
                nominee1.setAddress(nominee1StateValue);
                nominee1.setCity(nominee1StateCode);
                nominee1.setUrl(nominee1StateSpinner.getSelectedItemPosition());
                nominee1.setZone(nominee1CountryValue);
                nominee1.setNote(nominee1PercentageValue);
                // This parse cannot fail on a validated share, because isValidPercentage rejected
                // non-numeric text.
                nominee1Percent = Double.parseDouble(nominee1PercentageValue.replace("%", "").trim());
            }
            // Nominee 2 needs its slot visible as well as a name, so a hidden slot's stale
            // snapshot is not submitted.
            if(nominee2DetailLayout.getVisibility() == View.VISIBLE && !AppUtils.isEmpty(nominee2NameValue)){
                nominee2 = new ChannelSettings();
                nominee2.setTitle(nominee2NameValue);
                nominee2.setStatus(nominee2DobValue);
                nominee2.setType(nominee2GuardianNameValue);
                nominee2.setRegion(nominee2RelationValue);
                nominee2.setNickname(nominee2RelationSpinner.getSelectedItemPosition());
                nominee2.setOwner(nominee2Address1Value);
                nominee2.setLabel(nominee2Address2Value);
                nominee2.setCode(nominee2Address3Value);
                nominee2.setEmail(nominee2PincodeValue);
                nominee2.setPhone(nominee2CityValue);
                nominee2.setAddress(nominee2StateValue);
                nominee2.setCity(nominee2StateCode);
                nominee2.setUrl(nominee2StateSpinner.getSelectedItemPosition());
                nominee2.setZone(nominee2CountryValue);
                nominee2.setNote(nominee2PercentageValue);
                nominee2Percent = Double.parseDouble(nominee2PercentageValue.replace("%", "").trim());
            }
            // Nominee 3 is built from the live field values whenever its name is non-empty.
            if(!AppUtils.isEmpty(nominee3NameValue)){
                nominee3 = new ChannelSettings();
                nominee3.setTitle(nominee3NameValue);
                nominee3.setStatus(nominee3DobValue);
                nominee3.setType(nominee3GuardianNameValue);
                nominee3.setRegion(nominee3RelationValue);
                nominee3.setNickname(nominee3RelationSpinner.getSelectedItemPosition());
                nominee3.setOwner(nominee3Address1Value);
                nominee3.setLabel(nominee3Address2Value);
                nominee3.setCode(nominee3Address3Value);
                nominee3.setEmail(nominee3PincodeValue);
                nominee3.setPhone(nominee3CityValue);
                nominee3.setAddress(nominee3StateValue);
                nominee3.setCity(nominee3StateCode);
                nominee3.setUrl(nominee3StateSpinner.getSelectedItemPosition());
                nominee3.setZone(nominee3CountryValue);
                nominee3.setNote(nominee3PercentageValue);
                nominee3Percent = Double.parseDouble(nominee3PercentageValue.replace("%", "").trim());
            }

            // The shares must total exactly 100: 60 and 30 give 90 and show the dialog, while 50
            // and 50 pass.
            double totalPercent = nominee1Percent+nominee2Percent+nominee3Percent;
            if(totalPercent < 100 || totalPercent > 100){
                AppUtils.showInfoDialog(context, "Entered Nominee percentage sumup not equal to 100");
                return;
            }
            nomineeDetails = new ArrayList<>();
            // Adds the records in slot order and skips null ones, so nominees 1 and 3 alone give a
            // two-element list.
            for(int i=1; i<=3; i++){
                if(nominee1 != null && i == 1)
                    nomineeDetails.add(new NomineeDetailResult(nominee1));
                else if(nominee2 != null && i == 2)
                    nomineeDetails.add(new NomineeDetailResult(nominee2));
                else if(nominee3 != null && i == 3)
                    nomineeDetails.add(new NomineeDetailResult(nominee3));
            }

            Intent resultIntent = new Intent();
            // Status "1" marks a completed submit; the discard and cancel paths leave it out.
            resultIntent.putExtra("status", "1");
            resultIntent.putExtra("nominee_detail_from",detailSource);
            resultIntent.putParcelableArrayListExtra("nominee_detail_list", nomineeDetails);
            Objects.requireNonNull(getActivity()).setResult(101, resultIntent);
            getActivity().finish();
        }
    }

    /**
     * Adds the three share fields, skipping empty ones and stripping "%": "50%", "30" and "" give
     * 80. Non-numeric text makes Double.parseDouble throw NumberFormatException, which this method
     * does not catch.
     */
    private double sumPercentages() {
        String nomineePercent1 = nominee1Percentage.getText().toString().trim();
        String nomineePercent2 = nominee2Percentage.getText().toString().trim();
        String nomineePercent3 = nominee3Percentage.getText().toString().trim();
        double percentSum = 0;
        if (!AppUtils.isEmpty(nomineePercent1)) {
            percentSum += Double.parseDouble(String.valueOf(nomineePercent1.replace("%", "").trim()));
        }
        if (!AppUtils.isEmpty(nomineePercent2)) {
            percentSum += Double.parseDouble(String.valueOf(nomineePercent2.replace("%", "").trim()));
        }
        if (!AppUtils.isEmpty(nomineePercent3)) {
            percentSum += Double.parseDouble(String.valueOf(nomineePercent3.replace("%", "").trim()));
        }
        return percentSum;
    }

    /**
     * Copies the investor's profile address into slot 1 while the box is checked, and clears those
     * fields when it is unchecked. The state is matched by name against stateNames, so a name with
     * no match leaves the spinner where it was.
     */
    private void applyNominee1Address() {
        if (nominee1AddressCheckBox.isChecked()) {
            nominee1Address1.setText(investorAddress1);
            nominee1Address2.setText(investorAddress2);
            nominee1Address3.setText(investorAddress3);
            nominee1City.setText(investorCity);
            nominee1Pincode.setText(investorPincode);
            selectSpinnerItem(nominee1StateSpinner, investorState, stateNames);
            nominee1Country.setText(investorCountry);
        } else {
            nominee1Address1.setText("");
            nominee1Address2.setText("");
            nominee1Address3.setText("");
            nominee1City.setText("");
            nominee1Pincode.setText("");
            nominee1StateSpinner.setSelection(0);
            nominee1Country.setText("");
        }
    }

    /**
     * Copies nominee 1's current field values. The state is
     * copied by position, which works because all state spinners share one list.
     */
    private void applyNominee2Address() {
        if (nominee2AddressCheckBox.isChecked()) {
            nominee2Address1.setText(nominee1Address1.getText().toString().trim());
            nominee2Address2.setText(nominee1Address2.getText().toString().trim());
            nominee2Address3.setText(nominee1Address3.getText().toString().trim());
            nominee2City.setText(nominee1City.getText().toString().trim());
            nominee2Pincode.setText(nominee1Pincode.getText().toString().trim());
            nominee2StateSpinner.setSelection(nominee1StateSpinner.getSelectedItemPosition());
            nominee2Country.setText(nominee1Country.getText().toString().trim());
        } else {
            // Unchecking clears the slot 2 address even if the user typed it by hand.
            nominee2Address1.setText("");
            nominee2Address2.setText("");
            nominee2Address3.setText("");
            nominee2City.setText("");
            nominee2Pincode.setText("");
            nominee2StateSpinner.setSelection(0);
            nominee2Country.setText("");
        }
    }

    /**
     * Copies nominee 2's address from the snapshot fields last filled by validateNominee2, such as
     * when add-more row 2 was pressed, not from the live slot 2 fields; the state is still copied
     * by position from the live slot 2 spinner.
     */
    private void applyNominee3Address() {
        if (nominee3AddressCheckBox.isChecked()) {
            nominee3Address1.setText(nominee2Address1Value);
            nominee3Address2.setText(nominee2Address2Value);
            nominee3Address3.setText(nominee2Address3Value);
            nominee3City.setText(nominee2CityValue);
            nominee3Pincode.setText(nominee2PincodeValue);
            nominee3StateSpinner.setSelection(nominee2StateSpinner.getSelectedItemPosition());
            nominee3Country.setText(nominee2CountryValue);
        } else {
            nominee3Address1.setText("");
            nominee3Address2.setText("");
            nominee3Address3.setText("");
            nominee3City.setText("");
            nominee3Pincode.setText("");
            nominee3StateSpinner.setSelection(0);
            nominee3Country.setText("");
        }
    }

    /**
     * As a side effect, caches every nominee 1 field into the *Value members; submitNominees
     * reads those members. Returns true only with a name, a DOB, a guardian
     * for a minor, a relation past position 0, and a non-empty, non-zero share.
     */
    private boolean validateNominee1(){
        // While the name picker is shown, the name comes from the picker's selection handler
        // instead.
        if(nominee1Name.getVisibility() == View.VISIBLE)
            nominee1NameValue = nominee1Name.getText().toString();
        nominee1DobValue = nominee1Dob.getText().toString().trim();
        nominee1GuardianNameValue = nominee1GuardianName.getText().toString().trim();
        nominee1Address1Value = nominee1Address1.getText().toString().trim();
        nominee1Address2Value = nominee1Address2.getText().toString().trim();
        nominee1Address3Value = nominee1Address3.getText().toString().trim();
        nominee1PincodeValue = nominee1Pincode.getText().toString().trim();
        nominee1CityValue = nominee1City.getText().toString().trim();
        nominee1CountryValue = nominee1Country.getText().toString().trim();
        nominee1PercentageValue = nominee1Percentage.getText().toString().trim();

        // Checks run in order: name, DOB, a guardian for a minor, relationship, then share. The
        // first failure marks its field and the method falls through to return false.
        if (!AppUtils.isEmpty(nominee1NameValue)) {
            if (AppUtils.isEmpty(nominee1DobValue)) {
                nominee1Dob.setError("Enter the DOB of Nominee 1.");
                nominee1Dob.requestFocus();
            } else if (AppUtils.isMinor(nominee1DobValue)) {
                if (AppUtils.isEmpty(nominee1GuardianNameValue)) {
                    nominee1GuardianName.setError("Enter the Guardian name 1.");
                    nominee1GuardianName.requestFocus();
                } else if (AppUtils.isEmpty(nominee1RelationValue) || relation1Position == 0) {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_relation_sp1_floating_label_tv, true,
                            R.id.investor_relation_sp1_error_label_tv,
                            R.id.investor_relation_sp1_view_tv, "Select relationship of Nominee 1.",
                            R.color.spinner_underline_color);
                } else {
                    if (AppUtils.isEmpty(nominee1PercentageValue)) {
                        nominee1Percentage.setError("Enter the Nominee1 Percentage");
                        nominee1Percentage.requestFocus();
                    } else if (!isValidPercentage(nominee1PercentageValue)) {
                        nominee1Percentage.setError("Enter the nominee1 Percentage");
                        nominee1Percentage.requestFocus();
                    } else
                        return true;
                }
            } else {
                if (AppUtils.isEmpty(nominee1RelationValue) || relation1Position == 0) {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_relation_sp1_floating_label_tv, true,
                            R.id.investor_relation_sp1_error_label_tv,
                            R.id.investor_relation_sp1_view_tv, "Select relationship of Nominee 1.",
                            R.color.spinner_underline_color);
                } else {
                    if (AppUtils.isEmpty(nominee1PercentageValue)) {
                        nominee1Percentage.setError("Enter the Nominee1 Percentage");
                        nominee1Percentage.requestFocus();
                    } else if (!isValidPercentage(nominee1PercentageValue)) {
                        nominee1Percentage.setError("Enter the Nominee1 Percentage");
                        nominee1Percentage.requestFocus();
                    } else
                        return true;
                }
            }
        } else{
            // In Submit mode a missing name is flagged on whichever control holds the name, the
            // text field or the picker.
            if(TextUtils.equals(action, "Submit")){
                if(nominee1Name.getVisibility() == View.VISIBLE){
                    nominee1Name.setError("Enter the name of Nominee 1.");
                    nominee1Name.requestFocus();
                }else{
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.nominee_name1_sp_floating_label_tv, true,
                            R.id.nominee_name1_sp_error_label_tv, R.id.nominee_name1_sp_view_tv,
                            "Select the name of Nominee 1.", R.color.error_color);
                }
            }else {
                // Update mode with no name: if no nominees were passed in and the user pressed
                // submit, the activity closes returning an empty list with code 101. It then
                // returns false so the caller does nothing more.
                if(nomineeDetails.size() == 0 && TextUtils.equals(pendingAction, "Submit")){
                    Intent nomineeIntent = new Intent();
                    nomineeIntent.putExtra("nominee_detail_from", detailSource);
                    nomineeIntent.putParcelableArrayListExtra("nominee_detail_list", nomineeDetails);
                    Objects.requireNonNull(getActivity()).setResult(101, nomineeIntent);
                    getActivity().finish();
                    return false;
                }
                nominee1Name.setError("Enter the name of Nominee 1.");
                nominee1Name.requestFocus();
            }
        }
        return false;
    }

    /**
     * Snapshots the slot 2 fields, then checks them in the same order as nominee 1, except that a
     * name is always required.
     */
    private boolean validateNominee2(){
        nominee2NameValue = nominee2Name.getText().toString().trim();
        nominee2DobValue = nominee2Dob.getText().toString().trim();
        nominee2GuardianNameValue = nominee2GuardianName.getText().toString().trim();
        nominee2Address1Value = nominee2Address1.getText().toString().trim();
        nominee2Address2Value = nominee2Address2.getText().toString().trim();
        nominee2Address3Value = nominee2Address3.getText().toString().trim();
        nominee2PincodeValue = nominee2Pincode.getText().toString().trim();
        nominee2CityValue = nominee2City.getText().toString().trim();
        nominee2CountryValue = nominee2Country.getText().toString().trim();
        nominee2PercentageValue = nominee2Percentage.getText().toString().trim();

        if (AppUtils.isEmpty(nominee2NameValue)) {
            nominee2Name.setError("Enter the Nominee2 Name");
            nominee2Name.requestFocus();
        } else if (AppUtils.isEmpty(nominee2DobValue)) {
            nominee2Dob.setError("Enter the Nominee2 DOB");
            nominee2Dob.requestFocus();
        } else if (AppUtils.isMinor(nominee2DobValue)) {
            if (AppUtils.isEmpty(nominee2GuardianNameValue)) {
                nominee2GuardianName.setError("Enter the Nominee2 Guardian Name");
                nominee2GuardianName.requestFocus();
            } else if (AppUtils.isEmpty(nominee2RelationValue) || relation2Position == 0) {
                AppUtils.setRowStatusWithIcon(getActivity(), false,
                        R.id.investor_relation_sp2_floating_label_tv, true,
                        R.id.investor_relation_sp2_error_label_tv,
                        R.id.investor_relation_sp2_view_tv, "Select Nominee2 Relationship",
                        R.color.spinner_underline_color);
            } else {
                if (AppUtils.isEmpty(nominee2PercentageValue)) {
                    nominee2Percentage.setError("Enter the Nominee2 Percentage");
                    nominee2Percentage.requestFocus();
                } else if (!isValidPercentage(nominee2PercentageValue)) {
                    // On a minor's invalid share this branch also shows an info dialog before
                    // marking the field.
                    AppUtils.showInfoDialog(context, "Enter the Nominee2 Percentage");
                    nominee2Percentage.setError("Enter the Nominee2 Percentage");
                    nominee2Percentage.requestFocus();
                } else
                    return true;
            }
        } else {
            if (AppUtils.isEmpty(nominee2RelationValue) || relation2Position == 0) {
                AppUtils.setRowStatusWithIcon(getActivity(), false,
                        R.id.investor_relation_sp2_floating_label_tv, true,
                        R.id.investor_relation_sp2_error_label_tv,
                        R.id.investor_relation_sp2_view_tv, "Select Nominee2 Relationship",
                        R.color.spinner_underline_color);
            } else {
                if (AppUtils.isEmpty(nominee2PercentageValue)) {
                    nominee2Percentage.setError("Enter the Nominee2 Percentage");
                    nominee2Percentage.requestFocus();
                } else if (!isValidPercentage(nominee2PercentageValue)) {
                    nominee2Percentage.setError("Enter the Nominee2 Percentage");
                    nominee2Percentage.requestFocus();
                } else
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String date_from_date_control = data.getStringExtra("selected_date");
            if (AppUtils.isDateAfterToday(date_from_date_control)) {
                AppUtils.showInfoDialog(context, "Invalid DOB.");
                return;
            }
            // dobTarget routes the date to its slot, and the guardian field is then shown or
            // hidden to match the new age.
            if (TextUtils.equals(dobTarget, "nominee1")) {
                nominee1Dob.setText(date_from_date_control);
                toggleGuardianField(nominee1GuardianName, nominee1GuardianName, date_from_date_control);
            } else if (TextUtils.equals(dobTarget, "nominee2")) {
                nominee2Dob.setText(date_from_date_control);
                toggleGuardianField(nominee2GuardianName, nominee2GuardianName, date_from_date_control);
            } else if (TextUtils.equals(dobTarget, "nominee3")) {
                nominee3Dob.setText(date_from_date_control);
                toggleGuardianField(nominee3GuardianName, nominee3GuardianName, date_from_date_control);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()){
            case R.id.nominee_name1_sp:
                nominee1NameValue = "";
                // Position 0 is the prompt entry, and any other position loads the matching passed
                // nominee into slot 1.
                if(position != 0){
                    AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.nominee_name1_sp_floating_label_tv,
                            false, R.id.nominee_name1_sp_error_label_tv, R.id.nominee_name1_sp_view_tv, "",
                            R.color.spinner_underline_color);
                    // Picker position 1 maps to nomineeDetails index 0, which lines up with the
                    // titles only while nominee_name1_array contributes one leading entry.
                    NomineeDetailResult nomineeDetailResult = nomineeDetails.get(position-1);
                    ArrayList<NomineeDetailResult> resultList = new ArrayList<>();
                    resultList.add(nomineeDetailResult);
                    fillNomineeFields(resultList, "multiple_nominee");
                    nominee1NameValue = resultList.get(0).getNomineeDetail().getTitle();
                }else{
                    // Choosing the prompt again blanks slot 1 back to a single full share.
                    nominee1Dob.setText("");
                    nominee1GuardianName.setText("");
                    nominee1GuardianName.setVisibility(View.GONE);
                    nominee1RelationSpinner.setSelection(0);
                    nominee1Address1.setText("");
                    nominee1Address2.setText("");
                    nominee1Address3.setText("");
                    nominee1Pincode.setText("");
                    nominee1City.setText("");
                    nominee1StateSpinner.setSelection(0);
                    nominee1Country.setText("");
                    nominee1Percentage.setText("100");
                    nominee1AddressCheckBox.setChecked(false);
                    AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.nominee_name1_sp_floating_label_tv,
                            false, R.id.nominee_name1_sp_error_label_tv, R.id.nominee_name1_sp_view_tv, "",
                            R.color.spinner_underline_color);
                }
                break;
            case R.id.nominee_state_sp1:
                nominee1StateValue = "";
                nominee1StateCode = "";
                // Both lists are read at the same position, which relies on stateNames and
                // stateCodes staying index-aligned with a placeholder at 0.
                if (position != 0) {
                    nominee1StateValue = stateNames.get(position).trim();
                    nominee1StateCode = stateCodes.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.investor_nominee_state_floating_label_tv, false,
                            R.id.investor_nominee_state_error_label_tv,
                            R.id.investor_nominee_state_view_tv, "", R.color.spinner_underline_color);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_nominee_state_floating_label_tv, false,
                            R.id.investor_nominee_state_error_label_tv,
                            R.id.investor_nominee_state_view_tv, "", R.color.spinner_underline_color);
                }
                break;
            case R.id.nominee_state_sp2:
                nominee2StateValue = "";
                nominee2StateCode = "";
                if (position != 0) {
                    nominee2StateValue = stateNames.get(position).trim();
                    nominee2StateCode = stateCodes.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.investor_nominee_state_sp2_floating_label_tv, false,
                            R.id.investor_nominee_state_sp2_error_label_tv,
                            R.id.investor_nominee_state_sp2_view_tv, "", R.color.white);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_nominee_state_sp2_floating_label_tv, false,
                            R.id.investor_nominee_state_sp2_error_label_tv,
                            R.id.investor_nominee_state_sp2_view_tv, "", R.color.white);
                }
                break;
            case R.id.nominee_state_sp3:
                nominee3StateValue = "";
                nominee3StateCode = "";
                if (position != 0) {
                    nominee3StateValue = stateNames.get(position).trim();
                    nominee3StateCode = stateCodes.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.investor_nominee_state_sp3_floating_label_tv, false,
                            R.id.investor_nominee_state_sp3_error_label_tv,
                            R.id.investor_nominee_state_sp3_view_tv, "", R.color.spinner_underline_color);
                } else {
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_nominee_state_sp3_floating_label_tv, false,
                            R.id.investor_nominee_state_sp3_error_label_tv,
                            R.id.investor_nominee_state_sp3_view_tv, "", R.color.spinner_underline_color);
                }
                break;
            case R.id.relation_sp1:
                nominee1RelationValue = "";
                // The position is stored before the name so the validators can reject position 0
                // even if a name was cached earlier.
                relation1Position = position;
                if(position != 0){
                    nominee1RelationValue = relationNames.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.investor_relation_sp1_floating_label_tv,
                            false, R.id.investor_relation_sp1_error_label_tv,
                            R.id.investor_relation_sp1_view_tv, "", R.color.spinner_underline_color);
                }else{
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_relation_sp1_floating_label_tv,
                            false, R.id.investor_relation_sp1_error_label_tv,
                            R.id.investor_relation_sp1_view_tv, "", R.color.spinner_underline_color);
                }
                break;
            case R.id.relation_sp2:
                relation2Position = position;
                nominee2RelationValue = "";
                if(position != 0){
                    nominee2RelationValue = relationNames.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.investor_relation_sp2_floating_label_tv,
                            false, R.id.investor_relation_sp2_error_label_tv,
                            R.id.investor_relation_sp2_view_tv, "", R.color.spinner_underline_color);
                }else{
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_relation_sp2_floating_label_tv,
                            false, R.id.investor_relation_sp2_error_label_tv,
                            R.id.investor_relation_sp2_view_tv, "", R.color.spinner_underline_color);
                }
                break;
            case R.id.relation_sp3:
                relation3Position = position;
                nominee3RelationValue = "";
                if(position != 0){
                    nominee3RelationValue = relationNames.get(position).trim();
                    AppUtils.setRowStatusWithIcon(getActivity(), true,
                            R.id.investor_relation_sp3_floating_label_tv,
                            false, R.id.investor_relation_sp3_error_label_tv,
                            R.id.investor_relation_sp3_view_tv, "", R.color.spinner_underline_color);
                }else{
                    AppUtils.setRowStatusWithIcon(getActivity(), false,
                            R.id.investor_relation_sp3_floating_label_tv,
                            false, R.id.investor_relation_sp3_error_label_tv,
                            R.id.investor_relation_sp3_view_tv, "", R.color.spinner_underline_color);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each box refreshes only its own slot's address. The listener also fires when code calls
        // setChecked and the state changes.
        switch (compoundButton.getId()) {
            case R.id.nominee_address_cb1:
                applyNominee1Address();
                break;
            case R.id.nominee_address_cb2:
                applyNominee2Address();
                break;
            case R.id.nominee_address_cb3:
                applyNominee3Address();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The edit icon switches slot 1 from the name picker to typed entry.
            case R.id.edit_icon_layout:
                editNomineeName();
                break;
            case R.id.remove_tv1:
                clearFirstNominee();
                break;
            case R.id.remove_tv2:
                clearSecondNominee();
                break;
            case R.id.remove_tv3:
                clearThirdNominee();
                break;
            case R.id.add_more_nominee_tv1:
                // Slot 2 opens only after slot 1 validates, and the remove link for slot 1 is then
                // shown.
                pendingAction = "add";
                if(validateNominee1()){
                    remove1Text.setVisibility(View.VISIBLE);
                    showSecondNominee();
                }
                break;
            case R.id.add_more_nominee_tv2:
                // validateNominee2 already demands a name, so the extra name check only repeats
                // that rule before slot 3 opens.
                pendingAction = "add";
                if(validateNominee2()){
                    if(AppUtils.isEmpty(nominee2NameValue))
                        AppUtils.showInfoDialog(context, "Enter the Nominee2 Name");
                    else
                        showThirdNominee();
                }
                break;
            case R.id.nominee_submit_btn:
                // Marking the action before submitting lets validateNominee1, in Update mode with
                // no nominees and an empty name, finish with an empty list.
                pendingAction = "Submit";
                submitNominees();
                break;
            case R.id.nominee_cancel_btn:
                // Cancel returns the original nominees with code 101 only when some were passed
                // in; with none it finishes without setting a result.
                if (originalNominees.size() > 0){
                    Intent nomineeIntent = new Intent();
                    nomineeIntent.putExtra("nominee_detail_from", detailSource);
                    nomineeIntent.putParcelableArrayListExtra("nominee_detail_list", originalNominees);
                    Objects.requireNonNull(getActivity()).setResult(101, nomineeIntent);
                }
                getActivity().finish();
                break;
            case R.id.nominee_dob_et1:
                // The DOB field is cleared before the picker opens, so it stays empty if no valid
                // date comes back.
                nominee1Dob.setText("");
                dobTarget = "nominee1";
                openDateDialog("nominee_dialog",
                        getResources().getString(R.string.nominee_dob_mandatory_label),
                        DateUtils.getCurrentDate(), dobTarget);
                break;
            case R.id.nominee_dob_et2:
                nominee2Dob.setText("");
                dobTarget = "nominee2";
                openDateDialog("nominee_dialog",
                        getResources().getString(R.string.nominee_dob_mandatory_label),
                        DateUtils.getCurrentDate(), dobTarget);
                break;
            case R.id.nominee_dob_et3:
                nominee3Dob.setText("");
                dobTarget = "nominee3";
                openDateDialog("nominee_dialog",
                        getResources().getString(R.string.nominee_dob_mandatory_label),
                        DateUtils.getCurrentDate(), dobTarget);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the receiver stops getting results once
        // the fragment is destroyed.
        broadcastManager.unregisterReceiver(resultReceiver);
    }
}
