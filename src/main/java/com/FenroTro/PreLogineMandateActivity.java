/*
 * Opens an e-mandate page inside a WebView for a user who has not logged in. onCreate hides the
 * policy button and header, turns on JavaScript, and loads as HTML the output of AppUtils.encrypt
 * applied to a delimited string of values read from CamsApplication. A WebViewClient shows the
 * shared progress indicator when the first page starts and hides it once, guarded by
 * pageLoadHandled. The back key, or backEvent, asks for confirmation before finishing.
 */
package com.FenroTro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.FenroTro.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class PreLogineMandateActivity extends AppCompatActivity {

    /**
     * Set true the first time onPageFinished hides the progress indicator. After that, page starts
     * no longer show it, so later navigations inside the page run without the overlay. It stays
     * false if the indicator was not showing when a page finished.
     */
    private Boolean pageLoadHandled = false;

    /**
     * Routes a view click into the same confirmation flow as the hardware back key.
     */
    public void backEvent(View view){onBackPressed();}

    /**
     * Assigned in onCreate; onBackPressed builds its dialog from it, so onCreate must have run
     * first.
     */
    private Context context;

    private AlertDialog dialog;

    @Override
    public void onBackPressed() {
        try {

            // The dialog is not cancelable, so outside taps and the back key do nothing; only Yes
            // (finish the activity) or No (dismiss) closes it.
            dialog = new AlertDialog.Builder(context)
                    .setMessage("Do you want to exit?").setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            finish();

                        }
                    }).setNegativeButton(R.string.no_label, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).setCancelable(false).show();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try{

            setContentView(R.layout.activity_emandate_webview_layout);

            context  = PreLogineMandateActivity.this;

            // Reset on each creation so the first page load of this instance shows and hides the
            // indicator again.
            pageLoadHandled = false;

            WebView webview = (WebView) findViewById(R.id.webview);
            Button viewPolicyBtn = (Button) findViewById(R.id.viewpolicybtn);
            TextView mandateHdrTv = (TextView) findViewById(R.id.webviewhdr);

            viewPolicyBtn.setVisibility(View.GONE);
            mandateHdrTv.setVisibility(View.GONE);

            // Enable Javascript
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webview.setWebViewClient(new WebViewClient(){

                // Hide the progress indicator once, after the first page has loaded
                @Override
                public void onPageFinished(WebView view, String url) {

                    try{

                        // Hides only when the indicator is showing and no finish has been handled
                        // yet; later finishes leave it alone.
                        if(CamsApplication.isProgressShowing()){

                            if(pageLoadHandled == false){

                                pageLoadHandled = true;

                                CamsApplication.hideProgress();
                            }

                        }

                    } catch( Exception exception ) {
                        exception.printStackTrace();
                    }
                }

                // Show the progress indicator while the first page is loading
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    // Shows the indicator only if none is showing and no finish has been handled,
                    // so page starts after the first load add no second indicator.
                    if(!CamsApplication.isProgressShowing()){

                        if(pageLoadHandled == false){

                            CamsApplication.showProgress(PreLogineMandateActivity.this);

                        }
                    }

                }

            });

            try {

                // Fields are joined by '|' and then '$#$', with the user id trimmed and a literal
                // '%20' field; e.g. app code X, user code U, user id ' u ', reference R and base
                // URL B give 'A|X|U$#$u$#$M$#$%20$#$R$#$B$#$X'.
                String inputEmandate = "A|"+CamsApplication.getAppCode()+"|"+CamsApplication.getUserCode()+"$#$"+CamsApplication.getUserId().trim()+"$#$M$#$"+"%20"+"$#$"+CamsApplication.getMandateReference()+"$#$"+CamsApplication.getEmandateBaseUrl()+"$#$"+CamsApplication.getAppCode();
                String outputEmandate = AppUtils.encrypt(inputEmandate);

                // The encrypted result is loaded as the page's HTML body itself, not as a URL.
                webview.loadData(outputEmandate, "text/html", "UTF-8");

            } catch (NoSuchAlgorithmException e) {
                // Every failure in building, encrypting or loading is only printed, which leaves
                // the WebView blank.
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            catch( Exception exception ) {
                exception.printStackTrace();
            }

        } catch( Exception exception ) {
            exception.printStackTrace();
        }

    }

}
