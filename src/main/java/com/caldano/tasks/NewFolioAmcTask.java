/*
 * Loads the AMCs available for a new folio and broadcasts them as NewFolioAmcResult items on the
 * given action. parseResponse turns each VALUE "1" row with a non-empty AMC_CODE into a SipDetails
 * object. It also collects a separate status from a VALUE "2" row. When fpType is "DIGI_FP", it
 * additionally reads SIP gap and date fields. A progress dialog is always shown from onPreExecute
 * and dismissed in onPostExecute, which picks a success or error broadcast from the status field
 * that parsing left behind.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SipDetails;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NewFolioAmcTask extends AsyncTask<String, Void, String> {
    private Context context;
    private ProgressDialog progressDialog;
    private String status;
    private String message;
    /**
     * Set from the STATUS key of a VALUE "2" row and sent as the "status" extra. It is null if the
     * response had no such row.
     */
    private String responseStatus;
    private ArrayList<NewFolioAmcResult> folioAmcList;
    private String action;
    /**
     * Only "DIGI_FP" changes parsing. Any other value leaves the gap and date fields at "NA".
     */
    private String fpType;
    private String requestType;

    public NewFolioAmcTask(Context context, String action, String requestType, String fpType) {
        this.context = context;
        this.action = action;
        this.requestType = requestType;
        this.fpType = fpType;
    }

    // Turns a comma-separated list into a "~"-separated one, or "NA" when empty.
    private String splitSchemeTypes(String schemeType) {
        String ret = "NA";
        if (!AppUtils.isEmpty(schemeType)) {
            // For example, "EQ,DEBT,ELSS" splits into three parts and becomes "EQ~DEBT~ELSS",
            // while a value without a comma comes back unchanged. String.split drops trailing
            // empty parts, so "EQ,DEBT," gives "EQ~DEBT".
            final String[] disabledSchemeType = schemeType.split(",");
            if (disabledSchemeType.length > 1) {
                for (int i = 0; i < disabledSchemeType.length; i++) {
                    if (i == 0) {
                        ret = disabledSchemeType[i];
                    } else {
                        ret = ret + "~" + disabledSchemeType[i];
                    }
                }
            } else {
                ret = disabledSchemeType[0];
            }
        }
        return ret;
    }

    private void parseResponse(final String result) {
        // Created before the try, so the broadcast list is a fresh, non-null list even when
        // parsing fails.
        folioAmcList = new ArrayList<NewFolioAmcResult>();
        try {
            final JSONArray array = new JSONArray(result);

            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject obj = array.getJSONObject(i);
                    final String value = obj.getString("VALUE");

                    if (TextUtils.equals(value, "0")) {
                        message = obj.getString("MESSAGE");
                        status = "Error";
                        // Server messages containing "-ORA-" are replaced with a generic text
                        // rather than shown.
                        if (message.contains("-ORA-")) {
                            message = "We are unable to process.";
                        }
                        break;
                    } else if (TextUtils.equals(value, "1")) {
                        // Set before the AMC code check, so a "1" row with an empty code still
                        // counts as success while adding nothing to the list.
                        status = "1";

                        final String amcCode = obj.getString("AMC_CODE");

                        if (!AppUtils.isEmpty(amcCode)) {
                            String minGap = "NA";
                            String maxGap = "NA";
                            String sipDates = "NA";

                            // Every key read here must exist, because getString throws on a
                            // missing one. The catch below then turns the whole response into the
                            // error message, so rows already added are never broadcast.
                            final String amcName = obj.getString("AMC_NAME");
                            final String chequeUploadEnable = obj.getString("CHEQUE_UPLOAD_ENABLE");
                            final String isNbOtpEnabled = obj.getString("IS_NB_OTP_ENABLED");
                            final String nbDisabledSchemeType = splitSchemeTypes(obj.getString("NB_DISABLED_SCHEMETYPE"));
                            final String isCcmOtpEnabled = obj.getString("IS_CCM_OTP_ENABLED");
                            final String ccmDisabledSchemeType = splitSchemeTypes(obj.getString("CCM_DISABLED_SCHEMETYPE"));
                            final String isAmOtpEnabled = obj.getString("IS_AM_OTP_ENABLED");
                            final String amDisabledSchemeType = splitSchemeTypes(obj.getString("AM_DISABLED_SCHEMETYPE"));
                            final String nbRemarks = obj.getString("NB_REMARKS");
                            final String ccmRemarks = obj.getString("CCM_REMARKS");
                            final String amcRemarks = obj.getString("AMC_REMARKS");
                            final String digiSipCmOtpEnable = obj.getString("DIGI_SIP_CM_OTP_ENABLE");
                            final String digiSipNbOtpEnable = obj.getString("DIGI_SIP_NB_OTP_ENABLE");
                            final String digiSipAmOtpEnable = obj.getString("DIGI_SIP_AM_OTP_ENABLE");
                            final String upiOtpEnable = obj.getString("UPI_OTP_ENABLE");
                            final String upiDisableMsg = obj.getString("UPI_DISABLE_MSG");
                            final String upiMaxAmt = obj.getString("UPI_MAX_AMT");

                            // Gap and date keys are read only for "DIGI_FP", so other responses
                            // need not carry them. Empty values fall back to "NA".
                            if (TextUtils.equals(fpType, "DIGI_FP")) {
                                minGap = obj.getString("MIN_GAP");
                                if (AppUtils.isEmpty(minGap)) {
                                    minGap = "NA";
                                }
                                maxGap = obj.getString("MAX_GAP");
                                if (AppUtils.isEmpty(maxGap)) {
                                    maxGap = "NA";
                                }
                                sipDates = obj.getString("SIP_DATES");
                                if (AppUtils.isEmpty(sipDates)) {
                                    sipDates = "NA";
                                }
                            }

                            // The cheque upload modes, the NB and CCM disabled scheme types and the
                            // AM OTP flag go into SipDetails slots named for other things (scheme
                            // name, remarks, bank account, status). Readers must use this mapping.
                            SipDetails details = new SipDetails();
                            details.setAmcCode(AppUtils.orNA(amcCode));
                            details.setAmcName(AppUtils.orNA(amcName));
                            details.setSchemeName(AppUtils.orNA(chequeUploadEnable));

                            details.setMinPurchaseDate(AppUtils.orNA(minGap));
                            details.setMaxPurchaseDate(AppUtils.orNA(maxGap));
                            details.setSipDates(AppUtils.orNA(sipDates));
                            details.setNbOtpEnabled(AppUtils.orNA(isNbOtpEnabled));
                            details.setRemarks(AppUtils.orNA(nbDisabledSchemeType));
                            details.setCcmOtpEnabled(AppUtils.orNA(isCcmOtpEnabled));
                            details.setBankAccount(AppUtils.orNA(ccmDisabledSchemeType));
                            details.setStatus(AppUtils.orNA(isAmOtpEnabled));
                            details.setAmDisabledSchemeType(AppUtils.orNA(amDisabledSchemeType));

                            // The UPI and DIGI SIP fields are stored as read, without the orNA
                            // wrapping used for the others.
                            details.setUpiOtpEnable(upiOtpEnable);
                            details.setNbRemarks(AppUtils.orNA(nbRemarks));
                            details.setCcmRemarks(AppUtils.orNA(ccmRemarks));
                            details.setAmcRemarks(AppUtils.orNA(amcRemarks));
                            details.setDigiSipCmOtpEnable(digiSipCmOtpEnable);
                            details.setDigiSipNbOtpEnable(digiSipNbOtpEnable);
                            details.setDigiSipAmOtpEnable(digiSipAmOtpEnable);
                            details.setUpiDisableMessage(upiDisableMsg);
                            details.setUpiMaxAmount(upiMaxAmt);

                            folioAmcList.add(new NewFolioAmcResult(details));
                        }
                    } else if (TextUtils.equals(value, "2")) {
                        // Does not touch status, so a response with only "2" rows leaves status
                        // unset. onPostExecute then sends the network-lost error.
                        responseStatus = obj.getString("STATUS");
                    } else if (TextUtils.equals(value, "8")) {
                        message = "Your session has expired";
                        status = "Error";
                        break;
                    } else {
                        // Unlike "0" and "8", this branch does not stop the loop, so a later "1"
                        // row sets status back to "1".
                        message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                        status = "Error";
                    }
                }
            } else {
                message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                status = "Error";
            }
        } catch (final Exception e) {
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
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // An empty result sends nothing. Every other result ends in one broadcast, unless an
            // exception is thrown, which is only logged.
            if (!AppUtils.isEmpty(result)) {
                final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                Intent intent;

                if (!TextUtils.equals(result, "Error")) {
                    parseResponse(result);
                    if (TextUtils.equals(status, "1")) {
                        intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", requestType).putExtra("status", responseStatus).putParcelableArrayListExtra("resultant_list", folioAmcList);
                    } else if (TextUtils.equals(status, "Error")) {
                        intent = new Intent(action).putExtra("service_status_code", "Error").putExtra("service_result", requestType).putExtra("message", message);
                    } else {
                        intent = new Intent(action).putExtra("service_status_code", "Error").putExtra("service_result", requestType).putExtra("message", "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                    }
                    broadcastManager.sendBroadcast(intent);
                } else {
                    intent = new Intent(action).putExtra("service_status_code", "Error").putExtra("service_result", requestType).putExtra("message", "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                    broadcastManager.sendBroadcast(intent);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(final String... params) {
        // Always uses the thread pool, with no API-level check, so this request can run alongside
        // other tasks.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
