/*
 * Fetches a single account's joint holder details, flattens the first JSON object of the reply
 * into a list of strings, and broadcasts it on a fixed action. onPreExecute shows a blocking
 * "Please wait..." dialog, doInBackground hands params[0] to HttpPostClient.postForJson, and
 * onPostExecute dismisses the dialog, parses the reply and broadcasts the list. executeTask starts
 * it on the thread pool executor where available.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class JointHolderTask extends AsyncTask<String, Void, String> {

    private ProgressDialog progressDialog;

    private Context context;

    /**
     * Flat list of triples: indexes 0 to 2 hold holder one's PAN, name and KYC status, and 3 to 5
     * hold holder two's. Every key is read before anything is added, so a parse failure never
     * leaves a partial triple, and the size is 0, 3 or 6.
     */
    private ArrayList<String> jointHolderDetails = new ArrayList<>();

    public JointHolderTask(Context context, String url) {
        this.context = context;
    }

    private void parseJointHolders(String serviceResult) {
        try {
            JSONArray jsonArray = new JSONArray(serviceResult);

            jointHolderDetails = new ArrayList<>();

            // An empty array leaves the list empty, and it is still broadcast as a positive
            // result.
            if (jsonArray.length() <= 0) return;

            JSONObject jsonObject = jsonArray.getJSONObject(0);

            String jointHolderNameOne = jsonObject.getString("JH1_NAME");
            String jointHolderPANOne = jsonObject.getString("JH1_PAN");
            String jointHolderKYCOne = jsonObject.getString("JH1_KYCSTATUS");

            String jointHolderNameTwo = jsonObject.getString("JH2_NAME");
            String jointHolderPANTwo = jsonObject.getString("JH2_PAN");
            String jointHolderKYCTwo = jsonObject.getString("JH2_KYCSTATUS");

            // An empty first PAN becomes a single space, while an empty name or KYC status becomes
            // "NA".
            jointHolderDetails.add((jointHolderPANOne != null && jointHolderPANOne.length() > 0) ? jointHolderPANOne : " ");
            jointHolderDetails.add((jointHolderNameOne != null && jointHolderNameOne.length() > 0) ? jointHolderNameOne : "NA");
            jointHolderDetails.add((jointHolderKYCOne != null && jointHolderKYCOne.length() > 0) ? jointHolderKYCOne : "NA");

            // The second triple is added only when the second PAN is not empty, so receivers can
            // use the list size to tell one holder from two.
            if (!AppUtils.isEmpty(jointHolderPANTwo)) {
                jointHolderDetails.add((jointHolderPANTwo != null && jointHolderPANTwo.length() > 0) ? jointHolderPANTwo : "NA");
                jointHolderDetails.add((jointHolderNameTwo != null && jointHolderNameTwo.length() > 0) ? jointHolderNameTwo : "NA");
                jointHolderDetails.add((jointHolderKYCTwo != null && jointHolderKYCTwo.length() > 0) ? jointHolderKYCTwo : "NA");
            }
        } catch (JSONException e) {
            // After a JSON failure the caller still broadcasts, with an empty list.
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String serviceResult) {
        super.onPostExecute(serviceResult);

        progressDialog.dismiss();

        // An empty reply only dismisses the dialog, with no broadcast and no message.
        if (!AppUtils.isEmpty(serviceResult)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

            // Only the literal "Error" counts as a network failure; any other text goes to the
            // parser.
            if (!TextUtils.equals(serviceResult, "Error")) {
                parseJointHolders(serviceResult);

                localBroadcastManager.sendBroadcast(new Intent("com.galvino.camsnewdesign.JOINT_HOLDER_DETAIL_RESULT_RECEIVER_ACTION")
                        .putExtra("service_status_code", "service_positive_result")
                        .putExtra("service_result", "joint_holder_information")
                        .putStringArrayListExtra("resultant_list", jointHolderDetails));
            } else {
                AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        // Uses the parallel thread pool executor on Honeycomb and later, where plain execute would
        // queue behind other tasks.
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
        // Not cancelable, so the dialog stays until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
