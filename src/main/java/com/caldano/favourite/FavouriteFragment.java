/*
 * Lists the user's favourite purchases with a text or voice search, and runs a purchase or a
 * delete for a chosen entry as a chain of network requests and dialogs. Each request goes out
 * through a task tagged with one broadcast action and a result key, and each answer comes back
 * through mResultReceiver, which picks the next step from the status code and that key. A purchase
 * runs through availability details, mandate validation for non-NB mandates, amount confirmation,
 * an optional limit warning, mobile number and OTP when SIP is allowed, the upload, and for NB a
 * payment web view. Fields carry the chosen entry and its amounts between these asynchronous
 * steps.
 */
package com.caldano.favourite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.FavNavActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.WebViewClientDemoActivity;
import com.caldano.adapters.FavouriteListAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnFavouriteListener;
import com.caldano.objects.FavouriteListResult;
import com.caldano.tasks.FavouriteTask;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.NumberParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements OnFavouriteListener so each list adapter can report delete, buy-now and chart taps
 * back here, and TextWatcher so the search field filters the list as the user types.
 */
public class FavouriteFragment extends Fragment implements OnFavouriteListener, TextWatcher {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell the OTP
     * screen, the speech recognizer and the NB payment web view apart, so the three values must
     * stay distinct.
     */
    private static final int REQUEST_FOR_OTP = 4;
    private static final int REQUEST_CODE_SPEECH_INPUT = 100;
    private static final int REQUESTCODE_NB_PURCHASE = 103;

