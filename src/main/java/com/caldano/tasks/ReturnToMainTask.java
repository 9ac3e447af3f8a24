/*
 * Posts params[0] behind a non-cancelable progress dialog, ignores whatever comes back, then
 * closes the given activity and opens MainActivity with a slide animation.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.FenroTro.R;
import com.caldano.MainActivity;
import com.caldano.utils.HttpPostClient;

public class ReturnToMainTask extends AsyncTask<String, Void, String> {

    // Activity Reference Field.
    private Activity activity;

    // Progress Dialog Fields.
    private ProgressDialog progressDialog;

    public ReturnToMainTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /* Background Task */
    @Override
    protected String doInBackground(String... params) {
        return HttpPostClient.postForJson(params[0]);
    }

    /* Post Background Task */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed only if it exists and is still showing.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // This runs for every result, empty or "Error" included, so the screen always returns to
        // MainActivity.
        activity.finish();
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Called after startActivity so the animation applies to this transition.
        activity.overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeParallel(String...params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

}
