/*
 * Runs an identity check (eKYC) inside a WebView and reports the outcome to the launching screen.
 * The activity opens on an input form. Pressing the verify button while it shows the proceed label
 * builds a pipe-delimited record from the intent extras and the stored email, encrypts it, and
 * loads it after the eKYC base URL. Pages on that host get a JavaScript object registered as
 * "MyHandler", and onVerificationResponse turns a result string into the form's success or retry
 * state. Image choosers opened by the page are answered in onActivityResult, and the activity
 * finishes with an "output" extra of "Y" or "webview_back".
 */
package com.FenroTro.investnow;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.R;
import com.FenroTro.themegenerator.MaterialEditText;
import com.FenroTro.utils.AppUtils;

public class AadharVerificationActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Single-URI chooser callback that onActivityResult answers only on KITKAT and lower.
     */
    private ValueCallback<Uri> singleUploadCallback;
    /**
     * Pending chooser callback on LOLLIPOP and later. It is held from onShowFileChooser until
     * onActivityResult answers it, then cleared.
     */
    private ValueCallback<Uri[]> multiUploadCallback;

    private MaterialEditText aadhaarNoEt;
    private MaterialEditText mobileNoEt;
    private MaterialEditText emailIdEt;
    private TextView titleTv;
    private TextView complianceValueTv;
    private LinearLayout ekycInputFieldLayout;
    private LinearLayout aadhaarAuthLayout;
    private LinearLayout aadhaarVerificationLayout;
    private Button verifyButton;

    private ProgressDialog progressDialog;

    private Context context;
    /**
     * Read from the "Sr_No" and "amc code" extras in initViews and placed into the encrypted
     * request payload.
     */
    private String serialNo, amcCode;

    /**
     * Posts to the UI thread so it can be called from any thread. Both outcomes return to the
     * form. Only success hides the inputs, shows the success label, icon and colour, and relabels
     * the button to next, which onClick then treats as the finish action.
     */
    private void updateVerificationState(final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aadhaarVerificationLayout.setVisibility(View.GONE);
                aadhaarAuthLayout.setVisibility(View.VISIBLE);
                titleTv.setText(getString(R.string.ekyc_title));
                if (isSuccess) {
                    ekycInputFieldLayout.setVisibility(View.GONE);
                    complianceValueTv.setText(getResources().getString(R.string.ekyc_compliance_success_label));
                    complianceValueTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success, 0, 0, 0);
                    complianceValueTv.setTextColor(ContextCompat.c(context, R.color.ekyc_success_text_color));
                    verifyButton.setText(getResources().getString(R.string.next_button));
                }
            }
        });
    }

    /**
     * Installs the layout's toolbar as the action bar; any exception is printed and swallowed so
     * onCreate goes on.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            assert null != toolbar;
            setSupportActionBar(toolbar);
            if (b() != null) {
                b().b(true);
                b().a(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog when a page finishes and exposes the MyHandler object only
     * while navigating on the eKYC host.
     */
    private class PageStateWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                hideProgressDialog();
                if (b() != null) {
                    b().b(true);
                    b().a(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Only the host parts are compared. A link on the same host as the eKYC base URL gets
            // a fresh WebAppInterface under MyHandler, and a link on any other host has it removed
            // before loading.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(CamsApplication.getEkycBaseUrl()).getHost()))
                webView.addJavascriptInterface(new WebAppInterface(AadharVerificationActivity.this), "MyHandler");
            else
                webView.removeJavascriptInterface("MyHandler");
            // Loads the link in this same WebView; returning true tells the WebView the app has
            // handled the navigation itself.
            webView.loadUrl(url);
            return true;
        }
    }

    /**
     * getExtras() is used without a null check, so the launching intent must carry the "amc code",
     * "Sr_No" and "message" extras.
     */
    private void initViews() {
        titleTv = findViewById(R.id.title_tv);
        TextView ekycPanNoValueTv = findViewById(R.id.ekyc_panno_value);
        complianceValueTv = findViewById(R.id.ekyc_complaince_value_tv);
        ekycInputFieldLayout = findViewById(R.id.ekyc_input_field_layout);
        aadhaarAuthLayout = findViewById(R.id.aadhaar_authentication_layout);
        aadhaarVerificationLayout = findViewById(R.id.aadhaar_verification_layout);
        TextView ekycNoteTv = findViewById(R.id.ekyc_note_tv);
        aadhaarNoEt = findViewById(R.id.aadhaar_no_et);
        mobileNoEt = findViewById(R.id.mobile_no_et);
        emailIdEt = findViewById(R.id.email_id_et);
        webView = findViewById(R.id.web_view);

        aadhaarAuthLayout.setVisibility(View.VISIBLE);
        aadhaarVerificationLayout.setVisibility(View.GONE);
        verifyButton = findViewById(R.id.verify_btn);
        verifyButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        amcCode = bundle.getString("amc code");
        serialNo = bundle.getString("Sr_No");
        String message = bundle.getString("message");
        ekycPanNoValueTv.setText(serialNo);
        emailIdEt.setText(CamsApplication.getEmailId());
        titleTv.setText(getString(R.string.ekyc_title));
        ekycNoteTv.setText(message);

        // Any callback still pending from an earlier chooser is answered with null first. The new
        // one is then stored, and a chooser limited to openable images is started with request
        // code 1, which onActivityResult matches.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (multiUploadCallback != null) {
                    multiUploadCallback.onReceiveValue(null);
                }
                multiUploadCallback = filePathCallback;
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                startActivityForResult(chooserIntent, 1);
                return true;
            }
        });
    }

    /**
     * Non-cancelable, so it stays up until onPageFinished dismisses it; each call replaces the
     * stored reference with a new dialog.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(AadharVerificationActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The checks cover a call before any dialog was shown and a dialog that was already dismissed.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The separator is escaped because split takes a regex and a bare $ would act as an end
     * anchor.
     */
    public void onVerificationResponse(String resultString) {
        // Fields are separated by "#$#": the first is the status flag, the third the error message
        String[] verificationResultStrings = resultString.split("#\\$#");
        if (TextUtils.equals(verificationResultStrings[0], "Y")) {
            updateVerificationState(true);
        } else {
            // Example: "N#$#x#$#Invalid OTP" splits into three fields, so "Invalid OTP" is shown.
            // The form returns with the button still on the proceed label, so the user can try
            // again.
            AppUtils.showMessage((Context) this, verificationResultStrings[2]);
            updateVerificationState(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On LOLLIPOP and later the Uri[] callback from onShowFileChooser is answered; on KITKAT
        // and lower the single-URI one is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Other request codes, or no pending callback, fall through to the default handling.
            if (requestCode != 1 || multiUploadCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            // Stays null when the chooser is cancelled or returns no data string, which tells the
            // page nothing was picked.
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            multiUploadCallback.onReceiveValue(results);
            // Cleared after answering so the next onShowFileChooser does not answer a callback
            // that is already finished.
            multiUploadCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode != 1 || singleUploadCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri result = null;
            if (resultCode == RESULT_OK && data.getDataString() != null) {
                result = data.getData();
            }
            singleUploadCallback.onReceiveValue(result);
            singleUploadCallback = null;
        }
    }

    /**
     * The empty body makes the back key do nothing; the screen is left through the toolbar home
     * item or the next button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_btn:
                // The button label doubles as the screen state. The proceed label starts
                // verification, the next label set on success finishes with "Y", and any other
                // label does nothing.
                String buttonText = verifyButton.getText().toString().trim();
                if (TextUtils.equals(buttonText, getResources().getString(R.string.proceed_to_ekyc))) {
                    String aadhaarNoString = aadhaarNoEt.getText().toString().trim();
                    String mobileNoString = mobileNoEt.getText().toString().trim();
                    String emailIdString = emailIdEt.getText().toString().trim();

                    AppUtils.hideKeyboard(this, emailIdEt);

                    aadhaarAuthLayout.setVisibility(View.GONE);
                    aadhaarVerificationLayout.setVisibility(View.VISIBLE);
                    titleTv.setText(getString(R.string.ekyc_web_view_title));
                    // JavaScript is enabled before the first load so the page can run and reach
                    // the MyHandler object.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new PageStateWebViewClient());

                    WebAppInterface webAppInterface = new WebAppInterface(this);
                    webView.addJavascriptInterface(webAppInterface, "MyHandler");
                    try {
                        // Eight "|"-separated fields. Example: serial S1, AMC A1 and email e give
                        // "S1|%20|%20|A1|%20|ANDROID|NA|e".
                        StringBuilder builder = new StringBuilder();
                        builder.append(serialNo);
                        builder.append("|%20|");
                        builder.append("%20");
                        builder.append("|");
                        builder.append(amcCode);
                        builder.append("|%20|");
                        builder.append("ANDROID");
                        builder.append("|");
                        builder.append("NA");
                        builder.append("|");
                        builder.append(CamsApplication.getEmailId());

                        String encryptedValue = AppUtils.encrypt(builder.toString());
                        // The encrypted value is appended directly after the base URL and followed
                        // by a devicetype=A parameter.
                        String urlString = CamsApplication.getEkycBaseUrl() + encryptedValue + "&devicetype=A";
                        webView.loadUrl(urlString);
                        // If encryption throws, the exception is only printed and the web layout
                        // stays visible with nothing loaded and no dialog.
                        showProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(buttonText, getResources().getString(R.string.next_button))) {
                    // RESULT_OK with output "Y" marks a completed verification for the caller.
                    Intent intent = new Intent();
                    intent.putExtra("output", "Y");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_verification);
        // Kept for the colour lookup inside updateVerificationState's Runnable.
        context = this;
        setupToolbar();
        initViews();
        // Touches outside the window do not close the activity when
        // CamsApplication.getSdkVersion() reports 11 or more.
        if (CamsApplication.getSdkVersion() >= 11) {
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            // Also RESULT_OK, but "webview_back" lets the caller tell leaving early apart from the
            // "Y" of a completed check.
            intent.putExtra("output", "webview_back");
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
