/*
 * Shows a survey prompt and, on request, the survey itself in a WebView. onCreate fills two
 * message views from CamsApplication's survey message and the footer view from its survey footer.
 * Taking the survey swaps the prompt layouts for the WebView layout, sends a session request
 * tagged SURVEY when online, and loads the stored survey URL with JavaScript on. Both "remind me
 * later" and the back key finish this screen and open LoginActivity for login.
 */
package com.FenroTro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.FenroTro.utils.NetworkUtils;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.tasks.SessionSignOutTask;

public class SurveyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Toggled as a group: the prompt shows the image, button and footer layouts, while the survey
     * shows only the WebView layout.
     */
    private LinearLayout imageLayout, webviewLayout, buttonLayout, footerLayout;
    /**
     * Assigned only when the survey is taken, before the page loads, so the client's
     * onPageFinished finds it set.
     */
    private ProgressBar progressBar;

    private class SurveyWebViewClient
            extends
            WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link opens inside this WebView; returning true stops the system from handing it
            // to another app.
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // finish only schedules the close, so the following startActivity still runs from this
        // activity.
        finish();
        startActivity(
                new Intent(SurveyActivity.this, LoginActivity.class).putExtra("user_action", "login_action"));
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
    }

    public void backEvent(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.take_survey_btn:
                imageLayout.setVisibility(View.GONE);
                webviewLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);

                // User Session
                String urlPath = "/UserSessionOut";
                // The body is the login name, session id and 'SURVEY' joined by '#$#'. Offline,
                // the request is skipped but the survey page still loads.
                String strValue = CamsApplication.getLoginName() + "#$#" + CamsApplication.getSessionId() + "#$#" + "SURVEY";

                if (NetworkUtils.isNetworkAvailable(SurveyActivity.this)) {
                    new SessionSignOutTask(this, false, false, true, false, false)
                            .startTask(AppUtils.buildUrl(urlPath, strValue));
                }

                WebView surveyWebView = (WebView) findViewById(R.id.survey_webview);
                progressBar = (ProgressBar) findViewById(R.id.progressBar1);

                surveyWebView.setWebViewClient(new SurveyActivity.SurveyWebViewClient());
                surveyWebView.getSettings().setJavaScriptEnabled(true);
                // The stored URL is trimmed so stray whitespace around it does not break the load.
                surveyWebView.loadUrl(CamsApplication.getSurveyUrl().trim());
                break;
            case R.id.remind_me_later_btn:
                finish();
                startActivity(
                        new Intent(SurveyActivity.this, LoginActivity.class).putExtra("user_action", "login_action"));
                overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
                break;
            default:
                break;
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        TextView message_tv1 = (TextView) findViewById(R.id.message_tv1);
        TextView message_tv2 = (TextView) findViewById(R.id.message_tv2);
        String strMessage = CamsApplication.getSurveyMessage();
        // A message such as 'Help us improve~It takes a minute' puts the first part in message_tv1
        // and the second in message_tv2.
        String[] messageArray = strMessage.split("~");
        if (messageArray.length > 0) {
            message_tv1.setText(messageArray[0]);
            message_tv2.setText(messageArray[1]);
        }
        TextView footer_tv = (TextView) findViewById(R.id.footer_tv);
        footer_tv.setText(CamsApplication.getSurveyFooter());
        imageLayout = (LinearLayout) findViewById(R.id.imageview_layout);
        webviewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        Button takeSurveyButton = (Button) findViewById(R.id.take_survey_btn);
        Button remindMeButton = (Button) findViewById(R.id.remind_me_later_btn);
        takeSurveyButton.setOnClickListener(this);
        remindMeButton.setOnClickListener(this);
    }
}
