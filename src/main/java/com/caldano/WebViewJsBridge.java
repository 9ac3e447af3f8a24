/*
 * Exposes setResult to page JavaScript; each call passes the message string to the activity's
 * finishWithResult.
 */
package com.caldano;

import android.webkit.JavascriptInterface;

public class WebViewJsBridge {

    private WebViewClientDemoActivity activity;

    public WebViewJsBridge(WebViewClientDemoActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setResult(String message) {
        activity.finishWithResult(message);
    }
}
