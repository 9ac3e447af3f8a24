/*
 * Collects a bank account for a purchase flow. It either lists the accounts passed in through the
 * fragment arguments so one can be picked, or shows a form to enter a new one, and hands the
 * choice back to the host activity as a result before finishing it. The form fills itself through
 * a chain of service calls whose replies all arrive at one local broadcast receiver and are told
 * apart by a result tag. Choosing the payment type loads the bank list, and choosing a bank loads
 * account types, plus states if none are cached. A full MICR code fills IFSC, city and branch, and
 * a full PIN code fills city and state. Spinner choices are kept in fields such as bankName,
 * accountTypeCode and stateCode, which submitBankDetails validates with the typed fields before
 * appending a new entry to the shared bank details list.
 */
package com.caldano.purchase;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.BankDetailAdapter;
import com.caldano.callbacks2.OnFilterListLoadedListener;
import com.caldano.callbacks2.OnIndexSelectedListener;
import com.caldano.objects.BankDetail;
import com.caldano.objects.BankDetailResult;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.spinnerwithfilter.SpinnerItem;
import com.caldano.tasks.PinCodeTask;
import com.caldano.tasks.ResultListTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.StaticDataTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own click listener for the add-bank link and the done button, and as the
 * item-selected listener for the plain spinners. The filterable bank spinner reports through
 * onBankSelected instead.
 */