    private EditText schemeSearchEditText;
    private RecyclerView favouriteRecyclerView;
    private TextView noDataTextView;
    private TextView searchCountTextView;
    /**
     * Full list from the last list result or from saved state. Filtering builds new lists from it
     * and leaves it unchanged. It stays null until the first result or restore, and
     * filterFavourites then throws inside its own catch.
     */
    private ArrayList<FavouriteListResult> favouriteList;
    private FavouriteListAdapter favouriteAdapter;
    private LinearLayout searchView;
    /**
     * Entry chosen by buy-now. The mobile number dialog, the limit dialog and the OTP reopen read
     * it later, after asynchronous replies, so loadSchemeDetails must set it before any of those
     * dialogs can open.
     */
    private FavouriteListResult selectedFavourite;
    private ImageView speakButton;
    private ImageView clearTextButton;
    private LocalBroadcastManager broadcastManager;
    /**
     * messageDialog is shared by the message, HTML, proceed, mobile number, success and amount
     * error dialogs. Each builder dismisses a showing one first, so only one of them is on screen
     * at a time.
     */
    private AlertDialog confirmationDialog, messageDialog;
    /**
     * Rows in "label~value" form, built in loadSchemeDetails and rendered by
     * showConfirmationDialog. Rows whose value is empty are left out.
     */
    private ArrayList<String> schemeDetailList;
    /**
     * amount starts as the favourite's stored amount with commas removed. validateAndSubmitAmount
     * replaces it with the user's entry, and that value then goes into the upload request and the
     * payment web view.
     */
    private String amcCode, folioNumber, amount, accountNumber, schemeCode;
    /**
     * maxAmount comes from the mandate validation reply and is only set for non-NB mandates.
     * minimumAmountText is the display form shown in the confirmation dialog.
     */
    private String otmReference, mandateType, paymentMode, transactionEntry, minimumAmountText, maxAmount;
    /**
     * limitMessageFlag is either the text "L" or a number that validateAmount parses as a
     * threshold. limitMessage is the text the proceed dialog shows when that limit applies.
     */
    private String loadingStatus, deleteMessage, bankCode, accountType, bankAccountNumber, limitMessageFlag, limitMessage, sipAllowed;
    /**
     * otpMessage and pendingRef are cleared after each finished or failed attempt, so the next OTP
     * screen does not carry over an earlier message.
     */
    private String otpMessage = "", otpCallDuration, otpMessageDuration, pendingRef, uploadTrxnRefNo;
    /**
     * Numeric minimum parsed from the availability reply. validateAndSubmitAmount rejects any
     * entry below it.
     */
    private double minimumAmount;
    private AlertDialog deleteDialog;
    /**
     * Values to submit, index-aligned with the spinner's displayed texts. Index 0 is the
     * placeholder, so a real choice is always at position 1 or higher.
     */
    private ArrayList<String> mobileNumberList;
    /**
     * Kept as a field because the mobile number reply arrives after the dialog has opened, and the
     * receiver must fill this spinner then. It stays null until the mobile number dialog has been
     * opened once.
     */
    private Spinner phoneNumberSpinner;
    private String selectedMobileNumber;
    private Context appContext;
    private EditText amountEditText;
    private TextView rupeeInWordTextView;
    /**
     * Tells the OTP screen whether this is a fresh attempt. A status-10 success sets it to false
     * before the OTP screen reopens. It returns to true when the status 12/13 dialog is closed or
     * an upload or delete fails.
     */
    private boolean newTransaction = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // appContext holds the hosting activity. confirmDelete, refreshFavouriteView and the
        // spinner adapter in the receiver use it later.
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        appContext = getActivity();
        initViews(view);
        return view;
    }

    @Override
    public void onTextChanged(CharSequence stringCharSequence, int start, int before, int count) {

        try {

            // The buttons follow the whole field length, not the characters this edit inserted.
            if (stringCharSequence.length() == 0) {
                speakButton.setVisibility(View.VISIBLE);
                clearTextButton.setVisibility(View.GONE);
            } else {
                speakButton.setVisibility(View.GONE);
                clearTextButton.setVisibility(View.VISIBLE);
            }
            // Lowercased once here. filterFavourites lowercases each scheme name, so matching
            // ignores case: typing "GROWTH" matches "Growth Fund".
            String stringText = stringCharSequence.toString().toLowerCase();
            // Both branches filter. An empty string is contained in every name, so clearing the
            // field restores the full list. The empty branch then hides the record count that
            // filterFavourites has just shown.
            if (stringText.length() > 0) {
                filterFavourites(stringText);
            } else {
                filterFavourites(stringText);
                searchCountTextView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialise Views
     *
     * @param view
     */
    private void initViews(View view) {
        schemeSearchEditText = view.findViewById(R.id.scheme_name_search_et);
        favouriteRecyclerView = view.findViewById(R.id.favorite_screen_list);
        noDataTextView = view.findViewById(R.id.no_data_tv);
        searchCountTextView = view.findViewById(R.id.search_count_tv);
        speakButton = view.findViewById(R.id.btnSpeak);
        clearTextButton = view.findViewById(R.id.clear_text);
        searchView = view.findViewById(R.id.search_view);

        // The RecyclerView's own size does not depend on its contents, so a change of adapter or
        // item does not resize the list view itself.
        favouriteRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        favouriteRecyclerView.setLayoutManager(layoutManager);
        favouriteRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //attached the editTextChangeListener with the SearchEditText
        schemeSearchEditText.addTextChangedListener(this);
        // The speak button is visible only while the field is empty, so voice input always starts
        // from an empty search.
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVoiceInput();
            }
        });
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which restores the full list and swaps
                // the clear button back to the speak button.
                schemeSearchEditText.setText("");
            }
        });
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showMessageDialog(Context context, String message) {
        // Used for status 12 and 13 replies. Closing it resets the OTP state, so the next OTP
        // screen starts as a new transaction.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        messageDialog = alertDialogBuilder
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                otpMessage = "";
                                pendingRef = "";
                                newTransaction = true;
                            }
                        })
                .show();
    }

    /**
     * Shows the message parsed as HTML in a custom layout. It is used for the purchase success
     * text after an upload or a payment, and the dialog can only be closed with its button.
     */
    private void showHtmlDialog(Context context, String title, String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertDialogView = inflater.inflate(R.layout.custom_dialog_layout, null);

        final TextView infoMessageTextView = alertDialogView.findViewById(R.id.message);

        infoMessageTextView.setText(Html.fromHtml(message));
        messageDialog = alertDialogBuilder
                .setCancelable(false)
                .setView(alertDialogView)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        messageDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Copies the chosen favourite's scheme, mandate, payment and bank fields into the fields that
     * later steps read, builds the confirmation rows, and asks for availability details. The reply
     * comes back under "fav_scheme_avl_details_result" and decides whether mandate validation
     * runs.
     */
    private void loadSchemeDetails(FavouriteListResult selectedFavouriteItem) {
        String schemeName = selectedFavouriteItem.getDetail().getFundName();
        amcCode = selectedFavouriteItem.getDetail().getAmcCode();
        folioNumber = selectedFavouriteItem.getDetail().getFolioNumber();
        paymentMode = selectedFavouriteItem.getDetail().getPaymentMode();
        mandateType = selectedFavouriteItem.getDetail().getMandateType();
        String schemeDescription = selectedFavouriteItem.getDetail().getSchemeName();
        schemeCode = selectedFavouriteItem.getDetail().getSchemeCode();

        String paymentBankName = selectedFavouriteItem.getDetail().getPaymentBank();
        bankCode = selectedFavouriteItem.getDetail().getBankCode();
        accountType = selectedFavouriteItem.getDetail().getAccountType();
        bankAccountNumber = selectedFavouriteItem.getDetail().getBankAccountNumber();

        otmReference = selectedFavouriteItem.getDetail().getOtmReference();
        amount = selectedFavouriteItem.getDetail().getAmount();
        // Strips grouping commas, for example "1,00,000" to "100000", so that later Double parsing
        // and the prefilled amount field see plain digits.
        amount = amount.replaceAll(",", "");
        accountNumber = selectedFavouriteItem.getDetail().getAccountNumber();
        sipAllowed = selectedFavouriteItem.getDetail().getSipAllowed();
        selectedFavourite = selectedFavouriteItem;
        /*Setting the SchemeDetail List*/
        schemeDetailList = new ArrayList<>();
        addDetailRow(schemeDetailList, "Mutual Fund Name ", schemeName);
        addDetailRow(schemeDetailList, "Folio No ", folioNumber);
        addDetailRow(schemeDetailList, "Scheme Code / Scheme Name ", schemeCode + " / " + schemeDescription);
        addDetailRow(schemeDetailList, "Payment Mode ", paymentMode);
        addDetailRow(schemeDetailList, "Payment Bank ", paymentBankName);

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Fields are joined with "#$#", and "%20" fills positions left blank. The server reads
            // them by position, so inserting or dropping a field shifts every field after it.
            String schemeAvlDetailsUrlParam = "AVL_ADD_PUR#$#P#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#%20#$#%20#$#" + schemeCode + "#$#P";
            SchemeAvlDetailsTask schemeAvlDetailsTask = new SchemeAvlDetailsTask(getActivity(),
                    "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION", "fav_scheme_avl_details_result");
            schemeAvlDetailsTask.executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", schemeAvlDetailsUrlParam));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    /**
     * A row is added only if its value is non-empty. The "~" separator is what
     * showConfirmationDialog splits on to get the label and the value.
     */
    private void addDetailRow(ArrayList<String> cardData, String text, String value) {
        if (!AppUtils.isEmpty(value)) {
            cardData.add(text + "~" + value);
        }
    }

    /**
     * Rebuilds the adapter from the names that contain the text and shows how many matched. Any
     * failure, including a null list before the first load, is caught and printed, leaving the
     * previous adapter on screen.
     */
    private void filterFavourites(String text) {

        try {
            //new array list that will hold the filtered data
            ArrayList<FavouriteListResult> filteredList = new ArrayList<>();
            //looping through existing elements
            for (int i = 0; i < favouriteList.size(); i++) {
                String description = favouriteList.get(i).getDetail().getSchemeName().toLowerCase();
                FavouriteListResult favouriteListResult = favouriteList.get(i);
                //if the existing elements contains the search input
                if (description.contains(text)) {
                    //adding the element to filtered list
                    filteredList.add(favouriteListResult);
                }
            }
            // A new adapter is made on every keystroke, so the listener must be bound again each
            // time or taps on filtered rows would no longer reach this fragment.
            favouriteAdapter = new FavouriteListAdapter(getActivity(), filteredList);

            bindAdapterListener(favouriteAdapter);

            favouriteRecyclerView.setAdapter(favouriteAdapter);

            favouriteAdapter.notifyDataSetChanged();
            if (filteredList.size() > 0) {
                noDataTextView.setVisibility(View.GONE);
                // For 3 matches the count reads "3 " followed by the record_found string.
                String searchCountMsg = String.valueOf(filteredList.size()) + " " + getString(R.string.record_found);
                searchCountTextView.setText(searchCountMsg);
                searchCountTextView.setVisibility(View.VISIBLE);
            } else {
                searchCountTextView.setVisibility(View.GONE);
                // The list stays visible with an empty adapter while the no-data text shows the
                // no-match message under it.
                favouriteRecyclerView.setVisibility(View.VISIBLE);
                noDataTextView.setText(R.string.fav_no_data_msg);
                noDataTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single receiver for every reply in the purchase, delete and list flows. It acts only on the
     * fragment's own action, then dispatches first on the status code and then on the result key.
     */
    private final BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION")) {

                String serviceResultStatus = intent.getStringExtra("service_status_code");

                if (TextUtils.equals(serviceResultStatus, "service_positive_result")) {


                    String serviceResult = intent.getStringExtra("service_result");

                    if (TextUtils.equals(serviceResult, "favourite_list_result")) {
                        // Replaces the full list. loading_status tells refreshFavouriteView
                        // whether this fetch followed a delete; fetchFavouriteList passes that
                        // value to the task.
                        favouriteList = intent.getParcelableArrayListExtra("resultant_list");

                        loadingStatus = intent.getStringExtra("loading_status");

                        refreshFavouriteView();
                    } else if (TextUtils.equals(serviceResult, "fav_otm_validate_result")) {
                        // Stores the mandate's maximum amount for validateAndSubmitAmount, then
                        // opens the confirmation dialog. For non-NB mandates this is the only path
                        // that opens the dialog.
                        maxAmount = intent.getStringExtra("Amount");
                        showConfirmationDialog(getActivity(), maxAmount, schemeDetailList);

                    } else if (TextUtils.equals(serviceResult, "fav_scheme_avl_details_result")) {

                        // Positions in the reply: 0 is the minimum amount, 1 the limit flag and 2
                        // the limit message.
                        ArrayList<String> serviceResultList = intent.getStringArrayListExtra("resultant_list");
                        minimumAmountText = serviceResultList.get(0).trim();
                        limitMessageFlag = serviceResultList.get(1).trim();
                        limitMessage = serviceResultList.get(2).trim();
                        // The minimum is parsed before formatting, because the formatted text with
                        // its resource prefix could no longer be parsed as a number.
                        minimumAmount = Double.parseDouble(minimumAmountText);
                        minimumAmountText = AppUtils.formatAmount(minimumAmountText);
                        minimumAmountText = getActivity().getResources().getString(R.string.minimum_amount) + minimumAmountText;
                        // NB opens confirmation at once with no mandate validation, so maxAmount
                        // is not refreshed on this path; validateAndSubmitAmount skips the maximum
                        // check for NB. AM sends the AMC code as the transaction entry with a long
                        // blank-padded parameter list, and every other type sends "P" in a short
                        // form. Both wait for "fav_otm_validate_result".
                        if (TextUtils.equals(mandateType, "NB")) {
                            showConfirmationDialog(getActivity(), amount, schemeDetailList);
                        } else if (TextUtils.equals(mandateType, "AM")) {
                            transactionEntry = amcCode;
                            String urlParameters = "OTM_VALIDATE#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "P" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "AM" + "#$#" + otmReference + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + transactionEntry;
                            FavouriteTask favouriteTask = new FavouriteTask(getActivity(), "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION", "fav_otm_validate_result");
                            favouriteTask.executeTask(AppUtils.buildVersionUrl("/AdminDetails", urlParameters));
                        } else {
                            transactionEntry = "P";
                            String urlParameters = "OTM_VALIDATE#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + transactionEntry + "#$#" + otmReference;
                            FavouriteTask favouriteTask = new FavouriteTask(getActivity(), "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION", "fav_otm_validate_result");
                            favouriteTask.executeTask(AppUtils.buildVersionUrl("/AdminDetails", urlParameters));
                        }

                    } else if (TextUtils.equals(serviceResult, "favourite_upload_transact_result")) {
                        // A completed upload clears the OTP state. The reference number is kept
                        // because the success or failure dialogs shown later quote it.
                        pendingRef = "";
                        otpMessage = "";

                        uploadTrxnRefNo = intent.getStringExtra("upload_trxn_ref_no");
                        // NB goes on to the payment web view. CM and AM close the confirmation
                        // dialog and show success straight away. Any other mandate type gets no
                        // dialog here.
                        if (TextUtils.equals(mandateType, "NB"))
                            openPurchaseWebView();
                        else if (TextUtils.equals(mandateType, "CM") || TextUtils.equals(mandateType, "AM")) {
                            confirmationDialog.dismiss();
                            showHtmlDialog(getActivity(), getActivity().getResources().getString(R.string.app_name), "Your purchase request has been successfully processed. \nYour reference number is : " + uploadTrxnRefNo);
                        }
                    } else if (TextUtils.equals(serviceResult, "favourite_delete_transact_result")) {
                        // Stores the server's delete message and fetches the list again with
                        // "load_refresh", so refreshFavouriteView shows that message once the new
                        // list arrives.
                        deleteMessage = intent.getStringExtra("message");
                        fetchFavouriteList("load_refresh");
                    } else if (TextUtils.equals(serviceResult, "fav_transaction_mobile_number_result")) {
                        // Each entry is "value~display". Both lists get the placeholder at index
                        // 0, so spinner position i maps to mobileNumberList.get(i). For one
                        // returned number both lists have size 2, so position 1 is selected and
                        // the spinner is locked.
                        mobileNumberList = new ArrayList<>();
                        ArrayList<String> displayedNumbers = new ArrayList<>();
                        ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                        if (resultantList.size() > 0) {
                            for (int i = 0; i < resultantList.size(); i++) {
                                String singleMobileNumber = resultantList.get(i);
                                String[] values = singleMobileNumber.split("~");
                                mobileNumberList.add(values[0]);
                                displayedNumbers.add(values[1]);
                            }
                            mobileNumberList.add(0, "-- Select a Mobile No --");
                            displayedNumbers.add(0, "-- Select a Mobile No --");

                            // The spinner is null when no mobile number dialog has been opened,
                            // and then the lists are stored but nothing is shown.
                            if (phoneNumberSpinner != null) {
                                phoneNumberSpinner.setAdapter(new SpinnerAdapter(appContext, displayedNumbers));
                                phoneNumberSpinner.setClickable(true);
                                if (displayedNumbers.size() == 2) {
                                    phoneNumberSpinner.setSelection(1);
                                    phoneNumberSpinner.setClickable(false);
                                } else {
                                    phoneNumberSpinner.setClickable(true);
                                }
                            }
                        }
                    } else if (TextUtils.equals(serviceResult, "bill_desk_result")) {
                        String billDeskStatus = intent.getStringExtra("output");
                        if (TextUtils.equals(billDeskStatus, "SUCCESS")) {

                            showHtmlDialog(getActivity(), getActivity().getResources().getString(R.string.app_name), "Your purchase request has been successfully processed. \nYour reference number is : " + uploadTrxnRefNo);
                        } else
                            AppUtils.showInfoDialog(getActivity(), "Your purchase request has failed. \nYour reference number is : " + uploadTrxnRefNo);

                    }
                } else if (TextUtils.equals(serviceResultStatus, "Error")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    if (TextUtils.equals(serviceResult, "favourite_list_result")) {
                        noDataTextView.setVisibility(View.GONE);
                        favouriteRecyclerView.setVisibility(View.GONE);
                    } else if (TextUtils.equals(serviceResult, "fav_otm_validate_result") || TextUtils.equals(serviceResult, "fav_scheme_avl_details_result") || TextUtils.equals(serviceResult, "fav_transaction_mobile_number_result")) {

                    } else if (TextUtils.equals(serviceResult, "favourite_upload_transact_result") || TextUtils.equals(serviceResult, "favourite_delete_transact_result")) {
                        newTransaction = true;
                        otpMessage = "";
                        pendingRef = "";
                    } else {
                        return;
                    }
                    String errorMessage = intent.getStringExtra("message");

                    AppUtils.showInfoDialog(getActivity(), errorMessage);

                } else if (TextUtils.equals(serviceResultStatus, "count_exception")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "favourite_list_result")) {
                        noDataTextView.setVisibility(View.VISIBLE);
                        noDataTextView.setText(message);
                        searchView.setVisibility(View.GONE);
                        favouriteRecyclerView.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(serviceResultStatus, "10")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "purchase_success_result")) {
                        newTransaction = false;
                        pendingRef = "";
                        showPurchaseSuccessDialog(getActivity(), message);
                    }
                } else if (TextUtils.equals(serviceResultStatus, "12") || TextUtils.equals(serviceResultStatus, "13")) {
                    String serviceResult = intent.getStringExtra("service_result");
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(serviceResult, "purchase_success_result")) {
                        showMessageDialog(getActivity(), message);
                    }
                }
            }
        }
    };


    /**
     * On yes, sends a delete request built from the item's AMC code, folio and account number.
     * orEncodedBlank keeps an empty value from collapsing a position. The reply arrives as
     * "favourite_delete_transact_result", and the dialog closes whether or not the network was
     * available.
     */
    private void confirmDelete(final FavouriteListResult item) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        String deleteFavoriteRecordMessage = appContext.getResources()
                .getString(R.string.delete_favorite_record_message);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
        deleteDialog = alertDialogBuilder
                .setCancelable(false)
                .setMessage(deleteFavoriteRecordMessage)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                if (NetworkUtil.isNetworkConnected(getActivity())) {
                                    String deleteTransactionUrlParameter
                                            = CamsApplication.getUserId() + "#$#" +
                                            CamsApplication.getSessionId() + "#$#" +
                                            AppUtils.orEncodedBlank(item.getDetail().getAmcCode()) + "#$#" +
                                            "%20" + "#$#" +
                                            "%20" + "#$#" +
                                            "P" + "#$#" +
                                            AppUtils.orEncodedBlank(item.getDetail().getFolioNumber()) + "#$#" +
                                            AppUtils.orEncodedBlank(item.getDetail().getAccountNumber()) + "#$#" +
                                            "FAV_DEL";
                                    FavouriteTask deleteTask = new FavouriteTask(getActivity(),
                                            "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION", "favourite_delete_transact_result");
                                    deleteTask.executeTask(AppUtils.buildArgUrl("/UploadTrxnCommon", deleteTransactionUrlParameter));
                                } else {
                                    AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                }
                                deleteDialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteDialog.dismiss();
                            }
                        })
                .show();
    }


    @Override
    public void onDeleteClicked(FavouriteListResult item) {

        // Adapter callback for a row's delete action. Nothing is sent until the user confirms.
        confirmDelete(item);
    }

    @Override
    public void onBuyNowClicked(FavouriteListResult item, int position) {
        // Buy-now starts the purchase chain with loadSchemeDetails, and the row position is not
        // used.
        loadSchemeDetails(item);
    }

    @Override
    public void onNavChartClicked(FavouriteListResult item, String itemAmcCode, String itemSchemeCode, String itemSchemeName, int position) {

        // Builds the chart screen's extras from the item's own detail rather than from the
        // separate code and name arguments. The "amc code" key, with its space, must match what
        // the opened screen reads. Failures are printed.
        try {
            Bundle args = new Bundle();
            args.putString("amc code", item.getDetail().getAmcCode());
            args.putString("scheme_code", item.getDetail().getSchemeCode());
            args.putString("scheme_type", "%20");
            args.putString("scheme_name", item.getDetail().getSchemeName());
            args.putString("reinvest", item.getDetail().getReinvest());
            args.putString("menuname", "myfavourite");
            Intent redirectActivity = new Intent(getActivity(), FavNavActivity.class).putExtras(args);

            startActivity(redirectActivity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * loadingStatus is "load_initial" or "load_refresh" and is handed to the task with the
     * request. The reply arrives as "favourite_list_result", and it is absent when the network
     * check fails.
     */
    private void fetchFavouriteList(String loadingStatus) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String favouriteListUrlParameter
                    = CamsApplication.getUserId() + "#$#" +
                    CamsApplication.getSessionId() + "#$#" +
                    "P" + "#$#" +
                    "FAV_DETAILS" + "#$#" +
                    "%20" + "#$#" +
                    "%20" + "#$#" +
                    "%20" + "#$#" +
                    "%20" + "#$#" +
                    "%20" + "#$#" +
                    "FAV" + "#$#" + "P";
            FavouriteTask favouriteTask = new FavouriteTask(getActivity(),
                    "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION",
                    "favourite_list_result", loadingStatus);
            favouriteTask.executeTask(AppUtils.buildArgUrl("/GetDetails", favouriteListUrlParameter));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * With entries, shows the search bar and the list under a new adapter, and shows the delete
     * message only after a refresh. An empty list shows the no-favourite text and hides the search
     * bar, so after the last entry is deleted the delete message is not shown.
     */
    private void refreshFavouriteView() {
        if (favouriteList.size() > 0) {
            searchView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
            favouriteRecyclerView.setVisibility(View.VISIBLE);
            favouriteAdapter = new FavouriteListAdapter(getActivity(), favouriteList);
            bindAdapterListener(favouriteAdapter);
            favouriteRecyclerView.setAdapter(favouriteAdapter);
            if (TextUtils.equals(loadingStatus, "load_refresh")) {
                AppUtils.showInfoDialog(appContext, deleteMessage);
            }
        } else {
            noDataTextView.setText(R.string.no_favourite);
            noDataTextView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);

        }
    }

    private void bindAdapterListener(FavouriteListAdapter myFavouriteAdapter) {
        myFavouriteAdapter.setListener(this);
    }


    /**
     * The receiver is registered here, not with the view, so it stays active across view
     * re-creation until onDestroy. requireNonNull throws if the fragment has no activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(mResultReceiver, new IntentFilter("com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION"));
    }

    /**
     * The list is saved with an empty loading status, so a restore never repeats a delete message.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("resultant_list", favouriteList);
        outState.putString("loading_status", "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            loadingStatus = savedInstanceState.getString("loading_status");

            favouriteList = savedInstanceState.getParcelableArrayList("resultant_list");

            if (favouriteList != null) {
                refreshFavouriteView();
            }
        } else {
            fetchFavouriteList("load_initial");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mResultReceiver);
    }

    /**
     * Asks for free-form recognition in the device locale. With no recognizer installed, a toast
     * is shown instead of crashing.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity().getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches one of the request codes declared at the top. Unknown codes are
        // ignored.
        switch (requestCode) {
            case REQUEST_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first recognized phrase goes into the search field, which fires
                    // onTextChanged and filters the list.
                    schemeSearchEditText.setText(result.get(0));
                }
                break;
            }
            case REQUEST_FOR_OTP: {

                // The OTP screen returns "1" in resultant_string to go on to the upload. Any other
                // value, or a screen closed with no data, ends the attempt silently.
                if (data != null) {
                    String responseMessage = data.getStringExtra("resultant_string");
                    String otpType = data.getStringExtra("otp_type");

                    if (TextUtils.equals(responseMessage, "1")) {
                        uploadTransaction();

                    }

                }
                break;
            }
            case REQUESTCODE_NB_PURCHASE: {

                // The web view must return "SUCCESS" in output. A cancel with no data, or any
                // other value, shows the failure dialog with the same reference number.
                if (data != null && "SUCCESS".equals(data.getStringExtra("output"))) {
                    showHtmlDialog(getActivity(), getActivity().getResources().getString(R.string.app_name), "Your purchase request has been successfully processed. \nYour reference number is : " + uploadTrxnRefNo);
                } else {
                    AppUtils.showInfoDialog(getActivity(), "Your purchase request has failed. \nYour reference number is : " + uploadTrxnRefNo);
                }
                break;
            }
            default:
                break;
        }
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showProceedDialog(Context context, String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        messageDialog = alertDialogBuilder
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (TextUtils.equals(sipAllowed, "Y")) {
                                    showMobileNumberDialog(selectedFavourite);
                                } else
                                    uploadTransaction();
                            }
                        })
                .setNegativeButton(R.string.cancel_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .show();
    }

    /**
     * Opens the mobile number chooser and asks the server for the folio's numbers. It starts with
     * the placeholder entries from resources until the receiver replaces the adapter. Proceed
     * requires a real choice and then opens the OTP screen. Any failure while building the dialog
     * is printed and nothing opens.
     */
    private void showMobileNumberDialog(final FavouriteListResult item) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.sip_alert_dailog_proceed, null);

            phoneNumberSpinner = dialogView.findViewById(R.id.phone_number_spinner);
            ImageView closeImageView = dialogView.findViewById(R.id.close_iv);
            TextView sipDisclaimerTextView, mPhoneNumberFloatingLabel, mPhoneNumberErrorLabel;
            View mPhoneNumberErrorUnderline;
            sipDisclaimerTextView = dialogView.findViewById(R.id.sip_disclaimer_tv);
            mPhoneNumberFloatingLabel = dialogView.findViewById(R.id.sip_cancel_phone_number_floating_label_tv);
            mPhoneNumberErrorLabel = dialogView.findViewById(R.id.sip_cancel_phone_number_error_label_tv);
            mPhoneNumberErrorUnderline = dialogView.findViewById(R.id.sip_cancel_phone_number_view);
            sipDisclaimerTextView.setVisibility(View.GONE);
            String[] phoneNumber = getActivity().getResources()
                    .getStringArray(R.array.phone_number_array);
            ArrayList<String> phoneNumbers = new ArrayList<>(Arrays.asList(phoneNumber));
            // Temporary adapter shown until the "fav_transaction_mobile_number_result" reply
            // replaces it in the receiver.
            phoneNumberSpinner.setAdapter(new SpinnerAdapter(getActivity(), phoneNumbers));
            Button proceedButton = dialogView.findViewById(R.id.proceed_btn);
            fetchMobileNumbers(item);

            phoneNumberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The choice is cleared first and then read from mobileNumberList at the same
                    // position. The placeholder leaves it empty and hides the floating label.
                    selectedMobileNumber = "";
                    final Activity activity = getActivity();
                    if (position != 0) {
                        updateErrorView(activity, true, mPhoneNumberFloatingLabel,
                                false, mPhoneNumberErrorLabel, mPhoneNumberErrorUnderline,
                                "", R.color.spinner_underline_color);
                        selectedMobileNumber = mobileNumberList.get(position).trim();
                    } else {
                        updateErrorView(activity, false,
                                mPhoneNumberFloatingLabel,
                                false, mPhoneNumberErrorLabel,
                                mPhoneNumberErrorUnderline, "",
                                R.color.spinner_underline_color);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Stored in messageDialog so the proceed and close buttons can dismiss it. Any other
            // dialog opened later through messageDialog would also replace it.
            messageDialog = new AlertDialog.Builder(getActivity())
                    .setView(dialogView)
                    .show();

            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Selection is mandatory
                    if (phoneNumberSpinner.getSelectedItemPosition() == 0) {
                        updateErrorView(getActivity(), false,
                                mPhoneNumberFloatingLabel, true, mPhoneNumberErrorLabel,
                                mPhoneNumberErrorUnderline,
                                "Select a mobile number.",
                                R.color.error_color);
                    } else {
                        // The OTP screen starts before this dialog closes. Its result arrives in
                        // onActivityResult under REQUEST_FOR_OTP.
                        openOtpDialog(item, selectedMobileNumber);
                        if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }
                    }

                }
            });

            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.dismiss();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Update the Text Views with respect to error and add error message to TextView
     */
    private static void updateErrorView(Activity activity, boolean show,
                                        TextView floatingLabel,
                                        boolean error, TextView errorLabel,
                                        View errorUnderLine,
                                        String errorMessage,
                                        int colorDefault) {

        // show controls only the floating label. error chooses between the error label with
        // errorMessage and the error-colored underline, and a hidden label with the underline in
        // colorDefault.
        int errorUnderLineColor;

        if (show) {
            floatingLabel.setVisibility(View.VISIBLE);
        } else {
            floatingLabel.setVisibility(View.GONE);
        }

        if (error) {
            errorLabel.setVisibility(View.VISIBLE);
            errorLabel.setText(errorMessage);
            errorUnderLineColor = ContextCompat.getColor(activity,
                    R.color.error_color);
        } else {
            errorLabel.setVisibility(View.GONE);
            errorUnderLineColor = ContextCompat.getColor(activity,
                    colorDefault);
        }
        errorUnderLine.setBackgroundColor(errorUnderLineColor);
    }

    private void openOtpDialog(final FavouriteListResult item, String mobileNumber) {

        // Passes the current OTP state: the previous message, the two durations and
        // newTransaction. A reopen after a status-10 success therefore tells the OTP screen that
        // this is not a new attempt.
        Bundle args = new Bundle();
        args.putString("amc code", item.getDetail().getAmcCode());
        args.putString("folio_number", item.getDetail().getFolioNumber());
        args.putString("otp_type", "post_login_fav_otp_validation");
        args.putString("mobile_number", mobileNumber);
        args.putString("transaction_type", "P");
        args.putString("otp_message", otpMessage);
        args.putString("otp_call_duration", otpCallDuration);
        args.putString("otp_sms_duration", otpMessageDuration);
        args.putBoolean("new_transaction", newTransaction);

        Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
        intent.putExtras(args);


        // REQUEST_FOR_OTP routes the result to the branch that uploads on "1".
        startActivityForResult(intent, REQUEST_FOR_OTP);

    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    private void showPurchaseSuccessDialog(Context context, String message) {
        // Closing this dialog reopens the OTP screen with the stored entry and mobile number, so
        // both must still hold their values from the first attempt.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        messageDialog = alertDialogBuilder
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openOtpDialog(selectedFavourite, selectedMobileNumber);
                            }
                        })
                .show();
    }

    private void openPurchaseWebView() {
        // Passes the payment and bank details, the amount the user confirmed and the upload
        // reference to the web view. The fragment's broadcast action is passed as action_from.
        Bundle webViewDataBundle = new Bundle();
        webViewDataBundle.putString("action_from", "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION");
        webViewDataBundle.putString("amc code", amcCode);
        webViewDataBundle.putString("folio_number", folioNumber);
        webViewDataBundle.putString("scheme_code", schemeCode);
        webViewDataBundle.putString("Amount", amount);
        webViewDataBundle.putString("bank_code", bankCode);
        webViewDataBundle.putString("AccType", accountType);
        webViewDataBundle.putString("ACCNO", bankAccountNumber);
        webViewDataBundle.putString("upload_trxn_ref_no", uploadTrxnRefNo);
        webViewDataBundle.putBoolean("scheduled_transaction", false);
        Intent intent = new Intent(getActivity(), WebViewClientDemoActivity.class);
        intent.putExtras(webViewDataBundle);
        startActivityForResult(intent, REQUESTCODE_NB_PURCHASE);
        // The confirmation dialog is closed only after the web view starts, so it stays up if
        // startActivityForResult throws.
        confirmationDialog.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    private void fetchMobileNumbers(final FavouriteListResult selectedFavouriteItem) {
        // Folio text like "12345/67" is cut at the first "/" and trimmed, leaving "12345". Twelve
        // positional fields follow, with "%20" marking the blank positions.
        String selectedAMCCode = AppUtils.orEncodedBlank(selectedFavouriteItem.getDetail().getAmcCode());
        String selectedFolioNumber = AppUtils.orEncodedBlank(selectedFavouriteItem.getDetail().getFolioNumber()).split("/")[0].trim();
        String transactionMobileNumberUrlParams = "";
        if (NetworkUtil.isNetworkConnected(getActivity())) {

            transactionMobileNumberUrlParams =
                    CamsApplication.getUserId() + "#$#" +
                            CamsApplication.getSessionId() + "#$#" +
                            selectedAMCCode + "#$#" +
                            "INV_MOB_LIST" + "#$#" +
                            selectedFolioNumber + "#$#" +
                            "%20" + "#$#" +
                            "%20" + "#$#" +
                            "%20" + "#$#" +
                            "%20" + "#$#" +
                            "%20" + "#$#" +
                            "%20" + "#$#" +
                            "%20" + "#$#" +
                            AppUtils.orEncodedBlank("P");
            // Uses ServiceCallTask rather than FavouriteTask, but replies on the same action,
            // under "fav_transaction_mobile_number_result".
            ServiceCallTask mobileNumberTask = new ServiceCallTask(getActivity(),
                    "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION",
                    "fav_transaction_mobile_number_result");
            mobileNumberTask.runTask(AppUtils.buildArgUrl("/GetDetails", transactionMobileNumberUrlParams));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    private void showConfirmationDialog(Context context, String confirmationMessage, ArrayList<String> cardData) {

        // A previous confirmation dialog is closed first, so a second availability or validation
        // reply does not stack two of them.
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertDialogView = inflater.inflate(R.layout.fav_transact_confirmation_layout, null);

        LinearLayout mConfirmationLinearLayout = alertDialogView.findViewById(R.id.main_confirmation_group_view_layout);
        // Kept in fields because the amount watcher, the amount error dialog and
        // validateAndSubmitAmount all read these views after this method returns.
        amountEditText = alertDialogView.findViewById(R.id.amount_et);
        final TextView minimumAmountTextView = alertDialogView.findViewById(R.id.minimum_amount_tv);
        rupeeInWordTextView = alertDialogView.findViewById(R.id.rupee_in_word);
        Button mSubmit = alertDialogView.findViewById(R.id.fav_submit_btn);
        Button mCancel = alertDialogView.findViewById(R.id.fav_cancel_btn);
        minimumAmountTextView.setVisibility(View.VISIBLE);
        // minimumAmountText was set by the availability reply, which always arrives before this
        // dialog opens.
        minimumAmountTextView.setText(minimumAmountText);
        /*set the watcher for amountEdittext*/
        addAmountWatcher();
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmitAmount();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialog.dismiss();
            }
        });
        // Prefills the favourite's stored amount, which the user may change before submitting.
        amountEditText.setText(amount);

        if (cardData.size() == 0) {
            return;
        }
        try {

            for (int i = 0; i < cardData.size(); i++) {
                View rowElementView = inflater.inflate(R.layout.fav_confirmation_list, null);
                LinearLayout rowLinearLayout = rowElementView.findViewById(R.id.list_layout);
                rowLinearLayout.setBackgroundColor(Color.WHITE);
                TextView keyTextView = rowElementView.findViewById(R.id.label_tv);
                TextView valueTextView = rowElementView.findViewById(R.id.value_tv);
                String rowData = cardData.get(i);
                // "Folio No ~12345" splits into "Folio No " and "12345". Only the text between the
                // first and second "~" is shown as the value.
                String[] rowDataArray = rowData.split("~");
                keyTextView.setText(rowDataArray[0]);
                valueTextView.setText(rowDataArray[1]);
                mConfirmationLinearLayout.addView(rowElementView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        alertDialogBuilder
                .setCancelable(false)
                .setView(alertDialogView);

        // confirmationDialog is assigned only here. The NB, CM and AM upload paths later dismiss
        // it through this field.
        confirmationDialog = alertDialogBuilder.show();
    }

    private void validateAmount(String amount) {
        // && binds tighter than ||, so the flag "L" always shows the limit message. Otherwise the
        // flag is parsed as a threshold: with "50000", an amount of 60000 shows the message and
        // 20000 goes on. A non-numeric flag throws into validateAndSubmitAmount's catch.
        if (TextUtils.equals(limitMessageFlag, "L") || !TextUtils.equals(limitMessageFlag, "L")
                && Double.parseDouble(amount) >= Double.parseDouble(limitMessageFlag)) {
            showProceedDialog(getActivity(), limitMessage);
        } else {
            if (TextUtils.equals(sipAllowed, "Y")) {
                showMobileNumberDialog(selectedFavourite);
            } else
                uploadTransaction();
        }
    }

    /**
     * The amount is the last of sixteen positional fields, after the fixed "FAV_UPLOAD" token and
     * the scheme code. The reply arrives as "favourite_upload_transact_result".
     */
    private void uploadTransaction() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            String urlParameters = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" +
                    amcCode + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "P" + "#$#" + folioNumber + "#$#" + accountNumber +
                    "#$#" + "FAV_UPLOAD" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + schemeCode +
                    "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + amount;
            FavouriteTask favouriteTask = new FavouriteTask(getActivity(), "com.galvino.camsnewdesign.FAVOURITE_RESULT_RECEIVER_ACTION", "favourite_upload_transact_result");
            favouriteTask.executeTask(AppUtils.buildArgUrl("/UploadTrxnCommon", urlParameters));
        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    private void addAmountWatcher() {
        // Updates the amount-in-words line after every edit of the amount field.
        amountEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                try {


                    final String amountNumber = amountEditText.getText().toString().trim();
                    // Empty or "0" hides the words line. Values up to 999999999.99 show the words.
                    // A larger value, for example 1000000000, clears the field, which fires this
                    // watcher again with empty text and hides the words. Non-numeric text throws
                    // and is caught here.
                    if (amountNumber.length() == 0 || TextUtils.equals(amountNumber, "0")
                            || AppUtils.isEmpty(amountNumber)) {
                        rupeeInWordTextView.setVisibility(View.GONE);
                        rupeeInWordTextView.setText("");
                    } else {
                        if (Double.parseDouble(amountNumber) <= 999999999.99) {
                            rupeeInWordTextView.setVisibility(View.VISIBLE);
                            rupeeInWordTextView.setText(AppUtils.amountInWords(amountNumber));
                        } else {
                            amountEditText.setText("");
                            AppUtils.showInfoDialog(getActivity(), "The amount should not be exceed Rs.99,99,99,999");
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }


    /**
     * Used when the entered amount is above the mandate maximum. Closing it empties the amount
     * field, so the user must type a new value.
     */
    private void showAmountErrorDialog(Context context, String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        messageDialog = alertDialogBuilder
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                amountEditText.setText("");
                            }
                        })
                .show();
    }

    private void validateAndSubmitAmount() {
        // Checks run in order: empty or zero, with the Float test catching values like "0.00";
        // below the minimum, so with a minimum of 500 an entry of 300 is rejected and 500 passes;
        // above the mandate maximum for non-NB. Text that is not a number throws and is caught, so
        // no dialog appears.
        try {
            if (amountEditText.getText().length() == 0 || amountEditText.getText().toString().equals("0")
                    || Float.valueOf(amountEditText.getText().toString().trim()) == 0) {
                AppUtils.showInfoDialog(getActivity(), "Enter the amount.");

                amountEditText.requestFocus();
            } else if (Double.valueOf(amountEditText.getText().toString().trim()) < minimumAmount) {
                AppUtils.showInfoDialog(getActivity(), "Entered amount should be greater than the minimum amount.");
                amountEditText.requestFocus();
            } else {
                // Stores the text as typed, not trimmed. This value goes into the upload request
                // and the payment web view.
                amount = amountEditText.getText().toString();
                if (!TextUtils.equals(mandateType, "NB")) {
                    Double enteredAmount = Double.parseDouble(amountEditText.getText().toString().trim());
                    Double maximumAllowedAmount = NumberParser.parseDoubleSafe(maxAmount);
                    // CM and AM each get their own maximum message. Any other non-NB mandate shows
                    // the error dialog with an empty message.
                    if (enteredAmount > maximumAllowedAmount) {
                        String message = "";
                        if (TextUtils.equals(mandateType, "CM"))
                            message = "For the selected Acme Common Mandate your maximum limit is Rs."
                                    + AppUtils.formatAmount(String.valueOf(maxAmount)) + ". " +
                                    "Please enter the amount less than or equal to the maximum amount.";
                        else if (TextUtils.equals(mandateType, "AM")) {
                            message = "For the selected " + paymentMode + " your maximum limit is Rs."
                                    + AppUtils.formatAmount(String.valueOf(maxAmount)) + ". " +
                                    "Please enter the amount less than or equal to the maximum amount.";
                        }
                        showAmountErrorDialog(getActivity(), message);
                    } else {
                        // With SIP allowed, a non-NB amount within the maximum goes straight to
                        // the mobile number dialog without the limit check in validateAmount. NB
                        // amounts always go through validateAmount.
                        if (TextUtils.equals(sipAllowed, "Y")) {
                            showMobileNumberDialog(selectedFavourite);
                        } else
                            validateAmount(amount);
                    }
                } else
                    validateAmount(amount);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
