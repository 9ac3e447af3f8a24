/*
 * Shows a full-screen WebView with markup built locally from the session values held in
 * CamsApplication. A yes/no prompt guards leaving the screen. onCreate installs a WebView client
 * and then loads the generated HTML. The client's two callbacks share the pageLoaded flag to show
 * the global loader when a load starts and hide it once the first load finishes. backEvent and the
 * system back key both open the same exit dialog, which uses the context stored in onCreate.
 */
package com.caldano;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.FenroTro.R;
import com.caldano.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class PreLogineMandateActivity extends AppCompatActivity {

    private AlertDialog dialog;
    private Context context;
    /**
     * Set to true only when onPageFinished actually hides the loader. If the loader was already
     * gone at finish, this stays false, so the next page start shows the loader again.
     */
    private Boolean pageLoaded = false;

    public void backEvent(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {
            // The dialog is not cancelable, so only Yes (finish) or No closes it. The No listener
            // dismisses through the outer field because its own dialog parameter shadows that
            // name.
            dialog = new AlertDialog.Builder(context)
                    .setMessage("Do you want to exit?")
                    .setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreLogineMandateActivity.this.dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_emandate_webview_layout);

            context = this;
            pageLoaded = false;

            WebView webView = findViewById(R.id.webview);
            Button policyButton = findViewById(R.id.viewpolicybtn);
            TextView header = findViewById(R.id.webviewhdr);
            // The shared e-mandate layout's policy button and header are hidden, leaving only the
            // WebView.
            policyButton.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String pageUrl) {
                    try {
                        if (CamsApplication.isLoaderShowing() && !pageLoaded) {
                            pageLoaded = true;
                            CamsApplication.hideLoader();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    if (!CamsApplication.isLoaderShowing() && !pageLoaded)
                        CamsApplication.showLoader(PreLogineMandateActivity.this);
                }
            });

            try {
                // The string starts with "A|client|user", followed by "$#$"-separated fields: the
                // trimmed investor id, "M", "%20", the status flag, the account id and the client
                // id again. A null investor id makes trim() throw, which the catch below prints,
                // and nothing is loaded.
                String data = "A|" + CamsApplication.getClientId() + "|" + CamsApplication.getUserId() + "$#$" +
                        CamsApplication.getInvestorId().trim() + "$#$M$#$%20$#$"
                        + CamsApplication.getStatusFlag() + "$#$" + CamsApplication.getAccountId() + "$#$" + CamsApplication.getClientId();
                // The markup from buildAutoPostHtml is rendered by loadData as text/html in UTF-8.
                // Any checked exception from building it is only printed, which leaves the WebView
                // empty.
                String html = AppUtils.buildAutoPostHtml(data);
                webView.loadData(html, "text/html", "UTF-8");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
