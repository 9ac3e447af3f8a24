/*
 * Uploads a transaction through a SOAP call, decrypts the JSON reply and broadcasts the
 * transaction reference, server date and message on action. callUploadService builds the request
 * with every field encrypted by AppUtils.encryptAesBase64, sends it and returns either the
 * decrypted reply or "Error"; doInBackground only wraps it. onPostExecute dismisses the progress
 * dialog shown in onPreExecute. It then runs parseResponse on a usable reply, or shows an info
 * dialog with the generic failure message.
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
import com.caldano.utils.TransactionConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UploadTrxnTask extends AsyncTask<String, Void, String> {
    private String sysDate, trxnRefNo, status, message;
    private ProgressDialog progressDialog;
    private Context context;
    private String action, resultType;

    public UploadTrxnTask(Context context, String action, String resultType) {
        this.context = context;
        this.action = action;
        this.resultType = resultType;
    }

    /**
     * Starts from "Error" and replaces it only when the call returns a body and the
     * brace-delimited part decrypts.
     */
    private String callUploadService(String uploadTrxnStr) {
        String resultString = "Error";
        SoapObject uploadTrxnDetObject = new SoapObject("http://tempuri.org/", "UploadTrxnDet");
        try {
            // If any encryption step throws, the later properties are not added, and the request
            // still goes out with the ones already set.
            uploadTrxnDetObject.addProperty("Userid", AppUtils.encryptAesBase64("YOUR_SERVICE_USER_ID"));
            uploadTrxnDetObject.addProperty("Password", AppUtils.encryptAesBase64(CamsApplication.getPassword()));
            uploadTrxnDetObject.addProperty("Input", AppUtils.encryptAesBase64(uploadTrxnStr));
            uploadTrxnDetObject.addProperty("DeviceID", AppUtils.encryptAesBase64(CamsApplication.getDeviceId()));
            // OSID joins the OS name, trimmed OS version, "M", "%20", app version, device model
            // and device id with "$#$" separators, then encrypts the whole string as one value.
            String osIdStr = AppUtils.encryptAesBase64(CamsApplication.getOsName() + "$#$" + CamsApplication.getOsVersion().trim()
                    + "$#$M$#$" + "%20" + "$#$" + CamsApplication.getAppVersion() + "$#$" + CamsApplication.getDeviceModel() + "$#$" + CamsApplication.getDeviceId());
            uploadTrxnDetObject.addProperty("OSID", osIdStr);
        } catch (Exception ex) {
            ex.getStackTrace();
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(uploadTrxnDetObject);

        // With dotNet set, ksoap2 serializes the envelope in the style expected by .NET SOAP
        // services.
        envelope.dotNet = true;

        try {
            HttpTransportSE httpTransport = new HttpTransportSE(CamsApplication.getServiceUrl());
            httpTransport.call("http://tempuri.org/UploadTrxnDet", envelope);

            boolean isSoapFault = envelope.bodyIn instanceof SoapFault;

            // If envelope.bodyIn is not a SoapObject, this cast throws and the catch below leaves
            // "Error".
            SoapObject result = (SoapObject) envelope.bodyIn;

            if (result != null) {

                // When the reply has no "{", indexOf gives -1, substring throws, and the result
                // stays "Error".
                String strXmlValue = result.getProperty(0).toString();
                // the payload is the encrypted JSON between the outermost braces
                resultString = AppUtils.decryptAesAlt(strXmlValue.substring(strXmlValue.indexOf("{"), strXmlValue.lastIndexOf("}") + 1));

            }

        } catch (Exception e) {
            // any failure leaves "Error" as the result
        }
        return resultString;
    }

    @Override
    protected String doInBackground(String... params) {

        return callUploadService(params[0]);
    }

    @Override
    protected void onPostExecute(String resultString) {
        super.onPostExecute(resultString);
        progressDialog.dismiss();
        Intent broadCastIntent = null;
        LocalBroadcastManager broadCastMgr = LocalBroadcastManager.getInstance(context);
        // An empty or "Error" result shows the info dialog and skips the broadcast entirely.
        if (!AppUtils.isEmpty(resultString) && !"Error".equals(resultString)) {
            parseResponse(resultString);
            if (TextUtils.equals(status, "1")) {

                // resultType is sent under both "service_result" and "result_receiver_type".
                broadCastIntent = new Intent(action)
                        .putExtra("service_status_code", "service_positive_result")
                        .putExtra("service_result", resultType)
                        .putExtra("result_receiver_type", resultType)
                        .putExtra("upload_trxn_ref_no", trxnRefNo)
                        .putExtra("SYSDate", sysDate)
                        .putExtra("message", message);
            } else if (TextUtils.equals(status, "Error")) {
                broadCastIntent = new Intent(action)
                        .putExtra("service_status_code", "Error")
                        .putExtra("service_result", resultType)
                        .putExtra("message", message);
            } else {
                // Reached when status is null because Value was an unhandled code.
                return;
            }
        } else {
            AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
            return;
        }
        broadCastMgr.sendBroadcast(broadCastIntent);

    }

    private void parseResponse(String resultStr) {
        try {
            JSONObject row;
            JSONArray rows;

            rows = new JSONArray(resultStr);

            if (rows.length() > 0) {

                // Only the first row is read.
                row = rows.getJSONObject(0);

                String valueStr = row.getString("Value");

                if (TextUtils.equals(valueStr, "0")) {

                    status = "Error";
                    message = row.getString("Message");

                    if (AppUtils.isEmpty(message))
                        message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;

                } else if (TextUtils.equals(valueStr, "1")) {
                    // A success row must hold UserTRXNNO, SYSDate and Message; any missing key
                    // throws and the result becomes the generic error.
                    trxnRefNo = row.getString("UserTRXNNO");
                    sysDate = row.getString("SYSDate");
                    message = row.getString("Message");

                    status = "1";
                } else if (TextUtils.equals(valueStr, "9")) {
                    // Value "9" passes the server's own message through. Any other unhandled value
                    // leaves status null.
                    status = "Error";
                    message = row.getString("Message");
                }

            } else {
                status = "Error";
                message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            }
        } catch (JSONException jsonException) {
            // JSON failures are reported with the generic unable-to-process message.
            status = "Error";
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> startTask(String... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, the task runs on the shared thread pool; older systems use plain
            // execute.
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
