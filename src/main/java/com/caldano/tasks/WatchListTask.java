/*
 * Serves several watch-list requests through one task, with requestType choosing how each success
 * row is read: as a message, as scheme availability figures, or as a watch-list entry.
 * parseResponse fills the task's fields. onPostExecute then turns them into one broadcast on the
 * given action, tagged "service_positive_result", "count_exception" or "Error". A progress dialog
 * covers the whole request. loadingStatus is handed to the receiver unchanged on a list success.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caldano.objects.WatchListData;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class WatchListTask extends AsyncTask<String, Void, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private ArrayList<String> schemeAvlDetails;
    private ArrayList<WatchListData> watchList;
    private ArrayList<String> amcDetailList;
    private String status;
    private String action;
    private String requestType;
    /**
     * Empty when the three-argument constructor is used. It is only echoed back as
     * "loading_status".
     */
    private String loadingStatus;
    private String message;

    public WatchListTask(Context context, String action, String requestType) {
        this.context = context;
        this.action = action;
        this.requestType = requestType;
        loadingStatus = "";
    }

    public WatchListTask(Context context, String action, String requestType, String loadingStatus) {
        this.context = context;
        this.action = action;
        this.requestType = requestType;
        this.loadingStatus = loadingStatus;
    }

    /**
     * For a non-empty array, status starts as "1" and changes only on rows with VALUE 0, 2, 8 or
     * 9. The loop never stops early, so later rows overwrite message, and a later error or count
     * row replaces an earlier one. The three lists are created only here, after the array is known
     * to be non-empty. They stay null on the error paths, which never put them in the intent.
     */
    private void parseResponse(final String result) {
        try {
            final JSONArray array = new JSONArray(result);

            if (array.length() > 0) {
                status = "1";
                amcDetailList = new ArrayList<String>();
                watchList = new ArrayList<WatchListData>();
                schemeAvlDetails = new ArrayList<String>();

                for (int i = 0; i < array.length(); i++) {
                    WatchListData data;
                    final JSONObject obj = array.getJSONObject(i);
                    final String value = obj.getString("VALUE");

                    // The switch uses the parsed number but the default branch compares text.
                    // VALUE "02" parses to 2, fails the equality with "2", and is ignored. A
                    // non-numeric VALUE throws and ends as "Error".
                    switch (Integer.parseInt(value)) {
                        case 0:
                            status = "Error";
                            message = obj.getString("MESSAGE");
                            if (AppUtils.isEmpty(message)) {
                                message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                            }
                            break;
                        case 1:
                            if (!TextUtils.equals(requestType, "watchlist_upload_result")) {
                                if (TextUtils.equals(requestType, "favourite_upload_transact_result") || TextUtils.equals(requestType, "fav_otm_validate_result")) {
                                    // These two request types read "Message" while the others read
                                    // "MESSAGE". getString is case-sensitive and throws on the
                                    // other spelling.
                                    message = obj.getString("Message");
                                } else if (TextUtils.equals(requestType, "fav_scheme_avl_details_result")) {
                                    String minValue = obj.getString("MinValue");
                                    String cashLimits = obj.getString("CashLimits");
                                    String alterMessage = obj.getString("AlterMessage");

                                    // Each row adds three entries, always in this order, so a
                                    // receiver reads the list by index in groups of three.
                                    schemeAvlDetails.add(minValue);
                                    schemeAvlDetails.add(cashLimits);
                                    schemeAvlDetails.add(alterMessage);
                                } else if (TextUtils.equals(requestType, "watchlist_list_delete")) {
                                    message = obj.getString("MESSAGE");
                                } else {
                                    String amcName = obj.getString("AMCNAME");
                                    String amc = obj.getString("AMC");
                                    String nav = obj.getString("NAV");
                                    String preNav = obj.getString("PRE_NAV");
                                    String navDate = obj.getString("NAV_DATE");
                                    String prevNavDate = obj.getString("PREV_NAV_DATE");
                                    String change = obj.getString("CHANGE");
                                    String schemeCode = obj.getString("SCHEMECODE");
                                    String schemeName = obj.getString("SCHEME_NAME");
                                    String reinvest = obj.getString("REINVEST");

                                    // A paired code-and-name string, kept index-aligned with
                                    // watchList. For example, AMC "A1" and AMCNAME "Growth" give
                                    // "A1~Growth".
                                    amcDetailList.add(amc + "~" + amcName);
                                    data = new WatchListData(amcName, nav, change, schemeCode, amc, preNav, navDate, prevNavDate, schemeName, reinvest);
                                    watchList.add(data);
                                }
                            } else {
                                message = obj.getString("MESSAGE");
                            }
                            break;
                        default:
                            if (TextUtils.equals(value, "2")) {
                                status = "count_exception";
                                message = obj.getString("MESSAGE");
                            } else if (TextUtils.equals(value, "8")) {
                                status = "Error";
                                message = "Your session has expired";
                            } else if (TextUtils.equals(value, "9")) {
                                status = "Error";
                                message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                            }
                            break;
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
        // Called without a null check because onPreExecute always creates the dialog.
        progressDialog.dismiss();
        // An empty result or the literal "Error" sends no broadcast at all.
        if (!AppUtils.isEmpty(result)) {
            Intent intent;
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            if (!TextUtils.equals(result, "Error")) {
                parseResponse(result);
                // A scheme availability success carries the three-value string list instead of the
                // watch-list extras.
                if (TextUtils.equals(status, "1") && TextUtils.equals(requestType, "fav_scheme_avl_details_result")) {
                    intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", requestType).putExtra("message", message).putStringArrayListExtra("resultant_list", schemeAvlDetails);
                } else if (TextUtils.equals(status, "1")) {
                    intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", requestType).putExtra("message", message).putExtra("loading_status", loadingStatus).putExtra("amc_detail_list", amcDetailList).putParcelableArrayListExtra("resultant_list", watchList);
                } else if (TextUtils.equals(status, "count_exception")) {
                    intent = new Intent(action).putExtra("service_status_code", "count_exception");
                } else {
                    intent = new Intent(action).putExtra("service_status_code", "Error");
                }
                // Adds service_result and message to every intent, so error and count_exception
                // broadcasts also carry the server's message. For success intents it rewrites the
                // same values.
                intent.putExtra("service_result", requestType).putExtra("message", message);
                broadcastManager.sendBroadcast(intent);
            }
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(final String... params) {
        // From Honeycomb on, requests run on the shared thread pool instead of the serial executor
        // that plain execute() uses there.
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
