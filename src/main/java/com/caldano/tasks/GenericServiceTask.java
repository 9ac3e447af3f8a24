/*
 * Posts one request off the main thread behind a non-cancelable progress dialog, then reports the
 * outcome as a local broadcast with the caller's action. doInBackground hands params[0] to
 * HttpPostClient.postForJson. onPostExecute dismisses the dialog and, for a reply that is
 * non-empty and not the literal "Error", calls parseResponse to set resultStatus and
 * resultMessage, then picks the intent from resultStatus. An empty or "Error" reply shows an info
 * dialog instead of broadcasting.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericServiceTask extends AsyncTask<String, Void, String> {

    // Service Related Fields.
    private Context context;
    private String action;
    private String serviceName;
    /**
     * Both stay null until parseResponse runs, and parseResponse always leaves resultStatus as "1"
     * or "Error".
     */
    private String resultStatus,resultMessage;
    private String messagePrefix;

    // Progress Dialog Fields.
    private ProgressDialog progressDialog;

    /**
     * messagePrefix is joined with "~" to the server message of each Value "1" row.
     */
    public GenericServiceTask(Context context, String action, String serviceName, String messagePrefix) {
        this.context = context;
        this.action = action;
        this.serviceName = serviceName;
        this.messagePrefix = messagePrefix;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /* Background Task */
    @Override
    protected String doInBackground(String... params) {
        // Only the first argument is used as the request, so executeParallel must be given at
        // least one string.
        return HttpPostClient.postForJson(params[0]);
    }

    /* Post Background Task */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();

        // An empty result shows the error message.
        if(!AppUtils.isEmpty(result)) {

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

            // Parse the result only when there is a valid response for the service request result.
            if(!TextUtils.equals(result, "Error")) {
                parseResponse(result);
                // The positive intent carries the text under "resultant_string", while the error
                // intent uses "message", so receivers must read the key that matches
                // service_status_code.
                if(TextUtils.equals(resultStatus, "1")) {
                    localBroadcastManager.sendBroadcast(new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", serviceName)
                            .putExtra("resultant_string", resultMessage));

                } else if(TextUtils.equals(resultStatus, "Error")) {
                    localBroadcastManager.sendBroadcast(new Intent(action)
                            .putExtra("service_status_code", "Error")
                            .putExtra("service_result", serviceName)
                            .putExtra("message", resultMessage));

                }
            } else {
                AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
            }
        } else {
            AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeParallel(String...params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 and later this uses the shared thread pool, so several tasks can run at
            // once rather than one after another; older devices fall back to plain execute.
            return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    /* Parsing Response Result */
    private void parseResponse(String source) {
        try {
            JSONArray jsonArray = new JSONArray(source);

            // Rows are read in order and the last row with Value "0" or "1" decides the outcome;
            // other codes leave the fields as they were. Example: [{"Value":"1","Message":"Done"}]
            // with prefix "PAY" gives status "1" and message "PAY~Done".
            if (jsonArray.length() > 0) {
                resultStatus = "1";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String valueCode = jsonObject.getString("Value");

                    if (TextUtils.equals(valueCode, "0")) {
                        resultStatus = "Error";
                        resultMessage = jsonObject.getString("Message");

                    } else if(TextUtils.equals(valueCode, "1")) {
                        resultStatus = "1";
                        resultMessage = messagePrefix + "~" + jsonObject.getString("Message");
                    }
                }
            } else {
                resultStatus = "Error";
                resultMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            }

        } catch (JSONException exception) {
            resultStatus = "Error";
            resultMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

}
