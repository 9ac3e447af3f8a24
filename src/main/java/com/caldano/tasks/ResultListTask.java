/*
 * Posts a lookup request in the background and turns the JSON reply into a list of "~"-joined
 * strings whose layout depends on resultType, then broadcasts the list on action. onPreExecute
 * shows a non-cancelable progress dialog and doInBackground runs the post. onPostExecute dismisses
 * the dialog, runs parseResponse and picks the intent from status and resultList. A literal
 * "Error" reply shows an info dialog instead of broadcasting, and an empty reply does nothing once
 * the dialog closes.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultListTask extends AsyncTask<String, Void, String> {
    private ProgressDialog progressDialog;
    private Context context;
    private String action;
    private String resultType;
    private String message;
    private String status;
    /**
     * Starts empty and is replaced by parseResponse. onPostExecute needs at least one entry before
     * it reports success.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    /**
     * resultType selects the parsing layout and is echoed in the "service_result" extra.
     */
    public ResultListTask(Context context, String action, String resultType) {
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

        // The isShowing check avoids dismissing a dialog that has already been closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!AppUtils.isEmpty(resultString)) {
            Intent broadCastIntent = null;
            LocalBroadcastManager broadCastMgr = LocalBroadcastManager.getInstance(context);
            if (!"Error".equals(resultString)) {
                parseResponse(resultString);
                // Status "1" with an empty list falls through to return without a broadcast. This
                // happens when resultType matches no layout or every bank row lacked a code.
                if (resultList.size() > 0 && TextUtils.equals(status, "1")) {
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", resultType)
                            .putStringArrayListExtra("resultant_list", resultList);
                } else if (TextUtils.equals(status, "Error")) {
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", "Error")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);
                } else {
                    return;
                }
                broadCastMgr.sendBroadcast(broadCastIntent);
            } else {
                AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        }

    }

    /**
     * Stops at the first row whose VALUE is not "1" and keeps the entries read so far with status
     * "Error". For rows [1, 1, 0], two entries are built but an error broadcast is sent.
     */
    private void parseResponse(String resultStr) {
        try {
            JSONObject row;
            JSONArray rows;

            rows = new JSONArray(resultStr);
            resultList = new ArrayList<>();
            if (rows.length() > 0) {
                for (int index = 0; index < rows.length(); index++) {
                    row = rows.getJSONObject(index);
                    String valueStr = row.getString("VALUE");

                    if (TextUtils.equals(valueStr, "0")) {
                        message = row.getString("MESSAGE");
                        // Server messages containing "-ORA-" are replaced with a short generic
                        // message.
                        if (message.contains("-ORA-"))
                            message = "We are unable to process.";
                        status = "Error";
                        return;

                    } else if (TextUtils.equals(valueStr, "1")) {

                        // The four bank result types share one layout: name, code and bank URL.
                        if (TextUtils.equals(resultType, "investor_screen_bank_detail_result")
                                || TextUtils.equals(resultType, "payment_screen_bank_detail_result")
                                || TextUtils.equals(resultType, "pre_login_investor_screen_bank_detail_result")
                                || TextUtils.equals(resultType, "pre_login_payment_screen_bank_detail_result")) {
                            String bankCodeStr = row.getString("BANK_CODE");
                            String bankNameStr = row.getString("BANK_NAME");
                            String bdBankUrl = AppUtils.orNA(row.getString("BD_BANK_URL"));

                            // Rows with an empty BANK_CODE are dropped. A kept row produces, for
                            // example, "NameX~C01~url".
                            if (!AppUtils.isEmpty(bankCodeStr))
                                resultList.add(bankNameStr + "~" + bankCodeStr+"~"+bdBankUrl);

                        } else if (TextUtils.equals(resultType, "holding_nature_result")) {
                            String hnCode = row.getString("HN_CODE");
                            String hnDesc = row.getString("HN_DESC");
                            // Holding-nature entries are "description~code".
                            resultList.add(hnDesc + "~" + hnCode);
                        } else if (TextUtils.equals(resultType, "tax_status_result")) {
                            String nlTaxStatusCode = row.getString("TAX_STATUS_CODE");
                            String nlTaxStatusDesc = row.getString("TAX_STATUS_DESC");
                            String nlNominationFlag = row.getString("NOM_FLG");
                            // Tax-status entries add the nomination flag as a third field.
                            resultList.add(nlTaxStatusDesc + "~" + nlTaxStatusCode + "~" + nlNominationFlag);
                        } else if (TextUtils.equals(resultType, "investor_screen_upi_bank_detail_result")) {
                            String bankID = row.getString("BANK_CODE");
                            String bankName = row.getString("BANK_NAME");
                            // UPI bank entries are "name~code", and only the code goes through
                            // orNA.
                            resultList.add(bankName + "~" + AppUtils.orNA(bankID));
                        }
                        // Status "1" is set even when no layout matched resultType, so the
                        // list-size check in onPostExecute has to catch that case.
                        status = "1";
                    } else if (TextUtils.equals(valueStr, "8")) {
                        message = "Your session has expired";
                        status = "Error";
                        return;
                    } else {
                        // Any other VALUE, including "9", ends parsing with the network message.
                        message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                        status = "Error";
                        return;
                    }
                }
            } else {
                // An empty array is treated as a network failure.
                message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                status = "Error";
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
            status = "Error";
        }


    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> startTask(String... params) {
        // From Honeycomb on, the task runs on the shared thread pool, in parallel with other
        // tasks; older systems use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created for each run and cannot be cancelled by the user, so it stays up
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
