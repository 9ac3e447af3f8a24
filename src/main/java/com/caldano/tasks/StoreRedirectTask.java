/*
 * Posts a request on a worker thread while a blocking progress dialog is shown. When it finishes,
 * it closes the dialog and, only when the constructor flag is "Y", opens the app's store listing.
 * The server response is not inspected, so the redirect depends only on the flag.
 */
package com.caldano.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caldano.utils.HttpPostClient;

public class StoreRedirectTask extends AsyncTask<String, Void, String> {

    ProgressDialog progressDialog;
    private Context context;
    private String openStoreFlag;

    public StoreRedirectTask(Context context,String openStoreFlag) {
        this.context = context;
        this.openStoreFlag=openStoreFlag;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String response) {

        try {
            // The try covers the dismiss and startActivity, so an exception such as
            // ActivityNotFoundException is logged and swallowed.
            progressDialog.dismiss();

            // Only the exact string "Y" triggers the redirect; null or any other value skips it.
            if(TextUtils.equals(openStoreFlag,"Y"))
            {
                // ACTION_VIEW with the store link lets the system pick an app that can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.FenroTro&hl=en"));
                context.startActivity(intent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public AsyncTask<String, Void, String> executeTask(String... params) {
        // From HONEYCOMB on, the shared thread pool runs this alongside other tasks instead of
        // queuing it serially.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
