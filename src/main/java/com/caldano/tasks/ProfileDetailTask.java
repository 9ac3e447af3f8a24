/*
 * Fetches an investor profile, takes the first row of the reply, and broadcasts five display
 * fields as a string list. As a side effect, parsing stores the joint-holder check in the
 * application object and nominee, bank and zero-folio flags in preferences. Those values are
 * written before the broadcast, so receivers can read them when it arrives.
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

import com.caldano.CamsApplication;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDetailTask extends AsyncTask<String, Void, String> {

    private Context context;
    private ProgressDialog progressDialog;

    /**
     * Five entries in the order name, PAN, tax status, KYC status and mobile, or empty if parsing
     * failed.
     */
    private ArrayList<String> profileFields = new ArrayList<>();

    public ProfileDetailTask(Context context, String amcName) {
        this.context = context;
    }

    private void parseProfile(String response) {
        try {
            final JSONArray responseArray = new JSONArray(response);
            profileFields = new ArrayList<>();

            if (responseArray.length() > 0) {
                // Only the first row is read; further rows are ignored.
                JSONObject jsonObject = responseArray.getJSONObject(0);
                String folio = jsonObject.getString("Folio");
                String investorName = jsonObject.getString("Name");
                String panNumber = jsonObject.getString("PAN");
                String mobile = jsonObject.getString("Mobile");
                String kycStatus = jsonObject.getString("KYCStatus");
                String taxStatus = jsonObject.getString("TaxStatus");
                String nomineeFlag = jsonObject.getString("Nom_Flag");
                String bankCheck = jsonObject.getString("BANK_CHECK");
                String zeroFolioFlag = jsonObject.getString("ZERO_FLAG");



                String jointHolderCheck=jsonObject.getString("JH_HOLDERS_CHECK");
                String checkDigit=jsonObject.getString("ChkDigit").trim();

                if(!(TextUtils.equals(checkDigit,"0")))
                {
                    folio=folio+"/"+checkDigit;
                }

                // Stored application-wide.
                CamsApplication.setJointHolderCheck(jointHolderCheck);


                // An empty value becomes a single space, so a full parse always yields exactly
                // five positions.
                profileFields.add(investorName != null && investorName.length()>0?investorName:" ");
                profileFields.add(panNumber != null && panNumber.length()>0?panNumber:" ");
                profileFields.add(taxStatus != null && taxStatus.length()>0?taxStatus:" ");
                profileFields.add(kycStatus != null && kycStatus.length()>0?kycStatus:" ");
                profileFields.add(mobile != null && mobile.length()>0?mobile:" ");

                // "Y" and "N" set the stored flags; any other value leaves the earlier stored flag
                // unchanged. The same rule holds for the two checks below.
                if (TextUtils.equals(nomineeFlag, "Y")) {
                    AppUtils.PreferenceStore.setNomineeDetailFlag(true);

                } else if (TextUtils.equals(nomineeFlag, "N")) {
                    AppUtils.PreferenceStore.setNomineeDetailFlag(false);
                }

                if (TextUtils.equals(bankCheck, "Y")) {
                    AppUtils.PreferenceStore.setBankDetailFlag(true);

                } else if (TextUtils.equals(bankCheck, "N")) {
                    AppUtils.PreferenceStore.setBankDetailFlag(false);
                }

                if (TextUtils.equals(zeroFolioFlag, "Y")) {
                    AppUtils.PreferenceStore.setZeroFolioCheck(true);

                } else if (TextUtils.equals(zeroFolioFlag, "N")) {
                    AppUtils.PreferenceStore.setZeroFolioCheck(false);
                }
            }
        } catch (JSONException e) {
            // The failure is only logged, and onPostExecute still sends a positive broadcast,
            // possibly with an empty list.
            e.printStackTrace();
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

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        final Intent intent;

        if (!AppUtils.isEmpty(response)) {
            if (!TextUtils.equals(response, "Error")) {
                parseProfile(response);
                intent = new Intent("com.galvino.camsnewdesign.PROFILE_DETAIL_RESULT_RECEIVER_ACTION")
                        .putExtra("service_status_code", "service_positive_result")
                        .putExtra("service_result", "account_profile_information")
                        .putStringArrayListExtra("resultant_list", profileFields);

            } else {
                // A reply equal to "Error" shows a network dialog and sends no broadcast.
                AppUtils.showInfoDialog(context,
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                return;
            }

            broadcastManager.sendBroadcast(intent);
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
