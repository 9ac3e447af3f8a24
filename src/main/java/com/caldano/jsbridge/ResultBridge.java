/*
 * Exposes setResult to page JavaScript through @JavascriptInterface and passes each string it
 * receives to the held fragment's onRejected.
 */
package com.caldano.jsbridge;

import android.webkit.JavascriptInterface;

import com.caldano.purchase.FatcaWebFragment;

public class ResultBridge {
    private FatcaWebFragment resultHandler;
    public ResultBridge(FatcaWebFragment resultHandler) {this.resultHandler = resultHandler;}

    @JavascriptInterface
    public void setResult(String result) {
        resultHandler.onRejected(result);
    }
}
