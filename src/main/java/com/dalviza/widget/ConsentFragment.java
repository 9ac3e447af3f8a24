/*
 * Wraps one WebView that newInstance creates up front, with JavaScript and DOM storage on and a
 * Bridge object exposed to the page. onCreateView returns that same WebView every time, first
 * detaching it from any old parent, so the loaded page survives when the fragment's view is
 * recreated. Bridge callbacks move to the UI thread to end the hosting ConsentActivity, and
 * release destroys the view.
 */
package com.dalviza.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import consent.ConsentData;

/**
 * The consent page (REDIRECTION_URL) in a WebView that ConsentService creates and keeps, so the
 * page lives on while ConsentActivity comes and goes. The page answers through the JavaScript
 * object ConsentWidget: onConsent(consentId, status, message, reference, timestamp) or
 * onError(code, message); the activity then ends with CONSENT_DATA or ERROR_CODE/ERROR_MESSAGE.
 */
public class ConsentFragment extends Fragment {

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static ConsentFragment newInstance(Context context) {
        ConsentFragment fragment = new ConsentFragment();
        fragment.webView = new WebView(context);
        fragment.webView.getSettings().setJavaScriptEnabled(true);
        fragment.webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        fragment.webView.setWebViewClient(new WebViewClient());
        fragment.webView.addJavascriptInterface(fragment.new Bridge(), "ConsentWidget");
        return fragment;
    }

    public void loadRedirectionUrl(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * After this the fragment holds no WebView, so loadRedirectionUrl does nothing.
     */
    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent; adding it to a new container without removing it from
        // the old one throws.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        return webView;
    }

    private class Bridge {
        @JavascriptInterface
        public void onConsent(String consentId, String status, String message, String reference, String timestamp) {
            // getActivity is null when the fragment is detached, which fails the instanceof test,
            // so the callback is dropped.
            Activity activity = getActivity();
            if (activity instanceof ConsentActivity) {
                // JavaScript interface calls arrive on a WebView background thread, so the finish
                // call is posted to the UI thread.
                activity.runOnUiThread(() -> ((ConsentActivity) activity).finishWithConsent(
                        new ConsentData(consentId, status, message, reference, timestamp)));
            }
        }

        @JavascriptInterface
        public void onError(String code, String message) {
            Activity activity = getActivity();
            if (activity instanceof ConsentActivity) {
                activity.runOnUiThread(() -> ((ConsentActivity) activity).finishWithError(code, message));
            }
        }
    }
}
