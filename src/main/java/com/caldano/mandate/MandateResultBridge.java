/*
 * Exposes setResult to JavaScript in a WebView and passes the string on to the given fragment's
 * returnResult.
 */
package com.caldano.mandate;

import android.webkit.JavascriptInterface;

public class MandateResultBridge {

    private MandateWebDialogFragment webDialogFragment;

    public MandateResultBridge(MandateWebDialogFragment fragment) {
        webDialogFragment = fragment;
    }

    @JavascriptInterface
    public void setResult(String result) {
        webDialogFragment.returnResult(result);
    }
}
