/*
 * Fetches an investor's bank accounts, parses each row into a fixed-order string list keyed by row
 * index, and broadcasts the account numbers and the map together. The parser also shows dialogs
 * directly for session-expiry and other status codes, so context must be able to host dialogs. The
 * parseFailed flag, set only on a JSON error, is what onPostExecute checks before sending.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailTask extends AsyncTask<String, Void, String> {

    private Context context;
    private ProgressDialog progressDialog;

    /**
     * Created once per instance and, unlike bankDetailMap, not cleared in parseBankDetails.
     */
    private ArrayList<String> accountNumbers = new ArrayList<>();
    /**
     * Keys are positions in the reply array, so rows that are not code "1" leave gaps: codes [1,
     * 0, 1] give keys 0 and 2.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, ArrayList<String>> bankDetailMap = new HashMap<>();

    private boolean parseFailed;

    public BankDetailTask(Context context) {
        this.context = context;
    }

    @SuppressLint("UseSparseArrays")
    private void parseBankDetails(String response) {
        try {
            bankDetailMap = new HashMap<>();
            final JSONArray responseArray = new JSONArray(response);

            if (responseArray.length() > 0) {
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject jsonObject = responseArray.getJSONObject(i);
                    final String serviceStatusCode = jsonObject.getString("Value");

                    // Code "0" rows are skipped without any message.
                    if (!TextUtils.equals(serviceStatusCode, "0")) {

                        if (TextUtils.equals(serviceStatusCode, "1")) {

                            // Position order is bank name, branch, account type, account number,
                            // city, state, pin code, country. Note that pin code comes before
                            // country, and receivers index by these positions.
                            ArrayList<String> bankDetailList = new ArrayList<>();
                            String bankName = jsonObject.getString("BankName");
                            String branch = jsonObject.getString("Branch");
                            String accountNo = jsonObject.getString("ACCNO");
                            String bankType = jsonObject.getString("AccType");
                            accountNumbers.add(accountNo);

                            bankDetailList.add(bankName);
                            bankDetailList.add(branch);
                            bankDetailList.add(bankType);
                            bankDetailList.add(accountNo);

                            String city = jsonObject.getString("City");
                            bankDetailList.add(city);

                            String state = jsonObject.getString("State");
                            bankDetailList.add(state);
                            String country = jsonObject.getString("Country");
                            String pinKey = jsonObject.getString("PinCode");

                            bankDetailList.add(pinKey);
                            bankDetailList.add(country);
                            bankDetailMap.put(i, bankDetailList);

                        } else if (TextUtils.equals(serviceStatusCode, "8")) {
                            // The cast requires the task to be built with an Activity context
                            // whenever a code-8 row can arrive.
                            AppUtils.showLoginDialog((Activity) context, "Your session has expired");

                        } else {
                            // Shown once per such row, so several unknown-code rows open several
                            // dialogs.
                            AppUtils.showInfoDialog(context, "Unable to load investor Profile details..Try again");
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            parseFailed = true;
            AppUtils.showInfoDialog(context, "Unable to load investor Profile details..Try again");
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpPostClient.postForJson(strings[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        progressDialog.dismiss();

        if (!AppUtils.isEmpty(response)) {
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);

            // A reply equal to "Error" is treated as a network failure and only shows a dialog.
            if (!TextUtils.equals(response, "Error")) {
                parseBankDetails(response);
                // The intent reports a positive result even when some rows carried code 8 or other
                // codes. The bank_detail_map extra relies on HashMap being Serializable.
                Intent intent = new Intent("com.galvino.camsnewdesign.BANK_DETAIL_RESULT_RECEIVER_ACTION")
                        .putExtra("service_status_code", "service_positive_result")
                        .putStringArrayListExtra("account_number_list", accountNumbers)
                        .putExtra("bank_detail_map", bankDetailMap);
                // Only a JSONException suppresses the broadcast; its dialog was already shown
                // inside parseBankDetails.
                if (!parseFailed) {
                    broadcastManager.sendBroadcast(intent);
                }

            } else {
                AppUtils.showInfoDialog(context,
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        }

    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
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
