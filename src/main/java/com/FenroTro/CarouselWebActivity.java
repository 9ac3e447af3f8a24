/*
 * Shows a web page, whose address comes from a string resource, in a WebView with JavaScript on,
 * and keeps every link the page follows inside that WebView. The progress bar is hidden when a
 * page finishes loading, and nothing here shows it again.
 */
package com.FenroTro;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class CarouselWebActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel_web);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        WebView WebView = (WebView)findViewById(R.id.web_view);
        WebView.getSettings().setJavaScriptEnabled(true);
        WebView.setWebViewClient(new CarouselWebViewClient());
        WebView.loadUrl(getResources().getString(R.string.gmasa_vote_url));
    }
    private class CarouselWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
