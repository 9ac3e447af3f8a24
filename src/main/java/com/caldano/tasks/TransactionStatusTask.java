/*
 * Submits a transaction request in the background, reads only the first row of the JSON reply and
 * broadcasts a status and message on action. For most result types the broadcast also carries a
 * transaction reference. onPreExecute shows a progress dialog, doInBackground posts, and
 * onPostExecute dismisses the dialog, runs parseResponse and maps status to an intent. The reply
 * keys are "Value", "Message" and "UserTRXNNO", and codes 10, 12 and 13 are passed through as
 * their own status codes.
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

public class TransactionStatusTask extends AsyncTask<String, Void, String> {
    private ProgressDialog progressDialog;
    private Context context;
    private String action;
    /**
     * status is "Error", "1", "10", "12" or "13" after parsing, or null when Value is an unhandled
     * code.
     */
    private String resultType, status, message, transactionRef;

    public TransactionStatusTask(Context context, String action, String resultType) {
        this.context = context;
        this.action = action;
        this.resultType = resultType;
    }

    @Override
    protected String doInBackground(String... param) {
        return HttpPostClient.postForJson(param[0]);
    }

    @Override
    protected void onPostExecute(String resultString) {
        super.onPostExecute(resultString);
        // Dismissed without a null check; onPreExecute always runs before this on the same task,
        // so the dialog exists.
        progressDialog.dismiss();
        if (!AppUtils.isEmpty(resultString)) {
            Intent broadCastIntent = null;
            LocalBroadcastManager broadCastMgr = LocalBroadcastManager.getInstance(context);
            if (!"Error".equals(resultString)) {

                parseResponse(resultString);

                // Cancel results are checked first because they never carry a reference. A cancel
                // reply with Value "1" broadcasts success with only the message.
                if (TextUtils.equals(resultType, "schedule_transaction_cancel_result")
                        && TextUtils.equals(status, "1")) {
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);

                } else if (!AppUtils.isEmpty(transactionRef) && TextUtils.equals(status, "1")) {
                    // Other result types need a non-empty reference. Value "1" with an empty
                    // UserTRXNNO falls through every branch, and nothing is sent.
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message)
                            .putExtra("upload_trxn_ref_no", transactionRef);
                } else if (TextUtils.equals(status, "Error")) {
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", "Error")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);
                } else if (TextUtils.equals(status, "10")) {
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", "10")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);
                } else if (TextUtils.equals(status, "12") || TextUtils.equals(status, "13")) {
                    // The status itself becomes the status code, so receivers see "12" or "13"
                    // directly.
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", status)
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);
                } else {
                    // Reached when status is null or "1" without a usable reference.
                    return;
                }
                broadCastMgr.sendBroadcast(broadCastIntent);
            } else {
                AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }

        }

    }

    private void parseResponse(String resultStr) {
        try {
            JSONObject row;
            JSONArray rows;

            rows = new JSONArray(resultStr);

            if (rows.length() > 0) {

                // Only the first row is read; any further rows are ignored.
                row = rows.getJSONObject(0);

                String valueStr = row.getString("Value");

                // An empty Value is reported with the generic unable-to-process message.
                if (AppUtils.isEmpty(valueStr)) {

                    status = "Error";
                    message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;

                } else if (TextUtils.equals(valueStr, "0")) {

                    status = "Error";
                    message = row.getString("Message");

                } else if (TextUtils.equals(valueStr, "1")) {

                    status = "1";
                    message = row.getString("Message");
                    // Cancel replies skip the reference. For other types a missing UserTRXNNO key
                    // throws JSONException and ends up as the network error.
                    if (!TextUtils.equals(resultType, "schedule_transaction_cancel_result"))
                        transactionRef = row.getString("UserTRXNNO");

                } else if (TextUtils.equals(valueStr, "8")) {
                    status = "Error";
                    message = "Your session has expired";
                } else if (TextUtils.equals(valueStr, "9")) {
                    status = "Error";
                    message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                } else if (TextUtils.equals(valueStr, "10")) {
                    status = "10";
                    message = row.getString("Message");
                } else if (TextUtils.equals(valueStr, "12")) {
                    status = "12";
                    message = row.getString("Message");
                } else if (TextUtils.equals(valueStr, "13")) {
                    status = "13";
                    message = row.getString("Message");
                }

            } else {
                status = "Error";
                message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // JSON failures are reported with the network message, the same text as an empty
            // reply.
            status = "Error";
            message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> startTask(String... params) {
        // From Honeycomb on, the task runs on the shared thread pool; older systems use plain
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
