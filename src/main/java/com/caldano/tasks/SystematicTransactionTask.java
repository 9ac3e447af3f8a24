/*
 * Submits or queries a systematic (SIP-type) transaction in the background, reads the first row of
 * the JSON array reply, and broadcasts the result locally on actionName. onPreExecute shows a
 * blocking dialog, doInBackground posts the first parameter, and onPostExecute closes the dialog,
 * calls parseResponse and builds an Intent from the fields it set. purchaseType selects which
 * reference fields are read on success and which extras are sent. serviceName selects whether a
 * cancellation status is read on failure. Reply codes 10, 12 and 13 are not treated as errors;
 * each one is forwarded as its own status code.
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
import com.caldano.utils.TransactionConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystematicTransactionTask extends AsyncTask<String, Void, String> {
	private Context context;
	private ProgressDialog progressDialog;
	private String actionName;
	private String serviceName;
	private String resultCode;
	private String message;
	private String uploadRefNo;
	private String sysDate;
	/**
	 * The values compared are "ISIP", "SIP" and "systematic_enquiry"; any other value takes the
	 * general TrxnNo / SYS_DATE path.
	 */
	private String purchaseType = "";
	/**
	 * Read only from a Value 0 reply to "sip_enquiry_cancellation_upload_result", and sent only on
	 * failure when purchaseType is "systematic_enquiry"; otherwise the extra is null.
	 */
	private String cancellationStatus;
	private String srNo;
	private String requestRefNo;

	public SystematicTransactionTask(Context context, String actionName,
			String serviceName, String purchaseType) {
		this.context = context;
		this.actionName = actionName;
		this.serviceName = serviceName;
		this.purchaseType = purchaseType;
	}

	private void parseResponse(String response) {
		try {
			JSONArray resultArray = new JSONArray(response);
			if (resultArray.length() > 0) {
				// Only the first row is read; any further rows are ignored.
				JSONObject jsonObject = resultArray.getJSONObject(0);
				String responseCode = jsonObject.getString("Value");
				if (TextUtils.equals(responseCode, "0")) {
					resultCode = "Error";
					message = jsonObject.getString("Message");
					if (TextUtils.equals(serviceName,
							"sip_enquiry_cancellation_upload_result"))
						cancellationStatus = jsonObject.getString("STATUS");
					// Database errors are not shown to the user
					if (AppUtils.isEmpty(message) || message.contains("ORA"))
						message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					return;
				} else if (TextUtils.equals(responseCode, "1")) {
					if (TextUtils.equals(purchaseType, "ISIP"))
						{uploadRefNo = jsonObject.getString("UserTRXNNO");
						sysDate = jsonObject.getString("SYSDate");}
					else {
						// SIP also reads Sr_No and Request_Ref_no. "systematic_enquiry" reads only
						// Message. Every other type reads TrxnNo and SYS_DATE.
						if (TextUtils.equals(purchaseType, "SIP")) {
							uploadRefNo = jsonObject.getString("TrxnNo");
							sysDate = jsonObject.getString("SYS_DATE");
							srNo = jsonObject.getString("Sr_No");
							requestRefNo = jsonObject.getString("Request_Ref_no");
						} else if (!TextUtils.equals(purchaseType,
								"systematic_enquiry")) {
							uploadRefNo = jsonObject.getString("TrxnNo");
							sysDate = jsonObject.getString("SYS_DATE");
						}

						message = jsonObject.getString("Message");
					}
					resultCode = "1";
					return;
				} else if (TextUtils.equals(responseCode, "8")) {
					resultCode = "Error";
					message = "Your session has expired";
					return;
				} else if (TextUtils.equals(responseCode, "9")) {
					resultCode = "Error";
					message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
					return;
				} else if (TextUtils.equals(responseCode, "10")) {
					// Codes 10, 12 and 13 keep the server's Message and become their own result
					// codes, so receivers can handle each one separately.
					resultCode = "10";
					message = jsonObject.getString("Message");
					return;
				} else if (TextUtils.equals(responseCode, "12")) {
					resultCode = "12";
					message = jsonObject.getString("Message");
					return;
				} else if (TextUtils.equals(responseCode, "13")) {
					resultCode = "13";
					message = jsonObject.getString("Message");
					return;
				}
				else {
					// An unknown Value, an empty array (below) or malformed JSON (in the catch)
					// all give "Error" with the generic message.
					resultCode = "Error";
					message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					return;
				}
			} else {
				resultCode = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
				return;
			}
		} catch (JSONException exception) {
			resultCode = "Error";
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Intent messageIntent = null;
		progressDialog.dismiss();
		// A failed request shows a dialog and sends no broadcast.
		if (AppUtils.isEmpty(result) || TextUtils.equals(result, "Error")) {
			AppUtils.showInfoDialog(context,
					TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
			return;
		}
		LocalBroadcastManager broadCastManager = LocalBroadcastManager
				.getInstance(context);
		parseResponse(result);
		if (TextUtils.equals(resultCode, "1")) {
			// The SIP and systematic_enquiry branches send their broadcast and return. Every other
			// purchase type falls through to the send at the end of the method.
			if (TextUtils.equals(purchaseType, "SIP")) {
				messageIntent = new Intent(actionName).putExtra(
						"service_status_code", "service_positive_result")
						.putExtra("service_result", serviceName)
						.putExtra("upload_ref_no", uploadRefNo)
						.putExtra("SYSDate", sysDate)
						.putExtra("Request_Ref_no", requestRefNo)
						.putExtra("Sr_No", srNo).putExtra(
								"systematic_purchase_type", purchaseType);
				broadCastManager.sendBroadcast(messageIntent.putExtra(
						"message", message));
				return;
			} else if (TextUtils.equals(purchaseType, "systematic_enquiry")) {
				messageIntent = new Intent(actionName).putExtra(
						"service_status_code", "service_positive_result")
						.putExtra("service_result", serviceName);
				broadCastManager.sendBroadcast(messageIntent.putExtra(
						"message", message));
				return;
			} else
				messageIntent = new Intent(actionName).putExtra(
						"service_status_code", "service_positive_result")
						.putExtra("service_result", serviceName)
						.putExtra("upload_ref_no", uploadRefNo)
						.putExtra("SYSDate", sysDate).putExtra(
								"systematic_purchase_type", purchaseType)
						.putExtra("message", message);
		} 
		else if (TextUtils.equals(resultCode, "Error")) {
			// Only the enquiry failure adds the cancellation status, which is null unless the
			// service was the cancellation upload.
			if (TextUtils.equals(purchaseType, "systematic_enquiry"))
				messageIntent = new Intent(actionName).putExtra(
						"service_status_code", "Error").putExtra(
						"service_result", serviceName).putExtra(
						"systematic_purchase_type", purchaseType).putExtra(
						"message", message).putExtra(
						"sys_cancellation_status", cancellationStatus);
			else
				messageIntent = new Intent(actionName).putExtra(
						"service_status_code", "Error").putExtra(
						"service_result", serviceName).putExtra(
						"systematic_purchase_type", purchaseType).putExtra(
						"message", message);
		} else if (TextUtils.equals(resultCode, "10")){
			// Codes 10, 12 and 13 are sent with service_status_code set to the code itself instead
			// of "Error".
			messageIntent = new Intent(actionName).putExtra(
					"service_status_code", "10").putExtra(
					"service_result", serviceName).putExtra(
					"message", message);
		}
		else if (TextUtils.equals(resultCode, "12")){
			messageIntent = new Intent(actionName).putExtra(
					"service_status_code","12").putExtra(
					"service_result", serviceName).putExtra(
					"message", message);
		}
		else if (TextUtils.equals(resultCode, "13")){
			messageIntent = new Intent(actionName).putExtra(
					"service_status_code","13").putExtra(
					"service_result", serviceName).putExtra(
					"message", message);
		}
		else
			return;
		// Reached for the general success branch, for "Error", and for codes 10, 12 and 13.
		broadCastManager.sendBroadcast(messageIntent);
	}

	/**
	 * Runs the task on the thread pool executor where available.
	 */
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... params) {
		// On API 11 and above, the thread pool lets several tasks run at once instead of queueing
		// them serially as execute would.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			return execute(params);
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
