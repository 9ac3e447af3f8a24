/*
 * Shows the payment page in a WebView, building its URL from the launch extras as pipe-separated
 * fields. The base URL is swapped for the other-RTA one when that flag is "Y", and UPI fields are
 * appended when the payment type is "UPI". A JavaScript bridge named "MyHandler" is attached only
 * while navigation stays on the host of the first URL. finishWithResult returns the page's raw
 * result string, and back either asks for confirmation (UPI) or ends with "FAILURE".
 */
package com.caldano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.FenroTro.R;

public class WebViewClientDemoActivity extends Activity {
    private ProgressBar progressBar;
    private String schemeCode;
    private String amcCode;
    private String folioNumber;
    private String amount;
    private String bankCode;
    private String accType;
    private String accountNumber;
    private String uploadTrxnRefNo;
    /**
     * False unless the extras set it, in which case an "EBT" suffix is added to the URL.
     */
    private boolean scheduledTransaction;

    private String otherRtaFlag;
    private String billDeskBankCode;
    private AlertDialog cancelDialog;
    private String paymentType, upiId;
    /**
     * Host of the final payment URL, set at the end of onCreate and compared on each navigation.
     */
    private String paymentHost;


    /**
     * Choosing yes returns "FAILURE" in both extras; UPIPaymentActivity sees a first field other
     * than "X" and finishes with output "FAILURE".
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.upi_cancel_confirmation_msg));
        builder.setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                cancelDialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent();
                intent.putExtra("resultant_string", "FAILURE");
                intent.putExtra("output", "FAILURE");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cancelDialog = builder.show();
    }

    /**
     * "output" is the second "#$#" field when there is one and otherwise the whole string:
     * "S#$#ok#$#x" gives "ok", "done" gives "done". The raw string is always kept in
     * "resultant_string".
     */
    public void finishWithResult(String rawString) {

        // fields of the result are separated by "#$#"
        String[] fields = rawString.split("#\\$#");

        Intent intent = new Intent();
        intent.putExtra("output", fields.length > 1 ? fields[1] : rawString);
        intent.putExtra("resultant_string", rawString);
        setResult(RESULT_OK, intent);
        finish();

    }

    private class UpiWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing shows the progress bar again later, so it disappears for good after the
            // first page finishes.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge stays available only on the payment host and is removed elsewhere;
            // loading the URL here and returning true stops the WebView from loading it a second
            // time.
            if (TextUtils.equals(Uri.parse(url).getHost(), paymentHost))
                view.addJavascriptInterface(new WebViewJsBridge(WebViewClientDemoActivity.this), "MyHandler");
            else
                view.removeJavascriptInterface("MyHandler");
            view.loadUrl(url);
            return true;
        }
    }

    public void backEvent(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only UPI payments ask for confirmation; other types finish at once with "FAILURE" and no
        // "resultant_string".
        if (TextUtils.equals(paymentType, "UPI"))
            showCancelDialog();
        else {

            Intent intent = new Intent();
            intent.putExtra("output", "FAILURE");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_purchase);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            amcCode = extras.getString("amc code");
            folioNumber = extras.getString("folio_number");
            schemeCode = extras.getString("scheme_code");
            amount = extras.getString("Amount");
            bankCode = extras.getString("bank_code");
            accType = extras.getString("AccType");
            accountNumber = extras.getString("ACCNO");
            uploadTrxnRefNo = extras.getString("upload_trxn_ref_no");
            scheduledTransaction = extras.getBoolean("scheduled_transaction", false);

            otherRtaFlag = extras.getString("other_rta_flag");
            billDeskBankCode = extras.getString("bill_desk_bank_code");

            if (extras.getString("payment_type") != null) {
                paymentType = extras.getString("payment_type");
                upiId = extras.getString("UPI_ID");
            }
        }
        WebView webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar1);

        webView.setWebViewClient(new UpiWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        // Attached before the first load, since shouldOverrideUrlLoading only runs for later
        // navigations.
        webView.addJavascriptInterface(new WebViewJsBridge(this), "MyHandler");

        // Layout: base URL + amount|bankCode|refNo|folio|accType|account|scheme|amc|ANDROID; any
        // missing extra appears as the text "null".
        String paymentUrl = CamsApplication.getPaymentUrl().trim() + amount + "|" + bankCode + "|" +
                uploadTrxnRefNo + "|" + folioNumber + "|" + accType + "|" + accountNumber + "|" + schemeCode + "|" +
                amcCode + "|ANDROID";


        if (scheduledTransaction) {
            paymentUrl = paymentUrl.trim() + "|NA|NA|EBT";
        }

        // Replaces the whole URL, including any "EBT" suffix, using the bill-desk bank code and
        // ending in "|NA|NA|OTHERRTA".
        if (TextUtils.equals(otherRtaFlag, "Y")) {
            paymentUrl = (CamsApplication.getOtherRtaPaymentUrl().trim() + amount + "|" + billDeskBankCode + "|" +
                    uploadTrxnRefNo + "|" + folioNumber + "|" + accType + "|" + accountNumber + "|" + schemeCode + "|" +
                    amcCode + "|ANDROID").trim();
            paymentUrl = paymentUrl.trim() + "|NA|NA|OTHERRTA";
        }

        if (TextUtils.equals(paymentType, "UPI")) {
            String upiParams = "";
            // Four empty fields come before the UPI fields: "...|ANDROID" becomes
            // "...|ANDROID||||user|UPI|vpa".
            for (int i = 0; i < 4; i++)
                upiParams += "|";
            upiParams += CamsApplication.getUserId() + "|" + paymentType + "|" + upiId;
            paymentUrl = paymentUrl.trim() + upiParams;
        }


        // Read from the fully built URL, so later pages match only if they use the same host.
        paymentHost = Uri.parse(paymentUrl).getHost();
        webView.loadUrl(paymentUrl);
    }
}
