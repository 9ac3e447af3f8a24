/*
 * Posts a request on a worker thread, turns the JSON array reply into per-scheme rows and a
 * portfolio summary, and reports the outcome through a local broadcast. onPreExecute shows a
 * blocking progress dialog, and doInBackground fetches the reply. onPostExecute then dismisses the
 * dialog, runs parseResponse and chooses the broadcast. The choice rests on the statusCode,
 * message, investmentSummary and resultList fields that parsing leaves behind, and only
 * parseResponse writes them, so each instance carries the result of one request.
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

import com.caldano.objects.AssetValuesResult;
import com.caldano.objects.ProfileInfo;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class AssetValueTask extends AsyncTask<String, Void, String> {

    private Context context;
    private ProgressDialog progressDialog;

    /**
     * Set to "1" when the reply array is non-empty, then overwritten by any row with code 0, 8 or
     * 9. It stays null for an empty array, which makes onPostExecute send nothing.
     */
    private String statusCode;
    /**
     * Five portfolio totals joined with "~" in the order net invested, market value, appreciation,
     * weighted average days and XIRR. It stays null when no code-4 row arrives.
     */
    private String investmentSummary;
    private String message;
    private ArrayList<AssetValuesResult> resultList = new ArrayList<>();

    public AssetValueTask(Context context) {
        this.context = context;
    }

    private void parseResponse(String response) {
        // Starts a fresh list so only this reply's scheme rows are sent.
        resultList = new ArrayList<>();

        try {
            JSONArray responseArray = new JSONArray(response);
            if (responseArray.length() > 0) {
                statusCode = "1";
                // Rows are handled in order and a later status row overrides an earlier one: codes
                // [3, 3, 8] leave statusCode "8", so only the session message is broadcast and the
                // two added rows are not sent.
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject currentObject = responseArray.getJSONObject(i);

                    final String serviceStatusCode = currentObject.getString("Value");

                    if (TextUtils.equals(serviceStatusCode, "0")) {
                        statusCode = "Error";
                        message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";

                    } else if (TextUtils.equals(serviceStatusCode, "3")) {

                        // Each reply field is stored through a ProfileInfo setter whose name
                        // differs from the reply key, so receivers must read them back through the
                        // matching getters, not by field meaning.
                        final ProfileInfo profileInfoObject = new ProfileInfo();
                        profileInfoObject.setTitle(currentObject.getString("Net_invested"));
                        profileInfoObject.setStatus(currentObject.getString("Current_mkt_Value"));
                        profileInfoObject.setType(currentObject.getString("Scheme"));
                        profileInfoObject.setRegion(currentObject.getString("SchemeCode"));
                        profileInfoObject.setOwner(currentObject.getString("APPRECIATION_AMC"));
                        profileInfoObject.setLabel(currentObject.getString("XIRR_AMC"));
                        profileInfoObject.setCode(currentObject.getString("WeightDays"));
                        profileInfoObject.setEmail(currentObject.getString("CamsFlag"));

                        resultList.add(new AssetValuesResult(profileInfoObject));

                    } else if (TextUtils.equals(serviceStatusCode, "4")) {
                        String netInvested = currentObject.getString("Net_invested");
                        String currentMarketValue = currentObject.getString("Current_mkt_Value");
                        String totAmountResult = currentObject.getString("APPRECIATION_TOT_AMC");
                        String totWeightedAvgDaysResult = currentObject.getString("TOT_WGT_AVG_DAYS");
                        String totXirrResult = currentObject.getString("XIRR_TOT_AMC");

                        // Example: values 1000, 1200, 200, 365 and 12.5 give
                        // "1000~1200~200~365~12.5", which receivers split on "~" by position.
                        investmentSummary = netInvested + "~" + currentMarketValue + "~" + totAmountResult + "~" + totWeightedAvgDaysResult + "~" + totXirrResult;

                    } else if (TextUtils.equals(serviceStatusCode, "8")) {
                        statusCode = "8";
                        message = "Your session has expired";

                    } else if (TextUtils.equals(serviceStatusCode, "9")) {
                        statusCode = "9";
                        message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            statusCode = "Error";
            message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpPostClient.postForJson(strings[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // Dismissed before the response is checked, so the dialog closes on every outcome,
        // including an empty reply.
        progressDialog.dismiss();

        if (!AppUtils.isEmpty(response)) {
            parseResponse(response);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent;

            if (TextUtils.equals(statusCode, "1")) {
                // Success carries the "~" summary under the extra key "4" and the scheme rows as
                // parcelables.
                intent = new Intent("com.galvino.camsnewdesign.ASSET_VALUE_RESULT_RECEIVER_ACTION")
                        .putExtra("service_status_code", "service_positive_result")
                        .putExtra("4", investmentSummary)
                        .putParcelableArrayListExtra("resultant_list", resultList);

            } else if (TextUtils.equals(statusCode, "Error") ||
                    TextUtils.equals(statusCode, "8") ||
                    TextUtils.equals(statusCode, "9")) {
                intent = new Intent("com.galvino.camsnewdesign.ASSET_VALUE_RESULT_RECEIVER_ACTION")
                        .putExtra("service_status_code", statusCode)
                        .putExtra("message", message);

            } else {
                // Reached when statusCode is still null (empty reply array), so no broadcast is
                // sent at all.
                return;
            }

            broadcastManager.sendBroadcast(intent);
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        // From HONEYCOMB on, the shared thread pool lets several tasks run in parallel instead of
        // queuing on the default serial executor; older platforms use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // onPreExecute runs on the UI thread before doInBackground, and the dialog cannot be
        // cancelled, so the user waits until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMessage("Please wait...");
    }
}
