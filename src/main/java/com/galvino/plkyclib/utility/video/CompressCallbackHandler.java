/*
 * Declares startCompression, taking both paths, an Activity, a ProgressDialog and another handler,
 * and notifyResult, taking both paths and video data.
 */
package com.galvino.plkyclib.utility.video;

import android.app.Activity;
import android.app.ProgressDialog;

public interface CompressCallbackHandler {
    public void startCompression(String startPath, String destPath, Activity activity, ProgressDialog progressDialog, CompressCallbackHandler compressCallbackHandler);
    public void notifyResult(String startPath, String destPath, String videoData);
}