public class NewPurchaseBankFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private View rootView;
    private LocalBroadcastManager broadcastManager;
    /**
     * Payment mode passed in by the caller. "NB" and "UPI" each add one entry to the payment type
     * spinner and pick which bank list service is called; any other value adds nothing and fetches
     * no bank list.
     */
    private String paymentType;
    /**
     * Accounts passed in by the caller. The summary list adapter shows this same list,
     * submitBankDetails appends to it, and it is returned whole in the activity result together
     * with the chosen index.
     */
    private ArrayList<BankDetailResult> bankDetails;
    private RelativeLayout formLayout, summaryLayout;
    private MaterialEditText accountNoField, micrCodeField, ifscField, branchNameField, cityField;
    private MaterialEditText addressLine1Field, addressLine2Field, addressLine3Field, pinCodeField, countryField;
    private Spinner stateSpinner, paymentTypeSpinner, accountTypeSpinner;
    private SpinnerFilter bankSpinner;
    /**
     * selectedPaymentType stays empty until a non-placeholder payment type is chosen, and then
     * copies paymentType. onBankSelected and the MICR lookup read it, so neither fills bank fields
     * or looks anything up while it is empty.
     */
    private String transactionType, amcCode, taxStatusCode, action, selectedPaymentType;
    // Bank Details
    private String bankName, bankIfsc, bankId, accountTypeName, accountTypeCode, stateCode;
    /**
     * Spinner backing lists. bankNames, bankCodes and bankIds each get the same placeholder at
     * index 0, so a bank spinner position indexes all three directly. accountTypeCodes and
     * stateCodes have no placeholder and are read at position minus one.
     */
    private ArrayList<String> bankNames, bankCodes, bankIds, accountTypeNames, accountTypeCodes, stateNames, stateCodes;
    /**
     * Created only when accounts were passed in; submitBankDetails refreshes it after adding to a
     * list that already had entries.
     */
    private BankDetailAdapter bankDetailAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Every value below is read from the fragment arguments, so the fragment must be created
        // with an arguments Bundle; a missing key just leaves its field null.
        super.onCreate(savedInstanceState);
        // Get the bank details
        bankDetails = getArguments().getParcelableArrayList("investor_bank_detail_list");
        // Get the transaction type
        transactionType = getArguments().getString("transaction_type");
        // Get amc code
        amcCode = getArguments().getString("amc code");
        // Get tax status code
        taxStatusCode = getArguments().getString("tax_status_code");
        // Get the action
        action = getArguments().getString("action");
        // Get the payment type
        paymentType = getArguments().getString("payment_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, then registers bankResultReceiver for the one action every lookup
        // task in this class broadcasts on. This happens before initViews wires the spinners that
        // start those lookups, and getActivity must be non-null here or requireNonNull throws.
        rootView = inflater.inflate(R.layout.fragment_new_purchase_bank_detail_layout, container, false);
        // Initialize the broadcast manager
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Register the receiver
        broadcastManager.registerReceiver(bankResultReceiver,
                new IntentFilter("com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION"));
        // Initialize views and create UI
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // An exception from unregistering is printed and ignored, so super.onDestroy still runs.
        try {
            // Unregister the NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION receiver
            broadcastManager.unregisterReceiver(bankResultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Initialize views and create UI
     *
     * @param view -- Root view
     */
    private void initViews(View view) {
        // All setup runs inside one try, so an exception part way stops the remaining wiring, with
        // only a printed stack trace to show for it.
        try {
            // Summary layout
            summaryLayout = view.findViewById(R.id.bank_summary_layout);
            // Form layout
            formLayout = view.findViewById(R.id.payment_bank_form_layout);
            // Recycler view to holder bank details
            RecyclerView bankDetailsRv = view.findViewById(R.id.bank_details_rv);
            // Add new bank TV
            TextView addNewBankView = view.findViewById(R.id.add_new_bank_tv);
            // Set layout manager to recycler view
            bankDetailsRv.setLayoutManager(new LinearLayoutManager(bankDetailsRv.getContext()));
            // Recycler view has a fixed size
            bankDetailsRv.setHasFixedSize(true);
            // Account number ET
            accountNoField = view.findViewById(R.id.account_no_et);
            // Payment type spinner
            paymentTypeSpinner = view.findViewById(R.id.payment_type_sp);
            // Bank name spinner
            bankSpinner = view.findViewById(R.id.bank_name_sp);
            // Account type spinner
            accountTypeSpinner = view.findViewById(R.id.account_type_sp);
            // MICR code ET
            micrCodeField = view.findViewById(R.id.micr_code_et);
            // One watcher class serves both the MICR and PIN fields and tells them apart by the
            // view id it was given.
            micrCodeField.addTextChangedListener(new MicrPinTextWatcher(micrCodeField));
            // IFSC code ET
            ifscField = view.findViewById(R.id.ifsc_code_et);
            // Branch name ET
            branchNameField = view.findViewById(R.id.branch_name_et);
            // Address line 1 ET
            addressLine1Field = view.findViewById(R.id.bank_address_et1);
            // Address line 2 ET
            addressLine2Field = view.findViewById(R.id.bank_address_et2);
            // Address line 3 ET
            addressLine3Field = view.findViewById(R.id.bank_address_et3);
            // PIN code ET
            pinCodeField = view.findViewById(R.id.bank_pin_code_et);
            // Once exactly six characters are in this field, the watcher asks the service for the
            // matching city and state.
            pinCodeField.addTextChangedListener(new MicrPinTextWatcher(pinCodeField));
            // City ET
            cityField = view.findViewById(R.id.bank_city_et);
            // State spinner
            stateSpinner = view.findViewById(R.id.bank_state_sp1);
            // Country ET
            countryField = view.findViewById(R.id.bank_country_et);
            // Done button
            Button doneBtn = view.findViewById(R.id.done_btn);

            // Hide the add new bank details if the action is view
            if(TextUtils.equals(action, "view")) {
                // In view mode only the existing accounts can be picked because the add link is
                // hidden, though the form is still shown when no accounts were passed in.
                addNewBankView.setVisibility(View.GONE);
            }

            // Bank name array
            bankNames = new ArrayList<>();
            // The bank spinner starts with only a placeholder; the real names arrive later in the
            // bank list reply, which replaces this list.
            bankNames.add("-- Select Bank Name --");
            // Set bank spinner
            if(bankNames.size() > 0) {
                populateBankSpinner(bankSpinner, bankNames);
                bankSpinner.setSpinnerSelection(0);
            }

            // Payment type array
            ArrayList<String> paymentTypes = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.payment_type_array)));

            // Payment mode
            if(TextUtils.equals(paymentType, "NB")) {
                // Only the caller's payment mode is offered, appended after the entries read from
                // payment_type_array.
                String netBanking = "Net Banking";

                // Add new payment mode
                paymentTypes.add(netBanking);
            } else if(TextUtils.equals(paymentType, "UPI")) {
                String upi = "UPI";

                // Add new payment mode
                paymentTypes.add(upi);
            }

            // Set payment type spinner
            AppUtils.setSpinnerAdapter(getActivity(), paymentTypeSpinner, paymentTypes);
            // Index 1 is preselected and the spinner made non-clickable, so the user cannot change
            // the payment type. When onItemSelected reports this non-zero index, it starts the
            // bank list fetch for paymentType.
            paymentTypeSpinner.setSelection(1);
            paymentTypeSpinner.setClickable(false);

            // Account types List
            accountTypeNames = new ArrayList<>();
            // Account types start as a placeholder only. The spinner stays non-clickable until the
            // account type reply for a chosen bank replaces this list and enables it.
            accountTypeNames.add(0, "-- Select Account Type --");

            // Set the account type spinner
            AppUtils.setSpinnerAdapter(getActivity(), accountTypeSpinner, accountTypeNames);
            accountTypeSpinner.setClickable(false);

            // States List
            if(CamsApplication.getStateNames().size() > 0) {
                // Reuses state lists cached on the application by an earlier state reply; the
                // cached names already carry the placeholder at index 0, because the reply inserts
                // it before storing them. Otherwise only a placeholder is shown, and the states
                // are fetched after account types arrive.
                stateNames = CamsApplication.getStateNames();
                stateCodes = CamsApplication.getStateCodes();
            } else {
                stateNames = new ArrayList<>();
                stateNames.add(0, "-- Select State --");
            }

            // Set state spinner
            AppUtils.setSpinnerAdapterAlt(getActivity(), stateSpinner, stateNames);

            // Add bank TV onclick listener
            addNewBankView.setOnClickListener(this);

            // Set the adapter, if previous bank details are not empty
            if(bankDetails.size() > 0) {
                // Set visibility of layouts
                summaryLayout.setVisibility(View.VISIBLE);
                // With accounts passed in, the summary list shows first and the form appears only
                // after tapping the add link.
                formLayout.setVisibility(View.GONE);

                // Initialize the bank detail adapter
                bankDetailAdapter = new BankDetailAdapter(getActivity(), bankDetails, new OnIndexSelectedListener() {
                    @Override
                    public void onIndexSelected(int position) {
                        // Set the selected bank detail index in the intent
                        Intent selectedIntent = new Intent();
                        // Picking a row returns status "1", that row's index as a string and the
                        // whole list, then closes the activity. submitBankDetails returns the same
                        // shape when the new account is the only one.
                        selectedIntent.putExtra("status", "1");
                        selectedIntent.putExtra("position", String.valueOf(position));
                        selectedIntent.putParcelableArrayListExtra("investor_bank_details_list", bankDetails);
                        getActivity().setResult(Activity.RESULT_OK, selectedIntent);
                        getActivity().finish();
                    }
                });
                // Set bank detail adapter for recycler view
                bankDetailsRv.setAdapter(bankDetailAdapter);
            } else {
                // Set visibility of layouts
                summaryLayout.setVisibility(View.GONE);
                // With no accounts passed in, the form is shown directly and the summary list gets
                // no adapter.
                formLayout.setVisibility(View.VISIBLE);
            }

            // Set item selection listeners on the spinners
            paymentTypeSpinner.setOnItemSelectedListener(this);
            bankSpinner.setOnItemSelectedListener(this);
            stateSpinner.setOnItemSelectedListener(this);
            accountTypeSpinner.setOnItemSelectedListener(this);

            // Done button onclick listener
            doneBtn.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the bank branch details for a MICR code from services
     */
    private void fetchIfscDetails(String micrCode) {
        // Values are joined with "#$#" and empty slots hold "%20". The MICR code sits in the sixth
        // slot after the GET_NEFT_IFSC command, and the reply comes back tagged
        // bank_detail_result.
        String requestString = CamsApplication.getUserCode() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode
                + "#$#GET_NEFT_IFSC#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + micrCode + "#$#%20#$#%20#$#" + transactionType;

        // buildArgUrl turns the endpoint and request string into the request URL, and the task
        // then posts its outcome on this fragment's receiver action.
        String vmUrl = AppUtils.buildArgUrl("/GetDetails", requestString);

        new StaticDataTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION",
                "bank_detail_result").executeTask(vmUrl);
    }


    /**
     * Get the account types list from service
     */
    private void fetchAccountTypes() {
        // Same layout as the MICR request, with GET_ACC_TYPE and the tax status code in the value
        // slot. It is sent each time a real bank is chosen, and its reply both fills the account
        // type spinner and unlocks the typed fields.
        String requestString = CamsApplication.getUserCode() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode
                + "#$#GET_ACC_TYPE#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + taxStatusCode + "#$#%20#$#%20#$#" + transactionType;

        String vmUrl = AppUtils.buildArgUrl("/GetDetails", requestString);

        new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION",
                "account_type_result").runTask(vmUrl);
    }

    /**
     * Get the state detail from service
     */
    private void fetchStates() {
        // Every value slot is blank. This is only requested when no state codes are cached on the
        // application, and the reply is cached there for later screens.
        String requestString = CamsApplication.getUserCode() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode
                + "#$#STATE_MASTER#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + transactionType;

        String vmUrl = AppUtils.buildArgUrl("/GetDetails", requestString);

        new StaticDataTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION",
                "state_detail_result").executeTask(vmUrl);
    }

    /**
     * Get the net banking bank details from service
     */
    private void fetchBankDetails() {
        // Here the command comes first, unlike the GetDetails requests. Transaction type and AMC
        // code pass through orEncodedBlank, and nine unused slots come from blankInputs(9).
        String requestString = "BANK_DET#$#" + CamsApplication.getUserCode() + "#$#" + CamsApplication.getSessionId()
                + "#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.blankInputs(9)
                + "#$#" + AppUtils.orEncodedBlank(amcCode);

        // Bank lists go to the AdminDetails endpoint through buildVersionUrl, while the other
        // lookups use buildArgUrl with GetDetails.
        String vmUrl = AppUtils.buildVersionUrl("/AdminDetails", requestString);

        new ResultListTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION",
                "investor_screen_bank_detail_result").startTask(vmUrl);
    }

    /**
     * Get the UPI bank details
     */
    private void fetchUpiBankDetails() {
        // Same shape as the net banking request but with the UPI_BANK_DET command; its rows carry
        // only a name and a code.
        String requestString = "UPI_BANK_DET#$#" + CamsApplication.getUserCode() + "#$#" + CamsApplication.getSessionId()
                + "#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.blankInputs(9)
                + "#$#" + AppUtils.orEncodedBlank(amcCode);

        String vmUrl = AppUtils.buildVersionUrl("/AdminDetails", requestString);

        new ResultListTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION",
                "investor_screen_upi_bank_detail_result").startTask(vmUrl);
    }

    /**
     * Broadcast receiver responsible for delivering bank details result to the application
     */
    private BroadcastReceiver bankResultReceiver = new BroadcastReceiver() {

        // Every task reply arrives here. service_status_code says whether the call succeeded or
        // failed, and service_result echoes the tag the task was started with, which picks the
        // branch below. Each result row is one string with "~" between its parts.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get the service response
            try {
                if(TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION")) {
                    // Get service status code
                    String serviceStatusCode = intent.getStringExtra("service_status_code");

                    // Check for service call success
                    if(TextUtils.equals(serviceStatusCode, "service_positive_result")) {
                        // Service call result
                        String serviceResult = intent.getStringExtra("service_result");

                        if(TextUtils.equals(serviceResult, "investor_screen_bank_detail_result")) {
                            // A row "Bank A~C1~7" gives name "Bank A", code "C1" and id "7". After
                            // the loop, the placeholder is inserted at index 0 of all three lists
                            // so they stay aligned with spinner positions.
                            ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                            // Bank name array
                            bankNames = new ArrayList<>();
                            bankCodes = new ArrayList<>();
                            bankIds = new ArrayList<>();
                            // Get the bank name
                            if(resultantList.size() > 0) {
                                for(int i = 0; i < resultantList.size(); i++) {
                                    String[] split = resultantList.get(i).split("~");
                                    bankNames.add(split[0]);
                                    bankCodes.add(split[1]);
                                    bankIds.add(split[2]);
                                }
                                // Add select bank to the bank name
                                bankNames.add(0, "-- Select Bank --");
                                bankCodes.add(0, "-- Select Bank --");
                                bankIds.add(0, "-- Select Bank --");

                                // Set bank spinner
                                populateBankSpinner(bankSpinner, bankNames);
                                bankSpinner.setSpinnerSelection(0);
                                // The bank spinner becomes clickable only once real banks are
                                // loaded.
                                bankSpinner.setClickable(true);
                            } else {
                                // On an empty reply the spinner keeps its earlier items, while
                                // bankNames, bankCodes and bankIds have already been replaced by
                                // new empty lists.
                                return;
                            }
                        } else if(TextUtils.equals(serviceResult, "investor_screen_upi_bank_detail_result")) {
                            // UPI rows have only a name and a code. bankIds keeps whatever the
                            // last net banking reply left, and onBankSelected reads no id for UPI.
                            ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                            // Bank name array
                            bankNames = new ArrayList<>();
                            bankCodes = new ArrayList<>();
                            // Get the bank name
                            if(resultantList.size() > 0) {
                                for(int i = 0; i < resultantList.size(); i++) {
                                    String[] split = resultantList.get(i).split("~");
                                    bankNames.add(split[0]);
                                    bankCodes.add(split[1]);
                                }
                                // Add select bank to the bank name
                                bankNames.add(0, "-- Select Bank --");
                                bankCodes.add(0, "-- Select Bank --");

                                // Set bank spinner
                                populateBankSpinner(bankSpinner, bankNames);
                                bankSpinner.setSpinnerSelection(0);
                                bankSpinner.setClickable(true);
                            } else {
                                return;
                            }
                        } else if(TextUtils.equals(serviceResult, "account_type_result")) {
                            // Account type array
                            accountTypeNames = new ArrayList<>();
                            // Names get the placeholder but codes do not, which is why
                            // onItemSelected reads codes at position minus one.
                            accountTypeCodes = new ArrayList<>();
                            // Check for account type names/codes
                            ArrayList<String> accountTypes = intent.getStringArrayListExtra("resultant_list");

                            // Check the account types arrays
                            if(accountTypes.size() > 0) {
                                // Get account type name and code from the list
                                for(int i = 0; i < accountTypes.size(); i++) {
                                    // Rows "Savings~S1" and "Current~C1" give names [placeholder,
                                    // Savings, Current] and codes [S1, C1].
                                    String[] split = accountTypes.get(i).split("~");
                                    accountTypeNames.add(split[0]);
                                    accountTypeCodes.add(split[1]);
                                }
                                // Add a placeholder text to the account type name
                                accountTypeNames.add(0, "-- Select Account Type --");

                                // Set the account type spinner adapter
                                AppUtils.setSpinnerAdapter(getActivity(), accountTypeSpinner, accountTypeNames);
                                // Account number, MICR, IFSC and branch fields become typeable
                                // only after a bank's account types have arrived.
                                accountTypeSpinner.setClickable(true);

                                // Allow typing in the form fields
                                accountNoField.setFocusableInTouchMode(true);
                                micrCodeField.setFocusableInTouchMode(true);
                                ifscField.setFocusableInTouchMode(true);
                                branchNameField.setFocusableInTouchMode(true);

                                // States are requested only when the application holds no state
                                // codes yet.
                                if(CamsApplication.getStateCodes().size() <= 0) {
                                    // Fetch the state details
                                    fetchStates();
                                }
                            } else {
                                // With no account types, the spinner keeps its previous items and
                                // the fields keep their previous focus settings.
                                return;
                            }
                        } else if(TextUtils.equals(serviceResult, "bank_detail_result")) {
                            // Get the bank detail result list
                            ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                            // Get the first bank detail
                            if(resultantList.size() > 0) {
                                // Only the first row is used. Part 0 is the IFSC, part 3 the city
                                // and part 4 the branch, and each is written only when non-empty,
                                // so otherwise the typed value stays. Focus moves to each field as
                                // it is filled.
                                String[] split = resultantList.get(0).split("~");
                                // Set the bank IFSC if it is not empty
                                if(!AppUtils.isEmpty(split[0])) {
                                    ifscField.requestFocus();
                                    ifscField.setText(split[0]);
                                }
                                // Set the city if it is not empty
                                if(!AppUtils.isEmpty(split[3])) {
                                    cityField.requestFocus();
                                    cityField.setText(split[3]);
                                }
                                // Set the branch name if it is not empty
                                if(!AppUtils.isEmpty(split[4])) {
                                    branchNameField.requestFocus();
                                    branchNameField.setText(split[4]);
                                }
                            } else {
                                return;
                            }
                        } else if(TextUtils.equals(serviceResult, "state_detail_result")) {
                            // Get state array list
                            ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");

                            // State names & state codes array
                            stateNames = new ArrayList<>();
                            // Names get the placeholder at index 0 and codes do not; the state
                            // spinner handler and the PIN reply rely on this same offset.
                            stateCodes = new ArrayList<>();
                            // Get the state names & state codes
                            if(resultantList.size() > 0) {
                                for(int i = 0; i < resultantList.size(); i++) {
                                    String[] split = resultantList.get(i).split("~");
                                    stateNames.add(split[0]);
                                    stateCodes.add(split[1]);
                                }
                                // Add a placeholder text to the state name
                                stateNames.add(0, "-- Select State --");

                                // Save the state details in application context to fetch it later
                                CamsApplication.setStateCodes(stateCodes);
                                // Both lists are stored on the application so initViews can reuse
                                // them next time, and fetchStates is skipped while codes are
                                // cached.
                                CamsApplication.setStateNames(stateNames);

                                // Set the state spinner adapter
                                AppUtils.setSpinnerAdapterAlt(getActivity(), stateSpinner, stateNames);
                            }
                        } else if(TextUtils.equals(serviceResult, "PIN_CODE_DETAIL_RESULT")) {
                            // Get the pin code details
                            String[] pinCode = intent.getStringExtra("pin_code").split("~");
                            // Set the city if it is still empty, then select the state matching the state code
                            if(cityField.length() <= 0) {
                                // The PIN reply splits into city at part 0 and state code at part
                                // 1. The city is written only when the user has not typed one, and
                                // the state is selected only in that case too.
                                cityField.requestFocus();
                                cityField.setText(pinCode[0]);
                                // State name position
                                int statePos = stateCodes.indexOf(pinCode[1]);
                                // stateCodes has no placeholder, so the spinner position is one
                                // more than the code index. With codes [A, B] and reply code B,
                                // indexOf gives 1 and position 2 is selected; an unknown code
                                // gives -1 and selects the placeholder at 0.
                                stateSpinner.setSelection(statePos + 1);
                            }
                        }
                    } else if(TextUtils.equals(serviceStatusCode, "Error")) {
                        // On an error, the bank, account type and state replies show the service
                        // message and reset their spinner to index 0. Errors for other tags are
                        // ignored.
                        String serviceResult = intent.getStringExtra("service_result");
                        String serviceMessageString = intent.getStringExtra("message");

                        if(TextUtils.equals(serviceResult, "investor_screen_bank_detail_result")) {
                            // Set the default error message
                            AppUtils.showInfoDialog(getActivity(), serviceMessageString);
                            // Reset bank name spinner selection
                            bankSpinner.setSelection(0);
                        } else if(TextUtils.equals(serviceResult, "account_type_result")) {
                            // Set the default error message
                            AppUtils.showInfoDialog(getActivity(), serviceMessageString);
                            // Reset account type spinner selection
                            accountTypeSpinner.setSelection(0);
                        } else if(TextUtils.equals(serviceResult, "state_detail_result")) {
                            // Set the default error message
                            AppUtils.showInfoDialog(getActivity(), serviceMessageString);
                            // Reset state spinner selection
                            stateSpinner.setSelection(0);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a reply, such as a row with too few "~" parts, is
                // printed and that reply is dropped.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        // The add link only swaps the summary for the form. Nothing is cleared, so values from an
        // earlier entry stay in the fields.
        if(view.getId() == R.id.add_new_bank_tv) {
            // Show the form to add a new bank
            summaryLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        } else if(view.getId() == R.id.done_btn) {
            submitBankDetails();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            // Dispatches by spinner id. The bank spinner has no case here, because its choices
            // come through onBankSelected.
            switch (adapterView.getId()) {
                case R.id.payment_type_sp:
                    // Reset payment type
                    selectedPaymentType = "";

                    // selectedPaymentType was cleared just above, so the placeholder leaves bank
                    // selection and the MICR lookup inactive. A real choice re-fetches the bank
                    // list for paymentType every time, and selectedPaymentType copies paymentType
                    // even when it is neither NB nor UPI.
                    if(position != 0) {
                        AppUtils.setRowStatus(getActivity(), rootView, true, R.id.payment_type_sp_floating_label_tv,
                                false, R.id.payment_type_sp_error_label_tv, R.id.payment_type_view, "",
                                R.color.spinner_underline_color);

                        // Payment mode
                        if(TextUtils.equals(paymentType, "NB")) {
                            // Fetch net banking bank details
                            fetchBankDetails();
                        } else if(TextUtils.equals(paymentType, "UPI")) {
                            // Fetch UPI banking bank details
                            fetchUpiBankDetails();
                        }

                        // Selected payment type string
                        selectedPaymentType = paymentType;
                    } else {
                        // Choosing the placeholder locks the bank spinner again.
                        AppUtils.setRowStatus(getActivity(), rootView, false, R.id.payment_type_sp_floating_label_tv,
                                false, R.id.payment_type_sp_error_label_tv, R.id.payment_type_view, "",
                                R.color.spinner_underline_color);

                        // Disable clicking for bank spinner
                        bankSpinner.setClickable(false);
                    }
                    break;

                case R.id.account_type_sp:
                    // Reset account type name & code
                    accountTypeName ="";
                    // Both are cleared first, so the placeholder leaves accountTypeName empty,
                    // which submitBankDetails reports as a missing account type.
                    accountTypeCode = "";

                    if(position != 0) {
                        AppUtils.setRowStatus(getActivity(), rootView, true, R.id.account_type_sp_floating_label_tv,
                                false, R.id.account_type_sp_error_label_tv, R.id.account_type_view, "",
                                R.color.spinner_underline_color);

                        // Set the account type name & code
                        accountTypeName = accountTypeNames.get(position).trim();
                        // With names [placeholder, Savings, Current] and codes [S1, C1], position
                        // 2 gives name Current and code index 1, which is C1.
                        accountTypeCode = accountTypeCodes.get(position - 1).trim();
                    } else {
                        AppUtils.setRowStatus(getActivity(), rootView, false, R.id.account_type_sp_floating_label_tv,
                                false, R.id.account_type_sp_error_label_tv, R.id.account_type_view, "",
                                R.color.spinner_underline_color);
                    }
                    break;

                case R.id.bank_state_sp1:
                    // Reset state code
                    stateCode = "";

                    // stateCode is cleared first, and the state is optional because
                    // submitBankDetails never checks it.
                    if(position != 0) {
                        AppUtils.setRowStatus(getActivity(), rootView, true, R.id.bank_state_sp1_floating_label_tv,
                                false, R.id.bank_state_sp1_error_label_tv, R.id.bank_state_view, "", R.color.white);

                        // This will subtract the position by 1, because a place holder item has been added which
                        // will be treated by the adapter as new item, hence it must be subtracted.
                        stateCode = stateCodes.get(position - 1).trim();
                    } else {
                        AppUtils.setRowStatus(getActivity(), rootView, false, R.id.bank_state_sp1_floating_label_tv,
                                false, R.id.bank_state_sp1_error_label_tv, R.id.bank_state_view, "", R.color.white);
                    }

                    break;
            }
        } catch (Exception e) {
            // An exception here, such as an index beyond the current lists, is printed and the
            // selection is otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Called only for bank spinner because only bank spinner is a filter one
     */
    public void onBankSelected(int position, SpinnerFilter spinnerFilter) {
        // Called from the filter list callback in populateBankSpinner. Bank lists carry the
        // placeholder at index 0, so position is used as it is: position 3 reads name, code and id
        // at index 3.
        if(spinnerFilter.getId() == R.id.bank_name_sp) {
            // Reset the bank properties
            bankName = "";
            // The bank fields are cleared first, so the placeholder leaves bankName empty, which
            // submitBankDetails reports as no bank chosen.
            bankIfsc = "";
            bankId = "";
            // Any real bank, even the same one again, triggers a fresh account type fetch whose
            // reply replaces the account type lists. bankId stays empty for UPI, and if
            // selectedPaymentType is neither NB nor UPI the name stays empty but account types are
            // still fetched.
            if(position != 0) {
                // Payment mode
                if(TextUtils.equals(selectedPaymentType, "NB")) {
                    bankName = bankNames.get(position).trim();
                    bankIfsc = bankCodes.get(position).trim();
                    bankId = bankIds.get(position).trim();
                } else if(TextUtils.equals(selectedPaymentType, "UPI")) {
                    bankName = bankNames.get(position).trim();
                    bankIfsc = bankCodes.get(position).trim();
                }
                // Get account types list from the service
                fetchAccountTypes();
                AppUtils.setRowStatus(getActivity(), rootView, true, R.id.bank_name_sp_floating_label_tv,
                        false, R.id.bank_name_error_label_tv, R.id.bank_name_view, "", R.color.spinner_underline_color);
            } else {
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.bank_name_sp_floating_label_tv,
                        false, R.id.bank_name_error_label_tv, R.id.bank_name_view, "", R.color.spinner_underline_color);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    /**
     * Create the bank spinner with bank names
     *
     * @param spinnerFilter -- SpinnerWithFilter object
     * @param objects       -- Arraylist to hold bank names
     */
    public void populateBankSpinner(SpinnerFilter spinnerFilter, List<String> objects) {
        // Each name becomes an unselected SpinnerItem with an empty label, in list order, so item
        // positions match bankNames indexes.
        List<SpinnerItem> items = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {

            SpinnerItem item = new SpinnerItem();
            item.setText(objects.get(i));
            item.setLabel("");
            item.setSelected(false);
            items.add(item);
        }

        //prepare spinner
        spinnerFilter.setItems(getActivity(), items, -1, new OnFilterListLoadedListener() {
            @Override
            public void onFilterListLoaded(List<SpinnerItem> selectedItems) {
                // Defaults to 0, the placeholder, when no item is marked selected; when several
                // are marked, the highest index wins. For example, flags [false, true, false,
                // true] give position 3.
                int position = 0;
                // Find the index of the last selected item
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).isSelected()) {
                        position = i;
                    }
                }
                // onBankSelected reads the bank lists at this position, so they must still match
                // the items built above.
                onBankSelected(position, spinnerFilter);
            }
        });
    }

    /**
     * Check the bank details form fields for validations
     */
    private void submitBankDetails() {
        // Fields are checked in a fixed order and only the first failure is shown: payment type,
        // bank, account number, account type, the MICR code when one is entered, then IFSC,
        // branch, PIN and city. Address lines, country and state are never required.
        try {
            // Get the bank details from the form
            String accountNo = accountNoField.getText().toString().trim();
            String micrCode = micrCodeField.getText().toString().trim();
            String ifsc = ifscField.getText().toString().trim();
            String branchName = branchNameField.getText().toString().trim();
            String address1 = addressLine1Field.getText().toString().trim();
            String address2 = addressLine2Field.getText().toString().trim();
            String address3 = addressLine3Field.getText().toString().trim();
            String pinCode = pinCodeField.getText().toString().trim();
            String city = cityField.getText().toString().trim();
            String country = countryField.getText().toString().trim();

            // Position 0 of the payment type spinner counts as not chosen.
            if(paymentTypeSpinner.getSelectedItemPosition() == 0) {
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.payment_type_sp_floating_label_tv,
                        true, R.id.payment_type_sp_error_label_tv, R.id.payment_type_view,
                        "Select the mode of payment.", R.color.spinner_underline_color);
            } else if(AppUtils.isEmpty(bankName)) {
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.bank_name_sp_floating_label_tv,
                        true, R.id.bank_name_error_label_tv, R.id.bank_name_view,
                        "Select the name of the bank.", R.color.white);
            } else if(AppUtils.isEmpty(accountNo)) {
                accountNoField.setError("Enter the account number.");
                accountNoField.requestFocus();
            } else if(AppUtils.isEmpty(accountTypeName)) {
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.account_type_sp_floating_label_tv,
                        true, R.id.account_type_sp_error_label_tv, R.id.account_type_view,
                        "Select an account type.", R.color.white);
            } else if(!AppUtils.isEmpty(micrCode)) {
                // A MICR code is optional, but when present it must be exactly 9 characters. The
                // checks inside repeat those of the no-MICR branch below.
                if(micrCode.length() == 9) {
                    if(AppUtils.isEmpty(ifsc)) {
                        ifscField.setError("Enter the IFSC code.");
                        ifscField.requestFocus();
                    } else if(ifsc.length() == 11) {
                        if(AppUtils.isEmpty(branchName)) {
                            branchNameField.setError("Enter the branch name.");
                            branchNameField.requestFocus();
                        } else if(AppUtils.isEmpty(pinCode) || pinCode.length() == 6) {
                            if(AppUtils.isEmpty(city)) {
                                cityField.setError("Enter the city");
                                cityField.requestFocus();
                            } else {
                                // NA means no bank code
                                if(TextUtils.equals(bankIfsc, "NA")) {
                                    // This clears the bankIfsc field itself, not only the value
                                    // copied into the new object.
                                    bankIfsc = "";
                                }
                                // Create a bank detail object
                                BankDetail bankDetail = new BankDetail();
                                bankDetail.setBankCode(bankIfsc);
                                bankDetail.setBankName(bankName);
                                bankDetail.setAccountNo(accountNo);
                                bankDetail.setAccountTypeCode(accountTypeCode);
                                bankDetail.setBranchName(branchName);
                                bankDetail.setCity(city);
                                bankDetail.setIfsc(ifsc);
                                bankDetail.setBankId(bankId);
                                bankDetail.setBankAddress1(address1);
                                bankDetail.setBankAddress2(address2);
                                bankDetail.setBankAddress3(address3);
                                bankDetail.setPinCode(pinCode);
                                // The city fills both the city and the bank city properties.
                                bankDetail.setBankCity(city);
                                bankDetail.setStateCode(stateCode);
                                bankDetail.setCountry(country);

                                // Create bank detail and add it to the bank detail list
                                bankDetails.add(new BankDetailResult(bankDetail));

                                // A size above 1 after appending means accounts already existed.
                                // The summary list comes back with the adapter refreshed, and the
                                // user picks a row from there.
                                if(bankDetails.size() > 1) {
                                    formLayout.setVisibility(View.GONE);
                                    summaryLayout.setVisibility(View.VISIBLE);

                                    // Notify the adapter about the change
                                    bankDetailAdapter.notifyDataSetChanged();
                                } else {
                                    // Set the selected bank detail index in the intent
                                    Intent selectedIntent = new Intent();
                                    // The new account is the only one, so it is returned directly
                                    // as position "0" and the activity closes.
                                    selectedIntent.putExtra("status", "1");
                                    selectedIntent.putExtra("position", "0");
                                    selectedIntent.putParcelableArrayListExtra("investor_bank_details_list", bankDetails);
                                    getActivity().setResult(Activity.RESULT_OK, selectedIntent);
                                    getActivity().finish();
                                }
                            }
                        }  else {
                            // Reached for a PIN that is non-empty and not exactly 6 characters.
                            pinCodeField.setError("Enter the valid PIN code.");
                            pinCodeField.requestFocus();
                        }
                    } else {
                        ifscField.setError("Enter the valid IFSC code.");
                        ifscField.requestFocus();
                    }
                } else {
                    // Reached for a MICR code of any length other than 9.
                    micrCodeField.setError("Enter the valid MICR code.");
                    micrCodeField.requestFocus();
                }
            } else {
                // Without a MICR code, the same IFSC, branch, PIN and city checks run, and the
                // saved object and result match the branch above.
                if(AppUtils.isEmpty(ifsc)) {
                    ifscField.setError("Enter the IFSC code.");
                    ifscField.requestFocus();
                } else if(ifsc.length() == 11) {
                    if(AppUtils.isEmpty(branchName)) {
                        branchNameField.setError("Enter the branch name.");
                        branchNameField.requestFocus();
                    } else if(AppUtils.isEmpty(pinCode) || pinCode.length() == 6) {
                        if(AppUtils.isEmpty(city)) {
                            cityField.setError("Enter the city");
                            cityField.requestFocus();
                        } else {
                            // NA means no bank code
                            if(TextUtils.equals(bankIfsc, "NA")) {
                                bankIfsc = "";
                            }
                            // Create a bank detail object
                            BankDetail bankDetail = new BankDetail();
                            bankDetail.setBankCode(bankIfsc);
                            bankDetail.setBankName(bankName);
                            bankDetail.setAccountNo(accountNo);
                            bankDetail.setAccountTypeCode(accountTypeCode);
                            bankDetail.setBranchName(branchName);
                            bankDetail.setCity(city);
                            bankDetail.setIfsc(ifsc);
                            bankDetail.setBankId(bankId);
                            bankDetail.setBankAddress1(address1);
                            bankDetail.setBankAddress2(address2);
                            bankDetail.setBankAddress3(address3);
                            bankDetail.setPinCode(pinCode);
                            bankDetail.setBankCity(city);
                            bankDetail.setStateCode(stateCode);
                            bankDetail.setCountry(country);

                            // Create bank detail and add it to the bank detail list
                            bankDetails.add(new BankDetailResult(bankDetail));

                            if(bankDetails.size() > 1) {
                                formLayout.setVisibility(View.GONE);
                                summaryLayout.setVisibility(View.VISIBLE);

                                // Notify the adapter about the change
                                bankDetailAdapter.notifyDataSetChanged();
                            } else {
                                // Set the selected bank detail index in the intent
                                Intent selectedIntent = new Intent();
                                selectedIntent.putExtra("status", "1");
                                selectedIntent.putExtra("position", "0");
                                selectedIntent.putParcelableArrayListExtra("investor_bank_details_list", bankDetails);
                                getActivity().setResult(Activity.RESULT_OK, selectedIntent);
                                getActivity().finish();
                            }
                        }
                    } else {
                        pinCodeField.setError("Enter the valid PIN code.");
                        pinCodeField.requestFocus();
                    }
                } else {
                    ifscField.setError("Enter the valid IFSC code.");
                    ifscField.requestFocus();
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the tap then has no further effect.
            e.printStackTrace();
        }
    }

    /**
     * Looks up branch details once a full MICR code is typed, and city/state once a full PIN code is typed
     */
    private class MicrPinTextWatcher implements TextWatcher {

        /**
         * The field this watcher was attached to; its id picks the lookup in afterTextChanged.
         */
        private View view;

        MicrPinTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Runs after every edit. A lookup fires only when the length lands exactly on 6 for
            // the PIN or 9 for the MICR code, so adding a seventh PIN digit and deleting it fires
            // the lookup again.
            int viewId = view.getId();
            switch (viewId) {
                case R.id.bank_pin_code_et:
                    if(editable.length() > 0 && editable.length() == 6) {
                        // The PIN lookup checks connectivity first and shows a dialog instead when
                        // offline; the MICR lookup below makes no such check.
                        if(NetworkUtil.isNetworkConnected(getActivity())) {
                            String pinCode = pinCodeField.getText().toString().trim();
                            if(!AppUtils.isEmpty(pinCode)) {
                                // Same GetDetails layout as the other lookups, with GET_PINCODE
                                // and the PIN in the value slot. The reply, tagged
                                // PIN_CODE_DETAIL_RESULT, fills city and state.
                                String requestString = CamsApplication.getUserCode() + "#$#" + CamsApplication.getSessionId()
                                        + "#$#" + amcCode + "#$#GET_PINCODE#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + pinCode
                                        + "#$#%20#$#%20#$#" + transactionType;

                                String vmUrl = AppUtils.buildArgUrl("/GetDetails", requestString);

                                new PinCodeTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_BANK_RESULT_RECEIVER_ACTION",
                                        "PIN_CODE_DETAIL_RESULT").executeTask(vmUrl);
                            }
                        } else {
                            // Set error for no network
                            String message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                            AppUtils.showInfoDialog(getActivity(), message);
                        }
                    }
                    break;
                case R.id.micr_code_et:
                    if(editable.length() > 0 && editable.length() == 9) {
                        // The MICR lookup only applies to net banking
                        if(TextUtils.equals(selectedPaymentType, "NB")) {
                            // The reply, tagged bank_detail_result, fills IFSC, city and branch
                            // only where the reply has values.
                            String micrOrNeftCode = micrCodeField.getText().toString().trim();
                            fetchIfscDetails(micrOrNeftCode);
                        }
                    }
                    break;
            }
        }
    }
}
