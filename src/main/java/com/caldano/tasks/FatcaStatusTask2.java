/*
 * Sends one request off the main thread and reports its outcome to local broadcast receivers
 * registered for the action passed in. executeTask starts the task. onPreExecute shows a modal
 * progress dialog unless silent, and doInBackground posts params[0] through HttpPostClient.
 * onPostExecute then dismisses the dialog, lets parseResponse fill the status, message and
 * panStatus fields, and sends one broadcast. requestType is echoed back as "service_result", so a
 * receiver shared by several requests can tell them apart.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FatcaStatusTask2 extends AsyncTask<String, Void, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private String status;
    private String message;
    private String action;
    private String requestType;
    private ArrayList<CheckFATCAStatusResult> resultList = new ArrayList<CheckFATCAStatusResult>();
    /**
     * When true, onPreExecute creates no progress dialog, which is why onPostExecute dismisses it
     * only when this is false.
     */
    private boolean silent;
    /**
     * Taken from the STATUS key of a row whose VALUE is "1". It stays null if no such row arrives.
     */
    private String panStatus;

    public FatcaStatusTask2(Context context, String action, String requestType, boolean silent) {
        this.context = context;
        this.action = action;
        this.requestType = requestType;
        this.silent = silent;
    }

    /**
     * A non-empty array starts as success ("1"). Every row is processed without stopping, so later
     * rows overwrite message and panStatus. An error row leaves status at "Error" even if a "1"
     * row follows, because the "1" branch never resets status. Malformed JSON, a missing key or a
     * non-numeric VALUE all end as "Error" with the fallback message.
     */
    private void parseResponse(final String result) {
        try {
            final JSONArray array = new JSONArray(result);
            resultList = new ArrayList<CheckFATCAStatusResult>();

            if (array.length() > 0) {
                status = "1";
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject obj = array.getJSONObject(i);
                    final String value = obj.getString("VALUE");

                    // The zero test is numeric but the success test is textual. VALUE "01" parses
                    // to 1, fails the zero test, does not equal "1", and so lands in the error
                    // branch below.
                    if (Integer.parseInt(value) == 0) {
                        status = "Error";
                        message = obj.getString("MESSAGE");
                        if (AppUtils.isEmpty(message)) {
                            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                        }
                    } else if (TextUtils.equals(value, "1")) {
                        panStatus = obj.getString("STATUS");
                        message = obj.getString("MESSAGE");
                    } else {
                        status = "Error";
                        message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                    }
                }
            } else {
                status = "Error";
                message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            }
        } catch (final JSONException | NumberFormatException e) {
            status = "Error";
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    @Override
    protected String doInBackground(final String... params) {
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        if (!silent) {
            progressDialog.dismiss();
        }

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent;

        // An empty result or the literal "Error" is reported to listeners as an error broadcast.
        if (!AppUtils.isEmpty(result) && !TextUtils.equals(result, "Error")) {
            parseResponse(result);

            // status is "1" only when the array had rows and none of them took an error branch.
            if (TextUtils.equals(status, "1")) {
                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", requestType).putExtra("message", message).putExtra("pan_status", panStatus).putParcelableArrayListExtra("resultant_list", resultList);
            } else {
                intent = new Intent(action).putExtra("service_status_code", "Error").putExtra("service_result", requestType).putExtra("message", message);
            }
            broadcastManager.sendBroadcast(intent);
        } else {
            intent = new Intent(action).putExtra("service_status_code", "Error").putExtra("service_result", requestType).putExtra("message", TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
            broadcastManager.sendBroadcast(intent);
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(final String... params) {
        // From Honeycomb on, plain execute() runs tasks one at a time on a shared serial executor.
        // The thread pool lets this request run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!silent) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
