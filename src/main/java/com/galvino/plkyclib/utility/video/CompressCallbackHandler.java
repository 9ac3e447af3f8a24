package com.galvino.plkyclib.utility.video;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Implementations start a compression and receive its outcome through notifyResult.
 */
public interface CompressCallbackHandler {
    public void startCompression(String vidFile, String currentFileName, Activity mContext, ProgressDialog ringProgress, CompressCallbackHandler compressCallbackHandler);
    public void notifyResult(String result, String oldFile, String newFile);
}
