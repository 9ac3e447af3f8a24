/*
 * Ties the app-wide progress indicator to page loads in a WebView: it is shown when a page starts
 * and hidden when it finishes.
 */
package com.caldano.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldano.CamsApplication;

public class LoadingWebViewClient extends WebViewClient {
    private Context context;

    public LoadingWebViewClient(Context context) {
        this.context = context;
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        CamsApplication.hideProgress();
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        CamsApplication.showProgress(this.context);
    }

    /**
     * Loads each navigated URL in this same WebView. Returning true stops the WebView from loading
     * it a second time.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
