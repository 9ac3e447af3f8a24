/*
 * Lets the user pick a UPI app, shows the VPA handle or handles known for it, builds the full VPA
 * and passes it to WebViewClientDemoActivity together with the extras this activity was started
 * with. onCreate reads the extras, wires the views, registers resultReceiver and then requests the
 * handle list; the receiver fills resultMap, which showHandlers reads when an app card is clicked.
 * The pay button goes through validateAndPay and startPayment with request code 106, and
 * onActivityResult either shows the returned error or finishes with the child's output. Back
 * always ends with a "FAILURE" output.
 */
package com.caldano;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.objects.UpiDetailResult;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class UPIPaymentActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Values copied from the launch extras in onCreate; upiId is set only by validateAndPay and is
     * returned by finishWithResult.
     */
    private String amount, schemeName, bankName, accountNumber, upiId;
    /**
     * Label string of the last clicked app card, "" until a card is clicked; validateAndPay
     * compares it with string resources to decide how the handle is appended.
     */
    private String selectedApp;
    private TextView vpaIdText;
    private Bundle extras;
    private ConstraintLayout vpaDetailLayout;
    /**
     * Handles for the current app, replaced on every showHandlers call; onItemSelected indexes
     * into it by spinner position.
     */
    private ArrayList<String> handlerNames;
    private RelativeLayout handlerLayout;
    /**
     * Set only by onItemSelected, so it holds the spinner choice or stays null until one is made.
     */
    private String selectedHandler;
    private EditText vpaIdEditText;
    private Spinner handlerSpinner;
    private TextView handlerTextView;
    private Button payButton;
    private AlertDialog popupDialog;
    private CardView bhimCard, googlePlayCard, amazonPayCard, phonePeCard, paytmCard, otherPayCard;
    private LocalBroadcastManager broadcastManager;
    /**
     * Maps merchant name to its raw handle string; it stays empty until the broadcast reply
     * arrives, so a card clicked earlier shows no handle row.
     */
    private ArrayMap<String, String> resultMap = new ArrayMap<>();

    /**
     * Reveals the VPA entry and pay button, then picks the text view, the spinner or neither
     * depending on how many handles the selected app has.
     */
    private void showHandlers(String selectedApp) {
        try {
            AppUtils.showGroup(vpaDetailLayout);
            vpaIdText.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            String selectedValue = "";

            // Keys are compared ignoring case, so the uppercased label passed for the Google Pay
            // card still matches a key that differs only in case.
            for (int i = 0; i < resultMap.size(); i++) {
                if (resultMap.keyAt(i).equalsIgnoreCase(selectedApp)) {
                    selectedValue = resultMap.valueAt(i);
                    break;
                }
            }

            // A fresh list on each call; the spinner's adapter is replaced only in the
            // multi-handle branch below.
            handlerNames = new ArrayList<>();

            if (!AppUtils.isEmpty(selectedValue)) {
                // several handles of one app are separated by "^^^"
                if (selectedValue.contains("^^^")) {
                    // split takes a regular expression and '^' is special there, hence the
                    // quoting; "x^^^y" gives ["x", "y"], while "x^^^" gives ["x"] because trailing
                    // empty strings are dropped, so it lands in the single-handle branch.
                    String[] handles = selectedValue.split(Pattern.quote("^^^"));
                    if (handles.length > 0) {
                        handlerNames.addAll(Arrays.asList(handles));
                        if (handlerNames != null && handlerNames.size() > 0) {
                            SpinnerAdapter adapter = new SpinnerAdapter(this, handlerNames);
                            handlerSpinner.setAdapter(adapter);
                        }
                    }

                } else {
                    // A value without the separator becomes a one-element list shown in the text
                    // view.
                    handlerNames.add(selectedValue);
                }
            }

            // More than one handle shows the spinner, exactly one shows the text view, and none
            // (no matching key or an empty value) hides the whole handle row.
            if (handlerNames.size() > 1) {
                handlerTextView.setVisibility(View.GONE);
                handlerSpinner.setVisibility(View.VISIBLE);
                handlerLayout.setVisibility(View.VISIBLE);
            } else if (handlerNames.size() == 1) {
                handlerSpinner.setVisibility(View.GONE);
                handlerLayout.setVisibility(View.VISIBLE);
                handlerTextView.setVisibility(View.VISIBLE);
                handlerTextView.setText(handlerNames.get(0));
            } else {
                handlerLayout.setVisibility(View.GONE);
                handlerSpinner.setVisibility(View.GONE);
                handlerTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns RESULT_OK even for a failure, so callers must read the "output" extra; UPI_ID is
     * null if the pay button was never used successfully.
     */
    private void finishWithResult(String resultString) {
        Intent intent = new Intent();
        intent.putExtra("output", resultString);
        intent.putExtra("UPI_ID", upiId);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The dialog is kept in popupDialog so the close icon can dismiss it; every call inflates and
     * shows a new dialog.
     */
    private void showHowItWorks() {
        View popupLayout = getLayoutInflater().inflate(R.layout.popup_upi_works, null);
        ImageView closeImageView = popupLayout.findViewById(R.id.close_iv);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(popupLayout);
        popupDialog = builder.show();
    }


    /**
     * The action string must match the IntentFilter registered in onCreate and
     * "upi_handler_result" must match the check in resultReceiver, otherwise the reply is ignored.
     * The request arguments are joined with "#$#". Offline, only a dialog is shown and resultMap
     * stays empty, as this is called only from onCreate.
     */
    private void fetchUpiHandles() {
        if (NetworkUtil.isNetworkConnected(this)) {
            new ServiceCallTask(this, "com.galvino.camsnewdesign.UPI_RESULT_RECEIVER_ACTION", "upi_handler_result").runTask(AppUtils.buildArgUrl("/AdminDetails",
                    "GET_UPI_HANDLE_NAME" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getServiceToken()));

        } else {
            AppUtils.showInfoDialog(this, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }


    /**
     * Adds UPI_ID and payment_type "UPI" to the launch bundle; WebViewClientDemoActivity uses
     * "UPI" to append the UPI fields to its URL and to confirm before cancelling.
     */
    private void startPayment() {
        extras.putString("UPI_ID", upiId);
        extras.putString("payment_type", "UPI");
        Intent intent = new Intent(this, WebViewClientDemoActivity.class);

        intent.putExtras(extras);
        startActivityForResult(intent, 106);
    }


    private void validateAndPay() {

        try {
            String upiId = vpaIdEditText.getText().toString().trim();

            if (AppUtils.isEmpty(upiId)) {
                AppUtils.showInfoDialog(this, "Please Enter the UPIID");

            } else {
                // Google Pay always appends the spinner choice; other named apps append the
                // spinner choice when the spinner is shown or else the single handle's text;
                // "other UPI apps" uses the typed id unchanged.
                if (TextUtils.equals(selectedApp, getString(R.string.google_pay_label)))
                    upiId = upiId + selectedHandler.trim();
                else if (!TextUtils.equals(selectedApp, getString(R.string.other_upi_apps_label)))
                    upiId = upiId + (handlerSpinner.getVisibility() == View.VISIBLE ? selectedHandler : handlerTextView.getText().toString()).trim();

                this.upiId = upiId;
                startPayment();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Gives the clicked card the selected border and every other card the unselected one; an id
     * that is not one of the six cards changes nothing.
     */
    public void highlightSelectedApp(int id) {
        if (id == R.id.bhim_cv) {
            bhimCard.setBackgroundResource(R.drawable.upi_selected_boder);
            googlePlayCard.setBackgroundResource(R.drawable.upi_not_selected);
            googlePlayCard.setCardElevation(5);
            amazonPayCard.setBackgroundResource(R.drawable.upi_not_selected);
            phonePeCard.setBackgroundResource(R.drawable.upi_not_selected);
            paytmCard.setBackgroundResource(R.drawable.upi_not_selected);
        } else if (id == R.id.google_play_cv) {
            bhimCard.setBackgroundResource(R.drawable.upi_not_selected);
            googlePlayCard.setBackgroundResource(R.drawable.upi_selected_boder);
            amazonPayCard.setBackgroundResource(R.drawable.upi_not_selected);
            phonePeCard.setBackgroundResource(R.drawable.upi_not_selected);
            paytmCard.setBackgroundResource(R.drawable.upi_not_selected);
        } else if (id == R.id.amazon_pay_cv) {
            bhimCard.setBackgroundResource(R.drawable.upi_not_selected);
            googlePlayCard.setBackgroundResource(R.drawable.upi_not_selected);
            amazonPayCard.setBackgroundResource(R.drawable.upi_selected_boder);
            phonePeCard.setBackgroundResource(R.drawable.upi_not_selected);
            paytmCard.setBackgroundResource(R.drawable.upi_not_selected);
        } else if (id == R.id.phone_pe_cv) {
            bhimCard.setBackgroundResource(R.drawable.upi_not_selected);
            googlePlayCard.setBackgroundResource(R.drawable.upi_not_selected);
            amazonPayCard.setBackgroundResource(R.drawable.upi_not_selected);
            phonePeCard.setBackgroundResource(R.drawable.upi_selected_boder);
            paytmCard.setBackgroundResource(R.drawable.upi_not_selected);
        } else if (id == R.id.paytm_cv) {
            bhimCard.setBackgroundResource(R.drawable.upi_not_selected);
            googlePlayCard.setBackgroundResource(R.drawable.upi_not_selected);
            amazonPayCard.setBackgroundResource(R.drawable.upi_not_selected);
            phonePeCard.setBackgroundResource(R.drawable.upi_not_selected);
            paytmCard.setBackgroundResource(R.drawable.upi_selected_boder);
        } else if (id == R.id.other_pay_cv) {
            bhimCard.setBackgroundResource(R.drawable.upi_not_selected);
            googlePlayCard.setBackgroundResource(R.drawable.upi_not_selected);
            amazonPayCard.setBackgroundResource(R.drawable.upi_not_selected);
            phonePeCard.setBackgroundResource(R.drawable.upi_not_selected);
            paytmCard.setBackgroundResource(R.drawable.upi_not_selected);
            otherPayCard.setBackgroundResource(R.drawable.upi_selected_boder);
            return;
        } else {
            return;
        }

        // Reached only from the first five branches; the other-apps card is reset here, as it
        // branches back out before this line.
        otherPayCard.setBackgroundResource(R.drawable.upi_not_selected);

    }

    /**
     * Sends a view click down the same path as the system back button, ending with a "FAILURE"
     * output.
     */
    public void backEvent(View v) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to the startPayment request (106) are handled; a reply without data leaves
        // this activity open.
        if (requestCode == 106 && data != null) {
            try {
                String result = data.getStringExtra("resultant_string");

                // fields of the result are separated by "#$#"
                String[] fields = result.split("#\\$#");
                if (TextUtils.equals(fields[0], "X")) {
                    AppUtils.showInfoDialog(this, fields[2]);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("output", data.getStringExtra("output"));
                    setResult(RESULT_OK, intent);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns RESULT_CANCELED; it returns RESULT_OK with output "FAILURE" and the
        // last built upiId.
        finishWithResult("FAILURE");
    }

    @Override
    public void onClick(View view) {
        // "How it works" and the pay button return before highlighting; every card click falls
        // through to highlightSelectedApp.
        switch (view.getId()) {
            case R.id.how_it_works_label_tv:
                showHowItWorks();
                return;
            case R.id.bhim_cv:
                selectedApp = getString(R.string.bhim_label);
                showHandlers(selectedApp);
                break;
            case R.id.google_play_cv:
                selectedApp = getString(R.string.google_pay_label);
                showHandlers(selectedApp.toUpperCase());
                break;
            case R.id.amazon_pay_cv:
                selectedApp = getString(R.string.amazon_pay_label);
                showHandlers(selectedApp);
                break;
            case R.id.phone_pe_cv:
                selectedApp = getString(R.string.phonepe_label);
                showHandlers(selectedApp);
                break;
            case R.id.paytm_cv:
                selectedApp = getString(R.string.paytm_label);
                showHandlers(selectedApp);
                break;
            case R.id.other_pay_cv:
                selectedApp = getString(R.string.other_upi_apps_label);
                showHandlers(selectedApp);
                break;
            case R.id.pay_btn:
                validateAndPay();
                return;
            default:
                return;
        }

        highlightSelectedApp(view.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment_layout);
        try {
            // Kept in a field because startPayment adds to this same bundle later.
            Bundle extras = getIntent().getExtras();
            this.extras = extras;
            if (extras != null) {
                schemeName = extras.getString("scheme_name");
                amount = extras.getString("Amount");
                bankName = extras.getString("-- Select Bank Name --");
                accountNumber = extras.getString("ACCNO");
            }

            TextView schemeNameText, amountText, upiInfoText, howItWorksText;
            schemeNameText = findViewById(R.id.scheme_name_tv);
            amountText = findViewById(R.id.amount_tv);
            upiInfoText = findViewById(R.id.info_tv);
            howItWorksText = findViewById(R.id.how_it_works_label_tv);

            bhimCard = findViewById(R.id.bhim_cv);
            googlePlayCard = findViewById(R.id.google_play_cv);
            amazonPayCard = findViewById(R.id.amazon_pay_cv);
            phonePeCard = findViewById(R.id.phone_pe_cv);
            paytmCard = findViewById(R.id.paytm_cv);
            otherPayCard = findViewById(R.id.other_pay_cv);
            this.vpaIdText = findViewById(R.id.upi_vpa_id_tv);
            vpaDetailLayout = findViewById(R.id.upi_vpa_detail_layout);
            handlerLayout = findViewById(R.id.upi_vpa_handler_layout);
            vpaIdEditText = findViewById(R.id.upi_vpa_id_et);
            handlerSpinner = findViewById(R.id.upi_vpa_sp);
            handlerTextView = findViewById(R.id.upi_handler_tv);
            payButton = findViewById(R.id.pay_btn);

            howItWorksText.setOnClickListener(this);
            bhimCard.setOnClickListener(this);
            googlePlayCard.setOnClickListener(this);
            amazonPayCard.setOnClickListener(this);
            phonePeCard.setOnClickListener(this);
            paytmCard.setOnClickListener(this);
            otherPayCard.setOnClickListener(this);
            payButton.setOnClickListener(this);
            handlerSpinner.setOnItemSelectedListener(this);

            schemeNameText.setText(getString(R.string.hint_scheme_name) + " : " + schemeName);
            amountText.setText(getString(R.string.amount_label_with_rupee) + " : " + AppUtils.formatAmount(amount));

            String payAmount = "Pay \u20b9" + amount;
            payButton.setText(payAmount);

            // Only the last four characters are shown for longer numbers: "123456789" becomes
            // "6789"; numbers of four characters or fewer are shown whole.
            String upiTerms = accountNumber;
            if (!AppUtils.isEmpty(accountNumber) && accountNumber.length() > 4)
                upiTerms = accountNumber.substring(accountNumber.length() - 4);

            upiTerms = "Select an UPI and enter your VPA which is linked to your registered " + bankName + " account number ending  " + upiTerms + " and authorize the payment. Payment from any other bank a/c is considered as third party payment and transaction is liable for rejection.";
            upiInfoText.setText(upiTerms);

            // Gives the spinner an empty adapter before any handles are known.
            handlerNames = new ArrayList<>();
            SpinnerAdapter adapter = new SpinnerAdapter(this, handlerNames);
            handlerSpinner.setAdapter(adapter);
            selectedApp = "";
            broadcastManager = LocalBroadcastManager.getInstance(this);
            // Registered before fetchUpiHandles sends the request, so the reply has a receiver
            // when it arrives.
            broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.UPI_RESULT_RECEIVER_ACTION"));
            fetchUpiHandles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only a positive reply to the handle request and rebuilds resultMap from it; a
     * repeated merchant name keeps the last handle. Handles already on screen are not refreshed
     * until a card is clicked again.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String serviceStatus = intent.getStringExtra("service_status_code");
            String serviceResultCode = intent.getStringExtra("service_result");

            if (TextUtils.equals(action, "com.galvino.camsnewdesign.UPI_RESULT_RECEIVER_ACTION")
                    && TextUtils.equals(serviceStatus, "service_positive_result")
                    && TextUtils.equals(serviceResultCode, "upi_handler_result")) {
                ArrayList<UpiDetailResult> results = intent.getParcelableArrayListExtra("resultant_list");
                resultMap = new ArrayMap<>();

                for (int i = 0; i < results.size(); i++) {
                    resultMap.put(results.get(i).getUpiDetail().getMerchantName(), results.get(i).getUpiDetail().getHandleName());
                }

            }
        }

    };

    @Override
    public void onDestroy() {
        try {
            // Pairs with the registration in onCreate; if onCreate failed before creating
            // broadcastManager, the resulting exception is caught here.
            broadcastManager.unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes handlerNames, which backs the spinner adapter once showHandlers has
        // set it for a multi-handle app.
        if (parent.getId() == R.id.upi_vpa_sp) {
            selectedHandler = handlerNames.get(position);
        } else {
            selectedHandler = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
