/*
 * Fetches NAV and dividend data for one of four request types named by requestType:
 * "nav_dividend_summary_result", "nav_dividend_returns_result", "nav_dividend_load_fees_result"
 * and "nav_dividend_details_result". The type decides which row keys parseResponse reads and which
 * extras onPostExecute broadcasts on the action given at construction. A progress dialog is shown
 * from onPreExecute until the response arrives, while doInBackground posts params[0] through
 * HttpPostClient. Parsing leaves its results in the task's fields and onPostExecute reads them
 * back, so both run in that order on the same instance.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caldano.objects.NavDividendResult;
import com.caldano.objects.TransactionDetails;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NavDividendTask extends AsyncTask<String, Void, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private String status;
    private String message;
    private String requestType;
    private String action;
    /**
     * Filled only for the summary request type. It is created with the task and never cleared,
     * which works because an AsyncTask instance can be executed only once.
     */
    private ArrayList<NavDividendResult> navSummaryList = new ArrayList<NavDividendResult>();
    private ArrayList<NavDividendResult> navDetailsList = new ArrayList<NavDividendResult>();
    /**
     * Always false, because the only constructor sets it so; the dialog is therefore always shown.
     */
    private boolean silent;
    /**
     * Return figures for 30 to 365 days. Each "1" row of a returns response overwrites all five,
     * so the last row wins.
     */
    private String returns30;
    private String returns60;
    private String returns90;
    private String returns180;
    private String returns365;
    private String loadFees;

    public NavDividendTask(Context context, String action, String requestType) {
        this.context = context;
        this.action = action;
        this.requestType = requestType;
        this.silent = false;
    }

    /**
     * Scans rows until one signals an error. VALUE "0" and "14" carry the server's Message, and
     * "8" means an expired session; each of these sets "Error" and stops the loop. A "1" row
     * handled for a known request type sets status to "1". Any other VALUE is ignored, so a
     * response made only of such rows leaves status null. An empty array or unreadable JSON gives
     * the network-lost message.
     */
    private void parseResponse(final String result) {
        try {
            final JSONArray array = new JSONArray(result);

            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject obj = array.getJSONObject(i);
                    String value = obj.getString("Value");

                    // A "1" row followed by a "0" row ends as "Error", even though entries were
                    // already added to the lists.
                    if (TextUtils.equals(value, "0")) {
                        message = obj.getString("Message");
                        status = "Error";
                        break;
                    } else if (TextUtils.equals(value, "1")) {
                        if (TextUtils.equals(requestType, "nav_dividend_summary_result")) {
                            // Summary fields are trimmed. The detail fields further down are
                            // stored as received.
                            String navDate = obj.getString("NavDate").trim();
                            String navValue = obj.getString("NavValue").trim();
                            String navSerial = obj.getString("NavSerial").trim();
                            String preNav = obj.getString("PreNav").trim();
                            String change = obj.getString("Change").trim();
                            String minNav = obj.getString("MinNav").trim();
                            String maxNav = obj.getString("Maxnav").trim();
                            String schemeCode = obj.getString("Schemecode").trim();

                            TransactionDetails details = new TransactionDetails();
                            details.setNavDate(navDate);
                            details.setNav(navValue);
                            details.setNavSerial(navSerial);
                            details.setPreviousNav(preNav);
                            details.setNavChange(change);
                            details.setMinNav(minNav);
                            details.setMaxNav(maxNav);
                            details.setSchemeCode(schemeCode);

                            navSummaryList.add(new NavDividendResult(details));
                        } else if (TextUtils.equals(requestType, "nav_dividend_returns_result")) {
                            returns30 = obj.getString("Days30");
                            returns60 = obj.getString("Days60");
                            returns90 = obj.getString("Days90");
                            returns180 = obj.getString("Days180");
                            returns365 = obj.getString("Days365");
                        } else if (TextUtils.equals(requestType, "nav_dividend_load_fees_result")) {
                            loadFees = obj.getString("LoadFees");
                        } else if (TextUtils.equals(requestType, "nav_dividend_details_result")) {
                            String navDate = obj.getString("NavDate");
                            String rDividend = obj.getString("RDivident");
                            String cDividend = obj.getString("CDividend");

                            TransactionDetails details = new TransactionDetails();
                            details.setNavDate(navDate);
                            details.setRetailDividend(rDividend);
                            details.setCorporateDividend(cDividend);

                            navDetailsList.add(new NavDividendResult(details));
                        } else {
                            // An unknown request type skips the status update below, so status
                            // never becomes "1" for it.
                            continue;
                        }
                        status = "1";
                    } else if (TextUtils.equals(value, "8")) {
                        message = "Your session has expired";
                        status = "Error";
                        break;
                    } else if (TextUtils.equals(value, "14")) {
                        message = obj.getString("Message");
                        status = "Error";
                        break;
                    }
                }
            } else {
                message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                status = "Error";
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
            status = "Error";
        }
    }

    @Override
    protected String doInBackground(final String... params) {
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        // Any exception while dismissing, parsing or broadcasting is only logged, and no broadcast
        // is sent in that case.
        try {
            if (!silent && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // An empty result produces neither a dialog nor a broadcast. The literal "Error" shows
            // an info dialog instead of broadcasting, so receivers hear nothing in either case.
            if (!AppUtils.isEmpty(result)) {
                if (TextUtils.equals(result, "Error")) {
                    AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                } else {
                    parseResponse(result);
                    final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                    Intent intent = null;

                    if (TextUtils.equals(status, "1")) {
                        if (TextUtils.equals(requestType, "nav_dividend_summary_result")) {
                            intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", "nav_dividend_summary_result").putParcelableArrayListExtra("resultant_list", navSummaryList);
                        } else if (TextUtils.equals(requestType, "nav_dividend_returns_result")) {
                            intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", "nav_dividend_returns_result").putExtra("returns_30", returns30).putExtra("returns_60", returns60).putExtra("returns_90", returns90).putExtra("returns_180", returns180).putExtra("returns_365", returns365);
                        } else if (TextUtils.equals(requestType, "nav_dividend_load_fees_result")) {
                            // The "resultant_list" extra changes type with the request. Summary
                            // sends a parcelable list, load fees a plain String, and details goes
                            // through the generic putExtra overload. Receivers should therefore
                            // read it according to "service_result".
                            intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", "nav_dividend_load_fees_result").putExtra("resultant_list", loadFees);
                        } else if (TextUtils.equals(requestType, "nav_dividend_details_result")) {
                            intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", "nav_dividend_details_result").putExtra("resultant_list", navDetailsList);
                        } else {
                            return;
                        }
                    } else if (TextUtils.equals(status, "Error")) {
                        intent = new Intent(action).putExtra("service_status_code", "Error").putExtra("service_result", requestType).putExtra("message", message);
                    } else {
                        return;
                    }
                    broadcastManager.sendBroadcast(intent);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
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
        if (!silent) {
            progressDialog = new ProgressDialog(context);
            // The dialog is not cancelable, so the user stays blocked until onPostExecute
            // dismisses it.
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
