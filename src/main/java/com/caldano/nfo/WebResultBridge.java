/*
 * Exposed to page JavaScript as MyHandler; setResult passes the page's string to
 * WebFormFragment.returnResult, which ends the activity.
 */
package com.caldano.nfo;

import android.webkit.JavascriptInterface;

public class WebResultBridge {

    private WebFormFragment fragment;

    WebResultBridge(WebFormFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void setResult(String result) {
        fragment.returnResult(result);
    }
}
