/*
 * Shows a survey prompt whose two message lines and footer text come from CamsApplication, with
 * two buttons handled by onClick. Taking the survey hides the prompt sections and shows a WebView
 * that loads the survey URL inside the app. Leaving by the other button or by back always finishes
 * this screen and opens LoginActivity with the login action. The progressBar field is set only
 * when the survey starts, just before the WebView client that hides it is attached.
 */
package com.caldano;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.FenroTro.R;
import com.caldano.tasks.VersionCheckTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

public class SurveyActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Screen sections switched together when the survey starts: image, button and footer are
	 * hidden and the WebView section is shown.
	 */
	private LinearLayout imageLayout;
	private LinearLayout webviewLayout;
	private LinearLayout buttonLayout;
	private LinearLayout footerLayout;
	private ProgressBar progressBar;
	
	/**
	 * Treats this view's click exactly like the back key.
	 */
	public void backEvent(View view)
	{
		onBackPressed();
	}
	
	@Override
	public void onBackPressed()
	{	
		// Finishing before starting LoginActivity removes this screen from the back stack, so back
		// from the login screen does not return here.
		finish();
		startActivity(new Intent(SurveyActivity.this, LoginActivity.class).putExtra("user_action", "login_action"));
		overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.take_survey_btn:
				imageLayout.setVisibility(View.GONE);
				webviewLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);
				footerLayout.setVisibility(View.GONE);
		        // When offline the session report is skipped, but the survey page is still loaded.
		        if(NetworkUtil.isNetworkConnected(SurveyActivity.this))
		        {
		        	// The payload joins user id, session id and the literal SURVEY with "#$#",
		        	// e.g. user U1 and session S9 give "U1#$#S9#$#SURVEY".
		        	String versionCheckUrl = AppUtils.buildVersionUrl("/UserSessionOut", CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#SURVEY");
		    		new VersionCheckTask(SurveyActivity.this, false, false, true, false, false).startTask(versionCheckUrl);
		        }
		        
		        WebView webView = findViewById(R.id.survey_webview);
		        // Must be set before loading starts, since SurveyWebViewClient.onPageFinished
		        // hides this bar.
		        progressBar = findViewById(R.id.progressBar1);
		        webView.setWebViewClient(new SurveyWebViewClient());
		        webView.getSettings().setJavaScriptEnabled(true);
		        // trim drops surrounding whitespace from the stored URL before it is loaded.
		        webView.loadUrl(CamsApplication.getSurveyUrl().trim());
				break;
			// Same exit path as onBackPressed: close this screen and open the login screen with a
			// slide animation.
			case R.id.remind_me_later_btn:
				finish();
				startActivity(new Intent(SurveyActivity.this, LoginActivity.class).putExtra("user_action", "login_action"));
				overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
				break;
			default:
				break;
		}
	}
	
    @SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		
		TextView messageTv1 = findViewById(R.id.message_tv1);
		TextView messageTv2 = findViewById(R.id.message_tv2);
		
		// The survey message holds two parts separated by "~"
		String[] messages = CamsApplication.getSurveyMessage().split("~");
		// split can return an empty array, e.g. a message of just "~", and in that case both views
		// keep their layout text.
		if(messages.length > 0)
		{
			messageTv1.setText(messages[0]);
			// A message without "~" fills only the first view.
			if(messages.length > 1)
				messageTv2.setText(messages[1]);
		}
		
		TextView footerTv = findViewById(R.id.footer_tv);
		footerTv.setText(CamsApplication.getSurveyFooter());
		
		imageLayout = findViewById(R.id.imageview_layout);
		webviewLayout = findViewById(R.id.webview_layout);
		buttonLayout = findViewById(R.id.button_layout);
		footerLayout = findViewById(R.id.footer_layout);
		
		Button surveyBtn = findViewById(R.id.take_survey_btn);
		Button remindBtn = findViewById(R.id.remind_me_later_btn);
		
		surveyBtn.setOnClickListener(this);
		remindBtn.setOnClickListener(this);
	}

    /**
     * Keeps every link inside the survey WebView and hides the progress bar once a page has
     * finished loading.
     */
    private class SurveyWebViewClient extends WebViewClient
    {
    	@Override
    	public void onPageFinished(WebView view, String url) 
    	{
    		super.onPageFinished(view, url);
    		progressBar.setVisibility(View.GONE);
    	}
    	
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) 
    	{
    		super.onPageStarted(view, url, favicon);
    	}
    	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
	         // Loading the URL here and returning true stops the system from handing the link to
	         // another app, so navigation stays in this WebView.
	         view.loadUrl(url);
	         return true;
	    }
	}
}
