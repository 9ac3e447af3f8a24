/*
 * Shows a toolbar with a back arrow and a JavaScript-enabled WebView, and hides the progress bar
 * once a page has loaded. The address is the trimmed setting, plus the Sr_No query parameter when
 * that extra is present.
 */
package com.caldano;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.FenroTro.R;

import java.util.Objects;

/**
 * The customer chatbot: a web page at the chatbot address of the app's settings, opened with the
 * "Sr_No" extra ("pre_login" before login, else the investor's PAN) as its Sr_No parameter.
 */
public class CXChatbotActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.chatbot_title);

        final ProgressBar progressBar = findViewById(R.id.progressBar1);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // onPageFinished only hides the bar and nothing shows it again, so later page loads run
        // without it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        String srNo = getIntent().getStringExtra("Sr_No");
        // trim drops stray spaces or a line break from the settings value before parsing.
        // appendQueryParameter encodes the value and places it after any query the address already
        // has, for example "?Sr_No=pre_login" on an address that has none.
        Uri.Builder url = Uri.parse(CamsApplication.getChatbotUrl().trim()).buildUpon();
        if (srNo != null) {
            url.appendQueryParameter("Sr_No", srNo);
        }
        webView.loadUrl(url.build().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
